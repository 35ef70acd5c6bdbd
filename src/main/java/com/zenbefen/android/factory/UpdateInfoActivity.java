/*
 * Shows the signed-in user's profile as a list of rows and lets the user edit each one. onCreate
 * binds the views, reads display flags in config, then fills the rows from a passed UserBean
 * through setData, or loads one with getUser. Row listeners open input dialogs, pickers or other
 * screens. Each edit is sent as a ChangeUserInfo through changeUserInfo, whose success path calls
 * refreshUIByNewInfo to patch the rows and the shared bean field. onResume refreshes the phone,
 * password, certification and invite rows from static Variable values and a network call, and
 * events tagged with this screen's sign feed address, platform and workplace changes back in.
 */
package com.zenbefen.android.factory;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.ChangeUserInfo;
import com.zenbefen.android.factory.bean.ExtentionBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.UserApiRepo;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.XYUpdateUserInfoHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BirthDataView;
import com.zenbefen.android.factory.views.SelectSexView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Relies on members inherited from BaseSimpleActivity, such as bundle, sign, module_data,
 * mContext, mHandler and mDataRequestUtil. It also relies on onCreate running assignViews before
 * anything touches a view field. The field bean is null until a profile arrives, and most
 * listeners return early while it is.
 */
public class UpdateInfoActivity extends BaseSimpleActivity {

    private CircleImageView update_head_img, update_head_status_img;
    private TextView update_head_text;
    private RelativeLayout update_info_nickname_layout;
    private TextView update_info_nickname_text;
    private RelativeLayout update_info_avatar_layout;
    private RelativeLayout update_info_sex_layout;
    private TextView update_info_sex_text;
    private RelativeLayout update_info_birth_layout;
    private TextView update_info_birth_text;
    private RelativeLayout update_info_phone_layout;
    private TextView update_info_phone_text;
    /**
     * Profile being shown. It comes from the "bean" extra or from MemberManager, and
     * refreshUIByNewInfo changes it in place after each successful edit.
     */
    protected UserBean bean;
    private RelativeLayout update_info_plat_layout;
    private TextView update_info_plat_txt;
    private LinearLayout update_info_plat_ll;
    private RelativeLayout update_info_brift_layout;
    private TextView update_info_brift_text;
    private RelativeLayout update_info_realname_layout;
    private TextView update_info_realname_txt;
    private RelativeLayout update_info_identification_layout;
    private RelativeLayout update_info_address_ll;
    private TextView update_info_identification_txt;
    private View update_info_certification_layout;
    private TextView update_info_certification_txt;
    private View update_info_address_layout;
    private TextView update_info_address_txt;
    private TextView update_info_address;
    private View update_info_invite_person_layout;
    private TextView update_info_invite_person_txt;
    private LinearLayout update_info_bootom_layout;
    private View update_info_bootom_line;
    private LinearLayout update_info_second_layout;
    private ImageView update_info_go8;
    private ImageView update_info_go9;
    private ImageView update_info_go10;
    private ImageView update_info_go13;
    /**
     * Progress dialog of the latest changeUserInfo call. Each call replaces it, and each response
     * path dismisses it if it is still showing.
     */
    private ProgressDialog mDialog;
    /**
     * Handles avatar and image selection. It is created in onCreate and reused by
     * onActivityResult, so it must exist before any picker result returns.
     */
    private UserSettingUtil settingUtil;
    private RelativeLayout update_info_workplace_layout;
    private TextView update_info_workplece_text;

    private View update_info_job_layout;
    private TextView update_info_job_txt;

    private View update_info_pwd_layout;
    private TextView update_info_pwd_text;
    /**
     * Set in config. The password row shows only when this is set and the loaded profile has a
     * mobile number.
     */
    boolean mOpenPasswordSetting;

    /**
     * Read from the global config in config(); it chooses the password screen route in the
     * password row listener.
     */
    private String userLoginType;

    /**
     * Binds every view field. Must run after setContentView and before config, setData or
     * setListener, which all dereference these fields.
     */
    private void assignViews() {
        update_info_avatar_layout = findViewById(R.id.update_info_avatar_layout);
        update_head_img = findViewById(R.id.update_head_img);
        update_head_status_img = findViewById(R.id.update_head_status_img);
        update_info_second_layout = findViewById(R.id.update_info_second_layout);
        update_head_text = findViewById(R.id.update_head_text);
        update_info_nickname_layout = findViewById(R.id.update_info_nickname_layout);
        update_info_nickname_text = findViewById(R.id.update_info_nickname_text);
        update_info_birth_layout = findViewById(R.id.update_info_birth_layout);
        update_info_birth_text = findViewById(R.id.update_info_birth_text);
        update_info_sex_layout = findViewById(R.id.update_info_sex_layout);
        update_info_sex_text = findViewById(R.id.update_info_sex_text);
        update_info_phone_layout = findViewById(R.id.update_info_phone_layout);
        update_info_phone_text = findViewById(R.id.update_info_phone_text);
        update_info_pwd_layout = findViewById(R.id.update_info_pwd_layout);
        update_info_pwd_text = findViewById(R.id.update_info_pwd_text);
        update_info_plat_layout = findViewById(R.id.update_info_plat_layout);
        update_info_plat_txt = findViewById(R.id.update_info_plat_txt);
        update_info_plat_ll = findViewById(R.id.update_info_plat_ll);
        update_info_brift_layout = findViewById(R.id.update_info_brift_layout);
        update_info_workplace_layout = findViewById(R.id.update_info_workplace_layout);
        update_info_brift_text = findViewById(R.id.update_info_brift_text);
        update_info_workplece_text = findViewById(R.id.update_info_workplece_text);
        update_info_bootom_line = findViewById(R.id.update_info_bootom_line);
        update_info_bootom_layout = findViewById(R.id.update_info_bootom_layout);
        update_info_realname_layout = findViewById(R.id.update_info_realname_layout);
        update_info_realname_txt = findViewById(R.id.update_info_realname_txt);
        update_info_go8 = findViewById(R.id.update_info_go8);
        update_info_identification_layout = findViewById(R.id.update_info_identification_layout);
        update_info_identification_txt = findViewById(R.id.update_info_identification_txt);
        update_info_go9 = findViewById(R.id.update_info_go9);
        update_info_certification_layout = findViewById(R.id.update_info_certification_layout);
        update_info_certification_txt = findViewById(R.id.update_info_certification_txt);
        update_info_address_layout = findViewById(R.id.update_info_address_layout);
        update_info_address_txt = findViewById(R.id.update_info_address_txt);
        update_info_address_ll = findViewById(R.id.update_info_address_ll);
        update_info_address = findViewById(R.id.update_info_address);
        update_info_go10 = findViewById(R.id.update_info_go10);
        update_info_invite_person_layout = findViewById(R.id.update_info_invite_person_layout);
        update_info_invite_person_txt = findViewById(R.id.update_info_invite_person_txt);
        update_info_go13 = findViewById(R.id.update_info_go13);
        update_info_job_layout = findViewById(R.id.update_info_job_layout);
        update_info_job_txt = findViewById(R.id.update_info_job_txt);
    }

