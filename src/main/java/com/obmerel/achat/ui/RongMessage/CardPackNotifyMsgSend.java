/*
 * Carries a coupon-claim notice between clients as message content with five string fields. encode
 * writes them as a UTF-8 JSON object and the byte-array constructor reads the same keys back;
 * writeToParcel and the Parcel constructor move them in one fixed order, so the two sequences must
 * stay aligned. The tag value is the type name that identifies this content, and its flag keeps
 * the message stored.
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

@MessageTag(value = "achat:couponReceiveNotice", flag = MessageTag.ISPERSISTED)
public class CardPackNotifyMsgSend extends MessageContent {
    /**
     * Fields default to empty strings, so a key missing from the JSON leaves "" rather than null.
     */
    private String sendUserId="";
    private String sendNickName="";
    private String receiveUserId="";
    private String receiveNickName="";
    private String sendId ="";

    public CardPackNotifyMsgSend() {

    }

    /**
     * Only keys that are present are applied; optString turns a non-string value such as a number
     * into its text. If the JSON cannot be parsed, the exception is swallowed and every field
     * keeps its default.
     */
    public CardPackNotifyMsgSend(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("sendUserId")) {
                setSendUserId(jsonObj.optString("sendUserId"));
            }
            if (jsonObj.has("sendNickName")) {
                setSendNickName(jsonObj.optString("sendNickName"));
            }
            if (jsonObj.has("receiveUserId")) {
                setReceiveUserId(jsonObj.optString("receiveUserId"));
            }
            if (jsonObj.has("receiveNickName")) {
                setReceiveNickName(jsonObj.optString("receiveNickName"));
            }
            if (jsonObj.has("sendId")) {
                setSendId(jsonObj.optString("sendId"));
            }

        } catch (JSONException e) {
        }

    }

    /**
     * Reads in the order writeToParcel writes: sendUserId, sendNickName, receiveUserId,
     * receiveNickName, sendId; any change must be made in both places.
     */
    public CardPackNotifyMsgSend(Parcel in) {
        setSendUserId(ParcelUtils.readFromParcel(in));
        setSendNickName(ParcelUtils.readFromParcel(in));
        setReceiveUserId(ParcelUtils.readFromParcel(in));
        setReceiveNickName(ParcelUtils.readFromParcel(in));
        setSendId(ParcelUtils.readFromParcel(in));

    }

    /**
     * Every field is written even when empty, under the keys the byte-array constructor expects;
     * null comes back only if UTF-8 encoding is refused.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("sendUserId", getSendUserId());
            jsonObj.put("sendNickName", getSendNickName());
            jsonObj.put("receiveUserId", getReceiveUserId());
            jsonObj.put("receiveNickName", getReceiveNickName());
            jsonObj.put("sendId", getSendId());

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
     * Lets Android rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Creator<CardPackNotifyMsgSend> CREATOR = new Creator<CardPackNotifyMsgSend>() {

        @Override
        public CardPackNotifyMsgSend createFromParcel(Parcel source) {
            return new CardPackNotifyMsgSend(source);
        }

        @Override
        public CardPackNotifyMsgSend[] newArray(int size) {
            return new CardPackNotifyMsgSend[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getSendUserId());
        ParcelUtils.writeToParcel(dest, getSendNickName());
        ParcelUtils.writeToParcel(dest, getReceiveUserId());
        ParcelUtils.writeToParcel(dest, getReceiveNickName());
        ParcelUtils.writeToParcel(dest, getSendId());
    }

    /**
     * Zero, as the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getReceiveNickName() {
        return receiveNickName;
    }

    public void setReceiveNickName(String receiveNickName) {
        this.receiveNickName = receiveNickName;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public static Parcelable.Creator<CardPackNotifyMsgSend> getCREATOR() {
        return CREATOR;
    }
}
