package com.google.firebase.components;

import java.util.Set;

/** Stand-in for Firebase's restricted component container: one component's view of the runtime. */
public final class RestrictedComponentContainer implements ComponentContainer {
    public final Component component;
    public final ComponentRuntime runtime;

    public RestrictedComponentContainer(Component component, ComponentRuntime runtime) {
        this.component = component;
        this.runtime = runtime;
    }

    public Set<Object> setOf(Class<?> type) {
        return runtime.setOf(type);
    }
}
