package net.jalvovia;

/** Stand-in for the media library's fallback options: which fallback types are allowed now. */
public interface RetryContext {
    boolean isAllowed(int fallbackType);
}
