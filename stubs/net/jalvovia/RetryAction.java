package net.jalvovia;

/** Stand-in for the media library's fallback selection: the fallback type and for how long. */
public final class RetryAction {
    public final int type;
    public final long delayMs;

    public RetryAction(int type, long delayMs) {
        this.type = type;
        this.delayMs = delayMs;
    }
}
