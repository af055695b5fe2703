// Stand-in for Realm's io.realm.RealmResults: the live answer of a RealmQuery. Like Realm's, it
// follows the store: it runs its query again whenever the in-memory store (io.realm.Realm) has
// been written since it last looked. Its rows are the stored rows themselves.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final Field sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private int seenVersion = -1;

    RealmResults(RealmQuery<E> query, Field sortField, Sort sortOrder) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private List<E> rows() {
        synchronized (Realm.LOCK) {
            if (rows == null || seenVersion != Realm.version) {
                rows = query.run(sortField, sortOrder);
                seenVersion = Realm.version;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Deletes the row at the position from the store. Needs a write transaction. */
    public void deleteFromRealm(int location) {
        synchronized (Realm.LOCK) {
            Realm.checkInTransaction();
            Realm.remove(rows().get(location));
        }
    }

    /** Deletes every row of these results from the store. Needs a write transaction. */
    public boolean deleteAllFromRealm() {
        synchronized (Realm.LOCK) {
            Realm.checkInTransaction();
            List<E> current = rows();
            if (current.isEmpty()) {
                return false;
            }
            for (E row : current.toArray((E[]) new RealmObject[0])) {
                Realm.remove(row);
            }
            return true;
        }
    }
}
