package app.provider;

import d.g_2;

public class MessageException extends Exception{
    /**
     * This constructor leaves the detail message null; prefer the String constructor.
     */
    @Deprecated
    public MessageException() { }

    public MessageException(String message) {
        super(g_2.e(message, "Detail message must not be empty"));
    }

}
