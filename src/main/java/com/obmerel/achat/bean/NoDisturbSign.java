/*
 * Realm-persisted row holding only a user id, which is also its primary key, so each id is stored
 * at most once.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

//免打扰标志标志
public class NoDisturbSign extends RealmObject {


    @PrimaryKey
    private long userId;

    public NoDisturbSign(){

    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
