/*
 * Lists the kewen studied earlier in the book given by the "book_id" extra, as returned by
 * AsyncDictDatabase.loadRecent, showing each one's number, name and study time. onResume replaces
 * the history field with each reply. HistoryAdapter reads that field on every call, so swapping
 * the list and calling notifyDataSetChanged is all a refresh needs. A tap hands the whole list and
 * the tapped position to KewenInfoActivity, with its catalog button hidden.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.HistoryKewenBinding;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.provider.AsyncDictDatabase;
import com.lorvalin.yuwen.provider.AsyncResultDispatcher;

import java.util.ArrayList;

/**
 * 学习历史: the kewen of one book read before, newest first. A tap opens the kewen again.
 */
public class HistoryKewenActivity extends UserAfkActivity implements View.OnClickListener {

    private HistoryKewenBinding binding;
    /**
     * Starts empty, so the list shows the empty view until the first load returns. Each load
     * replaces this list rather than adding to it.
     */
    private ArrayList<Kewen> history = new ArrayList<>();
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HistoryKewenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this);
        adapter = new HistoryAdapter();
        binding.contentList.setAdapter(adapter);
        binding.contentList.setEmptyView(binding.emptyView);
        binding.contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryKewenActivity.this, KewenInfoActivity.class);
                // The whole list goes along so the detail screen can swipe to neighbouring
                // entries. The position indexes the same list the adapter drew, and
                // param_catalog_show false hides the catalog button there.
                intent.putParcelableArrayListExtra("kewen_list", history);
                intent.putExtra("kewen_list_index", position);
                intent.putExtra("param_catalog_show", false);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, since reading a kewen moves it to the top.
        AsyncDictDatabase.getInstance(this).loadRecent(0, this, getIntent().getIntExtra("book_id", 0),
                new AsyncResultDispatcher.Callback() {
                    @Override
                    public void onResult(int code, Object obj) {
                        // The reply is cast to an ArrayList of Kewen. The adapter keeps no copy of
                        // its own, so after this swap it draws the new rows.
                        history = (ArrayList<Kewen>) obj;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.backButton)) {
            finish();
        }
    }

    private class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return history.size();
        }

        @Override
        public Object getItem(int position) {
            return history.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, because the list is rebuilt on every load.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.listview_item_kewen_name, parent, false);
                // The row layout is shared with other lists. Its check mark is hidden once, when a
                // row is first inflated, and recycled rows keep it hidden.
                convertView.findViewById(R.id.listview_item_kewen_check).setVisibility(View.GONE);
            }
            // DateFormat.format reads mStudyTime as epoch milliseconds. That is the value
            // KewenInfoActivity sets from System.currentTimeMillis before calling saveKewen.
            Kewen kewen = history.get(position);
            ((TextView) convertView.findViewById(R.id.listview_item_kewen_number)).setText(kewen.mKewenNumber);
            ((TextView) convertView.findViewById(R.id.listview_item_kewen_name)).setText(kewen.mKewenName);
            ((TextView) convertView.findViewById(R.id.listview_item_time))
                    .setText(DateFormat.format("yyyy-MM-dd HH:mm", kewen.mStudyTime));
            return convertView;
        }
    }
}
