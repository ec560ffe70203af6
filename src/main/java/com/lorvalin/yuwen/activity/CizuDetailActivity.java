/*
 * Shows the detail screen for a multi-character word: its pinyin with optional voice playback,
 * synonym and antonym buttons that open another copy of this screen, and an HTML explanation read
 * from a downloadable detail database. onCreate reads the word and its '#'-separated pinyin,
 * synonyms and antonyms from the intent and fills the header and word rows. It then registers a
 * local download receiver and either starts an async detail query or shows a download or update
 * prompt. Async results come back through ResultListener callbacks keyed by request code: 9000 for
 * the voice check and 13002 for the detail row. Broadcasts about the "detail_yuwen" download drive
 * the prompt and progress views, and a successful foreground download triggers the same detail
 * query.
 */
package com.lorvalin.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.AsyncCikuDatabase;
import com.lorvalin.yuwen.db.AsyncDetailDatabase;
import com.lorvalin.yuwen.db.AsyncVoiceDatabase;
import com.lorvalin.yuwen.db.PinyinHtmlHelper;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.ciku.CizuQuery;
import com.lorvalin.yuwen.db.detail.DetailDatabase;
import com.lorvalin.yuwen.db.detail.DetailQuery;
import com.lorvalin.yuwen.download.DownloadHelper;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppListConfig;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.FontUtils;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.StringScrambler;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.VoicePlayer;
import com.lorvalin.yuwen.view.CizuDetailContentView;
import com.lorvalin.yuwen.view.CizuHeaderView;
import com.lorvalin.yuwen.view.DetailNullView;
import com.lorvalin.yuwen.view.HeaderView;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

import words.detail.WordDetailTask;
import vip.VipChecker;

/**
 * The activity itself receives only the voice-check result (code 9000). Detail query results go to
 * a separate DetailQueryCallback, so each listener can reject codes it does not expect.
 */
