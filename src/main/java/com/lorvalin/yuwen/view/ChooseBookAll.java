/*
 * Shows a list of rows, one per press, each holding that press's term-1 and term-2 book side by
 * side with covers loaded in the background, and lets the user pick one book and go on to its
 * catalog. setGrade groups a book list into GradeItem rows and refreshes the adapter; getView
 * sizes each row from the screen width, requests covers through loadCover and marks the selected
 * book. Tapping a cover stores it as selectedBook and redraws; the next button opens
 * BookCatalogActivity for it and finishes the host activity. Covers are cached by book id until
 * recycleCovers clears them.
 */
package com.lorvalin.yuwen.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.AllBookActivity;
import com.lorvalin.yuwen.activity.BookCatalogActivity;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChooseBookAll extends LinearLayout implements View.OnClickListener {

	protected OnButtonClickListener listener;
	protected Context context;
	private ListView listView;
	private TextView nextButton;
	/**
	 * Decoded covers keyed by book id, filled by CoverLoadTask and reused by loadCover;
	 * recycleCovers empties it.
	 */
	private HashMap<Integer, Bitmap> coverCache;

	/**
	 * Set by tapping a cover; null until then, which makes the next button show a toast instead of
	 * moving on.
	 */
	private BookDao.Book selectedBook;
	
	private List<GradeItem> grades;
	private BookListAdapter adapter;

	public ChooseBookAll(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Creates the cache, row list and adapter before initViews, which attaches the adapter to the
	 * list.
	 */
	public ChooseBookAll(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		
		coverCache = new HashMap<Integer, Bitmap>();
		
		grades = new ArrayList<GradeItem>();
		adapter = new BookListAdapter();

		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mview = inflater
				.inflate(R.layout.choose_book_all, this, true);
		listView = (ListView) mview.findViewById(R.id.choose_book_listview);
		nextButton = (TextView) findViewById(R.id.next_btn);

		findViewById(R.id.result_no).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		listView.setAdapter(adapter);
	}

	/**
	 * Recycles each cached bitmap and removes every entry through the iterator, so later loadCover
	 * calls find the cache empty and start new tasks.
	 */
	public void recycleCovers() {
		if (coverCache != null) {
			if (coverCache.size() > 0) {
				Iterator<Map.Entry<Integer, Bitmap>> it = coverCache.entrySet()
						.iterator();
				while (it.hasNext()) {
					Map.Entry<Integer, Bitmap> entry = it.next();
					Bitmap bitmap = entry.getValue();
					if (bitmap != null) {
						bitmap.recycle();
						coverCache.put(entry.getKey(), null);
					}
					it.remove();
				}
			}
		}
	}
	
	/**
	 * The view is tagged with the requested id first so a late task can tell whether the view
	 * still shows this book. A cache miss, a null entry or a recycled bitmap starts a new task on
	 * the shared thread pool; otherwise the cached bitmap is set directly.
	 */
	public void loadCover(int bookId, MyImageView_ChooseBookAll imageView) {
		imageView.setTag(R.id.choose_book_list_item_cover, bookId);
		if (coverCache.size() == 0 || coverCache.get(bookId) == null
				|| coverCache.get(bookId).isRecycled()) {
			CoverLoadTask mTask = new CoverLoadTask(bookId, imageView);
			mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			imageView.setImageBitmap(coverCache.get(bookId));
		}
	}

	private class CoverLoadTask extends
			AsyncTask<Object, Object, Bitmap> {

		private MyImageView_ChooseBookAll coverView;
		private int bookId;

		public CoverLoadTask(int bookId, MyImageView_ChooseBookAll coverView) {
			this.bookId = bookId;
			this.coverView = coverView;
		}

		@Override
		protected Bitmap doInBackground(Object[] params) {
			BookDatabase db = BookDatabase.getInstance("");
			return db.findKewenDetailById(bookId, 33L).image;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// ListView reuses row views, so a view may have been rebound to another book while the
			// task ran; only a matching tag lets the result be drawn. A non-null bitmap is cached
			// either way.
			boolean current = Integer.valueOf(bookId).equals(
					coverView.getTag(R.id.choose_book_list_item_cover));
			if (result != null) {
				if (current) {
					coverView.setImageBitmap(result);
				}
				coverCache.put(bookId, result);
			} else if (current) {
				coverView.setImageBitmap(null);
			}
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.back_btn:
			if (listener != null) {
				listener.onBack();
			}
			break;
		case R.id.result_no: {
			Intent intent = new Intent(context, AllBookActivity.class);
			context.startActivity(intent);
			ErrorReporter.reportEvent(context, "guide_morebook_click");
			break;
		}
		case R.id.next_btn: {
			if (selectedBook == null) {
				Toast.makeText(context, R.string.pls_choose_book,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Passes the full name and id to the catalog screen, then finishes the context, which
			// must be an Activity for the cast to work.
			String bookName = AppUtils.getBookFullName(context, selectedBook);
			Intent intent = new Intent(context, BookCatalogActivity.class);
			intent.putExtra("book_name", bookName);
			intent.putExtra("book_Id", selectedBook.id);
			context.startActivity(intent);
			Toast.makeText(context, R.string.choose_book_toast_text,
					Toast.LENGTH_SHORT).show();
			((Activity) context).finish();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Starts a new row each time pressId rises above the previous value, titled with that press
	 * name; a term-1 book fills the left slot and a term-2 book the right, a later book of the
	 * same term replacing an earlier one. The list must be sorted by ascending pressId, since a
	 * lower pressId after a higher one joins the current row. Rows are appended, so a second call
	 * adds to the existing ones.
	 */
	public void setGrade(List<BookDao.Book> bookList) {
		int preGradePressId = 0;
		GradeItem gradeItem = new GradeItem();
		for (BookDao.Book book : bookList) {
			if (book.pressId > preGradePressId) {
				gradeItem = new GradeItem();
				preGradePressId = book.pressId;
				gradeItem.title = AppUtils.getBookNameById(context, book.pressId);
				grades.add(gradeItem);
			}

			if (book.term == 1) {
				gradeItem.leftBook = book;
			} else if (book.term == 2) {
				gradeItem.rightBook = book;
			}
		}
		adapter.notifyDataSetChanged();
	}

	public interface OnButtonClickListener {
		public void onBack();
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.listener = listener;
	}
	
	private class GradeItem {
		public String title;
		public BookDao.Book leftBook;
		public BookDao.Book rightBook;
	}

	private class BookListAdapter extends BaseAdapter {

		public int getCount() {
			return grades.size();
		}

		public Object getItem(int position) {
			return grades.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.choose_book_list_item, null,
						false);
			} else {
				view = convertView;
			}

			TextView title = (TextView) view
					.findViewById(R.id.choose_book_list_item_press_name);
			MyImageView_ChooseBookAll cover = (MyImageView_ChooseBookAll) view
					.findViewById(R.id.choose_book_list_item_cover);
			ImageView coverChoose = (ImageView) view
					.findViewById(R.id.choose_book_list_item_cover_choose);
			TextView coverTitle = (TextView) view
					.findViewById(R.id.choose_book_list_item_name);
			View coverLine = view
					.findViewById(R.id.choose_book_list_item_cover_line);

			MyImageView_ChooseBookAll cover2 = (MyImageView_ChooseBookAll) view
					.findViewById(R.id.choose_book_list_item_cover_2);
			ImageView coverChoose2 = (ImageView) view
					.findViewById(R.id.choose_book_list_item_cover_choose_2);
			TextView coverTitle2 = (TextView) view
					.findViewById(R.id.choose_book_list_item_name_2);
			View coverLine2 = view
					.findViewById(R.id.choose_book_list_item_cover_line_2);

			// Each row needs both a left and a right book, since both ids are read below without a
			// null check.
			GradeItem gradeItem = grades.get(position);
			title.setText(gradeItem.title);

			loadCover(gradeItem.leftBook.id, cover);
			loadCover(gradeItem.rightBook.id, cover2);
			coverTitle.setText(AppUtils.getBookNameWithTerm(context, gradeItem.leftBook.gradeId, gradeItem.leftBook.term));
			coverTitle2.setText(AppUtils.getBookNameWithTerm(context, gradeItem.rightBook.gradeId, gradeItem.rightBook.term));

			if (selectedBook != null && gradeItem.leftBook.id == selectedBook.id) {
				coverChoose.setVisibility(View.VISIBLE);
				coverTitle.setTextColor(getResources().getColor(R.color.choose_allbook_select));
			} else {
				coverChoose.setVisibility(View.GONE);
				coverTitle.setTextColor(getResources().getColor(R.color.choose_grade_txt_color_normal));
			}

			if (selectedBook != null && gradeItem.rightBook.id == selectedBook.id) {
				coverChoose2.setVisibility(View.VISIBLE);
				coverTitle2.setTextColor(getResources().getColor(R.color.choose_allbook_select));
			} else {
				coverChoose2.setVisibility(View.GONE);
				coverTitle2.setTextColor(getResources().getColor(R.color.choose_grade_txt_color_normal));
			}

			// Sizes come from the screen width: on a 720-pixel screen each cover line is 312 wide
			// and 432 high, the gap (720 − 624) / 3 is 32, and each cover is 312 × 548 / 540 = 316
			// high after integer division.
			int width = AppUtils.getScreenWidth(context) * 312 / 720;
			int height = width * 432 / 312;
			int padding = (AppUtils.getScreenWidth(context) - width * 2) / 3;
			LinearLayout.LayoutParams coverLineParams = new LinearLayout.LayoutParams(
					width, height);
			title.setPadding(padding, 0, 0, 0);
			cover.setLayoutParams(new LinearLayout.LayoutParams(
								width, width * 548 / 540));
			cover2.setLayoutParams(new LinearLayout.LayoutParams(
								width, width * 548 / 540));
			coverLine.setLayoutParams(coverLineParams);
			coverLine2.setLayoutParams(coverLineParams);

			// Each cover line carries its book as the tag, which the shared click listener reads
			// back as the selection.
			coverLine.setTag(gradeItem.leftBook);
			coverLine.setOnClickListener(clickListener);
			coverLine2.setTag(gradeItem.rightBook);
			coverLine2.setOnClickListener(clickListener);

			return view;
		}

		private OnClickListener clickListener = new OnClickListener() {
			public void onClick(View v) {
				// The whole list redraws so the old selection loses its mark and the new one gains
				// it.
				selectedBook = (BookDao.Book) v.getTag();
				adapter.notifyDataSetChanged();
			}
		};
	}

}
