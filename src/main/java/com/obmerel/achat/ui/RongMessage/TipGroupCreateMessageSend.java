/*
 * Carries the data for a group-creation tip: the inviter's id and name, plus member ids joined
 * with "," and member names joined with "、" in the same order. It is registered as
 * "achat:groupcreate" with the ISPERSISTED flag. encode writes the four fields as a UTF-8 JSON
 * object with snake_case keys, and the byte constructor reads those same keys back. writeToParcel
 * and the Parcel constructor must keep the same field order. TipGroupCreateMessageReceive renders
 * it by pairing ids and names by position.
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
 * 建群成功自定义消息
 */
@MessageTag(value = "achat:groupcreate", flag = MessageTag.ISPERSISTED)
public class TipGroupCreateMessageSend extends MessageContent {

    /**
     * Each field defaults to an empty string, so a key missing from the JSON leaves it empty
     * rather than null.
     */
    private String invitorId = "";//邀请者ID
    private String invitorName = "";//邀请者称呼
    private String groupMemberIds = "";//群成员id
    private String groupMemberNames = "";//群成员姓名

    public TipGroupCreateMessageSend() {

    }

    /**
     * Decodes the JSON written by encode. A JSONException is ignored, which leaves every field not
     * yet set at its empty default.
     */
    public TipGroupCreateMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The has() checks keep a field's default whenever its key is absent.
            if (jsonObject.has("invitor_id"))
                setInvitorId(jsonObject.optString("invitor_id"));
            if (jsonObject.has("invitor_name"))
                setInvitorName(jsonObject.optString("invitor_name"));
            if (jsonObject.has("group_member_ids"))
                setGroupMemberIds(jsonObject.optString("group_member_ids"));
            if (jsonObject.has("group_member_names"))
                setGroupMemberNames(jsonObject.optString("group_member_names"));
        } catch (JSONException e) {

        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObjfm = new JSONObject();

        try {
            jsonObjfm.put("invitor_id", getInvitorId());
            jsonObjfm.put("invitor_name", getInvitorName());
            jsonObjfm.put("group_member_ids", getGroupMemberIds());
            jsonObjfm.put("group_member_names", getGroupMemberNames());
        } catch (JSONException e) {

        }
        try {
            return jsonObjfm.toString().getBytes("UTF-8");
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
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeToParcel(parcel, getInvitorId());
        ParcelUtils.writeToParcel(parcel, getInvitorName());
        ParcelUtils.writeToParcel(parcel, getGroupMemberIds());
        ParcelUtils.writeToParcel(parcel, getGroupMemberNames());
    }

    public TipGroupCreateMessageSend(Parcel parcel){
        setInvitorId(ParcelUtils.readFromParcel(parcel));
        setInvitorName(ParcelUtils.readFromParcel(parcel));
        setGroupMemberIds(ParcelUtils.readFromParcel(parcel));
        setGroupMemberNames(ParcelUtils.readFromParcel(parcel));
    }

    /**
     * Lets Android rebuild this content from a Parcel through the Parcel constructor.
     */
    public static final Creator<TipGroupCreateMessageSend> CREATOR = new Creator<TipGroupCreateMessageSend>() {
        @Override
        public TipGroupCreateMessageSend createFromParcel(Parcel parcel) {
            return new TipGroupCreateMessageSend(parcel);
        }

        @Override
        public TipGroupCreateMessageSend[] newArray(int size) {
            return new TipGroupCreateMessageSend[size];
        }
    };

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

    public static Creator<TipGroupCreateMessageSend> getCREATOR() {
        return CREATOR;
    }
}
