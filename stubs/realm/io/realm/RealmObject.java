// Stand-in for io.realm.RealmObject (Realm Java 10), for the in-memory store of Realm.java: an
// object is managed once stored, and invalid once deleted.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient boolean realmManaged;
    transient boolean realmDeleted;

    public boolean isValid() {
        return !realmDeleted;
    }

    public boolean isManaged() {
        return realmManaged;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    /** Deletes this stored object; lists that hold it drop it, and links to it become null. */
    public void deleteFromRealm() {
        if (!realmManaged) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        Realm.Store.delete(this);
    }

    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    public static boolean isManaged(RealmModel object) {
        return object instanceof RealmObject && ((RealmObject) object).isManaged();
    }

    public static void deleteFromRealm(RealmModel object) {
        ((RealmObject) object).deleteFromRealm();
    }
}
