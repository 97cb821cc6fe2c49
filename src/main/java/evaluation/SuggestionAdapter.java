/*
 * Shows suggestion strings and makes each row clickable. A click takes the id after '#', finds the
 * entry with that id in activity.suggestions and adds it to the activity's main adapter, then
 * empties the field and hides the keyboard.
 */
package evaluation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.api.AppUtils;

import com.ibnux.bnn.ui.evaluasi.EvaluasiAddEditActivity;

import java.util.List;

public class SuggestionAdapter extends ArrayAdapter<String> {
    public final EvaluasiAddEditActivity activity;

    public SuggestionAdapter(EvaluasiAddEditActivity activity, Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String item = getItem(position);
                try {
                    // the entry id follows the '#' in the suggestion text
                    String id = item.split("#")[1];
                    // Only the first entry with a matching id is added; if none matches, nothing
                    // is added but the field is still cleared.
                    for (int i = 0; i < activity.suggestions.size(); i++) {
                        if (activity.suggestions.get(i).id == Integer.parseInt(id)) {
                            activity.adapter.addItem(activity.suggestions.get(i));
                            break;
                        }
                    }
                    // The emptied field has fewer than two characters, so SearchTextWatcher, which
                    // reads this field, sends no search.
                    activity.binding.suggestionInput.setText("");
                    AppUtils.hideKeyboard(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
}
