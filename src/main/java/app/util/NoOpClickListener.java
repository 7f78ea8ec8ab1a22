/*
 * Dialog button handler whose click does nothing at all.
 */
package app.util;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener() {
        super();
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
