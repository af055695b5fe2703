// Stand-in for the IM SDK's io.rong.mcenter.messages.provider.MCOfficialHelpImgTxtProvider: shows MCOfficialHelpImgTxt notices.
package io.rong.mcenter.messages.provider;

import io.rong.imkit.model.ProviderTag;
import io.rong.mcenter.messages.MCOfficialHelpImgTxt;

@ProviderTag(messageContent = MCOfficialHelpImgTxt.class, showPortrait = false, centerInHorizontal = true, showReadState = false)
public class MCOfficialHelpImgTxtProvider extends MCProvider<MCOfficialHelpImgTxt> {
}
