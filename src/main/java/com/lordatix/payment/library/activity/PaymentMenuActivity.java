/*
 * Collects and receives payments: the menu buttons lead to QR receipt, scan-to-pay, bank card list
 * and bill history, and each button checks the shared Application.isActivted flag first. onCreate
 * may take an access token from the launching URI and then calls init(), which fetches member info
 * with Application.token and sets the shared flags. Scan-to-pay first checks that a bank card is
 * bound and then opens the scanner. The scanned text comes back in onActivityResult, which asks
 * the server for order details and hands them to ScanPaymentActivity.
 */
package com.lordatix.payment.library.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.didiglobal.booster.instrument.ShadowToast;
import com.google.gson.Gson;
import com.lordatix.payment.library.activity.base.BaseActivity;
import com.lordatix.payment.library.activity.dialog.ActiveOnlinePayServiceDialog;
import com.lordatix.payment.library.config.Application;
import com.lordatix.payment.library.utils.AlertDialogUtil;
import com.lordatix.payment.library.utils.AnimUtils;
import com.lordatix.payment.library.utils.ConfirmDialogUtil;
import com.lordatix.payment.library.utils.HttpCallbackStringListener;
import com.lordatix.payment.library.utils.HttpRequestUitls;
import com.lordatix.payment.library.utils.LoadingDialogUtil;
import com.lordatix.payment.library.zxing.CaptureActivity;
import com.zenbefen.android.app.rizhao.R;

import java.util.List;
import java.util.Map;

public class PaymentMenuActivity extends BaseActivity {

