/*
 * Provides the end-of-content panel with two buttons. One button opens ConfigureBookActivity
 * directly, and the other forwards the tap to an OnNextBookClickListener. The view handles clicks
 * on both buttons itself. setBookInfo decides from the given book whether the next-book button
 * shows.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.ConfigureBookActivity;
import com.lorvalin.yuwen.db.book.BookDao;

public class MainContentEndView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView allBookButton;
    private TextView nextBookButton;
    private OnNextBookClickListener nextBookClickListener;

    public MainContentEndView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MainContentEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.main_content_end_view, this, true);
        allBookButton = (TextView)findViewById(R.id.main_content_study_end_all_book);
        nextBookButton = (TextView)findViewById(R.id.main_content_study_end_next_book);

        allBookButton.setOnClickListener(this);
        nextBookButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(nextBookButton)) {
            // A next-book tap is ignored while no listener is set.
            if (nextBookClickListener != null) {
                nextBookClickListener.onNextBookClick();
            }
        } else if (v.equals(allBookButton)) {
            // Starts the activity from the context the view was built with.
            Intent intent = new Intent(context, ConfigureBookActivity.class);
            context.startActivity(intent);
        }
    }

    public void setBookInfo(BookDao.Book book) {
        // Only a book with gradeId 6 and term 2 hides the next-book button; every other book shows
        // it, so a later call with a different book restores it.
        if (book.gradeId == 6 && book.term == 2) {
            nextBookButton.setVisibility(View.GONE);
        } else {
            nextBookButton.setVisibility(View.VISIBLE);
        }
    }

    public void setOnNextBookClickListener(OnNextBookClickListener listener) {
        nextBookClickListener = listener;
    }

    public interface OnNextBookClickListener {
        public void onNextBookClick();
    }
}
