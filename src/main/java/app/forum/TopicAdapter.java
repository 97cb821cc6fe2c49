/*
 * Binds forum topic entries to rows inflated from item_topik. Each row shows a flattened,
 * length-capped text preview, the creator name and a creation time read as either seconds or
 * milliseconds. Each bind resets the avatar to a placeholder and queues an authenticated avatar
 * download handled by AvatarLoadCallback. It wires NameClickListener and AvatarClickListener to
 * openPersonil and, when a ResultCallback exists, CardClickListener to that callback. clear and
 * addItems change the list and refresh every row.
 */
package app.forum;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.report.DocumentEntry;
import app.report.ResultCallback;
import text.UrlHelper;
import app.api.AppUtils;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.internal.ANRequestQueue;
import com.ibnux.bnn.Aplikasi;
import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.personil.PersonilViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicAdapter extends RecyclerView.Adapter {

    /**
     * May be null; only when it is set do cards get a CardClickListener, which passes the tapped
     * entry to it.
     */
    public ResultCallback listener;

    public TopicAdapter(ResultCallback listener) {
        this.listener = listener;
    }

    public List<DocumentEntry> items = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topik, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TopicViewHolder viewHolder = (TopicViewHolder) holder;
        DocumentEntry item = items.get(position);

        // Newlines become spaces before trimming, so a multi-line post previews as one line.
        String content = item.title.replace("\n", " ").trim();
        // Text of up to 303 characters is kept whole; anything longer is cut to its first 300 with
        // no ellipsis. For example, 302 characters stay and 304 become 300.
        if (content.length() > 300 + 3) {
            content = content.substring(0, 300);
        }
        viewHolder.contentText.setText(content);
        viewHolder.nameText.setText(item.creatorName);
        // For example, 1700000000 has 10 digits and becomes 1700000000000 ms; a 13-digit
        // millisecond value passes unchanged.
        long time = item.createdAt;
        // Timestamps with at most 10 digits are in seconds
        if(String.valueOf(time).length()<=10)time*=1000;

        // Calendar.getInstance uses the device's default time zone and locale.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        // Day, month name from AppUtils.getMonthName given Calendar's zero-based month, year, then
        // hour and minute. Numbers are not zero-padded, so 9 hours 5 minutes shows as 9:5.
        viewHolder.dateText.setText(mCalendar.get(Calendar.DAY_OF_MONTH) + " " + AppUtils.getMonthName(mCalendar.get(Calendar.MONTH)) + " " + mCalendar.get(Calendar.YEAR) + " " + mCalendar.get(Calendar.HOUR_OF_DAY) + ":" + mCalendar.get(Calendar.MINUTE));

        viewHolder.avatarView.setImageResource(R.drawable.personil);
        viewHolder.nameText.setOnClickListener(new NameClickListener(this, item));
        viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this, item));

        // Here "ava/" is appended straight to the server URL, while DiscussionAdapter joins it
        // with PathBuilder.join.
        String url = UrlHelper.build(new StringBuilder().append(Aplikasi.getServerUrl()).append("ava/"), item.creatorId, "/foto.jpg");

        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(url);

        builder.addHeaders("X-ACCESS-TOKEN", Aplikasi.getAccessToken());
        builder.setMaxAgeCacheControl(30, TimeUnit.DAYS);
        ANRequest request = new ANRequest<>(builder);
        // The callback keeps the holder and entry, so a failed download can fetch a generated
        // avatar for the same creator.
        AvatarLoadCallback callback = new AvatarLoadCallback(this, viewHolder, item);

        request.responseType = 5;
        request.bitmapRequestListener = callback;
        ANRequestQueue.getInstance().addRequest(request);

        // With a null callback no card listener is set, so a recycled card keeps any listener set
        // earlier.
        if (listener != null) {
            ((TopicViewHolder) holder).cardView.setOnClickListener(new CardClickListener(this, item));

        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public TextView dateText;

        public TextView contentText;

        public ImageView avatarView;

        public CardView cardView;

        public TopicViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txtNama);
            dateText = view.findViewById(R.id.txtTanggal);
            contentText = view.findViewById(R.id.txtKonten);
            avatarView = view.findViewById(R.id.imageView);
            cardView = view.findViewById(R.id.itemCard);
        }

    }

    /**
     * Empties the list and redraws every row.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the end without filtering duplicates; a null list makes addAll throw
     * NullPointerException before any refresh.
     */
    public void addItems(List<DocumentEntry> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Starts PersonilViewActivity from the clicked view's context, passing the person id as the
     * int extra "id".
     */
    public void openPersonil(View v, int personilId) {
        Intent i = new Intent(v.getContext(), PersonilViewActivity.class);
        i.putExtra("id", personilId);
        v.getContext().startActivity(i);
    }
}
