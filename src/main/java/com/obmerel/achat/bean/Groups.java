package com.obmerel.achat.bean;

/**
 * A group kept in the local greenDAO table GROUPS (see GroupsDao), keyed by the chat group id
 * ("a" + server group id).
 */
public class Groups {

    private String groupsId;
    private String name;
    private String portraitUri;

    Groups() {
    }

    public Groups(String groupsId, String name, String portraitUri) {
        this.groupsId = groupsId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getGroupsId() {
        return groupsId;
    }

    void setGroupsId(String groupsId) {
        this.groupsId = groupsId;
    }

    /** The search screens open a group's chat by this id, as they do a friend's by the user id. */
    public String getUserId() {
        return groupsId;
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
