package app.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ibnux.bnn.R;

import app.api.AppUtils;
import app.report.FileAttachment;
import app.report.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists file attachments with an icon picked from extension and MIME type.
 */
public class FileAdapter extends RecyclerView.Adapter {

    public List<FileAttachment> items = new ArrayList<>();
    public ResultCallback listener;

    /**
     * Provide a reference to the type of views you are using (custom ViewHolder).
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView filenameText;
        public TextView fileSizeText;
        public ImageView icon;
        public LinearLayout container;

        public FileViewHolder(View view) {
            super(view);
            filenameText = view.findViewById(R.id.txtFilename);
            fileSizeText = view.findViewById(R.id.txtFileSize);
            icon = view.findViewById(R.id.imgFile);
            container = view.findViewById(R.id.layoutFile);
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_file, viewGroup, false);
        return new FileAdapter.FileViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FileAdapter.FileViewHolder viewHolder = (FileAdapter.FileViewHolder) holder;

        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        FileAttachment item = items.get(position);
        viewHolder.filenameText.setText(item.fileName);
        viewHolder.fileSizeText.setText(AppUtils.formatFileSize(item.size));

        // The extension is checked first and is case-sensitive, so "PDF" falls through to the MIME
        // checks. extension and mimeType must be non-null.
        if(item.extension.equals("pdf")){
            viewHolder.icon.setImageResource(R.drawable.pdf_icon);
        }else if(item.mimeType.startsWith("video")){
            viewHolder.icon.setImageResource(R.drawable.video_icon);
        }else if(item.mimeType.startsWith("image")){
            viewHolder.icon.setImageResource(R.drawable.image_icon);
        }else{
            viewHolder.icon.setImageResource(R.drawable.file_icon);
        }

        // A recycled row keeps an earlier click listener when listener is now null.
        if(listener!=null)
        viewHolder.container.setOnClickListener(new FileClickListener(this, item));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // items is public and may be reassigned to null, which shows as an empty list.
        return items!=null?items.size():0;
    }

    public FileAdapter(ResultCallback l){
        listener = l;
    }


    public void clearItems(){
        items.clear();

        // Called after clearing so the list reflects the removal.
        notifyDataSetChanged();
    }
}
