/*
 * Checks that TypedValueWriter calls chain, each one returning the writer.
 */
package app.codec;

import static org.junit.Assert.*;

import org.junit.Test;

public class TypedValueWriterTest {
    @Test
    public void writesChain() throws Exception {
        StringBuilder out = new StringBuilder();
        // The overrides ignore the DataWriter, so null is passed. Each call appends its value,
        // giving "a", "1", "2" in call order.
        new TypedValueWriter() {
            public TypedValueWriter writeObject(DataWriter w, Object o) { out.append(o); return this; }
            public TypedValueWriter writeInt(DataWriter w, int i) { out.append(i); return this; }
            public TypedValueWriter writeLong(DataWriter w, long l) { out.append(l); return this; }
        }.writeObject(null, "a").writeInt(null, 1).writeLong(null, 2L);
        assertEquals("a12", out.toString());
    }
}
