/*
 * Shows a lesson's detail page in a WebView, building the page address from the lesson id.
 * initViews reads the id, subscribes to the activity-scoped lesson model, finds the views and
 * configures the WebView. onViewCreated then builds the address and loads the first page, so it
 * needs the webView set up by initViews. Each later successful lesson load reloads the page, and
 * rebuilds the address only when the loaded lesson id differs from the current one. Only http and
 * https links load inside the WebView. Script alerts and confirms appear as native dialogs, and
 * the back key steps back through the WebView history before the screen handles it.
 */
package com.lorvalin.yuwen.view.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.mvvm.model.LearningLessonDetailViewModel;
import com.lorvalin.yuwen.net.ApiUrls;
import com.lorvalin.yuwen.net.bean.LessonInfo;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

public class LearningLessonDetailFragment extends BaseFragment {

    private static final String LESSON_ID_KEY = "lesson_id";
    /**
     * Base page address; buildLessonUrl appends the lesson id and the app tag as query parameters.
     */
    private final String BASE_URL = "https://static.example/lesson/#/inline-detail";
    /**
     * Name under which JsBridge is exposed to page script in setupWebView.
     */
    protected final String BRIDGE_NAME = "kkdict";
    private LearningLessonDetailViewModel viewModel;

    private WebView webView;
    private ProgressBar progressBar;
    private View loadingView;
    private WebViewClient webViewClient;
    private JsBridge jsBridge;
    private WebChromeClient webChromeClient;

    private int lessonId;
    /**
     * Address last loaded. observeLesson reuses it unchanged while the lesson id stays the same.
     */
    private String currentUrl;

    public class JsBridge {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doShare() {

        }
    }

    /**
     * Example: for id 12, a lessonId parameter with value "12" and the app parameter are appended,
     * then ApiUrls.resolve turns the result into the address that is loaded.
     */
    private String buildLessonUrl(int id) {
        String url = BASE_URL;
        url = StringUtil.appendParam(url, "lessonId", id + "");
        url = StringUtil.appendParam(url, "app", "kkyuwen100");
        return ApiUrls.resolve(url);
    }

    private class LessonWebViewClient extends WebViewClient {

        /**
         * The String-based callback keeps the default handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (!TextUtils.isEmpty(url)) {
                {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading overlay shows on every page start and hides on finish or on error, so a
            // failed load does not leave it covering the page.
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    private class LessonWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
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
                public void onCancel(DialogInterface dialogInterface) {
                    result.cancel();
                }
            });
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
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
                public void onCancel(DialogInterface dialogInterface) {
                    result.cancel();
                }
            });
            dialog.show();
            return true;
        }

    }

    private void setupWebView() {
        // The detail page needs script and DOM storage to render.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // No cache is used, so every load fetches the page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Removes named interfaces that some system WebView versions register by themselves,
        // leaving only the bridge added below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // The clients are installed here, before the first loadUrl, so the overlay and link
        // handling apply from the first page.
        webViewClient = new LessonWebViewClient();
        webView.setWebViewClient(webViewClient);
        webChromeClient = new LessonWebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to key-down. When there is history, back navigates inside the page
                // and consumes the key. Otherwise false lets the host handle back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        jsBridge = new JsBridge();
        // Added after the settings and clients are set, under the name page script uses to reach
        // JsBridge.
        webView.addJavascriptInterface(jsBridge, BRIDGE_NAME);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learning_lesson_detail;
    }

    /**
     * Stores the lesson id in the arguments so initViews can read it after the fragment is
     * recreated.
     */
    public static LearningLessonDetailFragment newInstance(int lessonId) {
        LearningLessonDetailFragment fragment = new LearningLessonDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LESSON_ID_KEY, lessonId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void observeLesson() {
        viewModel.getLessonInfo().observe(this, new Observer<Resource<LessonInfo>>() {
            @Override
            public void onChanged(Resource<LessonInfo> lessonInfoResource) {
                // Only a SUCCESS with code 200 triggers a reload. Loading and failure states leave
                // the current page as it is.
                if (lessonInfoResource.status == Status.SUCCESS && lessonInfoResource.code == 200) {
                    // Example: created with id 5, the model then loads lesson 7, so lessonId
                    // becomes 7 and the address is rebuilt. If lesson 5 loads, currentUrl is
                    // reloaded unchanged.
                    if (lessonInfoResource.getData().getLessonId() != lessonId) {
                        lessonId = lessonInfoResource.getData().getLessonId();
                        currentUrl = buildLessonUrl(lessonId);
                    }
                    // load the page of the current lesson
                    webView.loadUrl(currentUrl);
                }
            }
        });
    }

    @Override
    public void initViews(@Nullable Bundle bundle, View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            lessonId = arguments.getInt(LESSON_ID_KEY, 0);
        }
        // Same activity-scoped model as the chapter fragment, so one lesson load drives both
        // screens.
        viewModel = new ViewModelProvider(getActivity()).get(LearningLessonDetailViewModel.class);
        observeLesson();
        webView = view.findViewById(R.id.webView);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        progressBar = view.findViewById(R.id.webview_progressbar);
        loadingView = view.findViewById(R.id.webview_loading);
        setupWebView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // First load uses the argument id, before any model result. A later successful load
        // replaces it through observeLesson.
        currentUrl = buildLessonUrl(lessonId);
        webView.loadUrl(currentUrl);
    }
}
