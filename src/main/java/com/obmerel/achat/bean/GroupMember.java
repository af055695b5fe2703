/*
 * Holds one row of GROUP_MEMBER: the values passed to a public constructor, plus spelling and
 * group columns that only setters fill. GroupMemberDao writes and reads the row column by column
 * through package-private accessors, so most getters are visible only inside this package. The id
 * stays null until GroupMemberDao stores the row and sets the generated key on it.
 */
package com.obmerel.achat.bean;

import android.net.Uri;

/**
 * One member of a group, or (userId "0") the group's own row, in the local greenDAO table
 * GROUP_MEMBER (see GroupMemberDao). The group columns let the searches find a group by its name.
 */
public class GroupMember {

    /**
     * Row key. It is null for an entity that has not been saved; bindValues then leaves _id
     * unbound, and SQLite assigns the value.
     */
    private Long id;
    private String groupId;
    private String userId;
    private String name;
    /**
     * Kept as text rather than as a Uri, so the DAO can bind it and read it back with plain string
     * calls.
     */
    private String portraitUri;
    private String displayName;
    private String nameSpelling;
    private String displayNameSpelling;
    private String groupName;
    private String groupNameSpelling;
    private String groupPortraitUri;

    /**
     * No-argument form used by GroupMemberDao.readEntity, which then sets every field from the
     * cursor.
     */
    GroupMember() {
    }

    public GroupMember(String userId, String name, Uri portraitUri) {
        // Leaves groupId and displayName null, and the spelling and group fields unset.
        this(null, userId, name, portraitUri, null);
    }

    public GroupMember(String groupId, String userId, String name, Uri portraitUri, String displayName) {
        this.groupId = groupId;
        this.userId = userId;
        this.name = name;
        // A null Uri is stored as null instead of causing an exception. Any other Uri is stored as
        // its string form, which is what the PORTRAIT_URI column holds.
        this.portraitUri = portraitUri == null ? null : portraitUri.toString();
        this.displayName = displayName;
    }

    Long getId() {
        return id;
    }

    void setId(Long id) {
        this.id = id;
    }

    String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    String getPortraitUri() {
        return portraitUri;
    }

    void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    String getNameSpelling() {
        return nameSpelling;
    }

    void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    String getDisplayNameSpelling() {
        return displayNameSpelling;
    }

    void setDisplayNameSpelling(String displayNameSpelling) {
        this.displayNameSpelling = displayNameSpelling;
    }

    String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    String getGroupNameSpelling() {
        return groupNameSpelling;
    }

    public void setGroupNameSpelling(String groupNameSpelling) {
        this.groupNameSpelling = groupNameSpelling;
    }

    String getGroupPortraitUri() {
        return groupPortraitUri;
    }

    public void setGroupPortraitUri(String groupPortraitUri) {
        this.groupPortraitUri = groupPortraitUri;
    }
}
