/*
 * Message content carrying three strings, masterId, masterName and groupId, registered under the
 * tag achat:notifykicked. encode() and the byte[] constructor convert them to and from UTF-8 JSON
 * under master_id, master_name and group_id. writeToParcel and the Parcel constructor, reached
 * through CREATOR, copy them in a fixed order for Android IPC. SendNotifyBeKickedMessageReceive is
 * the provider that displays it.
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
@MessageTag(value = "achat:notifykicked", flag = 1)

public class SendNotifyBeKickedMessageSend extends MessageContent {
    /**
     * Defaults of "" remain for any key absent from the decoded JSON.
     */
    private String masterId = "";
    private String masterName = "";
    private String groupId = "";

    public SendNotifyBeKickedMessageSend() {

    }

    /**
     * Reads masterId, masterName and groupId in the order writeToParcel writes them; changing one
     * side alone would mix up the values.
     */
    public SendNotifyBeKickedMessageSend(Parcel parcel) {

        masterId = ParcelUtils.readFromParcel(parcel);
        masterName = ParcelUtils.readFromParcel(parcel);
        groupId = ParcelUtils.readFromParcel(parcel);

    }

    /**
     * Applies each JSON key only when it is present. Malformed bytes make the JSONObject
     * constructor throw before any setter runs; the exception is swallowed, so the object keeps
     * all-empty fields instead of failing.
     */
    public SendNotifyBeKickedMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");     //UTF-8 设置编码格式
        } catch (UnsupportedEncodingException e) {

        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("master_id"))
                setMasterId(jsonObj.optString("master_id"));

            if (jsonObj.has("master_name"))
                setMasterName(jsonObj.optString("master_name"));

            if (jsonObj.has("group_id"))
                setGroupId(jsonObj.optString("group_id"));

        } catch (JSONException e) {
        }

    }


    /**
     * Serialises the three fields under the keys the byte[] constructor reads. It returns null
     * only if UTF-8 encoding is unavailable.
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("master_id", getMasterId());
            jsonObj.put("master_name", getMasterName());
            jsonObj.put("group_id",getGroupId());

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

        ParcelUtils.writeToParcel(dest, getMasterId());
        ParcelUtils.writeToParcel(dest, getMasterName());
        ParcelUtils.writeToParcel(dest, getGroupId());
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Parcelable factory that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<SendNotifyBeKickedMessageSend> CREATOR = new Creator<SendNotifyBeKickedMessageSend>() {

        @Override
        public SendNotifyBeKickedMessageSend createFromParcel(Parcel source) {
            return new SendNotifyBeKickedMessageSend(source);
        }

        @Override
        public SendNotifyBeKickedMessageSend[] newArray(int size) {
            return new SendNotifyBeKickedMessageSend[size];
        }
    };

    public static Creator<SendNotifyBeKickedMessageSend> getCREATOR() {
        return CREATOR;
    }
}
