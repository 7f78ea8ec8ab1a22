/*
 * Applies a tapped font to the video being edited. It marks the row selected, copies the font file
 * to Ftext.ttf in the editor's work directory, and sets fFamily to the font's base name in each
 * entry under fonts.list in the editor's data JSON. It then reloads and replays the Lottie
 * animation from that file, restarts music, and re-registers color callbacks for text that isn't
 * white. It reaches the editor only through the adapter's listener, which must be a
 * VideoEditorActivity.FontSelectionListener.
 */
package app.gallery.adapter;

import android.graphics.Color;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;
import com.lanbetec.videostatusmaker.model.JsonTextModel;

import app.ui.listeners.TextColorCallback;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FontClickListener implements  View.OnClickListener {

    private final int position;
    private final FontAdapter adapter;

    public FontClickListener(FontAdapter fontAdapter, int i) {
        this.adapter = fontAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        adapter.selectedPosition = position;
        // The selection and redraw happen before the null and rapid-click checks, so a tap ignored
        // below still moves the highlight.
        adapter.notifyDataSetChanged();

        FontAdapter.FontListener fontListener = adapter.listener;
        File file = adapter.fontFiles.get(position);

        VideoEditorActivity.FontSelectionListener fontSelectionListener =
                (VideoEditorActivity.FontSelectionListener) fontListener;

        if (fontSelectionListener == null) {
            // throw null raises a NullPointerException, so a missing listener ends the tap here.
            throw null;
        } else if (AppUtils.isRapidClick()){

            // ignore rapid clicks

        } else {

            VideoEditorActivity videoEditorActivity = fontSelectionListener.activity;

            videoEditorActivity.autoPlayEnabled = false;
            videoEditorActivity.isRendering = true;

            // The name runs up to the first dot: "Roboto-Bold.ttf" gives "Roboto-Bold" and
            // "a.b.ttf" gives "a"; a name with no dot makes indexOf return -1 and substring throw
            // StringIndexOutOfBoundsException, which nothing here catches.
            String fontName =
                    file.getName().substring(0, file.getName().indexOf("."));

            File outputFile = new File(videoEditorActivity.workDir, "Ftext.ttf");

            // Deleting first means no old Ftext.ttf is left behind when the copy below fails.
            if (outputFile.exists()) {
                outputFile.delete();
            }

            try {
                if (file.exists() && file.exists()) {

                    FileChannel inputChannel, outputChannel = null;

                    inputChannel = new FileInputStream(file).getChannel();
                    outputChannel = new FileOutputStream(outputFile).getChannel();

                    if (outputChannel != null && inputChannel != null) {
                        // Copies from position 0 up to the input's size; copy errors are only
                        // logged, and the JSON update still runs.
                        outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
                    }

                    if (inputChannel != null) {
                        inputChannel.close();
                    }
                    if (outputChannel != null) {
                        outputChannel.close();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            String filePath1 = videoEditorActivity.dataFile.getAbsolutePath();

            String filePath2 = videoEditorActivity.dataFile.getAbsolutePath();

            // If reading or parsing fails at once, obj1 stays null and dataFile is left as it is.
            JSONObject obj1 = null;
            try {
                obj1 = new JSONObject(AppUtils.readTextFile(filePath2));

                // A missing "fonts" object or "list" array throws after obj1 is already set, so
                // obj1 is still written back below with whatever entries were already changed.
                JSONObject obj = obj1.getJSONObject("fonts");
                for (int idx = 0; idx < obj.length(); ++idx) {
                    JSONArray jsonArray = obj.getJSONArray("list");
                    for (int i = 0 ; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Every entry gets the same family, so all listed text switches to this
                        // font.
                        jsonObject.put("fFamily", fontName);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (obj1 != null) {
                videoEditorActivity.writeTextFile(filePath1,obj1.toString());
            }

            try {
                FileInputStream inputStream = new FileInputStream(videoEditorActivity.dataFile);
                // Reloading from the rewritten data file is what makes the new fFamily take effect
                // on screen.
                videoEditorActivity.mLottieView.setAnimation(inputStream, null);
                videoEditorActivity.mLottieView.playAnimation();
                videoEditorActivity.mImgPlay.setVisibility(View.GONE);

                // Music restarts from musicStartPos when musicSelected is set and from 0
                // otherwise, so the audio starts over with the replayed animation.
                if (videoEditorActivity.musicPlayer != null && videoEditorActivity.mLottieView != null) {
                    videoEditorActivity.musicPlayer.stop();

                    if (videoEditorActivity.musicSelected) {

                        videoEditorActivity.prepareMusic(videoEditorActivity.musicFile, videoEditorActivity.musicStartPos);
                    } else {
                        videoEditorActivity.prepareMusic(videoEditorActivity.musicFile, 0);
                    }
                }

                if (videoEditorActivity.textModels != null) {
                    for (int i = 0; i < videoEditorActivity.textModels.size(); i++) {

                        final JsonTextModel textModel = videoEditorActivity.textModels.get(i);

                        // Text whose color is white gets no callback, so it keeps the color from
                        // the animation data.
                        if (textModel.getColor() != Color.WHITE) {

                            videoEditorActivity.mLottieView.o.
                                    addValueCallback(new com.airbnb.lottie.model.KeyPath(textModel.getId(), "**"),
                                            com.airbnb.lottie.LottieProperty.a,
                                            new com.airbnb.lottie.value.LottieValueCallback(videoEditorActivity.mLottieView,
                                                    new TextColorCallback(videoEditorActivity, textModel)));
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while reloading, restarting music or adding callbacks is logged and
                // ends the tap.
                e.printStackTrace();
            }
        }
    }
}
