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
 * 用户任务宝箱等相关接口
 */
public interface Task_Interface {
    //获取用户签到信息
    @GET("v1/task/getUserTaskInfo")
    Observable<ResponseBody> getSignUpRec(@Header("system") String sys,
                                          @Header("token") String token);

    //开启关闭签到提醒
    @FormUrlEncoded
    @POST("v1/userInfo/userHomePageInfo")
    Observable<ResponseBody> postAddSingup(@Header("system") String sys,
                                           @Header("token") String token,
                                           @Field("type") String type);

    //签到
    @FormUrlEncoded
    @POST("v1/task/getReward")
    Observable<ResponseBody> postSingup(@Header("system") String sys,
                                        @Header("token") String token,
                                        @Field("scoreType") int scoreType,
                                        @Field("score") int score,
                                        @Field("makeUpdate") String makeUpdate,
                                        @Field("signDays") int signDays);

    //领取vip礼包
    @FormUrlEncoded
    @POST("v1/task/getReward")
    Observable<ResponseBody> postGetVipGift(@Header("system") String sys,
                                            @Header("token") String token,
                                            @Field("scoreType") int scoreType);

    //开启签到提醒
    @FormUrlEncoded
    @POST("v1/userChat/addForbidSearch")
    Observable<ResponseBody> postOpenSignRemind(@Header("system") String sys,
                                                @Header("token") String token,
                                                @Field("signNotice") int signNotice);

    //随机红包雨
    @FormUrlEncoded
    @POST("v1/task/getReward")
    Observable<ResponseBody> postGetRandExp(@Header("system") String sys,
                                            @Header("token") String token,
                                            @Field("scoreType") int scoreType,
                                            @Field("score") int score);

    //获取今日任务数据
    @GET("v1/task/getTodayTaskStr")
    Observable<ResponseBody> getUserTaskTxt(@Header("system") String sys,
                                            @Header("token") String token);

//手机解禁接口
    //获取验证码
    @GET("v3/user/getUnSealSmsMsg")
    Observable<ResponseBody> postGetCodeByDis(@Header("system") String sys,
                                              @Header("token") String token,
                                              @Query("cellphone") String cellphone,
                                              @Query("zone") String zone);

    //提交验证信息
    @FormUrlEncoded
    @POST("v3/user/addUnsealInfo")
    Observable<ResponseBody> postSubmitEnable(@Header("system") String sys,
                                              @Header("token") String token,
                                              @Field("userId") String userId,
                                              @Field("reason") String reason,
                                              @Field("cellphone") String cellphone,
                                              @Field("zone") String zone,
                                              @Field("code") String codde);
}
