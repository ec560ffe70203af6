/*
 * Shows an exam paper page in a WebView and lets the user tune its layout from a native settings
 * panel, pushing every change into the page by calling its setConfig function with the full
 * ExamPaperConfig serialized by Gson. That single config object is the shared state: onCreate
 * fills its defaults, each widget listener changes one field, and the save button submits the same
 * JSON through ExamPaperViewModel. A successful submit opens an export dialog in which the user
 * picks one of three PDFs and a share target. A PDF already at its dated local path is shared at
 * once; otherwise MediaDownloader fetches it, and DownloadReceiver copies the finished file to
 * that path, records it for deletion in onDestroy, and shares it. Page script can close the screen
 * through a JavaScript bridge, and its alert and confirm calls are shown as native dialogs.
 */
package com.lorvalin.yuwen.activity;

import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.lorvalin.yuwen.databinding.ActivityKewenExamPaperPreviewBinding;
import com.lorvalin.yuwen.download.MediaDownloader;
import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.mvvm.model.ExamPaperViewModel;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorvalin.yuwen.utils.AppInstallChecker;
import vip.VipChecker;

/**
 * onClick serves the back button, the settings toggle and the save button, all registered in
 * setupViews.
 */
public class KewenExamPaperPreviewActivity extends UserAfkActivity implements View.OnClickListener {
    /**
     * Intent extra keys; EXTRA_ID is read as an int, so callers must put an int rather than a
     * string.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    /**
     * Name under which JsBridge is exposed to page script, so the page calls for example
     * kkdict.close().
     */
    private static final String JS_BRIDGE_NAME = "kkdict";
    /**
     * Codes for messages posted by JsBridge to MessageHandler; MSG_SHARE and MSG_RESERVED_3 share
     * an empty case there, while MSG_RESERVED_4 falls to the default branch.
     */
    private static final int MSG_CLOSE = 1;//关闭页面
    private static final int MSG_SHARE = 2;//分享给好友
    private static final int MSG_RESERVED_3 = 3;
    private static final int MSG_RESERVED_4 = 4;

    private ActivityKewenExamPaperPreviewBinding binding;

    private ExamPaperViewModel viewModel;

    /**
     * Appended to the three PDF URLs, put into local PDF file names and sent with the submit
     * request.
     */
    private int examPaperId;
    /**
     * Page address from the intent, loaded once at the end of setupViews.
     */
    private String url;

    private JsBridge jsBridge;
    private MessageHandler handler;
    private DownloadReceiver downloadReceiver;

    private WebView webView;
    private View loadingView;
    /**
     * Flipped by btnSetting in onClick; true means settingMenu is visible and the button offers
     * the close text with the up arrow.
     */
    private boolean settingsVisible = true;

    /**
     * Single source of truth for the page layout; every listener edits it and resends the whole
     * object, never a single field.
     */
    private ExamPaperConfig config = new ExamPaperConfig();

