/*
 * Reacts to a chosen list item, cast to DocumentEntry, by showing a dialog with three buttons:
 * delete, view profile and cancel. View starts DpoViewActivity with the entry serialized by
 * toJsonString under the "data" extra. Delete does not act at once: DeleteDialogListener opens a
 * second dialog, and only its yes button, through ConfirmDeleteListener, removes the item from the
 * add/edit activity's adapter and refreshes it. Each listener reaches the activity through its
 * chain of handler and listener references.
 */
package evaluation;

import android.content.DialogInterface;
import android.content.Intent;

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
        // Throws ClassCastException if the result is not a DocumentEntry.
        final DocumentEntry entry = (DocumentEntry) item;
        AlertDialog.Builder confirm = new AlertDialog.Builder(activity).setTitle("PERHATIAN!");
        confirm.setMessage("Apa yang akan dilakukan?");
        // entry and item are the same object: entry supplies the title shown, and item is what is
        // later removed from the adapter's list.
        DialogInterface.OnClickListener listener = new DeleteDialogListener(this, entry, item);
        confirm.setPositiveButton("Hapus Tersangka "+entry.title+"?", listener);
        DialogInterface.OnClickListener viewListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, DpoViewActivity.class);
                intent.putExtra("data", entry.toJsonString());
                activity.startActivity(intent);
            }
        };
        confirm.setNeutralButton("Lihat Profile", viewListener);
        // A null listener only dismisses the dialog.
        confirm.setNegativeButton(android.R.string.no, null);
        confirm.setIcon(android.R.drawable.ic_dialog_alert);
        confirm.show();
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
            builder.setMessage("Yakin Hapus Tersangka "+entry.title+"?");
            AlertDialog.Builder buttons = builder
                    .setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(this))
                    .setNegativeButton(android.R.string.no, null);
            buttons.setIcon(android.R.drawable.ic_dialog_alert);
            buttons.show();
        }

        public class ConfirmDeleteListener implements DialogInterface.OnClickListener{
            public final DeleteDialogListener listener;

            public ConfirmDeleteListener(DeleteDialogListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without an adapter the confirmation does nothing; the removal touches only the
                // local list and its view.
                if(listener.handler.activity.adapter!=null){
                    listener.handler.activity.adapter.items.remove(listener.item);
                    listener.handler.activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
