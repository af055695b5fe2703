// Stand-in for the IM SDK's io.rong.mcenter.messages.provider.MCOfficialEventProvider: shows MCOfficialEvent notices.
package io.rong.mcenter.messages.provider;

import io.rong.imkit.model.ProviderTag;
import io.rong.mcenter.messages.MCOfficialEvent;

@ProviderTag(messageContent = MCOfficialEvent.class, showPortrait = false, centerInHorizontal = true, showReadState = false)
public class MCOfficialEventProvider extends MCProvider<MCOfficialEvent> {
}
