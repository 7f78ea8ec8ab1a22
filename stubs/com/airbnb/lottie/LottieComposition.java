// Stand-in for Lottie's LottieComposition (obfuscated d.a.a.g_2): an animation read from its JSON (data.json).
// Keeps what the stand-in renderer draws: size, frames, image assets, fonts, and the image, text and solid
// layers with their static transform (the first keyframe where a property is animated).
package com.airbnb.lottie;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LottieComposition {
    public final int width;
    public final int height;
    public final float frameRate;
    public final float startFrame;
    public final float endFrame;
    public final List<Layer> layers = new ArrayList<>();
    public final Map<String, LottieImageAsset> images = new LinkedHashMap<>();
    /** Font name ("fName") to font family ("fFamily"). */
    public final Map<String, String> fonts = new LinkedHashMap<>();

    public LottieComposition(JSONObject json) throws JSONException {
        // Width and height stay in the file's units, where Lottie multiplies them by the screen
        // density: a width of 100 is 300 pixels on a 3x screen there but 100 here.
        width = json.getInt("w");
        height = json.getInt("h");
        frameRate = (float) json.optDouble("fr", 30);
        startFrame = (float) json.optDouble("ip", 0);
        endFrame = (float) json.optDouble("op", startFrame);
        JSONArray assets = json.optJSONArray("assets");
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject asset = assets.getJSONObject(i);
            // Assets with "layers" (precompositions) are dropped, so precomposition layers draw
            // nothing in this stub, unlike Lottie.
            if (asset.has("p") && asset.has("w")) {
                LottieImageAsset image = new LottieImageAsset(asset.getInt("w"), asset.getInt("h"),
                        asset.getString("id"), asset.getString("p"));
                images.put(image.c, image);
            }
        }
        JSONObject fontsJson = json.optJSONObject("fonts");
        JSONArray fontList = fontsJson == null ? null : fontsJson.optJSONArray("list");
        for (int i = 0; fontList != null && i < fontList.length(); i++) {
            JSONObject font = fontList.getJSONObject(i);
            // The font style ("fStyle") is not kept, so a font is found by family alone, while
            // Lottie also applies the style.
            fonts.put(font.optString("fName"), font.optString("fFamily"));
        }
        JSONArray layerList = json.optJSONArray("layers");
        for (int i = 0; layerList != null && i < layerList.length(); i++) {
            layers.add(new Layer(layerList.getJSONObject(i)));
        }
    }

    /** Length in milliseconds. */
    public float getDuration() {
        return (endFrame - startFrame) / frameRate * 1000f;
    }

    public static class Layer {
        public static final int TYPE_SOLID = 1;
        public static final int TYPE_IMAGE = 2;
        public static final int TYPE_TEXT = 5;

        public final String name;
        public final int type;
        public final String refId;
        public final float inFrame;
        public final float outFrame;
        public final float[] anchor;
        public final float[] position;
        public final float[] scale;
        public final float opacity;
        public String text;
        public String font;
        public float textSize;
        public int color;
        public int justify;
        public float solidWidth;
        public float solidHeight;

        Layer(JSONObject json) throws JSONException {
            name = json.optString("nm");
            type = json.optInt("ty", -1);
            refId = json.optString("refId", null);
            inFrame = (float) json.optDouble("ip", 0);
            outFrame = (float) json.optDouble("op", Float.MAX_VALUE);
            JSONObject ks = json.optJSONObject("ks");
            // Rotation ("r") and parent links ("parent") are not read, so each layer is placed by
            // its own unrotated transform, unlike Lottie.
            anchor = staticValue(ks, "a", new float[]{0, 0});
            position = staticValue(ks, "p", new float[]{0, 0});
            scale = staticValue(ks, "s", new float[]{100, 100});
            opacity = staticValue(ks, "o", new float[]{100})[0];
            if (type == TYPE_TEXT) {
                // Only the first text-document keyframe is read, so text that changes over time
                // keeps its first value here.
                JSONObject doc = json.getJSONObject("t").getJSONObject("d").getJSONArray("k")
                        .getJSONObject(0).getJSONObject("s");
                text = doc.optString("t");
                font = doc.optString("f");
                textSize = (float) doc.optDouble("s", 14);
                justify = doc.optInt("j", 0);
                JSONArray fc = doc.optJSONArray("fc");
                color = fc == null ? Color.BLACK : colorOf(fc);
            } else if (type == TYPE_SOLID) {
                color = Color.parseColor(json.optString("sc", "#000000"));
                solidWidth = (float) json.optDouble("sw", 0);
                solidHeight = (float) json.optDouble("sh", 0);
            }
        }

        /** Channels are 0..1 in data.json, or 0..255 in older files. */
        static int colorOf(JSONArray rgb) throws JSONException {
            boolean unit = rgb.getDouble(0) <= 1 && rgb.getDouble(1) <= 1 && rgb.getDouble(2) <= 1;
            float f = unit ? 255f : 1f;
            return Color.rgb(Math.round((float) rgb.getDouble(0) * f), Math.round((float) rgb.getDouble(1) * f),
                    Math.round((float) rgb.getDouble(2) * f));
        }

        /** The value of a transform property: its static "k", or the start value of its first keyframe. */
        static float[] staticValue(JSONObject ks, String key, float[] fallback) throws JSONException {
            JSONObject property = ks == null ? null : ks.optJSONObject(key);
            Object k = property == null ? null : property.opt("k");
            if (k instanceof Number) {
                return new float[]{((Number) k).floatValue()};
            }
            if (!(k instanceof JSONArray) || ((JSONArray) k).length() == 0) {
                return fallback;
            }
            JSONArray values = (JSONArray) k;
            if (values.get(0) instanceof JSONObject) {
                values = values.getJSONObject(0).optJSONArray("s");
                if (values == null) {
                    return fallback;
                }
            }
            float[] result = new float[values.length()];
            for (int i = 0; i < result.length; i++) {
                result[i] = (float) values.getDouble(i);
            }
            return result;
        }
    }

    /** Lottie's deprecated Factory; only its listener adapter is used. */
    public static class Factory {
        /** Stand-in for LottieComposition.Factory.ListenerAdapter (obfuscated d.a.a.h_2). */
        public static class ListenerAdapter implements LottieListener<LottieComposition> {
            public final OnCompositionLoadedListener listener;

            public ListenerAdapter(OnCompositionLoadedListener listener) {
                this.listener = listener;
            }

            @Override
            public void onResult(LottieComposition composition) {
                listener.onCompositionLoaded(composition);
            }
        }
    }
}
