/*
 * Shows the detail page for one Chinese character taken from a dictation list: the large
 * character, up to eight pinyin buttons, the radical, structure and stroke counts, two HTML
 * content panels, and lists of ci and chengyu. loadDictations drives each load. It picks the
 * character and asks the async character, detail, word and movie databases for data, tagging each
 * request with a code. DbResultListener.onResult switches on that code to fill the views. Local
 * broadcasts about package downloads and deletions update the download prompt and the big
 * character's background. release clears the views and unregisters the receivers, and the next
 * loadDictations registers them again.
 */
package com.lorvalin.yuwen.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.BiShunActivity;
import com.lorvalin.yuwen.activity.CizuDetailActivity;
import com.lorvalin.yuwen.activity.CizuResultActivity;
import com.lorvalin.yuwen.activity.DictationActivity;
import com.lorvalin.yuwen.db.AsyncCikuDatabase;
import com.lorvalin.yuwen.db.AsyncDetailDatabase;
import com.lorvalin.yuwen.db.AsyncMovieDatabase;
import com.lorvalin.yuwen.db.AsyncZidianDatabase;
import com.lorvalin.yuwen.db.PinyinHtmlHelper;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.ciku.CizuQuery;
import com.lorvalin.yuwen.db.ciku.SummaryQuery;
import com.lorvalin.yuwen.db.detail.DetailDatabase;
import com.lorvalin.yuwen.db.detail.DetailQuery;
import com.lorvalin.yuwen.db.zidian.ZiTable;
import com.lorvalin.yuwen.download.DownloadHelper;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppListConfig;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.FontUtils;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.StringScrambler;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.VoicePlayer;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import vip.VipChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页: 单个汉字
 */