    /**
     * Date last used by the birthday picker, starting at 1985-1-1. Each dialog opening overwrites
     * it from a stored birthday, and each picked date overwrites it too, even one that is later
     * rejected.
     */
    private int current_year = 1985;
    private int current_month = 1;
    private int current_day = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for events here and unregisters in onDestroy. onEventMainThread acts only on
        // events carrying this screen's sign.
        EventUtil.getInstance().register(this);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.usercenter0_update_info3);
        assignViews();

        // Built before config and the listeners, since both the avatar row and image-type
        // extension rows call into it.
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
        // The caller may pass a ready profile as the "bean" extra; without it bean stays null.
        bean = (UserBean) bundle.getSerializable("bean");
        config();

        // With no passed profile the rows stay empty until getUser(true) delivers one. With a
        // passed profile the rows fill at once, and getUser(false) starts a fetch whose result
        // this screen discards.
        if (bean == null) {
            getUser(true);
        } else {
            setData();

            getUser(false);
        }
        // Listeners are attached last, after bean may already be set. Those that need the profile
        // check for null themselves.
        setListener();
    }

    private void config() {
        // Only visibility is decided here. Unit and brief rows follow the launch extras, while the
        // invite, real-name block, password, workplace and ID-card rows follow module
        // configuration. Row content is filled later by setData and onResume.
        boolean showUnitView = bundle.getBoolean("showUnitView", false);
        boolean showBrief = bundle.getBoolean("show_brief", false);
        userLoginType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");
        boolean showInvite = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/usercenter_showInvite", ""));
        // Kept so setInviteNum and the invite row can return to this prompt when no invite code
        // comes back.
        inViteText = getString(R.string.user_set_invitation);

        boolean showRealName = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/userCenter_realName", ""));
        // Falls back to "1" when the key is absent, while the other flags fall back to "" or "0".
        mOpenPasswordSetting = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openPasswordSetting", "1"));
        boolean showWorkplace = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWorkplace", "0"));
        boolean hideIdCard = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/hidden_IDCard_approve", "0"));
        if (!showInvite) {
            Util.setVisibility(update_info_invite_person_layout, View.GONE);
        } else {
            Util.setVisibility(update_info_invite_person_layout, View.VISIBLE);
            update_info_invite_person_txt.setText(inViteText);
        }

        if (!showRealName) {
            Util.setVisibility(update_info_bootom_line, View.GONE);
            Util.setVisibility(update_info_bootom_layout, View.GONE);
        } else {
            Util.setVisibility(update_info_bootom_line, View.VISIBLE);
            Util.setVisibility(update_info_bootom_layout, View.VISIBLE);
            // The certification row is only shown or hidden inside the real-name block; when that
            // block is hidden, this flag has no effect.
            Util.setVisibility(update_info_certification_layout, hideIdCard ? View.GONE : View.VISIBLE);
        }

        Util.setVisibility(update_info_job_layout, showUnitView ? View.VISIBLE : View.GONE);
        Util.setVisibility(update_info_brift_layout, showBrief ? View.VISIBLE : View.GONE);
        Util.setVisibility(update_info_workplace_layout, showWorkplace ? View.VISIBLE : View.GONE);

    }

    /**
     * @param show 当前界面是否展示用户数据
     */
    private void getUser(final boolean show) {
        // Fetches the profile through MemberManager. Only when show is true and the result is
        // non-null does it replace bean and redraw. Errors are ignored, which leaves the rows as
        // they are.
        MemberManager.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void error() {
            }

            @Override
            public void success(UserBean userInfoBean) {
                if (show && userInfoBean != null) {
                    bean = userInfoBean;
                    setData();
                }
            }

        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.update_info));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so the invite row is queried again each time.
        getInvitePersionAction();

        // Masks the global mobile number to its first three and last four characters, e.g.
        // 12345678901 becomes 123****8901. A number shorter than four characters makes substring
        // throw; the exception is caught and the row keeps its old text.
        if (!Util.isEmpty(Variable.SETTING_USER_MOBILE)) {
            String mobile = Variable.SETTING_USER_MOBILE;
            try {
                mobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());
                setText(update_info_phone_text, mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The password row needs the feature flag and a loaded profile with a mobile number.
        // Otherwise it is hidden, which also covers bean still being null on the first resume.
        if (mOpenPasswordSetting && bean != null && !TextUtils.isEmpty(bean.getMobile())) {
            Util.setVisibility(update_info_pwd_layout, View.VISIBLE);

        } else {
            Util.setVisibility(update_info_pwd_layout, View.GONE);
        }

        if (bean != null) {
            // Is_exist_password "1" picks the update_pwd label; any other value, including null,
            // picks set_pwd.
            if (TextUtils.equals("1", bean.getIs_exist_password())) {
                update_info_pwd_text.setText(getString(R.string.update_pwd));
            } else {
                update_info_pwd_text.setText(getString(R.string.set_pwd));
            }
        }

        // The certification status is a global string. Empty leaves the row untouched; "0", "1",
        // "2" and "3" each pick a label and colour; any other value also changes nothing.
        if (Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
            return;
        }
        if (TextUtils.equals("0", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
            setCertificate(update_info_certification_txt, getResources().getString(R.string.user_uncertify),
                    Color.parseColor("#4cc6ee"));
        } else if (TextUtils.equals("1", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
            setCertificate(update_info_certification_txt, getResources().getString(R.string.user_wait_certify),
                    Color.parseColor("#4cc6ee"));
        } else if (TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
            setCertificate(update_info_certification_txt, getResources().getString(R.string.user_certified),
                    Color.parseColor("#0bc3bc"));
            // Under status "2" the name and ID rows are locked, but only when the profile already
            // holds those values. INVISIBLE hides the arrows while keeping their space in the
            // layout.
            if (bean != null && !Util.isEmpty(bean.getName())) {
                update_info_realname_layout.setClickable(false);
                Util.setVisibility(update_info_go8, View.INVISIBLE);
            }
            if (bean != null && !Util.isEmpty(bean.getIdentification())) {
                update_info_identification_layout.setClickable(false);
                Util.setVisibility(update_info_go9, View.INVISIBLE);
            }
        } else if (TextUtils.equals("3", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
            setCertificate(update_info_certification_txt, getResources().getString(R.string.user_certify_fail),
                    Color.parseColor("#e23838"));

        }
    }

    /**
     * Chooses the dialog title by whether an avatar exists and hands off to settingUtil; the
     * picked image comes back through onActivityResult. Does nothing while bean is null.
     */
    public void setPhoto() {
        if (bean == null) {
            return;
        }
        String string;
        if (!Util.isEmpty(bean.getAvatar())) {
            string = getResources().getString(R.string.update_head);
        } else {
            string = getResources().getString(R.string.user_set_avatar);
        }
        settingUtil.goSelectUserAvatar2(string);
    }

    private void addColumnView() {
        // Clearing first keeps rows from doubling when setData runs again after getUser. A null
        // extension list leaves the container empty.
        update_info_second_layout.removeAllViews();
        if (bean.getExtentionBeanList() == null) return;
        for (final ExtentionBean extentionBean : bean.getExtentionBeanList()) {
            View view = LayoutInflater.from(this).inflate(R.layout.usercenter0_update_info_extends_column, null);
            TextView labelView = view.findViewById(R.id.update_info_tv_label);
            final TextView update_info_tv_value = view.findViewById(R.id.update_info_tv_value);
            labelView.setText(extentionBean.getName());
            // An empty value shows the setting text followed by the field name as placeholder.
            if (TextUtils.isEmpty(extentionBean.getValue()))
                update_info_tv_value.setText(getString(R.string.setting) + extentionBean.getName());
            else
                update_info_tv_value.setText(extentionBean.getValue());
            view.setTag(extentionBean);
            update_info_second_layout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type "text" edits inline. Every other type, including null, is treated
                    // as an image field and goes through the camera permission and the picker.
                    if ("text".equals(extentionBean.getType())) {
                        MMAlert.showInputDialog(mContext,
                                getString(R.string.user_info_dialog_title) + extentionBean.getName(),
                                Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
                                    @Override
                                    public void onCancelListener(EditText et) {
                                    }

                                    @Override
                                    public void onClickPreListener(EditText et) {
                                        // The prefill comes from the row's displayed text. For an
                                        // unset field that is the placeholder line, and after an
                                        // earlier edit it is the new value.
                                        if (bean == null || Util.isEmpty(update_info_tv_value.getText().toString())) {
                                            et.setHint(extentionBean.getName());
                                        } else {
                                            et.setText(update_info_tv_value.getText());
                                            et.setSelection(update_info_tv_value.getText().length());
                                        }
                                    }

                                    @Override
                                    public void onOkListener(String content) {
                                        // Empty input is rejected with a toast naming the field.
                                        if (!judgeColumnText(extentionBean.getName(), content)) return;
                                        // Sends only when the stored value was empty or differs.
                                        // The row and extentionBean are updated before the
                                        // request, so they already show the new value while it
                                        // runs. Only the extension field is set on the
                                        // ChangeUserInfo.
                                        if (Util.isEmpty(extentionBean.getValue()) || !TextUtils.equals(content, extentionBean.getValue())) {
                                            update_info_tv_value.setText(content);
                                            extentionBean.setValue(content);
                                            ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                                            changeUserInfo.extentionBean = extentionBean;
                                            changeUserInfo(changeUserInfo);
                                        }

                                    }
                                });
                        // Toggles the keyboard after a short delay, once the dialog has appeared.
                        showWindowSoft();
                    } else {
                        requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                            @Override
                            public void permissionsGranted() {
                                // The picker opens before the field is recorded on settingUtil.
                                // Both run here synchronously, before any picker result can
                                // return.
                                settingUtil.goSelectUserAvatar2(getString(R.string.user_info_dialog_title) + extentionBean.getName());
                                settingUtil.setImageField(extentionBean.getField());
                            }

                            @Override
                            public void permissionsDenied() {

                            }
                        });

                    }
                }
            });
        }
    }

    private void setListener() {
        // Rows for real name, ID, address and certification go through checkPermissions first.
        // Nickname, brief, job and extension rows use MMAlert input dialogs, sex and birthday use
        // custom picker views, and the rest navigate by a route name joined with sign.
        update_info_avatar_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for camera and both storage permissions together. A denial does nothing, so
                // the avatar row stays as it was.
                requestPermission(0, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        setPhoto();
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });
            }
        });

        update_info_nickname_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MMAlert.showInputDialog(mContext,
                        getResources().getString(R.string.user_update_nickname),
                        Color.parseColor("#007aff"), true, new MMAlert.OnDialogClick() {

                            @Override
                            public void onOkListener(String content) {
                                // Whitespace-only input is rejected, but the untrimmed text is
                                // what gets compared and sent, so " Ann " is stored with its
                                // spaces.
                                if (TextUtils.isEmpty(content.trim())) {
                                    showToast("当前内容不能为空");
                                    return;
                                }
                                // Sends when no profile or nickname is known yet, or when the text
                                // differs. The nickname row is updated before the server confirms.
                                if (bean == null || Util.isEmpty(bean.getNick_name()) || !TextUtils.equals(content, bean.getNick_name())) {
                                    update_info_nickname_text.setText(content);
                                    ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                                    changeUserInfo.nickName = content;
                                    changeUserInfo(changeUserInfo);
                                }

                            }

                            @Override
                            public void onCancelListener(EditText et) {
                            }

                            @Override
                            public void onClickPreListener(EditText et) {
                                if (bean == null || Util.isEmpty(bean.getNick_name())) {
                                    et.setHint(getResources().getString(R.string.user_nickname));
                                } else {
                                    et.setText(bean.getNick_name());
                                    et.setSelection(bean.getNick_name().length());
                                }
                            }
                        });
                showWindowSoft();
            }
        });

        update_info_sex_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Needs the profile, since both the title and the initial selection come from its
                // sex value.
                if (bean == null) {
                    return;
                }
                String title = getResources().getString(R.string.user_set_sex);
                String initSex = "";
                if (!Util.isEmpty(bean.getSex())) {
                    title = getResources().getString(R.string.user_update_sex);
                    initSex = bean.getSex();
                }
                final SelectSexView selectSexView = new SelectSexView(mActivity, title, initSex);
                final Dialog dialog = MMAlert.showAlert(mActivity, selectSexView, true, (int) (Variable.WIDTH * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT);

                selectSexView.setOnSexSelectListener(new SelectSexView.OnSexSelectListener() {
                    @Override
                    public void onSexSelect(String sex) {
                        // Re-selecting the current value sends nothing. The label is mapped to a
                        // code: the user_male string gives "1" and any other label gives "2".
                        // refreshUIByNewInfo maps those codes back to labels. Closing is left to
                        // goFinish.
                        if (!Util.isEmpty(sex)) {
                            if (!Util.isEmpty(bean.getSex()) && TextUtils.equals(sex, bean.getSex())) {
                                return;
                            }
                            ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                            changeUserInfo.sex = sex.equals(getResources().getString(R.string.user_male)) ? "1" : "2";
                            changeUserInfo(changeUserInfo);
                        }
                    }

                    @Override
                    public void goFinish() {
                        dialog.dismiss();
                    }
                });
            }
        });

        update_info_plat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShowHeader is passed to the binding page. This row redraws only when an
                // "updatePlat" event arrives.
                Bundle ba = new Bundle();
                ba.putBoolean("isShowHeader", true);
                Go2Util.goTo(mContext, Go2Util.join(sign, "BindTypeTwo", null), "", "", ba);
            }
        });

        update_info_birth_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (bean == null) {
                    return;
                }
                String title = getResources().getString(R.string.user_set_birth);

                // A stored birthday resets current_year, current_month and current_day from its
                // dash-separated parts. With fewer than three parts, the last picked or default
                // date is kept.
                if (!Util.isEmpty(bean.getBirthday())) {
                    title = getResources().getString(R.string.user_update_birth);
                    String date = bean.getBirthday();
                    String dateArr[] = date.split("-");
                    if (dateArr.length >= 3) {
                        current_year = ConvertUtils.toInt(dateArr[0]);
                        current_month = ConvertUtils.toInt(dateArr[1]);
                        current_day = ConvertUtils.toInt(dateArr[2]);
                    }
                }
                final BirthDataView view = new BirthDataView(mActivity, title);

                // The picker's year wheel starts at 1930, so the indexes are year minus 1930,
                // month minus 1 and day minus 1. With no birthday the defaults 1985/1/1 give
                // indexes 55, 0, 0. A stored "1990-05-20" sets current_day to 20, so the day index
                // passed is 19.
                view.setTime(current_year - 1930, current_month - 1, current_day - 1);
                // Cyclic wheels wrap around at their ends.
                view.setCyclic(true);
                final Dialog dialog = MMAlert.showAlert(mActivity, view, true, (int) (Variable.WIDTH * 0.75),
                        (int) (Variable.HEIGHT * 0.5));
                view.setOnDateSelectListener(new BirthDataView.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String y, String m, String d) {
                        // y, m and d are wheel indexes as strings. If this_year is Y, a year index
                        // above Y - 1930 snaps the wheel back to index Y - 1930, with month index
                        // 0 and day index 1, and the dialog stays open without sending.
                        int this_year = Calendar.getInstance().get(Calendar.YEAR);
                        if ((Integer.parseInt(y) + 1930) > this_year) {
                            y = (this_year - 1930) + "";
                            view.setTime(Integer.parseInt(y), 0, 1);
                            return;
                        }
                        // These fields change before validation, so a rejected date is still where
                        // the picker reopens when no birthday is stored.
                        current_year = Integer.parseInt(y) + 1930;
                        current_month = Integer.parseInt(m) + 1;
                        current_day = Integer.parseInt(d) + 1;
                        // The date string is not zero-padded: indexes 60, 4 and 19 give
                        // "1990-5-20". The same string is sent as the birthday and shown after
                        // success.
                        String curDate = current_year + "-" + current_month + "-" + current_day;
                        String curStringDate = DataConvertUtil.getNowTime("yyyy-MM-dd");
                        long curTime = DataConvertUtil.stringToTimestamp(curDate, "yyyy-MM-dd");
                        long strTime = DataConvertUtil.stringToTimestamp(curStringDate, "yyyy-MM-dd");
                        // Rejects a date whose timestamp is at or after the timestamp of today's
                        // yyyy-MM-dd, unless isRefrshToday returns true for it. Earlier dates
                        // always pass. On rejection the dialog stays open.
                        if (curTime >= strTime && !(DataConvertUtil.isRefrshToday(DataConvertUtil.stringToTimestamp(current_year + "-" + current_month + "-" + current_day, "yyyy-MM-dd")))) {
                            ToastUtil.showToast(mContext, "日期选择有误");
                            return;
                        }

                        ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                        changeUserInfo.birthday = current_year + "-" + current_month + "-" + current_day;
                        changeUserInfo(changeUserInfo);
                        // The dialog closes only after a valid date is sent; changeUserInfo
                        // reports the outcome separately.
                        dialog.dismiss();
                    }

                    @Override
                    public void goFinish() {
                        dialog.dismiss();
                    }
                });
            }
        });
        update_info_phone_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPhoneNum();
            }
        });

        update_info_pwd_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle ba = new Bundle();
                // onResume shows this row only when bean is non-null. Operation type 11 is sent
                // when a password exists, and 8 otherwise.
                ba.putInt("opration_type", "1".equals(bean.getIs_exist_password()) ? 11 : 8);
                String path = "PasswordSettingDefault";
                // userLoginType picks the screen. "1", "2" and "3" map to the styled setting
                // pages. "6" picks the update or forgot-password page by whether a password
                // exists. "15" uses the reset page with psw_type "2". Any other value uses the
                // default page.
                if (TextUtils.equals(userLoginType, "1")) {
                    path = "PasswordSettingStyle1";
                } else if (TextUtils.equals(userLoginType, "2")) {
                    path = "PasswordSettingStyle2";
                } else if (TextUtils.equals(userLoginType, "3")) {
                    path = "PasswordSettingStyle3";
                } else if (TextUtils.equals(userLoginType, "6")) {
                    path = "1".equals(bean.getIs_exist_password()) ? "UpdatePasswordStyle6" : "ForgetPassWordStyle6";
                } else if (TextUtils.equals(userLoginType, "15")) {
                    path = "CompLoginStyle15ResetPassword";
                    ba.putString("psw_type", "2");
                }
                Go2Util.goTo(mContext, Go2Util.join(sign, path, null), "", "", ba);
            }
        });

        update_info_realname_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The real-name, ID, address and certification rows share checkPermissions. It
                // shows the privacy notice first and dispatches on the action label.
                checkPermissions(getString(R.string.action_collect_real_name));
            }
        });

        update_info_brift_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                String title;
                if (!Util.isEmpty(bean.getBrief())) {
                    title = getResources().getString(R.string.user_set_update_user_brift);
                } else {
                    title = getResources().getString(R.string.user_set_setting_user_brift);
                }

                MMAlert.showInputDialog(mContext, title,
                        Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {

                            @Override
                            public void onOkListener(String content) {
                                // Unlike the nickname check, this one does not trim, so
                                // whitespace-only text passes. The comparison with the stored
                                // brief trims both sides, so a change only in surrounding spaces
                                // sends nothing.
                                if (TextUtils.isEmpty(content)) {
                                    showToast("输入内容不能为空");
                                    return;
                                }
                                if (Util.isEmpty(bean.getBrief()) || !TextUtils.equals(content.trim(), bean.getBrief().trim())) {
                                    update_info_brift_text.setText(content);
                                    ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                                    changeUserInfo.brief = content;
                                    changeUserInfo(changeUserInfo);
                                }

                            }

                            @Override
                            public void onCancelListener(EditText et) {
                            }

                            @Override
                            public void onClickPreListener(EditText et) {
                                if (bean == null || Util.isEmpty(bean.getBrief())) {
                                    et.setHint(getResources().getString(R.string.user_set_update_user_brift));
                                } else {
                                    et.setText(bean.getBrief());
                                    et.setSelection(bean.getBrief().length());
                                }
                            }
                        });
                showWindowSoft();
            }
        });


        update_info_workplace_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This screen learns of a new workplace only through an "updateWorkPlace" event
                // handled in onEventMainThread.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle20CompanySearch", null), "", "", null);
            }
        });
        update_info_identification_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                checkPermissions(getString(R.string.action_collect_card_id));
            }
        });
        update_info_address_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions(getString(R.string.action_collect_address));
            }
        });

        update_info_certification_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPermissions(getString(R.string.action_collect_card_img));
            }
        });

        update_info_invite_person_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "InvitePersonNew", null), "", "", null);
            }
        });

        update_info_job_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (bean == null) {
                    return;
                }
                String title;
                if (!Util.isEmpty(bean.getUnit())) {
                    title = getResources().getString(R.string.modify_set_job);
                } else {
                    title = getResources().getString(R.string.user_set_job);
                }

                MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"),
                        new MMAlert.OnDialogClick() {


                            @Override
                            public void onOkListener(String content) {
                                // The dialog shows only a hint, never the current unit. Empty
                                // input is rejected with the position label as prefix, and an
                                // unchanged unit sends nothing.
                                if (!judgeColumnText("职位", content)) return;
                                if (Util.isEmpty(bean.getUnit()) || !TextUtils.equals(content, bean.getUnit())) {
                                    ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                                    changeUserInfo.unit = content;
                                    changeUserInfo(changeUserInfo);
                                }
                            }

                            @Override
                            public void onCancelListener(EditText et) {
                            }

                            @Override
                            public void onClickPreListener(EditText et) {
                                et.setHint(getResources().getString(R.string.user_job_name));
                            }
                        });
                showWindowSoft();
            }
        });
    }

    private void updateRealName() {
        // Reached after the privacy notice for the real-name action. Input must pass judgeName,
        // and an unchanged name sends nothing.
        if (bean == null) {
            return;
        }
        String title;
        if (!Util.isEmpty(bean.getName())) {
            title = getResources().getString(R.string.user_update_real_name);
        } else {
            title = getResources().getString(R.string.user_set_real_name);
        }

        MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"), true,
                new MMAlert.OnDialogClick() {

                    @Override
                    public void onOkListener(String content) {
                        if (!judgeName(content)) return;
                        if (Util.isEmpty(bean.getName()) || !TextUtils.equals(content, bean.getName())) {//真实姓名
                            ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                            changeUserInfo.realname = content;
                            changeUserInfo(changeUserInfo);
                        }
                    }

                    @Override
                    public void onCancelListener(EditText et) {
                    }

                    @Override
                    public void onClickPreListener(EditText et) {
                        et.setHint(getResources().getString(R.string.user_real_name));
                    }
                });
        showWindowSoft();
    }

    private void updateIdentification() {
        // Sends any input that checkID accepts, even if it equals the stored value. After success
        // the row shows only the masked form, and bean is not updated with it.
        if (bean == null) {
            return;
        }
        String title;
        if (!Util.isEmpty(bean.getIdentification())) {
            title = getResources().getString(R.string.user_update_id);
        } else {
            title = getResources().getString(R.string.user_set_id);
        }
        MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"),
                new MMAlert.OnDialogClick() {

                    @Override
                    public void onOkListener(String content) {
                        if (isIDENNO(content)) {
                            ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                            changeUserInfo.iden = content;
                            changeUserInfo(changeUserInfo);
                        } else {
                            showToast(R.string.user_id_uncorrect, 0);
                        }
                    }

                    @Override
                    public void onCancelListener(EditText et) {
                    }

                    @Override
                    public void onClickPreListener(EditText et) {
                        et.setHint(getResources().getString(R.string.user_id));
                    }
                });
        showWindowSoft();
    }

    private void updateCertification() {
        // An empty or "0" status opens the authentication form. Every other status opens the
        // result page.
        if (Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterAuthentication", null), "", "", null);
            return;
        }
        if (TextUtils.equals("0", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterAuthentication", null), "", "", null);
        } else {
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterAuthenticationResult", null), "", "", null);
        }
    }

    private void updateAddress() {
        Go2Util.goTo(mContext, Go2Util.join(sign, "UpdateInfoCreateAddress", null), "", "", null);
    }

    private void checkPermissions(final String action) {
        // The notice text is the configured privacy text followed by the url_privacy string.
        String announcement = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/collect_user_info", "") + getString(R.string.url_privacy);
        PermissionBaseUtil.showPermissionPrivacy(mContext, getString(R.string.title_collect_user_info), announcement, 3.0F, action, new PermissionBaseUtil.PermissionCallbck() {
            @Override
            public void confirm() {
                // On confirm, the action string is matched against four fixed labels. An action
                // that matches none does nothing, so the resources passed by the row listeners
                // have to carry exactly these texts.
                switch (action) {
                    case "实名认证":
                        updateCertification();
                        break;
                    case "身份证号":
                        updateIdentification();
                        break;
                    case "真实姓名":
                        updateRealName();
                        break;
                    case "联系地址":
                        updateAddress();
                        break;
                }
            }

            @Override
            public void cancle() {
            }
        });
    }

    public void modifyPhoneNum() {
        // Under the XY member system the bind page opens in "modify" mode whatever the bind state.
        if (Variable.USE_XY_MEMBER) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "modify");
            Go2Util.goTo(mContext, Go2Util.join(sign, "CompLoginStyle15Bind", null), "", "", bundle);
            return;
        }
        // The non-XY path needs the profile for its bind state.
        if (bean == null) {
            return;
        }
        // opration_type 9 goes to RegisterBase for an already bound number; 4 goes to the bind
        // flow for an unbound one.
        if ("1".equals(bean.getIs_bind_mobile())) {
            // 更换手机号码
            Bundle bundle = new Bundle();
            bundle.putInt("opration_type", 9);
            Go2Util.goTo(mContext, Go2Util.join(sign, "RegisterBase", null), "", "", bundle);

        } else {
            // 绑定手机号码

            Bundle bundle = new Bundle();
            bundle.putInt("opration_type", 4);
            Go2Util.goBindActivity(mContext, sign, bundle);
        }
    }

    private void showWindowSoft() {
        // Waits 100 ms so the dialog window exists before the input method is toggled.
        // toggleSoftInput flips the keyboard state, so it shows the keyboard only if it was
        // hidden.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext
                        .getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    protected boolean isIDENNO(String IDENNO) {
        // Empty or null text fails before the regex, so checkID never gets null from here.
        if (TextUtils.isEmpty(IDENNO))
            return false;
        else
            return checkID(IDENNO);
    }

    public static boolean checkID(String idNo) {
        // Accepts exactly 18 characters: 17 digits followed by one digit or letter, such as
        // seventeen digits then "X". matches() needs the whole string to fit, so 17 or 19
        // characters fail. No checksum is computed.
        String regEx = "(\\d{17}[0-9a-zA-Z])";

        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(idNo);
        return matcher.matches();
    }

    private void setText(TextView tv, String str) {
        tv.setText(str);
    }

    private void setCertificate(TextView tv, String str, int color) {
        tv.setText(str);
        tv.setTextColor(color);
    }

    // 判断自定义字段
    private boolean judgeColumnText(String colummnName, String context) {
        // Only emptiness is checked. The toast is the column name followed by the reminder text.
        if (TextUtils.isEmpty(context)) {
            showToast(colummnName + getString(R.string.user_info_unempty_remind));
            return false;
        }
        return true;
    }

    private boolean judgeName(String content) {
        // Returns false after a toast on failure. judeCommen returns true when its length rule
        // fails, hence its use as a rejection test.
        if (TextUtils.isEmpty(content)) {
            showToast(getResources().getString(R.string.user_realname_notempty));
            return false;
        } else if (judeCommen(content)) {
            return false;
        }
        return true;
    }

    // 判断姓名长度
    private boolean judeCommen(String nickname) {
        // Weighs each character in U+4E00 to U+9FA5 as 2 and any other as 1, then requires a total
        // from 4 to 14. Two such characters give 4 and pass, and three Latin letters give 3 and
        // fail. Seven such characters give 14 and pass, while eight give 16 and fail. Each UTF-16
        // unit is weighed on its own.
        int counter = 0;
        for (int i = 0; i < nickname.length(); i++) {
            String tmp = nickname.substring(i, i + 1);
            if (tmp.matches("[\u4E00-\u9FA5]")) {
                counter = counter + 2;
            } else {
                counter++;
            }
        }
        if (counter < 4 || counter > 14) {
            showToast(R.string.user_name_rule, 0);
            return true;
        }
        return false;
    }

    private void setData() {
        // Fills every row from bean. It can run again, because addColumnView clears old rows and
        // the other steps overwrite text. An empty optional field leaves that row's existing text.
        if (bean == null) {
            return;
        }
        addColumnView();
        // Falls back to member_name when no nickname is set.
        if (!TextUtils.isEmpty(bean.getNick_name())) {
            setText(update_info_nickname_text, bean.getNick_name());
        } else {
            setText(update_info_nickname_text, bean.getMember_name());
        }

        // The head image is shown and the text placeholder hidden only when an avatar URL exists.
        // showAvatarStatusImg may then reload the image with a review or failed badge.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            Util.setVisibility(update_head_img, View.VISIBLE);
            update_head_text.setVisibility(View.GONE);
            ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), update_head_img, Util.toDip(40.0F), Util.toDip(40.0F));
        }
        showAvatarStatusImg(bean);

        if (!TextUtils.isEmpty(bean.getSex())) {
            setText(update_info_sex_text, bean.getSex());
        }

        if (!TextUtils.isEmpty(bean.getBirthday())) {
            setText(update_info_birth_text, bean.getBirthday());
        }

        setBindPlats(bean.getBindPlats());

        if (!Util.isEmpty(bean.getName())) {
            setRealname(bean.getName());
        }


        if (!Util.isEmpty(bean.getIdentification())) {
            setIdenficate(bean.getIdentification());
        }

        // addr is put in front of address, with no separator, only when it is non-empty.
        setAddress((TextUtils.isEmpty(bean.getAddr()) ? "" : bean.getAddr()) + bean.getAddress());

        String brief;
        // Brief and workplace always get text, with a label resource in place of an empty value.
        brief = TextUtils.isEmpty(bean.getBrief()) ? getResources().getString(R.string.user_brief_label) : bean.getBrief();
        update_info_brift_text.setText(brief);

        String workplace;
        workplace = TextUtils.isEmpty(bean.getWorkplace()) ? getResources().getString(R.string.user_workplace_label_hint) : bean.getWorkplace();
        update_info_workplece_text.setText(workplace);

        // 职位
        if (!TextUtils.isEmpty(bean.getUnit())) {
            update_info_job_txt.setText(bean.getUnit());
        }
    }

    private void setBindPlats(List<BindPlatBean> plats) {
        // A null or empty list returns early and leaves the previous icons and label as they were.
        if (plats == null || plats.size() <= 0) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                Util.toDip(26.0F), Util.toDip(26.0F));
        // Each icon is 26dp square with 10dp of left margin; one params object is shared by all
        // added icons.
        params.leftMargin = Util.toDip(10.0F);
        String bindPlats = "";
        for (BindPlatBean plat : plats) {
            // Types are joined with spaces and then tested by substring. Any type containing
            // "sina", "weixin" or "qq" shows the icon row, while icons are added only for exact
            // matches, so a list holding only "weixinmp" shows an empty icon row.
            bindPlats += plat.getType() + " ";
        }
        if (bindPlats.contains("sina") || bindPlats.contains("weixin")
                || bindPlats.contains("qq")) {
            update_info_plat_ll.setVisibility(View.VISIBLE);
            update_info_plat_txt.setVisibility(View.GONE);
        } else {
            update_info_plat_ll.setVisibility(View.GONE);
            update_info_plat_txt.setVisibility(View.VISIBLE);
            update_info_plat_txt.setText(getResources().getString(R.string.user_bind_third_plat));
        }

        // Cleared before adding, so a repeat call from an "updatePlat" event replaces the icons
        // instead of appending.
        update_info_plat_ll.removeAllViews();
        for (BindPlatBean plat : plats) {
            ImageView img = new ImageView(mContext);
            if ("sina".equals(plat.getType())) {
                ThemeUtil.setImageResource(img, R.drawable.bind_sina);
                update_info_plat_ll.addView(img, params);
            }
            if ("weixin".equals(plat.getType())) {
                ThemeUtil.setImageResource(img, R.drawable.bind_weixin);
                update_info_plat_ll.addView(img, params);
            }
            if ("qq".equals(plat.getType())) {
                ThemeUtil.setImageResource(img, R.drawable.bind_qq);
                update_info_plat_ll.addView(img, params);
            }
        }
    }

    private void setAddress(String addr) {
        // Non-empty text hides the prompt and arrow and shows the address; empty text brings the
        // prompt and arrow back.
        if (!Util.isEmpty(addr)) {
            update_info_address_txt.setVisibility(View.GONE);
            update_info_go10.setVisibility(View.GONE);
            update_info_address_ll.setVisibility(View.VISIBLE);
            setText(update_info_address, addr);
        } else {
            update_info_address_txt.setVisibility(View.VISIBLE);
            update_info_address_ll.setVisibility(View.GONE);
            update_info_go10.setVisibility(View.VISIBLE);
        }
    }

    private void setIdenficate(String str) {
        try {
            // Masks to the first character, sixteen asterisks and the last character, so an
            // 18-character ID keeps its length. An empty string makes substring throw, which is
            // caught and leaves the row unchanged. The row locks only under status "2".
            String result = str.substring(0, 1) + "****************" + str.substring(str.length() - 1, str.length());
            setText(update_info_identification_txt, result);
            if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)
                    && TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
                update_info_identification_layout.setClickable(false);
                Util.setVisibility(update_info_go9, View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRealname(String str) {
        try {
            // Shows only the first character plus one asterisk whatever the length, so a
            // three-character name shows as its first character and *. An empty name throws and is
            // caught.
            String result = str.substring(0, 1) + "*";
            setText(update_info_realname_txt, result);
            if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)
                    && TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
                update_info_realname_layout.setClickable(false);
                Util.setVisibility(update_info_go8, View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交修改的用户信息
     */
    private void changeUserInfo(final ChangeUserInfo newUserInfo) {
        // Offline, nothing is sent; the no-connection toast shows and no progress dialog opens.
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection), 100);
            return;
        }
        mDialog = MMProgress.showProgressDlg(mContext, null, R.string.user_updating, false, true, null);

        // The XY path gets a single Boolean through LiveData observed with this activity as
        // lifecycle owner, so no result is delivered after destruction. On true it patches the UI
        // locally through updateInfoByChangeUserInfo, without any server response text.
        if (Variable.USE_XY_MEMBER) {
            MutableLiveData<Boolean> liveData = new MutableLiveData<>();
            liveData.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean success) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.cancel();
                        mDialog.dismiss();
                    }
                    if (success) {
                        updateInfoByChangeUserInfo(newUserInfo);
                    } else {
                        showToast(R.string.user_update_fail, 101);
                    }
                }
            });
            XYUpdateUserInfoHelper.updateUserInfo(newUserInfo, liveData);
        } else {
            // The non-XY path encodes the same ChangeUserInfo as query parameters with
            // makeApiParam and calls the base-info update endpoint.
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_baseinfo", XYUpdateUserInfoHelper.makeApiParam(newUserInfo));
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.cancel();
                        mDialog.dismiss();
                    }
                    // An empty body returns quietly once the dialog is dismissed: no toast and no
                    // refresh.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    try {
                        // A body containing both ErrorCode and ErrorText is an error. The text is
                        // shown, or the code when the text is empty, starts with "0x" or reads
                        // "null", and the activity then finishes.
                        if (result.contains("ErrorCode") && result.contains("ErrorText")) {
                            JSONObject jsonObject = new JSONObject(result);
                            String error_text = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                            if (TextUtils.isEmpty(error_text) || error_text.startsWith("0x") || error_text.equalsIgnoreCase("null")) {
                                error_text = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                            }
                            showToast(error_text, 100);
                            finish();
                            return;
                        }
                        List userInfoBeanList = JsonUtil.getSettingList(result);
                        // Only the first parsed entry is used. An empty list counts as a failed
                        // update.
                        UserBean userInfoBean = userInfoBeanList.isEmpty() ? null : (UserBean) userInfoBeanList.get(0);
                        if (userInfoBean != null) {
                            refreshUIByNewInfo(result, userInfoBean.getNick_name(), newUserInfo);
                        } else {
                            showToast(R.string.user_update_fail, 101);
                        }
                        // The credit animation uses the previously loaded bean, not the response,
                        // and shows for any value other than empty, "false" or "0". It runs
                        // whether or not a UserBean was parsed above.
                        if (bean != null && !TextUtils.isEmpty(bean.getCopywriting_credit()) && !"false".equals(bean.getCopywriting_credit()) && !"0".equals(bean.getCopywriting_credit())) {
                            ShareCallBack.showScoreAnimofCenterText(mContext, bean.getCopywriting_credit(), "", 0, true);
                        }
                        // Posts a "success" action under this screen's sign; this class's own
                        // event handler has no branch for that action.
                        EventUtil.getInstance().post(sign, "success", "success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String result) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.cancel();
                        mDialog.dismiss();
                    }
                    // Checks connectivity again to choose between the generic error toast and the
                    // no-connection toast.
                    if (Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    } else {
                        showToast(R.string.no_connection, 100);
                    }
                }

            });
        }
    }

    private void refreshUIByNewInfo(String result, String optNickName, ChangeUserInfo newUserInfo) {
        // 更新成功后修改持久化数据
        // Without a loaded profile (bean null) only the rows change and nothing is handed on.
        UserBean bean = this.bean != null ? this.bean : new UserBean();
        // A nickname echoed in the response takes precedence over the submitted one; when none is
        // echoed, the submitted nickname is used if set.
        if (!TextUtils.isEmpty(optNickName)) {
            setText(update_info_nickname_text, optNickName);
            bean.setNick_name(optNickName);
        }else if(!TextUtils.isEmpty(newUserInfo.nickName)){
            bean.setNick_name(newUserInfo.nickName);
            setText(update_info_nickname_text,newUserInfo.nickName);
        }
        // Only non-empty ChangeUserInfo fields are applied, so a change of one field leaves every
        // other row and bean value as is.
        if (!TextUtils.isEmpty(newUserInfo.birthday)) {
            bean.setBirthday(newUserInfo.birthday);
            setText(update_info_birth_text, newUserInfo.birthday);
        }
        // Stores the label, not the code, in bean, so the sex dialog later compares labels with
        // labels.
        if (!TextUtils.isEmpty(newUserInfo.sex)) {
            if (TextUtils.equals(newUserInfo.sex, "1")) {
                setText(update_info_sex_text, getResources().getString(R.string.user_male));
                bean.setSex(getResources().getString(R.string.user_male));
            } else {
                setText(update_info_sex_text, getResources().getString(R.string.user_female));
                bean.setSex(getResources().getString(R.string.user_female));
            }
        }
        if (!TextUtils.isEmpty(newUserInfo.realname)) {
            bean.setName(newUserInfo.realname);
            setRealname(newUserInfo.realname);
        }
        // The ID is only shown masked; bean keeps its old identification.
        if (!TextUtils.isEmpty(newUserInfo.iden)) {
            setIdenficate(newUserInfo.iden);
        }

        // 职位
        if (!TextUtils.isEmpty(newUserInfo.unit)) {
            bean.setUnit(newUserInfo.unit);
            setText(update_info_job_txt, newUserInfo.unit);
        }

        // Address, brief and workplace update only the rows. bean keeps its old values, so a later
        // setData from this bean would show those.
        if (!TextUtils.isEmpty(newUserInfo.address)) {
            update_info_address_txt.setVisibility(View.GONE);
            update_info_go10.setVisibility(View.GONE);
            update_info_address_ll.setVisibility(View.VISIBLE);
            setText(update_info_address, newUserInfo.address);
        }
        if (!TextUtils.isEmpty(newUserInfo.brief)) {
            update_info_brift_text.setText(newUserInfo.brief);
        }
        if (!TextUtils.isEmpty(newUserInfo.workPlace)) {
            update_info_workplece_text.setText(newUserInfo.workPlace);
        }
        // Shows the server's warning text if there is one, otherwise the success toast.
        showUpdateInfoWarnText(result);
        // Hands the mutated bean on after every successful change, once the profile is loaded.
        if (this.bean != null) {
            MemberManager.onUserInfoUpdate(mContext, bean);
        }
    }

    private void updateInfoByChangeUserInfo(ChangeUserInfo newUserInfo) {
        // Used by the XY path, which has no response body. A null result goes to
        // showUpdateInfoWarnText, and the nickname comes only from the submitted change.
        refreshUIByNewInfo(null, null, newUserInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to settingUtil together with update_head_img. Its callback
        // receives a result string, shows it through showUpdateInfoWarnText and fetches the
        // profile again to refresh the avatar state.
        settingUtil.goHandelAvatarFile(update_head_img, requestCode, resultCode, data, new UserSettingUtil.UploadUserAvatarListener() {

            @Override
            public void uploadUserAvatar(String result) {
                showUpdateInfoWarnText(result);
                getUserInfo();//获取用户详细信息,头像状态发生变化
            }

        }, true);

    }

    private void getUserInfo() {
        // The Kotlin Function1 callback must return Unit, and returning null is accepted from
        // Java. Only the avatar views are refreshed; bean is not replaced.
        Function1<UserBean, kotlin.Unit> userInfoCallback = new Function1<UserBean, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(UserBean userBean) {

                Util.setVisibility(update_head_img, View.VISIBLE);
                update_head_text.setVisibility(View.GONE);
                if (userBean != null) {
                    showAvatarStatusImg(userBean);
                    // The condition reads (status not "1" and not "3") or no checked image. A
                    // normal avatar therefore triggers showUpdateInfoWarnText("") once more, while
                    // a pending or failed review with a checked image stays silent and leaves the
                    // badge as the signal.
                    if (!TextUtils.equals(userBean.getAvatar_status(), "1") && !TextUtils.equals(userBean.getAvatar_status(), "3")
                            || TextUtils.isEmpty(userBean.getAvatar_check())) {
                        showUpdateInfoWarnText("");
                    }
                }
                return null;
            }
        };

        UserApiRepo.getUserInfo(userInfoCallback);
    }

    private void showUpdateInfoWarnText(String result) {
        // JsonUtil.getWarnText pulls a warning from the response; an empty warning falls back to
        // the success toast.
        String warnText = JsonUtil.getWarnText(result);
        if (!TextUtils.isEmpty(warnText)) {
            showToast(warnText, 1, 100);
        } else {
            showToast(R.string.user_update_success, 102);
        }
    }

    private void showAvatarStatusImg(UserBean userBean) {
        // Status "1" with a checked image shows that image with the review badge, and "3" with a
        // checked image shows it with the failed badge. Otherwise the live avatar or the default
        // drawable is shown and the badge hidden. Any non-empty avatar is also copied into the
        // global Variable.SETTING_USER_AVATAR.
        if (TextUtils.equals(userBean.getAvatar_status(), "1") && !TextUtils.isEmpty(userBean.getAvatar_check())) {
            Util.setVisibility(update_head_status_img, View.VISIBLE);
            //正在审核中状态图标拼接到头像上
            ThemeUtil.setImageResource(update_head_status_img, R.drawable.info_user_avatar_review_icon);
            ImageLoaderUtil.loadingImg(mContext, userBean.getAvatar_check(), update_head_img, Util.dip2px(38.0F), Util.dip2px(38.0F));
        } else if (TextUtils.equals(userBean.getAvatar_status(), "3") && !TextUtils.isEmpty(userBean.getAvatar_check())) {
            Util.setVisibility(update_head_status_img, View.VISIBLE);
            //审核失败状态图标拼接到头像上
            ThemeUtil.setImageResource(update_head_status_img, R.drawable.info_user_avatar_failed);
            ImageLoaderUtil.loadingImg(mContext, userBean.getAvatar_check(), update_head_img, Util.dip2px(38.0F), Util.dip2px(38.0F));
        } else {
            //正常状态下头像展示
            if (!TextUtils.isEmpty(userBean.getAvatar())) {
                ImageLoaderUtil.loadingImg(mContext, userBean.getAvatar(), update_head_img, Util.dip2px(38.0F), Util.dip2px(38.0F));
            } else {
                ThemeUtil.setImageResource(update_head_img, R.drawable.info_user_avatar);
            }
            Util.setVisibility(update_head_status_img, View.GONE);
        }
        if (!TextUtils.isEmpty(userBean.getAvatar())) {
            //更新本地用户头像数据
            Variable.SETTING_USER_AVATAR = userBean.getAvatar();
        }

    }

    private void setInviteNum(String num) {

        // A returned invite code is shown and the row is locked, with its arrow made invisible. No
        // code restores the clickable prompt from inViteText.
        if (!TextUtils.isEmpty(num)) {
            update_info_invite_person_txt.setText(num);
            update_info_invite_person_layout.setClickable(false);
            Util.setVisibility(update_info_go13, View.INVISIBLE);
        } else {
            update_info_invite_person_layout.setClickable(true);
            Util.setVisibility(update_info_go13, View.VISIBLE);
            update_info_invite_person_txt.setText(inViteText);
        }
    }


    /**
     * Prompt text for the invite row, set in config before any invite request can return.
     */
    String inViteText = "";

    private void getInvitePersionAction() {
        // An optional site_flag parameter is added only when the config value is non-empty.
        String siteId = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/invite_site_flag", "");
        Map<String, String> param = new HashMap<String, String>();
        if (!TextUtils.isEmpty(siteId)) {
            param.put("site_flag", siteId);
        }
        String inviteUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", param);
        // Appended as raw text after getUrl has built the URL.
        inviteUrl += "&a=completed_qrcode";
        mDataRequestUtil.request(inviteUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // A body that fails to parse leaves the code empty, which setInviteNum treats as
                // no invite code.
                String invite_code = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    invite_code = JsonUtil.parseJsonBykey(jsonObject, "invite_code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setInviteNum(invite_code);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // A network error restores the clickable prompt directly from the resource.
                update_info_invite_person_layout.setClickable(true);
                Util.setVisibility(update_info_go13, View.VISIBLE);
                update_info_invite_person_txt.setText(getResources().getString(R.string.user_set_invitation));
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // Events for other signs are dropped before the base handler runs, so the base sees only
        // this screen's events.
        if (eventBean == null || !TextUtils.equals(sign, eventBean.sign)) {
            return;
        }
        super.onEventMainThread(eventBean);
        // Address and workplace events go through the normal update request; the platform event
        // only redraws the icons and sends nothing.
        if (TextUtils.equals(eventBean.action, "updateAddress")) {
            String addr = (String) eventBean.object;
            ChangeUserInfo changeUserInfo = new ChangeUserInfo();
            changeUserInfo.address = addr;
            changeUserInfo(changeUserInfo);
        }
        if (TextUtils.equals(eventBean.action, "updatePlat")) {
            List<BindPlatBean> list = (List<BindPlatBean>) eventBean.object;
            setBindPlats(list);
        }
        if (TextUtils.equals(eventBean.action, "updateWorkPlace")) {
            String workPlace = (String) eventBean.object;
            ChangeUserInfo changeUserInfo = new ChangeUserInfo();
            changeUserInfo.workPlace = workPlace;
            changeUserInfo(changeUserInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventUtil.getInstance().unregister(this);
    }
}
