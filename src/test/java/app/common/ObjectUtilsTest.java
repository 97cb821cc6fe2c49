/*
 * Checks the text ObjectUtils.ToStringHelper builds and the null-safe ObjectUtils.equal.
 */
package app.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class ObjectUtilsTest {
    @Test
    public void toStringHelperListsEntriesUnderSimpleName() {
        // The output uses the simple class name, lists entries in the order they were added and
        // prints a null value as "null".
        assertEquals("ObjectUtilsTest{a=1, b=null}",
                new ObjectUtils.ToStringHelper(this, null).add("a", 1).add("b", null).toString());
        assertEquals("ObjectUtilsTest{}", new ObjectUtils.ToStringHelper(this, null).toString());
        try {
            // A null instance is refused with the message "null reference".
            new ObjectUtils.ToStringHelper(null, null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("null reference", e.getMessage());
        }
    }

    @Test
    public void equalIsNullSafe() {
        assertTrue(ObjectUtils.equal(null, null));
        // The strings are distinct objects, so equal compares by value, not identity.
        assertTrue(ObjectUtils.equal("a", new String("a")));
        assertFalse(ObjectUtils.equal(null, "a"));
    }
}
