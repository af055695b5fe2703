// Stand-in for the IM SDK's io.rong.mcenter.messages.provider.MCWelfareRedPacketProvider: shows MCWelfareRedPacket notices.
package io.rong.mcenter.messages.provider;

import io.rong.imkit.model.ProviderTag;
import io.rong.mcenter.messages.MCWelfareRedPacket;

@ProviderTag(messageContent = MCWelfareRedPacket.class, showPortrait = false, centerInHorizontal = true, showReadState = false)
public class MCWelfareRedPacketProvider extends MCProvider<MCWelfareRedPacket> {
}
