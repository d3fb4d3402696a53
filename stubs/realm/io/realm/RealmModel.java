// Stand-in for io.realm.RealmModel (Realm Java 10): marker of the classes the in-memory store keeps.
package io.realm;

public interface RealmModel {
}
