/*
 * Carries the content of a QR-code join message: the inviter's id and name, and the joining
 * member's id and name, all strings defaulting to empty. encode and the byte[] constructor convert
 * the four fields to and from UTF-8 JSON. writeToParcel and the Parcel constructor, reached
 * through CREATOR, move them across Android components and must keep the same field order.
 * TipInviteFromQrcodeMessageReceive reads all four fields to render its tip.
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
 * The tag value names this content type during encoding and decoding, so every side must register
 * the same string.
 */
@MessageTag(value = "achat:qrcodeinvite", flag = 3)
public class TipInviteFromQrcodeMessageSend extends MessageContent {

    public TipInviteFromQrcodeMessageSend() {
    }

    /**
     * Reads inviterId, inviterName, memberId and memberName in exactly the order writeToParcel
     * writes them; reordering either side would put values in the wrong fields.
     */
    public TipInviteFromQrcodeMessageSend(Parcel in) {

        setInvitorId(ParcelUtils.readFromParcel(in));
        setInvitorName(ParcelUtils.readFromParcel(in));
        setMemberId(ParcelUtils.readFromParcel(in));
        setMemberName(ParcelUtils.readFromParcel(in));

    }

    /**
     * Decodes JSON produced by encode; any absent key keeps its field at the empty-string default,
     * and a JSON parse error is caught with the same result.
     */
    public TipInviteFromQrcodeMessageSend(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("invitor_id")) {
                setInvitorId(jsonObj.optString("invitor_id"));
            }
            if (jsonObj.has("invitor_name")) {
                setInvitorName(jsonObj.optString("invitor_name"));
            }
            if (jsonObj.has("member_id")) {
                setMemberId(jsonObj.optString("member_id"));
            }
            if (jsonObj.has("member_name")) {
                setMemberName(jsonObj.optString("member_name"));
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Writes all four fields as UTF-8 JSON, using the keys the byte[] constructor looks for.
     */
    public byte[] encode(){
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("invitor_id", getInvitorId());
            jsonObj.put("invitor_name", getInvitorName());
            jsonObj.put("member_id", getMemberId());
            jsonObj.put("member_name", getMemberName());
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

        ParcelUtils.writeToParcel(dest, getInvitorId());
        ParcelUtils.writeToParcel(dest, getInvitorName());
        ParcelUtils.writeToParcel(dest, getMemberId());
        ParcelUtils.writeToParcel(dest, getMemberName());
    }

    /**
     * Used by the Parcelable machinery to rebuild instances through the Parcel constructor.
     */
    public static final Creator<TipInviteFromQrcodeMessageSend> CREATOR = new Creator<TipInviteFromQrcodeMessageSend>() {

        @Override
        public TipInviteFromQrcodeMessageSend createFromParcel(Parcel source) {
            return new TipInviteFromQrcodeMessageSend(source);
        }

        @Override
        public TipInviteFromQrcodeMessageSend[] newArray(int size) {
            return new TipInviteFromQrcodeMessageSend[size];
        }
    };

    public static Parcelable.Creator<TipInviteFromQrcodeMessageSend> getCREATOR() {
        return CREATOR;
    }

    /**
     * Matched against the cached friend ids by the receive provider to find a local display name.
     */
    private String invitorId = "";

    public String getInvitorId() {
        return invitorId;
    }

    public void setInvitorId(String invitorId) {
        this.invitorId = invitorId;
    }

    private String invitorName = "";

    public String getInvitorName() {
        return invitorName;
    }

    public void setInvitorName(String invitorName) {
        this.invitorName = invitorName;
    }

    /**
     * Also used as the userId extra when the member's name is tapped in the rendered tip.
     */
    private String memberId = "";

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    private String memberName = "";

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
