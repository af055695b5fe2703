// Stand-in for the IM SDK's io.rong.imkit.userInfoCache.RongUserInfoManager: user and group info as the kit
// knows it (refreshed by the app, else asked of the app's provider).
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo(String userId) {
        return RongIM.getUserInfo(userId);
    }

    public Group getGroupInfo(String groupId) {
        return RongIM.getGroupInfo(groupId);
    }
}
