// Stand-in for Realm's io.realm.annotations.PrimaryKey: marks the field that copyToRealmOrUpdate
// and insertOrUpdate of the in-memory store (io.realm.Realm here) key their rows by.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
