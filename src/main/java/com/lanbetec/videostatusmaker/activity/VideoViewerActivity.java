/*
 * Plays one saved video file and lets the user pause, resume, share or delete it. init() reads the
 * path from the launching intent, finds the views and installs the click, touch, error and
 * completion handlers. onResume() then gives the file's provider URI to the VideoView, and
 * onPause() stops playback, which is why the URI is set again on every resume. The isPlaying flag
 * is shared by the play button, the touch handler and the completion handler, and it decides what
 * the next tap does. init() also fills the native ad slot, or hides it, according to the
 * configured network type.
 */
package com.lanbetec.videostatusmaker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import b.y.Helpers;

import com.lanbetec.base.BaseActivity;
import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads.nativead.NativeAdHelper;
import app.ads.nativead.NativeAdViewHelper;
import app.util.ActionCallback;
import app.util.AppFileProvider;
import app.util.AppUtils;
import app.ui.listeners.DeleteVideoClickListener;
import app.ui.listeners.DismissVideoDialogListener;
import app.ui.listeners.VideoPreparedListener;

import java.io.File;

import photography.hdphotogallery.albummaker.R;

public class VideoViewerActivity extends BaseActivity implements View.OnClickListener {
    public ImageView imgBack, imgDelete, mIvShare;
    public VideoView videoView;
    public ImageView imgPlay;
    /**
     * Comes from the "videoPath" intent extra and may stay null, in which case onResume() loads
     * nothing.
     */
    public String videoPath;
    public Context context;
    public ProgressBar progressBar;
    /**
     * Starts true, so the first tap after opening pauses the video and shows the play icon. Each
     * toggle flips it, and completion sets it to false so that the next tap plays again.
     */
    public boolean isPlaying = true;
    /**
     * Nothing in this class assigns it, so onActivityResult() shows a toast and notifies a
     * listener only when another class has set this callback.
     */
    public ActionCallback resultCallback = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mImgback:
                finish();
                break;

            case R.id.mImgBtPlay:
                // Rapid repeat taps are ignored so that play and pause do not flip back and forth.
                if(AppUtils.isRapidClick()) {
                    return;
                }
                if (isPlaying) {
                    imgPlay.setVisibility(View.VISIBLE);
                    videoView.pause();
                    isPlaying = false;
                } else {
                    imgPlay.setVisibility(View.GONE);
                    videoView.start();
                    isPlaying = true;
                }
                break;

            case R.id.mIvDelete:
                // The file is only wrapped here and handed to DeleteVideoClickListener along with
                // the dialog; nothing is removed in this method, and the listener acts only when
                // OK is pressed.
                File fileToDelete = new File(videoPath);

