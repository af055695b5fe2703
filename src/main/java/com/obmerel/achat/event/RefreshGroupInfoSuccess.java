/*
 * Carries five strings for a group: avatar, name, loc, tags and introduce. Each has only a setter
 * here and stays null until that setter runs.
 */
package com.obmerel.achat.event;

public class RefreshGroupInfoSuccess {

    private String avatar;
    private String name;
    private String loc;
    private String tags;
    private String introduce;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
