/*
 * Stand-in for Realm Java's io.realm.RealmQuery: filters the stored objects of one class by field
 * values read through reflection.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Filters one class's stored objects by equal field values read through reflection, holding the
 * store lock.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(Realm.findField(clazz, fieldName));
        values.add(value);
        return this;
    }

    /**
     * Returns a fixed list, unlike Realm Java, whose findAll results update live.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, matches(Integer.MAX_VALUE));
    }

    public E findFirst() {
        List<E> found = matches(1);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The largest value of a numeric field among the matching objects: a Long for whole-number
     * fields, a Double otherwise, or null when no object has a value.
     */
    public Number max(String fieldName) {
        Field field = Realm.findField(clazz, fieldName);
        Number max = null;
        for (E object : matches(Integer.MAX_VALUE)) {
            Object value = Realm.readField(field, object);
            // Skips non-numeric values, where Realm Java throws for max on a non-numeric field.
            if (!(value instanceof Number)) {
                continue;
            }
            Number number = value instanceof Double || value instanceof Float
                    ? (Number) ((Number) value).doubleValue()
                    : (Number) ((Number) value).longValue();
            if (max == null || Double.compare(number.doubleValue(), max.doubleValue()) > 0) {
                max = number;
            }
        }
        return max;
    }

    @SuppressWarnings("unchecked")
    private List<E> matches(int limit) {
        List<E> found = new ArrayList<>();
        synchronized (realm.store) {
            for (Object object : realm.table(clazz)) {
                if (found.size() >= limit) {
                    break;
                }
                boolean match = true;
                for (int i = 0; i < fields.size() && match; i++) {
                    match = Objects.equals(Realm.readField(fields.get(i), object), values.get(i));
                }
                if (match) {
                    found.add((E) object);
                }
            }
        }
        return found;
    }
}
