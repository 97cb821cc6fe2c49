/*
 * Binds discussion entries to RecyclerView rows inflated from item_diskusi. Each bind fills the
 * text fields and formats the creation time. It attaches click listeners and builds a nested
 * attachment list when the entry's ReportWithFiles detail has files. It also queues an avatar
 * download from the server's ava path, whose result goes to ImageLoadCallback. The ResultCallback
 * given at construction is shared with every nested FileAdapter and decides whether the card gets
 * a click listener.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.report.DocumentEntry;
import app.report.FileAttachment;
import app.report.ReportWithFiles;
import app.report.ResultCallback;
import strings.PathBuilder;
import text.UrlHelper;
import app.api.AppUtils;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.internal.ANRequestQueue;
import com.ibnux.bnn.Aplikasi;
import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.personil.PersonilViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DiscussionAdapter extends RecyclerView.Adapter {


    /**
     * May be null; it is passed to each nested FileAdapter and checked before the card click
     * listener is set.
     */
    public ResultCallback listener;

    public DiscussionAdapter(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Backing list read by onBindViewHolder and getItemCount; this class has no method that
     * changes it, so callers edit it directly and notify afterwards.
     */
    public List<DocumentEntry> items = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiscussionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diskusi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        DiscussionViewHolder viewHolder = (DiscussionViewHolder) holder;
        DocumentEntry item = items.get(position);
        viewHolder.contentText.setText(item.title);
        viewHolder.nameText.setText(item.creatorName);
        viewHolder.dateText.setText(AppUtils.formatDateTime(item.createdAt));
        // The placeholder is set before the download is queued, so a recycled row does not keep
        // showing the previous entry's avatar while the new one loads.
        viewHolder.avatarView.setImageResource(R.drawable.personil);
        viewHolder.nameText.setOnClickListener(new DownloadClickListener(this, item));
        viewHolder.avatarView.setOnClickListener(new PreviewClickListener(this, item));

        // The cast assumes every entry's detail is a ReportWithFiles; any other type throws
        // ClassCastException here.
        ReportWithFiles detail = (ReportWithFiles) item.detail;

        // Only rows with at least one attachment get a nested list. Otherwise the adapter is set
        // to null so a recycled holder shows no files from its previous entry.
        if (detail.files != null && detail.files.size() > 0) {
            FileAdapter fileAdapter = new FileAdapter(listener);
            viewHolder.fileList.setHasFixedSize(true);
            viewHolder.fileList.setLayoutManager(new LinearLayoutManager(viewHolder.fileList.getContext()));
            viewHolder.fileList.setAdapter(fileAdapter);


            // A new FileAdapter is created on every bind. Each attachment is copied into its
            // items, and it is notified once after the loop.
            fileAdapter.clearItems();
            if (detail.files != null) {
                for (int index = 0; index < detail.files.size(); index++) {
                    FileAttachment file = detail.files.get(index);
                    fileAdapter.items.add(file);
                }
                fileAdapter.notifyDataSetChanged();
            }
        } else {
            viewHolder.fileList.setAdapter(null);
        }

        // The URL is built from the server URL joined with "ava/", then the creator id, then
        // "/foto.jpg".
        String url = UrlHelper.build(PathBuilder.join(Aplikasi.getServerUrl(), "ava/"), item.creatorId, "/foto.jpg");


        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(url);

        // The current access token goes in the X-ACCESS-TOKEN header, and the cache-control max
        // age is set to 30 days for this avatar.
        builder.addHeaders("X-ACCESS-TOKEN", Aplikasi.getAccessToken());
        builder.setMaxAgeCacheControl(30, TimeUnit.DAYS);
        ANRequest request = new ANRequest<>(builder);
        // Every bind queues a fresh request, even for an entry whose avatar was loaded before.
        ImageLoadCallback callback = new ImageLoadCallback(this, viewHolder, item);

        request.responseType = 5;
        request.bitmapRequestListener = callback;
        ANRequestQueue.getInstance().addRequest(request);

        // With a null callback no card listener is set, so a recycled card keeps any listener set
        // earlier.
        if (listener != null) {
            ((DiscussionViewHolder) holder).cardView.setOnClickListener(new DetailClickListener(this, item));

        }


    }

    @Override
    public int getItemCount() {
        // Returns 0 if the public items field has been set to null.
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up the row's subviews once per inflated layout so binding does not repeat
     * findViewById.
     */
    public static class DiscussionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public TextView dateText;

        public TextView contentText;

        public ImageView avatarView;

        public RecyclerView fileList;

        public CardView cardView;

        public DiscussionViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txtNama);
            dateText = view.findViewById(R.id.txtTanggal);
            contentText = view.findViewById(R.id.txtKonten);
            avatarView = view.findViewById(R.id.imageView);
            cardView = view.findViewById(R.id.itemCard);
            fileList = view.findViewById(R.id.recyclerViewFile);
        }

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
