/*
 * Shows a web-rendered word-writing exam paper and keeps an ExamPaperConfig in step with it. Each
 * settings change is serialized with Gson and pushed into the page through javascript:setConfig.
 * The page reports the characters and pinyin it shows through a JavaScript bridge, which posts
 * Messages to a main-thread Handler that updates the same config. Saving sends the config through
 * the ViewModel, and a successful result opens an export dialog. That dialog offers three PDFs,
 * downloaded through MediaDownloader broadcasts, copied to dated paths, shared to QQ or WeChat,
 * and deleted on destroy.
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
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.Gson;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityKewenExamPaperCizuPreviewBinding;
import com.lorvalin.yuwen.download.MediaDownloader;
import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.mvvm.model.ExamPaperCizuViewModel;
import com.lorvalin.yuwen.net.bean.ExamPaperConfig;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.dialog.ExamPaperSuccessDialog;
import com.lorvalin.yuwen.view.dialog.ShareExerciseDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import vip.VipChecker;
import com.lorvalin.yuwen.utils.AppInstallChecker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles its own back, settings, save and stroke buttons through onClick. The shared state is the
 * config object, the three PDF URLs and sharePlatform, read by the dialogs and the download
 * receiver.
 */
public class KewenExamPaperCizuPreviewActivity extends UserAfkActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreate. They are reused as keys when the stroke activity is
     * launched.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ID = "id";

    /**
     * Name under which JavascriptBridge is exposed to page scripts, so the page calls for example
     * kkdict.close().
     */
    private static final String JS_BRIDGE_NAME = "kkdict";

    /**
     * Message codes handled by MessageHandler. Codes 5 and 6 carry String arrays, and any code the
     * handler does not list goes to DebugAssert.failWithCode.
     */
    private static final int MSG_CLOSE = 1;
    private static final int MSG_SHARE = 2;

    private static final int MSG_SHOW_ZIS = 5;
    private static final int MSG_SHOW_PYS = 6;

    /**
     * Fixed file-name prefixes for the three local PDFs. Each build*PdfPath method combines one
     * with the date and the exam paper id.
     */
    private final String questionFileTitle = "语文100分_字词练习_题目_";
    private final String answerFileTitle = "语文100分_字词练习_答案_";
    private final String questionAndAnswerFileTitle = "语文100分_字词练习_题目和答案_";

    private ActivityKewenExamPaperCizuPreviewBinding binding;

    private String pageUrl;
    private WebView webView;
    private View loadingView;
    private JavascriptBridge jsBridge;
    private MessageHandler messageHandler;

    /**
     * The stroke page URL and the three PDF URLs, all built in onCreate by appending the id. The
     * PDF URLs are both the download keys passed to MediaDownloader and the values matched against
     * in DownloadReceiver.
     */
    private String zitieUrl;
    private String dictationPdfUrl;
    private String dictationAnswerPdfUrl;
    private String dictationAndAnswerPdfUrl;
    private ProgressDialog progressDialog;
    private DownloadReceiver downloadReceiver;
    /**
     * Local copies made after each successful download, deleted in onDestroy so shared PDFs do not
     * pile up in the download folder.
     */
    private ArrayList<String> tempFiles = new ArrayList<>();

    /**
     * Mirrors whether the settings menu is shown. It starts true, matching the menu's initial
     * visibility.
     */
    private boolean settingsVisible = true;
    private InputMethodManager inputMethodManager;
    private ExamPaperCizuViewModel viewModel;
    private int examPaperId;
    /**
     * Single source of truth for the page settings. It is sent whole to the page on every change
     * and also submitted as JSON on save.
     */
    private ExamPaperConfig config = new ExamPaperConfig();

    /**
     * Set by the share dialog before a download starts and read once the file is ready. Until a
     * platform is picked it is null, so sharePdfToPlatform does nothing.
     */
    private String sharePlatform;
    private final String PLATFORM_QQ = "QQ";
    private final String PLATFORM_WEIXIN = "WEIXIN";


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        binding = ActivityKewenExamPaperCizuPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing id extra defaults to 0. Only a negative id closes the screen, so 0 still loads
        // the page.
        examPaperId = getIntent().getIntExtra(EXTRA_ID, 0);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        pageUrl = getIntent().getStringExtra(EXTRA_URL);

        if (examPaperId < 0) {
            finish();
            return;
        }

        viewModel = new ViewModelProvider(this).get(ExamPaperCizuViewModel.class);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        config.setTitle(title);

        // All four defaults are 1, matching the checked checkboxes and the write-word radio that
        // initViews sets up.
        config.setGrade(1);
        config.setName(1);
        config.setScore(1);
        config.setMode(1);

        // Mode 1 (write the word) is the default, so the stroke button starts visible.
        binding.btnWordStroke.setVisibility(View.VISIBLE);

        // initViews already starts loading the page. The PDF and stroke URLs below are only needed
        // later, on clicks and broadcasts, so building them afterwards is fine.
        initViews();

        observeSaveResult();

        registerDownloadReceiver();

        // For example, id 42 gives the base constant followed by "42". The same string is later
        // compared in DownloadReceiver to recognise this paper's downloads.
        dictationPdfUrl = ExamPaperConfig.EXAM_PAPER_DictationPdfUrl + examPaperId;
        dictationAnswerPdfUrl = ExamPaperConfig.EXAM_PAPER_DictationAnswerPdfUrl + examPaperId;
        dictationAndAnswerPdfUrl = ExamPaperConfig.EXAM_PAPER_DictationAndAnswerPdfUrl + examPaperId;

        zitieUrl = ExamPaperConfig.EXAM_PAPER_DictationZitieUrl + examPaperId;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver first so no late download broadcast shares a file that is about
        // to be deleted.
        unregisterDownloadReceiver();

        deleteTempFiles();
    }


    /**
     * Each path is checked with exists first, so a copy removed elsewhere is skipped. The list
     * itself is not cleared.
     */
    private void deleteTempFiles() {
        for (String path : tempFiles) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * The field is nulled after dismissing, so repeated calls from several broadcasts are
     * harmless.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The config JSON is inserted as a raw object literal argument to the page's setConfig.
     * loadUrl with the javascript scheme evaluates it in the current page, so webView must already
     * exist.
     */
    private void setConfigInWebView(String config) {
        webView.loadUrl("javascript:setConfig(" + config + ")");
    }

    /**
     * The file name embeds AppUtils.formatDate of the current time and the id. shareOrDownloadPdf
     * can find an earlier copy again only while formatDate yields the same string.
     */
    private String buildAnswerPdfPath() {
        String path = AppState.getRootPath()
                + "download/" + answerFileTitle
                + AppUtils.formatDate(System.currentTimeMillis()) + "-" + examPaperId + ".pdf";
        return path;
    }

    private String buildQuestionAndAnswerPdfPath() {
        String path = AppState.getRootPath()
                + "download/" + questionAndAnswerFileTitle
                + AppUtils.formatDate(System.currentTimeMillis()) + "-" + examPaperId + ".pdf";
        return path;
    }

    private String buildQuestionPdfPath() {
        String path = AppState.getRootPath()
                + "download/" + questionFileTitle
                + AppUtils.formatDate(System.currentTimeMillis()) + "-" + examPaperId + ".pdf";
        return path;
    }

    /**
     * Maps one of the three PDF URLs to its dated local path; any other URL does nothing. If that
     * file exists it is shared at once. Otherwise a download starts, and DownloadReceiver
     * completes the share when the finished broadcast arrives.
     */
    private void shareOrDownloadPdf(String url) {
        String localPath = null;
        if (url.equals(dictationPdfUrl)) {
            localPath = buildQuestionPdfPath();
        } else if (url.equals(dictationAnswerPdfUrl)) {
            localPath = buildAnswerPdfPath();
        } else if (url.equals(dictationAndAnswerPdfUrl)) {
            localPath = buildQuestionAndAnswerPdfPath();
        }

        if (localPath != null) {
            File file = new File(localPath);
            if (file.exists()) {
                sharePdfToPlatform(localPath);
            } else {
                MediaDownloader.startMediaDownload(getApplicationContext(), url);
            }
        }
    }

    /**
     * Listens for the downloader's waiting, start, paused and finished actions and the delete
     * actions. Registration is through LocalBroadcastManager, so only broadcasts from inside this
     * app process arrive.
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_waiting");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_start");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_paused");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_finished");

        filter.addAction("com.lorvalin.yuwen.action.broadcast_delete_start");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_delete_finished");

        downloadReceiver = new DownloadReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
    }

    private void initViews() {
        binding.kewenExamPaperBackButton.setOnClickListener(this);
        // The default radio and checkboxes are set before their listeners are attached, so no
        // setConfig call reaches a page that has not loaded yet.
        binding.editCizuTypeWriteWordRadio.setChecked(true);

        // Setting the flags replaces the paint's flags, so anti-aliasing is passed together with
        // the underline flag.
        binding.settingGradeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        binding.settingNameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        binding.settingScoreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //标题输入结束
        binding.settingTitleEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Reacts only to the Go action. An empty title shows a toast and returns true so
                // the keyboard stays open for input.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (TextUtils.isEmpty(binding.settingTitleEdittext.getText())) {
                        UiUtils.showShortToast(KewenExamPaperCizuPreviewActivity.this, R.string.exam_paper_edit_title_input);
                        return true;
                    }
                    config.setTitle(binding.settingTitleEdittext.getText().toString());
                    setConfigInWebView(new Gson().toJson(config));
                    setSoftInputVisible(false);
                    return true;
                }
                return false;
            }
        });

        binding.editCizuTypeRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Mode 1 writes words and shows the stroke button; mode 2 writes pinyin and hides
                // it. INVISIBLE keeps the button's layout space, so the row does not shift.
                if (i == R.id.edit_cizu_type_write_word_radio) {
                    binding.btnWordStroke.setVisibility(View.VISIBLE);
                    config.setMode(1);
                    setConfigInWebView(new Gson().toJson(config));
                } else if (i == R.id.edit_cizu_type_write_pinyin_radio) {
                    binding.btnWordStroke.setVisibility(View.INVISIBLE);
                    config.setMode(2);
                    setConfigInWebView(new Gson().toJson(config));
                }
            }
        });

        // Each checkbox maps checked to 1 and unchecked to 0. Every change resends the whole
        // config, not just the changed field.
        CheckBox checkBox = (CheckBox) findViewById(R.id.setting_grade_checkbox_id);
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    config.setGrade(1);
                } else {
                    config.setGrade(0);
                }
                setConfigInWebView(new Gson().toJson(config));
            }
        });

        checkBox = (CheckBox) findViewById(R.id.setting_name_checkbox_id);
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    config.setName(1);
                } else {
                    config.setName(0);
                }
                setConfigInWebView(new Gson().toJson(config));
            }
        });

        checkBox = (CheckBox) findViewById(R.id.setting_score_checkbox_id);
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    config.setScore(1);
                } else {
                    config.setScore(0);
                }
                setConfigInWebView(new Gson().toJson(config));
            }
        });

        binding.btnSetting.setOnClickListener(this);
        binding.btnWordStroke.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);

        jsBridge = new JavascriptBridge();
        // The Handler is created here on the main thread and binds to its looper. Bridge calls
        // arriving on the WebView's script thread are therefore processed on the UI thread.
        messageHandler = new MessageHandler();

        webView = binding.webContent;
        loadingView = binding.webviewLoading;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // File access from and to file URLs is turned off for the page.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // The back key first walks back through the page history. Only when there is none does
        // returning false let the activity handle back.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });


        // These interface names are removed before the app's own bridge is added, so the page sees
        // only kkdict.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.addJavascriptInterface(jsBridge, JS_BRIDGE_NAME);
        webView.setWebViewClient(new PreviewWebViewClient());
        webView.setWebChromeClient(new PreviewChromeClient());

        // Loading begins here; onPageStarted shows the loading view until onPageFinished or
        // onReceivedError hides it.
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onClick(final View view) {
        if (view.equals(binding.kewenExamPaperBackButton)) {
            finish();
        } else if (view.equals(binding.btnSetting)) {
            // Toggles the settings menu and swaps both the arrow icon and the label to match the
            // new state.
            if (settingsVisible) {
                settingsVisible = false;
                binding.settingMenu.setVisibility(View.GONE);
                binding.btnSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.arrow_down_small, 0, 0, 0);
                binding.btnSetting.setText(R.string.exam_paper_edit_setting_open);
            } else {
                settingsVisible = true;
                binding.settingMenu.setVisibility(View.VISIBLE);
                binding.btnSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.arrow_up_small, 0, 0, 0);
                binding.btnSetting.setText(R.string.exam_paper_edit_setting_close);
            }
        } else if (view.equals(binding.btnSave)) {
            // The event is reported before the VIP check, so blocked attempts are counted too.
            ErrorReporter.reportEvent(this, "kewen_exam_paper_cizu_save");

            // A VIP or a debuggable build submits the config. The outcome arrives asynchronously
            // through observeSaveResult; everyone else sees the VIP dialog.
            if (VipChecker.isVip()) {
                viewModel.submitAnswer(examPaperId, config.getTitle(), new Gson().toJson(config));
            } else {
                if (DebugAssert.isDebuggable()) {
                    viewModel.submitAnswer(examPaperId, config.getTitle(), new Gson().toJson(config));
                } else {
                    showVipRequiredDialog();
                }
            }
        } else if (view.equals(binding.btnWordStroke)) {
            // Opens the stroke page for the same paper with zitieUrl and the param_zitie flag. The
            // export dialog's onZitie reaches this branch through performClick.
            Intent intent = new Intent(this, KewenExamPaperCizuStrokeActivity.class);
            intent.putExtra(EXTRA_ID, examPaperId);
            intent.putExtra(EXTRA_TITLE, getString(R.string.exam_paper_stroke_detail_2));
            intent.putExtra(EXTRA_URL, zitieUrl);
            intent.putExtra("param_zitie", true);
            startActivity(intent);

            ErrorReporter.reportEvent(this, "kewen_exam_paper_cizu_stroke");
        }
    }

    /**
     * Replaces the WebView's native alert and confirm boxes with CommonAlertDialog. Returning true
     * tells the WebView the app completes the JsResult.
     */
    private class PreviewChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // While the activity is finishing, no dialog is shown.
            if (isFinishing()) {
                return true;
            }
            final CommonAlertDialog dialog = new CommonAlertDialog(KewenExamPaperCizuPreviewActivity.this);
            dialog.setTitle(message);
            dialog.setCancelVisible(false);
            dialog.setOkTextResId(R.string.ok);
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming before dismissing unblocks the waiting script. A cancel of the
                    // dialog reports cancel through the listener below.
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
            final CommonAlertDialog dialog = new CommonAlertDialog(KewenExamPaperCizuPreviewActivity.this);
            dialog.setTitle(message);
            dialog.setCancelTextResId(R.string.cancel);
            dialog.setOkTextResId(R.string.ok);
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the cancel button and a cancel of the dialog itself report cancel, so
                    // the script's confirm() returns false either way.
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
    }

    /**
     * Drives the loading overlay from page lifecycle callbacks, serves bundled fonts and routes
     * special URL schemes.
     */
    private class PreviewWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            loadingView.setVisibility(View.GONE);
        }

        /**
         * Any request whose URL contains one of the three font names is answered from the app's
         * assets. For example, a URL ending in pinyin.ttf?v=2 gets font/pinyin.ttf. The
         * Access-Control-Allow-Origin header lets the page load the font across origins. Returning
         * null after an IOException makes the WebView fetch the resource normally.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String path = request.getUrl().toString();
            String assetFilePath = null;

            if (path.contains("font_fandol.ttf")) {
                assetFilePath = "font/font_fandol.ttf";
            } else if (path.contains("stkaiti.ttf")) {
                assetFilePath = "font/stkaiti.ttf";
            } else if (path.contains("pinyin.ttf")) {
                assetFilePath = "font/pinyin.ttf";
            }
            if (TextUtils.isEmpty(assetFilePath)) {
                return super.shouldInterceptRequest(view, request);
            }

            try {
                InputStream is = getAssets().open(assetFilePath);
                Map<String, String> map = new HashMap<>();
                map.put("Access-Control-Allow-Origin", "*");
                WebResourceResponse response = new WebResourceResponse("font/ttf", "utf-8", 200, "ok", map, is);
                return response;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * weixin URLs open an external app, and a failure there returns false. jdmobile URLs are
         * always consumed, even when no app handles them. Every other URL is handed to PayTask;
         * its return URL, if any, is loaded back into the view on the UI thread.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            if (TextUtils.isEmpty(url)) {
                return false;
            }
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

            if (url.startsWith("openapp.jdmobile://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                Context context = view.getContext();
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            final PayTask task = new PayTask(KewenExamPaperCizuPreviewActivity.this);
            boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel h5PayResultModel) {
                    final String returnUrl = h5PayResultModel.getReturnUrl();
                    if (!TextUtils.isEmpty(returnUrl)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.loadUrl(returnUrl);
                            }
                        });
                    }
                }
            });
            // Whatever PayTask decides, the URL is loaded with view.loadUrl. True is returned only
            // when PayTask intercepted it.
            if (isIntercepted) {
                view.loadUrl(url);
                return true;
            }
            view.loadUrl(url);
            return false;
        }
    }

    /**
     * Its methods run on the WebView's script thread. Each one only packages its arguments into a
     * Message, leaving config changes and finish to MessageHandler on the main thread.
     */
    private class JavascriptBridge {
        @JavascriptInterface
        public void close() {
            messageHandler.sendEmptyMessage(MSG_CLOSE);
        }

        @JavascriptInterface
        public void updateShowZis(String[] showZis) {
            Message message = new Message();
            message.what = MSG_SHOW_ZIS;
            message.obj = showZis;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void updateShowPys(String[] showPys) {
            Message message = new Message();
            message.what = MSG_SHOW_PYS;
            message.obj = showPys;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void share(int type, String title, String webUrl, String description, String iconMd5) {

        }

        @JavascriptInterface
        public void share(int type) {
            Message message = new Message();
            message.what = MSG_SHARE;
            message.obj = type;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Runs on the main thread and applies bridge requests in arrival order.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
            switch (what) {
                case MSG_CLOSE:
                    finish();
                    break;
                case MSG_SHARE:
                case 3:
                    break;
                // Replaces the list contents rather than appending. The new selection reaches the
                // page and the server only on the next setConfig or save, which serialize config.
                case MSG_SHOW_ZIS: {
                    String[] showZis = (String[]) msg.obj;
                    config.getShowZis().clear();
                    config.getShowZis().addAll(Arrays.asList(showZis));
                    break;
                }
                case MSG_SHOW_PYS: {
                    String[] showPys = (String[]) msg.obj;
                    config.getShowPys().clear();
                    config.getShowPys().addAll(Arrays.asList(showPys));
                    break;
                }
                default:
                    DebugAssert.failWithCode(what);
                    break;
            }
        }
    }

    /**
     * True toggles the keyboard and false hides it using the title field's window token. Only the
     * hide path is used here.
     */
    private void setSoftInputVisible(boolean isVisible) {
        if (isVisible) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputMethodManager.hideSoftInputFromWindow(binding.settingTitleEdittext.getWindowToken(), 0);
        }
    }


    /**
     * Its confirm button opens the privilege list and closes the dialog.
     */
    private void showVipRequiredDialog() {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.function_game_require_vip);
        dialog.setOkTextResId(R.string.go_buy_vip);
        dialog.setCancelTextResId(R.string.cancel);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KewenExamPaperCizuPreviewActivity.this, MinePrivilegeListActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Back can cancel the spinner, but an outside touch cannot. The new dialog replaces the
     * field's reference, which dismissProgressDialog later clears.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        String message = getResources().getString(R.string.info_querying);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Sharing needs Android Q or above or storage permission; otherwise only a toast appears. The
     * chosen platform is recorded before the install check, so it stays set even when that app is
     * missing.
     */
    private void showShareDialog(String pdfUrl) {
        if (AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()) {
            ShareExerciseDialog shareDialog = new ShareExerciseDialog(this);
            shareDialog.setShareListener(new ShareExerciseDialog.ShareListener() {
                @Override
                public void onWeixinShare() {
                    sharePlatform = PLATFORM_WEIXIN;
                    // WeChat presence is checked through its SDK, and the API object is detached
                    // when the app is absent. QQ presence is checked by package name.
                    IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WEIXIN_APP_ID", false);
                    boolean installed = api.isWXAppInstalled();
                    if (!installed) {
                        UiUtils.showLongToast(KewenExamPaperCizuPreviewActivity.this, R.string.pls_install_wx);
                        api.detach();
                    } else {
                        shareOrDownloadPdf(pdfUrl);
                    }
                }

                @Override
                public void onQqShare() {
                    sharePlatform = PLATFORM_QQ;
                    boolean installed = AppInstallChecker.isAppInstalled(getApplicationContext(), "com.tencent.mobileqq");
                    if (!installed) {
                        UiUtils.showLongToast(KewenExamPaperCizuPreviewActivity.this, R.string.pls_install_qq);
                    } else {
                        shareOrDownloadPdf(pdfUrl);
                    }
                }
            });
            shareDialog.show();
        } else {
            UiUtils.showLongToast(this, R.string.exam_paper_required_permissions_storage);
        }
    }

    /**
     * Called either directly for an existing file or from DownloadReceiver after a copy. A null or
     * unknown platform does nothing.
     */
    private void sharePdfToPlatform(String localPdfPath) {
        if (!TextUtils.isEmpty(sharePlatform)) {
            if (sharePlatform.equals(PLATFORM_QQ)) {
                AppUtils.shareToQq(this, localPdfPath);
            } else if (sharePlatform.equals(PLATFORM_WEIXIN)) {
                AppUtils.shareToWechat(this, localPdfPath);
            }
        }
    }

    /**
     * Shown after a save succeeds. The stroke option is offered only in mode 1. Each download
     * option opens the share dialog for its own PDF URL, and close also finishes the activity.
     */
    private void showExportDialog() {
        ExamPaperSuccessDialog dialog = new ExamPaperSuccessDialog(this);
        dialog.setShowZitie(config.getMode() == 1);
        dialog.setListener(new ExamPaperSuccessDialog.SuccessActionListener() {
            @Override
            public void onDownloadExercise() {
                showShareDialog(dictationPdfUrl);
            }

            @Override
            public void onDownloadAll() {
                showShareDialog(dictationAndAnswerPdfUrl);
            }

            @Override
            public void onDownloadAnswer() {
                showShareDialog(dictationAnswerPdfUrl);
            }

            @Override
            public void onClose() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onZitie() {
                binding.btnWordStroke.performClick();
            }
        });
        dialog.show();
    }

    /**
     * SUCCESS with code 200 opens the export dialog. Another code shows the server message if it
     * is non-empty. FAILED shows a generic network toast, and any other status is ignored.
     */
    private void observeSaveResult() {
        viewModel.getSubmitResult().observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> resource) {
                Status status = resource.status;
                if (status == Status.SUCCESS) {
                    if (resource.code == 200) {
                        showExportDialog();
                    } else {
                        if (!TextUtils.isEmpty(resource.message)) {
                            UiUtils.showShortToast(KewenExamPaperCizuPreviewActivity.this, resource.message);
                        }
                    }
                } else if (status == Status.FAILED) {
                    UiUtils.showShortToast(KewenExamPaperCizuPreviewActivity.this, R.string.network_disabled);
                }
            }
        });
    }

    /**
     * The downloader broadcasts for every media item, so each branch first checks that the URL is
     * one of this paper's three PDFs. A finished download is copied to its dated path, recorded in
     * tempFiles and shared to the chosen platform.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_waiting")) {
                String url = intent.getStringExtra("param_download_media_url");
                if (url.equals(dictationAnswerPdfUrl) || url.equals(dictationPdfUrl) || url.equals(dictationAndAnswerPdfUrl)) {
                    // Waiting means a queued download, so the spinner appears until a paused or
                    // finished broadcast dismisses it.
                    showProgressDialog();
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_start")) {
                intent.getStringExtra("param_download_media_url");
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_paused")) {
                String url = intent.getStringExtra("param_download_media_url");
                if (url.equals(dictationAnswerPdfUrl) || url.equals(dictationPdfUrl) || url.equals(dictationAndAnswerPdfUrl)) {
                    dismissProgressDialog();
                    UiUtils.showLongToast(KewenExamPaperCizuPreviewActivity.this, "下载已停止, 请重新下载");
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_finished")) {
                // Dismissed before the URL check, so any finished download closes the spinner.
                dismissProgressDialog();

                String url = intent.getStringExtra("param_download_media_url");

                if (url.equals(dictationAnswerPdfUrl) || url.equals(dictationPdfUrl) || url.equals(dictationAndAnswerPdfUrl)) {
                    // A missing result extra defaults to false and counts as a failure.
                    boolean result = intent.getBooleanExtra("param_download_result", false);
                    if (result) {
                        String path = MediaDownloader.getMediaPath(url);
                        String newPath = "";
                        if (url.equals(dictationPdfUrl)) {
                            newPath = buildQuestionPdfPath();
                        } else if (url.equals(dictationAnswerPdfUrl)) {
                            newPath = buildAnswerPdfPath();
                        } else if (url.equals(dictationAndAnswerPdfUrl)) {
                            newPath = buildQuestionAndAnswerPdfPath();
                        }
                        // The dated copy, not the downloader's own file, is shared and later
                        // deleted. That copy is also what shareOrDownloadPdf finds on a later
                        // request.
                        boolean copySuccess = AppUtils.copyFile(new File(path), new File(newPath));
                        if (copySuccess) {
                            tempFiles.add(newPath);
                            sharePdfToPlatform(newPath);
                        } else {
                            UiUtils.showLongToast(KewenExamPaperCizuPreviewActivity.this, "复制文件失败");
                        }
                    } else {
                        UiUtils.showLongToast(KewenExamPaperCizuPreviewActivity.this, "下载失败");
                    }
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_finished")) {
                intent.getStringExtra("param_delete_param");
                intent.getBooleanExtra("param_delete_result", false);
            }
        }
    }
}
