/*
 * Wraps a subclass's content items in a RecyclerView adapter and appends one footer row that shows
 * loading progress or an end-of-list message. Subclasses supply the count, view types, holders and
 * binding through the abstract content methods. The final overrides send every position past the
 * content to the footer. Once the adapter is attached, a scroll listener tracks whether the list
 * is scrolled to its end. When scrolling stops there with the loadMore flag set, it calls the
 * registered OnLoadMoreListener. The loadMore flag and the isLoading and shouldHideFooterWhenFits
 * hooks together decide what the footer shows each time it is bound.
 */
package com.lorvalin.yuwen.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.List;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type value that marks the footer row; getItemViewType returns it for every position past the
     * content, so subclasses must not use it.
     */
    private final int footerViewType = 666666;
    private OnLoadMoreListener listener;
    /**
     * Set by callers through setLoadMore; it gates the scroll-triggered callback and decides
     * whether the footer spinner shows.
     */
    private boolean loadMore = false;
    /**
     * Stored by onAttachedToRecyclerView and read by footer inflation and the fits-on-screen
     * check, so it stays null until the adapter is attached.
     */
    protected RecyclerView recyclerView;

    /**
     * Hook for subclasses: returning true lets the footer turn invisible when nothing is loading
     * and all rows fit in the list's height.
     */
    protected boolean shouldHideFooterWhenFits() {
        return false;
    }

    public abstract int getContentCount();

    public int getContentItemViewType(int position) {
        // 666666 is reserved as the footer view type,
        // subclasses should use other values as the viewType
        return super.getItemViewType(position);
    }

    public abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void bindContentViewHolderWithPayloads(RecyclerView.ViewHolder holder, int position, List<Object> payloads);

    public boolean isLoadMore() {
        return loadMore;
    }

    @Override
    public final int getItemCount() {
        int count = getContentCount();
        if (count == 0) {
            // do not show footer view when content count is 0
            return 0;
        }
        // With content, the footer adds one row: 20 items give 21, with the footer at position 20.
        return count + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Any position at or beyond the content count is the footer.
        if (position >= getContentCount()) {
            return footerViewType;
        }
        int viewType = getContentItemViewType(position);
        // A subclass type that equals the footer type is reported through DebugAssert but still
        // returned.
        if (viewType == footerViewType) {
            DebugAssert.fail();
        }
        return viewType;
    }

    /**
     * Hook that defaults to false; when true, the footer shows a loading or tap-to-load prompt and
     * a tap on its text can request more.
     */
    protected boolean isLoading() {
        return false;
    }

    public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);

    protected void notifyLoadMore() {
        // The listener is optional; with none set, load requests do nothing.
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;

        // A new scroll listener is added on each attach.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll event and read when scrolling settles.
            private boolean scrolledToBottom = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only once scrolling comes to rest, so a fling that ends at the bottom makes
                // one call rather than one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrolledToBottom && loadMore) {
                        notifyLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The list is at its end when visible extent plus offset reaches the total range:
                // an extent of 1000 plus an offset of 2000 against a range of 3000 counts as the
                // bottom.
                if (LoadMoreAdapter.this.recyclerView.computeVerticalScrollExtent() + LoadMoreAdapter.this.recyclerView.computeVerticalScrollOffset() >= LoadMoreAdapter.this.recyclerView.computeVerticalScrollRange())
                    scrolledToBottom = true;
                else
                    scrolledToBottom = false;
            }
        });
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The spinner first follows the loadMore flag; the last branch below hides it again.
            if (isLoadMore()) {
                footerHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                footerHolder.progressBar.setVisibility(View.GONE);
            }
            if (isLoading()) {
                footerHolder.itemView.setVisibility(View.VISIBLE);
                footerHolder.tipText.setText(isLoadMore() ? R.string.footer_view_loading : R.string.footer_view_check_load_more);
            } else if (shouldHideFooterWhenFits() && recyclerView != null && recyclerView.computeVerticalScrollRange() <= recyclerView.getHeight()) {
                footerHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                // Nothing is loading and the content overflows the list, so show the no-more text
                // without a spinner.
                footerHolder.itemView.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.tipText.setText(R.string.footer_view_no_more);
            }
        } else {
            bindContentViewHolder(holder, position);
        }
    }

    @androidx.annotation.NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        if (footerViewType == viewType) {
            // Inflates with the attached RecyclerView's context, so holders can be created only
            // after onAttachedToRecyclerView.
            View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.recyclerview_footer_view, parent, false);
            final FooterViewHolder footerHolder = new FooterViewHolder(view);
            footerHolder.tipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap acts only while isLoading reports true; it switches the text to
                    // loading before asking the listener for more.
                    if (isLoading()) {
                        footerHolder.tipText.setText(R.string.footer_view_loading);
                        notifyLoadMore();
                    }
                }
            });
            return footerHolder;
        }
        return createContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            if (isLoadMore()) {
                footerHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                footerHolder.progressBar.setVisibility(View.GONE);
            }
            if (isLoading()) {
                footerHolder.itemView.setVisibility(View.VISIBLE);
                footerHolder.tipText.setText(isLoadMore() ? R.string.footer_view_loading : R.string.footer_view_check_load_more);
            } else if (shouldHideFooterWhenFits() && recyclerView != null && recyclerView.computeVerticalScrollRange() <= recyclerView.getHeight()) {
                footerHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.tipText.setText(R.string.footer_view_no_more);
            }
        } else {
            bindContentViewHolderWithPayloads(holder, position, payloads);
        }
    }

    /**
     * Holds the tip text and progress bar looked up from the footer layout.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView tipText;
        public ProgressBar progressBar;

        public FooterViewHolder(View v) {
            super(v);
            tipText = (TextView) v.findViewById(R.id.footer_tip);
            progressBar = (ProgressBar) v.findViewById(R.id.footer_progress);
        }
    }

    /**
     * Implemented by the owner to fetch the next page when the adapter requests it.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
