/*
 * Drives PaymentMenuActivity through the zypayment link it is opened with, under Robolectric, with
 * the app's payment calls answered either by the ReplacementServer (started fresh for every test)
 * or by a local HttpServer that activated() sets up. Each test first resets the static Application
 * flags, because the menu writes them and later tests wait on them. open() also consumes the
 * permission request the menu starts first. That leaves started() to see only the screens the
 * buttons open. The tests cover an unactivated member, a fully activated member with and without
 * bank cards, an empty token, a refused scanned order, a cancelled scan, the camera rationale and
 * an unreachable server.
 */
package com.lordatix.payment.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;

import com.lordatix.payment.library.activity.dialog.ActiveOnlinePayServiceDialog;
import com.lordatix.payment.library.config.Application;
import com.lordatix.payment.library.utils.HttpRequestUitls;
import com.lordatix.payment.library.zxing.CaptureActivity;
import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.app.rizhao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.PaymentApi;
import server.ReplacementServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class PaymentMenuActivityTest {

    /**
     * Toast text every menu button is expected to show while the member is not set up for payment.
     */
    private static final String REFUSED = "用户信息失效,请返回首页重新获取授权信息";
    /**
     * Order only matters for the loop that clicks them one by one and expects the toast count to
     * rise by one per click.
     */
    private static final int[] BUTTONS = {R.id.zy_btn_payment_menu_qrcode_payment, R.id.zy_btn_payment_menu_gathering,
            R.id.zy_btn_payment_menu_card_record, R.id.zy_btn_payment_menu_bill_record};

    private ReplacementServer server;
    private HttpServer own;
    private String cards = "";

    @Before
    public void setUp() throws Exception {
        // The menu sets these statics from the member-info answer, and they outlive a test, so
        // without the reset a previous activation would satisfy Wait.until(() ->
        // Application.isActivted) at once.
        Application.token = null;
        Application.isActivted = false;
        Application.isSetInitPwd = false;
        // Its payment API records each request in server.payment.requests, which the tests compare
        // against exact lists.
        server = new ReplacementServer(ReplacementServer.DEFAULT_PORT).start();
    }

    @After
    public void tearDown() {
        server.stop();
        if (own != null) {
            own.stop(0);
        }
    }

    /** The test's own payment server: the member is activated; an order for a code starting "upi". */
    private void activated() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when baseUrl is built after
        // start().
        own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/payment/", ex -> {
            // The endpoint name is the path after the prefix, e.g. "/payment/queryMemberInfo"
            // gives "queryMemberInfo".
            String query = ex.getRequestURI().getPath().substring("/payment/".length());
            String form = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            // Drops everything up to and including "qrCode=", so a decoded form
            // "a=1&qrCode=upi-42" yields "upi-42"; a form without that key is kept whole.
            String code = form.replaceFirst(".*qrCode=", "");
            // queryMemberInfo reports the service activated and a pay password set;
            // queryDefaultBankcardList wraps the current value of cards, so "" gives an empty list
            // and "{}" one card. Every other endpoint gets an order whose txnNo is "T-" plus the
            // scanned code.
            String info = query.equals("queryMemberInfo") ? "{'memberInfo':{'onlinePayActivated':'1','isSetPayPwd':'1'}}"
                    : query.equals("queryDefaultBankcardList") ? "{'bankcardInfoList':[" + cards + "]}"
                    : "{'txnNo':'T-" + code + "','merchId':'M1','termId':'P1','merchName':'日照书店','merchCode':'5942','payeeComments':'','txnAmt':'12.50'}";
            // Only an order query for a code not starting with "upi" fails, e.g. "weixin-7" gets
            // "999999" while "upi-42" gets "000000".
            String ok = query.equals("queryOrderInfo") && !code.startsWith("upi") ? "999999" : "000000";
            // Single quotes keep the literals readable; swapping them for double quotes makes the
            // text JSON.
            byte[] body = ("{'actionReturnCode':'" + ok + "','actionInfo':" + info + "}").replace('\'', '"').getBytes(StandardCharsets.UTF_8);
            // The length must be in bytes, not characters, because the UTF-8 merchant name takes
            // several bytes per character.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        own.start();
        // A static, so every later request of the menu in this test goes to this server.
        HttpRequestUitls.baseUrl = "http://127.0.0.1:" + own.getAddress().getPort() + "/payment/";
    }

    /** Opens the menu from its link, as the app config's outlink does through Go2Util. */
    private PaymentMenuActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Proves the link resolves through the manifest's intent filter to the menu, as an outlink
        // would, before the activity is built directly.
        assertEquals(PaymentMenuActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        PaymentMenuActivity menu = Robolectric.buildActivity(PaymentMenuActivity.class, intent).setup().get();
        // The first thing the menu starts is the permission request; taking it here keeps it out
        // of the queue that started() reads.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivityForResult().intent.getAction());
        return menu;
    }

    /** Waits for the next screen started, checks its class and request code, and gives its intent. */
    private static Intent started(ShadowActivity shadow, Class<?> screen, int requestCode) {
        // Peeking does not consume, so the wait can poll until a background request has made the
        // menu start something; the entry is then taken once.
        Wait.until(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // Class and request code are joined so a mismatch shows both: -1 is expected for the plain
        // screens, 111 for the scanner whose result the menu handles.
        assertEquals(screen.getName() + "/" + requestCode, started.intent.getComponent().getClassName() + "/" + started.requestCode);
        return started.intent;
    }

    private static boolean alerted(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // isShowing excludes an earlier dialog that was dismissed, and String.valueOf turns a
        // missing message into "null" instead of throwing.
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    private static boolean pressBack(Activity activity) {
        // A down and an up event together make one complete back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // True means the press closed the menu; false means the menu kept itself open.
        return activity.isFinishing();
    }

    @Test
    public void notActivatedShowsTheActivationDialogAndEveryButtonRefuses() {
        // No activated(), so the member-info query is answered by the ReplacementServer and leads
        // to the activation dialog.
        PaymentMenuActivity menu = open("zypayment://menu?accessToken=tok-1&goodsId=9");
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ActiveOnlinePayServiceDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Exactly one query is sent, with the link's token; goodsId does not appear in it.
        assertEquals(List.of(new PaymentApi.Request("queryMemberInfo", "tok-1", null)), server.payment.requests);
        for (int i = 0; i < BUTTONS.length; i++) {
            menu.findViewById(BUTTONS[i]).performClick();
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
        assertFalse(pressBack(menu));
    }

    @Test
    public void activatedMemberOpensQrCodeCardsBillsAndPaysAScannedOrder() throws Exception {
        activated();
        PaymentMenuActivity menu = open("zypayment://menu?accessToken=tok-1");
        ShadowActivity shadow = shadowOf(menu);
        // Set once the member-info answer with onlinePayActivated "1" has been handled;
        // isSetPayPwd "1" is then expected in isSetInitPwd.
        Wait.until(() -> Application.isActivted);
        assertTrue(Application.isSetInitPwd);
        menu.findViewById(R.id.zy_btn_payment_menu_qrcode_payment).performClick();
        started(shadow, PaymentQRCodeActivity.class, -1);
        menu.findViewById(R.id.zy_btn_payment_menu_card_record).performClick();
        started(shadow, BankcardListActivity.class, -1);
        menu.findViewById(R.id.zy_btn_payment_menu_bill_record).performClick();
        started(shadow, TransactionDetailActivity.class, -1);

        menu.findViewById(R.id.zy_btn_payment_menu_gathering).performClick();
        // cards is still "", so the card list is empty and "gathering" alerts instead of opening
        // the scanner.
        Wait.until(() -> alerted("您还未绑定任何银行账户请绑定后再次尝试付款操作"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(shadow, BankcardAddActivity.class, -1);

        // The handler reads the field on each request, so the next card query returns one card
        // without restarting the server.
        cards = "{}";
        menu.findViewById(R.id.zy_btn_payment_menu_gathering).performClick();
        // The scanner is started with request code 111; the extra is the code it is made to
        // return.
        Intent scan = started(shadow, CaptureActivity.class, 111).putExtra(CaptureActivity.EXTRA_CODE, "upi-42");
        ShadowActivity capture = shadowOf(Robolectric.buildActivity(CaptureActivity.class, scan).setup().get());
        // Hands the scanner's own result back to the menu, which then queries the order for
        // "upi-42".
        shadow.receiveResult(scan, capture.getResultCode(), capture.getResultIntent());
        Intent pay = started(shadow, ScanPaymentActivity.class, -1);
        // Every field comes from the order answer; the empty payeeComments gives the double slash.
        assertEquals("T-upi-42/M1/P1/日照书店/5942//12.50", String.join("/", pay.getStringExtra("txnNo"), pay.getStringExtra("merchId"),
                pay.getStringExtra("termId"), pay.getStringExtra("merchName"), pay.getStringExtra("merchCode"),
                pay.getStringExtra("payeeComments"), pay.getStringExtra("txnAmt")));
        // With the member activated, back closes the menu, unlike the unactivated case.
        assertTrue(pressBack(menu));
    }

    @Test
    public void anEmptyTokenIsNotTakenAndTheServerRefusesIt() {
        // An empty token is still sent in the member-info query but is never stored in
        // Application.token.
        PaymentMenuActivity menu = open("zypayment://menu?accessToken=");
        // Waits until the newest dialog is no longer showing, so the query has finished before the
        // checks.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(Application.token);
        assertEquals(List.of(new PaymentApi.Request("queryMemberInfo", "", null)), server.payment.requests);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ActiveOnlinePayServiceDialog);
        menu.findViewById(R.id.zy_btn_payment_menu_qrcode_payment).performClick();
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeWhoseOrderIsRefusedAlertsThatOnlyUnionPayCodesWork() throws Exception {
        activated();
        PaymentMenuActivity menu = open("zypayment://menu?accessToken=tok-1");
        Wait.until(() -> Application.isActivted);
        // Feeds the scanner result straight to onActivityResult; "weixin-7" does not start with
        // "upi", so the order query fails.
        menu.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("result", "weixin-7"));
        Wait.until(() -> alerted("仅支持银联二维码"));
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
    }

    @Test
    public void nothingScannedQueriesNoOrder() {
        PaymentMenuActivity menu = open("zypayment://menu?accessToken=tok-1");
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ActiveOnlinePayServiceDialog);
        // A cancelled scan with no data sends no order query, so the activation dialog stays the
        // newest dialog.
        menu.onActivityResult(111, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActiveOnlinePayServiceDialog);
    }

    @Test
    public void theCameraIsAskedForAgainAfterOneRefusal() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, true);
        // The check lives in open(): even with the rationale flag set, the menu's first start is
        // still the permission request.
        open("zypayment://menu?accessToken=tok-1");
    }

    @Test
    public void noPaymentServerAlertsANetworkError() throws Exception {
        // The socket is closed when the block ends, so nothing listens on that port and the
        // member-info request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            HttpRequestUitls.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/payment/";
        }
        open("zypayment://menu?accessToken=tok-1");
        Wait.until(() -> alerted("网络异常,请检查网络后重试"));
        assertFalse(Application.isActivted);
    }
}
