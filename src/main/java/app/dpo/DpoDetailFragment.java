package app.dpo;

import android.app.Activity;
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
import app.network.ApiCallback;
import app.report.DocumentEntry;
import app.report.DpoRecord;
import app.report.FileAttachment;
import app.report.ResultCallback;
import app.views.ViewFinder;

import org.json.JSONObject;

/**
 * Shows one DPO entry, first from the JSON string in the "param1" argument and then from reloads
 * through BnnApi. It also acts as the FileAdapter's ResultCallback, so taps on attachments arrive
 * in onResult.
 */
public class DpoDetailFragment extends Fragment implements View.OnClickListener, ResultCallback {

    private static final int REQUEST_EDIT = 232;

    private static final String ARG_PARAM1 = "param1";

    public DpoDetailViews views;

    public DocumentEntry detail;

    public FileAdapter fileAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The entry is reloaded only when the editor returns with RESULT_OK. The spinner started
        // here stays on until DpoDetailCallback turns it off.
        if(requestCode==REQUEST_EDIT && resultCode==Activity.RESULT_OK){
            views.swipeRefresh.setRefreshing(true);
            BnnApi.get("dpo", detail.id, new DpoDetailCallback(this));
        }
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try{
                JSONObject object = new JSONObject(getArguments().getString(ARG_PARAM1));
                DocumentEntry post = new DocumentEntry();
                post.parse(object,new DpoRecord());
                detail = post;
            }catch (Exception e){
                getActivity().finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = (View) inflater.inflate(R.layout.fragment_profile, container, false);

        // Each lookup records its id so a missing view can be reported below
        int missingId;
        // A null lookup jumps out of this labeled block to the throw at the end. missingId must be
        // set before each lookup so the error names the view that was actually missing.
        bind: {
            missingId = R.id.buttonEdit;
            Button buttonEdit = (Button) ViewFinder.findChildView(view, missingId);
            if (buttonEdit == null) break bind;
            missingId = R.id.buttonHapus;
            Button buttonHapus = (Button) ViewFinder.findChildView(view, missingId);
            if (buttonHapus == null) break bind;
            missingId = R.id.imgFoto;
            ANImageView imgFoto = (ANImageView) ViewFinder.findChildView(view, missingId);
            if (imgFoto == null) break bind;
            missingId = R.id.layoutEdit;
            LinearLayout layoutEdit = (LinearLayout) ViewFinder.findChildView(view, missingId);
            if (layoutEdit == null) break bind;
            missingId = R.id.recyclerViewFile;
            RecyclerView recyclerViewFile = (RecyclerView) ViewFinder.findChildView(view, missingId);
            if (recyclerViewFile == null) break bind;
            // The inflated root is itself the SwipeRefreshLayout. If the layout's root changes
            // type, this cast throws ClassCastException.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view;
            missingId = R.id.txtAgama;
            TextView txtAgama = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtAgama == null) break bind;
            missingId = R.id.txtAlamat;
            TextView txtAlamat = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtAlamat == null) break bind;
            missingId = R.id.txtCatatan;
            TextView txtCatatan = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtCatatan == null) break bind;
            missingId = R.id.txtCreatedAt;
            TextView txtCreatedAt = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtCreatedAt == null) break bind;
            missingId = R.id.txtCreator;
            TextView txtCreator = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtCreator == null) break bind;
            missingId = R.id.txtHonBan;
            TextView txtHonBan = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtHonBan == null) break bind;
            missingId = R.id.txtJK;
            TextView txtJK = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtJK == null) break bind;
            missingId = R.id.txtJaringan;
            TextView txtJaringan = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtJaringan == null) break bind;
            missingId = R.id.txtKTP;
            TextView txtKTP = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtKTP == null) break bind;
            missingId = R.id.txtNama;
            TextView txtNama = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtNama == null) break bind;
            missingId = R.id.txtNoHP;
            TextView txtNoHP = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtNoHP == null) break bind;
            missingId = R.id.txtPekerjaan;
            TextView txtPekerjaan = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtPekerjaan == null) break bind;
            missingId = R.id.txtStatus;
            TextView txtStatus = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtStatus == null) break bind;
            missingId = R.id.txtSuratDPO;
            TextView txtSuratDPO = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtSuratDPO == null) break bind;
            missingId = R.id.txtTTL;
            TextView txtTTL = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtTTL == null) break bind;
            missingId = R.id.txtUpdatedAt;
            TextView txtUpdatedAt = (TextView) ViewFinder.findChildView(view, missingId);
            if (txtUpdatedAt == null) break bind;

            // swipeRefresh is passed twice, once as the root view and once as the refresh layout,
            // because they are the same object.
            views = new DpoDetailViews(swipeRefresh, buttonEdit, buttonHapus, imgFoto, layoutEdit,
                    recyclerViewFile, swipeRefresh, txtAgama, txtAlamat, txtCatatan, txtCreatedAt,
                    txtCreator, txtHonBan, txtJK, txtJaringan, txtKTP, txtNama, txtNoHP, txtPekerjaan,
                    txtStatus, txtSuratDPO, txtTTL, txtUpdatedAt);
            views.imgFoto.setDefaultImageResId(R.drawable.dpo);
            views.imgFoto.setErrorImageResId(R.drawable.dpo);
            views.txtNama.setText(detail.name);

            views.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    views.swipeRefresh.setRefreshing(true);
                    BnnApi.get("dpo", detail.id, new DpoDetailCallback(DpoDetailFragment.this));
                }
            });

            // The fragment is passed as the ResultCallback, so attachment taps are routed to
            // onResult.
            fileAdapter = new FileAdapter(this);
            views.recyclerViewFile.setHasFixedSize(true);
            views.recyclerViewFile.setLayoutManager(new LinearLayoutManager(getContext()));
            views.recyclerViewFile.setAdapter(fileAdapter);

            // This must run after views and fileAdapter are assigned, because bindDetails uses
            // both.
            bindDetails();

            // Only the exact, case-sensitive role "ADMIN" gets edit and delete handlers. Every
            // other role has the whole edit row hidden.
            if(Aplikasi.getRole().equals("ADMIN")){
                views.buttonEdit.setOnClickListener(this);
                views.buttonHapus.setOnClickListener(this);
            }else{
                views.layoutEdit.setVisibility(View.GONE);
            }

            return views.rootView;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view hierarchy. views is null from here until onCreateView runs
        // again.
        views = null;
    }

    @Override
    public void onResult(Object file) {
        if(file instanceof FileAttachment){
            FileAttachment fa = (FileAttachment) file;
            Intent intent = null;
            // Routing is by mimeType prefix: "image" opens PictureActivity, "video" opens
            // VideoActivity, and anything else is opened locally or offered for download. mimeType
            // must not be null.
            if(fa.mimeType.startsWith("image")){
                intent = new Intent(getContext(), PictureActivity.class);
            }else if(fa.mimeType.startsWith("video")){
                intent = new Intent(getContext(), VideoActivity.class);
            }else{
                // A file already on the device opens directly. Otherwise the user confirms before
                // it is downloaded.
                if(AppUtils.fileExists(fa.fileName)){
                    AppUtils.openFile(fa.fileName, fa.mimeType, getContext());
                }else{
                    AlertDialog.Builder ad = new AlertDialog.Builder(getContext())
                            .setTitle("PERHATIAN!")
                            .setMessage("Unduh " + fa.fileName + " ?\nSetelah diunduh, file bisa langsung dibuka")
                            .setPositiveButton("Simpan", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String url = fa.path;
                                    if(!url.startsWith("http")) url = "https://api.example/" + url;
                                    AppUtils.downloadFile(url, fa.fileName, fa.mimeType, getContext());
                                }
                            })
                            .setNegativeButton(android.R.string.no, null);
                    ad.setIcon(android.R.drawable.ic_dialog_alert);
                    ad.show();
                }
            }

            // Only the image and video branches set an intent. The viewer receives fa.path exactly
            // as stored, without the base prefix.
            if(intent!=null){
                intent.putExtra("url", fa.path);
                intent.putExtra("mime", fa.mimeType);
                intent.putExtra("filename", fa.fileName);
                intent.putExtra("filesize", fa.size);
                startActivity(intent);
            }
        }
    }

    /**
     * Refills every field from detail. It is called when the view is created and after each
     * reload, and it needs views to be non-null.
     */
    public void bindDetails(){
        views.txtCreator.setText(detail.creatorName);
        views.txtCreator.setOnClickListener(this);

        views.txtCreatedAt.setText("C " + AppUtils.formatDateTime(detail.createdAt));
        views.txtUpdatedAt.setText("M " + AppUtils.formatDateTime(detail.updatedAt));

        // When record is null, the record fields keep whatever they showed before.
        if(detail.record != null){
            DpoRecord record = (DpoRecord) detail.record;
            views.txtKTP.setText(record.ktp);
            views.txtNoHP.setText(record.noHp);
            views.txtAgama.setText(record.agama);
            // A tanggalLahir of 0 means no date. For example, place "Bandung" with a date gives
            // "Bandung, <date>", while an empty place and a 0 date give a single space.
            views.txtTTL.setText(((record.tempatLahir.isEmpty()) ? "" : record.tempatLahir + ",") + " " + ((record.tanggalLahir != 0L) ? AppUtils.formatDate(record.tanggalLahir) : ""));
            views.txtAlamat.setText(record.alamat);
            views.txtJK.setText(record.jenisKelamin);
            views.txtJaringan.setText(record.jaringan);
            views.txtHonBan.setText(record.honBan);
            views.txtSuratDPO.setText(record.suratDpo);
            views.txtCatatan.setText(record.catatan);
            views.txtStatus.setText(record.status);
            views.txtPekerjaan.setText(record.pekerjaan);

            if(record.files != null) {
                // The adapter is cleared first so a reload does not duplicate entries. If files is
                // null, the previous list stays.
                fileAdapter.clearItems();
                if (record.files != null) {
                    for (int i = 0; i < record.files.size(); i++) {
                        fileAdapter.items.add(record.files.get(i));
                    }
                    fileAdapter.notifyDataSetChanged();
                }
            }

            // A foto of 3 characters or fewer counts as no photo. In that case a generated
            // robohash.org avatar keyed by uid is shown, and the tap listener is not attached
            // here.
            if(record.foto != null && record.foto.length() > 3) {
                String photo = record.foto;
                if (!photo.startsWith("http")) photo = "https://api.example/" + photo;
                views.imgFoto.setImageUrl(photo);
                views.imgFoto.setOnClickListener(this);
            }else{
                views.imgFoto.setImageUrl("https://robohash.org/" + record.uid +".png?set=set2");
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Matches the clicked view by identity against the bound views. The picture viewer
        // receives record.foto without the base prefix.
        if (v == views.imgFoto) {
            DpoRecord record = (DpoRecord) detail.record;
            intent = new Intent(getContext(), PictureActivity.class);
            intent.putExtra("url", record.foto);
            startActivity(intent);
        }else if(v == views.buttonEdit){
            intent = new Intent(getContext(), DpoAddEditActivity.class);
            intent.putExtra("data", detail.toJson());
            // The editor's result comes back in onActivityResult under REQUEST_EDIT.
            startActivityForResult(intent, REQUEST_EDIT);
        }else if(v == views.buttonHapus){
            final AlertDialog.Builder ad = new AlertDialog.Builder(getContext())
                    .setTitle("PERHATIAN!")
                    .setMessage("Yakin " + detail.name + " mau dihapus?")
                    .setPositiveButton("Yakin", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            views.swipeRefresh.setRefreshing(true);
                            // The server's message is always shown. The activity closes only when
                            // "success" is true.
                            BnnApi.delete("dpo", detail.id, new ApiCallback() {
                                @Override
                                public void onError(ApiException error) {
                                    views.swipeRefresh.setRefreshing(false);
                                    AppUtils.showToast(error.getMessage(), getActivity());
                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    views.swipeRefresh.setRefreshing(false);
                                    try {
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
            intent.putExtra("id", detail.creatorId);
            startActivity(intent);
        }
    }
}
