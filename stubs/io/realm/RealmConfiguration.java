// Stand-in for Realm's configuration, part of the in-memory Realm replacement (see Realm):
// objects stay in memory, so there is no file, schema or migration to set.
package io.realm;

public class RealmConfiguration {
    public static class Builder {
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
