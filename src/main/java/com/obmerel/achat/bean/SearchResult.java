/*
 * Mutable holder for one contact search. It keeps the search string, the matching friends and a
 * list of matched group ids. It also keeps two maps from string keys to lists of GroupMember, one
 * for group-name matches and one for member-name matches. Every field starts null, so consumers
 * must check each one before use.
 */
package com.obmerel.achat.bean;

import java.util.List;
import java.util.Map;

public class SearchResult {

    private String filterStr;
    private List<Friend> filterFriendList;
    /**
     * Keyed by a String; each value lists the GroupMember entries kept under that key.
     */
    private Map<String,List<GroupMember>> filterGroupNameListMap;
    private Map<String,List<GroupMember>> filterGroupMemberNameListMap;
    /**
     * A List, so it can hold the same id twice; nothing here removes duplicates.
     */
    private List<String> filterGroupId;

    public String getFilterStr() {
        return filterStr;
    }

    public void setFilterStr(String filterStr) {
        this.filterStr = filterStr;
    }

    public List<Friend> getFilterFriendList() {
        return filterFriendList;
    }

    public void setFilterFriendList(List<Friend> filterFriendList) {
        this.filterFriendList = filterFriendList;
    }

    public Map<String,List<GroupMember>> getFilterGroupNameListMap() {
        return filterGroupNameListMap;
    }

    public void setFilterGroupNameListMap(Map<String,List<GroupMember>> filterGroupNameListMap) {
        this.filterGroupNameListMap = filterGroupNameListMap;
    }

    public Map<String,List<GroupMember>> getFilterGroupMemberNameListMap() {
        return filterGroupMemberNameListMap;
    }

    public void setFilterGroupMemberNameListMap(Map<String,List<GroupMember>> filterGroupMemberNameListMap) {
        this.filterGroupMemberNameListMap = filterGroupMemberNameListMap;
    }

    public List<String> getFilterGroupId() {
        return filterGroupId;
    }

    public void setFilterGroupId(List<String> filterGroupId) {
        this.filterGroupId = filterGroupId;
    }
}
