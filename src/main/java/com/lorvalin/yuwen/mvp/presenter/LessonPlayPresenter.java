/*
 * Drives lesson video playback for the contract's view. selectPlayInfo fetches the playable
 * streams for one course, orders them by definition and passes them on with a resume position.
 * markPlayed fetches the last-played mark for a lesson and caches it in playMark, and
 * selectPlayInfo takes its resume position from that cache. So a position is only resumed when a
 * markPlayed response has arrived before the play-info response. uploadPlayMark reports progress
 * and ignores the result. onDestroy disposes the two tracked request subscriptions.
 */
package com.lorvalin.yuwen.mvp.presenter;

import android.content.Context;

import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.LessonCoursePlayMark;
import com.lorvalin.yuwen.net.bean.LessonPlayInfo;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.VolumeController;
import com.lorvalin.yuwen.view.ImageHintOverlay;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lesson.LessonPlayContract;

public class LessonPlayPresenter extends LessonPlayContract.LessonPlayPresenter {

    /**
     * Subscription of the latest play-info request; it is replaced on each selectPlayInfo call and
     * disposed in onDestroy.
     */
    private Disposable playInfoDisposable;
    private Disposable playMarkDisposable;

    /**
     * Last play mark, either from the server or built locally for courseId 0. selectPlayInfo reads
     * it to pick a resume position, and it is null until the first markPlayed result.
     */
    private LessonCoursePlayMark playMark;

    @Override
    public void onAttach() {

    }

    @Override
    public void onDestroy() {
        // Disposing stops pending callbacks from reaching the view after it is gone; the null
        // checks cover a presenter destroyed before any request was made.
        if (playMarkDisposable != null && !playMarkDisposable.isDisposed()) {
            playMarkDisposable.dispose();
        }
        if (playInfoDisposable != null && !playInfoDisposable.isDisposed()) {
            playInfoDisposable.dispose();
        }
    }

    @Override
    public void loadLessonPlay(Context context) {

        // The volume listener passed here ignores every change; only showHintIfNeeded is called on
        // the overlay.
        ImageHintOverlay hint = new ImageHintOverlay(context, new VolumeController.Listener() {
            @Override
            public void onVolumeChanged(int progress) {

            }
        });

        hint.showHintIfNeeded(true);
    }

