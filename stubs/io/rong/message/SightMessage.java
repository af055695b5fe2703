// Stand-in for the IM SDK's io.rong.message.SightMessage: a short video (local file, remote url,
// duration in seconds).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED)
public class SightMessage extends MediaMessageContent {
    private int duration;
    private Uri thumbUri;

    protected SightMessage() {
    }

    public SightMessage(byte[] data) {
        JSONObject json = JsonCodec.parse(data);
        setLocalPath(JsonCodec.uri(json, "localPath"));
        setMediaUrl(JsonCodec.uri(json, "sightUrl"));
        thumbUri = JsonCodec.uri(json, "thumbUri");
        duration = json.optInt("duration");
    }

    public SightMessage(Parcel in) {
        setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        setMediaUrl(ParcelUtils.readFromParcel(in, Uri.class));
        thumbUri = ParcelUtils.readFromParcel(in, Uri.class);
        duration = ParcelUtils.readIntFromParcel(in);
    }

    public static SightMessage obtain(Uri localPath, int duration) {
        SightMessage message = new SightMessage();
        message.setLocalPath(localPath);
        message.duration = duration;
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        JsonCodec.put(json, "localPath", getLocalPath());
        JsonCodec.put(json, "sightUrl", getMediaUrl());
        JsonCodec.put(json, "thumbUri", thumbUri);
        JsonCodec.put(json, "duration", duration);
        return JsonCodec.bytes(json);
    }

    public int getDuration() {
        return duration;
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, getMediaUrl());
        ParcelUtils.writeToParcel(dest, thumbUri);
        ParcelUtils.writeToParcel(dest, duration);
    }

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {
        @Override
        public SightMessage createFromParcel(Parcel source) {
            return new SightMessage(source);
        }

        @Override
        public SightMessage[] newArray(int size) {
            return new SightMessage[size];
        }
    };
}
