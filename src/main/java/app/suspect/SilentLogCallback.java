/*
 * Callback that ignores successful replies and only prints the stack trace of errors; the activity
 * passed to the constructor is not kept.
 */
package app.suspect;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;

import org.json.JSONObject;
import app.callback.ApiCallback;
import app.error.ApiException;

public class SilentLogCallback implements ApiCallback {
    public SilentLogCallback(CapaianAddEditActivity activity) { }

    @Override
    public void onResponse(JSONObject jsonObject) {
    }

    @Override
    public void onError(ApiException error) {
        error.printStackTrace();
    }
}
