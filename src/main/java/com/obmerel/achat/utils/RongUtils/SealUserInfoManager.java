package com.obmerel.achat.utils.RongUtils;

import android.content.Context;
import android.text.TextUtils;

import com.obmerel.achat.bean.DBManager;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.FriendDao;
import com.obmerel.achat.bean.GroupMember;
import com.obmerel.achat.bean.GroupMemberDao;
import com.obmerel.achat.bean.Groups;
import com.obmerel.achat.bean.GroupsDao;
import com.obmerel.achat.common.AppContext;

import java.util.List;

/**
 * The local store of friends, groups and group members (greenDAO tables behind DBManager) that
 * the chat screens read names and avatars from. init once with the application, then openDB
 * when a user is signed in; after a sign-in in a running app, getInstance does both on first use.
 */
public class SealUserInfoManager {

    private static SealUserInfoManager sInstance;

    private final Context mContext;
    public FriendDao mFriendDao;
    public GroupsDao mGroupsDao;
    public GroupMemberDao mGroupMemberDao;

    /** Answer of a look-up in the store. */
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(String errString);
    }

    private SealUserInfoManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        sInstance = new SealUserInfoManager(context);
    }

    public static SealUserInfoManager getInstance() {
        // 登录后首次使用时初始化,与 AppContext 启动时相同
        if (sInstance == null) {
            init(AppContext.getInstance());
            sInstance.openDB();
        }
        return sInstance;
    }

    /** Opens the database and takes its three tables. */
    public void openDB() {
        DBManager.init(mContext);
        mFriendDao = DBManager.getInstance().getDaoSession().getFriendDao();
        mGroupsDao = DBManager.getInstance().getDaoSession().getGroupsDao();
        mGroupMemberDao = DBManager.getInstance().getDaoSession().getGroupMemberDao();
    }

    public void addFriend(Friend friend) {
        if (mFriendDao != null && friend != null) {
            mFriendDao.insertOrReplace(friend);
        }
    }

    public void deleteFriend(String userId) {
        if (mFriendDao != null) {
            mFriendDao.deleteByKey(userId);
        }
    }

    public void addGroup(Groups groups) {
        if (mGroupsDao != null && groups != null) {
            mGroupsDao.insertOrReplace(groups);
        }
    }

    public void addGroupMember(GroupMember groupMember) {
        if (mGroupMemberDao != null && groupMember != null) {
            mGroupMemberDao.insertOrReplace(groupMember);
        }
    }

    /** The stored members of the group (an empty list when none or the store is closed). */
    public List<GroupMember> getGroupMembers(String groupId) {
        if (mGroupMemberDao == null) {
            return new java.util.ArrayList<>();
        }
        return mGroupMemberDao.queryBuilder()
                .where(GroupMemberDao.Properties.GroupId.eq(groupId))
                .list();
    }

    /** Looks the friend up by user id; onError when the store is closed or holds no such friend. */
    public void getFriendByID(String userId, ResultCallback<Friend> callback) {
        Friend friend = null;
        if (mFriendDao != null) {
            friend = mFriendDao.queryBuilder()
                    .where(FriendDao.Properties.UserId.eq(userId))
                    .unique();
        }
        if (friend != null) {
            callback.onSuccess(friend);
        } else {
            callback.onError("no friend " + userId);
        }
    }

    /** The friend's avatar URI as text ("" when the friend has none). */
    public String getPortraitUri(Friend friend) {
        if (friend == null || friend.getPortraitUri() == null
                || TextUtils.isEmpty(friend.getPortraitUri().toString())) {
            return "";
        }
        return friend.getPortraitUri().toString();
    }

    /** The group's avatar URI ("" when the group has none). */
    public String getPortraitUri(Groups groups) {
        if (groups == null || TextUtils.isEmpty(groups.getPortraitUri())) {
            return "";
        }
        return groups.getPortraitUri();
    }

    /** The IM user's avatar URI as text ("" when there is none). */
    public String getPortraitUri(io.rong.imlib.model.UserInfo userInfo) {
        if (userInfo == null || userInfo.getPortraitUri() == null
                || TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
            return "";
        }
        return userInfo.getPortraitUri().toString();
    }
}
