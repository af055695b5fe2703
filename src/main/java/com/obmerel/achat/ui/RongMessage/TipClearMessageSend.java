/*
 * Carries a history-cleared notice through the Rong IM SDK as two strings, content and type. Both
 * are encoded as a UTF-8 JSON object for transport and written to an Android Parcel in a fixed
 * order. type starts as "0" and content as an empty string. TipClearMessageReceive reads type to
 * pick its summary text, where "1" selects the group wording.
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
@MessageTag(value = "clearMsg", flag = 1)
public class TipClearMessageSend extends MessageContent {
    private String content = "";
    private String type="0";

    public static final Creator<TipClearMessageSend> CREATOR = new Creator<TipClearMessageSend>() {
        @Override
        public TipClearMessageSend createFromParcel(Parcel source) {
            return new TipClearMessageSend(source);
        }

        @Override
        public TipClearMessageSend[] newArray(int size) {
            return new TipClearMessageSend[size];
        }
    };

    /**
     * Decodes a received payload, applying each key only when it is present. For example,
     * {"content":"x"} keeps type "0", and malformed JSON leaves both fields at their defaults.
     */
    public TipClearMessageSend(byte[] data) {
        String jsonStr = null;

        try {
            // Every Java platform must support UTF-8, so this catch is not expected to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("type")) {
                setType(jsonObj.optString("type"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Writes both fields under the keys the byte[] constructor reads, so encode and decode
     * round-trip.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content", getContent());
            jsonObj.put("type", getType());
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
     * Reads content and then type, matching the order writeToParcel writes them; swapping the
     * order on either side swaps the two values.
     */
    public TipClearMessageSend(Parcel in) {
        content = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        type = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getType());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static Parcelable.Creator<TipClearMessageSend> getCREATOR() {
        return CREATOR;
    }

    public TipClearMessageSend() {
    }
}
