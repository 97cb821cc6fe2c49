package com.google.firebase.internal;

import android.content.Context;

import com.google.firebase.events.Publisher;

/** Stand-in for Firebase's data collection settings store: a context, a persistence key, a publisher. */
public final class DataCollectionConfigStorage {
    public final Context context;
    public final String persistenceKey;
    public final Publisher publisher;

    public DataCollectionConfigStorage(Context context, String persistenceKey, Publisher publisher) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.publisher = publisher;
    }
}
