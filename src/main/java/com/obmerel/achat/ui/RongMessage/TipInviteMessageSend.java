/*
 * Holds the group-invite tip content: inviter id and name, the group's member ids and names, and
 * the invitees' ids and names. encode writes these as a UTF-8 JSON object, and the byte[]
 * constructor reads that object back by the same keys. writeToParcel and the Parcel constructor
 * handle the fields in the same fixed order. TipInviteMessageReceive splits the id fields on ","
 * and the name fields on "、".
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
 * Registers this content class under the type name "achat:invite".
 */
@MessageTag(value = "achat:invite", flag = 3)
public class TipInviteMessageSend extends MessageContent {

    /**
     * Every field defaults to "", so a payload missing a key leaves "" rather than null for the
     * receiver's split and equals calls.
     */
    private String invitorId = "";  //邀请人ID
    private String invitorName = "";//邀请人名字
    private String groupMemberIds = "";//邀请之后的群人员ID
    private String groupMemberNames = "";//邀请之后的群成员名称
    private String groupInvitememberIds = "";//被邀请人ID
    private String groupInvitememberNames = "";//被邀请人名称

    /**
     * Used when a message is built through the setters.
     */
    public TipInviteMessageSend() {

    }

    /**
     * Reads the fields in exactly writeToParcel's order; reordering either side would swap field
     * values.
     */
    public TipInviteMessageSend(Parcel in) {
        setInvitorId(ParcelUtils.readFromParcel(in));
        setInvitorName(ParcelUtils.readFromParcel(in));
        setGroupMemberIds(ParcelUtils.readFromParcel(in));
        setGroupMemberNames(ParcelUtils.readFromParcel(in));
        setGroupInvitememberIds(ParcelUtils.readFromParcel(in));
        setGroupInvitememberNames(ParcelUtils.readFromParcel(in));
    }

    /**
     * Decodes the bytes produced by encode. A JSONException is swallowed, so fields set before the
     * failure keep their values and the rest stay "".
     */
    public TipInviteMessageSend(byte[] data) {
        String jasonStr = null;
        try {
            jasonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jasonStr);
            // Each key is applied only when present, so absent keys keep the "" default.
            if (jsonObject.has("invitor_id")) {
                setInvitorId(jsonObject.optString("invitor_id"));
            }
            if (jsonObject.has("invitor_name")) {
                setInvitorName(jsonObject.optString("invitor_name"));
            }
            if (jsonObject.has("group_member_ids")) {
                setGroupMemberIds(jsonObject.optString("group_member_ids"));
            }
            if (jsonObject.has("group_member_names")) {
                setGroupMemberNames(jsonObject.optString("group_member_names"));
            }
            if (jsonObject.has("group_invitemember_ids")) {
                setGroupInvitememberIds(jsonObject.optString("group_invitemember_ids"));
            }
            if (jsonObject.has("group_invitemember_names")) {
                setGroupInvitememberNames(jsonObject.optString("group_invitemember_names"));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {
        // These keys must match the ones read by the byte[] constructor.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("invitor_id", this.getInvitorId());
            jsonObj.put("invitor_name", this.getInvitorName());
            jsonObj.put("group_member_ids", this.getGroupMemberIds());
            jsonObj.put("group_member_names", this.getGroupMemberNames());
            jsonObj.put("group_invitemember_ids", this.getGroupInvitememberIds());
            jsonObj.put("group_invitemember_names", this.getGroupInvitememberNames());
        } catch (JSONException e) {
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding throws.
        return null;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.getInvitorId());
        ParcelUtils.writeToParcel(dest, this.getInvitorName());
        ParcelUtils.writeToParcel(dest, this.getGroupMemberIds());
        ParcelUtils.writeToParcel(dest, this.getGroupMemberNames());
        ParcelUtils.writeToParcel(dest, this.getGroupInvitememberIds());
        ParcelUtils.writeToParcel(dest, this.getGroupInvitememberNames());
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

    public String getGroupMemberIds() {
        return groupMemberIds;
    }

    public void setGroupMemberIds(String groupMemberIds) {
        this.groupMemberIds = groupMemberIds;
    }

    public String getGroupMemberNames() {
        return groupMemberNames;
    }

    public void setGroupMemberNames(String groupMemberNames) {
        this.groupMemberNames = groupMemberNames;
    }

    public String getGroupInvitememberIds() {
        return groupInvitememberIds;
    }

    public void setGroupInvitememberIds(String groupInvitememberIds) {
        this.groupInvitememberIds = groupInvitememberIds;
    }

    public String getGroupInvitememberNames() {
        return groupInvitememberNames;
    }

    public void setGroupInvitememberNames(String groupInvitememberNames) {
        this.groupInvitememberNames = groupInvitememberNames;
    }

    public static Parcelable.Creator<TipInviteMessageSend> getCREATOR() {
        return CREATOR;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<TipInviteMessageSend> CREATOR = new Parcelable.Creator<TipInviteMessageSend>() {

        @Override
        public TipInviteMessageSend createFromParcel(Parcel source) {
            return new TipInviteMessageSend(source);
        }

        @Override
        public TipInviteMessageSend[] newArray(int size) {
            return new TipInviteMessageSend[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field needs special parcel handling such as a file descriptor.
        return 0;
    }
}
