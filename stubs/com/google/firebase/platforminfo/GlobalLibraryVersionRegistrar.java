package com.google.firebase.platforminfo;

/** Stand-in for Firebase's global library version registrar; the shared instance is INSTANCE. */
public final class GlobalLibraryVersionRegistrar {
    public static volatile GlobalLibraryVersionRegistrar INSTANCE;
}
