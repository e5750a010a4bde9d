/** Stand-in for Realm Java io.realm.RealmQuery (not runnable here: the library ships only Android native code). */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Query over the stored objects of one model class. Each condition is read from the objects'
 * fields when findAll or findFirst runs; conditions combine with AND.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final ModelClass model;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.model = ModelClass.of(clazz);
    }

    /** Case-sensitive string equality; a null value matches null fields. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        Field f = typed(fieldName, String.class);
        conditions.add(o -> {
            String v = (String) ModelClass.get(f, o);
            return value == null || v == null ? value == v
                    : casing == Case.INSENSITIVE ? value.equalsIgnoreCase(v) : value.equals(v);
        });
        return this;
    }

    /** Case-sensitive substring match; a null field never matches. */
    public RealmQuery<E> contains(String fieldName, String value) {
        Field f = typed(fieldName, String.class);
        conditions.add(o -> {
            String v = (String) ModelClass.get(f, o);
            return v != null && v.contains(value);
        });
        return this;
    }

    /** Matches a string field equal (case-sensitive) to one of the values. */
    public RealmQuery<E> in(String fieldName, String[] values) {
        Field f = typed(fieldName, String.class);
        java.util.List<String> accepted = java.util.Arrays.asList(values);
        conditions.add(o -> accepted.contains((String) ModelClass.get(f, o)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Field f = typed(fieldName, Number.class);
        conditions.add(o -> {
            Object v = ModelClass.get(f, o);
            return value == null || v == null ? value == v : ((Number) v).longValue() == value.longValue();
        });
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        model.field(fieldName);
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> matches = new ArrayList<>();
        for (Object o : realm.store.snapshot(clazz)) {
            if (conditions.stream().allMatch(c -> c.test(o))) {
                matches.add((E) o);
            }
        }
        if (sortField != null) {
            ModelClass.sort(matches, sortField, sortOrder);
        }
        return new RealmResults<>(matches);
    }

    /** The first match (in sort order when sorted), or null. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private Field typed(String fieldName, Class<?> expected) {
        Field f = model.field(fieldName);
        Class<?> t = f.getType();
        boolean numeric = t == int.class || t == long.class || t == short.class || t == byte.class;
        if (!expected.isAssignableFrom(t) && !(expected == Number.class && numeric)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + t.getSimpleName() + ", expected " + expected.getSimpleName() + ".");
        }
        return f;
    }
}
