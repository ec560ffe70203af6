/*
 * Hosts a web feedback form and connects its browser features to native UI. onCreate configures
 * the WebView, sets the cookie for the form URL and loads the form. The chrome client turns page
 * alerts and confirms into app dialogs. When the page asks for a file, the client stores its
 * callback in fileCallback and opens an image picker; onActivityResult and handlePickedImage then
 * answer that callback once and clear it. The back key steps back through page history before it
 * closes the screen.
 */
package com.lorvalin.yuwen.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class WebFeedbackActivity extends UserAfkActivity {

    public static final String EXTRA_TITLE = "param_title";

    private WebView webView;

    private String url;
    /**
     * The pending answer for the page's file input. onShowFileChooser sets it, and it is reset to
     * null after every onReceiveValue, so null means no chooser is open.
     */
    private ValueCallback fileCallback;
    /**
     * Ties the picker result to this screen. onActivityResult ignores results that carry any other
     * code.
     */
    private final int fileChooserRequestCode = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tc_feedback);

        // The title comes from the caller. When it is null or empty, the layout's own title stays.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = findViewById(R.id.setting_about_title);
            titleView.setText(title);
        }

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.web_content);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Replaces the whole user agent with this value instead of adding to the default one.
        webView.getSettings().setUserAgentString(AppState.bookName);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN stops the matching ACTION_UP from going back a second
                // step. Returning false when there is no history lets the activity's normal back
                // handling close the screen.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to an outside browser. Both overrides just defer to the defaults.
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new DialogWebChromeClient());
        // url must be assigned before syncCookies runs, because that method reads this field as
        // the cookie's target.
        url = "https://feedback.vendor.example?app=FEEDBACK_APP_ID";
        syncCookies();
        webView.loadUrl(url);
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private class DialogWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true while the activity is finishing tells the WebView the alert was
            // handled, so no dialog opens over a closing screen.
            if (isFinishing()) {
                return true;
            }

            final CommonAlertDialog dialog = new CommonAlertDialog(WebFeedbackActivity.this);
            dialog.setTitle(message);
            dialog.setCancelVisible(false);
            dialog.setOkTextResId(R.string.ok);
            // OK confirms and dismisses the dialog. Cancelling by back or an outside tap goes
            // through the cancel listener instead, so the JsResult is answered on either path.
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

            final CommonAlertDialog dialog = new CommonAlertDialog(WebFeedbackActivity.this);
            dialog.setTitle(message);
            dialog.setCancelTextResId(R.string.cancel);
            dialog.setOkTextResId(R.string.ok);
            // The cancel button, the OK button and the cancel listener each answer result once. A
            // script waiting on confirm() gets false, true or false respectively.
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
            // Returning true commits this activity to calling filePathCallback later. The callback
            // is kept in the field until the picker returns.
            fileCallback = filePathCallback;
            openImagePicker();
            return true;
        }
    }

    private String getUploadImagePath(){
        // The root path is joined without adding a separator. Every pick writes to this same file,
        // replacing the previous image.
        return AppState.getRootPath()+"picturetemp/uploadImageTemp.png";
    }
    private void handlePickedImage(Uri imageResourceUri) {

        // Below Android Q, the picked Uri is passed through as received.
        Uri resultUri = imageResourceUri;
        // Copy the picked content into a local temp file and pass on its file Uri.
        if(AppUtils.isAndroidQOrAbove()) {
            try {
                String imageTempSavePath = getUploadImagePath();
                AppUtils.copyStream(getContentResolver().openInputStream(resultUri),
                        new FileOutputStream(imageTempSavePath));
                resultUri = Uri.fromFile(new File(imageTempSavePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // FileOutputStream throws FileNotFoundException when the file cannot be created,
                // for example if the picturetemp folder does not exist. The page then receives
                // null.
                resultUri = null;
            }
        }

        if(resultUri == null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        } else {
            fileCallback.onReceiveValue(new Uri[]{resultUri});
            fileCallback = null;
        }
    }
    private void openImagePicker() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE asks only for Uris that can be opened as a stream, which
        // handlePickedImage needs for its copy.
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), fileChooserRequestCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if(requestCode != fileChooserRequestCode) {
            return;
        }

        if(fileCallback == null) {
            return;
        }

        Uri result = null;
        // A cancelled picker, a missing intent or an intent without data all leave result null.
        // The page is then answered with null, which ends the pending request.
        if(intent != null && resultCode == RESULT_OK) {
            result = intent.getData();
        }

        if(result == null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        } else {
            handlePickedImage(result);
        }
    }


    private void syncCookies() {
        // The user id string is used as the whole cookie value for url. If there is none, the
        // method returns early and any stored cookies are left in place.
        String cookies = AppState.getUserId();
        if (TextUtils.isEmpty(cookies)) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // This clears every WebView cookie for the app, not only those for the feedback URL,
        // before the single new cookie is set.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();

        cookieManager.setCookie(url, cookies);
    }

}
