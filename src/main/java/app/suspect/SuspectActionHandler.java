package app.suspect;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertController;

import app.report.DocumentEntry;
import app.report.ResultCallback;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;
import com.ibnux.bnn.ui.dpo.DpoViewActivity;

/**
 * Shows the action dialog for a tapped suspect entry. It offers removal, opening the profile
 * screen, or dismissing.
 */
public class SuspectActionHandler implements ResultCallback {

    public final CapaianAddEditActivity activity;

    public SuspectActionHandler(CapaianAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object value) {
        // value must be a DocumentEntry, or the cast throws before any dialog is shown.
        DocumentEntry entry = (DocumentEntry) value;
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity).setTitle("PERHATIAN!");
        builder.a.g = "Apa yang akan dilakukan?";
        builder.b(
                "Hapus Tersangka " + entry.title + "?",
                new DeleteConfirmDialogListener(this, entry, value)
        );
        DialogInterface.OnClickListener viewProfile = (dialog, which) -> {
            Intent dpoView = new Intent(activity, DpoViewActivity.class);
            // The profile screen receives the entry as JSON in the "data" extra.
            dpoView.putExtra("data", entry.toJsonString());
            activity.startActivity(dpoView);
        };
        AlertController.b_2 params = builder.a;
        params.j = "Lihat Profile";
        params.k = viewProfile;
        builder.a(android.R.string.no, null);
        builder.a.c = android.R.drawable.ic_dialog_alert;
        builder.c();
    }
}
