/*
 * Carries a tip that a member joined a group through search, holding the member's id and name plus
 * a search type string. The receive provider turns that search type into the displayed sentence.
 * encode and the byte[] constructor convert the three fields to and from UTF-8 JSON with the keys
 * member_id, member_name and search_type. writeToParcel and the Parcel constructor pass them
 * through a Parcel in a fixed order.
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

@MessageTag(value = "achat:searchinvite",flag = 3)
public class TipInviteFromSeaMessageSend extends MessageContent {
	/**
	 * The empty-string defaults matter because the provider calls equals on memberId and
	 * searchType; a field left untouched by decoding still compares without failing.
	 */
	private String memberId = "", memberName = "", searchType = "";

	/**
	* 默认构造函数
	*/
	public TipInviteFromSeaMessageSend() {
	}

	/**
	* 构造方法
	* @param p 传入的Parcel数据
	*/
	public TipInviteFromSeaMessageSend(Parcel p) {
		// Reads must follow the write order in writeToParcel (memberId, memberName, searchType),
		// or values land in the wrong fields.
		memberId = ParcelUtils.readFromParcel(p);
		memberName = ParcelUtils.readFromParcel(p);
		searchType = ParcelUtils.readFromParcel(p);

	}

	/**
	* 构造方法
	* @param data 传入的byte数据
	*/
	public TipInviteFromSeaMessageSend(byte[] data) {
		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException utf) {
			// UTF-8编码不被支持
		}

		// Missing keys keep their defaults and a parse failure is swallowed. Such a message has an
		// empty search type, which the provider renders with its keyword wording.
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);

			if (jsonObject.has("member_id")) {
				setMemberId(jsonObject.optString("member_id"));
			}
			if (jsonObject.has("member_name")) {
				setMemberName(jsonObject.optString("member_name"));
			}
			if (jsonObject.has("search_type")) {
				setSearchType(jsonObject.optString("search_type"));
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
			jsonObject.put("member_id", getMemberId());
			jsonObject.put("member_name", getMemberName());
			jsonObject.put("search_type", getSearchType());
		} catch (JSONException e) {
		}

		try {
			return jsonObject.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8编码不被支持
			e.printStackTrace();
		}

		// Reached only when UTF-8 is reported as unsupported; callers then get null instead of
		// bytes.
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
		ParcelUtils.writeToParcel(dest, getMemberId());
		ParcelUtils.writeToParcel(dest, getMemberName());
		ParcelUtils.writeToParcel(dest, getSearchType());
	}

	/**
	* 从Parcel创建消息对象。
	*/
	public static final Parcelable.Creator<TipInviteFromSeaMessageSend> CREATOR = new Parcelable.Creator<TipInviteFromSeaMessageSend>() {
		public TipInviteFromSeaMessageSend createFromParcel(Parcel source) {
			return new TipInviteFromSeaMessageSend(source);
		}

		public TipInviteFromSeaMessageSend[] newArray(int size) {
			return new TipInviteFromSeaMessageSend[size];
		}
	};

	public String getMemberId() { return memberId; }

	public void setMemberId(String memberId) { this.memberId = memberId; }

	public String getMemberName() { return memberName; }

	public void setMemberName(String memberName) { this.memberName = memberName; }

	public String getSearchType() { return searchType; }

	public void setSearchType(String searchType) { this.searchType = searchType; }

	public static Creator<TipInviteFromSeaMessageSend> getCREATOR() { return CREATOR; }
}
