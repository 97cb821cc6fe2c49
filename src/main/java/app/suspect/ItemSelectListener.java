/*
 * Spinner selection listener for the list screen: parses the selected item as an integer filter,
 * stores it on the activity and reloads.
 */
package app.suspect;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.ibnux.bnn.ui.capaian.CapaianListActivity;

public class ItemSelectListener implements AdapterView.OnItemSelectedListener {

    public final CapaianListActivity activity;
    public final ArrayAdapter adapter;

    public ItemSelectListener(CapaianListActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each adapter item must be a decimal string; "3" sets filter 3, while non-numeric text
        // throws NumberFormatException.
        activity.selectedFilter = Integer.valueOf((String) adapter.getItem(position));
        activity.reload();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }
}
