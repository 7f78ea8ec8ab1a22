/*
 * Runs the editing screen for an animated video template and exports the result as an MP4. `init`
 * reads the template's data.json from `workDir` and builds text-layer models from layers whose
 * name contains "text" or "Text". It builds image models from assets whose path contains "user".
 * It then downloads fonts if needed before `loadTemplateData` saves the selected photos through
 * `SaveImagesTask`. While editing, a `MediaPlayer` plays the chosen music next to the
 * `LottieAnimationView`, and taps, tabs and picker results change colors, fonts, text and images
 * through listener classes that read this activity's public fields. Export goes
 * `showDownloadDialog` → `onSuccess` → `prepareRender`, which sizes the view, shows the render
 * dialog and starts a `FrameRecordThread`. `runCommand` runs an ffmpeg command and reports its
 * status from the log tail.
 */
package com.lanbetec.videostatusmaker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.y.Helpers;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.utils.NpaLinearLayoutManager;
import com.lanbetec.videostatusmaker.Utils.ArmArchHelper;
import com.lanbetec.collage.Utils.CustomHorizontalProgresNoNum;
import com.lanbetec.videostatusmaker.model.JsonImageModel;
import com.lanbetec.videostatusmaker.model.JsonModel;
import com.lanbetec.videostatusmaker.model.JsonTextModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.downloader.core.Core;
import com.downloader.core.DefaultExecutorSupplier;
import com.downloader.database.AppDbHelper;
import com.downloader.httpclient.DefaultHttpClient;
import com.downloader.internal.ComponentHolder;
import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.downloader.utils.CleanupTask;
import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.LicenseCheckJNI;
import com.netcompss.loader.LoadJNI;

import com.airbnb.lottie.JsonCompositionLoader;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.TextDelegate;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import app.ads.nativead.NativeAdHelper;
import app.ads.nativead.NativeAdViewHelper;
import com.lanbetec.base.BaseActivity;
import app.util.AppUtils;
import app.evtenia.AbiType;
import app.evtenia.DownloadTask;
import app.evtenia.PathConstants;
import app.evtenia.SaveImagesTask;
import app.ui.listeners.ApplyTextClickListener;
import app.ui.listeners.ColorApplyCallback;
import app.ui.listeners.ConnectionCheckClickListener;
import app.ui.listeners.DialogConfirmListener;
import app.ui.listeners.DialogDismissListener;
import app.ui.listeners.EditorAnimatorListener;
import app.ui.listeners.EditorListener;
import app.ui.listeners.EditorPauseListener;
import app.ui.listeners.EditorTabListener;
import app.ui.listeners.ExportProgressListener;
import app.ui.listeners.FontDownloadCallback;
import app.ui.listeners.FrameRecordThread;
import app.ui.listeners.LottieCompositionListener;
import app.ui.listeners.LottieImageLoader;
import app.ui.listeners.ReadyStateRunnable;
import app.ui.listeners.ShareClickListener;
import app.ui.listeners.TabSelectionListener;
import app.ui.listeners.TextApplyWatcher;
import app.ui.listeners.TextRadioListener;
import app.ui.listeners.TranscodeStatusRunnable;
import app.ui.listeners.VideoEditorClickListener;
import app.ui.listeners.VideoEditorTouchListener;
import app.ui.listeners.WebLinkClickListener;
import app.gallery.adapter.FontAdapter;
import app.gallery.adapter.UserImageAdapter;
import app.gallery.editor.render.VideoRenderer;

import photography.hdphotogallery.albummaker.R;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements `DownloadTask.DownloadCallback`, so the native-library download started in
 * `showDownloadDialog` reports back through `onSuccess` or `onFailure`.
 */
public class VideoEditorActivity extends BaseActivity implements DownloadTask.DownloadCallback {

    /**
     * Set in `init` and cleared in `onDestroy`, so other screens can reach the live editor; it is
     * null whenever no editor is alive.
     */
    public static VideoEditorActivity instance = null;
    @BindView(R.id.mMBtnChangeMusic)
    public MaterialButton mMBtnChangeMusic;

    @BindView(R.id.mMBtnSave)
    public MaterialButton mMBtnSave;

    @BindView(R.id.mLottieView)
    public LottieAnimationView mLottieView;
    @BindView(R.id.mImgPlay)
    public ImageView mImgPlay;

    @BindView(R.id.mTxtMusicName)
    public MaterialTextView mTxtMusicName;

    @BindView(R.id.mViewFlipper)
    public ViewFlipper mViewFlipper;
    @BindView(R.id.mViewFlipperText)
    public ViewFlipper mViewFlipperText;
    @BindView(R.id.mTabEditingOptions)
    public TabLayout mTabEditingOptions;
    @BindView(R.id.mTabTextEditingOptions)
    public TabLayout mTabTextEditingOptions;

    @BindView(R.id.hour_scroll_view)
    public HorizontalScrollView mHRScrollView;
    @BindView(R.id.mRadioGrop)
    public RadioGroup mRadioGrop;
    @BindView(R.id.mEditText)
    public EditText mEditText;
    @BindView(R.id.mFrmLayout)
    public FrameLayout mFrmLayout;
    @BindView(R.id.mRvUserImages)
    public RecyclerView mRvUserImages;
    @BindView(R.id.mRvTextOptions)
    public RecyclerView mRvTextOptions;
    @BindView(R.id.mImgBack)
    public ImageView mImgBack;
    @BindView(R.id.mToolBar)
    public MaterialToolbar mToolBar;
    @BindView(R.id.mRelMain)
    public RelativeLayout mRelMain;

    @BindView(R.id.mTxtApplyBtn)
    public RelativeLayout mTxtApplyBtn;


    /**
     * True while the preview counts as playing; `togglePlayback` reads it to choose between
     * pausing and resuming, and flips it each time.
     */
    public boolean musicPlaying = true;
    /**
     * `muted` is read when a new player is prepared and flipped by `toggleMute`; `textEditMode` is
     * set when the text-edit tab is chosen and cleared by back.
     */
    public boolean muted, textEditMode;
    /**
     * Passed straight to `MediaPlayer.seekTo`, so it is an offset in milliseconds into the chosen
     * track; it defaults to 1 when the picker result lacks it.
     */
    public int musicStartPos;
    public MediaPlayer musicPlayer;
    /**
     * Player position saved on pause so `togglePlayback` can seek back to it before restarting.
     */
    public int musicPosition;
    public File musicFile;
    public String selectedMusicPath;
    /**
     * The image and text layer the user is editing; `loadUserImage` and `applyTextColor` act on
     * these.
     */
    public JsonImageModel currentImageModel;
    public JsonTextModel currentTextModel;
    /**
     * `loadUserImage` calls `notifyItemChanged(layerIndex)` on this adapter after replacing a
     * bitmap, so both must point at the edited row.
     */
    public UserImageAdapter layerUpdater;
    public int layerIndex;
    public String outputVideoPath;
    public String tempPath;
    public int selectedTextIndex;
    /**
     * Tab indexes tested in `onEditingTabSelected`; `init` changes them to -1 and 2 when the
     * template has no text layers and the edit tab is removed.
     */
    public int muteTabPosition = 3;
    public int editTabPosition = 2;

