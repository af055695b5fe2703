package com.obmerel.achat.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/***
 *  红包相关接口
 */
public interface RedPacket_Interface {
    //发送个人红包
    @FormUrlEncoded
    @POST("sxPay/sendRedEnvelopes")
    Observable<ResponseBody> postSendRedPacket(@Header("system") String sys,
                                               @Header("token") String token,
                                               @Field("totalFee") String totalFee,
                                               @Field("blessingWords") String blessingWords,
                                               @Field("payType") int payType,
                                               @Field("redEnvelopesType") int redEnvelopesType,
                                               @Field("redEnvelopesCount") String count,
                                               @Field("payeeUnionId") String payeeUnionId,
                                               @Field("payerNickName") String payerNickName,
                                               @Field("attach") String attach);

    //初始化红包
    @GET("sxPay/getRedEnvelopeInfo")
    Observable<ResponseBody> getRedPacketDet(@Header("system") String sys,
                                             @Header("token") String token,
                                             @Query("outTradeNo") String ouNo,
                                             @Query("redType") String redType);

    //获取最近红包记录(发送)
    @GET("sxPay/getSendRedEnvelopesDetail")
    Observable<ResponseBody> getRedPacketRecordSend(@Header("system") String sys,
                                                    @Header("token") String token,
                                                    @Query("pageNum") int pageNum,
                                                    @Query("particularYear") String particularYear);

    //获取最近红包记录（收）
    @GET("sxPay/getReceiveRedEnvelopesDetail")
    Observable<ResponseBody> getRedPacketRecordReceive(@Header("system") String sys,
                                                       @Header("token") String token,
                                                       @Query("pageNum") int pageNum,
                                                       @Query("particularYear") String particularYear);

    //拆红包
    @FormUrlEncoded
    @POST("sxPay/receiveRedEnvelope")
    Observable<ResponseBody> postOpenRedPacket(@Header("system") String sys,
                                               @Header("token") String token,
                                               @Field("outTradeNo") String ouNo,
                                               @Field("payeeNickName") String payeeNickName,
                                               @Field("payerNickName") String payerNickName,
                                               @Field("msgId") String msgId,
                                               @Field("attach") String attach);

    //校验是否可以发送红包
    @GET("v4/group/checkCanSendGroupRed")
    Observable<ResponseBody> justifyIsCanSendRedPacket(@Header("system") String sys,
                                                       @Header("token") String token,
                                                       @Query("groupId") String groupId);

    //查询转账结果
    @FormUrlEncoded
    @POST("sxPay/queryTransfer")
    Observable<ResponseBody> queryResultCharge(@Header("system") String sys,
                                               @Header("token") String token,
                                               @Field("outTradeNo") String ouNo);

    //查询红包结果
    @FormUrlEncoded
    @POST("sxPay/queryRedEnvelope")
    Observable<ResponseBody> queryResultRedPacket(@Header("system") String sys,
                                                  @Header("token") String token,
                                                  @Field("outTradeNo") String ouNo);


    //发送个人转账
    @FormUrlEncoded
    @POST("sxPay/sendTransfer")
    Observable<ResponseBody> postSendCharge(@Header("system") String sys,
                                            @Header("token") String token,
                                            @Field("totalFee") String totalFee,
                                            @Field("blessingWords") String blessingWords,
                                            @Field("payType") int payType,
                                            @Field("redEnvelopesType") int redEnvelopesType,
                                            @Field("redEnvelopesCount") String count,
                                            @Field("payeeUnionId") String payeeUnionId,
                                            @Field("payerNickName") String payerNickName,
                                            @Field("attach") String attach);


    //接收转账
    @FormUrlEncoded
    @POST("sxPay/receiveTransfer")
    Observable<ResponseBody> postReceiveCharge(@Header("system") String sys,
                                               @Header("token") String token,
                                               @Field("outTradeNo") String ouNo,
                                               @Field("msgId") String msgId);



    //支付宝红包相关
    //发送红包
    @FormUrlEncoded
    @POST("v1/alipay/sendRedEnvelopes")
    Observable<ResponseBody> postSendRedPacketAliPay(@Header("system") String sys,
                                                     @Header("token") String token,
                                                     @Field("transAmount") String transAmount, //红包总金额
                                                     @Field("blessingWords") String desc,//红包留言
                                                     @Field("payType") int payType,//支付类型
                                                     @Field("redType") int redType,//红包类型
                                                     @Field("sendRedCount") String sendRedCount,//发送红包个数
                                                     @Field("targetId") String targetId, //对方id
                                                     @Field("receiveIds") String receiveIds //群聊指定领取人列表ids
    );

    //查询支付宝红包
    @GET("v1/alipay/getRedEnvelopeInfo")
    Observable<ResponseBody> getRedPacketDetByAli(@Header("system") String sys,
                                                  @Header("token") String token,
                                                  @Query("outBizNo") String ouNo,
                                                  @Query("redType") String redType);

    //领取支付宝红包
    @FormUrlEncoded
    @POST("v1/alipay/receiveRedEnvelope")
    Observable<ResponseBody> postOpenRedPacketByAli(@Header("system") String sys,
                                                  @Header("token") String token,
                                                  @Field("outBizNo") String ouNo,
                                                  @Field("redType") String redType);

}
