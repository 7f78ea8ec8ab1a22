/*
 * Binds tvAllow on PermissionActivity and gives it a tap handler that checks the permissions the
 * running Android version needs. If any is missing, it requests that version's full list with
 * request code 0, and PermissionActivity.onRequestPermissionsResult receives the answer. If all
 * are already granted, it opens MainActivity directly. unbind removes the listener and clears both
 * references, and it throws if called twice.
 */
package com.lanbetec.newgallery;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import photography.hdphotogallery.albummaker.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  public PermissionActivity target;

  public View viewTvAllow;

  public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_allow, "field 'tvAllow' and method 'onViewClicked'");
    target.tvAllow = Utils.castView(view, R.id.tv_allow, "field 'tvAllow'", TextView.class);
    viewTvAllow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Request any missing permissions; open the main screen only if all are already granted
        int sdkInt = Build.VERSION.SDK_INT;
        // allGranted stays true only when no check below fails, so each tap either requests
        // permissions or launches MainActivity, never both.
        boolean allGranted = true;
        // checkSelfPermission returns 0 for granted, so != 0 means missing. API 33 and up checks
        // camera, three media types and notifications; 30 to 32 checks camera and reading storage;
        // below 30 also checks writing storage.
        if (sdkInt >= 33) {
          if (androidx.core.content.ContextCompat.checkSelfPermission(target, "android.permission.CAMERA") != 0
              || androidx.core.content.ContextCompat.checkSelfPermission(target, "android.permission.READ_MEDIA_AUDIO") != 0
              || androidx.core.content.ContextCompat.checkSelfPermission(target, "android.permission.READ_MEDIA_VIDEO") != 0
              || androidx.core.content.ContextCompat.checkSelfPermission(target, "android.permission.READ_MEDIA_IMAGES") != 0
              || androidx.core.content.ContextCompat.checkSelfPermission(target, "android.permission.POST_NOTIFICATIONS") != 0) {
            // The whole list is requested even when only one entry is missing. Its order fixes the
            // grantResults indexes that onRequestPermissionsResult reads, so both must change
            // together.
            androidx.core.app.ActivityCompat.requestPermissions(target,
                new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.POST_NOTIFICATIONS"}, 0);
            allGranted = false;
          }
        } else if (sdkInt >= 30) {
          if (androidx.core.content.ContextCompat.checkSelfPermission(target, "android.permission.CAMERA") != 0
              || androidx.core.content.ContextCompat.checkSelfPermission(target, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            androidx.core.app.ActivityCompat.requestPermissions(target,
                new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
            allGranted = false;
          }
        } else if (androidx.core.content.ContextCompat.checkSelfPermission(target, "android.permission.CAMERA") != 0
            || androidx.core.content.ContextCompat.checkSelfPermission(target, "android.permission.WRITE_EXTERNAL_STORAGE") != 0
            || androidx.core.content.ContextCompat.checkSelfPermission(target, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
          androidx.core.app.ActivityCompat.requestPermissions(target,
              new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                  "android.permission.READ_EXTERNAL_STORAGE"}, 0);
          allGranted = false;
        }
        if (allGranted) {
          target.launchActivity(MainActivity.class);
        }
      }
    });
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first is what makes a second unbind throw.
    this.target = null;

    target.tvAllow = null;

    // Removing the listener drops the anonymous handler's hold on target.
    viewTvAllow.setOnClickListener(null);
    viewTvAllow = null;
  }
}
