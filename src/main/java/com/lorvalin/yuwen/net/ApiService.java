/*
 * Declares the app's HTTP calls as a Retrofit interface, whose implementation Retrofit generates
 * when the interface is passed to create. Each method names one relative path: GET methods place
 * their arguments in the query string, while POST methods marked @FormUrlEncoded send them as form
 * fields in the body. Each returns an RxJava Observable, so nothing is sent until it is
 * subscribed. Most replies are parsed into ConvertBasicBean around a payload type, and most
 * methods also send an app value. Several flows span two calls, such as a preAdd preview then save
 * for exercises and dictations, or a buy call then an orderNo status query.
 */
package com.lorvalin.yuwen.net;

import com.kk.dict.member.bean.AppNoticeResp;
import com.lorvalin.yuwen.entity.UserInfoDetail;
import com.lorvalin.yuwen.net.bean.AppConfigInfo;
import com.lorvalin.yuwen.net.bean.BasicResp;
import com.lorvalin.yuwen.net.bean.BlockLessonInfo;
import com.lorvalin.yuwen.net.bean.BlockLessonList;
import com.lorvalin.yuwen.net.bean.BlockLessonTag;
import com.lorvalin.yuwen.net.bean.BuyAdPrivilegeOrder;
import com.lorvalin.yuwen.net.bean.BuyOrderHistory;
import com.lorvalin.yuwen.net.bean.BuyPrivilegeHistory;
import com.lorvalin.yuwen.net.bean.BuyPrivilegeList;
import com.lorvalin.yuwen.net.bean.BuyPrivilegeOrder;
import com.lorvalin.yuwen.net.bean.BuyPrivilegePackages;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.ExamPaperCizuListResp;
import com.lorvalin.yuwen.net.bean.ExamPaperCizuPreviewResp;
import com.lorvalin.yuwen.net.bean.ExamPaperListResp;
import com.lorvalin.yuwen.net.bean.ExamPaperPreviewResp;
import com.lorvalin.yuwen.net.bean.KewenVoiceList;
import com.lorvalin.yuwen.net.bean.LessonActiveCode;
import com.lorvalin.yuwen.net.bean.LessonBannerInfo;
import com.lorvalin.yuwen.net.bean.LessonCoursePlayMark;
import com.lorvalin.yuwen.net.bean.LessonInfoResp;
import com.lorvalin.yuwen.net.bean.LessonPartnerInfo;
import com.lorvalin.yuwen.net.bean.LessonPlayInfo;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.net.bean.MaterialFavoriteCount;
import com.lorvalin.yuwen.net.bean.MaterialHotTag;
import com.lorvalin.yuwen.net.bean.MaterialListResp;
import com.lorvalin.yuwen.net.bean.MaterialResBeanWrapper;
import com.lorvalin.yuwen.net.bean.MemberGoodNumber;
import com.lorvalin.yuwen.net.bean.PayPrivilegeOrderStatus;
import com.lorvalin.yuwen.net.bean.PhoneInfoResp;
import com.lorvalin.yuwen.net.bean.PhoneResp;
import com.lorvalin.yuwen.net.bean.PoemGoodsArticleRet;
import com.lorvalin.yuwen.net.bean.PoemGoodsPosterRet;
import com.lorvalin.yuwen.net.bean.RecordAuditVoiceResp;
import com.lorvalin.yuwen.net.bean.StudentWordList;
import com.lorvalin.yuwen.net.bean.TopmanList;
import com.lorvalin.yuwen.net.bean.UpdateUserInfoResp;
import com.lorvalin.yuwen.net.bean.VoiceUploadResp;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * Carries one host under value and another under debug; both end in a slash, which Retrofit
 * requires of a base URL, and every path below lacks a leading slash so it resolves beneath that
 * URL's path. Wire names come from the annotations, not the Java parameter names: getLessonTag
 * sends blockId as tagId, and postCloseContract sends privilegeId as type. Paging names also
 * differ per endpoint, page/pagesize for most but pageNo/pageSize for getPayOrderList and
 * postBuyPrivilegeHistory. Cache-Control max-age values are seconds: 3600 is one hour for config
 * and notices, 10800 three hours for article and poster.
 */
@BaseUrl(value = "https://api.app.example/", debug = "https://testapi.app.example/")
public interface ApiService {

