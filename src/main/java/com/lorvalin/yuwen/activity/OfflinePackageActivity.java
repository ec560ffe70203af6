/*
 * Shows one BookDownloadCardView for the current book from AppState and keeps it in step with
 * download and delete broadcasts. bookKey and cardView are set in onCreate before the receiver is
 * registered with LocalBroadcastManager, so onReceive can always use both. The receiver is
 * unregistered in onDestroy. Each broadcast is matched by the end of its action name, applies only
 * when its resource name or delete parameter equals bookKey, and is then mapped to a card state.
 */
package com.lorvalin.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.yuwen.databinding.ActivityOfflinePackageBinding;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.view.BookDownloadCardView;

/**
 * 离线包: the download card of the current book's database (book&lt;id&gt;.db), kept in step with
 * the download broadcasts.
 */
public class OfflinePackageActivity extends UserAfkActivity implements View.OnClickListener {

    private ActivityOfflinePackageBinding binding;
    private BookDownloadCardView cardView;
    /**
     * The same key is given to cardView.bindBook. Broadcasts carrying any other key are ignored.
     */
    private String bookKey;

    /**
     * Runs only for the six actions added to the filter in onCreate, each ending in the suffix
     * tested here.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Start and step broadcasts share the downloading state. The progress comes from
            // param_download_step, which is 0 when absent.
            if (action.endsWith("download_start") || action.endsWith("download_step")) {
                if (bookKey.equals(intent.getStringExtra("param_download_resname"))) {
                    cardView.sendState(BookDownloadCardView.STATE_DOWNLOADING, intent.getIntExtra("param_download_step", 0));
                }
            } else if (action.endsWith("download_paused")) {
                if (bookKey.equals(intent.getStringExtra("param_download_resname"))) {
                    cardView.sendState(BookDownloadCardView.STATE_PAUSED, 0);
                }
            } else if (action.endsWith("download_finished")) {
                if (bookKey.equals(intent.getStringExtra("param_download_resname"))) {
                    boolean ok = intent.getBooleanExtra("param_download_result", false);
                    // A failed download puts the card back in the paused state instead of
                    // downloaded.
                    cardView.sendState(ok ? BookDownloadCardView.STATE_DOWNLOADED : BookDownloadCardView.STATE_PAUSED, 100);
                }
            } else if (action.endsWith("delete_start")) {
                // Delete broadcasts name the book in param_delete_param, not in the download
                // resource extra.
                if (bookKey.equals(intent.getStringExtra("param_delete_param"))) {
                    cardView.sendState(BookDownloadCardView.STATE_DELETING, 0);
                }
            } else if (action.endsWith("delete_finished")) {
                if (bookKey.equals(intent.getStringExtra("param_delete_param"))) {
                    boolean ok = intent.getBooleanExtra("param_delete_result", false);
                    // A failed delete leaves the card in the downloaded state.
                    cardView.sendState(ok ? BookDownloadCardView.STATE_NOT_DOWNLOADED : BookDownloadCardView.STATE_DOWNLOADED, 0);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOfflinePackageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.buttonTitle.setOnClickListener(this);

        BookDao.Book book = AppState.getCurrentBook(this);
        // The key is BOOK_PREFIX followed by the book id, and every broadcast is compared against
        // it.
        bookKey = BookDatabase.BOOK_PREFIX + book.id;
        cardView = new BookDownloadCardView(this);
        binding.container.addView(cardView);
        cardView.bindBook(book, bookKey);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_start");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_step");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_paused");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_finished");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_delete_start");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_delete_finished");
        // Broadcasts sent through LocalBroadcastManager stay inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Without it, the manager would keep holding this
        // activity's receiver after the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.buttonTitle)) {
            finish();
        }
    }
}
