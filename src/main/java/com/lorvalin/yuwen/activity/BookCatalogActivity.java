/*
 * Shows one book's kewen as a list grouped under unit headers, and opens a tapped kewen in
 * KewenInfoActivity together with the whole catalog. The catalog either comes ready-made in the
 * launching intent or, when that extra is missing, comes from an asynchronous unit-detail request
 * that is answered in onResult. In both cases showCatalog flattens catalog into rows, a mixed list
 * of unit-name strings and Kewen objects. CatalogAdapter draws rows as two view types, and the
 * item click listener reads rows by position. catalog must be filled before showCatalog or
 * openKewen runs, because both walk or index it.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.BookCatalogBinding;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.utils.AppUtils;

import java.util.ArrayList;

/**
 * 课本目录: the kewen of one book grouped by unit. A tap opens the kewen in KewenInfoActivity with
 * the whole catalog.
 */
public class BookCatalogActivity extends UserAfkActivity implements View.OnClickListener, WorkerBase.ResultListener {

    private BookCatalogBinding binding;
    /**
     * Holds the flat kewen order that openKewen passes on and indexes. It stays null until the
     * intent supplies it or onResult builds it.
     */
    private ArrayList<Kewen> catalog;
    /**
     * Holds header strings and Kewen objects in display order; an index here is the ListView
     * position.
     */
    private ArrayList<Object> rows = new ArrayList<>();
    private CatalogAdapter adapter;
    private int bookId;
    private int pressId;
    private int gradeId;
    /**
     * Passed on unchanged to KewenInfoActivity as "param_from".
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BookCatalogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        bookId = intent.getIntExtra("book_Id", 0);
        pressId = intent.getIntExtra("param_press_id", 0);
        gradeId = intent.getIntExtra("param_grade_id", 0);
        from = intent.getIntExtra("param_from", 0);
        binding.bookCatalogBookName.setText(intent.getStringExtra("book_name"));

        binding.bookCatalogTitleBackButton.setOnClickListener(this);
        binding.bookCatalogReselect.setOnClickListener(this);
        binding.btnOpenExamPaper.setOnClickListener(this);
        binding.bookCatalogDownload.setOnClickListener(this);
        binding.bookCatalogUpdate.setOnClickListener(this);
        adapter = new CatalogAdapter();
        binding.bookCatalogListContent.setAdapter(adapter);
        // The empty view shows while rows is empty, which covers both the time before loading and
        // a book with no catalog.
        binding.bookCatalogListContent.setEmptyView(binding.bookCatalogListviewEmptyview);
        binding.bookCatalogListContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are strings and are ignored here; only Kewen rows open.
                Object row = rows.get(position);
                if (row instanceof Kewen) {
                    openKewen((Kewen) row);
                }
            }
        });

        // A caller that already has the catalog skips the database, and "kewen_info" then names
        // the kewen to scroll to.
        catalog = intent.getParcelableArrayListExtra("book_catalog");
        if (catalog != null) {
            showCatalog((Kewen) intent.getParcelableExtra("kewen_info"));
        } else {
            // Only id, press and grade are set here; the dispatcher hands the book back through
            // onResult under tag 11002.
            BookDao.Book book = new BookDao.Book();
            book.id = bookId;
            book.pressId = pressId;
            book.gradeId = gradeId;
            AsyncDbDispatcher.getInstance().requestUnitDetail(11002, this, book, 31L, this);
        }
    }

    @Override
    public void onResult(int tag, Object result) {
        // Only the reply to the unit-detail request made in onCreate is handled.
        if (tag != 11002) {
            return;
        }
        BookDao.Book book = (BookDao.Book) result;
        // With no book or no catalog, rows is left as it was and only the empty view's prompt text
        // changes.
        if (book == null || book.catalog == null) {
            binding.bookCatalogImptyviewPromptText.setText(R.string.kewen_poem_empty_text);
            return;
        }
        binding.bookCatalogBookName.setText(AppUtils.getBookFullName(this, book));
        // Null entries are dropped so that showCatalog can read mUnitName and mKewenId without
        // null checks.
        catalog = new ArrayList<>();
        for (Kewen kewen : book.catalog) {
            if (kewen != null) {
                catalog.add(kewen);
            }
        }
        // No current kewen is given here, so the list starts at the top.
        showCatalog(null);
    }

    /**
     * Rebuilds rows from catalog, adding a header whenever the unit name differs from the previous
     * kewen's, and then scrolls to current. Example: kewen k1 and k2 in unit A and k3 in unit B
     * give rows [A, k1, k2, B, k3]. If current is k3, selection becomes 4, which is the size of
     * rows just before k3 is added and so k3's own position.
     */
    private void showCatalog(Kewen current) {
        rows.clear();
        String unitName = null;
        int selection = 0;
        for (Kewen kewen : catalog) {
            // Only neighbours with the same name share a header, so a unit that comes back later
            // gets a second header. A null unit name leaves unitName null, so every such kewen
            // gets its own empty header.
            if (unitName == null || !unitName.equals(kewen.mUnitName)) {
                unitName = kewen.mUnitName;
                rows.add(unitName == null ? "" : unitName);
            }
            // The match is made by mKewenId, because current arrives as its own parcel extra
            // rather than as one of the catalog objects.
            if (current != null && current.mKewenId == kewen.mKewenId) {
                selection = rows.size();
            }
            rows.add(kewen);
        }
        adapter.notifyDataSetChanged();
        // selection stays 0 when current is null or is not in the catalog.
        binding.bookCatalogListContent.setSelection(selection);
    }

