/*
 * Holds the addresses the app's network code uses: one base address for the API, full addresses of
 * a few web pages, and many relative API paths grouped by server area. The class only declares
 * String constants and has no behaviour. The base address is its one mutable member, and every
 * other member is a static final literal. The paths carry no leading slash and the base ends with
 * one, so joining base and path by plain concatenation leaves exactly one separator between them.
 */
package com.obmerel.achat.http;

/**
 * Serves purely as a namespace of static constants; no constructor is declared, so only the
 * default one exists.
 */
public class ConnectionIp {


    /**
     * Not final, so it is read at run time and can be reassigned by any code. The final paths
     * below are compile-time constants copied into each caller when that caller is compiled, so
     * changing one of them needs those callers rebuilt.
     */
    public static  String CONNECT_API = "https://api.service.example/v1/";

    /**
     * 靓号规则网页
     */
    public static final String WAP_ACHAT_NICENUMBER = "https://wap.service.example/niceNumberRule";
    /**
     * 频道管理说明网页、频道消费明细网页（后接随机串与 Base64 的 user_id）、排行榜说明网页
     */
    public static final String WAP_CHANNEL_MANAGE = "https://wap.service.example/channelManage";
    /**
     * Ends in an open query parameter, so callers append the value directly; adding a further
     * parameter needs & rather than ?.
     */
    public static final String WAP_CHANNEL_COMSUMEDET = "https://wap.service.example/channelConsumeDetail?u=";
    public static final String WAP_RANK_INTROCTION = "https://wap.service.example/rankIntroduction";