    /**
     * 统一登录入口，用thirdType区分平台
     */
    @POST("account/loginByThird.do")
    @FormUrlEncoded
    Observable<ConvertBasicBean<UserInfoDetail>> postLoginByThird(@Field("thirdType") String thirdType,
                                                                  @Field("accessToken") String code,
                                                                  @Field("token") String token);

    /**
     * 按关键词搜索资源列表
     */
    @GET("api/material/list")
    Observable<ConvertBasicBean<MaterialListResp.MaterialListBean>> getMaterialList(
            @Query("keyword") String query,
            @Query("range") int range,
            @Query("page") int page,
            @Query("pagesize") int pagesize,
            @Query("uuid") String uuid,
            @Query("app") String app);

    /**
     * 资源列表
     */
    @GET("api/material/list")
    Observable<ConvertBasicBean<MaterialListResp.MaterialListBean>> getMaterialListByRange(
            @Query("range") int range,
            @Query("page") int page,
            @Query("pagesize") int pagesize,
            @Query("uuid") String uuid,
            @Query("app") String app);

    /**
     * 资源收藏量
     */
    @GET("api/material/getFavouriteCount")
    Observable<ConvertBasicBean<MaterialFavoriteCount>> getMaterialFavouriteCount(
            @Query("app") String app);

    /**
     * 热门资源标签
     */
    @GET("api/material/hotTags")
    Observable<ConvertBasicBean<MaterialHotTag>> getMaterialHotTags(
            @Query("app") String app);

    /**
     * 资源点赞
     */
    @POST("api/material/praise")
    @FormUrlEncoded
    Observable<CommonResp> postPraiseMaterial(@Field("id") int resId,
                                              @Field("uuid") String uuid,
                                              @Field("app") String app);

    /**
     * 资源分享
     */
    @POST("api/material/share")
    @FormUrlEncoded
    Observable<CommonResp> postShareMaterial(@Field("id") int resId,
                                             @Field("uuid") String uuid,
                                             @Field("app") String app);

    /**
     * 资源收藏
     */
    @POST("api/material/addFavourite")
    @FormUrlEncoded
    Observable<CommonResp> postAddFavourite(@Field("id") int resId,
                                            @Field("uuid") String uuid,
                                            @Field("app") String app);

    /**
     * 资源反馈
     */
    @POST("api/material/feedback")
    @FormUrlEncoded
    Observable<CommonResp> postMaterialFeedback(@
            Field("id") int resId,
                                                @Field("type") String type,
                                                @Field("content") String content,
                                                @Field("uuid") String uuid,
                                                @Field("app") String app);

    /**
     * 删除收藏
     */
    @POST("api/material/deleteFavourite")
    @FormUrlEncoded
    Observable<CommonResp> postDeleteFavouriteMaterials(@Field("ids") String idIds,
                                                        @Field("uuid") String uuid,
                                                        @Field("app") String app);

    /**
     * 资源详情
     */
    @GET("api/material/getResDetail")
    Observable<ConvertBasicBean<MaterialResBeanWrapper>> getMaterialResDetail(@Query("resId") int resId,
                                                                              @Query("uuid") String uuid,
                                                                              @Query("app") String app);

    /**
     * 收藏资源列表
     */
    @GET("api/material/getFavouriteList")
    Observable<ConvertBasicBean<MaterialListResp.MaterialListBean>> getFavouriteMaterialList(@
            Query("page") int page,
                                                                                             @Query("pagesize") int pagesize,
                                                                                             @Query("uuid") String uuid,
                                                                                             @Query("app") String app);

    /**
     * 获取带拼音的汉字列表
     */
    @GET("yuwen/zi/listWithPy")
    Observable<ConvertBasicBean<StudentWordList>> getZiListWithPy(@Query("grade") int grade,
                                                                  @Query("term") int term,
                                                                  @Query("flag") int flag);

    /**
     * 相关推荐
     */
    @GET("api/material/relate")
    Observable<ConvertBasicBean<MaterialListResp.MaterialListBean>> getRelatedMaterials(@
            Query("id") int resId,
                                                                                        @Query("uuid") String uuid,
                                                                                        @Query("app") String app);

    /**
     * 购买资源
     */
    @POST("api/material/pay")
    @FormUrlEncoded
    Observable<ConvertBasicBean<BuyPrivilegeOrder>> postPayMaterial(@Field("id") int resId,
                                                                    @Field("paytype") String payType,
                                                                    @Field("uuid") String uuid,
                                                                    @Field("app") String app);

