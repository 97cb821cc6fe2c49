/*
 * Handles the server's answer to creating a new discussion topic from DiskusiAddEditActivity.
 * After the server's message is toasted, a success sets RESULT_OK and sends a notification about
 * the new topic to the semua topic, pointing at DiskusiActivity with the table name and 0. It then
 * closes the activity. For a non-global activity the device first subscribes to diskusi_ plus the
 * uuid from the topic object given at construction.
 */
package app.diskusi;

import android.app.Activity;

import com.ibnux.bnn.Aplikasi;
import com.ibnux.bnn.ui.diskusi.DiskusiActivity;
import com.ibnux.bnn.ui.diskusi.DiskusiAddEditActivity;

import org.json.JSONObject;

import app.api.AppUtils;
import app.callback.ApiCallback;
import app.suspect.RefreshHelper;
import app.error.ApiException;

public class DiskusiTopicCallback implements ApiCallback {
    public final DiskusiAddEditActivity activity;
    /**
     * Read only for its uuid, and only when the activity is not global.
     */
    public final JSONObject topic;

    public DiskusiTopicCallback(DiskusiAddEditActivity activity, JSONObject topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onError(ApiException e) {
        AppUtils.showToast(RefreshHelper.setRefreshingAndGetError(activity.binding.swipeRefresh, false, e), activity);
    }

    @Override
    public void onResponse(JSONObject json) {
        activity.binding.swipeRefresh.setRefreshing(false);
        try{
            AppUtils.showToast(
                    json.getString("message"),
                    activity);
            if(json.getBoolean("success")){
                activity.setResult(Activity.RESULT_OK);
                String text = activity.binding.contentInput.getText().toString();
                // Follows the same 120-character preview rule as replies: longer text is cut to
                // 120 characters and gets ... appended.
                String shortMessage = text.length() > 120 ? text.substring(0, 120) + "..." : text;
                // Both branches send the same notification and differ only in the topic
                // subscription.
                if (activity.isGlobal) {
                    AppUtils.sendTopicNotification("semua",
                            Aplikasi.getUserName() + " membuat Topik baru di Diskusi",
                            shortMessage,
                            DiskusiActivity.class.getCanonicalName(),
                            activity.tableName,
                            "0");
                } else {
                    // If topic has no uuid, getString throws here. RESULT_OK is already set, but
                    // no notification is sent and the activity stays open with the error toasted.
                    AppUtils.subscribeToTopic("diskusi_" + topic.getString("uuid"), activity);
                    AppUtils.sendTopicNotification("semua",
                            Aplikasi.getUserName() + " membuat Topik baru di Diskusi",
                            shortMessage,
                            DiskusiActivity.class.getCanonicalName(),
                            activity.tableName,
                            "0");
                }
                activity.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(), activity);
        }
    }
}
