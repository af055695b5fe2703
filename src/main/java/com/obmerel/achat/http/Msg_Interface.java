/*
 * Declares the chat app's HTTP calls for Retrofit: friends, blacklist, emoticons, saved messages,
 * mass sending, friend requests, feedback, groups and quick replies. Retrofit builds each request
 * from the method's annotations. Relative paths resolve against the base URL of the Retrofit
 * instance that creates the proxy. Every method sends the caller's "system" and "token" values as
 * request headers. Every method returns an Observable of the raw ResponseBody, so callers parse
 * the body themselves. With an RxJava call adapter, nothing is sent until subscription, and each
 * new subscription sends the request again.
 */
package com.obmerel.achat.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Msg_Interface {


    //好友列表

    @GET("friendRequest/findFriendList")
    Observable<ResponseBody> getFriendList(@Header("system") String system, @Header("token") String token);

    /**
     * Same path as getFriendList, but adds the fType and pageNum query parameters, so the server
     * receives sort type and page in the URL.
     */
    @GET("friendRequest/findFriendList")
    Observable<ResponseBody> getFriendsListOrder(@Header("system") String system, @Header("token") String token, @Query("fType") int fType, @Query("pageNum") int pageNum);

    /**
     * Fetches the pinned friends list; takes no arguments beyond the two headers.
     */
    @GET("friend/findFriendTopList2")
    Observable<ResponseBody> getTopUser(@Header("system") String system, @Header("token") String token);

    /**
     * Pins a friend by posting the form fields status and friendUserId; the fType argument is what
     * goes out as status.
     */
    @POST("friend/addFriendTop2")
    @FormUrlEncoded
    Observable<ResponseBody> postTopUser(@Header("system") String system, @Header("token") String token, @Field("status")String fType, @Field("friendUserId") String friendid);

    @DELETE("friend/delFriendTop2")
    Observable<ResponseBody> postDelTopUser(@Header("system") String system, @Header("token") String token, @Query("status")String fType, @Query("friendUserId") String friendid);


    //修改备注

    @POST("userInfo/setUserRemarks")
    @FormUrlEncoded
    Observable<ResponseBody> postSetMark(@Header("system") String system, @Header("token") String token, @Field("friendUserId")String friendUserId,
                                  @Field("remarkName")String remarkName, @Field("remarkExtra")String remarkExtra, @Field("remarkSource")String remarkSource);

    //添加黑名单

    @POST("friendRequest/addBlacklist")
    @FormUrlEncoded
    Observable<ResponseBody> postAddBlack(@Header("system") String system, @Header("token") String token, @Field("friendId")String friendId);

    /**
     * Counterpart of postAddBlack: posts the same single friendId field to the removeBlacklist
     * path.
     */
    @POST("friendRequest/removeBlacklist")
    @FormUrlEncoded
    Observable<ResponseBody> postRemoveBlack(@Header("system") String system, @Header("token") String token, @Field("friendId")String friendId);


    //删除好友


    @POST("friendRequest/delFriend")
    @FormUrlEncoded
    Observable<ResponseBody> postDelFri(@Header("system") String system, @Header("token") String token, @Field("friendId") String friendId);

    /**
     * Loads the emoji type list from the userChat path, which is separate from the user's own
     * emoticons below.
     */
    @GET("userChat/getEmojiTypeList")
    Observable<ResponseBody> getShopEmoticon(@Header("system") String system, @Header("token") String token);

    /**
     * Loads every emoticon saved by the user behind the token; there is no paging parameter.
     */
    @GET("userChatEmoticon/findAllEmoticon")
    Observable<ResponseBody> getAllEmoij(@Header("system") String system, @Header("token") String token);

    /**
     * Saves one emoticon, sent as the single form field emoticon.
     */
    @POST("userChatEmoticon/addEmoticon")
    @FormUrlEncoded
    Observable<ResponseBody> postCustomEmoij(@Header("system") String system, @Header("token") String token, @Field("emoticon") String emoticon);

    /**
     * Removes emoticons named in idsString. The DELETE method carries them as a query parameter,
     * because it can have no form body.
     */
    @DELETE("userChatEmoticon/delEmoticon")
    Observable<ResponseBody> postCustomEmoijDel(@Header("system") String system, @Header("token") String token, @Query("idsString") String idsString);


    /**
     * Sends idsString as a form field to the sort endpoint, so the server receives the new
     * emoticon order in one request.
     */
    @POST("userChatEmoticon/updateEmoticonSort")
    @FormUrlEncoded
    Observable<ResponseBody> postCustomEmoijPosi(@Header("system") String system, @Header("token") String token,@Field("idsString") String idsString);


    /**
     * Lists all saved (store-up) messages.
     */
    @GET("userChat/findAllStoreUp")
    Observable<ResponseBody> getMessageCare(@Header("system") String system, @Header("token") String token);


    /**
     * Sends exactly the same request as getMessageCare, to the same path with the same headers;
     * only the method name differs.
     */
    @GET("userChat/findAllStoreUp")
    Observable<ResponseBody> getSettingUnreadMsg(@Header("system") String system, @Header("token") String token);

    /**
     * Saves a message with sourceUserId, storeUpType and content. This is the smallest of the
     * three addStoreUp variants.
     */
    @POST("userChat/addStoreUp")
    @FormUrlEncoded
    Observable<ResponseBody> postMessageCare(@Header("system") String system, @Header("token") String token, @Field("sourceUserId")String sourceid,@Field("storeUpType")int type,@Field("content")String content);


    /**
     * Same as postMessageCare plus videoTime. Because the time is an int, it is always present in
     * the form; callers without a duration must pick a value themselves.
     */
    @POST("userChat/addStoreUp")
    @FormUrlEncoded
    Observable<ResponseBody> postMessageCareWithTime(@Header("system") String system, @Header("token") String token, @Field("sourceUserId")String sourceid,@Field("storeUpType")int type
            ,@Field("content")String content,@Field("videoTime")int time);

    /**
     * Adds the extra field, filled from the remark argument, to the videoTime variant. A null
     * remark leaves extra out of the form.
     */
    @POST("userChat/addStoreUp")
    @FormUrlEncoded
    Observable<ResponseBody> postMessageCareWithTimeAndRemark(@Header("system") String system, @Header("token") String token, @Field("sourceUserId")String sourceid,@Field("storeUpType")int type
            ,@Field("content")String content,@Field("videoTime")int time,@Field("extra")String remark);


    /**
     * Deletes one saved message by its id, posted as a form field rather than sent with DELETE.
     */
    @POST("userChat/delStoreUp")
    @FormUrlEncoded
    Observable<ResponseBody> postMessageCareDel(@Header("system") String system, @Header("token") String token, @Field("id")String id);

    /**
     * Posts the reordered saved-message ids as idsString.
     */
    @FormUrlEncoded
    @POST("userChat/updateStoreUpSort")
    Observable<ResponseBody> postMessageCareOrder(@Header("system") String system, @Header("token") String token,@Field("idsString") String ids);


    /**
     * Clears the mass-send records with a DELETE that carries no parameters. The server can only
     * act on the user identified by the token.
     */
    @DELETE("groupSendAssistant/clearGroupSending")
    Observable<ResponseBody> clearMutiMsgRec(@Header("system") String system, @Header("token") String token);

    /**
     * Creates a mass send. It carries the recipients (toUserIds), their nicknames, the msgType
     * code and text content. The picPath argument goes out as contentUrl.
     */
    @FormUrlEncoded
    @POST("groupSendAssistant/createGroupSending")
    Observable<ResponseBody> postMutiSendMsg(@Header("system") String system, @Header("token") String token, @Field("toUserIds") String toUserIds, @Field("nicknames") String nicknames,
                                             @Field("msgType") int msgType, @Field("content") String content, @Field("contentUrl")String picPath);


    //群发记录

    @GET("groupSendAssistant/getGroupSendingList")
    Observable<ResponseBody> getMutiMsgRec(@Header("system") String system, @Header("token") String token, @Query("pageNum") int pageNum);


    /**
     * Deletes one mass-send record. The int id is written into the query string.
     */
    @DELETE("groupSendAssistant/deleteOneGroupSending")
    Observable<ResponseBody> delMutiMsgRec(@Header("system") String system, @Header("token") String token, @Query("id") int id);

    //获取新的朋友
    @GET("friendRequest/findAllFriendRequest")
    Observable<ResponseBody> getFriReqList(@Header("system") String system, @Header("token") String token, @Query("pageNum") int pageNum);

    //获取好友信息

    @GET
    Observable<ResponseBody> getGroupSingleUserInfo(@Header("system") String system, @Header("token") String token, @Url String url);

    /**
     * Queries the relation between the current user and the user given as oppositeUserId.
     */
    @GET("friend/oppositeFBToMe")
    Observable<ResponseBody> getUserRel(@Header("system") String system, @Header("token") String token
            , @Query("oppositeUserId") String userId);

    /**
     * Fetches a short profile for oppositeUserId from userInfo/getShortUserInfo. getFirstGuide
     * calls the same path without the query parameter.
     */
    @GET("userInfo/getShortUserInfo")
    Observable<ResponseBody> getSimpleUserInfo(@Header("system") String system, @Header("token") String token
            , @Query("oppositeUserId") String userId);

    //获取多个用户信息 (the ids joined with ",")
    @GET(ConnectionIp.GET_MUTISIMPLEUSERINFO)
    Observable<ResponseBody> getMutiSimpleUserInfo(@Header("system") String system, @Header("token") String token
            , @Query("userIds") String userIds);

    //获取多个群信息 (the ids joined with ",")
    @GET(ConnectionIp.GET_MUTISIMPLEGROUPINFO)
    Observable<ResponseBody> getMutiSimpleGroupInfo(@Header("system") String system, @Header("token") String token
            , @Query("groupIds") String groupIds);

    //更新语音通话状态
    @FormUrlEncoded
    @POST("voice/updateVoiceState")
    Observable<ResponseBody> postUpdateVoiceState(@Header("system") String system, @Header("token") String token
            , @Field("roomId") int roomId, @Field("status") int status);

    //搜索好友
    @GET("userInfo/searchUser")
    Observable<ResponseBody> postSearchFriend(@Header("system") String system, @Header("token") String token,
                                              @Query("keyword") String userId);

    //搜索加好友
    @GET
    Observable<ResponseBody> postSearchFriendAdd(@Header("system") String system, @Header("token") String token,
                                                 @Url String closure);
    //搜索加好友
    @FormUrlEncoded
    @POST("friendRequest/launchFriendRequest")
    Observable<ResponseBody> postAddFri(@Header("system") String system, @Header("token") String token,
                                        @Field("content") String content, @Field("friendId") String friendid,
                                        @Field("remarkSource") String remarkSource,@Field("sourceObId") String sourceId,@Field("groupId") String groupId,@Field("channelId") String channelId);
    //搜索加好友
    @FormUrlEncoded
    @POST("friendRequest/launchFriendRequest")
    Observable<ResponseBody> postAddFri(@Header("system") String system, @Header("token") String token,
                                        @Field("content") String content, @Field("friendId") String friendid,
                                        @Field("remarkSource") String remarkSource,@Field("groupId") String groupId,@Field("channelId") String channelId);

    /**
     * Loads one friend request's details, with the id sent as requestId in the URL.
     */
    @GET("friendRequest/findFriendRequestView")
    Observable<ResponseBody> getNewReply(@Header("system") String system, @Header("token") String token, @Query("requestId") String requird);

    //新的朋友回复
    @FormUrlEncoded
    @POST("friendRequest/replyFriendRequest")
    Observable<ResponseBody> postNewReply(@Header("system") String system, @Header("token") String token,
                                          @Field("content") String content,@Field("requestId") String requirId);

    //添加好友同意
    @FormUrlEncoded
    @POST("friendRequest/passFriendRequest")
    Observable<ResponseBody> postAcceptFriReq(@Header("system") String system, @Header("token") String token,
                                              @Field("requestId") String requirId);
    //删除好友申请列表
    @FormUrlEncoded
    @POST("friendRequest/delFriendRequest")
    Observable<ResponseBody> postDelFriReq(@Header("system") String system, @Header("token") String token,
                                           @Field("requestId") String requirId);
    //广告
    @GET("system/startUpAdv")
    Observable<ResponseBody> getSplasgAdv(@Header("system") String system, @Header("token") String token);

    //广告事件
    @POST("system/startUpAdvEvent")
    @FormUrlEncoded
    Observable<ResponseBody> postSplashData(@Header("system") String system, @Header("token") String token, @Field("advId") String advId, @Field("eventType") int status);

    /**
     * Same path as getSimpleUserInfo but with no oppositeUserId. The request carries only the two
     * headers, so the server has only the token to identify the user.
     */
    @GET("userInfo/getShortUserInfo")
    Observable<ResponseBody> getFirstGuide(@Header("system") String system, @Header("token") String token);

    /**
     * Posts to system/addFeedback with fbSort, fbContent, fbAttach and fbType. Four more methods
     * below post to this same path, differing in which of objId and fbAttach they include.
     */
    @FormUrlEncoded
    @POST("system/addFeedback")
    Observable<ResponseBody> postFeedBack(@Header("system") String system, @Header("token") String token,
                                          @Field("fbSort") String sort, @Field("fbContent") String content, @Field("fbAttach")String attachId,
                                          @Field("fbType") String fbType);

    /**
     * addFeedback without fbAttach, for feedback that has no attachment.
     */
    @FormUrlEncoded
    @POST("system/addFeedback")
    Observable<ResponseBody> postFeedBackAdd(@Header("system") String system, @Header("token") String token,
                                          @Field("fbSort") String sort, @Field("fbContent") String content,
                                          @Field("fbType") String fbType);


    /**
     * addFeedback plus objId, the reported object's id, together with the attachment field.
     */
    @FormUrlEncoded
    @POST("system/addFeedback")
    Observable<ResponseBody> postJubao(@Header("system") String system, @Header("token") String token,
                                          @Field("objId") String objId, @Field("fbSort") String sort, @Field("fbContent") String content, @Field("fbAttach")String attachId,
                                          @Field("fbType") String fbType);

    /**
     * Sends the same five form fields as postJubao; the topicId argument is what goes out as
     * objId, so the two produce identical requests.
     */
    @FormUrlEncoded
    @POST("system/addFeedback")
    Observable<ResponseBody> postThreadJubao(@Header("system") String system, @Header("token") String token,
                                       @Field("objId") String topicId, @Field("fbSort") String sort, @Field("fbContent") String content, @Field("fbAttach")String attachId,
                                       @Field("fbType") String fbType);

    /**
     * Report variant with objId but no fbAttach; otherwise it matches postJubao.
     */
    @FormUrlEncoded
    @POST("system/addFeedback")
    Observable<ResponseBody> postJubaoAdd(@Header("system") String system, @Header("token") String token,
                                          @Field("objId") String objId, @Field("fbSort") String sort, @Field("fbContent") String content
                                          ,
                                          @Field("fbType") String fbType);



    //获取群聊

    @GET("group/findUserGroup")
    Observable<ResponseBody> getMyGroupList(@Header("system") String system, @Header("token") String token);



    //获取群聊信息

    @GET("group/findGroupInfo")
    Observable<ResponseBody> getGroupDetail(@Header("system") String system, @Header("token") String token
            , @Query("groupId") String groupId);

    //获取群聊人数的上限
    @GET("group/findGroupMemberLimit")
    Observable<ResponseBody> getGroupSize(@Header("system") String system, @Header("token") String token
            , @Query("groupId") String groupId);

    //修改群公告
    @FormUrlEncoded
    @PUT("group/updateGroupInfo")
    Observable<ResponseBody> postGroupNotice(@Header("system") String system, @Header("token") String token
            ,@Field("groupId") String groupId
            ,@Field("groupNotice") String notice);

    //邀请进群是否需要群主确认
    @FormUrlEncoded
    @PUT("group/updateGroupInfo")
    Observable<ResponseBody> postGroupInviteSure(@Header("system") String system, @Header("token") String token
            ,@Field("groupId") String groupId
            ,@Field("inviteMasterVerify") int groupNotice);


    //转移群主
    @FormUrlEncoded
    @PUT("group/updateGroupInfo")
    Observable<ResponseBody> postMasterMove(@Header("system") String system, @Header("token") String token
            ,@Field("groupId") String groupId
            ,@Field("masterId") String masterId);

    //修改群名称
    @FormUrlEncoded
    @PUT("group/updateGroupInfo")
    Observable<ResponseBody> postGroupName(@Header("system") String system, @Header("token") String token
            ,@Field("groupId") String groupId
            ,@Field("groupName") String groupName);


    //取消保存群
    @DELETE("group/delSaveUserGroup")
    Observable<ResponseBody> postGroupDel(@Header("system") String system, @Header("token") String token
            , @Query("groupId") String groupId);


    //邀请好友进群
    @FormUrlEncoded
    @POST("group/inviteGroup")
    Observable<ResponseBody> postGroupInvite(@Header("system") String system, @Header("token") String token
            , @Field("groupId") String groupId,  @Field("idsString") String ids);

    /**
     * Posts to the path exactly as written ("quitCroup"). It sends groupId and the member ids in
     * idsString; the server path must match this spelling.
     */
    @FormUrlEncoded
    @POST("group/quitCroup")
    Observable<ResponseBody> postGroupRemove(@Header("system") String system, @Header("token") String token
            , @Field("groupId") String groupId,  @Field("idsString") String ids);


    /**
     * Creates a group from member ids (idsString) and their nicknames (nicknamesString), both
     * passed as single strings.
     */
    @POST("group/createGroup")
    @FormUrlEncoded
    Observable<ResponseBody> postGroupMember(@Header("system") String system, @Header("token") String token
            , @Field("idsString") String ids,  @Field("nicknamesString") String nicknamesString);

    //发起邀请

    @POST("group/masterSendInviteToMember")
    @FormUrlEncoded
    Observable<ResponseBody> postInviteMsg(@Header("system") String system, @Header("token") String token
            , @Field("group_avatar") String avatar,  @Field("group_name") String groupName
            , @Field("invitor_id") String invitor_id,  @Field("invitor_name") String invitorName
            , @Field("origin_member_names") String origin_member_names,  @Field("invite_req_id") String inviteid);

    //收到邀请的详情

    @GET("group/findGroupInvite")
    Observable<ResponseBody> getInviteDetailState(@Header("system") String system, @Header("token") String token
            , @Query("id") String avatar);

    //获取群成员

    @GET("group/findGroupMembers")
    Observable<ResponseBody> getGroupMemberInfo(@Header("system") String system, @Header("token") String token
            , @Query("groupId") String groupId);

    //邀请加入请求

    @GET("group/masterFindInviteRequestList")
    Observable<ResponseBody> getInviteReqList(@Header("system") String system, @Header("token") String token, @Query("pageNum") int pageNum);

    /**
     * Reads the owner-confirmation state of an invite request by id.
     */
    @GET("group/findGroupMasterConfirmInvite")
    Observable<ResponseBody> getInviteReqState(@Header("system") String system, @Header("token") String token, @Query("id") String id);

    /**
     * Despite the post prefix in its name, this is a GET with id in the query string, so
     * confirmation data travels in the URL.
     */
    @GET("group/groupMasterConfirmSendInvite")
    Observable<ResponseBody> postComfirmReq(@Header("system") String system, @Header("token") String token, @Query("id") String id);

    /**
     * The owner answers an invite request. requestId and requestStatus are both ints and are
     * always written to the form.
     */
    @FormUrlEncoded
    @POST("group/masterAgreeInviteRequest")
    Observable<ResponseBody> postAcceptInviteReq(@Header("system") String system, @Header("token") String token,
                                              @Field("requestId") int requestId, @Field("requestStatus") int status);

    /**
     * A member accepts a group invite. inviterId is an int here, unlike the String inviterId in
     * postJoinGroupByQrCodeNeedVer.
     */
    @FormUrlEncoded
    @POST("group/memberAgreeGroupInvite")
    Observable<ResponseBody> postJoinGroup(@Header("system") String system, @Header("token") String token,
                                           @Field("groupId") String groupId,@Field("inviteUsername") String inviteUsername,@Field("inviterId") int inviterId);

    /**
     * Same path as postJoinGroup plus openVerifyMsgContent, for groups that ask joiners for a
     * verification message.
     */
    @FormUrlEncoded
    @POST("group/memberAgreeGroupInvite")
    Observable<ResponseBody> postJoinGroupByVertify(@Header("system") String system, @Header("token") String token,
                                           @Field("groupId") String groupId,@Field("inviteUsername") String inviteUsername,@Field("inviterId") int inviterId,@Field("openVerifyMsgContent") String openVerifyMsgContent);


    //扫码申请进群
    @FormUrlEncoded
    @POST("group/scanGroupQrCodeEnterGroup")
    Observable<ResponseBody> postJoinGroupByQrCode(@Header("system") String system, @Header("token") String token,
                                                   @Field("groupId") String groupId,@Field("qrCodeOwnerUserId") String qrCodeOwnerUserId);



    //扫码进群需要验证
    @FormUrlEncoded
    @POST("group/scanGroupQrCodeEnterGroupRequest")
    Observable<ResponseBody> postJoinGroupByQrCodeNeedVer(@Header("system") String system, @Header("token") String token,
                                                   @Field("groupId") String groupId,@Field("openVerifyMsgContent") String openVerifyMsgContent,@Field("inviterId") String inviterId);


    //保存群
    @FormUrlEncoded
    @POST("group/saveUserGroup")
    Observable<ResponseBody> postGroupSave(@Header("system") String system, @Header("token") String token,
                                           @Field("groupId") String invite_req_id);


    //修改群内昵称
    @FormUrlEncoded
    @POST("group/updateGroupMembers")
    Observable<ResponseBody> postGroupMyName(@Header("system") String system, @Header("token") String token,
                                           @Field("groupId") String groupId,@Field("groupUserNickname") String name);


    //设置群消息免打扰
    @FormUrlEncoded
    @POST("group/updateGroupMembers")
    Observable<ResponseBody> postGroupIsDistrub(@Header("system") String system, @Header("token") String token,
                                             @Field("groupId") String groupId,@Field("msgFreeDisturb") int flag);


    //设置是否显示群昵称
    @FormUrlEncoded
    @POST("group/updateGroupMembers")
    Observable<ResponseBody> postGroupIsShowNick(@Header("system") String system, @Header("token") String token,
                                                @Field("groupId") String groupId,@Field("showGroupNickname") int flag);


    //群禁言

    @FormUrlEncoded
    @PUT("group/addGroupForbiddenWordsMember")
    Observable<ResponseBody> postGroupDisable(@Header("system") String system, @Header("token") String token
            , @Field("groupId") String groupId,@Field("memberIds") String memberIds,@Field("forbiddenTime") long forbiddenTime);

    //设置群管理
    @FormUrlEncoded
    @PUT("group/setGroupAdminByMaster")
    Observable<ResponseBody> postManageGroup(@Header("system") String system, @Header("token") String token
            , @Field("groupId") String groupId,@Field("memberIds") String memberIds,@Field("groupRole") int groupRole);


    //获取群管理
    @GET("group/getGroupAdminMemberList")
    Observable<ResponseBody> getGroupManager(@Header("system") String system, @Header("token") String token
            , @Query("groupId") String groupId);

    //设置群验证
    @FormUrlEncoded
    @PUT("group/updateGroupInfo")
    Observable<ResponseBody> postVertifyName(@Header("system") String system, @Header("token") String token
            , @Field("groupId") String groupId,@Field("openVerifyMsg") String openVerifyMsg);



    //获取禁言成员
    @GET("group/getGroupForbiddenWordsMemberList")
    Observable<ResponseBody> getDisableMember(@Header("system") String system, @Header("token") String token
            , @Query("groupId") String groupId);

    //获取群公告
    @GET("group/findLastUpdateGroupNoticeUser")
    Observable<ResponseBody> getGroupNoticeDetail(@Header("system") String system, @Header("token") String token
            , @Query("groupId") String groupId);

    /**
     * Posts groupId and groupUserNickname to updateGroupMembers, the same request that
     * postGroupMyName builds.
     */
    @POST("group/updateGroupMembers")
    @FormUrlEncoded
    Observable<ResponseBody> postVertifyNameByMember(@Header("system") String system, @Header("token") String token
            , @Field("groupId") String groupId,@Field("groupUserNickname") String nickname);

    /**
     * Loads the group data used by the group chat page, keyed by groupId.
     */
    @GET("group/findGroupChatPageInfo")
    Observable<ResponseBody> getGroupStatus(@Header("system") String system, @Header("token") String token
            , @Query("groupId") String groupId);

    /**
     * Loads a short group summary by groupId.
     */
    @GET("group/findShortGroupInfo")
    Observable<ResponseBody> getGroupUserInfo(@Header("system") String system, @Header("token") String token
            , @Query("groupId") String groupId);

    //发送@消息
    @POST("group/atForSomeonePush")
    @FormUrlEncoded
    Observable<ResponseBody> postMemtionUserInfo(@Header("system") String system, @Header("token") String token
            , @Field("toUserId") String toUserId,@Field("groupId") int groupId);


    //聊天页展现快速回复

    @PUT("autoReplay/updateChatLastTime")
    @FormUrlEncoded
    Observable<ResponseBody> postLastMsgTime(@Header("system") String system, @Header("token") String token
            , @Field("msgId") String msgId);


    /**
     * Reads the last chat time kept for quick replies; the request carries only headers.
     */
    @GET("autoReplay/getChatLastTime")
    Observable<ResponseBody> getIsShowChatInput(@Header("system") String system, @Header("token") String token);

    /**
     * Loads the chat page's bottom menu buttons.
     */
    @GET("autoReplay/getChatButton")
    Observable<ResponseBody> getBottomMenu(@Header("system") String system, @Header("token") String token);

    /**
     * Lists auto-reply messages; getType is an int query value that picks which list the server
     * returns.
     */
    @GET("autoReplay/getAutoReplayMsgList")
    Observable<ResponseBody> getConsultAutoReply(@Header("system") String system, @Header("token") String token
            , @Query("getType") int getType);

    /**
     * Loads the customer contact message.
     */
    @GET("autoReplay/getCustomerContactMsg")
    Observable<ResponseBody> getConsultPhone(@Header("system") String system, @Header("token") String token);

    /**
     * A GET despite its name; it fetches one auto-reply message by msgId in the query string.
     */
    @GET("autoReplay/getAutoReplayMsg")
    Observable<ResponseBody> postQueMsgId(@Header("system") String system, @Header("token") String token, @Query("msgId") String msgId);

    /**
     * Reads the greeting status for the given sayType code.
     */
    @GET("sayHello/findSayHelloStatus")
    Observable<ResponseBody> getAutoReplyRedot(@Header("system") String system, @Header("token") String token, @Query("sayType") int type);

    /**
     * Queries whether the current user has do-not-disturb set.
     */
    @GET("friend/findUserIsFreeDisturb")
    Observable<ResponseBody> getDistrubUser(@Header("system") String system, @Header("token") String token);

    /**
     * Fetches the unread news count.
     */
    @GET("system/noReadNews")
    Observable<ResponseBody> getTotalMsgNum(@Header("system") String system, @Header("token") String token);

    /**
     * A GET despite its name; it hits the fixed-time report endpoint with only the headers.
     */
    @GET("system/fixedTimeReport")
    Observable<ResponseBody> postTimerPlan(@Header("system") String system, @Header("token") String token);

    /**
     * Asks the server whether third-party ads should be shown.
     */
    @GET("system/togglePangolinAdv")
    Observable<ResponseBody> getIsShowThirdAdv(@Header("system") String system, @Header("token") String token);

    /**
     * Asks the server whether the quick login verification is enabled.
     */
    @GET("tpLogin/toggleSecVerify")
    Observable<ResponseBody> justiftIsCanFastLogin(@Header("system") String system, @Header("token") String token);

    //官方通知列表 (one page)
    @GET("system/findNoticeList")
    Observable<ResponseBody> getNoticeList(@Header("system") String system, @Header("token") String token, @Query("pageNum") int pageNum);

    //判断聊天中的数字是否是靓号或群号
    @GET("userInfo/judgeNumberType")
    Observable<ResponseBody> getJustifyNumberType(@Header("system") String system, @Header("token") String token, @Query("number") String number);

    //是否可修改群信息(群名称)
    @GET("group/isCanEditGroupInfo")
    Observable<ResponseBody> getIsCanEditGroupInfo(@Header("system") String system, @Header("token") String token, @Query("groupId") String groupId);

    //我的群聊搜索(分页)
    @GET("group/searchUserGroup")
    Observable<ResponseBody> getSearchGroupList(@Header("system") String system, @Header("token") String token, @Query("groupName") String groupName, @Query("pageNum") int pageNum);

    /**
     * 获取语音通话房间信息
     */
    @GET("voiceCall/getVoiceCallInfo")
    Observable<ResponseBody> getVoiceCallInfo(@Header("system") String system, @Header("token") String token, @Query("targetId") String targetId);
}
