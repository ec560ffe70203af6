/*
 * Settings screen that ties each row, checkbox and font-size radio button to stored values in
 * SettingTable and to other screens. initViews binds the views and selects the stored font size,
 * loadCheckStates copies stored flags into the checkboxes, and onResume shows or hides the logout
 * area by login state. Clicks go through onClick and checkbox changes through onCheckedChanged,
 * each telling views apart by identity against the fields. Account erase passes two confirmation
 * dialogs before a network call, and logout sends a request whose success handler deletes the
 * cached avatar file and ends the session. Results from book selection, overlay permission and
 * sharing all arrive in onActivityResult.
 */
package com.lorvalin.yuwen.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.BasicResp;
import com.lorvalin.yuwen.net.request.CommonRequest;
import com.lorvalin.yuwen.net.request.LogoutRequest;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.ShareHelper;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.dialog.WxAccountGuideDialog;

import java.io.File;

/**
 * The activity is itself the click and checked-change listener, so one onClick and one
 * onCheckedChanged serve every registered view and must tell them apart with equals against the
 * stored fields.
 */
public class SettingActivity extends UserAfkActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {


    /**
     * Request code for the book picker started from the reselect row; onActivityResult refreshes
     * the book label only under this code.
     */
    public static final int REQUEST_SELECT_BOOK = 202;

    /**
     * Request code for the system overlay-permission screen; the result is judged by reading
     * Settings.canDrawOverlays again, not by resultCode.
     */
    public static final int REQUEST_OVERLAY_PERMISSION = 300;
    private Button logoutButton;
    private ImageView reddotImage;

    /**
     * Created in onCreate after initViews and handed every activity result at the end of
     * onActivityResult, so it must exist before any result arrives.
     */
    private ShareHelper resultHandler;

    private Button closeButton;

    private RelativeLayout reselectBookButton;
    private RelativeLayout feedbackButton;
    private View feedbackLine;
    private RelativeLayout aboutButton;
    private RelativeLayout privacyButton;
    private RelativeLayout privacySettingButton;
    private RelativeLayout sdkSettingButton;
    private RelativeLayout userCollectButton;
    private RelativeLayout logoffButton;
    private RelativeLayout weixinButton;
    private RelativeLayout pushMessageButton;
    private View pushLine;

    private View shareButton;
    private View shareLine;
    private View guliButton;
    private View guliLine;

    private CheckBox smartJudgeCheckBox;
    private CheckBox mobileAloudCheckBox;
    private CheckBox playFloatCheckBox;
    /**
     * Container of the logout button: onResume shows it only while logged in, and a successful
     * erase hides it before the screen closes.
     */
    private LinearLayout logoutLine;