    /**
     * Name prefixes such as GET_, POST_, DEL_, CLEAR_ or ORDER_ are only labels, and nothing in
     * this class binds a constant to an HTTP method. The user/ paths use lowercase hyphenated
     * words while most others use camel case, and each string is sent as written, so its case must
     * be kept.
     */
    public static final String POST_LOG = "user/login";
    /**
     * Paths under tpLogin/ are spread out: this block, POST_JUSTIFY_ISBINDPHONE below it, and
     * GET_ISCAN_FAST_LOGIN and GET_ACCOUNT_CONFLICTINFO further down. Search by prefix rather than
     * by position when changing that area.
     */
    public static final String POST_FASTBIND_GETPHONE = "tpLogin/mobSecVerifyGetCellphone";
    public static final String POST_EDIT_USERPWD = "tpLogin/bindingPassword";
    public static final String POST_THIRDBIND_COMMONCHECK = "tpLogin/bindingCellphonePreCheck";
    public static final String POST_THIRDBIND_COMMONLOGIN = "tpLogin/mobBindCellphoneSecVerify";
    public static final String POST_THIRDBIND_FASTLOGIN = "tpLogin/afterTpLoginSaveAccount";
    public static final String POST_THIRDLOG_JUSTIFY = "tpLogin/tpLoginVerifyOpenidExists";
    public static final String POST_THIRD_LOG = "tpLogin/tpLoginUm";
    public static final String POST_THIRD_REG = "tpLogin/tpRegister";
    public static final String POST_FAST_LOGIN = "tpLogin/mobSecVerify";
    public static final String POST_BIND_PHONE = "tpLogin/bindingCellphone";
    public static final String POST_BIND_THIRDLOGIN = "tpLogin/bindingTpLoginUm";
    public static final String POST_UNBIND_THIRDLOGIN = "tpLogin/unbindingTpLoginUm";
    public static final String GET_ISHIDE_THIRDLOGIN = "tpLogin/toggleTpLogin";
    public static final String POST_JUTIFYPHONE = "user/check-phone-exists";
    public static final String POST_REG = "user/register";
    public static final String POST_JUSTIFY_ISBINDPHONE = "tpLogin/tpLogin";
    /**
     * Five constants here hold group/updateGroupInfo: this one, POST_GROUPINFO, POST_VERTIFY_NAME,
     * POST_GROUP_PROTECT and POST_DISABLE_ALLMEMBER. Each is a separate literal, so editing one
     * leaves the other four unchanged.
     */
    public static final String POST_GROUP_QRCODE = "group/updateGroupInfo";
    /**
     * Same path as POST_USERSECRET further down; the two are independent literals.
     */
    public static final String POST_NOTIFYSETTING = "userChat/addForbidSearch";
    public static final String POST_OPENDISTRUB = "userChat/addFreeDisturb";
    public static final String POST_CLOSEDISTRUB = "userChat/delFreeDisturb";
    public static final String POST_GROUPREMOVE = "group/quitCroup";
    /**
     * POST_GROUPISSHOWNICK and POST_GROUPDEL share one path string, which differs from
     * POST_GROUPSAVE's group/saveUserGroup only by the del prefix.
     */
    public static final String POST_GROUPISSHOWNICK = "group/delSaveUserGroup";
    public static final String POST_GROUPDEL = "group/delSaveUserGroup";
    public static final String POST_GROUPINFO = "group/updateGroupInfo";
    public static final String POST_VERCODE = "user/valid-verify-code";
    public static final String POST_SENDCODE = "user/send-verify-code";
    public static final String POST_FORGETPWD = "userInfo/forgetPasswordHash";
    public static final String POST_EDITPWD = "userInfo/modifyPasswordHash";
    public static final String GET_USERINFO = "userInfo/userHomePageInfo";
    public static final String GET_USERINFOADD = "userInfo/mpSearchUser";
    /**
     * Shared with GET_FIRSTGUIDE further down.
     */
    public static final String GET_SIMPLEUSERINFO = "userInfo/getShortUserInfo";
    public static final String POST_EDITNAME = "userInfo/modifyNickname";
    public static final String POST_EDITNUM = "userInfo/modifyUsername";
    public static final String POST_EDITAVATAR = "userInfo/modifyAvatar";
    public static final String POST_EDITPHONE = "userInfo/modifyCellphone";
    public static final String POST_EDITOTHER = "userInfo/modifyUserProfileTable";
    public static final String GET_SHOP_SHOPEMOTICON = "userChat/getEmojiTypeList";
    public static final String GET_GROUPSIMPLEINFO = "group/findGroupChatPageInfo";
    public static final String POST_JOINGROUP = "group/memberAgreeGroupInvite";
    /**
     * GET_GROUPINFO and GET_GROUPUSERINFO are the same path; GET_GROUPDETAIL below uses
     * group/findGroupInfo, without Short.
     */
    public static final String GET_GROUPINFO = "group/findShortGroupInfo";
    public static final String GET_GROUPUSERINFO = "group/findShortGroupInfo";
    public static final String POST_SETMARK = "userInfo/setUserRemarks";
    /**
     * The only relative path here that carries a query string, so the value for oppositeUserId is
     * appended directly after the equals sign.
     */
    public static final String GET_USERCHATINFO = "userInfo/userChatSettingPageInfo?oppositeUserId=";
    /**
     * The 2 suffix is part of the path, as in GET_TOPUSER's findFriendTopList2, and must not be
     * dropped.
     */
    public static final String POST_TOPUSER = "friend/addFriendTop2";
    public static final String POST_DELTOPUSER = "friend/delFriendTop2";
    public static final String GET_MYGROUPLIST = "group/findUserGroup";
    public static final String GET_USERSECRET = "userChat/findForbidSearch";
    public static final String GET_USER_QRCODE = "qrCode/findUserQrCode";
    public static final String POST_CHANGEUSER_QRCODE = "qrCode/restUserQrCode";
    public static final String POST_CHANGEUSER_QRCODESTYLE = "qrCode/updateUserQrCodeStyle";
    public static final String POST_USERSECRET = "userChat/addForbidSearch";
    public static final String GET_FIRSTGUIDE = "userInfo/getShortUserInfo";
    public static final String GET_USERREL = "friend/oppositeFBToMe";
    public static final String GET_DISRUBUSER = "friend/findUserIsFreeDisturb";
    /**
     * Belongs to the same userChat/ storeUp family as GET_MESSAGECARE, POST_MESSAGECARE and
     * DEL_MESSAGECARE below.
     */
    public static final String ORDER_MESSAGECARE = "userChat/updateStoreUpSort";
    public static final String POST_FABU = "forumPost/addPost";
    public static final String GET_TOPUSER = "friend/findFriendTopList2";
    public static final String POST_SEARCHFRI = "userInfo/searchUser";
    public static final String POST_ADDFRI = "friendRequest/launchFriendRequest";
    public static final String GET_FRIREQLIST = "friendRequest/findAllFriendRequest";
    /**
     * GET_FRIENDLIST and GET_FRIENDSLIT_ORDER send to one path, so they differ only in how callers
     * use them.
     */
    public static final String GET_FRIENDLIST = "friendRequest/findFriendList";
    public static final String GET_FRIENDSLIT_ORDER = "friendRequest/findFriendList";
    public static final String POST_ACCEPT_FRIREQ = "friendRequest/passFriendRequest";
    public static final String POST_DELFRIREQ = "friendRequest/delFriendRequest";
    public static final String POST_NEWREPLY = "friendRequest/replyFriendRequest";
    public static final String GET_NEWREPLY = "friendRequest/findFriendRequestView";
    public static final String GET_BLACKLIST = "friendRequest/findBlacklist";
    /**
     * POST_REMOVE_BLACK two lines down holds the same path.
     */
    public static final String POST_REMOVEBLACK = "friendRequest/removeBlacklist";
    public static final String POST_ADD_BLACK = "friendRequest/addBlacklist";
    public static final String POST_REMOVE_BLACK = "friendRequest/removeBlacklist";
    public static final String POST_DEL_FRI = "friendRequest/delFriend";
    /**
     * Shares group/updateGroupMembers with POST_GROUPSETINFO.
     */
    public static final String POST_VERTIFY_NAMEBYMEMBER = "group/updateGroupMembers";
    public static final String POST_VERTIFY_NAME = "group/updateGroupInfo";
    public static final String POST_MANAGE_GROUP = "group/setGroupAdminByMaster";
    public static final String POST_GROUPDISABLE = "group/addGroupForbiddenWordsMember";
    public static final String POST_GROUP_PROTECT = "group/updateGroupInfo";
    public static final String POST_ENABLE_SENDMSG = "group/cancelGroupMemberForbiddenWords";
    public static final String GET_DISABLE_MEMBER = "group/getGroupForbiddenWordsMemberList";
    public static final String GET_GROUP_MANAGER = "group/getGroupAdminMemberList";
    public static final String POST_QUE_MSGID = "autoReplay/getAutoReplayMsg";
    public static final String GET_MESSAGECARE = "userChat/findAllStoreUp";
    public static final String POST_MESSAGECARE = "userChat/addStoreUp";
    public static final String DEL_MESSAGECARE = "userChat/delStoreUp";
    public static final String GET_ALLEMOIJ = "userChatEmoticon/findAllEmoticon";
    public static final String GET_BOTTOM_MENU = "autoReplay/getChatButton";
    public static final String POST_CUSTOMEMOIJ = "userChatEmoticon/addEmoticon";
    public static final String POST_CUSTOMEMOIJPOSI = "userChatEmoticon/updateEmoticonSort";
    public static final String POST_CUSTOMEMOIJDEL = "userChatEmoticon/delEmoticon";
    /**
     * Same path as GET_GROUPREQ_DETAIL. GET_VIPFUC uses the same final segment under system/
     * instead of recharge/, so the two prefixes are not interchangeable.
     */
    public static final String GET_PRO_FUC = "recharge/ApplicationPrivilegeList";
    public static final String POST_FREEUSE = "system/ApplicationPrivilege";
    public static final String POST_ALIPAY = "recharge/aliPayRequest";
    public static final String GET_VIPFUC = "system/ApplicationPrivilegeList";
    public static final String POST_WXPAY = "recharge/wxPayRequest";
    public static final String GET_TOTALMSG = "system/noReadNews";
    public static final String POST_TIMERPLAN = "system/fixedTimeReport";
    public static final String POST_DISABLEOUT = "system/activateAppeal";
    public static final String GET_UNACTIVE_FRINUM = "friend/getNoActiveUserId";
    public static final String POST_UNACTIVE_FRI = "friend/deleteNoActiveUser";

