/*
 * Reacts to a tapped suspect entry on the add/edit screen with a three-button dialog. The positive
 * button starts the delete flow through DeleteConfirmDialogListener, the neutral button opens
 * DpoViewActivity with the entry's JSON as the "data" extra, and the negative button just closes.
 */
package app.suspect;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.report.DocumentEntry;
import app.report.ResultCallback;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;
import com.ibnux.bnn.ui.dpo.DpoViewActivity;

public class SuspectActionHandler implements ResultCallback {

    public final CapaianAddEditActivity activity;

    public SuspectActionHandler(CapaianAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object value) {
        // The value must be a DocumentEntry; it is also passed on unchanged so the delete removes
        // that same object.
        DocumentEntry entry = (DocumentEntry) value;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("PERHATIAN!");
        builder.setMessage("Apa yang akan dilakukan?");
        builder.setPositiveButton(
                "Hapus Tersangka " + entry.title + "?",
                new DeleteConfirmDialogListener(this, entry, value)
        );
        DialogInterface.OnClickListener viewProfile = (dialog, which) -> {
            Intent dpoView = new Intent(activity, DpoViewActivity.class);
            dpoView.putExtra("data", entry.toJsonString());
            activity.startActivity(dpoView);
        };
        builder.setNeutralButton("Lihat Profile", viewProfile);
        builder.setNegativeButton(android.R.string.no, null);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }
}
