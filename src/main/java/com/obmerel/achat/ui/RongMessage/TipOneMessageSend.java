/*
 * Defines a custom RongCloud message that carries two integer user ids, from_user_id and
 * to_user_id. TipOneMessageReceive renders it as a friend-verification tip. The message becomes
 * UTF-8 JSON with those two keys, and the byte[] constructor reads them back. The same two ints
 * are written to an Android Parcel in the order from then to, and the Parcel constructor reads
 * them in that order.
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
 * The flag is the raw value 3, not a named MessageTag constant as in the sibling message classes.
 */
@MessageTag(value = "achat:addfri",flag = 3)
public class TipOneMessageSend extends MessageContent{
    /**
     * Both ids default to 0, which is also what a key missing from the incoming JSON leaves in
     * place.
     */
    private int fromUserId=0;
    private int toUserId =0;

    public TipOneMessageSend(){

    }

    /**
     * Reads each key with optInt. A numeric string such as "12" becomes 12, and a value that
     * cannot be read as a number becomes 0. If the bytes are not valid JSON, the exception is
     * swallowed and both ids stay at 0.
     */
    public TipOneMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if(jsonObj.has("from_user_id")){
                setFromUserId(jsonObj.optInt("from_user_id"));
            }
            if(jsonObj.has("to_user_id")){
                setToUserId(jsonObj.optInt("to_user_id"));
            }

        } catch (JSONException e) {
        }

    }

    /**
     * Writes both ids as JSON numbers and returns the UTF-8 bytes that the byte[] constructor
     * decodes.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("from_user_id", getFromUserId());
            jsonObj.put("to_user_id", getToUserId());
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
     * Reads the from id and then the to id, unboxing each Integer, in the same order writeToParcel
     * writes them.
     */
    public TipOneMessageSend(Parcel in) {
        setFromUserId((int)ParcelUtils.readIntFromParcel(in));
        setToUserId((int)ParcelUtils.readIntFromParcel(in));

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Boxes each int with Integer.valueOf to call the Integer overload of
        // ParcelUtils.writeToParcel, which pairs with readIntFromParcel in the Parcel constructor.
        ParcelUtils.writeToParcel(parcel,Integer.valueOf(getFromUserId()));
        ParcelUtils.writeToParcel(parcel,Integer.valueOf(getToUserId()));

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this Parcelable factory to rebuild instances through the Parcel constructor.
     */
    public static final Creator<TipOneMessageSend> CREATOR = new Creator<TipOneMessageSend>() {

        @Override
        public TipOneMessageSend createFromParcel(Parcel source) {
            return new TipOneMessageSend(source);
        }

        @Override
        public TipOneMessageSend[] newArray(int size) {
            return new TipOneMessageSend[size];
        }
    };

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public static Parcelable.Creator<TipOneMessageSend> getCREATOR() {
        return CREATOR;
    }

}