public class DetailHanziView extends DetaiBaselView
        implements View.OnClickListener, DetailContentView.WebViewLoadFinishedListener {
    /** 数据查询回调对象 */
    private DbResultListener dbCallback;

    /** 汉字 */
    private TianZiView bigWordView;
    /**
     * Filled by findViews with exactly eight buttons. updateWordInfo shows one per reading; each
     * tag holds the bare reading, which VoiceTouchListener plays.
     */
    private Button[] pinyinButtons;
    private TextView bushouText;
    private TextView jiegouText;
    private TextView bihuaText;
    private TextView buwaiText;
    private TextView dictationButton;

    /** 动态加载的详细内容 */
    private LinearLayout contentLayout;
    /** 注释开关 */
    private ToggleButton zhujieToggle;
    /**
     * As with every toggle here, checked means collapsed: applyToggleVisibility hides the content
     * when checked and shows it when unchecked.
     */
    private ToggleButton wysToggle;

    /** 分隔线 */
    private View zhujieLine;
    private View wysLine;

    /** 注释内容 */
    private DetailContentView zhujieContent;
    /**
     * Replaced by a new DetailContentView on every loadDictations. The instance from the layout is
     * removed in findViews, so content queries always target the fresh view.
     */
    private DetailContentView wysContent;
    /** wysContent 在容器中的位置 */
    private int zhujieIndex;
    /** zhujieContent 在容器中的位置 */
    private int wysIndex;

    /** 词组开关 */
    private ToggleButton ciyuToggle;
    /**
     * Starts checked (collapsed) after resetToggles, unlike the other three toggles.
     */
    private ToggleButton chengyuToggle;

    /** 词语和成语内容 */
    private CizuContentView ciyuContent;
    private CizuContentView chengyuContent;
    /**
     * Shown only while the ci toggle is open and hasMoreCizu is true, which needs more than 10 ci
     * in total.
     */
    private View ciyuMoreButton;
    private View ciyuLine;
    private View chengyuLine;

    /** 空内容提示布局 */
    private LinearLayout emptyPromptLayout;
    /** 下载布局 */
    private LinearLayout emptyOperateLayout;
    /**
     * Shared by the download, downloading and update prompts; each prompt method sets its own text
     * into it.
     */
    private TextView emptyPromptText;
    private Button downloadButton;
    private Button updateButton;
    private ProgressBar downloadProgress;
    private TextView downloadingText;
    /**
     * Hidden unless AppListConfig.hasAppKey returns true in findViews; a tap passes the current
     * character to AppUtils.showKkDictDownloadDialog.
     */
    private TextView kkdictText;

    /** 是否显示"更多词组" */
    private boolean hasMoreCizu;
    /** 词组列表 */
    private List<SummaryQuery.SummaryInfo> cizuEntries;
    /** 是否正在查询词组详情 */
    private boolean cizuRequesting;
    /** 词组列表点击事件 */
    private CiyuClickListener ciyuClickListener;
    /**
     * Like the ci listener, it reads the tapped word from the view's tag and is guarded by
     * cizuRequesting.
     */
    private ChengyuClickListener chengyuClickListener;
    /** 开关监听 */
    private ToggleCheckListener toggleListener;
    /** 按下拼音发音 */
    private VoiceTouchListener voiceTouchListener; 
    /** 当前汉字的所有信息 */
    private ZiTable.Info zitableInfo;
    /** 注释和 wys 内容 */
    private DetailQuery.DetailRow detailData;
    /** 当前汉字的编码 */
    private int wordId;
    /** 当前听写的单个汉字 */
    private Word word;
    /** 传给听写页的 Distinguish 参数 */
    private boolean distinguish;
    /** 是否已下载唯美动画 */
    private boolean movieInstalled;
    /** 当前汉字是否有动画 */
    private boolean isPlaying = false;
    /** 是否需要更新 */
    private boolean updateRequired;
    /** 拼音字体 */
    private Typeface typeface;
    /** 删除字典包广播接收者 */
    private DeleteDownloadReceiver deleteDownloadReceiver;
    /** 下载字典包广播接收者 */
    private DownloadStateReceiver downloadStateReceiver;
    /** 听写需要的单词 */
    ArrayList<Dictation> dictationWords;

    private boolean pendingState;

    /**
     * All setup is done in initView, so both constructors leave the view in the same state.
     */
    public DetailHanziView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Attributes go only to the superclass; initView takes nothing from them.
     */
    public DetailHanziView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public int getViewId() {
        return R.id.detail_line_id;
    }

    /**
     * Builds the view once. The order of steps matters: the pinyin typeface must exist before
     * findViews applies it, bindListeners needs the views findViews looked up, and resetToggles
     * runs after binding so its setChecked calls reach ToggleCheckListener. Receivers are
     * registered last, so they are live from construction until release.
     */
    private void initView(Context context) {
        // Inflates into this view with attachToRoot true, so the ids used by findViews resolve as
        // children of this view. It uses the inherited context field.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.detail, this, true);

        // Non-null placeholders, so onPageSelected can read detailData fields before the detail
        // query returns.
        zitableInfo = new ZiTable.Info();
        detailData = new DetailQuery.DetailRow();
        // 唯美动画是否已下载
        movieInstalled = DownloadHelper.isDictFileReady("movie");
        dbCallback = new DbResultListener();
        cizuEntries = new ArrayList<>(0);
        dictationWords = new ArrayList<>();
        // Read by findViews for every pinyin button; assigning it after findViews would leave the
        // buttons in the default font.
        typeface = FontUtils.getTypeface(this.context, 2);

        findViews();
        bindListeners();
        resetToggles();
        registerReceivers();
    }
    
    /**
     * 重置各开关的状态
     * <br>(注释为默认打开的状态)
     */
    private void resetToggles() {
        // setChecked fires ToggleCheckListener only when the state actually changes, so sections
        // already in the target state are not re-laid out here.
        wysToggle.setChecked(false);
        zhujieToggle.setChecked(false);
        ciyuToggle.setChecked(false);
        chengyuToggle.setChecked(true);
    }

    /**
     * 绑定控件监听器
     */
    private void bindListeners() {
        // The big character, the more-ci button, the dictation button and the three download-area
        // views all go through this class's onClick, which tells them apart by identity.
        bigWordView.setOnClickListener(this);
        ciyuMoreButton.setOnClickListener(this);
        dictationButton.setOnClickListener(this);

        // One touch listener is shared by all eight pinyin buttons; it tells them apart by each
        // view's tag.
        voiceTouchListener = new VoiceTouchListener();
        for (Button button : pinyinButtons) {
            button.setOnTouchListener(voiceTouchListener);
        }
        toggleListener = new ToggleCheckListener();
        zhujieToggle.setOnCheckedChangeListener(toggleListener);
        wysToggle.setOnCheckedChangeListener(toggleListener);
        ciyuToggle.setOnCheckedChangeListener(toggleListener);
        chengyuToggle.setOnCheckedChangeListener(toggleListener);
        // Ci and chengyu use separate listeners because their detail results come back under
        // different request codes.
        ciyuClickListener = new CiyuClickListener();
        chengyuClickListener = new ChengyuClickListener();
        ciyuContent.setOnButtonClickListener(ciyuClickListener);
        chengyuContent.setOnButtonClickListener(chengyuClickListener);

        downloadButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        kkdictText.setOnClickListener(this);
    }

    /**
     * 点击唯美动画
     */
    private void onMovieClick() {
        // While the movie package is being deleted, taps on the big character do nothing.
        if (DownloadHelper.isDeleting("movie")) {
            // Returns silently, with no toast, while the movie package is being deleted.
            return;
        }
        // isPlaying comes from the movie-flag query (request code 36). True means this character
        // has an animation, so BiShunActivity opens with wordId. Otherwise only a toast appears.
        if (movieInstalled) {
            if (isPlaying) {
                Intent intent = new Intent(context, BiShunActivity.class);
                intent.putExtra("id", wordId);
                context.startActivity(intent);
           } else {
                Toast.makeText(context, R.string.without_movie, Toast.LENGTH_SHORT).show();
           }
        } else if (DownloadHelper.isInDownloadStore("movie")) {
            Toast.makeText(context, R.string.package_downloading_before_dialog,
                    Toast.LENGTH_SHORT).show();
        } else {
            // The default title matches the mobile-data case. Wi-Fi or another non-mobile
            // connection switches it to the wifi string. With no connection the method toasts and
            // returns before any dialog is built.
            int titleResId = R.string.mobiledata_download_movie;
            if (NetworkUtils.isMobileConnected(context)) {
                titleResId = R.string.mobiledata_download_movie;
            } else if(NetworkUtils.isNetworkConnected(context)){
                titleResId = R.string.wifi_download_movie;
            }else{
                Toast.makeText(context, R.string.without_network_to_download,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            final CommonAlertDialog dialog = new CommonAlertDialog(context);
            dialog.setTitleResId(titleResId);
            dialog.setCancelTextResId(R.string.no);
            dialog.setOkTextResId(R.string.yes);
            // Cancel only dismisses; nothing is downloaded.
            dialog.setCancelClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-VIP tap shows a toast and returns before dismiss, so the dialog stays
                    // on screen.
                    if(!VipChecker.isVip()){
                        UiUtils.showLongToast(context, R.string.function_game_require_vip);
                        return;
                    }else{
                        // The download starts only if checkDownloadSpace passes; the dialog is
                        // dismissed either way.
                        if(AppUtils.checkDownloadSpace(context,
                                "movie")){
                            DownloadHelper.startUpgradeDownload(
                                    context, "movie", false);
                            Toast.makeText(context, R.string.package_download_start,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 下载或更新字词详情包
     */
    private void showDownloadDialog(int titleResId) {
        // On mobile data the user must confirm in a dialog, and the VIP check happens only when OK
        // is tapped. On other connections the download starts at once, and the VIP check comes
        // first. In both cases an already queued package only gets its listener reattached and a
        // toast. With no connection nothing starts.
        if (NetworkUtils.isMobileConnected(context)) {
            if (DownloadHelper.isInDownloadStore("detail_yuwen")) {
                // Reattaches progress reporting to the queued download instead of starting a
                // duplicate; progress then arrives through DownloadStateReceiver.
                DownloadHelper.attachListener("detail_yuwen");
                Toast.makeText(context, R.string.package_downloading, Toast.LENGTH_SHORT).show();
            } else {
                final CommonAlertDialog dialog = new CommonAlertDialog(context);
                dialog.setTitleResId(titleResId);
                dialog.setCancelTextResId(R.string.no);
                dialog.setOkTextResId(R.string.yes);
                dialog.setCancelClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOkClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!VipChecker.isVip()) {
                            UiUtils.showLongToast(context, R.string.function_game_require_vip);
                            return;
                        }
                        if (AppUtils.checkDownloadSpace(context, "detail_yuwen")) {
                            DownloadHelper.startUpgradeDownload(context, "detail_yuwen", false);
                            Toast.makeText(context, R.string.package_download_start,
                                    Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else if (NetworkUtils.isNetworkConnected(context)) {
            // On this path the VIP check runs before the in-store check, so a non-VIP user sees
            // the VIP toast even when a download is already queued.
            if (!VipChecker.isVip()) {
                UiUtils.showLongToast(context, R.string.function_game_require_vip);
                return;
            }
            if (DownloadHelper.isInDownloadStore("detail_yuwen")) {
                DownloadHelper.attachListener("detail_yuwen");
                Toast.makeText(context, R.string.package_downloading, Toast.LENGTH_SHORT).show();
            } else if (AppUtils.checkDownloadSpace(context, "detail_yuwen")) {
                DownloadHelper.startUpgradeDownload(context, "detail_yuwen", false);
                Toast.makeText(context, R.string.package_download_start, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取汉字结构名称
     */
    private String getJiegouName(int jiegou) {
        // Maps the structure code from the character table to a localized name for codes 1 through
        // 9. For example, 4 gives jiegou_left_right and 7 gives jiegou_all_rounded. Any other
        // code, including 0, fails a debug assertion and returns an empty string, so the label is
        // blank.
        String name;
        switch (jiegou) {
            case 1:
                name = getResources().getString(R.string.jiegou_single);
                break;
            case 2:
                name = getResources().getString(R.string.jiegou_up_down);
                break;
            case 3:
                name = getResources().getString(R.string.jiegou_up_middle_down);
                break;
            case 4:
                name = getResources().getString(R.string.jiegou_left_right);
                break;
            case 5:
                name = getResources().getString(R.string.jiegou_left_and_right);
                break;
            case 6:
                name = getResources().getString(R.string.jiegou_half_rounded);
                break;
            case 7:
                name = getResources().getString(R.string.jiegou_all_rounded);
                break;
            case 8:
                name = getResources().getString(R.string.jiegou_nest);
                break;
            case 9:
                name = getResources().getString(R.string.jiegou_grade);
                break;
            // Covers codes outside 1..9, including the 0 that an empty ZiTable.Info carries.
            default:
                DebugAssert.failWithCode(jiegou);
                name = "";
                break;
        }
        return name;
    }

    /**
     * 更新显示控件
     */
    private void applyToggleVisibility(ToggleButton toggleButton) {
        // Checked hides and unchecked shows the content and its dotted line for whichever of the
        // four toggles is passed. A toggle that matches none of the four changes nothing.
        if (toggleButton.isChecked()) {
            if (toggleButton.equals(zhujieToggle)) {
                zhujieContent.setVisibility(GONE);
                zhujieLine.setVisibility(GONE);
            } else if (toggleButton.equals(wysToggle)) {
                wysContent.setVisibility(GONE);
                wysLine.setVisibility(GONE);
            } else if (toggleButton.equals(ciyuToggle)) {
                // The more button is hidden together with the ci list, so collapsing ci also hides
                // "more".
                ciyuContent.setVisibility(GONE);
                ciyuLine.setVisibility(GONE);
                ciyuMoreButton.setVisibility(GONE);
            } else if (toggleButton.equals(chengyuToggle)) {
                chengyuContent.setVisibility(GONE);
                chengyuLine.setVisibility(GONE);
            }
        } else {
            if (toggleButton.equals(zhujieToggle)) {
                zhujieContent.setVisibility(VISIBLE);
                zhujieLine.setVisibility(VISIBLE);
            } else if (toggleButton.equals(wysToggle)) {
                wysContent.setVisibility(VISIBLE);
                wysLine.setVisibility(VISIBLE);
            } else if (toggleButton.equals(ciyuToggle)) {
                ciyuContent.setVisibility(VISIBLE);
                ciyuLine.setVisibility(VISIBLE);
                // On reopen, the more button comes back only if the last updateCizuViews found
                // more than 10 ci.
                if (hasMoreCizu) {
                    ciyuMoreButton.setVisibility(VISIBLE);
                } else {
                    ciyuMoreButton.setVisibility(GONE);
                }
            } else if (toggleButton.equals(chengyuToggle)) {
                chengyuContent.setVisibility(VISIBLE);
                chengyuLine.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 开始听写
     */
    private void startDictation() {
        // dictationWords holds the dictation entries from the current index to the end of the
        // list. Size 1 means this character is the last one, for example index 4 in a list of 5,
        // so the user confirms a one-word dictation first. With more words, or none, the activity
        // starts directly once voice is ready.
        if ((dictationWords.size() == 1)) {
            final CommonAlertDialog dialog = new CommonAlertDialog(context);
            dialog.setTitleResId(R.string.detail_dictation_only_one);
            dialog.setCancelTextResId(R.string.cancel);
            dialog.setOkTextResId(R.string.ok);
            dialog.setCancelClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	// If voice data is not ready, nothing starts and the dialog stays open.
                	if(VoicePlayer.checkVoiceReady(context)){
                		Intent intent = new Intent(context, DictationActivity.class);
                    	// The extras match those of the multi-word path below; new_words is always
                    	// true from this page.
                    	intent.putExtra("words", dictationWords);
                    	intent.putExtra("Distinguish", distinguish);
                    	intent.putExtra("new_words", true);
                        context.startActivity(intent);
                        dialog.dismiss();
                	}
                }
            });
            dialog.show();
        } else {
            if(VoicePlayer.checkVoiceReady(context)){
            	Intent intent = new Intent(context, DictationActivity.class);
            	intent.putExtra("words", dictationWords);
            	intent.putExtra("Distinguish", distinguish);
            	intent.putExtra("new_words", true);
                context.startActivity(intent);
           }
        }
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        // The download-finished action is in both filters, so both receivers get it.
        // DeleteDownloadReceiver acts only on the movie package and DownloadStateReceiver only on
        // detail_yuwen.
        IntentFilter deleteIntent = new IntentFilter();
        deleteIntent.addAction("com.lorvalin.yuwen.action.broadcast_delete_finished");
        deleteIntent.addAction("com.lorvalin.yuwen.action.broadcast_download_finished");
        deleteDownloadReceiver = new DeleteDownloadReceiver();
        // LocalBroadcastManager delivers only in-process broadcasts, and onReceive runs on the
        // main thread, so the receivers can touch the views directly.
        LocalBroadcastManager.getInstance(context).registerReceiver(deleteDownloadReceiver,
                deleteIntent);

        IntentFilter downloadIntent = new IntentFilter();
        downloadIntent.addAction("com.lorvalin.yuwen.action.broadcast_download_start");
        downloadIntent.addAction("com.lorvalin.yuwen.action.broadcast_download_step");
        downloadIntent.addAction("com.lorvalin.yuwen.action.broadcast_download_paused");
        downloadIntent.addAction("com.lorvalin.yuwen.action.broadcast_download_finished");
        downloadStateReceiver = new DownloadStateReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(downloadStateReceiver,
                downloadIntent);
    }

    /**
     * 注销广播接收对象
     */
    private void unregisterReceivers() {
        // Both receivers are registered in initView and again on a load after release, and this
        // is the only place they are unregistered.
        if (deleteDownloadReceiver != null) {
            // Fields are set to null after unregistering so that loadDictations can tell, by
            // checking downloadStateReceiver, that the receivers must be registered again.
            LocalBroadcastManager.getInstance(context)
                    .unregisterReceiver(deleteDownloadReceiver);
            deleteDownloadReceiver = null;
        }
        if (downloadStateReceiver != null) {
            LocalBroadcastManager.getInstance(context)
                    .unregisterReceiver(downloadStateReceiver);
            downloadStateReceiver = null;
        }
    }

    /**
     * 更新详情包的下载进度
     * @param step 下载进度百分比
     */
    private void updateDownloadProgress(int step) {
        // Builds the text label and progress value from one step. For example, 42 shows "42%" and
        // sets the bar to 42, while a negative step shows an empty label but is still passed to
        // the bar unchanged.
        String process = "";
        if (step >= 0) {
            process = step + "%";
        }
        downloadingText.setText(process);
        downloadProgress.setProgress(step);
    }

    /**
     * 更新词组内容
     */
    private void updateCizuViews() {
        // An empty word result, such as a character with no entries, hides every ci and chengyu
        // view, including both toggles.
        if (cizuEntries.size() == 0) {
            ciyuToggle.setVisibility(GONE);
            ciyuMoreButton.setVisibility(GONE);
            ciyuLine.setVisibility(GONE);
            ciyuContent.setVisibility(GONE);

            chengyuToggle.setVisibility(GONE);
            chengyuContent.setVisibility(GONE);
            chengyuLine.setVisibility(GONE);
        } else {
            List<CizuContentView.Section> cizuList = new ArrayList<CizuContentView.Section>();
            List<CizuContentView.Section> chengyuList = new ArrayList<CizuContentView.Section>();
            CizuContentView.Section itemCizu;
            CizuContentView.Section itemChengyu;
            boolean haveCiyu = false;
            boolean haveChengyu = false;

            // Each SummaryInfo becomes one ci section and one chengyu section titled with its
            // ziPinyin. A word that starts with "@" is a chengyu and is stored without that mark,
            // so "@abc" is listed as "abc". Every other word is a ci. Entries with null or empty
            // items are skipped.
            for (SummaryQuery.SummaryInfo cizu: cizuEntries) {
            	SummaryQuery.SummaryItem[] ziList = cizu.items;
                // 不存在词组或词语，直接过滤
                if (ziList == null || ziList.length <= 0) {
                    continue;
                }
                itemCizu = new CizuContentView.Section();
                itemChengyu = new CizuContentView.Section();
                itemCizu.words = new ArrayList<String>();
                itemChengyu.words = new ArrayList<String>();

                itemCizu.title = cizu.ziPinyin;
                for (SummaryQuery.SummaryItem ci: cizu.items) {
                    if (ci.word.startsWith("@")) {
                        itemChengyu.words.add(ci.word.substring(1));
                        haveChengyu = true;
                    } else {
                        itemCizu.words.add(ci.word);
                        haveCiyu = true;
                    }
                }
                // Both sections are added even if one of them got no words, so one entry can
                // contribute an empty section to a list.
                cizuList.add(itemCizu);
                chengyuList.add(itemChengyu);
            }

            // Totals across all sections. For example, sections with 6 and 5 ci give cizuCount 11,
            // which is passed to showSections and turns on the more button.
            int cizuCount = 0;
            int chengyuCount = 0;
            for (CizuContentView.Section ciyu : cizuList) {
                cizuCount += ciyu.words.size();
            }
            for (CizuContentView.Section chengyu : chengyuList) {
                chengyuCount += chengyu.words.size();
            }

            if (haveCiyu) {
                ciyuToggle.setVisibility(VISIBLE);
                ciyuContent.showSections(cizuList, cizuCount);
                ciyuContent.setVisibility(VISIBLE);
                ciyuLine.setVisibility(VISIBLE);
                // More than 10 ci shows the more button, which opens the full list in
                // CizuResultActivity. Exactly 10 does not show it.
                if (cizuCount > 10) {
                    hasMoreCizu = true;
                    ciyuMoreButton.setVisibility(VISIBLE);
                } else {
                    hasMoreCizu = false;
                    ciyuMoreButton.setVisibility(GONE);
                }
            } else {
                ciyuToggle.setVisibility(GONE);
                ciyuMoreButton.setVisibility(GONE);
                ciyuLine.setVisibility(GONE);
                ciyuContent.setVisibility(GONE);
            }

            // Unlike the ci branch, this one does not set the chengyu content or line visibility.
            // They keep whatever the chengyu toggle last applied.
            if (haveChengyu) {
                chengyuToggle.setVisibility(VISIBLE);
                chengyuContent.showSections(chengyuList, chengyuCount);
            } else {
                chengyuToggle.setVisibility(GONE);
                chengyuContent.setVisibility(GONE);
                chengyuLine.setVisibility(GONE);
            }
        }
    }

    /**
     * 更新汉字信息
     */
    private void updateWordInfo() {
        // Pinyin readings are '#'-separated. For example, "hǎo#hào" fills two buttons with "[hǎo]"
        // and "[hào]" and tags them "hǎo" and "hào". Buttons beyond the readings keep their
        // earlier state; release hides all eight. An empty pinyin leaves every button untouched.
        if (!TextUtils.isEmpty(zitableInfo.pinyin)) {
            String[] pinyins = zitableInfo.pinyin.split("#");
            for (int i = 0; i < pinyins.length; i++) {
                String text = "[" + pinyins[i] + "]";
                pinyinButtons[i].setTag(pinyins[i]);
                pinyinButtons[i].setText(text);
                pinyinButtons[i].setVisibility(View.VISIBLE);
            }
        }
        bushouText.setText(zitableInfo.bushou);
        jiegouText.setText(getJiegouName(zitableInfo.jiegou));
        // The same bihua format string is used for both the total and the outside-radical stroke
        // counts; only the number differs.
        bihuaText.setText(String.format(resources.getString(R.string.bihua),
                zitableInfo.zongbihua));
        buwaiText.setText(String.format(resources.getString(R.string.bihua),
                zitableInfo.buwaibihua));
    }

    /**
     * 查询汉字信息和详情内容
     */
    private void loadWordDetail() {
        // 查询库里每个字的具体信息(pinyin,部首,结构,笔画)
        AsyncZidianDatabase.getInstance().getInfoById(
                3018, wordId, 15478L, dbCallback);
        // Three outcomes. If the detail database exists and is current, the query runs and the
        // prompt is hidden. If it exists but needs an upgrade, the update prompt shows with both
        // panels emptied. If it is missing, the download prompt shows with both panels emptied.
        // The character-info query above runs in every case.
        if (DetailDatabase.getInstance().exists()) {
            if (DetailDatabase.getInstance().needsUpgrade()) {
                // Read by DownloadStateReceiver after a pause or failed download to choose the
                // update prompt over the download prompt.
                updateRequired = true;
                showUpdatePrompt();
                setWysContent("");
                setZhujieContent("");
            } else {
            	AsyncDetailDatabase asyncDetailDatabase = AsyncDetailDatabase.getInstance();
                // The key is the one-character string for wordId. Its result returns under code
                // 13000 and is applied by setWysContent and setZhujieContent.
                asyncDetailDatabase.getDetailByWord(13000,
                        String.valueOf((char) wordId), 12L, dbCallback);
                emptyPromptLayout.setVisibility(View.GONE);
                emptyOperateLayout.setVisibility(View.GONE);
            }
        } else {
            showDownloadPrompt();
            setWysContent("");
            setZhujieContent("");
        }
    }

    /**
     * 查询词组
     */
    private void queryCizuList() {
    	// The result returns under code 3000 as a list of SummaryInfo, which updateCizuViews
    	// splits into ci and chengyu.
    	AsyncCikuDatabase asyncDetailDatabase = AsyncCikuDatabase.getInstance();
        String wordChar = String.valueOf((char) wordId);
        asyncDetailDatabase.searchEntries(
                3000, wordChar, 26L, dbCallback);
    }

    /**
     * 准备显示下载内容提示
     */
    private void showDownloadPrompt() {
        // Download state: the download button is shown; the update button and progress views are
        // hidden.
        emptyPromptLayout.setVisibility(VISIBLE);
        emptyOperateLayout.setVisibility(VISIBLE);
        emptyPromptText.setVisibility(VISIBLE);
        emptyPromptText.setText(R.string.footer_zici_shiyi_operation_download_text);
        downloadButton.setVisibility(VISIBLE);
        updateButton.setVisibility(GONE);
        downloadingText.setVisibility(GONE);
        downloadProgress.setVisibility(GONE);
    }

    /**
     * 详情内容数据下载完成或更新完成后调用
     */
    private void hideDownloadPrompt() {
        // Called after a successful download. Besides hiding the prompt, it re-runs the detail
        // query so the panels fill without reloading the page.
        emptyPromptLayout.setVisibility(GONE);
        emptyOperateLayout.setVisibility(GONE);
        AsyncDetailDatabase asyncDetailDatabase = AsyncDetailDatabase.getInstance();
        asyncDetailDatabase.getDetailByWord(13000,
                String.valueOf((char) wordId), 12L, dbCallback);
    }

    /**
     * 详情内容数据下载时调用
     */
    private void showDownloadingPrompt() {
        // Downloading state: progress views are shown and both action buttons are hidden, so the
        // user cannot start a second download from here.
        emptyPromptLayout.setVisibility(VISIBLE);
        emptyOperateLayout.setVisibility(VISIBLE);
        emptyPromptText.setVisibility(VISIBLE);
        emptyPromptText.setText(R.string.footer_zici_shiyi_operation_text_downloading);
        downloadButton.setVisibility(GONE);
        updateButton.setVisibility(GONE);
        downloadingText.setVisibility(VISIBLE);
        downloadProgress.setVisibility(VISIBLE);
    }

    /**
     * 详情内容数据需要更新时调用
     */
    private void showUpdatePrompt() {
        // Update state: like the download state, but with the update button and update text, so
        // the tap goes to showDownloadDialog with the upgrade title.
        emptyPromptLayout.setVisibility(VISIBLE);
        emptyOperateLayout.setVisibility(VISIBLE);
        emptyPromptText.setVisibility(VISIBLE);
        emptyPromptText.setText(R.string.footer_zici_detail_operation_update_text);
        downloadButton.setVisibility(GONE);
        updateButton.setVisibility(VISIBLE);
        downloadingText.setVisibility(GONE);
        downloadProgress.setVisibility(GONE);
    }

    /**
     * 设置 wys 内容
     */
    private void setWysContent(String wysString) {
        // 注册加载结束的isLoadFinished回调
        wysContent.setOnWebViewLoadFinishedListener(this);

        // Empty content hides the toggle and marks it checked (collapsed), so the section stays
        // hidden. Non-empty content shows the toggle unchecked and loads the HTML prefix from
        // PinyinHtmlHelper followed by the content.
        if (TextUtils.isEmpty(wysString)) {
            wysToggle.setVisibility(GONE);
            wysToggle.setChecked(true);
            wysContent.setShow(1);
            // 设置内容不显示, 内容空的时候也不显示线
            wysContent.setVisibility(GONE);
        } else {
            wysToggle.setVisibility(VISIBLE);
            wysToggle.setChecked(false);

            String html = PinyinHtmlHelper.getPinyinHtmlB(context);
            wysContent.setWebContent(html + wysString);
            wysContent.setShow(2);
        }
        // Called explicitly because setChecked notifies the listener only on a change, so a toggle
        // already in the target state would otherwise leave stale visibility.
        applyToggleVisibility(wysToggle);
    }

    /**
     * 设置注解内容
     */
    private void setZhujieContent(String zhujieString) {
        // 注册加载结束的isLoadFinished回调
        zhujieContent.setOnWebViewLoadFinishedListener(this);

        // Same flow as setWysContent, but the content view is not set to GONE here. It is hidden
        // by applyToggleVisibility, because the toggle is checked.
        if (TextUtils.isEmpty(zhujieString)) {
            zhujieToggle.setVisibility(GONE);
            zhujieToggle.setChecked(true);
            zhujieContent.setShow(1);
        } else {
            zhujieToggle.setVisibility(VISIBLE);
            zhujieToggle.setChecked(false);

            String html = PinyinHtmlHelper.getPinyinHtmlB(context);
            zhujieContent.setWebContent(html + zhujieString);
            zhujieContent.setShow(2);
        }
        applyToggleVisibility(zhujieToggle);
    }

    /**
     * 数据库查询的回调对象
     */
    private class DbResultListener implements WorkerBase.ResultListener {
        /**
         * Request codes match those passed to the async databases: 13000 for detail content, 3000
         * for the word list, 3004 and 3005 for one ci or chengyu, 3018 for character info, and 36
         * for the movie flag. An unknown code fails a debug assertion.
         */
        @Override
        public void onResult(int what, Object result) {
            switch (what) {
            	// 注解和 wys 内容
                case 13000:
                    // Kept in the field so onPageSelected can reload the same HTML with a new font
                    // size without querying again.
                    detailData = (DetailQuery.DetailRow) result;
                    setWysContent(detailData.wys);
                    setZhujieContent(detailData.zhujie);
                    break;
                // 查询词组总信息
                case 3000:
                    cizuEntries = (List<SummaryQuery.SummaryInfo>)result;
                    updateCizuViews();
                    break;
                // Opens the word detail for a ci, marked cizu_type 1. Clearing cizuRequesting
                // re-enables taps on the word lists.
                case 3004: {
                    CizuQuery.CizuInfo entry = (CizuQuery.CizuInfo) result;
                    Intent intent = new Intent(context, CizuDetailActivity.class);
                    intent.putExtra("dictation", word);
                    intent.putExtra("text", entry.word);
                    intent.putExtra("tongyici", entry.synonyms);
                    intent.putExtra("fanyici", entry.antonyms);
                    intent.putExtra("pinyin", entry.pinyin);
                    intent.putExtra("cizu_type", 1);
                    // editable is an inherited field, passed on as the shield-favorite flag.
                    intent.putExtra("param_is_shield_favorite", editable);
                    context.startActivity(intent);
                    cizuRequesting = false;
                    break;
                }
                // Chengyu counterpart of 3004; it differs only in cizu_type 2.
                case 3005: {
                    CizuQuery.CizuInfo entry = (CizuQuery.CizuInfo) result;
                    Intent intent = new Intent(context, CizuDetailActivity.class);
                    intent.putExtra("dictation", word);
                    intent.putExtra("text", entry.word);
                    intent.putExtra("tongyici", entry.synonyms);
                    intent.putExtra("fanyici", entry.antonyms);
                    intent.putExtra("pinyin", entry.pinyin);
                    intent.putExtra("cizu_type", 2);
                    intent.putExtra("param_is_shield_favorite", editable);
                    context.startActivity(intent);
                    cizuRequesting = false;
                	break;
                }
                case 3018:
                    ZiTable.Info ziInfo = (ZiTable.Info) result;
                    // An id of 0 means the character table had no row. This is reported with the
                    // character text, and the previous zitableInfo and labels are left as they
                    // were.
                    if (ziInfo.id == 0) {
                    	// 上报zidian.db中缺少的字
                    	ErrorReporter.reportEventWithArg(
                    			context, "detail_query_word_info_is_null", "detail_query_word_info_is_null_wordid_key", word.mWord);
                    	DebugAssert.failWithMessage(" zidian.db is no this word:"+word.mWord);
                    } else {
                    	zitableInfo = ziInfo;
                    	updateWordInfo();
                    }
                    break;
                // Anything other than a Boolean is ignored. A Boolean updates isPlaying and then
                // the big character's background.
                case 36:
                    if (result instanceof Boolean) {
                        isPlaying = (Boolean) result;
                        updateBigWordBackground();
                    }
                    break;
                default:
                    DebugAssert.failWithCode(what);
                    break;
            }
        }
    }

    /**
     * 删除字典包结果广播接收对象
     */
    private class DeleteDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to successful deletes or downloads of the movie package. It recomputes
            // movieInstalled from disk and re-queries the movie flag, and the 36 result then
            // refreshes the background.
            String action = intent.getAction();
            if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_finished")) {
                if (!intent.getBooleanExtra("param_delete_result", false)) {
                    // 删除失败.
                    return;
                }

                if (intent.getStringExtra("param_delete_param")
                        .equals("movie")) {
                    movieInstalled = DownloadHelper.isDictFileReady("movie");
                    AsyncMovieDatabase.getInstance().getMovieFlag(
                            36, wordId, dbCallback);
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_finished")) {
                if (!intent.getBooleanExtra("param_download_result", false)) {
                    // 下载失败.
                    return;
                }

                // Also receives detail_yuwen completions, which this receiver ignores; those are
                // handled by DownloadStateReceiver.
                if (intent.getStringExtra("param_download_resname")
                        .equals("movie")) {
                    movieInstalled = DownloadHelper.isDictFileReady("movie");
                    AsyncMovieDatabase.getInstance().getMovieFlag(
                            36, wordId, dbCallback);
                }
            }
        }
    }

    /**
     * 更新汉字大图背景
     */
    private void updateBigWordBackground() {
        // The plain background is used while the movie is being deleted, or when it is installed but this
        // character has no animation. The play selector is used otherwise, including when the
        // movie is not installed.
        if (DownloadHelper.isDeleting("movie")) {
            bigWordView.setBackgroundResource(R.drawable.detail_word_bg);
            return;
        }
        if (movieInstalled) {
            if (!isPlaying) {
                bigWordView.setBackgroundResource(R.drawable.detail_word_bg);
            } else {
                bigWordView.setBackgroundResource(R.drawable.detail_word_play_selector);
            }
        } else {
            bigWordView.setBackgroundResource(R.drawable.detail_word_play_selector);
        }
    }

    /**
     * 下载内容包广播接收对象
     */
    private class DownloadStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only foreground detail_yuwen downloads. A missing background extra defaults
            // to true and is ignored. Start resets progress to 0 and shows the downloading prompt.
            // A step updates progress. A pause resets to 0 and shows the update or download prompt
            // depending on updateRequired. Finish either hides the prompt and reloads, or falls
            // back like a pause.
            String action = intent.getAction();
            if (action.equals("com.lorvalin.yuwen.action.broadcast_download_start")) {
                if (intent.getBooleanExtra("param_download_background", true)) {
                    // 后台下载.
                    return;
                }

                if (intent.getStringExtra("param_download_resname")
                        .equals("detail_yuwen")) {
                    updateDownloadProgress(0);
                    showDownloadingPrompt();
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_step")) {
                if (intent.getBooleanExtra("param_download_background", true)) {
                    // 后台下载.
                    return;
                }

                if (intent.getStringExtra("param_download_resname")
                        .equals("detail_yuwen")) {
                    // A missing step extra counts as 0.
                    int step = intent.getIntExtra("param_download_step", 0);
                    updateDownloadProgress(step);
                    showDownloadingPrompt();
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_paused")) {
                if (intent.getBooleanExtra("param_download_background", true)) {
                    // 后台下载.
                    return;
                }

                if (intent.getStringExtra("param_download_resname")
                        .equals("detail_yuwen")) {
                    if (updateRequired) {
                        updateDownloadProgress(0);
                        showUpdatePrompt();
                    } else {
                        updateDownloadProgress(0);
                        showDownloadPrompt();
                    }
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_finished")) {
                if (intent.getBooleanExtra("param_download_background", true)) {
                    // 后台下载.
                    return;
                }

                if (intent.getStringExtra("param_download_resname")
                        .equals("detail_yuwen")) {
                    // On success the final step is shown before the prompt is hidden and the
                    // detail query is re-run.
                    if (intent.getBooleanExtra("param_download_result", false)) {
                        int step = intent.getIntExtra("param_download_step", 0);
                        updateDownloadProgress(step);
                        hideDownloadPrompt();
                    } else {
                        // A failed download restores the prompt the page had before: update if the
                        // database needed an upgrade, download otherwise.
                        if (updateRequired) {
                            updateDownloadProgress(0);
                            showUpdatePrompt();
                        } else {
                            updateDownloadProgress(0);
                            showDownloadPrompt();
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the character at index. distinguish is stored before super is called so startDictation
     * can pass it on. wordId is the code of the first character of the word. The receivers are
     * registered again if release removed them. Then the content views are re-added and the four
     * queries are issued.
     */
    @Override
    public void loadDictations(ArrayList<Dictation> dictations, int index, boolean allow,
            boolean distinguish) {
        this.distinguish = distinguish;
        super.loadDictations(dictations, index, allow, distinguish);
        
        word = dictations.get(index).mWordInfo;
        wordId = AppUtils.firstCharCode(word.mWord);
        // Only downloadStateReceiver is checked, because registerReceivers always creates and
        // registers both receivers together.
        if (downloadStateReceiver == null) {
            registerReceivers();
        }
        bigWordView.setHanziText(word.mWord);
        int length = dictations.size();
        // dictationWords gets the entries from index to the end; release clears it. Without allow,
        // the dictation button is hidden and the bottom padding of the view with id detail_line_id
        // is set to 0.
        if (allow) {
            for (int i = index; i < length; i++) {
                dictationWords.add(dictations.get(i));
            }
            dictationButton.setVisibility(View.VISIBLE);
        } else {
            dictationButton.setVisibility(View.GONE);
            View line = findViewById(R.id.detail_line_id);
            line.setPadding(line.getPaddingLeft(), line.getPaddingTop(), line.getPaddingRight(), 0);
        }

        // New content views are inserted at the child indices recorded in findViews before the
        // layout's own instances were removed.
        wysContent = new DetailContentView(context);
        contentLayout.addView(wysContent, zhujieIndex);
        zhujieContent = new DetailContentView(context);
        contentLayout.addView(zhujieContent, wysIndex);
        // 查询汉字详细信息
        loadWordDetail();
        // 查询词组信息
        queryCizuList();
        // 开关的状态重置
        resetToggles();
        // 查询当前汉字是否有动画
        AsyncMovieDatabase.getInstance().getMovieFlag(
                36, wordId, dbCallback);
    }

    /**
     * Resets the page for reuse: it clears the character, all eight pinyin buttons and the info
     * labels, removes both content views, and drops the character info and dictation words.
     * Unregistering the receivers means download broadcasts no longer reach this view until the
     * next loadDictations.
     */
    @Override
    public void release() {
        // 清空汉字
        bigWordView.setHanziText("");
        // 清空拼音
        for (int i = 0; i < 8; i++) {
            pinyinButtons[i].setTag(null);
            pinyinButtons[i].setText("");
            pinyinButtons[i].setVisibility(View.GONE);
        }
        // 清空提示文字
        bushouText.setText("");
        jiegouText.setText("");
        bihuaText.setText("");
        buwaiText.setText("");
        // 清空注释
        contentLayout.removeView(wysContent);
        contentLayout.removeView(zhujieContent);
        // 清空汉字信息
        zitableInfo = null;
        // 清空听写单个提示词组
        dictationWords.clear();
        // 注销广播接收对象
        unregisterReceivers();
    }

    /**
     * Reloads each non-empty panel through the font-size-change path and makes it visible. It then
     * reapplies the toggle so a collapsed section is hidden again. Empty sections are not touched.
     */
    @Override
    public void onPageSelected(int position) {
        if (!TextUtils.isEmpty(detailData.zhujie)) {
            String html = PinyinHtmlHelper.getPinyinHtmlB(context);
            zhujieContent.setWebContentOfFontSizeChange(html + detailData.zhujie);
            zhujieContent.setVisibility(View.VISIBLE);
            applyToggleVisibility(zhujieToggle);
        }
        if (!TextUtils.isEmpty(detailData.wys)) {
            String html = PinyinHtmlHelper.getPinyinHtmlB(context);
            wysContent.setWebContentOfFontSizeChange(html + detailData.wys);
            wysContent.setVisibility(View.VISIBLE);
            applyToggleVisibility(wysToggle);
        }
    }

    /**
     * Looks up every child view. The two content panels' indices are recorded before the panels
     * are removed; loadDictations later inserts fresh panels at those indices.
     */
    private void findViews() {
        bigWordView = (TianZiView) findViewById(R.id.detail_text_big_word);

        pinyinButtons = new Button[8];
        pinyinButtons[0] = (Button) findViewById(R.id.detail_button_pinyin_0);
        pinyinButtons[1] = (Button) findViewById(R.id.detail_button_pinyin_1);
        pinyinButtons[2] = (Button) findViewById(R.id.detail_button_pinyin_2);
        pinyinButtons[3] = (Button) findViewById(R.id.detail_button_pinyin_3);
        pinyinButtons[4] = (Button) findViewById(R.id.detail_button_pinyin_4);
        pinyinButtons[5] = (Button) findViewById(R.id.detail_button_pinyin_5);
        pinyinButtons[6] = (Button) findViewById(R.id.detail_button_pinyin_6);
        pinyinButtons[7] = (Button) findViewById(R.id.detail_button_pinyin_7);
        // Uses the typeface built in initView, which must already be set.
        for (Button button : pinyinButtons) {
            button.setTypeface(typeface);
        }

        bushouText = (TextView) findViewById(R.id.detail_text_bushou);
        jiegouText = (TextView) findViewById(R.id.detail_text_jiegou);
        bihuaText = (TextView) findViewById(R.id.detail_text_bihua);
        buwaiText = (TextView) findViewById(R.id.detail_text_buwai);

        contentLayout = (LinearLayout) findViewById(R.id.detail_linear_content);
        zhujieToggle = (ToggleButton) findViewById(R.id.detail_togglebutton_header_zhujie_id);
        wysToggle = (ToggleButton) findViewById(R.id.detail_togglebutton_header_wys_id);
        zhujieLine = findViewById(R.id.detail_line_dot_zhujie_id);
        wysLine = findViewById(R.id.detail_line_dot_wys_id);
        zhujieContent = (DetailContentView) findViewById(R.id.detail_detail_zhujie_id);
        wysContent = (DetailContentView) findViewById(R.id.detail_detail_wys_id);
        // indexOfChild returns -1 if a panel is not a direct child of contentLayout.
        zhujieIndex = contentLayout.indexOfChild(wysContent);
        wysIndex = contentLayout.indexOfChild(zhujieContent);

        ciyuToggle = (ToggleButton)findViewById(R.id.detail_ciyu_togglebutton_header_ciyu_id);
        chengyuToggle = (ToggleButton)findViewById(R.id.detail_ciyu_togglebutton_header_chengyu_id);
        ciyuContent = (CizuContentView) findViewById(R.id.cizu_ciyu);
        ciyuMoreButton = findViewById(R.id.detail_ciyu_more_ciyu_button_id);
        chengyuContent = (CizuContentView)findViewById(R.id.cizu_chengyu);
        ciyuLine = findViewById(R.id.detail_ciyu_line_dot_ciyu_id);
        chengyuLine = findViewById(R.id.detail_ciyu_line_dot_chengyu_id);

        dictationButton = (TextView) findViewById(R.id.detail_start_dictation);

        emptyPromptLayout = (LinearLayout) findViewById(R.id.detail_hanzi_impty_prompt_linearlayout_id);
        emptyOperateLayout = (LinearLayout) findViewById(R.id.detail_hanzi_impty_operate_linearlayout_id);
        emptyPromptText = (TextView) findViewById(R.id.detail_hanzi_impty_prompt_shiyi_textview_id);
        downloadButton = (Button) findViewById(R.id.detail_hanzi_impty_action_shiyi_download_button_id);
        updateButton = (Button) findViewById(R.id.detail_hanzi_impty_action_shiyi_update_button_id);
        downloadProgress = (ProgressBar) findViewById(R.id.detail_hanzi_impty_action_shiyi_step_progressbar_id);
        downloadingText = (TextView) findViewById(R.id.detail_hanzi_impty_action_shiyi_downloading_button_id);
        kkdictText = (TextView) findViewById(R.id.go_kkdict);

        // 移除两个详情内容视图, 加载时再重新添加
        contentLayout.removeView(wysContent);
        contentLayout.removeView(zhujieContent);

        // The kkdict link stays in its layout visibility unless an app key is configured.
        if (AppListConfig.hasAppKey(context)) {
            kkdictText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes taps by view identity. The big character opens or offers the movie, "more" opens the
     * full ci list for zitableInfo.zi, dictation is VIP-gated, and the download and update buttons
     * differ only in the dialog title. The dictation event is reported whether or not the user is
     * VIP.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(bigWordView)) {
            onMovieClick();
            ErrorReporter.reportEvent(context, "detail_movie_click");
        } else if (v.equals(ciyuMoreButton)) {
            Intent intent = new Intent(context, CizuResultActivity.class);
            intent.putExtra("input", zitableInfo.zi);
            intent.putExtra("type", 1);
            intent.putExtra("cizu_array", word);
            context.startActivity(intent);
        } else if (v.equals(dictationButton)) {
        	if(VipChecker.isVip()) {
        		startDictation();
        	} else {
        		UiUtils.showLongToast(context, R.string.function_dictation_require_vip);
        	}
            ErrorReporter.reportEvent(context, "character_dictate_click");
        } else if (v.equals(downloadButton)) {
            showDownloadDialog(R.string.mobiledata_download_zici_detail_package);
        } else if (v.equals(updateButton)) {
            showDownloadDialog(R.string.mobiledata_upgrade_zici_detail_package);
        } else if (v.equals(kkdictText)) {
            AppUtils.showKkDictDownloadDialog(context, word.mWord);
        }
    }

    /**
     * For the content loader: a collapsed panel, or a view that is neither panel, counts as
     * finished. An open panel is finished when its content is empty or it has been laid out with a
     * non-zero height.
     */
    @Override
    public boolean isLoadFinished(DetailContentView view) {
        if (view.equals(zhujieContent)) {
            if (!zhujieToggle.isChecked()) {
                return isContentReady(view);
            }
        } else if (view.equals(wysContent)) {
            if (!wysToggle.isChecked()) {
                return isContentReady(view);
            }
        }
        return true;
    }

    /**
     * Empty content counts as ready, since an empty panel can keep a height of 0 indefinitely.
     */
    private boolean isContentReady(DetailContentView view) {
        if (view.isContentEmpty()) {
            return true;
        }
        return (view.getHeight() != 0);
    }

    /**
     * Every toggle change, from a user tap or from setChecked in code, goes through
     * applyToggleVisibility.
     */
    private class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ToggleButton toggleButton = (ToggleButton) buttonView;
            applyToggleVisibility(toggleButton);
        }
    }

    /**
     * Returning true on ACTION_DOWN consumes the gesture so that ACTION_UP reaches this listener.
     * DOWN shows a gray highlight. UP restores the transparent background, reports the event and,
     * once voice data is ready, plays the tagged reading after passing it through
     * StringScrambler.scramble.
     */
    private class VoiceTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking removes the pointer-index bits, so multi-touch variants compare as their
            // base action.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.color.gray_f6f6f6);
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundResource(android.R.color.transparent);
                    ErrorReporter.reportEvent(context, "detail_voice_click");
   					if(VoicePlayer.checkVoiceReady(context)){
   						VoicePlayer.playVoice(StringScrambler.scramble((String) v.getTag()));
   					}
                    break;
            }
            return false;
        }
    }

    /**
     * The tapped view's tag holds the ci text; an empty tag is ignored. cizuRequesting blocks
     * further queries until the 3004 result opens the detail activity and clears it, so rapid taps
     * open only one detail page.
     */
    private class CiyuClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            String text = (String) v.getTag();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (!cizuRequesting) {
            	AsyncCikuDatabase asyncDetailDatabase = AsyncCikuDatabase.getInstance();
            	asyncDetailDatabase.getEntryByWord(3004,
                        text, 230L, dbCallback);
                cizuRequesting = true;
            }
        }
    }

    /**
     * Same guard as for ci, but the query uses code 3005 so the result opens with cizu_type 2.
     */
    private class ChengyuClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            String text = (String) v.getTag();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (!cizuRequesting) {
            	AsyncCikuDatabase asyncDetailDatabase =  AsyncCikuDatabase.getInstance();
            	asyncDetailDatabase
                        .getEntryByWord(3005, text, 230L,
                                dbCallback);
                cizuRequesting = true;
            }
        }
    }

}
