/*
 * Displays the logged-in user's profile and lets the user edit it, along three paths. Gender and
 * birthday go through updateUserInfo, which posts one key/value pair to the server and writes it
 * into userInfo only after the server confirms. Name and school come back from EditActivity
 * through onActivityResult and are written straight into userInfo; the class picker is a fragment
 * that triggers a full re-render. The portrait runs from gallery or camera through an optional
 * rotation fix and ScreenShotImageActivity, then to AvatarUploadManager. The shared infoChanged
 * flag decides the result code on exit, and a local forced-offline broadcast, registered in
 * onCreate and removed in onDestroy, closes the screen.
 */
package com.lorvalin.yuwen.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.UserInfoDetail;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.BasicResp;
import com.lorvalin.yuwen.net.bean.UpdateUserInfoResp;
import com.lorvalin.yuwen.net.request.CommonRequest;
import com.lorvalin.yuwen.net.request.UpdateUserInfoRequest;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.user.AvatarUploadManager;
import com.lorvalin.yuwen.user.TaskExecutor;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.BitmapUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.BirthDialog;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.ImageLoader;
import com.lorvalin.yuwen.view.PortraitPickerDialog;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.dialog.GenderDialog;
import com.lorvalin.yuwen.view.fragment.UserGradeFragment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own listener for clicks, portrait touches, the gender dialog and the grade
 * fragment, so every callback below reads and writes the same fields.
 */
