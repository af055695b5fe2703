/*
 * Carries a red-packet notification through the Rong IM SDK as seven string fields. The fields
 * travel as a UTF-8 JSON object through encode() and the byte[] constructor, and as an Android
 * Parcel through writeToParcel() and the Parcel constructor. The JSON path must use the same key
 * names on both sides, and the Parcel path the same field order, or a message written one way is
 * read back with fields missing or shifted. Every field starts as an empty string except redType,
 * which defaults to "1", and the no-argument constructor keeps those defaults for outgoing
 * messages.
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
 * Notification MessageContent 自定义消息类.
 */
@MessageTag(value = "achat:notifyredpacket", flag = 1)
public class RedPacketNotifyMsgSend extends MessageContent {

    //红包ID
    private String redPacketID = "";
    //消息ID
    private String msgId = "";
    //发送者的用户ID
    private String senderUserId = "";
    //发送者的用户NickName
    private String senderName = "";
    //接受者的用户ID
    private String receiverUserId = "";
    //接受者的用户NickName
    private String receiverName = "";
    //红包类型
    private String redType = "1";

    /**
     * Parcelable factory that rebuilds instances through the Parcel constructor; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<RedPacketNotifyMsgSend> CREATOR = new Creator<RedPacketNotifyMsgSend>() {

        @Override
        public RedPacketNotifyMsgSend createFromParcel(Parcel source) {
            return new RedPacketNotifyMsgSend(source);
        }

        @Override
        public RedPacketNotifyMsgSend[] newArray(int size) {
            return new RedPacketNotifyMsgSend[size];
        }
    };

    /**
     * Decodes a received payload. Any key absent from the JSON leaves its field at the default, so
     * {"redPacketID":"9"} yields redPacketID "9", redType "1" and empty strings for the other five
     * fields.
     */
    public RedPacketNotifyMsgSend(byte[] data) {
        String jsonStr = null;

        try {
            // Every Java platform must support UTF-8, so this catch is not expected to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            // If the text is not valid JSON, this constructor throws before any setter runs; the
            // exception is swallowed and every field keeps its default.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("redPacketID"))
                setRedPacketID(jsonObj.optString("redPacketID"));
            if (jsonObj.has("msgId"))
                setMsgId(jsonObj.optString("msgId"));
            if (jsonObj.has("senderUserId"))
                setSenderUserId(jsonObj.optString("senderUserId"));
            if (jsonObj.has("senderName"))
                setSenderName(jsonObj.optString("senderName"));
            if (jsonObj.has("receiverUserId"))
                setReceiverUserId(jsonObj.optString("receiverUserId"));
            if (jsonObj.has("receiverName"))
                setReceiverName(jsonObj.optString("receiverName"));
            if (jsonObj.has("redType"))
                setRedType(jsonObj.optString("redType"));

        } catch (JSONException e) {
        }
    }

    /**
     * Serializes all seven fields under the same keys the byte[] constructor reads, so an encoded
     * message decodes back to the same field values.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("redPacketID", getRedPacketID());
            jsonObj.put("msgId", getMsgId());
            jsonObj.put("senderUserId", getSenderUserId());
            jsonObj.put("senderName", getSenderName());
            jsonObj.put("receiverUserId", getReceiverUserId());
            jsonObj.put("receiverName", getReceiverName());
            jsonObj.put("redType", getRedType());
        } catch (JSONException e) {
        }

        try {
            // The null return below is reached only if UTF-8 encoding were unsupported.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering or adding a
     * field on only one side shifts every later value.
     */
    public RedPacketNotifyMsgSend(Parcel in) {
        redPacketID = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        msgId = ParcelUtils.readFromParcel(in);
        senderUserId = ParcelUtils.readFromParcel(in);
        senderName = ParcelUtils.readFromParcel(in);
        receiverUserId = ParcelUtils.readFromParcel(in);
        receiverName = ParcelUtils.readFromParcel(in);
        redType = ParcelUtils.readFromParcel(in);
    }

    /**
     * Writes the seven fields in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getRedPacketID());
        ParcelUtils.writeToParcel(dest, getMsgId());
        ParcelUtils.writeToParcel(dest, getSenderUserId());
        ParcelUtils.writeToParcel(dest, getSenderName());
        ParcelUtils.writeToParcel(dest, getReceiverUserId());
        ParcelUtils.writeToParcel(dest, getReceiverName());
        ParcelUtils.writeToParcel(dest, getRedType());
    }

    public String getRedPacketID() {
        return redPacketID;
    }

    public void setRedPacketID(String redPacketID) {
        this.redPacketID = redPacketID;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getRedType() {
        return redType;
    }

    public void setRedType(String redType) {
        this.redType = redType;
    }

    /**
     * Static accessor that returns the same CREATOR instance.
     */
    public static Parcelable.Creator<RedPacketNotifyMsgSend> getCREATOR() {
        return CREATOR;
    }

    /**
     * Used when building an outgoing message; the fields keep their declared defaults until the
     * setters are called.
     */
    public RedPacketNotifyMsgSend() {
    }

}
