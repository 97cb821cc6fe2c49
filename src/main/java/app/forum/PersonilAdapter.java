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

import app.report.ResultCallback;
import app.report.UserRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists UserRecord cards. Photo and service number come from officer when it is present.
 */
public class PersonilAdapter extends RecyclerView.Adapter {

    public List<UserRecord> items = new ArrayList<>();
    public ResultCallback listener;

    /**
     * Provide a reference to the type of views you are using (custom ViewHolder).
     */
    public static class PersonilViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView nrpText;
        public TextView phoneText;
        public TextView emailText;
        public ANImageView photo;
        public CardView itemCard;

        public PersonilViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txtNama);
            nrpText = view.findViewById(R.id.txtNRP);
            phoneText = view.findViewById(R.id.txtHP);
            emailText = view.findViewById(R.id.txtEmail);
            photo = view.findViewById(R.id.imageView);
            itemCard = view.findViewById(R.id.itemCard);
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_personil, viewGroup, false);
        return new PersonilAdapter.PersonilViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PersonilAdapter.PersonilViewHolder viewHolder = (PersonilAdapter.PersonilViewHolder) holder;

        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        UserRecord item = items.get(position);
        viewHolder.nameText.setText(item.fullName);
        // Preset to "-" so that a null officer does not leave a recycled holder's number visible.
        viewHolder.nrpText.setText("-");
        viewHolder.emailText.setText(item.email);
        viewHolder.phoneText.setText(item.phone);
        // Set before the URL so that a missing or failed load shows the personil placeholder.
        viewHolder.photo.setDefaultImageResId(R.drawable.personil);
        viewHolder.photo.setErrorImageResId(R.drawable.personil);
        // Errors are printed and swallowed. The number is set first, so it survives a failure
        // while the URL is being built.
        if(item.officer!=null){
            try{
                viewHolder.nrpText.setText(item.officer.serviceNumber);

                // The fallback avatar is keyed by item.id using set3, unlike the DPO list, which
                // uses uuid and set2.
                viewHolder.photo.setImageUrl( (item.officer.picture!=null && item.officer.picture.length()>3)? (item.officer.picture.startsWith("http")?item.officer.picture
                        :Aplikasi.getServerUrl()+item.officer.picture): ("https://robohash.org/"+item.id+".png?set=set3"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // Shows the placeholder, not the photo of a recycled holder's earlier user.
            viewHolder.photo.setImageUrl(null);
        }
        // A recycled card keeps an earlier click listener when listener is now null.
        if(listener!=null)
        viewHolder.itemCard.setOnClickListener(new PersonilClickListener(this, item));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items!=null?items.size():0;
    }


    public PersonilAdapter(ResultCallback l){
        listener = l;
    }

}