public class CizuDetailActivity extends UserAfkActivity implements HeaderView.HeaderButtonListener,
		WorkerBase.ResultListener, CizuDetailContentView.OnWebViewLoadFinishedListener, View.OnClickListener {
	/**
	 * Required: if this extra is empty, onCreate finishes before binding any views.
	 */
	public static final String EXTRA_TEXT = "text";

	/**
	 * Valid values are 1 to 3. onResume maps 1 to WordDetailTask type 1, and both 2 and 3 to type
	 * 2.
	 */
	public static final String EXTRA_CIZU_TYPE = "cizu_type";
	/**
	 * The synonym, antonym and pinyin extras are '#'-separated lists, split in fillWordInfo.
	 */
	public static final String EXTRA_TONGYICI = "tongyici";
	public static final String EXTRA_FANYICI = "fanyici";
	public static final String EXTRA_PINYIN = "pinyin";
	public static final String EXTRA_INDEX = "index";
	public static final String EXTRA_LIST = "list";

	/**
	 * A parcelable Word for the header view. onCreate overwrites its mWord and mWordPinyin with
	 * this screen's text and pinyin.
	 */
	public static final String EXTRA_DICTATION = "dictation";
	/**
	 * Hides the collection button, but only when pinyin is present; without pinyin the button is
	 * hidden regardless. Screens opened from a synonym or antonym tap always pass true.
	 */
	public static final String EXTRA_IS_SHIELD_FAVORITE = "param_is_shield_favorite";

	private HeaderView headerView;
	private CizuHeaderView cizuHeaderView;
	private LinearLayout pinyinLayout;
	private LinearLayout tongyiciLayout;
	private LinearLayout fanyiciLayout;
	private TextView pinyinText;
	private LinearLayout tongyiciContainer;
	private LinearLayout fanyiciContainer;

	private CizuDetailContentView contentView;

	private LinearLayout emptyPromptLayout;
	private LinearLayout emptyOperateLayout;
	private TextView promptText;
	private TextView kkdictText;
	private Button downloadButton;
	private Button updateButton;
	private ProgressBar progressBar;
	private TextView downloadingText;

	private DetailNullView nullView;

	private Resources resources;
	/**
	 * Built from intent extras, not from a database query.
	 */
	private CizuQuery.CizuInfo cizuInfo;
	/**
	 * Starts as an empty row so onFontSizeChanged can read zhujie safely before the query answers.
	 */
	private DetailQuery.DetailRow detailInfo;
	private String wordText;
	private Typeface typeface;
	private DownloadReceiver receiver;
	/**
	 * The text size last rendered, compared in onResume to decide whether to re-render.
	 */
	private int lastFontSize;
	/**
	 * Set only when the database exists but needs an upgrade. It decides whether a paused or
	 * failed download restores the update prompt or the download prompt.
	 */
	private boolean needsUpdate;

	private int cizuType;
	private Word word;
	/**
	 * Blocks further word taps while a lookup is pending, so rapid taps do not queue several
	 * launches.
	 */
	private boolean launching;
	/**
	 * Scrambled pinyin syllables. The same list is sent to the voice check and later to the voice
	 * player.
	 */
	private List<String> pinyinWords;
	private boolean isShieldFavorite;

	/**
	 * Lays the words out as tappable buttons in wrapped horizontal rows, using an estimated width
	 * of textSize * length + both paddings per button plus one margin-wide spacer. For example,
	 * with screen 1080, margin 30, textSize 48 and paddings 20, maxLength is 1080 - (60 + 192) =
	 * 828. Each two-character word takes 136 and leaves 166 of running length, so the sixth word
	 * reaches 830 + 136 = 966 > 828 and starts a second row after five buttons.
	 */
	private void addWordButtons(String[] words, LinearLayout container) {
		// Clears buttons from any earlier fill so a refill does not duplicate them.
		container.removeAllViews();
		float textSize = resources.getDimension(R.dimen.text_size_16sp);
		int buttonHeight = resources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_header_button_height);
		int buttonHPadding = resources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
		int buttonVPadding = resources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
		int margin = resources.getDimensionPixelSize(R.dimen.margin);
		int black = resources.getColor(R.color.text_gray_333333);
		float maxLength = AppUtils.getScreenWidth(this) - (margin * 2 + textSize * 4);
		float currentLength = 0;

		// One LayoutParams instance is shared by every row, giving each row half a margin above
		// and below.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, margin / 2, 0, margin / 2);
		LinearLayout linearLayout = new LinearLayout(this);
		// Each word adds two children, the button and then a spacer, so a row with n words holds
		// 2n views.
		for (String item : words) {
			float itemsize = textSize * item.length() + buttonHPadding + buttonVPadding;
			float wrapwidth = currentLength + itemsize;
			// start a new row when the button no longer fits, dropping the trailing spacer
			if (wrapwidth > maxLength) {
				// The last child is the trailing spacer; removing it keeps the finished row from
				// ending in a gap.
				if (linearLayout.getChildCount() > 1)
					linearLayout.removeViewAt(linearLayout.getChildCount() - 1);
				container.addView(linearLayout);

				linearLayout = new LinearLayout(this);
				// The new row's running length starts with this word's width plus its spacer,
				// matching the else branch.
				currentLength = textSize * item.length() + buttonHPadding + buttonVPadding + margin;
			} else {
				currentLength = wrapwidth + margin;
			}
			linearLayout.setLayoutParams(lp);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView textView = new TextView(this);
			textView.setText(item);
			textView.setTextColor(black);
			textView.setBackgroundResource(R.drawable.ciyu_button_gray_selector);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			textView.setPadding(buttonVPadding, 0, buttonHPadding, 0);
			// Each button looks up its own word and opens a detail screen for it.
			textView.setOnClickListener(new WordClickListener(item));
			textView.setHeight(buttonHeight);
			linearLayout.addView(textView);

			TextView marginText = new TextView(this);
			LinearLayout.LayoutParams lpm = new LinearLayout.LayoutParams(margin,
					LinearLayout.LayoutParams.MATCH_PARENT);
			marginText.setLayoutParams(lpm);

			linearLayout.addView(marginText);
		}

		// Adds the last, unfinished row, which keeps its trailing spacer.
		container.addView(linearLayout);
	}

	/**
	 * Chooses a download path by connection. On mobile data it asks for confirmation first; on
	 * another connection it starts at once; with no network it only shows a toast. In both
	 * connected paths, a resource already in the download store is moved out of the background
	 * with a toast instead of being started again.
	 */
	private void showDownloadDialog(final int messageResId) {
		boolean isMobile = NetworkUtils.isMobileConnected(this);
		if (isMobile) {
			if (DownloadHelper.isInDownloadStore("detail_yuwen")) {
				DownloadHelper.clearBackground("detail_yuwen");
				Toast.makeText(CizuDetailActivity.this, R.string.package_downloading, Toast.LENGTH_SHORT)
						.show();
			} else {
				final CommonAlertDialog dialog = new CommonAlertDialog(CizuDetailActivity.this);
				dialog.setTitleResId(messageResId);
				dialog.setCancelTextResId(R.string.no);
				dialog.setOkTextResId(R.string.yes);
				dialog.setCancelClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setOkClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// On a non-VIP account this returns before dismiss, so the dialog stays
						// open after the toast.
						if (!VipChecker.isVip()) {
							UiUtils.showLongToast(CizuDetailActivity.this,
									R.string.function_game_require_vip);
							return;
						}
						// The download starts only if the space check passes. The dialog is
						// dismissed either way.
						boolean enough = AppUtils
								.checkDownloadSpace(CizuDetailActivity.this, "detail_yuwen");
						if (enough) {
							DownloadHelper.startUpgradeDownload(CizuDetailActivity.this,
									"detail_yuwen", false);
							Toast.makeText(CizuDetailActivity.this, R.string.package_download_start,
									Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}
				});
				dialog.show();
			}

		} else if (NetworkUtils.isNetworkConnected(this)) {
			if (DownloadHelper.isInDownloadStore("detail_yuwen")) {
				DownloadHelper.clearBackground("detail_yuwen");
				Toast.makeText(this, R.string.package_downloading, Toast.LENGTH_SHORT).show();
			} else {
				// The VIP check comes before the space check, as in the dialog path.
				if (!VipChecker.isVip()) {
					UiUtils.showLongToast(this, R.string.function_game_require_vip);
					return;
				}
				boolean enough = AppUtils.checkDownloadSpace(this, "detail_yuwen");
				if (enough) {
					DownloadHelper.startUpgradeDownload(this, "detail_yuwen", false);
					Toast.makeText(this, R.string.package_download_start, Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(this, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A step of 37 shows "37%". A negative step clears the label but is still passed to the
	 * progress bar.
	 */
	private void showProgress(int step) {
		String text = (step >= 0) ? (step + "%") : "";
		downloadingText.setText(text);
		progressBar.setProgress(step);
	}

	/**
	 * The three prompt states below each set every prompt view, so moving between them needs no
	 * reset.
	 */
	private void showDownloadPromptView() {
		emptyPromptLayout.setVisibility(View.VISIBLE);
		emptyOperateLayout.setVisibility(View.VISIBLE);
		promptText.setVisibility(View.VISIBLE);
		promptText.setText(R.string.footer_zici_shiyi_operation_download_text);
		downloadButton.setVisibility(View.VISIBLE);
		updateButton.setVisibility(View.GONE);
		downloadingText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Called after a successful download. It hides the prompts and issues the same detail query as
	 * onCreate, with a fresh callback.
	 */
	private void hidePromptAndQuery() {
		emptyPromptLayout.setVisibility(View.GONE);
		emptyOperateLayout.setVisibility(View.GONE);
		AsyncDetailDatabase.getInstance()
				.getDetailByWord(13002, wordText, 4L,
						new DetailQueryCallback());
	}

	private void showDownloadingView() {
		emptyPromptLayout.setVisibility(View.VISIBLE);
		emptyOperateLayout.setVisibility(View.VISIBLE);
		promptText.setVisibility(View.VISIBLE);
		promptText.setText(R.string.footer_zici_shiyi_operation_text_downloading);
		downloadButton.setVisibility(View.GONE);
		updateButton.setVisibility(View.GONE);
		downloadingText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Called once from onCreate, so pinyinWords starts empty. For pinyin "ni#hao" the label shows
	 * "[ni hao]". Each of "ni" and "hao" is then scrambled into pinyinWords before the voice
	 * check.
	 */
	private void fillWordInfo() {
		if (TextUtils.isEmpty(cizuInfo.pinyin)) {
			pinyinLayout.setVisibility(View.GONE);
		} else {
			String pinyin = cizuInfo.pinyin;
			pinyin = pinyin.replace("#", " ");

			pinyinText.setText("[" + pinyin + "]");

			String[] ss = pinyin.split(" ");
			for (String pinyinWord : ss) {
				String clipWord = pinyinWord;
				pinyinWords.add(StringScrambler.scramble(clipWord));
			}

			// The answer arrives in this activity's onResult under code 9000 and adds the voice
			// icon only if voices exist.
			AsyncVoiceDatabase.getInstance()
					.hasVoices(9000, pinyinWords,
							CizuDetailActivity.this);

			pinyinLayout.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(cizuInfo.synonyms)) {
			tongyiciLayout.setVisibility(View.GONE);
		} else {
			// Synonyms and antonyms use '#' separators, like pinyin. Empty or null values hide the
			// whole row.
			addWordButtons(cizuInfo.synonyms.split("#"), tongyiciContainer);
			tongyiciLayout.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(cizuInfo.antonyms)) {
			fanyiciLayout.setVisibility(View.GONE);
		} else {
			addWordButtons(cizuInfo.antonyms.split("#"), fanyiciContainer);
			fanyiciLayout.setVisibility(View.VISIBLE);
		}
	}

	private void showUpdateView() {
		emptyPromptLayout.setVisibility(View.VISIBLE);
		emptyOperateLayout.setVisibility(View.VISIBLE);
		promptText.setVisibility(View.VISIBLE);
		promptText.setText(R.string.footer_zici_detail_operation_update_text);
		downloadButton.setVisibility(View.GONE);
		updateButton.setVisibility(View.VISIBLE);
		downloadingText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Empty content counts as loaded at once. Otherwise the view counts as loaded only after it
	 * has a non-zero height.
	 */
	@Override
	public boolean isLoadFinished(CizuDetailContentView view) {
		if (view.isEmptyContent()) {
			return true;
		} else {
			return view.getHeight() == 0 ? false : true;
		}
	}

	@Override
	public void onBackClicked() {
		finish();
	}

	/**
	 * Listens only to local broadcasts for the four download actions. DownloadReceiver filters
	 * them further by resource name.
	 */
	public void registerDownloadReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lorvalin.yuwen.action.broadcast_download_start");
		filter.addAction("com.lorvalin.yuwen.action.broadcast_download_step");
		filter.addAction("com.lorvalin.yuwen.action.broadcast_download_paused");
		filter.addAction("com.lorvalin.yuwen.action.broadcast_download_finished");
		receiver = new DownloadReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	public void unregisterDownloadReceiver() {
		if (receiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		}
	}

	/**
	 * Re-renders the explanation by clearing the view and setting the pinyin HTML prefix plus
	 * zhujie again. If no explanation has loaded yet, it only records the size, so onResume does
	 * not re-render needlessly.
	 */
	@Override
	public void onFontSizeChanged(int size) {
		if (!TextUtils.isEmpty(detailInfo.zhujie)) {
			contentView.clearContent();
			String html = PinyinHtmlHelper.getPinyinHtmlA(this) + detailInfo.zhujie;
			contentView.setWebContent(html);
		}
		lastFontSize = size;
	}

	@Override
	public void onResult(int requestCode, Object result) {
		switch (requestCode) {
		case 9000:
			// The voice check result is a Boolean. True puts the voice drawable to the right of
			// the pinyin text, bounded to its minimum size, and enables tapping to play.
			boolean pinyinVoices = (Boolean) result;
			if (pinyinVoices == true) {
				Drawable voiceDrawable = getResources().getDrawable(R.drawable.detail_pinyin_voice);
				voiceDrawable.setBounds(0, 0, voiceDrawable.getMinimumWidth(),
						voiceDrawable.getMinimumHeight());

				pinyinText.setCompoundDrawables(null, null, voiceDrawable, null);

				pinyinText.setOnTouchListener(new VoiceTouchListener());
			}
			break;
		default:
			// Any other request code is an unexpected route and is reported through DebugAssert.
			DebugAssert.failWithCode(requestCode);
			break;
		}
	}

	/**
	 * Download and update run the same flow and differ only in the dialog title.
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(downloadButton)) {
			showDownloadDialog(R.string.mobiledata_download_zici_detail_package);
		} else if (v.equals(updateButton)) {
			showDownloadDialog(R.string.mobiledata_upgrade_zici_detail_package);
		} else if (v.equals(kkdictText)) {
			AppUtils.showKkDictDownloadDialog(this, wordText);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.cizu_detail);
		this.resources = this.getResources();

		wordText = getIntent().getStringExtra(CizuDetailActivity.EXTRA_TEXT);
		cizuType = getIntent().getIntExtra(EXTRA_CIZU_TYPE, 0);
		word = getIntent().getParcelableExtra(EXTRA_DICTATION);
		isShieldFavorite = getIntent().getBooleanExtra(CizuDetailActivity.EXTRA_IS_SHIELD_FAVORITE, false);
		// Invalid input is only reported through DebugAssert; execution continues past this check.
		if (cizuType <= 0 || cizuType > 3 || word == null) {
			DebugAssert.failWithMessage(" the params is no cizu type");
		}

		// Without a word there is nothing to show, so the screen closes before any setup.
		if (TextUtils.isEmpty(wordText)) {
			finish();
			return;
		}

		cizuInfo = new CizuQuery.CizuInfo();
		detailInfo = new DetailQuery.DetailRow();
		cizuInfo.word = wordText;
		cizuInfo.synonyms = getIntent().getStringExtra(CizuDetailActivity.EXTRA_TONGYICI);
		cizuInfo.antonyms = getIntent().getStringExtra(CizuDetailActivity.EXTRA_FANYICI);
		cizuInfo.pinyin = getIntent().getStringExtra(CizuDetailActivity.EXTRA_PINYIN);

		pinyinWords = new ArrayList<String>();

		word.mWord = wordText;
		if (!TextUtils.isEmpty(cizuInfo.pinyin)) {
			// The Word stores syllables separated by '%', so "ni#hao" becomes "ni%hao".
			word.mWordPinyin = cizuInfo.pinyin.replaceAll("#", "%");
		}

		headerView = (HeaderView) findViewById(R.id.cizu_detail_header_id);
		cizuHeaderView = (CizuHeaderView) findViewById(R.id.header_view);
		pinyinLayout = (LinearLayout) findViewById(R.id.linear_pinyin);
		tongyiciLayout = (LinearLayout) findViewById(R.id.linear_tongyici);
		fanyiciLayout = (LinearLayout) findViewById(R.id.linear_fanyici);
		pinyinText = (TextView) findViewById(R.id.text_pinyin);
		tongyiciContainer = (LinearLayout) findViewById(R.id.linearLayout_tongyici_id);
		fanyiciContainer = (LinearLayout) findViewById(R.id.linearLayout_fanyici_id);

		contentView = (CizuDetailContentView) findViewById(R.id.detail_content);
		emptyPromptLayout = (LinearLayout) findViewById(
				R.id.cizu_detail_impty_prompt_linearlayout_id);
		emptyOperateLayout = (LinearLayout) findViewById(
				R.id.cizu_detail_impty_operate_linearlayout_id);
		promptText = (TextView) findViewById(R.id.cizu_detail_impty_prompt_shiyi_textview_id);
		downloadButton = (Button) findViewById(
				R.id.cizu_detail_impty_action_shiyi_download_button_id);
		updateButton = (Button) findViewById(R.id.cizu_detail_impty_action_shiyi_update_button_id);
		progressBar = (ProgressBar) findViewById(
				R.id.cizu_detail_impty_action_shiyi_step_progressbar_id);
		downloadingText = (TextView) findViewById(
				R.id.cizu_detail_impty_action_shiyi_downloading_button_id);
		kkdictText = (TextView) findViewById(R.id.cizu_detail_go_kkdict);

		nullView = (DetailNullView) findViewById(R.id.detail_null_view);

		typeface = FontUtils.getTypeface(this, 2);

		pinyinText.setTypeface(typeface);

		contentView.setOnWebViewLoadFinishedListener(this);
		headerView.setOnHeaderButtonClickListener(this);
		downloadButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		kkdictText.setOnClickListener(this);

		headerView.setTitleText(R.string.ciyu_detail);

		cizuHeaderView.setShowContent(word);
		fillWordInfo();

		if (AppListConfig.hasAppKey(this)) {
			kkdictText.setVisibility(View.VISIBLE);
		}

		lastFontSize = SettingTable.getTextSize(this);
		// Without pinyin the collection button is always hidden; otherwise the shield extra
		// decides.
		if (TextUtils.isEmpty(cizuInfo.pinyin)) {
			headerView.setCollectionHidden(true);
		} else {
			headerView.setCollectionHidden(isShieldFavorite);
		}

		// The receiver is registered before the state is chosen, so progress broadcasts can reach
		// the prompt views from the start.
		registerDownloadReceiver();

		// There are three states: the database is current, so query at once; it exists but needs
		// an upgrade, so show the update prompt and set needsUpdate; or it is missing, so show the
		// download prompt.
		if (DetailDatabase.getInstance().exists()) {
			if (DetailDatabase.getInstance().needsUpgrade()) {
				needsUpdate = true;
				showUpdateView();
			} else {
				AsyncDetailDatabase.getInstance()
						.getDetailByWord(13002, wordText,
								4L, new DetailQueryCallback());
				emptyPromptLayout.setVisibility(View.GONE);
				emptyOperateLayout.setVisibility(View.GONE);
			}
		} else {
			showDownloadPromptView();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterDownloadReceiver();

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Catches text size changes made on another screen while this one was paused.
		int newSize = SettingTable.getTextSize(this);
		if (lastFontSize != newSize) {
			onFontSizeChanged(newSize);
		}
		// A new WordDetailTask with the current time is built on every resume. Cizu types outside
		// 1 to 3 leave the header word info unset.
		if (cizuType == 1) {
			WordDetailTask task = new WordDetailTask(word, 1, System.currentTimeMillis());
			headerView.setWordInfo(task);
		} else if (cizuType == 2 || cizuType == 3) {
			WordDetailTask task = new WordDetailTask(word, 2, System.currentTimeMillis());
			headerView.setWordInfo(task);
		}
		nullView.refreshButtons();

		ErrorReporter.reportEvent(this, "words_resume");
	}

	/**
	 * Handles the detail row for request 13002. An empty zhujie swaps in the null view with this
	 * word as its query text and hides the dictionary link. Otherwise it renders the pinyin HTML
	 * prefix plus zhujie and shows the link only when AppListConfig reports an app key.
	 */
	public class DetailQueryCallback implements WorkerBase.ResultListener {
		@Override
		public void onResult(int requestCode, Object result) {
			switch (requestCode) {
			case 13002:
				detailInfo = (DetailQuery.DetailRow) result;
				if (TextUtils.isEmpty(detailInfo.zhujie)) {
					contentView.setVisibility(View.GONE);
					nullView.setVisibility(View.VISIBLE);
					kkdictText.setVisibility(View.GONE);
					nullView.setNeedQueryText(wordText);
				} else {
					nullView.setVisibility(View.GONE);
					if (AppListConfig.hasAppKey(CizuDetailActivity.this)) {
						kkdictText.setVisibility(View.VISIBLE);
					} else {
						kkdictText.setVisibility(View.GONE);
					}
					String html = PinyinHtmlHelper.getPinyinHtmlA(CizuDetailActivity.this)
							+ detailInfo.zhujie;
					contentView.setWebContent(html);
				}
				break;
			default:
				DebugAssert.failWithCode(requestCode);
				break;
			}
		}
	}

	/**
	 * Every action is ignored unless the background flag is explicitly false (the default is true)
	 * and the resource is "detail_yuwen". Start shows 0% in the downloading view, and step shows
	 * the reported percentage. Paused resets the progress and restores the prompt chosen by
	 * needsUpdate. Finished either queries the new database or restores that prompt.
	 */
	private class DownloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.lorvalin.yuwen.action.broadcast_download_start")) {
				if (intent.getBooleanExtra("param_download_background", true)) {
					return;
				}
				String resname = intent.getStringExtra("param_download_resname");
				if (!resname.equals("detail_yuwen")) {
					return;
				}
				showProgress(0);
				showDownloadingView();
			} else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_step")) {
				if (intent.getBooleanExtra("param_download_background", true)) {
					return;
				}
				String resname = intent.getStringExtra("param_download_resname");
				if (!resname.equals("detail_yuwen")) {
					return;
				}
				int step = intent.getIntExtra("param_download_step", 0);
				showProgress(step);
				showDownloadingView();
			} else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_paused")) {
				if (intent.getBooleanExtra("param_download_background", true)) {
					return;
				}
				String resname = intent.getStringExtra("param_download_resname");
				if (!resname.equals("detail_yuwen")) {
					return;
				}
				showProgress(0);
				if (needsUpdate) {
					showUpdateView();
				} else {
					showDownloadPromptView();
				}
			} else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_finished")) {
				if (intent.getBooleanExtra("param_download_background", true)) {
					return;
				}
				String resname = intent.getStringExtra("param_download_resname");
				if (!resname.equals("detail_yuwen")) {
					return;
				}
				// A failed download is handled like a pause, so the user can try again from the
				// prompt.
				boolean result = intent.getBooleanExtra("param_download_result", false);
				if (result) {
					int step = intent.getIntExtra("param_download_step", 0);
					showProgress(step);

					hidePromptAndQuery();
				} else {
					showProgress(0);
					if (needsUpdate) {
						showUpdateView();
					} else {
						showDownloadPromptView();
					}
				}
			}

		}
	}

	/**
	 * Looks up the tapped word in the ciku database under request 3021. When the entry returns, it
	 * opens a new detail screen with that entry's text, synonyms, antonyms and pinyin, cizu type 1
	 * and favorites shielded.
	 */
	private class WordClickListener implements View.OnClickListener {
		private String word;

		public WordClickListener(String text) {
			word = text;
		}

		@Override
		public void onClick(View v) {
			if (TextUtils.isEmpty(word)) {
				return;
			}
			if (launching) {
				return;
			}
			WorkerBase.ResultListener listener = new WorkerBase.ResultListener() {
				@Override
				public void onResult(int requestCode, Object result) {
					if (requestCode == 3021) {
						CizuQuery.CizuInfo cizuInfo = (CizuQuery.CizuInfo) result;
						Intent intent = new Intent(CizuDetailActivity.this, CizuDetailActivity.class);
						// Uses the outer activity's Word parcel, because this listener's own word
						// field is the tapped String.
						intent.putExtra(CizuDetailActivity.EXTRA_DICTATION, CizuDetailActivity.this.word);
						intent.putExtra(CizuDetailActivity.EXTRA_TEXT, cizuInfo.word);
						intent.putExtra(CizuDetailActivity.EXTRA_TONGYICI, cizuInfo.synonyms);
						intent.putExtra(CizuDetailActivity.EXTRA_FANYICI, cizuInfo.antonyms);
						intent.putExtra(CizuDetailActivity.EXTRA_PINYIN, cizuInfo.pinyin);
						intent.putExtra(CizuDetailActivity.EXTRA_CIZU_TYPE, 1);
						intent.putExtra(CizuDetailActivity.EXTRA_IS_SHIELD_FAVORITE, true);
						CizuDetailActivity.this.startActivity(intent);
						// Cleared only after the new screen has been started, so taps made during
						// the lookup are ignored.
						launching = false;
					}
				}
			};
			AsyncCikuDatabase.getInstance()
					.getEntryByWord(3021, word, 230L, listener);
			// Set after the request is issued. Only the 3021 result path clears it.
			launching = true;
		}
	}

	/**
	 * A press highlights the pinyin label. Release restores the transparent background, logs the
	 * tap, and plays the scrambled syllables if VoicePlayer reports voices ready.
	 */
	private class VoiceTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View pinyinText, MotionEvent event) {
			int action = event.getAction();

			// ACTION_MASK strips the pointer-index bits, so multi-touch events still match DOWN
			// and UP.
			if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
				pinyinText.setBackgroundResource(R.color.gray_f6f6f6);
				// Consuming DOWN is what makes the view receive the matching UP event.
				return true;
			} else if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				pinyinText.setBackgroundResource(android.R.color.transparent);
				ErrorReporter.reportEvent(CizuDetailActivity.this, "detail_voice_click");
				if (VoicePlayer.checkVoiceReady(CizuDetailActivity.this)) {
					VoicePlayer.playVoiceList(pinyinWords);
				}

			}
			return false;
		}
	}
}
