// Stand-in for the IM SDK's io.rong.mcenter.messages.provider.MCWelfareGiftProvider: shows MCWelfareGift notices.
package io.rong.mcenter.messages.provider;

import io.rong.imkit.model.ProviderTag;
import io.rong.mcenter.messages.MCWelfareGift;

@ProviderTag(messageContent = MCWelfareGift.class, showPortrait = false, centerInHorizontal = true, showReadState = false)
public class MCWelfareGiftProvider extends MCProvider<MCWelfareGift> {
}
