/*
 * Defines a custom RongCloud message that carries a single string flag, is_need_confirm. The
 * message can be turned into a UTF-8 JSON payload for sending and back again, and it can be
 * written to and read from an Android Parcel. The byte[] constructor reverses encode, and the
 * Parcel constructor reverses writeToParcel, so the key names and the write order in each pair
 * must stay matched.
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
 * The tag value is the type name the SDK uses to match incoming payloads to this class, and
 * ISPERSISTED has the SDK store the message in local history.
 */
@MessageTag(value = "achat:masterconfirm",flag = MessageTag.ISPERSISTED)
public class TipMasterConfirmMessageSend extends MessageContent{
    /**
     * Starts as an empty string, so an instance that is never set or decoded still encodes the
     * key, with an empty value.
     */
    private String isNeedConfirm="";//是否需要群主确认

    public TipMasterConfirmMessageSend(){

    }

    /**
     * Decodes the JSON built by encode. If the key is absent, or the bytes do not parse as JSON,
     * the JSONException is swallowed and the field keeps its empty default.
     */
    public TipMasterConfirmMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if(jsonObj.has("is_need_confirm")){
                setIsNeedConfirm(jsonObj.optString("is_need_confirm"));
            }

        } catch (JSONException e) {
        }

    }

    /**
     * Produces {"is_need_confirm": value} as UTF-8 bytes, the exact form the byte[] constructor
     * reads back.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("is_need_confirm", getIsNeedConfirm());
        } catch (JSONException e) {
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads exactly one string, matching the single write in writeToParcel.
     */
    public TipMasterConfirmMessageSend(Parcel in) {
        setIsNeedConfirm(ParcelUtils.readFromParcel(in));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeToParcel(parcel, getIsNeedConfirm());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this Parcelable factory to rebuild instances through the Parcel constructor and
     * to allocate typed arrays.
     */
    public static final Creator<TipMasterConfirmMessageSend> CREATOR = new Creator<TipMasterConfirmMessageSend>() {

        @Override
        public TipMasterConfirmMessageSend createFromParcel(Parcel source) {
            return new TipMasterConfirmMessageSend(source);
        }

        @Override
        public TipMasterConfirmMessageSend[] newArray(int size) {
            return new TipMasterConfirmMessageSend[size];
        }
    };

    public String getIsNeedConfirm() {
        return isNeedConfirm;
    }

    public void setIsNeedConfirm(String isNeedConfirm) {
        this.isNeedConfirm = isNeedConfirm;
    }

    public static Parcelable.Creator<TipMasterConfirmMessageSend> getCREATOR() {
        return CREATOR;
    }
}
