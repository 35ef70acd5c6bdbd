/*
 * Shows a report form with a grid of reasons, a free-text box and a send button, and submits the
 * picked reason for the content id passed in the launching bundle. onCreate reads the bundle,
 * builds the views, wires the button and loads the reasons, in that order. The reason list and the
 * picked reason_id are shared between the grid's click callback and the send path. When
 * is_from_youliao is set, nine local reasons are used and the report goes through HogeNewsFeedUtil
 * with no login check; otherwise the reasons come from the server and a login is required before
 * the report request.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.ReportReasonAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.factory.constants.CompReportApi;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ReportParseUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户举报
 */
public class CompReportStyle1Activity extends BaseSimpleActivity {
    private NoScrollGridView report_reason_nsg;
    private Button report_btn;
    private EditText report_content_et;
    /**
     * Content id from the bundle key "id", empty when absent; it is sent as content_id, or passed
     * to reportNews on the local path.
     */
    private String id;
    /**
     * Null until getReportReasonList fills it. The click callback indexes into it by grid
     * position, so it must keep the same order as the adapter's data.
     */
    private ArrayList<ReportReason> reportReasons;
    private ReportReasonAdapter reportReasonAdapter;
    /**
     * Null until a grid item is tapped, and both send methods return silently while it is empty.
     * Each tap overwrites it, so only the last pick is sent.
     */
    private String reason_id;
    private String report_content;
    private String content_title;
    /**
     * Chooses both where the reasons come from and which send path the button takes.
     */
    private boolean isFromYouliao;
    private int buttonColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_layout);
        // readParams must run first because isFromYouliao decides the reason source. initView must
        // come before getReportReasonList because the local path calls showData at once, and
        // showData needs the adapter.
        readParams();
        initView();
        setListener();
        getReportReasonList();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.report));
    }

    private void readParams() {
        id = bundle.getString("id", "");
        content_title = bundle.getString("content_title", "");
        isFromYouliao = bundle.getBoolean("is_from_youliao", false);
    }


    private void initView() {
        report_reason_nsg = (NoScrollGridView) findViewById(R.id.report_reason_nsg);
        report_content_et = (EditText) findViewById(R.id.report_content_et);
        report_btn = (Button) findViewById(R.id.report_btn);


        // Background colour is read from the module config at attrs/button_backgroundcolor,
        // falling back to #f7402f.
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#f7402f");
        report_btn.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(4), buttonColor));
        // The text box gets a white fill with a 1dp #c8c7cc border and 4dp corners.
        report_content_et.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(4), ColorUtil.getColor("#ffffff"), SizeUtils.dp2px(1), ColorUtil.getColor("#c8c7cc")));

        reportReasonAdapter = new ReportReasonAdapter(mContext);
        report_reason_nsg.setAdapter(reportReasonAdapter);
        reportReasonAdapter.setOnItemClickListener(new ReportReasonAdapter.OnItemClickListener() {

            @Override
            public void onItemClickListener(final int position) {
                // A tap that comes before any reasons have loaded is ignored.
                if (reportReasons == null || reportReasons.size() <= 0) {
                    return;
                }
                // position is taken as an index into reportReasons. This works because showData
                // fills the adapter from this same list.
                ReportReason reportReason = reportReasons.get(position);
                reason_id = reportReason.getId();

            }
        });
    }


    private void setListener() {
        report_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The local path skips the login check entirely.
                if (isFromYouliao) {
                    reportYouliao();
                } else {
                    // An empty token means no user is signed in. After a successful login,
                    // onLoginSuccess goes straight on to createReason, so the user does not have
                    // to tap send again.
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                createReason();
                            }
                        });
                    } else {
                        createReason();
                    }

                }
            }
        });
    }

    private void getReportReasonList() {
        if (isFromYouliao) {
            // Fixed ids "1" to "9" are paired with the strings report_reason_1 to report_reason_9
            // in the same order.
            reportReasons = new ArrayList<ReportReason>();
            ReportReason reportReason = new ReportReason();
            reportReason.setId("1");
            reportReason.setReason(ResourceUtils.getString(R.string.report_reason_1));
            reportReasons.add(reportReason);

            ReportReason reportReason2 = new ReportReason();
            reportReason2.setId("2");
            reportReason2.setReason(ResourceUtils.getString(R.string.report_reason_2));
            reportReasons.add(reportReason2);

            ReportReason reportReason3 = new ReportReason();
            reportReason3.setId("3");
            reportReason3.setReason(ResourceUtils.getString(R.string.report_reason_3));
            reportReasons.add(reportReason3);

            ReportReason reportReason4 = new ReportReason();
            reportReason4.setId("4");
            reportReason4.setReason(ResourceUtils.getString(R.string.report_reason_4));
            reportReasons.add(reportReason4);

            ReportReason reportReason5 = new ReportReason();
            reportReason5.setId("5");
            reportReason5.setReason(ResourceUtils.getString(R.string.report_reason_5));
            reportReasons.add(reportReason5);

            ReportReason reportReason6 = new ReportReason();
            reportReason6.setId("6");
            reportReason6.setReason(ResourceUtils.getString(R.string.report_reason_6));
            reportReasons.add(reportReason6);

            ReportReason reportReason7 = new ReportReason();
            reportReason7.setId("7");
            reportReason7.setReason(ResourceUtils.getString(R.string.report_reason_7));
            reportReasons.add(reportReason7);

            ReportReason reportReason8 = new ReportReason();
            reportReason8.setId("8");
            reportReason8.setReason(ResourceUtils.getString(R.string.report_reason_8));
            reportReasons.add(reportReason8);

            ReportReason reportReason9 = new ReportReason();
            reportReason9.setId("9");
            reportReason9.setReason(ResourceUtils.getString(R.string.report_reason_9));
            reportReasons.add(reportReason9);
            // On this path the grid fills at once, with no network round trip.
            showData();
        } else {
            String url = CompReportApi.getReportReason(ConfigureUtils.api_map);
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // An invalid reply returns without touching reportReasons, so the grid keeps
                    // whatever it showed before, which is empty on first load.
                    if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                        return;
                    }
                    reportReasons = ReportParseUtil.getReportReasonList(response);
                    showData();
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // A network error only shows a message; the reasons are not requested again,
                    // so the grid stays empty.
                    ValidateHelper.showFailureError(mContext, error);
                }
            });
        }

    }

    private void showData() {
        // A null or empty list leaves the adapter's current data in place rather than clearing it.
        if (null != reportReasons && reportReasons.size() > 0) {
            reportReasonAdapter.clearData();
            reportReasonAdapter.appendData(reportReasons);
        }

    }

    private void reportYouliao() {
        if (TextUtils.isEmpty(reason_id)) {
            return;
        }
        // The free text may be empty and is sent as typed.
        report_content = report_content_et.getText().toString();
        // The success toast and finish follow this call directly; no reply is handled in this
        // method.
        HogeNewsFeedUtil.reportNews(id, reason_id, report_content);
        showToast(ResourceUtils.getString(R.string.report_success));
        finish();
    }

    private void createReason() {
        if (TextUtils.isEmpty(reason_id)) {
            return;
        }
        report_content = report_content_et.getText().toString();
        // Both app_uniqueid and mod_uniqueid carry the same sign value.
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_uniqueid", sign);
        map.put("mod_uniqueid", sign);
        map.put("content_id", id);
        map.put("content_title", content_title);
        map.put("reason_id", reason_id);
        map.put("report_content", report_content);

        // All the parameters go into the request URL built by getReportCreate.
        String url = CompReportApi.getReportCreate(ConfigureUtils.api_map, map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The screen closes only on success; on failure, an error reply included, it stays
                // open so the report can be sent again.
                if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                    showToast(ResourceUtils.getString(R.string.report_fail));
                    return;
                }
                showToast(ResourceUtils.getString(R.string.report_success));
                finish();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error the screen stays open and keeps the picked reason and the
                // typed text, so the report can be sent again.
                showToast(ResourceUtils.getString(R.string.report_fail));
            }
        });
    }

}
