// Stand-in for the IM SDK's io.rong.message.LocationMessage: a shared location (point and its name).
package io.rong.message;

import android.os.Parcel;

import org.json.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {
    private double lat;
    private double lng;
    private String poi;

    public LocationMessage(byte[] data) {
        JSONObject json = JsonCodec.parse(data);
        lat = json.optDouble("latitude");
        lng = json.optDouble("longitude");
        poi = json.optString("poi", null);
    }

    public LocationMessage(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        poi = ParcelUtils.readFromParcel(in);
    }

    /**
     * Encodes only latitude, longitude and poi; the SDK's LocationMessage also carries the map
     * thumbnail as Base64 under content, and the sender's user info when set.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        JsonCodec.put(json, "latitude", lat);
        JsonCodec.put(json, "longitude", lng);
        JsonCodec.put(json, "poi", poi);
        return JsonCodec.bytes(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        ParcelUtils.writeToParcel(dest, poi);
    }

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel source) {
            return new LocationMessage(source);
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };
}