    @Override
    public void selectPlayInfo(int lessonId, int courseId) {

        // Cancels an in-flight request so that a slower, earlier response for another course
        // cannot overwrite the newer selection.
        if (playInfoDisposable != null && !playInfoDisposable.isDisposed()) {
            playInfoDisposable.dispose();
        }

        playInfoDisposable = ApiClient.getInstance(AppState.application)
                .getService(ApiService.class)
                .getLessonCoursePlayerInfo(lessonId, courseId, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<ConvertBasicBean<LessonPlayInfo>>() {
                    @Override
                    public void accept(ConvertBasicBean<LessonPlayInfo> respResult) throws Exception {
                        // Status 200 means success; any other status goes to showPlayMark with the
                        // server's code and message instead of a list.
                        if (respResult.getStatus() == 200) {
                            List<LessonPlayInfo.PlayInfosBean> infos = respResult.getData().getPlayInfos();
                            // Sorted in place before it reaches the view, so the view gets the
                            // list in rank order.
                            sortPlayInfos(infos);

                            long playTime = 0;
                            // Resume happens only when the cached mark matches this exact lesson
                            // and course and has a positive time. For example, a mark for lesson
                            // 5, course 3 with time 120000 resumes selectPlayInfo(5, 3) at 120000,
                            // while selectPlayInfo(5, 4) starts at 0.
                            if (playMark != null && playMark.getLessonId() == lessonId
                                    && playMark.getCourseId() == courseId
                                    && playMark.getCoursePlayTime() > 0) {
                                playTime = playMark.getCoursePlayTime();
                            }

                            mView.showPlayInfos(infos, courseId, playTime);
                        } else {
                            mView.showPlayMark(courseId, respResult.getStatus(), respResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are reported through the same showPlayMark call as server
                        // statuses, with status 0 and an empty message.
                        mView.showPlayMark(courseId, 0, "");
                    }
                });

    }

    @Override
    public void markPlayed(int lessonId, int courseId) {
        // Only the latest request is held in playMarkDisposable. The view is notified only when
        // courseId is 0; for other ids the mark is just cached for selectPlayInfo.
        playMarkDisposable = ApiClient.getInstance(AppState.application)
                .getService(ApiService.class)
                .getLessonLastCourseId(lessonId, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<ConvertBasicBean<LessonCoursePlayMark>>() {
                    @Override
                    public void accept(ConvertBasicBean<LessonCoursePlayMark> resp) throws Exception {
                        if (resp.getStatus() == 200) {
                            playMark = resp.getData();

                            // A non-positive lesson id in the response is replaced with the
                            // requested one, so the lessonId match in selectPlayInfo can succeed.
                            if (playMark.getLessonId() <= 0) {
                                playMark.setLessonId(lessonId);
                            }
                            if (courseId == 0) {
                                mView.showPlayMarks(playMark);
                            }
                        } else {
                            // For courseId 0, a non-200 status still yields an empty mark for this
                            // lesson with course 0, so the view gets showPlayMarks on success,
                            // failure status and error alike. For other courseIds the previously
                            // cached mark stays.
                            if (courseId == 0) {
                                playMark = new LessonCoursePlayMark();
                                playMark.setLessonId(lessonId);
                                playMark.setCourseId(0);
                                mView.showPlayMarks(playMark);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same fallback as a non-200 status: for courseId 0 the view still
                        // receives an empty mark for this lesson.
                        if (courseId == 0) {
                            playMark = new LessonCoursePlayMark();
                            playMark.setLessonId(lessonId);
                            playMark.setCourseId(0);
                            mView.showPlayMarks(playMark);
                        }
                    }
                });
    }

    // "OD" sorts last, "HD" right before it, the rest by name
    private void sortPlayInfos(List<LessonPlayInfo.PlayInfosBean> playInfos) {
        // Collections.sort is stable, so entries that compare equal keep their server order.
        Collections.sort(playInfos, new Comparator<LessonPlayInfo.PlayInfosBean>() {
            @Override
            public int compare(LessonPlayInfo.PlayInfosBean p0, LessonPlayInfo.PlayInfosBean p1) {
                // Entries are compared by rank first. For example, "SD" ranks 0, "HD" 1 and "OD"
                // 2, so [OD, SD, HD] becomes [SD, HD, OD].
                int r0 = definitionRank(p0.getDefinition());
                int r1 = definitionRank(p1.getDefinition());
                if (r0 != r1) {
                    return r0 < r1 ? -1 : 1;
                } else {
                    // Within the same rank, plain case-sensitive string order decides, so among
                    // rank-0 entries "LD" comes before "SD".
                    return p0.getDefinition().compareTo(p1.getDefinition());
                }
            }
        });
    }

    /**
     * Matching ignores case, so "hd" and "Hd" both rank 1; any other string ranks 0.
     */
    private static int definitionRank(String d) {
        if (d.equalsIgnoreCase("OD")) {
            return 2;
        } else if (d.equalsIgnoreCase("HD")) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns the first entry whose definition matches d ignoring case, or the list's first entry
     * when none matches, so the list must not be empty. For example, with [SD, HD] and d "od", the
     * SD entry is returned.
     */
    public LessonPlayInfo.PlayInfosBean findPlayInfo(List<LessonPlayInfo.PlayInfosBean> playInfos, String d) {
        boolean include = false;
        LessonPlayInfo.PlayInfosBean info = null;
        for (LessonPlayInfo.PlayInfosBean pi : playInfos) {
            if (pi.getDefinition().equalsIgnoreCase(d)) {
                include = true;
                info = pi;
                break;
            }
        }

        if (include) {
            return info;
        } else {
            return playInfos.get(0);
        }
    }

    /**
     * Reports a playback position and duration for one course. The subscription is not stored, so
     * onDestroy does not cancel it, and the response or error is passed to handlers that take no
     * action.
     */
    public void uploadPlayMark(int lessonId, int courseId, long position, int duration) {
        ApiClient.getInstance(AppState.application)
                .getService(ApiService.class)
                .postReportLessonLog(lessonId, courseId,position, duration, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(resp->{
                    onCommonResp(resp);
                }, e->{
                    onError(e);
                });
    }

    private static void onCommonResp(CommonResp resp) throws Exception {

    }

    private static void onError(Throwable error) throws Exception {

    }
}
