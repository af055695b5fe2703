/*
 * Message content for sharing a user's profile card, carrying four strings: the shared user's id,
 * avatar, nickname and account number. encode() and the byte[] constructor map them to and from
 * UTF-8 JSON under share-prefixed keys that differ from the field names. writeToParcel and the
 * Parcel constructor, reached through CREATOR, copy them for Android IPC. ProfileMsgReceive reads
 * the fields to draw the card and to open the user's page.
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
 * 自定义消息 - 发送消息
 */
@MessageTag(value = "achat:profile", flag = 3)

public class ProfileMsgSend extends MessageContent {
    /**
     * Fields default to "" so that a key missing from the decoded JSON leaves an empty string.
     */
    private String toUserId = ""; //传递对象的id
    private String toUserAvatar = ""; //传递头像
    private String toUserName = ""; //传递昵称
    private String toUserNum = ""; //传递阿聊号

    public ProfileMsgSend() {

    }

    /**
     * The read order must match writeToParcel exactly; both use id, avatar, name, then number.
     */
    public ProfileMsgSend(Parcel parcel) {
        toUserId = ParcelUtils.readFromParcel(parcel);
        toUserAvatar = ParcelUtils.readFromParcel(parcel);
        toUserName = ParcelUtils.readFromParcel(parcel);
        toUserNum = ParcelUtils.readFromParcel(parcel);
    }

    /**
     * Maps the keys shareUserId, shareUserAvatar, shareUserName and shareUserNum into the toUser
     * fields, skipping absent keys. Unparseable bytes throw in the JSONObject constructor before
     * any setter runs; the exception is swallowed, so every field stays empty.
     */
    public ProfileMsgSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");     //UTF-8 设置编码格式
        } catch (UnsupportedEncodingException e) {

        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("shareUserId"))
                setToUserId(jsonObj.optString("shareUserId"));

            if (jsonObj.has("shareUserAvatar"))
                setToUserAvatar(jsonObj.optString("shareUserAvatar"));

            if (jsonObj.has("shareUserName"))
                setToUserName(jsonObj.optString("shareUserName"));

            if (jsonObj.has("shareUserNum"))
                setToUserNum(jsonObj.optString("shareUserNum"));

        } catch (JSONException e) {
        }

    }


    /**
     * Writes the four fields under the same share-prefixed keys the byte[] constructor reads, so a
     * message decodes back to the same values. It returns null only when UTF-8 is unsupported.
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("shareUserId", getToUserId()); //分享时的id
            jsonObj.put("shareUserAvatar", getToUserAvatar()); //分享时的头像
            jsonObj.put("shareUserName", getToUserName()); //分享时的昵称
            jsonObj.put("shareUserNum",getToUserNum()); //分享时的阿聊号
        } catch (JSONException e) {
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");       //UTF-8 设置编码格式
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

        ParcelUtils.writeToParcel(dest, getToUserId());
        ParcelUtils.writeToParcel(dest, getToUserAvatar());
        ParcelUtils.writeToParcel(dest, getToUserName());
        ParcelUtils.writeToParcel(dest, getToUserNum());
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToUserNum() {
        return toUserNum;
    }

    public void setToUserNum(String toUserNum) {
        this.toUserNum = toUserNum;
    }


    /**
     * Parcelable factory that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<ProfileMsgSend> CREATOR = new Creator<ProfileMsgSend>() {

        @Override
        public ProfileMsgSend createFromParcel(Parcel source) {
            return new ProfileMsgSend(source);
        }

        @Override
        public ProfileMsgSend[] newArray(int size) {
            return new ProfileMsgSend[size];
        }
    };

    public static Creator<ProfileMsgSend> getCREATOR() {
        return CREATOR;
    }
}
