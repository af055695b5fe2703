// Stand-in for Realm's io.realm.Case: whether RealmQuery.contains/equalTo compare letter case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
