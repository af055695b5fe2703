/*
 * Realm record holding only a group id as primary key, so at most one row is stored per group.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GroupDisableCache extends RealmObject {

    @PrimaryKey
    private long groupId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
