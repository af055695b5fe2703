// Stand-in for the IM SDK's io.rong.mcenter.messages.MCOfficialEvent: an official event notice of the message center.
package io.rong.mcenter.messages;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ML:Official:Event", flag = MessageTag.ISCOUNTED)
public class MCOfficialEvent extends MCMessage {

    public MCOfficialEvent(byte[] data) {
        super(data);
    }

    public MCOfficialEvent(Parcel in) {
        super(in);
    }

    public static final Creator<MCOfficialEvent> CREATOR = new Creator<MCOfficialEvent>() {
        @Override
        public MCOfficialEvent createFromParcel(Parcel source) {
            return new MCOfficialEvent(source);
        }

        @Override
        public MCOfficialEvent[] newArray(int size) {
            return new MCOfficialEvent[size];
        }
    };
}
