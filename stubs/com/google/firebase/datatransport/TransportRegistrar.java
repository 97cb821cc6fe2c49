package com.google.firebase.datatransport;

import g6.d_2;

/** Stand-in for Firebase's transport registrar: a(container) makes its component. */
public final class TransportRegistrar {
    public static Object a(d_2 container) {
        return new TransportRegistrar();
    }
}