    /**
     * 获取资源
     */
    @GET("api/material/get")
    Observable<ConvertBasicBean<MaterialBean>> getMaterial(@Query("id") int resId,
                                                           @Query("uuid") String uuid,
                                                           @Query("app") String app);

    /**
     * 订单列表
     */
    @GET("api/pay/orderList")
    Observable<ConvertBasicBean<BuyOrderHistory>> getPayOrderList(@Query("pageNo") int page,
                                                                  @Query("pageSize") int pagesize,
                                                                  @Query("app") String app);

    /**
     * 获取资源订单状态
     */
    @GET("api/material/payOrderStatus")
    Observable<ConvertBasicBean<PayPrivilegeOrderStatus>> getMaterialPayOrderStatus(@Query("orderNo") String orderNo,
                                                                                    @Query("app") String app
    );

    /**
     * 课程广告列表
     */
    @GET("api/lesson/adList")
    Observable<ConvertBasicBean<LessonBannerInfo>> getLessonAdList(@Query("placeId") int placeId,
                                                                   @Query("app") String app);

    /**
     * 获取课程上次播放的课时
     */
    @GET("api/lesson/getLastCourseId")
    Observable<ConvertBasicBean<LessonCoursePlayMark>> getLessonLastCourseId(@Query("lessonId") int lessonId,
                                                                             @Query("app") String app);

    /**
     * 上报课程播放记录
     */
    @POST("api/lesson/reportLessonLog")
    @FormUrlEncoded
    Observable<CommonResp> postReportLessonLog(@Field("lessonId") int lessonId,
                                               @Field("courseId") int courseId,
                                               @Field("coursePlayTime") long coursePlayTime,
                                               @Field("coursePlayProgress") int coursePlayProgress,
                                               @Field("app") String app);

    /**
     * 我的课程
     */
    @GET("api/lesson/myLessonList")
    Observable<ConvertBasicBean<BlockLessonList>> getMyLessonList(@Query("page") int pageNo,
                                                                  @Query("pagesize") int pageSize,
                                                                  @Query("app") String app);

    /**
     * 课程标签
     */
    @GET("api/lesson/tagList")
    Observable<ConvertBasicBean<BlockLessonTag>> getLessonTag(@Query("tagId") int blockId,
                                                              @Query("app") String app);

    /**
     * 课程栏目列表
     */
    @GET("api/lesson/blockList")
    Observable<ConvertBasicBean<BlockLessonInfo>> getLessonBlockList(@Query("app") String app);

    /**
     * 搜索课程
     */
    @GET("api/lesson/search")
    Observable<ConvertBasicBean<BlockLessonList>> searchLessons(@Query("keyword") String keyword,
                                                                @Query("page") int pageNo,
                                                                @Query("pagesize") int pageSize,
                                                                @Query("app") String app);

    /**
     * 根据栏目id获取课程列表
     */
    @GET("api/lesson/blockLessonList")
    Observable<ConvertBasicBean<BlockLessonList>> getBlockLessonList(@Query("blockId") int blockId,
                                                                     @Query("page") int pageNo,
                                                                     @Query("pagesize") int pageSize,
                                                                     @Query("app") String app);

    /**
     * 课程详情
     */
    @GET("api/lesson/lessonDetail")
    Observable<ConvertBasicBean<LessonInfoResp>> getLessonDetail(@Query("lessonId") int lessonId,
                                                                 @Query("app") String app);

    /**
     * 获取课程激活码
     */
    @GET("api/lesson/activationCode")
    Observable<LessonActiveCode> getLessonActivationCode(@Query("lessonId") int lessonId,
                                                         @Query("app") String app);

    /**
     * 购买课程
     */
    @POST("api/lesson/buy")
    @FormUrlEncoded
    Observable<ConvertBasicBean<BuyAdPrivilegeOrder>> postBuyLesson(@Field("lessonId") int id,
                                                                    @Field("paytype") String payType,
                                                                    @Field("phone") String phone,
                                                                    @Field("contact") String contact,
                                                                    @Field("app") String app);

    /**
     * 课程播放信息
     */
    @GET("api/lesson/coursePlayerInfo")
    Observable<ConvertBasicBean<LessonPlayInfo>> getLessonCoursePlayerInfo(@Query("lessonId") int lessonId,
                                                                           @Query("courseId") int courseId,
                                                                           @Query("app") String app);

