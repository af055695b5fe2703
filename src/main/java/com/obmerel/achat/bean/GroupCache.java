/*
 * Realm record caching a group's avatar and name, keyed by groupId. An update-style write replaces
 * an existing row, and a plain insert of a stored id is rejected as a duplicate key.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GroupCache extends RealmObject {

    @PrimaryKey
    private long groupId;
    private String groupAvatar;
    private String groupName;


    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
