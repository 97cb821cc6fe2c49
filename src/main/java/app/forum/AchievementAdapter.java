package app.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.api.AppUtils;
import app.report.ArrestReport;
import app.report.DocumentEntry;
import app.report.ResultCallback;

import com.ibnux.bnn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists DocumentEntry cards. When detail is present, it must be an ArrestReport.
 */
public class AchievementAdapter extends RecyclerView.Adapter {

    public List<DocumentEntry> items = new ArrayList<>();
    public ResultCallback listener;

    /**
     * Provide a reference to the type of views you are using (custom ViewHolder).
     */
    public static class AchievementViewHolder extends RecyclerView.ViewHolder {
        public TextView noSprinText;
        public TextView subditText;
        public TextView tglSprinText;
        public TextView jaringanText;
        public TextView tersangkaText;
        public CardView itemCard;

        public AchievementViewHolder(View view) {
            super(view);
            noSprinText = view.findViewById(R.id.txtNoSprin);
            subditText = view.findViewById(R.id.txtSubditkatim);
            tglSprinText = view.findViewById(R.id.txtTglSprin);
            jaringanText = view.findViewById(R.id.txtJaringan);
            tersangkaText = view.findViewById(R.id.txtTersangka);
            itemCard = view.findViewById(R.id.itemCard);
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_capaian, viewGroup, false);
        return new AchievementAdapter.AchievementViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AchievementAdapter.AchievementViewHolder viewHolder = (AchievementAdapter.AchievementViewHolder) holder;

        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        DocumentEntry item = items.get(position);
        viewHolder.noSprinText.setText(item.title);
        // Preset to "-" so that a null detail or suspects list does not leave a recycled holder's
        // text for an earlier item visible.
        viewHolder.jaringanText.setText("-");
        viewHolder.tglSprinText.setText("-");
        viewHolder.subditText.setText("-");
        viewHolder.tersangkaText.setText("-");
        if(item.detail!=null){
            // Throws ClassCastException if detail holds any other type.
            ArrestReport ar = (ArrestReport)item.detail;
            viewHolder.jaringanText.setText(ar.network);
            // Each field falls back to "-" when the text just set is empty.
            setDashIfEmpty(viewHolder.jaringanText );

            viewHolder.tglSprinText.setText(AppUtils.formatDate(ar.sprinDate));
            setDashIfEmpty(viewHolder.tglSprinText );
            viewHolder.subditText.setText(ar.subditKatim);
            setDashIfEmpty(viewHolder.subditText);
            if(ar.suspects!=null){
                viewHolder.tersangkaText.setText(ar.suspects.length()+" tersangka");
            }
        }

        // A recycled card keeps an earlier click listener even when listener is now null.
        if(listener!=null)
        viewHolder.itemCard.setOnClickListener(new AdapterClickListener(this, item));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // items is public and may be reassigned to null, which shows as an empty list.
        return items!=null?items.size():0;
    }

    public AchievementAdapter(ResultCallback l){
        listener = l;
    }

    /**
     * Empty text means the value is missing, so "-" is shown instead.
     */
    public final void setDashIfEmpty(TextView t){
        if(t.getText().length()==0){
            t.setText("-");
        }
    }


    public void clearItems(){
        items.clear();

        // Called after clearing so the list reflects the removal.
        notifyDataSetChanged();
    }
}
