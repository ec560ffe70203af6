/*
 * Shows a hosted feedback page in a WebView and bridges the page's dialogs and file uploads to
 * native UI. onCreate configures the WebView, installs the two inner clients and loads the page
 * with a POST body that carries user fields when someone is logged in. The chrome client turns
 * JavaScript alert and confirm calls into CommonAlertDialog, and it routes file-chooser requests
 * to a system image picker. The picked image comes back through onActivityResult and
 * handleChosenImage. Each of those paths answers the shared filePathCallback and then clears it.
 * After each page load, the view client injects a script that relabels one element on the page.
 */
package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

@Deprecated
public class TCFeedbackActivity extends UserAfkActivity {

    private WebView webView;
    /**
     * Request code for the picker launch. The onActivityResult parameter of the same name shadows
     * it, so the comparison there has to go through this.requestCode.
     */
    private final int requestCode = 10;
    private String feedbackUrl;

    /**
     * Pending WebView upload callback stored by onShowFileChooser. It is non-null only while a
     * pick is outstanding. Every completion path passes it a value, which is null on cancel or
     * failure, and then sets it to null, because the WebView expects one answer per chooser
     * request.
     */
    private ValueCallback filePathCallback;

    private String getTempImagePath() {
        // This is a fixed path under the app root, so each new pick overwrites the previous temp
        // image.
        return AppState.getRootPath() + "picturetemp/" + "uploadImageTemp.png";
    }

    private void handleChosenImage(Uri sourceUri) {
        // On Android Q and above, the content URI is copied into the temp file and replaced by a
        // file URI pointing at it. Below Q, the picked URI is passed through unchanged.
        if (AppUtils.isAndroidQOrAbove()) {
            try {
                String tempImagePath = getTempImagePath();
                AppUtils.copyStream(getContentResolver().openInputStream(sourceUri), new FileOutputStream(tempImagePath));
                sourceUri = Uri.fromFile(new File(tempImagePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                sourceUri = null;
            }
        }
        if (sourceUri == null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
            return;
        }
        filePathCallback.onReceiveValue(new Uri[]{sourceUri});
        filePathCallback = null;
    }

    /**
     * Opens the system chooser for any openable image type. The result arrives in onActivityResult
     * under requestCode.
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are left to the superclass only.
        if (requestCode == this.requestCode) {
            // With no pending upload there is nothing to answer, for example when the callback was
            // already completed.
            if (filePathCallback == null) {
                return;
            }
            Uri imageUri = null;
            // A cancelled picker or missing data leaves imageUri null, and the upload is then
            // completed with null.
            if (data != null && resultCode == Activity.RESULT_OK) {
                imageUri = data.getData();
            }
            if (imageUri == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            handleChosenImage(imageUri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_feedback);
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_content);
        // JavaScript is required by the script injected in onPageFinished and by the page's alert
        // and confirm calls. File access from the page and from file URLs is switched off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // 允许网站混合模式
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Removes these named JavaScript interfaces so the loaded page cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // The back key first walks the WebView history. Only when there is no history left does it
        // return false, which lets the activity handle back and finish.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        webView.setWebViewClient(new FeedbackWebViewClient());
        webView.setWebChromeClient(new FeedbackChromeClient());
        // The page is requested with a form-style POST body rather than a GET, for example
        // nickname=A&avatar=B&openid=C&clientInfo=D for a logged-in user.
        feedbackUrl = "https://support.qq.com/product/YOUR_PRODUCT_ID";
        if (AccountSession.isLoggedIn()) {
            String uid = AccountSession.getUserInfo().getUid();
            String name = AccountSession.getUserInfo().getUname();
            String avatarUrl = AccountSession.getUserInfo().getThumb();
            // An empty thumbnail is replaced by a fixed fallback value, so the avatar field is
            // never sent empty.
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = "YOUR_APP_ID";
            }
            String params = "nickname=" + name + "&avatar=" + avatarUrl + "&openid=" + uid + "&clientInfo=" + AppState.bookName;
            webView.postUrl(feedbackUrl, params.getBytes());
        } else {
            // Guests send only the client info field.
            String params = "clientInfo=" + AppState.bookName;
            webView.postUrl(feedbackUrl, params.getBytes());
        }
    }

    /**
     * Replaces WebView's default JavaScript dialogs. Every dialog path must call confirm or cancel
     * on the JsResult, because the page script stays blocked until one of them is called.
     */
    private class FeedbackChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // While the activity is finishing, no dialog is built. Returning true still tells the
            // WebView the alert was handled, so no default dialog appears either.
            if (isFinishing()) {
                return true;
            }
            final CommonAlertDialog dialog = new CommonAlertDialog(TCFeedbackActivity.this);
            dialog.setTitle(message);
            // The alert has only an OK button. Dismissing it by back or an outside touch goes
            // through the cancel listener and cancels the result.
            dialog.setCancelVisible(false);
            dialog.setOkTextResId(R.string.ok);
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                    dialog.dismiss();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (isFinishing()) {
                return true;
            }
            final CommonAlertDialog dialog = new CommonAlertDialog(TCFeedbackActivity.this);
            dialog.setTitle(message);
            dialog.setCancelTextResId(R.string.cancel);
            dialog.setOkTextResId(R.string.ok);
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.cancel();
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                    dialog.dismiss();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            dialog.show();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            TCFeedbackActivity.this.filePathCallback = filePathCallback;
            openImagePicker();
            return true;
        }
    }

    private class FeedbackWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.loadUrl("javascript:" +
                    "(function() { " +
                    "setTimeout(function() {" +
                    "document.getElementsByClassName('post-entry__content')[0].innerHTML='我要反馈'; " +
                    "}, 1500);" +
                    "})()");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
