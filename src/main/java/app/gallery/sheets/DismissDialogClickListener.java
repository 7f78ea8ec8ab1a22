/*
 * Click listener that closes the AlertDialog passed to its constructor.
 */
package app.gallery.sheets;

import android.app.AlertDialog;
import android.view.View;

import com.lanbetec.fragment.AlbumsFragment;

public class DismissDialogClickListener implements View.OnClickListener {

    /**
     * Has to be non-null, because onClick calls dismiss on it directly.
     */
    public final AlertDialog dialog;

    public DismissDialogClickListener(AlbumsFragment fragment, AlertDialog loadedDialog) {
        dialog = loadedDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
