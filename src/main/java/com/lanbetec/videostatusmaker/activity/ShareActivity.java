/*
 * Plays a finished video, whose path arrives in the outputVideo extra, and offers play/pause,
 * delete and share actions for it. init sizes the video area, wires every button to onClick, and
 * attaches the playback listeners only when the file exists. onClick routes by view id, and every
 * action except back and home returns early when AppUtils.isRapidClick reports a repeat tap.
 * isPlaying is shared by the play button and onResume, while savedPosition carries the playback
 * point from onPause to onResume.
 */
package com.lanbetec.videostatusmaker.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import b.y.Helpers;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads.nativead.NativeAdHelper;
import app.ads.nativead.NativeAdViewHelper;
import com.lanbetec.base.BaseActivity;
import app.ui.listeners.DeleteFileListener;
import app.ui.listeners.ShareCompletionListener;
import app.ui.listeners.ShareDismissListener;
import app.ui.listeners.ShareErrorListener;
import app.ui.listeners.SharePreparedListener;
import app.ui.listeners.ShareTouchListener;
import app.util.AppFileProvider;
import app.util.AppUtils;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;

import java.io.File;

import photography.hdphotogallery.albummaker.R;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    public Context context;
    public RelativeLayout videoLayout;
    public String videoPath;
    public VideoView videoView;
    public ProgressDialog progressDialog;

    public ImageView shareButton;
    public ImageView instagramShareButton;
    public ImageView facebookShareButton;
    public ImageView whatsappShareButton;
    public ImageView deleteButton;
    public ImageView playButton;
    public TextView homeText;
    public ImageView homeBackButton;

    /**
     * Playback position in milliseconds from the last onPause, 0 until then.
     */
    public int savedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        this.context = this;

        FrameLayout frameLayout = findViewById(R.id.mFlSmallNative);
        // An empty or unmatched smallNativeNetworkType hides the ad frame, and the match ignores
        // case.
        if (!AdUtils.isEmpty(AdConfig.smallNativeNetworkType))
        {
            if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("a"))
            {
                Helpers.showSmallNative(AdConfig.bigNativeClickCount,this,frameLayout);
            }
            else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("g"))
            {
                NativeAdViewHelper.loadOrShow(this,frameLayout);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("f")) {
                NativeAdHelper.loadNativeAd(this,frameLayout);
            }
            else if(AdConfig.smallNativeNetworkType.equalsIgnoreCase("c")){
                Helpers.showSmallNativeBacklink(this, frameLayout);
            } else {
                frameLayout.setVisibility(View.GONE);
            }

        } else {
            frameLayout.setVisibility(View.GONE);
        }

        this.videoLayout = (RelativeLayout) findViewById(R.id.mRlVideo);
        this.shareButton = (ImageView) findViewById(R.id.imgSavedShare);
        this.instagramShareButton = (ImageView) findViewById(R.id.imgSavedInstaShare);
        this.facebookShareButton = (ImageView) findViewById(R.id.imgSavedFbShare);
        this.whatsappShareButton = (ImageView) findViewById(R.id.imgSavedWupShare);
        this.deleteButton = (ImageView) findViewById(R.id.mImgDelete);
        this.playButton = (ImageView) findViewById(R.id.mImgBtPlay);
        this.videoView = (VideoView) findViewById(R.id.mVideoView);
        this.homeText = (TextView) findViewById(R.id.mTxtHome);
        this.homeBackButton = (ImageView) findViewById(R.id.mImgBack);
        // Dismissed once the video area has been set up, whether or not videoPath names an existing file.
        this.progressDialog = ProgressDialog.show(this.context, "", "Loading...");
        this.homeText.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.instagramShareButton.setOnClickListener(this);
        this.facebookShareButton.setOnClickListener(this);
        this.whatsappShareButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.homeBackButton.setOnClickListener(this);

        // videoPath stays null when the extra is absent. Delete and the share buttons then call
        // new File(null), which throws NullPointerException; only the generic share catches it.
        if (getIntent() != null) {
            this.videoPath = getIntent().getStringExtra("outputVideo");
        }
        if (AppUtils.isNetworkConnected(this)) {
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            // When online, the video area is 0.6 times the screen width tall, so a 1080 px wide
            // screen gives 648 px. Offline, the layout's own height stays.
            int height = (int) (((double) point.x) * 0.6d);
            ViewGroup.LayoutParams layoutParams = this.videoLayout.getLayoutParams();
            layoutParams.height = height;
            this.videoLayout.setLayoutParams(layoutParams);
        }
        if (this.videoPath != null) {
            File file = new File(this.videoPath);
            // For a missing file no URI or listeners are set, so the VideoView stays empty while
            // the buttons still respond.
            if (file.exists()) {
                this.progressDialog.dismiss();
                this.videoView.setOnErrorListener(new ShareErrorListener(this));
                // The Uri from AppFileProvider is used for playback here and as the stream extra
                // in each share intent.
                Uri fileUri = AppFileProvider.getFileUri(this, file);
                new StringBuilder("=== ").append(fileUri).toString();
                this.videoView.setVideoURI(fileUri);
                this.videoView.requestFocus();
                this.videoView.setOnPreparedListener(new SharePreparedListener(this));
                this.videoView.setOnTouchListener(new ShareTouchListener(this));
                this.videoView.setOnCompletionListener(new ShareCompletionListener(this));
            }
        }
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        System.gc();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        Toast toast;
        switch (view.getId()) {

            case R.id.mImgBack:
                finish();
                break;


            case R.id.mImgDelete:
                // The dialog hands the File to DeleteFileListener on Yes and this activity to
                // ShareDismissListener on No. onClick itself deletes nothing.
                if (AppUtils.isRapidClick()) {
                    return;
                }
                File file = new File(this.videoPath);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle(getResources().getString(R.string.delete));

                builder.setMessage(getString(R.string.are_u_sure_to_delete));
                DeleteFileListener deleteFileListener = new DeleteFileListener(this, file);
                String string = "Yes";
                builder.setPositiveButton(string, deleteFileListener);
                ShareDismissListener shareDismissListener = new ShareDismissListener(this);
                String string2 = "No";
                builder.setNegativeButton(string2, shareDismissListener);
                builder.create().show();
                return;
            case R.id.mImgBtPlay:
                if (AppUtils.isRapidClick()) {
                    return;
                }
                // isPlaying starts true, so the first tap pauses the video and shows the play
                // icon, and the next tap hides the icon and starts playback.
                if (this.isPlaying) {
                    this.playButton.setVisibility(View.VISIBLE);
                    this.videoView.pause();
                    this.isPlaying = false;
                } else {
                    this.playButton.setVisibility(View.GONE);
                    this.videoView.start();
                    this.isPlaying = true;
                }
                return;
            case R.id.mTxtHome:
                finish();
                return;
            case R.id.imgSavedFbShare:
                if (AppUtils.isRapidClick()) {
                    return;
                }
                // Each app-specific share checks for the target package first and shows a
                // not-installed toast when it is absent. On success it sets
                // AppOpenManager.skipNextAd, which the generic share does not.
                if (AppUtils.isPackageInstalled(this.context, "com.facebook.katana")) {
                    String str = this.videoPath;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/*");
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra("android.intent.extra.STREAM", AppFileProvider.getFileUri(this.context, new File(str)));
                    startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
                    AppOpenManager.skipNextAd = true;
                    return;
                }
                toast = Toast.makeText(this.context, getResources().getString(R.string.fb_not_installed), Toast.LENGTH_SHORT);
                toast.show();
                return;
            case R.id.imgSavedInstaShare:
                if (AppUtils.isRapidClick()) {
                    return;
                }
                if (AppUtils.isPackageInstalled(this.context, "com.instagram.android")) {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("video/*");
                    intent2.setPackage("com.instagram.android");
                    intent2.putExtra("android.intent.extra.STREAM", AppFileProvider.getFileUri(this.context, new File(this.videoPath)));
                    startActivity(Intent.createChooser(intent2, "Share to"));
                    AppOpenManager.skipNextAd = true;
                    return;
                }
                toast = Toast.makeText(this.context, getResources().getString(R.string.insta_not_installed), Toast.LENGTH_SHORT);
                toast.show();
                return;
            case R.id.imgSavedShare:
                if (AppUtils.isRapidClick()) {
                    return;
                }
                // Any exception while building or launching the generic share is dropped with no
                // message.
                try {
                    Uri fileUri = AppFileProvider.getFileUri(this.context, new File(this.videoPath));
                    Intent intent3 = new Intent("android.intent.action.SEND");
                    intent3.setType("video/*");
                    intent3.putExtra("android.intent.extra.STREAM", fileUri);
                    startActivity(Intent.createChooser(intent3, getString(R.string.share_the_img)));
                    return;
                } catch (Exception e) {
                    return;
                }
            case R.id.imgSavedWupShare:
                if (AppUtils.isRapidClick()) {
                    return;
                }
                if (AppUtils.isPackageInstalled(this.context, "com.whatsapp")) {
                    Intent intent4 = new Intent("android.intent.action.SEND");
                    intent4.setType("video/*");
                    intent4.setPackage("com.whatsapp");
                    intent4.putExtra("android.intent.extra.STREAM", AppFileProvider.getFileUri(this.context, new File(this.videoPath)));
                    startActivity(Intent.createChooser(intent4, "Share to"));
                    AppOpenManager.skipNextAd = true;
                    return;
                }
                toast = Toast.makeText(this.context, getResources().getString(R.string.wapp_not_installed), Toast.LENGTH_SHORT);
                toast.show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * The position is saved on every pause, so a video paused with the button resumes from where
     * it stood.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            savedPosition = videoView.getCurrentPosition();
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    /**
     * Starts playback on resume unless paused with the button, then seeks to savedPosition, which
     * stays 0 until onPause saves one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            if (isPlaying) {
                videoView.start();
            }
            videoView.seekTo(savedPosition);
        }
    }

    @Override
    public void onStop() {
        // The reference is dropped only when the video is still playing at stop. After that,
        // onPause and onResume skip their video steps because both check for null.
        if (videoView != null && videoView.isPlaying()) {
            videoView = null;
        }
        super.onStop();
    }




    /**
     * Starts true, so the first onResume starts playback without a tap. The play button flips it.
     */
    public boolean isPlaying = true;
}
