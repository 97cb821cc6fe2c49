/*
 * Provides a null-tolerant equality check and a builder that renders an object as its simple class
 * name followed by brace-wrapped name=value pairs. The helper collects entries through chained add
 * calls and joins them only when toString runs.
 */
package app.common;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        // True when both are the same reference, including both null; otherwise a non-null a
        // decides through its equals, so equal(null, x) is false for any non-null x.
        return a == b || (a != null && a.equals(b));
    }
    public static final class ToStringHelper {
        public final Object target;
        public final List<String> entries;
        // The marker parameter is not used
        public ToStringHelper(Object o, DefaultConstructorMarker marker) {
            Objects.requireNonNull(o, "null reference");
            this.target = o;
            this.entries = new ArrayList();
        }
        public final ToStringHelper add(String str, Object obj) {
            // String.valueOf writes a null value as the text null rather than throwing.
            this.entries.add(str + "=" + String.valueOf(obj));
            return this;
        }
        public final String toString() {
            StringBuilder sb = new StringBuilder(100);
            sb.append(this.target.getClass().getSimpleName());
            sb.append('{');
            int size = this.entries.size();
            for (int i = 0; i < size; i++) {
                sb.append(this.entries.get(i));
                // Separator goes only between entries: with a=1 and b=2 the result is Name{a=1,
                // b=2}, and with no entries it is Name{}.
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }
}
