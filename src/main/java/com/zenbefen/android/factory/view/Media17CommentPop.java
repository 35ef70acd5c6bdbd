/*
 * Shows a popup list of comments for one live content item and lets the user open the comment
 * screen, either to write a new comment or to reply to a listed one. The constructor only keeps
 * the activity, so initParams must run before the popup is used: it stores the content, sign and
 * request helper, opens the local database and builds the views, which starts the first page load.
 * Refreshes and load-more requests go through onLoadMore, which fills the shared comment adapter
 * and saves refresh responses to the local database keyed by request URL.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.MixMedia17CommentAdapter;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class Media17CommentPop extends PopupWindow implements RecyclerDataLoadListener {


    private MixMedia17CommentAdapter comment_adapter;
    private RecyclerViewLayout smartRecyclerViewLayout;
    private TextView comment_create_btn;
    private ImageView pop_bg_view;
    private Activity mContext;
    private MixMediaBean bean;
    private String sign;
    private DataRequestUtil mDataRequestUtil;
    private FinalDb fdb;

    public Media17CommentPop(Activity context) {
        super(context);
        this.mContext = context;
    }

    private void initView() {
        // The list starts with load-more turned off; onLoadMore turns it on only once a full page
        // has come back.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia17_comment2_layout, null);
        smartRecyclerViewLayout = (RecyclerViewLayout) view.findViewById(R.id.comment_list);
        comment_create_btn = view.findViewById(R.id.comment_create_btn);
        pop_bg_view = view.findViewById(R.id.pop_bg_view);

        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setPullRefreshEnable(true);
        smartRecyclerViewLayout.setListLoadCall(this);
        // The adapter gets the sign and a callback carrying the username of the comment being
        // replied to, so replies and new comments share one path into the comment screen.
        comment_adapter = new MixMedia17CommentAdapter(mContext, sign,new ItemOnClick() {
            @Override
            public void onClick(String username) {
                //回复评论点击
                goToCommentActivity(username);
            }
        });
        smartRecyclerViewLayout.setAdapter(comment_adapter);

        setContentView(view);
        // The adapter must exist before this call, because updateLoad clears it and then requests
        // the first page.
        updateLoad(bean);

        setWidth(Variable.WIDTH);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x42000000));

        setListener();
    }

    /**
     * Must be called before the popup is shown or reloaded, since every later step reads the
     * fields set here.
     */
    public void initParams(MixMediaBean bean, String sign, DataRequestUtil mDataRequestUtil) {
        this.bean = bean;
        this.sign = sign;
        this.mDataRequestUtil = mDataRequestUtil;
        fdb = Util.getFinalDb();
        initView();
    }

    private void setListener() {
        comment_create_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                //写评论点击
                goToCommentActivity(null);
            }
        });
        // The background view fills the area around the list, so tapping it closes the popup.
        pop_bg_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                dismiss();
            }
        });
    }

    /**
     * Builds the arguments for the comment screen; a null or empty userName writes a new comment,
     * while any other value is sent as fid so the comment becomes a reply.
     */
    private void goToCommentActivity(String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", bean.getId());
        bundle.putString("content_id", bean.getId());
        bundle.putString("content_title", bean.getName());
        bundle.putString("mod_uniqueid", "live");
        bundle.putString("app_uniqueid", "live");
        if (!TextUtils.isEmpty(userName)) {
            bundle.putString("fid", userName);
        }
        CloudStatisticsShareBean statisticsBean = getShareBean(bean);
        if (statisticsBean != null) {
            bundle.putSerializable("CloudStatisticsbean", statisticsBean);
        }
        bundle.putString("come_from_which_pages", String.valueOf(StatsPageType.comment_list));
        Go2Util.goToComment(mContext, sign, true, bundle);
    }

    /**
     * Returns null for a null bean; otherwise the content id comes from getOrigin_id, while the
     * bean's own id is stored as the statistics id.
     */
    public static CloudStatisticsShareBean getShareBean(MixMediaBean bean) {
        CloudStatisticsShareBean statisticsBean = null;
        if (bean != null) {
            statisticsBean = new CloudStatisticsShareBean();
            statisticsBean.setId(bean.getId());
            statisticsBean.setBundle_id("live");
            statisticsBean.setSite_id(bean.getSite_id());
            statisticsBean.setContent_id(bean.getOrigin_id());
            statisticsBean.setTitle(bean.getName());
            statisticsBean.setStsatis_sign("live");
            statisticsBean.setContent_type(String.valueOf(CloudContentType.live));
        }
        return statisticsBean;
    }

    /**
     * Swaps the content, drops the comments shown for the previous one and reloads its first
     * page. It needs initParams to have run, since the list layout is passed on to the callbacks.
     */
    public void updateLoad(MixMediaBean bean) {
        this.bean = bean;
        // Clearing before the request stops the previous content's comments from staying visible
        // while the new page loads.
        comment_adapter.clearData();
        onLoadMore(smartRecyclerViewLayout, true);
    }

    //评论刷新页
    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh always starts at offset 0, while a load-more continues after the rows already
        // shown; with 20 comments listed, the next request asks for offset 20 and DEFAULT_COUNT
        // rows.
        int loadOffset = 0;
        if (!isRefresh) {
            loadOffset = comment_adapter.getAdapterItemCount();
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", bean.getId());
        params.put("offset", loadOffset + "");
        params.put("count", Variable.DEFAULT_COUNT + "");
        params.put("mod_uniqueid", "live");
        params.put("app_uniqueid", "live");
        //获取评论列表的api
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String sInfo) {
                try {
                    if (ValidateHelper.isValidData(mContext, sInfo, false)) {
                        // Only a refresh response is cached under the URL, so the saved copy is
                        // always the first page.
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, sInfo, url);
                        }
                        ArrayList<CommentBean> beans = JsonUtil.getCommentBeanList(sInfo);
                        // An empty page on refresh leaves the current rows in place; only a
                        // load-more tells the user there is nothing more.
                        if (beans.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                comment_adapter.clearData();
                            }
                            comment_adapter.appendData(beans);
                        }
                        // A full page means more may follow, so load-more stays on; a short or
                        // empty page turns it off.
                        recyclerLayout.setPullLoadEnable(beans.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // For an invalid response, a refresh empties the list and still saves the
                        // response under its URL, while a load-more keeps the rows, shows a toast
                        // and turns load-more off.
                        if (isRefresh) {
                            comment_adapter.clearData();
                            Util.save(fdb, DBListBean.class, sInfo, url);
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when parsing throws, so the list's loading state always ends after
                    // a response arrives.
                    recyclerLayout.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when no comments are shown, so a failed load-more
                // or refresh keeps the rows that are already listed.
                if (comment_adapter.getAdapterItemCount() == 0) {
                    recyclerLayout.showFailure();
                }
                recyclerLayout.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    /**
     * Called by the adapter when a comment's reply action is tapped, with that comment's username.
     */
    public interface ItemOnClick {
        void onClick(String username);
    }
}
