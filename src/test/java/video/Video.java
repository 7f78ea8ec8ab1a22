package video;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbetec.videostatusmaker.activity.ImagesSelectorActivity;
import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Random;

import app.evtenia.PathConstants;
import app.util.AppUtils;
import support.Device;
import support.Server;

/** Drives the video maker's screens as a user does. */
final class Video {
    private Video() {
    }

    /**
     * The device's media players: each file is a 10 s track, as a real player finds after reading
     * it, and a call in a state that does not allow it is an error, as on a device (Robolectric's
     * default runs it on regardless).
     */
    static void mediaPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    /** A camera photo of noise, which no compression brings under the 10 kB the replace picker asks for. */
    static File bigPicture(String name, int seed) throws IOException {
        File file = new File(Device.storage(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        Random random = new Random(seed);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * A returning user's device with its pictures (Device.gallery), the template server up and the
     * media players described. The overlay permission is held, so the main screen asks for nothing.
     */
    static void device() throws IOException {
        Device.gallery();
        Device.returningUser();
        ShadowSettings.setCanDrawOverlays(true);
        Server.start();
        mediaPlayer();
    }

    /** The template as the maker's download leaves it (unzipped in Video_data) and chosen (baseFolder). */
    static void downloaded(String template) throws IOException {
        File zip = new File(AppUtils.getVideoDataDir(Device.app()), template + ".zip");
        Files.copy(new File(Server.root(), "templates/" + template + ".zip").toPath(), zip.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        AppUtils.unzipFile(zip.getPath());
        PathConstants.baseFolder = template;
    }

    /**
     * The editor as the picker opens it for a downloaded template, once its images are saved and
     * its animation is loaded. Its music is described as a 10 s track.
     */
    static VideoEditorActivity editor(String template, File... pictures) throws IOException {
        downloaded(template);
        ArrayList<String> paths = new ArrayList<>();
        for (File picture : pictures) paths.add(picture.getPath());
        Intent intent = new Intent(Device.app(), VideoEditorActivity.class).putStringArrayListExtra("selector_results", paths);
        VideoEditorActivity editor = Device.start(intent);
        Device.until(() -> editor.layerUpdater != null && editor.mLottieView.getComposition() != null);
        ShadowMediaMetadataRetriever.addMetadata(new File(editor.workDir, "music.mp3").getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        Device.idle(300);
        return editor;
    }

    /**
     * Waits for the picker's pictures: the screen takes no touch until its load has ended (until
     * then the grid may still show the pictures of an earlier visit).
     */
    static void loaded(ImagesSelectorActivity picker) {
        Device.until(() -> (picker.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
    }



    /** The dialog on screen that holds a view with this id, once one shows (up to 10 s). */
    static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        Device.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) found[0] = dialog;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
