package app.filter.engine.render;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A tone curve in the Photoshop curves (.acv) layout: big-endian shorts, a version, the number of
 * curves, then for each curve its point count and its points as (output, input) pairs in 0..255.
 * The first curve applies to all three channels, the next three to red, green and blue. Between
 * points the curve is linear.
 */
public final class ToneCurve {

    /** Per channel (red, green, blue) the output for each input 0..255. */
    public final int[][] table = new int[3][256];

    public ToneCurve(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        data.readShort();
        int count = data.readShort();
        int[][] curves = new int[4][];
        for (int c = 0; c < count; c++) {
            int points = data.readShort();
            int[] xy = new int[points * 2];
            for (int p = 0; p < points; p++) {
                xy[p * 2 + 1] = data.readShort();
                xy[p * 2] = data.readShort();
            }
            if (c < 4) {
                curves[c] = xy;
            }
        }
        int[] all = lookup(curves[0]);
        for (int ch = 0; ch < 3; ch++) {
            int[] own = lookup(curves[ch + 1]);
            for (int v = 0; v < 256; v++) {
                table[ch][v] = all[own[v]];
            }
        }
    }

    // Input 0..255 to output through the points (x0, y0, x1, y1, ...), sorted by x; none: identity.
    private static int[] lookup(int[] xy) {
        int[] out = new int[256];
        for (int v = 0; v < 256; v++) {
            out[v] = v;
        }
        if (xy == null || xy.length < 4) {
            return out;
        }
        for (int v = 0; v < 256; v++) {
            int p = 0;
            while (p + 3 < xy.length && xy[p + 2] < v) {
                p += 2;
            }
            int x0 = xy[p], y0 = xy[p + 1];
            int x1 = p + 3 < xy.length ? xy[p + 2] : x0, y1 = p + 3 < xy.length ? xy[p + 3] : y0;
            float y = v <= x0 ? y0 : v >= x1 ? y1 : y0 + (y1 - y0) * (v - x0) / (float) (x1 - x0);
            out[v] = Math.max(0, Math.min(255, Math.round(y)));
        }
        return out;
    }
}
