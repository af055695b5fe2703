// Stand-in for the IM SDK's io.rong.message.ImageMessage: an image, with its thumbnail, local file
// and remote url.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumbUri;
    private boolean full;
    private String extra;
    private String base64;

    protected ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        JSONObject json = JsonCodec.parse(data);
        thumbUri = JsonCodec.uri(json, "thumbUri");
        setLocalPath(JsonCodec.uri(json, "localPath"));
        setMediaUrl(JsonCodec.uri(json, "imageUri"));
        full = json.optBoolean("isFull");
        extra = json.optString("extra", null);
        base64 = json.optString("content", null);
    }

    public ImageMessage(Parcel in) {
        thumbUri = ParcelUtils.readFromParcel(in, Uri.class);
        setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        setMediaUrl(ParcelUtils.readFromParcel(in, Uri.class));
        full = ParcelUtils.readIntFromParcel(in) == 1;
        extra = ParcelUtils.readFromParcel(in);
    }

    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumbUri = thumbUri;
        message.setLocalPath(localUri);
        return message;
    }

    /**
     * Leaves out the sender's user info and mentioned info, unlike the SDK's encode, which adds
     * the user info to the JSON when it is set.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        JsonCodec.put(json, "thumbUri", thumbUri);
        JsonCodec.put(json, "localPath", getLocalPath());
        JsonCodec.put(json, "imageUri", getMediaUrl());
        JsonCodec.put(json, "isFull", full);
        JsonCodec.put(json, "extra", extra);
        JsonCodec.put(json, "content", base64 != null ? base64 : JsonCodec.base64Of(thumbUri));
        return JsonCodec.bytes(json);
    }

    /** the thumbnail as Base64, as it travels in the encoded message */
    public String getBase64() {
        return base64;
    }

    public Uri getThumUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    public void setLocalUri(Uri localUri) {
        setLocalPath(localUri);
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    public void setRemoteUri(Uri remoteUri) {
        setMediaUrl(remoteUri);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, thumbUri);
        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, getMediaUrl());
        ParcelUtils.writeToParcel(dest, full ? 1 : 0);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
