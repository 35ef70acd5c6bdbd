/*
 * Base screen for text-to-speech settings: voice, play-once or loop, speed and a sleep timer.
 * Choices live in static fields, so they carry over to the next instance of any subclass. Each
 * change is posted through EventUtil with this class's simple name as the tag and keys such as
 * "speech_man", "one_start", "Timer" or "source". Subclasses set a layout, then call initView to
 * bind widgets and register listeners, then initViewState to copy the static state onto them.
 * initViewState fails if initView has not run, because it uses the widgets initView binds.
 */
package com.zenbefen.android.factory.baiduspeech;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

public class BDTTsDialogActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * 朗读声音
     */
    protected static String Speech_State = "女";
    /**
     * May be absent from a layout; initView null-checks it and the other three toggle views.
     */
    protected TextView male_speech_tv;
    /**
     * 女朗读
     */
    protected TextView female_speech_tv;
    /**
     * 语速
     */
    protected SeekBar speed_sb;
    /**
     * 播放方式
     */
    protected static String Start_State = "one_start";
    protected TextView one_start_tv;
    /**
     * 循环播放
     */
    protected TextView more_start_tv;
    /**
     * 定时器
     */
    protected RadioGroup time_rg;
    /**
     * 关闭
     */
    protected RadioButton time_rb_close;
    /**
     * Holds "close" or a minute count as text ("15", "30", "60", "90"); initViewState matches
     * these exact strings.
     */
    protected static String Timer_State = "close";
    /**
     * 15分钟
     */
    protected RadioButton time_rb_15;
    /**
     * 30分钟
     */
    protected RadioButton time_rb_30;
    /**
     * 60分钟
     */
    protected RadioButton time_rb_60;
    /**
     * 90分钟
     */
    protected RadioButton time_rb_90;
    /**
     * 关闭按钮
     */
    protected TextView close_rb_tv;

    /**
     * Speed progress, starting at 5 and rewritten on every SeekBar change, including programmatic
     * ones.
     */
    protected static int Source_State = 5;

    /**
     * 初始化第一次进activity时的speech_State
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so the voice chosen in an earlier instance is replaced by the
        // "attrs/baiDuSpeechType" setting (default "1"); a true result selects the male voice.
        Speech_State = (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/baiDuSpeechType", "1"))) ? "男" : "女";
    }


    /**
     * 初始化控件
     */
    public void initView() {
        male_speech_tv = findViewById(R.id.male_speech_tv);
        if (male_speech_tv != null)
            male_speech_tv.setOnClickListener(this);
        female_speech_tv = findViewById(R.id.female_speech_tv);
        if (female_speech_tv != null)
            female_speech_tv.setOnClickListener(this);
        // Unlike the toggle views, the SeekBar, timer group and close view are not null-checked,
        // so every layout used here must contain them.
        speed_sb = findViewById(R.id.speed_sb);
        speed_sb.setOnSeekBarChangeListener(this);

        one_start_tv = findViewById(R.id.one_start_tv);
        if (one_start_tv != null)
            one_start_tv.setOnClickListener(this);
        more_start_tv = findViewById(R.id.more_start_tv);
        if (more_start_tv != null)
            more_start_tv.setOnClickListener(this);
        time_rg = findViewById(R.id.time_rg);
        time_rg.setOnCheckedChangeListener(this);
        close_rb_tv = findViewById(R.id.close_rb_tv);
        close_rb_tv.setOnClickListener(this);

        // The timer buttons get no listener of their own; their changes arrive through time_rg's
        // onCheckedChanged.
        time_rb_close = findViewById(R.id.time_rb_close);

        time_rb_15 = findViewById(R.id.time_rb_15);

        time_rb_30 = findViewById(R.id.time_rb_30);

        time_rb_60 = findViewById(R.id.time_rb_60);
        time_rb_90 = findViewById(R.id.time_rb_90);
    }

    /**
     * 初始化设置
     */
    public void initViewState() {
        // Listeners are already registered, so setProgress and setChecked here call back into
        // onProgressChanged and onCheckedChanged when the value changes, and those post events
        // again.
        speed_sb.setProgress(Source_State);
        // A Timer_State outside the five known strings leaves every timer button unchecked.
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
    }

    @Override
    public void onClick(View v) {
        // Each toggle pair highlights the pressed view, sets the other to white, updates the
        // static state and posts a null-payload event.
        if (v.getId() == R.id.male_speech_tv) {
            male_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
            Speech_State = "男";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "speech_man", null);
        } else if (v.getId() == R.id.female_speech_tv) {
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            male_speech_tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            Speech_State = "女";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "speech_female", null);

        } else if (v.getId() == R.id.one_start_tv) {
            one_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
            Start_State = "one_start";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "one_start", null);
        } else if (v.getId() == R.id.more_start_tv) {
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            one_start_tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            Start_State = "more_start";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "more_start", null);
        } else if (v.getId() == R.id.close_rb_tv) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Posts the minute count as a String payload equal to the new Timer_State; unknown ids are
        // ignored, which lets subclasses send other groups through here.
        switch (checkedId) {
            case R.id.time_rb_close:
                Timer_State = "close";
                EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "close");
                break;
            case R.id.time_rb_15:
                Timer_State = "15";
                EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "15");

                break;
            case R.id.time_rb_30:
                Timer_State = "30";
                EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "30");

                break;
            case R.id.time_rb_60:
                Timer_State = "60";
                EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "60");
                break;
            case R.id.time_rb_90:
                Timer_State = "90";
                EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "90");
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Posts the raw progress as the payload before storing it, so listeners get every
        // intermediate value while dragging.
        EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "source", progress);
        Source_State = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Adds the fullscreen flag and widens the window to the display's pixel width, leaving the
     * height as it was; subclasses call it after setContentView.
     */
    protected void setFullScreen() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = displayMetrics.widthPixels;
        getWindow().setAttributes(p);
    }

}
