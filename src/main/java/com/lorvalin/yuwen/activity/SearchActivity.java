/*
 * A screen that switches between a history list (empty input) and a chooser of four search kinds
 * (some input), both driven by showTypes from the TextWatcher. search() records the query in
 * history, clears old results and starts one of four asynchronous paths. A dictionary search ends
 * in DictSearchTask.onPostExecute, and the other three end in onResult, told apart by their
 * request tags. The keyword field is shared by all paths and holds the query last started, so late
 * answers are checked against it or use it. The selected field carries a tapped lesson or poem row
 * until its book's catalog arrives under REQUEST_BOOK.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvalin.yuwen.databinding.HomeGridHistoryItemLayoutBinding;
import com.lorvalin.yuwen.databinding.SearchBinding;
import com.lorvalin.yuwen.databinding.SearchResultItemLayoutBinding;
import com.lorvalin.yuwen.db.AsyncCikuDatabase;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.db.ciku.CizuQuery;
import com.lorvalin.yuwen.db.zidian.DictionaryDatabase;
import com.lorvalin.yuwen.db.zidian.ZiTable;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.provider.SearchHistoryTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.report.ReportEventKeys;
import com.lorvalin.yuwen.utils.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: the input is searched as a character (zidian, opens its detail page), a word (ciku, opens
 * CizuDetailActivity), a lesson (name or author in the book database) or a poem (the current
 * book's poems). A lesson or poem result opens the kewen within its book's catalog. Every query is
 * kept in kkyuwen.db's search_history with its type and listed, newest first, while the input is
 * empty.
 */
public class SearchActivity extends UserAfkActivity implements View.OnClickListener, WorkerBase.ResultListener {

    /**
     * Request tags given to the async dispatchers and compared in onResult to tell which query an
     * answer belongs to; they only need to differ from one another.
     */
    private static final int REQUEST_SEARCH = 11020;
    private static final int REQUEST_BOOK = 11021;
    private static final int REQUEST_CIYU = 11022;
    private static final int REQUEST_POEM = 11023;

    // search_history.search_type
    private static final int TYPE_DICT = 1;
    private static final int TYPE_CIYU = 2;
    private static final int TYPE_KEWEN = 3;
    private static final int TYPE_POEM = 4;

