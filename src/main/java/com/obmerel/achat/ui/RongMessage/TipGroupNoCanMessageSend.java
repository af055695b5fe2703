/*
 * RongCloud message content under the tag "achat:groupnocan" that carries the ids and names of
 * invited members, each stored as a single string. TipGroupNoCanMessageReceive splits the ids on
 * "," and the names on "、" and pairs them by position. The object serializes to UTF-8 JSON with
 * the keys invite_member_ids and invite_member_names, and to a Parcel with ids first and names
 * second.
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

@MessageTag(value = "achat:groupnocan", flag = 1)
public class TipGroupNoCanMessageSend extends MessageContent {

    /**
     * Both fields default to "", so a payload missing either key still gives the receiver a
     * non-null string to split.
     */
    private String inviteMemberIds = "";
    private String inviteMemberNames = "";


    public TipGroupNoCanMessageSend(){

    }

    /**
     * Reads ids, then names, matching the write order in writeToParcel.
     */
    public TipGroupNoCanMessageSend(Parcel in) {
        this.inviteMemberIds = ParcelUtils.readFromParcel(in);
        this.inviteMemberNames = ParcelUtils.readFromParcel(in);
    }

    /**
     * Parses the UTF-8 JSON bytes and copies each key only if it is present. A JSONException is
     * swallowed, so the fields keep their defaults or whatever was set before the failure.
     */
    public TipGroupNoCanMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch(UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if(jsonObject.has("invite_member_ids")) {
                setInviteMemberIds(jsonObject.optString("invite_member_ids"));
            }

            if(jsonObject.has("invite_member_names")) {
                setInviteMemberNames(jsonObject.optString("invite_member_names"));
            }
        } catch(JSONException e) {
        }

    }

    /**
     * Always writes both keys, using the names the byte[] constructor reads. With Android's
     * org.json, a null field value removes its key.
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("invite_member_ids", getInviteMemberIds());
            jsonObject.put("invite_member_names", getInviteMemberNames());
        } catch (JSONException e) {
        }

        String jsonStr = jsonObject.toString();
        try {
            return jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes ids, then names; this order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getInviteMemberIds());
        ParcelUtils.writeToParcel(dest, getInviteMemberNames());
    }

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

    public static Parcelable.Creator<TipGroupNoCanMessageSend> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<TipGroupNoCanMessageSend> CREATOR = new Creator<TipGroupNoCanMessageSend>() {
        @Override
        public TipGroupNoCanMessageSend createFromParcel(Parcel source) {
            return new TipGroupNoCanMessageSend(source);
        }

        @Override
        public TipGroupNoCanMessageSend[] newArray(int size) {
            return new TipGroupNoCanMessageSend[size];
        }
    };
}
