/*
 * Shows a swipeable series of learning-material articles handed over through a weak object cache,
 * with a bottom bar listing numbered titles for jumping between them, and lets the current article
 * be shared as a PDF to QQ or WeChat. onCreate reads the list and start index, builds the pager
 * and title list, and registers a local broadcast receiver; page changes keep the title text,
 * highlight and list scroll in step. Sharing records the chosen channel, then either shares an
 * existing file or starts a download whose URL is kept in downloadUrl. DownloadReceiver matches
 * broadcasts against that URL, shows or dismisses progress, copies the finished file to a
 * title-based path and shares it; onDestroy unregisters the receiver and deletes both files.
 */
package com.lorvalin.yuwen.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.download.MediaDownloader;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.WeakObjectCache;
import com.lorvalin.yuwen.view.fragment.MaterialArticleDetailFragment;
import com.lorvalin.yuwen.view.learnmaterial.MaterialShareDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.lorvalin.yuwen.utils.AppInstallChecker;

public class LearningMaterialArticleListActivity extends UserAfkActivity implements View.OnClickListener,
        MaterialArticleDetailFragment.OnArticleLoadListener {

    /**
     * Key under which the caller must put the article list in WeakObjectCache; the list is read
     * from the cache, while only the start index travels as an intent extra.
     */
    public static final String ARTICLE_LIST_PARAM = "param_article_list";
    public static final String ARTICLE_INDEX_PARAM = "param_article_index";

    private List<MaterialBean.MaterialResBean> articles;
    private int currentIndex;//当前文章的索引位置

    private TextView titleText;
    private ImageView menuButton;
    private Button prevButton;
    private Button nextButton;
    private Button printButton;

    private View bottomBar;
    private LinearLayout articleListLayout;
    private ViewPager viewPager;
    private ArticlePagerAdapter pagerAdapter;

    /**
     * Tracks whether the bottom bar is visible; every toggle site flips this flag before
     * animating, so the flag and the bar's visibility must stay in step.
     */
    private boolean bottomBarShown;
    private DownloadReceiver downloadReceiver;
    /**
     * Set by the share dialog callbacks and read later by shareToChannel, which may run only after
     * an asynchronous download finishes.
     */
    private String shareChannel;
    /**
     * Location of the downloaded PDF as reported by MediaDownloader; deleted in onDestroy along
     * with copiedPath.
     */
    private String pdfPath;
    private String copiedPath;
    /**
     * Target path captured when a download starts, so the copy is named after the article current
     * at that moment even if the user swipes before it finishes.
     */
    private String pendingCopyPath;
    private final String previewPathSuffix = "api/material/materialResPdfPreview?materialResId=";

    private ArrayList<TextView> titleViews = new ArrayList<TextView>();
    private final String qqChannel = "QQ";
    private final String weixinChannel = "WEIXIN";
    private final String fileNamePrefix = "字典_学习资料_";
    private ProgressDialog progressDialog;
    /**
     * URL of the latest download started here; the receiver compares each broadcast's URL with it,
     * so downloads started elsewhere do not trigger sharing.
     */
    private String downloadUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_material_article_list);

        WeakObjectCache cache = WeakObjectCache.getInstance();
        // The cache returns an untyped object and holds it weakly, so the list may already be gone
        // and arrive as null.
        articles = (List<MaterialBean.MaterialResBean>) cache.get(ARTICLE_LIST_PARAM);
        currentIndex = getIntent().getIntExtra(ARTICLE_INDEX_PARAM, 0);
        // A missing or empty list ends the screen at once; returning here keeps every later call
        // from indexing an empty list.
        if (articles == null || articles.isEmpty()) {
            DebugAssert.fail();
            finish();
            return;
        }

        // Order matters: initViews assigns the views used below, and addTitleViews must fill
        // titleViews before highlightCurrentTitle and scrollToTitle index into it.
        initViews();
        registerDownloadReceiver();
        addTitleViews(articles);
        // Title and highlight are set directly here rather than relying on the page listener to
        // fire for the initial page.
        updateTitle(currentIndex);
        setCurrentPage(currentIndex);
        highlightCurrentTitle(currentIndex);
        bottomBarShown = false;
        // Delayed so the title views have been laid out; before layout getTop returns 0 and the
        // scroll would not move.
        titleText.postDelayed(new Runnable() {

            @Override
            public void run() {
                scrollToTitle(currentIndex);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
        // Only regular files are deleted and the delete result is ignored; because the copy at
        // copiedPath is removed too, openOrDownloadPdf will download again on the next visit.
        if (!TextUtils.isEmpty(pdfPath)) {
            File file = new File(pdfPath);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
        if (!TextUtils.isEmpty(copiedPath)) {
            File file = new File(copiedPath);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bottomBar = findViewById(R.id.bottom_bar_line);
        articleListLayout = (LinearLayout) findViewById(R.id.article_multi_layout);
        viewPager = (ViewPager) findViewById(R.id.image_viewpager);
        viewPager.setPageMargin(20);
        // With this behavior only the visible article fragment reaches RESUMED; neighbouring pages
        // the adapter keeps stay at STARTED.
        pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
                highlightCurrentTitle(position);
                scrollToTitle(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });

        menuButton = (ImageView) findViewById(R.id.btn_article_list_menu);
        menuButton.setOnClickListener(this);
        prevButton = (Button) findViewById(R.id.btn_prev_article);
        printButton = (Button) findViewById(R.id.btn_print_article);
        nextButton = (Button) findViewById(R.id.btn_next_article);

        prevButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onArticleLoaded() {
        if (bottomBarShown) {
            bottomBarShown = false;
            hideBottomBar();
        } else {
            bottomBarShown = true;
            showBottomBar();
        }
    }

    @Override
    public void onBackPressed() {
        if (bottomBarShown) {
            bottomBarShown = false;
            hideBottomBar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(prevButton)) {
            // Clamps at the first page with a toast; setCurrentItem(0) is still called while
            // already on page 0.
            int i = viewPager.getCurrentItem() - 1;
            if (i < 0) {
                i = 0;
                UiUtils.showShortToast(this, "已经是第一篇了");
            }
            viewPager.setCurrentItem(i, true);
        } else if (v.equals(printButton)) {
            MaterialShareDialog dialog = new MaterialShareDialog(LearningMaterialArticleListActivity.this);
            dialog.setShareListener(new MaterialShareDialog.ShareListener() {
                @Override
                public void onWeixinShare() {
                    // The channel is recorded before the install check, so it is already set if
                    // the check fails and returns.
                    shareChannel = weixinChannel;
                    // The API object is created here only to check that WeChat is installed, and
                    // it is detached on the not-installed path.
                    IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
                    if (!api.isWXAppInstalled()) {
                        UiUtils.showLongToast(LearningMaterialArticleListActivity.this, R.string.pls_install_wx);
                        api.detach();
                        return;
                    }
                    openOrDownloadPdf();
                    // The event is reported only after the install check passes, under the same
                    // event name used for the QQ channel.
                    ErrorReporter.reportEvent(LearningMaterialArticleListActivity.this, "learning_material_article_print");
                }

                @Override
                public void onQqShare() {
                    shareChannel = qqChannel;
                    Context context = getApplicationContext();
                    // Installation is checked by the QQ package name before anything is
                    // downloaded.
                    if (!AppInstallChecker.isAppInstalled(context, "com.tencent.mobileqq")) {
                        UiUtils.showLongToast(LearningMaterialArticleListActivity.this, R.string.pls_install_qq);
                        return;
                    }
                    openOrDownloadPdf();

                    ErrorReporter.reportEvent(LearningMaterialArticleListActivity.this, "learning_material_article_print");
                }
            });
            dialog.show();
        } else if (v.equals(nextButton)) {
            int i = viewPager.getCurrentItem() + 1;
            // Clamps at the last page: with 5 articles on page 4, i becomes 5, is reset to 4, and
            // a toast is shown.
            if (i >= articles.size()) {
                i = articles.size() - 1;
                UiUtils.showShortToast(this, "已经是最后一篇了");
            }
            viewPager.setCurrentItem(i, true);
        } else if (v.equals(menuButton)) {
            if (bottomBarShown) {
                bottomBarShown = false;
                hideBottomBar();
            } else {
                bottomBarShown = true;
                showBottomBar();
            }
        }
    }

    /**
     * Each title view carries its 0-based article index as its tag; tapping jumps without
     * animation, and any resulting page change also runs onPageSelected.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                int i = (Integer) v.getTag();
                setCurrentPage(i);
                highlightCurrentTitle(i);
            }
        }
    };

    private void showBottomBar() {
        // The animation is loaded fresh on each call and started immediately instead of waiting
        // for the next draw.
        Animation in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_from_bottom);
        bottomBar.setAnimation(in);
        bottomBar.setVisibility(View.VISIBLE);
        in.startNow();
    }

    private void hideBottomBar() {
        Animation out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_to_bottom);
        bottomBar.setAnimation(out);
        // INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
        bottomBar.setVisibility(View.INVISIBLE);
        out.startNow();
    }

    /**
     * No smooth-scroll flag is passed, unlike the prev/next buttons, which animate.
     */
    private void setCurrentPage(int i) {
        viewPager.setCurrentItem(i);
    }

    private void updateTitle(int i) {
        titleText.setText(articles.get(i).getTitle());
    }

    /**
     * Builds one tappable title per article in list order, so index i in titleViews always matches
     * index i in articles; e.g. the third article shows "3. " plus its title and is tagged 2. The
     * 5dp value serves as both padding and top margin.
     */
    private void addTitleViews(List<MaterialBean.MaterialResBean> titles) {
        TextView view;
        int size = titles.size();
        int margin = AppUtils.dpToPx(this, 5);
        for (int i = 0; i < size; i++) {
            view = new TextView(this);
            view.setTextColor(getResources().getColor(R.color.app_main_color));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.text_size_15sp));
            view.setText((i + 1) + ". " + titles.get(i).getTitle());
            view.setTag(i);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(margin, margin, margin, margin);
            view.setMaxLines(2);
            view.setOnClickListener(itemClickListener);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = margin;
            view.setLayoutParams(params);
            titleViews.add(view);
            articleListLayout.addView(view);
        }
    }

    private void scrollToTitle(int i) {
        // Uses the title's top offset within its parent as the bottom bar's vertical scroll
        // position.
        int scrollY = titleViews.get(i).getTop();
        bottomBar.scrollTo(0, scrollY);
    }

    /**
     * All titles are reset to the normal colour first, so exactly one title is highlighted at a
     * time; current must be a valid index.
     */
    private void highlightCurrentTitle(int current) {
        for (TextView v : titleViews) {
            v.setTextColor(getResources().getColor(R.color.app_main_color));
        }
        TextView view = titleViews.get(current);
        view.setTextColor(getResources().getColor(R.color.text_red_ef4129));
    }

    /**
     * Reads the activity's articles directly, so the page count follows that list; each fragment
     * gets the article's resource id and content.
     */
    private class ArticlePagerAdapter extends FragmentPagerAdapter {

        public ArticlePagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return articles.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            MaterialArticleDetailFragment f = MaterialArticleDetailFragment.newInstance(articles.get(position).getMaterialResId(),
                    articles.get(position).getContent());
            return f;
        }

    }

    /**
     * Registered through LocalBroadcastManager, so it receives only in-process broadcasts,
     * delivered on the main thread where the UI calls below can run.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // A new progress dialog is created for each matching start broadcast.
            if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_start")) {
                String url = intent.getStringExtra("param_download_media_url");
                if (downloadUrl.equals(url)) {
                    showProgressDialog();
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_paused")) {
                String url = intent.getStringExtra("param_download_media_url");
                if (downloadUrl.equals(url)) {
                    dismissProgressDialog();
                    UiUtils.showLongToast(LearningMaterialArticleListActivity.this, "下载已停止, 请重新下载");
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_aborted")) {
                String url = intent.getStringExtra("param_download_media_url");
                if (downloadUrl.equals(url)) {
                    dismissProgressDialog();
                    UiUtils.showLongToast(LearningMaterialArticleListActivity.this, "下载失败");
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_finished")) {
                // The dialog is dismissed before the URL check, so a finished broadcast for any
                // URL closes it.
                dismissProgressDialog();
                String url = intent.getStringExtra("param_download_media_url");
                // A missing result extra counts as failure.
                boolean result = intent.getBooleanExtra("param_download_result", false);
                if (downloadUrl.equals(url)) {
                    if (result && !TextUtils.isEmpty(url)) {
                        // copy the downloaded file to a path named after the article before sharing
                        pdfPath = MediaDownloader.getMediaPath(url);
                        // The copy is named after the page that was current when the download
                        // started.
                        copiedPath = pendingCopyPath;
                        File downFile = new File(pdfPath);
                        File copyFile = new File(copiedPath);
                        // The downloaded file is copied to the article-named path and the copy is
                        // what gets shared; a failed copy shares nothing.
                        boolean r = AppUtils.copyFile(downFile, copyFile);
                        if (r) {
                            shareToChannel(copiedPath);
                        } else {
                            UiUtils.showLongToast(LearningMaterialArticleListActivity.this, "复制文件失败");
                        }
                    } else {
                        UiUtils.showLongToast(LearningMaterialArticleListActivity.this, "下载失败");
                    }
                }
            }
        }
    }

    /**
     * Covers the four download lifecycle actions handled by DownloadReceiver; registered in
     * onCreate and removed in onDestroy.
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_start");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_paused");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_finished");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_aborted");
        downloadReceiver = new DownloadReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
    }

    private void unregisterDownloadReceiver() {
        // Clearing the field afterwards makes a repeated call do nothing.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
        downloadReceiver = null;
    }

    private void openOrDownloadPdf() {
        // A file already at the title-based path is shared directly without downloading.
        String downloadPath = buildDownloadPath();
        File file = new File(downloadPath);
        if (file.exists()) {
            shareToChannel(downloadPath);
            return;
        }
        // Below Android Q the storage permission is required before downloading; without it the
        // user only sees a toast.
        if (!AppUtils.isAndroidQOrAbove() && !AppUtils.hasStoragePermission()) {
            UiUtils.showLongToast(this, R.string.require_permissions_storage);
            return;
        }

        // The URL is built from the resource id of the current page, and the copy path is stored
        // alongside it; sharing then continues in DownloadReceiver once the finished broadcast
        // arrives.
        downloadUrl = "https://api.learning.example/" + previewPathSuffix + articles.get(viewPager.getCurrentItem()).getMaterialResId();
        pendingCopyPath = downloadPath;
        MediaDownloader.startMediaDownload(this, downloadUrl);
    }

    private void shareToChannel(String path) {
        // An unset or unrecognised channel shares nothing.
        if (TextUtils.isEmpty(shareChannel)) {
            return;
        }
        if (shareChannel.equals(qqChannel)) {
            AppUtils.shareToQq(this, path);
        } else if (shareChannel.equals(weixinChannel)) {
            AppUtils.shareToWechat(this, path);
        }
    }

    private void showProgressDialog() {
        // An indeterminate spinner that back can cancel but a touch outside cannot.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getResources().getString(R.string.info_querying));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // The field is cleared only when the dialog was showing, so a dialog that is not showing
        // stays referenced until the next call.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private String buildDownloadPath() {
        // The path depends only on the title, so articles with identical titles map to the same
        // file: root path + "download/" + prefix + title + ".pdf".
        String shortTitle = articles.get(viewPager.getCurrentItem()).getTitle();
        String fileName = fileNamePrefix + shortTitle + ".pdf";
        return AppState.getRootPath() + "download/" + fileName;
    }

}
