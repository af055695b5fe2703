// Stand-in for the IM SDK's io.rong.mcenter.messages.provider.MCOfficialNewsProvider: shows MCOfficialNews notices.
package io.rong.mcenter.messages.provider;

import io.rong.imkit.model.ProviderTag;
import io.rong.mcenter.messages.MCOfficialNews;

@ProviderTag(messageContent = MCOfficialNews.class, showPortrait = false, centerInHorizontal = true, showReadState = false)
public class MCOfficialNewsProvider extends MCProvider<MCOfficialNews> {
}
