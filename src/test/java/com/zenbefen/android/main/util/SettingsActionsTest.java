/*
 * Robolectric tests for the settings actions of UserSettingUtil and the avatar upload from the
 * user centre. Gallery is a content provider that stands in for the phone's image store: it
 * answers every query with the single file held in its static picture field. Upload tests write a
 * small JPEG, register the provider under test.gallery, pick it through the avatar dialog, and
 * compare the uploaded bytes with the file. Other tests drive UserSettingUtil directly, built over
 * the main screen's database, image loader and preferences, covering the push switch, the update
 * check, the version text, sharing and the credits shop.
 */
package com.zenbefen.android.main.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.main.OldScreensTest;
import com.zenbefen.android.main.detail.WebActivity;
import com.zenbefen.android.main.share.ShareActivity;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;
import server.ContentApi;
import support.Toasts;
import support.Wait;

public class SettingsActionsTest extends OldScreensTest {

    /** The phone's gallery: each picture's file under its content uri. */
    public static class Gallery extends ContentProvider {
        /**
         * The only picture the provider knows: every query returns one row with its path, whatever
         * uri is asked. When it is null the cursor is empty, which the failure test uses.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor carries only the DATA column, the file path the app reads from a gallery
            // uri to find the image on disk.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (picture != null) {
                cursor.addRow(new Object[]{picture.getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a JPEG, matching the pictures the tests write.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Starts the main screen and wraps it in a fresh UserSettingUtil, so the tests use main.get()
     * as the context for the views and intents they check.
     */
    private UserSettingUtil settings() {
        Activity screen = startMain();
        return new UserSettingUtil(screen, Util.getFinalDb(), HGLImageLoader.getImageLoader(screen), SharedPreferenceService.getInstance(screen));
    }

    @Test
    public void anAvatarFromTheGalleryIsUploaded() throws Exception {
        ContentApi.Member m = member("小孙", "", 0, true);
        Gallery.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // An all-black 40×40 image is enough for a real JPEG file whose bytes can be compared
        // after upload.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", Gallery.picture);
        // The provider must be registered under test.gallery, the authority named in the picked
        // content uri, before the result is delivered.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        Activity screen = openUserCentre();
        click(screen, R.id.user_center_head_img);
        // Item 1 of the avatar dialog is the gallery choice, as the ACTION_GET_CONTENT intent
        // asserted next shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The pick result is fed back to the screen with a content uri, which the app resolves
        // through the provider to the file's path.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/1")));
        Wait.until(() -> Toasts.shown("新头像已成功上传到服务器"));
        // The server must hold exactly the file's bytes, proving the app uploads the picked file
        // as it is.
        assertArrayEquals(Files.readAllBytes(Gallery.picture.toPath()), server.account.account(m).avatar);
        // The member starts with 0 credits and ends with 2 after the avatar upload.
        assertEquals(2, m.credits);
    }

    @Test
    public void thePushSwitchFlipsAndIsStored() {
        UserSettingUtil settings = settings();
        // Each call flips the switch. The stored default is on, so the first call turns
        // notifications off, saves false and stops push, and the second call turns them back on.
        settings.setPushSwitcher2(new CheckBox(main.get()));
        assertFalse(Variable.IS_RECEIVE_NOTIFY);
        assertFalse(SharedPreferenceService.getInstance(main.get()).get("is_receive_notify", true));
        assertTrue(JPushInterface.isPushStopped(main.get()));
        settings.setPushSwitcher2(new CheckBox(main.get()));
        assertTrue(Variable.IS_RECEIVE_NOTIFY);
        assertFalse(JPushInterface.isPushStopped(main.get()));
        Variable.IS_HAS_PUSH = false;
        settings.setPushSwitcher2(new CheckBox(main.get()));
        // The flag is restored before the assertions so that a failing check cannot leave push
        // disabled for later tests.
        Variable.IS_HAS_PUSH = true;
        assertTrue(Toasts.shown("暂未开通此功能"));
        assertTrue(Variable.IS_RECEIVE_NOTIFY);
    }

    @Test
    public void checkForUpdateAnswersAfterTheCheck() {
        settings().goCheckUpdate();
        assertTrue(Toasts.shown("正在检查更新…"));
        // The "up to date" answer is posted after a delay, so the main looper's clock is advanced
        // two seconds before it is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Toasts.shown("当前已是最新版本"));
    }

    @Test
    public void versionRecommendationsAndTheCreditsShop() {
        UserSettingUtil settings = settings();
        TextView version = new TextView(main.get());
        settings.getVersion(version);
        assertEquals("V 1.0.0", version.getText().toString());
        version.performClick();
        // Clicking the version text starts a message intent whose sms_body names the app version
        // followed by a device number.
        assertTrue(nextStarted(main.get()).getStringExtra("sms_body").startsWith("我正在使用日照Android版1.0.0,设备编号："));
        settings.goRecommendbyShare();
        Intent share = nextStarted(main.get());
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("setting", share.getStringExtra("module"));
        settings.goDuiHuan();
        Intent shop = nextStarted(main.get());
        assertEquals(WebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("积分商城", shop.getStringExtra("title"));
        // The shop URL is built from the server's base URL plus the creditsshop path with a
        // trailing question mark.
        assertEquals(server.baseUrl() + "api/account/creditsshop?", shop.getStringExtra("url"));
    }

    /**
     * Repeats the gallery pick with a different uri. The provider ignores the uri, so the result
     * depends only on Gallery.picture at the time.
     */
    private static void pickFromGallery(Activity screen) {
        click(screen, R.id.user_center_head_img);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/2")));
    }

    @Test
    public void thePickedFileIsUploadedAndAPickWithNoFileFails() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the local copy is saved at once
        ContentApi.Member m = member("小吴", "", 0, true);
        Gallery.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo2.jpg");
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "jpg", Gallery.picture);
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        Activity screen = openUserCentre();
        pickFromGallery(screen);
        Wait.until(() -> Toasts.shown("新头像已成功上传到服务器"));
        assertArrayEquals(Files.readAllBytes(Gallery.picture.toPath()), server.account.account(m).avatar);
        // With no picture the provider returns an empty cursor, so there is no file to send. The
        // upload fails with a toast and its progress dialog is dismissed.
        Gallery.picture = null;
        pickFromGallery(screen);
        Wait.until(() -> Toasts.shown("上传失败"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
