/*
 * Tests the report screen reached from the share sheet of the launcher's "收藏与举报" module.
 * openReport() waits until the server's nine reasons fill the grid and are laid out. A signed-in
 * report with a reason and text must be stored by the server and close the screen with the success
 * toast. A signed-out user must be sent to the login screen, and a reason the server no longer
 * accepts must keep the screen open. In both cases nothing is stored.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.main.Launcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ReplacementServer;
import support.Wait;
import support.AppServerTest;

@RunWith(RobolectricTestRunner.class)
public class CompReportStyle1ActivityTest extends AppServerTest {

    /** The share sheet of "收藏与举报", then its "举报", once the server's reasons are shown. */
    private static Activity openReport() {
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "收藏与举报");
        Activity sheet = Launcher.next(main);
        Launcher.click(sheet.getWindow().getDecorView(), "举报");
        Activity report = Launcher.next(sheet);
        GridView grid = report.findViewById(R.id.report_reason_nsg);
        // Nine is the number of reasons the server offers; the grid's children are created only
        // after the wait.
        Wait.until(() -> grid.getAdapter().getCount() == 9);
        shadowOf(grid).populateItems();
        return report;
    }

    @Test
    public void aReportWithAReasonIsStoredByTheServerAndTheScreenCloses() {
        Variable.SETTING_USER_TOKEN = server.content.addMember("sunqi").token;
        Activity report = openReport();
        assertTrue(report instanceof CompReportStyle1Activity);

        report.findViewById(R.id.report_btn).performClick();
        // With no reason chosen, pressing the button does not close the screen.
        assertFalse(report.isFinishing());

        Launcher.click(report.findViewById(R.id.report_reason_nsg), "政治敏感");
        ((EditText) report.findViewById(R.id.report_content_et)).setText("标题与内容不符");
        report.findViewById(R.id.report_btn).performClick();
        Wait.until(report::isFinishing);
        // The newest stored report is the last in the server's list.
        Map<String, String> stored = server.userData.reports.get(server.userData.reports.size() - 1);
        // The server's id for the reason "政治敏感" is expected to be "2"; id, title and text come
        // from the share sheet's content and the edit box.
        assertEquals("2", stored.get("reason_id"));
        assertEquals("favor1", stored.get("content_id"));
        assertEquals("日照", stored.get("content_title"));
        assertEquals("标题与内容不符", stored.get("report_content"));
        assertEquals(report.getString(R.string.report_success),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void aSignedOutUserIsSentToLoginFirst() {
        Variable.SETTING_USER_TOKEN = "";
        // Counted first so the test can prove no report was added.
        int reports = server.userData.reports.size();
        Activity report = openReport();
        Launcher.click(report.findViewById(R.id.report_reason_nsg), "其他");
        report.findViewById(R.id.report_btn).performClick();
        // The login screen is started through the application context, so it is read from the
        // application's shadow, not the report screen's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zenbefen.android.main.user.e.ShoujiLoginForELineActivity", login.getComponent().getClassName());
        assertEquals(reports, server.userData.reports.size());
    }

    @Test
    public void aReportTheServerRefusesKeepsTheScreenOpen() {
        Variable.SETTING_USER_TOKEN = server.content.addMember("zhengshi").token;
        int reports = server.userData.reports.size();
        Activity report = openReport();
        Launcher.click(report.findViewById(R.id.report_reason_nsg), "其他");
        // Removing reason "9" after it was chosen makes the server refuse the report.
        String withdrawn = server.userData.reasons.remove("9");
        report.findViewById(R.id.report_btn).performClick();
        String fail = report.getString(R.string.report_fail);
        // The wait ends on either outcome, so a screen that wrongly closes fails the assertion
        // below instead of timing out.
        Wait.until(() -> report.isFinishing() || ShadowToast.getLatestToast() != null
                && fail.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
        // Put back before the assertions, so the server's reasons are whole again even if they
        // fail.
        server.userData.reasons.put("9", withdrawn);
        assertFalse(report.isFinishing());
        assertEquals(reports, server.userData.reports.size());
    }
}
