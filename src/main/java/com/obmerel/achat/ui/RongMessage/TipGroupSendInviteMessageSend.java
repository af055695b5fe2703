/*
 * Carries the content of a group-invite message: the invited user ids and their display names,
 * both kept as single delimited strings. The content moves in two ways. encode and the byte[]
 * constructor turn it into UTF-8 JSON and back. writeToParcel and the Parcel constructor, through
 * CREATOR, carry it between Android components. TipGroupSendInviteMessageReceive reads both fields
 * to build its tip text.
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
 * The tag value names this content type when messages are encoded and decoded, so sending and
 * receiving sides must register the same string.
 */
@MessageTag(value = "achat:groupsendinvite", flag = 1)
public class TipGroupSendInviteMessageSend extends MessageContent {

    public TipGroupSendInviteMessageSend() {
    }

    /**
     * Reads ids and then names, the order writeToParcel writes them; changing one order without
     * the other would swap the two fields.
     */
    public TipGroupSendInviteMessageSend(Parcel in) {

        setInviteMemberIds(ParcelUtils.readFromParcel(in));
        setInviteMemberNames(ParcelUtils.readFromParcel(in));

    }

    /**
     * Decodes JSON written by encode; a key that is absent leaves its field at the default empty
     * string, and a JSON parse error is caught with the same effect.
     */
    public TipGroupSendInviteMessageSend(byte[] data) {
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

    /**
     * Writes both fields as UTF-8 JSON under the same keys the byte[] constructor reads.
     */
    public byte[] encode(){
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

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, getInviteMemberIds());
        ParcelUtils.writeToParcel(dest, getInviteMemberNames());
    }

    /**
     * Used by the Parcelable machinery to rebuild instances through the Parcel constructor.
     */
    public static final Creator<TipGroupSendInviteMessageSend> CREATOR = new Creator<TipGroupSendInviteMessageSend>() {

        @Override
        public TipGroupSendInviteMessageSend createFromParcel(Parcel source) {
            return new TipGroupSendInviteMessageSend(source);
        }

        @Override
        public TipGroupSendInviteMessageSend[] newArray(int size) {
            return new TipGroupSendInviteMessageSend[size];
        }
    };

    public static Parcelable.Creator<TipGroupSendInviteMessageSend> getCREATOR() {
        return CREATOR;
    }

    /**
     * Comma-separated user ids, matched by position to the entries of inviteMemberNames.
     */
    private String inviteMemberIds = "";

    public String getInviteMemberIds() {
        return inviteMemberIds;
    }

    public void setInviteMemberIds(String inviteMemberIds) {
        this.inviteMemberIds = inviteMemberIds;
    }

    /**
     * Display names separated by "、", paired by position with inviteMemberIds.
     */
    private String inviteMemberNames = "";

    public String getInviteMemberNames() {
        return inviteMemberNames;
    }

    public void setInviteMemberNames(String inviteMemberNames) {
        this.inviteMemberNames = inviteMemberNames;
    }
}
