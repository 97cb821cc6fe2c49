package com.google.firebase.components;

/** Stand-in for Firebase's component container. */
public interface ComponentContainer {
}
