/*
 * A screen with no layout that only forwards to KewenInfoActivity. It takes the catalog from
 * "book_catalog" and asks AsyncDictDatabase.loadCount for the latest Kewen of that book. It then
 * finds that kewen's position in the catalog by id and opens KewenInfoActivity there, passing on
 * the from, press and grade extras. Finally it finishes itself once the reply has come in.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.provider.AsyncDictDatabase;
import com.lorvalin.yuwen.provider.AsyncResultDispatcher;
import com.lorvalin.yuwen.utils.AppState;

import java.util.ArrayList;

/**
 * Opens KewenInfoActivity at the kewen of the book that was read last (the latest history row),
 * or at the first kewen of the catalog when there is none, and finishes.
 */
public class KewenInfoLastActivity extends UserAfkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<Kewen> catalog = getIntent().getParcelableArrayListExtra("book_catalog");
        if (catalog == null || catalog.isEmpty()) {
            finish();
            return;
        }
        // The book id comes from the first catalog entry. An id of 0 there falls back to the
        // current book in AppState.
        int bookId = catalog.get(0).mBookId != 0 ? catalog.get(0).mBookId : AppState.getCurrentBook(this).id;
        AsyncDictDatabase.getInstance(this).loadCount(0, this, bookId, new AsyncResultDispatcher.Callback() {
            @Override
            public void onResult(int code, Object obj) {
                Kewen latest = (Kewen) obj;
                int index = 0;
                // A null reply, or an id not in the catalog, leaves index 0. For example, latest
                // id 42 in a catalog without 42 opens the first kewen.
                for (int i = 0; latest != null && i < catalog.size(); i++) {
                    if (catalog.get(i).mKewenId == latest.mKewenId) {
                        index = i;
                        break;
                    }
                }
                Intent intent = new Intent(KewenInfoLastActivity.this, KewenInfoActivity.class);
                intent.putParcelableArrayListExtra("kewen_list", catalog);
                intent.putExtra("kewen_list_index", index);
                intent.putExtra("param_from", getIntent().getIntExtra("param_from", 0));
                intent.putExtra("param_press_id", getIntent().getIntExtra("param_press_id", 0));
                intent.putExtra("param_grade_id", getIntent().getIntExtra("param_grade_id", 0));
                startActivity(intent);
                // Finishing right after the start keeps this forwarding screen off the back stack.
                finish();
            }
        });
    }
}
