package net.jalvovia;

/** Stand-in for the media library's event source: only its listener type. */
public interface EventSource {
    interface EventListener {
    }
}
