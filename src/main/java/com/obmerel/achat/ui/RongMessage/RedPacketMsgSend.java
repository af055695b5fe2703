/*
 * Defines a red-packet message for the io.rong IM library as twelve string fields: packet id,
 * remark, state, sender and receiver ids and names, two type codes, price, target name and
 * receiver ids. encode() and the byte[] constructor carry them as UTF-8 JSON under keys matching
 * the field names. writeToParcel(), the Parcel constructor and CREATOR copy them in one fixed
 * order. Every value, including the price and the type codes, is held as a string, so any numeric
 * meaning is left to the code that reads them.
 */
package com.obmerel.achat.ui.RongMessage;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "achat:redpacket", flag = 3)
public class RedPacketMsgSend extends MessageContent {

	//红包id
	private String redPacketId="";
	//红包留言
	private String redPacketRemark="";
	//红包领取标识
	private String redPacketState="";
	//发送人Id
	private String sendUserId="0";
	//领取人Id
	private String receiveUserId="0";
	//发送人名字
	private String sendUserName="";
	//领取人名字
	private String receiveUserName="";
	//红包类型
	private String redType="2";
	//领取类型
	private String receiveType="1";
	//红包金额
	private String redPrice="";
	//转账给谁
	private String toUserName="";
	//发给谁
	private String receiveIds="";
	

	/*
	构造函数
	 */
	public RedPacketMsgSend() {
		super();
	}

	/**
	 * Reads the twelve strings in the exact order writeToParcel writes them. Inserting or moving a
	 * field on only one side would assign each later value to the wrong field.
	 */
	public RedPacketMsgSend(Parcel in) {
		this.redPacketId = ParcelUtils.readFromParcel(in);
		this.redPacketRemark = ParcelUtils.readFromParcel(in);
		this.redPacketState = ParcelUtils.readFromParcel(in);
		this.sendUserId = ParcelUtils.readFromParcel(in);
		this.receiveUserId = ParcelUtils.readFromParcel(in);
		this.sendUserName = ParcelUtils.readFromParcel(in);
		this.receiveUserName = ParcelUtils.readFromParcel(in);
		this.redType = ParcelUtils.readFromParcel(in);
		this.receiveType = ParcelUtils.readFromParcel(in);
		this.redPrice = ParcelUtils.readFromParcel(in);
		this.toUserName = ParcelUtils.readFromParcel(in);
		this.receiveIds = ParcelUtils.readFromParcel(in);
	}

