// Stand-in for Realm's model base class, part of the in-memory Realm replacement (see Realm).
package io.realm;

public abstract class RealmObject {
}
