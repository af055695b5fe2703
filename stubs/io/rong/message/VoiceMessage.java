// Stand-in for the IM SDK's io.rong.message.VoiceMessage: a voice clip (file uri, duration in seconds).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String base64;

    public VoiceMessage(byte[] data) {
        JSONObject json = JsonCodec.parse(data);
        uri = JsonCodec.uri(json, "uri");
        duration = json.optInt("duration");
        base64 = json.optString("content", null);
    }

    public VoiceMessage(Parcel in) {
        uri = ParcelUtils.readFromParcel(in, Uri.class);
        duration = ParcelUtils.readIntFromParcel(in);
    }

    private VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        return new VoiceMessage(uri, duration);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        JsonCodec.put(json, "uri", uri);
        JsonCodec.put(json, "duration", duration);
        JsonCodec.put(json, "content", base64 != null ? base64 : JsonCodec.base64Of(uri));
        return JsonCodec.bytes(json);
    }

    public Uri getUri() {
        return uri;
    }

    /** the clip as Base64, as it travels in the encoded message */
    public String getBase64() {
        return base64;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uri);
        ParcelUtils.writeToParcel(dest, duration);
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel source) {
            return new VoiceMessage(source);
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
