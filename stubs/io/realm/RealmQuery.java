// Stand-in for Realm's io.realm.RealmQuery: conditions over the rows that the in-memory store
// (io.realm.Realm) holds. Conditions in a row are joined by AND; or() starts a new alternative,
// as in Realm, where AND binds before OR.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E extends RealmObject> {

    interface Condition {
        boolean test(Object row);
    }

    private final Class<E> clazz;
    /** Alternatives joined by OR; each holds conditions joined by AND. */
    private final List<List<Condition>> alternatives = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        alternatives.add(new ArrayList<>());
    }

    private RealmQuery<E> add(Condition condition) {
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> equal(String fieldName, final Object value) {
        final Field field = Realm.field(clazz, fieldName);
        return add(row -> Realm.sameValue(Realm.read(field, row), value));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required");
        }
        final Field field = Realm.field(clazz, fieldName);
        final boolean ignoreCase = casing == Case.INSENSITIVE;
        // Case-insensitive matching here lowercases every character, unlike Realm, whose
        // Case.INSENSITIVE folds only Latin-1 letters and compares other characters exactly.
        final String wanted = ignoreCase ? value.toLowerCase(Locale.ROOT) : value;
        return add(row -> {
            Object stored = Realm.read(field, row);
            if (stored == null) {
                return false;
            }
            String text = ignoreCase ? stored.toString().toLowerCase(Locale.ROOT) : stored.toString();
            return text.contains(wanted);
        });
    }

    public RealmQuery<E> or() {
        if (alternatives.get(alternatives.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(this, Realm.field(clazz, fieldName), sortOrder);
    }

    /** The stored rows that meet the conditions, sorted if asked. */
    @SuppressWarnings("unchecked")
    List<E> run(final Field sortField, Sort sortOrder) {
        if (alternatives.size() > 1 && alternatives.get(alternatives.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing right-hand side of OR");
        }
        List<E> found = new ArrayList<>();
        // The rows come from the shared store on whichever thread runs the query, unlike Realm,
        // which throws IllegalStateException when a query or its results are used on a thread
        // other than their Realm's.
        for (RealmObject row : Realm.rows(clazz)) {
            if (matches(row)) {
                found.add((E) row);
            }
        }
        if (sortField != null) {
            Comparator<E> order = (a, b) -> compare(Realm.read(sortField, a), Realm.read(sortField, b));
            Collections.sort(found, sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return found;
    }

    private boolean matches(Object row) {
        for (List<Condition> all : alternatives) {
            boolean ok = true;
            for (Condition condition : all) {
                if (!condition.test(row)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
