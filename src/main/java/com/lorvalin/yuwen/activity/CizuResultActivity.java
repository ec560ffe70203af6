/*
 * Shows the results of a word lookup in four switchable tabs: every match, matches that start with
 * the input, matches that end with it, and the rest. onCreate reads the input, lookup type and a
 * Word from the launching Intent, builds one ResultTab per tab, then starts SearchTask. SearchTask
 * queries DictionaryManager off the main thread, sorts the entries into the tabs and packs each
 * tab's list into rows with groupItems. onPostExecute hands the rows to each tab's ResultAdapter,
 * fills the counts and schedules WatermarkChecker. Tapping an entry requests its full record from
 * AsyncCikuDatabase; the answer arrives in onResult and opens CizuDetailActivity, while the
 * itemClicked flag blocks further requests until then.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.AsyncCikuDatabase;
import com.lorvalin.yuwen.db.WorkerBase.ResultListener;
import com.lorvalin.yuwen.db.ciku.CizuQuery.CizuInfo;
import com.lorvalin.yuwen.db.ciku.DictionaryManager;
import com.lorvalin.yuwen.db.ciku.SummaryQuery.SummaryInfo;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.view.FooterViewOfCizu;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CizuResultActivity extends UserAfkActivity implements OnClickListener, ResultListener {
	/**
	 * Values for the EXTRA_TYPE extra. TYPE_NONE, which is also the default when the extra is
	 * absent, makes onCreate finish at once. The type picks the title text and the branch
	 * SearchTask uses to collect entries.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_WORD = 1;
	public static final int TYPE_IDIOM = 2;
	public static final int TYPE_PHRASE = 3;
	
	/**
	 * Character-length limits used by groupItems. A row holds four entries when all four are at
	 * most 3 chars, three when at most 5, and two when at most 8; otherwise it holds one.
	 */
	private static final int MAX_SHORT_LENGTH = 3;
	private static final int MAX_MEDIUM_LENGTH = 5;
	private static final int MAX_LONG_LENGTH = 8;
	private static final int GROUP_SIZE_4 = 4;
	private static final int GROUP_SIZE_3 = 3;
	private static final int GROUP_SIZE_2 = 2;
	private static final int GROUP_SIZE_1 = 1;
	
	/**
	 * Intent extra keys that a caller must set, since onCreate closes the page if any is missing.
	 * EXTRA_CIZU_ARRAY carries a Word parcelable.
	 */
	public static final String EXTRA_INPUT = "input";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_CIZU_ARRAY = "cizu_array";
	
	/**
	 * Fraction of the screen height (0.25) that the empty space below a tab's list must reach
	 * before WatermarkChecker shows the watermark.
	 */
	private static final double WATERMARK_RATIO = 25 / 100d;
	
	private String input;
	private int type;
	/**
	 * Set when an entry tap sends a database request and cleared in onResult, so taps have at most
	 * one lookup in flight at a time.
	 */
	private boolean itemClicked;
	/**
	 * The Word from the launching Intent. It is not shown here but is forwarded to the detail page
	 * under the "dictation" extra.
	 */
	private Word word;
	
	/**
	 * Format string taking one integer, filled with each tab's entry count in onPostExecute.
	 */
	private String countFormat;
	private Button titleButton;
	private TextView titleText;
	private TextView searchText;
	private Button allButton;
	private Button startButton;
	private Button endButton;
	private Button middleButton;
	
	private ResultTab allTab;
	private ResultTab startTab;
	private ResultTab endTab;
	private ResultTab middleTab;
	
	/**
	 * Packs consecutive items into rows of one to four items, depending on their length.
	 * 
	 * @param items The items to pack
	 * @return A list of ItemGroups
	 */
	private List<ItemGroup> groupItems(List<CizuItem> items) {
		// Walks the list with index i and, at each step, looks at up to the next four entries.
		// Slots past the end are filled with empty TYPE_NONE placeholders, so their length counts
		// as 0 and does not block a wider row.
		List<ItemGroup> result = new ArrayList<ItemGroup>();
		int len = items.size();
		int i = 0;
		CizuItem item1, item2, item3, item4;
		
		while(i < len) {
			item1 = items.get(i);
			item2 = new CizuItem("", CizuItem.TYPE_NONE);
			item3 = new CizuItem("", CizuItem.TYPE_NONE);
			item4 = new CizuItem("", CizuItem.TYPE_NONE);
			
			if(i + 1 < len) item2 = items.get(i + 1);
			if(i + 2 < len) item3 = items.get(i + 2);
			if(i + 3 < len) item4 = items.get(i + 3);
			
			int len1 = item1.text.length();
			int len2 = item2.text.length();
			int len3 = item3.text.length();
			int len4 = item4.text.length();
			ItemGroup group;
			
			// Tries the widest row first. Example with lengths 2,3,1,4,6: the 4 fails the 3-char
			// test, but 2,3,1 fit within 5, so a row of three is made and i moves to 3. Then 4 and
			// 6 (padded with 0,0) fail the 5-char test but fit within 8, so they form a row of
			// two.
			if(len1 <= MAX_SHORT_LENGTH && len2 <= MAX_SHORT_LENGTH &&
					len3 <= MAX_SHORT_LENGTH && len4 <= MAX_SHORT_LENGTH) {
				group = new ItemGroup();
				group.count = GROUP_SIZE_4;
				group.items = new CizuItem[GROUP_SIZE_4];
				group.items[0] = item1;
				group.items[1] = item2;
				group.items[2] = item3;
				group.items[3] = item4;
				i += 4;
			} else if(len1 <= MAX_MEDIUM_LENGTH && len2 <= MAX_MEDIUM_LENGTH &&
					len3 <= MAX_MEDIUM_LENGTH) {
				group = new ItemGroup();
				group.count = GROUP_SIZE_3;
				group.items = new CizuItem[GROUP_SIZE_3];
				group.items[0] = item1;
				group.items[1] = item2;
				group.items[2] = item3;
				i += 3;
			} else if(len1 <= MAX_LONG_LENGTH && len2 <= MAX_LONG_LENGTH) {
				group = new ItemGroup();
				group.count = GROUP_SIZE_2;
				group.items = new CizuItem[GROUP_SIZE_2];
				group.items[0] = item1;
				group.items[1] = item2;
				i += 2;
			} else {
				group = new ItemGroup();
				group.count = GROUP_SIZE_1;
				group.items = new CizuItem[GROUP_SIZE_1];
				group.items[0] = item1;
				i += 1;
			}
			
			// The last row can contain placeholders. A lone trailing entry of length 2 gives
			// lengths 2,0,0,0 and so a row of four with three empty slots, which
			// ResultAdapter.getView renders as invisible buttons.
			result.add(group);
		}
		
		return result;
	}
	
	private void startSearch(String text) {
		// Runs on the shared thread pool rather than AsyncTask's default serial executor, so it
		// does not queue behind other AsyncTasks.
		new SearchTask(text).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Callback from AsyncCikuDatabase. Token 3001 is the one ItemClickListener passes with its
	 * request, so only those results are handled, and for them the result is expected to be a
	 * CizuInfo.
	 */
	@Override
	public void onResult(int token, Object result) {
		if(token == 3001) {
			CizuInfo info = (CizuInfo) result;
			
			// Opens the detailed page.
			Intent intent = new Intent(this, CizuDetailActivity.class);
			intent.putExtra("text", info.word);
			intent.putExtra("tongyici", info.synonyms);
			intent.putExtra("fanyici", info.antonyms);
			intent.putExtra("pinyin", info.pinyin);
			intent.putExtra("cizu_type", info.type);
			intent.putExtra("dictation", word);
			this.startActivity(intent);
			
			// Reopens taps on entries; until this runs, ItemClickListener ignores clicks.
			itemClicked = false;
		}
	}
	
	/**
	 * Only the title button is registered with this listener, and tapping it closes the page.
	 */
	@Override
	public void onClick(View v) {
		if(v.equals(titleButton)) this.finish();
	}
	
	/**
	 * All views and listeners are wired before the search starts, and onPostExecute relies on the
	 * ResultTab views and adapters set here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ciyu_result);
		
		input = this.getIntent().getStringExtra(EXTRA_INPUT);
		type = this.getIntent().getIntExtra(EXTRA_TYPE, TYPE_NONE);
		word = this.getIntent().getParcelableExtra(EXTRA_CIZU_ARRAY);
		
		// Any missing extra closes the page before views are touched, so the rest of the class can
		// assume input is non-empty and word is non-null.
		if(TextUtils.isEmpty(input) || type == TYPE_NONE || word == null) {
			this.finish();
			return;
		}
		
		countFormat = this.getResources().getString(R.string.ciyu_online_result_count_text);
		titleButton = (Button) this.findViewById(R.id.button_title);
		titleText = (TextView) this.findViewById(R.id.ciyu_result_title_text_id);
		allButton = (Button) this.findViewById(R.id.ciyu_result_all_button_id);
		startButton = (Button) this.findViewById(R.id.ciyu_result_start_button_id);
		endButton = (Button) this.findViewById(R.id.ciyu_result_end_button_id);
		middleButton = (Button) this.findViewById(R.id.ciyu_result_middle_button_id);
		searchText = (TextView) this.findViewById(R.id.ciyu_result_search_text_id);
		searchText.setText(input);
		
		FooterViewOfCizu footer = null;
		
		// All tab.
		footer = new FooterViewOfCizu(this);
		footer.setFooterButtonClickListener(new FooterSearchListener());
		allTab = new ResultTab();
		allTab.watermarkView = this.findViewById(R.id.ciyu_result_all_watermark_text_id);
		allTab.parentView = this.findViewById(R.id.ciyu_result_all_listview_parent_id);
		allTab.listView = (ListView) this.findViewById(R.id.ciyu_result_all_listview_id);
		// Header views are inflated without a parent and attached to the lists further down,
		// before setAdapter, since older Android releases reject addHeaderView after an adapter is
		// set.
		View allHeaderView = View.inflate(this, R.layout.ciyu_online_result_header_view, null);
		allTab.countText = (TextView) allHeaderView.findViewById(R.id.ciyu_online_result_count_text_id);
		allTab.listView.addFooterView(footer);
		
		// Start tab.
		footer = new FooterViewOfCizu(this);
		footer.setFooterButtonClickListener(new FooterSearchListener());
		startTab = new ResultTab();
		startTab.watermarkView = this.findViewById(R.id.ciyu_result_start_watermark_text_id);
		startTab.parentView = this.findViewById(R.id.ciyu_result_start_listview_parent_id);
		startTab.listView = (ListView) this.findViewById(R.id.ciyu_result_start_listview_id);
		View startHeaderView = View.inflate(this, R.layout.ciyu_online_result_header_view, null);
		startTab.countText = (TextView) startHeaderView.findViewById(R.id.ciyu_online_result_count_text_id);
		startTab.listView.addFooterView(footer);
		
		// End tab.
		footer = new FooterViewOfCizu(this);
		footer.setFooterButtonClickListener(new FooterSearchListener());
		endTab = new ResultTab();
		endTab.watermarkView = this.findViewById(R.id.ciyu_result_end_watermark_text_id);
		endTab.parentView = this.findViewById(R.id.ciyu_result_end_listview_parent_id);
		endTab.listView = (ListView) this.findViewById(R.id.ciyu_result_end_listview_id);
		View endHeaderView = View.inflate(this, R.layout.ciyu_online_result_header_view, null);
		endTab.countText = (TextView) endHeaderView.findViewById(R.id.ciyu_online_result_count_text_id);
		endTab.listView.addFooterView(footer);
		
		// Middle tab.
		footer = new FooterViewOfCizu(this);
		footer.setFooterButtonClickListener(new FooterSearchListener());
		middleTab = new ResultTab();
		middleTab.watermarkView = this.findViewById(R.id.ciyu_result_middle_watermark_text_id);
		middleTab.parentView = this.findViewById(R.id.ciyu_result_middle_listview_parent_id);
		middleTab.listView = (ListView) this.findViewById(R.id.ciyu_result_middle_listview_id);
		View middleHeaderView = View.inflate(this, R.layout.ciyu_online_result_header_view, null);
		middleTab.countText = (TextView) middleHeaderView.findViewById(R.id.ciyu_online_result_count_text_id);
		middleTab.listView.addFooterView(footer);
		
		// Binds the listeners.
		
		titleButton.setOnClickListener(this);
		
		// Each adapter starts with an empty list, so the tabs show only their header and footer
		// until the search completes.
		allTab.adapter = new ResultAdapter();
		allTab.listView.addHeaderView(allHeaderView);
		allTab.listView.setAdapter(allTab.adapter);
		allButton.setOnClickListener(new TabSwitchListener());
		
		startTab.adapter = new ResultAdapter();
		startTab.listView.addHeaderView(startHeaderView);
		startTab.listView.setAdapter(startTab.adapter);
		startButton.setOnClickListener(new TabSwitchListener());
		
		endTab.adapter = new ResultAdapter();
		endTab.listView.addHeaderView(endHeaderView);
		endTab.listView.setAdapter(endTab.adapter);
		endButton.setOnClickListener(new TabSwitchListener());
		
		middleTab.adapter = new ResultAdapter();
		middleTab.listView.addHeaderView(middleHeaderView);
		middleTab.listView.setAdapter(middleTab.adapter);
		middleButton.setOnClickListener(new TabSwitchListener());
		
		// Starts the search.
		startSearch(input);
		
		// initializes the state of tab.
		allButton.setSelected(true);
		// Matches the state TabSwitchListener sets for the "all" button: the selected button is
		// made non-focusable.
		allButton.setFocusable(false);
		// TYPE_WORD and TYPE_PHRASE share a title; any other type keeps the layout's title.
		switch(type) {
		case TYPE_WORD:
		case TYPE_PHRASE:
			titleText.setText(R.string.lookup_with_ciyu);
			break;
		case TYPE_IDIOM:
			titleText.setText(R.string.lookup_with_chengyu);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Does the lookup and grouping off the main thread. It returns four row lists in the fixed
	 * order all, start, end, middle, which onPostExecute reads back by index.
	 */
	private class SearchTask extends AsyncTask<Object, Object, List<List<ItemGroup>>> {
		private String keyword;
		
		public SearchTask(String text) {
			this.keyword = text;
		}
		
		@Override
		protected List<List<ItemGroup>> doInBackground(Object[] params) {
			List<List<ItemGroup>> result = new LinkedList<List<ItemGroup>>();
			List<CizuItem> allList = new ArrayList<CizuItem>();

			// Fetches summary records for the keyword. Each record holds several entries in its
			// items array, which are flattened into allTab.items below.
			List<SummaryInfo> infos = DictionaryManager.getInstance()
					.querySummaries(keyword, -1l);
			
			switch(type) {
			
			case TYPE_WORD:
				for(int i = 0; i < infos.size(); i ++) {
					SummaryInfo info = infos.get(i);
					
					for(int j = 0; j < info.items.length; j ++) {
						String text = info.items[j].word;
						
						// Words beginning with "@" are tagged TYPE_ISOMER and the rest TYPE_WORD;
						// the text itself is kept unchanged, including the "@".
						if(text.startsWith("@")) {
							allTab.items.add(new CizuItem(text, CizuItem.TYPE_ISOMER));
						} else {
							allTab.items.add(new CizuItem(text, CizuItem.TYPE_WORD));
						}
					}
				}
				
				break;
				
			}
			
			// Place the words to the corresponding tab.
			for(CizuItem item : allTab.items) {
				// Sorts each entry by where the keyword occurs. With keyword "ab", "abc" goes to
				// start, "cab" to end and "cabd" to middle. "ab" itself both starts and ends with
				// the keyword, so it is added to start, end and middle.
				if(item.text.startsWith(keyword)) {
					startTab.items.add(item);
					
					if(item.text.endsWith(keyword)) {
						endTab.items.add(item);
						middleTab.items.add(item);
					}
				} else if(item.text.endsWith(keyword)) {
					endTab.items.add(item);
				} else {
					middleTab.items.add(item);
				}
			}
			
	
			// Indices 0 to 3 must stay in step with the result.get calls in onPostExecute.
			result.add(0, CizuResultActivity.this.groupItems(allTab.items));
			result.add(1, CizuResultActivity.this.groupItems(startTab.items));
			result.add(2, CizuResultActivity.this.groupItems(endTab.items));
			result.add(3, CizuResultActivity.this.groupItems(middleTab.items));
			
			return result;
		}
		
		/**
		 * Runs on the main thread, which is why the adapters and views are updated here.
		 */
		@Override
		protected void onPostExecute(List<List<ItemGroup>> result) {
			super.onPostExecute(result);
			
			try {
				allTab.groups = result.get(0);
				startTab.groups = result.get(1);
				endTab.groups = result.get(2);
				middleTab.groups = result.get(3);
				
				// setItems swaps in the adapter's list, and notifyDataSetChanged makes the
				// ListView re-query the count and rows.
				allTab.adapter.setItems(allTab.groups);
				allTab.adapter.notifyDataSetChanged();
				startTab.adapter.setItems(startTab.groups);
				startTab.adapter.notifyDataSetChanged();
				endTab.adapter.setItems(endTab.groups);
				endTab.adapter.notifyDataSetChanged();
				middleTab.adapter.setItems(middleTab.groups);
				middleTab.adapter.notifyDataSetChanged();
				
				// Posted to the list's queue rather than run now, so the heights are read after
				// the new rows have been laid out.
				allTab.listView.postDelayed(new WatermarkChecker(allTab), 20);
				startTab.listView.postDelayed(new WatermarkChecker(startTab), 20);
				endTab.listView.postDelayed(new WatermarkChecker(endTab), 20);
				middleTab.listView.postDelayed(new WatermarkChecker(middleTab), 20);
				
				// Counts come from the entry lists, not the rows: five entries packed into two
				// rows show as 5.
				allTab.countText.setText(String.format(countFormat, allTab.items.size()));
				startTab.countText.setText(String.format(countFormat, startTab.items.size()));
				endTab.countText.setText(String.format(countFormat, endTab.items.size()));
				middleTab.countText.setText(String.format(countFormat, middleTab.items.size()));
				
				// Ends with the "all" tab shown, matching the button state set in onCreate.
				startTab.parentView.setVisibility(View.GONE);
				endTab.parentView.setVisibility(View.GONE);
				middleTab.parentView.setVisibility(View.GONE);
				allTab.parentView.setVisibility(View.VISIBLE);
			} catch(Exception e) {
				// Ignored.
			}
		}
	}
	
	/**
	 * Represents a single word entry.
	 * 
	 */
	public class CizuItem {
		/**
		 * Kinds of entry: TYPE_NONE marks the empty placeholders that groupItems pads rows with,
		 * and TYPE_ISOMER marks words whose text starts with "@".
		 */
		public static final int TYPE_NONE = 0;
		public static final int TYPE_WORD = 1;
		public static final int TYPE_ISOMER = 2;
		
		public String text;
		public int type;
		
		public CizuItem(String text, int type) {
			this.text = text;
			this.type = type;
		}
	}
	
	/**
	 * Represents a row of one to four entries.
	 * 
	 */
	public class ItemGroup {
		/**
		 * The array length is the row width, 1 to 4; placeholders take any slots the list could
		 * not fill.
		 */
		public CizuItem[] items;
		/**
		 * Equals items.length; getView switches on it.
		 */
		public int count; // cache the size
	}
	
	/**
	 * 各个结果 tab
	 * 
	 */
	public class ResultTab {
		/**
		 * One instance exists per tab. Its views are set in onCreate and its lists are filled by
		 * SearchTask.
		 */
		public ResultAdapter adapter;
		public ListView listView;
		public View parentView;
		public View watermarkView;
		public TextView countText;
		
		public List<CizuItem> items; // 当前 tab 的结果词条
		public List<ItemGroup> groups; // 当前词条的分组数据，主要用于界面显示
		
		public ResultTab() {
			items = new ArrayList<CizuItem>();
			groups = new ArrayList<ItemGroup>();
		}
	}
	
	/**
	 * 检查当前 tab 的水印显示隐藏
	 * 
	 */
	private class WatermarkChecker implements Runnable {
		/**
		 * The tab whose watermark is shown or hidden.
		 */
		public ResultTab tab;
		
		public WatermarkChecker(ResultTab data) {
			tab = data;
		}
		
		/**
		 * Compares the free space below the list with a quarter of the screen height. Example: a
		 * 1920 px screen gives a limit of 480. A parent of 1500 and a list of 1200 leave 300, so
		 * the watermark is hidden; a list of 900 leaves 600, so it is shown.
		 */
		@Override
		public void run() {
			int fixedWidth = tab.parentView.getHeight();
			int listViewHeight = tab.listView.getHeight();
			
			if(fixedWidth - listViewHeight < AppUtils.getScreenHeight(CizuResultActivity.this) * WATERMARK_RATIO) {
				tab.watermarkView.setVisibility(View.GONE);
			} else {
				tab.watermarkView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Adapter whose rows are ItemGroups; each row view has four buttons, one per slot.
	 */
	private class ResultAdapter extends BaseAdapter {
		private List<ItemGroup> groups = new ArrayList<ItemGroup>();
		
		/**
		 * Keeps the given list itself, so the caller must call notifyDataSetChanged afterwards, as
		 * onPostExecute does.
		 */
		public void setItems(List<ItemGroup> items) {
			this.groups = items;
		}
		
		@Override
		public int getCount() {
			return groups.size();
		}

		@Override
		public Object getItem(int index) {
			return groups.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		/**
		 * Reuses the recycled view only when its id is the item layout's id; anything else is
		 * replaced by a fresh inflation.
		 */
		@Override
		public View getView(int index, View itemView, ViewGroup parent) {
			if (itemView == null || itemView.getId() != R.id.ciyu_online_result_item_id) {
				itemView = CizuResultActivity.this.getLayoutInflater().inflate(R.layout.ciyu_online_result_listview_item, null);
			}
			
			Button btn1 = (Button) itemView.findViewById(R.id.ciyu_online_result_item_button_1);
			Button btn2 = (Button) itemView.findViewById(R.id.ciyu_online_result_item_button_2);
			Button btn3 = (Button) itemView.findViewById(R.id.ciyu_online_result_item_button_3);
			Button btn4 = (Button) itemView.findViewById(R.id.ciyu_online_result_item_button_4);
			
			// Every button gets a listener, and the tag set below decides whether a tap does
			// anything.
			btn1.setOnClickListener(new ItemClickListener());
			btn2.setOnClickListener(new ItemClickListener());
			btn3.setOnClickListener(new ItemClickListener());
			btn4.setOnClickListener(new ItemClickListener());
			
			// 根据每行中保存的分组数据，决定显示方式
			
			ItemGroup group = groups.get(index);
			
			// Slots up to count are filled. An empty text (a placeholder) makes its button
			// INVISIBLE so it still takes its share of the row. Buttons beyond count are GONE with
			// their text cleared, so a recycled view shows no stale words.
			switch(group.count) {
			case GROUP_SIZE_1:
				if(TextUtils.isEmpty(group.items[0].text)) {
					btn1.setVisibility(View.INVISIBLE);
					btn1.setTag("");
				} else {
					btn1.setText(group.items[0].text);
					btn1.setVisibility(View.VISIBLE);
					btn1.setTag(group.items[0]);
				}
				
				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				btn2.setVisibility(View.GONE);
				btn3.setVisibility(View.GONE);
				btn4.setVisibility(View.GONE);
				break;
				
			case GROUP_SIZE_2:
				if(TextUtils.isEmpty(group.items[0].text)) {
					btn1.setVisibility(View.INVISIBLE);
					btn1.setTag("");
				} else {
					btn1.setText(group.items[0].text);
					btn1.setVisibility(View.VISIBLE);
					btn1.setTag(group.items[0]);
				}
				
				if(TextUtils.isEmpty(group.items[1].text)) {
					btn2.setVisibility(View.INVISIBLE);
					btn2.setTag("");
				} else {
					btn2.setText(group.items[1].text);
					btn2.setVisibility(View.VISIBLE);
					btn2.setTag(group.items[1]);
				}
				
				btn3.setText("");
				btn4.setText("");
				btn3.setVisibility(View.GONE);
				btn4.setVisibility(View.GONE);
				
				break;
				
			case GROUP_SIZE_3:
				if(TextUtils.isEmpty(group.items[0].text)) {
					btn1.setVisibility(View.INVISIBLE);
					btn1.setTag("");
				} else {
					btn1.setText(group.items[0].text);
					btn1.setVisibility(View.VISIBLE);
					btn1.setTag(group.items[0]);
				}
				
				if(TextUtils.isEmpty(group.items[1].text)) {
					btn2.setVisibility(View.INVISIBLE);
					btn2.setTag("");
				} else {
					btn2.setText(group.items[1].text);
					btn2.setVisibility(View.VISIBLE);
					btn2.setTag(group.items[1]);
				}
				
				if(TextUtils.isEmpty(group.items[2].text)) {
					btn3.setVisibility(View.INVISIBLE);
					btn3.setTag("");
				} else {
					btn3.setText(group.items[2].text);
					btn3.setVisibility(View.VISIBLE);
					btn3.setTag(group.items[2]);
				}
				
				btn4.setText("");
				btn4.setVisibility(View.GONE);
				
				break;
				
			case GROUP_SIZE_4:
				if(TextUtils.isEmpty(group.items[0].text)) {
					btn1.setVisibility(View.INVISIBLE);
					btn1.setTag("");
				} else {
					btn1.setText(group.items[0].text);
					btn1.setVisibility(View.VISIBLE);
					btn1.setTag(group.items[0]);
				}
				
				if(TextUtils.isEmpty(group.items[1].text)) {
					btn2.setVisibility(View.INVISIBLE);
					btn2.setTag("");
				} else {
					btn2.setText(group.items[1].text);
					btn2.setVisibility(View.VISIBLE);
					btn2.setTag(group.items[1]);
				}
				
				if(TextUtils.isEmpty(group.items[2].text)) {
					btn3.setVisibility(View.INVISIBLE);
					btn3.setTag("");
				} else {
					btn3.setText(group.items[2].text);
					btn3.setVisibility(View.VISIBLE);
					btn3.setTag(group.items[2]);
				}
				
				if(TextUtils.isEmpty(group.items[3].text)) {
					btn4.setVisibility(View.INVISIBLE);
					btn4.setTag("");
				} else {
					btn4.setText(group.items[3].text);
					btn4.setVisibility(View.VISIBLE);
					btn4.setTag(group.items[3]);
				}
				
				break;
				
			// Any other count is reported through DebugAssert with the count as its code, and the
			// view is returned unchanged.
			default:
				DebugAssert.failWithCode(group.count);
				break;
			}
		
			return itemView;
		}
	}
	
	private class ItemClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The tag is the CizuItem that getView set on a visible button.
			CizuItem item = (CizuItem) v.getTag();
			
			if(item == null || TextUtils.isEmpty(item.text)) return;
			// Ignored while a previous request has not yet come back to onResult.
			if(itemClicked) return;
			
			// Token 3001 must match the check in onResult.
			AsyncCikuDatabase.getInstance().getEntryByWord(
					3001,
					item.text, 230L, CizuResultActivity.this);
			
			itemClicked = true;
		}
	}
	
	/**
	 * All of the buttons will use this listener.
	 * - Button all
	 * - Button start
	 * - Button end
	 * - Button middle
	 *
	 */
	private class TabSwitchListener implements OnClickListener {
		/**
		 * Shows the tapped tab's list and hides the other three. It marks only that tab's button
		 * selected and non-focusable, while the other buttons become focusable again.
		 */
		@Override
		public void onClick(View v) {
			if(v.equals(allButton)) {
				allTab.parentView.setVisibility(View.VISIBLE);
				startTab.parentView.setVisibility(View.GONE);
				endTab.parentView.setVisibility(View.GONE);
				middleTab.parentView.setVisibility(View.GONE);
				
				allButton.setSelected(true);
				startButton.setSelected(false);
				endButton.setSelected(false);
				middleButton.setSelected(false);
				
				allButton.setFocusable(false);
				startButton.setFocusable(true);
				endButton.setFocusable(true);
				middleButton.setFocusable(true);
				
			} else if(v.equals(startButton)) {
				allTab.parentView.setVisibility(View.GONE);
				startTab.parentView.setVisibility(View.VISIBLE);
				endTab.parentView.setVisibility(View.GONE);
				middleTab.parentView.setVisibility(View.GONE);
				
				allButton.setSelected(false);
				startButton.setSelected(true);
				endButton.setSelected(false);
				middleButton.setSelected(false);
				
				allButton.setFocusable(true);
				startButton.setFocusable(false);
				endButton.setFocusable(true);
				middleButton.setFocusable(true);
			}
			else if(v.equals(endButton)) {
				allTab.parentView.setVisibility(View.GONE);
				startTab.parentView.setVisibility(View.GONE);
				endTab.parentView.setVisibility(View.VISIBLE);
				middleTab.parentView.setVisibility(View.GONE);
				
				allButton.setSelected(false);
				startButton.setSelected(false);
				endButton.setSelected(true);
				middleButton.setSelected(false);
				
				allButton.setFocusable(true);
				startButton.setFocusable(true);
				endButton.setFocusable(false);
				middleButton.setFocusable(true);
			}
			else if(v.equals(middleButton)) {
				allTab.parentView.setVisibility(View.GONE);
				startTab.parentView.setVisibility(View.GONE);
				endTab.parentView.setVisibility(View.GONE);
				middleTab.parentView.setVisibility(View.VISIBLE);
				
				allButton.setSelected(false);
				startButton.setSelected(false);
				endButton.setSelected(false);
				middleButton.setSelected(true);
				
				allButton.setFocusable(true);
				startButton.setFocusable(true);
				endButton.setFocusable(true);
				middleButton.setFocusable(false);
			}
		}
	}
	
	/**
	 * One click bootstraps the web search.
	 * 
	 */
	private class FooterSearchListener implements FooterViewOfCizu.FooterClickListener {
		/**
		 * Builds a web search for the current input and opens it in the browser.
		 */
		@Override
		public void onFooterClick() {
			String text = input;
			// A single-character input is first placed into the format string resource before
			// being appended to the search address; longer input is appended as is.
			if (input.length() == 1) {
				text = String.format(
						CizuResultActivity.this.getResources().getString(
								R.string.cizu_baidu_search_url_word), text);
			}
			
			String url = "http://m.baidu.com/s?word=" + text;
			AppUtils.openUrlInBrowser(CizuResultActivity.this, url);
		}
	}
}
