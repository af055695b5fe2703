/*
 * Rong message content tagged "achat:customsummary", counted and persisted, that carries a single
 * content string. encode emits it as the "content" field of a UTF-8 JSON object, and the
 * byte-array constructor reverses that. The parcel methods write and read the same string, keeping
 * all three forms in step.
 */
package com.obmerel.achat.ui.RongMessage;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "achat:customsummary", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CustomSummaryMessageSend extends MessageContent {

    /**
     * Defaults to "", so a message decoded from data that lacks "content", or from JSON that fails
     * to parse, still has a non-null value.
     */
    private String content = "";

    public static Creator<CustomSummaryMessageSend> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<CustomSummaryMessageSend> CREATOR = new Creator<CustomSummaryMessageSend>() {

        @Override
        public CustomSummaryMessageSend createFromParcel(Parcel source) {
            return new CustomSummaryMessageSend(source);
        }

        @Override
        public CustomSummaryMessageSend[] newArray(int size) {
            return new CustomSummaryMessageSend[size];
        }
    };

    public CustomSummaryMessageSend() {
    }

    public CustomSummaryMessageSend(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Only a present key overwrites the default; other fields in the JSON are ignored.
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            // The value is stored as a plain string, so decoding this output with the byte-array
            // constructor gives back the same content.
            jsonObj.put("content", getContent());
        } catch (JSONException e) {
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Returned only when the UTF-8 conversion above throws.
        return null;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string is parcelled, matching the single read in the Parcel constructor below.
        ParcelUtils.writeToParcel(dest, getContent());
    }


    public CustomSummaryMessageSend(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
