/*
 * Message content for a group rename event, tagged "achat:groupnameedit" and persisted with the
 * conversation. It carries the editor id, the editor name and the new group name. These travel in
 * two forms: as a UTF-8 JSON body through the byte constructor and encode, and as a Parcel through
 * the Parcel constructor, writeToParcel and CREATOR. TipGroupNameEditMessageReceive reads the
 * three fields to build its tip.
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
 * 自定义群名修改事件
 */

@MessageTag(value = "achat:groupnameedit", flag = MessageTag.ISPERSISTED)

public class TipGroupNameEditMessageSend extends MessageContent {
    /**
     * Each field defaults to an empty string, and keeps that value when its JSON key is missing or
     * the body fails to parse.
     */
    private String editorId = "";
    private String editorName = "";
    private String groupNewName = "";

    public TipGroupNameEditMessageSend() {
    }

    /**
     * Decodes a body such as {"editor_id":"12","editor_name":"Ann","group_new_name":"Team"}. Each
     * key is read only if present. A JSONException is swallowed, so fields already set stay as
     * they are and the rest keep their defaults.
     */
    public TipGroupNameEditMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("editor_id")) {
                setEditorId(jsonObj.optString("editor_id"));
            }
            if (jsonObj.has("editor_name")) {
                setEditorName(jsonObj.optString("editor_name"));
            }
            if (jsonObj.has("group_new_name")) {
                setGroupNewName(jsonObj.optString("group_new_name"));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {
        // Writes the same three keys the byte constructor reads, so encoded output decodes back
        // into matching fields.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("editor_id", getEditorId());
            jsonObj.put("editor_name", getEditorName());
            jsonObj.put("group_new_name", getGroupNewName());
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
     * Reads the fields in the exact order writeToParcel writes them: editor id, editor name, then
     * new group name. Reordering only one side would shift every value into the wrong field.
     */
    public TipGroupNameEditMessageSend(Parcel in) {
        setEditorId(ParcelUtils.readFromParcel(in));
        setEditorName(ParcelUtils.readFromParcel(in));
        setGroupNewName(ParcelUtils.readFromParcel(in));
    }


    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getEditorId());
        ParcelUtils.writeToParcel(dest, getEditorName());
        ParcelUtils.writeToParcel(dest, getGroupNewName());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild this content from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<TipGroupNameEditMessageSend> CREATOR = new Parcelable.Creator<TipGroupNameEditMessageSend>() {

        public TipGroupNameEditMessageSend createFromParcel(Parcel source) {
            return new TipGroupNameEditMessageSend(source);
        }

        public TipGroupNameEditMessageSend[] newArray(int size) {
            return new TipGroupNameEditMessageSend[size];
        }
    };

    public String getEditorId() {
        return editorId;
    }

    public void setEditorId(String editorId) {
        this.editorId = editorId;
    }

    public String getEditorName() {
        return editorName;
    }

    public void setEditorName(String editorName) {
        this.editorName = editorName;
    }

    public String getGroupNewName() {
        return groupNewName;
    }

    public void setGroupNewName(String groupNewName) {
        this.groupNewName = groupNewName;
    }

    public static Parcelable.Creator<TipGroupNameEditMessageSend> getCREATOR() {
        return CREATOR;
    }

}
