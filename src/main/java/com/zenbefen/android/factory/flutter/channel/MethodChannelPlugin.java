/*
 * Receives each call that Flutter code sends on the "flutter.io/native_channel_method" channel and
 * dispatches it by method name to native screens, local storage, network requests, permissions,
 * location, audio and event-bus helpers. The static register method builds a handler, which
 * installs itself on the engine's channel while it is constructed and then runs the generated
 * plugin registrant by reflection. The handler keeps the context it was built with, an optional
 * view pager and scroll listener attached afterwards, and the last audio bean made by playAudio,
 * which later playAudio calls reuse. Replies go back through MethodChannel.Result, often as JSON
 * strings built with Gson, and several are sent later from callbacks or delayed runnables.
 */
package com.zenbefen.android.factory.flutter.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.comp.compgoogleadmodel.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.flutter.FlutterUtil;
import com.zenbefen.android.factory.flutter.utils.MethodChannelPluginUtil;
import com.zenbefen.android.factory.interfaces.ChannelDataCallback;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.IColumnScrollChangedListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.teenagermode.TeenagerModeUtils;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.theme.util.MapUtils;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.AppointmentUtil;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsReadManager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.permission.Permission;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.CustomAdUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import io.flutter.embedding.android.CareFlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要用于channel的事件派发
 */
public class MethodChannelPlugin implements MethodChannel.MethodCallHandler {

    /**
     * Route given to the constructor; register always passes an empty string.
     */
    private String router;
    /**
     * Directory at FlutterUtil.APP_IMAGE_PATH, created in the constructor if missing and passed to
     * every getNativeImage lookup.
     */
    private File imageDir;
    /**
     * Context used to start activities, read preferences and show dialogs; several cases cast it
     * to Activity, so those cases need an Activity context to work.
     */
    private Context mContext;
    /**
     * Audio item built by playAudio only when a url is given; it stays set between calls, so a
     * later call that only toggles showAudioWindow passes the last bean built, or null if none has
     * been built yet.
     */
    private VodBean mVodBean;
    /**
     * Stays null until setViewPager is called; while it is null, setViewPagerScroll only replies
     * true and changes no paging.
     */
    private MyViewPager viewPager;

    /**
     * Receives the alpha sent by scrollOffsetWithAlpha; while it is null those calls are ignored
     * and the alpha is not parsed.
     */
    protected IColumnScrollChangedListener columnScrollChangedListener;

    /**
     * The returned instance is the one installed on the channel, so setViewPager and
     * setColumnScrollChangedListener must be called on this same object for their values to take
     * effect.
     */
    public static MethodChannelPlugin register(Context context, FlutterEngine flutterEngine) {
        return new MethodChannelPlugin(context, "", flutterEngine);
    }

