// Stand-in for io.realm.RealmResults (Realm Java 10): the live result of a query. It is evaluated
// again after every change of the store; iterating works on a snapshot, so deleting while
// iterating is safe. Change listeners are called on the main thread after each transaction.
package io.realm;

import android.os.Handler;
import android.os.Looper;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private List<E> snapshot;
    private long version = -1;
    private final CopyOnWriteArrayList<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> current() {
        long now = Realm.Store.version();
        if (snapshot == null || version != now) {
            snapshot = query.evaluate();
            version = now;
        }
        return snapshot;
    }

    @Override
    public E get(int index) {
        return current().get(index);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(current()).iterator();
    }

    public boolean isValid() {
        // Always true in this stub, unlike Realm, where a result turns invalid once its Realm is
        // closed or deleted.
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isManaged() {
        return true;
    }

    public RealmQuery<E> where() {
        return RealmQuery.ofList(new ArrayList<>(current()));
    }

    public RealmResults<E> sort(String field) {
        return where().sort(field).findAll();
    }

    public RealmResults<E> sort(String field, Sort order) {
        return where().sort(field, order).findAll();
    }

    public E first(E defaultValue) {
        List<E> c = current();
        return c.isEmpty() ? defaultValue : c.get(0);
    }

    public E last(E defaultValue) {
        List<E> c = current();
        return c.isEmpty() ? defaultValue : c.get(c.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(current());
        for (E e : all) {
            if (e instanceof RealmObject && ((RealmObject) e).isValid()) ((RealmObject) e).deleteFromRealm();
        }
        return !all.isEmpty();
    }

    public void deleteFromRealm(int location) {
        ((RealmObject) get(location)).deleteFromRealm();
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) return false;
        deleteFromRealm(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (isEmpty()) return false;
        deleteFromRealm(size() - 1);
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // A null listener is stored here without complaint, while Realm throws
        // IllegalArgumentException for one.
        listeners.addIfAbsent(listener);
        Realm.Store.watch(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) Realm.Store.unwatch(this);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        Realm.Store.unwatch(this);
    }

    /** Called by the store after a transaction: tells the listeners on the main thread. */
    void notifyListeners() {
        if (listeners.isEmpty()) return;
        Runnable r = () -> {
            for (RealmChangeListener<RealmResults<E>> l : listeners) l.onChange(this);
        };
        // Listeners always run on the main looper in this stub, while Realm calls them on the
        // looper thread that owns the result.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Emits these results now and again after every change, until cancelled. */
    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(emitter -> {
            RealmChangeListener<RealmResults<E>> listener = emitter::onNext;
            emitter.onNext(this);
            addChangeListener(listener);
            emitter.setCancellable(() -> removeChangeListener(listener));
        }, BackpressureStrategy.LATEST);
    }
}
