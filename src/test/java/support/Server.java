/*
 * Builds a throwaway folder that a TemplateServer serves and fills it with every download the app
 * makes: the text and sticker asset zips, the video maker's VideoStatus.json, its thumbnails,
 * template zips, Fonts.zip and library zips. It then points the app at the folder through the
 * templates.baseUrl property and the "textzip" and "emojizip" preferences. start() must come
 * first, because url() reads running and file() and zip() write under root. Each start stops any
 * earlier server and makes a new temporary folder. stop() clears the server and the property but
 * leaves root pointing at the last folder.
 */
package support;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.util.AppUtils;
import server.TemplateServer;

/**
 * The template server stand-in over a folder made here, and the settings that stand for the
 * server's pointed at it: the base address (system property templates.baseUrl) and the asset zips'
 * addresses (preferences "textzip" and "emojizip").
 */
public final class Server {
    /**
     * Null before the first start and after stop; url() dereferences it, so calling url() outside
     * a start/stop pair throws a NullPointerException.
     */
    private static TemplateServer running;
    private static File root;

    private Server() {
    }

    public static File root() {
        return root;
    }

    public static String url(String path) {
        // No separator is added, so callers pass paths relative to the base, such as
        // "assets/textdata.zip".
        return running.baseUrl() + path;
    }

    public static void start() throws IOException {
        // Stops a server left by an earlier test, so repeated starts do not leave servers running.
        if (running != null) running.stop();
        // Gives each start an empty folder, so files from an earlier test never show up in a later
        // one.
        root = Files.createTempDirectory("template-server").toFile();
        running = new TemplateServer(root);
        // The server exists before any url() call below, since url() reads running.baseUrl().
        System.setProperty("templates.baseUrl", running.baseUrl());
        zip("assets/textdata.zip", textData());
        zip("assets/emoji.zip", stickers());
        videoMaker();
        // commit() writes the preferences at once, so the app reads the new addresses as soon as
        // the test goes on.
        Device.prefs().edit().putString("textzip", url("assets/textdata.zip"))
                .putString("emojizip", url("assets/emoji.zip")).commit();
    }

    public static void stop() {
        if (running != null) running.stop();
        running = null;
        System.clearProperty("templates.baseUrl");
    }

    /** Fonts and patterns for the text tools: fonts/ holds two fonts, patterns/ two pictures. */
    static Map<String, byte[]> textData() throws IOException {
        // A LinkedHashMap keeps insertion order, and zip() writes entries in that order.
        Map<String, byte[]> entries = new LinkedHashMap<>();
        // The relative path resolves against the process's working directory, so the tests must
        // run from the module folder that holds src/main.
        entries.put("fonts/regular.ttf", Files.readAllBytes(new File("src/main/res/font/googlesans_regular.ttf").toPath()));
        entries.put("fonts/medium.ttf", Files.readAllBytes(new File("src/main/res/font/googlesans_medium.ttf").toPath()));
        entries.put("patterns/pattern_1.png", png(Color.rgb(200, 60, 60)));
        entries.put("patterns/pattern_2.png", png(Color.rgb(60, 60, 200)));
        return entries;
    }

    /** The sticker groups: emoji/ holds the pictures of the four groups the sticker tool lists. */
    static Map<String, byte[]> stickers() {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        String[] groups = {"ic_emoji", "ic_emoji_hand", "ic_emoji_animal", "ic_emoji_fd"};
        int[] counts = {57, 31, 77, 68};
        int[] colors = {Color.YELLOW, Color.rgb(255, 200, 150), Color.rgb(150, 100, 50), Color.rgb(230, 80, 40)};
        for (int g = 0; g < groups.length; g++) {
            byte[] picture = png(colors[g]);
            // Names run from 1 up to the count, for example emoji/ic_emoji1.png to
            // emoji/ic_emoji57.png, giving 57+31+77+68 = 233 entries, all of one group sharing the
            // same PNG bytes.
            for (int i = 1; i <= counts[g]; i++) entries.put("emoji/" + groups[g] + i + ".png", picture);
        }
        return entries;
    }

