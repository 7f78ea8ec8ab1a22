/*
 * onCreateView decodes the source, works out the crop rectangle and wires the touch and button
 * handlers, which all share the cropLeft, cropTop, cropWidth and cropHeight fields. Each drag
 * updates the rectangle and redraws the preview from crop(). The flips only mirror the preview:
 * the file written on Done is the unflipped crop, and the flip flags are passed to the listener
 * instead.
 */
package app.evtenia;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import photography.hdphotogallery.albummaker.R;

/**
 * Crops the image at "inputUrl" to the shape "width" x "height": shows the largest part of that
 * shape, which a drag moves over the image, and flips. Done writes the part to "outputUrl" and
 * tells the listener; Done and Cancel close the fragment and hide its container.
 */
public class ProcessingFragment extends Fragment {
    public VideoProcessListener listener;
    private Bitmap source;
    private int cropLeft;
    private int cropTop;
    private int cropWidth;
    private int cropHeight;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private float lastX;
    private float lastY;
    private ImageView preview;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_processing, container, false);
        Bundle args = getArguments();
        String inputUrl = args.getString("inputUrl");
        String outputUrl = args.getString("outputUrl");
        int width = args.getInt("width");
        int height = args.getInt("height");
        source = BitmapFactory.decodeFile(inputUrl);
        // If decoding fails or the shape is not positive, cropWidth stays 0, so crop() returns
        // null, the preview is empty and Done only closes.
        if (source != null && width > 0 && height > 0) {
            // Picks the largest rectangle of the requested shape that fits the image, centred. For
            // example, a 4000 x 3000 image with a 1000 x 1000 shape gives scale min(4, 3) = 3, a
            // 3000 x 3000 crop, cropLeft 500 and cropTop 0.
            float scale = Math.min(source.getWidth() / (float) width, source.getHeight() / (float) height);
            cropWidth = Math.max(1, Math.round(width * scale));
            cropHeight = Math.max(1, Math.round(height * scale));
            cropLeft = (source.getWidth() - cropWidth) / 2;
            cropTop = (source.getHeight() - cropHeight) / 2;
        }
        preview = root.findViewById(R.id.mImgCrop);
        showCrop();
        preview.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && source != null && view.getWidth() > 0) {
                // The preview fits the part into the view, so one view pixel is this many image pixels.
                float pixels = Math.max(cropWidth / (float) view.getWidth(), cropHeight / (float) view.getHeight());
                // The rectangle moves against the finger so the image follows it: with pixels 3, a
                // 10 px drag to the right gives dx -30 and cropLeft drops by 30. A mirrored
                // preview flips the sign.
                float dx = (lastX - event.getX()) * pixels * (flipHorizontal ? -1 : 1);
                float dy = (lastY - event.getY()) * pixels * (flipVertical ? -1 : 1);
                // Clamping keeps the rectangle wholly inside the source, which createBitmap in
                // crop() needs.
                cropLeft = Math.max(0, Math.min(source.getWidth() - cropWidth, cropLeft + Math.round(dx)));
                cropTop = Math.max(0, Math.min(source.getHeight() - cropHeight, cropTop + Math.round(dy)));
                showCrop();
            }
            // Updated on every event, touch-down included, so the first move is measured from
            // where the finger landed.
            lastX = event.getX();
            lastY = event.getY();
            // Consuming the touch-down keeps the move events coming to this listener.
            return true;
        });
        root.findViewById(R.id.mBtnFlipH).setOnClickListener(v -> {
            flipHorizontal = !flipHorizontal;
            preview.setScaleX(flipHorizontal ? -1f : 1f);
        });
        root.findViewById(R.id.mBtnFlipV).setOnClickListener(v -> {
            flipVertical = !flipVertical;
            preview.setScaleY(flipVertical ? -1f : 1f);
        });
        root.findViewById(R.id.mBtnCancel).setOnClickListener(v -> close());
        root.findViewById(R.id.mBtnDone).setOnClickListener(v -> {
            Bitmap cropped = crop();
            if (cropped != null) {
                // A false return from compress is turned into an IOException, so both kinds of
                // write failure end in the same catch and skip the listener.
                try (OutputStream out = new FileOutputStream(outputUrl)) {
                    if (!cropped.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        throw new IOException("Could not write " + outputUrl);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    cropped = null;
                }
            }
            // The fragment closes whether or not the write worked; the listener is told only after
            // a successful write and after the fragment is popped.
            close();
            if (cropped != null && listener != null) {
                listener.onProcessed(inputUrl, outputUrl, flipHorizontal, flipVertical);
            }
        });
        return root;
    }

    private Bitmap crop() {
        // Makes a new bitmap on every call, and showCrop calls it for every move event.
        return source == null || cropWidth == 0 ? null
                : Bitmap.createBitmap(source, cropLeft, cropTop, cropWidth, cropHeight);
    }

    private void showCrop() {
        preview.setImageBitmap(crop());
    }

    private void close() {
        View container = (View) getView().getParent();
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        // Popping at once removes the fragment before the Done handler goes on to the listener.
        getFragmentManager().popBackStackImmediate();
    }
}
