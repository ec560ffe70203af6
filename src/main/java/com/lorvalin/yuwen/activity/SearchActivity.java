package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvalin.yuwen.databinding.SearchBinding;
import com.lorvalin.yuwen.databinding.SearchResultItemLayoutBinding;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.entity.Kewen;

import java.util.ArrayList;
import java.util.List;

/**
 * 课文搜索: finds kewen by name or author in the book database. A result opens the kewen within
 * its book's catalog.
 */
public class SearchActivity extends UserAfkActivity implements View.OnClickListener, WorkerBase.ResultListener {

    private static final int REQUEST_SEARCH = 11020;
    private static final int REQUEST_BOOK = 11021;

    private SearchBinding binding;
    private List<KewenDao.KewenRecord> results = new ArrayList<>();
    private ResultAdapter adapter;
    private KewenDao.KewenRecord selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.multiTypeSearchView.setVisibility(View.GONE);
        binding.searchHistoryContainer.setVisibility(View.GONE);
        binding.adsContainer.setVisibility(View.GONE);
        binding.searchResultEmpty.setVisibility(View.GONE);
        binding.buttonBack.setOnClickListener(this);
        binding.buttonClearInput.setOnClickListener(this);
        binding.buttonDoSearch.setOnClickListener(this);
        binding.editSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
                selected = results.get(position);
                BookDao.Book book = new BookDao.Book();
                book.id = selected.bookId;
                book.pressId = selected.pressId;
                book.gradeId = selected.gradeId;
                AsyncDbDispatcher.getInstance().requestUnitDetail(REQUEST_BOOK, SearchActivity.this, book, 31L,
                        SearchActivity.this);
            }
        });
    }

    private void doSearch() {
        String keyword = binding.editSearchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        long flags = KewenDao.FLAG_BOOK_ID | KewenDao.FLAG_LESSION | KewenDao.FLAG_GRADE_ID | KewenDao.FLAG_TERM
                | KewenDao.FLAG_PRESS_ID | KewenDao.FLAG_KEWEN_AUTHOR | KewenDao.FLAG_NAME;
        AsyncDbDispatcher.getInstance().requestStudyRecord(REQUEST_SEARCH, this, keyword, flags, this);
    }

    @Override
    public void onResult(int tag, Object result) {
        if (tag == REQUEST_SEARCH) {
            results = (List<KewenDao.KewenRecord>) result;
            adapter.notifyDataSetChanged();
            binding.searchResultEmpty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (tag == REQUEST_BOOK && selected != null) {
            // The search rows carry no kewen id, so the kewen is found in its book's catalog by
            // name and lesson number.
            BookDao.Book book = (BookDao.Book) result;
            ArrayList<Kewen> catalog = new ArrayList<>();
            int index = 0;
            for (Kewen kewen : book.catalog) {
                if (kewen == null) {
                    continue;
                }
                if (TextUtils.equals(kewen.mKewenName, selected.kewenName)
                        && TextUtils.equals(kewen.mKewenNumber, selected.lessionName)) {
                    index = catalog.size();
                }
                catalog.add(kewen);
            }
            if (catalog.isEmpty()) {
                return;
            }
            Intent intent = new Intent(this, KewenInfoActivity.class);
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
            binding.editSearchInput.setText("");
        } else if (v.equals(binding.buttonDoSearch)) {
            doSearch();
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
            item.searchResultSecondary.setText(record.kewenAuthor);
            item.searchResultText.setText(record.lessionName);
            return item.getRoot();
        }
    }
}
