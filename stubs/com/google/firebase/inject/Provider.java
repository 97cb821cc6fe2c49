package com.google.firebase.inject;

/** Stand-in for Firebase's provider: gives an instance on request. */
public interface Provider {
    Object get();
}
