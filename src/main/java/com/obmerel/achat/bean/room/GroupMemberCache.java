package com.obmerel.achat.bean.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class GroupMemberCache {
    /**
     * Left at 0, the id is chosen by the database on insert (see the nullif binding in the DAO); a
     * nonzero id is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    public int memberCacheId;
    //群id
    public long groupId;
    //成员id
    public int memberIds;
    //成员头像
    public String memberAvatars;
    //成员所在群名称
    public String memberGroupName;
    public String memberNickName;
    public String memberNames;
    public String memberAhatName;
    //类型 0：用户 1：消息助手
    public String memberExtra;
    /**
     * 成员角色
     * 1 普通成员
     * 2 管理员
     * 3 群主
     */
    public int memberRole;
    /**
     * 成员进群时间
     */
    public long memberTime;
    /**
     * 0 不是
     * 1 是
     * 用于群管理 群成员在群头像挂的标识
     */
    public int memberGroupTag;
}
