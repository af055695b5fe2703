/*
 * Message content for a group invitation, carrying five strings: group avatar, group name, inviter
 * id, inviter name and invite request id. It travels in two forms. encode() and the byte[]
 * constructor map the fields to and from UTF-8 JSON with snake_case keys. writeToParcel and the
 * Parcel constructor, reached through CREATOR, copy the fields for Android IPC.
 * GroupInviteMsgReceive renders the message and passes inviteReqId and invitorId to the detail
 * screen.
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
@MessageTag(value = "achat:groupinvite", flag = 3)

public class GroupInviteMsgSend extends MessageContent {
    /**
     * Every field starts as "" so that a key absent from the decoded JSON leaves an empty string.
     */
    private String groupAvatar = ""; //群头像
    private String groupName = ""; //群名称
    private String invitorId = ""; //邀请人ID
    private String invitorName = ""; //邀请人姓名
    private String inviteReqId = ""; //邀请ID

    public GroupInviteMsgSend() {

    }

    /**
     * Reads fields in the same order that writeToParcel writes them; reordering either side alone
     * would swap values between fields.
     */
    public GroupInviteMsgSend(Parcel parcel) {
        groupAvatar = ParcelUtils.readFromParcel(parcel);
        groupName = ParcelUtils.readFromParcel(parcel);
        invitorId = ParcelUtils.readFromParcel(parcel);
        invitorName = ParcelUtils.readFromParcel(parcel);
        inviteReqId = ParcelUtils.readFromParcel(parcel);
    }

    /**
     * Decodes the JSON produced by encode() and applies each key only when it is present.
     * Malformed data makes the JSONObject constructor throw before any field is set; that
     * JSONException is swallowed, so every field stays at its empty default.
     */
    public GroupInviteMsgSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");     //UTF-8 设置编码格式
        } catch (UnsupportedEncodingException e) {

        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("group_avatar"))
                setGroupAvatar(jsonObj.optString("group_avatar"));

            if (jsonObj.has("group_name"))
                setGroupName(jsonObj.optString("group_name"));

            if (jsonObj.has("invitor_id"))
                setInvitorId(jsonObj.optString("invitor_id"));

            if (jsonObj.has("invitor_name"))
                setInvitorName(jsonObj.optString("invitor_name"));

            if (jsonObj.has("invite_req_id"))
                setInviteReqId(jsonObj.optString("invite_req_id"));

        } catch (JSONException e) {
        }

    }


    /**
     * Builds a JSON object with all five keys, using the same names the byte[] constructor reads,
     * and returns it as UTF-8 bytes. It returns null only if UTF-8 encoding is unavailable.
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("group_avatar", getGroupAvatar());
            jsonObj.put("group_name", getGroupName());
            jsonObj.put("invitor_id", getInvitorId());
            jsonObj.put("invitor_name",getInvitorName());
            jsonObj.put("invite_req_id",getInviteReqId());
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

        ParcelUtils.writeToParcel(dest, getGroupAvatar());
        ParcelUtils.writeToParcel(dest, getGroupName());
        ParcelUtils.writeToParcel(dest, getInvitorId());
        ParcelUtils.writeToParcel(dest, getInvitorName());
        ParcelUtils.writeToParcel(dest, getInviteReqId());
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getInvitorId() {
        return invitorId;
    }

    public void setInvitorId(String invitorId) {
        this.invitorId = invitorId;
    }

    public String getInvitorName() {
        return invitorName;
    }

    public void setInvitorName(String invitorName) {
        this.invitorName = invitorName;
    }

    public String getInviteReqId() {
        return inviteReqId;
    }

    public void setInviteReqId(String inviteReqId) {
        this.inviteReqId = inviteReqId;
    }

    /**
     * Factory that Android's Parcelable contract requires; it rebuilds instances through the
     * Parcel constructor and allocates typed arrays.
     */
    public static final Creator<GroupInviteMsgSend> CREATOR = new Creator<GroupInviteMsgSend>() {

        @Override
        public GroupInviteMsgSend createFromParcel(Parcel source) {
            return new GroupInviteMsgSend(source);
        }

        @Override
        public GroupInviteMsgSend[] newArray(int size) {
            return new GroupInviteMsgSend[size];
        }
    };

    public static Creator<GroupInviteMsgSend> getCREATOR() {
        return CREATOR;
    }
}
