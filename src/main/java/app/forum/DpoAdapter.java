/*
 * Shows DocumentEntry rows whose detail holds a DpoRecord as item_dpo cards. Binding copies the
 * record's text into the holder with "-" for blanks, shortens the notes and picks a photo URL; an
 * entry without detail gets dashes and the placeholder. Taps on the card, photo, notes and name
 * reach the ResultCallback through one DpoClickListener, and addItem appends entries while
 * skipping ids already listed.
 */
package app.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.widget.ANImageView;
import com.ibnux.bnn.Aplikasi;
import com.ibnux.bnn.R;

import app.report.DocumentEntry;
import app.report.DpoRecord;
import app.report.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class DpoAdapter extends RecyclerView.Adapter {

    /**
     * Public backing list; code that edits it directly must notify the adapter itself.
     */
    public List<DocumentEntry> items = new ArrayList<>();
    /**
     * Receives each tapped entry; when null, binding attaches no click listeners.
     */
    public ResultCallback listener;

    /**
     * Provide a reference to the type of views you are using (custom ViewHolder).
     */
    public static class DpoViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView ktpText;
        public TextView honBanText;
        public TextView phoneText;
        public TextView chronologyText;
        public ANImageView photo;
        public CardView itemCard;

        public DpoViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txtNama);
            ktpText = view.findViewById(R.id.txtKTP);
            honBanText = view.findViewById(R.id.txtHonBan);
            phoneText = view.findViewById(R.id.txtTelepon);
            chronologyText = view.findViewById(R.id.txtKronologis);
            photo = view.findViewById(R.id.imageView);
            itemCard = view.findViewById(R.id.itemCard);
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_dpo, viewGroup, false);
        return new DpoAdapter.DpoViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DpoAdapter.DpoViewHolder viewHolder = (DpoAdapter.DpoViewHolder) holder;

        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        DocumentEntry item = items.get(position);
        viewHolder.nameText.setText(item.title);
        // Set on every bind, so the dpo drawable shows while a URL loads, when loading fails, and
        // after setImageUrl(null).
        viewHolder.photo.setDefaultImageResId(R.drawable.dpo);
        viewHolder.photo.setErrorImageResId(R.drawable.dpo);
        if(item.detail!=null){
            DpoRecord ar = (DpoRecord)item.detail;
            // setText followed by setDashIfEmpty turns both a null and an empty field into "-".
            viewHolder.honBanText.setText(ar.honBan);
            setDashIfEmpty(viewHolder.honBanText);

            viewHolder.phoneText.setText(ar.phoneNumber);
            setDashIfEmpty(viewHolder.phoneText );
            viewHolder.ktpText.setText(ar.idNumber);
            setDashIfEmpty(viewHolder.ktpText);
            // Notes are flattened to one trimmed line first; over 303 characters they are cut to
            // 300 plus "...", e.g. 500 characters become 303, while exactly 303 stay whole.
            String notes = ar.notes.replace("\n"," ").trim();
            if(notes.length()>303){
                notes = notes.substring(0,300)+"...";
            }
            viewHolder.chronologyText.setText(notes);
            // A picture longer than 3 characters is used as is if it starts with "http", otherwise
            // appended to Aplikasi.getServerUrl(); a null or shorter one gives a generated avatar
            // URL keyed by uuid.
            viewHolder.photo.setImageUrl( (ar.picture!=null && ar.picture.length()>3)?(ar.picture.startsWith("http")?ar.picture
                    :Aplikasi.getServerUrl()+ar.picture): ("https://robohash.org/"+ar.uuid+".png?set=set2"));

        }else{
            // Nothing of a recycled holder's earlier record stays visible.
            viewHolder.honBanText.setText("-");
            viewHolder.phoneText.setText("-");
            viewHolder.ktpText.setText("-");
            viewHolder.chronologyText.setText("");
            viewHolder.photo.setImageUrl(null);
        }

        // One listener object serves all four views, so each of them reports the same entry.
        if(listener!=null){
            DpoClickListener onClick = new DpoClickListener(this, item);
            viewHolder.itemCard.setOnClickListener(onClick);
            viewHolder.photo.setOnClickListener(onClick);
            viewHolder.chronologyText.setOnClickListener(onClick);
            viewHolder.nameText.setOnClickListener(onClick);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items!=null?items.size():0;
    }

    public DpoAdapter(ResultCallback l){
        listener = l;
    }

    public final void setDashIfEmpty(TextView t){
        if(t.getText().length()==0){
            t.setText("-");
        }
    }


    /**
     * Ignores an entry whose id equals (==) one already listed, returning without a refresh;
     * otherwise appends it and redraws everything via notifyDataSetChanged.
     */
    public void addItem(DocumentEntry p){
        for(int i=0;i<items.size();i++){
            if(items.get(i).id == p.id){
                return;
            }
        }
        items.add(p);
        notifyDataSetChanged();
    }

}