    public static final String ISSHOW_ADV = "system/togglePangolinAdv";//广告开关状态
    public static final String GET_SPLASH_ADV = "system/startUpAdv";//获取广告列表

    public static final String POST_SPLASH_DATA = "system/startUpAdvEvent";//上传广告数据
    public static final String GET_OSS_TOKEN = "userChat/getStsToken";




    /**
     * The forum paths all start with forumPost/ and run through GET_TARGETFIND.
     */
    public static final String GET_THUMBLIST = "forumPost/findPostLikeList";//点赞列表
    public static final String GET_FINDCOMMENT = "forumPost/findPostCommentList";//帖吧评论列表
    public static final String GET_FINDNOTICE = "forumPost/findPostNoticeList";//帖吧消息列表
    public static final String GET_FINDETAIL = "forumPost/findPostDetail";//帖吧详情
    public static final String GET_FINDMSGNUM = "forumPost/findNewestPostNoticeTip";//帖吧未读消息数量
    public static final String GET_FINDTHREAD = "forumPost/findPostList";//帖吧列表
    public static final String DEL_FINDNOTICE = "forumPost/delPostNotice";//帖吧删除通知消息
    public static final String DEL_FINDCOMMENT = "forumPost/delPostComment";//帖吧删除评论
    public static final String CLEAR_FINDNOTICE = "forumPost/delPostNoticeList";//清除页面上所有的通知消息
    public static final String POST_FINDAVOID = "forumPost/hidePost";//帖吧屏蔽ta的帖子
    public static final String POST_FINDDEL = "forumPost/delPost";//帖吧删除帖
    public static final String POST_FINDCOMMENT = "forumPost/addPostComment";//帖吧评论
    public static final String POST_FINDTHUMB = "forumPost/addPostLike";//帖吧点赞
    public static final String POST_FINDDELTHUMB = "forumPost/delPostLike";//帖吧取消点赞
    public static final String GET_FABUSTATE = "forumPost/findPostFromUniqueId";//发帖状态获取
    public static final String POST_JUSTIFY_FABU="forumPost/judgeIsPublishPost";//判断是否能发帖
    public static final String GET_TARGETFIND="forumPost/findOppositePostList";//指定用户的帖子




