/*
 * Handles the answer to the permission request started from this screen. It opens MainActivity
 * when the expected results all come back granted, and otherwise shows a message asking the user
 * to accept every permission. The request itself and the tap on tvAllow are wired in the binding
 * class, and init does nothing.
 */
package com.lanbetec.newgallery;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbetec.base.BaseActivity;
import app.util.AppUtils;

import photography.hdphotogallery.albummaker.R;

public class PermissionActivity extends BaseActivity {

    /**
     * The binding class sets this field and attaches the tap handler that starts the permission
     * request.
     */
    @BindView(R.id.tv_allow)
    public TextView tvAllow;

    @Override
    public void init(Bundle bundle) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continue only when every requested permission was granted

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // The indexes follow the request arrays built on tap: five entries from API 33, two
            // from API 30, and three below that. requestCode is not checked, so any permission
            // result that reaches this activity takes this path.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED && grantResults[4] == PackageManager.PERMISSION_GRANTED) {
                launchActivity(MainActivity.class);
            } else {
                AppUtils.showMessage(this, getString(R.string.accept_all_per_used_by_app));
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                launchActivity(MainActivity.class);
            } else {
                AppUtils.showMessage(this, getString(R.string.accept_all_per_used_by_app));
            }

        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            launchActivity(MainActivity.class);
        } else {
            AppUtils.showMessage(this, getString(R.string.accept_all_per_used_by_app));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission;
    }
}
