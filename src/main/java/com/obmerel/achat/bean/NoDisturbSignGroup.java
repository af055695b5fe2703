/*
 * Realm table of the same shape as NoDisturbSign, holding only a user id as primary key, but kept
 * apart.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NoDisturbSignGroup extends RealmObject {
    @PrimaryKey
    private long userId;

    public NoDisturbSignGroup(){

    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