    private void openKewen(Kewen kewen) {
        Intent intent = new Intent(this, KewenInfoActivity.class);
        intent.putParcelableArrayListExtra("kewen_list", catalog);
        // The tapped row is an object taken from catalog, so indexOf finds its position in the
        // list that was sent.
        intent.putExtra("kewen_list_index", catalog.indexOf(kewen));
        intent.putExtra("param_from", from);
        intent.putExtra("param_press_id", pressId);
        intent.putExtra("param_grade_id", gradeId);
        intent.putExtra("unit_name", kewen.mUnitName);
        // An open KewenInfoActivity below this screen is replaced by the chosen kewen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.bookCatalogTitleBackButton)) {
            finish();
        } else if (v.equals(binding.bookCatalogReselect)) {
            Intent intent = new Intent(this, ConfigureBookActivity.class);
            intent.putExtra("from", 2);
            // Finishing this screen as well removes the catalog from the back stack once book
            // selection opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (v.equals(binding.btnOpenExamPaper)) {
            Intent intent = new Intent(this, KewenExamPaperSelectActivity.class);
            intent.putExtra("param_book_id", bookId);
            startActivity(intent);
        } else if (v.equals(binding.bookCatalogDownload) || v.equals(binding.bookCatalogUpdate)) {
            // The download and update buttons both open the same offline package screen.
            startActivity(new Intent(this, OfflinePackageActivity.class));
        }
    }

    /**
     * Two view types keep header and kewen views in separate recycle pools. That is why getView
     * can reuse convertView without checking which layout it holds.
     */
    private class CatalogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Must return values below getViewTypeCount: 0 for headers and 1 for kewen.
            return rows.get(position) instanceof Kewen ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            if (row instanceof Kewen) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.listview_item_kewen_name, parent, false);
                }
                Kewen kewen = (Kewen) row;
                ((TextView) convertView.findViewById(R.id.listview_item_kewen_number)).setText(kewen.mKewenNumber);
                ((TextView) convertView.findViewById(R.id.listview_item_kewen_name)).setText(kewen.mKewenName);
                // The item layout's check mark is always hidden on this screen.
                convertView.findViewById(R.id.listview_item_kewen_check).setVisibility(View.GONE);
            } else {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.history_item_time, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.history_item_time_text)).setText((String) row);
            }
            return convertView;
        }
    }
}