    public static final String GET_VERSION="system/version";//版本更新接口
    public static final String GET_ISCAN_FAST_LOGIN="tpLogin/toggleSecVerify";//一键登录状态获取

    /**
     * The group-send paths share groupSendAssistant/, but the two member lists used when sending
     * live under userInfo/ and group/.
     */
    public static final String GET_MUTI_MSGREC="groupSendAssistant/getGroupSendingList";//群消息列表获取
    public static final String DELETE_MUTI_MSGREC="groupSendAssistant/deleteOneGroupSending";//单条群消息列表删除
    public static final String CLEAR_MUTI_MSGREC="groupSendAssistant/clearGroupSending";//群消息列表清除
    public static final String POST_MUTI_SENDMSG="groupSendAssistant/createGroupSending";//群发消息
    public static final String GET_MUTISIMPLEUSERINFO = "userInfo/tempUserInfo2";//群发人数列表
    public static final String GET_MUTISIMPLEGROUPINFO = "group/findGroupListInfo";//群发群数列表

    public static final String GET_GROUPMEMBERINFO = "group/findGroupMembers";//获取群员列表


    public static final String GET_GROUPNOTICEDETAIL = "group/findLastUpdateGroupNoticeUser";//获取群公告
    public static final String GET_GROUPSIZE = "group/findGroupMemberLimit";//获取更多成员信息，目前为人数上限
    public static final String POST_MEMTION_USERINFO = "group/atForSomeonePush";//@用户信息
    public static final String POST_JOINGROUP_BYQRCODENEEDVER = "group/scanGroupQrCodeEnterGroupRequest";//扫码进入群
    /**
     * POST_MASTERMOVE below reuses group/createGroup, so both constants point to one path.
     */
    public static final String POST_CREATEGROUP = "group/createGroup";//创建讨论组


