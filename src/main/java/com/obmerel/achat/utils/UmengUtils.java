/*
 * Sends user actions to Umeng analytics as named custom events, with one static method per event.
 * Every method builds a fresh HashMap and fills two common attributes first: the stored user id,
 * and a membership label taken from the stored is_pro flag. It then adds the caller's attributes
 * for that event and passes the map, the application context from AppContext and a fixed event id
 * to MobclickAgent.onEventObject. No state is kept between calls. The preferences are read again
 * on every call, so a change to user_id or is_pro shows up in the next event sent. The methods do
 * not depend on each other and can be called in any order.
 */
package com.obmerel.achat.utils;

import com.umeng.analytics.MobclickAgent;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业事件
 */

public class UmengUtils {

	/**
	 * 登陆
	 *
	 * @param Login_method 登陆方式
	 * @param Login_status 登陆状态
	 */
	public static void login(String Login_method, String Login_status) {
		// Each method below starts with the same common header. user_ID is read with "" as the
		// default. vip_level depends on is_pro: "2" gives "svip", "1" gives "vip", and anything
		// else gives the non-member label "非会员". That includes the default "0" used when the flag
		// is unset.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		// is_pro is read once for each comparison, so up to two reads per event. The comparison is
		// exact string equality. For example, a stored "3" or " 1" matches neither branch and
		// falls to the non-member label.
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// Both arguments are stored exactly as passed. HashMap accepts null values, so a null
		// method or status stays in the map under its key.
		map.put("Login_method", Login_method);
		map.put("Login_status", Login_status);
		// The map keys become the event's attribute names, so renaming a key changes what the
		// analytics side receives for the "Login" event.
		MobclickAgent.onEventObject(AppContext.getInstance(), "Login", map);
	}

	/**
	 * 注册
	 *
	 * @param Registration_setPassword        设置密码
	 * @param Registration_ImproveInformation 完善资料
	 * @param Registration_status             注册状态
	 */
	public static void register(String Registration_setPassword, String Registration_ImproveInformation, String Registration_status) {
		// The header matches the one in login: user_ID first, then vip_level chosen from is_pro as
		// "2", "1" or anything else.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// Each of the three registration arguments is added only when it is non-null. A caller can
		// report one registration step by passing null for the other two, and those keys are then
		// absent from the event rather than present with null.
		if (Registration_setPassword != null)
			map.put("Registration_setPassword", Registration_setPassword);
		if (Registration_ImproveInformation != null)
			map.put("Registration_ImproveInformation", Registration_ImproveInformation);
		if (Registration_status != null)
			map.put("Registration_status", Registration_status);

		// login_mode is read as an int with default 0, and it may be read up to three times. The
		// values 1, 2 and 3 each select a fixed registration-type label. Any other value,
		// including the default 0 when nothing is stored, falls to the account-and-password label.
		// Example: login_mode 5 gives the last branch.
		if (PreferencesUtils.getInt(AppContext.getInstance(), "login_mode", 0) == 1) {
			map.put("registration_type", "微信注册");
		} else if (PreferencesUtils.getInt(AppContext.getInstance(), "login_mode", 0) == 2) {
			map.put("registration_type", "QQ注册");
		} else if (PreferencesUtils.getInt(AppContext.getInstance(), "login_mode", 0) == 3) {
			map.put("registration_type", "一键登录注册");
		} else {
			map.put("registration_type", "账号密码注册");
		}

		// The event id is "Registration", while the method is named register. The id string, not
		// the method name, is what identifies the event.
		MobclickAgent.onEventObject(AppContext.getInstance(), "Registration", map);
	}

