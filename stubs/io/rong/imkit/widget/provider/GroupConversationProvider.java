// Stand-in for the IM SDK's io.rong.imkit.widget.provider.GroupConversationProvider: a group's row in
// the conversation list, titled and pictured from the group info.
package io.rong.imkit.widget.provider;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imlib.model.Group;

@ConversationProviderTag(conversationType = "group", portraitPosition = 1)
public class GroupConversationProvider extends PrivateConversationProvider {

    @Override
    public String getTitle(String targetId) {
        Group group = RongIM.getGroupInfo(targetId);
        return group == null ? targetId : group.getName();
    }

    @Override
    public Uri getPortraitUri(String targetId) {
        Group group = RongIM.getGroupInfo(targetId);
        return group == null ? null : group.getPortraitUri();
    }
}
