/*
 * Yes-button handler of the delete confirmation: removes the chosen value from the activity's
 * suspect adapter and refreshes the list, or does nothing when that adapter is null.
 */
package app.suspect;

import android.content.DialogInterface;

public class DeleteAction implements DialogInterface.OnClickListener {

    public final DeleteConfirmDialogListener confirm;

    public DeleteAction(DeleteConfirmDialogListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (confirm.handler.activity.suspectAdapter != null) {
            confirm.handler.activity.suspectAdapter.items.remove(confirm.value);
            confirm.handler.activity.suspectAdapter.notifyDataSetChanged();
        }
    }
}
