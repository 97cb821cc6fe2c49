/*
 * Checks that MessageException keeps its message and refuses an empty one with an
 * IllegalArgumentException.
 */
package app.provider;

import static org.junit.Assert.*;

import org.junit.Test;

public class MessageExceptionTest {
    @Test
    public void messageMustNotBeEmpty() {
        assertEquals("x", new MessageException("x").getMessage());
        try {
            new MessageException("");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Detail message must not be empty", e.getMessage());
        }
    }
}
