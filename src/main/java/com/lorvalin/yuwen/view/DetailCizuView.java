/*
 * Shows the detail page for one word group: pinyin with optional voice playback, synonyms and
 * antonyms as tappable buttons, an HTML explanation from a separately downloaded detail database,
 * and a dictation entry point. loadDictations drives each page. It picks the current word and
 * inserts a fresh content view at the slot recorded in init. It then queries the ciku database
 * (job 3015) and, when the detail database exists and is current, the detail database (job 13001);
 * QueryCallback sends those results to renderWordDetails or to the web content. When the detail
 * database is missing or needs an upgrade, download or update prompts appear instead, and
 * DownloadStateReceiver tracks the "detail_yuwen" download through local broadcasts, re-querying
 * once it finishes. release clears per-word state and unregisters the receiver, and the next
 * loadDictations registers it again.
 */
package com.lorvalin.yuwen.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.CizuDetailActivity;
import com.lorvalin.yuwen.activity.DictationActivity;
import com.lorvalin.yuwen.db.AsyncCikuDatabase;
import com.lorvalin.yuwen.db.AsyncDetailDatabase;
import com.lorvalin.yuwen.db.AsyncVoiceDatabase;
import com.lorvalin.yuwen.db.PinyinHtmlHelper;
import com.lorvalin.yuwen.db.WorkerBase.ResultListener;
import com.lorvalin.yuwen.db.ciku.CizuQuery.CizuInfo;
import com.lorvalin.yuwen.db.detail.DetailDatabase;
import com.lorvalin.yuwen.db.detail.DetailQuery;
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
import com.lorvalin.yuwen.view.CizuDetailContentView.OnWebViewLoadFinishedListener;
import vip.VipChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as three listeners: the click handler for its own buttons, the load-finished check that
 * CizuDetailContentView asks, and the ResultListener for the voice-availability job 9000. Database
 * query results go to separate QueryCallback instances instead.
 */
