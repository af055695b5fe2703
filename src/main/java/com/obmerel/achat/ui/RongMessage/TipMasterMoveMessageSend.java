/*
 * Defines a custom RongCloud message that carries the id and name of a new group master as
 * strings. It is rendered by TipMasterMoveMessageReceive. The message becomes UTF-8 JSON with the
 * keys master_id and master_name, and the byte[] constructor reads that JSON back. The same two
 * values are written to an Android Parcel in the fixed order id then name, and the Parcel
 * constructor reads them in that same order.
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
 * The tag value is the type name the SDK uses to route incoming payloads to this class.
 * ISPERSISTED has the SDK keep the message in local history.
 */
@MessageTag(value = "achat:mastermove",flag = MessageTag.ISPERSISTED)
public class TipMasterMoveMessageSend extends MessageContent{
    /**
     * Both fields start as empty strings, and a key missing from the incoming JSON leaves its
     * field at that default. The receiver compares masterId with the local user id and falls back
     * to masterName when the friend cache has no usable name.
     */
    private String masterId="";//群主id
    private String masterName="";//群主名字

    public TipMasterMoveMessageSend(){

    }

    /**
     * Each key is optional and read on its own. If the bytes are not valid JSON, the exception is
     * swallowed and both fields keep their empty defaults.
     */
    public TipMasterMoveMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if(jsonObj.has("master_id")){
                setMasterId(jsonObj.optString("master_id"));
            }
            if(jsonObj.has("master_name")){
                setMasterName(jsonObj.optString("master_name"));
            }

        } catch (JSONException e) {
        }

    }

    /**
     * Produces {"master_id": id, "master_name": name} as UTF-8 bytes, the form the byte[]
     * constructor decodes.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("master_id", getMasterId());
            jsonObj.put("master_name", getMasterName());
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
     * Reads the id and then the name, the same order writeToParcel writes them. Swapping either
     * side would swap the two values.
     */
    public TipMasterMoveMessageSend(Parcel in) {
        setMasterId(ParcelUtils.readFromParcel(in));
        setMasterName(ParcelUtils.readFromParcel(in));

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeToParcel(parcel,getMasterId());
        ParcelUtils.writeToParcel(parcel,getMasterName());

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this Parcelable factory to rebuild instances through the Parcel constructor.
     */
    public static final Creator<TipMasterMoveMessageSend> CREATOR = new Creator<TipMasterMoveMessageSend>() {

        @Override
        public TipMasterMoveMessageSend createFromParcel(Parcel source) {
            return new TipMasterMoveMessageSend(source);
        }

        @Override
        public TipMasterMoveMessageSend[] newArray(int size) {
            return new TipMasterMoveMessageSend[size];
        }
    };

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public static Parcelable.Creator<TipMasterMoveMessageSend> getCREATOR() {
        return CREATOR;
    }

}
