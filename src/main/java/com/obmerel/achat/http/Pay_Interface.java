/*
 * Starts recharge orders with Alipay or WeChat Pay through Retrofit, form-posting the recharge
 * type with the system and token headers. Each method returns the raw response body as an
 * Observable.
 */
package com.obmerel.achat.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Two paths serve all four methods; the ToId variants add item fields.
 */
public interface Pay_Interface {

    /**
     * Posts only rType to the Alipay request endpoint.
     */
    @POST("recharge/aliPayRequest")
    @FormUrlEncoded
    Observable<ResponseBody> postAliPay(@Header("system") String system, @Header("token") String token, @Field("rType") int rType);

    /**
     * WeChat counterpart of postAliPay.
     */
    @POST("recharge/wxPayRequest")
    @FormUrlEncoded
    Observable<ResponseBody> postWxPay(@Header("system") String system, @Header("token") String token, @Field("rType") int rType);

    /**
     * Adds niceNumberId, type, num and cardId; the int fields are always sent.
     */
    @POST("recharge/aliPayRequest")
    @FormUrlEncoded
    Observable<ResponseBody> postAliPayToId(@Header("system") String system, @Header("token") String token, @Field("rType") int rType, @Field("niceNumberId") String niceNumberId, @Field("type") int type, @Field("num") int num, @Field("cardId") int cardId);

    /**
     * Same form as postAliPayToId, sent to the WeChat path.
     */
    @POST("recharge/wxPayRequest")
    @FormUrlEncoded
    Observable<ResponseBody> postWxPayToId(@Header("system") String system, @Header("token") String token, @Field("rType") int rType, @Field("niceNumberId") String niceNumberId, @Field("type") int type, @Field("num") int num, @Field("cardId") int cardId);

}
