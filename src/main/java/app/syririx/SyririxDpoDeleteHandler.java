/*
 * Reacts to a tapped suspect on the add/edit screen with a three-way dialog: remove the suspect,
 * open its profile, or cancel. Choosing remove opens a second confirmation, and only its yes
 * button takes the item out of the activity's suspectAdapter and redraws it. The profile choice
 * starts DpoViewActivity with the entry serialized as the "data" extra. Removal is local to the
 * adapter; no request is sent here.
 */
package app.syririx;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.forum.DpoAdapter;
import app.report.DocumentEntry;
import app.report.ResultCallback;

import com.ibnux.bnn.ui.dpo.DpoViewActivity;
import com.ibnux.bnn.ui.kejardpo.SyririxDpoAddEditActivity;

public class SyririxDpoDeleteHandler implements ResultCallback {
    public final SyririxDpoAddEditActivity activity;
    /**
     * Holds both the entry, for the confirmation text, and the untyped callback object, which is
     * the same object and is what gets removed.
     */
    public class DeleteConfirmListener implements DialogInterface.OnClickListener {
        public final SyririxDpoDeleteHandler handler;
        public final DocumentEntry entry;
        public final Object item;
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            AlertDialog.Builder builder = new AlertDialog.Builder(handler.activity).setTitle("PERHATIAN!");
            String message = "Yakin Hapus Tersangka " + entry.title + "?";
            builder.setMessage(message);
            AlertDialog.Builder confirmBuilder = builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface2, int which2) {
                    DpoAdapter dpoAdapter = handler.activity.suspectAdapter;
                    if (dpoAdapter != null) {
                        // Removes the object that onResult received; with a null suspectAdapter
                        // nothing is removed and the dialog simply closes.
                        dpoAdapter.items.remove(item);
                        handler.activity.suspectAdapter.notifyDataSetChanged();
                    }
                }
            }).setNegativeButton(android.R.string.no, null);
            confirmBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            confirmBuilder.show();
        }
        public DeleteConfirmListener(SyririxDpoDeleteHandler syririxDpoDeleteHandler, DocumentEntry documentEntry, Object obj) {
            this.handler = syririxDpoDeleteHandler;
            this.entry = documentEntry;
            this.item = obj;
        }
    }

    public SyririxDpoDeleteHandler(SyririxDpoAddEditActivity syririxDpoAddEditActivity) {
        this.activity = syririxDpoAddEditActivity;
    }

    @Override // app.report.ResultCallback
    public void onResult(Object document) {
        // The callback must be given a DocumentEntry; any other type throws ClassCastException
        // before a dialog appears.
        final DocumentEntry documentEntry = (DocumentEntry) document;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("PERHATIAN!");
        builder.setMessage("Apa yang akan dilakukan?");
        builder.setPositiveButton("Hapus Tersangka " + documentEntry.title + "?", new DeleteConfirmListener(this, documentEntry, document));
        DialogInterface.OnClickListener profileListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent(activity, DpoViewActivity.class);
                intent.putExtra("data", documentEntry.toJsonString());
                activity.startActivity(intent);
            }
        };
        builder.setNeutralButton("Lihat Profile", profileListener);
        // A null listener makes the button only dismiss the dialog.
        builder.setNegativeButton(android.R.string.no, null);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }
}