public class DetailCizuView extends DetaiBaselView implements View.OnClickListener,
                                                              OnWebViewLoadFinishedListener, ResultListener {
    private CizuHeaderView mHeaderView;
    private TextView mPinyinView;
    private TextView mDictationView;
    private TextView mKkdictView;
    private LinearLayout mLayoutPinyin;
    private LinearLayout mLayoutTongyici;
    private LinearLayout mLayoutFanyici;
    private LinearLayout mLayoutContent;
    private LinearLayout mTongyicilLayout;
    private LinearLayout mFanyiciLayout;
    private LinearLayout mEmptyPromptLayout;
    private LinearLayout mEmptyOperateLayout;
    private TextView mEmptyPromptView;
    private Button mDownloadButton;
    private Button mUpdateButton;
    private ProgressBar mDownloadProgressBar;
    private TextView mDownloadText;
    private DetailNullView mDetailNullView;
    /**
     * Result of the ciku lookup for the current word, replaced by each QueryCallback result and
     * set to null by release; an id of 0 means the lookup found no entry.
     */
    private CizuInfo mWordInfo;
    private Word mCurrentWord;
    private Typeface mPinyinTypeface;
    private CizuDetailContentView mDetailContentView;
    /**
     * Detail row from the detail database; onPageSelected reuses its zhujie fragment to rebuild
     * the content view. It starts as an empty row, so onPageSelected does nothing before the first
     * detail result arrives.
     */
    private DetailQuery.DetailRow mRowData;
    /**
     * Child position that the layout's own content view held in mLayoutContent; every new
     * CizuDetailContentView is inserted here so it keeps its place among the siblings.
     */
    private int mContentIndex;
    /**
     * Pinyin syllables after StringScrambler.scramble; the same list goes to the
     * voice-availability check and to VoicePlayer.playVoiceList, and only release empties it.
     */
    private List<String> mPinyinList;
    /**
     * Set when loadDictations finds that the detail database needs an upgrade; after a paused or
     * failed download it decides whether the update prompt or the download prompt comes back.
     */
    private boolean mNeedUpdate;
    /**
     * True while a synonym or antonym lookup is pending, so further taps start no extra lookups or
     * activities; the 3021 result clears it.
     */
    private boolean mBlocking;
    private boolean mEnqueueRefresh;
    /**
     * Dictations from the selected index to the end of the list, handed to DictationActivity; only
     * release empties it, so each load is expected to follow a release.
     */
    private ArrayList<Dictation> mWordList;
    private DownloadStateReceiver mDownloadStateReceiver;
    private Resources mResources;

    /**
     * init must run before reset, because reset uses mDetailNullView, which init looks up.
     */
    public DetailCizuView(Context context) {
        super(context);
        init(context);
        reset();
    }

    public DetailCizuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        reset();
    }

    private void init(Context context) {
        mContext = context;
        mResources = this.getResources();

        // Inflating with this view as parent and attaching it lets the findViewById calls below
        // find the children directly.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cizu, this, true);

        mWordInfo = new CizuInfo();
        mRowData = new DetailQuery.DetailRow();
        mPinyinList = new ArrayList<String>();
        mWordList = new ArrayList<Dictation>();

        mLayoutContent = (LinearLayout) this.findViewById(R.id.cizu_linear_content);
        mHeaderView = (CizuHeaderView) findViewById(R.id.header_view);
        mLayoutPinyin = (LinearLayout) this.findViewById(R.id.linear_pinyin);
        mLayoutTongyici = (LinearLayout) this.findViewById(R.id.linear_tongyici);
        mLayoutFanyici = (LinearLayout) this.findViewById(R.id.linear_fanyici);
        mPinyinView = (TextView) this.findViewById(R.id.text_pinyin);
        mTongyicilLayout = (LinearLayout) this.findViewById(R.id.linearLayout_tongyici_id);
        mFanyiciLayout = (LinearLayout) this.findViewById(R.id.linearLayout_fanyici_id);
        mDetailContentView = (CizuDetailContentView) this.findViewById(R.id.detail_content);
        mDictationView = (TextView) this.findViewById(R.id.cizu_detail_start_dictation);
        mEmptyPromptLayout = (LinearLayout) this.findViewById(R.id.detail_cizu_impty_prompt_linearlayout_id);
        mEmptyOperateLayout = (LinearLayout) this.findViewById(R.id.detail_cizu_impty_operate_linearlayout_id);
        mEmptyPromptView = (TextView) this.findViewById(R.id.detail_cizu_impty_prompt_shiyi_textview_id);
        mDownloadButton = (Button) this.findViewById(R.id.detail_cizu_impty_action_shiyi_download_button_id);
        mUpdateButton = (Button) this.findViewById(R.id.detail_cizu_impty_action_shiyi_update_button_id);
        mDownloadProgressBar = (ProgressBar) this.findViewById(R.id.detail_cizu_impty_action_shiyi_step_progressbar_id);
        mDownloadText = (TextView) this.findViewById(R.id.detail_cizu_impty_action_shiyi_downloading_button_id);
        mKkdictView = (TextView) this.findViewById(R.id.cizu_go_kkdict);
        mDetailNullView = (DetailNullView) this.findViewById(R.id.cizu_detail_null_view);

        // The layout's own content view only marks a position: its index is saved and the view
        // removed, and loadDictations and onPageSelected later add new instances at that index.
        mContentIndex = mLayoutContent.indexOfChild(mDetailContentView);
        mLayoutContent.removeView(mDetailContentView);

        mPinyinTypeface = FontUtils.getTypeface(context, 2);
        mPinyinView.setTypeface(mPinyinTypeface);
        mDictationView.setOnClickListener(this);
        mDownloadButton.setOnClickListener(this);
        mUpdateButton.setOnClickListener(this);
        mKkdictView.setOnClickListener(this);
        // The dictionary link is shown here only when AppListConfig reports an app key;
        // QueryCallback later shows or hides it depending on whether explanation text exists.
        if(AppListConfig.hasAppKey(context)) {
            mKkdictView.setVisibility(View.VISIBLE);
        }
        // Registered here, unregistered in release and registered again on the next load. A view that is never
        // released keeps receiving download broadcasts.
        this.registerDownloadReceiver();
    }

    @Override
    public void reset() {
        // Only the null-content view's buttons are refreshed; all other per-word state is cleared
        // in release.
        mDetailNullView.refreshButtons();
    }

    @Override
    public void release() {
        // Returns the view to an empty state so it can load another word: hides the pinyin,
        // synonym and antonym sections, drops the generated buttons and the content view, removes
        // the voice icon and its touch handler, and stops listening for downloads.
        mHeaderView.clearContent();
        mLayoutPinyin.setVisibility(View.GONE);
        mPinyinView.setText("");
        mLayoutTongyici.setVisibility(View.GONE);
        mTongyicilLayout.removeAllViews();
        mLayoutFanyici.setVisibility(View.GONE);
        mFanyiciLayout.removeAllViews();
        mLayoutContent.removeView(mDetailContentView);
        mWordInfo = null;
        mPinyinList.clear();
        mPinyinView.setCompoundDrawables(null, null, null, null);
        mPinyinView.setOnTouchListener(null);
        mWordList.clear();
        this.unregisterDownloadReceiver();
    }

    @Override
    public void loadDictations(ArrayList<Dictation> words, int index, boolean isNeedDictation, boolean isNewDetail) {
        // words.get(index) must exist; the entry at index becomes the word shown on this page.
        super.loadDictations(words, index, isNeedDictation, isNewDetail);
        mCurrentWord = words.get(index).mWordInfo;
        int size = words.size();
        if(isNeedDictation) {
            // Copies from index to the end, for example size 5 and index 2 adds entries 2, 3 and
            // 4, so dictation starts at the shown word.
            for(; index < size; index++) {
                mWordList.add(words.get(index));
            }
            mDictationView.setVisibility(View.VISIBLE);
        } else {
            mDictationView.setVisibility(View.GONE);
            // With no dictation button, the bottom padding of the cizu_line_id view is set to 0
            // and its other padding is kept.
            View view = findViewById(R.id.cizu_line_id);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
        }
        // init registers the receiver the first time and release sets the field to null, so this
        // check registers again after a release without registering a second receiver.
        if (mDownloadStateReceiver == null) {
            this.registerDownloadReceiver();
        }
        // Each load builds a new content view and inserts it at the saved index; release has
        // already removed the previous one.
        mDetailContentView = new CizuDetailContentView(mContext);
        mDetailContentView.setOnWebViewLoadFinishedListener(this);
        mLayoutContent.addView(mDetailContentView, mContentIndex);
        // The job 3015 result comes back to QueryCallback, which fills in the pinyin, synonyms and
        // antonyms through renderWordDetails.
        AsyncCikuDatabase.getInstance().getEntryByWord(3015, mCurrentWord.mWord,
                231L, new QueryCallback());
        mHeaderView.setShowContent(mCurrentWord);
        // Three cases: an existing, current database starts the detail query (job 13001) and hides
        // the prompts; an existing database that needs an upgrade shows the update prompt; a
        // missing one shows the download prompt. In both prompt cases the content view stays
        // hidden.
        if(DetailDatabase.getInstance().exists()) {
            if (DetailDatabase.getInstance().needsUpgrade()) {
                mNeedUpdate = true;
                this.showUpdatePrompt();
                mDetailContentView.setVisibility(View.GONE);
            } else {
                AsyncDetailDatabase.getInstance().getDetailByWord(13001, mCurrentWord.mWord,
                        4L, new QueryCallback());
                mEmptyPromptLayout.setVisibility(View.GONE);
                mEmptyOperateLayout.setVisibility(View.GONE);
            }
        } else {
            this.showDownloadPrompt();
            mDetailContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only when an explanation is already loaded is the content view replaced with a new
        // instance at the same index and refilled with the same pinyin-prefixed HTML; empty zhujie
        // leaves the page unchanged.
        if(!TextUtils.isEmpty(mRowData.zhujie)) {
            mLayoutContent.removeView(mDetailContentView);
            String html = PinyinHtmlHelper.getPinyinHtmlA(mContext) + mRowData.zhujie;
            mDetailContentView = new CizuDetailContentView(mContext);
            mDetailContentView.setOnWebViewLoadFinishedListener(this);
            mLayoutContent.addView(mDetailContentView, mContentIndex);
            mDetailContentView.setWebContent(html);
        }
    }

    @Override
    public void onClick(View view) {
        // The download and update buttons share startPackageDownload and differ only in the title
        // string its confirmation dialog shows on a mobile connection.
        if(view.equals(mDownloadButton)) {
            this.startPackageDownload(R.string.mobiledata_download_zici_detail_package);
        } else if(view.equals(mUpdateButton)) {
            this.startPackageDownload(R.string.mobiledata_upgrade_zici_detail_package);
        } else if(view.equals(mDictationView)) {
            // Dictation needs VIP status; with exactly one word a confirmation dialog appears
            // first, and the click event is reported whether or not the user is VIP.
            if (VipChecker.isVip()) {
                if (mWordList.size() == 1) {
                    final CommonAlertDialog dialog = new CommonAlertDialog(mContext);
                    dialog.setTitleResId(R.string.detail_dictation_only_one);
                    dialog.setCancelTextResId(R.string.cancel);
                    dialog.setOkTextResId(R.string.ok);
                    dialog.setCancelClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOkClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The dialog is dismissed only when the voice data is ready and the
                            // activity has started; otherwise it stays open.
                            if (VoicePlayer.checkVoiceReady(mContext)) {
                                Intent intent = new Intent(mContext, DictationActivity.class);
                                intent.putExtra("words", mWordList);
                                intent.putExtra("new_words", true);
                                mContext.startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    if (VoicePlayer.checkVoiceReady(mContext)) {
                        Intent intent = new Intent(mContext, DictationActivity.class);
                        intent.putExtra("words", mWordList);
                        intent.putExtra("new_words", true);
                        mContext.startActivity(intent);
                    }
                }
            } else {
                UiUtils.showLongToast(mContext, R.string.function_dictation_require_vip);
            }
            ErrorReporter.onEvent(mContext, "character_dictate_click");
        } else if(view.equals(mKkdictView)) {
            AppUtils.showKkDictDownloadDialog(mContext, mCurrentWord.mWord);
        }
    }

    @Override
    public boolean isLoadFinished(CizuDetailContentView view) {
        // Empty content counts as loaded at once; otherwise loading counts as finished only after
        // layout has given the view a non-zero height.
        if(view.isEmptyContent()) {
            return true;
        }
        return view.getHeight() != 0;
    }

    @Override
    public void onResult(int jobId, Object srcObj) {
        // Only job 9000, the voice-availability check started in renderWordDetails, is expected
        // here; any other id goes to DebugAssert.failWithCode.
        switch (jobId) {
            case 9000:
                if((Boolean)srcObj) {
                    Drawable drawable = this.getResources().getDrawable(R.drawable.detail_pinyin_voice);
                    // setCompoundDrawables draws with the bounds the drawable already has, so they
                    // are set to its minimum size first; without this the speaker icon would have
                    // no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mPinyinView.setCompoundDrawables(null, null, drawable, null);
                    mPinyinView.setOnTouchListener(new VoiceTouchListener());
                }
                break;
            default:
                DebugAssert.failWithCode(jobId);
                break;
        }
    }

    /**
     * Handles both database queries; a new instance is passed with each query and the job id tells
     * the two result types apart.
     */
    public class QueryCallback implements ResultListener {

        @Override
        public void onResult(int jobId, Object result) {
            switch (jobId) {
                case 3015:
                    mWordInfo = (CizuInfo) result;
                    // An id of 0 means the ciku lookup found nothing: the miss is reported with
                    // the word and nothing is rendered, so the pinyin and word sections stay as
                    // release left them.
                    if (mWordInfo.id == 0) {
                        ErrorReporter.onEventWithParam(mContext, "detail_query_word_info_is_null",
                                "detail_query_word_info_is_null_wordid_key", mCurrentWord.mWord);
                        return;
                    }
                    renderWordDetails();
                    break;
                case 13001:
                    mRowData = (DetailQuery.DetailRow) result;
                    // With no explanation text, the null view takes the content view's place and
                    // is given the word to search for; otherwise the pinyin HTML prefix is put
                    // before the fragment and loaded into the web content.
                    if(TextUtils.isEmpty(mRowData.zhujie)) {
                        mDetailContentView.setVisibility(View.GONE);
                        mDetailNullView.setVisibility(View.VISIBLE);
                        mKkdictView.setVisibility(View.GONE);
                        mDetailNullView.setNeedQueryText(mCurrentWord.mWord);
                    } else {
                        mDetailNullView.setVisibility(View.GONE);
                        mDetailContentView.setVisibility(View.VISIBLE);
                        mKkdictView.setVisibility(View.VISIBLE);
                        String html = PinyinHtmlHelper.getPinyinHtmlA(mContext) + mRowData.zhujie;
                        mDetailContentView.setWebContent(html);
                    }
                    break;
                default:
                    DebugAssert.failWithCode(jobId);
                    break;
            }
        }
    }

    /**
     * Each synonym or antonym button keeps its own text; a tap looks that word up (job 3021) and
     * opens CizuDetailActivity with the current word and the fields of the found entry.
     */
    private class WordClickListener implements View.OnClickListener {

        private String mText;

        public WordClickListener(String text) {
            mText = text;
        }

        @Override
        public void onClick(View view) {
            // Empty text, such as an empty piece left by a doubled "#", starts no lookup.
            if (TextUtils.isEmpty(mText)) {
                return;
            }
            // The flag is set right after the lookup is started and cleared only in the 3021
            // branch of the callback, which is also where the activity starts.
            if(!mBlocking) {
                AsyncCikuDatabase.getInstance().getEntryByWord(3021, mText,
                        230L, new ResultListener() {
                            @Override
                            public void onResult(int jobId, Object srcObj) {
                                if (jobId == 3021) {
                                    CizuInfo cizuDetail = (CizuInfo) srcObj;
                                    Intent intent = new Intent(mContext, CizuDetailActivity.class);
                                    intent.putExtra("dictation", mCurrentWord);
                                    intent.putExtra("text", cizuDetail.word);
                                    intent.putExtra("tongyici", cizuDetail.synonyms);
                                    intent.putExtra("fanyici", cizuDetail.antonyms);
                                    intent.putExtra("pinyin", cizuDetail.pinyin);
                                    intent.putExtra("cizu_type", 1);
                                    intent.putExtra("param_is_shield_favorite", true);
                                    mContext.startActivity(intent);
                                    mBlocking = false;
                                }
                            }
                        });
                mBlocking = true;
            }
        }
    }

    /**
     * Highlights the pinyin row while it is pressed and plays the syllable voices when the finger
     * is lifted.
     */
    private class VoiceTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // ACTION_MASK strips the pointer-index bits, so multi-touch variants of the event
            // still match the cases below.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch(action) {
                case MotionEvent.ACTION_DOWN:
                    view.setBackgroundResource(R.color.gray_f6f6f6);
                    // Returning true on ACTION_DOWN claims the gesture, which is what delivers the
                    // later ACTION_UP to this listener.
                    return true;
                case MotionEvent.ACTION_UP:
                    view.setBackgroundResource(android.R.color.transparent);
                    ErrorReporter.onEvent(mContext, "detail_voice_click");
                    // Voices play only if VoicePlayer reports the voice data ready; the background
                    // is restored and the click logged either way.
                    if (VoicePlayer.checkVoiceReady(mContext)) {
                        VoicePlayer.playVoiceList(mPinyinList);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Lays the strings out as tappable buttons in horizontal rows, starting a new row when the
     * estimated width would pass the limit. Each character is estimated as textSize wide.
     */
    private void addWrappedButtons(String[] buttons, LinearLayout layout) {
        layout.removeAllViews();
        float textSize = mResources.getDimension(R.dimen.text_size_16sp);
        int textViewHeight = mResources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_header_button_height);
        int paddingRight = mResources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
        int paddingLeft = mResources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
        int spaceWidth = mResources.getDimensionPixelSize(R.dimen.margin);
        int textViewTextColor = mResources.getColor(R.color.text_gray_333333);
        // The usable row width is the screen width minus two margins and four character widths,
        // for example 1080 - (2 * 32 + 4 * 48) = 824 px.
        float maxWidth = AppUtils.getScreenWidth(mContext)
                - (spaceWidth * 2
                + 4.0F * textSize);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every row gets half a margin above and below; this one params object is shared by all
        // rows.
        int vertical = spaceWidth / 2;
        layoutParams.setMargins(0, vertical, 0, vertical);

        LinearLayout linearLayout = new LinearLayout(mContext);

        float currentWidth = 0;
        for (String button : buttons) {
            // Width is estimated, not measured: a two-character word with textSize 48 and 20 px
            // padding on each side counts as 2 * 48 + 40 = 136 px.
            float textWidth = button.length() * textSize + paddingRight + paddingLeft;
            float lineWidth = currentWidth + textWidth;
            // With 136 px buttons, 32 px spacers and an 824 px limit, the running widths before
            // the spacer are 136, 304, 472, 640 and 808, so five buttons fit; the sixth would
            // reach 976 and starts a new row. A first button wider than the limit still closes the
            // current row, even though that row is empty.
            if (lineWidth > maxWidth) {
                // Rows hold button and spacer pairs, so more than one child means the row ends
                // with a spacer that can be removed.
                if (linearLayout.getChildCount() > 1) {
                    linearLayout.removeViewAt(linearLayout.getChildCount() - 1);
                }                 // remove last space
                layout.addView(linearLayout);
                linearLayout = new LinearLayout(mContext);
                lineWidth = textWidth;
            }
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView textView = new TextView(mContext);
            textView.setText(button);
            textView.setTextColor(textViewTextColor);
            textView.setBackgroundResource(R.drawable.ciyu_button_gray_selector);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setPadding(paddingLeft, 0, paddingRight, 0);
            textView.setOnClickListener(new WordClickListener(button));
            textView.setHeight(textViewHeight);
            linearLayout.addView(textView);

            TextView space = new TextView(mContext);
            LinearLayout.LayoutParams prm = new LinearLayout.LayoutParams(spaceWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            space.setLayoutParams(prm);
            linearLayout.addView(space);
            // The spacer is added to the running width only after the fit check, so a row's last
            // button may end right at the limit.
            currentWidth = lineWidth + spaceWidth;
        }
        // The last row is never closed inside the loop, so it is added here with its trailing
        // spacer still in place.
        layout.addView(linearLayout);
    }

    /**
     * Runs after a successful download: hides the prompts and starts the detail query;
     * QueryCallback then decides between the content view and the null view.
     */
    private void queryDetailInfo() {
        mEmptyPromptLayout.setVisibility(View.GONE);
        mEmptyOperateLayout.setVisibility(View.GONE);
        AsyncDetailDatabase.getInstance().getDetailByWord(13001, mCurrentWord.mWord,
                4L, new QueryCallback());
    }

    private void renderWordDetails() {
        // The stored pinyin separates syllables with "#": "gao#xing" is shown as "[gao xing]" and
        // yields two list entries, one per syllable.
        if(TextUtils.isEmpty(mWordInfo.pinyin)) {
            mLayoutPinyin.setVisibility(View.GONE);
        } else {
            String pinyinStr = mWordInfo.pinyin.replace("#", " ");
            mPinyinView.setText("[" + pinyinStr + "]");
            String[] pinyins = pinyinStr.split(" ");
            for(String pinyin:pinyins) {
                mPinyinList.add(StringScrambler.scramble(pinyin));
            }
            // The answer comes back to this view's onResult as job 9000 and decides whether the
            // speaker icon and touch handler are attached.
            AsyncVoiceDatabase.getInstance().hasVoices(9000, mPinyinList, this);
            mLayoutPinyin.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(mWordInfo.synonyms)) {
            mLayoutTongyici.setVisibility(View.GONE);
        } else {
            // Synonyms and antonyms are also "#"-separated; each piece becomes one button that
            // opens that word's own detail page.
            addWrappedButtons(mWordInfo.synonyms.split("#"), mTongyicilLayout);
            mLayoutTongyici.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(mWordInfo.antonyms)) {
            mLayoutFanyici.setVisibility(View.GONE);
        } else {
            addWrappedButtons(mWordInfo.antonyms.split("#"), mFanyiciLayout);
            mLayoutFanyici.setVisibility(View.VISIBLE);
        }
    }

    private void showDownloadPrompt() {
        // The download, downloading and update states share the same containers, and each one sets
        // the visibility of all four controls so that no control from the previous state stays
        // visible.
        mEmptyPromptLayout.setVisibility(View.VISIBLE);
        mEmptyOperateLayout.setVisibility(View.VISIBLE);
        mEmptyPromptView.setVisibility(View.VISIBLE);
        mEmptyPromptView.setText(R.string.footer_zici_shiyi_operation_download_text);
        mDownloadButton.setVisibility(View.VISIBLE);
        mUpdateButton.setVisibility(View.GONE);
        mDownloadText.setVisibility(View.GONE);
        mDownloadProgressBar.setVisibility(View.GONE);
    }

    private void showDownloadingState() {
        mEmptyPromptLayout.setVisibility(View.VISIBLE);
        mEmptyOperateLayout.setVisibility(View.VISIBLE);
        mEmptyPromptView.setVisibility(View.VISIBLE);
        mEmptyPromptView.setText(R.string.footer_zici_shiyi_operation_text_downloading);
        mDownloadButton.setVisibility(View.GONE);
        mUpdateButton.setVisibility(View.GONE);
        mDownloadText.setVisibility(View.VISIBLE);
        mDownloadProgressBar.setVisibility(View.VISIBLE);
    }

    private void showUpdatePrompt() {
        mEmptyPromptLayout.setVisibility(View.VISIBLE);
        mEmptyOperateLayout.setVisibility(View.VISIBLE);
        mEmptyPromptView.setVisibility(View.VISIBLE);
        mEmptyPromptView.setText(R.string.footer_zici_detail_operation_update_text);
        mDownloadButton.setVisibility(View.GONE);
        mUpdateButton.setVisibility(View.VISIBLE);
        mDownloadText.setVisibility(View.GONE);
        mDownloadProgressBar.setVisibility(View.GONE);
    }

    private void startPackageDownload(int alertRedId) {
        // On a mobile connection, a download already in the store is handled by
        // DownloadHelper.clearBackground with a "downloading" toast; otherwise a dialog asks
        // first, and VIP status and storage space are checked only after the user says yes.
        if (NetworkUtils.isMobileConnected(mContext)) {
            if (DownloadHelper.isInDownloadStore("detail_yuwen")) {
                DownloadHelper.clearBackground("detail_yuwen");
                Toast.makeText(mContext, R.string.package_downloading, Toast.LENGTH_SHORT).show();
            } else {
                final CommonAlertDialog dialog = new CommonAlertDialog(mContext);
                dialog.setTitleResId(alertRedId);
                dialog.setCancelTextResId(R.string.no);
                dialog.setOkTextResId(R.string.yes);
                dialog.setCancelClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                dialog.setOkClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (!VipChecker.isVip()) {
                            UiUtils.showLongToast(mContext, R.string.function_game_require_vip);
                            return;
                        }
                        if(AppUtils.checkDownloadSpace(mContext, "detail_yuwen")) {
                            DownloadHelper.startUpgradeDownload(mContext, "detail_yuwen", false);
                            Toast.makeText(mContext, R.string.package_download_start, Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else if(NetworkUtils.isNetworkConnected(mContext)){
            if (!VipChecker.isVip()) {
                UiUtils.showLongToast(mContext, R.string.function_game_require_vip);
                return;
            }
            if (DownloadHelper.isInDownloadStore("detail_yuwen")) {
                DownloadHelper.clearBackground("detail_yuwen");
                Toast.makeText(mContext, R.string.package_downloading, Toast.LENGTH_SHORT).show();
            } else {
                if (AppUtils.checkDownloadSpace(mContext, "detail_yuwen")) {
                    DownloadHelper.startUpgradeDownload(mContext, "detail_yuwen", false);
                    Toast.makeText(mContext, R.string.package_download_start, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(mContext, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
        }
    }

    private void setDownloadStep(int step) {
        String stepStr = null;
        // A negative step gives an empty label, yet the raw value still goes to the progress bar;
        // a step of 42 gives "42%".
        if(step >= 0) {
            stepStr = step + "%";
        } else {
            stepStr = "";
        }
        mDownloadText.setText(stepStr);
        mDownloadProgressBar.setProgress(step);
    }

    private void registerDownloadReceiver() {
        // Listens for four download actions through LocalBroadcastManager, so only broadcasts sent
        // within this app's process arrive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_start");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_step");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_paused");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_finished");
        mDownloadStateReceiver = new DownloadStateReceiver();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        broadcastManager.registerReceiver(mDownloadStateReceiver, intentFilter);
    }

    private void unregisterDownloadReceiver() {
        // Because the field is set to null after unregistering, a second call does nothing until
        // the next registration.
        if(mDownloadStateReceiver != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
            broadcastManager.unregisterReceiver(mDownloadStateReceiver);
            mDownloadStateReceiver = null;
        }
    }

    /**
     * Every action is ignored when the download is marked background (the extra defaults to true,
     * so a broadcast without it is ignored too) or is for a resource other than "detail_yuwen".
     */
    private class DownloadStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.lorvalin.yuwen.action.broadcast_download_start")) {
                boolean background = intent.getBooleanExtra("param_download_background", true);
                if(background) {
                    return;
                }
                String name = intent.getStringExtra("param_download_resname");
                if(name.equals("detail_yuwen")) {
                    // A start resets the progress to 0 and switches the prompt to the downloading
                    // state.
                    setDownloadStep(0);
                    showDownloadingState();
                }
            } else if(action.equals("com.lorvalin.yuwen.action.broadcast_download_step")) {
                boolean background = intent.getBooleanExtra("param_download_background", true);
                if(background) {
                    return;
                }
                String name = intent.getStringExtra("param_download_resname");
                if(name.equals("detail_yuwen")) {
                    int step = intent.getIntExtra("param_download_step", 0);
                    setDownloadStep(step);
                    showDownloadingState();
                }
            } else if(action.equals("com.lorvalin.yuwen.action.broadcast_download_paused")) {
                boolean background = intent.getBooleanExtra("param_download_background", true);
                if(background) {
                    return;
                }
                String name = intent.getStringExtra("param_download_resname");
                if(name.equals("detail_yuwen")) {
                    // A pause resets progress and returns to the update prompt if the database
                    // needed an upgrade, or to the download prompt if it was missing.
                    setDownloadStep(0);
                    if (mNeedUpdate) {
                        showUpdatePrompt();
                    } else {
                        showDownloadPrompt();
                    }
                }
            } else if(action.equals("com.lorvalin.yuwen.action.broadcast_download_finished")) {
                boolean background = intent.getBooleanExtra("param_download_background", true);
                if(background) {
                    return;
                }
                String name = intent.getStringExtra("param_download_resname");
                if(name.equals("detail_yuwen")) {
                    boolean result = intent.getBooleanExtra("param_download_result", false);
                    // On success the final step is shown and the detail query runs again against
                    // the new database; on failure the progress resets and the matching prompt
                    // returns, as for a pause.
                    if(result) {
                        int step = intent.getIntExtra("param_download_step", 0);
                        setDownloadStep(step);
                        queryDetailInfo();
                    } else {
                        setDownloadStep(0);
                        if (mNeedUpdate) {
                            showUpdatePrompt();
                        } else {
                            showDownloadPrompt();
                        }
                    }
                }
            }
        }
    }
}
