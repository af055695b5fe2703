/*
 * Declares the HTTP calls the client makes, using Retrofit annotations, for user profile edits,
 * privacy and notification switches, auto-reply content, personal and group QR codes, group flags,
 * third-party account binding and wallet endpoints. Each method only describes a request. Retrofit
 * builds the implementation from these annotations, and every method returns an RxJava Observable
 * of the raw ResponseBody, so whoever subscribes must decode the body. Most methods take the same
 * first two arguments, sent as the "system" and "token" headers, so callers pass the session token
 * on each call. Many methods share one endpoint and differ only in the form field they send.
 */
package com.obmerel.achat.http;

import java.util.Map;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserInfo_Interface {

    /**
     * 获取用户二维码
     */
    @GET("qrCode/findUserQrCode")
    Observable<ResponseBody> getUserQrcode(@Header("system") String system, @Header("token") String token);

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @PUT("userInfo/modifyAvatar")
    Observable<ResponseBody> postEditAvatar(@Header("system") String system, @Header("token") String token, @Field("avatar") String avatar);

    /**
     * 修改别名
     */
    @FormUrlEncoded
    @PUT("userInfo/modifyUsername")
    Observable<ResponseBody> postEditNum(@Header("system") String system, @Header("token") String token, @Field("username") String username);

    /**
     * 修改性别
     */
    @FormUrlEncoded
    @PUT("userInfo/modifyUserProfileTable")
    Observable<ResponseBody> postEditSex(@Header("system") String system, @Header("token") String token, @Field("gender") int gender);

    /**
     * 修改个性签名
     */
    @FormUrlEncoded
    @PUT("userInfo/modifyUserProfileTable")
    Observable<ResponseBody> postEditSign(@Header("system") String system, @Header("token") String token, @Field("signature") String signature);

    /**
     * 修改地区
     */
    @FormUrlEncoded
    @PUT("userInfo/modifyUserProfileTable")
    Observable<ResponseBody> postEditLoc(@Header("system") String system, @Header("token") String token, @Field("country") String country
            , @Field("province") String province, @Field("city") String city);

    /**
     * 修改生日
     */
    @FormUrlEncoded
    @PUT("userInfo/modifyUserProfileTable")
    Observable<ResponseBody> postEditAge(@Header("system") String system, @Header("token") String token, @Field("birthday") String birthday);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @PUT("userInfo/modifyNickname")
    Observable<ResponseBody> postEditName(@Header("system") String system, @Header("token") String token, @Field("nickname") String nickname);

    /**
     * 获取黑名单
     */
    @GET("friendRequest/findBlacklist")
    Observable<ResponseBody> getBlackList(@Header("system") String system, @Header("token") String token, @Query("pageNum") int pageNum);

    /**
     * 更改密码
     */
    @FormUrlEncoded
    @PUT("userInfo/modifyPasswordHash")
    Observable<ResponseBody> postEditPwd(@Header("system") String system, @Header("token") String token, @Field("password") String password, @Field("oldPassword") String oldPassword);

    /**
     * 获取用户拥有的特权
     */
    @GET("recharge/ApplicationPrivilegeList")
    Observable<ResponseBody> getProOpen(@Header("system") String system, @Header("token") String token);

    /**
     * Get User Privilege
     */
    @GET("recharge/ApplicationPrivilegeList")
    Observable<ResponseBody> getGroupReqDetaill(@Header("system") String system, @Header("token") String token, @Query("openid") String openid);

    /**
     * 获取系统特权列表
     */
    @GET("system/ApplicationPrivilegeList")
    Observable<ResponseBody> getVipFuc(@Header("system") String system, @Header("token") String token);

    /**
     * 移出黑名单
     */
    @FormUrlEncoded
    @POST("friendRequest/removeBlacklist")
    Observable<ResponseBody> postRemoveBlack(@Header("system") String system, @Header("token") String token, @Field("friendId") String friendId);

    /**
     * 进行一个特权申请
     */
    @FormUrlEncoded
    @POST("system/ApplicationPrivilege")
    Observable<ResponseBody> postFreeUse(@Header("system") String system, @Header("token") String token, @Field("cellphone") String cellphone, @Field("email") String email,
                                         @Field("companyName") String companyName, @Field("FullName") String FullName);

    /**
     * 获取oss的token
     */
    @GET("userChat/getStsToken")
    Observable<ResponseBody> getOosToken(@Header("system") String system, @Header("token") String token);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @PUT("userInfo/forgetPasswordHash")
    Observable<ResponseBody> postForgetPwd(@Header("system") String system, @Field("password") String password,
                                           @Field("cellphone") String cellphone, @Field("code") String code);


    /**
     * 忘记密码自动
     */
    @FormUrlEncoded
    @PUT("userInfo/forgetPasswordHash")
    Observable<ResponseBody> postEditPwdAdd(@Header("system") String system, @Header("token") String token, @Field("password") String password,
                                            @Field("cellphone") String cellphone, @Field("code") String code);

    /**
     * 手动查找方式
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> posPhoneAddme(@Header("system") String system, @Header("token") String token, @Field("cellphoneSearch") String cellphone);

    /**
     * This method posts to userChat/addForbidSearch with exactly one form field, here
     * userIdsSearch. posPhoneAddme above and the four methods below do the same, each with its own
     * field. Further down, the same path also receives addFriendValid, actionPost, seePost,
     * isNoticeReceive, showNoticeDetail, msgShock, msgVoice and sayHello. Each call therefore
     * carries a single setting. The stored values come back together in one response from
     * userChat/findForbidSearch, which both getUserSecret and getAutoReplyState call.
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> posProfileAddme(@Header("system") String system, @Header("token") String token, @Field("userIdsSearch") String userIdsSearch);

    /**
     * The only field is qrCodeSearch. A null argument leaves that field out, so the POST then goes
     * to addForbidSearch with an empty form body and carries no setting. Callers should pass a
     * real value whenever they mean to change this switch.
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> posQrcodeAddme(@Header("system") String system, @Header("token") String token, @Field("qrCodeSearch") String qrCodeSearch);

    /**
     * The authKeySearch value is form-encoded before sending. Characters with meaning in a form
     * body are percent-escaped; an ampersand inside the value becomes %26, so it cannot split the
     * body into a second field. The caller passes the plain value and must not escape it first, or
     * the escape characters would be encoded a second time.
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> posSecretAddme(@Header("system") String system, @Header("token") String token, @Field("authKeySearch") String authKeySearch);

    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> posUserNameAddme(@Header("system") String system, @Header("token") String token, @Field("usernameSearch") String usernameSearch);

    /**
     * This is the last of the six single-field methods on userChat/addForbidSearch; it sends
     * groupChatSearch. Each method binds exactly one field, so a screen that changes several
     * switches at once sends one request per switch. Nothing in this interface fixes the order in
     * which those separate requests reach the server.
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> posGroupAddme(@Header("system") String system, @Header("token") String token, @Field("groupChatSearch") String groupChatSearch);
    /**
     * 第三方登录公共检测接口
     */
    @GET("tpLogin/bindingCellphonePreCheck")
    Observable<ResponseBody> postThirdBindCommonCheck(@Header("system") String system, @Header("token") String token, @Query("cellphone") String cellphone, @Query("registerType") int registerType);

    /**
     * 第三方登录公共绑定
     */
    @FormUrlEncoded
    @POST("tpLogin/mobBindCellphoneSecVerify")
    Observable<ResponseBody> postThirdBindCommonLogin(@Header("system") String system, @Header("token") String token, @Field("openid") String openid,
                                                      @Field("cellphone") String cellphone, @Field("code") String code, @Field("zone") String zone);

    /**
     * 第三方登录公共绑定1键登录
     */
    @FormUrlEncoded
    @POST("tpLogin/mobBindCellphoneSecVerify")
    Observable<ResponseBody> postThirdBindFastLogin(@Header("system") String system, @Field("token") String token, @Field("opToken") String opToken,
                                                    @Field("operator") String operator);

    /**
     * Detection of related people linked before with third party
     */
    @GET("tpLogin/bindingTpPreCheck")
    Observable<ResponseBody> getAccountConFlictInfo(@Header("system") String system, @Header("token") String token, @Query("openid") String openid, @Query("registerType") int registerType);

    /**
     * 绑定第三方关联登录接口
     */
    @FormUrlEncoded
    @POST("tpLogin/bindingTpLoginUm")
    Observable<ResponseBody> postBindThirdLogin(@Header("system") String system, @Header("token") String token, @Field("openid") String openid, @Field("registerType") int registerType);

    /**
     * 解绑第三方关联登录接口
     */
    @FormUrlEncoded
    @POST("tpLogin/unbindingTpLoginUm")
    Observable<ResponseBody> postUnBindThirdLogin(@Header("system") String system, @Header("token") String token, @Field("registerType") int registerType);

    /**
     * 绑定第三方创建密码接口
     */
    @FormUrlEncoded
    @POST("tpLogin/bindingPassword")
    Observable<ResponseBody> postForgetPwdNoCode(@Header("system") String system, @Header("token") String token, @Field("passwordHash") String password);

    /**
     * 绑定第三方创建手机号接口
     */
    @FormUrlEncoded
    @POST("tpLogin/bindingCellphone")
    Observable<ResponseBody> postEditPhoneAndPwd(@Header("system") String system, @Header("token") String token, @Field("cellphone") String cellphone,
                                                 @Field("code") String code, @Field("zone") String zone);

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @PUT("userInfo/modifyCellphone")
    Observable<ResponseBody> postEditPhone(@Header("system") String system, @Header("token") String token, @Field("cellphone") String cellphone,
                                           @Field("code") String code, @Field("zone") String zone);

    /**
     * 设置加好友验证
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> postUserSecret(@Header("system") String system, @Header("token") String token, @Field("addFriendValid") String addFriendValid);

    /**
     * 获取用户限制情况
     */
    @GET("userChat/findForbidSearch")
    Observable<ResponseBody> getUserSecret(@Header("system") String system, @Header("token") String token);

    /**
     * 设置actionPost限制
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> postAllowFindManage(@Header("system") String system, @Header("token") String token, @Field("actionPost") String actionPost);

    /**
     * 设置seePost限制
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> postAllowViewFind(@Header("system") String system, @Header("token") String token, @Field("seePost") String seePost);

    /**
     * Get Version Information
     */
    @GET("system/version")
    Observable<ResponseBody> getVersion(@Header("system") String system, @Header("token") String token);

    /**
     * 查看自动回复的内容
     */
    @GET("sayHello/findSayHelloContent")
    Observable<ResponseBody> getAutoReplyContent(@Header("system") String system, @Header("token") String token);


    /**
     * 添加自动回复
     */
    @FormUrlEncoded
    @POST("sayHello/saveSayHelloContent")
    Observable<ResponseBody> postAddReply(@Header("system") String system, @Header("token") String token, @Field("content") String content, @Field("cType") int cType);

    /**
     * 删除自动回复
     */
    @DELETE("sayHello/deleteSayHelloContent")
    Observable<ResponseBody> postDeleteReply(@Header("system") String system, @Header("token") String token, @Query("cId") String cId);

    /**
     * 修改一条自动回复
     */
    @FormUrlEncoded
    @PUT("sayHello/updateSayHelloContent")
    Observable<ResponseBody> postEditReply(@Header("system") String system, @Header("token") String token, @Field("cId") String cId,
                                           @Field("cType") int cType, @Field("content") String content);

    /**
     * 取消非好友自动回复标记
     */
    @FormUrlEncoded
    @POST("sayHello/updateSayHelloStatus")
    Observable<ResponseBody> postUpdateAutoUnreadState(@Header("system") String system, @Header("token") String token, @Field("sayType") int sayType);

    /**
     * 重置二维码
     */
    @GET("qrCode/restUserQrCode")
    Observable<ResponseBody> postChangeUserQrcode(@Header("system") String system, @Header("token") String token);

    /**
     * 更换二维码样式接口
     */
    @GET("qrCode/updateUserQrCodeStyle")
    Observable<ResponseBody> postChangeUserQrcodeStyle(@Header("system") String system, @Header("token") String token);

    /**
     * 开启免打扰
     */
    @FormUrlEncoded
    @POST("userChat/addFreeDisturb")
    Observable<ResponseBody> postOpenDisturb(@Header("system") String system, @Header("token") String token, @Field("friendUserId") String useId);


    /**
     * 关闭免打扰
     */
    @DELETE("userChat/delFreeDisturb")
    Observable<ResponseBody> postCloseDisturb(@Header("system") String system, @Header("token") String token, @Query("friendUserId") String useId);

    /**
     * 设置新消息通知提示
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> postNotiTipSateOne(@Header("system") String system, @Header("token") String token, @Field("isNoticeReceive") int isNoticeReceive);

    /**
     * 设置通知是否显示详情
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> postNotiTipSateTwo(@Header("system") String system, @Header("token") String token, @Field("showNoticeDetail") int showNoticeDetail);

    /**
     * 设置消息震动
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> postNotiTipSateThree(@Header("system") String system, @Header("token") String token, @Field("msgShock") int msgShock);

    /**
     * 设置消息声音
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> postNotiTipSateFour(@Header("system") String system, @Header("token") String token, @Field("msgVoice") int msgVoice);

    /**
     * 设置actionPost通知
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> postNotifySetting(@Header("system") String system, @Header("token") String token, @Field("actionPost") int actionPost);


    /**
     * 账号解封申诉
     */
    @FormUrlEncoded
    @POST("system/activateAppeal")
    Observable<ResponseBody> postDisableOut(@Header("system") String system, @Field("cellphone") String cellphone, @Field("userId") String token, @Field("email") String email,
                                            @Field("reason") String reason);

    /**
     * 打开自动回复
     */
    @FormUrlEncoded
    @POST("userChat/addForbidSearch")
    Observable<ResponseBody> postAutoReplySate(@Header("system") String system, @Header("token") String token, @Field("sayHello") int sayHello);

    /**
     * 查询自动回复状态
     */
    @GET("userChat/findForbidSearch")
    Observable<ResponseBody> getAutoReplyState(@Header("system") String system, @Header("token") String token);

    /**
     * 解析扫一扫结果
     */
    @GET("qrCode/qrHomePageForWeb")
    Observable<ResponseBody> postParseQrResultlt(@Header("system") String system, @Header("token") String token, @Query("openid") String openid);

    /**
     * 检测是否自动回复过
     */
    @GET("sayHello/judgeIsSaveSayHello")
    Observable<ResponseBody> getJustifyAutoReply(@Header("system") String system, @Header("token") String token);


    /**
     * 扫描群二维码接口
     */
    @GET("group/getGroupInfoByQrCodeKey")
    Observable<ResponseBody> postParseQrResultltByGroup(@Header("system") String system, @Header("token") String token, @Query("openid") String openid);

    /**
     * 群是否允许发送消息
     */
    @FormUrlEncoded
    @PUT("group/updateGroupInfo")
    Observable<ResponseBody> postDisableAllMember(@Header("system") String system, @Header("token") String token, @Field("allForbiddenWords") int progress, @Field("groupId") String groupId);

    /**
     * 取消群成员禁言
     */
    @FormUrlEncoded
    @PUT("group/cancelGroupMemberForbiddenWords")
    Observable<ResponseBody> postEnableSendMsg(@Header("system") String system, @Header("token") String token, @Field("memberId") String memberId, @Field("groupId") String groupId);

    /**
     * 获取群二维码
     */
    @GET("group/getGroupQrCodeKey")
    Observable<ResponseBody> getGroupQrCode(@Header("system") String system, @Header("token") String token, @Query("groupId") String groupId);

    /**
     * 开启群功能
     */
    @FormUrlEncoded
    @PUT("group/updateGroupInfo")
    Observable<ResponseBody> openOrCloseGroupQrcode(@Header("system") String system, @Header("token") String token, @Field("isUseQrCode") int isUseQrCode, @Field("groupId") String groupId);

    /**
     * 开启群功能
     */
    @FormUrlEncoded
    @PUT("group/updateGroupInfo")
    Observable<ResponseBody> openOrCloseGroupProtect(@Header("system") String system, @Header("token") String token, @Field("groupMemberSave") int progress, @Field("groupId") String groupId);


    /**
     * 获取非活跃好友数量
     */
    @GET("friend/getNoActiveUserId")
    Observable<ResponseBody> getUnactiveFriNum(@Header("system") String system, @Header("token") String token, @Query("days") int days);

    /**
     * 清理非活跃好友
     */
    @DELETE("friend/deleteNoActiveUser")
    Observable<ResponseBody> posClearUnactiveFri(@Header("system") String system, @Header("token") String token, @Query("days") int days);

    /**
     * 经验值变动记录
     */
    @GET("userInfo/findExpRecord")
    Observable<ResponseBody> getExpRec(@Header("system") String system, @Header("token") String token, @Query("pageNum") int pageNum);

    @GET
    Observable<ResponseBody> getUserInfoByIdAdd(@Header("system") String system, @Header("token") String token, @Url String param);

    @GET
    Observable<ResponseBody> getUserInfoById(@Header("system") String system, @Header("token") String token, @Url String param, @Query("oppositeUserId") String userId);

    //群分享链接
    @GET("group/findGroupShareLink")
    Observable<ResponseBody> getGroupLink(@Header("system") String system, @Header("token") String token, @Query("groupId") String groupId);

    //钱包: the caller hands in the sPay path (sPay/getSPayToken, sPay/getMaxTransferAmountLimit)
    @GET
    Observable<ResponseBody> getWalletToken(@Header("system") String system, @Header("token") String token, @Url String url);

    //查询是否已开通钱包
    @GET("sPay/getWalletInfo")
    Observable<ResponseBody> justifyNewWalletIsOpened(@Header("system") String system, @Header("token") String token);

    //开通钱包
    @FormUrlEncoded
    @POST("sPay/openWallet")
    Observable<ResponseBody> postOpenWallet(@Header("system") String system, @Header("token") String token, @FieldMap Map<String, String> params);

    //获取支付宝授权信息
    @GET("v1/alipay/getAuthInfo")
    Observable<ResponseBody> getAliAuthToken(@Header("system") String system, @Header("token") String token);

    //提交支付宝userid
    @FormUrlEncoded
    @POST("v1/alipay/bindUserId")
    Observable<ResponseBody> postAliAuthUserId(@Header("system") String system, @Header("token") String token, @Field("userId") String userId);

    /**
     * 上传当前wifi信息(JSON)
     */
    @FormUrlEncoded
    @POST("userInfo/uploadWifiInfo")
    Observable<ResponseBody> postWifiInfo(@Header("system") String system, @Header("token") String token, @Field("wifiInfo") String wifiInfo);
}
