/*
 * Declares the Retrofit endpoints for the discovery feed: listing, reading and publishing posts,
 * comments, likes, hiding and deleting posts, and the notice list with its unread count. Every
 * method returns an RxJava Observable of the raw ResponseBody, so callers parse the body
 * themselves, and the HTTP request is made when the Observable is subscribed. Each call takes the
 * system and token header values as arguments from the caller. Paths are relative, so they resolve
 * against the base URL of whichever Retrofit instance creates this interface.
 */
package com.obmerel.achat.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Find_Interface {

    /**
     * 查看是否存在这个请求id对应的发布消息
     * @return
     */
    @FormUrlEncoded
    @POST("forumPost/findPostFromUniqueId")
    Observable<ResponseBody> getFabuState(@Header("system") String system, @Header("token") String token, @Field("uniqueId") String uniqueId);

    /**
     * 获取发现分区信息
     * @param pageNum
     * @return
     */
    @GET("forumPost/findPostList")
    Observable<ResponseBody> getFindThread(@Header("system") String system, @Header("token") String token, @Query("pageNum") int pageNum);

    /**
     * 获取发现通知列表
     * @param pageNum
     * @return
     */
    @GET("forumPost/findPostNoticeList")
    Observable<ResponseBody> getFindNotice(@Header("system") String system, @Header("token")String token,@Query("pageNum") int pageNum);


    /**
     * The three getFindNotice overloads hit the same path, and Java picks one by the type of the
     * fourth argument: a String adds minNoticeId, an int adds isRead, and the three-argument form
     * sends pageNum alone. For example, getFindNotice(s, t, 2, "105") requests
     * findPostNoticeList?pageNum=2&minNoticeId=105, while getFindNotice(s, t, 2, 0) requests
     * findPostNoticeList?pageNum=2&isRead=0. The argument's type decides the request, so passing
     * an int where a notice id is meant selects the isRead form without any error.
     */
    @GET("forumPost/findPostNoticeList")
    Observable<ResponseBody> getFindNotice(@Header("system") String system, @Header("token")String token,@Query("pageNum") int pageNum,@Query("minNoticeId") String minNoticeId);
    /**
     * 获取发现通知列表
     * @param pageNum
     * @return
     */
    @GET("forumPost/findPostNoticeList")
    Observable<ResponseBody> getFindNotice(@Header("system") String system, @Header("token")String token,@Query("pageNum") int pageNum,@Query("isRead") int isRead);

    /**
     * 删除个人的发现消息通知内容
     * @param noticeId
     * @return
     */
    @DELETE("forumPost/delPostNotice")
    Observable<ResponseBody> postDelFindNotice(@Header("system") String system, @Header("token") String token, @Query("noticeId") String noticeId);

    /**
     * 获取个人新的发现消息通知数量
     * @return
     */
    @GET("forumPost/findNewestPostNoticeTip")
    Observable<ResponseBody> getFindMsgNum(@Header("system") String system, @Header("token") String token);

    /**
     * 删除所有的发现通知消息
     * @return
     */
    @DELETE("forumPost/delPostNoticeList")
    Observable<ResponseBody> postDelFindNotice(@Header("system") String system, @Header("token") String token);

    /**
     * 删除个人的发现对应的点赞
     * @param postId
     * @return
     */
    @DELETE("forumPost/delPostLike")
    Observable<ResponseBody> postFindDelThumb(@Header("system") String system, @Header("token") String token, @Query("postId") String postId);

    /**
     * 回复评论
     * @return
     */
    @FormUrlEncoded
    @POST("forumPost/addPostComment")
    Observable<ResponseBody> postReplyComment(@Header("system") String system, @Header("token") String token, @Field("content") String content, @Field("fatherId") String fatherId);

    /**
     * 删除评论
     * @param cId
     * @return
     */
    @DELETE("forumPost/delPostComment")
    Observable<ResponseBody> postFindDelComment(@Header("system") String system, @Header("token") String token, @Query("cId") String cId);

    /**
     * 获取发现点赞列表
     * @param pageNum
     * @return
     */
    @GET("forumPost/findPostLikeList")
    Observable<ResponseBody> getThumbList(@Header("system") String system, @Header("token") String token, @Query("postId") String id, @Query("pageNum") int pageNum);

    /**
     * 请求获取详细的发现内容
     * @param id
     * @return
     */
    @GET("forumPost/findPostDetail")
    Observable<ResponseBody> getFindetail(@Header("system") String system, @Header("token") String token, @Query("postId") String id);


    /**
     * 获取个人主页的分区中，对方的动态帖子
     * @param oppositeUserId
     * @param pageNum
     * @return
     */
    @GET("forumPost/findOppositePostList")
    Observable<ResponseBody> getTargetFind(@Header("system") String system, @Header("token") String token,@Query("oppositeUserId") String oppositeUserId, @Query("pageNum") int pageNum);

    /**
     * 详细内容页面获取发现评论
     * @param findId
     * @param pageNum
     * @return
     */
    @GET("forumPost/findPostCommentList")
    Observable<ResponseBody> getFindComment(@Header("system") String system, @Header("token")String token,@Query("postId") String findId,@Query("pageNum") int pageNum);

    /**
     * 发现页面发布一条消息
     * @param content
     * @param openType
     * @param postAttach
     * @return
     */
    @FormUrlEncoded
    @POST("forumPost/addPost")
    Observable<ResponseBody> postFabu(@Header("system") String system, @Header("token") String token, @Field("content") String content, @Field("openType") int openType, @Field("postAttach") String postAttach, @Field("postType") int postType);

    /**
     * 发布一条消息 允许添加uniqueId
     * @param content
     * @param openType
     * @param postAttach
     * @return
     */
    @FormUrlEncoded
    @POST("forumPost/addPost")
    Observable<ResponseBody> postFabuNew(@Header("system") String system, @Header("token") String token, @Field("content") String content, @Field("openType") int openType, @Field("postAttach") String postAttach, @Field("postType") int postType, @Field("uniqueId") String uniqueId);

    /**
     * 判断是否可以发布发现消息
     * @return
     */
    @GET("forumPost/judgeIsPublishPost")
    Observable<ResponseBody> postJustifyFabu(@Header("system") String system, @Header("token") String token);

    /**
     * 发现页面发布一条消息，允许自定义一个uniqueId
     * @param content
     * @param openType
     * @param postType
     * @return
     */
    @FormUrlEncoded
    @POST("forumPost/addPost")
    Observable<ResponseBody> postFabuNew(@Header("system") String system, @Header("token") String token, @Field("content") String content, @Field("openType") int openType, @Field("postType") int postType, @Field("uniqueId") String uniqueId);

    /**
     * 对发现帖子进行评论
     * @return
     */
    @FormUrlEncoded
    @POST("forumPost/addPostComment")
    Observable<ResponseBody> postFindComment(@Header("system") String system, @Header("token") String token, @Field("postId") String postId, @Field("content") String content);

    /**
     * 删除单条帖子
     * @return
     */
    @DELETE("forumPost/delPost")
    Observable<ResponseBody> postDelAvoid(@Header("system") String system, @Header("token") String token, @Query("postId") String postId);

    /**
     * 发现帖子的屏蔽
     * @return
     */
    @FormUrlEncoded
    @POST("forumPost/hidePost")
    Observable<ResponseBody> postFindAvoid(@Header("system") String system, @Header("token") String token, @Field("postId") String postId);

    /**
     * 发现帖子点赞
     * @return
     */
    @FormUrlEncoded
    @POST("forumPost/addPostLike")
    Observable<ResponseBody> postFindThumb(@Header("system") String system, @Header("token") String token, @Field("postId") String postId);



}
