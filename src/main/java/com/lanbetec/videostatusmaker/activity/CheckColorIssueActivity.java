/*
 * Shows the activity_splash layout with no setup of its own, and turns the back key into a
 * confirmation dialog. onBackPressed does not call super, so leaving the screen is left to the
 * listener on the dialog's OK button.
 */
package com.lanbetec.videostatusmaker.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanbetec.base.BaseActivity;
import app.ui.listeners.CloseColorIssueClickListener;
import app.ui.listeners.DismissDialogClickListener;

import photography.hdphotogallery.albummaker.R;

public class CheckColorIssueActivity extends BaseActivity {
    @Override
    public int getLayoutId() { return R.layout.activity_splash; }

    @Override
    public void init(Bundle savedInstanceState) {


    }

    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(CheckColorIssueActivity.this);
        // getWindow can return null, so the transparent background is only set when a window
        // exists.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete);
        Button btOk = (Button) dialog.findViewById(R.id.btOk);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        // With the title hidden, the discard_msg2 text is the only wording above the two buttons.
        tv_title.setVisibility(View.GONE);


        tv_msg.setText(getResources().getString(R.string.discard_msg2));



        // Each back press builds a new dialog, and both listeners get that instance so they can
        // act on it.
        btCancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
        btOk.setOnClickListener(new CloseColorIssueClickListener(this, dialog));


        dialog.show();
    }
}
