/*
 * Holds per-class JSON adapters in two maps, serializers and deserializers. The constructor seeds
 * built-in entries for String, Boolean and Date, and registerTypeAdapter adds a serializer. Each
 * shown put removes the same class from the other map, so the class ends up registered on one side
 * only. A shared formatter writes dates as UTC text with milliseconds.
 */
package app.json;

import app.codec.JsonDeserializer;
import app.codec.JsonSerializer;
import app.codec.JsonWriter;
import app.config.TypeAdapterConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class TypeAdapterRegistry implements TypeAdapterConfig<TypeAdapterRegistry> {
    public static final DateSerializer dateSerializer = new DateSerializer(null);

    // Writes dates as UTC timestamps with milliseconds
    public static final class DateSerializer implements JsonDeserializer {

        /**
         * Locale.US keeps digits and separators fixed whatever the device locale; the quoted Z is
         * printed literally, so the output is only correct because the static block below sets the
         * zone to UTC.
         */
        public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        public DateSerializer(DefaultConstructorMarker marker) {
        }

        /**
         * Expects obj to be a Date and jsonWriters a JsonWriter, otherwise the casts throw
         * ClassCastException; a Date at epoch 0 is written as 1970-01-01T00:00:00.000Z.
         */
        @Override
        public void encode(Object obj, Object jsonWriters) throws IOException {
            ((JsonWriter) jsonWriters).write(dateFormat.format((Date) obj));
        }
    }

    public final Map<Class<?>, JsonSerializer<?>> serializers = new HashMap<>();
    public final Map<Class<?>, JsonDeserializer<?>> deserializers = new HashMap<>();
    public JsonSerializer<Object> defaultSerializer = ObjectSerializer.INSTANCE;
    public boolean serializeNulls = false;

    public TypeAdapterRegistry() {
        // Each built-in goes into deserializers and is then removed from serializers, keeping the
        // two maps apart after construction.
        deserializers.put(String.class, StringSerializer.INSTANCE);
        serializers.remove(String.class);
        deserializers.put(Boolean.class, BooleanSerializer.INSTANCE);
        serializers.remove(Boolean.class);
        deserializers.put(Date.class, dateSerializer);
        serializers.remove(Date.class);
    }

    @Override
    public TypeAdapterConfig registerTypeAdapter(Class cls, JsonSerializer jsonSerializer) {
        serializers.put(cls, jsonSerializer);
        // Registering String, Boolean or Date here therefore drops the built-in entry for that
        // class in favour of the given serializer.
        deserializers.remove(cls);
        return this;
    }
}
