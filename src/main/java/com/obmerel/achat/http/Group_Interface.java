package com.obmerel.achat.http;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 群接口
 */
public interface Group_Interface {

    //退群记录
    @GET("group/findGroupExitRecord")
    Observable<ResponseBody> getGroupExitRec(@Header("system") String system, @Header("token") String token,
                                             @Query("groupId") String groupId, @Query("pageNum") int pageNum);

    //进群记录
    @GET("group/findGroupJoinRecord")
    Observable<ResponseBody> getGroupJoinRec(@Header("system") String system, @Header("token") String token,
                                             @Query("groupId") String groupId, @Query("pageNum") int pageNum);

    //我的群列表 type 1我创建的 2我管理的 3我加入的
    @GET("group/findUserGroupByRole")
    Observable<ResponseBody> getMyGroupNewList(@Header("system") String system, @Header("token") String token,
                                               @Query("type") int type, @Query("pageNum") int pageNum);

    //重置群分享链接
    @FormUrlEncoded
    @POST("group/resetGroupShareLink")
    Observable<ResponseBody> postResetShareGroupLink(@Header("system") String system, @Header("token") String token,
                                                     @Field("groupId") String groupId);

    //重置群二维码
    @FormUrlEncoded
    @POST("group/resetGroupQrCode")
    Observable<ResponseBody> postResetShareGroupQrcode(@Header("system") String system, @Header("token") String token,
                                                       @Field("groupId") String groupId);

    //红包金额是否对群成员可见
    @FormUrlEncoded
    @POST("group/setRedPacketAmountSee")
    Observable<ResponseBody> postSetRedAmountSee(@Header("system") String system, @Header("token") String token,
                                                 @Field("groupId") String groupId, @Field("type") int type);

    //群内是否禁止发红包
    @FormUrlEncoded
    @POST("group/setRedPacketForbidden")
    Observable<ResponseBody> postSetRedBeForbidden(@Header("system") String system, @Header("token") String token,
                                                   @Field("groupId") String groupId, @Field("type") int type);

    //红包领取通知是否可见
    @FormUrlEncoded
    @POST("group/setRedPacketNotifySee")
    Observable<ResponseBody> postSetRedNotiftySee(@Header("system") String system, @Header("token") String token,
                                                  @Field("groupId") String groupId, @Field("type") int type);
}
