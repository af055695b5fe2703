// Stand-in for Realm's io.realm.exceptions.RealmException: what the in-memory store throws when a
// row breaks its rules (a second row with a primary key that is already stored).
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
