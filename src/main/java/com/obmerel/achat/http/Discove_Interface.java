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
 * 发现接口: 排行榜, 附近的人和群
 */
public interface Discove_Interface {

    //排行榜 rankType 1日榜 2周榜 3总榜
    @GET("rank/findRankList")
    Observable<ResponseBody> getAchatRankList(@Header("system") String system, @Header("token") String token,
                                              @Query("rankType") int rankType);

    //是否在排行榜中显示自己 1显示 0隐藏
    @FormUrlEncoded
    @POST("rank/updateRankShowState")
    Observable<ResponseBody> postEditRankState(@Header("system") String system, @Header("token") String token,
                                               @Field("showState") int showState);

    //附近的群
    @GET("nearby/findNearbyGroup")
    Observable<ResponseBody> getNearByGroup(@Header("system") String system, @Header("token") String token,
                                            @Query("lat") double lat, @Query("lon") double lon);

    //附近的人 gender 3不限
    @GET("nearby/findNearbyUser")
    Observable<ResponseBody> getNearByUser(@Header("system") String system, @Header("token") String token,
                                           @Query("lat") double lat, @Query("lon") double lon,
                                           @Query("gender") int gender);

    //清除位置信息
    @FormUrlEncoded
    @POST("nearby/clearLocation")
    Observable<ResponseBody> postClearLocInfo(@Header("system") String system, @Header("token") String token,
                                              @Field("lat") double lat, @Field("lon") double lon);
}
