// Stand-in for the IM SDK's io.rong.mcenter.messages.MCOfficialMaintenance: a maintenance notice of the message center.
package io.rong.mcenter.messages;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ML:Official:Maintenance", flag = MessageTag.ISCOUNTED)
public class MCOfficialMaintenance extends MCMessage {

    public MCOfficialMaintenance(byte[] data) {
        super(data);
    }

    public MCOfficialMaintenance(Parcel in) {
        super(in);
    }

    public static final Creator<MCOfficialMaintenance> CREATOR = new Creator<MCOfficialMaintenance>() {
        @Override
        public MCOfficialMaintenance createFromParcel(Parcel source) {
            return new MCOfficialMaintenance(source);
        }

        @Override
        public MCOfficialMaintenance[] newArray(int size) {
            return new MCOfficialMaintenance[size];
        }
    };
}