	/**
	 * 按钮点击
	 *
	 * @param pagename 按钮所在页面
	 * @param btn_name 按钮方式
	 */
	public static void btnCliack(String pagename, String btn_name) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// pagename and btn_name are stored unchanged. bntclick_dltfrds and bntclick_dltchat use
		// these same two keys but send them under different event ids.
		map.put("pagename", pagename);
		map.put("btn_name", btn_name);
		// The event id is "bntclick", which is not the method name btnCliack.
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick", map);
	}

	/**
	 * 打招呼
	 *
	 * @param called_userid 被加人ID
	 * @param is_succsess   是否成功
	 * @param failreason    失败原因
	 */
	public static void sayhi(String called_userid, boolean is_succsess, String failreason) {
		Map<String, Object> map = new HashMap<>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		map.put("called_userid", called_userid);
		// The primitive boolean becomes "true" or "false" through string concatenation. Success is
		// therefore sent as text, the same way as in the other methods that take a boolean.
		map.put("is_succsess", is_succsess + "");
		// failreason is added only when non-null. A call such as (id, true, null) sends no
		// failreason key, and (id, false, "limit") sends failreason "limit".
		if (failreason != null)
			map.put("failreason", failreason);
		// The event id is "bntclick_hello", not "sayhi".
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_hello", map);
	}

	/**
	 * 加好友
	 *
	 * @param add_userID 添加好友ID
	 * @param from_type  添加好友来源
	 */
	public static void addFriend(String add_userID, String from_type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// The other user's id and the source label are stored unchanged. Null values are kept,
		// because nothing here filters them.
		map.put("add_userID", add_userID);
		map.put("from_type", from_type);
		// The event id is "bntclick_AddFriends"; note the mixed case.
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_AddFriends", map);
	}

	/**
	 * 同意加好友
	 *
	 * @param added_userID 同意加好友
	 * @param from_type    添加好友来源
	 */
	public static void acceptFriend(String added_userID, String from_type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// The id key here is added_userID, unlike add_userID in addFriend. Both use the same
		// from_type key.
		map.put("added_userID", added_userID);
		map.put("from_type", from_type);
		// Accepting a request is reported under "bntclick_accept", separate from the add event.
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_accept", map);
	}

	/**
	 * 注册、登陆页面展示
	 *
	 * @param page_name   页面名（登录or注册）
	 * @param signup_type 注册登录方式
	 */
	public static void pageview_signup(String page_name, String signup_type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// page_name and signup_type are stored as given. btn_clicknext sends the same two keys
		// under its own event id, so the two events can be compared on these attributes.
		map.put("page_name", page_name);
		map.put("signup_type", signup_type);
		MobclickAgent.onEventObject(AppContext.getInstance(), "pageview_signup", map);
	}


	/**
	 * 点击下一步
	 *
	 * @param page_name   页面名（登录or注册）
	 * @param signup_type 注册登录方式
	 */
	public static void btn_clicknext(String page_name, String signup_type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// The attributes are the same as in pageview_signup; only the event id below differs.
		map.put("page_name", page_name);
		map.put("signup_type", signup_type);
		MobclickAgent.onEventObject(AppContext.getInstance(), "btn_clicknext", map);
	}


	/**
	 * 页面浏览
	 *
	 * @param page_name 页面名
	 */
	public static void pageview(String page_name) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// Only page_name is added after the header. Use pageview_signup or pageview_vip when the
		// extra signup or VIP-source attributes are needed.
		map.put("page_name", page_name);
		MobclickAgent.onEventObject(AppContext.getInstance(), "pageview", map);
	}

	/**
	 * post发帖点击按钮
	 *
	 * @param postID 帖子ID
	 */
	public static void bntclick_post(String postID) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// postID is the only event attribute. bntclick_like and bntclick_comment build the same
		// map and differ only in the event id.
		map.put("postID", postID);
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_post", map);
	}

	/**
	 * 帖子浏览
	 *
	 * @param postID    帖子ID
	 * @param view_type view_type
	 */
	public static void postview(String postID, String view_type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// view_type is stored unchanged alongside postID.
		map.put("postID", postID);
		map.put("view_type", view_type);
		// The event id is "postview", distinct from the button events that also carry postID.
		MobclickAgent.onEventObject(AppContext.getInstance(), "postview", map);
	}

	/**
	 * like点击按钮
	 *
	 * @param postID 帖子ID
	 */
	public static void bntclick_like(String postID) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// The map is the same as in bntclick_post. Only the event id "bntclick_like" tells the two
		// apart.
		map.put("postID", postID);
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_like", map);
	}

	/**
	 * 评论点击按钮
	 *
	 * @param postID 帖子ID
	 */
	public static void bntclick_comment(String postID) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// The map is the same as in bntclick_post and bntclick_like. The event id is
		// "bntclick_comment".
		map.put("postID", postID);
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_comment", map);
	}

	/**
	 * 创建群聊
	 * @param groupID
	 * @param is_succsess
	 * @param failreason
	 */

	public static void bntclick_creategroup(String groupID, Boolean is_succsess, String failreason) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		map.put("groupID", groupID);
		// is_succsess is a boxed Boolean, so concatenation gives "true" or "false". A null
		// argument would give "null" here.
		map.put("is_succsess", is_succsess + "");
		// The ! below unboxes the Boolean, so a null is_succsess throws NullPointerException at
		// this point and no event is sent. failreason is added only on failure, and it is added
		// even if it is null. Example: (g1, false, "full") sends is_succsess "false" and
		// failreason "full".
		if(!is_succsess)
		map.put("failreason", failreason);
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_creategroup", map);
	}


	/**
	 * 加入群
	 * @param groupID
	 * @param join_type
	 * @param joinfrom_ID
	 */
	public static void bntclick_joingroup(String groupID, String join_type, String joinfrom_ID, boolean is_succsess, String failreason) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// groupID, join_type and joinfrom_ID are stored as given.
		map.put("groupID", groupID);
		map.put("join_type", join_type);
		map.put("joinfrom_ID", joinfrom_ID);
		// Unlike bntclick_creategroup, failreason is always stored here, on success as well. It is
		// stored even when it is null.
		map.put("is_succsess", is_succsess + "");
		map.put("failreason", failreason);
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_joingroup", map);
	}

	/**
	 * 发消息
	 * @param message_type
	 * @param chat_type
	 */
	public static void message_send(String message_type, String chat_type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// message_type and chat_type are stored unchanged. message_recive uses the same two keys,
		// so the send and receive events share an attribute layout.
		map.put("message_type", message_type);
		map.put("chat_type", chat_type);
		MobclickAgent.onEventObject(AppContext.getInstance(), "message_send", map);
	}

	/**
	 * 收消息
	 * @param message_type
	 * @param chat_type
	 */
	public static void message_recive(String message_type, String chat_type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// The layout is the same as in message_send. The event id is "message_recive", with that
		// exact spelling.
		map.put("message_type", message_type);
		map.put("chat_type", chat_type);
		MobclickAgent.onEventObject(AppContext.getInstance(), "message_recive", map);
	}

	/**
	 * 分享
	 * @param share_type
	 * @param share_method
	 */
	public static void share(String share_type, String share_method) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}

		// share_type and share_method are stored under keys that match the parameter names.
		map.put("share_type", share_type);
		map.put("share_method", share_method);
		MobclickAgent.onEventObject(AppContext.getInstance(), "share", map);
	}

	/**
	 * 扫码
	 * @param identifyType
	 * @param identifyMethod
	 * @param url
	 */
	public static void QRcode(String identifyType, String identifyMethod, String url) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}

		// The attribute keys are Identify_type and Identify_method, capitalized and with an
		// underscore. They do not match the camel-case parameter names, so searches on the event
		// should use these keys. url is stored as passed.
		map.put("Identify_type", identifyType);
		map.put("Identify_method", identifyMethod);
		map.put("url", url);
		MobclickAgent.onEventObject(AppContext.getInstance(), "QRcode", map);
	}

	/**
	 * vip充值页面浏览
	 * @param pageName
	 * @param vipFrom
	 */
	public static void pageview_vip(String pageName, String vipFrom) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}

		// The camel-case parameters are stored under snake-case keys page_name and vip_from.
		// vip_from is the same key used by submit_order and pay_order.
		map.put("page_name", pageName);
		map.put("vip_from", vipFrom);
		MobclickAgent.onEventObject(AppContext.getInstance(), "pageview_vip", map);
	}

	/**
	 * 提交订单
	 * @param order_amount
	 * @param Product_name
	 * @param is_subscribe
	 * @param payment_method
	 * @param vip_from
	 */
	public static void submit_order(String order_amount, String Product_name, String is_subscribe, String payment_method, String vip_from) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// The user_ID and vip_level keys are filled again from a fresh read. HashMap.put replaces
		// the earlier entries, so the map still holds a single user_ID and a single vip_level.
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// Every order field is a String passed through unchanged, including order_amount. No
		// number formatting or checking happens here, so the caller decides the text, for example
		// "30.00".
		map.put("order_amount", order_amount);
		map.put("Product_name", Product_name);
		map.put("is_subscribe", is_subscribe);
		map.put("payment_method", payment_method);
		map.put("vip_from", vip_from);
		// The event id is "submit_order". pay_order sends the same five order keys plus its
		// success fields.
		MobclickAgent.onEventObject(AppContext.getInstance(), "submit_order", map);
	}

	/**
	 * 支付订单
	 * @param order_amount
	 * @param Product_name
	 * @param is_subscribe
	 * @param payment_method
	 * @param vip_from
	 * @param is_succsess
	 * @param failreason
	 */
	public static void pay_order(String order_amount, String Product_name, String is_subscribe, String payment_method, String vip_from,
								 String is_succsess, String failreason) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// The first five keys are the same as in submit_order, so the two events can be matched on
		// them.
		map.put("order_amount", order_amount);
		map.put("Product_name", Product_name);
		map.put("is_subscribe", is_subscribe);
		map.put("payment_method", payment_method);
		map.put("vip_from", vip_from);
		// In this method is_succsess arrives as a String and is stored as is, with no boolean
		// conversion. The caller supplies its exact text. failreason on the next line is always
		// stored, including null.
		map.put("is_succsess", is_succsess);
		map.put("failreason", failreason);
		MobclickAgent.onEventObject(AppContext.getInstance(), "pay_order", map);
	}

	/**
	 * 截屏
	 * @param screen_userID
	 * @param capture_type
	 */
	public static void screencapture(String screen_userID, String capture_type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// screen_userID and capture_type are stored as given.
		map.put("screen_userID", screen_userID);
		map.put("capture_type", capture_type);
		// The event id "Screencapture" starts with a capital S, unlike most ids here.
		MobclickAgent.onEventObject(AppContext.getInstance(), "Screencapture", map);
	}

	/**
	 * 删除好友
	 * @param pagename
	 * @param btn_name
	 */
	public static void bntclick_dltfrds(String pagename, String btn_name) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// The keys are the same as in btnCliack; only the event id "bntclick_dltfrds" differs.
		map.put("pagename", pagename);
		map.put("btn_name", btn_name);
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_dltfrds", map);
	}

	/**
	 * 删除会话
	 * @param pagename
	 * @param btn_name
	 */
	public static void bntclick_dltchat(String pagename, String btn_name) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// The keys are the same as in btnCliack and bntclick_dltfrds. The event id is
		// "bntclick_dltchat".
		map.put("pagename", pagename);
		map.put("btn_name", btn_name);
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_dltchat", map);
	}

	/**
	 * 举报
	 * @param reportreason
	 * @param report_userID
	 */
	public static void report(String reportreason, String report_userID) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// The reason text and the reported user's id are stored unchanged, with no filtering for
		// null.
		map.put("reportreason", reportreason);
		map.put("report_userID", report_userID);
		MobclickAgent.onEventObject(AppContext.getInstance(), "report", map);
	}


	/**
	 * 视频消息
	 * @param chat_type
	 * @param videofrom
	 */
	public static void video_send(String chat_type,String videofrom) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// chat_type uses the same key as the message events, and videofrom is added next to it.
		map.put("chat_type", chat_type);
		map.put("videofrom", videofrom);
		MobclickAgent.onEventObject(AppContext.getInstance(), "video_send", map);
	}

	/**
	 * 视频浏览
	 * @param chat_type
	 *
	 */
	public static void video_view(String chat_type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// video_view carries only chat_type, with no videofrom.
		map.put("chat_type", chat_type);
		MobclickAgent.onEventObject(AppContext.getInstance(), "video_view", map);
	}

	/**
	 * 下载
	 * @param download_type
	 */

	public static void media_download(String download_type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// download_type is the only event attribute after the header.
		map.put("download_type", download_type);
		MobclickAgent.onEventObject(AppContext.getInstance(), "media_download", map);
	}


	/**
	 * 创建频道
	 * @param channel_name
	 * @param channel_ID
	 */
	public static void bntclick_chancreate(String channel_name, String channel_ID) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// Both the channel name and its id are stored as passed.
		map.put("channel_name", channel_name);
		map.put("channel_ID", channel_ID);
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_chancreate", map);
	}

	/**
	 * 广告请求
	 * @param ads_site
	 * @param ads_type
	 * @param ads_from
	 * @param is_succsess
	 */
	public static void ads_request(String ads_site,String ads_type,String ads_from,boolean is_succsess){
		Map<String, Object> map = new HashMap<>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		map.put("ads_site", ads_site);
		map.put("ads_type", ads_type);
		map.put("ads_from", ads_from);
		// The primitive boolean is converted to "true" or "false" under the shared is_succsess
		// key. This event has no failure-reason attribute.
		map.put("is_succsess", is_succsess+"");
		MobclickAgent.onEventObject(AppContext.getInstance(), "ads_request", map);
	}
	/**
	 * WEB端登录
	 * @param login_status
	 * @param failreasons
	 */
	public static void web_Login(String login_status,String failreasons){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		// login_status is stored as given.
		map.put("login_status", login_status);

		// failreasons must not be null, because equals is called on it and a null would throw
		// NullPointerException before the event is sent. An argument equal to "" leaves
		// login_fail_reasons out of the map.
		if(!failreasons.equals("")) {
			map.put("login_fail_reasons", failreasons);
		}
		MobclickAgent.onEventObject(AppContext.getInstance(), "web_Login", map);
	}

	/**
	 * 点击搜索
	 * @param search_content
	 * @param search_type
	 * @param search_result
	 * @param failreasons
	 */
	public static void click_search(String search_content,String search_type,Boolean search_result,String failreasons){
		Map<String, Object> map = new HashMap<>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		map.put("search_content", search_content);
		map.put("search_type", search_type);
		// search_result is a boxed Boolean, so concatenation gives "true", "false" or, for null,
		// "null".
		map.put("search_result", search_result+"");
		// The same rule as in web_Login applies: failreasons must be non-null, and "" omits the
		// key. The text is stored under login_fail_reasons, the key web_Login uses.
		if(!failreasons.equals("")) {
			map.put("login_fail_reasons", failreasons);
		}

		MobclickAgent.onEventObject(AppContext.getInstance(), "click_search", map);
	}

	/**
	 * After the common header this adds verify_site and the boolean success. success is converted
	 * to "true" or "false" under the is_succsess key, and the event is sent as "picverification".
	 */
	public static void picverification(String verify_site,boolean success){
		Map<String, Object> map = new HashMap<>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		map.put("verify_site", verify_site);
		map.put("is_succsess", success+"");
		MobclickAgent.onEventObject(AppContext.getInstance(), "picverification", map);
	}

	/**
	 * Sends "bntclick_signin" with pagename, btn_name, is_watchingads as "true" or "false", and
	 * signin_days as decimal text. For example, 7 becomes "7". Any int is accepted, including zero
	 * or negatives, because no range check is made.
	 */
	public static void bntclick_signin(String pagename,String btn_name,boolean is_watchingads,int signin_days){
		Map<String, Object> map = new HashMap<>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		map.put("pagename", pagename);
		map.put("btn_name", btn_name);
		map.put("is_watchingads", is_watchingads+"");
		map.put("signin_days", signin_days+"");
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_signin", map);
	}
	/**
	 * Sends "bntclick_task" with the common header, the pagename and btn_name keys used by
	 * btnCliack, and task_type. All values are stored unchanged.
	 */
	public static void bntclick_task(String pagename,String btn_name,String task_type){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}
		map.put("pagename", pagename);
		map.put("btn_name", btn_name);
		map.put("task_type", task_type);
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_task", map);
	}

	/**
	 * Sends "bntclick_lottery" with the common header plus lotterytype and lotteryresult, both
	 * stored as given with no null filtering.
	 */
	public static void bntclick_lottery(String lotterytype,String lotteryresult){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_ID", PreferencesUtils.getString(AppContext.getInstance(), "user_id", ""));
		if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("2")) {
			map.put("vip_level", "svip");
		} else if (PreferencesUtils.getString(AppContext.getInstance(), "is_pro", "0").equals("1")) {
			map.put("vip_level", "vip");
		} else {
			map.put("vip_level", "非会员");
		}

		map.put("lotterytype", lotterytype);
		map.put("lotteryresult", lotteryresult);
		MobclickAgent.onEventObject(AppContext.getInstance(), "bntclick_lottery", map);
	}
}
