/*
 * Defines a custom message for the io.rong IM library that carries a single text field. encode()
 * and the byte[] constructor exchange it as UTF-8 JSON under the key "content". writeToParcel(),
 * the Parcel constructor and CREATOR pass the same one string between Android components.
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
 * @description 发送好友发布动态提示消息定制
 */

@MessageTag(value = "achat:friendPublishPostTip", flag = 3)
public class PostPublishMsgSend extends MessageContent {

    //内容
    private String content="";


    /*
    构造函数
     */
    public PostPublishMsgSend() {
        super();
    }

    public PostPublishMsgSend(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
    }
    /**
     * Only a present "content" key replaces the field. A missing key or unparseable JSON leaves it
     * as the empty-string default.
     */
    public PostPublishMsgSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content"))
                setContent(jsonObject.optString("content"));
        } catch (JSONException e) {
        }
    }

    /**
     * 注意：如果需要传非 UTF-8 编码的 byte 数组，可以替换 getBytes() 方法。
     */
    @Override
    public byte[] encode() {
        // Always writes the key, even when the content is empty.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", getContent());
        } catch (JSONException e) {
        }
        try {
            // Falls through to return null only when UTF-8 encoding is unavailable.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将消息写入 Parcel。
     *
     * @param dest 可序列化消息内容
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the one string that the Parcel constructor reads back. Any new field must be
        // added to both sides in the same position.
        ParcelUtils.writeToParcel(dest, getContent());
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<PostPublishMsgSend> CREATOR = new Creator<PostPublishMsgSend>() {
        @Override
        public PostPublishMsgSend createFromParcel(Parcel source) {
            return new PostPublishMsgSend(source);
        }

        @Override
        public PostPublishMsgSend[] newArray(int size) {
            return new PostPublishMsgSend[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static Creator<PostPublishMsgSend> getCREATOR() {
        return CREATOR;
    }
}