    public ArrayList<JsonTextModel> textModels = new ArrayList<>();
    public ArrayList<JsonImageModel> imageModels = new ArrayList<>();
    /**
     * Number of text layers found in data.json; zero triggers removal of the text-edit tab in
     * `init`.
     */
    public int textLayerCount = 0;
    public Context activityContext;
    /**
     * Start time string taken from the audio picker result; stays at the zero default until a
     * track is chosen.
     */
    public String musicStartTime = "00:00:00";
    /**
     * Action to resume in `onRestart`: 1 opens the audio picker, 2 the share screen, 3 the image
     * picker; -1 and any other value do nothing.
     */
    public int pendingAction = -1;
    /** Frame rate of the recorded video, read back before the ffmpeg step. */
    public int pendingTab;
    public ProgressDialog loadingProgressDialog;
    public AlertDialog downloadDialog;
    public int playing;
    public PopupWindow imagePopup;
    public String[] colorNames;
    public JsonModel jsonModel;
    /**
     * Image paths passed in by the caller under "selector_results"; handed to `SaveImagesTask` in
     * `loadTemplateData`.
     */
    public ArrayList<String> selectorResults;
    /**
     * `tempDir` sits under the video data dir and `workDir` under the temp data dir, both in
     * `PathConstants.baseFolder`; data.json, music.mp3 and images/ are read from or written to
     * `workDir`.
     */
    public File tempDir;
    public File workDir;

    /**
     * Set by `readDataJson` as a side effect; `setupMusicAsset` opens it again, so `readDataJson`
     * must run first.
     */
    public File dataFile;
    public boolean musicSelected = false;
    public boolean autoPlayEnabled = true;
    /**
     * Last progress value passed together with `isVideoDone` true in `updateRenderProgress`.
     */
    public int savedProgress = 0;
    /**
     * `filesPath` is the app files dir with a trailing slash, used as the ffmpeg working folder;
     * `logFilePath` is "vk.log" inside it and is read by `runCommand`.
     */
    public String logFilePath = null, filesPath = null;
    /**
     * Set by `runCommand`: true when the native call threw, which also makes it skip reading the
     * log.
     */
    public boolean commandFailed = false;
    public VideoRenderer renderer = null;
    public boolean isRendering;
    public TextView renderingText, percentText, messageText;
    public MaterialButton watchVideoButton;
    public ProgressBar renderProgressBar;
    public Dialog busyDialog;
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                // Calls `fexit` on the loader that `runCommand` stored in `ffmpegLoader`, so a
                // command must have been started for this to reach a live loader.
                ffmpegLoader.fexit(LoadJNI.a(getApplicationContext()));
                try {
                    if (busyDialog != null && busyDialog.isShowing()) {
                        busyDialog.dismiss();
                    }
                    // Drops every pending message and callback on this handler so a queued
                    // duplicate -1 cannot run the exit path again.
                    removeCallbacksAndMessages(null);
                    runOnUiThread(new ReadyStateRunnable(VideoEditorActivity.this));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    };
    /**
     * Progress-bar maximum set in `prepareRender` and used as the divisor for the percent in
     * `updateRenderProgress`.
     */
    public long videoDurationMs;
    public LoadJNI ffmpegLoader;
    public AlertDialog renderDialog;
    public LottieAnimationView renderAnimView;
    public List<File> fontFiles = new ArrayList<>();
    /**
     * Output frame size: first the screen size capped at 1080 x 1920, then the laid-out view size
     * rounded up to even numbers.
     */
    public int videoWidth;
    public int videoHeight;
    public File outputVideoFile;

