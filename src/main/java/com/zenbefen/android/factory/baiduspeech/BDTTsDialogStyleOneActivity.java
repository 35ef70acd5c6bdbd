/*
 * Settings screen that uses the activity_bdtts_dialog layout with the base class's text-view
 * toggles. onCreate sets the layout before initView, because findViewById needs it, then paints
 * the highlights from the static state.
 */
package com.zenbefen.android.factory.baiduspeech;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.app.rizhao.R;

public class BDTTsDialogStyleOneActivity extends BDTTsDialogActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdtts_dialog);
        setFullScreen();
        initView();
        initViewState();
    }

    /**
     * 初始化设置
     */
    @Override
    public void initViewState() {
        // The base call restores speed and the timer first; for example, Start_State "more_start"
        // does not end with "one_start", so the loop view is highlighted.
        super.initViewState();
        if (Speech_State.equals("男")) {
            male_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
        } else {
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            male_speech_tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        if (Start_State.endsWith("one_start")) {
            one_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
        } else {
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            one_start_tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