    private SearchBinding binding;
    /**
     * Backing list of ResultAdapter. It is replaced rather than edited, so each replacement must
     * be followed by notifyDataSetChanged.
     */
    private List<KewenDao.KewenRecord> results = new ArrayList<>();
    private ResultAdapter adapter;
    /**
     * The result row last tapped. It is read when the REQUEST_BOOK answer arrives, and that branch
     * is skipped while it is still null.
     */
    private KewenDao.KewenRecord selected;
    /**
     * Backing list of HistoryAdapter, reread from SearchHistoryTable whenever the input becomes
     * empty.
     */
    private List<SearchHistoryTable.SearchHistory> histories = new ArrayList<>();
    private HistoryAdapter historyAdapter;
    /**
     * The trimmed input when the last search began. A later search overwrites it, which changes
     * what an earlier, still pending answer does.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.adsContainer.setVisibility(View.GONE);
        binding.buttonBack.setOnClickListener(this);
        binding.buttonClearInput.setOnClickListener(this);
        binding.buttonDoSearch.setOnClickListener(this);
        binding.searchDictContainer.setOnClickListener(this);
        binding.searchCiyuContainer.setOnClickListener(this);
        binding.searchKewenContainer.setOnClickListener(this);
        binding.searchPoemContainer.setOnClickListener(this);
        binding.textHistoryPrompt.setOnClickListener(this);
        binding.editSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText from a history tap or the clear button, returns
                // the screen to the chooser or history list and hides old results.
                showTypes(s.toString().trim());
            }
        });
        binding.editSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and done keys make the same length-based choice as the search
                // button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        adapter = new ResultAdapter();
        binding.searchResultListview.setAdapter(adapter);
        binding.searchResultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row supplies only book, press and grade ids, so the book's catalog must be
                // fetched before the lesson can be opened.
                selected = results.get(position);
                BookDao.Book book = new BookDao.Book();
                book.id = selected.bookId;
                book.pressId = selected.pressId;
                book.gradeId = selected.gradeId;
                AsyncDbDispatcher.getInstance().requestUnitDetail(REQUEST_BOOK, SearchActivity.this, book, 31L,
                        SearchActivity.this);
            }
        });
        historyAdapter = new HistoryAdapter();
        binding.searchHistoryListview.setAdapter(historyAdapter);
        binding.searchHistoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchHistoryTable.SearchHistory history = histories.get(position);
                // setText fires the TextWatcher, which shows the chooser; search then reads this
                // text and hides the chooser again, so the text has to be set first.
                binding.editSearchInput.setText(history.searchString);
                // Puts the cursor after the restored text.
                binding.editSearchInput.setSelection(history.searchString.length());
                search(history.searchType);
            }
        });
        // Starting with empty input loads the history list and shows it on entry.
        showTypes("");
    }

    /**
     * With input, the four kinds of search are offered for it; without, the history is listed.
     */
    private void showTypes(String input) {
        boolean empty = TextUtils.isEmpty(input);
        binding.searchDictTarget.setText(input);
        binding.searchCiyuTarget.setText(input);
        binding.searchKewenTarget.setText(input);
        binding.searchPoemTarget.setText(input);
        binding.multiTypeSearchView.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.searchHistoryContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Results are hidden on every change because they belong to the previous keyword.
        binding.searchResultListview.setVisibility(View.GONE);
        binding.searchResultEmpty.setVisibility(View.GONE);
        if (empty) {
            // History is reread on each empty state, so entries added by search or removed by
            // clearing show up.
            histories = SearchHistoryTable.getHistories(this);
            historyAdapter.notifyDataSetChanged();
            // The prompt also works as the clear-history button, so it is hidden when there is
            // nothing to clear.
            binding.textHistoryPrompt.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The search button: a single character is looked up in the dictionary, anything longer among
     * the lessons.
     */
    private void doSearch() {
        String input = binding.editSearchInput.getText().toString().trim();
        // For example, "山" (length 1) goes to the dictionary and "山行" (length 2) to the lesson
        // search; trimming first keeps surrounding spaces from changing the choice.
        search(input.length() == 1 ? TYPE_DICT : TYPE_KEWEN);
    }

    private void search(int type) {
        keyword = binding.editSearchInput.getText().toString().trim();
        // Empty or whitespace-only input does nothing: no history entry is made and no query runs.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // History is written before the query runs, so a query that finds nothing is still
        // remembered with its type.
        SearchHistoryTable.addHistory(this, keyword, type);
        binding.multiTypeSearchView.setVisibility(View.GONE);
        binding.searchHistoryContainer.setVisibility(View.GONE);
        binding.searchResultEmpty.setVisibility(View.GONE);
        // Drops the previous search's rows while the new one runs; the list and the empty notice
        // stay hidden until showResults.
        results = new ArrayList<>();
        adapter.notifyDataSetChanged();
        if (type == TYPE_DICT) {
            ErrorReporter.reportEvent(this, ReportEventKeys.mainSearchSearchInDict);
            new DictSearchTask(keyword).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (type == TYPE_CIYU) {
            AsyncCikuDatabase.getInstance().getEntryByWord(REQUEST_CIYU, keyword, 230L, this);
        } else if (type == TYPE_POEM) {
            ErrorReporter.reportEvent(this, ReportEventKeys.mainSearchSearchInPoem);
            AsyncDbDispatcher.getInstance().requestUnitDetail(REQUEST_POEM, this, AppState.getCurrentBook(this), 31L,
                    this);
        } else {
            ErrorReporter.reportEvent(this, ReportEventKeys.mainSearchSearchInKewen);
            // The flags include the book, press and grade ids later copied from a tapped row, and
            // the name, lesson and author fields that ResultAdapter displays.
            long flags = KewenDao.FLAG_BOOK_ID | KewenDao.FLAG_LESSION | KewenDao.FLAG_GRADE_ID | KewenDao.FLAG_TERM
                    | KewenDao.FLAG_PRESS_ID | KewenDao.FLAG_KEWEN_AUTHOR | KewenDao.FLAG_NAME;
            AsyncDbDispatcher.getInstance().requestStudyRecord(REQUEST_SEARCH, this, keyword, flags, this);
        }
    }

    private void showResults(List<KewenDao.KewenRecord> list) {
        results = list;
        adapter.notifyDataSetChanged();
        // After a search finishes, exactly one of the list and the empty notice is visible.
        binding.searchResultListview.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
        binding.searchResultEmpty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks each character of the input up in zidian; the characters found open the detail page,
     * one page each.
     */
    private class DictSearchTask extends AsyncTask<Object, Object, ArrayList<Dictation>> {
        /**
         * The keyword this task was started for, compared with the activity's keyword when the
         * task ends.
         */
        private final String text;

        DictSearchTask(String text) {
            this.text = text;
        }

        @Override
        protected ArrayList<Dictation> doInBackground(Object... params) {
            ArrayList<Dictation> list = new ArrayList<>();
            // the current book's lessons with the characters each teaches, as the lesson pages list them
            ArrayList<Kewen> lessons = BookDatabase.getInstance("").findBookDetail(
                    AppState.getCurrentBook(SearchActivity.this).id, BookDao.FLAG_CATALOG).catalog;
            for (int i = 0; i < text.length(); i++) {
                String zi = text.substring(i, i + 1);
                ZiTable.Info info = DictionaryDatabase.getInstance().queryByText(zi, 35L);
                // Skips characters missing from zidian (id 0) and repeats. indexOf finds the first
                // position, so for the input "大小大" the third character has indexOf 0 < 2 and is
                // dropped, which leaves two pages.
                if (info.id == 0 || text.indexOf(zi) < i) {
                    continue;
                }
                Word word = new Word(zi);
                // Each '#' becomes a space and the ends are trimmed, so "x#y#" gives "x y".
                word.mWordPinyin = info.pinyin == null ? null : info.pinyin.replace('#', ' ').trim();
                // the first lesson that teaches it (to write or to read) gives it its book, so its page offers 收藏
                for (Kewen kewen : lessons) {
                    // A lesson's written and read characters are checked together, written first.
                    ArrayList<Dictation> taught = new ArrayList<>(kewen.mKewenListWrites);
                    taught.addAll(kewen.mKewenListReads);
                    for (Dictation dictation : taught) {
                        if (word.mBookId == 0 && zi.equals(dictation.mWordInfo.mWord)) {
                            word.setKewenUnitBookInfo(kewen);
                        }
                    }
                }
                // Every character that zidian knows is added, whether or not a lesson teaches it;
                // an untaught character simply has no book info.
                list.add(new Dictation(word));
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<Dictation> list) {
            // A task outlived by a newer search (keyword changed) or by the activity finishing
            // drops its answer, so only the latest dictionary search opens a page.
            if (isFinishing() || !TextUtils.equals(text, keyword)) {
                return;
            }
            // When no character is found, the empty notice is shown instead of a page.
            if (list.isEmpty()) {
                showResults(new ArrayList<KewenDao.KewenRecord>());
                return;
            }
            // Coming back finds the kinds of search offered for the input again.
            showTypes(keyword);
            Intent intent = new Intent(SearchActivity.this, DetailSlidingActivity.class);
            intent.putParcelableArrayListExtra(DetailSlidingActivity.EXTRA_LIST, list);
            // Opens at the first character found; the other found characters follow it in the
            // list.
            intent.putExtra(DetailSlidingActivity.EXTRA_INDEX, 0);
            intent.putExtra(DetailSlidingActivity.EXTRA_IS_DICTATION, false);
            startActivity(intent);
        }
    }

    @Override
    public void onResult(int tag, Object result) {
        if (tag == REQUEST_SEARCH) {
            // The dispatcher is relied on to return a list of KewenRecord for this tag; the cast
            // is unchecked.
            showResults((List<KewenDao.KewenRecord>) result);
        } else if (tag == REQUEST_POEM) {
            // The current book's poems (typography 1 or 5, as KewenPoemListActivity lists them)
            // whose name holds the input.
            BookDao.Book book = (BookDao.Book) result;
            List<KewenDao.KewenRecord> poems = new ArrayList<>();
            for (Kewen kewen : book.catalog) {
                // Null catalog entries are skipped, and the match is a plain case-sensitive
                // substring test on the name.
                if (kewen != null && (kewen.mTypography == 1 || kewen.mTypography == 5)
                        && kewen.mKewenName != null && kewen.mKewenName.contains(keyword)) {
                    KewenDao.KewenRecord record = new KewenDao.KewenRecord();
                    record.bookId = book.id;
                    record.pressId = book.pressId;
                    record.gradeId = book.gradeId;
                    record.kewenName = kewen.mKewenName;
                    // The lesson number goes into lessionName so the row shows it and the
                    // REQUEST_BOOK lookup can match on it again; no author is set, so that text is
                    // left null.
                    record.lessionName = kewen.mKewenNumber;
                    poems.add(record);
                }
            }
            showResults(poems);
        } else if (tag == REQUEST_CIYU) {
            // CizuQuery's id, word and content columns and its where clause are blank, so no row
            // is found: the page gets the word as asked, and whatever pinyin and synonyms a row
            // would give stay empty.
            CizuQuery.CizuInfo info = (CizuQuery.CizuInfo) result;
            // Resets the screen to the chooser before leaving, so returning shows the input with
            // its search kinds.
            showTypes(keyword);
            Intent intent = new Intent(this, CizuDetailActivity.class);
            intent.putExtra(CizuDetailActivity.EXTRA_TEXT, keyword);
            intent.putExtra(CizuDetailActivity.EXTRA_TONGYICI, info.synonyms);
            intent.putExtra(CizuDetailActivity.EXTRA_FANYICI, info.antonyms);
            intent.putExtra(CizuDetailActivity.EXTRA_PINYIN, info.pinyin);
            // A type of 0 or below falls back to 1.
            intent.putExtra(CizuDetailActivity.EXTRA_CIZU_TYPE, info.type > 0 ? info.type : 1);
            intent.putExtra(CizuDetailActivity.EXTRA_DICTATION, new Word(keyword));
            startActivity(intent);
        } else if (tag == REQUEST_BOOK && selected != null) {
            // The search rows carry no kewen id, so the kewen is found in its book's catalog by
            // name and lesson number.
            BookDao.Book book = (BookDao.Book) result;
            // Null entries are left out, so the index counts positions in the list as sent, not in
            // book.catalog.
            ArrayList<Kewen> catalog = new ArrayList<>();
            int index = 0;
            for (Kewen kewen : book.catalog) {
                if (kewen == null) {
                    continue;
                }
                if (TextUtils.equals(kewen.mKewenName, selected.kewenName)
                        && TextUtils.equals(kewen.mKewenNumber, selected.lessionName)) {
                    // If several entries match, the last one wins; if none matches, the index
                    // stays 0 and the first lesson opens.
                    index = catalog.size();
                }
                catalog.add(kewen);
            }
            // An empty catalog opens nothing.
            if (catalog.isEmpty()) {
                return;
            }
            Intent intent = new Intent(this, KewenInfoActivity.class);
            // These extras are keyed by string literals, which KewenInfoActivity has to read under
            // the same names.
            intent.putParcelableArrayListExtra("kewen_list", catalog);
            intent.putExtra("kewen_list_index", index);
            intent.putExtra("param_press_id", book.pressId);
            intent.putExtra("param_grade_id", book.gradeId);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.buttonBack)) {
            finish();
        } else if (v.equals(binding.buttonClearInput)) {
            // Clearing fires the TextWatcher, which brings back the history list.
            binding.editSearchInput.setText("");
        } else if (v.equals(binding.buttonDoSearch)) {
            doSearch();
        } else if (v.equals(binding.searchDictContainer)) {
            search(TYPE_DICT);
        } else if (v.equals(binding.searchCiyuContainer)) {
            search(TYPE_CIYU);
        } else if (v.equals(binding.searchKewenContainer)) {
            search(TYPE_KEWEN);
        } else if (v.equals(binding.searchPoemContainer)) {
            search(TYPE_POEM);
        } else if (v.equals(binding.textHistoryPrompt)) {
            ErrorReporter.reportEvent(this, ReportEventKeys.mainSearchHistoryClearClick);
            SearchHistoryTable.clearHistories(this);
            // Reloads the now-empty history, which also hides the prompt.
            showTypes("");
        }
    }

    private class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return histories.size();
        }

        @Override
        public Object getItem(int position) {
            return histories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position stands in for the id; the lists have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound instead of inflated again.
            HomeGridHistoryItemLayoutBinding item = convertView == null
                    ? HomeGridHistoryItemLayoutBinding.inflate(getLayoutInflater(), parent, false)
                    : HomeGridHistoryItemLayoutBinding.bind(convertView);
            item.searchHistoryPrimary.setText(histories.get(position).searchString);
            return item.getRoot();
        }
    }

    private class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchResultItemLayoutBinding item = convertView == null
                    ? SearchResultItemLayoutBinding.inflate(getLayoutInflater(), parent, false)
                    : SearchResultItemLayoutBinding.bind(convertView);
            KewenDao.KewenRecord record = results.get(position);
            item.searchResultPrimary.setText(record.kewenName);
            // Poem rows carry no author, so this text is null for them.
            item.searchResultSecondary.setText(record.kewenAuthor);
            item.searchResultText.setText(record.lessionName);
            return item.getRoot();
        }
    }
}
