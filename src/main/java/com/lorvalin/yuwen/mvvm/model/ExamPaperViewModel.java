/*
 * Loads an exercise preview for a video and submits answers to it, publishing each outcome as a
 * Resource on previewData or submitResult. Any response that arrives becomes a SUCCESS resource
 * carrying the server's status and message, and data is attached only when that status is 200. An
 * error becomes a FAILED resource with neither code nor message. Each subscription is handed to
 * the base class so onCleared can dispose it.
 */
package com.lorvalin.yuwen.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.ExamPaperPreviewResp;
import com.lorvalin.yuwen.utils.RxSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class ExamPaperViewModel extends BaseAndroidViewModel {

    /**
     * Preview result; data is the exercise part of the response, present only for status 200.
     */
    private MutableLiveData<Resource<ExamPaperPreviewResp.ExamPaperResp>> previewData;
    /**
     * Submission result; no Boolean data is set here, so the outcome is read from status and code.
     */
    private MutableLiveData<Resource<Boolean>> submitResult;

    {
        previewData = new MutableLiveData<>();
        submitResult = new MutableLiveData<>();
    }

    public ExamPaperViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * No earlier request is cancelled, so when calls overlap, whichever response arrives last ends
     * up as the current value.
     */
    public void loadPreview(String videoId, String type) {
        Disposable disposable = ApiClient.getInstance(getApplication())
                .getService(ApiService.class)
                .postExercisePreAdd(videoId, type, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<ConvertBasicBean<ExamPaperPreviewResp>>() {
                    @Override
                    public void accept(ConvertBasicBean<ExamPaperPreviewResp> respConvertBasicBean) throws Exception {
                        Resource<ExamPaperPreviewResp.ExamPaperResp> resource
                                = new Resource<ExamPaperPreviewResp.ExamPaperResp>();

                        resource.status = Status.SUCCESS;
                        resource.code = respConvertBasicBean.getStatus();
                        resource.message = respConvertBasicBean.getMessage();
                        // Only a 200 status fills data. For example, status 403 is delivered as
                        // SUCCESS with code 403, the server message and no data.
                        if (resource.code == 200) {
                            resource.data = respConvertBasicBean.getData().getExercise();
                        }

                        previewData.setValue(resource);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors such as a dropped connection publish FAILED only, with code and
                        // message left unset.
                        Resource<ExamPaperPreviewResp.ExamPaperResp> resource
                                = new Resource<ExamPaperPreviewResp.ExamPaperResp>();
                        resource.status = Status.FAILED;

                        previewData.setValue(resource);
                    }
                });

        addDisposable(disposable);
    }

    public MutableLiveData<Resource<ExamPaperPreviewResp.ExamPaperResp>> getPreviewData() {
        return previewData;
    }

    public MutableLiveData<Resource<Boolean>> getSubmitResult() {
        return submitResult;
    }

    /**
     * questionKeys and answers are passed through unchanged. Any response, whatever its status, is
     * turned into a SUCCESS resource with that status and message.
     */
    public void submitAnswer(int lessonId, String questionKeys, String answers) {
        Disposable disposable = ApiClient.getInstance(getApplication())
                .getService(ApiService.class)
                .postSaveExercise(lessonId, questionKeys, answers, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp resp) throws Exception {
                        Resource<Boolean> resource = new Resource<Boolean>();
                        resource.status = Status.SUCCESS;
                        resource.code = resp.getStatus();
                        resource.message = resp.getMessage();

                        submitResult.setValue(resource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Resource<Boolean> resource = new Resource<Boolean>();
                        resource.status = Status.FAILED;

                        submitResult.setValue(resource);
                    }
                });
        // Kept by the base class so the request stops being observed once the view model is
        // cleared.
        addDisposable(disposable);
    }
}
