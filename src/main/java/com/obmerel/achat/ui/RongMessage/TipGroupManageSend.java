/*
 * Carries a group admin or mute action. The type code says which action it is, and the message
 * also holds a status plus the ids and names of the user who acted and the user acted on. It is
 * registered as "achat:groupmanage" with the ISCOUNTED flag. encode writes the six fields as UTF-8
 * JSON with snake_case keys, and the byte constructor reads them back, keeping each default when a
 * key is missing. writeToParcel and the Parcel constructor must keep the same six-field order.
 * TipGroupManageReceive reads type, the two ids and toUserName to choose its text.
 */
package com.obmerel.achat.ui.RongMessage;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "achat:groupmanage", flag = MessageTag.ISCOUNTED)
public class TipGroupManageSend extends MessageContent {

    /**
     * Defaults to "0", so a message with no "type" key is shown as an admin appointment.
     */
    private String type = "0";
    //type值0：设置管理员
    //type值1：取消管理员
    //type值2：禁言
    //type值3：取消禁言

    private String status = "0";
    //type值2：禁言状态0：禁言 1：在线
    private String fromUserId = "0";//发起者id
    private String toUserId = "0";//指定者id
    private String fromUserName = "";//发起者姓名
    private String toUserName = "";//指定者姓名

    public TipGroupManageSend() {
    }

    /**
     * Decodes the JSON written by encode. A JSONException is ignored, which leaves every field not
     * yet set at its default.
     */
    public TipGroupManageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Each has() check keeps the field's default when the key is absent, instead of
            // replacing it with the empty string optString would return.
            if (jsonObject.has("type"))
                setType(jsonObject.optString("type"));
            if (jsonObject.has("status"))
                setStatus(jsonObject.optString("status"));
            if (jsonObject.has("from_user_id"))
                setFromUserId(jsonObject.optString("from_user_id"));
            if (jsonObject.has("to_user_id"))
                setToUserId(jsonObject.optString("to_user_id"));
            if (jsonObject.has("from_user_name"))
                setFromUserName(jsonObject.optString("from_user_name"));
            if (jsonObject.has("to_user_name"))
                setToUserName(jsonObject.optString("to_user_name"));
        } catch (JSONException e) {

        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObjfm = new JSONObject();

        try {
            jsonObjfm.put("type", getType());
            jsonObjfm.put("status", getStatus());
            jsonObjfm.put("from_user_id", getFromUserId());
            jsonObjfm.put("to_user_id", getToUserId());
            jsonObjfm.put("from_user_name", getFromUserName());
            jsonObjfm.put("to_user_name", getToUserName());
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
        ParcelUtils.writeToParcel(parcel, getType());
        ParcelUtils.writeToParcel(parcel, getStatus());
        ParcelUtils.writeToParcel(parcel, getFromUserId());
        ParcelUtils.writeToParcel(parcel, getToUserId());
        ParcelUtils.writeToParcel(parcel, getFromUserName());
        ParcelUtils.writeToParcel(parcel, getToUserName());
    }

    public TipGroupManageSend(Parcel parcel) {
        setType(ParcelUtils.readFromParcel(parcel));
        setStatus(ParcelUtils.readFromParcel(parcel));
        setFromUserId(ParcelUtils.readFromParcel(parcel));
        setToUserId(ParcelUtils.readFromParcel(parcel));
        setFromUserName(ParcelUtils.readFromParcel(parcel));
        setToUserName(ParcelUtils.readFromParcel(parcel));
    }

    /**
     * Lets Android rebuild this content from a Parcel through the Parcel constructor.
     */
    public static final Creator<TipGroupManageSend> CREATOR = new Creator<TipGroupManageSend>() {
        @Override
        public TipGroupManageSend createFromParcel(Parcel parcel) {
            return new TipGroupManageSend(parcel);
        }

        @Override
        public TipGroupManageSend[] newArray(int size) {
            return new TipGroupManageSend[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public static Creator<TipGroupManageSend> getCREATOR() {
        return CREATOR;
    }
}
