/*
 * Handles a save response for DiskusiAddEditActivity in the same steps as DiskusiSaveCallback:
 * spinner off, then the server message toasted, then on success RESULT_OK followed by finish.
 */
package app.diskusi;

import android.app.Activity;

import com.ibnux.bnn.ui.diskusi.DiskusiAddEditActivity;

import org.json.JSONObject;

import app.api.AppUtils;
import app.suspect.RefreshHelper;
import app.callback.ApiCallback;
import app.error.ApiException;

public class DiskusiSaveFinishCallback implements ApiCallback {
    public final DiskusiAddEditActivity activity;

    public DiskusiSaveFinishCallback(DiskusiAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
        // On a failed request the activity stays open, and the helper's returned string is shown.
        AppUtils.showToast(
                RefreshHelper.setRefreshingAndGetError(
                        activity.binding.swipeRefresh,
                        false,
                        e),
                activity);
    }

    @Override
    public void onResponse(JSONObject json) {
        activity.binding.swipeRefresh.setRefreshing(false);
        try{
            // The message is shown before success is checked, so it appears for both outcomes.
            // Without a message field, the exception message is shown instead and the activity
            // stays open.
            AppUtils.showToast(
                    json.getString("message"),
                    activity);
            if(json.getBoolean("success")){
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(), activity);
        }
    }
}