    public static final String POST_INVITEMSG = "group/masterSendInviteToMember";//群主发送邀请至成员
    public static final String POST_CONFIRMREQ = "group/groupMasterConfirmSendInvite";//邀请至成员
    public static final String POST_GROUPSAVE = "group/saveUserGroup";//保存讨论组
    public static final String POST_GROUPSETINFO = "group/updateGroupMembers";//更新群名片
    /**
     * Same path as POST_CREATEGROUP.
     */
    public static final String POST_MASTERMOVE = "group/createGroup";//移交群主
    public static final String POST_GROUPINVITE = "group/inviteGroup";//拉人入群
    public static final String POST_DISABLE_ALLMEMBER="group/updateGroupInfo";//全员禁言



    /**
     * group/findGroupInfo is a separate path from GET_GROUPINFO's group/findShortGroupInfo.
     */
    public static final String GET_GROUPDETAIL = "group/findGroupInfo";
    public static final String GET_INVITEDETAILSTATE = "group/findGroupInvite";

    public static final String GET_INVITEREQLIST = "group/masterFindInviteRequestList";
    public static final String GET_INVITEREQSTATE = "group/findGroupMasterConfirmInvite";
    public static final String POST_ACCEPT_INVITEREQ = "group/masterAgreeInviteRequest";
    /**
     * Differs from POST_JOINGROUP_BYQRCODENEEDVER only by that constant's Request suffix.
     */
    public static final String POST_JOINGROUP_BYQRCODE = "group/scanGroupQrCodeEnterGroup";
    public static final String POST_PARSE_QRRESULTBYGROUP = "group/getGroupInfoByQrCodeKey";
    /**
     * Lives under qrCode/, while the group variant above uses group/.
     */
    public static final String POST_PARSE_QRRESULT = "qrCode/qrHomePageForWeb";
    public static final String GET_GROUPREQ_DETAIL = "recharge/ApplicationPrivilegeList";//充值明细
    public static final String GET_GROUP_QRCODE = "group/getGroupQrCodeKey";
    public static final String POST_JUBAO = "system/addFeedback";//举报
    /**
     * This and the next path differ only by update versus get in their final segment.
     */
    public static final String POST_LASTMSG_TIME = "autoReplay/updateChatLastTime";//群发最后一句话更新时间
    public static final String GET_ISSHOW_CHATINPUT = "autoReplay/getChatLastTime";//群发最后一句话
    /**
     * The sayHello/ paths run from here to POST_EDIT_REPLY.
     */
    public static final String GET_AUTOREPLY_CONTENT = "sayHello/findSayHelloContent";//自动回复文本内容获取
    public static final String GET_AUTOREPLY_REDOT = "sayHello/findSayHelloStatus";//自动回复状态获取
    /**
     * Other autoReplay/ paths appear earlier as POST_QUE_MSGID and GET_BOTTOM_MENU; this one adds
     * List to POST_QUE_MSGID's final segment.
     */
    public static final String GET_CONSULT_AUTOREPLY = "autoReplay/getAutoReplayMsgList";//聊天机器人回复
    public static final String GET_CONSULT_PHONE =  "autoReplay/getCustomerContactMsg";//获取客服电话
    public static final String POST_AUTOREPLY_UNREADSTATE = "sayHello/updateSayHelloStatus";//自动回复发送失败解除
    public static final String GET_JUSTIFY_AUTOREPLY = "sayHello/judgeIsSaveSayHello";//判断是否保存自动回复文本
    public static final String POST_ADD_REPLY= "sayHello/saveSayHelloContent";//发表
    public static final String POST_DELETE_REPLY= "sayHello/deleteSayHelloContent";//删除
    public static final String POST_EDIT_REPLY = "sayHello/updateSayHelloContent";//编辑



    /**
     * Belongs with the tpLogin/ paths near the top; its PreCheck suffix matches
     * POST_THIRDBIND_COMMONCHECK's bindingCellphonePreCheck.
     */
    public static final String GET_ACCOUNT_CONFLICTINFO = "tpLogin/bindingTpPreCheck";


}
