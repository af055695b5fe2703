/*
 * Carries a red packet or transfer refund notice as a RongCloud custom message with five string
 * fields. encode and the byte[] constructor turn them into and out of a UTF-8 JSON object with the
 * same five keys. writeToParcel and the Parcel constructor pass them in a fixed order. Both pairs
 * must change together when a field is added, renamed or reordered.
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
 * 红包、转账退款通知 自定义消息类. PayHelperMessageReceive shows it: money in cents, type "0" a red
 * packet refund and "1" a transfer refund, the refund way, time and transaction id.
 */
@MessageTag(value = "achat:payhelper", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class PayHelperMessageSend extends MessageContent {
    /**
     * Defaults stay in place for any key absent from a received payload and for a message built
     * with the empty constructor.
     */
    private String money = "0";
    private String type = "0";
    private String way = "";
    private String time = "";
    private String transactionId = "";

    /**
     * Android rebuilds the message from a Parcel through this Creator, which hands off to the
     * Parcel constructor.
     */
    public static final Creator<PayHelperMessageSend> CREATOR = new Creator<PayHelperMessageSend>() {
        @Override
        public PayHelperMessageSend createFromParcel(Parcel source) {
            return new PayHelperMessageSend(source);
        }

        @Override
        public PayHelperMessageSend[] newArray(int size) {
            return new PayHelperMessageSend[size];
        }
    };

    /**
     * Parses the UTF-8 JSON payload. Missing keys keep their defaults.
     */
    public PayHelperMessageSend(byte[] data) {
        // Stays null if decoding fails. The JSON parse below then fails as well, and the fields
        // keep their defaults.
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each has() check lets a missing key leave the default untouched instead of
            // overwriting it.
            if (jsonObj.has("money")) {
                setMoney(jsonObj.optString("money"));
            }
            if (jsonObj.has("type")) {
                setType(jsonObj.optString("type"));
            }
            if (jsonObj.has("way")) {
                setWay(jsonObj.optString("way"));
            }
            if (jsonObj.has("time")) {
                setTime(jsonObj.optString("time"));
            }
            if (jsonObj.has("transactionId")) {
                setTransactionId(jsonObj.optString("transactionId"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Writes all five fields on every call, so a receiver gets the defaults for fields that were
     * never set.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("money", getMoney());
            jsonObj.put("type", getType());
            jsonObj.put("way", getWay());
            jsonObj.put("time", getTime());
            jsonObj.put("transactionId", getTransactionId());
        } catch (JSONException e) {
        }

        try {
            // Encoded in UTF-8 to match the decoding in the byte[] constructor.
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
     * Reads the fields in the order writeToParcel writes them.
     */
    public PayHelperMessageSend(Parcel in) {
        // Reads must follow writeToParcel's order exactly. Swapping two reads would silently put
        // values into the wrong fields.
        money = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readFromParcel(in);
        way = ParcelUtils.readFromParcel(in);
        time = ParcelUtils.readFromParcel(in);
        transactionId = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getMoney());
        ParcelUtils.writeToParcel(dest, getType());
        ParcelUtils.writeToParcel(dest, getWay());
        ParcelUtils.writeToParcel(dest, getTime());
        ParcelUtils.writeToParcel(dest, getTransactionId());
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public static Parcelable.Creator<PayHelperMessageSend> getCREATOR() {
        return CREATOR;
    }

    /**
     * Builds an outgoing message that starts from the field defaults; the setters fill it in
     * before it is sent.
     */
    public PayHelperMessageSend() {
    }
}
