// Stand-in for the IM SDK's io.rong.mcenter.messages.provider.MCOfficialSysMaintenanceProvider: shows MCOfficialMaintenance notices.
package io.rong.mcenter.messages.provider;

import io.rong.imkit.model.ProviderTag;
import io.rong.mcenter.messages.MCOfficialMaintenance;

@ProviderTag(messageContent = MCOfficialMaintenance.class, showPortrait = false, centerInHorizontal = true, showReadState = false)
public class MCOfficialSysMaintenanceProvider extends MCProvider<MCOfficialMaintenance> {
}
