/*
 * process scales the image to the requested size and maps each pixel through the tone curve of
 * filterType. Curves are parsed on first use from raw resources and kept in a static cache under a
 * lock, so every instance shares them and each resource is read once while reads succeed.
 */
package app.filter.engine.render;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import app.editor.FilterIds;
import app.filter.engine.model.FilterModels;

/**
 * Applies the filter of filterType to the image, in software: each filter is one tone curve from
 * the raw resources FilterIds names.
 */
public class ImageProcessor {

    /** The tone curve of Filter1..Filter28, in that order. */
    private static final int[] CURVES = {
            FilterIds.cross1, FilterIds.cross2, FilterIds.cross3, FilterIds.cross4, FilterIds.cross5,
            FilterIds.cross6, FilterIds.cross7, FilterIds.cross8, FilterIds.cross9, FilterIds.cross10,
            FilterIds.cross11, FilterIds.brighten, FilterIds.contrast, FilterIds.country,
            FilterIds.curve_le_fabuleux_coleur_de_amelie_bypablolarah, FilterIds.darken, FilterIds.fade,
            FilterIds.fogy_blue, FilterIds.fresh_blue, FilterIds.ivorybow_cr_violetspell,
            FilterIds.lemonpell_cr_violetspell, FilterIds.lullabye_by_julia_trotti, FilterIds.matte,
            FilterIds.new_2_fresh_blue, FilterIds.oldpoppy_cr_violetspell, FilterIds.trains,
            FilterIds.twin_lungs_by_julia_trotti, FilterIds.yellow_pink};

    /**
     * Keyed by raw resource id and never cleared, so a curve stays loaded for the life of the
     * process.
     */
    private static final Map<Integer, ToneCurve> LOADED = new HashMap<>();

    public final Context context;
    public FilterModels.FilterType filterType;
    public Bitmap image;

    public ImageProcessor(Context context, FilterModels.FilterType filterType) {
        this.context = context;
        this.filterType = filterType;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    /**
     * After this, process returns null until setImage is called again.
     */
    public void release() {
        this.image = null;
    }

    /**
     * The image scaled to width x height with the filter applied; null without an image.
     */
    public Bitmap process(int width, int height) {
        if (image == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(image, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        if (filterType != null && filterType != FilterModels.FilterType.Normal) {
            // Normal has ordinal 0, hence the minus one: Filter1 has ordinal 1 and takes
            // CURVES[0], cross1.
            int[][] t = curve(CURVES[filterType.ordinal() - 1]).table;
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // Alpha is kept and red, green and blue each go through their own table. For
                // example, 0xFF804020 looks up t[0][128], t[1][64] and t[2][32].
                pixels[i] = (p & 0xff000000) | (t[0][(p >> 16) & 0xff] << 16) | (t[1][(p >> 8) & 0xff] << 8) | t[2][p & 0xff];
            }
        }
        // The result is a new bitmap; image itself is not changed.
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    private ToneCurve curve(int rawId) {
        // The lock makes concurrent first calls for one curve parse it only once.
        synchronized (LOADED) {
            ToneCurve curve = LOADED.get(rawId);
            if (curve == null) {
                // A failed read throws before anything is cached, so the next call tries the
                // resource again.
                try (InputStream in = context.getResources().openRawResource(rawId)) {
                    curve = new ToneCurve(in);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                LOADED.put(rawId, curve);
            }
            return curve;
        }
    }
}
