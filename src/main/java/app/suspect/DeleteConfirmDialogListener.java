/*
 * Second step of deleting a suspect: pressing the first dialog's delete button opens a yes/no
 * confirmation naming the entry's title. Yes passes this listener to DeleteAction, which reads
 * handler and value from it to remove the item; No only closes the dialog.
 */
package app.suspect;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.report.DocumentEntry;

public class DeleteConfirmDialogListener implements DialogInterface.OnClickListener {

    public final SuspectActionHandler handler;
    public final DocumentEntry entry;
    /**
     * The raw object given to the handler's onResult; DeleteAction removes this exact object from
     * the adapter's items.
     */
    public final Object value;

    public DeleteConfirmDialogListener(SuspectActionHandler handler, DocumentEntry entry, Object value) {
        this.handler = handler;
        this.entry = entry;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(handler.activity).setTitle("PERHATIAN!");
        String message = "Yakin Hapus Tersangka " + entry.title + "?";
        builder.setMessage(message);
        AlertDialog.Builder confirmBuilder = builder.setPositiveButton(android.R.string.yes, new DeleteAction(this))
                .setNegativeButton(android.R.string.no, null);
        confirmBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        confirmBuilder.show();
    }
}
