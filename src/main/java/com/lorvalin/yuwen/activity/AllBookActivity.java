/*
 * Shows a pager of textbooks grouped by press, with a scrollable tab strip and a dropdown grid of
 * press names, and lets the user pick one book and continue to MainActivity. onCreate asks
 * AsyncDbDispatcher for the press list and the book lists, and both answers come back through
 * onResult. Once both are non-empty, the tabs and pages are built. The tabs, the pager, the popup
 * grid and the next button all share currentIndex as the selected press position. Each page loads
 * book covers on background tasks into coverCache keyed by press and book, and those bitmaps are
 * recycled when a page is destroyed or the activity ends.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase.ResultListener;
import com.lorvalin.yuwen.db.book.BookDao.Book;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.book.PressDao.PressRecord;
import com.lorvalin.yuwen.provider.AsyncDictDatabase;
import com.lorvalin.yuwen.provider.AsyncResultDispatcher.Callback;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.view.MyImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class AllBookActivity extends UserAfkActivity implements ResultListener, OnClickListener {

	public static final String NAME_EXTRA = "name";
	public static final String HAS_DATA_EXTRA = "has_data";

	private HorizontalScrollView tabScrollView;
	private LinearLayout tabContainer;
	private LinearLayout emptyView;
	private ImageView emptyPromptImage;
	private ViewPager bookPager;
	private TextView optionPromptView;
	private TextView slidebarOptionView;
	private PopupWindow gradePopup;
	private GradeAdapter gradeAdapter;

	private SparseArray<View> pageViews;
	private SparseArray<List<Book>> bookLists;
	/**
	 * Holds at most one chosen book per press. It is seeded from AppState's current book and
	 * replaced by grid taps; the next button reads it for the press at currentIndex.
	 */
	private SparseArray<Book> selectedBooks; // pressId -> Book
	/**
	 * Each inner map is created fresh when its page is instantiated and removed when the page is
	 * destroyed, so covers only stay cached for pages the pager currently holds.
	 */
	private HashMap<Integer, HashMap<Integer, Bitmap>> coverCache; // pressId -> bookId -> image cover

	private List<PressRecord> gradeList;
	private int screenWidth;
	/**
	 * Position shared by the tab strip, the pager pages, the popup grid entries and gradeList,
	 * since all four are built in gradeList order.
	 */
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allbook_layout);

		Intent dataIntent = getIntent();
		// The flag only ever sets AppState.currentIndex to 1; without it the shared state is left
		// unchanged.
		boolean hasData = dataIntent.getBooleanExtra(HAS_DATA_EXTRA, false);
		if(hasData) {
			AppState.currentIndex = 1;
		}

		tabScrollView = (HorizontalScrollView)this.findViewById(R.id.content_scrollview);
		tabContainer = (LinearLayout)this.findViewById(R.id.content_scrollview_line);
		emptyView = (LinearLayout)this.findViewById(R.id.all_book_emptyview);
		emptyPromptImage = (ImageView)this.findViewById(R.id.all_book_imptyview_prompt);

		bookPager = (ViewPager)this.findViewById(R.id.book_viewpage);
		optionPromptView = (TextView)this.findViewById(R.id.slidebar_option_prompt);
		slidebarOptionView = (TextView)this.findViewById(R.id.slidebar_option);

		// Replaced wholesale by the 12019 result. Starting empty lets the 12020 handler tell that
		// the book lists have not arrived yet.
		bookLists = new SparseArray<List<Book>>();

		pageViews = new SparseArray<View>();
		selectedBooks = new SparseArray<Book>();
		coverCache = new HashMap<Integer, HashMap<Integer,Bitmap>>();
		gradeList = new ArrayList<PressRecord>();

		this.bookPager.setOnPageChangeListener(pageChangeListener);

		// add click processors
		this.findViewById(R.id.back_btn).setOnClickListener(this);
		this.findViewById(R.id.next_btn).setOnClickListener(this);
		this.findViewById(R.id.feed_btn).setOnClickListener(this);
		slidebarOptionView.setOnClickListener(this);

		// initialize the popup window
		initPopupWindow();

		// use async db
		AsyncDbDispatcher.getInstance().requestPractice(12020, 1, 3L, this);
		AsyncDbDispatcher.getInstance().requestBookEntries(12019, 15L, this);
		screenWidth = AppUtils.getScreenWidth(this);
		currentIndex = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only presses whose pages are still instantiated have a key here, so each recycled map is
		// non-null.
		Set<Integer> keys = this.coverCache.keySet();
		for(Integer key : keys) {
			recycleBitmaps(this.coverCache, key);
		}
	}

	/**
	 * Selects the tab at the given index and scrolls it into view.
	 */
	private void selectTabAt(int index) {
		selectTabView(tabContainer.getChildAt(index));
	}

	/**
	 * Relies on the layout built in buildTabs: child 0 is the label and child 1 is the underline.
	 * The strip is scrolled so the tab sits a little right of the left edge. The density is
	 * truncated to an int before multiplying, so a density of 3.0 leaves the tab 90 px from the
	 * edge.
	 */
	private void selectTabView(View tabContainer) {
		LinearLayout containerLayout = (LinearLayout)tabContainer;
		// Resets every tab first, so exactly one tab ends up highlighted.
		clearTabSelection();
		((TextView)containerLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.app_main_color));
		containerLayout.getChildAt(1).setVisibility(View.VISIBLE);
		int left = tabContainer.getLeft();
		tabScrollView.scrollTo(left - (int)AppUtils.getDensity(this) * 30, 0);
	}

	private void clearTabSelection() {
		int childCount = tabContainer.getChildCount();
		for(int i = 0; i < childCount; i++) {
			LinearLayout containerLayout = (LinearLayout)tabContainer.getChildAt(i);
			((TextView)containerLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_gray_999999));
			containerLayout.getChildAt(1).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		((AnimationDrawable)emptyPromptImage.getDrawable()).start();
		int childCount = tabContainer.getChildCount();
		// Tabs exist only after both database results arrived, so on the first resume this is
		// skipped and buildTabs does the initial selection.
		if(childCount > 0) {
			this.selectTabAt(currentIndex);
			this.bookPager.setCurrentItem(currentIndex, true);
		}
	}

	/**
	 * Find the index of currently selected grade, <i>bookPager</i> uses this
	 * method to select that item when the containing activity is about to show.
	 * Return 0 if not found.
	 */
	private int findSelectedGradeIndex() {
		// Compares each press id with the pressId of AppState's current book and stops at the
		// first match. For example, with press ids [4, 7, 9] and a current pressId of 7, it
		// returns 1.
		int gradeCount = gradeList.size();
		int index = 0;
		for(int i = 0; i < gradeCount; i++) {
			if(gradeList.get(i).id == AppState.getCurrentBook(this).pressId) {
				index = i;
				break;
			}
		}
		return index;
	}

	private void initPopupWindow() {
		View popupContent = LayoutInflater.from(this).inflate(R.layout.all_book_popupwindow, null);
		GridView gradeGridView = (GridView)popupContent.findViewById(R.id.popupwindow_gridview_id);
		gradeGridView.setAdapter(gradeAdapter = new GradeAdapter());
		gradeGridView.setOnItemClickListener(new GradeItemClickListener());
		gradeGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		gradePopup = new PopupWindow(popupContent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		// A background drawable combined with setFocusable(true) lets a touch outside the popup or
		// the back key dismiss it, and that dismissal reaches PopupDismissListener.
		gradePopup.setBackgroundDrawable(new BitmapDrawable());
		gradePopup.setFocusable(true);
		gradePopup.setOnDismissListener(new PopupDismissListener());
	}

	/**
	 * Builds one tab per press in list order, so the tab index equals the gradeList position and
	 * the pager position. The tag holds that index for the click handler.
	 */
	private void buildTabs(List<PressRecord> pressList) {
		int singleHeight = getResources().getDimensionPixelSize(R.dimen.all_book_tab_height);
		int padding = getResources().getDimensionPixelSize(R.dimen.dimens_default_padding);
		int textColor = getResources().getColor(R.color.text_gray_999999);
		int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_16sp);
		int pressCount = pressList.size();
		for(int i = 0; i < pressCount; i++) {
			LinearLayout tabContainer = new LinearLayout(this);
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tabContainer.setOrientation(LinearLayout.VERTICAL);
			tabContainer.setLayoutParams(containerParams);
			tabContainer.setTag(i);
			tabContainer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only moves the pager; the tab highlight follows through
					// pageChangeListener.onPageSelected.
					currentIndex = (Integer)v.getTag();
					bookPager.setCurrentItem(currentIndex, true);
				}
			});

			TextView tabTextView = new TextView(this);
			LinearLayout.LayoutParams tabTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, singleHeight);
			tabTextParams.gravity = Gravity.CENTER_VERTICAL;
			tabTextView.setLayoutParams(tabTextParams);
			tabTextView.setGravity(Gravity.CENTER);
			tabTextView.setPadding(padding, 0, padding, 0);
			tabTextView.setSingleLine();
			tabTextView.setTextColor(textColor);
			tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tabTextView.setText(pressList.get(i).name);

			ImageView slideImageView = new ImageView(this);
			LinearLayout.LayoutParams slideParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(AppUtils.getDensity(this) * 2));
			slideImageView.setLayoutParams(slideParams);
			slideImageView.setBackgroundResource(R.drawable.slidebar);
			// Starts hidden; selectTabView makes it visible for the selected tab only.
			slideImageView.setVisibility(View.INVISIBLE);

			tabContainer.addView(tabTextView);
			tabContainer.addView(slideImageView);

			this.tabContainer.addView(tabContainer);
		}

		// select the current grade's tab after the tabs have been added
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				currentIndex = findSelectedGradeIndex();
				selectTabAt(currentIndex);
				bookPager.setCurrentItem(currentIndex, true);
			}
		});
	}


	@Override
	public void onResult(int type, Object result) {
		switch(type) {
		case 12019:
			this.bookLists = (SparseArray<List<Book>>)result;
			if(gradeList.size() > 0) {
				emptyView.setVisibility(View.GONE);
				cacheSelectedBook();
				buildTabs(gradeList);
				bookPager.setAdapter(new BookPagerAdapter());
			}
			break;
		case 12020:
			gradeList = (List<PressRecord>)result;
			gradeAdapter.notifyDataSetChanged();
			if(this.bookLists.size() > 0) {
				emptyView.setVisibility(View.GONE);
				cacheSelectedBook();
				buildTabs(gradeList);
				bookPager.setAdapter(new BookPagerAdapter());
			}
			break;
		default:
			DebugAssert.failWithCode(type);
		}
	}

	/**
	 * Loads one book cover off the main thread and stores it in coverCache under its press and
	 * book id.
	 */
	private class CoverLoadTask extends AsyncTask<Object, Object, Bitmap> {

		private int gradeId;
		private int bookId;
		private MyImageView imageView;

		public CoverLoadTask(int pressId, int bookId, MyImageView imageView) {
			gradeId = pressId;
			this.bookId = bookId;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Object... arg0) {
			Bitmap image = BookDatabase.getInstance(AppUtils.getDatabaseSuffix(AllBookActivity.this, this.bookId, 0, 0))
			.findKewenDetailById(this.bookId, 33L).image;
			return image;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// The grid reuses item views, so this view may now show a different book. The cover is
			// only applied when the view's tag still holds this bookId.
			boolean stillBound = Integer.valueOf(this.bookId).equals(this.imageView.getTag(R.id.book_cover));
			if(result != null && !result.isRecycled()) {
				if(stillBound) {
					this.imageView.setImageBitmap(result);
				}
				HashMap<Integer, Bitmap> bookMap = coverCache.get(this.gradeId);
				// The page's map is normally created in instantiateItem. A new one is made here
				// only if that page has already been destroyed.
				if(bookMap == null) {
					bookMap = new HashMap<Integer, Bitmap>();
				}
				bookMap.put(this.bookId, result);
				coverCache.put(this.gradeId, bookMap);
			}
			else if(stillBound) {
				this.imageView.setImageBitmap(null);
			}
		}
	}

	/**
	 * Tags the view with bookId before anything else so that older tasks still running for a
	 * recycled view see a mismatch and leave it alone. A cached bitmap is used only when it exists
	 * and has not been recycled; otherwise a task is started on the shared thread-pool executor so
	 * several covers load in parallel.
	 */
	public void loadCover(int gradeId, int bookId, MyImageView imageView) {
		imageView.setTag(R.id.book_cover, bookId);
		if(coverCache.get(gradeId) == null
			|| coverCache.get(gradeId).size() == 0
			|| coverCache.get(gradeId).get(bookId) == null
			|| coverCache.get(gradeId).get(bookId).isRecycled()) {
			new CoverLoadTask(gradeId, bookId, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else {
			imageView.setImageBitmap(coverCache.get(gradeId).get(bookId));
		}
	}

	/**
	 * Stores the current book only when both its pressId and id are positive, so an unset current
	 * book leaves no preselection.
	 */
	private void cacheSelectedBook() {
		int pressId = AppState.getCurrentBook(this).pressId;
		if(AppState.getCurrentBook(this).pressId >0 && AppState.getCurrentBook(this).id >0) {
			this.selectedBooks.put(pressId, AppState.getCurrentBook(this));
		}
	}

	/**
	 * Values are set to null rather than removed. Replacing the value of an existing key is not a
	 * structural change to a HashMap, so it does not break the ongoing entrySet iteration.
	 */
	private void recycleBitmaps(HashMap<Integer, HashMap<Integer, Bitmap>> coverCache, int pressId) {
		HashMap<Integer, Bitmap> bookMap = coverCache.get(pressId);
		Set<Entry<Integer, Bitmap>> bookCover = bookMap.entrySet();
		for(Entry<Integer, Bitmap> entry : bookCover) {
			Bitmap image = entry.getValue();
			if(image != null) {
				image.recycle();
				bookMap.put(entry.getKey(), null);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.next_btn:
			// The local copy shadows the field for the rest of this case.
			int currentIndex = this.currentIndex;
			if(currentIndex >= this.gradeList.size()) {
				return;
			}
			PressRecord press = this.gradeList.get(currentIndex);
			if(press == null) {
				return;
			}
			// A book only counts as chosen for the press whose page is showing; choices made on
			// other pages are ignored here.
			final Book book = this.selectedBooks.get(press.id);
			if(book == null) {
				Toast.makeText(this, R.string.pls_choose_book, Toast.LENGTH_SHORT).show();
				return;
			}
			// The callback reports the chosen ids, requests the unit detail for the book and
			// starts MainActivity with CLEAR_TOP. The toast and finish() below run right away,
			// without waiting for that callback.
			AsyncDictDatabase.getInstance(this).loadSettingValue(11003, this, book.id, new Callback() {

				@Override
				public void onResult(int resultType, Object resultObj) {
					ErrorReporter.report(AllBookActivity.this, "current_book", "current_book_id", String.valueOf(book.id));
					ErrorReporter.report(AllBookActivity.this, "current_book", "current_press_id", String.valueOf(book.pressId));
					AsyncDbDispatcher.getInstance().requestUnitDetail(11002, AllBookActivity.this, book, 31L, null);
					Intent dataIntent = new Intent(AllBookActivity.this, MainActivity.class);
					dataIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(dataIntent);
					finish();
				}
			});
			Toast.makeText(this, R.string.choose_book_toast_text, Toast.LENGTH_SHORT).show();
			finish();
			break;
		case R.id.slidebar_option:
			// Toggles the popup: a showing popup is hidden, otherwise it is shown.
			if(gradePopup.isShowing()) {
				setPopupVisible(true);
			}
			else {
				setPopupVisible(false);
			}
			break;
		case R.id.feed_btn:
			startActivity(new Intent(this, WebFeedbackActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The parameter means hide. Hiding restores the tab strip and down arrow. Showing swaps the
	 * tab strip for the prompt text, flips the arrow and anchors the popup under the option view.
	 */
	private void setPopupVisible(boolean hide) {
		if(hide) {
			slidebarOptionView.setBackgroundResource(R.drawable.arrow_down_all_book);
			optionPromptView.setVisibility(View.GONE);
			tabScrollView.setVisibility(View.VISIBLE);
			gradePopup.dismiss();
		}
		else {
			slidebarOptionView.setBackgroundResource(R.drawable.arrow_up_all_book);
			optionPromptView.setVisibility(View.VISIBLE);
			tabScrollView.setVisibility(View.GONE);
			gradePopup.showAsDropDown(slidebarOptionView);
		}
	}

	private class PopupDismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {
			// Runs for any dismissal, including outside touches, so the tab strip and arrow are
			// always restored.
			setPopupVisible(true);
		}

	}

	private class GradeItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Popup positions match gradeList positions, so the pick maps directly to a pager
			// page.
			currentIndex = position;
			bookPager.setCurrentItem(currentIndex, true);
			gradePopup.dismiss();
		}
	}

	private class BookItemClickListener implements OnItemClickListener {

		private int gradeId;
		private BookGridAdapter gradeAdapter;

		public BookItemClickListener(int gradeId, BookGridAdapter gradeAdapter) {
			this.gradeId = gradeId;
			this.gradeAdapter = gradeAdapter;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// gradeId is a press id here, matching the keys of bookLists and selectedBooks.
			Book book = bookLists.get(gradeId).get(position);
			selectedBooks.put(gradeId, book);
			// Redraws the grid so the check flag moves to the newly chosen book.
			gradeAdapter.notifyDataSetChanged();
		}
	}

	private class BookGridAdapter extends BaseAdapter {

		private List<Book> books;
		private int gradeId;

		public BookGridAdapter(List<Book> books, int pressId) {
			this.books = books;
			this.gradeId = pressId;
		}

		@Override
		public int getCount() {
			return books.size();
		}

		@Override
		public Object getItem(int position) {
			return books.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				LayoutInflater inflater = (LayoutInflater)AllBookActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.allbook_grid_item, null, false);
			}
			MyImageView cover = (MyImageView)convertView.findViewById(R.id.book_cover);
			ImageView chooseFlag = (ImageView)convertView.findViewById(R.id.book_cover_choose);
			Book book = books.get(position);
			TextView nameView = (TextView)convertView.findViewById(R.id.bookname);
			nameView.setText(AppUtils.getBookNameWithTerm(AllBookActivity.this, book.gradeId, book.term));
			loadCover(this.gradeId, book.id, cover);
			// Both id and pressId must match before the book is marked as chosen.
			Book selectedBook = selectedBooks.get(gradeId);
			if(selectedBook != null && selectedBook.id == book.id && selectedBook.pressId == book.pressId) {
				chooseFlag.setVisibility(View.VISIBLE);
				nameView.setTextColor(getResources().getColor(R.color.choose_allbook_select));
			}
			else {
				chooseFlag.setVisibility(View.GONE);
				nameView.setTextColor(getResources().getColor(R.color.choose_grade_txt_color_normal));
			}

			// Sizes are scaled from a 720 px reference design with two columns. For a 720 px
			// screen: width 312, frame height 432, margin (720-624)/3 = 32. The left column gets
			// margins 32 and 16 and the right column 16 and 32, so the row adds up to 720.
			int imageWidth = screenWidth * 312 / 720;
			int imageHeight = imageWidth * 432 / 312;
			int margin = (screenWidth - imageWidth * 2) / 3;
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(imageWidth, imageHeight);
			if(position % 2 == 0) {
				layoutParam.setMargins(margin, layoutParam.topMargin, margin/2, layoutParam.bottomMargin);
			}
			else {
				layoutParam.setMargins(margin/2, layoutParam.topMargin, margin, layoutParam.bottomMargin);
			}
			convertView.findViewById(R.id.book_cover_line).setLayoutParams(layoutParam);

			// The cover's own height uses a different ratio from its frame. For a width of 312 it
			// is 312*548/540 = 316 px.
			imageHeight = imageWidth * 548 / 540;
			cover.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
			return convertView;
		}
	}

	private class GradeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gradeList.size();
		}

		@Override
		public Object getItem(int position) {
			return gradeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.all_book_popupwindow_item, null, false);
			}
			TextView popupwindowButtonTextView = (TextView)convertView.findViewById(R.id.all_book_poppupwindow_button_id);
			PressRecord pressRecord = gradeList.get(position);
			// Highlights the entry whose press id equals the one at currentIndex, so this requires
			// currentIndex to be within gradeList.
			int selectedPressId = gradeList.get(currentIndex).id;
			if(pressRecord.id == selectedPressId) {
				popupwindowButtonTextView.setTextColor(getResources().getColor(R.color.app_main_color));
			}
			else {
				popupwindowButtonTextView.setTextColor(getResources().getColor(R.color.text_gray_999999));
			}
			popupwindowButtonTextView.setText(pressRecord.name);
			return convertView;
		}
	}

	private class BookPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count comes from bookLists while pages are looked up by gradeList position, so
			// gradeList needs at least as many entries as bookLists has keys.
			return bookLists.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int gradeId = gradeList.get(position).id;
			// Starts an empty cover map for this press, replacing any leftover one, so the page's
			// covers are loaded again.
			coverCache.put(gradeId, new HashMap<Integer, Bitmap>());
			LayoutInflater inflater = (LayoutInflater)AllBookActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View pageContainer = inflater.inflate(R.layout.allbook_item, null, false);
			GridView gradeGridView = (GridView)pageContainer.findViewById(R.id.book_grid);
			gradeGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			BookGridAdapter bookGridAdapter = new BookGridAdapter(bookLists.get(gradeId), gradeId);
			gradeGridView.setAdapter(bookGridAdapter);
			gradeGridView.setOnItemClickListener(new BookItemClickListener(gradeId, bookGridAdapter));
			Book currentBook = selectedBooks.get(gradeId);
			if(currentBook != null) {
				// scroll the grid towards the selected book
				gradeGridView.setSelection(2 * currentBook.gradeId - 1);
			}
			// Kept by position so destroyItem can remove the same view later.
			pageViews.put(position, pageContainer);
			container.addView(pageContainer);
			return pageContainer;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
			// Recycling happens before the map is dropped, so the bitmaps of pages the pager
			// releases are freed right away.
			recycleBitmaps(coverCache, gradeList.get(position).id);
			coverCache.remove(gradeList.get(position).id);
		}
	}

	private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// Ignores positions that have no tab, so tab selection and currentIndex only change
			// when a matching tab exists.
			if(index < 0 || index >= tabContainer.getChildCount()) {
				return;
			}
			selectTabView(tabContainer.getChildAt(index));
			currentIndex = index;
		}
	};
}
