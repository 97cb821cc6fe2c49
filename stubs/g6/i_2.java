package g6;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for Firebase's component runtime: the instances it holds, by type. */
public final class i_2 {
    public static int g;
    public final Map<Class<?>, Object> instances = new HashMap<>();

    public <T> T a(Class<T> type) {
        return type.cast(instances.get(type));
    }

    public Set<Object> c(Class<?> type) {
        return instances.containsKey(type) ? Collections.singleton(instances.get(type)) : Collections.emptySet();
    }
}
