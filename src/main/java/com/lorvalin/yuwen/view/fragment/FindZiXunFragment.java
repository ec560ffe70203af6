/*
 * Shows a paged news list with date header rows, loading each page off the main thread and
 * updating the screen through a handler. onCreateView wires the views and starts page 1.
 * Pull-to-refresh, load-more and taps on the fail view all go through executeLoad, which starts a
 * LoadTask. The task turns the fetched articles into header and news rows using the shared
 * seenHeaders list. onPostExecute merges those rows into items and sends a code to MessageHandler,
 * which sets the fail view and ends the loading indicators. NewsAdapter draws items, and tapping a
 * news row opens NewsDetailActivity when a network is connected.
 */
package com.lorvalin.yuwen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.NetworkImageView;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.NewsDetailActivity;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.ContentRepository;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.view.MultiListView;
import com.lorvalin.yuwen.view.MultiListView.OnRefreshListener;

import java.util.LinkedList;
import java.util.List;

public class FindZiXunFragment extends Fragment implements OnClickListener {

	/**
	 * Number of articles asked for per page. A later page is treated as the last one when it
	 * returns fewer rows than this, and header rows count too: 9 articles plus 1 header on page 2
	 * is 10 rows, so that page is not treated as the end.
	 */
	private final static int PAGE_SIZE = 10;

	/**
	 * Values for Message.what sent to MessageHandler; each picks the toast or fail-view state
	 * shown before the loading indicators are cleared.
	 */
	private static final int REFRESH_MSG = 1;
	private static final int NO_MORE_MSG = 2;
	private static final int LOAD_FAILED_MSG = 3;
	private static final int EMPTY_MSG = 4;
    /**
     * Rows the adapter draws, with header and news rows mixed in display order; page 1 replaces
     * them and later pages append.
     */
    private LinkedList<ListItem> items;
	private MultiListView listView;
	private View loadingView;
	private View failView;
	/**
	 * Last page requested: reset to 1 on refresh or retry, raised by load-more, and stepped back
	 * when a later page comes back null.
	 */
	private int pageIndex;
	private LayoutInflater inflater;
	private View toTopButton;
	private MessageHandler handler;
	private NewsAdapter adapter;
	private Context context;

    // Date headers already shown in the list, so each appears only once
    List<String> seenHeaders = new LinkedList<String>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// The to-top button jumps to the first row; the fail view retries from page 1.
		if (v.equals(toTopButton)) {
			if (listView != null) {
				listView.setSelection(0);
				listView.setSelected(true);
			}
		} else if (v.equals(failView)) {
			pageIndex = 1;
			executeLoad(pageIndex);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken from the host activity here; the handler, the network check, the task and the
		// adapter all use it.
		context = getActivity();
		items = new LinkedList<FindZiXunFragment.ListItem>();
		adapter = new NewsAdapter();
		handler = new MessageHandler(context);
		ErrorReporter.reportEvent(context, "found_news_list_resume");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.find_zixun_fragment, null);
		this.inflater = inflater;
		listView = (MultiListView) contentView.findViewById(R.id.news_list);
		failView = contentView.findViewById(R.id.result_faild);
		toTopButton = contentView.findViewById(R.id.to_top_btn);
		loadingView = contentView.findViewById(R.id.news_list_loading_view);
		// The fail view starts hidden, and MessageHandler shows it only for EMPTY_MSG.
		failView.setVisibility(View.GONE);
		toTopButton.setVisibility(View.GONE);
		toTopButton.setOnClickListener(this);
		failView.setOnClickListener(this);
		// Load-more raises pageIndex before requesting, so the task carries the new number.
		// Refresh starts again at 1, which makes onPostExecute clear items.
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadMore() {
				pageIndex++;
				requestPage(pageIndex);
			}

