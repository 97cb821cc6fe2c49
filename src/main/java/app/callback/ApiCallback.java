package app.callback;

import app.error.ApiException;

import org.json.JSONObject;

/**
 * Receives the server's JSON reply, or the error that kept it from arriving, on the main thread.
 */
public interface ApiCallback {
    void onResponse(JSONObject response);

    void onError(ApiException error);
}