public class UserInfoActivity extends UserAfkActivity implements OnClickListener,
        GenderDialog.OnGenderSelectedListener, OnTouchListener, UserGradeFragment.OnGradeSelectedListener{
    /**
     * finishWithResult passes one of these two codes to setResult, chosen by infoChanged.
     */
    public static final int RESULT_CHANGED = 100;
    public static final int RESULT_UNCHANGED = 200;
    /**
     * Set from AppState.getUserInfo() in onCreate. Every edit on this screen is written into it
     * through its setters, and refreshUserInfoViews renders from it.
     */
    private UserInfoDetail userInfo;

    private TextView backButton;
    private TextView saveButton;
    private CircleImageView portraitImage;
    private ImageView portraitPressedImage;
    private TextView portraitCameraText;
    private TextView nameText;
    private TextView kknumText;
    private TextView genderText;
    private TextView birthText;

    private TextView schoolText;
    private TextView classText;
    private TextView bindPhoneText;
    private LinearLayout genderLayout;
    private LinearLayout birthLayout;
    private RelativeLayout schoolLayout;
    private LinearLayout classLayout;
    private LinearLayout bindPhoneLayout;
    private View bindPhoneDivider;
    private LinearLayout logoutButton;
    private View logoffButton;


    /**
     * Holds the portrait decoded after a successful upload so it can be recycled in onDestroy.
     */
    private Bitmap portraitBitmap;
    /**
     * Target bounds passed to calculateSampleSize when a rotated picture is downsampled in
     * compressPickedImage.
     */
    private final int maxWidth = 640;
    private final int maxHeight = 640;

    private ForcedOfflineReceiver offlineReceiver;

    /**
     * These values must stay distinct because onActivityResult routes results by request code
     * alone.
     */
    private final int cameraRequestCode = 0;
    private final int galleryRequestCode = 1;
    private final int cropRequestCode = 2;
    private final int unusedRequestCode = 3;
    private final int classRequestCode = 4;
    private final int nameRequestCode = 5;
    private final int schoolRequestCode = 6;

    /**
     * Each key is both the server parameter name sent by updateUserInfo and the selector that
     * applyLocalUserInfo uses to update the matching view.
     */
    private final String genderKey = "gender";
    private final String birthKey = "birth";

    /**
     * Becomes true after any successful edit and is never reset, so one change anywhere makes the
     * screen return RESULT_CHANGED.
     */
    private boolean infoChanged;
    /**
     * Progress indicator shown while a profile update or avatar upload is in flight. Each response
     * and error path hides it again.
     */
    private View requestingView;
    UserGradeFragment gradeFragment;
    /**
     * Assigned in onCreate. The camera thumbnail is saved here as PNG before the crop screen
     * opens.
     */
    private String tempPortraitPath;

    /**
     * Requests account cancellation with the app parameter appended. It does not check
     * connectivity or show requestingView first. Only after both confirmation dialogs does a user
     * reach this method.
     */
    private void cancelAccount() {
        String cancelUrl = StringUtil.appendParam("https://api.service.example/api/auth/cancel", "app", "kkyuwen");
        CommonRequest request = new CommonRequest(cancelUrl, new Response.Listener<BasicResp>() {

            @Override
            public void onResponse(BasicResp response) {
                // On status 200 the local session is cleared and the screen closes. The return
                // inside the listener does not stop a request that is already finished.
                if (response.getStatus() == 200) {
                    UiUtils.showShortToast(UserInfoActivity.this, R.string.logout_user_erase_success);
                    AccountSession.logout(UserInfoActivity.this);
                    finish();
                    return;
                } else {
                    // A server message takes priority over the generic text. For example, status
                    // 500 with no message shows the failure text followed by " code:500".
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        UiUtils.showShortToast(UserInfoActivity.this, response.getMessage());
                        return;
                    }
                    CharSequence text = getResources().getString(R.string.logout_user_erase_fail);
                    UiUtils.showShortToast(UserInfoActivity.this, text + " code:" + response.getStatus());
                    return;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.showShortToast(UserInfoActivity.this, R.string.network_disabled);
            }
        });
        request.execute();
    }

    /**
     * Picks the largest power of two that does not exceed the smaller of the two size ratios, so
     * both decoded sides stay at least the requested size. For a 3000x4000 source and 640x640: the
     * ratios are 4.69 and 6.25, so 2 and then 4 pass the test and 8 fails, giving 4 and a 750x1000
     * decode. A source smaller than the target gives a ratio under 2 and returns 1.
     */
    private int calculateSampleSize(int originalWidth, int originalHeight, int requestedWidth, int requestedHeight) {
        double scale = Math.min((double) originalWidth / requestedWidth, (double) originalHeight / requestedHeight);
        float inSampleSize = 1;
        while (inSampleSize * 2 <= scale) {
            inSampleSize *= 2;
        }
        return (int) inSampleSize;
    }

    /**
     * Only the directory is created; the returned Uri points to a file that does not exist yet.
     * The name has one-second resolution, so two calls in the same second give the same path and
     * the later write replaces the earlier file.
     */
    private Uri createTempImageUri() {
        String pictureTempPath = AppState.getRootPath() + "picturetemp/";
        File tempFile = new File(pictureTempPath);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date curDate = new Date();
        String dateStrig = formatter.format(curDate);
        String filepath = pictureTempPath + dateStrig + ".jpg";
        File imageTemFile = new File(filepath);
        Uri uri = Uri.fromFile(imageTemFile);
        return uri;
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this process reach the receiver.
     * unregisterOfflineReceiver in onDestroy is its counterpart.
     */
    private void registerOfflineReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_forced_offline");
        offlineReceiver = new ForcedOfflineReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(offlineReceiver, filter);
    }

    /**
     * Shows a toast and returns false when offline, so callers can simply return.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.trade_without_network, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Both choices launch an external app for a result that onActivityResult handles. If a
     * permission is missing, the explanation dialog appears and the picker stays open, because the
     * method returns before dismiss.
     */
    private void showPortraitPicker() {
        final PortraitPickerDialog dialog = new PortraitPickerDialog(this);
        dialog.setListener(new PortraitPickerDialog.PortraitPickerListener() {
            @Override
            public void onGalleryClick() {
                // The media-images check runs only on API 33 and above. On older versions the
                // picker intent is sent without any permission check here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!AppUtils.hasMediaImagesPermission()) {
                        showImagePermissionDialog();
                        return;
                    }
                }
                Intent openAlbumIntent = new Intent();
                openAlbumIntent.setAction(Intent.ACTION_PICK);
                openAlbumIntent.setType("image/*");
                try {
                    startActivityForResult(openAlbumIntent, galleryRequestCode);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(UserInfoActivity.this, R.string.no_component_prompt, Toast.LENGTH_SHORT).show();
                    // The frame at index 0 of a freshly created Throwable is this callback itself,
                    // so the reported string is this file's name and the line of the throw site.
                    StackTraceElement stack = new Throwable().getStackTrace()[0];
                    String line = stack.getFileName() + ":" + stack.getLineNumber();
                    ErrorReporter.report(line, e.toString());
                }
                dialog.dismiss();
            }

            @Override
            public void onCameraClick() {
                if (!AppUtils.hasCameraPermission()) {
                    showCameraPermissionDialog();
                    return;
                }
                // No EXTRA_OUTPUT is supplied, so the camera app returns only a small thumbnail
                // Bitmap in the "data" extra. That thumbnail is what onActivityResult saves.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    startActivityForResult(cameraIntent, cameraRequestCode);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(UserInfoActivity.this, R.string.no_component_prompt, Toast.LENGTH_SHORT).show();
                    StackTraceElement stack = new Throwable().getStackTrace()[0];
                    String line = stack.getFileName() + ":" + stack.getLineNumber();
                    ErrorReporter.report(line, e.toString());
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelButtonClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Despite the name, the image is decoded and rewritten only when the file has a positive
     * rotation. In that case it is downsampled toward 640x640, rotated upright and saved to a new
     * temp file whose Uri is returned. Unrotated images come back as the same Uri at full size. A
     * null Uri or an empty path trips DebugAssert and is returned unchanged.
     */
    private Uri compressPickedImage(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getPath()) ) {
            DebugAssert.fail();
            return uri;
        }
        String path = uri.getPath();
        int angle = BitmapUtils.getRotationDegrees(new File(path));
        if (angle <= 0) {
            return uri;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode with inJustDecodeBounds only fills outWidth and outHeight, without
        // allocating pixels. For example, a 4000x3000 photo rotated 90 degrees gets sample size 4
        // and is decoded at 1000x750 before rotation.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateSampleSize(imageWidth, imageHeight, maxWidth, maxHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        bitmap = BitmapUtils.rotateBitmap(bitmap, angle);
        Uri bitmapUri = createTempImageUri();
        BitmapUtils.saveBitmapToFile(bitmap, bitmapUri.getPath());
        return bitmapUri;
    }

    /**
     * Wraps a filesystem path as a file Uri so the rotation fix can be applied to it.
     */
    private Uri processImagePath(String path) {
        Uri uri = Uri.fromFile(new File(path));
        return compressPickedImage(uri);
    }

    /**
     * Writes the bitmap as PNG, for which the quality value 100 is ignored because PNG is
     * lossless. The parent directory is taken from the text before the last "/". A name without
     * "/", a null bitmap or any IO failure raises an exception that is reported and swallowed, so
     * the caller cannot tell that the write failed.
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        try {
            String path = picName.substring(0, picName.lastIndexOf("/"));
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
            f = new File(picName);
            if (f.exists()) {
                // The old file is deleted first so the new image fully replaces it.
                f.delete();
            }
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            StackTraceElement stack = new Throwable().getStackTrace()[0];
            String line = stack.getFileName() + ":" + stack.getLineNumber();
            ErrorReporter.report(line, e.toString());
        }
    }

    /**
     * Sends a single field to the server. Nothing local changes until the response has status 200
     * and isData is true. Status -305 shows the forced-logout dialog and other statuses show a
     * network error. requestingView is hidden on every response and error path.
     */
    private void updateUserInfo(final String key, final String value) {
        if (!checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        UpdateUserInfoRequest request = new UpdateUserInfoRequest("https://app.service.example/info/set_user_info.do", params,
                new Response.Listener<UpdateUserInfoResp>() {
                    @Override
                    public void onResponse(UpdateUserInfoResp response) {
                        // Only a fully confirmed update changes the view and userInfo, sets
                        // infoChanged and may announce that the profile is complete.
                        if (response.getStatus() == 200) {
                            if (response.isData()) {
                                applyLocalUserInfo(key, value);
                                infoChanged = true;
                                broadcastInfoComplete();
                            } else {
                                DebugAssert.fail();
                            }
                        } else if (response.getStatus() == -305) {
                            AppUtils.showForcedLogoutDialog(UserInfoActivity.this);
                        } else {
                            Toast.makeText(UserInfoActivity.this, R.string.common_network_error, Toast.LENGTH_SHORT).show();
                        }
                        requestingView.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(UserInfoActivity.this, R.string.common_network_error, Toast.LENGTH_SHORT)
                                .show();
                        requestingView.setVisibility(View.GONE);
                    }
                });

        // Volley delivers callbacks on the main thread after this method returns, so the indicator
        // shown on the next line is always visible before any callback hides it.
        VolleyQueue.initRequestQueue(UserInfoActivity.this).add(request);
        requestingView.setVisibility(View.VISIBLE);
    }

    private void refreshUserInfoViews() {
        // Called from onResume and after a grade is picked. It re-renders every field from
        // userInfo and closes the screen if either the global or the local user object is null.
        if (AppState.getUserInfo() == null || userInfo == null) {
            finish();
            return;
        }
        //设置姓名
        if (TextUtils.isEmpty(userInfo.getUname())) {
            // The hint is shown both for an empty name and for a name equal to the phone number
            // from index 6 on. For example, phone 12345678901 gives 78901, so a name of 78901
            // counts as the default and is hidden. The phone must be non-null and at least six
            // characters long, or substring throws.
            nameText.setText(R.string.edit_nickname_hint);
        } else if (userInfo.getPhone().substring(6).equals(userInfo.getUname())){
            nameText.setText(R.string.edit_nickname_hint);
        } else {
            nameText.setText(userInfo.getUname());
        }
        //设置卡卡号
        if (!TextUtils.isEmpty(userInfo.getKknum())) {
            // An empty number leaves whatever text the layout already holds.
            kknumText.setText(userInfo.getKknum());
        }
        //设置性别
        if (TextUtils.isEmpty(userInfo.getGender())) {
            genderText.setText(R.string.fill_in);
        } else {
            genderText.setText(userInfo.getGender());
        }
        //设置用头像
        ImageLoader imageLoader = ImageLoader.getInstance(getApplicationContext());
        String thumb = AppState.getUserInfo().getThumb();
        imageLoader.display(TextUtils.isEmpty(thumb) ? AppUtils.buildImageUrl(AppState.getUserInfo().getUid())
                : thumb,
                portraitImage, R.drawable.mine_header_portrait);
        //设置生日
        if (userInfo.getBirth() == 0) {
            // A birth value of 0 means no birthday has been set.
            birthText.setText(R.string.fill_in);
        } else {
            String age = AppUtils.formatDate(userInfo.getBirth());
            birthText.setText(age);
        }
        //设置学校
        if (TextUtils.isEmpty(userInfo.getSchool())) {
            schoolText.setText(R.string.fill_in);
        } else {
            schoolText.setText(userInfo.getSchool());
        }
        //设置年级
        String gradeStr = "";
        if (!TextUtils.isEmpty(userInfo.getMajor())) {
            gradeStr = userInfo.getMajor();
        }
        if (!TextUtils.isEmpty(userInfo.getMinor())) {
            gradeStr = gradeStr + userInfo.getMinor();
        }
        if (TextUtils.isEmpty(gradeStr)) {
            classText.setText(R.string.fill_in);
        } else {
            classText.setText(gradeStr);
        }
        //设置手机号
        if (!TextUtils.isEmpty(userInfo.getBindPhone())) {
            // A value that already contains "*" is treated as masked and shown as is.
            if(userInfo.getBindPhone().contains("*")){
                bindPhoneText.setText("已绑定手机号:"+userInfo.getBindPhone());
            }
            else {
                // Characters 3 to 6 are replaced with four stars, so 12345678901 becomes
                // 123****8901. The value must be at least seven characters long.
                String str =userInfo.getBindPhone().substring(0,3) +"****"+ userInfo.getBindPhone().substring(7);
                bindPhoneText.setText("已绑定手机号:"+str);
            }
        }
    }

    /**
     * Applies a confirmed update to the view and to userInfo. Keys other than birth and gender are
     * ignored. The birth value is a decimal millisecond string, which Long.parseLong turns back
     * into a long.
     */
    private void applyLocalUserInfo(String key, String value) {
        if (key.equals(birthKey)) {
            String age = AppUtils.formatDate(Long.parseLong(value));
            birthText.setText(age);
            userInfo.setBirth(Long.parseLong(value));
        } else if (key.equals(genderKey)) {
            userInfo.setGender(value);
            genderText.setText(value);
        }
    }
    /**
     * Seeds the picker from the stored birthday. When it is 0 the year shown is 2008, but month
     * and day still come from the epoch in the local time zone, for example January 1 in zones at
     * or east of UTC. The month passed on is Calendar's zero-based value.
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(userInfo.getBirth());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        final BirthDialog dialog = new BirthDialog(this);
        dialog.setCancelClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new BirthDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View v, String text) {
                // The chosen date is parsed as local midnight, and its millisecond value is sent
                // as a string. A parse failure is reported and no update is sent, but the dialog
                // is dismissed either way.
                Date date;
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd").parse(text);
                    updateUserInfo(birthKey, date.getTime() + "");
                } catch (ParseException e) {
                    StackTraceElement stack = new Throwable().getStackTrace()[0];
                    String line = stack.getFileName() + ":" + stack.getLineNumber();
                    ErrorReporter.report(line, e.toString());
                }
                dialog.dismiss();
            }
        });
        dialog.show(userInfo.getBirth() == 0 ? 2008 : year, month, day);
    }

    /**
     * First of two confirmations before account cancellation. The proceed action sits on the
     * cancel-side button, which carries the erase-ok label. The ok-side button carries the
     * erase-cancel label and gets no listener here.
     */
    private void showLogoffConfirm() {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.logout_user_erase_desc);
        dialog.setMessageColor(getResources().getColor(R.color.red_ff3b30));
        dialog.setCancelTextResId(R.string.logout_user_erase_ok);
        dialog.setOkTextResId(R.string.logout_user_erase_cancel);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutConfirm();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Second confirmation, wired the same way, and the only caller of cancelAccount.
     */
    private void showLogoutConfirm() {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.logout_user_erase_desc_again);
        dialog.setMessageColor(getResources().getColor(R.color.red_ff3b30));
        dialog.setCancelTextResId(R.string.logout_user_erase_ok);
        dialog.setOkTextResId(R.string.logout_user_erase_cancel);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAccount();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Requests the camera permission through EasyPermissions with request code 0. Nothing here
     * restarts the capture afterwards, so the user has to pick the camera again.
     */
    private void showCameraPermissionDialog() {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.permission_camera_main);
        dialog.setOkTextResId(R.string.ok);
        dialog.setCancelTextResId(R.string.cancel);
        dialog.setOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyPermissions.requestPermissions(UserInfoActivity.this, getString(R.string.rationale_permissions_camera), 0,
                        Manifest.permission.CAMERA);
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * On versions above API 33, both full-image and user-selected-image access are requested; on
     * exactly 33, only READ_MEDIA_IMAGES is requested. Below 33 the button only dismisses the
     * dialog. showPortraitPicker reaches this dialog only on 33 and above.
     */
    private void showImagePermissionDialog() {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.permission_camera_images);
        dialog.setOkTextResId(R.string.ok);
        dialog.setCancelTextResId(R.string.cancel);
        dialog.setOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    EasyPermissions.requestPermissions(UserInfoActivity.this, getString(R.string.rationale_permissions_images), 0,
                            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                    EasyPermissions.requestPermissions(UserInfoActivity.this, getString(R.string.rationale_permissions_images), 0,
                            Manifest.permission.READ_MEDIA_IMAGES);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The null check matters because onCreate can finish before registering, when no user is
     * present, and onDestroy still runs afterwards.
     */
    private void unregisterOfflineReceiver() {
        if (offlineReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(offlineReceiver);
        }
    }
    /**
     * Closes the screen on a forced-offline broadcast. The action check repeats the filter used at
     * registration.
     */
    private class ForcedOfflineReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("broadcast_forced_offline")) {
                finish();
            }
        }
    }

    /**
     * Both branches attach an empty Intent; only the result code differs.
     */
    public void finishWithResult(boolean changed) {
        if (changed) {
            Intent data = new Intent();
            setResult(RESULT_CHANGED, data);
            finish();
        } else {
            Intent data = new Intent();
            setResult(RESULT_UNCHANGED, data);
            finish();
        }
    }
    /**
     * Returns null for a missing file, undecodable data or any exception, so callers must check
     * for null.
     */
    public Bitmap loadBitmapFromFile(String path) {
        try {
            Bitmap localBitmap = null;
            File localFile = new File(path);
            InputStream stream;
            if (localFile.exists()) {
                stream = new FileInputStream(localFile);
                localBitmap = BitmapFactory.decodeStream(stream);
            }
            if (localBitmap == null) {
                return null;
            }
            return localBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * True only if a change time has been recorded and less than 86,400,000 ms (24 hours) have
     * passed since it. For example, a change 10 hours ago gives 36,000,000 ms, so a new edit is
     * refused. A stored 0 means no change has been recorded, so the edit is allowed.
     */
    private boolean isNicknameTooMany() {
        long time = GuidePreferences.getNicknameChangeTime(UserInfoActivity.this);
        long nowtime = System.currentTimeMillis();
        // 距上次修改不足一天时不允许再次修改
        if (time == 0 || (nowtime - time) >= 86400000){
            return false;
        }
        return true;
    }

    /**
     * The fragment is dismissed and the whole screen re-rendered from userInfo. infoChanged is not
     * set on this path.
     */
    @Override
    public void onGradeSelected() {
        if (gradeFragment != null) {
            gradeFragment.dismiss();
        }
        refreshUserInfoViews();
    }

    /**
     * Routes results by request code alone; resultCode is never checked, and a null data Intent
     * ends processing. Gallery and camera results both lead to the crop screen, whose own result
     * starts the avatar upload. Android delivers this call before onResume, so the refresh in
     * onResume re-renders any fields changed here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // 选择系统相册
        Uri uri;
        // On Android Q and above, the picked content stream is copied into a new temp file,
        // because a content Uri need not map to a readable path. Older versions resolve a
        // filesystem path from the Uri instead.
        if (requestCode == galleryRequestCode) {
            if (data.getData() == null) {
                return;
            }
            uri = data.getData();
            String imageUrl = "";
            if (AppUtils.isAndroidQOrAbove()) {
                imageUrl = createTempImageUri().getPath();
                try {
                    AppUtils.copyStream(getContentResolver().openInputStream(uri), new FileOutputStream(new File(imageUrl)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                imageUrl = AppUtils.getPathFromUri(UserInfoActivity.this, uri);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                uri = processImagePath(imageUrl);
                Intent cropIntent = new Intent(this, ScreenShotImageActivity.class);
                cropIntent.putExtra("imaged_path", uri.getPath());
                startActivityForResult(cropIntent, cropRequestCode);
            }
            // 选择相机拍摄
        } else if (requestCode == cameraRequestCode) {
            // The thumbnail from the extras is written to tempPortraitPath as PNG, and that path
            // is handed to the crop screen.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inTempStorage = new byte[1024 * 1024];
            if (data.getExtras() != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                saveBitmap(bitmap, tempPortraitPath);
                Intent cropIntent = new Intent(this, ScreenShotImageActivity.class);
                cropIntent.putExtra("imaged_path", tempPortraitPath);
                startActivityForResult(cropIntent, cropRequestCode);
            }
            // 裁剪成功后上传图片
        } else if (requestCode == cropRequestCode) {
            // 上传图片
            if(data.getBooleanExtra("isSave",false)){
                // The crop result carries only the isSave flag; the upload reads the fixed
                // portrait.png under the app root. Task id 15000 is echoed back to the listener,
                // which checks it before trusting the result.
                String path = AppState.getRootPath() + "image/portrait.png";
                requestingView.setVisibility(View.VISIBLE);
                AvatarUploadManager.getInstance(this).uploadAvatar(15000, userInfo.getUid(), "yuwen",
                        path, new TaskExecutor.ResultListener() {
                    @Override
                    public void onResult(int task, Object result) {
                        if (task == 15000) {
                            if (result instanceof String) {
                                String avatarUrl = (String) result;
                                if (!TextUtils.isEmpty(avatarUrl)) {
                                    // A non-empty URL marks the upload as successful. The thumb is
                                    // updated and the loader's entry for the URL is removed so a
                                    // stale image is not reused.
                                    infoChanged = true;
                                    ImageLoader imageLoader = ImageLoader.getInstance(UserInfoActivity.this);
                                    if (TextUtils.isEmpty(avatarUrl)) {
                                        avatarUrl = AppUtils.buildImageUrl(AppState.getUserInfo().getUid());
                                    } else {
                                        AppState.getUserInfo().setThumb(avatarUrl);
                                    }
                                    imageLoader.remove(avatarUrl);
                                    String oldPortraitPath = AppState.getRootPath() + "image/portrait.png";
                                    File oldPortraitFile = new File(oldPortraitPath);
                                    String newPortraitPath = AppState.getRootPath() + "image/"
                                            + AppUtils.md5Digest(avatarUrl.getBytes());
                                    File newPortraitFile = new File(newPortraitPath);
                                    AppUtils.copyFile(oldPortraitFile,newPortraitFile);
                                    if(oldPortraitFile.exists()) {
                                        oldPortraitFile.delete();
                                    }
                                    Intent intent = new Intent("com.lorvalin.yuwen.action_broadcast_update_portarit");
                                    LocalBroadcastManager.getInstance(UserInfoActivity.this).sendBroadcast(intent);
                                    // The local copy is shown directly when it decodes; otherwise
                                    // the loader fetches the URL with no placeholder (-1).
                                    portraitBitmap = loadBitmapFromFile(newPortraitPath);
                                    if (portraitBitmap == null) {
                                        imageLoader.display(TextUtils.isEmpty(avatarUrl)
                                                ? AppUtils.buildImageUrl(AppState.getUserInfo().getUid())
                                                : avatarUrl,
                                                portraitImage, -1);
                                    } else {
                                        portraitImage.setImageBitmap(portraitBitmap);
                                    }
                                } else {
                                    Toast.makeText(UserInfoActivity.this, R.string.upload_protrait_failed, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } else {
                                Toast.makeText(UserInfoActivity.this, R.string.upload_protrait_failed, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Toast.makeText(UserInfoActivity.this, R.string.upload_protrait_failed, Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // Runs after success and after every failure toast, so the indicator never
                        // stays visible.
                        requestingView.setVisibility(View.GONE);
                    }
                });
            }


        } else if (requestCode == schoolRequestCode) {
            // School, class and name are applied locally from the extras EditActivity returns; no
            // server call is made here. Each still sets infoChanged and checks whether the profile
            // is complete.
            String school = data.getStringExtra("school");
            userInfo.setSchool(school);
            schoolText.setText(school);
            infoChanged = true;
            broadcastInfoComplete();
        } else if (requestCode == classRequestCode) {
            String grade = data.getStringExtra("uclass");
            userInfo.setUclass(grade);
            classText.setText(grade);
            infoChanged = true;
            broadcastInfoComplete();
        } else if (requestCode == nameRequestCode){
            String name = data.getStringExtra("uname");
            userInfo.setUname(name);
            nameText.setText(name);
            infoChanged = true;
            broadcastInfoComplete();
        }
    }

    /**
     * Back returns the change result instead of the default one.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(infoChanged);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity; each view registered in onCreate has one branch.
        if (v.equals(backButton)) {
            finishWithResult(infoChanged);
        } else if (v.equals(nameText)) {
            // Name edits are refused within 24 hours of the last recorded change.
            if(isNicknameTooMany()){
                UiUtils.showShortToast(UserInfoActivity.this,R.string.edit_nickname_too_many);
            }
            else {
                Intent intent = new Intent(UserInfoActivity.this, EditActivity.class);
                //type = 2 大类 为编辑姓名，1为编辑学校
                intent.putExtra("type",2);
                // A phone-derived default name is pre-filled as empty, which matches the hint
                // logic in refreshUserInfoViews.
                if (userInfo.getPhone().substring(6).equals(userInfo.getUname())){
                    intent.putExtra("input","");
                } else {
                    intent.putExtra("input",userInfo.getUname());
                }
                startActivityForResult(intent, nameRequestCode);
            }
        } else if (v.equals(portraitImage)) {
            showPortraitPicker();
        } else if (v.equals(genderLayout)) {
            // The dialog preselects the current gender and reports the new choice to
            // onGenderSelected.
            GenderDialog genderDialog = new GenderDialog(this);
            genderDialog.show(userInfo.getGender());
            genderDialog.setListener(this);
        } else if (v.equals(birthLayout)) {
            showBirthdayPicker();
        } else if (v.equals(schoolLayout)) {
            Intent intent = new Intent(UserInfoActivity.this, EditActivity.class);
            //type = 2 大类 为编辑姓名，1为编辑学校
            intent.putExtra("type",1);
            intent.putExtra("input",!TextUtils.isEmpty(userInfo.getSchool())?userInfo.getSchool():"");
            startActivityForResult(intent, schoolRequestCode);
        } else if (v.equals(classLayout)) {
            // Grade selection comes back through onGradeSelected, not through onActivityResult.
            gradeFragment = new UserGradeFragment();
            gradeFragment.setCancelable(true);
            gradeFragment.show(getSupportFragmentManager(), "user_grade_dialog");
        } else if (v.equals(bindPhoneLayout)){
            Intent intent = new Intent(UserInfoActivity.this,ThirdPartyBindPhoneActivity.class);
            startActivity(intent);
        } else if (v.equals(logoutButton)) {
            // Logs out immediately with no confirmation, unlike account cancellation.
            AccountSession.logout(UserInfoActivity.this);
            finish();
        } else if (v.equals(logoffButton)) {
            showLogoffConfirm();
        } else if (v.equals(saveButton)) {
            // Finishes without setResult, so the caller gets the default canceled result rather
            // than RESULT_CHANGED.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no logged-in user the screen closes before the layout is inflated. The receiver is
        // then never registered, which is why unregisterOfflineReceiver checks for null.
        userInfo = AppState.getUserInfo();
        if (userInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_user_info);
        backButton = findViewById(R.id.user_info_title_back_button);
        saveButton = findViewById(R.id.user_info_save);
        portraitImage = findViewById(R.id.user_info_portarit);
        portraitPressedImage = findViewById(R.id.user_info_portarit_pressed);
        portraitCameraText = findViewById(R.id.portarit_camera);
        nameText = findViewById(R.id.user_info_name_edit);
        kknumText = findViewById(R.id.user_info_kknum_text);
        genderText = findViewById(R.id.user_info_sex_text);
        birthText = findViewById(R.id.user_info_birth_text);
        schoolText = findViewById(R.id.user_info_school_text);
        classText = findViewById(R.id.user_info_class_text);
        bindPhoneText = findViewById(R.id.edit_bind_phone);
        genderLayout = findViewById(R.id.user_info_sex);
        birthLayout = findViewById(R.id.user_info_birth);
        schoolLayout = findViewById(R.id.user_info_school);
        classLayout = findViewById(R.id.user_info_class);
        bindPhoneLayout = findViewById(R.id.bindphone_layout_bg);
        bindPhoneDivider = findViewById(R.id.bindphone_layout_divider);
        logoutButton = findViewById(R.id.user_logout_btn);
        logoffButton = findViewById(R.id.user_logoff_btn);
        requestingView = findViewById(R.id.requesting_image);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        nameText.setOnClickListener(this);
        portraitImage.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        classLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        logoffButton.setOnClickListener(this);
        // Touch listeners only toggle the pressed overlay; the tap itself is handled by onClick.
        portraitImage.setOnTouchListener(this);
        portraitCameraText.setOnTouchListener(this);
        // The bind-phone row and its divider are hidden for the "kk" login type.
        if(AccountSession.getLoginType(this).equals("kk")){
            bindPhoneLayout.setVisibility(View.GONE);
            bindPhoneDivider.setVisibility(View.GONE);
        }
        tempPortraitPath = AppState.getRootPath() + "image/tempPortarit.png";
        registerOfflineReceiver();
    }

    /**
     * Sends the broadcast after every successful edit while the profile counts as complete, so
     * receivers may see it more than once.
     */
    private void broadcastInfoComplete() {
        if (userInfo.isComplete()) {
            Intent intent = new Intent("com.lorvalin.yuwen.action_broadcast_info_complete");
            LocalBroadcastManager.getInstance(UserInfoActivity.this).sendBroadcast(intent);
        }
    }


    /**
     * The receiver is removed here, and the portrait decoded after an upload is recycled to free
     * its pixel memory.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterOfflineReceiver();
        if (portraitBitmap != null) {
            portraitBitmap.recycle();
            portraitBitmap = null;
        }
    }

    /**
     * Forwards permission results to EasyPermissions, which handles the requests made with code 0
     * by the permission dialogs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Re-renders every field each time the screen returns, so changes made on other screens also
     * appear here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfoViews();
    }

    /**
     * Pressing either the portrait or the camera label shows the same pressed look, and lifting or
     * cancelling restores it. Returning false leaves the event unconsumed, so the portrait's click
     * listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if( v.equals(portraitCameraText) ) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                portraitPressedImage.setVisibility(View.VISIBLE);
                portraitCameraText.setBackgroundResource(R.drawable.portarit_camera_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                portraitPressedImage.setVisibility(View.GONE);
                portraitCameraText.setBackgroundResource(R.drawable.portarit_camera);
            }
        } else if(v.equals(portraitImage)){
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                portraitPressedImage.setVisibility(View.VISIBLE);
                portraitCameraText.setBackgroundResource(R.drawable.portarit_camera_pressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                portraitPressedImage.setVisibility(View.GONE);
                portraitCameraText.setBackgroundResource(R.drawable.portarit_camera);
            }
        }
        return false;
    }

    /**
     * An update is sent only when the choice differs from the stored gender, so picking the
     * current value makes no request.
     */
    @Override
    public void onGenderSelected(String gender) {
        if (!gender.equals(userInfo.getGender())) {
            updateUserInfo(genderKey, gender);
        }
    }
}
