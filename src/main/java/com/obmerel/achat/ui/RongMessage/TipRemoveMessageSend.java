/*
 * Carries a group-removal notice between clients: the acting user's id and name, plus the removed
 * members' ids joined by "," and their names joined by "、". The same four strings move through
 * JSON bytes for the network (encode and the byte[] constructor) and through a Parcel for
 * in-process transfer (writeToParcel and the Parcel constructor). Both pairs must keep the same
 * keys and field order.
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
 * The value is the type name that identifies this content on the wire, and the receive provider is
 * matched to this class.
 */
@MessageTag(value = "achat:remove",
        flag = 1)
public class TipRemoveMessageSend extends MessageContent {
    /**
     * Every field defaults to "", so a payload missing a key still yields non-null getters for the
     * split and equals calls in the receive provider.
     */
    private String invitorId="";//邀请人id
    private String invitorName="";//邀请人用户名
    private String groupMemberIds="";//群成员id集合
    private String groupMemberNames="";//群成员用户名集合

    public static final Creator<TipRemoveMessageSend> CREATOR = new Creator<TipRemoveMessageSend>() {

        @Override
        public TipRemoveMessageSend createFromParcel(Parcel source) {
            return new TipRemoveMessageSend(source);
        }

        @Override
        public TipRemoveMessageSend[] newArray(int size) {
            return new TipRemoveMessageSend[size];
        }
    };

    public TipRemoveMessageSend()
    {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * would assign values to the wrong fields.
     */
    public TipRemoveMessageSend(Parcel in) {
        invitorId=ParcelUtils.readFromParcel(in);
        invitorName=ParcelUtils.readFromParcel(in);
        groupMemberIds=ParcelUtils.readFromParcel(in);
        groupMemberNames=ParcelUtils.readFromParcel(in);
    }

    /**
     * Only keys that are present overwrite the defaults. If the JSON cannot be parsed, the
     * exception is swallowed and all four fields stay "".
     */
    public TipRemoveMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if(jsonObj.has("invitor_id"))
            {
                setInvitorId(jsonObj.optString("invitor_id"));
            }
            if(jsonObj.has("invitor_name"))
            {
                setInvitorName(jsonObj.optString("invitor_name"));
            }
            if(jsonObj.has("group_member_ids"))
            {
                setGroupMemberIds(jsonObj.optString("group_member_ids"));
            }
            if(jsonObj.has("group_member_names"))
            {
                setGroupMemberNames(jsonObj.optString("group_member_names"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * The keys written here must match those read in the byte[] constructor, or the receiver keeps
     * empty defaults.
     */
    @Override
    public byte[] encode() {
        JSONObject object=new JSONObject();
        try {
            object.put("invitor_id",getInvitorId());
            object.put("invitor_name",getInvitorName());
            object.put("group_member_ids",getGroupMemberIds());
            object.put("group_member_names",getGroupMemberNames());
        }catch (JSONException e)
        {
        }
        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest,getInvitorId());
        ParcelUtils.writeToParcel(dest,getInvitorName());
        ParcelUtils.writeToParcel(dest,getGroupMemberIds());
        ParcelUtils.writeToParcel(dest,getGroupMemberNames());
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

    public static Creator<TipRemoveMessageSend> getCREATOR() {
        return CREATOR;
    }
}
