/*
 * Settings screen variant in which voice and playback mode are radio buttons in two more
 * RadioGroups, drawn as segmented controls in Variable.MAIN_COLOR. onCreate sets the layout, goes
 * fullscreen, lets initView bind the shared widgets, binds the extra groups, then calls
 * initViewState and finally setWidgetofSolid. Playback changes reach the overridden
 * onCheckedChanged, which first passes timer ids to the base. Voice changes go to an anonymous
 * listener that initViewState installs on speech_layout in place of this activity.
 */
package com.zenbefen.android.factory.baiduspeech;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

/**
 * 语音朗读页面
 */
public class BDTTsDialogStyleTwoActivity extends BDTTsDialogActivity {
    private RadioButton male_tv;// 男
    private RadioButton fmale_tv;// 女
    private RadioButton one_start;// 一次
    private RadioButton more_start;// 循环播放
    private RadioGroup speech_layout;
    private RadioGroup start_layout;

    /**
     * Corner radius shared by every segment shape; it is computed once, when the instance is
     * built.
     */
    private int corner = Util.dip2px(17);
    /**
     * GradientDrawable reads eight values as x/y radius pairs for top-left, top-right,
     * bottom-right and bottom-left, so this rounds only the left edge, rightCorner only the right,
     * and midCorner none.
     */
    private float[] leftCorner = new float[]{corner, corner, 0, 0, 0, 0, corner, corner};
    private float[] rightCorner = new float[]{0, 0, corner, corner, corner, corner, 0, 0};
    private float[] midCorner = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    private float[] allCorner = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
    /**
     * Read when the instance is built; later changes to Variable.MAIN_COLOR do not reach this
     * screen.
     */
    private int defaultColor = Variable.MAIN_COLOR;//默认颜色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_speech_set_layout);
        setFullScreen();

        // Binds the shared widgets; toggle text views this layout lacks are skipped by the base
        // null checks.
        initView();
        speech_layout = findViewById(R.id.speech_layout);
        male_tv = findViewById(R.id.male_tv);
        fmale_tv = findViewById(R.id.fmale_tv);

