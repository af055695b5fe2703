/*
 * Carries a welcome notice between two users, identified by integer sender and receiver ids. The
 * ids travel as JSON bytes over the network (encode and the byte[] constructor) and as a Parcel in
 * process (writeToParcel and the Parcel constructor). Each pair must agree on keys and field
 * order.
 */
package com.obmerel.achat.ui.RongMessage;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the removal and user-info types, this type is flagged with ISCOUNTED, so these messages
 * are stored and count toward the unread total.
 */
@MessageTag(value = "achat:welcome",
        flag = MessageTag.ISCOUNTED)
public class TipWelcomMessageSend extends MessageContent {
    /**
     * Both ids default to 0, which is what remains when a key is missing from the JSON or the JSON
     * fails to parse.
     */
    private int fromUserId=0;
    private int toUserId=0;

    public static final Creator<TipWelcomMessageSend> CREATOR = new Creator<TipWelcomMessageSend>() {

        @Override
        public TipWelcomMessageSend createFromParcel(Parcel source) {
            return new TipWelcomMessageSend(source);
        }

        @Override
        public TipWelcomMessageSend[] newArray(int size) {
            return new TipWelcomMessageSend[size];
        }
    };

    public TipWelcomMessageSend()
    {

    }

    /**
     * Reads the two ints in the same order writeToParcel writes them, sender first.
     */
    public TipWelcomMessageSend(Parcel in) {
        fromUserId=ParcelUtils.readIntFromParcel(in);
        toUserId=ParcelUtils.readIntFromParcel(in);
    }

    /**
     * Keys that are absent keep the default of 0. optInt also yields 0 for a value that cannot be
     * read as a number.
     */
    public TipWelcomMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if(jsonObj.has("from_user_id"))
            {
                setFromUserId(jsonObj.optInt("from_user_id"));
            }
            if(jsonObj.has("to_user_id"))
            {
                setToUserId(jsonObj.optInt("to_user_id"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * The keys here must match those the byte[] constructor looks for.
     */
    @Override
    public byte[] encode() {
        JSONObject object=new JSONObject();
        try {
            object.put("from_user_id",getFromUserId());
            object.put("to_user_id",getToUserId());
        }catch (JSONException e)
        {
        }
        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest,getFromUserId());
        ParcelUtils.writeToParcel(dest,getToUserId());
    }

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

    public static Creator<TipWelcomMessageSend> getCREATOR() {
        return CREATOR;
    }
}
