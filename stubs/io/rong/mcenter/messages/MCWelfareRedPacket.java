// Stand-in for the IM SDK's io.rong.mcenter.messages.MCWelfareRedPacket: a red packet notice of the message center.
package io.rong.mcenter.messages;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ML:Welfare:RedPacket", flag = MessageTag.ISCOUNTED)
public class MCWelfareRedPacket extends MCMessage {

    public MCWelfareRedPacket(byte[] data) {
        super(data);
    }

    public MCWelfareRedPacket(Parcel in) {
        super(in);
    }

    public static final Creator<MCWelfareRedPacket> CREATOR = new Creator<MCWelfareRedPacket>() {
        @Override
        public MCWelfareRedPacket createFromParcel(Parcel source) {
            return new MCWelfareRedPacket(source);
        }

        @Override
        public MCWelfareRedPacket[] newArray(int size) {
            return new MCWelfareRedPacket[size];
        }
    };
}