        start_layout = findViewById(R.id.start_layout);
        one_start = findViewById(R.id.one_start);
        more_start = findViewById(R.id.more_start);
        // speech_layout's listener is replaced in initViewState, so only start_layout keeps this
        // activity as its listener.
        speech_layout.setOnCheckedChangeListener(this);
        start_layout.setOnCheckedChangeListener(this);
        initViewState();
        setWidgetofSolid();// 设置各个部件的颜色
    }

    /**
     * 初始化设置
     */
    @Override
    public void initViewState() {
        // Does not call super; it repeats the speed and timer restore itself and adds the voice
        // and playback radios.
        if (Speech_State.equals("男")) {
            male_tv.setChecked(true);
        } else {
            fmale_tv.setChecked(true);
        }
        if (Start_State.endsWith("one_start")) {
            one_start.setChecked(true);
        } else {
            more_start.setChecked(true);
        }
        speed_sb.setProgress(Source_State);
        if (Timer_State.equals("close")) {
            time_rb_close.setChecked(true);
        } else if (Timer_State.equals("15")) {
            time_rb_15.setChecked(true);
        } else if (Timer_State.equals("30")) {
            time_rb_30.setChecked(true);
        } else if (Timer_State.equals("60")) {
            time_rb_60.setChecked(true);
        } else if (Timer_State.equals("90")) {
            time_rb_90.setChecked(true);
        }
        // Installed after the setChecked above, so the first voice check goes to the activity
        // listener, which matches none of its ids and posts nothing; later voice changes post
        // through here.
        speech_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.male_tv) {
                    Speech_State = "男";
                    EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "speech_man", null);
                } else if (checkedId == R.id.fmale_tv) {
                    Speech_State = "女";
                    EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "speech_female", null);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // time_rg also calls this override, because the base registered this activity as its
        // listener, so timer ids pass through unmatched after super handles them.
        super.onCheckedChanged(group, checkedId);
        if (checkedId == R.id.one_start) {
            Start_State = "one_start";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "one_start", null);
        } else if (checkedId == R.id.more_start) {
            Start_State = "more_start";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "more_start", null);
        }
    }


    /**
     * 设置各部件的颜色
     */
    private void setWidgetofSolid() {
        // Position 1 is the left segment, 2 the middle and 3 the right; each call builds a new
        // drawable, so no two buttons share state.
        male_tv.setBackgroundDrawable(getModuleIconSelector(1));
        fmale_tv.setBackgroundDrawable(getModuleIconSelector(3));
        one_start.setBackgroundDrawable(getModuleIconSelector(1));
        more_start.setBackgroundDrawable(getModuleIconSelector(3));
        time_rb_close.setBackgroundDrawable(getModuleIconSelector(1));
        time_rb_15.setBackgroundDrawable(getModuleIconSelector(2));
        time_rb_30.setBackgroundDrawable(getModuleIconSelector(2));
        time_rb_60.setBackgroundDrawable(getModuleIconSelector(2));
        time_rb_90.setBackgroundDrawable(getModuleIconSelector(3));
        // The groups get the outlined, fully rounded shape that frames their segments.
        time_rg.setBackground(getModuleIconSelector());
        speech_layout.setBackground(getModuleIconSelector());
        start_layout.setBackground(getModuleIconSelector());

        // 创建字体的颜色选择器
        int[] colors = new int[]{0xFFFFFFFF, defaultColor};
        // ColorStateList takes the first matching state set, so checked text is white and the
        // empty set, placed last, gives defaultColor to the rest.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        male_tv.setTextColor(colorList);
        fmale_tv.setTextColor(colorList);
        one_start.setTextColor(colorList);
        more_start.setTextColor(colorList);
        time_rb_close.setTextColor(colorList);
        time_rb_15.setTextColor(colorList);
        time_rb_30.setTextColor(colorList);
        time_rb_60.setTextColor(colorList);
        time_rb_90.setTextColor(colorList);
    }


    /**
     * 按位置（1左、2中、3右）生成选中时填充主色的背景选择器
     */
    public StateListDrawable getModuleIconSelector(int positon) {

        // A position outside 1 to 3 leaves square corners; the transparent shape is shown
        // unchecked and the filled copy when checked.
        GradientDrawable seqBitmapDrawable = new GradientDrawable();
        if (positon == 1) {
            seqBitmapDrawable.setCornerRadii(leftCorner);
        } else if (positon == 2) {
            seqBitmapDrawable.setCornerRadii(midCorner);
        } else if (positon == 3) {
            seqBitmapDrawable.setCornerRadii(rightCorner);
        }
        seqBitmapDrawable.setShape(GradientDrawable.RECTANGLE);
        seqBitmapDrawable.setColor(Color.TRANSPARENT);

        GradientDrawable checkBitmapDrawable = new GradientDrawable();
        if (positon == 1) {
            checkBitmapDrawable.setCornerRadii(leftCorner);
        } else if (positon == 2) {
            checkBitmapDrawable.setCornerRadii(midCorner);
        } else if (positon == 3) {
            checkBitmapDrawable.setCornerRadii(rightCorner);
        }
        checkBitmapDrawable.setShape(GradientDrawable.RECTANGLE);
        checkBitmapDrawable.setColor(defaultColor);
        StateListDrawable stateDrawable = new StateListDrawable();

        // StateListDrawable uses the first matching entry, so checked or selected show the fill
        // and the empty set must stay last as the fallback.
        stateDrawable.addState(new int[]{android.R.attr.state_checked}, checkBitmapDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, checkBitmapDrawable);
        stateDrawable.addState(new int[]{}, seqBitmapDrawable);
        return stateDrawable;
    }

    /**
     * Outline for a whole group: transparent inside, a Util.toDip(1) stroke in defaultColor and
     * all corners rounded.
     */
    public GradientDrawable getModuleIconSelector() {
        GradientDrawable seqBitmapDrawable = new GradientDrawable();
        seqBitmapDrawable.setCornerRadii(allCorner);
        seqBitmapDrawable.setShape(GradientDrawable.RECTANGLE);
        seqBitmapDrawable.setStroke(Util.toDip(1), defaultColor);
        seqBitmapDrawable.setColor(Color.TRANSPARENT);
        return seqBitmapDrawable;
    }

    @Override
    public void onClick(View v) {
        // Handles only the close view; voice and playback come from the radio groups, not from the
        // base click toggles.
        if (v.getId() == R.id.close_rb_tv) {
            finish();
        }
    }
}