    /**
     * Paths of PDFs copied into the download folder by DownloadReceiver; files found already
     * present in openOrDownloadPdf are shared without being added here, so onDestroy only removes
     * copies made during this activity.
     */
    private ArrayList<String> tempFiles = new ArrayList<>();
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityKewenExamPaperPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing extra gives 0, which passes the check below; only a negative id closes the
        // screen.
        examPaperId = getIntent().getIntExtra(EXTRA_ID, 0);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);

        // Returning here skips all setup, so downloadReceiver stays null and tempFiles stays
        // empty; onDestroy copes with both through the null check in unregisterDownloadReceiver
        // and an empty loop.
        if (examPaperId < 0) {
            finish();
            return;
        }

        viewModel = new ViewModelProvider(KewenExamPaperPreviewActivity.this).get(ExamPaperViewModel.class);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // These defaults match the initial widget state set in setupViews: KaiTi radios checked,
        // every size spinner at position 0 (小号) and all three checkboxes checked.
        config.setTitle(title);
        config.setTitleFont("KaiTi");
        config.setTitleFontSize("小号");
        config.setLessonFont("KaiTi");
        config.setLessonFontSize("小号");
        config.setContentFont("KaiTi");
        config.setContentFontSize("小号");

        // 1 corresponds to a checked checkbox and 0 to an unchecked one, as the checkbox listeners
        // write.
        config.setGrade(1);
        config.setName(1);
        config.setScore(1);

        // setupViews starts loading the page, and observeViewModel must be in place before a save
        // click can produce a result.
        setupViews();
        observeViewModel();
        registerDownloadReceiver();

        // Each URL is the constant base followed by the id, so id 42 gives the base text ending in
        // 42; DownloadReceiver and openOrDownloadPdf recognise a PDF only by exact equality with
        // these strings.
        exercisePdfUrl = ExamPaperConfig.EXAM_PAPER_ExercisePdfUrl + examPaperId;
        answerPdfUrl = ExamPaperConfig.EXAM_PAPER_AnswerPdfUrl + examPaperId;
        exerciseAndAnswerPdfUrl = ExamPaperConfig.EXAM_PAPER_ExerciseAndAnswerPdfUrl + examPaperId;
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before the copied PDFs are deleted, so no late finished
        // broadcast adds a path after the cleanup loop.
        super.onDestroy();
        unregisterDownloadReceiver();
        deleteTempFiles();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the binding, so a new clickable view needs its own
        // branch here and a setOnClickListener(this) call.
        if(view.equals(binding.kewenExamPaperBackButton)) {
            finish();
        } else if(view.equals(binding.btnSetting)) {
            // Hiding sets GONE, so the page area can take the freed space; the icon and text are
            // swapped to offer the opposite action.
            if(settingsVisible) {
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
        } else if(view.equals(binding.btnSave)) {
            // The event is reported before the VIP check, so taps by users without VIP are counted
            // too.
            ErrorReporter.reportEvent(this, "kewen_exam_paper_save");
            // VIP users and debuggable builds send the same payload: the current title plus the
            // whole config as JSON; the outcome arrives later through the LiveData observed in
            // observeViewModel.
            if(VipChecker.isVip()) {
                viewModel.submitAnswer(examPaperId, config.getTitle(), new Gson().toJson(config));
            } else if(DebugAssert.isDebuggable()) {
                viewModel.submitAnswer(examPaperId, config.getTitle(), new Gson().toJson(config));
            } else {
                showVipRequiredDialog();
            }
        }
    }

    //JS调用Android的接口实现
    private class JsBridge {

        /**
         * Methods marked JavascriptInterface are invoked on a WebView background thread, so close
         * only posts a message and lets MessageHandler call finish on the main thread.
         */
        @JavascriptInterface
        public void close() {
            handler.sendEmptyMessage(MSG_CLOSE);
        }

        /**
         * Page script picks an overload by the number of arguments it passes, so a five-argument
         * share call lands in this empty method.
         */
        @JavascriptInterface
        public void share(int type, String title, String text, String iconUrl, String pageUrl) {}

        @JavascriptInterface
        public void share(int type) {
            // The int type travels boxed as an Integer in msg.obj.
            Message msg = new Message();
            msg.what = MSG_SHARE;
            msg.obj = type;
            handler.sendMessage(msg);
        }
    }

    //运行于主线程的消息处理类
    private class MessageHandler extends Handler {
        /**
         * Created with the no-argument constructor in setupViews on the main thread, so messages
         * are handled on the main looper.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_CLOSE:
                    finish();
                    break;
                case MSG_SHARE:
                case MSG_RESERVED_3:
                    break;
                default:
                    // Any code not listed above is passed to DebugAssert.failWithCode.
                    DebugAssert.failWithCode(msg.what);
                    break;
            }
        }
    }

    /**
     * Drives the loading indicator, serves page fonts from the app assets, opens certain external
     * app schemes and hands other URLs to the payment SDK's interceptor.
     */
    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading indicator is shown on each page start and hidden on finish or error, so
            // it tracks the latest navigation.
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
            // This callback can also fire for failed subresources, so the indicator may hide
            // before the main page finishes.
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Fonts are matched by substring anywhere in the URL, so for example a request ending
            // in stkaiti.ttf?v=2 is answered from font/stkaiti.ttf in the assets folder.
            String assetFile = null;
            String url = request.getUrl().toString();
            if (url.contains("font_fandol.ttf")) {
                assetFile = "font/font_fandol.ttf";
            } else if (url.contains("stkaiti.ttf")) {
                assetFile = "font/stkaiti.ttf";
            } else if (url.contains("pinyin.ttf")) {
                assetFile = "font/pinyin.ttf";
            }

            // Requests that are not one of the three fonts go to the default handling and load
            // from the network.
            if (TextUtils.isEmpty(assetFile)) {
                return super.shouldInterceptRequest(view, request);
            }

            try {
                InputStream in = getAssets().open(assetFile);
                Map<String, String> header = new HashMap<>();
                // The page loads these fonts from another origin, and font loading requires a CORS
                // header, so the response allows any origin.
                header.put("Access-Control-Allow-Origin", "*");
                // The asset stream is handed to the WebView, which reads it for the body.
                return new WebResourceResponse("font/ttf", "utf-8", 200, "ok", header, in);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Returning null after a failed asset open lets the WebView fetch the font from its
            // original URL.
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            try {
                // Links with this scheme are opened by an external app; if starting the activity
                // throws, false is returned and the WebView handles the URL itself.
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }

            // This scheme is always claimed with true, even when no app can open it, so the
            // WebView never tries to load it.
            if (url.startsWith("openapp.jdmobile://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            // The payment SDK checks whether the URL is a payment page; its result callback may
            // come off the main thread, so the return URL is loaded via runOnUiThread.
            PayTask task = new PayTask(KewenExamPaperPreviewActivity.this);
            boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    final String returnUrl = result.getReturnUrl();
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

            if (isIntercepted) {
                view.loadUrl(url);
                return true;
            } else {
                view.loadUrl(url);
                return false;
            }
        }
    }

    /**
     * Replaces the WebView's default JavaScript alert and confirm windows with CommonAlertDialog.
     */
    private class AlertWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // While the activity is finishing, the call is reported as handled without opening a
            // dialog on the closing window.
            if (isFinishing()) {
                return true;
            }

            final CommonAlertDialog dialog = new CommonAlertDialog(KewenExamPaperPreviewActivity.this);
            dialog.setTitle(message);
            // An alert offers only OK; OK confirms the JsResult and a cancel of the dialog cancels
            // it, so the waiting script call returns.
            dialog.setCancelVisible(false);
            dialog.setOkTextResId(R.string.ok);
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                    dialog.dismiss();
                }
            });
            // The page script stays blocked until its JsResult is confirmed or cancelled, so
            // dismissing by back or cancel must also resolve it.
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

            // Confirm returns true to the script only through OK; the cancel button and a
            // cancelled dialog both resolve it as false.
            final CommonAlertDialog dialog = new CommonAlertDialog(KewenExamPaperPreviewActivity.this);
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
    }

    /**
     * Paths whose files are already gone are skipped; the result of delete is not checked.
     */
    private void deleteTempFiles() {
        for(String filePath : tempFiles) {
            File file = new File(filePath);
            if(file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Holds the spinner shown while a PDF is queued for download; DownloadReceiver opens and
     * closes it.
     */
    private ProgressDialog progressDialog;
    /**
     * The user can close it with back but not by touching outside, and it spins without a progress
     * value.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getResources().getString(R.string.info_querying));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Safe to call when nothing is showing; the reference is cleared so the next show creates a
     * fresh dialog.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Only called with false, after a title is accepted; hiding uses the title field's window
     * token.
     */
    private void setKeyboardVisible(boolean visible) {
        if(visible) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputMethodManager.hideSoftInputFromWindow(binding.settingTitleEdittext.getWindowToken(), 0);
        }
    }

    /**
     * Builds a javascript: URL around the JSON, so {"title":"A"} becomes
     * javascript:setConfig({"title":"A"}); the page must define setConfig and parses the JSON as
     * an object literal.
     */
    private void sendConfigToWebView(String script) {
        webView.loadUrl("javascript:setConfig(" + script + ")");
    }

    /**
     * The path is root + download/ + prefix + formatted current time + - + id + .pdf;
     * openOrDownloadPdf and DownloadReceiver each rebuild it, so they point at the same file only
     * while AppUtils.formatDate returns the same text for both moments.
     */
    private String buildAnswerPdfPath() {
        return AppState.getRootPath() + "download/" + answerPrefix + AppUtils.formatDate(System.currentTimeMillis()) + "-" + examPaperId + ".pdf";
    }

    private String buildExerciseAndAnswerPdfPath() {
        return AppState.getRootPath() + "download/" + exerciseAndAnswerPrefix + AppUtils.formatDate(System.currentTimeMillis()) + "-" + examPaperId + ".pdf";
    }

    private String buildExercisePdfPath() {
        return AppState.getRootPath() + "download/" + exercisePrefix + AppUtils.formatDate(System.currentTimeMillis()) + "-" + examPaperId + ".pdf";
    }

    /**
     * Set by the share dialog before openOrDownloadPdf runs and read again when a download
     * finishes; if it is still null, sharePdfToApp does nothing.
     */
    private String shareTarget;
    /**
     * Assigned at the end of onCreate and compared by equals with the URLs in download broadcasts.
     */
    private String answerPdfUrl, exercisePdfUrl, exerciseAndAnswerPdfUrl;
    private final String exercisePrefix = "语文100分_课文填空_题目_";
    private final String answerPrefix = "语文100分_课文填空_答案_";
    private final String exerciseAndAnswerPrefix = "语文100分_课文填空_题目和答案_";

    //判断当前url是哪个pdf，本地已有则直接分享，否则开始下载
    private void openOrDownloadPdf(String url) {
        // A URL matching none of the three PDF URLs leaves the path null, and nothing happens.
        String localPdfPath = null;
        if(url.equals(exercisePdfUrl)) {
            localPdfPath = buildExercisePdfPath();
        } else if(url.equals(answerPdfUrl)) {
            localPdfPath = buildAnswerPdfPath();
        } else if(url.equals(exerciseAndAnswerPdfUrl)) {
            localPdfPath = buildExerciseAndAnswerPdfPath();
        }
        if(localPdfPath != null) {
            // An existing file is shared at once without copying, so it is not added to tempFiles.
            if(new File(localPdfPath).exists()) {
                sharePdfToApp(localPdfPath);
            } else {
                // The download runs on its own; waiting, paused and finished states come back as
                // local broadcasts to DownloadReceiver.
                MediaDownloader.startMediaDownload(getApplicationContext(), url);
            }
        }
    }

    /**
     * Values stored in shareTarget by the share dialog and compared in sharePdfToApp.
     */
    private final String SHARE_QQ = "QQ";
    private final String SHARE_WEIXIN = "WEIXIN";

    /**
     * 分享PDF到WX或QQ
     * */
    private void sharePdfToApp(String localPath) {
        // Any other value of shareTarget is ignored, so the PDF is not shared.
        if (!TextUtils.isEmpty(shareTarget)) {
            if (shareTarget.equals(SHARE_QQ)) {
                AppUtils.shareToQq(this, localPath);
            } else if (shareTarget.equals(SHARE_WEIXIN)) {
                AppUtils.shareToWechat(this, localPath);
            }
        }
    }

    /**
     * OK opens MinePrivilegeListActivity and closes the dialog; the screen itself stays open.
     */
    private void showVipRequiredDialog() {
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.function_game_require_vip);
        dialog.setOkTextResId(R.string.go_buy_vip);
        dialog.setCancelTextResId(R.string.cancel);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KewenExamPaperPreviewActivity.this.startActivity(new Intent(KewenExamPaperPreviewActivity.this, MinePrivilegeListActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The radios and checkboxes get their checked state before their listeners are set, so setup
     * pushes no config for them; the spinners may still report their first selection after layout
     * and resend the unchanged defaults.
     */
    private void setupViews() {
        binding.kewenExamPaperBackButton.setOnClickListener(this);

        binding.editTitleFontKaitiRadio.setChecked(true);
        binding.editKewenFontKaitiRadio.setChecked(true);
        binding.editZhengwenFontKaitiRadio.setChecked(true);

        // setFlags replaces every paint flag, so anti-aliasing is listed together with the
        // underline.
        binding.settingGradeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        binding.settingNameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        binding.settingScoreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Only the Go key is handled; an empty title shows a toast and keeps the keyboard open,
        // and returning true consumes the action in both cases.
        binding.settingTitleEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if(TextUtils.isEmpty(binding.settingTitleEdittext.getText())) {
                        UiUtils.showShortToast(KewenExamPaperPreviewActivity.this, R.string.exam_paper_edit_title_input);
                        return true;
                    }
                    // The edited title is also what onClick submits, since it reads
                    // config.getTitle().
                    config.setTitle(binding.settingTitleEdittext.getText().toString());
                    sendConfigToWebView(new Gson().toJson(config));
                    setKeyboardVisible(false);
                    return true;
                }
                return false;
            }
        });

        // Each font choice stores the CSS font name the page receives, SimSun or KaiTi.
        binding.editTitleFontRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.edit_title_font_songti_radio) {
                    config.setTitleFont("SimSun");
                    sendConfigToWebView(new Gson().toJson(config));
                } else if(checkedId == R.id.edit_title_font_kaiti_radio) {
                    config.setTitleFont("KaiTi");
                    sendConfigToWebView(new Gson().toJson(config));
                }

            }
        });

        binding.editKewenFontRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.edit_kewen_font_songti_radio) {
                    config.setLessonFont("SimSun");
                    sendConfigToWebView(new Gson().toJson(config));
                } else if(checkedId == R.id.edit_kewen_font_kaiti_radio) {
                    config.setLessonFont("KaiTi");
                    sendConfigToWebView(new Gson().toJson(config));
                }
            }
        });

        binding.editZhengwenFontRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.edit_zhengwen_font_songti_radio) {
                    config.setContentFont("SimSun");
                    sendConfigToWebView(new Gson().toJson(config));
                } else if(checkedId == R.id.edit_zhengwen_font_kaiti_radio) {
                    config.setContentFont("KaiTi");
                    sendConfigToWebView(new Gson().toJson(config));
                }
            }
        });

        // These strings are sent to the page unchanged, so they must match the values the page
        // expects, and the first one equals the default set in onCreate.
        final List<String> fontSizeItems = new ArrayList<>();
        fontSizeItems.add("小号");
        fontSizeItems.add("中号");
        fontSizeItems.add("大号");
        // One adapter is shared by the three spinners; getItem(position) reads this same list for
        // all of them.
        final ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(KewenExamPaperPreviewActivity.this, android.R.layout.simple_spinner_item, fontSizeItems);
        fontSizeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        binding.editTitleFontSizeSpinner.setAdapter(fontSizeAdapter);
        binding.editTitleFontSizeSpinner.setSelection(0);
        binding.editTitleFontSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String size = fontSizeAdapter.getItem(position);
                config.setTitleFontSize(size);
                sendConfigToWebView(new Gson().toJson(config));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        binding.editKewenFontSizeSpinner.setAdapter(fontSizeAdapter);
        binding.editKewenFontSizeSpinner.setSelection(0);
        binding.editKewenFontSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String size = fontSizeAdapter.getItem(position);
                config.setLessonFontSize(size);
                sendConfigToWebView(new Gson().toJson(config));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        binding.editZhengwenFontSizeSpinner.setAdapter(fontSizeAdapter);
        binding.editZhengwenFontSizeSpinner.setSelection(0);
        binding.editZhengwenFontSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String size = fontSizeAdapter.getItem(position);
                config.setContentFontSize(size);
                sendConfigToWebView(new Gson().toJson(config));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // The checkboxes are looked up by id instead of through the binding; each starts checked
        // to match the value 1 set in onCreate.
        CheckBox gradeCheckBox = (CheckBox) findViewById(R.id.setting_grade_checkbox_id);
        gradeCheckBox.setChecked(true);
        gradeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    config.setGrade(1);
                } else {
                    config.setGrade(0);
                }
                sendConfigToWebView(new Gson().toJson(config));
            }
        });

        CheckBox nameCheckBox = (CheckBox) findViewById(R.id.setting_name_checkbox_id);
        nameCheckBox.setChecked(true);
        nameCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    config.setName(1);
                } else {
                    config.setName(0);
                }
                sendConfigToWebView(new Gson().toJson(config));
            }
        });

        CheckBox scoreCheckBox = (CheckBox) findViewById(R.id.setting_score_checkbox_id);
        scoreCheckBox.setChecked(true);
        scoreCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    config.setScore(1);
                } else {
                    config.setScore(0);
                }
                sendConfigToWebView(new Gson().toJson(config));
            }
        });

        binding.btnSetting.setOnClickListener(KewenExamPaperPreviewActivity.this);
        binding.btnSave.setOnClickListener(KewenExamPaperPreviewActivity.this);

        // The handler is created here on the main thread so its looper is the main one, and the
        // bridge must exist before addJavascriptInterface below.
        jsBridge = new JsBridge();
        handler = new MessageHandler();

        webView = binding.webContent;
        loadingView = binding.webviewLoading;
        // JavaScript is needed for the bridge and for setConfig; DOM storage is turned on for the
        // page's own storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Saved passwords and every form of file access are off, so page script cannot read local
        // files.
        webView.getSettings().setSavePassword(false);//禁用密码自动保存
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // HTTP resources are allowed inside an HTTPS page.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //监听返回键
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is checked; back with page history steps back inside the
                // WebView, and false lets the activity handle back, which closes it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        //按返回键, 点击webview内的退回键
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // These interface names are removed before the bridge is added, since some WebView
        // versions register them by default.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.addJavascriptInterface(jsBridge, JS_BRIDGE_NAME);

        //设置显示页面的WebViewClient
        webView.setWebViewClient(new PageWebViewClient());

        //设置功能侧的显示的WebChromeClient
        webView.setWebChromeClient(new AlertWebChromeClient());
        webView.loadUrl(url);
    }

    /**
     * Below Android Q a missing storage permission ends here with a toast; on Q and above no
     * permission check is made.
     */
    private void showShareDialog(final String url) {
        if(!AppUtils.isAndroidQOrAbove() && !AppUtils.hasStoragePermission()) {
            UiUtils.showLongToast(this, R.string.exam_paper_required_permissions_storage);
            return;
        }

        ShareExerciseDialog shareDialog = new ShareExerciseDialog(this);
        shareDialog.setShareListener(new ShareExerciseDialog.ShareListener() {
            @Override
            public void onWeixinShare() {
                // The target is stored before the install check, so it remains set even when the
                // app is not installed.
                shareTarget = SHARE_WEIXIN;
                // The API object is only used to test whether the app is installed and is detached
                // when it is not.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
                boolean isInstalled = wxapi.isWXAppInstalled();
                if (!isInstalled) {
                    UiUtils.showLongToast(KewenExamPaperPreviewActivity.this, R.string.pls_install_wx);
                    wxapi.detach();
                } else {
                    openOrDownloadPdf(url);
                }
            }

            @Override
            public void onQqShare() {
                shareTarget = SHARE_QQ;
                // The install check uses the package name directly.
                boolean isInstalledQq = AppInstallChecker.isAppInstalled(getApplicationContext(), "com.tencent.mobileqq");
                if (!isInstalledQq) {
                    UiUtils.showLongToast(KewenExamPaperPreviewActivity.this, R.string.pls_install_qq);
                } else {
                    openOrDownloadPdf(url);
                }
            }
        });
        shareDialog.show();
    }

    /**
     * The zitie option is hidden; each of the three download choices opens the share dialog for
     * its own PDF URL, and closing the dialog also finishes the activity.
     */
    private void showExportDialog() {
        final ExamPaperSuccessDialog dialog = new ExamPaperSuccessDialog(this);
        dialog.setShowZitie(false);
        dialog.setListener(new ExamPaperSuccessDialog.SuccessActionListener() {
            @Override
            public void onZitie() {}

            @Override
            public void onDownloadAll() {
                showShareDialog(exerciseAndAnswerPdfUrl);
            }

            @Override
            public void onDownloadExercise() {
                showShareDialog(exercisePdfUrl);
            }

            @Override
            public void onDownloadAnswer() {
                showShareDialog(answerPdfUrl);
            }

            @Override
            public void onClose() {
                dialog.dismiss();
                KewenExamPaperPreviewActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * The observer is tied to this activity's lifecycle: SUCCESS with code 200 opens the export
     * dialog, SUCCESS with another code shows the server message when one is given, FAILED shows
     * the network toast, and any other status is ignored.
     */
    private void observeViewModel() {
        viewModel.getSubmitResult().observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> result) {
                if(result.status == Status.SUCCESS) {
                    if(result.code == 200) {
                        UiUtils.showShortToast(KewenExamPaperPreviewActivity.this, "制作记录成功！");
                        showExportDialog();
                    } else {
                        //错误处理
                        if(!TextUtils.isEmpty(result.message)) {
                            UiUtils.showShortToast(KewenExamPaperPreviewActivity.this, result.message);
                        }
                    }
                } else if(result.status == Status.FAILED){
                    UiUtils.showShortToast(KewenExamPaperPreviewActivity.this, R.string.network_disabled);
                }
            }
        });
    }

    /**
     * Broadcasts come for every media download, so each branch first checks whether the URL is one
     * of this paper's three PDFs.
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
                if(url.equals(answerPdfUrl) || url.equals(exercisePdfUrl) || url.equals(exerciseAndAnswerPdfUrl)) {
                    // A queued PDF download shows the spinner until a paused or finished broadcast
                    // closes it.
                    showProgressDialog();
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_start")) {
                String url = intent.getStringExtra("param_download_media_url");
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_paused")) {
                String url = intent.getStringExtra("param_download_media_url");
                if(url.equals(answerPdfUrl) || url.equals(exercisePdfUrl) || url.equals(exerciseAndAnswerPdfUrl)) {
                    dismissProgressDialog();
                    UiUtils.showLongToast(KewenExamPaperPreviewActivity.this, "下载已停止, 请重新下载");
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_finished")) {
                // The spinner is closed before the URL check, so any finished download, even an
                // unrelated one, closes it.
                dismissProgressDialog();
                String url = intent.getStringExtra("param_download_media_url");
                if(url.equals(answerPdfUrl) || url.equals(exercisePdfUrl) || url.equals(exerciseAndAnswerPdfUrl)) {
                    boolean isDownloadSuccess = intent.getBooleanExtra("param_download_result", false);
                    if(isDownloadSuccess) {
                        // The downloader keeps its file in a cache path; it is copied to the dated
                        // download path, recorded in tempFiles and shared with whatever
                        // shareTarget is set when the broadcast arrives.
                        String downloadPath = MediaDownloader.getMediaPath(url);//缓存文件路径
                        String destPath = "";//要复制出来的文件路径
                        if(url.equals(exercisePdfUrl)) {
                            destPath = buildExercisePdfPath();
                        } else if(url.equals(answerPdfUrl)) {
                            destPath = buildAnswerPdfPath();
                        } else if(url.equals(exerciseAndAnswerPdfUrl)) {
                            destPath = buildExerciseAndAnswerPdfPath();
                        }
                        // copyFile reports success as a boolean; on failure nothing is recorded or
                        // shared.
                        if(AppUtils.copyFile(new File(downloadPath), new File(destPath))) {
                            tempFiles.add(destPath);
                            sharePdfToApp(destPath);
                        } else {
                            UiUtils.showLongToast(KewenExamPaperPreviewActivity.this, "复制文件失败");
                        }
                    } else {
                        UiUtils.showLongToast(KewenExamPaperPreviewActivity.this, "下载失败");
                    }
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_start")) {
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_finished")) {
                String url = intent.getStringExtra("param_delete_param");
                boolean isSuccess = intent.getBooleanExtra("param_delete_result", false);
            }
        }
    }

    /**
     * Local broadcasts stay within the app process; the receiver lives from onCreate to onDestroy,
     * so a download that finishes while the activity is in the background is still handled.
     */
    private void registerDownloadReceiver() {
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_waiting");
        mediaFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_start");
        mediaFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_paused");
        mediaFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_finished");
        mediaFilter.addAction("com.lorvalin.yuwen.action.broadcast_delete_start");
        mediaFilter.addAction("com.lorvalin.yuwen.action.broadcast_delete_finished");
        downloadReceiver = new DownloadReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, mediaFilter);
    }

    private void unregisterDownloadReceiver() {
        // The null check covers the early finish in onCreate, when no receiver was registered.
        if(downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
    }
}
