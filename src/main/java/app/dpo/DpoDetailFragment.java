/*
 * Shows one dpo record. The record arrives as a JSON string in the arguments and is parsed in
 * onCreate. onCreateView binds the layout's views into a DpoDetailViews holder, and bindDetails
 * then fills them from detail. Pull-to-refresh and a successful return from the edit screen both
 * re-fetch the record through BnnApi.get with a DpoDetailCallback, which replaces detail and calls
 * bindDetails again; views is the shared state those late replies check, and onDestroyView clears
 * it. Admins get edit and delete buttons, and attachment taps go through openAttachment.
 */
package app.dpo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.androidnetworking.widget.ANImageView;
import com.ibnux.bnn.Aplikasi;
import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.dpo.DpoAddEditActivity;
import com.ibnux.bnn.ui.personil.PersonilViewActivity;
import com.ibnux.bnn.ui.support.PictureActivity;
import com.ibnux.bnn.ui.support.VideoActivity;

import app.api.AppUtils;
import app.api.BnnApi;
import app.databinding.DpoDetailViews;
import app.error.ApiException;
import app.forum.FileAdapter;
import app.callback.ApiCallback;
import app.report.DocumentEntry;
import app.report.DpoRecord;
import app.report.FileAttachment;
import app.report.ResultCallback;

import org.json.JSONObject;

public class DpoDetailFragment extends Fragment implements View.OnClickListener, ResultCallback {

    /**
     * Request code that onActivityResult matches to recognise a return from the edit screen; other
     * codes are ignored.
     */
    private static final int REQUEST_EDIT = 232;

    /**
     * Argument key under which onCreate expects the record's JSON string.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Null before onCreateView finishes and again after onDestroyView; the API callbacks return
     * early when it is null.
     */
    public DpoDetailViews views;

    /**
     * Record on screen: parsed from the arguments in onCreate, replaced by DpoDetailCallback after
     * each re-fetch, and read by bindDetails and by every branch of onClick.
     */
    public DocumentEntry detail;

