package app.request;

import app.api.BnnApi;

import okhttp3.Call;
import okhttp3.Dispatcher;

/**
 * Cancels BnnApi's calls by tag (a table name, or "push"): a cancelled call delivers nothing.
 */
public final class RequestManager {
    private RequestManager() {
    }

    /**
     * Cancels the BnnApi calls whose tag equals tag: queued and running ones (through the client's
     * dispatcher) and finished ones whose reply still waits for the main thread.
     */
    public static void cancel(String tag) {
        Dispatcher dispatcher = BnnApi.CLIENT.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            cancel(call, tag);
        }
        for (Call call : dispatcher.runningCalls()) {
            cancel(call, tag);
        }
        synchronized (BnnApi.DELIVERING) {
            for (Call call : BnnApi.DELIVERING) {
                cancel(call, tag);
            }
        }
    }

    private static void cancel(Call call, String tag) {
        if (tag != null && tag.equals(call.request().tag())) {
            call.cancel();
        }
    }
}
