/*
 * Checked exception whose message must be non-empty, enforced through Preconditions.checkNotEmpty
 * before Exception stores it.
 */
package app.provider;

import com.google.android.gms.common.internal.Preconditions;

public class MessageException extends Exception{
    @Deprecated
    public MessageException() { }

    public MessageException(String message) {
        super(Preconditions.checkNotEmpty(message, "Detail message must not be empty"));
    }

}
