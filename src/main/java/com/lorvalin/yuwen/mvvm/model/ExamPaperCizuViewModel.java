/*
 * Loads a dictation preview for a video and submits dictation answers, publishing each outcome as
 * a Resource: previewData for the preview and submitResult for the submission. A response that
 * arrives is marked SUCCESS with the server's status and message even when that status is not 200,
 * in which case no data is attached. A network or parsing error is marked FAILED with no code or
 * message. Each request's subscription goes to the base class so it is cleared with the view
 * model.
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
import com.lorvalin.yuwen.net.bean.ExamPaperCizuPreviewResp;
import com.lorvalin.yuwen.utils.RxSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class ExamPaperCizuViewModel extends BaseAndroidViewModel {

    /**
     * Preview result; data holds the dictation part of the response only when the status is 200.
     */
    private MutableLiveData<Resource<ExamPaperCizuPreviewResp.ExamPaperCizuResp>> previewData;
    /**
     * Submission result; its Boolean data is not filled here, so observers judge the outcome from
     * status and code.
     */
    private MutableLiveData<Resource<Boolean>> submitResult;

    {
        previewData = new MutableLiveData<>();
        submitResult = new MutableLiveData<>();
    }

    public ExamPaperCizuViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call starts a new request without cancelling an earlier one, so with overlapping calls
     * the response that arrives last sets the final value.
     */
    public void loadPreview(String videoId, String type) {
        Disposable disposable = ApiClient.getInstance(getApplication())
                .getService(ApiService.class)
                .postDictationPreAdd(videoId, type, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<ConvertBasicBean<ExamPaperCizuPreviewResp>>() {
                    @Override
                    public void accept(ConvertBasicBean<ExamPaperCizuPreviewResp> respConvertBasicBean) throws Exception {
                        Resource<ExamPaperCizuPreviewResp.ExamPaperCizuResp> resource
                                = new Resource<ExamPaperCizuPreviewResp.ExamPaperCizuResp>();

                        resource.status = Status.SUCCESS;
                        resource.code = respConvertBasicBean.getStatus();
                        resource.message = respConvertBasicBean.getMessage();
                        // Data is read only for status 200. For example, a response with status
                        // 500 reaches observers as SUCCESS with code 500, its message and null
                        // data.
                        if (resource.code == 200) {
                            resource.data = respConvertBasicBean.getData().getDictation();
                        }

                        previewData.setValue(resource);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request carries only status FAILED; code and message are left
                        // unset.
                        Resource<ExamPaperCizuPreviewResp.ExamPaperCizuResp> resource
                                = new Resource<ExamPaperCizuPreviewResp.ExamPaperCizuResp>();
                        resource.status = Status.FAILED;

                        previewData.setValue(resource);
                    }
                });

        addDisposable(disposable);
    }

    public MutableLiveData<Resource<ExamPaperCizuPreviewResp.ExamPaperCizuResp>> getPreviewData() {
        return previewData;
    }

    public MutableLiveData<Resource<Boolean>> getSubmitResult() {
        return submitResult;
    }

    /**
     * questions and answers are sent as the given strings, and the response's status and message
     * are copied into a SUCCESS resource whatever the status value is.
     */
    public void submitAnswer(int lessonId, String questions, String answers) {
        Disposable disposable = ApiClient.getInstance(getApplication())
                .getService(ApiService.class)
                .postSaveDictation(lessonId, questions, answers, "kkyuwen100")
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
        // Registered with the base class so that onCleared disposes it if the view model goes away
        // before the response arrives.
        addDisposable(disposable);
    }
}
