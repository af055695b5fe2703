/*
 * Gives one session its own clone of each of the three DAO configs and sets the chosen identity
 * scope on each. It then builds the friend, groups and group member DAOs over those configs and
 * registers each under its entity class. Sessions from one DaoMaster share the database but not
 * their configs or entity caches.
 */
package com.obmerel.achat.bean;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds the DAOs of the local store (friends, groups, group members) for one open database.
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig friendDaoConfig;
    private final DaoConfig groupsDaoConfig;
    private final DaoConfig groupMemberDaoConfig;

    private final FriendDao friendDao;
    private final GroupsDao groupsDao;
    private final GroupMemberDao groupMemberDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps the identity scope set on the next line local to this session. A DAO
        // missing from daoConfigMap makes this line throw NullPointerException.
        friendDaoConfig = daoConfigMap.get(FriendDao.class).clone();
        friendDaoConfig.initIdentityScope(type);

        groupsDaoConfig = daoConfigMap.get(GroupsDao.class).clone();
        groupsDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        friendDao = new FriendDao(friendDaoConfig, this);
        groupsDao = new GroupsDao(groupsDaoConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);

        // Registering maps each entity class to its DAO, so the generic AbstractDaoSession calls
        // can find it.
        registerDao(Friend.class, friendDao);
        registerDao(Groups.class, groupsDao);
        registerDao(GroupMember.class, groupMemberDao);
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

    public GroupsDao getGroupsDao() {
        return groupsDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }
}
