// Stand-in for the loader Lottie's LottieCompositionFactory runs for a JSON stream (obfuscated d.a.a.k_2):
// reads the stream and parses the composition.
package com.airbnb.lottie;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

public class JsonCompositionLoader implements Callable<LottieComposition> {
    public final InputStream stream;
    public final String cacheKey;

    public JsonCompositionLoader(InputStream stream, String cacheKey) {
        this.stream = stream;
        this.cacheKey = cacheKey;
    }

    @Override
    public LottieComposition call() throws Exception {
        if (stream == null) {
            throw new IllegalArgumentException("No JSON stream to read");
        }
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Buffers the whole stream and then parses it with org.json, whereas Lottie parses
            // with a streaming JSON reader.
            return new LottieComposition(new JSONObject(out.toString(StandardCharsets.UTF_8.name())));
        }
    }
}
