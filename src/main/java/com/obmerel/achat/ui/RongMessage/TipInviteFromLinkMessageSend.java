/*
 * Carries a link-invite tip between clients as a chat message holding the inviter's and the new
 * member's id and name. The four strings travel two ways. encode and the byte[] constructor turn
 * them into and out of a UTF-8 JSON object with snake_case keys. writeToParcel and the Parcel
 * constructor move them through an Android Parcel in a fixed order. Getters and setters sit
 * between both paths, so whatever is set before encode or writeToParcel is what the receiving side
 * reads back.
 */
package com.obmerel.achat.ui.RongMessage;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the message type name matched on both ends; changing it stops other clients
 * from recognising these messages as this type.
 */
@MessageTag(value = "achat:linkinvite",flag = 3)
public class TipInviteFromLinkMessageSend extends MessageContent {
	/**
	 * All fields start as empty strings, so a message decoded from JSON that lacks a key still
	 * returns a non-null value for that field.
	 */
	private String invitorId = "",invitorName = "", memberId = "", memberName = "";

	/**
	* 默认构造函数
	*/
	public TipInviteFromLinkMessageSend() {
	}

	/**
	* 构造方法
	* @param p 传入的Parcel数据
	*/
	public TipInviteFromLinkMessageSend(Parcel p) {
		// Reads must stay in the same order as writeToParcel writes (invitorId, invitorName,
		// memberId, memberName); changing one side without the other shuffles the values between
		// fields.
		invitorId = ParcelUtils.readFromParcel(p);
		invitorName = ParcelUtils.readFromParcel(p);
		memberId = ParcelUtils.readFromParcel(p);
		memberName = ParcelUtils.readFromParcel(p);
	}

	/**
	* 构造方法
	* @param data 传入的byte数据
	*/
	public TipInviteFromLinkMessageSend(byte[] data) {
		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException utf) {
			// UTF-8编码不被支持
		}

		// Each key is copied only when present, so absent keys keep the empty-string defaults;
		// unparsable JSON is swallowed by the empty catch and leaves every default in place.
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);

			if (jsonObject.has("invitor_id")) {
				setInvitorId(jsonObject.optString("invitor_id"));
			}
			if (jsonObject.has("invitor_name")) {
				setInvitorName(jsonObject.optString("invitor_name"));
			}
			if (jsonObject.has("member_id")) {
				setMemberId(jsonObject.optString("member_id"));
			}
			if (jsonObject.has("member_name")) {
				setMemberName(jsonObject.optString("member_name"));
			}
		} catch (JSONException e) {
		}
	}

	/**
	* 将该消息的内容和附加信息编码成byte数组
	* @return 返回byte数组的数据
	*/
	@Override
	public byte[] encode() {
		JSONObject jsonObject = new JSONObject();

		try {
			// These keys must match the ones the byte[] constructor looks up, or the field is lost
			// on the round trip.
			jsonObject.put("invitor_id", getInvitorId());
			jsonObject.put("invitor_name", getInvitorName());
			jsonObject.put("member_id", getMemberId());
			jsonObject.put("member_name", getMemberName());
		} catch (JSONException e) {
		}

		try {
			return jsonObject.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8编码不被支持
			e.printStackTrace();
		}

		// Reached only when UTF-8 is reported as unsupported; otherwise the JSON bytes are
		// returned above.
		return null;
	}

	/**
	* 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
	* @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
	*/
	@Override
	public int describeContents() {
		// 特殊对象实现 Parcelable 接口的返回值
		return 0;
	}

	/**
	* 将对象的数据写入Parcel
	* @param dest 写入的Parcel
	* @param flags flags 可能是 PARCELABLE_WRITE_RETURN_VALUE或 0
	*/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order mirrors the Parcel constructor and the two must be kept in step.
		ParcelUtils.writeToParcel(dest, getInvitorId());
		ParcelUtils.writeToParcel(dest, getInvitorName());
		ParcelUtils.writeToParcel(dest, getMemberId());
		ParcelUtils.writeToParcel(dest, getMemberName());
	}

	/**
	* 从Parcel创建消息对象。
	*/
	public static final Parcelable.Creator<TipInviteFromLinkMessageSend> CREATOR = new Parcelable.Creator<TipInviteFromLinkMessageSend>() {
		// Used by Android to rebuild a message from a Parcel, delegating to the Parcel
		// constructor.
		public TipInviteFromLinkMessageSend createFromParcel(Parcel source) {
			return new TipInviteFromLinkMessageSend(source);
		}

		public TipInviteFromLinkMessageSend[] newArray(int size) {
			return new TipInviteFromLinkMessageSend[size];
		}
	};

	public String getInvitorId() { return invitorId; }

	public void setInvitorId(String invitorId) { this.invitorId = invitorId; }

	public String getInvitorName() { return invitorName; }

	public void setInvitorName(String invitorName) { this.invitorName = invitorName; }

	public String getMemberId() { return memberId; }

	public void setMemberId(String memberId) { this.memberId = memberId; }

	public String getMemberName() { return memberName; }

	public void setMemberName(String memberName) { this.memberName = memberName; }

	public static Creator<TipInviteFromLinkMessageSend> getCREATOR() { return CREATOR; }
}
