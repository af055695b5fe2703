/*
 * Message content for the group friend-verification tip, tagged "achat:groupnofri" and persisted
 * with the conversation. It holds a comma-separated list of invited member ids and a "、"-separated
 * list of their names, which TipGroupNoFriMessageReceive splits and pairs by position. Both fields
 * travel as UTF-8 JSON through the byte constructor and encode, and as a Parcel through the Parcel
 * constructor, writeToParcel and CREATOR.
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
 * 自定义群好友验证事件
 */

@MessageTag(value = "achat:groupnofri", flag = MessageTag.ISPERSISTED)

public class TipGroupNoFriMessageSend extends MessageContent {
    /**
     * Both fields default to an empty string, which they keep when their JSON key is absent or
     * parsing fails.
     */
    private String inviteMemberIds = "";
    private String inviteMemberNames = "";

    public TipGroupNoFriMessageSend() {
    }

    /**
     * Reads invite_member_ids and invite_member_names only when each key is present. A
     * JSONException is swallowed, leaving the defaults in place.
     */
    public TipGroupNoFriMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("invite_member_ids")) {
                setInviteMemberIds(jsonObj.optString("invite_member_ids"));
            }
            if (jsonObj.has("invite_member_names")) {
                setInviteMemberNames(jsonObj.optString("invite_member_names"));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {
        // Writes the same two keys the byte constructor reads, so encoded output decodes back to
        // the same lists.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("invite_member_ids", getInviteMemberIds());
            jsonObj.put("invite_member_names", getInviteMemberNames());
        } catch (JSONException e) {
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding is unsupported.
        return null;
    }

    /**
     * Must read in the order writeToParcel writes: ids first, then names.
     */
    public TipGroupNoFriMessageSend(Parcel in) {
        setInviteMemberIds(ParcelUtils.readFromParcel(in));
        setInviteMemberNames(ParcelUtils.readFromParcel(in));
    }


    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getInviteMemberIds());
        ParcelUtils.writeToParcel(dest, getInviteMemberNames());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android recreate this content from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<TipGroupNoFriMessageSend> CREATOR = new Parcelable.Creator<TipGroupNoFriMessageSend>() {

        public TipGroupNoFriMessageSend createFromParcel(Parcel source) {
            return new TipGroupNoFriMessageSend(source);
        }

        public TipGroupNoFriMessageSend[] newArray(int size) {
            return new TipGroupNoFriMessageSend[size];
        }
    };

    public String getInviteMemberIds() {
        return inviteMemberIds;
    }

    public void setInviteMemberIds(String inviteMemberIds) {
        this.inviteMemberIds = inviteMemberIds;
    }

    public String getInviteMemberNames() {
        return inviteMemberNames;
    }

    public void setInviteMemberNames(String inviteMemberNames) {
        this.inviteMemberNames = inviteMemberNames;
    }

    public static Parcelable.Creator<TipGroupNoFriMessageSend> getCREATOR() {
        return CREATOR;
    }

}