    /**
     * 标签下的课程列表
     */
    @GET("api/lesson/tagLessonList")
    Observable<ConvertBasicBean<BlockLessonList>> getTagLessonList(@Query("tagId") int blockId,
                                                                   @Query("page") int pageNo,
                                                                   @Query("pagesize") int pageSize,
                                                                   @Query("app") String app);

    /**
     * 课程合作伙伴
     */
    @GET("api/lesson/lessonChannel")
    Observable<ConvertBasicBean<LessonPartnerInfo>> getLessonChannel(@Query("lessonId") int lessonId,
                                                                     @Query("app") String app);


    /**
     * 获取应用配置
     */
    @GET("api/config/get.do")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<AppConfigInfo> getAppConfig(@Query("app") String app,
                                           @Query("key") String key,
                                           @Query("version") String version);

    /**
     * 公告列表
     */
    @GET("api/notice/list")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<ConvertBasicBean<AppNoticeResp>> getNoticeList(@Query("app") String app,
                                                              @Query("channel") String channel,
                                                              @Query("uuid") String uuid);


    /************* 文章 ************/
    /**
     * 文章
     */
    @GET("api/goods/article")
    @Headers("Cache-Control: public, max-age=10800")
    Observable<ConvertBasicBean<PoemGoodsArticleRet>> getPoemGoodsArticle(@Query("articleId") int articleId);

    /**
     * 海报
     */
    @GET("api/goods/poster")
    @Headers("Cache-Control: public, max-age=10800")
    Observable<ConvertBasicBean<PoemGoodsPosterRet>> getPoemGoodsPoster(@Query("app") String app);

    /**
     * 排行榜
     */
    @GET("api/yuwen/topmanList")
    Observable<ConvertBasicBean<TopmanList>> getTopmanList(@Query("level") int level,
                                                           @Query("page") int pageNo,
                                                           @Query("pagesize") int pageSize,
                                                           @Query("app") String app);

    /**
     * 语音审核
     */
    @POST("api/yuwen/voiceApprove")
    @FormUrlEncoded
    Observable<CommonResp> postVoiceApprove(@Field("vid") String vid,
                                            @Field("result") int result,
                                            @Field("app") String app);

    /**
     * 待审核语音列表
     */
    @GET("api/yuwen/approveVoiceList")
    Observable<ConvertBasicBean<RecordAuditVoiceResp>> getApproveVoiceList(@Query("page") int pageNo,
                                                                           @Query("pagesize") int pageSize,
                                                                           @Query("app") String app);

    /**
     * 语音反馈
     */
    @POST("api/yuwen/voiceFeedback")
    @FormUrlEncoded
    Observable<CommonResp> postVoiceFeedback(@Field("vid") String vid,
                                             @Field("type") String score,
                                             @Field("remark") String text,
                                             @Field("app") String app);

    /**
     * 查询是否可以上传音频
     */
    @GET("api/yuwen/voicePermission")
    Observable<VoiceUploadResp> getVoicePermission(@Query("app") String app);

    /************* 练习题 ************/
    /**
     * 新建练习题, 先预览
     */
    @POST("api/exercise/preAdd")
    @FormUrlEncoded
    Observable<ConvertBasicBean<ExamPaperPreviewResp>> postExercisePreAdd(@Field("title") String title,
                                                                          @Field("content") String content,
                                                                          @Field("app") String app);

    /**
     * 新建练习题, 后保存
     */
    @POST("api/exercise/save")
    @FormUrlEncoded
    Observable<CommonResp> postSaveExercise(@Field("id") int id,
                                            @Field("title") String title,
                                            @Field("config") String config,
                                            @Field("app") String app);

    /**
     * 删除练习题
     */
    @POST("api/exercise/delete")
    @FormUrlEncoded
    Observable<CommonResp> postDeleteExercise(@Field("id") int id,
                                              @Field("app") String app);

    /**
     * 练习题列表
     */
    @GET("api/exercise/list")
    Observable<ConvertBasicBean<ExamPaperListResp>> getExercisePaperList(@Query("page") int pageNo,
                                                                         @Query("pagesize") int pageSize,
                                                                         @Query("app") String app);
    /************* 练习题 ************/

    /************* 听写 ************/
    /**
     * 新建听写, 先预览
     */
    @POST("api/dictation/preAdd")
    @FormUrlEncoded
    Observable<ConvertBasicBean<ExamPaperCizuPreviewResp>> postDictationPreAdd(@Field("title") String title,
                                                                               @Field("content") String content,
                                                                               @Field("app") String app);

