package com.obmerel.achat.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * 靓号接口
 */
public interface PrettyId_Interface {
    //根据总榜单获取靓号价格
    @GET("v1/prettyNum/queryMoreInfoList")
    Observable<ResponseBody> getNiceIdMore(@Header("system") String sys,
                                       @Header("token") String token,
                                       @Query("pageNum") int pageNum,
                                       @Query("numberType") int numerType);

    //全局搜索靓号
    @GET("v1/prettyNum/queryMoreInfoList")
    Observable<ResponseBody> getNiceIdListBySea(@Header("system") String sys,
                                         @Header("token") String token,
                                         @Query("pageNum") int pageNum,
                                         @Query("numberType") int numerType,
                                         @Query("prettyNum") String prettyNum);


    //靓号广场数据
    @GET("v1/prettyNum/queryList")
    Observable<ResponseBody> getNiceIdList(@Header("system") String sys,
                                           @Header("token") String token);

    //我的靓号数据
    @GET("v1/prettyNum/queryMinePrettyNums")
    Observable<ResponseBody> getMineNiceId(@Header("system") String sys,
                                           @Header("token") String token);

    //验证该id是否可购买
    @GET("v1/prettyNum/checkNumCanBuy")
    Observable<ResponseBody> getIsCanBuy(@Header("system") String sys,
                                         @Header("token") String token,
                                         @Query("prettyNum")String prettyNum);

}
