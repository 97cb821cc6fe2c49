/*
 * Listener type that adds nothing to EventSource.EventListener.
 */
package net.jalvovia;

public interface ErrorListener extends EventSource.EventListener {
}
