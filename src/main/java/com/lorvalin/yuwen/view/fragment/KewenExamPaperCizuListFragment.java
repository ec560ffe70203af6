/*
 * Shows the signed-in user's saved word-exercise papers as a paged list, and lets the user delete
 * a paper, open its answer or stroke page, or download a PDF and share it to WeChat or QQ.
 * requestPage fills previewList, and the inner adapter reads that list directly. Sharing runs in
 * order: a row popup stores the download key in urlResponses, showShareDialog sets shareChannel,
 * and ensureDownloaded either shares a file already on disk or adds the key to pendingUrls and
 * starts a download. DownloadReceiver then copies the finished download to a named PDF, records it
 * in downloadedFiles and shares it; onDestroyView deletes those copies. Login and logout
 * broadcasts show or hide the login button and reload or clear the list.
 */
package com.lorvalin.yuwen.view.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.KewenExamPaperCizuStrokeActivity;
import com.lorvalin.yuwen.activity.ThirdPartyLoginActivity;
import com.lorvalin.yuwen.download.MediaDownloader;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.ExamPaperCizuListResp;
import com.lorvalin.yuwen.net.bean.ExamPaperCizuPreviewResp;
import com.lorvalin.yuwen.net.bean.ExamPaperConfig;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.LoadMoreAdapter;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.dialog.ExamPaperDeletePopup;
import com.lorvalin.yuwen.view.dialog.ExamPaperDownloadPopup;
import com.lorvalin.yuwen.view.dialog.ShareExerciseDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle3.android.FragmentEvent;

