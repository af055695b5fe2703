/*
 * Holds one nickname string, which is null until setNickname is called.
 */
package com.obmerel.achat.event;

public class EditGroupUserName {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
