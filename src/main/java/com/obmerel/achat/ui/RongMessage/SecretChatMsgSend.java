/*
 * Carries a single content string for a secret-chat message through the Rong IM SDK. It travels as
 * a UTF-8 JSON object {"content": ...} through encode() and the byte[] constructor, and as one
 * Parcel string through writeToParcel() and the Parcel constructor. SecretChatMsgReceive displays
 * these messages and uses content as the list summary.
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
@MessageTag(value = "achat:secretchat", flag = 3)
public class SecretChatMsgSend extends MessageContent {
    private String content = "";

    public static final Creator<SecretChatMsgSend> CREATOR = new Creator<SecretChatMsgSend>() {

        @Override
        public SecretChatMsgSend createFromParcel(Parcel source) {
            return new SecretChatMsgSend(source);
        }

        @Override
        public SecretChatMsgSend[] newArray(int size) {
            return new SecretChatMsgSend[size];
        }
    };

    /**
     * Decodes a received payload. If the JSON is malformed or lacks "content", the field stays an
     * empty string.
     */
    public SecretChatMsgSend(byte[] data) {
        String jsonStr = null;

        try {
            // UTF-8 support is required of every Java platform, so this catch is not expected to
            // run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Writes content under the same key the byte[] constructor reads, so encode and decode
     * round-trip.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content", getContent());
        } catch (JSONException e) {
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the one string that writeToParcel writes, so both sides must change together.
     */
    public SecretChatMsgSend(Parcel in) {
        content = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getContent());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static Parcelable.Creator<SecretChatMsgSend> getCREATOR() {
        return CREATOR;
    }

    public SecretChatMsgSend() {
    }

}