    /**
     * 新建听写, 后保存
     */
    @POST("api/dictation/save")
    @FormUrlEncoded
    Observable<CommonResp> postSaveDictation(@Field("id") int id,
                                             @Field("title") String title,
                                             @Field("config") String config,
                                             @Field("app") String app);

    /**
     * 删除听写
     */
    @POST("api/dictation/delete")
    @FormUrlEncoded
    Observable<CommonResp> postDeleteDictation(@Field("id") int id,
                                               @Field("app") String app);

    /**
     * 听写列表
     */
    @GET("api/dictation/list")
    Observable<ConvertBasicBean<ExamPaperCizuListResp>> getDictationList(@Query("page") int pageNo,
                                                                         @Query("pagesize") int pageSize,
                                                                         @Query("app") String app);
    /************* 听写 ************/

    /**
     * 我购买的特权列表
     */
    @POST("api/privilege/myPrivilegeList")
    @FormUrlEncoded
    Observable<ConvertBasicBean<BuyPrivilegeList>> postMyPrivilegeList(@Field("app") String app);

    /**
     * 特权签约关闭
     */
    @POST("api/privilege/closeContract")
    @FormUrlEncoded
    Observable<CommonResp> postCloseContract(@Field("app") String app,
                                             @Field("type") int privilegeId,
                                             @Field("sign") String secret);

    /**
     * 特权套餐列表
     */
    @GET("api/privilege/privilegePackage")
    Observable<ConvertBasicBean<BuyPrivilegePackages>> getPrivilegePackages(@Query("type") int type,
                                                                           @Query("app") String app);

    /**
     * 购买特权
     */
    @POST("api/privilege/buyPrivilege")
    @FormUrlEncoded
    Observable<ConvertBasicBean<BuyPrivilegeOrder>> postBuyPrivilege(@Field("packageId") int packageId,
                                                                     @Field("paytype") String paytype,
                                                                     @Field("no") String no,
                                                                     @Field("app") String app);

    /**
     * 查询特权订单状态
     */
    @POST("api/privilege/buyPrivilegeOrderStatus")
    @FormUrlEncoded
    Observable<ConvertBasicBean<PayPrivilegeOrderStatus>> postBuyPrivilegeOrderStatus(@Field("orderNo") String orderNo,
                                                                                      @Field("app") String app);

    /**
     * 特权购买记录
     */
    @POST("api/privilege/buyPrivilegeHistory")
    @FormUrlEncoded
    Observable<ConvertBasicBean<BuyPrivilegeHistory>> postBuyPrivilegeHistory(@Field("pageNo") int pageNo,
                                                                              @Field("pageSize") int pageSize,
                                                                              @Field("app") String app);

    /**
     * 获取课程订单状态
     */
    @GET("api/lesson/orderStatus")
    Observable<ConvertBasicBean<PayPrivilegeOrderStatus>> getLessonOrderStatus(@Query("orderNo") String orderNo,
                                                                               @Query("app") String app);

    /**
     * 课文朗读语音列表
     */
    @GET("api/yuwen/textVoiceList")
    Observable<ConvertBasicBean<KewenVoiceList>> getTextVoiceList(@Query("kewenId") int kewenId,
                                                                  @Query("page") int pageNo,
                                                                  @Query("pagesize") int pageSize,
                                                                  @Query("excludeOwn") int excludeOwn);

    /**
     * Get good number list
     */
    @GET("api/auth/goodNumbers")
    Observable<ConvertBasicBean<MemberGoodNumber>> getGoodNumbers(@Query("size") int size,
                                                                  @Query("app") String app);

    /**
     * Phone auth
     */
    @POST("oauth/auth.do")
    @FormUrlEncoded
    Observable<PhoneInfoResp> postOauthAuth(@Field("phone") String phone,
                                            @Field("type") int type,
                                            @Field("token") String token);

    /**
     * Authorize phone
     */
    @POST("oauth/auth_phone.do")
    @FormUrlEncoded
    Observable<PhoneInfoResp> postAuthPhone(@Field("phone") String phone,
                                            @Field("auth") String auth,
                                            @Field("token") String token);

    /**
     * Use gateway to create a purchase order
     */
    @POST("api/gateway/encrypt")
    @FormUrlEncoded
    Observable<ConvertBasicBean<BuyAdPrivilegeOrder>> postGatewayBuyAdOrder(@Field("data") String data);

