/*
 * Carries a voice-call record as a custom chat message with two string fields: a status code and a
 * time text. The messaging library turns it into bytes through encode, which writes a UTF-8 JSON
 * object with the keys "type" and "timeStr". It rebuilds the message with the byte-array
 * constructor, which reads the same keys. Between Android components it travels in a Parcel
 * through CREATOR and the Parcel constructor, and both sides must keep the same field order.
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

@MessageTag(value = "achat:voicecall", flag = 3)
public class VoiceMsgSend extends MessageContent {
    private String type = "";//1已取消、2无应答、3已拒绝、4忙线、5通话结束、6通话中断
    private String timeStr = "";
    public VoiceMsgSend() {
    }

    /**
     * Reads type before timeStr, the order writeToParcel writes them; swapping either side would
     * put the time text into type.
     */
    public VoiceMsgSend(Parcel in) {
        setType(ParcelUtils.readFromParcel(in));
        setTimeStr(ParcelUtils.readFromParcel(in));
    }

    /**
     * Decodes what encode produced; an absent key leaves its field at the empty-string default, so
     * {"type":"5"} gives type "5" and timeStr "".
     */
    public VoiceMsgSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("type")) {
                setType(jsonObj.optString("type"));
            }
            if (jsonObj.has("timeStr")) {
                setTimeStr(jsonObj.optString("timeStr"));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {
        // For example, type "5" with timeStr "t" gives {"type":"5","timeStr":"t"}.
        JSONObject object = new JSONObject();
        try {
            object.put("type", getType());
            object.put("timeStr", getTimeStr());
        } catch (JSONException e) {
        }
        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getType());
        ParcelUtils.writeToParcel(dest, getTimeStr());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel, delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<VoiceMsgSend> CREATOR = new Parcelable.Creator<VoiceMsgSend>() {
        @Override
        public VoiceMsgSend createFromParcel(Parcel source) {
            return new VoiceMsgSend(source);
        }

        @Override
        public VoiceMsgSend[] newArray(int size) {
            return new VoiceMsgSend[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public static Parcelable.Creator<VoiceMsgSend> getCREATOR() {
        return CREATOR;
    }
}
