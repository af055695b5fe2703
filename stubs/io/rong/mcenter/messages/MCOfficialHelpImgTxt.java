// Stand-in for the IM SDK's io.rong.mcenter.messages.MCOfficialHelpImgTxt: an official help notice with a picture of the message center.
package io.rong.mcenter.messages;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ML:Official:HelpImgTxt", flag = MessageTag.ISCOUNTED)
public class MCOfficialHelpImgTxt extends MCMessage {

    public MCOfficialHelpImgTxt(byte[] data) {
        super(data);
    }

    public MCOfficialHelpImgTxt(Parcel in) {
        super(in);
    }

    public static final Creator<MCOfficialHelpImgTxt> CREATOR = new Creator<MCOfficialHelpImgTxt>() {
        @Override
        public MCOfficialHelpImgTxt createFromParcel(Parcel source) {
            return new MCOfficialHelpImgTxt(source);
        }

        @Override
        public MCOfficialHelpImgTxt[] newArray(int size) {
            return new MCOfficialHelpImgTxt[size];
        }
    };
}
