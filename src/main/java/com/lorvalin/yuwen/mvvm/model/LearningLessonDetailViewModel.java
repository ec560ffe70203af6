/*
 * Backs a lesson detail screen with four LiveData values: lesson details wrapped in Resource with
 * a LOADING step first, the last-played course mark, a purchase order result shared by two
 * purchase paths, and a lesson status field that is only exposed here. buyAdPrivilege posts
 * through the regular API service. buyLesson builds a full URL on a host picked at run time,
 * passes it with the parameters to AppUtils.encodeRequestParams, and posts the result. Every
 * request is registered with the base class so it ends when the view model is cleared.
 */
package com.lorvalin.yuwen.mvvm.model;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvalin.yuwen.entity.LessonStatusEvent;
import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.BuyAdPrivilegeOrder;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.LessonCoursePlayMark;
import com.lorvalin.yuwen.net.bean.LessonInfo;
import com.lorvalin.yuwen.net.bean.LessonInfoResp;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.RxSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class LearningLessonDetailViewModel extends BaseAndroidViewModel {

    private MutableLiveData<Resource<LessonInfo>> lessonInfo;
    /**
     * Only returned by getLessonStatus; no method here sets it.
     */
    private MutableLiveData<LessonStatusEvent> lessonStatus;
    /**
     * A raw mark, not a Resource. It changes only on a 200 response, so failures leave observers
     * with the previous value or none.
     */
    private MutableLiveData<LessonCoursePlayMark> coursePlayMark;
    /**
     * Shared by buyAdPrivilege and buyLesson, so the value alone does not show which call produced
     * it.
     */
    private MutableLiveData<Resource<BuyAdPrivilegeOrder>> buyOrder;

    {
        lessonInfo = new MutableLiveData<>();
        lessonStatus = new MutableLiveData<>();
        coursePlayMark = new MutableLiveData<>();
        buyOrder = new MutableLiveData<>();
    }

    public LearningLessonDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Resource<BuyAdPrivilegeOrder>> getBuyOrder() {
        return buyOrder;
    }

    public MutableLiveData<LessonCoursePlayMark> getCoursePlayMark() {
        return coursePlayMark;
    }

    /**
     * coursePlayMark gets a value only for status 200; any other status and every error emit
     * nothing.
     */
    public void loadCoursePlayMark(int lessonId) {
        Disposable disposable = ApiClient.getInstance(getApplication())
                .getService(ApiService.class)
                .getLessonLastCourseId(lessonId, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<ConvertBasicBean<LessonCoursePlayMark>>() {
                    @Override
                    public void accept(ConvertBasicBean<LessonCoursePlayMark> resp) throws Exception {
                        if (resp.getStatus() == 200) {
                            LessonCoursePlayMark playMark = resp.getData();

                            // A non-positive lesson id in the response is replaced by the
                            // requested one, so the published mark names this lesson.
                            if (playMark.getLessonId() <= 0) {
                                playMark.setLessonId(lessonId);
                            }

                            coursePlayMark.setValue(playMark);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        addDisposable(disposable);
    }

    public MutableLiveData<Resource<LessonInfo>> getLessonInfo() {
        return lessonInfo;
    }

    public MutableLiveData<LessonStatusEvent> getLessonStatus() {
        return lessonStatus;
    }

    public void loadLessonInfo(int lessonId) {
        // LOADING is published synchronously before the request starts, and is later replaced by
        // SUCCESS or FAILED when the request ends.
        Resource<LessonInfo> loadingResource = new Resource<LessonInfo>();
        loadingResource.status = Status.LOADING;

        lessonInfo.setValue(loadingResource);

        Disposable disposable = ApiClient.getInstance(getApplication())
                .getService(ApiService.class)
                .getLessonDetail(lessonId, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<ConvertBasicBean<LessonInfoResp>>() {
                    @Override
                    public void accept(ConvertBasicBean<LessonInfoResp> lessonInfoConvertBasicBean) throws Exception {
                        Resource<LessonInfo> resource = new Resource<LessonInfo>();
                        resource.status = Status.SUCCESS;
                        resource.code = lessonInfoConvertBasicBean.getStatus();
                        resource.message = lessonInfoConvertBasicBean.getMessage();
                        // For status 200 only the lesson part of the response becomes data; other
                        // statuses arrive as SUCCESS with null data plus the server's code and
                        // message.
                        if (resource.code == 200) {
                            resource.data = lessonInfoConvertBasicBean.getData().getLesson();
                        }

                        lessonInfo.setValue(resource);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors publish FAILED with no code or message.
                        Resource<LessonInfo> resource = new Resource<LessonInfo>();
                        resource.status = Status.FAILED;

                        lessonInfo.setValue(resource);
                    }
                });

        addDisposable(disposable);
    }

    /**
     * Posts the purchase through the API service with fixed values and two empty string arguments;
     * the result lands in buyOrder.
     */
    public void buyAdPrivilege(int lessonId) {
        Disposable disposable = ApiClient.getInstance(getApplication())
                .getService(ApiService.class)
                .postBuyLesson(lessonId, "weixin", "", "", "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<ConvertBasicBean<BuyAdPrivilegeOrder>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyAdPrivilegeOrder> resp) throws Exception {
                        Resource<BuyAdPrivilegeOrder> resource = new Resource<BuyAdPrivilegeOrder>();
                        resource.status = Status.SUCCESS;
                        resource.code = resp.getStatus();
                        resource.message = resp.getMessage();
                        // Order data is attached only for status 200; any other status still
                        // reaches observers as SUCCESS with its code and message.
                        if (resp.getStatus() == 200) {
                            resource.data = resp.getData();
                        }

                        buyOrder.setValue(resource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Resource<BuyAdPrivilegeOrder> resource = new Resource<BuyAdPrivilegeOrder>();
                        resource.status = Status.FAILED;

                        buyOrder.setValue(resource);
                    }
                });

        addDisposable(disposable);
    }

    public void buyLesson(int lessonId, String phone, String contact) {
        // The host is chosen before the path is appended, so the check below decides the full
        // request URL.
        String host = "https://api.service.example/";
        // debug builds and snapshot versions use the test host
        if (DebugAssert.isDebuggable()
                || (!TextUtils.isEmpty(AppState.token) && AppState.token.contains("SNAPSHOT"))) {
            host = "https://testapi.service.example/";
        }

        String _url = host + "api/lesson/buy";

        // Every value goes in as a string; for example, lessonId 42 becomes "42". The map is
        // passed with the URL and "POST" to AppUtils.encodeRequestParams, and the URL it returns
        // is what gets posted.
        Map<String, String> map = new HashMap<String, String>();
        map.put("lessonId", lessonId + "");
        map.put("paytype", "weixin");
        map.put("phone", phone);
        map.put("contact", contact);
        map.put("app", "kkyuwen100");

        String url = AppUtils.encodeRequestParams(_url, "POST", map);
        Disposable disposable = ApiClient.getInstance(getApplication())
                .getService(ApiService.class)
                .postGatewayBuyAdOrder(url)
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<ConvertBasicBean<BuyAdPrivilegeOrder>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyAdPrivilegeOrder> resp) throws Exception {
                        Resource<BuyAdPrivilegeOrder> resource = new Resource<BuyAdPrivilegeOrder>();
                        resource.status = Status.SUCCESS;
                        resource.code = resp.getStatus();
                        resource.message = resp.getMessage();
                        if (resp.getStatus() == 200) {
                            resource.data = resp.getData();
                        }

                        // Follows the same rule as buyAdPrivilege on the shared buyOrder: SUCCESS
                        // with code and message for any response, data only for status 200, and
                        // FAILED on error.
                        buyOrder.setValue(resource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Resource<BuyAdPrivilegeOrder> resource = new Resource<BuyAdPrivilegeOrder>();
                        resource.status = Status.FAILED;

                        buyOrder.setValue(resource);
                    }
                });

        addDisposable(disposable);
    }

}
