/*
 * Shows the signed-in user's account bindings and lets the user bind or unbind each one: a header
 * holds mobile and email rows, and a list holds third-party platforms. onCreate picks one of two
 * third-party back ends by Variable.USE_XY_MEMBER: either XYThirdPlatUtil with XYLoginViewModel,
 * or ThirdPlatUtil with MobileLoginUtil. Every later step checks which of bindUtil and
 * mXYThirdPlatUtil is non-null to choose its path. Platform lists from BindTypeTwoViewModel or the
 * sns LiveData reach the adapter through updatePlats, while refreshUserInfo reloads the UserBean
 * that drives the header rows and the adapter. Bind and unbind results, including the WeChat
 * payload that arrives over the event bus, end in refreshUserInfo, which also broadcasts the bound
 * platforms as an "updatePlat" event.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.BindPlatAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.XYSnsCheckBindResult;
import com.zenbefen.android.factory.bean.XYSnsItem;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.util.UserApiRepo;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.XYThirdPlatUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.viewmodel.BindTypeTwoViewModel;
import com.zenbefen.android.factory.viewmodel.XYLoginViewModel;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the adapter's BindCallback for bind and unbind taps on rows, and as the XY back end's
 * IThirdPlat receiver for platform tokens.
 */
public class BindTypeTwoActivity extends BaseSimpleActivity implements BindPlatAdapter.BindCallback, XYThirdPlatUtil.IThirdPlat {

    private RelativeLayout bind_mobile_layout;

    private ImageView bind_mobile_img;

    private TextView bind_mobile_text;

    private RelativeLayout bind_email_layout;

    private ImageView bind_email_img;

    private TextView bind_email_text;

    private ListView mListView;
    /**
     * Gates the reload in onResume. It starts true so the first resume loads the user, and it is
     * cleared when a third-party bind starts, because that result refreshes through callbacks
     * instead. It is set again before the mobile or email bind screen opens, so returning from
     * that screen reloads.
     */
    private boolean isGetUserInfo = true;
    /**
     * Holds the bound platforms from the last loaded UserBean; removeBindPlats edits this list in
     * place and rebroadcasts it.
     */
    private List<BindPlatBean> bindBeans;
    private MobileLoginUtil loginUtil;

    /**
     * Read from the launch bundle. When true, the title names third-party binding and the
     * mobile/email header is not added to the list.
     */
    private boolean isShowHeader = false;
    private TextView bind_other_header_tv;
    private View bind_other_header_line;

    private BindPlatAdapter adapter;
    /**
     * Starts as an empty bean so the header click handlers can read bind flags before the first
     * reload returns.
     */
    private UserBean mUserBean = new UserBean();
    private ThirdPlatUtil bindUtil;

    private XYThirdPlatUtil mXYThirdPlatUtil;

    private XYLoginViewModel mXYLoginViewModel;

    private BindTypeTwoViewModel mBindViewModel;

