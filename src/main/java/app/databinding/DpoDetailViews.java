/*
 * Holds the views of a profile detail screen as final fields that are set once in the constructor.
 * A screen fills the text views, the image and the file list from a record, and wires the edit and
 * delete buttons. Both rootView and swipeRefresh are SwipeRefreshLayout fields, each taken as its
 * own argument.
 */
package app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.widget.ANImageView;

/**
 * The views of fragment_profile, whose root is the SwipeRefreshLayout.
 */
public class DpoDetailViews {
    /**
     * getRoot is not offered here, so callers attach this field directly.
     */
    public final SwipeRefreshLayout rootView;
    public final Button buttonEdit;
    public final Button buttonHapus;
    public final ANImageView imgFoto;
    public final LinearLayout layoutEdit;
    public final RecyclerView recyclerViewFile;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView txtAgama;
    public final TextView txtAlamat;
    public final TextView txtCatatan;
    public final TextView txtCreatedAt;
    public final TextView txtCreator;
    public final TextView txtHonBan;
    public final TextView txtJK;
    public final TextView txtJaringan;
    public final TextView txtKTP;
    public final TextView txtNama;
    public final TextView txtNoHP;
    public final TextView txtPekerjaan;
    public final TextView txtStatus;
    public final TextView txtSuratDPO;
    public final TextView txtTTL;
    public final TextView txtUpdatedAt;

    /**
     * Most parameters share the type TextView, so arguments given in the wrong order still compile
     * and only show up as text landing in the wrong view. Callers must follow this order exactly.
     */
    public DpoDetailViews(SwipeRefreshLayout rootView, Button buttonEdit, Button buttonHapus, ANImageView imgFoto,
                          LinearLayout layoutEdit, RecyclerView recyclerViewFile, SwipeRefreshLayout swipeRefresh,
                          TextView txtAgama, TextView txtAlamat, TextView txtCatatan, TextView txtCreatedAt,
                          TextView txtCreator, TextView txtHonBan, TextView txtJK, TextView txtJaringan, TextView txtKTP,
                          TextView txtNama, TextView txtNoHP, TextView txtPekerjaan, TextView txtStatus,
                          TextView txtSuratDPO, TextView txtTTL, TextView txtUpdatedAt) {
        // Each argument goes to the field of the same name with no checks, so a null view stays
        // null until it is used.
        this.rootView = rootView;
        this.buttonEdit = buttonEdit;
        this.buttonHapus = buttonHapus;
        this.imgFoto = imgFoto;
        this.layoutEdit = layoutEdit;
        this.recyclerViewFile = recyclerViewFile;
        this.swipeRefresh = swipeRefresh;
        this.txtAgama = txtAgama;
        this.txtAlamat = txtAlamat;
        this.txtCatatan = txtCatatan;
        this.txtCreatedAt = txtCreatedAt;
        this.txtCreator = txtCreator;
        this.txtHonBan = txtHonBan;
        this.txtJK = txtJK;
        this.txtJaringan = txtJaringan;
        this.txtKTP = txtKTP;
        this.txtNama = txtNama;
        this.txtNoHP = txtNoHP;
        this.txtPekerjaan = txtPekerjaan;
        this.txtStatus = txtStatus;
        this.txtSuratDPO = txtSuratDPO;
        this.txtTTL = txtTTL;
        this.txtUpdatedAt = txtUpdatedAt;
    }
}
