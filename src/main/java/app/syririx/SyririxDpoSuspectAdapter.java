/*
 * Dropdown adapter for suspect search labels that, on tap, maps a label back to its search result
 * and adds it to the screen's suspect list. It relies on SuspectSearchWatcher filling
 * activity.searchResults and building each label ending in " #id".
 */
package app.syririx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.api.AppUtils;

import com.ibnux.bnn.ui.kejardpo.SyririxDpoAddEditActivity;

import java.util.List;

public class SyririxDpoSuspectAdapter extends ArrayAdapter<String> {
    public final SyririxDpoAddEditActivity activity;
    public SyririxDpoSuspectAdapter(SyririxDpoAddEditActivity syririxDpoAddEditActivity, Context context, int resource, List list) {
        super(context, resource, list);
        this.activity = syririxDpoAddEditActivity;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View view2 = super.getView(position, view, viewGroup);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view3) {
                String item = getItem(position);
                try {
                    // Items end with "#<id>"
                    String str = item.split("#")[1];
                    // For the label "Ann | F | X #42" the part after # is "42", and the scan stops
                    // at the first result whose id is 42; a # inside the title makes that part
                    // non-numeric, so parseInt throws and nothing is added.
                    for (int i = 0; i < activity.searchResults.size(); i++) {
                        if (activity.searchResults.get(i).id == Integer.parseInt(str)) {
                            activity.suspectAdapter.addItem(activity.searchResults.get(i));
                            break;
                        }
                    }
                    // Clearing the field is below the two-character limit, so it sends no new
                    // search.
                    activity.binding.searchInput.setText("");
                    AppUtils.hideKeyboard(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view2;
    }
}
