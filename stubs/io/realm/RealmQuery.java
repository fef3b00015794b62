// Stand-in for Realm's query, part of the in-memory Realm replacement (see Realm).
package io.realm;

import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final List<E> found;

    RealmQuery(List<E> found) {
        this.found = found;
    }

    /**
     * A fixed snapshot, unlike Realm's live RealmResults.
     */
    public List<E> findAll() {
        return found;
    }
}
