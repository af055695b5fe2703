package com.obmerel.achat.http;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/***
 *  扫码登录相关接口
 */
public interface QrCodeLogin_Interface {
    //获取token
    @POST("oauth/token")
    Observable<ResponseBody> postQrCodeToken(@Header("system") String sys,
                                             @Header("token")String tokne,
                                             @Header("Authorization") String auth,
                                             @Body RequestBody requestBody);


    //扫码登录
    @FormUrlEncoded
    @POST("scanQrcode/login")
    Observable<ResponseBody> postQrCodeLogin(@Header("system") String sys,
                                             @Header("token")String tokne,
                                             @Field("sessionId") String sessionId,
                                             @Field("refresh_token") String refresh_token,
                                             @Field("access_token") String access_token);

    //取消登录
    @FormUrlEncoded
    @POST("scanQrcode/cancelLogin")
    Observable<ResponseBody> postQrCodeCancelLogin(@Header("system") String sys,
                                                   @Header("token")String tokne,
                                                   @Field("sessionId") String sessionId);

    //扫码成功
    @FormUrlEncoded
    @POST("scanQrcode/scanQrcodeSuccess")
    Observable<ResponseBody>postQrCodeBefore(@Header("system") String sys,
                                             @Header("token") String token,
                                             @Header("Authorization") String auth,
                                             @Field("sessionId") String sessionId,
                                             @Field("username") String username,
                                             @Field("nickname") String nickname,
                                             @Field("avatar") String avatar);

    //退出登录
    @FormUrlEncoded
    @POST("scanQrcode/logout")
    Observable<ResponseBody>postQrCodeExitLogin(@Header("system") String sys,
                                                @Header("token") String token,
                                                @Field("sessionId") String sessionId);

}
