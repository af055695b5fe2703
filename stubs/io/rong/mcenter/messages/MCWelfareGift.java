// Stand-in for the IM SDK's io.rong.mcenter.messages.MCWelfareGift: a gift notice of the message center.
package io.rong.mcenter.messages;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ML:Welfare:Gift", flag = MessageTag.ISCOUNTED)
public class MCWelfareGift extends MCMessage {

    public MCWelfareGift(byte[] data) {
        super(data);
    }

    public MCWelfareGift(Parcel in) {
        super(in);
    }

    public static final Creator<MCWelfareGift> CREATOR = new Creator<MCWelfareGift>() {
        @Override
        public MCWelfareGift createFromParcel(Parcel source) {
            return new MCWelfareGift(source);
        }

        @Override
        public MCWelfareGift[] newArray(int size) {
            return new MCWelfareGift[size];
        }
    };
}
