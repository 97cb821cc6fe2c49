/*
 * String adapter for the suspect search suggestions. Tapping a row finds the search result whose
 * id matches the number after '#' in the row text, adds it to the activity's suspect list, then
 * posts a ClearSearchRunnable to empty the search field.
 */
package app.suspect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;

import java.util.List;

public class SuspectListAdapter extends ArrayAdapter<String> {

    public final CapaianAddEditActivity activity;

    public SuspectListAdapter(CapaianAddEditActivity activity, Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A new click listener is set each time a row is bound, so a recycled view acts on its
        // current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String item = SuspectListAdapter.this.getItem(position);
                try {
                    // the entry id follows the '#' in the list text
                    String id = item.split("#")[1];
                    for (int i = 0; i < activity.searchResults.size(); i++) {
                        // Only the first search result with that id is added; no match adds
                        // nothing but still clears the search.
                        if (activity.searchResults.get(i).id == Integer.parseInt(id)) {
                            activity.suspectAdapter.addItem(activity.searchResults.get(i));
                            break;
                        }
                    }
                    activity.binding.container.post(new ClearSearchRunnable(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
}
