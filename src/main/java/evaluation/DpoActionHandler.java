package evaluation;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.report.DocumentEntry;
import app.report.ResultCallback;

import com.ibnux.bnn.ui.dpo.DpoViewActivity;
import com.ibnux.bnn.ui.evaluasi.EvaluasiAddEditActivity;

public class DpoActionHandler implements ResultCallback{
    public final EvaluasiAddEditActivity activity;

    public DpoActionHandler(EvaluasiAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object item) {
        // The item must be a DocumentEntry, or this cast throws ClassCastException.
        final DocumentEntry entry = (DocumentEntry) item;
        AlertDialog.Builder confirm = new AlertDialog.Builder(activity).setTitle("PERHATIAN!");
        confirm.P.g = "Apa yang akan dilakukan?";
        // Delete goes through a second confirmation dialog; this listener only opens that dialog.
        DialogInterface.OnClickListener listener = new DeleteDialogListener(this, entry, item);
        confirm.b("Hapus Tersangka "+entry.title+"?", listener);
        DialogInterface.OnClickListener viewListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, DpoViewActivity.class);
                // The view screen receives the whole entry as JSON in the "data" extra, not just
                // its id.
                intent.putExtra("data", entry.toJsonString());
                activity.startActivity(intent);
            }
        };
        AlertController.AlertParams params = confirm.P;
        params.j = "Lihat Profile";
        params.k = viewListener;
        confirm.a(android.R.string.no, null);
        confirm.P.c = android.R.drawable.ic_dialog_alert;
        confirm.c();
    }

    public class DeleteDialogListener implements DialogInterface.OnClickListener{

        public final Object item;
        public final DpoActionHandler handler;
        public final DocumentEntry entry;

        public DeleteDialogListener(DpoActionHandler handler, DocumentEntry entry, Object item) {
            this.handler = handler;
            this.entry = entry;
            this.item = item;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AlertDialog.Builder builder = new AlertDialog
                    .Builder(handler.activity)
                    .setTitle("PERHATIAN!");
            // The title is repeated here so the user confirms the exact entry before it is
            // removed.
            builder.P.g = "Yakin Hapus Tersangka "+entry.title+"?";
            AlertDialog.Builder buttons = builder
                    .setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(this))
                    .setNegativeButton(android.R.string.no, null);
            buttons.P.c = android.R.drawable.ic_dialog_alert;
            buttons.c();
        }

        public class ConfirmDeleteListener implements DialogInterface.OnClickListener{
            public final DeleteDialogListener listener;

            public ConfirmDeleteListener(DeleteDialogListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When the adapter is null, confirming removes nothing.
                if(listener.handler.activity.adapter!=null){
                    // Removes the first item equal to the one picked in the dialog, then redraws
                    // the list. Nothing is sent to the server here.
                    listener.handler.activity.adapter.items.remove(listener.item);
                    listener.handler.activity.adapter.notifier.refresh();
                }
            }
        }
    }
}