    /**
     * Created in onCreateView with this fragment as its ResultCallback; bindDetails refills its
     * items.
     */
    public FileAdapter fileAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen reloads. It shows the spinner and fetches
        // the record again by detail.id, so the edited values replace the old ones.
        if(requestCode==REQUEST_EDIT && resultCode==Activity.RESULT_OK){
            views.swipeRefresh.setRefreshing(true);
            BnnApi.get("dpo", detail.id, new DpoDetailCallback(this));
        }
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the JSON cannot be parsed, the hosting activity is finished instead of showing a
            // screen with no record.
            try{
                JSONObject object = new JSONObject(getArguments().getString(ARG_PARAM1));
                DocumentEntry post = new DocumentEntry();
                post.fromJson(object,new DpoRecord());
                detail = post;
            }catch (Exception e){
                getActivity().finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // Each lookup records its id so a missing view can be reported below
        int missingId;
        // A null lookup breaks out of the labeled block, so the code after it runs only when a
        // view is missing. For example, if txtJK is absent, missingId still holds R.id.txtJK when
        // the exception message is built.
        bind: {
            missingId = R.id.buttonEdit;
            Button buttonEdit = (Button) ViewBindings.findChildViewById(view, missingId);
            if (buttonEdit == null) break bind;
            missingId = R.id.buttonHapus;
            Button buttonHapus = (Button) ViewBindings.findChildViewById(view, missingId);
            if (buttonHapus == null) break bind;
            missingId = R.id.imgFoto;
            ANImageView imgFoto = (ANImageView) ViewBindings.findChildViewById(view, missingId);
            if (imgFoto == null) break bind;
            missingId = R.id.layoutEdit;
            LinearLayout layoutEdit = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutEdit == null) break bind;
            missingId = R.id.recyclerViewFile;
            RecyclerView recyclerViewFile = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
            if (recyclerViewFile == null) break bind;
            // The inflated root is itself the swipe-refresh container, so it needs no lookup or
            // null check; the cast throws ClassCastException if the layout root is another type.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view;
            missingId = R.id.txtAgama;
            TextView txtAgama = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtAgama == null) break bind;
            missingId = R.id.txtAlamat;
            TextView txtAlamat = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtAlamat == null) break bind;
            missingId = R.id.txtCatatan;
            TextView txtCatatan = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtCatatan == null) break bind;
            missingId = R.id.txtCreatedAt;
            TextView txtCreatedAt = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtCreatedAt == null) break bind;
            missingId = R.id.txtCreator;
            TextView txtCreator = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtCreator == null) break bind;
            missingId = R.id.txtHonBan;
            TextView txtHonBan = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtHonBan == null) break bind;
            missingId = R.id.txtJK;
            TextView txtJK = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtJK == null) break bind;
            missingId = R.id.txtJaringan;
            TextView txtJaringan = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtJaringan == null) break bind;
            missingId = R.id.txtKTP;
            TextView txtKTP = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtKTP == null) break bind;
            missingId = R.id.txtNama;
            TextView txtNama = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtNama == null) break bind;
            missingId = R.id.txtNoHP;
            TextView txtNoHP = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtNoHP == null) break bind;
            missingId = R.id.txtPekerjaan;
            TextView txtPekerjaan = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtPekerjaan == null) break bind;
            missingId = R.id.txtStatus;
            TextView txtStatus = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtStatus == null) break bind;
            missingId = R.id.txtSuratDPO;
            TextView txtSuratDPO = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtSuratDPO == null) break bind;
            missingId = R.id.txtTTL;
            TextView txtTTL = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtTTL == null) break bind;
            missingId = R.id.txtUpdatedAt;
            TextView txtUpdatedAt = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtUpdatedAt == null) break bind;

            // Built only after every lookup succeeded, so none of the holder's views are null.
            views = new DpoDetailViews(swipeRefresh, buttonEdit, buttonHapus, imgFoto, layoutEdit,
                    recyclerViewFile, swipeRefresh, txtAgama, txtAlamat, txtCatatan, txtCreatedAt,
                    txtCreator, txtHonBan, txtJK, txtJaringan, txtKTP, txtNama, txtNoHP, txtPekerjaan,
                    txtStatus, txtSuratDPO, txtTTL, txtUpdatedAt);
            // The same drawable is used while no image is loaded and when loading fails.
            views.imgFoto.setDefaultImageResId(R.drawable.dpo);
            views.imgFoto.setErrorImageResId(R.drawable.dpo);
            // bindDetails does not set txtNama, so the name comes only from this line.
            views.txtNama.setText(detail.title);

            views.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Each pull starts a new request with a fresh callback, which clears the
                    // spinner when the reply or the error arrives.
                    views.swipeRefresh.setRefreshing(true);
                    BnnApi.get("dpo", detail.id, new DpoDetailCallback(DpoDetailFragment.this));
                }
            });

            fileAdapter = new FileAdapter(this);
            views.recyclerViewFile.setHasFixedSize(true);
            // RecyclerView needs a layout manager before it can lay out any items.
            views.recyclerViewFile.setLayoutManager(new LinearLayoutManager(getContext()));
            views.recyclerViewFile.setAdapter(fileAdapter);

            // The first fill happens here, after fileAdapter exists, because bindDetails adds
            // attachments to it.
            bindDetails();

            // Only the role string ADMIN wires up both buttons. For any other role, layoutEdit is
            // hidden and neither button gets a listener.
            if(Aplikasi.getUserRole().equals("ADMIN")){
                views.buttonEdit.setOnClickListener(this);
                views.buttonHapus.setOnClickListener(this);
            }else{
                views.layoutEdit.setVisibility(View.GONE);
            }

            return views.rootView;
        }
        // Reached only after a lookup broke out of the block; getResourceName turns the failing id
        // into a readable name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the holder makes pending API callbacks return early instead of touching
        // destroyed views.
        views = null;
    }

    @Override
    public void onResult(Object file) {
        // Objects that are not a FileAttachment are ignored.
        if(file instanceof FileAttachment){
            openAttachment((FileAttachment) file, getContext());
        }
    }

    /**
     * Opens an attachment: the picture or video viewer, the copy already on the device, or a
     * download after the user agrees. The diskusi replies open theirs here too.
     */
    public static void openAttachment(final FileAttachment fa, final Context context) {
        Intent intent = null;
        // The MIME type prefix picks the branch. For example, image/png goes to PictureActivity,
        // video/mp4 goes to VideoActivity, and application/pdf takes the file branch.
        if(fa.mimeType.startsWith("image")){
            intent = new Intent(context, PictureActivity.class);
        }else if(fa.mimeType.startsWith("video")){
            intent = new Intent(context, VideoActivity.class);
        }else{
            // A file already saved under fa.fileName opens directly, without asking.
            if(AppUtils.fileExists(fa.fileName)){
                AppUtils.openFile(fa.fileName, fa.mimeType, context);
            }else{
                AlertDialog.Builder ad = new AlertDialog.Builder(context)
                        .setTitle("PERHATIAN!")
                        .setMessage("Unduh " + fa.fileName + " ?\nSetelah diunduh, file bisa langsung dibuka")
                        .setPositiveButton("Simpan", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String url = fa.path;
                                // A relative path gets the server base URL in front; a path that
                                // already starts with http is used as it is.
                                if(!url.startsWith("http")) url = Aplikasi.getServerUrl() + url;
                                AppUtils.downloadFile(url, fa.fileName, fa.mimeType, context);
                            }
                        })
                        .setNegativeButton(android.R.string.no, null);
                ad.setIcon(android.R.drawable.ic_dialog_alert);
                ad.show();
            }
        }

        // Only the viewer branches set intent, so the file branch starts nothing here. The viewers
        // receive fa.path as stored, without the server prefix the download branch adds.
        if(intent!=null){
            intent.putExtra("url", fa.path);
            intent.putExtra("mime", fa.mimeType);
            intent.putExtra("filename", fa.fileName);
            intent.putExtra("filesize", fa.size);
            context.startActivity(intent);
        }
    }

    /**
     * Copies detail into the views. It needs both views and fileAdapter, so it runs from
     * onCreateView once both exist and again from DpoDetailCallback after each re-fetch.
     */
    public void bindDetails(){
        views.txtCreator.setText(detail.creatorName);
        // The creator line is clickable for every role; onClick opens that person's profile.
        views.txtCreator.setOnClickListener(this);

        // The created and modified times are marked with C and M prefixes.
        views.txtCreatedAt.setText("C " + AppUtils.formatDateTime(detail.createdAt));
        views.txtUpdatedAt.setText("M " + AppUtils.formatDateTime(detail.updatedAt));

        // When detail.detail is null, the record fields keep whatever they showed before.
        if(detail.detail != null){
            DpoRecord record = (DpoRecord) detail.detail;
            views.txtKTP.setText(record.idNumber);
            views.txtNoHP.setText(record.phoneNumber);
            views.txtAgama.setText(record.religion);
            // Builds the birth line from the place and the date. A nonempty place with a nonzero
            // date gives place, comma, space, date. An empty place gives a space followed by the
            // date. A zero date gives the place, a comma and a trailing space.
            views.txtTTL.setText(((record.birthPlace.isEmpty()) ? "" : record.birthPlace + ",") + " " + ((record.birthDate != 0L) ? AppUtils.formatDate(record.birthDate) : ""));
            views.txtAlamat.setText(record.address);
            views.txtJK.setText(record.gender);
            views.txtJaringan.setText(record.network);
            views.txtHonBan.setText(record.honBan);
            views.txtSuratDPO.setText(record.noSuratDpo);
            views.txtCatatan.setText(record.notes);
            views.txtStatus.setText(record.status);
            views.txtPekerjaan.setText(record.occupation);

            if(record.files != null) {
                // Clearing before adding makes a re-fetch replace the attachments rather than
                // append to them; when files is null, the previous list stays.
                fileAdapter.clearItems();
                if (record.files != null) {
                    for (int i = 0; i < record.files.size(); i++) {
                        fileAdapter.items.add(record.files.get(i));
                    }
                    // One full refresh once all items are in.
                    fileAdapter.notifyDataSetChanged();
                }
            }

            // A picture of 3 characters or fewer counts as no photo. In that case a generated
            // robohash.org avatar keyed by uuid is shown, and the tap listener is not attached
            // here.
            if(record.picture != null && record.picture.length() > 3) {
                String photo = record.picture;
                // Uses the same prefix rule as downloads, so a relative picture path gets the
                // server URL in front.
                if (!photo.startsWith("http")) photo = Aplikasi.getServerUrl() + photo;
                views.imgFoto.setImageUrl(photo);
                // Only a real photo gets the tap listener, so the imgFoto branch of onClick runs
                // only for records with a picture.
                views.imgFoto.setOnClickListener(this);
            }else{
                views.imgFoto.setImageUrl("https://robohash.org/" + record.uuid +".png?set=set2");
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Matches the clicked view by identity against the bound views. The picture viewer
        // receives record.picture without the base prefix.
        if (v == views.imgFoto) {
            // This branch runs only after bindDetails attached the listener, which it does only
            // when detail.detail is set.
            DpoRecord record = (DpoRecord) detail.detail;
            intent = new Intent(getContext(), PictureActivity.class);
            intent.putExtra("url", record.picture);
            startActivity(intent);
        }else if(v == views.buttonEdit){
            intent = new Intent(getContext(), DpoAddEditActivity.class);
            // The edit screen receives the whole entry as JSON. It is started for a result so that
            // onActivityResult can reload on RESULT_OK.
            intent.putExtra("data", detail.toJsonString());
            startActivityForResult(intent, REQUEST_EDIT);
        }else if(v == views.buttonHapus){
            final AlertDialog.Builder ad = new AlertDialog.Builder(getContext())
                    .setTitle("PERHATIAN!")
                    .setMessage("Yakin " + detail.title + " mau dihapus?")
                    .setPositiveButton("Yakin", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The spinner stays on while the delete request runs.
                            views.swipeRefresh.setRefreshing(true);
                            BnnApi.delete("dpo", detail.id, new ApiCallback() {
                                @Override
                                public void onError(ApiException error) {
                                    // The screen may have been left before the reply came.
                                    if (views == null) return;
                                    views.swipeRefresh.setRefreshing(false);
                                    AppUtils.showToast(error.getMessage(), getActivity());
                                }

                                @Override
                                public void onResponse(JSONObject response) {
                                    if (views == null) return;
                                    views.swipeRefresh.setRefreshing(false);
                                    try {
                                        // The server message is shown whether or not the delete
                                        // worked, and only success closes the hosting activity.
                                        AppUtils.showToast(response.getString("message"), getActivity());
                                        if(response.getBoolean("success")){
                                            getActivity().finish();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        AppUtils.showToast(e.getMessage(), getActivity());
                                    }
                                }
                            });
                        }
                    })
                    .setNegativeButton(android.R.string.no, null);
            ad.setIcon(android.R.drawable.ic_dialog_alert);
            ad.show();
        }else if(v == views.txtCreator){
            intent = new Intent(getContext(), PersonilViewActivity.class);
            // The profile screen is opened by the creator's id, not by name.
            intent.putExtra("id", detail.creatorId);
            startActivity(intent);
        }
    }
}
