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
 * 幸运抽奖
 */
public interface Luck_Interface {
    //获取抽奖信息
    @GET("v1/prize/getPrizePoolInfo")
    Observable<ResponseBody> getLuckInfo(@Header("system") String sys,
                                         @Header("token") String token);

    //执行抽奖
    @FormUrlEncoded
    @POST("v1/prize/draw")
    Observable<ResponseBody> postDoLuck(@Header("system") String sys,
                                        @Header("token") String token,
                                      @Field("placeHolder") String placehover);

    //获取抽奖信息(仅注册送抽奖信息)
    @GET("v1/prize/getPrizeRatePoolInfo")
    Observable<ResponseBody> getSingupLuckInfo(@Header("system") String sys,
                                               @Header("token") String token);

    //执行抽奖(仅注册送抽奖)
    @FormUrlEncoded
    @POST("v1/prize/rateDraw")
    Observable<ResponseBody> postDoSingUpLuck(@Header("system") String sys,
                                              @Header("token") String token,
                                        @Field("placeHolder") String placehover);

    //获取抽奖动态
    @GET("v1/prize/getMinWinPrizeRecord")
    Observable<ResponseBody> getLuckRec(@Header("system") String sys,
                                        @Header("token") String token,
                                     @Query("pageNum") int pageNum,
                                     @Query("type") int type);

    //获取我的卡包列表
    @GET("v1/coupon/getUserCouponPageList")
    Observable<ResponseBody> getMineCardPack(@Header("system") String sys,
                                             @Header("token") String token,
                                          @Query("type") int type,
                                          @Query("pageNum") int pageNum);

    //使用卡包优惠券
    @FormUrlEncoded
    @POST("v1/coupon/consume")
    Observable<ResponseBody> postUseCardId(@Header("system") String sys,
                                           @Header("token") String token,
                                        @Field("couponId") int couponId);


    //当前卡包信息
    @GET("v1/task/getTodayTaskStr")
    Observable<ResponseBody> getCardPackInfo(@Header("system") String sys,
                                             @Header("token") String token);

    //领取优惠券信息
    @GET("v1/coupon/getCouponInfo")
    Observable<ResponseBody> getCardDetail(@Header("system") String sys,
                                           @Header("token") String token,
                                        @Query("sendId") String sendId);


    //领取卡包券
    @FormUrlEncoded
    @POST("v1/coupon/getCoupon")
    Observable<ResponseBody> postReceiveCardId(@Header("system") String sys,
                                               @Header("token") String token,
                                        @Field("sendId") String sendId,
                                        @Field("targetType") int targetType);

    //卡包记录
    @GET("v1/coupon/getUserCouponPageList")
    Observable<ResponseBody> getCardPackHistory(@Header("system") String sys,
                                                @Header("token") String token,
                                             @Query("type") int type,
                                             @Query("pageNum") int pageNum);

}
