/*
 * Handles the reply to a request for one dpo record and passes it back to the owning
 * DpoDetailFragment. On success it parses the result object into a DocumentEntry, stores it as the
 * fragment's detail and calls bindDetails to redraw the screen. On a failed reply or a parse error
 * it shows the message as a toast.
 */
package app.dpo;

import app.api.AppUtils;
import app.error.ApiException;
import app.callback.ApiCallback;
import app.report.DocumentEntry;
import app.report.DpoRecord;

import org.json.JSONObject;

public class DpoDetailCallback implements ApiCallback {

    /**
     * The fragment's views field is checked before any UI work, because it is null once the
     * fragment's view is gone.
     */
    public final DpoDetailFragment fragment;

    public DpoDetailCallback(DpoDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiException error) {
        // The screen may have been left before the reply came.
        if (fragment.views == null) return;
        fragment.views.swipeRefresh.setRefreshing(false);
        AppUtils.showToast(error.getMessage(), fragment.getActivity());
    }

    @Override
    public void onResponse(JSONObject response) {
        if (fragment.views == null) return;
        fragment.views.swipeRefresh.setRefreshing(false);
        try{
            // A reply whose success flag is false carries its reason in message, which is shown
            // instead of changing the record.
            if(response.getBoolean("success")){

                JSONObject object = response.getJSONObject("result");
                DocumentEntry post = new DocumentEntry();
                // A DpoRecord is passed in because bindDetails casts detail.detail to DpoRecord.
                post.fromJson(object,new DpoRecord());
                // Assigned only after fromJson returns, so a parse failure leaves the previous
                // detail in place.
                fragment.detail = post;

                fragment.bindDetails();

            }else{
                AppUtils.showToast(response.getString("message"), fragment.getActivity());
            }
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(), fragment.getActivity());
        }
    }
}
