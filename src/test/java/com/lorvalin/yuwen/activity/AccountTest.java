/*
 * Robolectric tests that drive the account screens the way a user would and then check both the
 * views and what the local server stores. Each test starts signed out through setUp. Most tests
 * sign in through PhoneLoginTest.login, open UserInfoActivity and tap through a dialog or a child
 * activity. Where a child activity returns a result, the test hands that result to the profile by
 * hand. Server state is read back over HTTP with get, which passes the user id as the Cookie
 * header.
 */
package com.lorvalin.yuwen.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.server.LocalServer;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.user.AvatarUploadManager;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.view.WheelView;
import com.lorvalin.yuwen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.SearchTest.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in with WeChat, and the profile screen: nickname and avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * The Robolectric application every test uses for its package manager, strings, cache
     * directory and broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Device.prepare runs before logout, and logout means no test inherits the previous test's
        // session.
        Device.prepare();
        AccountSession.logout(app);
    }

    /**
     * Sends the given string verbatim as the Cookie header, reads the whole body into memory and
     * decodes it as UTF-8. An error status makes getInputStream throw, which fails the calling
     * test.
     */
    private static String get(String url, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", cookie);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            AppUtils.copyStream(in, out);
            return out.toString("UTF-8");
        }
    }

    @Test
    public void weChatSignInGivesAnAccountWhoseProfileOpens() throws Exception {
        // The WeChat app on the phone: the SDK looks for its package
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // A package with at least one signature is installed so the package manager can report
        // WeChat as present before the login button is tapped.
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(weChat);

        ThirdPartyLoginActivity login = Robolectric.setupActivity(ThirdPartyLoginActivity.class);
        ((CheckBox) login.findViewById(R.id.privacy_checkbox_id)).setChecked(true);
        login.findViewById(R.id.login_weixin).performClick();
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        // The tap must have started an activity in the WeChat package; if WeChat were seen as
        // absent, getNextStartedActivity would not point there.
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());

        // WeChat answers the app's WXEntryActivity with an auth code, as its SDK channel does
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // nanoTime makes each run's auth code different.
        resp.code = "code" + System.nanoTime();
        resp.state = "wechat_sdk_login_info";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdkVersion = 0x28000000;
        // The response bundle plus the message extras form what WXEntryActivity receives. The
        // checksum is built from the same content string, SDK version and package placed in the
        // neighbouring extras, so the three must be changed together.
        Intent answer = new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        // The login screen finishing is the sign that WXEntryActivity's auth code was turned into
        // a session.
        await(login::isFinishing);
        assertTrue(AccountSession.isLoggedIn());
        // The session records "weixin" as its login type, not the phone login the other tests use.
        assertEquals("weixin", AccountSession.getLoginType(app));

        // Mine tab → the header → the profile screen of the WeChat account
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_INDEX, 3)).setup().get();
        TextView name = main.findViewById(R.id.mine_header_user_name);
        String uname = AccountSession.getUserInfo().getUname();
        // The header name can be filled in after setup returns, so the test waits for it to match
        // the session's uname before tapping it.
        await(() -> name.getText().toString().equals(uname));
        name.performClick();
        UserInfoActivity profile = next(UserInfoActivity.class);
        assertFalse(profile.isFinishing());
        assertEquals(uname, ((TextView) profile.findViewById(R.id.user_info_name_edit)).getText().toString());
        // The profile must show the same kknum string the session holds.
        assertEquals(AccountSession.getUserInfo().getKknum(),
                ((TextView) profile.findViewById(R.id.user_info_kknum_text)).getText().toString());
    }

    @Test
    public void nicknameEditedOnTheProfileIsSavedAndShown() throws Exception {
        PhoneLoginTest.login("13900002222");
        UserInfoActivity profile = Robolectric.setupActivity(UserInfoActivity.class);
        TextView name = profile.findViewById(R.id.user_info_name_edit);
        name.performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.edit_content_edittext)).setText("小树苗");
        editor.findViewById(R.id.edit_svae_btn).performClick();
        await(editor::isFinishing);
        // The editor and the profile were built separately, so the editor's result code and intent
        // are handed to the profile by hand. Without this the name view would never update.
        shadowOf(profile).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals("小树苗", name.getText().toString());
        // The server copy is read back, so the save must have reached the server and not only the
        // local view.
        String server = get(System.getProperty("yuwen.server") + "info/get_user_info.do", AppState.getUserId());
        // The body is the assertion message, so a failure prints what the server returned.
        assertTrue(server, server.contains("\"uname\":\"小树苗\""));
    }

    /** Signs in, opens the profile and taps its grade row, which opens the grade dialog. */
    private static UserInfoActivity profileWithGradeDialog(String phone) throws Exception {
        PhoneLoginTest.login(phone);
        UserInfoActivity profile = Robolectric.setupActivity(UserInfoActivity.class);
        profile.findViewById(R.id.user_info_class).performClick();
        // Half a second of idling lets the grade dialog show before callers fetch it with
        // getLatestDialog.
        Device.idle(500);
        return profile;
    }

    @Test
    public void gradePickedInTheProfilesDialogIsSavedAndShown() throws Exception {
        UserInfoActivity profile = profileWithGradeDialog("13900005555");
        android.app.Dialog grade = ShadowDialog.getLatestDialog();
        TextView primary = grade.findViewById(R.id.school_small_button);
        assertEquals("小学", primary.getText().toString());
        // A nonzero width means the button was laid out and can really be tapped, not merely
        // present in the layout.
        assertTrue(primary.isShown() && primary.getWidth() > 0);
        primary.performClick();
        Device.idle(500);
        TextView ok = grade.findViewById(R.id.login_selete_grade_ok_button);
        // After 小学 is picked, the OK button and a wheel with nonzero height must both be on
        // screen.
        assertTrue(ok.isShown() && ok.getWidth() > 0 && grade.findViewById(R.id.whell_view).getHeight() > 0);
        ok.performClick();   // the wheel's first grade
        Device.idle(500);

        // The profile joins the stage and the wheel's grade: 小学 plus 一年级 shows as 小学一年级, while the
        // server stores only 一年级 as minor.
        assertEquals("小学一年级", ((TextView) profile.findViewById(R.id.user_info_class_text)).getText().toString());
        String server = get(System.getProperty("yuwen.server") + "info/get_user_info.do", AppState.getUserId());
        assertTrue(server, server.contains("\"minor\":\"一年级\""));
    }

    @Test
    public void gradeSentWhileOfflineSaysTheNetworkFailed() throws Exception {
        UserInfoActivity profile = profileWithGradeDialog("13900005556");
        android.app.Dialog grade = ShadowDialog.getLatestDialog();
        // Nothing listens on port 1 of the loopback address, so the grade request fails to
        // connect.
        System.setProperty("yuwen.server", "http://127.0.0.1:1/");   // the phone is offline: nothing answers
        try {
            grade.findViewById(R.id.school_big_button).performClick();
            await(() -> app.getString(R.string.common_network_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The finally block runs LocalServer.start even when the await throws.
            LocalServer.start();
        }
    }

    @Test
    public void birthYearAfter2014TurnedOnTheWheelIsSavedAndShown() throws Exception {
        PhoneLoginTest.login("13900006666");
        UserInfoActivity profile = Robolectric.setupActivity(UserInfoActivity.class);
        profile.findViewById(R.id.user_info_birth).performClick();
        Device.idle(500);
        android.app.Dialog birth = ShadowDialog.getLatestDialog();
        WheelView years = birth.findViewById(R.id.birth_dialog_year);
        // the picker opens at 2008: a finger drags the year wheel up eight rows, to 2016
        years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        float y = 0;
        // Each move drags 2 px further up, and a row is counted only when getCurrentItem changes.
        // The y > -10000 bound stops the loop after at most 5000 moves if eight changes never
        // come.
        for (int rows = 0, last = years.getCurrentItem(); rows < 8 && y > -10000; ) {
            y -= 2;
            years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
            if (years.getCurrentItem() != last) {
                last = years.getCurrentItem();
                rows++;
            }
        }
        // The finger is lifted at the last y reached, so the wheel stays on the row it was dragged
        // to.
        years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        birth.findViewById(R.id.button_ok).performClick();
        TextView shown = profile.findViewById(R.id.user_info_birth_text);
        // Only the year prefix is checked, because month and day keep whatever the picker opened
        // with.
        await(() -> shown.getText().toString().startsWith("2016-"));
    }

    @Test
    public void avatarPickedCroppedAndUploadedShowsOnTheProfileAndTheServer() throws Exception {
        PhoneLoginTest.login("13900003333");
        // Both image-read permissions are granted so that tapping the album entry starts the pick
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        UserInfoActivity profile = Robolectric.setupActivity(UserInfoActivity.class);
        profile.findViewById(R.id.user_info_portarit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.from_album).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the gallery hands back a photo
        File photo = new File(app.getCacheDir(), "photo.png");
        // A 400 by 400 solid green PNG is large enough for the crop screen to have an area to
        // frame.
        Bitmap green = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.rgb(40, 160, 60));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // the crop screen: keep the framed part
        Intent cropIntent = shadowOf(profile).getNextStartedActivity();
        ScreenShotImageActivity crop = Robolectric.buildActivity(ScreenShotImageActivity.class, cropIntent).setup().get();
        Device.idle(500);
        crop.findViewById(R.id.screenshot_img_save).performClick();
        // Saving finishes the crop screen at once, and its result is then passed to the profile by
        // hand.
        assertTrue(crop.isFinishing());
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        View spinner = profile.findViewById(R.id.requesting_image);
        // The upload is treated as finished once the spinner is gone.
        await(() -> spinner.getVisibility() == View.GONE);
        String thumb = AppState.getUserInfo().getThumb();
        assertTrue(thumb, thumb.startsWith("http://127.0.0.1"));
        // The downloaded avatar is kept under the root path's image directory, named by the MD5 of
        // its URL.
        File kept = new File(AppState.getRootPath() + "image/" + AppUtils.md5Digest(thumb.getBytes()));
        byte[] uploaded = Files.readAllBytes(kept.toPath());

        // on the profile: the cropped portrait
        ImageView portrait = profile.findViewById(R.id.user_info_portarit);
        Bitmap cropped = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // sameAs compares dimensions, config and every pixel, so the profile must show exactly the
        // kept image, unscaled.
        await(() -> portrait.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) portrait.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) portrait.getDrawable()).getBitmap().sameAs(cropped));
        // on the server: the same image under the account's avatar URL
        HttpURLConnection c = (HttpURLConnection) new URL(thumb).openConnection();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            AppUtils.copyStream(in, served);
        }
        // The bytes served at the thumb URL must equal the kept file, byte for byte.
        assertArrayEquals(uploaded, served.toByteArray());
    }

    @Test
    public void avatarUploadedAfterTheMineTabFoundNoneShowsThere() throws Exception {
        PhoneLoginTest.login("13900006666");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_INDEX, 3)).setup().get();
        // The sleep lets the Mine tab's failed avatar load complete, and idling delivers that
        // failure on the main looper.
        Thread.sleep(1000);   // the account has no avatar yet: the Mine tab's load of its URL fails
        Device.idle(100);

        String path = new File(app.getCacheDir(), "portrait.png").getPath();
        Bitmap green = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.rgb(40, 160, 60));
        try (FileOutputStream out = new FileOutputStream(path)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] url = new String[1];
        // The callback is a lambda, so a one-element array carries the returned URL out of it. The
        // first argument is 15000.
        AvatarUploadManager.getInstance(app).uploadAvatar(15000, AppState.getUserInfo().getUid(), "yuwen", path,
                (task, result) -> url[0] = (String) result);
        await(() -> url[0] != null);
        // Only this broadcast prompts the Mine tab to load the avatar again after its earlier load
        // found none.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.lorvalin.yuwen.action_broadcast_update_portarit"));

        ImageView portrait = main.findViewById(R.id.mine_header_portrait);
        // The 120 by 120 source bitmap must come back with identical pixels and size for sameAs to
        // pass.
        await(() -> portrait.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) portrait.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) portrait.getDrawable()).getBitmap().sameAs(green));
    }
}
