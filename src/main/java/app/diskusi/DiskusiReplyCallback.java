/*
 * Handles the server's answer to posting a reply from DiskusiAddEditActivity. The server's message
 * is toasted first. On success the activity marks RESULT_OK, subscribes this device to the
 * discussion's notification topic, sends a notification about the reply to that topic and closes.
 */
package app.diskusi;

import android.app.Activity;

import com.ibnux.bnn.Aplikasi;
import com.ibnux.bnn.ui.diskusi.DiskusiAddEditActivity;
import com.ibnux.bnn.ui.diskusi.DiskusiViewActivity;

import org.json.JSONObject;

import app.api.AppUtils;
import app.callback.ApiCallback;
import app.suspect.RefreshHelper;
import app.error.ApiException;

public class DiskusiReplyCallback implements ApiCallback {
    public final DiskusiAddEditActivity activity;

    public DiskusiReplyCallback(DiskusiAddEditActivity activity) {
        this.activity = activity;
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
            // If message is missing, getString throws before this check, so the exception toast
            // appears and the activity stays open.
            if(json.getBoolean("success")){
                activity.setResult(Activity.RESULT_OK);
                String text = activity.binding.contentInput.getText().toString();
                // The preview keeps at most 120 characters plus an ellipsis. A 150-character reply
                // becomes its first 120 characters followed by ..., while a 120-character one is
                // sent whole.
                String shortMessage = text.length() > 120 ? text.substring(0, 120) + "..." : text;
                // Topic names join diskusi_ with the activity's uuid, so the poster subscribes to
                // the same topic the notification goes to.
                AppUtils.subscribeToTopic("diskusi_" + activity.uuid, activity);
                // The notification points at DiskusiViewActivity and carries the table name and
                // the id as a string. replace removes every _reply from the table name.
                AppUtils.sendTopicNotification("diskusi_" + activity.uuid, Aplikasi.getUserName() + " membuat Balasan Diskusi", shortMessage, DiskusiViewActivity.class.getCanonicalName(), activity.tableName.replace("_reply",""), activity.id+"");
                activity.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(), activity);
        }
    }
}
