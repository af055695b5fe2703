/*
 * Carries a single user id that signals a user-info update. The id moves as a JSON field in bytes
 * for the network and as one Parcel string in process, and both paths must use the same key.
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
 * The value names the wire type that the update provider is registered against.
 */
@MessageTag(value = "achat:userinfoupdate",
        flag = 1)
public class UserInfoUpdateMessageSend extends MessageContent {
    /**
     * Defaults to "", so a payload without "user_id" or with unparsable JSON leaves an empty id
     * rather than null.
     */
    private String userId="";

    public static final Creator<UserInfoUpdateMessageSend> CREATOR = new Creator<UserInfoUpdateMessageSend>() {

        @Override
        public UserInfoUpdateMessageSend createFromParcel(Parcel source) {
            return new UserInfoUpdateMessageSend(source);
        }

        @Override
        public UserInfoUpdateMessageSend[] newArray(int size) {
            return new UserInfoUpdateMessageSend[size];
        }
    };

    public UserInfoUpdateMessageSend(){ }

    /**
     * Reads the one string that writeToParcel writes.
     */
    public  UserInfoUpdateMessageSend(Parcel in)
    {
        userId=ParcelUtils.readFromParcel(in);
    }

    /**
     * Decodes the bytes as UTF-8 JSON and overwrites the id only when the key is present. Parse
     * failures are swallowed.
     */
    public UserInfoUpdateMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if(jsonObj.has("user_id"))
            {
                setUserId(jsonObj.optString("user_id"));
            }
        }catch (JSONException e) {
        }
    }

    /**
     * Writes the id under "user_id", the key the byte[] constructor reads.
     */
    @Override
    public byte[] encode() {
        JSONObject object=new JSONObject();
        try {
            object.put("user_id",getUserId());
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
        ParcelUtils.writeToParcel(dest,getUserId());
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static Creator<UserInfoUpdateMessageSend> getCREATOR() {
        return CREATOR;
    }
}
