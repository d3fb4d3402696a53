// Stand-in for io.realm.Realm (Realm Java 10), whose native library does not run on the JVM: an
// in-memory object store with the members the app calls. Stored ("managed") objects are the
// instances themselves; copyToRealmOrUpdate stores an object and the objects it links to, merging
// into the stored one of the same @PrimaryKey; copyFromRealm makes detached deep copies; deleting an
// object takes it out of every list that holds it and nulls links to it. All instances share one
// store, which lives as long as the process. Transactions are serialized by one lock (no rollback).
package io.realm;

import android.content.Context;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static RealmConfiguration defaultConfiguration;
    private static Context applicationContext;
    private boolean closed;
    private int transactionDepth;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /**
     * No configuration is needed here, and every call gives a new instance over the one shared
     * store; Realm throws when no default configuration has been set.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /**
     * The configuration is ignored, so every name reaches the same store.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    @Override
    public void close() {
        // Only sets the flag, and later calls on this instance still work, whereas Realm throws on
        // a closed instance.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Does nothing, as every instance reads the live store; in Realm it moves the instance to the
     * newest version.
     */
    public void refresh() {
    }

    // transactions

    public void beginTransaction() {
        // A second call on the same thread nests through the reentrant lock; Realm throws when a
        // write transaction is already open.
        Store.TX.lock();
        transactionDepth++;
    }

    public void commitTransaction() {
        if (transactionDepth == 0) throw new IllegalStateException("Not in a transaction.");
        transactionDepth--;
        Store.TX.unlock();
        // Listeners run here at once on the committing thread, after the lock is released; Realm
        // delivers change notifications later through the looper of the thread that registered
        // them.
        Store.committed();
    }

    /** Ends the transaction; changes made so far stay (this store keeps no undo log). */
    public void cancelTransaction() {
        commitTransaction();
    }

    public boolean isInTransaction() {
        return transactionDepth > 0;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Changes are kept even when execute throws, since this commits in finally; Realm
            // cancels the transaction and rethrows.
            commitTransaction();
        }
    }

    // queries

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return RealmQuery.ofClass(clazz);
    }

    // writes

    public <E extends RealmModel> E copyToRealm(E object) {
        // No transaction is required here; Realm throws on a write made outside one.
        return Store.upsert(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E e : objects) out.add(copyToRealm(e));
        return out;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return Store.upsert(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E e : objects) out.add(copyToRealmOrUpdate(e));
        return out;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) copyToRealmOrUpdate(o);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            // Classes with a @PrimaryKey are created here with whatever key the constructor sets;
            // Realm throws for them and asks for the key value.
            return copyToRealm(c.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return copyFromRealm(object, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> E copyFromRealm(E object, int maxDepth) {
        synchronized (Store.LOCK) {
            // Unmanaged objects are copied too; Realm accepts only valid managed objects here.
            return Store.detach(object, 0, maxDepth, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        return copyFromRealm(objects, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects, int maxDepth) {
        List<E> out = new ArrayList<>();
        synchronized (Store.LOCK) {
            IdentityHashMap<Object, Object> seen = new IdentityHashMap<>();
            for (E e : objects) out.add(Store.detach(e, 0, maxDepth, seen));
        }
        return out;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        for (RealmModel o : Store.all(clazz)) Store.delete(o);
    }

    public void deleteAll() {
        List<Class<?>> classes;
        synchronized (Store.LOCK) {
            classes = new ArrayList<>(Store.tables.keySet());
        }
        for (Class<?> c : classes) {
            @SuppressWarnings("unchecked") Class<? extends RealmModel> m = (Class<? extends RealmModel>) c;
            delete(m);
        }
    }

    /** The process-wide in-memory store. */
    static final class Store {
        static final Object LOCK = new Object();
        static final ReentrantLock TX = new ReentrantLock();
        static final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
        private static final AtomicLong version = new AtomicLong();
        private static final Map<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<>();
        private static final Set<RealmResults<?>> watched = Collections.newSetFromMap(new WeakHashMap<>());

        static long version() {
            return version.get();
        }

        static void changed() {
            version.incrementAndGet();
        }

        static void committed() {
            changed();
            List<RealmResults<?>> toTell;
            synchronized (watched) {
                toTell = new ArrayList<>(watched);
            }
            for (RealmResults<?> r : toTell) r.notifyListeners();
        }

        static void watch(RealmResults<?> r) {
            synchronized (watched) {
                watched.add(r);
            }
        }

        static void unwatch(RealmResults<?> r) {
            synchronized (watched) {
                watched.remove(r);
            }
        }

        @SuppressWarnings("unchecked")
        static <E> List<E> all(Class<E> clazz) {
            synchronized (LOCK) {
                List<RealmModel> t = tables.get(clazz);
                return t == null ? new ArrayList<>() : new ArrayList<>((List<E>) (List<?>) t);
            }
        }

        /** The persistent fields: all instance fields up to RealmObject, except @LinkingObjects. */
        static List<Field> fields(Class<?> clazz) {
            return fieldCache.computeIfAbsent(clazz, c -> {
                List<Field> out = new ArrayList<>();
                for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                    for (Field f : k.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                        if (f.isAnnotationPresent(LinkingObjects.class)) continue;
                        f.setAccessible(true);
                        out.add(f);
                    }
                }
                return out;
            });
        }

        static List<Field> linkingFields(Class<?> clazz) {
            List<Field> out = new ArrayList<>();
            for (Class<?> k = clazz; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (f.isAnnotationPresent(LinkingObjects.class) && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        out.add(f);
                    }
                }
            }
            return out;
        }

        static Field primaryKey(Class<?> clazz) {
            for (Field f : fields(clazz)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
            return null;
        }

        static Object get(Field f, Object o) {
            try {
                return f.get(o);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void set(Field f, Object o, Object v) {
            try {
                f.set(o, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The values at a field path; a list on the way gives one value per element. */
        static List<Object> values(Object o, String path) {
            List<Object> current = new ArrayList<>();
            current.add(o);
            for (String name : path.split("\\.")) {
                List<Object> next = new ArrayList<>();
                for (Object c : current) {
                    if (c == null) continue;
                    Field f = field(c.getClass(), name);
                    if (f == null) throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + c.getClass().getSimpleName() + "'.");
                    Object v = get(f, c);
                    if (v instanceof Collection) next.addAll((Collection<?>) v);
                    else next.add(v);
                }
                current = next;
            }
            return current;
        }

        static Field field(Class<?> clazz, String name) {
            for (Field f : fields(clazz)) if (f.getName().equals(name)) return f;
            for (Field f : linkingFields(clazz)) if (f.getName().equals(name)) return f;
            return null;
        }

        @SuppressWarnings("unchecked")
        static <E extends RealmModel> E upsert(E object, boolean update, IdentityHashMap<Object, Object> seen) {
            if (object == null) return null;
            if (object instanceof RealmObject && ((RealmObject) object).realmManaged) {
                if (!((RealmObject) object).isValid()) throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
                return object;
            }
            Object done = seen.get(object);
            if (done != null) return (E) done;
            synchronized (LOCK) {
                Class<?> clazz = object.getClass();
                List<RealmModel> table = tables.computeIfAbsent(clazz, c -> new ArrayList<>());
                Field pk = primaryKey(clazz);
                E target = null;
                if (pk != null) {
                    Object key = get(pk, object);
                    for (RealmModel m : table) {
                        if (RealmQuery.same(get(pk, m), key)) {
                            if (!update) throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
                            target = (E) m;
                            break;
                        }
                    }
                }
                boolean adopt = target == null;
                // The argument itself becomes the stored object, so later changes to it reach the
                // store without a transaction; Realm instead returns a managed copy and leaves the
                // argument unmanaged.
                if (adopt) target = object;
                seen.put(object, target);
                for (Field f : fields(clazz)) {
                    Object v = get(f, object);
                    // Linked objects are always merged by primary key, even under copyToRealm;
                    // Realm raises the constraint error for them too.
                    if (v instanceof RealmModel) {
                        set(f, target, upsert((RealmModel) v, true, seen));
                    } else if (v instanceof RealmList) {
                        RealmList<Object> src = (RealmList<Object>) v;
                        List<Object> items = new ArrayList<>();
                        for (Object item : src) items.add(item instanceof RealmModel ? upsert((RealmModel) item, true, seen) : item);
                        RealmList<Object> dst = adopt ? src : (RealmList<Object>) get(f, target);
                        if (dst == null) {
                            dst = new RealmList<>();
                            set(f, target, dst);
                        }
                        dst.realmManaged = false;
                        dst.clear();
                        dst.addAll(items);
                        dst.realmManaged = true;
                    } else if (!adopt) {
                        set(f, target, v);
                    }
                }
                if (adopt) {
                    if (target instanceof RealmObject) ((RealmObject) target).realmManaged = true;
                    table.add(target);
                    for (Field lf : linkingFields(clazz)) set(lf, target, backlinks(target, lf));
                }
                changed();
                return target;
            }
        }

        /** The stored objects whose field named by @LinkingObjects holds this object. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static RealmResults<?> backlinks(Object target, Field lf) {
            String name = lf.getAnnotation(LinkingObjects.class).value();
            java.lang.reflect.Type t = lf.getGenericType();
            Class<?> owner = (Class<?>) ((java.lang.reflect.ParameterizedType) t).getActualTypeArguments()[0];
            RealmQuery q = new RealmQuery<>(() -> {
                List<Object> out = new ArrayList<>();
                for (Object o : all(owner)) {
                    for (Object v : values(o, name)) {
                        if (v == target) {
                            out.add(o);
                            break;
                        }
                    }
                }
                return out;
            });
            return q.findAll();
        }

        static void delete(RealmModel object) {
            synchronized (LOCK) {
                List<RealmModel> table = tables.get(object.getClass());
                if (table != null) {
                    for (int i = 0; i < table.size(); i++) {
                        if (table.get(i) == object) {
                            table.remove(i);
                            break;
                        }
                    }
                }
                if (object instanceof RealmObject) ((RealmObject) object).realmDeleted = true;
                for (List<RealmModel> t : tables.values()) {
                    for (RealmModel m : t) {
                        for (Field f : fields(m.getClass())) {
                            Object v = get(f, m);
                            if (v == object) set(f, m, null);
                            else if (v instanceof RealmList) {
                                RealmList<?> l = (RealmList<?>) v;
                                boolean wasManaged = l.realmManaged;
                                l.realmManaged = false;
                                l.removeIf(x -> x == object);
                                l.realmManaged = wasManaged;
                            }
                        }
                    }
                }
                changed();
            }
        }

        /** A detached deep copy; links deeper than maxDepth are left null (lists empty). */
        @SuppressWarnings("unchecked")
        static <E> E detach(E object, int depth, int maxDepth, IdentityHashMap<Object, Object> seen) {
            if (object == null) return null;
            Object done = seen.get(object);
            if (done != null) return (E) done;
            try {
                java.lang.reflect.Constructor<?> c = object.getClass().getDeclaredConstructor();
                c.setAccessible(true);
                E copy = (E) c.newInstance();
                seen.put(object, copy);
                for (Field f : fields(object.getClass())) {
                    Object v = get(f, object);
                    if (v instanceof RealmModel) {
                        set(f, copy, depth + 1 > maxDepth ? null : detach(v, depth + 1, maxDepth, seen));
                    } else if (v instanceof RealmList) {
                        RealmList<Object> l = new RealmList<>();
                        if (depth + 1 <= maxDepth || !(((RealmList<?>) v).stream().anyMatch(x -> x instanceof RealmModel))) {
                            for (Object item : (RealmList<Object>) v) {
                                l.add(item instanceof RealmModel ? detach(item, depth + 1, maxDepth, seen) : item);
                            }
                        }
                        set(f, copy, l);
                    } else {
                        set(f, copy, v);
                    }
                }
                return copy;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot copy " + object.getClass().getName() + ": it needs a constructor without arguments", e);
            }
        }
    }
}
