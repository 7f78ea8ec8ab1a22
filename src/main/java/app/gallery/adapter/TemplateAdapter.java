/*
 * Lists downloadable video templates and drives their preview. Binding loads each thumbnail from
 * the base URL and attaches a play-button listener and a row listener for each position.
 * showPreview builds a full-screen dialog from the template folder's data.json, installing a font
 * delegate, a LottieImageLoader for images and a MusicLoopListener, then starts loading the
 * composition. When the folder is absent it calls downloadAndPreview, which fetches and unzips the
 * template and then calls showPreview again. The adapter's public fields hold the state these
 * helpers share: the current template folder and files, the MediaPlayer and the previewFailed
 * flag.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.JsonCompositionLoader;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.lanbetec.videostatusmaker.model.TemplateModel;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.evtenia.PathConstants;
import photography.hdphotogallery.albummaker.R;

public class TemplateAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Reset to false by showPreview and set to true by LottieImageLoader when an image fails, so
     * the remaining images of that preview are skipped.
     */
    public boolean previewFailed = false;
    
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so getItemCount
     * follows later changes the caller makes to it.
     */
    public List<TemplateModel> templates = new ArrayList<>();
    public TemplateListener listener;
    public MediaPlayer mediaPlayer;
    /**
     * Overwritten on each showPreview call, together with jsonFile and musicFile, so these
     * describe the template previewed most recently.
     */
    public File templateDir;
    public File jsonFile;
    public File musicFile;
    public int selectedIndex;

    public interface TemplateListener {

    }

    public TemplateAdapter(Context context, List<TemplateModel> tabModels,
                           TemplateListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        templates = tabModels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Pauses a playing player, then stops and releases it and sets the field to null, so playMusic
     * and MusicLoopListener find no player; if the player's state makes a call throw
     * IllegalStateException, it is printed and the field keeps the old player.
     */
    public void stopMusic() {
        try {
            String text = "=== "+mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.isPlaying();

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException stop) {
            stop.printStackTrace();
        }
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TemplateViewHolder holder1 = (TemplateViewHolder) holder;
        final TemplateModel templateModel = templates.get(position);

        // The thumbnail URL is the base URL joined directly to the model's thumb path, with no
        // separator added between them.
        String thumbPath = AppUtils.getBaseUrl() + templateModel.getThumb();
        com.bumptech.glide.Glide.with(context)
                .load(thumbPath)
                .into(holder1.thumbImage);

        // New listeners are created on each bind so they capture this row's position and model.
        holder1.playButton.setOnClickListener(new TemplateClickListener(this, position, templateModel));

        holder1.rootView.setOnClickListener(new MakeButtonToggleListener(this, position));
    }

    // Shows the template preview dialog, or downloads the template first when it is not on disk yet.
    public static void showPreview(TemplateAdapter adapter, int position) {
        // The template folder is named after the template inside the video data dir; its existence
        // alone chooses between preview and download, and an image missing inside an existing
        // folder is handled later by LottieImageLoader, which downloads again.
        adapter.templateDir = new File(AppUtils.getVideoDataDir(adapter.context), adapter.templates.get(position).getName());
        if (adapter.templateDir.exists()) {
            File templateDir = adapter.templateDir;
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                View inflate = ((Activity) adapter.context).getLayoutInflater().inflate(R.layout.dialog_view_template, null);
                builder.setView(inflate);
                AlertDialog create = builder.create();
                LottieAnimationView mLottieView = inflate.findViewById(R.id.mLottieView);
                MaterialButton mBtnMake = inflate.findViewById(R.id.mBtnMake);
                System.gc();
                mLottieView.setFontAssetDelegate(new FontFileDelegate(adapter, templateDir));
                adapter.jsonFile = new File(templateDir + "/data.json");
                FileInputStream in_s = null;
                // When data.json is missing or cannot be opened, in_s stays null and is still
                // passed to the composition loader.
                if (adapter.jsonFile.exists()) {
                    try {
                        in_s = new FileInputStream(adapter.jsonFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Cleared before the image loader is installed, so a failure from an earlier
                // preview does not make this one skip its images.
                adapter.previewFailed = false;
                mLottieView.setImageAssetDelegate(new LottieImageLoader(adapter, templateDir, mLottieView, position, create));
                // musicFile is set before MusicLoopListener is registered, because that listener
                // reads it on every repeat.
                adapter.musicFile = new File(templateDir, "music.mp3");
                // Restart the music each time the animation repeats
                mLottieView.o.m.l.add(new MusicLoopListener(adapter, mLottieView));
                // The static PathConstants.folderPath receives the music file's absolute path
                // here.
                PathConstants.folderPath = adapter.musicFile.getAbsolutePath();
                AnimationLoadListener loadListener = new AnimationLoadListener(adapter, mLottieView);
                LottieComposition.Factory.ListenerAdapter fileCompositeDisposable = new LottieComposition.Factory.ListenerAdapter(loadListener);
                // Loading is asynchronous; AnimationLoadListener receives the result through the
                // ListenerAdapter.
                LottieCompositionFactory.a(null, new JsonCompositionLoader(in_s, null)).addListener(fileCompositeDisposable);

                mBtnMake.setOnClickListener(new DialogConfirmListener(adapter, create));
                // Any closing of the dialog, whether cancelled by the user or dismissed by
                // LottieImageLoader, runs AnimationDismissListener.
                create.setOnDismissListener(new AnimationDismissListener(adapter, mLottieView));

                create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                create.setCancelable(true);
                // Layout parameters are edited on a copy and written back with setAttributes; the
                // width and height changes take effect only through that call.
                WindowManager.LayoutParams attributes = create.getWindow().getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.CENTER;
                attributes.flags = 2;
                attributes.dimAmount = 0.3f;
                create.getWindow().setAttributes(attributes);
                create.getWindow().addFlags(4);
                create.show();
            } catch (Exception e2) {
                // Any failure while building the dialog is only printed, so no dialog appears and
                // no download starts.
                e2.printStackTrace();
            }
        } else {
            adapter.downloadAndPreview(adapter.templates.get(position), position);
        }
    }

    /**
     * Downloads "<name>.zip" into the template folder, unzips it and calls showPreview again
     * once the template folder exists.
     * Without a network it only shows a toast. On error the progress dialog is dismissed and the
     * template's progress is left as last reported.
     */
    public final void downloadAndPreview(final TemplateModel templateModel, final int position) {
        // The network check comes first, so no progress dialog is shown while offline.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showToast(context, "Please check your internet and try again!");
            return;
        }
        // The archive is saved as "<name>.zip" in the video data dir and must unzip to a folder
        // named <name> beside it, which is the path jsonFile checks; for example, "Waves" gives
        // Waves.zip and the folder Waves.
        String jsonFileName = templateModel.getName() + ".zip";
        final String zipFolderPath = AppUtils.getVideoDataDir(context).getPath();

        File jsonFile = new File(zipFolderPath, templateModel.getName());

        // Not cancelable, so it stays until download completion or an error dismisses it.
        ProgressDialog pd = new ProgressDialog(context, R.style.MyDialogStyle);
        pd.setMessage("Loading Preview...");
        pd.setCancelable(false);
        pd.show();


        // Only spaces in the zip path are encoded; for example, "zips/my template.zip" becomes
        // "zips/my%20template.zip", and other characters are used as they are.
        String url = AppUtils.getBaseUrl() + templateModel.getZip().replace(" ", "%20");
        final DownloadRequestBuilder request = new DownloadRequestBuilder(url, zipFolderPath, jsonFileName);
        DownloadRequest downloader = new DownloadRequest(request);
        downloader.onStartOrResumeListener = new OnStartOrResumeListener() {
            @Override
            public void a() {

            }
        };
        downloader.onPauseListener = new OnPauseListener() {
            @Override
            public void onPause() {

            }
        };
        downloader.onProgressListener = new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Multiplies before dividing in long arithmetic to keep whole-number precision:
                // 512 of 2048 bytes gives 25.
                int per = (int) (progress.currentBytes * 100L / progress.totalBytes);
                templateModel.setProgress(per);
            }
        };
        downloader.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                String zipFilePath = zipFolderPath + "/" + jsonFileName;
                // unzipFile gets only the archive path, so the folder it extracts into is decided
                // inside AppUtils.
                AppUtils.unzipFile(zipFilePath);
                // Progress goes back to 0 once the archive is unzipped, before the folder check
                // below.
                templateModel.setProgress(0);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // showPreview is called only if unzipping produced a folder named after the
                // template.
                if (jsonFile.exists()) {
                    showPreview(TemplateAdapter.this, position);
                } else {
                    AppUtils.showToast(context, "Please check your internet and try again!");
                }
            }

            @Override
            public void onError(Error e) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                AppUtils.showToast(context, "Please check your internet and try again!");
            }
        });
    }



    /**
     * Replaces any current player by stopping and releasing it, then prepares a new player for the
     * file asynchronously; MediaPreparedListener receives the view and position. An IOException
     * from setDataSource is printed and leaves the new, unprepared player in the field.
     */
    public static void playMusic(TemplateAdapter adapter, LottieAnimationView animView, File path, int position) {
        try {
            if (adapter.mediaPlayer != null) {
                adapter.mediaPlayer.stop();
                adapter.mediaPlayer.release();
                adapter.mediaPlayer = null;
            }
            adapter.mediaPlayer = new MediaPlayer();
            adapter.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            adapter.mediaPlayer.setDataSource(adapter.context, Uri.fromFile(path));
            adapter.mediaPlayer.prepareAsync();
            adapter.mediaPlayer.setOnPreparedListener(new MediaPreparedListener(adapter, animView, position));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cell_template_vid, parent, false);
        return new TemplateViewHolder(view);
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ProgressBar progressBar;
        public TextView progressText;
        public ImageView playButton, thumbImage;

        public TemplateViewHolder(View view) {
            super(view);
            this.rootView = view;

            progressBar = view.findViewById(R.id.mPb);
            progressText = view.findViewById(R.id.mTxtProgress);
            playButton = view.findViewById(R.id.mImgPlay);
            thumbImage = view.findViewById(R.id.mImgTemplate);
        }
    }


}
