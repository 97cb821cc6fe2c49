package com.google.firebase.platforminfo;

/** Stand-in for Firebase's library version entry. */
public final class LibraryVersion {
}