    /**
     * Use gateway to upload personal info
     */
    @POST("api/gateway/encrypt")
    @FormUrlEncoded
    Observable<UpdateUserInfoResp> postGatewayUpdateUserInfo(@Field("data") String data);

    /**
     * Use gateway to post a basic resp
     */
    @POST("api/gateway/encrypt")
    @FormUrlEncoded
    Observable<BasicResp> postGatewayBasic(@Field("data") String data);


    /**
     * Use gateway to get phone
     */
    @POST("api/gateway/encrypt")
    @FormUrlEncoded
    Observable<PhoneResp> postGatewayPhone(@Field("data") String data);

    /**
     * Parses the gateway reply as PhoneInfoResp, the same type returned by postOauthAuth,
     * postAuthPhone and postPhoneVerifyCodeLogin, so one handler can serve both a gateway reply
     * and a direct phone-auth reply. The request matches every other gateway method: a single form
     * field named data posted to api/gateway/encrypt. Anything the server distinguishes must
     * therefore come from the data value, not from which method was called. The Java method chosen
     * decides only which class the response body is converted into.
     */
    @POST("api/gateway/encrypt")
    @FormUrlEncoded
    Observable<PhoneInfoResp> postGatewayPhoneInfo(@Field("data") String data);

    /**
     * Uses the same path, the same single data field and the same PhoneResp response type as
     * postGatewayPhone, so both produce the same HTTP request for the same argument. Retrofit
     * parses and caches each interface method separately, so a call site may use either, and
     * changing one signature leaves the other untouched. Because the response type is the same,
     * any handling keyed on PhoneResp treats both replies alike.
     */
    @POST("api/gateway/encrypt")
    @FormUrlEncoded
    Observable<PhoneResp> postGatewayPhone2(@Field("data") String data);

    /**
     * Pairs with postGatewayPhone2 the way postGatewayPhoneInfo pairs with postGatewayPhone: the
     * request is the same, but the reply is parsed as PhoneInfoResp instead of PhoneResp. If the
     * reply JSON does not fit the chosen type, the converter's failure reaches the subscriber
     * through onError when the Observable is subscribed. Calling this method only builds the
     * request, so it does not throw for that reason.
     */
    @POST("api/gateway/encrypt")
    @FormUrlEncoded
    Observable<PhoneInfoResp> postGatewayPhoneInfo2(@Field("data") String data);

    /**
     * The data value is form-encoded, so Retrofit percent-encodes characters such as '+', '=' and
     * '&' before posting, because the field is not declared encoded = true. Callers must pass the
     * raw string rather than one they have already encoded, or the server receives it encoded
     * twice. For example, the input "a+b" is sent as the single pair data=a%2Bb.
     */
    @POST("api/gateway/encrypt")
    @FormUrlEncoded
    Observable<PhoneResp> postGatewayPhone3(@Field("data") String data);

    /**
     * When data is null, Retrofit omits the field, so the POST goes out with an empty form body
     * instead of failing on the client. Callers who need the server to receive a value must pass a
     * non-null string. An empty string behaves differently: it is sent as data= with no value
     * after the equals sign.
     */
    @POST("api/gateway/encrypt")
    @FormUrlEncoded
    Observable<PhoneInfoResp> postGatewayPhoneInfo3(@Field("data") String data);

    /**
     * Each subscription to the returned Observable posts the request again, because the RxJava
     * adapter creates a new call for every subscriber. Sharing one reply between several observers
     * needs an operator such as share() or cache() on the caller's side. This matters on the
     * gateway path, which postGatewayBuyAdOrder also posts to: resubscribing to an order call
     * would post it twice.
     */
    @POST("api/gateway/encrypt")
    @FormUrlEncoded
    Observable<PhoneResp> postGatewayPhone4(@Field("data") String data);

    @POST("api/gateway/encrypt")
    @FormUrlEncoded
    Observable<PhoneResp> postGatewayPhone5(@Field("data") String data);

    /**
     * Verify phone with code
     */
    @POST("api/auth/phoneVerifyCodeLogin")
    @FormUrlEncoded
    Observable<PhoneInfoResp> postPhoneVerifyCodeLogin(@Field("phone") String phone,
                                                       @Field("auth") String token,
                                                       @Field("sign") String sign,
                                                       @Field("app") String app);

}
