/*
 * Dialog button listener holding the photo editor activity; its onClick ignores which button was
 * pressed and takes no action.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lanbetec.newgallery.EditPhotoActivity;

public class EditDialogClickListener implements DialogInterface.OnClickListener {

    public final EditPhotoActivity activity;

    public EditDialogClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
