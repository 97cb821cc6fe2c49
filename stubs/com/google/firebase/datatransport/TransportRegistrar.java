package com.google.firebase.datatransport;

import com.google.firebase.components.ComponentContainer;

/** Stand-in for Firebase's transport registrar: create(container) makes its component. */
public final class TransportRegistrar {
    public static Object create(ComponentContainer container) {
        return new TransportRegistrar();
    }
}
