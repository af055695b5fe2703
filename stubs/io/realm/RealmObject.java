// Stand-in for Realm's io.realm.RealmObject: base class of the app's cached rows. The in-memory
// store (io.realm.Realm) keeps copies of the subclasses and reads their fields by reflection.
package io.realm;

public abstract class RealmObject {
}