                //showing dialog for delete confirmation
                View dialoglayout = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);

                // Built with create() rather than shown straight from the builder, so the inflated
                // layout can be set and its buttons wired before show().
                AlertDialog dialog = new AlertDialog.Builder(context, R.style.Theme_Dialog).create();

                dialog.setView(dialoglayout);

                Button okBtn = (Button) dialoglayout.findViewById(R.id.btOk);
                Button cancelBtn = (Button) dialoglayout.findViewById(R.id.btCancel);

                okBtn.setOnClickListener(new DeleteVideoClickListener(VideoViewerActivity.this, fileToDelete, dialog));
                cancelBtn.setOnClickListener(new DismissVideoDialogListener(VideoViewerActivity.this, dialog));
                dialog.show();
                break;

            case R.id.mIvShare:
                String filePath = videoPath;
                Uri contentUri;
                try {
                    // The URI comes from AppFileProvider.getFileUri rather than from the raw path.
                    // If building it or starting the chooser throws, the exception is swallowed
                    // and no chooser appears.
                    contentUri = AppFileProvider.getFileUri(context,  new File(filePath));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_the_img)));
                    break;
                } catch (Exception ignored) {

                }
        }
    }

    //requesting the video focus
    @Override
    public void onResume() {
        super.onResume();
        // The URI is set on every resume because onPause() calls stopPlayback(), which releases
        // the player. A null or empty path, or a file that no longer exists, leaves the view
        // empty.
        if(!AppUtils.isNullOrEmpty(videoPath)) {
            File videoFile = new File(videoPath);

            if(videoFile.exists()) {
                Uri video = AppFileProvider.getFileUri(this, videoFile);
                videoView.setVideoURI(video);
                videoView.requestFocus();
                videoView.setOnPreparedListener(new VideoPreparedListener(this));

            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 444 is handled. RESULT_OK is reported through a success toast and
        // onAccept(); any other result code is reported through a failure toast and onDismiss().
        if (requestCode == 444) {
            if (resultCode == Activity.RESULT_OK) {
                if (resultCallback != null) {
                    Toast.makeText(this, getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
                    resultCallback.onAccept();
                }
            } else {
                if (resultCallback != null) {
                    Toast.makeText(this, getResources().getString(R.string.failed_to_delete), Toast.LENGTH_SHORT).show();
                    resultCallback.onDismiss();
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    //stopping playback when the activity is paused
    @Override
    public void onPause() {
        super.onPause();
        // stopPlayback() releases the media player, and the next onResume() rebuilds it from the
        // file.
        if (videoView != null && videoView.isPlaying()) {
            videoView.getCurrentPosition();
            videoView.stopPlayback();
        }
    }

    @Override
    public void onStop() {
        if (videoView != null && this.videoView.isPlaying()) {
            videoView = null;
        }
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_viewer;
    }

    /**
     * Expects the layout from getLayoutId() to be set already, because every findViewById call
     * below needs those ids to exist.
     */
    @Override
    public void init(Bundle savedInstanceState) {

        context = this;
        FrameLayout mFlNative = findViewById(R.id.mFlSmallNative);

        // Native Ad load

        if (!AdUtils.isNullOrEmpty(AdConfig.smallNativeNetworkType)) {
            if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("a")) {
                Helpers.showSmallNative(AdConfig.bigNativeClickCount, this, mFlNative);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("g")) {
                NativeAdViewHelper.loadOrShow(this, mFlNative);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("f")) {
               NativeAdHelper.loadNativeAd(this, mFlNative);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("c")) {
                Helpers.showSmallNativeBacklink(this, mFlNative);
            } else {
                mFlNative.setVisibility(View.GONE);
            }
        } else {
            mFlNative.setVisibility(View.GONE);
        }

        if (getIntent() != null) {
            videoPath = getIntent().getStringExtra("videoPath");
        }

        imgBack = findViewById(R.id.mImgback);
        progressBar = findViewById(R.id.mProcessBar);
        videoView = findViewById(R.id.mVideoView);
        imgPlay = findViewById(R.id.mImgBtPlay);
        imgDelete = findViewById(R.id.mIvDelete);
        mIvShare = findViewById(R.id.mIvShare);


        //setting listener for back button
        imgBack.setOnClickListener(this);

        //setting listener for the video view
        videoView.setOnClickListener(this);

        //setting listener play / pause button
        imgPlay.setOnClickListener(this);

        //setting listener for delete button
        imgDelete.setOnClickListener(this);

        //setting listener for share button
        mIvShare.setOnClickListener(this);

        //error listener
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoViewerActivity.this);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                };
                builder.setPositiveButton("OK", listener);
                AlertDialog dialog = builder.create();
                String message = getResources().getString(R.string.unable_to_play_video);
                dialog.setMessage(message);
                dialog.show();
                return true;
            }
        });

        //enable touch listener
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every event other than ACTION_UP is consumed so the rest of the gesture keeps
                // reaching this listener. The toggle therefore runs once per tap, when the finger
                // lifts.
                if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                    return true;
                }
                // A rapid repeat tap returns false, which leaves the event unconsumed and the
                // playback state unchanged.
                if(AppUtils.isRapidClick()) {
                    return false;
                }
                if (isPlaying) {
                    imgPlay.setVisibility(View.VISIBLE);
                    videoView.pause();
                    isPlaying = false;
                } else {
                    imgPlay.setVisibility(View.GONE);
                    videoView.start();
                    isPlaying = true;
                }
                return true;
            }
        });

        //completion listener
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imgPlay.setVisibility(View.VISIBLE);
                // Seeking back to the start and clearing isPlaying means the next tap calls
                // start() from the beginning, with the play icon already visible.
                mp.seekTo(0);
                isPlaying = false;
            }
        });
    }
}
