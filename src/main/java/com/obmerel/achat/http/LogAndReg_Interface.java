/*
 * Declares the Retrofit endpoints for getting into an account: phone registration, sending and
 * checking verification codes, password login, one-tap login through mob verification, and
 * third-party login, binding and registration. Each method returns an RxJava Observable of the raw
 * ResponseBody and issues its request on subscription. POST methods send their arguments as a form
 * body, and header arguments go out as headers. Nothing here hashes or encodes the password; the
 * string passed in goes out in the passwordHash field as given. The int registerType field appears
 * in most of these calls.
 */
package com.obmerel.achat.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LogAndReg_Interface {
    /**
     * 用户注册
     * @param nickname 昵称
     * @param code 验证码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<ResponseBody> postReg(@Header("system") String system, @Header("token") String token, @Field("cellphone") String cellphone, @Field("passwordHash") String password, @Field("avatar") String avatar, @Field("nickname") String nickname, @Field("code") String code, @Field("registerType") int registerType);

    /**
     * ps检查验证码是否正确
     *
     * @return
     */
    @FormUrlEncoded
    @POST("user/valid-verify-code")
    Observable<ResponseBody> postVerCode(@Header("system") String system, @Header("token") String token,
                                         @Field("cellphone") String phones,
                                         @Field("code") String code,
                                         @Field("registerType") int registerType);

    /**
     * ps获取验证码
     * @return
     */
    @FormUrlEncoded
    @POST("user/send-verify-code")
    Observable<ResponseBody> postSendCode(@Header("system") String system, @Header("token") String token, @Field("zone") String zone, @Field("cellphone") String cellphone, @Field("type") int type, @Field("registerType") int registerType);

    /**
     * 向本人手机发送验证码（修改手机号前确认本人）
     * @return
     */
    @FormUrlEncoded
    @POST("user/send-verify-code")
    Observable<ResponseBody> postSendCodeToEditPhone(@Header("system") String system, @Header("token") String token, @Field("zone") String zone, @Field("cellphone") String cellphone);

    /**
     * 提交登录
     * @return
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ResponseBody> postLog(@Header("system") String system, @Header("token") String token, @Field("cellphone") String cellphone, @Field("passwordHash") String password);

    /**
     * 获取是否需要隐藏第三方登录的开关
     * @return
     */
    @GET("tpLogin/toggleTpLogin")
    Observable<ResponseBody> getIsHideThirdLogin(@Header("system") String system, @Header("token") String token);

    /**
     * mob的认证
     *
     * @param accessToken
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("tpLogin/mobSecVerify")
    Observable<ResponseBody> postFastLogin(@Header("system") String system, @Field("token") String accessToken, @Field("opToken") String token, @Field("operator") String operator);

    /**
     * 一键登录页面mob的认证
     *
     * @param accessToken
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("tpLogin/mobSecVerifyGetCellphone")
    Observable<ResponseBody> postFastBindGetPhone(@Header("system") String system, @Header("token") String tokenT, @Field("token") String accessToken, @Field("opToken") String token, @Field("operator") String operator, @Field("registerType") int registerType);

    /**
     * 使用直接通过接口获取到的accesstoken,去请求接口对应的手机号
     * @param url
     * @return
     */
    @GET
    Observable<ResponseBody> postPhoneJustify(@Header("system") String system, @Header("token") String token, @Url String url);

    /**
     * 三方注册判断是否绑定手机号码
     * @param openid
     * @param registerType
     * @return
     */
    @FormUrlEncoded
    @POST("tpLogin/tpLogin")
    Observable<ResponseBody> justifyIsBindPhone(@Header("system") String system, @Header("token") String token, @Field("openid") String openid, @Field("registerType") int registerType);

    /**
     * 三方登录时判断该openid是否已存在
     *
     * @param openid
     * @return
     */
    @FormUrlEncoded
    @POST("tpLogin/tpLoginVerifyOpenidExists")
    Observable<ResponseBody> postThirdLoginJustify(@Header("system") String system, @Header("token") String token, @Field("openid") String openid, @Field("registerType") int nickName);

    /**
     * 微信三方登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("tpLogin/tpLoginUm")
    Observable<ResponseBody> postThirdWxLogin(@Header("system") String system, @Header("token") String token, @Field("registerType") int type, @Field("openid") String openid, @Field("nickname") String nickname, @Field("avatar") String avatar);

    /**
     * 三方绑定注册
     * @param registerType
     * @param openid
     * @param nickname
     * @param avatar
     * @param cellphone
     * @return
     */
    @FormUrlEncoded
    @POST("tpLogin/tpRegister")
    Observable<ResponseBody> postThirdReg(@Header("system") String system, @Header("token") String token, @Field("registerType") int registerType, @Field("openid") String openid, @Field("nickname") String nickname, @Field("avatar") String avatar, @Field("cellphone") String cellphone, @Field("getPhoneType") int getPhoneType);

    /**
     * 三方快速注册
     * @param cellphone
     * @param registerType
     * @param saveType
     * @param openId
     * @return
     */
    @FormUrlEncoded
    @POST("tpLogin/afterTpLoginSaveAccount")
    Observable<ResponseBody> postThirdBindFastLogin(@Header("system") String system, @Header("token") String offencetoken,  @Field("cellphone") String cellphone, @Field("saveType") int saveType, @Field("registerType") int registerType, @Field("openid") String openId);

}
