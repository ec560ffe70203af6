/*
 * Shows a grid of books, highlights one of them, and hands the highlighted Book to an
 * OnBookClickListener when the next button is tapped. Callers set the list with setBookInfos and
 * then call bindAdapter, because the adapter reads the bookInfos field directly. Taps on grid
 * cells move selectedIndex and redraw the grid. Each cell gets its cover and title from the Book.
 * It shows a downloaded or updated badge only when the book's dictionary file is ready, and it
 * picks between the two by comparing the server version with the local version.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.book.BookDao.Book;
import com.lorvalin.yuwen.download.DownloadHelper;
import com.lorvalin.yuwen.provider.DownloadBookInfoTable;
import com.lorvalin.yuwen.provider.DownloadBookInfoTable.DownloadBookInfo;
import com.lorvalin.yuwen.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseBookView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;

    private GridView bookGrid;
    private TextView nextButton;
    /**
     * Starts empty and is replaced by whatever list setBookInfos receives, so the adapter and
     * clearBooks work on the caller's own list object.
     */
    private List<Book> bookInfos = new ArrayList<Book>();
    private OnBookClickListener listener;
    private BaseAdapter adapter;

    private Context context;

    /**
     * Position in bookInfos of the highlighted cell; reset to 0 by setBookInfos and changed by
     * grid taps.
     */
    private int selectedIndex;

    public ChooseBookView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ChooseBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the parent attaches the inflated layout to this LinearLayout, so the
        // returned view is this view itself.
        View view = inflater.inflate(R.layout.configure_book_choose_view, this);
        bookGrid = (GridView) view.findViewById(R.id.configure_book_grid);
        bookGrid.setOnItemClickListener(this);
        nextButton = (TextView) view.findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
    }

    // **MUST CALL IT, IF THE DATA-SET HAS BEEN CHANGED**//
    public void bindAdapter() {
        if (bookInfos == null) {
            return;
        }
        // A fresh adapter is built on each call, and it reads whatever list bookInfos holds now.
        adapter = new BookAdapter();
        bookGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void clearBooks() {
        if (bookInfos != null) {
            // Removing the list's own contents empties it in place, so the list the caller passed
            // to setBookInfos is emptied too.
            bookInfos.removeAll(bookInfos);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The listener fires only for the next button and a non-empty list; selectedIndex must
        // then be a valid position.
        if (v.equals(nextButton)
                && (bookInfos.size() > 0 && bookInfos.get(selectedIndex) != null)) {
            listener.onBookClick(bookInfos.get(selectedIndex));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        // Redraws every visible cell so the highlight moves; bindAdapter must have run first,
        // since adapter is used here without a check.
        adapter.notifyDataSetChanged();
    }

    /**
     * Does not rebind the grid; bindAdapter has to follow for the new list to appear.
     */
    public void setBookInfos(List<Book> infos) {
        this.bookInfos = infos;
        selectedIndex = 0;
    }

    private class BookAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return bookInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return bookInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.configure_book_item_view, null);

                holder = new BookViewHolder();
                holder.coverView = (ImageView) convertView.findViewById(R.id.configure_book_cover);
                holder.coverChooseView = (ImageView) convertView.findViewById(R.id.configure_book_cover_choose);
                holder.nameView = (TextView) convertView.findViewById(R.id.configure_bookname);
                holder.statusView = (TextView) convertView.findViewById(R.id.configure_status);
                convertView.setTag(holder);
            } else {
                holder = (BookViewHolder) convertView.getTag();
            }

            Book info = bookInfos.get(position);
            // Recycled cells may still show an old badge, so it is hidden first and shown again
            // only when the dictionary file is ready.
            holder.statusView.setVisibility(View.INVISIBLE);
            holder.coverView.setImageBitmap(info.image);

            String name = AppUtils.getGradeName(context, info.gradeId);
            String term = AppUtils.getTermShortName(context, info.term);
            // With an empty alias the title is the grade name followed by the short term name, for
            // example grade name "一年级" and term "上" give "一年级上".
            String bookTitle = TextUtils.isEmpty(info.alias) ? name + term : info.alias;
            holder.nameView.setText(bookTitle);
            String bookName = "book" + AppUtils.getBookDbSuffix(context, info);
            int bookIndex = BookDatabase.isBookName(bookName);
            // The download record is looked up by the book's id together with the index that
            // BookDatabase returns for the "book"+suffix name.
            DownloadBookInfo downloadInfo = DownloadBookInfoTable.queryDownloadInfo(context, info.id, bookIndex, 0);
            // state is 6 when a newer server version can be used and 0 otherwise; only the 6 case
            // changes the badge below.
            int state = isUpdateAvailable(downloadInfo, bookName) ? 6 : 0;
            if (DownloadHelper.isDictFileReady(bookName)) {
                if (state == 6) {
                    holder.statusView.setText(R.string.catalog_book_updated);
                    holder.statusView.setBackgroundColor(getResources().getColor(R.color.online_dialog_update_color));
                } else {
                    holder.statusView.setText(R.string.catalog_book_downloaded);
                    holder.statusView.setBackgroundColor(getResources().getColor(R.color.online_dialog_main_color));
                }
                holder.statusView.setVisibility(View.VISIBLE);
            }

            if (selectedIndex == position) {
                holder.coverChooseView.setVisibility(View.VISIBLE);
            } else {
                holder.coverChooseView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Returns false when there is no download record. Otherwise it returns true only if the server
     * version is above the local version of the named book and supportVersion is at most 1. For
     * example, serviceVersion 3, local version 2 and supportVersion 1 give true.
     */
    private boolean isUpdateAvailable(DownloadBookInfo serviceInfo, String bookName) {
        if (serviceInfo == null) {
            return false;
        }
        int version = DownloadHelper.getLocalVersion(bookName);
        return serviceInfo.serviceVersion > version && serviceInfo.supportVersion <= 1;
    }

    public void setOnBookClickListener(OnBookClickListener listener) {
        this.listener = listener;
    }

    private static class BookViewHolder {
        ImageView coverView;
        ImageView coverChooseView;
        TextView nameView;
        TextView statusView;
    }

    public interface OnBookClickListener {
        public void onBookClick(Book info);
    }
}
