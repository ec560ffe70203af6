/*
 * Shows a list of recommended apps fetched from a remote JSON endpoint, and a tap on a row starts
 * that app's download. onCreate reads the tab type, binds the views and calls loadPage. loadPage
 * builds the query URL and runs LoadAppsTask on the thread pool. The task does the HTTP GET off
 * the main thread, then parses the reply in onProgressUpdate on the UI thread, fills the shared
 * apps list and posts a WHAT_ code to ResultHandler. The handler switches between the waiting,
 * error and list layouts and notifies AppListAdapter, which renders apps. The loading flag is set
 * when the task starts and cleared on each result path, so loadPage will not start a second
 * request while one is being handled.
 */
package com.lorvalin.yuwen.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.HttpHelper;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.ValueHolder;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendAppActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Intent value for KEY_TYPE that means all types; when onCreate receives it, a string extra
     * under the same key may replace it.
     */
    public static final int TYPE_ALL = 7;
    public static final String KEY_TYPE = "type";
    
    private static final String KEY_DATA = "data";
    
    private static final String KEY_APP_NAME = "appName";
    private static final String KEY_ICON_URL = "iconUrl";
    private static final String KEY_SLOGAN = "slogan";
    private static final String KEY_URL = "url";
    
    /**
     * Number of items requested per call, sent as the limit query parameter.
     */
    private static final int PAGE_LIMIT = 50;
    
    // Handler的Message值
    private static final int WHAT_ERROR = 0;
    private static final int WHAT_SUCCESS = 1;
    private static final int WHAT_EMPTY = 3;
    /**
     * This value is checked twice: as the HTTP return code and as the status field inside the JSON
     * body.
     */
    private static final int HTTP_OK = 200;
    
    /**
     * Base URL ending in a question mark; loadPage appends the startIndex, limit, type and r
     * parameters directly after it.
     */
    private static final String LIST_URL = "https://recommend.example/appRecommend/list.do?";
    private static final String KEY_START_INDEX = "startIndex";
    private static final String KEY_LIMIT = "limit";
    private static final String KEY_TYPE_QUERY = "type";
    private static final String KEY_STATUS = "status";

    /**
     * One list row, filled from the four string fields of an entry in the data array; url is what
     * a tap sends with the download broadcast.
     */
    public static class AppInfo {
        public String appName;
        public String iconUrl;
        public String slogan;
        public String url;
    }
    
    /**
     * Handle结果
     */
    private class ResultHandler extends Handler {
        private Context context;
        
        ResultHandler(Context context) {
            this.context = context;
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler was created on the main thread in onCreate, so this runs there and can
            // change views directly.
            switch (msg.what) {
                // A failed load clears both refresh flags and shows only the error layout, whose
                // retry button restarts from index 0.
                case WHAT_ERROR:
                    reloading = false;
                    
                    refreshing = false;
                    
                    containerLayout.setVisibility(View.GONE);
                    
                    waitingLayout.setVisibility(View.GONE);
                    
                    errorLayout.setVisibility(View.VISIBLE);
                    
                    break;
                    
                // Shows the list and makes the adapter re-read apps, which onProgressUpdate has
                // already filled before sending this code.
                case WHAT_SUCCESS:
                    containerLayout.setVisibility(View.VISIBLE);
                    
                    waitingLayout.setVisibility(View.GONE);
                    
                    errorLayout.setVisibility(View.GONE);
                    
                    final int count = apps.size();
                    
                    final int siz = startIndex;
                    
                    adapter.notifyDataSetChanged();
                    
                    break;
                    
                // Shows the list without notifying the adapter, so rows already on screen stay as
                // they were.
                case WHAT_EMPTY:
                    containerLayout.setVisibility(View.VISIBLE);
                    
                    waitingLayout.setVisibility(View.GONE);
                    
                    errorLayout.setVisibility(View.GONE);
                    
                    break;
                // Only the three codes above are sent by this activity, so reaching here breaks
                // that assumption.
                default:
                    DebugAssert.fail();
                    break;
            }
        }
    }
    
    /**
     * 获取应用列表
     */
    private class LoadAppsTask extends AsyncTask<Object, Object, Object> {
        
        private Context context;
        
        LoadAppsTask(Context context) {
            this.context = context;
        }
        
        /**
         * Runs on a pool thread, and params[0] must be the full GET URL from loadPage. The body
         * goes into valueHolder, and the return code and body are both handed to onProgressUpdate,
         * so all parsing and list changes happen on the UI thread.
         */
        protected Object doInBackground(Object... params) {
            // Written on the pool thread; the field is volatile so loadPage on the UI thread sees
            // the change.
            loading = true;
            
            // Get Func
            final String getUrl = (String) params[0];
            
            long threadId = Thread.currentThread().getId();
            
            Log.i(logTag, "Thread: " + threadId + "  GET Url: " + getUrl);
            
            ValueHolder<String> valueHolder = new ValueHolder<String>(null);
            
            int retCode = HttpHelper.httpGet(getUrl, valueHolder);
            
            Log.i(logTag, "Thread: " + threadId + "  RetCode: " + retCode + "  Response: "
                    + valueHolder.value);
            
            // publishProgress delivers these two values to onProgressUpdate on the UI thread; the
            // task returns null, so no result is passed to a post-execute step.
            publishProgress(retCode, valueHolder.value);
            return null;
        }
        
        /**
         * Turns each outcome into a handler message. A failure sends WHAT_EMPTY when refreshing,
         * which keeps the current list, and WHAT_ERROR otherwise. Failures are a non-200 code, an
         * empty body, a status field other than 200, or a parse exception. Every branch clears
         * loading before it returns.
         */
        protected void onProgressUpdate(Object... progress) {
            super.onProgressUpdate(progress);
            
            // The int was boxed into an Integer by publishProgress and is unboxed here.
            final int retCode = (int) progress[0];
            final String response = (String) progress[1];
            
            if (retCode != HTTP_OK || TextUtils.isEmpty(response)) {
                // Local Handle
                if (refreshing) {
                    handler.sendEmptyMessage(WHAT_EMPTY);
                } else {
                    handler.sendEmptyMessage(WHAT_ERROR);
                }
                
                loading = false;
                
                return;
            }
            
            try {
                // 解析Json
                JSONObject jsonObj = new JSONObject(response);
                
                // The body carries its own status field, and that field must also equal 200 before
                // the data array is read.
                if (jsonObj.getInt(KEY_STATUS) != HTTP_OK) {
                    if (refreshing) {
                        handler.sendEmptyMessage(WHAT_EMPTY);
                    } else {
                        handler.sendEmptyMessage(WHAT_ERROR);
                    }
                    
                    loading = false;
                    
                    return;
                }
                // 解析成功
                JSONArray dataArray = jsonObj.getJSONArray(KEY_DATA);
                
                int len = dataArray.length();
                
                // On a refresh, an empty array just keeps the current list, and new items are
                // appended to the existing ones without clearing.
                if (refreshing) {// 下拉刷新
                    if (len == 0) {
                        handler.sendEmptyMessage(WHAT_EMPTY);
                        
                        loading = false;
                        
                        return;
                    }
                } else {
                    // On a normal load, an empty array counts as an error; otherwise the old list
                    // is cleared so the new page replaces it.
                    if (len == 0) {
                        // 服务端返回内容为空
                        handler.sendEmptyMessage(WHAT_ERROR);
                        
                        loading = false;
                        
                        return;
                    } else {
                        // 清除历史数据
                        apps.clear();
                    }
                }
                
                // Each entry must hold all four string keys, or getString throws and control lands
                // in the catch below; for example, an entry with appName but no slogan ends the
                // loop at that entry.
                for (int i = 0; i < len; ++i) {
                    AppInfo app = new AppInfo();
                    
                    JSONObject jsonObject = (JSONObject) dataArray.get(i);
                    
                    app.appName = jsonObject.getString(KEY_APP_NAME);
                    
                    app.iconUrl = jsonObject.getString(KEY_ICON_URL);
                    
                    app.slogan = jsonObject.getString(KEY_SLOGAN);
                    
                    app.url = jsonObject.getString(KEY_URL);
                    
                    // Row Item
                    apps.add(app);
                }
            } catch (Exception e) {
                StackTraceElement stackElement = new Throwable().getStackTrace()[0];
                String fileName = stackElement.getFileName(); // 文件名
                int lineNumber = stackElement.getLineNumber(); // 行号
                String errorReason = e.toString(); // 异常信息
                
                // 解析失败，分情况处理..
                if (refreshing) {
                    handler.sendEmptyMessage(WHAT_EMPTY);
                } else {
                    handler.sendEmptyMessage(WHAT_ERROR);
                }
                
                loading = false;
                
                return;
            }
            // Sent only after every entry has parsed, so the adapter is notified once for the
            // whole batch.
            handler.sendEmptyMessage(WHAT_SUCCESS);
            
            loading = false;
        }
    }
    
    /**
     * 显示应用列表Adapter
     */
    private class AppListAdapter extends BaseAdapter {
        private boolean hasItems;
        private Context context;
        private LayoutInflater inflater;
        
        public AppListAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        /**
         * The row count follows apps directly, so new items appear on screen only after
         * notifyDataSetChanged.
         */
        public int getCount() {
            return apps.size();
        }
        
        public Object getItem(int position) {
            return position;
        }
        
        public long getItemId(int position) {
            return position;
        }
        
        /**
         * Reuses a recycled row only if its root id matches linear_row_item; any other view is
         * replaced by a fresh inflation of the row layout. Name, slogan and icon come from apps at
         * this position, and app_default is passed to the image loader as the default drawable.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // 获取View
            if (convertView == null || convertView.getId() != R.id.linear_row_item) {
                convertView = inflater.inflate(R.layout.view_item_trade_listview, null);
            }
            TextView txtExplain;
            TextView txtExplainChs;
            NetworkImageView image;
            
            txtExplain = (TextView) convertView.findViewById(R.id.text_app_name);
            txtExplain.setTextColor(getResources().getColor(R.color.app_main_text_color));
            image = (NetworkImageView) convertView.findViewById(R.id.image_app_icon);
            txtExplainChs = (TextView) convertView.findViewById(R.id.text_app_explanation);
            
            final AppInfo app = apps.get(position);
            
            txtExplain.setText(app.appName);
            txtExplainChs.setText(app.slogan);
            
            final VolleyImageLoader loader = VolleyImageLoader.getInstance(context);

            loader.loadDynamicImage(app.iconUrl, image, R.drawable.app_default);
            
            return convertView;
        }
    }
    
    /**
     * Does nothing while a request is in flight. Otherwise it builds a URL such as
     * list.do?startIndex=0&limit=50&type=1&r=<random int> and runs LoadAppsTask on
     * THREAD_POOL_EXECUTOR rather than the serial default. The lint suppression covers
     * executeOnExecutor.
     */
    @SuppressLint("NewApi")
    private void loadPage(int startIndex) {
        if (!loading) {
            // Get Url
            final Random random = new Random(System.currentTimeMillis());
            
            final String getUrl = LIST_URL + KEY_START_INDEX + "=" + startIndex + '&' + KEY_LIMIT
                    + "=" + PAGE_LIMIT + '&' + KEY_TYPE_QUERY + "=" + type + '&' + "r" + "="
                    + random.nextInt();
            
            // Execute
            new LoadAppsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl);
        }
    }
    
    private Button backButton;
    private LinearLayout containerLayout;
    private ListView appListView;
    
    private LinearLayout waitingLayout;
    private LinearLayout errorLayout;
    private TextView retryButton;
    
    private AppListAdapter adapter;
    /**
     * True from the moment the task starts running until onProgressUpdate finishes with a result.
     */
    private volatile boolean loading;
    private boolean reloading;
    /**
     * When true, failed or empty results keep the current list, and new items are appended rather
     * than replacing it; here only WHAT_ERROR resets it.
     */
    private boolean refreshing;
    
    /**
     * Offset sent as startIndex. The first load in onCreate uses its default of 0, and retry
     * resets it to 0.
     */
    private int startIndex;
    /**
     * Category sent as the type query parameter, read from the intent in onCreate.
     */
    private int type;
    
    private ResultHandler handler;
    private final String logTag = "kkdict_trade";
    
    /**
     * Filled by the task in onProgressUpdate and read by the adapter and onItemClick, all on the
     * UI thread.
     */
    private List<AppInfo> apps = new LinkedList<AppInfo>();
    
    @Override
    public void onBackPressed() {
        finish();
    }
    
    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(retryButton)) {
            waitingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            
            startIndex = 0;
            
            // Init load
            loadPage(startIndex);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        
        // TAB类型
        type = getIntent().getIntExtra(KEY_TYPE, 1);
        // type defaults to 1 when no int extra is present. When it is TYPE_ALL, a non-empty string
        // extra under the same key replaces it, and a non-numeric string makes Integer.valueOf
        // throw NumberFormatException.
        if (type == TYPE_ALL) {
            String typeStr = getIntent().getStringExtra(KEY_TYPE);
            if (!TextUtils.isEmpty(typeStr)) {
                type = Integer.valueOf(typeStr);
            }
        }
        
        // Must exist before loadPage below, because the task posts its results to it.
        handler = new ResultHandler(this);
        
        // Component initialize
        // 标题
        backButton = (Button) this.findViewById(R.id.button_title);
        
        containerLayout = (LinearLayout) this.findViewById(R.id.linear_container);
        appListView = (ListView) findViewById(R.id.list_app);
        waitingLayout = (LinearLayout) this.findViewById(R.id.linear_waiting);
        errorLayout = (LinearLayout) this.findViewById(R.id.linear_error);
        retryButton = (TextView) this.findViewById(R.id.button_retry);
        
        // 按钮点击
        backButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        
        adapter = new AppListAdapter(this);
        appListView.setAdapter(adapter);
        appListView.setOnItemClickListener(this);
        
        // startIndex still holds its default 0 here, so this fetches the first page.
        loadPage(startIndex);
    }
    
    @Override
    protected void onDestroy() {
        
        // Detaches the adapter before the activity is torn down, so the list no longer holds it.
        appListView.setAdapter(null);
        super.onDestroy();
        
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no network, a tap only shows a toast. Otherwise the app's url is broadcast for
        // download and the tap is reported with the app name as its label. position indexes apps
        // directly because the list is given no header views.
        if (NetworkUtils.isNetworkConnected(this)) {
            AppInfo app = apps.get(position);
            
            AppUtils.sendDownloadBroadcast(this, app.url);
            
            ErrorReporter.reportLabeledEvent(this, "trade_item_click", "trade_item_click", app.appName);
        } else {
            Toast.makeText(this, R.string.trade_download_without_network, Toast.LENGTH_SHORT)
                    .show();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
    }
}
