/*
 * Shows one of several agreement pages in a WebView, chosen by an integer extra on the launching
 * intent. onCreate wires the back button, turns off file access, exposes a one-method script
 * bridge and installs a request filter, then loads the page for that extra and sets the title for
 * every type except the default. The inner filter client reads the shared allowedHosts list on
 * each plain-http request and answers hosts that are not allowed with an empty response. The page
 * URLs are fixed when the class is first loaded.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserProtocolActivity extends UserAfkActivity implements View.OnClickListener {

    /**
     * Callers pass one of these as PARAM_URL_TYPE. A value outside this set, such as 13, matches
     * no branch in onCreate, so nothing is loaded and the title stays as the layout sets it.
     */
    public static final int TYPE_NORMAL = 10;
    public static final int TYPE_SECRET = 11;
    public static final int TYPE_COPYRIGHT = 12;
    public static final int TYPE_SDK = 14;
    public static final int TYPE_MEMBER = 15;
    public static final int TYPE_AUTO_RENEW = 16;

    public static final String PARAM_URL_TYPE = "param_url_type";

    private static final String JS_INTERFACE_NAME = "kkdict";
    /**
     * The static initializers read the application's package name, so AppState.application must
     * already be set when this class is first used, or class initialization fails with a
     * NullPointerException.
     */
    private static final String NORMAL_URL = "https://api.vendor.example/lisence/normal/index.html?app=" + AppState.application.getPackageName();
    private static final String SECRET_URL = "https://api.vendor.example/lisence/secret/index.html?app=" + AppState.application.getPackageName();
    private static final String COPYRIGHT_URL = "https://api.vendor.example/lisence/copyright/index.html?app=" + AppState.application.getPackageName();
    private static final String SDK_URL = "https://api.vendor.example/lisence/sdk/index.html?app=" + AppState.application.getPackageName();
    private static final String MEMBER_URL = "https://api.vendor.example/lisence/member/index.html?app=" + AppState.application.getPackageName();
    private static final String AUTO_RENEW_URL = "https://api.vendor.example/lisence/autorenew/index.html?app=" + AppState.application.getPackageName();


    private WebView webView;
    private Button backButton;

    /**
     * Host suffixes checked by HostFilterWebViewClient. The list is filled once in onCreate and
     * only read after that.
     */
    private List<String> allowedHosts;
    private TextView titleView;

    private JsBridge jsBridge;

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_protocol);
        backButton = findViewById(R.id.button_back);
        webView = findViewById(R.id.web_content);
        titleView = findViewById(R.id.setting_about_title);

        backButton.setOnClickListener(this);

        // Whatever this list holds decides the filtering. With no entries, the filter lets every
        // request through.
        allowedHosts = AppUtils.createEmptyList(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Removes any interfaces already registered under these names before the bridge below is
        // added.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        jsBridge = new JsBridge();
        webView.addJavascriptInterface(jsBridge, JS_INTERFACE_NAME);

        webView.setWebViewClient(new HostFilterWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        // A missing extra falls back to TYPE_NORMAL, which loads the normal page and keeps the
        // layout's title.
        int type = getIntent().getIntExtra(PARAM_URL_TYPE, TYPE_NORMAL);
        if (type == TYPE_SECRET) {
            titleView.setText(R.string.user_privacy_protocol);
            webView.loadUrl(SECRET_URL);
        } else if (type == TYPE_NORMAL) {
            webView.loadUrl(NORMAL_URL);

        } else if (type == TYPE_COPYRIGHT) {
            titleView.setText(R.string.user_copyright_protocol);
            webView.loadUrl(COPYRIGHT_URL);
        }else if (type == TYPE_SDK) {
            titleView.setText(R.string.user_used_sdk_3);
            webView.loadUrl(SDK_URL);
        }else if (type == TYPE_MEMBER) {
            titleView.setText(R.string.member_service_protocol);
            webView.loadUrl(MEMBER_URL);
        }else if (type == TYPE_AUTO_RENEW) {
            titleView.setText("自动续费服务协议");
            webView.loadUrl(AUTO_RENEW_URL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Status bar icons are switched before super.onResume. The usage event is reported
        // afterwards on every resume, not only the first.
        enableDarkStatusBarIcons();

        super.onResume();

        ErrorReporter.reportEvent(this, "user_protocol_resume");
    }

    private class JsBridge {

        @JavascriptInterface
        public void copyrightFeedback() {
            startActivity(new Intent(UserProtocolActivity.this, FeedbackCopyrightActivity.class));
        }
    }

    // Blocks plain-http requests whose host does not end with one of the allowed hosts.
    private class HostFilterWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Pattern pattern = Pattern.compile("^(http://)([^/]*)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);

            String incomingHost = "";

            if (matcher.find()) {
                incomingHost = matcher.group(2);
            }

            if (TextUtils.isEmpty(incomingHost)) {
                return null;
            }

            if (allowedHosts.size() <= 0) {
                return null;
            }

            boolean needBlock = true;
            // Each entry is a suffix match. With the allowed host example.com, img.example.com
            // passes and img.example.org is blocked.
            for (String host : allowedHosts) {
                if (incomingHost.endsWith(host)) {
                    needBlock = false;
                    break;
                }
            }

            if (needBlock) {
                // A response with no MIME type, encoding or body is used in place of the network
                // resource, so the page gets nothing. Returning null instead lets the WebView
                // fetch the resource normally.
                return new WebResourceResponse(null, null, null);
            } else {
                return null;
            }
        }
    }

}
