/*
 * Declares Retrofit GET endpoints taking the same system and token headers as the other
 * interfaces: a status lookup by outTradeNo returning the raw body, and two red-packet record
 * lookups parsed into bean types.
 */
package com.obmerel.achat.http;

import com.obmerel.achat.bean.RedPacketRecordReceive;
import com.obmerel.achat.bean.RedPacketRecordSend;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ServiceApi {
    @GET("sPay/getRedEnvelopesStatus")
    Observable<ResponseBody> getChargeUserInfo(@Header("system") String sys,
                                               @Header("token") String token,
                                               @Query("outTradeNo") String ouNo);


    /**
     * These send no pageNum or year, and need a Retrofit converter that can build the bean from
     * the response body.
     */
    @GET("sxPay/getReceiveRedEnvelopesDetail")
    Observable<RedPacketRecordReceive> getRedPacketRecordReceive(@Header("system") String sys,
                                                                 @Header("token") String token);

    @GET("sxPay/getSendRedEnvelopesDetail")
    Observable<RedPacketRecordSend> getRedPacketRecordSend(@Header("system") String sys,
                                                           @Header("token") String token);
}
