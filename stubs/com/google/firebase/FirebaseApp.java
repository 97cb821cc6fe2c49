package com.google.firebase;

import com.google.firebase.components.ComponentRuntime;

/** Stand-in for Firebase's app: its persistence key and its component runtime. */
public final class FirebaseApp {
    public final String persistenceKey;
    public final ComponentRuntime componentRuntime = new ComponentRuntime();

    public FirebaseApp(String persistenceKey) {
        this.persistenceKey = persistenceKey;
    }

    public String getPersistenceKey() {
        return persistenceKey;
    }
}
