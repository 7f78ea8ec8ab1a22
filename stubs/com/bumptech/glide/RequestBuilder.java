// Stand-in for Glide's RequestBuilder (obfuscated d.c.a.i_2, and the generated GlideRequest
// d.k.b.a.b_2): loads the picture for real on the calling thread, from a path, http(s) URL, File,
// Uri (file://, content:// and android.resource:// through the ContentResolver), resource id,
// Bitmap or Drawable; a video gives its first frame (MediaMetadataRetriever). The
// picture is downsampled to the override size or the view's size where known, centre-cropped when
// asked, and shown in the ImageView; the placeholder shows first, the error drawable on failure.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private interface Source {
        InputStream open() throws IOException;
    }

    private final Context context;
    private Object model;
    private RequestBuilder<TranscodeType> thumbnailRequest;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    /** The picture comes at once here, so no smaller copy goes first. */
    public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return this;
    }

    /** Shown before the picture, and left in place if it fails with no error drawable. */
    public RequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> request) {
        thumbnailRequest = request;
        return this;
    }

    public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        copyFrom(options);
        return this;
    }

    public void into(ImageView view) {
        view.setImageDrawable(drawable(placeholderId));
        if (thumbnailRequest != null) {
            Drawable thumb = thumbnailRequest.result(view);
            if (thumb != null) {
                view.setImageDrawable(thumb);
            }
        }
        Drawable result = result(view);
        if (result != null) {
            view.setImageDrawable(result);
        } else if (errorId != 0) {
            view.setImageDrawable(drawable(errorId));
        }
    }

    /** The loaded picture for view, or null when it cannot be had. */
    private Drawable result(ImageView view) {
        int w = 0, h = 0;
        if (overrideWidth > 0 && overrideHeight > 0) {
            w = overrideWidth;
            h = overrideHeight;
        } else if (overrideWidth != SIZE_ORIGINAL) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            w = view.getWidth() > 0 ? view.getWidth() : lp != null ? lp.width : 0;
            h = view.getHeight() > 0 ? view.getHeight() : lp != null ? lp.height : 0;
        }
        if (w <= 0 || h <= 0) {
            w = h = 0;
        }
        try {
            if (model == null) {
                return null;
            }
            if (model instanceof Drawable) {
                return (Drawable) model;
            }
            if (model instanceof Integer) {
                return drawable((Integer) model);
            }
            if (model instanceof Uri && "res".equals(((Uri) model).getScheme())) {
                // A drawable id given as a "res" Uri.
                return drawable(Integer.parseInt(((Uri) model).getLastPathSegment()));
            }
            Bitmap bitmap = model instanceof Bitmap ? (Bitmap) model : decode(w, h);
            if (bitmap == null) {
                return null;
            }
            if (centerCrop && w == 0 && overrideWidth != SIZE_ORIGINAL) {
                // The view has no size yet: it crops the picture itself when laid out.
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            return new BitmapDrawable(context.getResources(), centerCrop ? crop(bitmap, w, h) : bitmap);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            return null;
        }
    }

    private Bitmap decode(int w, int h) throws IOException {
        Uri uri;
        if (model instanceof Uri) {
            uri = (Uri) model;
        } else if (model instanceof File) {
            uri = Uri.fromFile((File) model);
        } else {
            String s = model.toString();
            uri = s.contains("://") ? Uri.parse(s) : Uri.fromFile(new File(s));
        }
        String scheme = uri.getScheme();
        Source source;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection c = (HttpURLConnection) new URL(uri.toString()).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            byte[] bytes;
            try (InputStream in = c.getInputStream()) {
                bytes = in.readAllBytes();
            } finally {
                c.disconnect();
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, sampled(bytes, w, h));
        } else if ("file".equals(scheme)) {
            source = () -> new FileInputStream(uri.getPath());
        } else {
            source = () -> context.getContentResolver().openInputStream(uri);
        }
        // A video is the file the media retriever takes a frame from (it gives none for a picture).
        Bitmap frame = videoFrame(uri, w, h);
        if (frame != null) {
            return frame;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = source.open()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth > 0 && options.outHeight > 0) {
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, w, h);
            options.inJustDecodeBounds = false;
            try (InputStream in = source.open()) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
        return null;
    }

    private static BitmapFactory.Options sampled(byte[] bytes, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, w, h);
        options.inJustDecodeBounds = false;
        return options;
    }

    /** The largest power of two that keeps the picture at least w x h (1 with no size). */
    private static int sampleSize(int width, int height, int w, int h) {
        int sample = 1;
        if (w > 0 && h > 0) {
            while (width / (sample * 2) >= w && height / (sample * 2) >= h) {
                sample *= 2;
            }
        }
        return sample;
    }

    /** The first frame of the video at uri, scaled down to cover w x h, or null if it gives none. */
    private Bitmap videoFrame(Uri uri, int w, int h) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if ("file".equals(uri.getScheme())) {
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(context, uri);
            }
            // The first key frame, as a device's retriever gives it for time 0.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null && w > 0 && h > 0) {
                float scale = Math.max((float) w / frame.getWidth(), (float) h / frame.getHeight());
                if (scale < 1) {
                    frame = Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                            Math.max(1, Math.round(frame.getHeight() * scale)), true);
                }
            }
            return frame;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** centerCrop: scaled to cover w x h and cut to it; unchanged with no size. */
    private static Bitmap crop(Bitmap bitmap, int w, int h) {
        if (w <= 0 || h <= 0 || (bitmap.getWidth() == w && bitmap.getHeight() == h)) {
            return bitmap;
        }
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        Bitmap out = Bitmap.createBitmap(w, h, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private Drawable drawable(int resourceId) {
        return resourceId == 0 ? null : context.getDrawable(resourceId);
    }
}