    private String TAG = "PaymentMenuActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_activity_payment_menu, "#ffffff", "#000000", "收付款", android.R.color.black);
        //二维码收款
        findViewById(R.id.zy_btn_payment_menu_qrcode_payment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Application.isActivted is set true only by init's member query in this class, so
                // until that reply arrives with onlinePayActivated other than "0", every menu
                // button shows this expiry toast instead of navigating.
                if (Application.isActivted) {
                    Intent intent = new Intent(PaymentMenuActivity.this, PaymentQRCodeActivity.class);
                    PaymentMenuActivity.this.startActivity(intent);
                    AnimUtils.startOverridePendingTransition(PaymentMenuActivity.this);
                } else {
                    ShadowToast.show(Toast.makeText(PaymentMenuActivity.this, "用户信息失效,请返回首页重新获取授权信息", Toast.LENGTH_LONG));
                }
            }
        });
        //扫码付款
        findViewById(R.id.zy_btn_payment_menu_gathering).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Application.isActivted) {
                    // Scan-to-pay needs a bound card, so the default bank card list is fetched
                    // with the current token before the scanner is opened.
                    HttpRequestUitls.queryDefaultBankcardList(getApplicationContext(), Application.token, new HttpCallbackStringListener() {
                        @Override
                        public void onFinish(String response) {
                            Gson gson = new Gson();
                            // Gson parses the reply into nested maps and lists without a typed
                            // model, so every field is read through casts on the generic Map.
                            Map map = gson.fromJson(response, Map.class);
                            if ("000000".equals((String) map.get("actionReturnCode"))) {
                                Map actionInfo = (Map) map.get("actionInfo");
                                List list = (List) actionInfo.get("bankcardInfoList");
                                // An empty bankcardInfoList opens a confirm dialog whose positive
                                // button starts BankcardAddActivity and whose negative button only
                                // dismisses it; the scanner is not opened in that case.
                                if (list.size() == 0) {
                                    //没有绑定银行卡
                                    ConfirmDialogUtil.show(PaymentMenuActivity.this, "您还未绑定任何银行账户请绑定后再次尝试付款操作", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(PaymentMenuActivity.this, BankcardAddActivity.class);
                                            PaymentMenuActivity.this.startActivity(intent);
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else {

                                    // The scanner runs for a result under request code 111; what
                                    // it scanned arrives later in onActivityResult.
                                    Intent intent = new Intent(PaymentMenuActivity.this, CaptureActivity.class);
                                    PaymentMenuActivity.this.startActivityForResult(intent, 111);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                            AlertDialogUtil.alertNetError(PaymentMenuActivity.this);
                        }
                    });
                } else {
                    ShadowToast.show(Toast.makeText(PaymentMenuActivity.this, "用户信息失效,请返回首页重新获取授权信息", Toast.LENGTH_LONG));
                }
            }
        });
        //银行卡管理
        findViewById(R.id.zy_btn_payment_menu_card_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Application.isActivted) {
                    PaymentMenuActivity.this.startActivity(new Intent(PaymentMenuActivity.this, BankcardListActivity.class));
                } else {
                    ShadowToast.show(Toast.makeText(PaymentMenuActivity.this, "用户信息失效,请返回首页重新获取授权信息", Toast.LENGTH_LONG));
                }
            }
        });
        //账单记录
        findViewById(R.id.zy_btn_payment_menu_bill_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Application.isActivted) {
                    PaymentMenuActivity.this.startActivity(new Intent(PaymentMenuActivity.this, TransactionDetailActivity.class));
                } else {
                    ShadowToast.show(Toast.makeText(PaymentMenuActivity.this, "用户信息失效,请返回首页重新获取授权信息", Toast.LENGTH_LONG));
                }
            }
        });
        // A launching URI may carry an accessToken query parameter. A non-empty value replaces
        // Application.token, and this must happen before init() because init sends
        // Application.token to the server.
        Intent intent = this.getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String url = uri.toString();
            String schme = uri.getScheme();
            String host = uri.getHost();
            int prot = uri.getPort();
            String path = uri.getPath();
            List<String> pathSegs = uri.getPathSegments();
            String query = uri.getQuery();
            String goodsId = uri.getQueryParameter("goodsId");
            if (query != null && !"".equals(query)) {
            }
            String token = uri.getQueryParameter("accessToken");
            if (token != null && !"".equals(token)) {
                Application.token = uri.getQueryParameter("accessToken");
            }
        }
        init();

        // The camera permission is only requested here when it is not already granted, so the
        // scanner opened later by scan-to-pay can use the camera.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 0);
        }
    }

    /**
     * Shows a loading dialog, fetches member info for Application.token and closes the dialog on
     * either reply. It sets the shared flags that the menu buttons and back-key handling read.
     */
    public void init() {
        LoadingDialogUtil.getInstance().showLoadingDialog(this, "加载中...");
        HttpRequestUitls.queryMemberInfo(getApplicationContext(), Application.token, new HttpCallbackStringListener() {
            @Override
            public void onFinish(String response) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                Gson gson = new Gson();
                Map map = gson.fromJson(response, Map.class);
                // The flags change only when actionReturnCode is "000000". For example, memberInfo
                // {"onlinePayActivated":"0","isSetPayPwd":"1"} shows the activation dialog, leaves
                // isActivted as it was and sets isSetInitPwd true.
                if ("000000".equals((String) map.get("actionReturnCode"))) {
                    Map map1 = (Map) map.get("actionInfo");
                    Map<String, String> member = (Map) map1.get("memberInfo");
                    String activedPay = member.get("onlinePayActivated");
                    String isSetPayPwd = member.get("isSetPayPwd");
                    // A value of "0" for onlinePayActivated opens the online-pay activation
                    // dialog. Any other value, including a missing one, marks the user as
                    // activated.
                    if ("0".equals(activedPay)) {
                        ActiveOnlinePayServiceDialog.Builder activedBuilder = new ActiveOnlinePayServiceDialog.Builder(PaymentMenuActivity.this);
                        ActiveOnlinePayServiceDialog activeDialog = activedBuilder.create();
                        activeDialog.show();
                    } else {
                        Application.isActivted = true;
                    }
                    // isSetInitPwd is only ever set true here, never reset, so it keeps its
                    // earlier value when isSetPayPwd is anything but "1".
                    if ("1".equals(isSetPayPwd)) {
                        Application.isSetInitPwd = true;
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                AlertDialogUtil.alertNetError(PaymentMenuActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While isActivted is false, the back key returns false without calling the base handler,
        // so the default back handling does not run for that key press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!Application.isActivted) {
                return false;
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every returned Intent that is not null. The scanned text is taken from its
        // "result" extra and passed as the last argument of queryOrderInfo, and a loading dialog
        // stays up until the reply or error closes it.
        if (data != null) {
            LoadingDialogUtil.getInstance().showLoadingDialog(this, "处理中...");
            HttpRequestUitls.queryOrderInfo(this, Application.token, new HttpCallbackStringListener() {
                @Override
                public void onFinish(String response) {
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    Gson gson = new Gson();
                    Map map = gson.fromJson(response, Map.class);
                    // When actionReturnCode is "000000", seven actionInfo fields are copied as
                    // String extras under the same key names, so ScanPaymentActivity can read
                    // txnNo, merchId, termId, merchName, merchCode, payeeComments and txnAmt
                    // directly.
                    if ("000000".equals((String) map.get("actionReturnCode"))) {
                        Intent intent = new Intent(PaymentMenuActivity.this, ScanPaymentActivity.class);
                        Map actionInfo = (Map) map.get("actionInfo");
                        String txnNo = (String) actionInfo.get("txnNo");
                        String merchId = (String) actionInfo.get("merchId");
                        String termId = (String) actionInfo.get("termId");
                        String merchName = (String) actionInfo.get("merchName");
                        String merchCode = (String) actionInfo.get("merchCode");
                        String payeeComments = (String) actionInfo.get("payeeComments");
                        String txnAmt = (String) actionInfo.get("txnAmt");

                        intent.putExtra("txnNo", txnNo);
                        intent.putExtra("merchId", merchId);
                        intent.putExtra("termId", termId);
                        intent.putExtra("merchName", merchName);
                        intent.putExtra("merchCode", merchCode);
                        intent.putExtra("payeeComments", payeeComments);
                        intent.putExtra("txnAmt", txnAmt);
                        PaymentMenuActivity.this.startActivity(intent);
                    } else {
                        // Any other return code shows the "仅支持银联二维码" alert with 2000 and false as
                        // arguments, and no payment page is opened.
                        AlertDialogUtil.alert(PaymentMenuActivity.this, "仅支持银联二维码", 2000, false);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // A network failure closes the loading dialog opened for this query before the
                    // error alert is shown.
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    AlertDialogUtil.alertNetError(PaymentMenuActivity.this);
                }
            }, data.getStringExtra("result"));
        }
    }


}
