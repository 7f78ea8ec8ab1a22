package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import java.io.File;

import photography.hdphotogallery.albummaker.R;

import app.util.AppUtils;
import app.util.FinishOnClickListener;
import app.util.NoOpClickListener;

/**
 * Click listener that pauses the preview animation, then prepares the render when the
 * library file exists, or downloads it when a network connection is available.
 */
public class ConnectionCheckClickListener implements View.OnClickListener {

    private final VideoEditorActivity activity;

    public ConnectionCheckClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * The click is refused while autoPlayEnabled is false. Otherwise it prepares the render at
     * once if the library file exists, or needs a network to fetch it.
     */
    @Override
    public void onClick(View v) {
        if (AppUtils.isRapidClick()) {
            return;
        }
        if (activity.autoPlayEnabled) {
            LottieAnimationView lottieView = activity.mLottieView;
            if (lottieView != null) {
                // musicPlaying is forced true first so togglePlayback starts from the playing state.
                // With a null view this step is skipped and the rest still runs.
                activity.musicPlaying = true;
                activity.togglePlayback();
            }

            File evteNiaFile = AppUtils.getEvteNiaLibrary(activity.activityContext);
            if (!evteNiaFile.exists()) {
                ConnectivityManager cm = (ConnectivityManager) activity.activityContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, which counts as
                // offline.
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                boolean hasNetwork = netInfo != null && netInfo.isConnected();
                if (hasNetwork) {
                    activity.showDownloadDialog();
                } else {
                    new AlertDialog.Builder(activity).setMessage("No Internet Connection ! Please Turn On Internet")
                            .setPositiveButton("", new NoOpClickListener())
                            .setNegativeButton(activity.getResources().getString(R.string.ok), new FinishOnClickListener(false, activity))
                            .show();
                }
            } else {
                activity.prepareRender();
            }

        } else {
            AppUtils.showToast(activity, activity.getString(R.string.please_wait));
        }
    }
}