    /**
     * Maps the three radio buttons to stored text sizes 1, 2 and 3, the same order initViews uses
     * to pick the child; the toast appears only when setTextSize returns true, while the click
     * event is reported for every change.
     */
    private class FontSizeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.fontsize_radiobutton_small_id:
                    if (SettingTable.setTextSize(SettingActivity.this, 1)) {
                        Toast.makeText(SettingActivity.this, R.string.fontsize_change_small,
                                Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.fontsize_radiobutton_medium_id:
                    if (SettingTable.setTextSize(SettingActivity.this, 2)) {
                        Toast.makeText(SettingActivity.this, R.string.fontsize_change_medium,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.fontsize_radiobutton_big_id:
                    if (SettingTable.setTextSize(SettingActivity.this, 3)) {
                        Toast.makeText(SettingActivity.this, R.string.fontsize_change_big,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    // An id outside the three buttons saves nothing and goes to the debug
                    // assertion; the event below is still reported.
                    DebugAssert.failWithCode(checkedId);
            }

            ErrorReporter.reportEvent(SettingActivity.this, "mine_setting_font_size_click");

        }

    }

    /**
     * Sends the account-erase request to a fixed endpoint with an app parameter appended. Only
     * status 200 counts as success. Any other status shows the server message, or, if that is
     * empty, the fail text plus the code: status 500 with no message shows the fail text followed
     * by " code:500". Transport errors show the network message.
     */
    private void requestAccountErase() {
        String url = "https://api.service.example/api/auth/cancel";
        url = StringUtil.appendParam(url,"app", "YOUR_APP_ID");
        CommonRequest logoutRequest = new CommonRequest(url,
                new Response.Listener<BasicResp>() {
                    @Override
                    public void onResponse(BasicResp basicResp) {
                        if (basicResp.getStatus() == 200) {
                            UiUtils.showShortToast(SettingActivity.this,R.string.logout_user_erase_success);
                            logoutLine.setVisibility(View.GONE);

                            // The local session is cleared only after the server confirms; on any
                            // failure the user stays logged in and the screen stays open.
                            AccountSession.logout(SettingActivity.this);
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(basicResp.getMessage())) {
                                UiUtils.showShortToast(SettingActivity.this, basicResp.getMessage());
                            } else {
                                String errMsg = getResources().getString(R.string.logout_user_erase_fail);
                                UiUtils.showShortToast(SettingActivity.this, errMsg + " code:" + basicResp.getStatus());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UiUtils.showShortToast(SettingActivity.this, R.string.network_disabled);
                    }
                });
        // This request is started by CommonRequest itself, whereas logoutUser adds its request to
        // the shared Volley queue.
        logoutRequest.execute();
    }

    /**
     * Copies the three stored flags into the checkboxes after initViews has registered listeners.
     * setChecked fires onCheckedChanged only when the value differs from the box's current state;
     * in that case the same value is written back for the first two boxes. The float box has only
     * a click listener, so nothing is written for it here.
     */
    private void loadCheckStates() {
        boolean zhinengJudge = SettingTable.isZhinengJudge(this);
        smartJudgeCheckBox.setChecked(zhinengJudge);

        boolean mobileAloud = SettingTable.isMobileAloud(this);
        mobileAloudCheckBox.setChecked(mobileAloud);

        boolean allowPlayFloat = SettingTable.isAllowPlayFloat(this);
        playFloatCheckBox.setChecked(allowPlayFloat);
    }

    /**
     * Looks up every view, registers this activity as its listener, selects the stored font size
     * and fills the current-book label. Must run after setContentView and before loadCheckStates
     * and onResume, which read the fields set here.
     */
    private void initViews() {
        reselectBookButton = (RelativeLayout) findViewById(R.id.setting_reselect_keben_button_id);
        reselectBookButton.setOnClickListener(this);

        shareButton = findViewById(R.id.setting_fenxiang_button_id);
        shareButton.setOnClickListener(this);
        shareLine = findViewById(R.id.setting_fenxiang_line);

        guliButton = findViewById(R.id.setting_guli_button_id);
        guliButton.setOnClickListener(this);
        guliLine = findViewById(R.id.setting_guli_line);

        feedbackButton = (RelativeLayout) findViewById(R.id.setting_feedback_button_id);
        feedbackButton.setOnClickListener(this);
        feedbackLine = findViewById(R.id.setting_feedback_line);

        weixinButton = (RelativeLayout) findViewById(R.id.setting_weixin_button_id);
        weixinButton.setOnClickListener(this);

        aboutButton = (RelativeLayout) findViewById(R.id.setting_about_button_id);
        aboutButton.setOnClickListener(this);

        privacyButton = (RelativeLayout) findViewById(R.id.setting_privacy_button_id);
        privacyButton.setOnClickListener(this);

        privacySettingButton = (RelativeLayout) findViewById(R.id.setting_privacy_setting_button_id);
        privacySettingButton.setOnClickListener(this);

        sdkSettingButton = (RelativeLayout) findViewById(R.id.setting_sdk_setting_button_id);
        sdkSettingButton.setOnClickListener(this);

        userCollectButton = (RelativeLayout) findViewById(R.id.setting_user_collect_setting_button_id);
        userCollectButton.setOnClickListener(this);

        logoffButton = (RelativeLayout) findViewById(R.id.setting_logoff_button_id);
        logoffButton.setOnClickListener(this);

        pushMessageButton = (RelativeLayout) findViewById(R.id.setting_push_message_button_id);
        pushMessageButton.setOnClickListener(this);
        pushLine = findViewById(R.id.setting_push_line);

        smartJudgeCheckBox = (CheckBox) findViewById(R.id.setting_zhineng_judge_checkbox_id);
        smartJudgeCheckBox.setOnCheckedChangeListener(this);

        mobileAloudCheckBox = (CheckBox) findViewById(R.id.setting_mobile_aloud_checkbox_id);
        mobileAloudCheckBox.setOnCheckedChangeListener(this);

        playFloatCheckBox = (CheckBox) findViewById(R.id.setting_play_float_checkbox_id);
        // The float box takes a click listener rather than a checked-change one, so the setChecked
        // calls in onClick and onActivityResult do not re-enter a handler.
        playFloatCheckBox.setOnClickListener(this);

        logoutLine = (LinearLayout) findViewById(R.id.setting_logout_line);
        logoutButton = (Button) findViewById(R.id.setting_logout_button_id);
        logoutButton.setOnClickListener(this);

        reddotImage = (ImageView) findViewById(R.id.image_reddot);

        closeButton = (Button) findViewById(R.id.setting_close_button_id);
        closeButton.setOnClickListener(this);

        RadioGroup fontsizeGroup = (RadioGroup)findViewById(R.id.fontsize_radiogroup_id);
        int textSize = SettingTable.getTextSize(this);

        // Stored sizes 1 to 3 map to child indexes 0 to 2, so size 2 selects the second button.
        // This relies on the stored size being in that range, since getChildAt returns null for
        // other indexes. The listener is attached only afterwards, so this initial selection
        // neither saves nor toasts.
        RadioButton fontButton = (RadioButton) fontsizeGroup.getChildAt(textSize - 1);
        fontButton.setChecked(true);

        fontsizeGroup.setOnCheckedChangeListener(new FontSizeListener());

        String detailText;
        // Book id 0 means no book is chosen and shows the not-set text; any other id formats the
        // full book name into the detail string. onActivityResult repeats the same logic.
        if (SettingTable.getCurrentBookId(this) == 0) {
            detailText = getResources().getString(R.string.default_book_not_set);
        } else {
            String bookName = AppUtils.getBookFullName(this, AppState.getCurrentBook(this));
            detailText = String.format(getResources().getString(R.string.setting_reselect_keben_detail_text), bookName);
        }
        TextView textView = (TextView) findViewById(R.id.setting_reselect_keben_detail);
        textView.setText(detailText);
    }

    /**
     * Does nothing when there is no user id. On status 200 it deletes the cached avatar image,
     * then clears the session and closes. Status -305 also clears the session and closes, without
     * the file cleanup. Other statuses and network errors leave the user logged in and show no
     * message.
     */
    private void logoutUser() {
        if (TextUtils.isEmpty(AppState.getUserId())) {
            return;
        }

        LogoutRequest logoutRequest = new LogoutRequest("https://app.service.example/passport/login_out.do",
                new Response.Listener<BasicResp>() {
                    @Override
                    public void onResponse(BasicResp basicResp) {
                        if (basicResp.getStatus() == 200) {
                            //删除旧的用户头像
                            if (AppState.getUserInfo() != null) {
                                String avatarUrl = AppState.getUserInfo().getThumb();
                                // Without a thumb URL the avatar address is built from the uid, so
                                // there is always a URL to derive the cache file name from.
                                if (TextUtils.isEmpty(avatarUrl)) {
                                    avatarUrl = AppUtils.buildImageUrl(AppState.getUserInfo().getUid());
                                }

                                // The cache path is the root path, then "image/", then the
                                // md5Digest of the URL bytes, so this exact URL must be rebuilt to
                                // find the file.
                                String path = AppState.getRootPath() + "image/" + AppUtils.md5Digest(avatarUrl.getBytes());
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                            AccountSession.logout(SettingActivity.this);
                            finish();
                        } else if (basicResp.getStatus() == -305) {
                            AccountSession.logout(SettingActivity.this);
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        RequestQueue requestQueue = VolleyQueue.initRequestQueue(this);
        requestQueue.add(logoutRequest);
    }

    /**
     * From Android P on, this opens the app settings page and awaits no result, so the float box
     * is not updated on return. On older versions it launches the overlay screen for this package,
     * handled under REQUEST_OVERLAY_PERMISSION.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AppUtils.openAppSettings(this);
            return;
        }
        Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        permissionIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(permissionIntent, REQUEST_OVERLAY_PERMISSION);
    }

    /**
     * First of two confirmations. The erase-confirm label goes on the cancel slot, and that slot's
     * listener opens the second dialog before dismissing this one. The other slot shows the cancel
     * label and gets no listener here.
     */
    private void showFirstEraseDialog() {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.logout_user_erase_desc);
        dialog.setMessageColor(this.getResources().getColor(R.color.red_ff3b30));

        dialog.setCancelTextResId(R.string.logout_user_erase_ok);
        dialog.setOkTextResId(R.string.logout_user_erase_cancel);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecondEraseDialog();

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Second confirmation: its cancel-slot click is what actually sends the erase request, and the
     * dialog is dismissed right after the request is started.
     */
    private void showSecondEraseDialog() {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.logout_user_erase_desc_again);
        dialog.setMessageColor(this.getResources().getColor(R.color.red_ff3b30));

        dialog.setCancelTextResId(R.string.logout_user_erase_ok);
        dialog.setOkTextResId(R.string.logout_user_erase_cancel);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAccountErase();

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Three independent paths run in order: book selection, overlay permission, and then
     * forwarding every result, whatever its code, to the share helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_SELECT_BOOK) {
            // A missing intent or a book id of 0 means nothing was chosen, so neither the download
            // screen nor the label refresh happens.
            if (intent != null && intent.getIntExtra("param_book_id", 0) != 0) {
                Intent i = new Intent(this, VoiceDownloadActivity.class);
                startActivity(i);

                String detailText;
                if (SettingTable.getCurrentBookId(this) == 0) {
                    detailText = getResources().getString(R.string.default_book_not_set);
                } else {
                    String bookName = AppUtils.getBookFullName(this, AppState.getCurrentBook(this));
                    detailText = String.format(getResources().getString(R.string.setting_reselect_keben_detail_text), bookName);
                }
                TextView textView = (TextView) findViewById(R.id.setting_reselect_keben_detail);
                textView.setText(detailText);

                ErrorReporter.reportEvent(this, "setting_voice_download");
            }
        }
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            // Granting stores the flag and checks the box. Refusal only unchecks it, since onClick
            // already stored false before asking.
            if (Settings.canDrawOverlays(this)) {
                SettingTable.setAllowPlayFloat(this, true);
                playFloatCheckBox.setChecked(true);
            } else {
                playFloatCheckBox.setChecked(false);
            }
        }

        resultHandler.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Handles only the smart-judge and mobile-aloud boxes, saving each change at once; the mobile
     * box also reports a check or uncheck event.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.equals(smartJudgeCheckBox)) {
            SettingTable.setZhinengJudge(this, isChecked);
        } else if (buttonView.equals(mobileAloudCheckBox)) {
            SettingTable.setMobileAloud(this, isChecked);

            if (isChecked) {
                ErrorReporter.reportEvent(this, "mine_setting_play_mobile_check");
            } else {
                ErrorReporter.reportEvent(this, "mine_setting_play_mobile_uncheck");
            }
        }
    }

    /**
     * Single dispatcher for every clickable view, matched by identity in a fixed if-else chain; a
     * view matching none of the fields does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(closeButton)) {
            finish();
        } else if (v.equals(weixinButton)) {
            WxAccountGuideDialog wxAccountGuideDialog = new WxAccountGuideDialog(this);
            wxAccountGuideDialog.show();

            ErrorReporter.reportEventWithParam(this, "wx_account_report", "wx_account_channel", AppUtils.getChannel(this));
        } else if (v.equals(feedbackButton)) {
            Intent i = new Intent(this, WebFeedbackActivity.class);
            startActivity(i);

            ErrorReporter.reportEvent(this, "mine_setting_feedback_click");
        } else if (v.equals(aboutButton)) {
            Intent i = new Intent(this, AboutActivity.class);
            startActivity(i);

            ErrorReporter.reportEvent(this, "mine_setting_about_click");
        } else if (v.equals(logoffButton)) {
            // Erase needs a logged-in session; without one only a toast is shown and no dialog
            // opens.
            if (!AccountSession.isLoggedIn()) {
                UiUtils.showShortToast(this, R.string.not_login);
                return;
            }

            showFirstEraseDialog();
        } else if (v.equals(shareButton)) {
            AppUtils.showShareDialog(this);

            ErrorReporter.reportEvent(this, "mine_setting_share_click");
        } else if (v.equals(guliButton)) {
            AppUtils.openMarketSelf(this);
        } else if (v.equals(logoutButton)) {
            logoutUser();
        } else if (v.equals(reselectBookButton)) {
            Intent i = new Intent(this, ConfigureBookActivity.class);
            i.putExtra("from", 3);
            // Started for a result so onActivityResult can refresh the book label and open the
            // download screen once a book is chosen.
            startActivityForResult(i, REQUEST_SELECT_BOOK);

            ErrorReporter.reportEvent(this, "setting_reselect_book");
        } else if (v.equals(pushMessageButton)) {
            Intent i = new Intent(this, SettingPushActivity.class);
            startActivity(i);
        } else if (v.equals(privacyButton)) {
            Intent settingIntent = new Intent(this, UserProtocolActivity.class);
            // The privacy and SDK rows open the same activity and differ only in the
            // param_url_type extra.
            settingIntent.putExtra("param_url_type", 11);
            startActivity(settingIntent);
        } else if (v.equals(privacySettingButton)) {
            Intent settingIntent = new Intent(this, PrivacySettingActivity.class);
            startActivity(settingIntent);
        } else if (v.equals(sdkSettingButton)) {
            Intent settingIntent = new Intent(this, UserProtocolActivity.class);
            settingIntent.putExtra("param_url_type", 14);
            startActivity(settingIntent);
        } else if (v.equals(userCollectButton)) {
            // Collections need a session; without one the user sees the expired toast and is sent
            // to the login screen instead.
            if (!AccountSession.isLoggedIn()) {
                UiUtils.showShortToast(this, R.string.login_expired);

                Intent i = new Intent(this, ThirdPartyLoginActivity.class);
                startActivity(i);
                return;
            }
            Intent i = new Intent(this, UserCollectActivity.class);
            startActivity(i);
        } else if (v.equals(playFloatCheckBox)) {
            // isChecked already holds the new state after the click toggled it. Without overlay
            // permission, the box is reverted and false is stored before asking. The stored flag
            // becomes true only once permission is confirmed, here or in onActivityResult.
            if (playFloatCheckBox.isChecked()) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, R.string.rationale_permissions_request_system_alert_window, Toast.LENGTH_LONG).show();

                    SettingTable.setAllowPlayFloat(this, false);
                    playFloatCheckBox.setChecked(false);
                    requestOverlayPermission();
                } else {
                    SettingTable.setAllowPlayFloat(this, true);
                }

                ErrorReporter.reportEvent(this, "mine_setting_play_float_check");
            } else {
                SettingTable.setAllowPlayFloat(this, false);

                ErrorReporter.reportEvent(this, "mine_setting_play_float_uncheck");
            }
        }
    }


    /**
     * Order matters: the views first, then the share helper, then loadCheckStates, which needs the
     * checkbox fields set by initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_mainpage);

        initViews();
        resultHandler = new ShareHelper(this);
        loadCheckStates();
    }

    /**
     * Checked on every resume, so a login change made in another screen shows here on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (AccountSession.isLoggedIn()) {
            logoutLine.setVisibility(View.VISIBLE);
        } else {
            logoutLine.setVisibility(View.GONE);
        }
    }

}
