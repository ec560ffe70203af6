/*
 * Presenter that fills the discovery page from three sources and also posts user actions back to
 * the server. Banners and materials run as Rx streams kept in one CompositeDisposable, while the
 * recommended readings go through a Volley request tagged with this presenter. Every result is
 * delivered to mView on the main thread. onDestroy disposes the streams and cancels the tagged
 * requests, so nothing reaches the view after teardown. All failures go to ErrorReporter, and only
 * the banner path also tells the view.
 */
package com.lorvalin.yuwen.mvp.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.net.bean.MaterialListResp;
import com.lorvalin.yuwen.net.bean.PlazaRecordResp;
import com.lorvalin.yuwen.net.request.PlazaRequest;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.ContentRepository;
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import banner.BannerResponse;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import lesson.KewenMaterialContract;

/**
 * Loads the discovery page: banners, the first page of learning materials and three recorded
 * readings of the current kewen. Praise and share taps are reported to the material server.
 */
public class HomePresenter extends KewenMaterialContract.KewenMaterialPresenter {

    /**
     * Base address of the recommendation request; bindBook appends its kewen, page and size
     * parameters to it.
     */
    private static final String RECOMMEND_URL = "https://api.example/voice/recommend.do";
    private static final String APP = "kkyuwen100";
    /**
     * Banner group id passed to ContentRepository.fetchBanners.
     */
    private static final int BANNER_GROUP = 1;
    /**
     * Size argument of the material list request, which asks for the first page only.
     */
    private static final int MATERIAL_PAGE_SIZE = 20;
    /**
     * Size parameter of the recommendation request, so at most three readings are asked for.
     */
    private static final int VOICE_COUNT = 3;

    /**
     * Holds every Rx subscription, so that onDestroy can dispose all of them at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach() {
    }

    @Override
    public void onDestroy() {
        // clear() disposes the live streams but keeps the container reusable, so a later call can
        // still add to it.
        disposables.clear();
        // The queue getter can return null, and it is checked before cancelling the requests that
        // bindBook tagged with this.
        if (VolleyQueue.getRequestQueue() != null) {
            VolleyQueue.getRequestQueue().cancelAll(this);
        }
    }

    /**
     * Without a banner list (network and cache both failing) the view gets null and shows its
     * local pages.
     */
    @Override
    public void refreshKewen(final Context context) {
        // The io-thread callable keeps the application context rather than the caller's context.
        final Context appContext = context.getApplicationContext();
        // Maybe.fromCallable completes empty when fetchBanners returns null, so the completion
        // action below also shows null.
        disposables.add(Maybe.fromCallable(new Callable<BannerResponse>() {
                    @Override
                    public BannerResponse call() {
                        return ContentRepository.getInstance().fetchBanners(appContext, BANNER_GROUP);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BannerResponse>() {
                    @Override
                    public void accept(BannerResponse response) {
                        mView.showPlayerState(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed fetch is reported and then shown as null, the same outcome as
                        // an empty result.
                        report(throwable);
                        mView.showPlayerState(null);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        mView.showPlayerState(null);
                    }
                }));
    }

    /**
     * Only resource types 1 to 3 (article, images, download) are shown, as on the home grid.
     */
    @Override
    public void loadMaterials(Context context) {
        // Asks for page 1 with MATERIAL_PAGE_SIZE items, identified by device uuid and app name;
        // the call runs on io and the result arrives on main.
        disposables.add(ApiClient.getInstance(context).getService(ApiService.class)
                .getMaterialListByRange(0, 1, MATERIAL_PAGE_SIZE, new DeviceIdUtils().getUuid(context), APP)
                .compose(RxSchedulers.<ConvertBasicBean<MaterialListResp.MaterialListBean>>ioMainFlowableTransformer())
                .subscribe(new Consumer<ConvertBasicBean<MaterialListResp.MaterialListBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<MaterialListResp.MaterialListBean> resp) {
                        List<MaterialBean> materials = new ArrayList<>();
                        // Any status other than 200, or a null material list, leaves the list
                        // empty, so the view is shown an empty grid.
                        if (resp.getStatus() == 200 && resp.getData().getMaterials() != null) {
                            for (MaterialBean bean : resp.getData().getMaterials()) {
                                // Filters types inclusively: from types 0, 2 and 4, only 2
                                // survives.
                                if (bean.getResType() >= 1 && bean.getResType() <= 3) {
                                    materials.add(bean);
                                }
                            }
                        }
                        mView.showMaterials(materials);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network failure is only reported; showMaterials is not called, so the
                        // view keeps whatever it showed before.
                        report(throwable);
                    }
                }));
    }

    /**
     * Praises the material on the server; the view counts the praise itself.
     */
    @Override
    public void downloadMaterial(Context context, int id) {
        // Posts a praise for material id through the shared post helper, which ignores the reply
        // body.
        post(ApiClient.getInstance(context).getService(ApiService.class)
                .postPraiseMaterial(id, new DeviceIdUtils().getUuid(context), APP));
    }

    /**
     * Reports a share of the material.
     */
    @Override
    public void openMaterial(Context context, int id) {
        // Posts a share for material id through the shared post helper.
        post(ApiClient.getInstance(context).getService(ApiService.class)
                .postShareMaterial(id, new DeviceIdUtils().getUuid(context), APP));
    }

    /**
     * Asks for the recommended readings of the kewen the user is on; with no kewen yet, of any
     * kewen.
     */
    @Override
    public void bindBook(Context context, BookDao.Book book, Kewen nextUncompletedPart) {
        // An absent lesson, or a kewen id of 0 or less, sends an empty kewen value; for kewen 42
        // the request carries kewen=42, page=1 and size=3.
        String url = StringUtil.appendParam(RECOMMEND_URL, "kewen",
                nextUncompletedPart != null && nextUncompletedPart.mKewenId > 0 ? String.valueOf(nextUncompletedPart.mKewenId) : "");
        url = StringUtil.appendParam(url, "page", "1");
        url = StringUtil.appendParam(url, "size", String.valueOf(VOICE_COUNT));
        PlazaRequest request = new PlazaRequest(url, new Response.Listener<PlazaRecordResp>() {
            @Override
            public void onResponse(PlazaRecordResp response) {
                // Only a 200 status with a view still present updates the readings; any other
                // status is dropped without a report.
                if (mView != null && response.getStatus() == 200) {
                    mView.showVoiceRecords(response.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                report(error);
            }
        });
        // The tag lets onDestroy cancel this request with cancelAll(this).
        request.setTag(this);
        // initRequestQueue is called here with the context before adding, so the queue that
        // onDestroy later reads has been set up by this path.
        VolleyQueue.initRequestQueue(context).add(request);
    }

    /**
     * Fire-and-forget helper: a successful reply is ignored, and a failure is only reported.
     */
    private void post(io.reactivex.Observable<CommonResp> call) {
        disposables.add(call.compose(RxSchedulers.<CommonResp>ioMainFlowableTransformer())
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp resp) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        report(throwable);
                    }
                }));
    }

    private static void report(Throwable throwable) {
        // Takes the file and line from the first frame of a new stack trace and sends them with
        // the throwable's text to ErrorReporter.
        StackTraceElement ste = new Throwable().getStackTrace()[0];
        ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), throwable.toString());
    }
}
