package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The profile screen's picture actions: pick a photo (camera or gallery) and upload it as the
 * member's avatar, or as the image of an extension column (setImageField), to the user API
 * (api userInfo/m_upload_avatar: access_token, avatar as base64, field).
 */
public class UserSettingUtil {
    private static final int IMAGE_CAPTURE_CODE = 12;
    private static final int IMAGE_CODE = 23;
    private final Context mContext;
    private String imageField;

    public interface UploadUserAvatarListener {
        void uploadUserAvatar(String result);
    }

    public UserSettingUtil(Context context, FinalDb fdb, SharedPreferenceService sharedPreferenceService, String sign) {
        mContext = context;
        this.sign = sign;
    }

    private final String sign;

    /** The member's daily check-in of the module (the Flutter channel's userSignIn); the type changes nothing here. */
    public void goCheckIn(int type) {
        ConfigureUtils.checkInBase(mContext, sign);
    }

    /** Asks camera or gallery and starts it for a result. */
    public void goSelectUserAvatar2(String title) {
        new AlertDialog.Builder(mContext).setTitle(title)
                .setItems(new String[]{mContext.getString(R.string.user_take_photo), mContext.getString(R.string.user_pick_photo)}, (dialog, which) -> {
                    Intent intent = which == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE) : new Intent(Intent.ACTION_PICK).setType("image/*");
                    ((Activity) mContext).startActivityForResult(intent, which == 0 ? IMAGE_CAPTURE_CODE : IMAGE_CODE);
                }).show();
    }

    /** The extension column the next picked image is for. */
    public void setImageField(String field) {
        imageField = field;
    }

    /**
     * Shows the picked photo in the head view (for the avatar, when show is set) and uploads it;
     * a valid reply goes to the listener.
     */
    public void goHandelAvatarFile(ImageView head, int requestCode, int resultCode, Intent data, final UploadUserAvatarListener listener, boolean show) {
        if (resultCode != Activity.RESULT_OK || data == null || (requestCode != IMAGE_CODE && requestCode != IMAGE_CAPTURE_CODE)) {
            return;
        }
        byte[] bytes;
        Bitmap bitmap;
        try {
            if (requestCode == IMAGE_CODE) {
                try (InputStream in = mContext.getContentResolver().openInputStream(data.getData())) {
                    bytes = in.readAllBytes();
                }
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } else {
                bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                bytes = out.toByteArray();
            }
        } catch (Exception e) {
            CustomToast.showToast(mContext, mContext.getString(R.string.user_update_fail), 100);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("avatar", Base64.encodeToString(bytes, Base64.NO_WRAP));
        if (imageField != null) {
            params.put("field", imageField);
        } else if (show && bitmap != null) {
            head.setImageBitmap(bitmap);
        }
        imageField = null;
        DataRequestUtil.getInstance(mContext).post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_upload_avatar"), result -> {
            if (ValidateHelper.isValidData(mContext, result)) {
                listener.uploadUserAvatar(result);
            }
        }, error -> CustomToast.showToast(mContext, mContext.getString(R.string.user_update_fail), 100), params);
    }
}
