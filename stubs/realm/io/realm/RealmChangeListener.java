// Stand-in for io.realm.RealmChangeListener (Realm Java 10).
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
