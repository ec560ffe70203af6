/*
 * Shows an H5 exam-paper page in a WebView and lets page scripts reach the app through the kkdict
 * bridge, whose calls are posted to a main-thread Handler that opens a word's stroke-detail screen
 * or closes the activity. Requests for three known font files are answered from bundled assets,
 * and page alert/confirm calls become app dialogs. For VIP users the share button picks WeChat or
 * QQ, then shares an existing dated PDF copy or starts a download. A local broadcast receiver
 * follows that download, copies the finished file into the download folder, records the copy for
 * deletion in onDestroy and shares it.
 */
package com.lorvalin.yuwen.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityKewenExamPaperCizuStrokeBinding;
import com.lorvalin.yuwen.download.MediaDownloader;
import com.lorvalin.yuwen.net.ApiUrls;
import com.lorvalin.yuwen.net.bean.ExamPaperConfig;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.dialog.ShareExerciseDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import vip.VipChecker;
import com.lorvalin.yuwen.utils.AppInstallChecker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KewenExamPaperCizuStrokeActivity extends UserAfkActivity implements View.OnClickListener {

    /**
     * Intent extras read in onCreate; EXTRA_ID is an int defaulting to 0 that ends both the PDF
     * URL and the saved file name, and EXTRA_URL goes through ApiUrls.resolve before loading.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    /**
     * Boolean extra, default false, that decides whether the share button is visible; without it
     * no PDF share can start from this screen.
     */
    public static final String EXTRA_ZITIE = "param_zitie";

    private ActivityKewenExamPaperCizuStrokeBinding binding;

    /**
     * Name under which JsBridge is exposed to page scripts, so the page calls its methods as
     * kkdict.close() and so on.
     */
    private static final String JS_BRIDGE_NAME = "kkdict";

    /**
     * Codes sent from JsBridge to MessageHandler; any other code reaches DebugAssert.failWithCode.
     */
    private static final int MSG_CLOSE = 1;
    private static final int MSG_SHARE = 2;
    private static final int MSG_OPEN_WORD = 5;
    private WebView webView;
    private String pageUrl;
    private int examId;

    private JsBridge jsBridge;
    private MessageHandler handler;
    private View loadingView;
    private boolean showShareButton;

    private DownloadReceiver receiver;
    /**
     * Built once in onCreate from the config base plus examId; the receiver ignores broadcasts
     * whose URL extra differs, so other downloads never open dialogs or shares here.
     */
    private String pdfUrl;
    /**
     * Created on the waiting broadcast and set back to null on every dismiss, so each download
     * gets a fresh dialog.
     */
    private ProgressDialog progressDialog;

    // PDF文件拷贝到download目录后, 在微信/QQ分享完成, 需要**应用**主动删除
    private ArrayList<String> tempFiles = new ArrayList<>();

    /**
     * Tags stored in shareChannel when the user picks a target; sharePdf compares against them,
     * and an unset shareChannel means nothing is shared.
     */
    private final String channelQq = "QQ";
    private final String channelWeixin = "WEIXIN";
    private String shareChannel;

    /**
     * With the formatted date and exam id this yields a name like prefix + date + "-42.pdf" for
     * exam 42, so an earlier copy is found again only while AppUtils.formatDate returns the same
     * text.
     */
    private final String fileNamePrefix = "语文100分_字帖描红_";

    private class PageWebViewClient extends WebViewClient {
        // 如果 WebViewClient 没有被设置, 点击链接会启动浏览器
        // 如果 WebView 回退栈空的, 点击链接会启动浏览器
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // An empty URL returns false so the WebView handles it itself.
            super.shouldOverrideUrlLoading(view, url);
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // weixin协议地址交给系统打开
            try {
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    Context context = view.getContext();
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            // 拦截重定向即将调起京东APP
            if (url.startsWith("openapp.jdmobile://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                Context context = view.getContext();
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true even after ActivityNotFoundException keeps the WebView from
                // trying to load the custom scheme.
                return true;
            }

            // 拦截重定向即将调起支付宝支付
            PayTask payTask = new PayTask(KewenExamPaperCizuStrokeActivity.this);
            // The Alipay SDK decides whether the URL is an H5 payment; its callback hops to the UI
            // thread before loadUrl, because WebView methods must run on the thread that owns the
            // view.
            boolean isIntercepted = payTask.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    final String returnUrl = result.getReturnUrl();
                    // An empty return URL means there is no page to show after payment, so nothing
                    // is loaded.
                    if (!TextUtils.isEmpty(returnUrl)) {
                        KewenExamPaperCizuStrokeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.loadUrl(returnUrl);
                            }
                        });
                    }
                }
            });
            if (isIntercepted) {
                view.loadUrl(url);
                return true;
            }

            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            final String url = request.getUrl().toString();
            String assetPath = null;
            if (url.contains("font_fandol.ttf")) {
                assetPath = "font/font_fandol.ttf";
            } else if (url.contains("stkaiti.ttf")) {
                assetPath = "font/stkaiti.ttf";
            } else if (url.contains("pinyin.ttf")) {
                assetPath = "font/pinyin.ttf";
            }
            // Requests that are not one of the three fonts fall through to the default, which lets
            // the network load them.
            if (TextUtils.isEmpty(assetPath)) {
                return super.shouldInterceptRequest(view, request);
            }
            try {
                InputStream is = getAssets().open(assetPath);
                Map<String, String> headers = new HashMap<>();
                // The wildcard CORS header lets pages from any origin use the font, since
                // @font-face loads are checked as cross-origin requests.
                headers.put("Access-Control-Allow-Origin", "*");
                return new WebResourceResponse("font/ttf", "utf-8", HttpURLConnection.HTTP_OK, "ok", headers, is);
            } catch (IOException e) {
                e.printStackTrace();
                // If the asset cannot be opened, null makes the WebView fetch the URL normally.
                return null;
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Hiding the indicator on error as well as on finish keeps a failed load from leaving
            // the spinner up.
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true from these callbacks tells the WebView the app shows the dialog; the page
     * script waits until the JsResult is confirmed or cancelled.
     */
    private class DialogWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // No dialog is built while the activity is finishing, since it could not be shown.
            if (isFinishing()) {
                return true;
            }

            final CommonAlertDialog dialog = new CommonAlertDialog(KewenExamPaperCizuStrokeActivity.this);
            dialog.setTitle(message);
            // An alert offers only OK; dismissing it another way maps to cancel.
            dialog.setCancelVisible(false);
            dialog.setOkTextResId(R.string.ok);
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                    dialog.dismiss();
                }
            });
            // Back or another cancel still resolves the result, so the page does not stay waiting.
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
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (isFinishing()) {
                return true;
            }

            final CommonAlertDialog dialog = new CommonAlertDialog(KewenExamPaperCizuStrokeActivity.this);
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
            // Cancelling by back counts as the page's confirm returning false, the same as the
            // cancel button.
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

    // 处理H5页面通过Javascript接口发来的消息
    private class MessageHandler extends Handler {
        /**
         * JavascriptInterface methods run off the main thread, so the bridge only posts messages
         * and all UI work happens here on the main looper.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
            switch (what) {
                // Opens stroke detail with a one-item list at index 0; openWordDetail("山") gives
                // list ["山"] and index 0.
                case MSG_OPEN_WORD: {
                    String word = (String) msg.obj;
                    ArrayList<String> wordList = new ArrayList<>();
                    wordList.add(word);
                    Intent intent = new Intent(KewenExamPaperCizuStrokeActivity.this, StudentWordStrokeDetailActivity.class);
                    intent.putStringArrayListExtra("param_word_list", wordList);
                    intent.putExtra("param_word_index", 0);
                    KewenExamPaperCizuStrokeActivity.this.startActivity(intent);
                    break;
                }
                case MSG_CLOSE: {
                    KewenExamPaperCizuStrokeActivity.this.finish();
                    break;
                }

                case MSG_SHARE: {
                    break;
                }
                // Unknown codes are reported to DebugAssert instead of being silently dropped.
                default: {
                    DebugAssert.failWithCode(what);
                    break;
                }
            }
        }
    }

    private class JsBridge {
        @JavascriptInterface
        public void close() {
            // 只有H5做关闭页面操作时, 才会调用到这里
            handler.sendEmptyMessage(MSG_CLOSE);
        }

        @JavascriptInterface
        public void openWordDetail(String word) {
            Message message = new Message();
            message.what = MSG_OPEN_WORD;
            message.obj = word;
            handler.sendMessage(message);
        }

        /**
         * Posts MSG_SHARE with the type boxed as an Integer in obj.
         */
        @JavascriptInterface
        public void share(int type) {
            Message message = new Message();
            message.what = MSG_SHARE;
            message.obj = type;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void share(int type, String title,
                          String description, String iconUrl, String url) {
        }
    }

    /**
     * Order matters: button listeners and visibility first, then bridge and handler, then settings
     * and clients, and loadUrl last, so the first navigation already goes through
     * PageWebViewClient and can see kkdict.
     */
    private void setupWebView() {
        binding.kewenExamPaperBackButton.setOnClickListener(this);
        binding.btnStrokeShare.setOnClickListener(this);
        binding.btnStrokeShare.setVisibility(showShareButton ? View.VISIBLE : View.GONE);

        // 添加Javascript接口
        jsBridge = new JsBridge();

        // 在主线程中创建Handler
        handler = new MessageHandler();

        webView = binding.webContent;
        loadingView = binding.webviewLoading;

        // 设置WebView属性
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage lets the page use localStorage.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false); // 是否保存密码
        webView.getSettings().setAllowFileAccess(false); // 是否可访问本地文件, 默认true
        webView.getSettings().setAllowFileAccessFromFileURLs(false); // 是否允许通过file url加载的Javascript读取其他的本地文件, API16以下默认true, 16以及以上默认false
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false); // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https), API16以下默认true, 16以及以上默认false
        // Lets an https page load http subresources as well.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // MIXED_CONTENT_ALWAYS_ALLOW, 'can load content from any source'
        // 允许Javascript执行window.open
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 防止打开H5页面时, 点击内部超链接, 无法回退
        // 有回退页面时按返回键回退, 否则不做处理
        webView.setOnKeyListener(new View.OnKeyListener() {
            // Only a BACK key-down with page history is consumed; otherwise false lets the key
            // reach the activity's normal back handling.
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // 移除系统默认注入的Javascript接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Added before loadUrl so the first page already sees the kkdict object.
        webView.addJavascriptInterface(jsBridge, JS_BRIDGE_NAME);
        webView.setWebViewClient(new PageWebViewClient()); // 设置WebViewClient, 拦截页面处理
        webView.setWebChromeClient(new DialogWebChromeClient()); // 设置WebChromeClient, 处理alert/confirm弹窗

        webView.loadUrl(ApiUrls.resolve(pageUrl));
    }

    /**
     * Only broadcasts sent through this process's LocalBroadcastManager arrive; the action strings
     * must match those compared in DownloadReceiver, and onDestroy unregisters the receiver.
     */
    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_waiting");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_start");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_paused");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_finished");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_delete_start");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_delete_finished");

        receiver = new DownloadReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    /**
     * Recomputed on each call, so openOrDownloadPdf and the finished branch agree only when
     * formatDate returns the same text; AppState.getRootPath must end with a separator because
     * "download/" is appended directly.
     */
    private String buildDownloadPath() {
        return AppState.getRootPath() + "download/" + fileNamePrefix + AppUtils.formatDate(System.currentTimeMillis()) + "-" + examId + ".pdf";
    }


    /**
     * If a dated copy exists it is shared with no network access; otherwise the download starts
     * and the flow resumes in DownloadReceiver on the finished broadcast. Both shown callers pass
     * pdfUrl, which the receiver matches against.
     */
    private void openOrDownloadPdf(String url) {
        String downloadPath = buildDownloadPath();
        File file = new File(downloadPath);
        if (file.exists()) {
            sharePdf(downloadPath);
        } else {
            MediaDownloader.startMediaDownload(getApplicationContext(), url);
        }
    }

    /**
     * A null or empty channel returns silently, and a value matching neither tag shares nothing.
     */
    private void sharePdf(String pdfPath) {
        if (TextUtils.isEmpty(shareChannel)) {
            return;
        }

        if (shareChannel.equals(channelQq)) {
            AppUtils.shareToQq(this, pdfPath);
        } else if (shareChannel.equals(channelWeixin)) {
            AppUtils.shareToWechat(this, pdfPath);
        }
    }

    /**
     * Only paths added after a successful copy are listed; a file found already existing in
     * openOrDownloadPdf is not added by that path.
     */
    private void deleteTempFiles() {
        for (String filePath : tempFiles) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so dialog and toast calls here need no
     * thread hop.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // Waiting is the first state shown to the user: a spinner appears only for this
            // screen's PDF.
            if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_waiting")) {
                String url = intent.getStringExtra("param_download_media_url");
                if (url.equals(pdfUrl)) {
                    showProgressDialog();
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_start")) {
                String url = intent.getStringExtra("param_download_media_url");

            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_paused")) {
                // A paused download closes the spinner and asks the user to download again.
                String url = intent.getStringExtra("param_download_media_url");
                if (url.equals(pdfUrl)) {
                    dismissProgressDialog();
                    UiUtils.showLongToast(KewenExamPaperCizuStrokeActivity.this, "下载已停止, 请重新下载");
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_finished")) {
                // The dialog is dismissed before the URL check, so a finished broadcast for any
                // URL closes an open spinner.
                dismissProgressDialog();
                String url = intent.getStringExtra("param_download_media_url");
                if (url.equals(pdfUrl)) {
                    boolean result = intent.getBooleanExtra("param_download_result", false);
                    if (result) {
                        // On success the downloader's file is copied to the dated path; exam 42
                        // yields a copy ending in "-42.pdf", which is then shared through the
                        // saved channel.
                        String oldPath = MediaDownloader.getMediaPath(url);
                        String newPath = buildDownloadPath();
                        boolean copySuccess = AppUtils.copyFile(new File(oldPath), new File(newPath));
                        if (copySuccess) {
                            // Recorded before sharing so onDestroy deletes the copy even if
                            // sharing fails.
                            tempFiles.add(newPath);
                            sharePdf(newPath);
                        } else {
                            UiUtils.showLongToast(KewenExamPaperCizuStrokeActivity.this, "复制文件失败");
                        }
                    } else {
                        UiUtils.showLongToast(KewenExamPaperCizuStrokeActivity.this, "下载失败");
                    }
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_start")) {

            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_finished")) {
                String param = intent.getStringExtra("param_delete_param");
                boolean result = intent.getBooleanExtra("param_delete_result", false);
            }
        }
    }

    /**
     * Cancelable by back but not by an outside touch; cancelling only closes the dialog, so a
     * later finished broadcast still copies and shares.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this, 3);
        progressDialog.setMessage(getResources().getString(R.string.info_querying));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog exists or it is already hidden; the field is always reset to
     * null.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        progressDialog = null;
    }

    private void unregisterDownloadReceiver() {
        // Receiver is null only if onCreate never reached registration.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /**
     * Binding comes first because views are read from it; the extras are read before setupWebView
     * and registerDownloadReceiver, since pageUrl, showShareButton and pdfUrl are used there. A
     * missing id gives examId 0, so pdfUrl ends in 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityKewenExamPaperCizuStrokeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        examId = getIntent().getIntExtra(EXTRA_ID, 0);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            binding.kewenInfoTitleText.setText(title);
        }
        pageUrl = getIntent().getStringExtra(EXTRA_URL);
        showShareButton = getIntent().getBooleanExtra(EXTRA_ZITIE, false);
        pdfUrl = ExamPaperConfig.EXAM_PAPER_DictationZitiePdfUrl + examId;

        setupWebView();
        registerDownloadReceiver();
    }

    /**
     * The receiver is removed before temp files are deleted, so no finished broadcast can add or
     * share a copy afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
        deleteTempFiles();
    }

    /**
     * Below Android 10 without storage permission the share dialog is not shown; only a toast
     * explains why.
     */
    private void showShareDialog() {
        // 安卓10.0以下且没有读/写外部存储权限时, 提示需要存储权限
        if (!AppUtils.isAndroidQOrAbove() && !AppUtils.hasStoragePermission()) {
            UiUtils.showLongToast(this, R.string.exam_paper_required_permissions_storage);
            return;
        }

        final ShareExerciseDialog shareDialog = new ShareExerciseDialog(this);
        shareDialog.setShareListener(new ShareExerciseDialog.ShareListener() {
            @Override
            public void onWeixinShare() {
                // shareChannel is set before the install check, so it holds the last tapped
                // channel even when the check fails.
                shareChannel = channelWeixin;

                // The WeChat API object is created here only to check whether WeChat is installed,
                // and it is detached when it is not.
                IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WEIXIN_APP_ID", false);
                if (!api.isWXAppInstalled()) {
                    UiUtils.showLongToast(KewenExamPaperCizuStrokeActivity.this, R.string.pls_install_wx);
                    api.detach();
                    return;
                }
                openOrDownloadPdf(pdfUrl);
            }

            @Override
            public void onQqShare() {
                shareChannel = channelQq;
                // QQ is detected by its package name.
                boolean installed = AppInstallChecker.isAppInstalled(getApplicationContext(), "com.tencent.mobileqq");
                if (!installed) {
                    UiUtils.showLongToast(KewenExamPaperCizuStrokeActivity.this, R.string.pls_install_qq);
                    return;
                }
                openOrDownloadPdf(pdfUrl);
            }
        });
        shareDialog.show();
    }

    /**
     * OK opens the privilege list and closes the dialog; cancel only closes it.
     */
    private void showVipDialog() {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.function_game_require_vip);
        dialog.setOkTextResId(R.string.go_buy_vip);
        dialog.setCancelTextResId(R.string.cancel);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KewenExamPaperCizuStrokeActivity.this, MinePrivilegeListActivity.class));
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
     * VIP status is checked on every tap, so a purchase made on the privilege screen takes effect
     * on the next tap.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(binding.kewenExamPaperBackButton)) {
            finish();
        } else if (v.equals(binding.btnStrokeShare)) {
            if (VipChecker.isVip()) {
                showShareDialog();
            } else {
                showVipDialog();
            }
        }
    }
}
