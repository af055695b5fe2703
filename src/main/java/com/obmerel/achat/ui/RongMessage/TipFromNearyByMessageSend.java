/*
 * Custom RongCloud message content that carries a member id, a member name and a search type under
 * the tag "achat:stargroupjoin". It converts between three forms. The byte[] constructor and
 * encode() handle UTF-8 JSON, and the Parcel constructor, writeToParcel and CREATOR handle Android
 * parcels. The field order in the Parcel constructor and writeToParcel must stay the same.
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

@MessageTag(value = "achat:stargroupjoin", flag = 3)
public class TipFromNearyByMessageSend extends MessageContent{

    /**
     * Fields default to empty strings, so a payload that lacks a key leaves "" rather than null.
     */
    private String memberId = "";
    private String memberName = "";
    private String searchType = "";


    public TipFromNearyByMessageSend(){

    }

    /**
     * Reads id, name, then type, which is the order writeToParcel writes them. Changing one order
     * without the other would shift values into the wrong fields.
     */
    public TipFromNearyByMessageSend(Parcel in) {
        this.memberId = ParcelUtils.readFromParcel(in);
        this.memberName = ParcelUtils.readFromParcel(in);
        this.searchType = ParcelUtils.readFromParcel(in);
    }

    /**
     * Decodes the bytes as UTF-8 JSON. Each field is set only when its key is present, so absent
     * keys keep their "" default. If the JSON fails to parse, the JSONException is swallowed and
     * the object keeps whatever fields were set before the failure.
     */
    public TipFromNearyByMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch(UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if(jsonObject.has("member_id")) {
                setMemberId(jsonObject.optString("member_id"));
            }

            if(jsonObject.has("member_name")) {
                setMemberName(jsonObject.optString("member_name"));
            }

            if(jsonObject.has("search_type")) {
                setSearchType(jsonObject.optString("search_type"));
            }

        } catch(JSONException e) {
        }

    }

    /**
     * Always writes all three keys, using the same names the byte[] constructor looks for. With
     * Android's org.json, putting a null value removes the key, so a null field decodes back to
     * "".
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("member_id", getMemberId());
            jsonObject.put("member_name", getMemberName());
            jsonObject.put("search_type", getSearchType());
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
     * Writes id, name, then type, matching the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getMemberId());
        ParcelUtils.writeToParcel(dest, getMemberName());
        ParcelUtils.writeToParcel(dest, getSearchType());
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public static Parcelable.Creator<TipFromNearyByMessageSend> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor, and to
     * allocate typed arrays.
     */
    public static final Creator<TipFromNearyByMessageSend> CREATOR = new Creator<TipFromNearyByMessageSend>() {
        @Override
        public TipFromNearyByMessageSend createFromParcel(Parcel source) {
            return new TipFromNearyByMessageSend(source);
        }

        @Override
        public TipFromNearyByMessageSend[] newArray(int size) {
            return new TipFromNearyByMessageSend[size];
        }
    };
}
