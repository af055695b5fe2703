// Stand-in for the IM SDK's io.rong.mcenter.messages.MCOfficialHelpTxt: an official help notice of the message center.
package io.rong.mcenter.messages;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ML:Official:HelpTxt", flag = MessageTag.ISCOUNTED)
public class MCOfficialHelpTxt extends MCMessage {

    public MCOfficialHelpTxt(byte[] data) {
        super(data);
    }

    public MCOfficialHelpTxt(Parcel in) {
        super(in);
    }

    public static final Creator<MCOfficialHelpTxt> CREATOR = new Creator<MCOfficialHelpTxt>() {
        @Override
        public MCOfficialHelpTxt createFromParcel(Parcel source) {
            return new MCOfficialHelpTxt(source);
        }

        @Override
        public MCOfficialHelpTxt[] newArray(int size) {
            return new MCOfficialHelpTxt[size];
        }
    };
}
