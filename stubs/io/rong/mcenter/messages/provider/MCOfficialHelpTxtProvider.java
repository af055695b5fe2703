// Stand-in for the IM SDK's io.rong.mcenter.messages.provider.MCOfficialHelpTxtProvider: shows MCOfficialHelpTxt notices.
package io.rong.mcenter.messages.provider;

import io.rong.imkit.model.ProviderTag;
import io.rong.mcenter.messages.MCOfficialHelpTxt;

@ProviderTag(messageContent = MCOfficialHelpTxt.class, showPortrait = false, centerInHorizontal = true, showReadState = false)
public class MCOfficialHelpTxtProvider extends MCProvider<MCOfficialHelpTxt> {
}
