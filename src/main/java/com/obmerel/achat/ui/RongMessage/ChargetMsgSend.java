/*
 * Holds a money-transfer message's ten fields as strings and converts them to and from a UTF-8
 * JSON object and a Parcel. The byte-array constructor applies only the keys it finds, encode
 * writes all ten, and the Parcel constructor must read in exactly the order writeToParcel writes.
 * No value is parsed or checked here, so amounts, states and ids pass through as the text they
 * arrived with. The counted flag stores the message and counts it as unread, unlike the
 * stored-only coupon notice.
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

@MessageTag(value = "achat:transfermoney", flag = MessageTag.ISCOUNTED)
public class ChargetMsgSend extends MessageContent {
    /**
     * Text fields start empty so encode never writes null for them.
     */
    private String redPacketId = "";
    private String redPacketRemark = "";
    private String redPacketState = "";
    /**
     * Both user ids default to "0" rather than empty, so a message decoded without them still
     * carries a numeric-looking id.
     */
    private String sendUserId = "0";
    private String receiveUserId = "0";
    private String sendUserName = "";
    private String receiveUserName = "";
    /**
     * Kept as text; encode and decode copy it unchanged, so formatting such as decimal places is
     * whatever the sender supplied.
     */
    private String money = "";
    /**
     * Defaults to "0"; this class stores the value without giving any value a meaning.
     */
    private String direction = "0";
    private String msgId = "";


    public ChargetMsgSend() {

    }

    /**
     * A parse failure is swallowed and leaves every field at its default. Example: {"money":5}
     * gives money "5" through optString, while both ids stay "0" and the other text fields stay
     * empty.
     */
    public ChargetMsgSend(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("redPacketId")) {
                setRedPacketId(jsonObj.optString("redPacketId"));
            }
            if (jsonObj.has("redPacketRemark")) {
                setRedPacketRemark(jsonObj.optString("redPacketRemark"));
            }
            if (jsonObj.has("redPacketState")) {
                setRedPacketState(jsonObj.optString("redPacketState"));
            }
            if (jsonObj.has("sendUserId")) {
                setSendUserId(jsonObj.optString("sendUserId"));
            }
            if (jsonObj.has("receiveUserId")) {
                setReceiveUserId(jsonObj.optString("receiveUserId"));
            }
            if (jsonObj.has("sendUserName")) {
                setSendUserName(jsonObj.optString("sendUserName"));
            }
            if (jsonObj.has("receiveUserName")) {
                setReceiveUserName(jsonObj.optString("receiveUserName"));
            }
            if (jsonObj.has("money")) {
                setMoney(jsonObj.optString("money"));
            }
            if (jsonObj.has("direction")) {
                setDirection(jsonObj.optString("direction"));
            }
            if (jsonObj.has("msgId")) {
                setMsgId(jsonObj.optString("msgId"));
            }

        } catch (JSONException e) {
        }

    }

    /**
     * Order here must mirror writeToParcel field by field; swapping two lines would put, say, the
     * money into the direction field on the receiving side.
     */
    public ChargetMsgSend(Parcel in) {
        setRedPacketId(ParcelUtils.readFromParcel(in));
        setRedPacketRemark(ParcelUtils.readFromParcel(in));
        setRedPacketState(ParcelUtils.readFromParcel(in));
        setSendUserId(ParcelUtils.readFromParcel(in));
        setReceiveUserId(ParcelUtils.readFromParcel(in));
        setSendUserName(ParcelUtils.readFromParcel(in));
        setReceiveUserName(ParcelUtils.readFromParcel(in));
        setMoney(ParcelUtils.readFromParcel(in));
        setDirection(ParcelUtils.readFromParcel(in));
        setMsgId(ParcelUtils.readFromParcel(in));
    }

    /**
     * All ten keys are written even when empty or "0"; null is returned only if UTF-8 encoding is
     * refused.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("redPacketId", getRedPacketId());
            jsonObj.put("redPacketRemark", getRedPacketRemark());
            jsonObj.put("redPacketState", getRedPacketState());
            jsonObj.put("sendUserId", getSendUserId());
            jsonObj.put("receiveUserId", getReceiveUserId());
            jsonObj.put("sendUserName", getSendUserName());
            jsonObj.put("receiveUserName", getReceiveUserName());
            jsonObj.put("money", getMoney());
            jsonObj.put("direction", getDirection());
            jsonObj.put("msgId", getMsgId());
        } catch (JSONException e) {
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Android uses this to rebuild instances from a Parcel via the Parcel constructor.
     */
    public static final Creator<ChargetMsgSend> CREATOR = new Creator<ChargetMsgSend>() {

        @Override
        public ChargetMsgSend createFromParcel(Parcel source) {
            return new ChargetMsgSend(source);
        }

        @Override
        public ChargetMsgSend[] newArray(int size) {
            return new ChargetMsgSend[size];
        }
    };

    /**
     * Ten strings in fixed order: redPacketId, redPacketRemark, redPacketState, sendUserId,
     * receiveUserId, sendUserName, receiveUserName, money, direction, msgId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getRedPacketId());
        ParcelUtils.writeToParcel(dest, getRedPacketRemark());
        ParcelUtils.writeToParcel(dest, getRedPacketState());
        ParcelUtils.writeToParcel(dest, getSendUserId());
        ParcelUtils.writeToParcel(dest, getReceiveUserId());
        ParcelUtils.writeToParcel(dest, getSendUserName());
        ParcelUtils.writeToParcel(dest, getReceiveUserName());
        ParcelUtils.writeToParcel(dest, getMoney());
        ParcelUtils.writeToParcel(dest, getDirection());
        ParcelUtils.writeToParcel(dest, getMsgId());
    }

    /**
     * Zero, as no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public static Parcelable.Creator<ChargetMsgSend> getCREATOR() {
        return CREATOR;
    }
}
