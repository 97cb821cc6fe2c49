package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

/** Stand-in for Firebase's installations registrar: create(container) makes its component. */
public final class FirebaseInstallationsRegistrar {
    public static Object create(ComponentContainer container) {
        return new FirebaseInstallationsRegistrar();
    }
}