	/**
	 * Each field is overwritten only when its key is present, so missing keys keep the defaults:
	 * empty strings, "0" for both user ids, "2" for redType and "1" for receiveType. If the bytes
	 * are not valid JSON, every field keeps its default.
	 */
	public RedPacketMsgSend(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (jsonObject.has("redPacketId"))
				setRedPacketId(jsonObject.optString("redPacketId"));
			if (jsonObject.has("redPacketRemark"))
				setRedPacketRemark(jsonObject.optString("redPacketRemark"));
			if (jsonObject.has("redPacketState"))
				setRedPacketState(jsonObject.optString("redPacketState"));
			if (jsonObject.has("sendUserId"))
				setSendUserId(jsonObject.optString("sendUserId"));
			if (jsonObject.has("receiveUserId"))
				setReceiveUserId(jsonObject.optString("receiveUserId"));

			if (jsonObject.has("sendUserName"))
				setSendUserName(jsonObject.optString("sendUserName"));
			if (jsonObject.has("receiveUserName"))
				setReceiveUserName(jsonObject.optString("receiveUserName"));
			if (jsonObject.has("redType"))
				setRedType(jsonObject.optString("redType"));
			if (jsonObject.has("receiveType"))
				setReceiveType(jsonObject.optString("receiveType"));
			if (jsonObject.has("redPrice"))
				setRedPrice(jsonObject.optString("redPrice"));
			if (jsonObject.has("toUserName"))
				setToUserName(jsonObject.optString("toUserName"));
			if (jsonObject.has("receiveIds"))
				setReceiveIds(jsonObject.optString("receiveIds"));
		} catch (JSONException e) {
		}
	}

	/**
	 * 注意：如果需要传非 UTF-8 编码的 byte 数组，可以替换 getBytes() 方法。
	 */
	@Override
	public byte[] encode() {
		// Writes all twelve fields unconditionally, so the decoder normally finds every key. A
		// field set to null is dropped by JSONObject.put, and the decoder then keeps that field's
		// default.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("redPacketId", getRedPacketId());
			jsonObj.put("redPacketRemark", getRedPacketRemark());
			jsonObj.put("redPacketState", getRedPacketState());
			jsonObj.put("sendUserId", getSendUserId());
			jsonObj.put("receiveUserId", getReceiveUserId());
			jsonObj.put("sendUserName", getSendUserName());
			jsonObj.put("receiveUserName", getReceiveUserName());
			jsonObj.put("receiveUserName", getReceiveUserName());
			jsonObj.put("redType", getRedType());
			jsonObj.put("receiveType", getReceiveType());
			jsonObj.put("redPrice", getRedPrice());
			jsonObj.put("toUserName", getToUserName());
			jsonObj.put("receiveIds", getReceiveIds());
		} catch (JSONException e) {
		}
		try {
			// The final return null is reached only if UTF-8 encoding is unavailable.
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将消息写入 Parcel，顺序与构造函数的读取顺序一致。
	 *
	 * @param dest 可序列化消息内容
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the contract with the Parcel constructor and must change together with it.
		ParcelUtils.writeToParcel(dest, getRedPacketId());
		ParcelUtils.writeToParcel(dest, getRedPacketRemark());
		ParcelUtils.writeToParcel(dest, getRedPacketState());
		ParcelUtils.writeToParcel(dest, getSendUserId());
		ParcelUtils.writeToParcel(dest, getReceiveUserId());
		ParcelUtils.writeToParcel(dest, getSendUserName());
		ParcelUtils.writeToParcel(dest, getReceiveUserName());
		ParcelUtils.writeToParcel(dest, getRedType());
		ParcelUtils.writeToParcel(dest, getReceiveType());
		ParcelUtils.writeToParcel(dest, getRedPrice());
		ParcelUtils.writeToParcel(dest, getToUserName());
		ParcelUtils.writeToParcel(dest, getReceiveIds());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Rebuilds messages through the Parcel constructor when the platform unparcels them.
	 */
	public static final Creator<RedPacketMsgSend> CREATOR = new Creator<RedPacketMsgSend>() {
		@Override
		public RedPacketMsgSend createFromParcel(Parcel source) {
			return new RedPacketMsgSend(source);
		}

		@Override
		public RedPacketMsgSend[] newArray(int size) {
			return new RedPacketMsgSend[size];
		}
	};

	/**
	 * No accessor here checks or converts its value, so whatever string is set goes unchanged into
	 * encode() and writeToParcel().
	 */
	public String getRedPacketId() {
		return redPacketId;
	}

	public void setRedPacketId(String redPacketId) {
		this.redPacketId = redPacketId;
	}

	public String getRedPacketRemark() {
		return redPacketRemark;
	}

	public void setRedPacketRemark(String redPacketRemark) {
		this.redPacketRemark = redPacketRemark;
	}

	public String getRedPacketState() {
		return redPacketState;
	}

	public void setRedPacketState(String redPacketState) {
		this.redPacketState = redPacketState;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public String getSendUserName() {
		return sendUserName;
	}

	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	public String getReceiveUserName() {
		return receiveUserName;
	}

	public void setReceiveUserName(String receiveUserName) {
		this.receiveUserName = receiveUserName;
	}

	public String getRedType() {
		return redType;
	}



	public String getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(String receiveType) {
		this.receiveType = receiveType;
	}

	public String getRedPrice() {
		return redPrice;
	}

	public void setRedPrice(String redPrice) {
		this.redPrice = redPrice;
	}

	public void setRedType(String redType) {
		this.redType = redType;
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public String getReceiveIds() {
		return receiveIds;
	}

	public void setReceiveIds(String receiveIds) {
		this.receiveIds = receiveIds;
	}

	/**
	 * Returns the same shared CREATOR instance held in the static field.
	 */
	public static Creator<RedPacketMsgSend> getCREATOR() {
		return CREATOR;
	}
}
