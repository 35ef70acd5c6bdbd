/*
 * Fetches ad configuration from a URL, picks one ad slot out of it and shows image ads in
 * full-window dialogs. getAdBean serves the response from the local database once a network fetch
 * has succeeded in this process; otherwise it requests the URL, stores a valid response and then
 * parses it. parseAdBean turns the slot chosen by type into a CustomAdBean, which is handed to the
 * DoNextListener. The showPopupAd overloads work in one of two ways: they build the dialog from a
 * fixed layout and show it only after the image loads, or they choose an AdPopupViewBase by style
 * string and show a dialog around it at once. Clicking the ad dismisses the dialog and opens the
 * link, then notifies the caller.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.popupview.AdPopupViewBase;
import com.zenbefen.android.factory.views.popupview.AdPopupViewClasscis;
import com.zenbefen.android.factory.views.popupview.AdPopupViewCountDown;
import com.zenbefen.android.factory.views.popupview.listener.OnAdPopupClickListener;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAdUtil {

    /**
     * Process-wide flag, set only after a valid network response has been stored. While it is
     * false, getAdBean goes to the network even if a cached row exists, so cached data is used
     * only after one successful fetch in this process.
     */
    public static boolean getAdSuccess;  //获取广告是否成功

    /**
     * Slot selectors for parseAdBean: 1 to 4 map to the JSON keys launch, popup, float and plus.
     */
    public static final int TYPE_LAUNCH = 1;
    public static final int TYPE_POPUP = 2;
    public static final int TYPE_FLOAT = 3;
    public static final int TYPE_PLUS = 4;

    /**
     * 获取广告详情
     */
    public static void getAdBean(final String url, final int type,
                                 final DoNextListener doNextListener) {
        // The cached row is keyed by the request URL and is used only together with getAdSuccess.
        DBDetailBean detailBean = Util.find(Util.getFinalDb(), DBDetailBean.class, url);
        if (detailBean != null && getAdSuccess) {
            if (doNextListener != null) {
                String response = detailBean.getData();
                // On a cache hit the listener is called within this call, on the caller's thread.
                doNextListener.doNext(parseAdBean(response, type));
            }
        } else {
            // On a cache miss, or before any fetch has succeeded, the listener runs later from the
            // response callback. No error listener is passed, and this code calls doNext only for
            // a valid response.
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                    new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            // Invalid data is dropped before caching, so the database and
                            // getAdSuccess stay unchanged and the listener is not called.
                            if (!ValidateHelper.isValidData(BaseApplication.getInstance(), response)) {
                                return;
                            }
                            // The row is stored before the flag is set, so a later call that sees
                            // getAdSuccess finds the row.
                            Util.save(Util.getFinalDb(), DBDetailBean.class, response, url);
                            getAdSuccess = true;
                            if (doNextListener != null) {
                                doNextListener.doNext(parseAdBean(response, type));
                            }
                        }
                    }, null);
        }
    }

    /**
     * Always returns a bean, never null; an unknown type, a missing slot object or malformed JSON
     * gives an empty bean. Example: type 2 reads the popup object, while type 5 matches no case
     * and leaves ad null.
     */
    private static CustomAdBean parseAdBean(String response, int type) {
        CustomAdBean adBean = new CustomAdBean();
        try {
            JSONObject data = new JSONObject(response);
            JSONObject ad = null;
            switch (type) {
                case TYPE_LAUNCH:
                    ad = data.optJSONObject("launch");
                    break;
                case TYPE_POPUP:
                    ad = data.optJSONObject("popup");
                    break;
                case TYPE_FLOAT:
                    ad = data.optJSONObject("float");
                    break;
                case TYPE_PLUS:
                    ad = data.optJSONObject("plus");
                    break;
            }
            if (ad != null) {
                adBean.setAd_title(JsonUtil.parseJsonBykey(ad, "title"));
                adBean.setAd_outlink(JsonUtil.parseJsonBykey(ad, "link"));
                adBean.setMtype(JsonUtil.parseJsonBykey(ad, "mtype"));
                adBean.setAd_material(JsonUtil.getIndexPic(ad.optJSONObject("material")));
                JSONObject param = ad.optJSONObject("param");
                // The countdown duration is set only when a param object exists; otherwise the
                // bean keeps its default value.
                if (param != null) {
                    adBean.setCountdownDuration(JsonUtil.parseIntJsonBykey(param, "time"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adBean;
    }


    /**
     * Style "2" builds a countdown popup with the given duration, and "1" or any other value falls
     * back to the classic popup. The chosen view is then shown by the AdPopupViewBase overload.
     */
    public static void showPopupAd(final Activity context, String adPopupStyle, String imgUrl, final String link, int countdownDuration, final OnClickEffectiveListener listener) {
        AdPopupViewBase adPopupViewBase = null;
        switch (adPopupStyle) {
            case "2":
                adPopupViewBase = new AdPopupViewCountDown(context, countdownDuration);
                break;
            case "1":
            default:
                adPopupViewBase = new AdPopupViewClasscis(context);
                break;
        }
        showPopupAd(context, adPopupViewBase, imgUrl, link, listener);
    }

    /**
     * Same style choice as above, but the countdown popup is built without a duration argument.
     */
    public static void showPopupAd(final Activity context, String adPopupStyle, String imgUrl, final String link, final OnClickEffectiveListener listener) {
        AdPopupViewBase adPopupViewBase = null;
        switch (adPopupStyle) {
            case "2":
                adPopupViewBase = new AdPopupViewCountDown(context);
                break;
            case "1":
            default:
                adPopupViewBase = new AdPopupViewClasscis(context);
                break;
        }
        showPopupAd(context, adPopupViewBase, imgUrl, link, listener);
    }

    /**
     * Convenience form that passes no click listener.
     */
    public static void showPopupAd(final Activity context, String imgUrl, final String link) {
        showPopupAd(context, imgUrl, link, null);
    }

    /**
     * 显示弹窗广告
     */
    public static void showPopupAd(final Activity context, String imgUrl, final String link, final OnClickEffectiveListener listener) {
        // Nothing is built for a missing or finishing activity.
        if (context == null || context.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ad_popup_layout, null);
        final ImageView mAdImg = (ImageView) view.findViewById(R.id.ad_img);
        ImageView closeView = (ImageView) view.findViewById(R.id.ad_close);
        final Dialog mCusDialog = new Dialog(context);
        mCusDialog.setContentView(view);
        // The back key and outside touches are disabled, so only the image and the close button
        // dismiss the dialog.
        mCusDialog.setCanceledOnTouchOutside(false);
        mCusDialog.setCancelable(false);
        Window window = mCusDialog.getWindow();
        window.setWindowAnimations(R.style.DialogSignInCenterAnim);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The dialog window spans Variable.WIDTH by Variable.HEIGHT, with a transparent background
        // and no decor padding, so the layout positions the ad within the full area.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Variable.WIDTH;
        lp.height = Variable.HEIGHT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // The dialog is shown only from the load callback; if loading fails, nothing appears. The
        // image is requested at the window width minus Util.toDip(20).
        ImageLoaderUtil.loadingImg(context,
                Util.getImageUrlByWidthHeight(imgUrl, Variable.WIDTH - Util.toDip(20.0f)),
                new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                        Bitmap bitmap = (Bitmap) resource;
                        // Portrait images are scaled to a height of Variable.HEIGHT minus
                        // toDip(152), and landscape or square images to a width of Variable.WIDTH
                        // minus toDip(70), keeping the aspect ratio. Example: if the height target
                        // is 1400 and the bitmap is 700x1000, the ratio is 1.4 and the width
                        // becomes 980; if the width target is 900 and the bitmap is 1200x600, the
                        // ratio is 0.75 and the height becomes 450.
                        if (bitmap.getHeight() > bitmap.getWidth()) {
                            float ratio = ((Variable.HEIGHT - Util.toDip(152.0f)) * 1.0f) / bitmap.getHeight();
                            int w = (int) (bitmap.getWidth() * ratio);
                            mAdImg.getLayoutParams().width = w;
                            mAdImg.getLayoutParams().height = Variable.HEIGHT - Util.toDip(152.0f);
                        } else {
                            float ratio = ((Variable.WIDTH - Util.toDip(70.0f)) * 1.0f) / bitmap.getWidth();
                            int h = (int) (bitmap.getHeight() * ratio);
                            mAdImg.getLayoutParams().width = Variable.WIDTH - Util.toDip(70.0f);
                            mAdImg.getLayoutParams().height = h;
                        }
                        mAdImg.setImageBitmap(bitmap);
                        mCusDialog.show();
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                });
        // The click handler dismisses first, then navigates to link, then notifies the caller with
        // the image view.
        mAdImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                mCusDialog.dismiss();
                Go2Util.goTo(context, null, link, "", null);
                if (listener != null) {
                    listener.onClickEffective(mAdImg);
                }
            }
        });
        closeView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Close uses cancel, which also dismisses the dialog; unlike the image click, it
                // does no navigation.
                mCusDialog.cancel();
            }
        });
    }


    /**
     * 显示弹窗广告
     */
    public static void showPopupAd(final Activity context, AdPopupViewBase popupView, String imgUrl, final String link, final OnClickEffectiveListener listener) {
        // Returns silently for a missing or finishing activity, a null view or an empty image URL,
        // and no dialog is created in those cases.
        if (context == null || context.isFinishing()) {
            return;
        }
        if(popupView == null){
            return;
        }
        if(TextUtils.isEmpty(imgUrl)){
            return;
        }

        final Dialog mCusDialog = new Dialog(context);
        popupView.setImgUrl(imgUrl);
        popupView.setOutlink(link);
        // open dismisses the dialog, navigates to the link passed to this method rather than its
        // outlink argument, then notifies the caller with the clicked view; close only cancels.
        popupView.setOnAdPopupClickListener(new OnAdPopupClickListener() {
            @Override
            public void open(String outlink,View view) {
                mCusDialog.dismiss();
                Go2Util.goTo(context, null, link, "", null);
                if (listener != null) {
                    listener.onClickEffective(view);
                }
            }

            @Override
            public void close() {
                mCusDialog.cancel();
            }
        });
        popupView.renderImage(imgUrl);
        mCusDialog.setContentView(popupView);
        mCusDialog.setCanceledOnTouchOutside(false);
        mCusDialog.setCancelable(false);
        Window window = mCusDialog.getWindow();
        window.setWindowAnimations(R.style.DialogSignInCenterAnim);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Variable.WIDTH;
        lp.height = Variable.HEIGHT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // Unlike the layout-based overload, the dialog is shown right away, without waiting for
        // the popup view to finish loading the image.
        mCusDialog.show();
    }
}
