/*
 * Bottom sheet that offers move, copy and cancel for the current media selection. Move and copy
 * each log an analytics event, close the sheet, then call prepareTransfer on the static
 * MainActivity instance: false means move and true means copy. Cancel only closes the sheet. Views
 * are bound in onCreateView, and a failure there is printed while the inflated view is still
 * returned.
 */
package app.gallery.sheets;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.lanbetec.newgallery.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import photography.hdphotogallery.albummaker.R;

public class CopyMoveSheet extends BottomSheetDialogFragment {

    public TextView moveButton;
    public TextView copyButton;
    public TextView cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom bottom-sheet theme. setStyle has to run here, before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View sheetView = inflater.inflate(R.layout.bs_dialog_copy_move, container, false);
        try {
            // The context is assumed to be an Activity. Otherwise the ClassCastException skips all
            // button wiring, and the sheet shows with buttons that do nothing.
            Activity activity = (Activity) getContext();
            LayoutInflater inflater2 = activity.getLayoutInflater();

            moveButton = (TextView) sheetView.findViewById(R.id.tv_move);
            copyButton = (TextView) sheetView.findViewById(R.id.tv_copy);
            cancelButton = (TextView) sheetView.findViewById(R.id.tv_cancel);


            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            moveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Bundle p = new Bundle();
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                    p.putString("item_id", "Move_Media");
                    firebaseAnalytics.logEvent("Move_Media", p);
                    // The sheet is dismissed before the transfer starts, so it closes even if
                    // prepareTransfer throws. That exception is only printed.
                    dismiss();
                    String tag = " >> " + MainActivity.instance;
                    try {
                        // When no MainActivity instance is registered, the transfer is skipped.
                        // The false argument selects a move.
                        if (MainActivity.instance != null) {
                            MainActivity.instance.prepareTransfer(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            copyButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Bundle p = new Bundle();
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                    p.putString("item_id", "Copy_Media");
                    firebaseAnalytics.logEvent("Copy_Media", p);
                    dismiss();
                    try {
                        if (MainActivity.instance != null) {
                            // The true argument selects a copy, which is the only difference from
                            // the move handler.
                            MainActivity.instance.prepareTransfer(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sheetView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