    /**
     * Registers this handler before anything else, so calls on the channel are routed here as soon
     * as construction finishes.
     */
    private MethodChannelPlugin(Context context, String router, FlutterEngine flutterEngine) {
        this.mContext = context;
        this.router = router;
        // The channel name must match the name used on the Dart side exactly; calls on any other
        // channel never reach this handler.
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), "flutter.io/native_channel_method");
        methodChannel.setMethodCallHandler(this);
        // Reflection lets this compile whether or not the generated registrant class exists; any
        // failure, such as a missing class or method or an exception thrown during registration,
        // is swallowed and leaves only this channel registered.
        try {
            Class<?> registrantClass = Class.forName("io.flutter.plugins.GeneratedPluginRegistrant");
            registrantClass.getMethod("registerWith", FlutterEngine.class).invoke(null, flutterEngine);
        } catch (Exception ignored) {
        }
        // Parent directories are created too, so the first getNativeImage call has a folder to
        // work with.
        imageDir = new File(FlutterUtil.APP_IMAGE_PATH);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
    }

    /**
     * Replaces any pager set earlier; the delayed runnable in setViewPagerScroll reads this field
     * when it runs, not when it is posted.
     */
    public void setViewPager(MyViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * A later call replaces the listener; passing null turns scrollOffsetWithAlpha into a no-op.
     */
    public void setColumnScrollChangedListener(IColumnScrollChangedListener scrollChangedListener) {
        this.columnScrollChangedListener = scrollChangedListener;
    }

    /**
     * Dispatches on methodCall.method and answers unknown names with notImplemented. Cases differ
     * in when they reply: some reply at once, some from permission, login, location or network
     * callbacks, and some after a delay, so a change that adds an early return must consider
     * whether Dart still waits for an answer.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        switch (methodCall.method) {
            // A plain intent with no flags opens the main activity class taken from configuration.
            case "backToRootApp":
                Intent intent = new Intent();
                intent.setClass(mContext, ConfigureUtils.getMainActivity());
                mContext.startActivity(intent);
                break;
            case "backToLockScreen":
                // Opens the lock screen route with isLockScreenStatus=1 in its query and no extra
                // bundle.
                Go2Util.goTo(mContext, "sign/LockScreen?isLockScreenStatus=1", "", "", null);
                break;
            case "backToApp":
                // When the host is a CareFlutterActivity the application shows its exit
                // confirmation; any other host is cast to Activity and finished. Both paths reply
                // true.
                if (mContext instanceof CareFlutterActivity) {
                    BaseApplication.getInstance().exitApp((Activity) mContext, mContext.getString(R.string.confirm_exit_system));
                } else {
                    Activity activity = (Activity) mContext;
                    activity.finish();
                }
                result.success(true);
                break;
            case "updateNativeUi":
                // The data string is forwarded unchanged to the sign screen through the event bus.
                String data = methodCall.argument("data");
                //刷新签到页面ui
                EventUtil.getInstance().post(Constants.SIGN_UPDATE_NATIVE_UI, Constants.ACTION_UPDATE_NATIVE_UI, data);
                break;
            case "setViewPagerScroll":
                // The state string is turned into the pager's scroll permission by
                // ConvertUtils.toBoolean; 20 ms later the page already shown is selected again
                // without animation.
                String state = methodCall.argument("state");
                if (viewPager != null) {
                    viewPager.setCanScroll(ConvertUtils.toBoolean(state));
                    Handler handler = Util.getHandler(mContext);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(viewPager.getCurrentItem(), false);
                        }
                    }, 20);
                }
                result.success(true);
                break;
            case "userSignIn":
                // The module sign "sign" selects which module's configuration decides between
                // built-in check-in and a custom link.
                onJifenSignAction("sign", result);
                break;
            case "baseLoginOut":
                Util.loginOut(mContext);
                break;
            case "goLink":
                // Extra fields from the "data" JSON are copied into the bundle first, so
                // event_from_type "2", put afterwards, replaces any same-named key that came from
                // data.
                String link = methodCall.argument("outlink");
                Bundle bundle = new Bundle();
                parseExtraData(methodCall, bundle);
                bundle.putString("event_from_type", "2");
                Go2Util.goTo(mContext, "", link, "", bundle);
                result.success(true);
                break;
            case "mapNavigation":
                // Argument names are read exactly as the Dart side spells them and are handed as
                // strings to the map action dialog.
                String CoordainateX = methodCall.argument("CoordainateX");
                String address = methodCall.argument("address");
                String CoordainateY = methodCall.argument("CoordainateY");
                MethodChannelPluginUtil.showMapActionAlert(mContext, CoordainateX, CoordainateY, address);
                break;
            case "appCalendarWithInfo":
                // Without a login the user is sent to the login screen and no appointment work is
                // done; otherwise the calendar permission group is requested with request code 9.
                if (!MemberManager.isUserLogin()) {
                    Go2Util.goLoginActivity(mContext, "");
                } else {
                    FlutterUtil.requestPermission(9, Permission.Group.CALENDAR, new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            // flutter_is_order is true when Dart asks to cancel and false when it
                            // asks to book; an absent value counts as false. Outcome by case:
                            // asked to cancel and booked calls cancelOrder; asked to cancel and
                            // not booked reports false; asked to book and already booked reports
                            // true; asked to book and not booked calls setOrder. For example,
                            // booking a new item whose setOrder returns true replies
                            // flutter_is_order=true with a success message.
                            boolean isOrder = methodCall.argument("flutter_is_order") != null ? (boolean) methodCall.argument("flutter_is_order") : false;
                            FavorBean favorBean = FlutterUtil.getAppointBean(methodCall);
                            boolean hasOrder = AppointmentUtil.isOrder(mContext, favorBean);
                            HashMap<String, Object> data = FlutterUtil.getAppointData(methodCall);
                            // The fallback map keeps the reply shape fixed when getAppointData
                            // returns null; otherwise the two result keys are added to the fields
                            // it returned.
                            if (data == null) {
                                data = new HashMap<>();
                            }
                            if (isOrder) {
                                if (hasOrder) {
                                    // flutter_is_order is set to the negation of close, so a
                                    // cancel that succeeds reports false, meaning no longer
                                    // booked.
                                    boolean close = AppointmentUtil.cancelOrder(mContext, favorBean.getModule_id(), favorBean);
                                    //预约状态为已预约，主动预约执行取消动作
                                    data.put("flutter_is_order", !close);
                                    data.put("flutter_order_message", close ? "取消成功" : "取消失败");
                                } else {
                                    //未预约
                                    data.put("flutter_is_order", false);
                                    data.put("flutter_order_message", "已取消");
                                }
                            } else {
                                if (hasOrder) {
                                    //预约状态为已预约，被动预约查询已预约
                                    data.put("flutter_is_order", true);
                                    data.put("flutter_order_message", "已预约");
                                } else {
                                    //预约状态为未预约，主动预约执行预约动作
                                    boolean order = AppointmentUtil.setOrder(mContext, favorBean.getModule_id(), favorBean);
                                    data.put("flutter_is_order", order);
                                    data.put("flutter_order_message", order ? "预约成功" : "预约失败");
                                }
                            }
                            // The reply is the whole map serialised as a JSON string, not a Dart
                            // map.
                            result.success(new Gson().toJson(data));
                        }

                        @Override
                        public void permissionsDenied() {
                            // A denied permission still gets a reply, with flutter_is_order false
                            // and a message asking the user to allow calendar access in settings.
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("flutter_is_order", false);
                            data.put("flutter_order_message", "不允许使用日历,请在设置中允许此App使用日历");
                            result.success(new Gson().toJson(data));
                        }
                    });
                }
                break;
            case "checkAppCalendarWithInfo":
                // Only checks the booking and never asks for permission; without calendar
                // permission the reply is the empty JSON object "{}".
                if (PermissionUtil.checkPermission(mContext, Permission.Group.CALENDAR)) {
                    FavorBean favorBean = FlutterUtil.getAppointBean(methodCall);
                    boolean hasOrder = AppointmentUtil.isOrder(mContext, favorBean);
                    HashMap<String, Object> orderData = new HashMap<>();
                    orderData.put("flutter_is_order", hasOrder);
                    orderData.put("flutter_order_message", hasOrder ? "已预约" : "未预约");
                    result.success(new Gson().toJson(orderData));
                } else {
                    result.success("{}");
                }
                break;
            case "idCardShareTo":
                String poster_img = methodCall.argument("poster_img");
                // Without a poster image nothing is shared; the shares in this case and in
                // pictureShareTo go to two different helpers.
                if (!TextUtils.isEmpty(poster_img)) {
                    MethodChannelPluginUtil.goShareIdCard(mContext, poster_img);
                }
                break;
            case "pictureShareTo":
                String picture_poster = methodCall.argument("poster_img");
                if (!TextUtils.isEmpty(picture_poster)) {
                    MethodChannelPluginUtil.goSharePic(mContext, picture_poster);
                }
                break;
            case "goToComment":
                // Dart keys are renamed into comment screen keys: id becomes cmid, bundle_id
                // becomes app_uniqueid and module_id becomes mod_uniqueid. Each argument must be a
                // String or null, because any other type throws ClassCastException at these casts.
                Bundle goToCommentBundle = new Bundle();
                goToCommentBundle.putString("cmid", (String) methodCall.argument("id"));
                goToCommentBundle.putString("app_uniqueid", (String) methodCall.argument("bundle_id"));
                goToCommentBundle.putString("mod_uniqueid", (String) methodCall.argument("module_id"));
                goToCommentBundle.putString("content_id", (String) methodCall.argument("content_id"));
                goToCommentBundle.putString("column_id", (String) methodCall.argument("column_id"));
                Go2Util.goToComment(mContext, (String) methodCall.argument("module_sign"), false, goToCommentBundle);
                break;
            case "shareTo":
                String subscribeId = "";
                // An absent or empty sign leaves subscribeId as an empty string, which is sent
                // both as the bundle's sign and as the share target.
                if (!TextUtils.isEmpty((String) methodCall.argument("sign"))) {
                    subscribeId = (String) methodCall.argument("sign");
                }
                String shareTitle = methodCall.argument("title");
                String shareBrief = methodCall.argument("brief");
                String shareUrl = methodCall.argument("contentUrl");
                // An empty content URL is replaced by Variable.SHARE_URL_DEFAULT, so the share
                // screen always gets a URL.
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = Variable.SHARE_URL_DEFAULT;
                }
                String picLink = methodCall.argument("imageLink");
                Bundle params = new Bundle();
                params.putString("sign", subscribeId);
                params.putString("title", shareTitle);
                params.putString("content", shareBrief);
                params.putString("content_url", shareUrl);
                params.putString("pic_url", picLink);
                String share_poster = methodCall.argument("poster_img");
                // A poster image switches the share to poster mode by also setting share_from_news
                // to "1".
                if (!TextUtils.isEmpty(share_poster)) {
                    params.putString("share_from_news", "1");
                    params.putString("poster_img", share_poster);
                }
                String bundle_id = methodCall.argument("bundle_id");
                // The key modle_id is read and stored as spelled, so the share screen must read
                // the same spelling.
                String modle_id = methodCall.argument("modle_id");
                String column_id = methodCall.argument("column_id");
                String column_name = methodCall.argument("column_name");
                String share_content_fromid = methodCall.argument("content_fromid");
                String share_content_id = methodCall.argument("content_id");
                String content_type = methodCall.argument("content_type");
                String showCopyLink = methodCall.argument("showCopyLink");
                params.putString("bundle_id", bundle_id);
                params.putString("modle_id", modle_id);
                params.putString("column_id", column_id);
                params.putString("column_name", column_name);
                params.putString("content_fromid", share_content_fromid);
                params.putString("content_id", share_content_id);
                params.putString("content_type", content_type);
                // showCopyLink arrives as a string and is converted with true given as the
                // fallback value.
                params.putBoolean("showCopyLink", ConvertUtils.toBoolean(showCopyLink, true));

                Go2Util.goShareActivity(mContext, subscribeId, params, null);
                break;
            case "openWindowAD":
                String ad_sign = methodCall.argument("sign");
                String win_column_id = methodCall.argument("column_id");
                // Without an ad sign the call does nothing. With one, the module's
                // attrs/isEverydayShowWindowAd flag limits the popup to once a day, using the last
                // show time kept in shared preferences.
                if (!TextUtils.isEmpty(ad_sign)) {
                    Map<String, String> module_data = ConfigureUtils.getModuleData(ad_sign);
                    boolean isEveryWindowAd = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isEverydayShowWindowAd", "0"));
                    String saveShowTime = SharedPreferenceService.getInstance(mContext).get(Constants.SP_WINDOW_AD_SHOW_TIME, "");
                    // Returns from onMethodCall right away when the daily limit is on and the
                    // stored time falls on today, so no ad request is made.
                    if (isEveryWindowAd && DataConvertUtil.isRefrshToday(ConvertUtils.toLong(saveShowTime))) {
                        return;
                    }
                    // A module with no data gives a null api map, which is still passed to getUrl.
                    Map<String, String> adcMap = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
                    String adDataUrl = ConfigureUtils.getUrl(adcMap, "adc");
                    if (!TextUtils.isEmpty(win_column_id)) {
                        // The column id is appended with a leading "&", so it becomes one more
                        // query parameter after whatever getUrl returned.
                        adDataUrl += "&colid=" + win_column_id;
                    }

                    CustomAdUtil.getAdBean(adDataUrl, 2, new DoNextListener() {
                        @Override
                        public void doNext(Object object) {
                            CustomAdBean bean = (CustomAdBean) object;
                            // A null bean or an empty material means nothing is shown and the show
                            // time is not updated, so a failed fetch does not use up the day's
                            // popup.
                            if (bean == null || TextUtils.isEmpty(bean.getAd_material())) {
                                return;
                            }

                            // The popup style comes from attrs/adPopupStyle with "1" as the
                            // default; each effective click reports an ad action with the ad's
                            // title and outlink.
                            CustomAdUtil.showPopupAd((Activity) mContext, ConfigureUtils.getMultiValue(module_data, "attrs/adPopupStyle", "1"), bean.getAd_material(), bean.getAd_outlink(), bean.getCountdownDuration(), new OnClickEffectiveListener() {
                                @Override
                                public void onClickEffective(View v) {
                                    //广告上报
                                    Map<String, String> params = NewsReportDataUtil.getAdActionParams(mContext, "广告", bean.getAd_title(), bean.getAd_outlink());
                                    HGLNewsReport.sendNewsReportWithDict(params);
                                }
                            });

                            // The time is stored as epoch milliseconds in text form, which the
                            // next call reads back with ConvertUtils.toLong for the same-day
                            // check.
                            SharedPreferenceService.getInstance(mContext).put(Constants.SP_WINDOW_AD_SHOW_TIME, String.valueOf(System.currentTimeMillis()));

                        }
                    });
                }
                break;
            case "storageUserActionData":
                String allNoticeCount = methodCall.argument("allNoticeCount");
                // The count is stored per user under ALL_MESSAGE_COUNT followed by the current
                // user id; obtainUserActionData reads the same key.
                String noticeCountKey = Constants.ALL_MESSAGE_COUNT + Variable.SETTING_USER_ID;
                SharedPreferenceService.getInstance(BaseApplication.getInstance()).put(noticeCountKey, allNoticeCount);
                break;
            case "obtainUserActionData":
                JSONObject noticeData = new JSONObject();
                String noticeMsgCount = "0";
                // Without a user id the stored value is not read and the count stays "0".
                if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                    String userNoticeCountKey = Constants.ALL_MESSAGE_COUNT + Variable.SETTING_USER_ID;
                    noticeMsgCount = SharedPreferenceService.getInstance(BaseApplication.getInstance()).get(userNoticeCountKey, "0");
                }
                try {
                    noticeData.put("allNoticeCount", noticeMsgCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply is a JSON string such as {"allNoticeCount":"3"} whose value is kept as
                // text.
                result.success(noticeData.toString());
                break;
            case "sendNewsReport":
                String methodName = methodCall.argument("methodName");
                String page = methodCall.argument("page");
                // params must arrive as a map; it is cast to HashMap<String, String> without
                // checking its values.
                HashMap<String, String> paramsrt = (HashMap<String, String>) methodCall.argument("params");
                String platTags = methodCall.argument("platTags");
                // platTags is a JSON array in string form; when the parsed list is empty, the
                // report is sent with an empty tag array.
                List<String> platTagList = JSON.parseArray(platTags, String.class);
                String[] platTagsStrings = {};
                if (!ListUtils.isEmpty(platTagList)) {
                    platTagsStrings = platTagList.toArray(new String[platTagList.size()]);
                }
                MethodChannelPluginUtil.sendNewsReport(mContext, methodName, page, paramsrt, platTagsStrings);
                break;
            case "setListVideoFullScreen":
                String setFullScreenState = methodCall.argument("state");
                String signOfListContainer = methodCall.argument("sign_of_listcontainer");
                // Entering full screen posts 2, and leaving it posts 1, both to the main tab event
                // and to the list container named by sign_of_listcontainer.
                if (ConvertUtils.toBoolean(setFullScreenState)) {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
                    EventUtil.getInstance().post(signOfListContainer, "video_play_action", 2);
                } else {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
                    EventUtil.getInstance().post(signOfListContainer, "video_play_action", 1);
                }
                break;
            case "shouldGetHealthData":
                String type = methodCall.argument("type");
                // Only the type "getHealthData" is handled; the answer goes out on the event bus
                // as to_flutter_health_data, not through result.
                if (TextUtils.equals(type, "getHealthData")) {
                    //计数
                    SharedPreferences sp = mContext.getSharedPreferences("today_step_share_prefs", Context.MODE_PRIVATE);
                    float curr_step = sp.getFloat("curr_step", 0.00F);
                    // The stored float is truncated to whole steps. Distance uses 0.65 m per step:
                    // 10000 steps gives 10000 × 0.65 / 1000 = 6.50 km, formatted to two decimals.
                    int step = (int) curr_step;
                    Bundle healthData = new Bundle();
                    healthData.putString("steps", step + "");
                    healthData.putString("km", "" + String.format("%.2f", step * 0.65f / 1000.0f));
                    EventUtil.getInstance().post("to_flutter_health_data", healthData);
                }
                break;
            case "getNativeImage":
                String imageName = methodCall.argument("name");
                // The path is worked out now, but the reply is posted 150 ms later on the
                // application's handler.
                String imagePath = MethodChannelPluginUtil.getNativeImage(imageDir, imageName);
                Handler handler = Util.getHandler(BaseApplication.getInstance());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        result.success(imagePath);
                    }
                }, 150);
                break;
            case "addCollectionData":
                // Collection add, read and cancel are all handled in MethodChannelPluginUtil; only
                // the read case is given the result to reply with.
                MethodChannelPluginUtil.addCollectionData(mContext, methodCall);
                break;
            case "readCollectionList":
                MethodChannelPluginUtil.readCollectionList(methodCall, result);
                break;
            case "cancelCollectionData":
                MethodChannelPluginUtil.cancelCollectionData(mContext, methodCall);
                break;
            case "goToStorePraise":
                // Login is required unless configuration sets attrs/zanNeedLogin otherwise,
                // because the default is "1".
                boolean isLoginToPraise = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/zanNeedLogin", "1"));
                boolean isLogin = MemberManager.isUserLogin();
                if (!isLogin && isLoginToPraise) {
                    // After a successful login the praise is recorded with the context the login
                    // callback provides; the return skips the direct call below, so the praise
                    // happens only once.
                    LoginUtil.getInstance(mContext).goLogin(null, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            goToPraise(mContext, methodCall, result);
                        }
                    });
                    return;
                }
                goToPraise(mContext, methodCall, result);
                break;
            case "cancelPraiseData":
                String praise_content_id = methodCall.argument("content_id");
                String praise_module_id = methodCall.argument("module_id");
                // Removes the local praise record that matches the content id and module id.
                CommomLocalPraiseUtil.canclePraiseAction(Util.getFinalDb(), praise_content_id, praise_module_id);
                break;
            case "goToObtainPraise":
                FinalDb finalDb = Util.getFinalDb();
                // Replies with whatever checkPraise returns for the local database.
                result.success(CommomLocalPraiseUtil.checkPraise(finalDb));
                break;
            case "addBrowsingHistory":
                String icon_url = "";
                try {
                    // With an indexpic map, the icon URL is its host, dir, filepath and filename
                    // joined in that order; with h/, d/, f/ and x.jpg it becomes h/d/f/x.jpg. Any
                    // exception here leaves the icon as an empty string and the history is still
                    // saved.
                    HashMap<String, String> map = (HashMap<String, String>) methodCall.argument("indexpic");
                    if (map == null) {
                        icon_url = (String) methodCall.argument("image");
                    } else {
                        icon_url = map.get("host") + map.get("dir") + map.get("filepath") + map.get("filename");
                    }
                } catch (Exception e) {
                    LogUtil.e("hoge", e.toString());
                    e.printStackTrace();
                }
                try {
                    // Joining with "" turns an absent argument into the text "null", which is why
                    // the check below also treats "null" as missing content_id. The other fields
                    // built this way can also hold "null" as text.
                    String content_id = "" + methodCall.argument("content_id");
                    String sub_content_id = "" + methodCall.argument("id");
                    String module_id = "" + methodCall.argument("module_id");
                    String content_fromid = "" + methodCall.argument("content_fromid");
                    FinalDb db = Util.getFinalDb();
                    if (TextUtils.isEmpty(content_id) || TextUtils.equals("null", content_id)) {
                        // A missing content_id falls back to the id argument, or to an empty
                        // string when there is no id.
                        if (methodCall.hasArgument("id")) {
                            content_id = sub_content_id;
                        } else {
                            content_id = "";
                        }
                    }
                    String sub_contentid = "";
                    if (methodCall.hasArgument("id")) {
                        sub_contentid = "" + methodCall.argument("id");
                    }
                    String outlink;
                    // outlink wins when it is non-empty; otherwise link is used, which may be
                    // null.
                    if (TextUtils.isEmpty((CharSequence) methodCall.argument("outlink"))) {
                        outlink = (String) methodCall.argument("link");
                    } else {
                        outlink = (String) methodCall.argument("outlink");
                    }
                    String title = "" + methodCall.argument("title");
                    String publish_time = "" + methodCall.argument("publish_time");
                    String content_url = "" + methodCall.argument("content_url");
                    String is_have_content_tuji = "" + methodCall.argument("is_have_content_tuji");
                    String is_have_content_video = "" + methodCall.argument("is_have_content_video");
                    String is_audio = "" + methodCall.argument("is_audio");

                    // Any failure while reading arguments or saving is logged, and the history
                    // entry is dropped.
                    BrowseHistoryDBUtil.save(db, content_id, sub_contentid, content_fromid, icon_url, outlink, module_id, title, publish_time, content_url, is_have_content_tuji, is_have_content_video, is_audio);
                } catch (Exception e) {
                    LogUtil.e("hoge", e.toString());
                    e.printStackTrace();
                }
                break;
            case "readBrowsingHistory":
                List<BrowseHistoryBean> historyBeans = BrowseHistoryDBUtil.getList(Util.getFinalDb());
                Map<String, Object> historyMap = new HashMap<>();
                // Each stored content id becomes a key with the value "1", so a record seen twice
                // collapses to one key, e.g. {"123":"1"}; an empty history replies "{}".
                if (historyBeans != null && historyBeans.size() > 0) {
                    for (BrowseHistoryBean historyBean : historyBeans) {
                        historyMap.put(historyBean.getContent_id(), "1");
                    }
                }
                Gson gson = new Gson();
                String serialize = gson.toJson(historyMap);
                result.success(serialize);
                break;
            case "playAudio":
                String audioState = methodCall.argument("state");
                String url = methodCall.argument("url");
                String audio_theme = methodCall.argument("theme");
                String id = methodCall.argument("id");
                String channel_id = methodCall.argument("channel_id");
                String host = methodCall.argument("host");
                String dir = methodCall.argument("dir");
                String filepath = methodCall.argument("filepath");
                String filename = methodCall.argument("filename");
                // The cover URL is built from four arguments; any absent part is joined in as the
                // text "null".
                String indexpic = host + dir + filepath + filename;
                // A new bean is made and saved to the music store only when a url is sent;
                // otherwise mVodBean keeps the bean from an earlier call.
                if (!TextUtils.isEmpty(url)) {
                    mVodBean = new VodBean();
                    mVodBean.setId(id);
                    mVodBean.setTitle(audio_theme);
                    mVodBean.setIndexpic(indexpic);
                    FloatViewUtil.saveMusic2DBTask(mContext, mVodBean, null, null, true);
                }
                if (TextUtils.equals(audioState, "pause")) {
                    // Pausing clears the static FloatViewUtil.OPENSHOWQUICKENTRY flag, which is
                    // shared with other users of that class.
                    FloatViewUtil.OPENSHOWQUICKENTRY = false;
                }
                String showAudioWindow = methodCall.argument("showAudioWindow");
                // A showAudioWindow value takes priority: "open" shows the floating window, any
                // other non-empty value hides it, and in both cases the audio service is not
                // started.
                if (!TextUtils.isEmpty(showAudioWindow)) {
                    boolean openAudioWindow = TextUtils.equals(showAudioWindow, "open");
                    MethodChannelPluginUtil.setFloatViewView(mContext, openAudioWindow, mVodBean);
                } else if (!TextUtils.isEmpty(audioState) && !TextUtils.isEmpty(url)) {
                    Intent service = new Intent(mContext, AudioService.class);
                    // The static MODE is set before the service starts, so AudioService sees
                    // "audio" when it handles this intent.
                    AudioService.MODE = "audio";
                    service.putExtra("state", audioState);
                    service.putExtra("url", url);
                    mContext.startService(service);
                }
                break;
            case "communitySubscribe":
                String subscribeSign = methodCall.argument("sign");
                if (!TextUtils.isEmpty(subscribeSign)) {
                    String community_id = methodCall.argument("subscribeId");
                    String isSubscribe = methodCall.argument("isSubscribe");
                    // The negation of the current isSubscribe state is passed, so a community that
                    // is subscribed is unsubscribed and the reverse.
                    MethodChannelPluginUtil.communitySubscribe(mContext, subscribeSign, !ConvertUtils.toBoolean(isSubscribe), community_id);
                }
                break;
            case "goSubscribe":
                String subscribe_sign = methodCall.argument("sign");
                String community_id = methodCall.argument("subscribeId");
                String community_name = methodCall.argument("subscribeName");
                String isSubscribe = methodCall.argument("isSubscribe");
                Bundle subscribeBundle = new Bundle();
                subscribeBundle.putString("sign", subscribe_sign);
                subscribeBundle.putString("className", mContext.getClass().getName());
                subscribeBundle.putString("id", community_id);
                subscribeBundle.putString("name", community_name);
                // isSubsbried is true only when isSubscribe is exactly "1"; the key is spelled as
                // the subscribe screen expects it.
                subscribeBundle.putBoolean("isSubsbried", TextUtils.equals(isSubscribe, "1"));
                subscribeBundle.putBoolean("subscribeNeedSendEvent", true);
                SubscribeActionUtil.goSubscribe(mContext, subscribeBundle, null);
                break;
            case "readSubscribeDict":
                // Only logged-in users, meaning those with a non-empty token, get subscriptions.
                // Entries whose value is not TRUE are left out, e.g. {"101":true}; without a token
                // the reply is "{}".
                if (!TextUtils.isEmpty(MemberManager.getUserToken())) {
                    HashMap<String, Boolean> dict = new HashMap<>();
                    for (String community_id_key : SubscribeActionUtil.subscribeMap.keySet()) {
                        Boolean value = SubscribeActionUtil.subscribeMap.get(community_id_key);
                        if (Boolean.TRUE.equals(value)) {
                            dict.put(community_id_key, true);
                        }
                    }
                    result.success(JsonUtil.map2json(dict));
                    return;
                }
                result.success("{}");
                break;
            case "getRequestInfo":
                String requestType = methodCall.argument("type");
                // Each known type replies with a map turned into JSON; another type does not reach
                // any of these replies.
                if (TextUtils.equals(requestType, "getHttpParams")) {
                    HashMap<String, String> param = DataRequestUtil.getInstance(BaseApplication.getInstance()).getHttpParams();
                    result.success(JsonUtil.map2json(param));
                } else if (TextUtils.equals(requestType, "getHttpHeaders")) {
                    HashMap<String, String> header = Util.getRequestHeader(BaseApplication.getInstance());
                    result.success(JsonUtil.map2json(header));
                } else if (TextUtils.equals(requestType, "getUserAgent")) {
                    HashMap<String, String> userAgent = DataRequestUtil.getInstance(BaseApplication.getInstance()).getHttpHeaders();
                    result.success(JsonUtil.map2json(userAgent));
                }
                break;
            case "goImageViewer":
                String urls = methodCall.argument("urls");
                // position must be an int; the cast unboxes it, so a missing position throws
                // NullPointerException.
                int position = (int) methodCall.argument("position");
                List<String> picUrls = JSON.parseArray(urls, String.class);
                String[] urls_Str = picUrls.toArray(new String[picUrls.size()]);
                // An empty URL array returns before the image viewer is opened.
                if (urls_Str == null || urls_Str.length == 0) {
                    return;
                }
                Bundle viewerBundle = new Bundle();
                viewerBundle.putStringArray("urls", urls_Str);
                viewerBundle.putInt("position", position);
                viewerBundle.putBoolean("noWifiShowPic", true);
                Go2Util.goTo(mContext, Go2Util.join("image", "ImageViewer", null), null, null, viewerBundle);
                break;
            case "getAppResourcePath":
                File file = new File(FlutterUtil.APP_RESOURCE_PATH);
                boolean isPathOrUrl = file.exists();
                // Replies with the resource folder's absolute path when it exists, otherwise an
                // empty string.
                result.success(isPathOrUrl ? file.getAbsolutePath() : "");
                break;
            case "storageRequestData":
                String requestUrl = methodCall.argument("url");
                Object rows = methodCall.argument("data");
                // Only list data is serialised and stored under its request URL for
                // obtainRequestData to read back; other data is skipped, but the reply is still
                // true.
                if (rows instanceof ArrayList) {
                    List<Object> list = (List<Object>) rows;
                    String rowsJson = JsonUtil.list2json(list);
                    Util.save(Util.getFinalDb(), DBListBean.class, rowsJson, requestUrl);
                }
                result.success(true);
                break;
            case "obtainsellocationData":
                HashMap<String, String> location_data;
                location_data = new HashMap<>();
                // Either outcome replies with the keys province_name, city_name and location_city;
                // on failure only city_name is filled, from Variable.CITY_NAME.
                LocationUtil.getLocation(mContext, new CurrentLocationListener() {
                    @Override
                    public void onReceiveLocationFail() {
                        location_data.put("province_name", "");
                        location_data.put("city_name", Variable.CITY_NAME);
                        location_data.put("location_city", "");
                        result.success(new Gson().toJson(location_data));
                    }

                    @Override
                    public void onReceiveLocationSuccess(BDLocation location) {
                        location_data.put("province_name", location.getProvince());
                        location_data.put("city_name", location.getCity());
                        location_data.put("location_city", location.getDistrict());
                        result.success(new Gson().toJson(location_data));
                    }
                });
                break;
            case "obtainRequestData":
                String cacheUrl = methodCall.argument("url");
                // Reads the row that storageRequestData saved under the same URL and replies with
                // its stored JSON text.
                DBListBean bean = Util.find(Util.getFinalDb(), DBListBean.class, cacheUrl);
                // A URL that was never stored answers an empty string.
                String cachedData = bean != null ? bean.getData() : "";
                result.success(cachedData);
                break;
            case "getConfigInfo":
                String configJson;
                String configSign = methodCall.argument("sign");
                // The sign "main" returns the whole configuration; any other sign returns that
                // module's data string.
                if (TextUtils.equals("main", configSign)) {
                    configJson = ConfigureUtils.readConfig();
                } else {
                    configJson = ConfigureUtils.getModuleDataString(configSign);
                }
                result.success(configJson);
                break;
            case "eventbus2Native":
                HashMap<String, Object> objects = (HashMap<String, Object>) methodCall.argument("objects");
                // The Dart event is wrapped as eventName "eventbus2flutter" with its event value
                // and, when objects is present, its "obj" entry as data, then posted with an empty
                // sign.
                Map map = new HashMap<>();
                map.put("eventName", "eventbus2flutter");
                Object event = methodCall.argument("event");
                map.put("event", event);
                if (objects != null) {
                    Object o = objects.get("obj");
                    map.put("data", o);
                }
                EventUtil.getInstance().post("", Constants.ACTION_EVENT_BUS_TO_FLUTTER, map);
                break;
            case "revealBackToApp":
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    // overridePendingTransition is called right after finish so the closing
                    // animation applies to this exit; a context that is not an Activity only
                    // replies true.
                    activity.finish();
                    activity.overridePendingTransition(0, R.anim.video_anim_top_out);
                }
                result.success(true);
                break;
            case "goListenNew":
                String listen_sign = methodCall.argument("sign");
                String listen_state = methodCall.argument("listen_state");
                // "0" returns at once, "1" and "2" start reading aloud, "3" closes the reading
                // service, and other values do nothing.
                if (TextUtils.equals(listen_state, "0")) {
                    return;
                }
                if (TextUtils.equals(listen_state, "1") || TextUtils.equals(listen_state, "2")) {
                    String readNewsStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "0");
                    int readNewsType = ConvertUtils.toInt(readNewsStyle);
                    String isOnlyReadContentStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isOnlyReadContent", "0");
                    boolean isOnlyReadContent = ConvertUtils.toBoolean(isOnlyReadContentStr);
                    // The reading service is set up now, and the content is handed over 500 ms
                    // later from a scheduled thread that switches to the UI thread, since views
                    // may only be created there.
                    NewsReadManager.initReadNewsService(mContext, listen_sign, readNewsType, false, isOnlyReadContent);
                    ThreadPoolUtil.executeScheduledThread(new Runnable() {
                        @Override
                        public void run() {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String id = methodCall.argument("id");
                                    String column_id = methodCall.argument("column_id");

                                    ItemBaseBean bean = new ItemBaseBean();
                                    bean.setId(id);
                                    bean.setColumn_id(column_id);
                                    // The TextView and ImageView are built only to satisfy
                                    // setReadContent and are never added to a layout; "1" shows
                                    // the listen text and "2" the pause text.
                                    TextView listenTitle = new TextView(mContext);
                                    Util.setText(listenTitle, TextUtils.equals(listen_state, "1") ? NewsReadManager.getListenText() : NewsReadManager.getPauseText());
                                    ImageView listenIcon = new ImageView(mContext);
                                    NewsReadManager.setReadContent(mContext, listen_sign, bean, listenTitle, listenIcon);
                                }
                            });
                        }
                    }, 500);
                } else if (TextUtils.equals(listen_state, "3")) {
                    //关闭朗读服务
                    NewsReadManager.closeService(mContext);
                }
                break;
            case "getAppFactoryNetData":
                String dataRequestType = methodCall.argument("type");
                // The URL is resolved through configuration first. Default request headers come
                // first and are then overwritten by any same-named headers sent from Dart.
                String dataUrl = ConfigureUtils.getUrl((String) methodCall.argument("url"));
                HashMap<String, String> headers = (HashMap<String, String>) methodCall.argument("headers");
                Map<String, String> requestHeaders = Util.getRequestHeader(mContext);
                if (!MapUtils.isEmpty(headers)) {
                    requestHeaders.putAll(headers);
                }
                if (TextUtils.equals("get", dataRequestType)) {
                    // Success replies with the raw response text; failure replies with a JSON
                    // object whose Error value is the network-error message when offline with an
                    // empty error, or the error text otherwise.
                    DataRequestUtil.getInstance(mContext).request(dataUrl, 0, requestHeaders, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            result.success(response);
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String error) {
                            Map errorMap = new HashMap();
                            errorMap.put("Error", !Util.isConnected() && Util.isEmpty(error) ? "网络异常" : error);
                            result.success(new Gson().toJson(errorMap));
                        }
                    });
                } else if (TextUtils.equals("post", dataRequestType)) {
                    // Post bodies come from the params argument as a map of arguments passed to
                    // DataRequestUtil.post.
                    HashMap<String, Object> postParams = (HashMap<String, Object>) methodCall.argument("params");
                    DataRequestUtil.getInstance(mContext).post(dataUrl, 0, requestHeaders, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            result.success(response);
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String error) {
                            Map errorMap = new HashMap();
                            errorMap.put("Error", !Util.isConnected() && Util.isEmpty(error) ? "网络异常" : error);
                            result.success(new Gson().toJson(errorMap));
                        }

                    }, postParams);
                } else if (TextUtils.equals("put", dataRequestType)) {
                    // The put branch also takes its body from params, but calls
                    // DataRequestUtil.put without a header map.
                    HashMap<String, Object> postParams = (HashMap<String, Object>) methodCall.argument("params");
                    DataRequestUtil.getInstance(mContext).put(dataUrl, 0, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            result.success(response);
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String error) {
                            Map errorMap = new HashMap();
                            errorMap.put("Error", !Util.isConnected() && Util.isEmpty(error) ? "网络异常" : error);
                            result.success(new Gson().toJson(errorMap));
                        }
                    }, postParams);
                }
                break;
            case "showKakuGif":
                // Accepted and ignored, so this name does not fall through to notImplemented.
                break;
            case "getCommentCount":
                String contentId = methodCall.argument("id");
                String moduleId = methodCall.argument("moduleId");
                // Both ids are required; the helper is given the result and sends the reply
                // itself.
                if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(moduleId)) {
                    MethodChannelPluginUtil.getCommentCount(contentId, moduleId, result);
                }
                break;
            case "scrollOffsetWithAlpha":
                String alpha = methodCall.argument("alpha");
                if (columnScrollChangedListener != null) {
                    // alpha must be numeric text; a null or non-numeric value throws from
                    // Float.parseFloat, though only while a listener is set.
                    columnScrollChangedListener.setBackgroundAlpha(Float.parseFloat(alpha));
                }
                break;
            case "getBaseAppinfo":
                // The app info from MethodChannelPluginUtil is serialised with Gson and sent as a
                // JSON string.
                result.success(new Gson().toJson(MethodChannelPluginUtil.getBaseAppinfo()));
                break;
            case "getXYToken":
                // Replies whether or not the token fetch succeeded, with the value of
                // Variable.SETTING_XY_USER_TOKEN as it stands when the callback runs.
                MemberManager.getXYToken(mContext, new ChannelDataCallback() {
                    @Override
                    public void dataCallback(boolean isSuccess, Object object) {
                        Map userMap = new HashMap();
                        userMap.put("userXYTokenKey", Variable.SETTING_XY_USER_TOKEN);
                        result.success(new Gson().toJson(userMap));
                    }
                });
                break;
            case "openYoungsters":
                String isOpen = methodCall.argument("isOpen");
                // isOpen is passed on as the raw string that Dart sent.
                TeenagerModeUtils.openYoungsters(mContext, isOpen);
                break;
            default:
                // Unknown method names get notImplemented, which Dart receives as a
                // missing-implementation error.
                result.notImplemented();
                break;
        }
    }

    /**
     * An empty attrs/signCustomLink in the named module's configuration means the built-in
     * check-in, found by reflection, is used. Otherwise a logged-in user opens the custom link,
     * and a user who is not logged in goes to the login screen with the sign.
     */
    private void onJifenSignAction(String sign, MethodChannel.Result result) {
        String sign_customLink = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/signCustomLink", "");
        if (TextUtils.isEmpty(sign_customLink)) {
            //反射调用UserSettingUtil签到
            try {
                // The class is looked up by name with a constructor taking Context, FinalDb,
                // SharedPreferenceService and the sign, and goCheckIn is then called with 0. Any
                // failure, including a missing class or method, is only logged by its message.
                Class clazz = Class.forName("com.zenbefen.android.factory.util.UserSettingUtil");
                Constructor<?> constructor = clazz.getConstructor(Context.class, FinalDb.class, SharedPreferenceService.class, String.class);
                Object userSettingUtil = constructor.newInstance(mContext, Util.getFinalDb(), SharedPreferenceService.getInstance(mContext), sign);
                Method goCheckInMethod = clazz.getMethod("goCheckIn", int.class);
                goCheckInMethod.invoke(userSettingUtil, 0);
            } catch (Exception e) {
                LogUtil.e("StatisticsJiceAccess", e.getMessage());
            }
        } else {
            if (!MemberManager.isUserLogin()) {
                Go2Util.goLoginActivity(mContext, sign);
            } else {
                Go2Util.goTo(mContext, "", sign_customLink, "", null);
            }
        }
    }

    /**
     * The context parameter takes the place of the field, so after a login this uses the context
     * from the login callback. A failure while reading the four arguments, such as a non-string
     * value, replies {"storePraiseResult":"0"}; otherwise the praise is stored locally and "1" is
     * sent.
     */
    private void goToPraise(Context mContext, MethodCall methodCall, MethodChannel.Result result) {
        CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
        try {
            String content_id = methodCall.argument("content_id");
            String module_id = methodCall.argument("module_id");
            String praise_num = methodCall.argument("praise_num");
            String title = methodCall.argument("title");
            shareBean.setId(content_id);
            shareBean.setModule_id(module_id);
            shareBean.setPraise_num(praise_num);
            shareBean.setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
            result.success("{\"storePraiseResult\":\"0\"}");
            return;
        }
        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), shareBean);
        result.success("{\"storePraiseResult\":\"1\"}");
    }

    /**
     * Only a non-empty data string that starts with "{" is read, so text with leading spaces or a
     * JSON array is ignored. Each top-level key is copied into the bundle as a string from
     * JsonUtil.parseJsonBykey; invalid JSON fails before any key is added, which leaves the bundle
     * unchanged.
     */
    private void parseExtraData(MethodCall methodCall, Bundle bundle) {
        if (methodCall.hasArgument("data") && !TextUtils.isEmpty((CharSequence) methodCall.argument("data"))) {
            String extraData = methodCall.argument("data");
            if (extraData.startsWith("{")) {
                try {
                    JSONObject jsonObject = new JSONObject(extraData);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        bundle.putString(key, JsonUtil.parseJsonBykey(jsonObject, key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
