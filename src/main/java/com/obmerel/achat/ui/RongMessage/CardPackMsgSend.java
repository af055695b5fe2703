/*
 * Defines the coupon message payload exchanged through the chat kit, made of eleven string fields
 * describing a coupon send, its sender and its receiver. encode writes them as a UTF-8 JSON object
 * and the byte[] constructor reads them back. writeToParcel and the Parcel constructor carry the
 * same fields through a Parcel. The parcel read order must match the write order field by field,
 * and the JSON keys in encode must match those read by the byte[] constructor. CardPackMsgReceive
 * renders this content in chat.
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
 * The tag value is the message type name that pairs incoming messages with this class.
 */
@MessageTag(value = "achat:couponMessage", flag = 3)
public class CardPackMsgSend extends MessageContent {
    /**
     * Key used to look up the detail on the server and the cached state in Realm.
     */
    private String sendId;
    private String couponId;
    private String couponRemark;
    private String couponName;
    private String couponPicture;
    /**
     * Kept as a string; the receive provider compares it with "1" and "-1".
     */
    private String couponStatus;
    private String sendUserId;
    private String sendUserName;
    private String sendUserAvatar;
    private String receiveUserId;
    /**
     * Shown verbatim as the bubble's expiry text when no claimed or expired label applies.
     */
    private String couponEndTime;

    @Override
    public byte[] encode() {
        // JSONObject.put with a null value removes the key instead of storing it, so unset fields
        // are simply absent from the encoded JSON.
        JSONObject jsonObj = new JSONObject();

        // A JSONException here is swallowed, and the keys added before it are still encoded.
        try {
            jsonObj.put("sendId", getSendId());
            jsonObj.put("couponId", getCouponId());
            jsonObj.put("couponRemark", getCouponRemark());
            jsonObj.put("couponName", getCouponName());
            jsonObj.put("couponPicture", getCouponPicture());
            jsonObj.put("couponStatus", getCouponStatus());
            jsonObj.put("sendUserId", getSendUserId());
            jsonObj.put("sendUserName", getSendUserName());
            jsonObj.put("sendUserAvatar", getSendUserAvatar());
            jsonObj.put("receiveUserId", getReceiveUserId());
            jsonObj.put("couponEndTime", getCouponEndTime());
        } catch (JSONException e) {}

        try {
            // UTF-8 support is guaranteed on every Java platform, so the null return below is not
            // reached in practice.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Empty instance, filled through the setters when building an outgoing message.
     */
    public CardPackMsgSend() {
    }

    /**
     * Decodes bytes produced by encode. Only keys present in the JSON set a field, so a missing
     * key leaves that field null.
     */
    public CardPackMsgSend(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {}

        try {
            // A JSON parse failure is swallowed, leaving the remaining fields null.
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("sendId")) {
                // optString returns the text "null" for a JSON null value rather than a Java null.
                setSendId(jsonObj.optString("sendId"));
            }
            if (jsonObj.has("couponId")) {
                setCouponId(jsonObj.optString("couponId"));
            }
            if (jsonObj.has("couponRemark")) {
                setCouponRemark(jsonObj.optString("couponRemark"));
            }
            if (jsonObj.has("couponName")) {
                setCouponName(jsonObj.optString("couponName"));
            }
            if (jsonObj.has("couponPicture")) {
                setCouponPicture(jsonObj.optString("couponPicture"));
            }
            if (jsonObj.has("couponStatus")) {
                setCouponStatus(jsonObj.optString("couponStatus"));
            }
            if (jsonObj.has("sendUserId")) {
                setSendUserId(jsonObj.optString("sendUserId"));
            }
            if (jsonObj.has("sendUserName")) {
                setSendUserName(jsonObj.optString("sendUserName"));
            }
            if (jsonObj.has("sendUserAvatar")) {
                setSendUserAvatar(jsonObj.optString("sendUserAvatar"));
            }
            if (jsonObj.has("receiveUserId")) {
                setReceiveUserId(jsonObj.optString("receiveUserId"));
            }
            if (jsonObj.has("couponEndTime")) {
                setCouponEndTime(jsonObj.optString("couponEndTime"));
            }
        } catch (JSONException e) {}
    }

    /**
     * Used by the framework to rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<CardPackMsgSend> CREATOR = new Parcelable.Creator<CardPackMsgSend>() {
        @Override
        public CardPackMsgSend createFromParcel(Parcel source) {
            return new CardPackMsgSend(source);
        }

        @Override
        public CardPackMsgSend[] newArray(int size) {
            return new CardPackMsgSend[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field has to be added
     * at the same position in both.
     */
    public CardPackMsgSend(Parcel in) {
        sendId = ParcelUtils.readFromParcel(in);
        couponId = ParcelUtils.readFromParcel(in);
        couponRemark = ParcelUtils.readFromParcel(in);
        couponName = ParcelUtils.readFromParcel(in);
        couponPicture = ParcelUtils.readFromParcel(in);
        couponStatus = ParcelUtils.readFromParcel(in);
        sendUserId = ParcelUtils.readFromParcel(in);
        sendUserName = ParcelUtils.readFromParcel(in);
        sendUserAvatar = ParcelUtils.readFromParcel(in);
        receiveUserId = ParcelUtils.readFromParcel(in);
        couponEndTime = ParcelUtils.readFromParcel(in);
    }

    /**
     * This order defines the parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getSendId());
        ParcelUtils.writeToParcel(dest, getCouponId());
        ParcelUtils.writeToParcel(dest, getCouponRemark());
        ParcelUtils.writeToParcel(dest, getCouponName());
        ParcelUtils.writeToParcel(dest, getCouponPicture());
        ParcelUtils.writeToParcel(dest, getCouponStatus());
        ParcelUtils.writeToParcel(dest, getSendUserId());
        ParcelUtils.writeToParcel(dest, getSendUserName());
        ParcelUtils.writeToParcel(dest, getSendUserAvatar());
        ParcelUtils.writeToParcel(dest, getReceiveUserId());
        ParcelUtils.writeToParcel(dest, getCouponEndTime());
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponRemark() {
        return couponRemark;
    }

    public void setCouponRemark(String couponRemark) {
        this.couponRemark = couponRemark;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponPicture() {
        return couponPicture;
    }

    public void setCouponPicture(String couponPicture) {
        this.couponPicture = couponPicture;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserAvatar() {
        return sendUserAvatar;
    }

    public void setSendUserAvatar(String sendUserAvatar) {
        this.sendUserAvatar = sendUserAvatar;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    /**
     * Static accessor returning the same CREATOR instance.
     */
    public static Creator<CardPackMsgSend> getCREATOR() {
        return CREATOR;
    }
}
