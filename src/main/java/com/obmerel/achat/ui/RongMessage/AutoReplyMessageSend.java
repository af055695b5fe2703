/*
 * Rong message content tagged "achat:autoreplay", counted and persisted, that carries one string,
 * msgList. encode writes it as the "msgList" field of a UTF-8 JSON object, and the byte-array
 * constructor reads it back. The parcel methods write and read that same string.
 */
package com.obmerel.achat.ui.RongMessage;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "achat:autoreplay", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class AutoReplyMessageSend extends MessageContent {

    /**
     * Stays "" when the decoded data lacks "msgList" or fails to parse.
     */
    private String msgList = "";

    public static Creator<AutoReplyMessageSend> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<AutoReplyMessageSend> CREATOR = new Creator<AutoReplyMessageSend>() {

        @Override
        public AutoReplyMessageSend createFromParcel(Parcel source) {
            return new AutoReplyMessageSend(source);
        }

        @Override
        public AutoReplyMessageSend[] newArray(int size) {
            return new AutoReplyMessageSend[size];
        }
    };

    public AutoReplyMessageSend() {
    }

    public AutoReplyMessageSend(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("msgList")) {
                // optString turns a non-string value into its JSON text. A field sent as a real
                // array, such as [{"msgId":"7"}], is therefore kept as that text, which
                // AutoReplyMessageReceive parses as an array.
                setMsgList(jsonObj.optString("msgList"));
            }

        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            // Written as a JSON string, so encoding after decoding an array field yields a quoted
            // string rather than an array.
            jsonObj.put("msgList", getMsgList());
        } catch (JSONException e) {
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only msgList is parcelled, matching the single read in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getMsgList());
    }


    public AutoReplyMessageSend(Parcel in) {
        setMsgList(ParcelUtils.readFromParcel(in));
    }

    public String getMsgList() {
        return msgList;
    }

    public void setMsgList(String msgList) {
        this.msgList = msgList;
    }

}
