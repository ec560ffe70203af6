/*
 * Retrofit interface with two GET endpoints whose query parameters are sent as given, each result
 * delivered as an RxJava Observable. Its bare BaseUrl annotation leaves getService with the
 * annotation defaults.
 */
package com.lorvalin.yuwen.net;

import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.PlazaRecordResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl
public interface AudioApi {
    @GET("api/play-audio/play.do")
    Observable<CommonResp> playAudio(@Query("kkuid") String kkuid, @Query("vid") String vid,
                               @Query("time") String time, @Query("token") String token);

    /**
     * All six ids are sent as int query parameters, in the order declared.
     */
    @GET("api/audio/hotRelate.do")
    Observable<PlazaRecordResp> getHotRelate(@Query("pressId") int pressId, @Query("gradeId") int gradeId,
                                       @Query("bookId") int bookId, @Query("unitId") int unitId,
                                       @Query("kewenId") int kewenId, @Query("pageId") int pageId);
}
