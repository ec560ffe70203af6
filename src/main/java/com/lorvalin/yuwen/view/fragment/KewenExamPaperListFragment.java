/*
 * Shows the user's exam papers as a paged list with pull-to-refresh, and lets each row open an
 * answer page, be deleted after confirmation, or be shared as one of three PDF variants to QQ or
 * Weixin. loadExamPapers fills the shared examPapers list, which the adapter reads directly. A PDF
 * request records its URL in urlPaperMap and downloadingUrls. A local broadcast receiver then
 * follows the download, copies the finished file to a named path, records that path in cachedFiles
 * and shares it to the channel chosen earlier. The receiver also reloads or clears the list on
 * login and logout; it is registered in initViews and unregistered in onDestroyView, where cached
 * copies are deleted.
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
import com.lorvalin.yuwen.activity.EventActivity;
import com.lorvalin.yuwen.activity.ThirdPartyLoginActivity;
import com.lorvalin.yuwen.download.MediaDownloader;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.ExamPaperConfig;
import com.lorvalin.yuwen.net.bean.ExamPaperListResp;
import com.lorvalin.yuwen.net.bean.ExamPaperPreviewResp;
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

public class KewenExamPaperListFragment extends BaseFragment {
    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefreshLayout;
    private TextView loginButton;
    private TextView emptyView;
    /**
     * Page most recently requested. Refresh and login reset it to firstPage, and load-more
     * increments it before the request. A failed load-more rolls it back by one.
     */
    private int pageIndex;
    private final int firstPage = 1;
    private final int pageSize = 10;
    /**
     * False once a page returns null or fewer than pageSize items. The adapter's isLoading returns
     * it, so the load-more footer stays active only while more pages may exist.
     */
    private boolean hasMore = true;

    private ExamPaperAdapter adapter;

    private ProgressDialog progressDialog;
    /**
     * Set to qqKey or weixinKey when the user taps a channel. sharePdfFile reads it later,
     * possibly only after a download finishes, so the most recent tap decides where a file goes.
     */
    private String shareTarget;
    private ArrayList<ExamPaperPreviewResp.ExamPaperResp> examPapers = new ArrayList<>();
    /**
     * URLs this fragment started downloading. Waiting and paused broadcasts for other URLs show no
     * dialog or toast, and finished broadcasts for them are not copied or shared.
     */
    private ArrayList<String> downloadingUrls = new ArrayList<>();
    /**
     * Paths of PDF copies made after downloads here; onDestroyView deletes them.
     */
    private ArrayList<String> cachedFiles = new ArrayList<>();
    /**
     * Maps each requested PDF URL to its paper. The finished broadcast carries only the URL, so
     * this map is needed to rebuild the target path from the paper's id and created time.
     */
    private HashMap<String, ExamPaperPreviewResp.ExamPaperResp> urlPaperMap = new HashMap<>();

    private final String exerciseFileNamePrefix = "语文100分_课文填空_题目_";
    private final String answerFileNamePrefix = "语文100分_课文填空_答案_";
    private final String exerciseAndAnswerFileNamePrefix = "语文100分_课文填空_题目和答案_";
    private final String qqKey = "QQ";
    private final String weixinKey = "WEIXIN";

    private ExamPaperDownloadReceiver downloadReceiver;

    /**
     * Deletes only the copies listed in cachedFiles. A PDF that already existed when
     * openOrDownloadPdf ran is shared in place and never added to the list, so it stays on disk.
     */
    private void deleteCachedFiles() {
        for (String filePath : cachedFiles) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Sends the delete request. On status 200 the paper is removed locally without reloading the
     * list. Any other status shows the server message only when it is non-empty, and a transport
     * error shows the network toast. Binding until DESTROY_VIEW drops the result once the view is
     * gone.
     */
    private void deleteExamPaper(int examPaperId) {
        ApiClient.getInstance(getActivity()).getService(ApiService.class)
                .postDeleteExercise(examPaperId, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp resp) throws Exception {
                        if (resp.getStatus() == 200) {
                            removeExamPaperById(examPaperId);
                        } else if (!TextUtils.isEmpty(resp.getMessage())) {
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
     * Removes only the first paper with a matching id, then rebinds the whole list. If no paper
     * matches, the list is unchanged but the adapter is still notified.
     */
    private void removeExamPaperById(int examPaperId) {
        for (Iterator<ExamPaperPreviewResp.ExamPaperResp> iterator = examPapers.iterator(); iterator.hasNext();) {
            ExamPaperPreviewResp.ExamPaperResp next = iterator.next();
            if (next.getId() == examPaperId) {
                iterator.remove();
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Can be called when no dialog exists. The reference is cleared so that the next
     * showProgressDialog builds a fresh dialog.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Path is root + "download/" + prefix + formatted created time + "-" + id + ".pdf"; for
     * example, paper 42 gives a name ending "-42.pdf". A name depends only on variant, id and
     * created time, so repeated requests for the same variant reuse one path.
     */
    private String buildAnswerPdfPath(int examPaperId, long timestamp) {
        return AppState.getRootPath()
                + "download/"
                + answerFileNamePrefix
                + AppUtils.formatFileDate(timestamp)
                + "-"
                + examPaperId
                + ".pdf";
    }

    /**
     * Same layout as buildAnswerPdfPath, using the combined exercise-and-answer prefix.
     */
    private String buildExerciseAndAnswerPdfPath(int examPaperId, long timestamp) {
        return AppState.getRootPath()
                + "download/"
                + exerciseAndAnswerFileNamePrefix
                + AppUtils.formatFileDate(timestamp)
                + "-"
                + examPaperId
                + ".pdf";
    }

    /**
     * Same layout as buildAnswerPdfPath, using the exercise-only prefix.
     */
    private String buildExercisePdfPath(int examPaperId, long timestamp) {
        return AppState.getRootPath()
                + "download/"
                + exerciseFileNamePrefix
                + AppUtils.formatFileDate(timestamp)
                + "-"
                + examPaperId
                + ".pdf";
    }

    // downloadFlag: 1 = exercise, 2 = answer, 3 = exercise and answer
    private void openOrDownloadPdf(ExamPaperPreviewResp.ExamPaperResp resp, String url, int downloadFlag) {
        // Any flag other than 1, 2 or 3 leaves targetPath null, and the method does nothing. A
        // file already at the path is shared at once with no download. Otherwise the receiver
        // handles sharing when the download's broadcasts arrive.
        String targetPath = null;
        if (downloadFlag == 1) {
            targetPath = buildExercisePdfPath(resp.getId(), resp.getCreatedTime());
        } else if (downloadFlag == 2) {
            targetPath = buildAnswerPdfPath(resp.getId(), resp.getCreatedTime());
        } else if (downloadFlag == 3) {
            targetPath = buildExerciseAndAnswerPdfPath(resp.getId(), resp.getCreatedTime());
        }
        if (targetPath == null) return;
        File pdf = new File(targetPath);
        if (pdf.exists()) {
            sharePdfFile(targetPath);
        } else {
            // The URL is recorded before the download starts, so even its first waiting broadcast
            // passes isDownloading.
            downloadingUrls.add(url);
            MediaDownloader.startMediaDownload(AppState.application, url);
        }
    }

    /**
     * Registers with LocalBroadcastManager, so only in-process broadcasts arrive. The actions
     * cover download progress, delete progress, login success and logout.
     */
    private void registerDownloadReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.lorvalin.yuwen.action.broadcast_download_media_waiting");
        intent.addAction("com.lorvalin.yuwen.action.broadcast_download_media_start");
        intent.addAction("com.lorvalin.yuwen.action.broadcast_download_media_paused");
        intent.addAction("com.lorvalin.yuwen.action.broadcast_download_media_finished");
        intent.addAction("com.lorvalin.yuwen.action.broadcast_delete_start");
        intent.addAction("com.lorvalin.yuwen.action.broadcast_delete_finished");
        intent.addAction("param_login_success_getuserinfo");
        intent.addAction("broadcast_logout");
        downloadReceiver = new ExamPaperDownloadReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, intent);
    }

    private boolean isDownloading(String url) {
        return downloadingUrls.contains(url);
    }

    /**
     * index is the page number. With incremental true the page is appended (load-more); with false
     * the list is cleared first (refresh or login). Both callbacks stop the refresh spinner.
     * Example: pageIndex is 2, load-more raises it to 3, page 3 fails, and pageIndex returns to 2,
     * so the next load-more asks for page 3 again.
     */
    private void loadExamPapers(final int index, final boolean incremental) {
        ApiClient.getInstance(getActivity()).getService(ApiService.class)
                .getExercisePaperList(index, pageSize, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<ConvertBasicBean<ExamPaperListResp>>() {
                    @Override
                    public void accept(ConvertBasicBean<ExamPaperListResp> examPaperListResp) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                        if (examPaperListResp.getStatus() == 200) {
                            if (!incremental) {
                                examPapers.clear();
                            }
                            // With pageSize 10, a page of 7 items sets hasMore false. A page of
                            // exactly 10 sets it true, so the next request may come back empty.
                            if (examPaperListResp.getData().getExercises() == null
                                    || examPaperListResp.getData().getExercises().size() < pageSize) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                            }
                            if (examPaperListResp.getData().getExercises() != null) {
                                examPapers.addAll(examPaperListResp.getData().getExercises());
                            }
                            adapter.notifyDataSetChanged();
                            // The empty view is shown only when the first page leaves the list
                            // empty. A later empty page with a non-empty list matches neither
                            // branch and leaves the view as it was.
                            if (index == firstPage && examPapers.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else if (!examPapers.isEmpty()) {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else if (incremental && pageIndex == index) {
                            pageIndex = index - 1;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                        if (incremental && pageIndex == index) {
                            pageIndex = index - 1;
                        }
                        UiUtils.showShortToast(getActivity(), R.string.network_disabled);
                    }
                });
    }

    /**
     * Does nothing when no channel was chosen or when the value matches neither key.
     */
    private void sharePdfFile(String path) {
        if (TextUtils.isEmpty(shareTarget)) return;
        if (shareTarget.equals(qqKey)) {
            AppUtils.shareFileToQQ(getActivity(), path);
        } else if (shareTarget.equals(weixinKey)) {
            AppUtils.shareFileToWeixin(getActivity(), path);
        }
    }

    /**
     * Only the positive button sends the delete request. Both buttons dismiss the dialog first.
     */
    private void showDeleteConfirmDialog(int examPaperId) {
        final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
        dialog.setMessage(R.string.exam_paper_delete_confirm);
        dialog.setNegativeButtonText(R.string.cancel);
        dialog.setPositiveButtonText(R.string.ok);
        dialog.setNegativeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                deleteExamPaper(examPaperId);
            }
        });
        dialog.showDialog();
    }

    /**
     * Builds a new spinner dialog on each call. It is cancelable with back but not by touching
     * outside. Cancelling it does not stop the download, so a later finished broadcast can still
     * share the file.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getResources().getString(R.string.info_querying));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Returns only when both storage checks fail. Each channel records shareTarget before checking
     * that its app is installed, so the choice is kept even when the check then stops the share.
     */
    private void showShareDialog(final ExamPaperPreviewResp.ExamPaperResp resp, final String url, final int downloadFlag) {
        if (!AppUtils.canWriteStorage() && !AppUtils.hasStoragePermission()) {
            UiUtils.showLongToast(getActivity(), R.string.exam_paper_required_permissions_storage);
            return;
        }

        ShareExerciseDialog dialog = new ShareExerciseDialog(getActivity());
        dialog.setShareListener(new ShareExerciseDialog.ShareListener() {
            @Override
            public void onWeixinShare() {
                shareTarget = weixinKey;
                // The API object is created on each tap only to test whether Weixin is installed,
                // and is detached on the not-installed path.
                IWXAPI api = WXAPIFactory.createWXAPI(AppState.application, "YOUR_WEIXIN_APP_ID", false);
                if (!api.isWXAppInstalled()) {
                    UiUtils.showLongToast(getActivity(), R.string.pls_install_wx);
                    api.detach();
                    return;
                }
                openOrDownloadPdf(resp, url, downloadFlag);
            }

            @Override
            public void onQqShare() {
                shareTarget = qqKey;
                // QQ is detected by its package name instead of through an SDK.
                if (!AppInstallChecker.isAppInstalled(AppState.application, "com.tencent.mobileqq")) {
                    UiUtils.showLongToast(getActivity(), R.string.pls_install_qq);
                    return;
                }
                openOrDownloadPdf(resp, url, downloadFlag);
            }
        });

        dialog.show();
    }


    /**
     * Skips unregistering when registerDownloadReceiver never ran.
     */
    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
        }
    }

    private class ExamPaperDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;

            if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_waiting")) {
                String url = intent.getStringExtra("param_download_media_url");
                if (isDownloading(url)) {
                    // The spinner covers the wait only for downloads this fragment started.
                    showProgressDialog();
                }

            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_start")) {
                String url = intent.getStringExtra("param_download_media_url");
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_paused")) {
                String url = intent.getStringExtra("param_download_media_url");
                // A paused download is treated as stopped: the spinner closes and the user is told
                // to download again.
                if (isDownloading(url)) {
                    hideProgressDialog();
                    UiUtils.showLongToast(getActivity(), "下载已停止, 请重新下载");
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_media_finished")) {
                // The dialog is hidden for any finished download, before checking whether this
                // fragment started it.
                hideProgressDialog();
                String url = intent.getStringExtra("param_download_media_url");
                if (isDownloading(url)) {
                    boolean isSuccessful = intent.getBooleanExtra("param_download_result", false);
                    if (isSuccessful) {
                        // The downloader's own file is copied to a variant-specific path. The
                        // variant is picked by substring of the URL, not by the flag used to start
                        // it: "pdfAnswer" gives answer, "pdfAll" gives combined, anything else
                        // gives exercise.
                        String file = MediaDownloader.getMediaPath(url);
                        ExamPaperPreviewResp.ExamPaperResp resp = urlPaperMap.get(url);
                        // This early return comes before the removal below, so an unmapped URL
                        // stays in downloadingUrls.
                        if (resp == null) return;
                        String targetPath;
                        if (url.contains("pdfAnswer")) {
                            targetPath = buildAnswerPdfPath(resp.getId(), resp.getCreatedTime());
                        } else if (url.contains("pdfAll")) {
                            targetPath = buildExerciseAndAnswerPdfPath(resp.getId(), resp.getCreatedTime());
                        } else {
                            targetPath = buildExercisePdfPath(resp.getId(), resp.getCreatedTime());
                        }
                        boolean copyOk = AppUtils.copyFile(new File(file), new File(targetPath));
                        if (copyOk) {
                            cachedFiles.add(targetPath);
                            sharePdfFile(targetPath);
                        } else {
                            UiUtils.showLongToast(getActivity(), "复制文件失败");
                        }
                    } else {
                        UiUtils.showLongToast(getActivity(), "下载失败");
                    }
                }
                // Apart from the return above, the URL is dropped after success or failure, so
                // later broadcasts for it are ignored until it is requested again.
                downloadingUrls.remove(url);

            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_start")) {
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_finished")) {
                String param = intent.getStringExtra("param_delete_param");
                boolean result = intent.getBooleanExtra("param_delete_result", false);
            }  else if ("param_login_success_getuserinfo".equals(action)) {
                // The list reloads from the first page only when the session confirms the login,
                // replacing any current content.
                if (AccountSession.isLoggedIn()) {
                    loginButton.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(true);
                    pageIndex = firstPage;
                    loadExamPapers(pageIndex, false);
                }
            } else if ("broadcast_logout".equals(action)) {
                // Clears the list and shows the login button. hasMore and the empty view are left
                // unchanged.
                loginButton.setVisibility(View.VISIBLE);
                examPapers.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class ExamPaperViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView downloadAnswerButton;
        TextView downloadPrintButton;
        View moreButton;

        public ExamPaperViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.exam_paper_title);
            timeView = itemView.findViewById(R.id.exam_paper_time);
            downloadAnswerButton = itemView.findViewById(R.id.exam_paper_download_answer);
            downloadPrintButton = itemView.findViewById(R.id.exam_paper_download_print);
            moreButton = itemView.findViewById(R.id.exam_paper_more);
        }
    }

    /**
     * Content rows come straight from examPapers. LoadMoreAdapter supplies the footer, and its
     * visibility depends on the two overrides below.
     */
    private class ExamPaperAdapter extends LoadMoreAdapter {
        @Override
        public int getContentCount() {
            return examPapers.size();
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(ViewGroup viewGroup, int i) {
            View v = getLayoutInflater().inflate(R.layout.item_exam_paper_list, viewGroup, false);
            return new ExamPaperViewHolder(v);
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int i) {
            final ExamPaperViewHolder viewHolder = (ExamPaperViewHolder) holder;
            // item is used only for title and time. The click handlers look the paper up again by
            // the holder's position at click time, so they match the row even after earlier rows
            // are removed.
            final ExamPaperPreviewResp.ExamPaperResp item = examPapers.get(i);
            viewHolder.titleView.setText(item.getTitle());
            viewHolder.timeView.setText(AppUtils.formatDate(item.getCreatedTime()));
            viewHolder.downloadAnswerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the answer page in EventActivity, using the answer URL base followed
                    // by the paper id.
                    String url = ExamPaperConfig.EXAM_PAPER_AnswerUrl + examPapers.get(holder.getAbsoluteAdapterPosition()).getId();
                    startActivity(new Intent(getActivity(), EventActivity.class)
                            .putExtra("url", url));
                }
            });
            viewHolder.downloadPrintButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorReporter.reportEvent(getActivity(), "kewen_exam_paper_download_click");
                    // Each choice registers its URL in urlPaperMap before the share dialog, so the
                    // finished broadcast can find the paper. The flags are 1 for exercise, 3 for
                    // combined and 2 for answer.
                    ExamPaperDownloadPopup downloadPopup = new ExamPaperDownloadPopup(getActivity(), viewHolder.downloadPrintButton);
                    downloadPopup.setListener(new ExamPaperDownloadPopup.DownloadChoiceListener() {
                        @Override
                        public void onExerciseDownload() {
                            ExamPaperPreviewResp.ExamPaperResp resp = examPapers.get(holder.getAbsoluteAdapterPosition());
                            String url = ExamPaperConfig.EXAM_PAPER_ExercisePdfUrl + resp.getId();
                            urlPaperMap.put(url, resp);
                            showShareDialog(resp, url, 1);
                        }

                        @Override
                        public void onAllDownload() {
                            ExamPaperPreviewResp.ExamPaperResp resp = examPapers.get(holder.getAbsoluteAdapterPosition());
                            String url = ExamPaperConfig.EXAM_PAPER_ExerciseAndAnswerPdfUrl + resp.getId();
                            urlPaperMap.put(url, resp);
                            showShareDialog(resp, url, 3);
                        }

                        @Override
                        public void onAnswerDownload() {
                            ExamPaperPreviewResp.ExamPaperResp resp = examPapers.get(holder.getAbsoluteAdapterPosition());
                            String url = ExamPaperConfig.EXAM_PAPER_AnswerPdfUrl + resp.getId();
                            urlPaperMap.put(url, resp);
                            showShareDialog(resp, url, 2);
                        }
                    });
                    downloadPopup.show();
                }
            });
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExamPaperDeletePopup deletePopup = new ExamPaperDeletePopup(getActivity(), viewHolder.moreButton);
                    // The popup is given the paper id, and it hands that id back through onDelete.
                    deletePopup.setPosition(examPapers.get(holder.getAbsoluteAdapterPosition()).getId());
                    deletePopup.setListener(new ExamPaperDeletePopup.DeleteListener() {
                        @Override
                        public void onDelete(int examPaperId) {
                            showDeleteConfirmDialog(examPaperId);
                        }
                    });
                    deletePopup.show();
                }
            });
        }

        @Override
        public void bindContentViewHolderWithPayloads(RecyclerView.ViewHolder holder, int i, List<Object> payloads) {
            // A bind carrying payloads changes nothing. Only a bind without payloads runs the full
            // bind.
            if (payloads.isEmpty()) {
                bindContentViewHolder(holder, i);
            }
        }

        @Override
        protected boolean shouldHideFooterWhenFits() {
            return true;
        }

        /**
         * Returns hasMore, so the footer shows loading while more pages may exist.
         */
        @Override
        protected boolean isLoading() {
            return hasMore;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kewen_exam_paper_list;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, View contentView) {
        loginButton = contentView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ThirdPartyLoginActivity.class));
            }
        });
        if (AccountSession.isLoggedIn()) {
            loginButton.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout = contentView.findViewById(R.id.exam_paper_list_swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.red_fe5b54);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = firstPage;
                loadExamPapers(pageIndex, false);
            }
        });

        recyclerView = contentView.findViewById(R.id.exam_paper_list_recyclerview);
        adapter = new ExamPaperAdapter();
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The pre-increment means the first load-more after loading page 1 requests page
                // 2.
                loadExamPapers(++pageIndex, true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        emptyView = contentView.findViewById(R.id.empty_view);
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AccountSession.isLoggedIn()) {
            swipeRefreshLayout.setRefreshing(true);
            pageIndex = firstPage;
            loadExamPapers(pageIndex, false);
        }
    }
}
