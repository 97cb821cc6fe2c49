/*
 * Checks which classes TypeAdapterRegistry maps to serializers and to deserializers, and the UTC
 * text written by its date adapter.
 */
package app.json;

import static org.junit.Assert.*;

import app.codec.JsonSerializer;
import app.codec.JsonWriter;
import java.io.IOException;
import java.util.Date;
import org.junit.Test;

public class TypeAdapterRegistryTest {
    @Test
    public void eachClassIsInOneMapOnly() {
        TypeAdapterRegistry registry = new TypeAdapterRegistry();
        assertSame(StringSerializer.INSTANCE, registry.deserializers.get(String.class));
        assertSame(TypeAdapterRegistry.dateSerializer, registry.deserializers.get(Date.class));
        // A new registry fills only the deserializer map: String and Date are there, and the
        // serializer map is empty.
        assertTrue(registry.serializers.isEmpty());
        JsonSerializer<Date> dates = new JsonSerializer<Date>() {};
        // registerTypeAdapter returns the registry, so calls can be chained.
        assertSame(registry, registry.registerTypeAdapter(Date.class, dates));
        assertSame(dates, registry.serializers.get(Date.class));
        // Registering a serializer for Date takes Date out of the deserializer map, so a class
        // sits in one map only.
        assertFalse(registry.deserializers.containsKey(Date.class));
    }

    @Test
    public void datesAreWrittenInUtc() throws IOException {
        StringBuilder out = new StringBuilder();
        // The method reference makes a JsonWriter that appends into the builder.
        TypeAdapterRegistry.dateSerializer.encode(new Date(1234567890123L), (JsonWriter) out::append);
        // 1234567890123 ms is written in UTC as ISO 8601 with milliseconds and a trailing Z.
        assertEquals("2009-02-13T23:31:30.123Z", out.toString());
    }
}
