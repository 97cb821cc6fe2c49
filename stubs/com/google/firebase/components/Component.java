package com.google.firebase.components;

/** Stand-in for Firebase's component: the factory that makes it. */
public final class Component {
    public final ComponentFactory factory;

    public Component(ComponentFactory factory) {
        this.factory = factory;
    }
}
