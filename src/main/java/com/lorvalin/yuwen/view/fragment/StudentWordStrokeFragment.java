/*
 * Shows a stroke-learning web page for one word in a WebView and links it to the host through
 * StrokeListener and a JavaScript bridge. setWord must be called before onViewCreated, which loads
 * a fixed route plus the URL-encoded word. StrokeWebViewClient shows and hides a loading mask.
 * After each finished page it records the URL as currentUrl and reports when the word at its end
 * differs from the set word. StrokeChromeClient drives the progress bar and shows page alerts and
 * confirms as native dialogs. The bridge passes stroke start and end to the host and opens the
 * share dialog, which shares currentUrl.
 */
package com.lorvalin.yuwen.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiUrls;
import com.lorvalin.yuwen.utils.ShareHelper;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.view.ShareDialog;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

/**
 * 小朋友笔顺学习
 *
 */
public class StudentWordStrokeFragment extends Fragment {

    private WebView webView;
    private ProgressBar progressBar;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private JsBridge jsBridge;
    private View loadingView;
    /**
     * Null when the host does not implement StrokeListener. Back presses then fall back to web
     * history, and word-change and stroke events are dropped.
     */
    private StrokeListener listener;

    /**
     * Set in onViewCreated to the built URL, before ApiUrls.resolve. Each finished page then
     * replaces it with the URL actually shown, and that is the link shared.
     */
    private String currentUrl;
    private String word;

    private ShareHelper shareHelper;

    /**
     * Page script reaches the JsBridge methods under this global name.
     */
    protected final String jsBridgeName = "kkdict";
    /**
     * The word is appended after this path, so it sits in the part after '#' and is read by the
     * page script, not the server.
     */
    private final String routePath = "kkhanzi/#/learn/";
    private final String showShareSuffix = "?hideShare=0";
    private final String hideShareSuffix = "?hideShare=1";
    /**
     * These are the regex forms of the two suffixes above. replaceAll reads its pattern as a
     * regex, where an unescaped '?' would act as a quantifier.
     */
    private final String showShareRegex = "\\?hideShare=0";
    private final String hideShareRegex = "\\?hideShare=1";

