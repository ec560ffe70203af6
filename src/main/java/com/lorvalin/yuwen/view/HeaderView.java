/*
 * A header bar for a word detail screen, holding a back button, a title, a "more" button with a
 * dropdown popup, and a collect/uncollect button pair. Back and font size choices go to a
 * HeaderButtonListener supplied by the host, and the settings entry opens SettingActivity.
 * Collecting goes through the shared SyncManager: each status query, add or remove is posted under
 * a fresh timestamp id, and the listener registered during construction matches callbacks against
 * the stored ids to decide which collection button is visible. setWordInfo must run before either
 * collection button is tapped, since it builds the item those requests post.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.sync.FileUtils;
import com.lorvalin.sync.SyncListener;
import com.lorvalin.sync.SyncListenerAdapter;
import com.lorvalin.sync.SyncManager;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.SettingActivity;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.sync.DictationWord;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.view.dialog.FontSizeDialog;
import com.lorvalin.yuwen.view.dialog.FontSizeDialog.OnFontSizeSelectedListener;

import words.detail.WordDetailTask;

public class HeaderView extends LinearLayout implements View.OnClickListener, OnFontSizeSelectedListener {

	private Context context;
	private Button backButton;
	private Button moreButton;
	private Button collectionButton;
	private Button cancelCollectionButton;
	private TextView titleView;
	private PopupWindow popupWindow;
	private TextView settingButton;
	private TextView fontSizeButton;
	private TextView tradeButton;

	/**
	 * Item posted by every add, remove and status request; it stays null until setWordInfo runs.
	 */
	private DictationWord favoriteItem;

	private WordDetailTask wordInfo;
	private HeaderButtonListener buttonListener;

	/**
	 * Set when an add is posted and cleared in the matching callback, so repeated taps while a
	 * request is pending post nothing more; canceling does the same for removals.
	 */
	private boolean collecting;
	private boolean canceling;
	/**
	 * When true, a status reply hides both collection buttons instead of showing one.
	 */
	private boolean collectionHidden;

	private SyncListener syncListener;
	/**
	 * Ids of the latest request of each kind; callbacks carrying any other id, such as those of
	 * other listeners' requests on the shared manager, are ignored.
	 */
	private int queryRequestId;
	private int addRequestId;
	private int cancelRequestId;

	public HeaderView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void registerSyncListener() {
		syncListener = new SyncListenerAdapter() {

			@Override
			public void onError(int id, int errorId) {
				// Add results arrive through onError: errorId 0 means success and flips the pair
				// to the cancel button, -902 shows the list-full toast, and any other id only
				// clears the flag.
				if (id == addRequestId) {
					collecting = false;
					if (errorId == 0) {
						collectionButton.setVisibility(View.GONE);
						cancelCollectionButton.setVisibility(View.VISIBLE);

						Toast.makeText(context,
								R.string.add_collection_word_toast_text,
								Toast.LENGTH_SHORT).show();
					} else if (-902 == errorId) {
						// the dictation list is full
						Toast.makeText(context,
										R.string.sync_add_dictation_item_failed_due_size_full,
										Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onProgress(int id, int result, int status) {
				// Status 0 means not collected and shows the collect button; any other status
				// shows the cancel button. Replies with a nonzero result change nothing.
				if (id == queryRequestId && result == 0) {
					if (collectionHidden) {
						collectionButton.setVisibility(View.GONE);
						cancelCollectionButton.setVisibility(View.GONE);
					} else if (status == 0) {
						// the word is not collected yet
						cancelCollectionButton.setVisibility(View.GONE);
						collectionButton.setVisibility(View.VISIBLE);
					} else {
						collectionButton.setVisibility(View.GONE);
						cancelCollectionButton.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onCancelled(int id, int result) {
				// Only result 0 flips back to the collect button; any other result leaves the
				// buttons as they were.
				if (id == cancelRequestId) {
					canceling = false;
					if (result == 0) {
						collectionButton.setVisibility(View.VISIBLE);
						cancelCollectionButton.setVisibility(View.GONE);

						Toast.makeText(context,
										R.string.cancel_collection_word_toast_text,
										Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		// The singleton manager keeps this listener, so onDetachedFromWindow removes it again to
		// release the view.
		SyncManager.getInstance(context).addListener(syncListener);
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.header, this);

		backButton = (Button) findViewById(R.id.header_back_button_id);
		moreButton = (Button) findViewById(R.id.header_more_button_id);
		collectionButton = (Button) findViewById(R.id.header_collection_button_id);
		cancelCollectionButton = (Button) findViewById(R.id.header_cancel_collection_button_id);

		titleView = (TextView) findViewById(R.id.header_title_textview_id);

		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		collectionButton.setOnClickListener(this);
		cancelCollectionButton.setOnClickListener(this);

		// The popup's entries share this view's onClick with the header buttons.
		View popupView = LayoutInflater.from(context).inflate(
				R.layout.header_popup, null);
		settingButton = (TextView) popupView
				.findViewById(R.id.header_setting_button_id);
		fontSizeButton = (TextView) popupView
				.findViewById(R.id.header_fontsize_button_id);
		tradeButton = (TextView) popupView
				.findViewById(R.id.header_trade_button_id);

		settingButton.setOnClickListener(this);
		fontSizeButton.setOnClickListener(this);
		tradeButton.setOnClickListener(this);

		popupView.setFocusableInTouchMode(true);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		// A background is set so touches outside the popup dismiss it, and focusable lets it
		// receive key events such as back.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);

		registerSyncListener();
	}

	@Override
	public void onFontSizeSelected(int size) {
		// buttonListener is not null-checked, so setOnHeaderButtonClickListener must be called
		// before a size is chosen.
		buttonListener.onFontSizeChanged(size);
	}

	public void showMorePopup() {
		popupWindow.showAsDropDown(moreButton);
	}

	/**
	 * Both buttons are hidden right away even for false; with false, one reappears only when a
	 * later status reply arrives.
	 */
	public void setCollectionHidden(boolean hidden) {
		cancelCollectionButton.setVisibility(View.GONE);
		collectionButton.setVisibility(View.GONE);
		collectionHidden = hidden;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			buttonListener.onBackClicked();
		} else if (v.equals(moreButton)) {
			popupWindow.showAsDropDown(moreButton);

			ErrorReporter.reportEvent(context, "detail_menu_click");
		} else if (v.equals(settingButton)) {
			popupWindow.dismiss();
			Intent intent = new Intent(context, SettingActivity.class);
			context.startActivity(intent);

			ErrorReporter.reportEvent(context, "detail_history_click");
		} else if (v.equals(tradeButton)) {
			// the trade button has no action
		} else if (v.equals(collectionButton)) {
			if (!collecting) {
				// A new id per request lets the callbacks tell this add apart from earlier ones.
				addRequestId = FileUtils.generateTimestampId();
				SyncManager.getInstance(context).postAddItem(addRequestId,
						favoriteItem);
				collecting = true;

				ErrorReporter.reportEvent(context, "character_favorites_click");
			}
		} else if (v.equals(cancelCollectionButton)) {
			if (!canceling) {
				cancelRequestId = FileUtils.generateTimestampId();
				SyncManager.getInstance(context).postRemoveItem(cancelRequestId,
						favoriteItem);
				canceling = true;

				ErrorReporter.reportEvent(context, "character_favorites_click");
			}
		} else if (v.equals(fontSizeButton)) {
			FontSizeDialog dialog = new FontSizeDialog(context);
			dialog.show();
			// The dialog reports the chosen size back through onFontSizeSelected, which forwards
			// it to buttonListener.
			dialog.setListener(this);
			popupWindow.dismiss();

			ErrorReporter.reportEvent(context, "detail_word_size_click");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		SyncManager.getInstance(context).removeListener(syncListener);
	}

	public static interface HeaderButtonListener {
		public void onBackClicked();

		void onFontSizeChanged(int size);
	}

	public void setOnHeaderButtonClickListener(HeaderButtonListener listener) {
		buttonListener = listener;
	}

	public void setTitleText(int id) {
		titleView.setText(id);
	}

	public void setWordInfo(WordDetailTask info) {
		wordInfo = info;

		if (!TextUtils.isEmpty(wordInfo.mWord)) {
			// This changes the caller's object, so "ab cd" becomes "ab%cd" before the dictation
			// record is built from it.
			wordInfo.mWord = wordInfo.mWord.replace(" ", "%");
		}
		favoriteItem = DictationWord.fromRecord(info);

		// collecting is only offered for words of the current book
		if (info.mBookId != AppState.getCurrentBook(context).id) {
			setCollectionHidden(true);
		} else {
			// The reply to this query is handled in onProgress, which shows the button matching
			// the word's current state.
			queryRequestId = FileUtils.generateTimestampId();
			SyncManager.getInstance(context).postGetItemStatus(queryRequestId,
					favoriteItem);
		}
	}
}
