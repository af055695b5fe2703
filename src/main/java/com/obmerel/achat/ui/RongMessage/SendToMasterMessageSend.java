/*
 * Defines the group-invite request content that the io.rong IM kit carries under the tag
 * "achat:masterreq". It is converted in two ways: encode() and the byte[] constructor map it to
 * and from a UTF-8 JSON object with snake_case keys, while writeToParcel and the Parcel
 * constructor copy the same fourteen string fields in a fixed order. Multi-valued fields such as
 * member ids, avatars and names are each held as one comma-separated string. Every field starts as
 * "" (isDirectInvite as "0"), so a JSON payload that lacks a key keeps that default.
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
 * Registers the type name used to match incoming messages to this class, and combines the
 * ISCOUNTED and ISPERSISTED flags with a bitwise OR.
 */
@MessageTag(value = "achat:masterreq", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SendToMasterMessageSend extends MessageContent {
    /**
     * These non-null defaults matter because the display code calls equals on invitorId and
     * masterId and calls split on memberUserIds.
     */
    private String groupId = "";
    private String groupAvatar = "";
    private String groupName = "";
    private String masterId = "";
    /**
     * Comma-separated ids of the people being invited. The display code counts its pieces to show
     * how many are invited.
     */
    private String memberUserIds = "";
    private String memberUserAvatars = "";
    private String memberUserNames = "";
    private String originmemberUserNames = "";
    private String invitorId = "";
    private String invitorAvatar = "";
    private String invitorName = "";
    /**
     * Kept as a string flag whose default is "0", and passed on unchanged as an extra.
     */
    private String isDirectInvite = "0";
    private String inviteReason = "";
    /**
     * Identifies the request on the server. The display code uses it both for the state query and
     * as the button's tag.
     */
    private String inviteReqId = "";


    /**
     * Parcel values are positional, so this read order must match writeToParcel exactly. A new
     * field must be added at the same position in both methods, or every later field shifts into
     * the wrong setter.
     */
    public SendToMasterMessageSend(Parcel in) {
        setGroupId(ParcelUtils.readFromParcel(in));
        setGroupAvatar(ParcelUtils.readFromParcel(in));
        setGroupName(ParcelUtils.readFromParcel(in));
        setMasterId(ParcelUtils.readFromParcel(in));
        /*邀请人信息*/
        setInvitorId(ParcelUtils.readFromParcel(in));
        setInvitorAvatar(ParcelUtils.readFromParcel(in));
        setInvitorName(ParcelUtils.readFromParcel(in));
        /*新加入群成员数组，多个逗号隔开*/
        setMemberUserIds(ParcelUtils.readFromParcel(in));
        setMemberUserAvatars(ParcelUtils.readFromParcel(in));
        setMemberUserNames(ParcelUtils.readFromParcel(in));
        setOriginmemberUserNames(ParcelUtils.readFromParcel(in));
        /*是否直接邀请标志位*/
        setIsDirectInvite(ParcelUtils.readFromParcel(in));
        setInviteReason(ParcelUtils.readFromParcel(in));
        /*邀请工单id*/
        setInviteReqId(ParcelUtils.readFromParcel(in));

    }

    /**
     * Gives an instance with all the defaults, to be filled in through the setters.
     */
    public SendToMasterMessageSend() {
    }

    /**
     * Decodes the JSON produced by encode(). A payload that is not valid JSON throws JSONException
     * on construction, which is swallowed, so all fields keep their defaults.
     */
    public SendToMasterMessageSend(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject object = new JSONObject(jsonStr);

            // Each has() check leaves the default in place when a key is missing. The keys must
            // stay identical to those written in encode().
            if (object.has("group_id")) {
                setGroupId(object.optString("group_id"));
            }

            if (object.has("group_avatar")) {
                setGroupAvatar(object.optString("group_avatar"));
            }

            if (object.has("group_name")) {
                setGroupName(object.optString("group_name"));
            }

            if (object.has("master_id")) {
                setMasterId(object.optString("master_id"));
            }

            /*邀请人信息*/
            if (object.has("invitor_id")) {
                setInvitorId(object.optString("invitor_id"));
            }

            if (object.has("invitor_avatar")) {
                setInvitorAvatar(object.optString("invitor_avatar"));
            }

            if (object.has("invitor_name")) {
                setInvitorName(object.optString("invitor_name"));
            }
            /*新加入群成员数组，多个逗号隔开*/
            if (object.has("member_user_ids")) {
                setMemberUserIds(object.optString("member_user_ids"));
            }

            if (object.has("member_user_avatars")) {
                setMemberUserAvatars(object.optString("member_user_avatars"));
            }

            if (object.has("member_user_names")) {
                setMemberUserNames(object.optString("member_user_names"));
            }

            if (object.has("originmember_user_names")) {
                setOriginmemberUserNames(object.optString("originmember_user_names"));
            }
            /*是否直接邀请标志位*/
            if (object.has("is_direct_invite")) {
                setIsDirectInvite(object.optString("is_direct_invite"));
            }

            if (object.has("invite_reason")) {
                setInviteReason(object.optString("invite_reason"));
            }
            /*邀请工单id*/
            if (object.has("invite_req_id")) {
                setInviteReqId(object.optString("invite_req_id"));
            }
        } catch (JSONException e1) {

        }
    }

    /**
     * Writes all fourteen fields under the same keys the byte[] constructor reads, for example
     * {"group_id":"g1","master_id":"u9",...}. It returns null only if UTF-8 encoding is
     * unavailable.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("group_id", getGroupId());
            jsonObj.put("group_avatar", getGroupAvatar());
            jsonObj.put("group_name", getGroupName());
            jsonObj.put("master_id", getMasterId());
            /*邀请人信息*/
            jsonObj.put("invitor_id", getInvitorId());
            jsonObj.put("invitor_avatar", getInvitorAvatar());
            jsonObj.put("invitor_name", getInvitorName());
            /*新加入群成员数组，多个逗号隔开*/
            jsonObj.put("member_user_ids", getMemberUserIds());
            jsonObj.put("member_user_avatars", getMemberUserAvatars());
            jsonObj.put("member_user_names", getMemberUserNames());
            jsonObj.put("originmember_user_names", getOriginmemberUserNames());
            /*是否直接邀请标志位*/
            jsonObj.put("is_direct_invite", getIsDirectInvite());
            jsonObj.put("invite_reason", getInviteReason());
            /*邀请工单id*/
            jsonObj.put("invite_req_id", getInviteReqId());
        } catch (JSONException e) {
        }

        // Encodes as UTF-8 to match the charset the byte[] constructor decodes with.
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 because the content is plain strings with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the layout the Parcel constructor reads, from group fields
     * through the master, invitor, member lists, direct-invite flag and reason to the request id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getGroupId());
        ParcelUtils.writeToParcel(dest, getGroupAvatar());
        ParcelUtils.writeToParcel(dest, getGroupName());
        ParcelUtils.writeToParcel(dest, getMasterId());
        /*邀请人信息*/
        ParcelUtils.writeToParcel(dest, getInvitorId());
        ParcelUtils.writeToParcel(dest, getInvitorAvatar());
        ParcelUtils.writeToParcel(dest, getInvitorName());
        /*新加入群成员数组，多个逗号隔开*/
        ParcelUtils.writeToParcel(dest, getMemberUserIds());
        ParcelUtils.writeToParcel(dest, getMemberUserAvatars());
        ParcelUtils.writeToParcel(dest, getMemberUserNames());
        ParcelUtils.writeToParcel(dest, getOriginmemberUserNames());
        /*是否直接邀请标志位*/
        ParcelUtils.writeToParcel(dest, getIsDirectInvite());
        ParcelUtils.writeToParcel(dest, getInviteReason());
        ParcelUtils.writeToParcel(dest, getInviteReqId());
    }

    /**
     * Rebuilds instances through the Parcel constructor, so it depends on the field order shared
     * with writeToParcel.
     */
    public static final Parcelable.Creator<SendToMasterMessageSend> CREATOR = new Parcelable.Creator<SendToMasterMessageSend>() {
        @Override
        public SendToMasterMessageSend createFromParcel(Parcel source) {
            return new SendToMasterMessageSend(source);
        }

        @Override
        public SendToMasterMessageSend[] newArray(int size) {
            return new SendToMasterMessageSend[size];
        }
    };

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getMemberUserIds() {
        return memberUserIds;
    }

    public void setMemberUserIds(String memberUserIds) {
        this.memberUserIds = memberUserIds;
    }

    public String getInvitorId() {
        return invitorId;
    }

    public void setInvitorId(String invitorId) {
        this.invitorId = invitorId;
    }

    public String getInvitorAvatar() {
        return invitorAvatar;
    }

    public void setInvitorAvatar(String invitorAvatar) {
        this.invitorAvatar = invitorAvatar;
    }

    public String getInvitorName() {
        return invitorName;
    }

    public void setInvitorName(String invitorName) {
        this.invitorName = invitorName;
    }

    public String getIsDirectInvite() {
        return isDirectInvite;
    }

    public void setIsDirectInvite(String isDirectInvite) {
        this.isDirectInvite = isDirectInvite;
    }

    public String getMemberUserAvatars() {
        return memberUserAvatars;
    }

    public void setMemberUserAvatars(String memberUserAvatars) {
        this.memberUserAvatars = memberUserAvatars;
    }

    public String getMemberUserNames() {
        return memberUserNames;
    }

    public void setMemberUserNames(String memberUserNames) {
        this.memberUserNames = memberUserNames;
    }

    public String getOriginmemberUserNames() {
        return originmemberUserNames;
    }

    public void setOriginmemberUserNames(String originmemberUserNames) {
        this.originmemberUserNames = originmemberUserNames;
    }

    public String getInviteReason() {
        return inviteReason;
    }

    public void setInviteReason(String inviteReason) {
        this.inviteReason = inviteReason;
    }

    public String getInviteReqId() {
        return inviteReqId;
    }

    public void setInviteReqId(String inviteReqId) {
        this.inviteReqId = inviteReqId;
    }

    /**
     * Returns the same shared CREATOR instance declared above.
     */
    public static Parcelable.Creator<SendToMasterMessageSend> getCREATOR() {
        return CREATOR;
    }
}
