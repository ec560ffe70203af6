/*
 * Shows the poem lessons of the current textbook as a list grouped by unit, with a pinned unit
 * header above it. onCreate resolves bookId, initViews wires the list, and loadBook asks
 * AsyncDbDispatcher for the unit detail of AppState's current book under request code 11002.
 * BookLoadCallback (and, after one retry, BookErrorCallback) stores the result in book, and
 * buildItems flattens its catalog into items and kewenList. ExtractPoemsTask then fills each row's
 * content on a background thread and refreshes the adapter. Picking another book in
 * ConfigureBookActivity comes back through onActivityResult and reloads.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.download.DownloadHelper;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KewenPoemListActivity extends UserAfkActivity implements View.OnClickListener {
    private static final String TAG = "KewenPoemListActivity";

    /**
     * Request code for ConfigureBookActivity; the intent also carries this value plus one as its
     * "requestcode" extra, while onActivityResult matches the plain value.
     */
    public static final int REQUEST_CODE_SELECT_BOOK = 200;

    /**
     * Set by whichever callback delivered last; null until the first result arrives or when the
     * query yields nothing.
     */
    private BookDao.Book book;
    private int bookId;

    private TextView bookText;
    private ListView listView;
    private View emptyView;
    private PoemListAdapter adapter;
    private View groupNameLayout;
    private TextView groupNameText;

    /**
     * Only the lessons of typography 1 or 5, in catalog order; handed whole to KewenInfoActivity
     * so it can page through them.
     */
    private ArrayList<Kewen> kewenList = new ArrayList<Kewen>();
    /**
     * Flat list of unit header rows and lesson rows that the adapter and scroll listener index
     * directly; rebuilt by buildItems and read by ExtractPoemsTask.
     */
    private ArrayList<ListItem> items = new ArrayList<ListItem>();

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The footer row carries no data, so tapping it gives null here and is ignored below.
            ListItem item = (ListItem) adapterView.getItemAtPosition(position);
            // 资源不存在而且网络不可用，提示用户
            if (!DownloadHelper.isDictFileReady("book" + AppUtils.getBookKey(KewenPoemListActivity.this, book))
                    && !NetworkUtils.isNetworkConnected(KewenPoemListActivity.this)) {
                Toast.makeText(KewenPoemListActivity.this, R.string.poem_not_available, Toast.LENGTH_SHORT).show();
                return;
            }
            if (item == null) {return;}
            // Unit header rows match no case and do nothing.
            switch (item.type) {
                case ListItem.TYPE_KEWEN:
                    Intent intent = new Intent(KewenPoemListActivity.this, KewenInfoActivity.class);
                    intent.putExtra("param_grade_id", book.gradeId);
                    intent.putExtra("param_press_id", book.pressId);
                    intent.putExtra("unit_name", item.kewen.mUnitName);

                    intent.putParcelableArrayListExtra("kewen_list", kewenList);
                    // Index into kewenList rather than the list position, since header rows occupy
                    // positions but are not in kewenList.
                    intent.putExtra("kewen_list_index", findKewenIndex(item.kewen));

                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Keeps the pinned header's text on the unit of the top row and pushes it up as the next unit
     * header arrives.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (items.isEmpty()) {return;}

            // Also covers the footer position, which lies past the end of items.
            if (firstVisibleItem + 1 >= items.size()) {return;}
            ListItem item = items.get(firstVisibleItem + 1);
            // When the next row is not a new unit, the pinned header sits unshifted; lesson rows
            // carry their unit name as title, so any top row gives the right text.
            if (item.type != ListItem.TYPE_UNIT) {
                groupNameLayout.setPadding(0, 0, 0, 0);
                groupNameText.setText(items.get(firstVisibleItem).title);
                return;
            }
            // 当前组的最后一个条目的View
            View view = absListView.getChildAt(0);
            if (view == null) {return;}

            // Example: top child bottom at 30 px and header 48 px tall gives -18, so a top padding
            // of -18 slides the pinned header up by 18 px as the next unit header pushes it out.
            int distance = view.getBottom() - groupNameText.getHeight();
            if (distance <= 0) {
                groupNameLayout.setPadding(0, distance, 0, 0);
                groupNameText.setText(items.get(firstVisibleItem).title);
            } else {
                groupNameLayout.setPadding(0, 0, 0, 0);
                groupNameText.setText(items.get(firstVisibleItem).title);
            }
        }
    };

    /**
     * Linear search by lesson id; falls back to 0, so an unmatched lesson opens the detail screen
     * at the first entry.
     */
    private int findKewenIndex(Kewen kewen) {
        final int size = kewenList.size();
        for (int index = 0; index < size; index++) {
            if (kewenList.get(index).mKewenId == kewen.mKewenId) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Handles the retry issued by BookLoadCallback; it mirrors that callback but stops at an
     * incomplete book, hiding the pinned header and raising a debug assertion instead of querying
     * again, so at most one retry happens.
     */
    private class BookErrorCallback implements WorkerBase.ResultListener {
        @Override
        public void onResult(int requestCode, Object result) {
            // Results for other request codes are not meant for this screen; 11002 is the code
            // both requests are sent with.
            if (requestCode != 11002) {return;}

            book = (BookDao.Book) result;

            ((TextView) emptyView.findViewById(R.id.listview_emptyview_text)).setText(R.string.kewen_poem_empty_text);

            if (book == null) {
                return;
            }

            if (book.isComplete()) {
                bookText.setText(AppUtils.getBookTitle(KewenPoemListActivity.this, book));
                // items must be rebuilt before notifyDataSetChanged, and the extraction task must
                // start afterwards because it reads items and kewenList.
                buildItems(book.catalog);

                adapter.notifyDataSetChanged();
                listView.setSelection(0);

                startExtractTask();
            } else {
                if (groupNameLayout != null) {
                    groupNameLayout.setVisibility(View.GONE);
                }
                DebugAssert.failWithMessage(" My error:book is no valid。");
            }
        }
    }

    /**
     * First callback for loadBook; on a complete book it fills the list, otherwise it retries once
     * by book id.
     */
    private class BookLoadCallback implements WorkerBase.ResultListener {
        @Override
        public void onResult(int requestCode, Object result) {
            if (requestCode != 11002) return;

            book = (BookDao.Book) result;
            ((TextView) emptyView.findViewById(R.id.listview_emptyview_text)).setText(R.string.kewen_poem_empty_text);

            if (book == null) return;

            if (book.isComplete()) {
                bookText.setText(AppUtils.getBookTitle(KewenPoemListActivity.this, book));
                buildItems(book.catalog);

                adapter.notifyDataSetChanged();
                listView.setSelection(0);

                startExtractTask();
            } else {
                // 目录不全：按书本编号重新查询
                BookDao.Book temp = new BookDao.Book();
                temp.id = bookId;
                AsyncDbDispatcher.getInstance().requestUnitDetail(11002, KewenPoemListActivity.this,
                        temp, 31L, new BookErrorCallback());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_BOOK:
                if (data != null) {
                    // This local variable hides the field. Only a positive id that differs from
                    // the book currently shown causes a reload.
                    int bookId = data.getIntExtra("param_book_id", 0);
                    if (bookId > 0 && bookId != this.bookId) {
                        this.bookId = bookId;
                        loadBook();
                    }
                }
                break;
        }
    }

    /**
     * Must run before loadBook, whose prompt text and callbacks use emptyView, adapter and
     * listView.
     */
    private void initViews() {

        findViewById(R.id.image_back_btn).setOnClickListener(this);
        findViewById(R.id.book_poem_more_btn).setOnClickListener(this);
        bookText = (TextView) findViewById(R.id.book_poem_book_text);

        listView = (ListView) findViewById(R.id.book_poem_list_content);
        adapter = new PoemListAdapter();
        listView.setAdapter(adapter);
        emptyView = findViewById(R.id.listview_emptyview);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);

        // 增加一个底部的占位条目
        if (listView.getFooterViewsCount() <= 0) {
            View child = new View(this);
            child.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 50)));
            listView.addFooterView(child);
        }

        groupNameLayout = findViewById(R.id.book_poem_list_group_unit_name_layout);
        groupNameText = (TextView) findViewById(R.id.book_poem_list_group_unit_name_text);
    }

    /**
     * Asynchronous: the loading prompt is set once the request is dispatched, and the callback
     * later replaces it.
     */
    private void loadBook() {

        BookDao.Book currentBook = AppState.getCurrentBook(this);
        AsyncDbDispatcher.getInstance().requestUnitDetail(11002, KewenPoemListActivity.this,
                currentBook, 31L, new BookLoadCallback());

        ((TextView) emptyView.findViewById(R.id.listview_emptyview_text)).setText(R.string.catalog_empty_prompt_loading_text);
    }

    /**
     * SERIAL_EXECUTOR makes extraction tasks from successive loads run one at a time, in start
     * order.
     */
    private void startExtractTask() {
        ExtractPoemsTask task = new ExtractPoemsTask();
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Returns the text after the first '&' up to the next newline, or to the end when none
     * follows; e.g. "abc&def\nghi" gives "def" and "x&y" gives "y". Type 5 first reads "v" of the
     * first JSON array element and trims it; other types and text without '&' give "".
     */
    private String parsePoemContent(String text, int type) {
        if (TextUtils.isEmpty(text)) {return "";}
        // Checked on the raw text, so for type 5 the JSON source itself must contain '&' before it
        // is parsed.
        if (text.indexOf('&') < 0) {return "";}

        String result = "";

        if (type == 1) {
            int pos = text.indexOf('&');
            if (pos < 0) {return "";}

            int pos1 = text.indexOf("\n", pos);
            if (pos1 <= 0) {
                result = text.substring(pos + 1);
            } else if (pos1 > pos) {
                result = text.substring(pos + 1, pos1);
            }
        } else if (type == 5) {
            try {
                JSONArray array = new JSONArray(text);
                if (array.length() > 0) {
                    JSONObject jsonObj = array.getJSONObject(0);
                    text = jsonObj.getString("v");
                    text = text.trim();

                    int pos = text.indexOf('&');
                    if (pos < 0) {return "";}

                    int pos1 = text.indexOf("\n", pos);
                    if (pos1 <= 0) {
                        result = text.substring(pos + 1);
                    } else if (pos1 > pos) {
                        result = text.substring(pos + 1, pos1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Names the file and line of this frame in the error report; a parse failure
                // yields "" so the row simply shows no subtitle.
                StackTraceElement element = new Throwable().getStackTrace()[0];
                ErrorReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
                return "";
            }
        }

        return result;
    }

    /**
     * Emits a unit header whenever a kept lesson's unit name differs from the previous kept one,
     * then the lesson row. Example: units A, A, B give [A header, A1, A2 (group end), B header,
     * B1]. Since unitName starts as "", a lesson whose unit name is empty gets no header.
     */
    private void buildItems(ArrayList<Kewen> list) {
        // Both lists are cleared so a reload replaces rather than appends.
        items.clear();
        kewenList.clear();
        final int size = list.size();
        String unitName = "";
        for (int index = 0; index < size; index++) {
            Kewen kewen = list.get(index);
            if (kewen == null) continue;

            // Only typography 1 and 5 are listed, matching the two formats parsePoemContent
            // understands.
            if (kewen.mTypography == 1 ||
                    kewen.mTypography == 5) {
            } else {
                continue;
            }

            if (!unitName.equals(kewen.mUnitName)) {
                ListItem item = new ListItem(kewen.mUnitName);
                items.add(item);
                unitName = kewen.mUnitName;
            }
            ListItem item = new ListItem(kewen);
            items.add(item);

            int next = index + 1;
            if (next < size) {
                // Compares with the very next catalog entry, even one filtered out above, to mark
                // the last row of a unit.
                if (!unitName.equals(list.get(next).mUnitName)) {
                    item.isGroupEnd = true;
                }
            }

            kewenList.add(kewen);
        }

        // The final row never draws the group-end spacer.
        if (!items.isEmpty()) {
            int tempPos = items.size() - 1;
            ListItem item = items.get(tempPos);
            item.isGroupEnd = false;
        }

        // The pinned header is shown only when there are rows, starting with the first row's
        // title.
        if (!items.isEmpty()) {
            if (groupNameLayout != null) {
                groupNameLayout.setVisibility(View.VISIBLE);
            }
            if (groupNameText != null) {
                groupNameText.setText(items.get(0).title);
            }
        } else {
            if (groupNameLayout != null) {
                groupNameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Back finishes; the more button opens ConfigureBookActivity for a result, which
     * onActivityResult uses to reload, and logs a "list_reelect" event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back_btn:
                finish();
                break;
            case R.id.book_poem_more_btn:
                Intent configureIntent = new Intent(KewenPoemListActivity.this, ConfigureBookActivity.class);
                configureIntent.putExtra("from", 1);
                configureIntent.putExtra("requestcode", REQUEST_CODE_SELECT_BOOK + 1);
                startActivityForResult(configureIntent, REQUEST_CODE_SELECT_BOOK);

                ErrorReporter.onEvent(this, "list_reelect");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_kewen_poem_list);

        // The saved current book wins, and the intent extra is used only when its id is 0.
        bookId = AppState.getCurrentBook(this).id;
        if (bookId == 0) {
            bookId = getIntent().getIntExtra("param_book_id", 0);
        }

        initViews();
        loadBook();
    }

    /**
     * 从课本、课文中摘取诗词内容。
     */
    private class ExtractPoemsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            List<KewenDao.KewenRecord> poemList = BookDatabase.getInstance(
                    AppUtils.getBookDbName(KewenPoemListActivity.this, book.id,
                            book.pressId, book.gradeId)).findKewenDictations(kewenList,
                    35L);

            for (KewenDao.KewenRecord poem : poemList) {
                for (ListItem listItem : items) {
                    if (listItem.type != ListItem.TYPE_KEWEN) continue;

                    Kewen kewen = listItem.kewen;
                    if (kewen == null) continue;

                    // Each record fills only the first row with its lesson id; a later record for
                    // the same id overwrites that content.
                    if (kewen.mKewenId != poem.kewenId) continue;

                    listItem.content = parsePoemContent(poem.text, poem.type);
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row model for both kinds; lesson rows keep their unit name as title so the pinned header can
     * read the title of any row.
     */
    public class ListItem {
        public static final int TYPE_UNIT = 0;
        public static final int TYPE_KEWEN = 1;

        /**
         * Null until ExtractPoemsTask sets it; the adapter shows an empty subtitle meanwhile.
         */
        public String content;
        /**
         * When true, the row draws the spacer and line that separate it from the next unit.
         */
        public boolean isGroupEnd;
        public Kewen kewen;
        public int type;
        public String title;

        private ListItem(Kewen kewen) {
            this.kewen = kewen;
            type = TYPE_KEWEN;
            title = kewen.mUnitName;
        }

        private ListItem(String title) {
            this.title = title;
            type = TYPE_UNIT;
        }
    }

    /**
     * Two view types so ListView hands back only a convertView of the same type, which keeps the
     * getTag casts in getView valid.
     */
    private class PoemListAdapter extends BaseAdapter {
        private final int viewTypeUnit = 0;
        private final int viewTypeKewen = 1;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ListItem getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            UnitViewHolder unitHolder = null;
            KewenViewHolder kewenHolder = null;

            // The type decides both which layout is inflated and which holder the recycled view's
            // tag holds.
            int viewType = getItemViewType(position);
            if (view == null) {
                if (viewType == viewTypeUnit) {
                    unitHolder = new UnitViewHolder();
                    view = getLayoutInflater().inflate(R.layout.item_poem_list_unit, parent, false);
                    unitHolder.unitNameText = (TextView) view.findViewById(R.id.item_unit_name_text);
                    view.setTag(unitHolder);
                } else if (viewType == viewTypeKewen) {
                    kewenHolder = new KewenViewHolder();
                    view = getLayoutInflater().inflate(R.layout.item_poem_list_kewen, parent, false);
                    kewenHolder.kewenNameText = (TextView) view.findViewById(R.id.item_unit_kewen_name_text);
                    kewenHolder.authorText = (TextView) view.findViewById(R.id.item_unit_kewen_author_text);
                    kewenHolder.bottomView = view.findViewById(R.id.item_last_bottom);
                    kewenHolder.bottomLine = (ImageView) view.findViewById(R.id.item_last_bottom_line);
                    view.setTag(kewenHolder);
                } else {
                    DebugAssert.fail();
                }
            } else {
                if (viewType == viewTypeUnit) {
                    unitHolder = (UnitViewHolder) view.getTag();
                } else if (viewType == viewTypeKewen) {
                    kewenHolder = (KewenViewHolder) view.getTag();
                } else {
                    DebugAssert.fail();
                }
            }

            ListItem item = getItem(position);
            if (viewType == viewTypeUnit) {
                unitHolder.unitNameText.setText(item.title);
            } else if (viewType == viewTypeKewen) {
                kewenHolder.kewenNameText.setText(item.kewen.mKewenName);
                String temp = item.content;
                // Set explicitly to "" so a recycled row does not keep the previous lesson's
                // subtitle.
                if (!TextUtils.isEmpty(temp)) {
                    kewenHolder.authorText.setText(temp);
                } else {
                    kewenHolder.authorText.setText("");
                }
                // Both spacer and line are toggled every time, since a recycled view may come from
                // a group-end row.
                if (item.isGroupEnd) {
                    kewenHolder.bottomView.setVisibility(View.VISIBLE);
                    kewenHolder.bottomLine.setVisibility(View.VISIBLE);
                } else {
                    kewenHolder.bottomView.setVisibility(View.GONE);
                    kewenHolder.bottomLine.setVisibility(View.GONE);
                }
            } else {
                DebugAssert.fail();
            }

            return view;
        }

        @Override
        public int getItemViewType(int position) {
            // Any row that is not a unit header is treated as a lesson row.
            ListItem item = items.get(position);
            if (item.type == ListItem.TYPE_UNIT) {
                return viewTypeUnit;
            } else {
                return viewTypeKewen;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }

    /**
     * Caches the lesson row's views so recycled rows skip findViewById.
     */
    private class KewenViewHolder {
        TextView kewenNameText;
        TextView authorText;
        View bottomView;
        ImageView bottomLine;
    }

    private class UnitViewHolder {
        TextView unitNameText;
    }
}
