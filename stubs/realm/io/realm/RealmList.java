// Stand-in for io.realm.RealmList (Realm Java 10): a list field of a stored object. Objects added
// to a managed list are stored too, as Realm does.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {
    transient boolean realmManaged;

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super();
        for (E e : objects) super.add(e);
    }

    public boolean isManaged() {
        return realmManaged;
    }

    public boolean isValid() {
        // Always true, even after the object holding the list is deleted; Realm reports its
        // managed lists invalid then.
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    @SuppressWarnings("unchecked")
    private E manage(E element) {
        if (realmManaged && element instanceof RealmModel) {
            return (E) Realm.Store.upsert((RealmModel) element, true, new java.util.IdentityHashMap<>());
        }
        return element;
    }

    @Override
    public boolean add(E e) {
        boolean r = super.add(manage(e));
        Realm.Store.changed();
        return r;
    }

    @Override
    public void add(int index, E e) {
        super.add(index, manage(e));
        Realm.Store.changed();
    }

    @Override
    public E set(int index, E e) {
        E r = super.set(index, manage(e));
        Realm.Store.changed();
        return r;
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean r = false;
        for (E e : new ArrayList<E>(c)) r |= super.add(manage(e));
        Realm.Store.changed();
        return r;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        int i = index;
        for (E e : new ArrayList<E>(c)) super.add(i++, manage(e));
        Realm.Store.changed();
        return !c.isEmpty();
    }

    /** Deletes every stored object of the list (which empties it); a list of values is cleared. */
    public boolean deleteAllFromRealm() {
        // An unmanaged list is emptied here; Realm throws for unmanaged lists.
        boolean any = !isEmpty();
        for (E e : new ArrayList<E>(this)) {
            if (e instanceof RealmObject && ((RealmObject) e).isManaged()) {
                ((RealmObject) e).deleteFromRealm();
            }
        }
        super.clear();
        Realm.Store.changed();
        return any;
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) return false;
        E e = get(0);
        if (e instanceof RealmObject && ((RealmObject) e).isManaged()) ((RealmObject) e).deleteFromRealm();
        else remove(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (isEmpty()) return false;
        E e = get(size() - 1);
        if (e instanceof RealmObject && ((RealmObject) e).isManaged()) ((RealmObject) e).deleteFromRealm();
        else remove(size() - 1);
        return true;
    }

    public void deleteFromRealm(int location) {
        E e = get(location);
        if (e instanceof RealmObject && ((RealmObject) e).isManaged()) ((RealmObject) e).deleteFromRealm();
        else remove(location);
    }

    /**
     * Works on an unmanaged list too; Realm throws for one.
     */
    public RealmQuery<E> where() {
        return RealmQuery.ofList(this);
    }
}