import com.lorvalin.yuwen.utils.AppInstallChecker;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class KewenExamPaperCizuListFragment extends BaseFragment {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    private ExamPaperListAdapter adapter;
    private TextView emptyView, loginButton;

    private final int firstPage = 1;
    /**
     * Current 1-based page. Load-more increments it before the request, and requestPage rolls it
     * back when that request fails.
     */
    private int page;
    /**
     * Page size sent to the server. A reply with at least this many items means another page may
     * exist.
     */
    private final int pageSize = 10;
    /**
     * Whether another page may exist. The adapter reports it through isLoading, so the footer
     * follows it.
     */
    private boolean hasMore = true;
    /**
     * Spinner shown while a download this fragment started is waiting. It is recreated on each
     * show and nulled on dismiss.
     */
    private ProgressDialog progressDialog;
    /**
     * Backing list of the adapter. A refresh clears it before adding, load-more appends to it, and
     * delete and logout remove from it.
     */
    private ArrayList<ExamPaperCizuPreviewResp.ExamPaperCizuResp> previewList = new ArrayList<ExamPaperCizuPreviewResp.ExamPaperCizuResp>();
    private DownloadReceiver receiver;
    /**
     * Channel picked last in the share dialog. It is read later, when a download finishes, so it
     * must be set before ensureDownloaded runs.
     */
    private String shareChannel;
    /**
     * The three prefixes become the start of the PDF file names built by the build*PdfPath
     * methods.
     */
    private final String questionFilePrefix = "语文100分_字词练习_题目_";
    private final String answerFilePrefix = "语文100分_字词练习_答案_";
    private final String questionAndAnswerFilePrefix = "语文100分_字词练习_题目和答案_";
    private final String qqChannel = "QQ";
    private final String weixinChannel = "WEIXIN";
    /**
     * Download keys started from this fragment. The receiver ignores waiting, paused and finished
     * broadcasts for any other key.
     */
    private ArrayList<String> pendingUrls = new ArrayList<String>();
    /**
     * Paths of PDFs copied by the receiver during this view's life, deleted in onDestroyView.
     */
    private ArrayList<String> downloadedFiles = new ArrayList<String>();

    /**
     * Maps a download key to its list item, so the receiver can rebuild the target path from the
     * item's id and creation time.
     */
    private HashMap<String, ExamPaperCizuPreviewResp.ExamPaperCizuResp> urlResponses = new HashMap<String, ExamPaperCizuPreviewResp.ExamPaperCizuResp>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kewen_exam_paper_list;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, View rootView) {
        loginButton = rootView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ThirdPartyLoginActivity.class));
            }
        });
        // Button visibility reflects login state at view creation; later changes arrive through
        // the login and logout broadcasts.
        if (AccountSession.isLoggedIn()) {
            loginButton.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
        }

        refreshLayout = rootView.findViewById(R.id.exam_paper_list_swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.red_fe5b54);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // Pull-to-refresh starts again from page 1 and replaces the list instead of appending.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestPage(page, false);
            }
        });

        recyclerView = rootView.findViewById(R.id.exam_paper_list_recyclerview);
        adapter = new ExamPaperListAdapter();
        adapter.setLoadMore(true);
        // Increments page first; if the request fails, requestPage puts it back so the same page
        // is asked for again.
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                requestPage(page, true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        emptyView = rootView.findViewById(R.id.empty_view);

        // Registered here and unregistered in onDestroyView, so download and login broadcasts
        // reach the fragment only while its views exist.
        registerDownloadReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterDownloadReceiver();
        deleteCachedFiles();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load happens only when logged in; otherwise the login broadcast starts it
        // later.
        if (AccountSession.isLoggedIn()) {
            refreshLayout.setRefreshing(true);
            page = 1;
            requestPage(page, false);
        }
    }

    /**
     * Removes only the copies made by the receiver. PDFs that ensureDownloaded found already on
     * disk were never added to downloadedFiles, so they stay.
     */
    private void deleteCachedFiles() {
        for (String filePath: downloadedFiles) {
            File file = new File(filePath);
            if (file.exists()) file.delete();
        }
    }

    /**
     * Asks before deleting; only the OK button calls the server, cancel just closes the dialog.
     */
    private void confirmDelete(final int id) {
        final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
        dialog.setTitleResId(R.string.exam_paper_delete_confirm);
        dialog.setCancelTextResId(R.string.cancel);
        dialog.setOkTextResId(R.string.ok);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteExamPaperById(id);
            }
        });
        dialog.show();
    }

    /**
     * Status 200 removes the item locally without refetching. Other statuses show the server
     * message only when it is non-empty, and a transport error shows the network toast.
     * bindUntilEvent drops the callbacks once the view is destroyed.
     */
    private void deleteExamPaperById(final int id) {
        ApiClient.getInstance(getActivity()).getService(ApiService.class)
                .postDeleteDictation(id, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp resp) throws Exception {
                        if (resp.getStatus() == 200) {
                            removeExamPaper(id);
                        } else if (! TextUtils.isEmpty(resp.getMessage())) {
                            UiUtils.showShortToast(getActivity(), resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UiUtils.showShortToast(getActivity(), R.string.network_disabled);
                    }
                });
    }

    /**
     * Removes only the first item with a matching id, then redraws the whole list.
     */
    private void removeExamPaper(final int id) {
        Iterator<ExamPaperCizuPreviewResp.ExamPaperCizuResp> iterator = previewList.iterator();
        while (iterator.hasNext()) {
            ExamPaperCizuPreviewResp.ExamPaperCizuResp item = iterator.next();
            if (item.getId() == id) {
                iterator.remove();
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The back key can cancel the dialog but an outside touch cannot. Each call replaces the field
     * with a new dialog.
     */
    private void showQueryDialog() {
        progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getResources().getString(R.string.info_querying));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void dismissQueryDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Listens for download state and delete broadcasts plus the login and logout events, all on
     * the local broadcast manager.
     */
    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_waiting");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_start");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_paused");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_media_finished");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_delete_start");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_delete_finished");
        intentFilter.addAction("param_login_success_getuserinfo");
        intentFilter.addAction("broadcast_logout");
        receiver = new DownloadReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    private void unregisterDownloadReceiver() {
        if (receiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * Fetches page p and either replaces (loadMore false) or appends to previewList. For example,
     * a load-more of page 2 returning 10 items appends them and keeps hasMore true, while 3 items
     * appends them and sets it false. On a non-200 status or an error during load-more with p 3
     * and page still 3, page goes back to 2, so the next scroll asks for page 3 again. If a
     * refresh has reset page meanwhile, page no longer equals p and is left alone.
     */
    private void requestPage(final int p, final boolean loadMore) {
        ApiClient.getInstance(getActivity())
                .getService(ApiService.class)
                .getDictationList(p, pageSize, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<ConvertBasicBean<ExamPaperCizuListResp>>() {
                    @Override
                    public void accept(ConvertBasicBean<ExamPaperCizuListResp> bean) throws Exception {
                        // The spinner is stopped in both the success and the error callback,
                        // whatever the status.
                        refreshLayout.setRefreshing(false);
                        if (bean.getStatus() == 200) {
                            if (! loadMore) {
                                previewList.clear();
                            }
                            // A null dictation list counts as the last page, and nothing is added.
                            if (bean.getData().getDictations() != null
                                    && bean.getData().getDictations().size() >= pageSize) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            if (bean.getData().getDictations() != null) {
                                previewList.addAll(bean.getData().getDictations());
                            }
                            adapter.notifyDataSetChanged();
                            // The empty view is shown only for an empty first page; a later empty
                            // page leaves it unchanged.
                            if (p == 1 && previewList.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else if (! previewList.isEmpty()) {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else if (loadMore && page == p) {
                            page = p - 1;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        refreshLayout.setRefreshing(false);
                        if (loadMore && page == p) {
                            page = p - 1;
                        }
                        UiUtils.showShortToast(getActivity(), R.string.network_disabled);
                    }
                });
    }

    /**
     * Builds root + "download/" + prefix + formatted creation date + "-" + id + ".pdf". For id 42
     * the name ends in "-42.pdf". The same id and time always give the same path, which lets
     * ensureDownloaded find an earlier copy.
     */
    private String buildAnswerPdfPath(final int id, final long time) {
        return AppState.getRootPath() + "download/" + answerFilePrefix + AppUtils.formatDate(time) + "-" + id + ".pdf";
    }

    private String buildAllPdfPath(final int id, final long time) {
        return AppState.getRootPath() + "download/" + questionAndAnswerFilePrefix + AppUtils.formatDate(time) + "-" + id + ".pdf";
    }

    private String buildQuestionPdfPath(final int id, final long time) {
        return AppState.getRootPath() + "download/" + questionFilePrefix + AppUtils.formatDate(time) + "-" + id + ".pdf";
    }

    /**
     * Type 1 picks the question path, 2 the answer path and 3 the combined path; any other type
     * does nothing. An existing file is shared at once. Otherwise the key is marked pending and
     * the download is started, and the receiver finishes the job.
     */
    private void ensureDownloaded(final ExamPaperCizuPreviewResp.ExamPaperCizuResp resp, final String key, final int type) {
        String destPath = null;
        if (type == 1) {
            destPath = buildQuestionPdfPath(resp.getId(), resp.getCreatedTime());
        } else if (type == 2) {
            destPath = buildAnswerPdfPath(resp.getId(), resp.getCreatedTime());
        } else if (type == 3) {
            destPath = buildAllPdfPath(resp.getId(), resp.getCreatedTime());
        }

        if (destPath != null) {
            File destFile = new File(destPath);
            if (destFile.exists()) {
                openWithChannel(destPath);
            } else {
                pendingUrls.add(key);
                MediaDownloader.startMediaDownload(AppState.application, key);
            }
        }
    }

    /**
     * Does nothing when no channel is set or the channel matches neither constant.
     */
    private void openWithChannel(final String path) {
        if (! TextUtils.isEmpty(shareChannel)) {
            if (shareChannel.equals(qqChannel)) {
                AppUtils.shareToQq(getActivity(), path);
            } else if (shareChannel.equals(weixinChannel)) {
                AppUtils.shareToWechat(getActivity(), path);
            }
        }
    }

    //分享至微信或qq
    private void showShareDialog(final ExamPaperCizuPreviewResp.ExamPaperCizuResp resp, final String key, final int type) {
        // Storage permission is checked only below Android Q. Without it the user gets a toast and
        // no dialog.
        if (! AppUtils.isAndroidQOrAbove() && ! AppUtils.hasStoragePermission()) {
            UiUtils.showLongToast(getActivity(), R.string.exam_paper_required_permissions_storage);
        } else {
            ShareExerciseDialog shareDialog = new ShareExerciseDialog(getActivity());
            shareDialog.setShareListener(new ShareExerciseDialog.ShareListener() {
                @Override
                public void onWeixinShare() {
                    // The channel is stored before the install check, so it is already set when a
                    // download later completes.
                    shareChannel = weixinChannel;
                    // The API object is created only to check that WeChat is installed, and it is
                    // detached when it is not.
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(AppState.application, "YOUR_WECHAT_APP_ID", false);
                    if (! wxapi.isWXAppInstalled()) {
                        UiUtils.showLongToast(getActivity(), R.string.pls_install_wx);
                        wxapi.detach();
                        return;
                    }
                    ensureDownloaded(resp, key, type);
                }

                @Override
                public void onQqShare() {
                    shareChannel = qqChannel;
                    // QQ is detected by its package name; without it no download starts.
                    if (! AppInstallChecker.isAppInstalled(AppState.application, "com.tencent.mobileqq")) {
                        UiUtils.showLongToast(getActivity(), R.string.pls_install_qq);
                        return;
                    }
                    ensureDownloaded(resp, key, type);
                }
            });

            shareDialog.show();
        }
    }

    private boolean isPending(final String key) {
        return pendingUrls.contains(key);
    }

    /**
     * Handles broadcasts for downloads keyed by URL, plus login and logout. Each download branch
     * first reads the key from the URL extra.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_waiting")) {
                final String key = intent.getStringExtra("param_download_media_url");
                // Only downloads started here show the spinner.
                if (isPending(key))
                    showQueryDialog();
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_start")) {
                final String key = intent.getStringExtra("param_download_media_url");
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_paused")) {
                final String key = intent.getStringExtra("param_download_media_url");
                // The key stays in pendingUrls after a pause, so a later finished broadcast for it
                // is still handled.
                if (isPending(key)) {
                    dismissQueryDialog();
                    UiUtils.showLongToast(getActivity(), "下载已停止, 请重新下载");
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_finished")) {
                dismissQueryDialog();
                final String key = intent.getStringExtra("param_download_media_url");
                if (isPending(key)) {
                    // A missing result extra counts as failure.
                    if (intent.getBooleanExtra("param_download_result", false)) {
                        final String mediaPath = MediaDownloader.getMediaPath(key);
                        final ExamPaperCizuPreviewResp.ExamPaperCizuResp resp = urlResponses.get(key);
                        // Without the stored item the target name cannot be built; returning here
                        // also skips the pendingUrls removal below.
                        if (resp == null) return;

                        String targetPath;
                        // The key is matched against "pdfAnswer" first, then "pdfAll"; any other
                        // key gets the question path.
                        if (key.contains("pdfAnswer")) {
                            targetPath = buildAnswerPdfPath(resp.getId(), resp.getCreatedTime());
                        } else if (key.contains("pdfAll")) {
                            targetPath = buildAllPdfPath(resp.getId(), resp.getCreatedTime());
                        } else {
                            targetPath = buildQuestionPdfPath(resp.getId(), resp.getCreatedTime());
                        }

                        File sourceFile = new File(mediaPath);
                        File targetFile = new File(targetPath);
                        // Copies from the downloader's storage path to the named PDF. Only on
                        // success is the path recorded for cleanup and shared through
                        // shareChannel.
                        if (AppUtils.copyFile(sourceFile, targetFile)) {
                            downloadedFiles.add(targetPath);
                            openWithChannel(targetPath);
                        } else {
                            UiUtils.showLongToast(getActivity(), "复制文件失败");
                        }
                    } else {
                        UiUtils.showLongToast(getActivity(), "下载失败");
                    }
                }
                // Runs after any outcome, so a repeat broadcast for this key is ignored unless the
                // user asks for it again.
                pendingUrls.remove(key);
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_start")) {
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_finished")) {
                final String key = intent.getStringExtra("param_delete_param");
                final boolean ok = intent.getBooleanExtra("param_delete_result", false);
            } else if ("param_login_success_getuserinfo".equals(action)) {
                // Checks login again before hiding the button and reloading from page 1.
                if (AccountSession.isLoggedIn()) {
                    loginButton.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(true);
                    page = 1;
                    requestPage(page, false);
                }
            } else if ("broadcast_logout".equals(action)) {
                // Clears the list and shows the login button; the empty view is left as it is.
                loginButton.setVisibility(View.VISIBLE);
                previewList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Content comes straight from previewList; LoadMoreAdapter adds the footer, which is hidden
     * when the items fit on screen.
     */
    private class ExamPaperListAdapter extends LoadMoreAdapter {

        @Override
        protected boolean shouldHideFooterWhenFits() {
            return true;
        }

        @Override
        public int getContentCount() {
            return previewList.size();
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_exam_paper_list, parent, false);
            return new ExamPaperViewHolder(view);
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ExamPaperViewHolder viewHolder = (ExamPaperViewHolder)holder;
            // Only title and creation time are bound here; the rest of the row is click listeners.
            final ExamPaperCizuPreviewResp.ExamPaperCizuResp resp = previewList.get(position);

            viewHolder.titleView.setText(resp.getTitle());
            viewHolder.timeView.setText(AppUtils.formatDateTime(resp.getCreatedTime()));

            // Listeners look up the item by its position at click time, not the bound position, so
            // after a removal a click still hits the row's current item.
            viewHolder.downloadAnswerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int id = previewList.get(holder.getAbsoluteAdapterPosition()).getId();
                    // The page URL is the answer base URL followed by the item id.
                    final String url = ExamPaperConfig.EXAM_PAPER_DictationAnswerUrl + id;
                    Intent intent = new Intent(getActivity(), KewenExamPaperCizuStrokeActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("title", getString(R.string.exam_paper_download_answer));
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });

            viewHolder.downloadPrintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorReporter.onEvent(getActivity(), "kewen_exam_paper_download_click");
                    // Each of the three choices stores key -> item in urlResponses before
                    // showShareDialog, since the receiver needs the item after the download.
                    ExamPaperDownloadPopup popup = new ExamPaperDownloadPopup(getActivity(), viewHolder.downloadPrintView);
                    popup.setListener(new ExamPaperDownloadPopup.DownloadChoiceListener() {
                        @Override
                        public void onExerciseDownload() {
                            final ExamPaperCizuPreviewResp.ExamPaperCizuResp resp = previewList.get(holder.getAbsoluteAdapterPosition());
                            String key = ExamPaperConfig.EXAM_PAPER_DictationPdfUrl + resp.getId();
                            urlResponses.put(key, resp);
                            showShareDialog(resp, key, 1);
                        }
                        @Override
                        public void onAnswerDownload() {
                            final ExamPaperCizuPreviewResp.ExamPaperCizuResp resp = previewList.get(holder.getAbsoluteAdapterPosition());
                            String key = ExamPaperConfig.EXAM_PAPER_DictationAnswerPdfUrl + resp.getId();
                            urlResponses.put(key, resp);
                            showShareDialog(resp, key, 2);
                        }
                        @Override
                        public void onAllDownload() {
                            final ExamPaperCizuPreviewResp.ExamPaperCizuResp resp = previewList.get(holder.getAbsoluteAdapterPosition());
                            String key = ExamPaperConfig.EXAM_PAPER_DictationAndAnswerPdfUrl + resp.getId();
                            urlResponses.put(key, resp);
                            showShareDialog(resp, key, 3);
                        }
                    });

                    popup.show();
                }
            });

            // Always made visible, since a recycled holder's visibility is not reset anywhere
            // else.
            viewHolder.zitieView.setVisibility(View.VISIBLE);
            viewHolder.zitieView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int id = previewList.get(holder.getAbsoluteAdapterPosition()).getId();
                    final String url = ExamPaperConfig.EXAM_PAPER_DictationZitieUrl + id;
                    Intent intent = new Intent(getActivity(), KewenExamPaperCizuStrokeActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("title", getString(R.string.exam_paper_stroke_detail_2));
                    intent.putExtra("url", url);
                    // The extra tells the shared stroke activity to open in its zitie mode; the
                    // answer button omits it.
                    intent.putExtra("param_zitie", true);
                    startActivity(intent);
                }
            });

            viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExamPaperDeletePopup popup = new ExamPaperDeletePopup(getActivity(), viewHolder.moreView);
                    // The item id is passed into the popup, and onDelete gets it back for
                    // confirmation.
                    popup.setPosition(previewList.get(holder.getAbsoluteAdapterPosition()).getId());
                    popup.setListener(new ExamPaperDeletePopup.DeleteListener() {
                        @Override
                        public void onDelete(int id) {
                            confirmDelete(id);
                        }
                    });
                    popup.show();
                }
            });
        }

        @Override
        public void bindContentViewHolderWithPayloads(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // A bind with non-empty payloads leaves the row unchanged; only a full bind redraws
            // it.
            if (payloads.isEmpty()) {
                bindContentViewHolder(holder, position);
            }
        }

        @Override
        protected boolean isLoading() {
            // Returns hasMore, so the footer's loading state follows whether another page may
            // exist.
            return hasMore;
        }
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    private class ExamPaperViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView timeView;
        TextView downloadAnswerView;
        TextView downloadPrintView;
        TextView zitieView;
        View moreView;

        public ExamPaperViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.exam_paper_title);
            timeView = itemView.findViewById(R.id.exam_paper_time);
            downloadAnswerView = itemView.findViewById(R.id.exam_paper_download_answer);
            downloadPrintView = itemView.findViewById(R.id.exam_paper_download_print);
            zitieView = itemView.findViewById(R.id.exam_paper_zitie);
            moreView = itemView.findViewById(R.id.exam_paper_more);
        }
    }

}