    public StudentWordStrokeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StrokeListener) {
            this.listener = (StrokeListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_student_word_stroke, container, false);
        webView = (WebView) root.findViewById(R.id.webView);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        progressBar = (ProgressBar) root.findViewById(R.id.webview_progressbar);
        loadingView = root.findViewById(R.id.webview_loading);

        shareHelper = new ShareHelper(getActivity());
        initWebView();

        return root;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);// 主要是这句，开启Local storage
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Pages are fetched from the network every time, never from the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        //设置适应Html5
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 禁用掉可能存在漏洞的js接口，防止被攻击
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webViewClient = new StrokeWebViewClient();
        webView.setWebViewClient(webViewClient);

        webChromeClient = new StrokeChromeClient();
        webView.setWebChromeClient(webChromeClient);

        // Acts only on ACTION_DOWN, so one back press is handled once. The host listener takes
        // priority. Without a listener, the WebView goes back in its history. When there is no
        // history, returning false lets the activity handle the key.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (listener != null) {
                            listener.onBackRequested();
                            return true;
                        } else {
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });


        jsBridge = new JsBridge();
        // Only methods marked @JavascriptInterface are reachable from page script on the platform
        // levels that support the annotation.
        webView.addJavascriptInterface(jsBridge, jsBridgeName);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share flows that come back through an activity result are handed on to ShareHelper.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The URL is the route plus the encoded word; for word X it ends in "learn/" followed by
        // the encoded X.
        currentUrl = "https://static.example/" + routePath;

        currentUrl = currentUrl + StringUtil.urlEncode(word);

        webView.loadUrl(ApiUrls.resolve(currentUrl));
    }

    /**
     * Must be called before the view is created to choose the page loaded. A later call does not
     * reload the page, but it does change the comparison in onPageFinished.
     */
    public void setWord(String word) {
        this.word = word;
    }

    private class StrokeWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false keeps http and https links in this WebView. Any other non-empty
            // scheme returns true, which means the load is dropped and nothing else is opened. An
            // empty URL gets the default handling.
            String url = request.getUrl().toString();
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // load in the current WebView
                    return false;
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * This is the string overload that older platform levels call; it uses the default
         * handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // show loading mask
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // hide loading mask
            loadingView.setVisibility(View.GONE);
            // Share sends the page now shown, also after the page moves to another word.
            currentUrl = url;

            // Parses only while the fragment is visible to the user. The word is the text after
            // the last '/', decoded, with either hideShare marker removed. Example:
            // ".../learn/X?hideShare=1" gives "X". With no '/', lastIndexOf is -1 and the whole
            // URL is taken. A URL ending in '/' gives an empty word, which differs from the set
            // word and is reported.
            if (!TextUtils.isEmpty(url) && getUserVisibleHint()) {
                int indexOf = url.lastIndexOf("/");
                int length = url.length();
                if (length > indexOf) {
                    String currentWord = url.substring(indexOf + 1, length);
                    currentWord = StringUtil.urlDecode(currentWord);

                    // contains checks the literal suffix; the removal needs the escaped regex
                    // form.
                    if (currentWord.contains(showShareSuffix)) {
                        currentWord = currentWord.replaceAll(showShareRegex, "");
                    }
                    if (currentWord.contains(hideShareSuffix)) {
                        currentWord = currentWord.replaceAll(hideShareRegex, "");
                    }

                    if (!currentWord.equals(StudentWordStrokeFragment.this.word)) {
                        if (listener != null) {
                            listener.onWordChanged(currentWord);
                        }
                    }
                }
            }
        }
    }

    private class StrokeChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // progress
            if (newProgress > 0 && newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true means the app handles the alert. The page script waits until the
            // JsResult is confirmed by OK or cancelled when the dialog is cancelled.
            final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
            dialog.setTitle(message);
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
            // The cancel button and dialog cancel both resolve the confirm as false; OK resolves
            // it as true. Every exit path settles the JsResult once.
            final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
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
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * WebView js bridge interface
     */
    public class JsBridge {

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openWordDetail(String word) {
            // do nothing
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openWordRelate(String hanzi) {
            // do nothing
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doShare() {
            // Page script calls arrive on the bridge thread; the dialog is shown on the main thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    showShareDialog();
                }
            });
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void jsStrokeStart() {
            // Bridge calls run on the WebView's bridge thread, not the main thread, so the host
            // receives these callbacks off the main thread.
            if (listener != null) {
                listener.onStrokeStart();
            }
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void jsStrokeEnd() {
            // Same as jsStrokeStart: the host gets this call on the bridge thread, and nothing is
            // done when no listener is set.
            if (listener != null) {
                listener.onStrokeEnd();
            }
        }
    }

    private void showShareDialog() {

        // Shares the page last finished, not the first one loaded, and adds an app parameter to
        // it.
        final String appendedUrl = StringUtil.appendParam(currentUrl, "app", "kkyuwen100");
        final String content = getString(R.string.app_name);
        final String desc = getString(R.string.share_content_stroke);

        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(ShareHelper.ShareChannel channel) {
                // Four of the channels get the same arguments. For the SINA channel the link is
                // put into the text and the link argument is empty. Channels not listed do
                // nothing.
                if (channel == ShareHelper.ShareChannel.WEIXIN_CIRCLE) { // 微信朋友圈
                    shareHelper.shareResource(channel, desc, content, R.drawable.no_review_content_image2, appendedUrl);
                } else if (channel == ShareHelper.ShareChannel.WEIXIN) { // 微信好友
                    shareHelper.shareResource(channel, desc, content, R.drawable.no_review_content_image2, appendedUrl);
                } else if (channel == ShareHelper.ShareChannel.SINA) { // 新浪微博
                    final String sinaDesc = getString(R.string.share_content_stroke) + appendedUrl;
                    shareHelper.shareResource(channel, desc, sinaDesc, R.drawable.no_review_content_image2, "");
                } else if (channel == ShareHelper.ShareChannel.QZONE) { // QQ空间
                    shareHelper.shareResource(channel, desc, content, R.drawable.no_review_content_image2, appendedUrl);
                } else if (channel == ShareHelper.ShareChannel.QQ) { // QQ好友
                    shareHelper.shareResource(channel, desc, content, R.drawable.no_review_content_image2, appendedUrl);
                }
            }
        });
        shareDialog.show();
    }

    /**
     * The host implements this; every call is null-checked, so each callback is optional.
     */
    public interface StrokeListener {

        void onBackRequested();

        void onWordChanged(String word);

        void onStrokeStart();

        void onStrokeEnd();

    }
}