    private void assignViews(View mHeaderView) {
        bind_mobile_layout = mHeaderView.findViewById(R.id.bind_mobile_layout);
        bind_mobile_img = mHeaderView.findViewById(R.id.bind_mobile_img);
        bind_mobile_text = mHeaderView.findViewById(R.id.bind_mobile_text);
        bind_email_layout = mHeaderView.findViewById(R.id.bind_email_layout);
        bind_email_img = mHeaderView.findViewById(R.id.bind_email_img);
        bind_email_text = mHeaderView.findViewById(R.id.bind_email_text);
        bind_other_header_tv = mHeaderView.findViewById(R.id.bind_other_header_tv);
        bind_other_header_line = mHeaderView.findViewById(R.id.bind_other_header_line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login0_bind_2_layout);
        mBindViewModel = new ViewModelProvider(this).get(BindTypeTwoViewModel.class);
        mXYLoginViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(XYLoginViewModel.class);
        initBaseViews();
        EventUtil.getInstance().register(this);

        String login_type = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");
        loginUtil = MobileLoginUtil.getInstance(mActivity, "2".equals(login_type) ? 2 : 2);

        // The assignment inside the condition stores the flag that initHeaderView reads later when
        // deciding whether to attach the header.
        if (isShowHeader = bundle.getBoolean("isShowHeader")) {
            actionBar.setTitle(mContext.getString(R.string.user_bind_third_plat));
        } else {
            actionBar.setTitle(mContext.getString(R.string.user_bind_account));
        }
        mListView = findViewById(R.id.list_view);

        // The loading layout stays up and the list stays hidden until platform data or user info
        // arrives and the delayed reveal runs.
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        Util.setVisibility(mListView, View.GONE);

        // Only one back end is created, so exactly one of mXYThirdPlatUtil and bindUtil is
        // non-null for the life of the activity.
        if (Variable.USE_XY_MEMBER) {
            mXYThirdPlatUtil = XYThirdPlatUtil.getInstance(mActivity, this);
        } else {
            bindUtil = ThirdPlatUtil.getInstance(mActivity, new ThirdPlatUtil.IThirdPlat() {
                @Override
                public void callBack(String mark, String access_token, UserBean user, String openId, ThirdBean third) {

                }

                @Override
                public void callBack(final String mark, String access_token, String information, String openId, ThirdBean third) {
                    loginUtil.onBindAction(openId, information, access_token, mark, new MobileLoginUtil.IMobileLogin() {
                        @Override
                        public void callBack(Object object) {
                            refreshUserInfo();
                        }
                    }, third);

                }
            });
        }
        // Order matters: initHeaderView creates the header views and the adapter, which
        // setListener, the observers and updatePlats all use.
        initHeaderView();
        setListener();
        subscribeUI();
        mBindViewModel.getPlat(loginUtil, new Function1<ArrayList<XYSnsItem>, Unit>() {
            @Override
            public Unit invoke(ArrayList<XYSnsItem> plats) {
                updatePlats(plats);
                return null;
            }
        });
    }

