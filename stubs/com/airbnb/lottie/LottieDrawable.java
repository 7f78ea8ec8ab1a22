// Stand-in for Lottie's LottieDrawable (obfuscated d.a.a.l): draws a composition at its current frame.
// A plain renderer: image, text and solid layers at their static transform, in the composition's size;
// image bitmaps come from updateBitmap or the ImageAssetDelegate, text through the TextDelegate, fonts
// through the FontAssetDelegate, colours from COLOR value callbacks.
package com.airbnb.lottie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.utils.LottieValueAnimator;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LottieDrawable extends Drawable {
    public final LottieValueAnimator m = new LottieValueAnimator(this);
    public LottieComposition composition;
    public ImageAssetDelegate imageAssetDelegate;
    public FontAssetDelegate fontAssetDelegate;
    public TextDelegate textDelegate;
    private float frame;
    private int alpha = 255;
    private final List<Object[]> valueCallbacks = new ArrayList<>();
    private final Map<String, Typeface> typefaces = new HashMap<>();
    private final Set<String> askedAssets = new HashSet<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        typefaces.clear();
        askedAssets.clear();
        m.setComposition(composition);
        frame = composition.startFrame;
        invalidateSelf();
    }

    public void setProgress(float progress) {
        if (composition != null) {
            setFrame(composition.startFrame + progress * (composition.endFrame - composition.startFrame));
        }
    }

    public void setFrame(float frame) {
        this.frame = frame;
        invalidateSelf();
    }

    public float getFrame() {
        return frame;
    }

    /** The value of property for the layers the key path reaches. */
    public void addValueCallback(KeyPath keyPath, Object property, LottieValueCallback callback) {
        valueCallbacks.add(new Object[]{keyPath, property, callback});
        invalidateSelf();
    }

    /** Returns the bitmap the asset had before. */
    public Bitmap updateBitmap(String id, Bitmap bitmap) {
        LottieImageAsset asset = composition == null ? null : composition.images.get(id);
        if (asset == null) {
            return null;
        }
        Bitmap previous = asset.bitmap;
        asset.bitmap = bitmap;
        invalidateSelf();
        return previous;
    }

    @Override
    public void draw(Canvas canvas) {
        LottieComposition c = composition;
        if (c == null) {
            return;
        }
        canvas.save();
        android.graphics.Rect bounds = getBounds();
        if (bounds.width() > 0 && bounds.height() > 0) {
            canvas.translate(bounds.left, bounds.top);
            canvas.scale(bounds.width() / (float) c.width, bounds.height() / (float) c.height);
        }
        canvas.clipRect(0, 0, c.width, c.height);
        // The first layer in data.json is the top one, so layers are drawn from the last to the first.
        for (int i = c.layers.size() - 1; i >= 0; i--) {
            LottieComposition.Layer layer = c.layers.get(i);
            if (frame < layer.inFrame || frame >= layer.outFrame) {
                continue;
            }
            canvas.save();
            canvas.translate(layer.position[0], layer.position.length > 1 ? layer.position[1] : 0);
            canvas.scale(layer.scale[0] / 100f, (layer.scale.length > 1 ? layer.scale[1] : layer.scale[0]) / 100f);
            canvas.translate(-layer.anchor[0], layer.anchor.length > 1 ? -layer.anchor[1] : 0);
            paint.setAlpha(Math.round(alpha * Math.max(0f, Math.min(100f, layer.opacity)) / 100f));
            drawLayer(canvas, c, layer);
            canvas.restore();
        }
        canvas.restore();
    }

    private void drawLayer(Canvas canvas, LottieComposition c, LottieComposition.Layer layer) {
        if (layer.type == LottieComposition.Layer.TYPE_IMAGE) {
            LottieImageAsset asset = layer.refId == null ? null : c.images.get(layer.refId);
            if (asset == null) {
                return;
            }
            // The delegate is asked at most once per asset for each composition, even when it
            // returns null, and with no delegate the image stays blank; Lottie asks again while a
            // bitmap is missing and can load it from an assets folder.
            if (asset.bitmap == null && imageAssetDelegate != null && askedAssets.add(asset.c)) {
                Bitmap bitmap = imageAssetDelegate.fetchBitmap(asset);
                if (bitmap != null) {
                    asset.bitmap = bitmap;
                }
            }
            if (asset.bitmap != null) {
                canvas.drawBitmap(asset.bitmap, null, new RectF(0, 0, asset.a, asset.b), paint);
            }
        } else if (layer.type == LottieComposition.Layer.TYPE_SOLID) {
            int layerAlpha = paint.getAlpha();
            paint.setColor(layer.color);
            paint.setAlpha(layerAlpha * android.graphics.Color.alpha(layer.color) / 255);
            canvas.drawRect(0, 0, layer.solidWidth, layer.solidHeight, paint);
        } else if (layer.type == LottieComposition.Layer.TYPE_TEXT) {
            int layerAlpha = paint.getAlpha();
            int color = layer.color;
            for (Object[] entry : valueCallbacks) {
                // Value callbacks reach only text layers and only this one property in this stub,
                // while Lottie resolves key paths across all layers and many properties.
                if (LottieProperty.a.equals(entry[1]) && ((KeyPath) entry[0]).matches(layer.name)) {
                    Object value = ((LottieValueCallback) entry[2]).a(new LottieFrameInfo(frame));
                    if (value instanceof Integer) {
                        color = (Integer) value;
                    }
                }
            }
            paint.setColor(color);
            paint.setAlpha(layerAlpha * android.graphics.Color.alpha(color) / 255);
            paint.setTextSize(layer.textSize);
            paint.setTypeface(typefaceFor(c, layer.font));
            paint.setTextAlign(layer.justify == 1 ? Paint.Align.RIGHT
                    : layer.justify == 2 ? Paint.Align.CENTER : Paint.Align.LEFT);
            String text = textDelegate != null ? textDelegate.getText(layer.text) : layer.text;
            String[] lines = text.split("[\r\n]");
            for (int i = 0; i < lines.length; i++) {
                // Lines are spaced 1.2 times the text size; Lottie uses the document's line height
                // and tracking, which are not read here.
                canvas.drawText(lines[i], 0, i * layer.textSize * 1.2f, paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(null);
        }
    }

    private Typeface typefaceFor(LottieComposition c, String fontName) {
        String family = c.fonts.containsKey(fontName) ? c.fonts.get(fontName) : fontName;
        if (!typefaces.containsKey(family)) {
            // With no delegate or a null answer this gives the default typeface, where Lottie goes
            // on to load fonts/<family>.ttf from the app's assets.
            typefaces.put(family, fontAssetDelegate != null ? fontAssetDelegate.fetchFont(family) : null);
        }
        return typefaces.get(family);
    }

    @Override
    public int getIntrinsicWidth() {
        return composition == null ? -1 : composition.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return composition == null ? -1 : composition.height;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
