/*
 * Realm row that holds one group's member data, keyed by the long groupId. Each member value is a
 * plain string with its own getter and setter, and any format inside that string is up to the code
 * that writes it. groupId has a setter here but no getter.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row of one group's cached members, keyed by groupId. Each member field holds the values
 * of all members joined in one string (see GroupMemberCacheRealmProxy for the columns).
 */
public class GroupMemberCache extends RealmObject {

    /**
     * Each string is null until it is set, and its getter then returns null.
     */
    private String memberIds;
    private String memberAvatars;
    private String memberNames;
    private String memberGroupName;
    private String memberAhatName;
    private String memberExtra;
    private String memberNickName;
    /**
     * Primary key: Realm keeps at most one row per groupId. Writing with an existing id through
     * insert-or-update replaces that row, while a plain create with the same id fails.
     */
    @PrimaryKey
    private long groupId;

    public String getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(String memberIds) {
        this.memberIds = memberIds;
    }

    public String getMemberAvatars() {
        return memberAvatars;
    }

    public void setMemberAvatars(String memberAvatars) {
        this.memberAvatars = memberAvatars;
    }

    public String getMemberNames() {
        return memberNames;
    }

    public void setMemberNames(String memberNames) {
        this.memberNames = memberNames;
    }

    public String getMemberGroupName() {
        return memberGroupName;
    }

    public void setMemberGroupName(String memberGroupName) {
        this.memberGroupName = memberGroupName;
    }

    public String getMemberAhatName() {
        return memberAhatName;
    }

    public void setMemberAhatName(String memberAhatName) {
        this.memberAhatName = memberAhatName;
    }

    public String getMemberExtra() {
        return memberExtra;
    }

    public void setMemberExtra(String memberExtra) {
        this.memberExtra = memberExtra;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    /**
     * Set the key before the object is added to Realm, because Realm does not allow a managed
     * object's primary key to change.
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
