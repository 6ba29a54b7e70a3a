/*
 * Stand-in for Realm Java's io.realm.RealmResults: the stored objects a query found, in store
 * order, as a read-only list that can be sorted by a field or deleted from the store.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * A new RealmResults ordered by the field's values; null values come first when ascending.
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        if (objects.isEmpty()) {
            return new RealmResults<>(realm, new ArrayList<E>());
        }
        final Field field = Realm.findField(objects.get(0).getClass(), fieldName);
        Comparator<E> byField = new Comparator<E>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E left, E right) {
                Comparable a = (Comparable) Realm.readField(field, left);
                Comparable b = (Comparable) Realm.readField(field, right);
                if (a == null || b == null) {
                    return a == b ? 0 : (a == null ? -1 : 1);
                }
                return a.compareTo(b);
            }
        };
        List<E> sorted = new ArrayList<>(objects);
        Collections.sort(sorted, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(byField) : byField);
        return new RealmResults<>(realm, sorted);
    }

    /**
     * Removes these objects from the store (inside a transaction) and empties this list. Returns
     * whether anything was removed.
     */
    public boolean deleteAllFromRealm() {
        synchronized (realm.store) {
            realm.checkInTransaction();
            boolean removed = false;
            for (E object : objects) {
                List<Object> table = realm.table(object.getClass());
                for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
                    if (it.next() == object) {
                        it.remove();
                        removed = true;
                        break;
                    }
                }
            }
            objects.clear();
            return removed;
        }
    }
}
