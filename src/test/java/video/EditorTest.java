/*
 * Drives VideoEditorActivity as the picker opens it on the "Hearts" template (one image and a text
 * layer) with one camera photo, on a device that @Before readies through Video.device with a fresh
 * template server. The tests cover replacing an image through ImagesSelectorActivity and cropping
 * it; the text, its colour and font; music from SelectAudioActivity with its trim, mute and pause;
 * export through FrameRecordThread up to ShareActivity; back navigation with the discard dialog;
 * and ShareActivity on its own. Robolectric does not deliver activity results, so each result is
 * handed back with shadowOf(editor).receiveResult before the editor is idled.
 */
package video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.material.tabs.TabLayout;
import com.lanbetec.videostatusmaker.activity.ImagesSelectorActivity;
import com.lanbetec.videostatusmaker.activity.SelectAudioActivity;
import com.lanbetec.videostatusmaker.activity.ShareActivity;
import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.gallery.adapter.ColorPickerAdapter;
import app.gallery.adapter.FontAdapter;
import app.gallery.adapter.MusicAdapter;
import app.ui.listeners.FrameRecordThread;
import app.util.AppUtils;
import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The video maker's editor, opened by the picker on a downloaded template: images, text, music, export, leaving. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private File camera;

    @Before
    public void device() throws Exception {
        Video.device();
        camera = new File(Device.storage(), "DCIM/Camera/IMG_0.jpg");
    }

    private static File image(VideoEditorActivity editor) {
        // The template's first image inside the editor's work folder, which the editor overwrites
        // on replace and crop.
        return new File(editor.workDir, "images/user_1.jpg");
    }

    private static int[] size(File picture) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and decodes no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getPath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    private static void tab(TabLayout tabs, int position) {
        // Taps the tab's own view rather than selecting it in code, so the listeners run as they
        // do for a user.
        Device.tap(tabs.tabs.get(position).view);
    }

    @Test
    public void replaceAnImageFromThePickerThenCropIt() throws Exception {
        // The fixed seed makes the noise, and so the file size, the same on every run.
        File big = Video.bigPicture("IMG_big.jpg", 2);
        VideoEditorActivity editor = Video.editor("Hearts", camera);
        // The camera photo as the editor first saved it: 64 wide, 48 high.
        assertArrayEquals(new int[]{64, 48}, size(image(editor)));

        Device.tap(editor.mRvUserImages.getChildAt(0));
        assertTrue(editor.imagePopup.isShowing());
        Device.tap(editor.imagePopup.getContentView().findViewById(R.id.mLLReplace));
        Intent toPicker = Device.nextStarted(editor);
        assertEquals(ImagesSelectorActivity.class.getName(), toPicker.getComponent().getClassName());
        assertEquals("Single", toPicker.getStringExtra("pick"));
        ImagesSelectorActivity picker = Device.start(toPicker);
        Video.loaded(picker);
        // Only pictures over the 10 kB the editor asks for are offered.
        assertEquals(1, picker.imageRecycler.getChildCount());
        // The tap picks the picture and finishes the picker, because the intent asked for
        // "Single".
        Device.tap(picker.imageRecycler.getChildAt(0));
        assertTrue(picker.isFinishing());
        assertEquals(big.getPath(), shadowOf(picker).getResultIntent().getStringExtra("selector_results"));
        // The picker's result is handed back by hand, since Robolectric does not deliver it.
        shadowOf(editor).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Leaves time for the editor to save the new picture before its size is read.
        Device.idle(300);
        // The replacement is saved at the big picture's full 160x120, while the animation shows it
        // at the asset's 120 width.
        assertArrayEquals(new int[]{160, 120}, size(image(editor)));
        Bitmap shown = editor.mLottieView.getComposition().images.get("image_1").bitmap;
        assertEquals(120, shown.getWidth());

        // Crop: the part in the template's shape is cut out and written over the image at its size.
        Device.tap(editor.mRvUserImages.getChildAt(0));
        Device.tap(editor.imagePopup.getContentView().findViewById(R.id.mLLCrop));
        assertEquals(View.VISIBLE, editor.mFrmLayout.getVisibility());
        Device.tap(editor.findViewById(R.id.mBtnDone));
        assertEquals(View.GONE, editor.mFrmLayout.getVisibility());
        // The cropped file takes the asset's 120x80 from data.json.
        assertArrayEquals(new int[]{120, 80}, size(image(editor)));
        // An identity check: the composition received a new bitmap rather than the old one
        // redrawn.
        assertTrue(shown != editor.mLottieView.getComposition().images.get("image_1").bitmap);
    }

    @Test
    public void textItsColourAndItsFont() throws Exception {
        VideoEditorActivity editor = Video.editor("Hearts", camera);
        // Position 2 is the text tab; the view flipper follows to child 2.
        tab(editor.mTabEditingOptions, 2);
        assertTrue(editor.textEditMode);
        assertEquals(2, editor.mViewFlipper.getDisplayedChild());
        // The apply button appears only once the field holds text, and setText is enough to
        // trigger that.
        assertEquals(View.GONE, editor.mTxtApplyBtn.getVisibility());
        editor.mEditText.setText("Hello");
        assertEquals(View.VISIBLE, editor.mTxtApplyBtn.getVisibility());
        Device.tap(editor.mTxtApplyBtn);
        // The delegate maps the layer's original text "Happy Day" to the new one, and the first
        // radio button takes the same title.
        assertEquals("Hello", editor.textDelegate.getText("Happy Day"));
        assertEquals("Hello", ((RadioButton) editor.mRadioGrop.getChildAt(0)).getText().toString());

        // Colour: the fourth tile is the third colour of the list (the first is the wheel).
        tab(editor.mTabTextEditingOptions, 1);
        assertTrue(editor.mRvTextOptions.getAdapter() instanceof ColorPickerAdapter);
        View swatch = editor.mRvTextOptions.getChildAt(3).findViewById(R.id.color_picker_view);
        // A swatch with a size shows that layout ran, so the tap lands on a laid-out view.
        assertTrue("a swatch shows", swatch.getWidth() > 0 && swatch.getHeight() > 0);
        Device.tap(swatch);
        Bitmap frame = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        editor.mLottieView.o.setBounds(0, 0, 120, 160);
        editor.mLottieView.o.draw(new Canvas(frame));
        assertEquals(0xFFF44336, editor.textModels.get(0).getColor());

        // Font: the fonts downloaded with Fonts.zip, each listed once however often the tab opens.
        tab(editor.mTabTextEditingOptions, 2);
        tab(editor.mTabTextEditingOptions, 1);
        tab(editor.mTabTextEditingOptions, 2);
        FontAdapter fonts = (FontAdapter) editor.mRvTextOptions.getAdapter();
        assertEquals(2, fonts.getItemCount());
        // The order of the font files is not fixed, so the row for Medium.ttf is found by name.
        int medium = fonts.fontFiles.get(0).getName().equals("Medium.ttf") ? 0 : 1;
        Device.tap(editor.mRvTextOptions.getChildAt(medium));
        // The chosen font is copied into the work folder as Ftext.ttf.
        assertArrayEquals(Files.readAllBytes(fonts.fontFiles.get(medium).toPath()),
                Files.readAllBytes(new File(editor.workDir, "Ftext.ttf").toPath()));
        JSONObject json = new JSONObject(AppUtils.readTextFile(editor.dataFile.getPath()));
        assertEquals("Medium", json.getJSONObject("fonts").getJSONArray("list").getJSONObject(0).getString("fFamily"));
        // The composition is reloaded in the background, so the test waits until the font named
        // "Regular" maps to "Medium".
        Device.until(() -> "Medium".equals(editor.mLottieView.getComposition().fonts.get("Regular")));
    }

    @Test
    public void musicWithItsTrimThenMuteAndPlayPause() throws Exception {
        VideoEditorActivity editor = Video.editor("Hearts", camera);
        Device.tap(editor.mMBtnChangeMusic);
        Intent toMusic = Device.nextStarted(editor);
        assertEquals(SelectAudioActivity.class.getName(), toMusic.getComponent().getClassName());
        // 3 is the trim length, later seen as the 3000 ms between the start and end positions.
        assertEquals(3, toMusic.getIntExtra("Duration", 0));
        SelectAudioActivity music = Device.start(toMusic);
        // The template's own music (in the app's folder) is not one of the device's songs.
        assertEquals(1, ((MusicAdapter) music.recyclerView.getAdapter()).songs.stream().filter(Objects::nonNull).count());
        View row = music.recyclerView.getChildAt(0);
        assertEquals("Default Music", ((TextView) row.findViewById(R.id.mTxtSongName)).getText().toString());
        // 00:10 comes from the 10 s track that Video.mediaPlayer gives every file.
        assertEquals("00:10", ((TextView) row.findViewById(R.id.mTxtSongDuration)).getText().toString());
        Device.tap(row.findViewById(R.id.mRelCellMusic));
        assertTrue(music.mediaPlayer.isPlaying());

        // Trim: the 3 s range is dragged to the middle of the 10 s track.
        View expanded = music.recyclerView.getChildAt(0);
        assertEquals(View.VISIBLE, expanded.findViewById(R.id.mRelSeekBar).getVisibility());
        CrystalRangeSeekbar bar = expanded.findViewById(R.id.mSeekBar);
        assertTrue(bar.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // A down and up at the bar's horizontal middle moves the range there.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 5, 0));
        Device.idle(300);
        int start = music.startPosition;
        // Around the middle of 10 s, the 3 s window starts between 3 and 7 s and ends 3000 ms
        // later.
        assertTrue(start > 3000 && start < 7000);
        assertEquals(start + 3000, music.endPosition);
        Device.tap(expanded.findViewById(R.id.mImgAdd));
        assertTrue(music.isFinishing());
        // The picker answers with result code 151, which the editor takes as a chosen song.
        assertEquals(151, shadowOf(music).getResultCode());
        shadowOf(editor).receiveResult(toMusic, 151, shadowOf(music).getResultIntent());
        Device.idle(300);
        // Whole seconds only: a start of 4500 ms reads "00:00:04".
        assertEquals(String.format("00:00:%02d", start / 1000), editor.musicStartTime);
        assertEquals("Default Music", editor.mTxtMusicName.getText().toString());
        assertTrue(editor.musicPlayer.isPlaying());
        assertTrue(editor.musicPlayer.getCurrentPosition() >= start);

        // Position 3 mutes the music, which shows as a left volume of 0.
        tab(editor.mTabEditingOptions, 3);
        assertTrue(editor.muted);
        assertEquals(0f, shadowOf(editor.musicPlayer).getLeftVolume(), 0f);

        // A touch on the animation pauses it and its music; the play button goes on.
        AppUtils.lastClickTime = 0;
        editor.mLottieView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        editor.mLottieView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, editor.mImgPlay.getVisibility());
        assertFalse(editor.mLottieView.o.m.isRunning());
        assertFalse(editor.musicPlayer.isPlaying());
        Device.tap(editor.mImgPlay);
        assertEquals(View.GONE, editor.mImgPlay.getVisibility());
        assertTrue(editor.mLottieView.o.m.isRunning());
        assertTrue(editor.musicPlayer.isPlaying());
    }

    @Test
    public void exportRecordsEveryFrameStopsAtTheLicenceThenOpensTheShareScreen() throws Exception {
        VideoEditorActivity editor = Video.editor("Hearts", camera);
        // Synchronized because the recorder thread adds to the list while the test thread reads
        // it.
        List<Integer> drawn = Collections.synchronizedList(new ArrayList<>());
        // This drawable draws nothing and records the frame index only when the recorder thread
        // draws, so draws on the UI thread are not counted.
        editor.mLottieView.setImageDrawable(new ColorDrawable() {
            @Override
            public void draw(Canvas canvas) {
                if (Thread.currentThread() instanceof FrameRecordThread) {
                    drawn.add(editor.renderer.frameIndex);
                }
            }
        });
        // Saving shows the download dialog and starts the export.
        Device.tap(editor.mMBtnSave);
        assertNotNull(editor.downloadDialog);
        Device.until(() -> editor.watchVideoButton != null && editor.watchVideoButton.getVisibility() == View.VISIBLE);
        // The export leaves the library file in place.
        assertTrue(AppUtils.getEvteNiaLibrary(editor).isFile());
        assertFalse(editor.downloadDialog.isShowing());
        // 2 s at 10 fps: every frame went through the recorder into the file, each drawn once
        // after the UI thread showed it and moved the index on.
        assertEquals(20, editor.renderer.frameIndex);
        assertEquals(IntStream.rangeClosed(1, 20).boxed().collect(Collectors.toList()), drawn);
        assertTrue(editor.outputVideoFile.isFile());
        // The ffmpeg step that adds the music is refused by its licence check: no video comes out.
        File out = new File(editor.outputVideoPath);
        // The output is planned in Download/Video Status of the device's storage.
        assertEquals(new File(Device.storage(), "Download/Video Status"), out.getParentFile());
        assertFalse(out.exists());
        assertEquals(editor.getString(R.string.video_ready_to_watch), editor.renderingText.getText().toString());

        Device.tap(editor.watchVideoButton);
        Intent toShare = Device.nextStarted(editor);
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());
        // The share screen gets the output path even though no file was written there.
        assertEquals(out.getPath(), toShare.getStringExtra("outputVideo"));
        assertTrue(editor.isFinishing());
        ShareActivity share = Device.start(toShare);
        assertFalse(share.progressDialog.isShowing()); // no video came out, yet the screen is free
    }

    @Test
    public void backLeavesTextEditingThenAsksAndDiscardDeletesTheWorkFolder() throws Exception {
        VideoEditorActivity editor = Video.editor("Hearts", camera);
        tab(editor.mTabEditingOptions, 2);
        // The first back only leaves text editing and returns the flipper to child 0, without
        // asking anything.
        editor.onBackPressed();
        assertFalse(editor.textEditMode);
        assertEquals(0, editor.mViewFlipper.getDisplayedChild());

        editor.onBackPressed();
        // The discard question is found through its OK button's id.
        Dialog ask = Video.dialogWith(R.id.btOk);
        assertEquals(editor.getString(R.string.discard_msg2), ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        Device.tap(ask.findViewById(R.id.btCancel));
        assertFalse(ask.isShowing());
        // Cancel keeps the work folder.
        assertTrue(editor.workDir.isDirectory());

        editor.onBackPressed();
        Dialog again = Video.dialogWith(R.id.btOk);
        Device.tap(again.findViewById(R.id.btOk));
        // OK deletes the whole work folder and finishes the editor.
        assertFalse(editor.workDir.exists());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareScreenSharesPlaysAndDeletesTheVideo() throws Exception {
        File made = Device.video("Download/Video Status", "video_made.mp4", 0);
        ShareActivity share = Device.start(new Intent(Device.app(), ShareActivity.class).putExtra("outputVideo", made.getPath()));
        assertFalse(share.progressDialog.isShowing());

        Device.tap(share.shareButton);
        Intent chooser = Device.nextStarted(share);
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The resolver answering video/mp4 shows that the stream is a content URI the app's
        // provider serves.
        assertEquals("video/mp4", Device.app().getContentResolver().getType(sent.getParcelableExtra(Intent.EXTRA_STREAM)));
        Device.tap(share.whatsappShareButton);
        // Robolectric's device has no WhatsApp, so a toast shows instead.
        assertEquals(share.getString(R.string.wapp_not_installed), ShadowToast.getTextOfLatestToast());

        Device.tap(share.playButton);
        // The screen plays on opening, so the first tap pauses and shows the play button again.
        assertFalse(share.isPlaying);
        assertEquals(View.VISIBLE, share.playButton.getVisibility());

        Device.tap(share.deleteButton);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the video file and finishes the screen.
        Device.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(made.exists());
        assertTrue(share.isFinishing());
    }
}
