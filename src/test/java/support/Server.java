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

import server.TemplateServer;

/**
 * The template server stand-in over a folder made here, and the settings that stand for the
 * server's pointed at it: the base address (system property templates.baseUrl) and the asset zips'
 * addresses (preferences "textzip" and "emojizip").
 */
public final class Server {
    private static TemplateServer running;
    private static File root;

    private Server() {
    }

    public static File root() {
        return root;
    }

    public static String url(String path) {
        return running.baseUrl() + path;
    }

    public static void start() throws IOException {
        if (running != null) running.stop();
        root = Files.createTempDirectory("template-server").toFile();
        running = new TemplateServer(root);
        System.setProperty("templates.baseUrl", running.baseUrl());
        zip("assets/textdata.zip", textData());
        zip("assets/emoji.zip", stickers());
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
        Map<String, byte[]> entries = new LinkedHashMap<>();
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
            for (int i = 1; i <= counts[g]; i++) entries.put("emoji/" + groups[g] + i + ".png", picture);
        }
        return entries;
    }

    public static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static File file(String path, byte[] data) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    public static File zip(String path, Map<String, byte[]> entries) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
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
