package com.google.firebase.components;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for Firebase's component runtime: the instances it holds, by type. */
public final class ComponentRuntime {
    public final Map<Class<?>, Object> instances = new HashMap<>();

    public <T> T get(Class<T> type) {
        return type.cast(instances.get(type));
    }

    public Set<Object> setOf(Class<?> type) {
        return instances.containsKey(type) ? Collections.singleton(instances.get(type)) : Collections.emptySet();
    }
}
