/*
 * Lets the user type part of a kewen name, lists the matching kewen of the current book, and on a
 * tap shows that kewen's recordings in a FindContentFragment. The book's catalog loads
 * asynchronously. Until it arrives, catalog is empty and typing matches nothing, which is why the
 * load handler reruns the match for any text already typed. matches and the adapter's strings are
 * filled together in the same order, so a list position selects the right Kewen.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityFindSearchBinding;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.view.fragment.FindContentFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 搜索广场录音：输入课文名，从当前课本中选出课文，再列出这篇课文的录音。
 */
public class FindSearchActivity extends UserAfkActivity implements View.OnClickListener {

    private static final String RECOMMEND_URL = "https://api.example/voice/recommend.do";
    private static final int ACTION_LOAD_BOOK = 11005;

    private ActivityFindSearchBinding binding;
    private List<Kewen> catalog = new ArrayList<>();
    /**
     * Runs parallel to keywordAdapter: entry i here is the kewen whose name is item i in the list.
     */
    private final List<Kewen> matches = new ArrayList<>();
    private ArrayAdapter<String> keywordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFindSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.searchCancelBtn.setOnClickListener(this);
        binding.searchCleanButton.setOnClickListener(this);
        keywordAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        binding.keywordRetLsw.setAdapter(keywordAdapter);
        binding.keywordRetLsw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showRecords(matches.get(position));
            }
        });
        binding.findSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.searchCleanButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Every edit reruns the match, which also switches the screen from the recordings
                // back to the name list.
                match(s.toString().trim());
            }
        });

        AsyncDbDispatcher.getInstance().requestCurrentBook(ACTION_LOAD_BOOK, this, SettingTable.getCurrentBookId(this), 19L, new WorkerBase.ResultListener() {
            @Override
            public void onResult(int action, Object result) {
                // A null result or a null catalog leaves catalog empty, so searches find nothing.
                if (action == ACTION_LOAD_BOOK && result != null && ((BookDao.Book) result).catalog != null) {
                    catalog = ((BookDao.Book) result).catalog;
                    match(binding.findSearchEdit.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Lists every kewen whose name contains the keyword, using String.contains. Input made only of
     * spaces is trimmed to empty before it gets here and simply clears the list.
     */
    private void match(String keyword) {
        matches.clear();
        keywordAdapter.clear();
        if (keyword.length() > 0) {
            for (Kewen kewen : catalog) {
                // Kewen without a name are skipped.
                if (kewen.mKewenName != null && kewen.mKewenName.contains(keyword)) {
                    matches.add(kewen);
                    keywordAdapter.add(kewen.mKewenName);
                }
            }
        }
        // The name list is shown even when it is empty, and the recordings area is hidden.
        binding.keywordRetLsw.setVisibility(View.VISIBLE);
        binding.findSearchContentLayout.setVisibility(View.GONE);
    }

    /**
     * Each tap builds a new fragment that asks for this kewen id's recordings with empty city,
     * school and class filters. It replaces any earlier result in the container.
     */
    private void showRecords(Kewen kewen) {
        FindContentFragment fragment = new FindContentFragment();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("kewen", String.valueOf(kewen.mKewenId));
        params.put("city", "");
        params.put("school", "");
        params.put("class", "");
        fragment.setRequestParams(params);
        fragment.setRequestUrl(RECOMMEND_URL);
        fragment.setEventTag("find_search_play");
        getSupportFragmentManager().beginTransaction().replace(R.id.find_search_content_layout, fragment).commit();
        binding.keywordRetLsw.setVisibility(View.GONE);
        binding.findSearchContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.searchCancelBtn)) {
            finish();
        } else if (v.equals(binding.searchCleanButton)) {
            // Setting empty text fires afterTextChanged, which hides this button and empties the
            // list.
            binding.findSearchEdit.setText("");
        }
    }
}
