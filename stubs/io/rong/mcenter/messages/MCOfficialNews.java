// Stand-in for the IM SDK's io.rong.mcenter.messages.MCOfficialNews: an official news notice of the message center.
package io.rong.mcenter.messages;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ML:Official:News", flag = MessageTag.ISCOUNTED)
public class MCOfficialNews extends MCMessage {

    public MCOfficialNews(byte[] data) {
        super(data);
    }

    public MCOfficialNews(Parcel in) {
        super(in);
    }

    public static final Creator<MCOfficialNews> CREATOR = new Creator<MCOfficialNews>() {
        @Override
        public MCOfficialNews createFromParcel(Parcel source) {
            return new MCOfficialNews(source);
        }

        @Override
        public MCOfficialNews[] newArray(int size) {
            return new MCOfficialNews[size];
        }
    };
}
