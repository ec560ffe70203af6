/*
 * Shows the news articles from the user's synced news folder as a list grouped under date headers,
 * and lets the user open, delete or re-sync them. Each resume, sync state change, successful
 * folder update or zero-state removal callback posts a folder list request. The listener answers
 * it by sorting the returned items and rebuilding the shared items list, which the adapter reads
 * directly. A long press stores the article in selectedItem and shows a confirm dialog whose OK
 * button posts the removal. onCreate must run initState before initViews and registerSyncListener,
 * because the adapter and listener use the list and inflater created there.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.lorvalin.sync.SyncListener;
import com.lorvalin.sync.SyncListenerAdapter;
import com.lorvalin.sync.SyncManager;
import com.lorvalin.sync.data.SyncFolder;
import com.lorvalin.sync.FileUtils;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.user.sync.NewsArticle;
import com.lorvalin.yuwen.user.sync.SyncHelper;
import com.lorvalin.yuwen.user.sync.SyncPrefs;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class MyNewsActivity extends UserAfkActivity implements View.OnClickListener
{
    private static final String TAG = "MyNewsActivity";

    // Request ids that tell this screen's sync callbacks apart
    private static final int baseRequestCode = FavoritesActivity.class.hashCode();
    private static final int syncRequestCode = baseRequestCode;
    /**
     * One above the sync id, so a removal's callbacks can be told apart from a list request's.
     */
    private static final int deleteRequestCode = syncRequestCode + 1;

    private View btnBack;
    private ImageView favSync;
    private ImageView favSyncing;
    private View favoriteButton;
    private View emptyView;
    private ListView listView;

    /**
     * Flat rows for the list: a TYPE_TIME header before each run of articles with the same
     * formatted date, then those articles as TYPE_NEWS rows; the adapter indexes this list
     * directly.
     */
    private ArrayList<ListItem> items;
    private NewsAdapter adapter;
    private LayoutInflater inflater;
    private NewsArticle.NewsTimeComparator comparator;

    /**
     * Article chosen by a long press, held until the dialog's OK or cancel button clears it.
     */
    private NewsArticle selectedItem;
    /**
     * Set to null in onDestroy; the long-press and button handlers check for null before using it.
     */
    private CommonAlertDialog dialog;

    private SyncListener syncListener = null;

    /**
     * Sorts the received list in place, then rebuilds items from scratch, adding a header whenever
     * an article's formatted date differs from the previous one. For example, articles dated A, A,
     * B give header A, article, article, header B, article. A header for today shows the today
     * string, but grouping still compares the formatted dates. Null entries are skipped without
     * breaking a group. Every non-null entry is cast to NewsArticle.
     */
    private void buildItems(ArrayList<SyncFolder> array)
    {
        Collections.sort(array, comparator);

        final Resources resources = getResources();
        final String today = resources.getString(R.string.time_today);

        items.clear();
        String last = null;
        for (SyncFolder item : array) {
            NewsArticle newsItem = (NewsArticle) item;
            if (newsItem == null) {
                continue;
            }

            String time = AppUtils.formatDate(newsItem.timestamp);
            // last starts as null, so the first article with a non-null formatted date opens a
            // header.
            if (!TextUtils.equals(time, last)) {
                ListItem timeItem;
                if (AppUtils.isToday(newsItem.timestamp)) {
                    timeItem = new ListItem(ListItem.TYPE_TIME, today);
                } else {
                    timeItem = new ListItem(ListItem.TYPE_TIME, time);
                }
                items.add(timeItem);
                last = time;
            }

            ListItem linkItem = new ListItem(ListItem.TYPE_NEWS, newsItem);
            items.add(linkItem);
        }
    }

    private void initState()
    {
        inflater = getLayoutInflater();

        items = new ArrayList<>();
        comparator = new NewsArticle.NewsTimeComparator(false);
    }

    private void registerSyncListener()
    {
        // Each callback either reloads the list or updates the screen, depending on the request id
        // and the result.
        syncListener = new SyncListenerAdapter() {
            @Override
            public void onOpsReceived(int what, int code, HashMap<String, ArrayList<SyncFolder>> map)
            {
                 // Only this screen's list request is handled; other ids return without touching
                 // the empty view.
                 if (what != syncRequestCode) {
                     return;
                 }

                // On a non-zero code the old rows stay and only the empty view is refreshed.
                if (0 == code) {
                    ArrayList<SyncFolder> array = map.get("my_news");
                    if (null != array) {
                        buildItems(array);
                        // After the rows are built, the received list and map are emptied; items
                        // keeps its own references to the articles.
                        array.clear();
                        adapter.notifyDataSetChanged();
                    }
                    map.clear();
                }
                updateEmptyView();
            }

            @Override
            public void onFolderUpdated(int code, int result)
            {
                // Stops the spinner started by the sync button whatever the result. Result 0
                // reloads the list; a format error or any other code only shows a toast.
                updateSyncIndicator(false);

                if (0 == result) {
                    requestSync();
                    Toast.makeText(MyNewsActivity.this, R.string.sync_sync_success, Toast.LENGTH_SHORT).show();
                }  else if (SyncPrefs.isFormatError(result)) {
                    Toast.makeText(MyNewsActivity.this, R.string.sync_data_format_not_support, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyNewsActivity.this, "sync error code: "+result, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(int what, int state)
            {
                // Only removals posted from the dialog are handled; state 0 reloads the list so
                // the removed article disappears.
                if (what != deleteRequestCode) {
                    return;
                }

                if (0 == state) {
                    requestSync();
                }
            }

            @Override
            public void onStateChanged(int newState)
            {
                // Any change of sync state reloads the list, whatever the new state is.
                requestSync();
            }
        };

        // Removed again in onDestroy.
        SyncManager.getInstance(this).addListener(syncListener);
    }

    private void initViews()
    {
        btnBack = findViewById(R.id.btn_back);
        favSync = findViewById(R.id.fav_sync);
        favSyncing = findViewById(R.id.fav_syncing);
        favoriteButton = findViewById(R.id.btn_material_favorite);
        emptyView = findViewById(R.id.empty_view);
        listView = findViewById(R.id.list_view);

        // setAdapter reads items.size(), so initState must already have created the list.
        adapter = new NewsAdapter();
        listView.setAdapter(adapter);

        btnBack.setOnClickListener(this);
        favSync.setOnClickListener(this);
        favSyncing.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.sync_delete_confirm);
        dialog.setCancelTextResId(R.string.no);
        dialog.setOkTextResId(R.string.yes);

        // Cancel drops the pending selection, so a later OK cannot remove an earlier article.
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = null;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Posts the removal under deleteRequestCode; the listener's onCancelled branch for that id
        // reloads the list. The report event is sent even when no article was selected.
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != selectedItem) {
                    SyncManager.getInstance(MyNewsActivity.this).postRemoveItem(deleteRequestCode,
                            selectedItem);
                }
                selectedItem = null;
                if (dialog != null) {
                    dialog.dismiss();
                }

                ErrorReporter.report(MyNewsActivity.this, "my_collection_delete_success_click");
            }
        });
    }

    /**
     * Shows the offline toast and returns false when there is no connection.
     */
    private boolean hasNetwork()
    {
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.without_network_toast_text, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void requestSync()
    {
        // Asynchronous; the answer arrives in onOpsReceived under syncRequestCode.
        SyncManager.getInstance(this).postGetItemListByFolder(syncRequestCode, SyncPrefs.MY_NEWS_FOLDER);
    }

    /**
     * The list is hidden while items is empty, so the user sees the empty view instead of a blank
     * list.
     */
    private void updateEmptyView()
    {
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the idle and spinning icons. The drawable cast or its call may throw, and the
     * exception is ignored, so only the visibility swap takes effect then.
     */
    private void updateSyncIndicator(boolean inProgress)
    {
        if (inProgress) {
            favSync.setVisibility(View.GONE);
            favSyncing.setVisibility(View.VISIBLE);
            try {
                AnimationDrawable syncingDrawable = (AnimationDrawable) favSyncing.getDrawable();
                syncingDrawable.start();
            } catch (Exception e) {
                // ignore
            }
        } else {
            favSync.setVisibility(View.VISIBLE);
            favSyncing.setVisibility(View.GONE);
            try {
                AnimationDrawable syncingDrawable = (AnimationDrawable) favSyncing.getDrawable();
                syncingDrawable.stop();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Handles the back, sync and favorites buttons; taps on other views do nothing.
     */
    @Override
    public void onClick(View v)
    {
        if (v.equals(btnBack)) {
            finish();
        } else if (v.equals(favSync)) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.without_network_toast_text, Toast.LENGTH_SHORT).show();
                return;
            }

            SyncManager syncMgr = SyncManager.getInstance(this);

            // A local account cannot sync, so the login screen opens instead.
            if (syncMgr.isLocalAccount()) {
                startActivity(new Intent(this, PhoneLoginActivity.class));
                Toast.makeText(this, R.string.sync_need_login, Toast.LENGTH_SHORT).show();
            } else {

                // Same as updateSyncIndicator(true); onFolderUpdated stops the spinner again.
                favSync.setVisibility(View.GONE);
                favSyncing.setVisibility(View.VISIBLE);
                try {
                    AnimationDrawable syncingDrawable = (AnimationDrawable) favSyncing.getDrawable();
                    syncingDrawable.start();
                } catch (Exception e) {
                    // ignore
                }

                SyncHelper syncHelper = SyncHelper.getInstance(this);
                // A timestamp-based id for this sync run; "click_news" tags where the sync was
                // started.
                int syncSeqId = FileUtils.generateTimestampId();
                syncHelper.doSync(syncSeqId, SyncPrefs.FOLDER_TYPES, "click_news");
            }
        } else if (v.equals(favoriteButton)) {
            // Favorites require a session; a user who is not logged in is sent to the third-party
            // login screen.
            if (!AccountSession.isLoggedIn()) {
                startActivity(new Intent(this, ThirdPartyLoginActivity.class));
                return;
            }

            Intent intent = new Intent(this, LearningMaterialFavoriteActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before initViews looks up the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);

        initState();
        initViews();
        registerSyncListener();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removing the listener stops sync callbacks from reaching this finished screen; the null
        // dialog makes later long presses return early.
        SyncManager.getInstance(this).removeListener(syncListener);
        items.clear();
        adapter.notifyDataSetChanged();

        dialog = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // If initialization fails, both sync icons are hidden. Otherwise the icon shows whether
        // the manager is busy. The list is requested in either case.
        if (!AppUtils.ensureInitialized(this)) {
            favSync.setVisibility(View.GONE);
            favSyncing.setVisibility(View.GONE);
        } else {
            updateSyncIndicator(SyncManager.getInstance(this).isBusy());
        }

        requestSync();
        // Any dialog left open is dismissed; selectedItem is not cleared here, but the next long
        // press overwrites it.
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Stored as each row's tag. item stays null for header rows, so the click handlers ignore
     * them.
     */
    private class ViewHolder
    {
        NetworkImageView image;
        TextView category;
        TextView title;
        ListItem item;
    }

    /**
     * Header rows carry text and article rows carry newsItem; each constructor sets the other
     * field to null.
     */
    private class ListItem
    {
        public static final int TYPE_TIME = 1;
        public static final int TYPE_NEWS = 2;

        public int type;
        public String text;
        public NewsArticle newsItem;

        public ListItem(int type, String text)
        {
            this.type = type;
            this.text = text;
            this.newsItem = null;
        }

        public ListItem(int type, NewsArticle newsItem)
        {
            this.type = type;
            this.newsItem = newsItem;
            this.text = null;
        }
    }

    private class NewsAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener
    {
        /**
         * Inflates and tags a new row only when no view is given for reuse. getItemViewType keeps
         * a recycled header view from being passed here. The image loads with a default icon, and
         * the adapter is set as the row's click and long-click listener.
         */
        private View buildNewsView(View item, ListItem data)
        {
            ViewHolder holderNormal;

            if (null == item) {
                item = inflater.inflate(R.layout.news_info_item, null);

                holderNormal = new ViewHolder();
                holderNormal.image = item.findViewById(R.id.img_vover);
                holderNormal.title = item.findViewById(R.id.title);
                holderNormal.category = item.findViewById(R.id.type_name);

                item.setTag(holderNormal);
            } else {
                holderNormal = (ViewHolder) item.getTag();
            }

            // A reused view without a ViewHolder tag is returned as it is, unbound.
            if (null == holderNormal) {
                Log.d("xxxx", "ca holderNormal == null");
                return item;
            }

            holderNormal.item = data;

            final VolleyImageLoader loader = VolleyImageLoader.getInstance(MyNewsActivity.this);
            loader.loadDynamicImage(data.newsItem.imageUrl, holderNormal.image, R.drawable.news_icon_default);

            holderNormal.category.setText(data.newsItem.categoryName);
            holderNormal.title.setText(data.newsItem.title);

            item.setOnClickListener(this);
            item.setOnLongClickListener(this);

            return item;
        }

        /**
         * Sets holder.item to null and removes the listeners, so a reused header row cannot act on
         * an article.
         */
        private View buildTimeView(View item, ListItem data)
        {
            ViewHolder holderNormal;

            if (null == item) {
                item = inflater.inflate(R.layout.news_info_time_item, null);

                holderNormal = new ViewHolder();
                holderNormal.title = item.findViewById(R.id.news_info_time_item_tv);

                item.setTag(holderNormal);
            } else {
                holderNormal = (ViewHolder) item.getTag();
            }

            if (null == holderNormal) {
                Log.d(TAG, "ca holderNormal == null");
                return item;
            }

            holderNormal.item = null;
            holderNormal.title.setText(data.text);

            item.setOnClickListener(null);
            item.setOnLongClickListener(null);

            return item;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int index)
        {
            // Out-of-range positions give null instead of throwing.
            if (index < 0 || index >= items.size()) {
                return null;
            } else {
                return items.get(index);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount()
        {
            // Returns 2, which covers the two view types 0 and 1 from getItemViewType.
            return ListItem.TYPE_NEWS;
        }

        @Override
        public int getItemViewType(int position)
        {
            // Headers and out-of-range positions map to 0 and articles map to 1, so the list only
            // reuses rows of the same layout.
            ListItem item = (ListItem) getItem(position);
            if ((null == item)||(ListItem.TYPE_TIME == item.type)) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View item, ViewGroup parent)
        {
            // With no data for the position, the reused view is returned unchanged.
            ListItem data = (ListItem) getItem(position);
            if (null == data) {
                return item;
            }

            final int type = data.type;
            if (ListItem.TYPE_TIME == type) {
                item = buildTimeView(item, data);
            } else if (ListItem.TYPE_NEWS == type) {
                item = buildNewsView(item, data);
            } else {
                // An unknown type is reported through DebugAssert, and the reused view is returned
                // as it is.
                DebugAssert.failWithCode(type);
            }

            return item;
        }

        @Override
        public void onClick(View view)
        {
            // When offline, the tap only shows a toast. Otherwise the article opens in
            // NewsDetailActivity with its id, image, title and category as extras.
            if (!hasNetwork()) {
                return;
            }

            ViewHolder holder = (ViewHolder) view.getTag();
            if (null == holder) {
                return;
            }

            if (holder.item == null) {
                return;
            }

            NewsArticle info = holder.item.newsItem;
            if (null == info) {
                return;
            }

            Intent intent = new Intent(MyNewsActivity.this, NewsDetailActivity.class);
            intent.putExtra("artic_id", info.articleId);
            intent.putExtra("thumb_url", info.imageUrl);
            intent.putExtra("share_title", info.title);
            intent.putExtra("category_name", info.categoryName);
            startActivity(intent);
        }

        @Override
        public boolean onLongClick(View view)
        {
            // Always returns true, so the press is consumed even when no article is selected or
            // the dialog has been released.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (null == holder) {
                return true;
            }

            if (holder.item == null) {
                return true;
            }

            NewsArticle info = holder.item.newsItem;
            if (null == info) {
                return true;
            }

            if (null == dialog) {
                return true;
            }

            selectedItem = holder.item.newsItem;
            dialog.show();

            return true;
        }
    }
}
