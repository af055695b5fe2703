/*
 * Defines a custom media message for the io.rong IM library. It carries a thumbnail string, a
 * duration and a byte size, along with the local path and media URL it inherits from
 * MediaMessageContent. encode() and the byte[] constructor turn it into UTF-8 JSON and back for
 * sending. writeToParcel(), the Parcel constructor and CREATOR copy it between Android components.
 * Each pair must keep the same keys, or the same field order.
 */
package com.obmerel.achat.ui.RongMessage;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.message.MediaMessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 发送音视频消息定制
 */

@MessageTag(value = "achat:customsight", flag = 3)
@DestructionTag(destructionFlag = 0)
public class CustomSightMsgSend extends MediaMessageContent {

    //缩略图
    private String thumbUri = "";
    //视频时长
    private int duration = 0;
    //视频大小
    private long videoSize = 0;



    /*
    构造函数
     */
    public CustomSightMsgSend() {
        super();
    }

    /**
     * Reads five values in the order writeToParcel writes them: thumbnail, duration, size, local
     * path, media URL. Reordering either side shifts every later value into the wrong field.
     */
    public CustomSightMsgSend(Parcel in) {
        //读取顺序与 writeToParcel 的写入顺序一致
        this.thumbUri = ParcelUtils.readFromParcel(in);
        this.duration = ParcelUtils.readIntFromParcel(in);
        this.videoSize = ParcelUtils.readLongFromParcel(in);

        this.setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        this.setMediaUrl(ParcelUtils.readFromParcel(in, Uri.class));
    }
    /**
     * Rebuilds a message from bytes made by encode(). A field is overwritten only when its key is
     * present, so a missing key keeps the default (empty thumbnail, zero duration and size, no
     * Uris). If the JSON cannot be parsed, the whole object keeps its defaults.
     */
    public CustomSightMsgSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("thumbUri"))
                setThumbUri(jsonObject.optString("thumbUri"));
            if (jsonObject.has("duration"))
                setDuration(jsonObject.optInt("duration"));
            if (jsonObject.has("videoSize"))
                setVideoSize(jsonObject.optLong("videoSize"));
            // encode() leaves out localPath and mediaUrl when they are null, so a missing key here
            // leaves that Uri unset.
            if (jsonObject.has("localPath"))
                setLocalPath(Uri.parse(jsonObject.optString("localPath")));
            if (jsonObject.has("mediaUrl"))
                setMediaUrl(Uri.parse(jsonObject.optString("mediaUrl")));
        } catch (JSONException e) {
        }
    }

    /**
     * 注意：如果需要传非 UTF-8 编码的 byte 数组，可以替换 getBytes() 方法。
     */
    @Override
    public byte[] encode() {
        // Thumbnail, duration and size are always written, while a message with no local path or
        // media URL yields JSON without those keys.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("thumbUri", getThumbUri());
            jsonObj.put("duration",getDuration());
            jsonObj.put("videoSize",getVideoSize());
            //设置上传、下载成功的url
            if (getLocalPath() != null)
                jsonObj.put("localPath", getLocalPath().toString());
            if (getMediaUrl() != null)
                jsonObj.put("mediaUrl", getMediaUrl().toString());
        } catch (JSONException e) {
        }
        try {
            // The final return null is reached only if UTF-8 encoding is unavailable.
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
        //按构造函数中的读取顺序存储到parcel
        ParcelUtils.writeToParcel(dest, getThumbUri());
        ParcelUtils.writeToParcel(dest, getDuration());
        ParcelUtils.writeToParcel(dest, getVideoSize());
        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, getMediaUrl());
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Lets the platform rebuild the message by delegating to the Parcel constructor, so that
     * constructor's read order governs unparcelling.
     */
    public static final Creator<CustomSightMsgSend> CREATOR = new Creator<CustomSightMsgSend>() {
        @Override
        public CustomSightMsgSend createFromParcel(Parcel source) {
            return new CustomSightMsgSend(source);
        }

        @Override
        public CustomSightMsgSend[] newArray(int size) {
            return new CustomSightMsgSend[size];
        }
    };

    public String getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(String thumbUri) {
        this.thumbUri = thumbUri;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public static Creator<CustomSightMsgSend> getCREATOR() {
        return CREATOR;
    }
}