    /**
     * The video maker's content: VideoStatus.json with two categories of one template each, their
     * thumbnails and zips, Fonts.zip and the ffmpeg library zips. The last two lie at paths the
     * editor builds with AppUtils.decodeNumbers, so they are computed the same way here.
     */
    static void videoMaker() throws IOException {
        byte[] font = Files.readAllBytes(new File("src/main/res/font/googlesans_regular.ttf").toPath());
        // cat_id, cat_name, template name, tot_images, is_text
        String[][] categories = {{"1", "Love", "Hearts", "1", "1"}, {"2", "Birthday", "Cake", "2", "0"}};
        StringBuilder json = new StringBuilder();
        for (String[] c : categories) {
            String name = c[2];
            int images = Integer.parseInt(c[3]);
            // The cast spreads the row as the varargs of %1$s..%5$s; "Hearts" gives cat_thumb
            // thumbs/Love.png, zip templates/Hearts.zip and an id equal to cat_id. A comma goes
            // before every object except the first.
            json.append(json.length() == 0 ? "" : ",").append(String.format("{\"cat_id\":\"%1$s\",\"cat_name\":\"%2$s\","
                    + "\"cat_thumb\":\"thumbs/%2$s.png\",\"data\":[{\"cat_id\":\"%1$s\",\"id\":\"%1$s\",\"is_text\":\"%5$s\","
                    + "\"name\":\"%3$s\",\"thumb\":\"thumbs/%3$s.png\",\"tot_images\":\"%4$s\",\"zip\":\"templates/%3$s.zip\"}]}",
                    (Object[]) c));
            // The file names match the cat_thumb and thumb paths just written into the JSON.
            file("thumbs/" + c[1] + ".png", png(Color.MAGENTA));
            file("thumbs/" + name + ".png", png(Color.rgb(255, 120, 160)));
            Map<String, byte[]> entries = new LinkedHashMap<>();
            // The directory entries come first and carry no bytes, so the unzipped template has
            // its name/ and name/images/ folders.
            entries.put(name + "/", new byte[0]);
            entries.put(name + "/images/", new byte[0]);
            // Hearts gets one image and a text layer; Cake gets two images and no text.
            entries.put(name + "/data.json", lottie(images, c[4].equals("1")).getBytes());
            for (int i = 1; i <= images; i++) entries.put(name + "/images/user_" + i + ".jpg", png(Color.GRAY));
            // 4096 zero bytes, not audio; tests give its duration through the media shadows
            // instead.
            entries.put(name + "/music.mp3", new byte[4096]);
            entries.put(name + "/font.ttf", font);
            zip("templates/" + name + ".zip", entries);
        }
        // Written after the loop, once json holds both categories.
        file("VideoStatus.json", ("{\"VideoStatus\":[" + json + "]}").getBytes());
        Map<String, byte[]> fonts = new LinkedHashMap<>();
        fonts.put("Fonts/", new byte[0]);
        fonts.put("Fonts/Regular.ttf", font);
        fonts.put("Fonts/Medium.ttf", Files.readAllBytes(new File("src/main/res/font/googlesans_medium.ttf").toPath()));
        // The path comes from the same decodeNumbers call the editor uses, so the two always
        // agree.
        zip(AppUtils.decodeNumbers("79 120 119 125 124 55 131 114 121"), fonts);
        // The library for each processor kind the editor asks for; LoadJNI runs nothing with it.
        Map<String, byte[]> library = Map.of("libvideokit.so", new byte[1024]);
        zip(AppUtils.decodeNumbers("111 111 118 121 110 112 56 106 123 118 110 106 107 114 54 127 64 106 56 117 114 107 127 114 109 110 120 116 114 125 55 131 114 121"), library);
        zip(AppUtils.decodeNumbers("111 111 118 121 110 112 56 106 123 118 63 61 54 127 65 106 56 117 114 107 127 114 109 110 120 116 114 125 55 131 114 121"), library);
    }

    /** A template's data.json: 2 s at 10 fps, 120x160, images user_1.jpg ... and, if text, a layer "text_1". */
    static String lottie(int images, boolean text) {
        StringBuilder assets = new StringBuilder();
        StringBuilder layers = new StringBuilder();
        if (text) {
            layers.append("{\"ty\":5,\"nm\":\"text_1\",\"ip\":0,\"op\":20,\"ks\":{\"p\":{\"k\":[60,140]}},"
                    + "\"t\":{\"d\":{\"k\":[{\"s\":{\"s\":14,\"f\":\"Regular\",\"t\":\"Happy Day\",\"j\":2,\"fc\":[1,1,1]},\"t\":0}]}}},");
        }
        for (int i = 1; i <= images; i++) {
            // Each image asset is 120x80 and read from images/user_i.jpg. Its layer sits at y =
            // (i-1)*80, so two images stack at 0 and 80 inside the 160-high frame.
            assets.append(i > 1 ? "," : "").append("{\"id\":\"image_").append(i).append("\",\"w\":120,\"h\":80,\"u\":\"images/\",\"p\":\"user_")
                    .append(i).append(".jpg\",\"e\":0}");
            layers.append(i > 1 ? "," : "").append("{\"ty\":2,\"nm\":\"photo ").append(i).append("\",\"refId\":\"image_").append(i)
                    .append("\",\"ip\":0,\"op\":20,\"ks\":{\"p\":{\"k\":[0,").append((i - 1) * 80).append("]}}}");
        }
        // fr 10 with op 20 gives the 2 s, 20-frame animation.
        return "{\"v\":\"5.5.2\",\"fr\":10,\"ip\":0,\"op\":20,\"w\":120,\"h\":160,\"assets\":[" + assets
                + "],\"fonts\":{\"list\":[{\"fName\":\"Regular\",\"fFamily\":\"Regular\",\"fStyle\":\"Regular\"}]},\"layers\":[" + layers + "]}";
    }

    public static byte[] png(int color) {
        // A 32x32 picture of one solid colour.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static File file(String path, byte[] data) throws IOException {
        File file = new File(root, path);
        // Parent folders are made, so nested paths such as thumbs/ or templates/ need no set-up.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    public static File zip(String path, Map<String, byte[]> entries) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        // Closing the stream in try-with-resources writes the zip's central directory; an entry
        // named with a trailing slash gets zero bytes.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(e.getValue());
                out.closeEntry();
            }
        }
        return file;
    }
}