    /**
     * Runs one ffmpeg command on the calling thread and blocks until it returns, then derives a
     * status string and posts it to the UI through `TranscodeStatusRunnable`.
     */
    public static void runCommand(VideoEditorActivity activity, String[] command) {
        // The new loader is stored on the activity before running so `messageHandler` can call
        // `fexit` on the same instance while the command runs.
        LoadJNI loadJni = activity.ffmpegLoader = new LoadJNI();

        try {
            // Any exception or error from the native call marks the command failed; the status is
            // then "Command Validation Failed" and the log is not read.
            loadJni.b(command, activity.filesPath, activity.getApplicationContext());
            activity.commandFailed = false;
        } catch (CommandValidationException e) {
            e.printStackTrace();
            activity.commandFailed = true;
        } catch (Throwable e) {
            e.printStackTrace();
            activity.commandFailed = true;
        }

        String status;
        if (activity.commandFailed) {
            status = "Command Validation Failed";
        } else {
            status = "Transcoding Status: Unknown";
            try {
                String strLine;
                RandomAccessFile raf = new RandomAccessFile(activity.logFilePath, "r");

                // only the tail of the log is read
                long fileLength = raf.length() - 100;
                // Worked example: a 60-byte log gives 60 - 100 = -40, clamped to 0, so the whole
                // file is scanned; a 5000-byte log is read from byte 4900.
                if (fileLength < 0) {
                    fileLength = 0;
                }
                raf.seek(fileLength);

                // The first line starting with one of the three status prefixes decides the result
                // and the `break` ends the scan; other lines hit `continue`. If no line matches,
                // the status stays "Unknown". For example, a line "ffmpeg4android: 0" yields
                // "Finished OK".
                while ((strLine = raf.readLine()) != null) {
                    if (strLine.startsWith("ffmpeg4android: 0")) {
                        status = "Transcoding Status: Finished OK";
                    } else if (strLine.startsWith("ffmpeg4android: 1")) {
                        status = "Transcoding Status: Failed";
                    } else if (strLine.startsWith("ffmpeg4android: 2")) {
                        status = "Transcoding Status: Stopped";
                    } else {
                        continue;
                    }
                    break;
                }
                raf.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // The status is only delivered on the UI thread, since this method runs on the calling
        // worker thread.
        activity.runOnUiThread(new TranscodeStatusRunnable(activity, status));
    }

    /**
     * Tabs 0 and 1 show the flipper child of the same index with the tab bar restored. The edit
     * tab hides the bar and shows child 2, and the mute tab toggles volume. With no text layers
     * `editTabPosition` is -1 and can never match, and mute sits at index 2.
     */
    public static void onEditingTabSelected(VideoEditorActivity activity, TabLayout.Tab tab) {
        int position = tab.position;
        if (position == 1 || position == 0) {
            activity.showEditingOptions();
            activity.mViewFlipper.setDisplayedChild(position);
        } else if (position == activity.editTabPosition) {
            activity.textEditMode = true;
            activity.mTabEditingOptions.setVisibility(View.INVISIBLE);
            // Clears the 56 dp bottom margin that `showEditingOptions` adds for the tab bar, since
            // the bar is hidden in text-edit mode.
            RelativeLayout.LayoutParams mRelParam = (RelativeLayout.LayoutParams) activity.mViewFlipper.getLayoutParams();
            mRelParam.setMargins(0, 0, 0, 0);
            activity.mViewFlipper.setLayoutParams(mRelParam);
            activity.mViewFlipper.setDisplayedChild(2);
        } else if (position == activity.muteTabPosition) {
            activity.toggleMute(tab);
        }
    }

    /**
     * Attaches a value callback for the property in `LottieProperty.a` to the current text layer.
     * The `KeyPath` with "**" matches the layer named by the model's id and everything beneath it.
     * The callback is registered through the view's `o` member.
     */
    public static void applyTextColor(VideoEditorActivity activity, int color) {
        LottieAnimationView lottieView = activity.mLottieView;
        KeyPath keyPath = new KeyPath(activity.currentTextModel.getId(), "**");
        Integer colorProperty = LottieProperty.a;
        ColorApplyCallback callback = new ColorApplyCallback(activity, color);
        lottieView.o.addValueCallback(keyPath, colorProperty, new LottieValueCallback(lottieView, callback));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 151 is the audio picker and is handled whatever the result code; only null data
        // is skipped. Request 732 is the image picker and needs `RESULT_OK`.
        if (requestCode == 151) {
            if (data != null) {
                selectedMusicPath = data.getStringExtra("path");
                musicStartTime = data.getStringExtra("startTime");
                String endTime = data.getStringExtra("endTime");

                // Missing start or end positions fall back to 1; `endPos` and `endTime` are read
                // but not used further here.
                musicStartPos = data.getIntExtra("startPos", 1);
                int endPos = data.getIntExtra("endPos", 1);

                // `cacheFolder` holds the template's own music.mp3 path (set in
                // `setupMusicAsset`), so a match shows the default-music label instead of a file
                // name.
                if (PathConstants.cacheFolder.equals(selectedMusicPath)) {
                    mTxtMusicName.setText(getResources().getString(R.string.default_music));
                } else {
                    // Strips folder and extension: "/storage/Music/song.mp3" becomes "song.mp3"
                    // and then "song".
                    String str = String.valueOf(selectedMusicPath);
                    str = str.substring(str.lastIndexOf("/") + 1);
                    String fileName = str.substring(0, str.lastIndexOf("."));
                    mTxtMusicName.setText(fileName);

                }
                musicFile = new File(selectedMusicPath);

                musicSelected = true;

                // `prepareMusic` stops and releases any current player before starting the new
                // file from `musicStartPos`.
                prepareMusic(musicFile, musicStartPos);
            }
        } else if (requestCode == 732 && resultCode == RESULT_OK) {
            if (data != null) {
                String imagePath = data.getStringExtra("selector_results");
                Uri myUri = Uri.fromFile(new File(imagePath));
                // The picked file is decoded through `Helpers.decodeUpright`, then saved below.
                Bitmap myBitmap = Helpers.decodeUpright(activityContext, myUri);

                OutputStream fOutputStream = null;
                try {
                    // Saves the picked photo as a quality-100 JPEG in `workDir`/images under the
                    // current asset's image name. `loadUserImage` then gets an empty first
                    // argument, so it only scales and shows the bitmap without writing a second
                    // file.
                    File imageFile = new File(workDir + "/" + "images");
                    File dest = new File(imageFile, currentImageModel.getImageName());
                    fOutputStream = new FileOutputStream(dest);
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                    fOutputStream.flush();
                    fOutputStream.close();

                    loadUserImage("", dest.getAbsolutePath(), false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream when an exception came before the close in the try; a
                    // repeated close of a `FileOutputStream` has no effect.
                    if (fOutputStream != null) {
                        try {
                            fOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

        }
    }

    @Override
    public void onBackPressed() {
        // In text-edit mode, back leaves that mode: flipper child 0, first tab selected and the
        // tab bar shown again. Only outside that mode does it ask to discard.
        if (textEditMode) {
            textEditMode = false;
            mViewFlipper.setDisplayedChild(0);
            try {
                mTabEditingOptions.getTabAt(0).select();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            showEditingOptions();
        } else {

            final Dialog dialog_exit = new Dialog(activityContext);
            if (dialog_exit.getWindow() != null) {
                dialog_exit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog_exit.setContentView(R.layout.dialog_delete);

            FrameLayout mFlSmallNative = dialog_exit.findViewById(R.id.mFlSmallNative);
            // The ad network code "a", "g", "f" or "c" chooses which helper fills the slot; any
            // other code, or ads disabled for that type, hides the slot.
            if (!AdUtils.isAdDisabled(AdConfig.smallNativeNetworkType)) {
                if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("a")) {
                    Helpers.showSmallNative(AdConfig.bigNativeClickCount, VideoEditorActivity.this, mFlSmallNative);
                } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("g")) {
                    NativeAdViewHelper.loadOrShow(VideoEditorActivity.this, mFlSmallNative);
                } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("f")) {
                    NativeAdHelper.loadNativeAd(VideoEditorActivity.this, mFlSmallNative);
                } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("c")) {
                    Helpers.showSmallNativeBacklink(VideoEditorActivity.this, mFlSmallNative);
                } else {
                    mFlSmallNative.setVisibility(View.GONE);
                }
            } else {
                mFlSmallNative.setVisibility(View.GONE);
            }
            Button btOk = dialog_exit.findViewById(R.id.btOk);
            Button btCancel = dialog_exit.findViewById(R.id.btCancel);
            TextView tv_title = dialog_exit.findViewById(R.id.tv_title);
            TextView tv_msg = dialog_exit.findViewById(R.id.tv_msg);
            tv_title.setVisibility(View.GONE);
            tv_msg.setText(getResources().getString(R.string.discard_msg2));
            // Cancel and confirm are handled by listeners that hold this dialog; what confirming
            // does is decided in `DialogConfirmListener`.
            btCancel.setOnClickListener(new DialogDismissListener(this, dialog_exit));
            btOk.setOnClickListener(new DialogConfirmListener(this, dialog_exit));
            dialog_exit.show();
        }

    }

    @Override
    public void onPause() {

        // Saves the position so a later `togglePlayback` resume can seek back to it; a paused or
        // missing player is left alone.
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
            musicPosition = musicPlayer.getCurrentPosition();
        }

        System.gc();
        super.onPause();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        instance = this;
        activityContext = this;

        FrameLayout mFlBanner = findViewById(R.id.mFlBanner);
        if (!AdUtils.isAdDisabled(AdConfig.bannerNetworkType)) {
            if (AdConfig.bannerNetworkType.equalsIgnoreCase("a")) {
                Helpers.showAdmobBanner(AdConfig.smallNativeClickCount, VideoEditorActivity.this, mFlBanner);
            } else {
                if (AdConfig.bannerNetworkType.equalsIgnoreCase("g")) {
                    Helpers.showAdmobBanner(VideoEditorActivity.this, mFlBanner);
                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("f")) {
                    Helpers.showFacebookBanner(VideoEditorActivity.this, mFlBanner);
                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("c")) {
                    Helpers.showBannerBacklink(VideoEditorActivity.this, mFlBanner);
                } else {
                    mFlBanner.setVisibility(View.GONE);
                }
            }
        } else {
            mFlBanner.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        // List of picked image paths from the caller; may be null if the extra is absent.
        selectorResults = intent.getStringArrayListExtra("selector_results");

        File destination = new File(AppUtils.getVideoDataDir(activityContext), PathConstants.baseFolder);
        tempDir = destination;
        workDir = new File(AppUtils.getTempDataDir(activityContext), PathConstants.baseFolder);

        mViewFlipper.setInAnimation(this, android.R.anim.slide_in_left);
        mViewFlipper.setOutAnimation(this, android.R.anim.slide_out_right);

        mViewFlipperText.setInAnimation(this, android.R.anim.slide_in_left);
        mViewFlipperText.setOutAnimation(this, android.R.anim.slide_out_right);

        // downloader setup: timeouts, user agent, http client and database, then cleanup of old entries
        DefaultHttpClient httpStack = new DefaultHttpClient();
        Context context = getApplicationContext();
        ComponentHolder config = ComponentHolder.f;
        config.a = 30000;
        config.b = 30000;
        config.c = "PRDownloader";
        config.d = httpStack;
        config.e = new AppDbHelper(context);
        ((DefaultExecutorSupplier) Core.a().a).b.execute(new CleanupTask(30));
        DownloadRequestQueue.a();

        // copy the ffmpeg license file from assets
        filesPath = getApplicationContext().getFilesDir().getAbsolutePath() + "/";

        InputStream isLicenseFile = null;
        // If the asset is missing, the flag stays false, the copy is skipped, and the license
        // check below still runs on whatever is in `filesPath`.
        boolean assetLicenseFound = false;
        try {
            isLicenseFile = getApplication().getAssets().open("ffmpeglicense.lic");
            assetLicenseFound = true;
        } catch (Exception e) {
            isLicenseFile = null;
        }

        if (assetLicenseFound) {
            File outputLicenseFile = new File(filesPath + "ffmpeglicense.lic");
            BufferedOutputStream bos = null;
            try {
                int readBytes = 0;
                byte[] buffer = new byte[10000];
                bos = new BufferedOutputStream(new FileOutputStream(outputLicenseFile), buffer.length);
                // Copies in 10000-byte chunks until `read` returns -1; the finally block closes
                // both streams whether or not the copy failed.
                while ((readBytes = isLicenseFile.read(buffer)) > -1) {
                    bos.write(buffer, 0, readBytes);
                }

            } catch (Exception e) {
                e.getMessage();

            } finally {
                try {
                    isLicenseFile.close();
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e3) {
                    e3.getMessage();

                }
            }
        }

        Context context2 = getApplicationContext();
        String str2 = filesPath;
        // `Integer.decode` accepts decimal, "0x" hex or leading-zero octal text. A negative result
        // -1 deletes the local license copy, -2 shows "License invalid", and any other negative
        // shows the generic message with the code appended, e.g. -3 gives "...contact support.-3".
        // Zero or positive does nothing.
        int ret = Integer.decode(new LicenseCheckJNI().licenseCheckComplexJNI(str2));
        if (ret < 0) {
            if (ret == -1) {
                try {
                    File licFile = new File(str2 + "/" + "ffmpeglicense.lic");
                    if (licFile.exists()) {
                        licFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context2, ret == -2 ? "License invalid contact support"
                        : "License check failed. contact support." + ret, Toast.LENGTH_LONG).show();
            }
        }

        // The same log path that `runCommand` later reads the tail of.
        this.logFilePath = this.filesPath + "vk.log";

        mTxtMusicName.setSelected(true);
        // Wires the buttons: change music, save (checked by `ConnectionCheckClickListener`),
        // touches on the animation, and the play overlay.
        mMBtnChangeMusic.setOnClickListener(new WebLinkClickListener(this));
        mMBtnSave.setOnClickListener(new ConnectionCheckClickListener(this));
        mLottieView.setOnTouchListener(new VideoEditorTouchListener(this));
        mImgPlay.setOnClickListener(new VideoEditorClickListener(this));

        File tempWorkFolder = tempDir;
        File filesFolder = AppUtils.getTempDataDir(activityContext);
        // The copy runs before `readDataJson`, which reads data.json from `workDir`; a missing
        // `tempDir` skips it and copy errors are only logged.
        if (tempWorkFolder.exists()) {
            try {
                AppUtils.copyRecursively(tempWorkFolder.getPath(), filesFolder.getPath());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }


        JSONObject j = null;
        try {
            // If data.json cannot be read or parsed, `j` stays null; the `j.toString()` below then
            // throws, and the outer catch leaves both model lists empty. The template is then
            // treated as having no text layers and no user images.
            j = new JSONObject(readDataJson());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            jsonModel = new JsonModel();
            textModels = new ArrayList<>();
            imageModels = new ArrayList<>();
            if (!AppUtils.isNullOrEmpty(j.toString())) {
                if (j.has("layers")) {
                    JSONArray layers = j.getJSONArray("layers");
                    if (layers != null) {
                        for (int l = 0; l < layers.length(); l++) {
                            JSONObject layer = layers.getJSONObject(l);
                            if (layer != null) {
                                // A layer counts as text only if its "nm" contains "text" or
                                // "Text" (e.g. "Text 1" matches, "TEXT" does not). The text and
                                // font name come from t.d.k[0].s, that is, only the first
                                // keyframe.
                                if (layer.has("nm") && (layer.getString("nm").contains("text") || layer.getString("nm").contains("Text"))) {
                                    if (layer.has("t") && layer.getJSONObject("t").has("d") && layer.getJSONObject("t").getJSONObject("d").has("k")) {
                                        JSONObject textobj = layer.getJSONObject("t").getJSONObject("d").getJSONArray("k").getJSONObject(0);
                                        String text = textobj.getJSONObject("s").getString("t");
                                        String fontName = textobj.getJSONObject("s").getString("f");

                                        String id = layer.getString("nm");
                                        JsonTextModel jsonTextModel = new JsonTextModel();
                                        jsonTextModel.setId(id);
                                        jsonTextModel.setText(text);
                                        jsonTextModel.setFontName(fontName);
                                        textModels.add(jsonTextModel);
                                    }
                                }
                            }
                        }
                    }
                }

                if (j.has("assets")) {
                    JSONArray assets = j.getJSONArray("assets");
                    if (assets != null) {
                        for (int l = 0; l < assets.length(); l++) {
                            JSONObject asset = assets.getJSONObject(l);
                            if (asset != null) {
                                // Only assets whose "p" path contains "user" become replaceable
                                // images, e.g. "user_1.jpg"; their w, h, id and file name are kept
                                // for scaling and lookup.
                                if (asset.has("p")) {
                                    String check = asset.getString("p");
                                    if (!AppUtils.isNullOrEmpty(check)) {
                                        if (check.contains("user")) {
                                            int w = asset.getInt("w");
                                            int h = asset.getInt("h");
                                            String id = asset.getString("id");
                                            String imageName = asset.getString("p");
                                            JsonImageModel jsonImageFileModel = new JsonImageModel();
                                            jsonImageFileModel.setId(id);
                                            jsonImageFileModel.setHeight(h);
                                            jsonImageFileModel.setWidth(w);
                                            jsonImageFileModel.setImageName(imageName);
                                            imageModels.add(jsonImageFileModel);
                                        }
                                    }

                                }

                            }


                        }

                    }
                }


            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }


        // `maxImageCount` is a static on `VideoStatusMainActivity` and is passed to
        // `SaveImagesTask` in `loadTemplateData`.
        textLayerCount = textModels.size();
        VideoStatusMainActivity.maxImageCount = imageModels.size();
        jsonModel.setmJsonImageModelList(imageModels);
        jsonModel.setJsonFontModel(textModels);
        int editOption = 2, muteOption = 3;

        // Without text layers, the edit branch is disabled with -1 and mute moves to index 2. The
        // tab at index 2 is removed by editing `TabLayout`'s internals: its view, its entry in
        // `tabs`, and a return of the tab to `tabPool`.
        if (textLayerCount == 0) {
            editOption = -1;
            muteOption = 2;
            // remove the text editing tab
            TabLayout tabs = mTabEditingOptions;
            TabLayout.Tab tab = mTabEditingOptions.selectedTab;
            int selectedTabPosition = tab != null ? tab.position : 0;
            tabs.removeTabViewAt(2);
            TabLayout.Tab tab2 = tabs.tabs.remove(2);
            if (tab2 != null) {
                tab2.reset();
                TabLayout.tabPool.release(tab2);
            }
            int d = tabs.tabs.size();
            // Renumbers the tabs after the removed one: with tabs 0..3, the old tab 3 now sits at
            // index 2 and gets position 2.
            for (int i = 2; i < d; i++) {
                tabs.tabs.get(i).position = i;
            }
            if (selectedTabPosition == 2) {
                // `Math.max(0, 1)` is always 1, so a selection that was on the removed tab moves
                // to index 1.
                tabs.selectTab(tabs.tabs.isEmpty() ? null : tabs.tabs.get(Math.max(0, 1)), true);
            }
        } else {
            // The first text layer starts selected, matching radio button 0, which is checked
            // below.
            currentTextModel = textModels.get(0);
            selectedTextIndex = 0;
        }

        editTabPosition = editOption;
        muteTabPosition = muteOption;


        File fontDir = new File(String.valueOf(AppUtils.getFontsDir(activityContext)));

        File fontDirWithFonts = new File(String.valueOf(AppUtils.getFontsDir(activityContext)), "Fonts");
        // Fonts are fetched only when the Fonts folder is missing or empty. Without a network only
        // a toast appears, and `loadTemplateData` is not started from here.
        if (!fontDirWithFonts.exists() || fontDirWithFonts.listFiles().length == 0) {
            if (!AppUtils.isNetworkConnected(this)) {
                AppUtils.showToast(this, "Please check your internet to get data!");
            } else {
                ProgressDialog fontProgressDialog = new ProgressDialog(activityContext, R.style.MyDialogStyle);
                fontProgressDialog.setMessage("Loading...");
                fontProgressDialog.setCancelable(false);
                fontProgressDialog.show();
                String fontsUrl = AppUtils.getBaseUrl() + AppUtils.decodeNumbers("79 120 119 125 124 55 131 114 121");
                // The archive is saved as Fonts.zip in `fontDir`; `FontDownloadCallback` gets that
                // folder and the dialog to finish the job when the download completes.
                DownloadRequestBuilder d2 = new DownloadRequestBuilder(fontsUrl, String.valueOf(fontDir), "Fonts.zip");
                DownloadRequest downloadRequest = new DownloadRequest(d2);
                downloadRequest.onStartOrResumeListener = new EditorListener(this);
                downloadRequest.onPauseListener = new EditorPauseListener(this);
                downloadRequest.onProgressListener = new ExportProgressListener(this, fontProgressDialog);

                downloadRequest.start(new FontDownloadCallback(this, fontDir, fontProgressDialog));
            }

        } else {
            loadTemplateData();
        }

        // Tab 0 is selected before `TabSelectionListener` is added, so this initial selection does
        // not go through that listener.
        TabLayout.Tab colorTab = mTabEditingOptions.getTabAt(0);
        if (colorTab != null) {
            colorTab.select();
            AppUtils.tintAccent(activityContext, colorTab);
        }

        TabLayout tabs = mTabEditingOptions;
        TabSelectionListener onTabSelectedListener = new TabSelectionListener(this);
        if (!tabs.selectedListeners.contains(onTabSelectedListener)) {
            tabs.selectedListeners.add(onTabSelectedListener);
        }
        TabLayout textTabs = mTabTextEditingOptions;
        EditorTabListener textTabSelectedListener = new EditorTabListener(this);
        if (!textTabs.selectedListeners.contains(textTabSelectedListener)) {
            textTabs.selectedListeners.add(textTabSelectedListener);
        }
        try {
            // Unlike the main tabs, this selection happens after `EditorTabListener` is added, so
            // that listener sees it.
            mTabTextEditingOptions.getTabAt(0).select();
        } catch (Exception exception) {
            exception.printStackTrace();
        }


        if (textModels != null) {
            for (int i = 0; i < textModels.size(); i++) {
                RadioButton rdbtn = new RadioButton(this);
                JsonTextModel jsonTextModel = textModels.get(i);
                // The radio button id equals the layer's index in `textModels`, which lets the
                // checked id be mapped back to a text layer.
                rdbtn.setId(i);
                rdbtn.setPadding(20, 10, 20, 10);
                rdbtn.setText(jsonTextModel.getText());
                if (i == 0) {
                    rdbtn.setChecked(true);
                } else {
                    rdbtn.setChecked(false);
                }
                rdbtn.setTextColor(getResources().getColor(R.color.black));
                mRadioGrop.addView(rdbtn);

            }
        }

        mRadioGrop.setOnCheckedChangeListener(new TextRadioListener(this));
        // One `TextDelegate` is shared through the `textDelegate` field so later text edits can
        // replace layer text on this view.
        textDelegate = new TextDelegate(mLottieView);
        mLottieView.setTextDelegate(textDelegate);
        mEditText.addTextChangedListener(new TextApplyWatcher(this));
        mTxtApplyBtn.setOnClickListener(new ApplyTextClickListener(this));
    }

    public final void setupMusicAsset() {
        // Requires `dataFile` to be set, so `readDataJson` must have run first. If the file is
        // absent, `stream` stays null and is passed on as is.
        FileInputStream stream = null;
        if (dataFile.exists()) {
            try {
                stream = new FileInputStream(dataFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }


        // Image assets are served by `LottieImageLoader`, which gets this activity and its fields.
        mLottieView.setImageAssetDelegate(new LottieImageLoader(this));
        musicFile = new File(workDir, "music.mp3");

        // Adds an `EditorAnimatorListener` to the list reached through the view's `o.m.l` chain.
        mLottieView.o.m.l.add(new EditorAnimatorListener(this));

        // Recording the bundled track's path lets `onActivityResult` recognize a return to the
        // default music.
        PathConstants.cacheFolder = musicFile.getAbsolutePath();

        LottieCompositionListener onCompositionLoadedListener = new LottieCompositionListener(this);
        LottieComposition.Factory.ListenerAdapter listener = new LottieComposition.Factory.ListenerAdapter(onCompositionLoadedListener);
        // The composition is built from the data.json stream in the background, and
        // `LottieCompositionListener` receives the result.
        LottieCompositionFactory.a(null, new JsonCompositionLoader(stream, null)).addListener(listener);
    }


    public TextDelegate textDelegate;


    public final void showDownloadDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VideoEditorActivity.this);
        alertDialogBuilder.a.m = false;
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_download, null);
        TextView titltTxt = (TextView) dialogLayout.findViewById(R.id.tv_title);
        TextView msgTxt = (TextView) dialogLayout.findViewById(R.id.tv_msg);
        TextView percentageTxt = (TextView) dialogLayout.findViewById(R.id.tv_progress);
        CustomHorizontalProgresNoNum mProgress = (CustomHorizontalProgresNoNum) dialogLayout.findViewById(R.id.progress);

        FrameLayout mFlSmallNative = dialogLayout.findViewById(R.id.mFlSmallNative);
        if (!AdUtils.isAdDisabled(AdConfig.smallNativeNetworkType)) {
            if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("a")) {
                Helpers.showSmallNative(AdConfig.bigNativeClickCount, VideoEditorActivity.this, mFlSmallNative);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("g")) {
                NativeAdViewHelper.loadOrShow(VideoEditorActivity.this, mFlSmallNative);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("f")) {
                NativeAdHelper.loadNativeAd(VideoEditorActivity.this, mFlSmallNative);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("c")) {
                Helpers.showSmallNativeBacklink(VideoEditorActivity.this, mFlSmallNative);
            } else {
                mFlSmallNative.setVisibility(View.GONE);
            }
        } else {
            mFlSmallNative.setVisibility(View.GONE);
        }

        String abi = null;
        String homeFolder = null;
        AbiType mAbiType = AbiType.ARMv7;

        // ABI mapping: x86 → x86; x86_64 → ARMv7 only if the JNI helper reports an arch containing
        // "v7", else NONE; armeabi-v7a and arm64-v8a → ARMv7; anything else → NONE.
        if (Build.CPU_ABI.equals("x86") || Build.CPU_ABI.equals("armeabi-v7a") || Build.CPU_ABI.equals("x86_64") || Build.CPU_ABI.equals("arm64-v8a")) {
            if (Build.CPU_ABI.equals("x86")) {
                mAbiType = AbiType.x86;
            } else if (Build.CPU_ABI.equals("x86_64")) {
                ArmArchHelper archHelper = new ArmArchHelper();
                String cpuArch = archHelper.cpuArchFromJNI();
                if (cpuArch.contains("v7")) {
                    mAbiType = AbiType.ARMv7;
                } else {
                    mAbiType = AbiType.NONE;
                }
            } else if (Build.CPU_ABI.equals("armeabi-v7a")) {
                mAbiType = AbiType.ARMv7;
            } else if (Build.CPU_ABI.equals("arm64-v8a")) {
                mAbiType = AbiType.ARMv7;
            }
        } else {
            mAbiType = AbiType.NONE;
        }

        // NONE leaves `abi` null, which picks the non-x86 URL just as ARMv7 does.
        switch (mAbiType) {
            case x86:
                abi = "x86";
                break;
            case ARMv7:
                abi = "armeabi-v7a";
                break;
            default:
                break;
        }

        String DOWNLOAD_URL = "";

        if ("x86".equals(abi)) {
            DOWNLOAD_URL = buildDownloadUrl(true);
        } else {
            DOWNLOAD_URL = buildDownloadUrl(false);
        }

        // The library goes to the app files dir, which `onSuccess` later uses for the chmod.
        homeFolder = getFilesDir().toString();
        File lib = AppUtils.getEvteNiaLibrary(activityContext);

        titltTxt.setText(R.string.d_download_ttitle);
        msgTxt.setText(getResources().getString(R.string.d_download_msg));
        percentageTxt.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.VISIBLE);

        AlertController.AlertParams P = alertDialogBuilder.a;
        P.t = dialogLayout;
        P.s = 0;
        P.u = false;
        downloadDialog = alertDialogBuilder.create();

        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.setCancelable(false);

        // Forcing `musicPlaying` to true first makes `togglePlayback` take its pause branch,
        // unless its rapid-click guard returns early.
        if (mLottieView != null) {
            musicPlaying = true;
            togglePlayback();
        }

        // We only need to download on first run
        boolean firstRun = !lib.exists();

        // When the library file already exists, no dialog is shown and rendering starts at once
        // through `onSuccess`.
        if (firstRun) {
            DownloadTask task = new DownloadTask(mProgress, percentageTxt, "", homeFolder, activityContext, this);
            // The download runs on the shared thread-pool executor with the URL and target folder
            // as parameters; progress goes to the dialog's bar and text.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new String[]{DOWNLOAD_URL, homeFolder});
            downloadDialog.show();
        } else {
            onSuccess();
        }
    }


    @Override
    public void onSuccess() {
        try {
            String homeFolder = getFilesDir().toString();
            // Sets owner read/write/execute (700) on libvideokit.so in the files dir before
            // rendering; any failure here or in `prepareRender` is only logged.
            Runtime.getRuntime().exec(new String[]{"chmod", "700", homeFolder + "/" + "libvideokit.so"});

            if (downloadDialog != null && downloadDialog.isShowing())
                downloadDialog.dismiss();

            prepareRender();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        // Only closes the dialog; rendering is not started and no message is shown.
        if (downloadDialog != null && downloadDialog.isShowing())
            downloadDialog.dismiss();
    }

    /**
     * Hides the editing UI and gives the animation a fixed size. It then waits for layout before
     * building the renderer and dialog, stopping the music, setting the progress range and output
     * file, and starting the frame recorder.
     */
    public final void prepareRender() {
        try {
            mViewFlipper.setVisibility(View.GONE);
            mTabEditingOptions.setVisibility(View.GONE);
            mToolBar.setVisibility(View.GONE);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            videoWidth = metrics.widthPixels;
            videoHeight = metrics.heightPixels;

            // Caps the size at 1080 x 1920: a 1440 x 3040 screen gives 1080 x 1920, while 720 x
            // 1280 stays as is.
            if (videoWidth > 1080) {
                videoWidth = 1080;
            }

            if (videoHeight > 1920) {
                videoHeight = 1920;
            }

            mLottieView.setLayoutParams(new RelativeLayout.LayoutParams(videoWidth, videoHeight));

            mLottieView.requestFocus();
            mLottieView.setScaleType(ImageView.ScaleType.FIT_XY);
            // `INVISIBLE` keeps the view in layout so it still gets measured and the global-layout
            // callback fires; `GONE` would give it no size.
            mLottieView.setVisibility(View.INVISIBLE);

            if (renderDialog != null) {
                renderDialog.dismiss();
            }

            mLottieView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first so it runs once; later layout passes would otherwise
                    // create another renderer, dialog and recorder thread.
                    mLottieView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int w = mLottieView.getWidth();
                    int h = mLottieView.getHeight();

                    // video dimensions must be even
                    if (w % 2 != 0) w++;
                    if (h % 2 != 0) h++;

                    // The renderer is built from the laid-out view. After the even rounding above,
                    // a 1079 x 1919 view is recorded as 1080 x 1920.
                    renderer = new VideoRenderer(mLottieView, VideoEditorActivity.this);
                    videoWidth = w;
                    videoHeight = h;

                    LayoutInflater inflater = LayoutInflater.from(VideoEditorActivity.this);
                    View dialogView = inflater.inflate(R.layout.dialog_render, null);

                    renderDialog = new AlertDialog.Builder(VideoEditorActivity.this, R.style.Theme_RenderDialog).create();

                    AlertController dialogParams = renderDialog.m;
                    dialogParams.h = dialogView;
                    dialogParams.i = 0;
                    dialogParams.n = false;

                    FrameLayout mFlBgNative = dialogView.findViewById(R.id.mFlBgNative);
                    if (!AdUtils.isAdDisabled(AdConfig.bigNativeNetworkType)) {
                        if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                            Helpers.showBigNative(AdConfig.interstitialClickCount, VideoEditorActivity.this, mFlBgNative);
                        } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                            AdmobNativeInflater.show(VideoEditorActivity.this, mFlBgNative);
                        } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                            FacebookNativeLoader.loadNativeAd(VideoEditorActivity.this, mFlBgNative);
                        } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                            Helpers.showBigNativeBacklink(VideoEditorActivity.this, mFlBgNative);
                        } else {
                            mFlBgNative.setVisibility(View.GONE);
                        }
                    } else {
                        mFlBgNative.setVisibility(View.GONE);
                    }

                    // Assign views
                    renderAnimView = dialogView.findViewById(R.id.mLottieView);
                    renderProgressBar = dialogView.findViewById(R.id.progress_bar);
                    percentText = dialogView.findViewById(R.id.mTxtPer);
                    renderingText = dialogView.findViewById(R.id.mTxtRendering);
                    messageText = dialogView.findViewById(R.id.mTxtMsg);
                    watchVideoButton = dialogView.findViewById(R.id.mMBtnWatchVideo);
                    watchVideoButton.setVisibility(View.GONE);

                    renderProgressBar.setIndeterminate(false);
                    watchVideoButton.setOnClickListener(new ShareClickListener(VideoEditorActivity.this));

                    renderDialog.setCancelable(false);
                    renderDialog.setCanceledOnTouchOutside(false);

                    // The dialog is shown only while the activity is not finishing, since showing
                    // a window for a finishing activity can fail.
                    if (!isFinishing()) {
                        renderDialog.show();
                    }

                    // 1. Stop audio if playing and release the player
                    if (musicPlayer != null) {
                        if (musicPlayer.isPlaying()) {
                            musicPlayer.stop();
                        }
                        musicPlayer.release();
                        musicPlayer = null;
                    }

                    // 2. Progress maximum: render duration plus 100
                    videoDurationMs = renderer.duration + 100;
                    // Example: a 5000 ms render gives a maximum of 5100, against which
                    // `updateRenderProgress` computes its percent.
                    renderProgressBar.setMax((int) videoDurationMs);

                    // 3. Setup output folder
                    Context context = activityContext;
                    // Output goes to the files dir in a folder named after the app; `mkdir`
                    // creates one level, and video.mp4 is reused on every render.
                    File rootDir = new File(context.getFilesDir().getAbsolutePath());
                    File galleryDir = new File(rootDir, context.getResources().getString(R.string.app_name));
                    if (!galleryDir.exists()) {
                        galleryDir.mkdir();
                    }

                    outputVideoFile = new File(galleryDir, "video.mp4");
                    String log = ">> " + outputVideoFile;

                    // 4. Start the recording thread
                    try {
                        FrameRecordThread recorderThread = new FrameRecordThread(VideoEditorActivity.this);
                        // Started last, so the size, renderer, dialog views and output file are
                        // all set on the activity before the thread starts.
                        recorderThread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the base URL plus one of two encoded suffixes, chosen by whether the device maps to
     * x86.
     */
    public final String buildDownloadUrl(boolean x86) {
        String downUrl = "";
        if (x86) {
            downUrl = AppUtils.getBaseUrl() + AppUtils.decodeNumbers("111 111 118 121 110 112 56 106 123 118 110 106 107 114 54 127 64 106 56 117 114 107 127 114 109 110 120 116 114 125 55 131 114 121");
        } else {
            downUrl = AppUtils.getBaseUrl() + AppUtils.decodeNumbers("111 111 118 121 110 112 56 106 123 118 63 61 54 127 65 106 56 117 114 107 127 114 109 110 120 116 114 125 55 131 114 121");
        }

        return downUrl;
    }


    public final void showEditingOptions() {
        mTabEditingOptions.setVisibility(View.VISIBLE);
        // Uses the system display density to turn 56 dp into pixels, e.g. density 2.75 gives 154
        // px of bottom margin for the tab bar.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        RelativeLayout.LayoutParams mRelParam = ((RelativeLayout.LayoutParams) mViewFlipper.getLayoutParams());
        mRelParam.setMargins(0, 0, 0, (int) (56 * scale));
        mViewFlipper.setLayoutParams(mRelParam);
    }


    /**
     * Deletes depth first, because `File.delete` fails on a directory that still has entries;
     * errors are logged and the walk stops at that point.
     */
    public void deleteRecursively(File fileOrDirectory) {
        try {
            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles()) {
                    deleteRecursively(child);
                }

            fileOrDirectory.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable loading dialog and runs `SaveImagesTask` with the picked paths, image
     * count and model. The dialog is kept in `loadingProgressDialog` so other code can dismiss it.
     * A null `jsonModel` does nothing.
     */
    public final void loadTemplateData() {

        if (jsonModel != null) {
            try {
                loadingProgressDialog = new ProgressDialog(activityContext, R.style.MyDialogStyle);
                loadingProgressDialog.setMessage("Loading...");
                loadingProgressDialog.setCancelable(false);
                loadingProgressDialog.show();

                SaveImagesTask saveImagesTask = new SaveImagesTask(activityContext, selectorResults, VideoStatusMainActivity.maxImageCount, jsonModel, new SaveImagesCallback(this));
                saveImagesTask.execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Replaces any current player and prepares the file asynchronously. Playback, the animation,
     * the seek to `musicStartPos` and the mute state only take effect in `onPrepared`. Only an
     * `IOException` from setup is caught.
     */
    public final void prepareMusic(File file, int musicStartPos) {
        try {
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
            musicPlayer = new MediaPlayer();
            musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            musicPlayer.setDataSource(getApplicationContext(), Uri.fromFile(file));
            musicPlayer.prepareAsync();

            musicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    mImgPlay.setVisibility(View.GONE);
                    mediaPlayer.start();
                    mLottieView.playAnimation();
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        mediaPlayer.seekTo(musicStartPos);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.seekTo(musicStartPos);
                        mediaPlayer.start();
                    }
                    // Applies the current mute state to the new player, so a mute chosen before a
                    // track change carries over.
                    if (muted) {
                        mediaPlayer.setVolume(0, 0);
                    } else {
                        mediaPlayer.setVolume(1, 1);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public final void togglePlayback() {
        // Repeated taps caught by `isRapidClick` are ignored entirely, leaving state unchanged.
        if (AppUtils.isRapidClick()) return;
        if (musicPlaying) {
            mImgPlay.setVisibility(View.VISIBLE);
            mLottieView.pauseAnimation();
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
                // Example: pausing at 12 s stores 12000, and the next resume seeks back to 12000
                // before `start`.
                musicPosition = musicPlayer.getCurrentPosition();
            }
            musicPlaying = false;
        } else {
            mImgPlay.setVisibility(View.GONE);
            mLottieView.resumeAnimation();
            if (musicPlayer != null) {
                musicPlayer.seekTo(musicPosition);
                musicPlayer.start();
            }
            musicPlaying = true;

        }
    }

    /**
     * Reads data.json from `workDir` as UTF-8, setting `dataFile` on the way. It returns null when
     * the file cannot be read.
     */
    public final String readDataJson() {
        dataFile = new File(workDir, "data.json");

        String json = null;

        try {
            InputStream is = new FileInputStream(dataFile);
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Overwrites the file with the given text and returns true; any exception is logged and gives
     * false.
     */
    public final boolean writeTextFile(String outfileLoc, String fcontent) {
        try {

            BufferedWriter trailerFileWriter = new BufferedWriter(new FileWriter(new File(outfileLoc)));
            trailerFileWriter.write(fcontent);
            trailerFileWriter.close();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void updateRenderProgress(int progress, boolean isVideoDone) {
        if (renderProgressBar != null) {
            // `ProgressBar` keeps progress within its maximum, so the percent below tops out at
            // 100.
            renderProgressBar.setProgress(progress);

            if (isVideoDone) {
                savedProgress = progress;
            }

            // Integer math, e.g. progress 2550 of a 5100 maximum gives 2550 * 100 / 5100 = 50.
            final int percent = (int) ((renderProgressBar.getProgress()) * 100 / videoDurationMs);

            // The text view is updated on the UI thread so this method can be called from the
            // recording thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    percentText.setText(percent + "%");
                }
            });
        }
    }

    public final void releasePlayer() {

        // Only a playing player is stopped and released; a paused player stays as it is.
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }
        System.gc();
    }

    @Override
    public void onDestroy() {
        try {
            // Dismisses the render dialog, stops the animation and releases music before clearing
            // `instance`; failures are logged so `super.onDestroy` still runs.
            if (renderDialog != null && renderDialog.isShowing()) {
                renderDialog.dismiss();
            }

            try {
                if (mLottieView != null) {
                    mLottieView.pauseAnimation();
                    mLottieView.cancelAnimation();
                    mLottieView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            releasePlayer();

            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // The pending action is only resumed when `AdConfig.bannerEnabled` is set. That flag is
        // cleared and the next app-open ad is skipped; `pendingAction` itself is not reset here.
        if (AdConfig.bannerEnabled) {
            AdConfig.bannerEnabled = false;
            AppOpenManager.skipNextAd = true;
            if (pendingAction == 1) {
                openShareScreen2();
            } else if (pendingAction == 2) {
                openShareScreen(outputVideoPath);
            } else if (pendingAction == 3) {
                pickImage(imagePopup);
            }
        }
    }

    @Override
    public void onStop() {
        // Releasing on stop means a playing player is gone after returning; a resume in
        // `togglePlayback` then only restarts the animation until new music is prepared.
        releasePlayer();
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_editor;
    }

    public final void pickImage(PopupWindow popupAudio) {
        // Skips the next app-open ad and closes the popup before launching a single-image picker,
        // whose result arrives as request 732.
        AppOpenManager.skipNextAd = true;
        if (popupAudio != null && popupAudio.isShowing()) {
            popupAudio.dismiss();
        }
        Intent intent = new Intent(activityContext, ImagesSelectorActivity.class);
        // max number of images to be selected
        intent.putExtra("selector_max_image_number", 1);
        // Minimum image size passed to the picker as 10000.
        intent.putExtra("selector_min_image_size", 10000);
        intent.putExtra("pick", "Single");
        startActivityForResult(intent, 732);
    }

    /**
     * Decodes the image, optionally mirrors it, scales it to the asset's width and height, and
     * optionally writes it to `selectedImage`. It then swaps it into the animation by asset id and
     * refreshes the adapter row `layerIndex`.
     */
    public final void loadUserImage(String selectedImage, String imagePath, boolean hori, boolean vertical) {
        String finalImagePath = selectedImage;
        try {
            final Uri imageUri = Uri.fromFile(new File(imagePath));
            Bitmap base = Helpers.decodeUpright(activityContext, imageUri);
            if (base != null) {
                if (hori) {
                    Matrix matrix = new Matrix();
                    // `preScale(-1, 1)` mirrors left to right; the vertical case below uses `(1,
                    // -1)` to mirror top to bottom.
                    matrix.preScale(-1, 1);
                    base = Bitmap.createBitmap(base, 0, 0, base.getWidth(), base.getHeight(), matrix, true);
                }
                if (vertical) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(1, -1);
                    base = Bitmap.createBitmap(base, 0, 0, base.getWidth(), base.getHeight(), matrix, true);
                }
                // Scaled exactly to the asset's width and height without keeping aspect ratio, and
                // without filtering.
                Bitmap img = Bitmap.createScaledBitmap(base, currentImageModel.getWidth(), currentImageModel.getHeight(), false);


                // An empty path skips the file write; `onActivityResult` passes "" because it has
                // already saved the JPEG itself.
                if (!AppUtils.isNullOrEmpty(finalImagePath)) {
                    OutputStream outStream = null;
                    File file = new File(finalImagePath);
                    try {
                        outStream = new FileOutputStream(file);
                        img.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        outStream.flush();
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                mLottieView.updateBitmap(currentImageModel.getId(), img);
                layerUpdater.notifyItemChanged(layerIndex);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void openShareScreen2() {
        AppOpenManager.skipNextAd = true;
        Intent intent = new Intent(activityContext, SelectAudioActivity.class);
        // Passes the length in seconds after adding one second: 5000 ms gives 6000 / 1000 = 6, and
        // 5400 ms gives 6400 / 1000 = 6.
        long totalDuration = mLottieView.getDuration() + 1000;
        intent.putExtra("Duration", ((int) totalDuration) / 1000);
        startActivityForResult(intent, 151);
    }

    /**
     * Finishes the image selector screen if one is alive, opens the share screen with the output
     * path, and finishes this editor.
     */
    public final void openShareScreen(String outputVideoPath) {
        // 1. Dismiss the Render Dialog if it's still open
        if (renderDialog != null && renderDialog.isShowing()) {
            renderDialog.dismiss();
        }

        // 2. Close the image selector screen
        Activity selectorInstance = ImagesSelectorActivity.instance;
        if (selectorInstance != null) {
            selectorInstance.finish();
        }

        // 3. Open the Share Screen
        Intent intent = new Intent(activityContext, ShareActivity.class);
        intent.putExtra("outputVideo", outputVideoPath);

        startActivity(intent);

        // 4. Finish this activity
        finish();
    }

    public final void setupTextOptions() {
        try {
            mRvTextOptions.setLayoutManager(new NpaLinearLayoutManager(activityContext, LinearLayoutManager.HORIZONTAL, false));

            // The color name list is loaded here so the color options can read `colorNames`.
            colorNames = getResources().getStringArray(R.array.colors);

            // set font adapter
            FontAdapter fontAdapter;
            File fontFolder = new File(String.valueOf(AppUtils.getFontsDir(activityContext)), "Fonts");
            File[] fontFiles = fontFolder.listFiles();
            // If the Fonts folder cannot be listed, the earlier contents of `fontFiles` are kept;
            // the adapter always gets the same list object.
            if (fontFiles != null) {
                this.fontFiles.clear();
                this.fontFiles.addAll(Arrays.asList(fontFiles));
            }
            fontAdapter = new FontAdapter(activityContext, this.fontFiles, new FontSelectionListener(this));
            mRvTextOptions.setAdapter(fontAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /**
     * Acts only while music is playing; otherwise the tab and the `muted` flag stay unchanged.
     * Each call flips the volume between 0 and 1 and updates the tab's icon and label.
     */
    public final void toggleMute(TabLayout.Tab tab) {

        if (musicPlayer != null && musicPlayer.isPlaying()) {
            if (!muted) {
                tab.setIcon(R.drawable.ic_vs_mute);
                musicPlayer.setVolume(0, 0);
                tab.setText(getResources().getString(R.string.mute));
                muted = true;
            } else {
                tab.setIcon(R.drawable.ic_vs_unmute);
                musicPlayer.setVolume(1, 1);
                tab.setText(getResources().getString(R.string.unmute));
                muted = false;
            }
        }
    }

    /**
     * Static forwarders so listener classes can call these private-feeling steps with just the
     * activity.
     */
    public static void startAudioPicker(VideoEditorActivity activity) {
        activity.openShareScreen2();
    }

    public static void startShareScreen(VideoEditorActivity activity, String outputVideoPath) {
        activity.openShareScreen(outputVideoPath);
    }

    public static void switchPlayback(VideoEditorActivity activity) {
        activity.togglePlayback();
    }

    public static void startTemplateLoading(VideoEditorActivity activity) {
        activity.loadTemplateData();
    }

    /**
     * Copies in 1024-byte chunks until `read` returns -1. Try-with-resources closes both streams,
     * and IO errors go to the caller.
     */
    public static void copyFile(File source, File dest) throws IOException {
        try (InputStream is = new FileInputStream(source);
             OutputStream os = new FileOutputStream(dest)) {
            byte[] buffer = new byte[1024];
            int chunksize;
            while ((chunksize = is.read(buffer)) > 0) {
                os.write(buffer, 0, chunksize);
            }
        }
    }

    /** Hands the editor to SaveImagesTask, which sets up the image list when the images are saved. */
    public static class SaveImagesCallback implements SaveImagesTask.SaveCallback {
        /**
         * The editor that `SaveImagesTask` reports back to; kept for the callback's whole life.
         */
        public final VideoEditorActivity editorActivity;

        public SaveImagesCallback(VideoEditorActivity editorActivity) {
            this.editorActivity = editorActivity;
        }
    }

    /** Hands the editor to the font list, whose taps apply the font to the text layers. */
    public static class FontSelectionListener implements FontAdapter.FontListener {
        /**
         * The editor that font taps act on; kept for the adapter's lifetime.
         */
        public final VideoEditorActivity activity;

        public FontSelectionListener(VideoEditorActivity activity) {
            this.activity = activity;
        }
    }
}
