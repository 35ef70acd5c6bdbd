/*
 * Tests for the edit-profile screen opened from the launcher's "编辑资料" entry. openEditProfile signs
 * in a new member, fills in the server-side mobile number and profile, and keeps that profile
 * object in a field. It waits until the nickname is shown, so the tests can compare the screen
 * with what the server stored. Text edits go through an alert dialog that input fills and
 * confirms. The real-name and ID rows first show a dialog that agreePrivacy accepts. The tests
 * cover masked display, saving, refusal rules, avatar upload from a picked image, where the
 * birthday picker starts, and a screen opened while the server was down.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zenbefen.android.factory.UserMessageActivityTest.find;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BirthDataView;
import com.zenbefen.android.main.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import server.ContentApi;
import server.ProfileApi;
import server.ReplacementServer;
import support.Wait;
import support.AppServerTest;

@RunWith(RobolectricTestRunner.class)
public class UpdateInfoActivityTest extends AppServerTest {
    /**
     * The test server writes saved changes into this same object, so tests wait on its fields to
     * know when a save has reached the server.
     */
    private ProfileApi.Profile profile;

    /** Signs in a stored member with a profile and opens "编辑资料" from the launcher. */
    private Activity openEditProfile() {
        ContentApi.Member m = server.content.addMember("lisi");
        Variable.SETTING_USER_TOKEN = m.token;
        Variable.SETTING_USER_ID = m.id;
        // The mobile number lives only on the server account. Saving a nickname later copies it
        // into SETTING_USER_MOBILE.
        server.account.account(m).mobile = "13800000009";
        profile = server.profile.profile(m);
        profile.nick_name = "李四";
        profile.sex = "男";
        profile.birthday = "1990-05-20";
        profile.name = "张三丰";
        profile.identification = "11010519491231002X";
        profile.address = "日照市东港区";
        // A single bound platform, which the screen shows as a single icon.
        profile.plats.put("qq", "qq-1");
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "编辑资料");
        Activity info = Launcher.next(main);
        // The nickname appearing marks the profile as loaded, so every later step sees the
        // server's values.
        Wait.until(() -> "李四".equals(text(info, R.id.update_info_nickname_text)));
        return info;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    private static void input(String text) {
        // The latest alert dialog is the one the preceding row click opened. Idling afterwards
        // runs the posted save or refusal, so a toast is ready when this returns.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.mmalert_input)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void agreePrivacy() {
        // Accepting the privacy dialog opens the input dialog, which then becomes the latest alert
        // dialog that input uses.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheServersProfileWithTheRealNameAndIdMasked() {
        Activity info = openEditProfile();

        assertTrue(info instanceof UpdateInfoActivity);
        assertEquals("男", text(info, R.id.update_info_sex_text));
        assertEquals("1990-05-20", text(info, R.id.update_info_birth_text));
        // Masking keeps only the first character of the name and adds a single star, so "张三丰"
        // becomes "张*". The 18-character ID keeps its first and last characters with 16 stars
        // between.
        assertEquals("张*", text(info, R.id.update_info_realname_txt));
        assertEquals("1****************X", text(info, R.id.update_info_identification_txt));
        assertEquals("日照市东港区", text(info, R.id.update_info_address));
        LinearLayout plats = info.findViewById(R.id.update_info_plat_ll);
        assertEquals(View.VISIBLE, plats.getVisibility());
        assertEquals(1, plats.getChildCount());
        // The single icon was created from the bind_qq drawable.
        assertEquals(R.drawable.bind_qq, shadowOf(((ImageView) plats.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nicknameSexAndBirthdayAreStoredByTheServerShownAndKeptOnReopening() {
        Activity info = openEditProfile();
        info.findViewById(R.id.update_info_nickname_layout).performClick();
        input("新名字");
        Wait.until(() -> "新名字".equals(profile.nick_name));
        // A saved nickname is also copied into Variable.SETTING_USER_NAME.
        Wait.until(() -> "新名字".equals(Variable.SETTING_USER_NAME));
        assertEquals("13800000009", Variable.SETTING_USER_MOBILE);

        info.findViewById(R.id.update_info_sex_layout).performClick();
        // The sex choice opens a plain Dialog rather than an alert dialog, so the option is tapped
        // by its text.
        Launcher.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        Wait.until(() -> "女".equals(text(info, R.id.update_info_sex_text)));
        assertEquals("女", profile.sex);

        info.findViewById(R.id.update_info_birth_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        BirthDataView picker = find(dialog.getWindow().getDecorView(), BirthDataView.class);
        // setTime takes years counted from 1930 and zero-based month and day: 58, 2, 7 gives 1988,
        // March, the 8th. The screen shows "1988-3-8" unpadded, and the server stores
        // "1988-03-08".
        picker.setTime(1988 - 1930, 2, 7);
        Launcher.click(picker, "确定");
        Wait.until(() -> "1988-3-8".equals(text(info, R.id.update_info_birth_text)));
        assertEquals("1988-03-08", profile.birthday);
        // An accepted date closes the picker dialog.
        assertTrue(!dialog.isShowing());

        // The screen is finished and opened again, so the values shown can only come from the
        // server.
        info.finish();
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "编辑资料");
        Activity reopened = Launcher.next(main);
        Wait.until(() -> "新名字".equals(text(reopened, R.id.update_info_nickname_text)));
        assertEquals("女", text(reopened, R.id.update_info_sex_text));
    }

    @Test
    public void aFutureBirthdayAWrongLengthNameABadIdAndAnEmptyNicknameAreRefused() {
        Activity info = openEditProfile();
        LocalDate future = LocalDate.now().plusYears(1);
        info.findViewById(R.id.update_info_birth_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        BirthDataView picker = find(dialog.getWindow().getDecorView(), BirthDataView.class);
        // One year ahead, converted to the picker's 1930 offset and zero-based month and day.
        picker.setTime(future.getYear() - 1930, future.getMonthValue() - 1, future.getDayOfMonth() - 1);
        Launcher.click(picker, "确定");
        // A future date is refused: the dialog stays open and the year wheel is moved back to the
        // current year.
        assertTrue(dialog.isShowing());
        assertEquals(LocalDate.now().getYear() - 1930, find(picker, NumberPicker.class).getValue());

        info.findViewById(R.id.update_info_realname_layout).performClick();
        agreePrivacy();
        // A one-character real name breaks the name rule and is refused with a toast.
        input("张");
        assertEquals(info.getString(R.string.user_name_rule), toast());

        info.findViewById(R.id.update_info_identification_layout).performClick();
        agreePrivacy();
        // Sixteen digits instead of eighteen, so the ID is refused.
        input("1101051949123100");
        assertEquals(info.getString(R.string.user_id_uncorrect), toast());

        info.findViewById(R.id.update_info_nickname_layout).performClick();
        // A nickname made only of spaces counts as empty.
        input("  ");
        assertEquals("当前内容不能为空", toast());
        // None of the refused values reached the server, so all four stored fields are still the
        // originals.
        assertEquals("1990-05-20", profile.birthday);
        assertEquals("张三丰", profile.name);
        assertEquals("11010519491231002X", profile.identification);
        assertEquals("李四", profile.nick_name);
    }

    @Test
    public void aPickedPictureIsUploadedAsTheAvatarAndShown() throws IOException {
        Activity info = openEditProfile();
        File png = new File(info.getCacheDir(), "head.png");
        // An 8 by 8 PNG is written to the app's cache, to be returned as the picked picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Granting these permissions lets the picture flow go straight to the picker without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        info.findViewById(R.id.update_info_avatar_layout).performClick();
        // Item 1 of the avatar choice dialog is the one that starts an ACTION_PICK intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answering that request with the file's Uri acts as the user picking the picture.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // The upload is finished once the server has stored a ".png" avatar address and the same
        // address is in SETTING_USER_AVATAR. The stored bytes must match the file exactly.
        Wait.until(() -> profile.avatar.endsWith(".png") && profile.avatar.equals(Variable.SETTING_USER_AVATAR));
        assertArrayEquals(Files.readAllBytes(png.toPath()), profile.picture);
        ImageView head = info.findViewById(R.id.update_head_img);
        assertEquals(View.VISIBLE, head.getVisibility());
        assertNotNull(head.getDrawable());
        assertEquals(info.getString(R.string.user_update_success), toast());
    }

    @Test
    public void theBirthdayPickerStartsOnTheStoredBirthday() {
        Activity info = openEditProfile();
        info.findViewById(R.id.update_info_birth_layout).performClick();
        // Confirming without moving any wheel submits the date the picker opened on.
        Launcher.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), BirthDataView.class), "确定");
        // The shown text switches from the stored padded form to the picker's unpadded form, and
        // that change marks the save.
        Wait.until(() -> !"1990-05-20".equals(text(info, R.id.update_info_birth_text)));
        assertEquals("1990-5-20", text(info, R.id.update_info_birth_text));
        // The stored birthday is unchanged, so the picker opened on 1990-05-20.
        assertEquals("1990-05-20", profile.birthday);
    }

    @Test
    public void aProfileNotYetLoadedLeavesThePhoneRowAndANewNicknameIsConfirmed() throws Exception {
        // Unlike openEditProfile, no user id is set and no profile is prepared for this member.
        ContentApi.Member m = server.content.addMember("wangwu");
        Variable.SETTING_USER_TOKEN = m.token;
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "编辑资料");
        // The server stops after the tap but before the next screen is created, so the screen's
        // profile request fails.
        server.stop(); // offline while the screen opens: the profile fetch fails
        Activity info;
        try {
            info = Launcher.next(main);
            info.findViewById(R.id.update_info_phone_layout).performClick();
            // While the profile is not loaded, the phone row starts no activity.
            assertNull(shadowOf(info).getNextStartedActivity());
            Thread.sleep(200); // lets the refused fetch end before the server is back
        } finally {
            // A new server on the same port replaces the base class's server field for the rest of
            // the test.
            server = new ReplacementServer(ReplacementServer.DEFAULT_PORT).start();
        }
        // The member is put back into the new server under its token, so the nickname save is made
        // as this user.
        server.content.members.put(m.token, m);
        info.findViewById(R.id.update_info_nickname_layout).performClick();
        input("王五五");
        // After a failed load, a nickname save still succeeds and shows the success toast.
        Wait.until(() -> ShadowToast.getLatestToast() != null && info.getString(R.string.user_update_success).equals(toast()));
        assertEquals("王五五", server.profile.profile(m).nick_name);
        assertEquals("王五五", text(info, R.id.update_info_nickname_text));
    }
}
