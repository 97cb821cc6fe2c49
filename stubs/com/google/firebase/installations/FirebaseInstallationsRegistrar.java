package com.google.firebase.installations;

import g6.d_2;

/** Stand-in for Firebase's installations registrar: a(container) makes its component. */
public final class FirebaseInstallationsRegistrar {
    public static Object a(d_2 container) {
        return new FirebaseInstallationsRegistrar();
    }
}