    /**
     * Reloads the user through UserApiRepo; a null result leaves all state unchanged. Otherwise it
     * redraws the header rows and hands the bean to the adapter. If the list is still hidden, it
     * reveals it after one second. Finally it stores the bean's bound platforms and posts them as
     * an "updatePlat" event under this screen's sign.
     */
    private void refreshUserInfo() {
        UserApiRepo.getUserInfo(new Function1<UserBean, Unit>() {
            @Override
            public Unit invoke(UserBean bean) {
                if (bean != null) {
                    mUserBean = bean;
                    initHeaderItem(bean);
                    if (adapter != null) {
                        adapter.setUserBean(bean);
                        adapter.notifyDataSetChanged();
                        if (mListView.getVisibility() == View.GONE) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Util.setVisibility(mRequestLayout, View.GONE);
                                    Util.setVisibility(mListView, View.VISIBLE);
                                }
                            }, 1000);
                        }
                    }
                    bindBeans = bean.getBindPlats();
                    EventUtil.getInstance().post(new EventBean(sign, "updatePlat", bindBeans));
                }
                return null;
            }
        });
    }

    /**
     * Observers are tied to this activity's lifecycle. The sns list feeds updatePlats, a finished
     * bind-phone check reloads the user, and a finished unbind, which carries the platform mark,
     * runs unBindSuccess.
     */
    private void subscribeUI() {
        mXYLoginViewModel.getSnsListLiveData().observe(this, new Observer<List<XYSnsItem>>() {
            @Override
            public void onChanged(List<XYSnsItem> xySnsItems) {
                // Copies the list into an ArrayList because updatePlats and the adapter take that
                // type.
                updatePlats(new ArrayList<>(xySnsItems));
            }
        });

        mXYLoginViewModel.getSnsCheckBindPhoneLiveData().observe(this, new Observer<XYSnsCheckBindResult>() {
            @Override
            public void onChanged(XYSnsCheckBindResult xySnsCheckBindResult) {
                refreshUserInfo();
            }
        });

        mXYLoginViewModel.getUnbindThirdLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                unBindSuccess(s);
            }
        });
    }

    /**
     * Shows the header line and label above the platform rows and appends the platforms to the
     * adapter. One second later it swaps the loading layout for the list.
     */
    private void updatePlats(ArrayList<XYSnsItem> plats) {
        Util.setVisibility(bind_other_header_line, View.VISIBLE);
        Util.setVisibility(bind_other_header_tv, View.VISIBLE);
        adapter.appendData(plats);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.setVisibility(mRequestLayout, View.GONE);
                Util.setVisibility(mListView, View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * 在onDestroy中注销
     */
    @Override
    protected void onStart() {
        super.onStart();
        LoginUtil.getInstance(mContext).register(BindTypeTwoActivity.this);
    }

    private void setListener() {
        bind_mobile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of "1" means the mobile is bound; a bound number opens the bind screen
                // with operation type 9, an unbound one with type 4.
                if ("1".equals(mUserBean.getIs_bind_mobile())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 9);
                    Go2Util.goBindActivity(mContext, sign, bundle);

                } else {
                    // Set before leaving so that onResume reloads the user and shows any new
                    // binding when this screen returns.
                    isGetUserInfo = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 4);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                }
            }
        });
        bind_email_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email row follows the same rule: bound opens type 10, unbound opens type 5
                // and re-arms the reload.
                if ("1".equals(mUserBean.getIs_bind_email())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 10);
                    Go2Util.goBindActivity(mContext, sign, bundle);

                } else {
                    isGetUserInfo = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 5);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                }
            }
        });
    }

    /**
     * The header is inflated with no parent, so it is only visible when attached to the list. With
     * isShowHeader true, its views still exist and receive listeners but are never shown. The
     * configured colour, white if unset, tints the adapter rows, the header texts and their 5dp
     * stroke backgrounds.
     */
    private void initHeaderView() {
        View mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.login0_bind_2_header_layout, null);
        assignViews(mHeaderView);
        if (!isShowHeader) {
            mListView.addHeaderView(mHeaderView);
        }

        final int colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");

        adapter = new BindPlatAdapter(this, colorScheme);
        adapter.setBindCallback(this);
        mListView.setAdapter(adapter);
        bind_mobile_text.setTextColor(colorScheme);
        bind_email_text.setTextColor(colorScheme);

        ThemeUtil.setStrokeBg(bind_mobile_text, colorScheme, Util.dip2px(5));
        ThemeUtil.setStrokeBg(bind_email_text, colorScheme, Util.dip2px(5));
    }

    /**
     * Draws the email and mobile rows from the bean's bind flags through resetItem.
     */
    private void initHeaderItem(UserBean bean) {
        resetItem(bean.getIs_bind_email(), mContext.getString(R.string.user_update_email),
                bind_email_img, bind_email_text, R.drawable.bind_email_gray, R.drawable.bind_email);
        resetItem(bean.getIs_bind_mobile(), mContext.getString(R.string.user_update_mobile),
                bind_mobile_img, bind_mobile_text, R.drawable.bind_mobile_gray, R.drawable.bind_mobile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to whichever back end exists.
        if (bindUtil != null) {
            bindUtil.onActivityResultAction(mContext, requestCode, resultCode, data);
        } else if (mXYThirdPlatUtil != null) {
            mXYThirdPlatUtil.onActivityResultAction(mContext, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isGetUserInfo) {
            refreshUserInfo();
        }
    }

    /**
     * Any value other than "1", null included, draws the row as unbound with the gray icon. "1"
     * draws it as bound, with the plat label and the non-gray icon.
     */
    private void resetItem(String bind, String plat, ImageView img, TextView text, int nobind, int bind_drawable) {
        if (!"1".equals(bind)) {
            adapter.resetItemOfUnBind(img, text, nobind);
        } else {
            adapter.resetItemOfBind(plat, img, text, bind_drawable);
        }
    }

    /**
     * Bind tap from a row: "qq" and "sina" start their own logins, and any other mark, null
     * included, falls through to WeChat. isGetUserInfo is cleared so onResume does not reload,
     * since the result arrives through the token callbacks.
     */
    @Override
    public void onBindAction(final String mark) {
        isGetUserInfo = false;
        if (TextUtils.equals("qq", mark)) {
            if (bindUtil != null) {
                bindUtil.setUserBean(null);
                bindUtil.getQQData(mActivity);
            } else if (mXYThirdPlatUtil != null) {
                mXYThirdPlatUtil.loginByQQ(mActivity);
            }
        } else if (TextUtils.equals("sina", mark)) {
            if (bindUtil != null) {
                bindUtil.getSinaData(mActivity);
            } else if (mXYThirdPlatUtil != null) {
                mXYThirdPlatUtil.loginBySina(mContext);
            }
        } else {
            if (bindUtil != null) {
                bindUtil.bindOfWeixin(mActivity);
            } else if (mXYThirdPlatUtil != null) {
                mXYThirdPlatUtil.loginByWx(mContext);
            }
        }
    }

    /**
     * Asks for confirmation in a dialog; cancel just closes it. On confirm, the XY path asks the
     * view model to unbind, and its LiveData later calls unBindSuccess. The legacy path unbinds
     * through MobileLoginUtil and calls unBindSuccess from its callback.
     */
    @Override
    public void onUnBindAction(final String mark, final String openId) {
        new CustomDialog(mContext).setTitle(mContext.getString(R.string.user_confirm_unbind))
                .addButton(mContext.getString(R.string.user_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mXYThirdPlatUtil != null) {
                            mXYLoginViewModel.unbindThird(mark);
                        } else if (loginUtil != null) {
                            loginUtil.onUnbindAction(mark, openId, new MobileLoginUtil.IMobileLogin() {
                                @Override
                                public void callBack(Object object) {
                                    unBindSuccess(mark);
                                }
                            });
                        }
                    }
                })
                .addButton(mContext.getString(R.string.user_cancel), null)
                .show();

    }

    /**
     * Calls the active back end's unbind method for "sina", "tencent" or "qq"; other marks, such
     * as WeChat, skip that call. It then drops the mark from bindBeans and reloads the user.
     */
    private void unBindSuccess(String mark) {
        ToastUtil.showToast(mContext, "解除绑定成功");
        if (bindUtil != null) {
            if (TextUtils.equals("sina", mark)) {
                bindUtil.unBindSina(mContext);
            } else if (TextUtils.equals("tencent", mark)) {
                bindUtil.unBindTencent(mContext);
            } else if (TextUtils.equals("qq", mark)) {
                bindUtil.unBindQQ(mContext);
            }
            removeBindPlats(mark);
        } else if (mXYThirdPlatUtil != null) {
            if (TextUtils.equals("sina", mark)) {
                mXYThirdPlatUtil.unBindSina(mContext);
            } else if (TextUtils.equals("tencent", mark)) {
                mXYThirdPlatUtil.unBindTencent(mContext);
            } else if (TextUtils.equals("qq", mark)) {
                mXYThirdPlatUtil.unBindQQ(mContext);
            }
            removeBindPlats(mark);
        }
        refreshUserInfo();
    }

    /**
     * Removes the first bindBeans entry whose type equals mark and rebroadcasts the list. It does
     * nothing when the list is null or empty, and mark must be non-null.
     */
    private void removeBindPlats(String mark) {
        if (bindBeans == null || bindBeans.size() <= 0) {
            return;
        }
        for (BindPlatBean bindBean : bindBeans) {
            if (mark.equals(bindBean.getType())) {
                bindBeans.remove(bindBean);
                // The break is required: continuing a for-each after removing from the list would
                // throw ConcurrentModificationException.
                break;
            }
        }
        EventUtil.getInstance().post(new EventBean(sign, "updatePlat", bindBeans));
    }

    /**
     * The WeChat entry event carries a String payload. The legacy back end passes it to getCode,
     * while the XY path forwards it as the access token for the bind-phone check.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, "weixin", "weixin_entry_action")) {
            if (bindUtil != null) {
                bindUtil.getCode((String) event.object);
            } else if (mXYThirdPlatUtil != null) {
                onGetThirdPlatToken("weixin", (String) event.object, null);
            }
        }
    }

    /**
     * Releases whichever back end was created and drops the LoginUtil and EventUtil registrations
     * made in onStart and onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bindUtil != null) {
            bindUtil.destory();
        }

        if (mXYThirdPlatUtil != null) {
            mXYThirdPlatUtil.destroy();
        }
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }

    /**
     * The XY back end delivers a platform token here. The check result comes back through
     * getSnsCheckBindPhoneLiveData, which triggers refreshUserInfo.
     */
    @Override
    public void onGetThirdPlatToken(String mark, String access_token, Map<String, String> information) {
        mXYLoginViewModel.checkSnsBindPhone(mark, access_token, information);
    }
}