			@Override
			public void onRefresh() {
				pageIndex = 1;
				requestPage(pageIndex);
			}
		});

		// items is still empty here, so executeLoad shows the full-screen loading view.
		pageIndex = 1;
		executeLoad(pageIndex);
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void requestPage(final int pageNum) {
		executeLoad(pageNum);
	}

	private boolean ensureNetwork() {
		if (!NetworkUtils.isNetworkConnected(context)) {
			Toast.makeText(context, R.string.without_network_toast_text,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * The loading view appears only for page 1 on an empty list, so a refresh over existing rows
	 * keeps them visible. The task runs on the thread pool executor rather than the default serial
	 * one.
	 */
	private void executeLoad(int page) {
		if (page == 1
				&& (items == null || items.size() == 0)) {
			loadingView.setVisibility(View.VISIBLE);
		}
		failView.setVisibility(View.GONE);
		new LoadTask(page).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Keeps the page it was made for, so onPostExecute can compare it with pageIndex, which may
	 * have changed while the task ran.
	 */
	class LoadTask extends AsyncTask<Object, Object, LinkedList<ListItem>> {

		int page;


	    public LoadTask(int page){
	    	this.page = page;
	    }
		@Override
		protected LinkedList<ListItem> doInBackground(Object... params) {
			ContentRepository.ArticlePage pages = ContentRepository.getInstance().fetchArticlePage(page, PAGE_SIZE, context);
            LinkedList<ListItem> sections = new LinkedList<FindZiXunFragment.ListItem>();

            if(pages == null){
                return null;
            }

            if(pages.articles == null){
                return null;
            }

            // Page 1 starts the headers over; later pages keep them so a label carried over from
            // the previous page is not repeated.
            if (page == 1) {
                seenHeaders.clear();
            }

            for (ContentRepository.Article news: pages.articles){
                String timeString = null;
                if(AppUtils.isToday(news.createTime)){
                    timeString = AppUtils.formatDate(news.createTime);
                    if(seenHeaders.contains(timeString)){
                        timeString = null;
                    }
                    else
                    {
                        seenHeaders.add(timeString);
                    }

                }
                else
                {
                    timeString = context.getResources().getString(R.string.time_past);
                    if(seenHeaders.contains(timeString)){
                        timeString = null;
                    }
                    else
                    {
                        seenHeaders.add(timeString);
                    }
                }

                if(timeString != null){
                    sections.add(new ListItem(ListItem.TYPE_TIME, timeString));
                }
                sections.add(new ListItem(ListItem.TYPE_NEWS, news));
            }

            return sections;
		}

		@Override
		protected void onPostExecute(LinkedList<ListItem> result) {
			// On page 1, no data shows the fail view. On a later page it means the end of the
			// list, and pageIndex steps back only if no newer request has moved it, so the next
			// load-more asks for the same page again.
			if(result == null){
                if (page == 1) {
                    Message msg = new Message();
                    msg.what = EMPTY_MSG;
                    handler.sendMessage(msg);
                } else {
                    if (pageIndex == page) {
                        pageIndex--;
                    }
                    Message msg = new Message();
                    msg.what = NO_MORE_MSG;
                    handler.sendMessage(msg);
                }
                return;
            }

            if (page == 1) {
                items.clear();
            }

            items.addAll(result);

            if (items.size() == 0) {
                Message msg = new Message();
                msg.what = EMPTY_MSG;
                handler.sendMessage(msg);
            }else if(items.size() > 0 ){
                // The end-of-list check never applies to page 1, so a short first page still sends
                // REFRESH_MSG.
                if (result.size() < PAGE_SIZE && page != 1) {
                    Message msg = new Message();
                    msg.what = NO_MORE_MSG;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = REFRESH_MSG;
                    handler.sendMessage(msg);
                }
            }

             // Page 1 sets the adapter again so the list rebinds to the replaced rows; later pages
             // only notify.
             if (page == 1) {
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

		}
	}

	private class NewsAdapter extends BaseAdapter implements OnClickListener {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItem listItem = items.get(position);
			
			// Picks the row layout by type; any other type goes to DebugAssert.
			if (listItem.type == ListItem.TYPE_NEWS) {
				convertView = getNewsView(position, convertView, listItem.news);
			} else if (listItem.type == ListItem.TYPE_TIME) {
				convertView = getTimeView(position, convertView, listItem.timeLabel);
			} else {
				DebugAssert.failWithCode(listItem.type);
			}
			return convertView;
		}

		private View getNewsView(int position, View convertView, ContentRepository.Article news) {
            ViewHolder holder = null;
			// A recycled view is reused only if it carries the news row id; otherwise a header
			// row's view, which has no ViewHolder tag, would be bound as a news row.
			if (convertView == null
					|| (convertView.getId() != R.id.news_info_item_id)) {
				convertView = inflater.inflate(R.layout.news_info_item, null);
				holder = new ViewHolder();
	
				holder.imageView = (NetworkImageView) convertView.findViewById(R.id.img_vover);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.typeView = (TextView) convertView.findViewById(R.id.type_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (holder != null) {
				// The holder keeps the article so onClick can read it back from the view's tag.
				holder.newsEntry = news;
				VolleyImageLoader.getInstance(context).loadDynamicImage(
                                    news.imageUrl,
									holder.imageView, R.drawable.news_icon_default);
				holder.typeView.setText(news.cateName);
				holder.titleView.setText(news.name);
				
				// The adapter itself is the click listener for every news row.
				convertView.setOnClickListener(this);
			} else {
				Log.d("xxxx", "ca holderNormal == null");
			}
			
			return convertView;
		}

		private View getTimeView(int position, View convertView, String timeString) {
			View clView;
			
			// Header rows are inflated fresh on every call and never reuse convertView.
			clView = inflater.inflate(R.layout.news_info_time_item, null);
			
			TextView timeView = (TextView) clView.findViewById(R.id.news_info_time_item_tv);
			timeView.setText(timeString);
			
			// Removes any click listener so tapping a header does nothing.
			clView.setOnClickListener(null);
			
			return clView;
		}
		

        @Override
        public void onClick(View view) {
            // Without a connection a toast is shown and the detail screen is not opened.
            if (!ensureNetwork()) {
                return;
            }

            ViewHolder viewHolder = (ViewHolder) view.getTag();
            ContentRepository.Article entry = viewHolder.newsEntry;

            Intent intent = new Intent(context, NewsDetailActivity.class);
            // Passes the article id, image URL, title and category to the detail screen under
            // these extra keys.
            intent.putExtra("artic_id", entry.id);
            intent.putExtra("thumb_url", entry.imageUrl);
            intent.putExtra("share_title", entry.name);
            intent.putExtra("category_name", entry.cateName);


            context.startActivity(intent);
        }

    }

	/**
	 * Holds a news row's child views and the article bound to it; stored as the row's tag.
	 */
	private static class ViewHolder {
		ContentRepository.Article newsEntry;
		NetworkImageView imageView;
		TextView titleView;
		TextView typeView;
	}

	/**
	 * Created in onCreate, so it is bound to the main thread's looper and can touch views.
	 * Whatever the code, it then hides the loading view and ends both the refresh and load-more
	 * states.
	 */
	private class MessageHandler extends Handler {
		private Context context;

		MessageHandler(Context context) {
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_MSG:
				failView.setVisibility(View.GONE);
				break;
			case LOAD_FAILED_MSG:
				Toast.makeText(context, R.string.news_load_faild,
						Toast.LENGTH_SHORT).show();
				break;
			case NO_MORE_MSG:
				Toast.makeText(context, R.string.news_no_more,
						Toast.LENGTH_SHORT).show();
                failView.setVisibility(View.GONE);
                break;
			case EMPTY_MSG:
				failView.setVisibility(View.VISIBLE);
				break;
			}
			loadingView.setVisibility(View.GONE);
			listView.finishRefreshDelayed();
			listView.finishLoadDelayed();
		}
	}

	/**
	 * One list row: a header row sets timeLabel and a news row sets news, and type says which one
	 * is set.
	 */
	private class ListItem {

		public static final int TYPE_TIME = 1;
		public static final int TYPE_NEWS = 2;
		
		public int type;
		public ContentRepository.Article news;
		public String timeLabel;
		
		public ListItem(int type, ContentRepository.Article news) {
			this.type = type;
			this.news = news;
		}

		public ListItem(int type, String label) {
			this.type = type;
			this.timeLabel = label;
		}
	}

}
