/*
 * Shows HTML text in a WebView inside a container layout, and lets the caller hide or show that
 * container. Clearing the content and reloading it for a font-size change both collapse the
 * WebView to zero height, then restore WRAP_CONTENT after 250 ms so the WebView is laid out again
 * for the new page. After each page finishes, a runnable polls the registered
 * WebViewLoadFinishedListener every 100 ms. Polling stops when the listener answers true, when no
 * listener is set, or when the per-load cap is reached.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.DebugAssert;

public class DetailContentView extends FrameLayout implements View.OnTouchListener {
    /**
     * Values accepted by setShow; any other value is passed to DebugAssert.failWithCode.
     */
    public static final int HIDE = 1;
    public static final int SHOW = 2;
    private static final int RETRY_DELAY_MS = 100;
    private static final int MAX_RETRY_COUNT = 1000;
    private Context context;
    private WebView webView;
    private LinearLayout contentContainer;
    private WebViewLoadFinishedListener loadFinishedListener;
    /**
     * True when the last content given to setWebContent or setWebContentOfFontSizeChange was null
     * or empty; clearContent leaves it unchanged.
     */
    private boolean contentEmpty;
    private RetryRunnable retryRunnable;
    private int retryCount;

    public DetailContentView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DetailContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.detail_content, this, true);
        webView = (WebView) findViewById(R.id.web_content);
        contentContainer = (LinearLayout) findViewById(R.id.web_content_container);
        // The WebView does not use its cache and does not run scripts in the loaded HTML.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(false);
        // The client starts load polling on every page finish, including the empty pages loaded by
        // clearContent.
        webView.setWebViewClient(new LoadFinishedClient());
        retryRunnable = new RetryRunnable();
        retryCount = 0;
    }

    public void clearContent() {
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadDataWithBaseURL("", "", "text/html", "UTF-8", null);
        // Height is forced to 0, then set back to WRAP_CONTENT after 250 ms, so the WebView is
        // laid out again for the empty page rather than keeping the last page's size.
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        contentContainer.postDelayed(new Runnable() {

            public void run() {
                webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }, 250);
    }

    public boolean isContentEmpty() {
        return contentEmpty;
    }

    /**
     * Returning true marks every touch as consumed by this listener, for any view it is registered
     * on.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public void setOnWebViewLoadFinishedListener(WebViewLoadFinishedListener loadFinishedListener) {
        this.loadFinishedListener = loadFinishedListener;
    }

    public void setShow(int show) {
        switch (show) {
            case HIDE:
                contentContainer.setVisibility(GONE);
                break;

            case SHOW:
                contentContainer.setVisibility(VISIBLE);
                break;

            default:
                DebugAssert.failWithCode(show);
                break;
        }
    }

    public void setWebContent(String content) {
        // TextUtils.isEmpty treats null and "" alike, so both mark the view as empty.
        contentEmpty = TextUtils.isEmpty(content);
        webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
    }

    // Collapses the web view, reloads the content after a delay, then lets it wrap its content again.
    public void setWebContentOfFontSizeChange(final String content) {
        contentEmpty = TextUtils.isEmpty(content);
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadDataWithBaseURL("", "", "text/html", "UTF-8", null);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // The steps run in this order: at 0 ms an empty page at zero height, at 250 ms the real
        // content still at zero height, and at 500 ms WRAP_CONTENT. The new font size is therefore
        // measured from a collapsed view.
        contentContainer.postDelayed(new Runnable() {

            public void run() {
                webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
                contentContainer.postDelayed(new Runnable() {

                    public void run() {
                        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }, 250);
            }
        }, 250);
    }

    private class LoadFinishedClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The count is reset first so each new page gets the full 1000 polls; the first poll
            // is posted 100 ms later.
            retryCount = 0;
            scheduleRetry();
        }
    }

    // Polls the listener until it reports the load as finished, at most MAX_RETRY_COUNT times.
    private void scheduleRetry() {
        // retryCount is set to zero on each page finish, so the cap applies per load.
        // The cap is 1000 polls at 100 ms, about 100 s.
        retryCount++;
        if (retryCount <= MAX_RETRY_COUNT) {
            webView.postDelayed(retryRunnable, RETRY_DELAY_MS);
        }
    }

    private class RetryRunnable implements Runnable {

        public void run() {
            // A null listener or a true answer ends the chain, while false posts the next poll.
            // For example, if the listener returns true on its third call, polling stops about 300
            // ms after the page finished.
            if (loadFinishedListener != null
                    && !loadFinishedListener.isLoadFinished(DetailContentView.this)) {
                scheduleRetry();
            }
        }
    }

    /**
     * Called on the UI thread through the WebView's handler; returning false means it is asked
     * again 100 ms later.
     */
    public interface WebViewLoadFinishedListener {

        boolean isLoadFinished(DetailContentView view);
    }

    public interface ItemClickListener {

        void onItemClick(View view, int index);
    }
}
