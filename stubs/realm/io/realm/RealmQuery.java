// Stand-in for io.realm.RealmQuery (Realm Java 10): conditions on field paths ("resource.id"),
// joined by AND unless or() comes between them, with beginGroup()/endGroup(); evaluated over the
// in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {

    /** A group: OR of AND-terms. */
    private static final class Group {
        final List<List<Predicate<Object>>> terms = new ArrayList<>();

        Group() {
            terms.add(new ArrayList<>());
        }

        boolean test(Object o) {
            for (List<Predicate<Object>> term : terms) {
                boolean all = true;
                for (Predicate<Object> p : term) {
                    if (!p.test(o)) {
                        all = false;
                        break;
                    }
                }
                if (all) return true;
            }
            return false;
        }
    }

    private final Supplier<List<E>> source;
    private final ArrayList<Group> stack = new ArrayList<>();
    private final List<Object[]> sorts = new ArrayList<>();

    RealmQuery(Supplier<List<E>> source) {
        this.source = source;
        stack.add(new Group());
    }

    static <T extends RealmModel> RealmQuery<T> ofClass(Class<T> clazz) {
        return new RealmQuery<>(() -> Realm.Store.all(clazz));
    }

    static <T> RealmQuery<T> ofList(Collection<T> list) {
        return new RealmQuery<>(() -> {
            synchronized (Realm.Store.LOCK) {
                return new ArrayList<>(list);
            }
        });
    }

    /**
     * An unknown field name fails only when the condition is evaluated against a stored object, so
     * a query over an empty table never reports it; Realm throws as soon as the condition is
     * added.
     */
    private RealmQuery<E> add(String field, Predicate<Object> valueTest) {
        Group g = stack.get(stack.size() - 1);
        g.terms.get(g.terms.size() - 1).add(o -> {
            for (Object v : Realm.Store.values(o, field)) {
                if (valueTest.test(v)) return true;
            }
            return false;
        });
        return this;
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        if (a instanceof Enum) a = ((Enum<?>) a).name();
        return a.equals(b);
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            @SuppressWarnings("unchecked") Comparable<Object> c = (Comparable<Object>) a;
            return c.compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static String fold(Object s, Case casing) {
        if (s == null) return null;
        return casing == Case.INSENSITIVE ? s.toString().toLowerCase(Locale.ROOT) : s.toString();
    }

    // equalTo / notEqualTo

    public RealmQuery<E> equalTo(String field, String value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return add(field, v -> v == null ? value == null : value != null && fold(v, casing).equals(fold(value, casing)));
    }

    public RealmQuery<E> equalTo(String field, Integer value) { return add(field, v -> same(v, value)); }

    public RealmQuery<E> equalTo(String field, Long value) { return add(field, v -> same(v, value)); }

    public RealmQuery<E> equalTo(String field, Short value) { return add(field, v -> same(v, value)); }

    public RealmQuery<E> equalTo(String field, Double value) { return add(field, v -> same(v, value)); }

    public RealmQuery<E> equalTo(String field, Float value) { return add(field, v -> same(v, value)); }

    public RealmQuery<E> equalTo(String field, Boolean value) { return add(field, v -> same(v, value)); }

    public RealmQuery<E> equalTo(String field, java.util.Date value) { return add(field, v -> same(v, value)); }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return notEqualTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String field, String value, Case casing) {
        return add(field, v -> !(v == null ? value == null : value != null && fold(v, casing).equals(fold(value, casing))));
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) { return add(field, v -> !same(v, value)); }

    public RealmQuery<E> notEqualTo(String field, Long value) { return add(field, v -> !same(v, value)); }

    public RealmQuery<E> notEqualTo(String field, Double value) { return add(field, v -> !same(v, value)); }

    public RealmQuery<E> notEqualTo(String field, Boolean value) { return add(field, v -> !same(v, value)); }

    /**
     * An empty array matches nothing here; Realm throws when the values array is empty.
     */
    public RealmQuery<E> in(String field, String[] values) {
        return add(field, v -> {
            for (String s : values) if (same(v, s)) return true;
            return false;
        });
    }

    public RealmQuery<E> in(String field, Integer[] values) {
        return add(field, v -> {
            for (Integer s : values) if (same(v, s)) return true;
            return false;
        });
    }

    public RealmQuery<E> in(String field, Long[] values) {
        return add(field, v -> {
            for (Long s : values) if (same(v, s)) return true;
            return false;
        });
    }

    // strings

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return add(field, v -> v != null && fold(v, casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> beginsWith(String field, String value) {
        return beginsWith(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String field, String value, Case casing) {
        return add(field, v -> v != null && fold(v, casing).startsWith(fold(value, casing)));
    }

    public RealmQuery<E> endsWith(String field, String value) {
        return endsWith(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String field, String value, Case casing) {
        return add(field, v -> v != null && fold(v, casing).endsWith(fold(value, casing)));
    }

    // null and order

    public RealmQuery<E> isNull(String field) { return add(field, v -> v == null); }

    public RealmQuery<E> isNotNull(String field) { return add(field, v -> v != null); }

    public RealmQuery<E> isEmpty(String field) {
        return add(field, v -> v == null || v.toString().isEmpty());
    }

    public RealmQuery<E> isNotEmpty(String field) {
        return add(field, v -> v != null && !v.toString().isEmpty());
    }

    public RealmQuery<E> greaterThan(String field, long value) { return add(field, v -> v != null && compare(v, value) > 0); }

    public RealmQuery<E> greaterThan(String field, double value) { return add(field, v -> v != null && compare(v, value) > 0); }

    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) { return add(field, v -> v != null && compare(v, value) >= 0); }

    public RealmQuery<E> lessThan(String field, long value) { return add(field, v -> v != null && compare(v, value) < 0); }

    public RealmQuery<E> lessThan(String field, double value) { return add(field, v -> v != null && compare(v, value) < 0); }

    public RealmQuery<E> lessThanOrEqualTo(String field, long value) { return add(field, v -> v != null && compare(v, value) <= 0); }

    // grouping

    public RealmQuery<E> or() {
        Group g = stack.get(stack.size() - 1);
        g.terms.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> beginGroup() {
        stack.add(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (stack.size() < 2) throw new IllegalStateException("endGroup() without beginGroup()");
        Group inner = stack.remove(stack.size() - 1);
        Group g = stack.get(stack.size() - 1);
        g.terms.get(g.terms.size() - 1).add(inner::test);
        return this;
    }

    public RealmQuery<E> not() {
        throw new UnsupportedOperationException("not() is not supported by this stand-in");
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sorts.add(new Object[]{field, order});
        return this;
    }

    // results

    List<E> evaluate() {
        if (stack.size() != 1) throw new IllegalStateException("beginGroup() without endGroup()");
        List<E> out = new ArrayList<>();
        synchronized (Realm.Store.LOCK) {
            Group g = stack.get(0);
            for (E e : source.get()) {
                if (e instanceof RealmObject && !((RealmObject) e).isValid()) continue;
                if (g.test(e)) out.add(e);
            }
            for (int i = sorts.size() - 1; i >= 0; i--) {
                String field = (String) sorts.get(i)[0];
                boolean desc = sorts.get(i)[1] == Sort.DESCENDING;
                Comparator<E> c = (a, b) -> compare(first(a, field), first(b, field));
                out.sort(desc ? c.reversed() : c);
            }
        }
        return out;
    }

    private static Object first(Object o, String field) {
        List<Object> v = Realm.Store.values(o, field);
        return v.isEmpty() ? null : v.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /**
     * Gives the same results as findAll; Realm's asynchronous results start empty and unloaded and
     * fill in later on the looper thread.
     */
    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> all = evaluate();
        return all.isEmpty() ? null : all.get(0);
    }

    public E findFirstAsync() {
        // Runs synchronously and gives null when nothing matches; Realm returns an unloaded
        // placeholder object at once, never null.
        return findFirst();
    }

    public long count() {
        return evaluate().size();
    }
}
