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
 * 渠道号(频道)管理接口
 */
public interface ChannelManageInterface {

    //渠道号列表
    @GET("channel/findChannelList")
    Observable<ResponseBody> getChannelManageList(@Header("system") String system, @Header("token") String token);

    //是否还能创建渠道号
    @GET("channel/checkCanAddChannel")
    Observable<ResponseBody> getIsCanAddChannel(@Header("system") String system, @Header("token") String token);

    //频道号是否可用
    @GET("channel/checkChannelNumber")
    Observable<ResponseBody> getIsValidByNumber(@Header("system") String system, @Header("token") String token,
                                                @Query("number") String number);

    //创建渠道号
    @FormUrlEncoded
    @POST("channel/addChannel")
    Observable<ResponseBody> postCreateChannel(@Header("system") String system, @Header("token") String token,
                                               @Field("title") String title, @Field("number") String number,
                                               @Field("extra") String extra);

    //编辑渠道号: 只改标题和说明
    @FormUrlEncoded
    @POST("channel/updateChannel")
    Observable<ResponseBody> postEditChannel(@Header("system") String system, @Header("token") String token,
                                             @Field("title") String title, @Field("channelId") int channelId,
                                             @Field("extra") String extra);

    //渠道号详情
    @GET("channel/findChannelDetail")
    Observable<ResponseBody> getChannelDetail(@Header("system") String system, @Header("token") String token,
                                              @Query("channelId") int channelId);
}
