// Stand-in for the text sticker state of the app's modified sticker library (d.w.a.b): the style a
// text or image sticker is rebuilt from, with the fields the photo editor and the collage set.
package d.w.a.b;

import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class k_2 {
    /** Text as first entered (case "none" returns to it) and the text shown. */
    public String a;
    public String m;
    /** Text sticker (rebuilt from a TextView) rather than an image sticker. */
    public boolean b;
    /** Alpha 0-255 of the text. */
    public int c;
    /** Angle. */
    public float d;
    /** Fill colour "#AARRGGBB". */
    public String f;
    /** Label (background) colour, gradient colours and alpha 0-255. */
    public String g;
    public int[] h;
    public int i;
    /** Border colour, gradient and width. */
    public String j;
    public Shader k;
    public int l;
    /** Shadow radius, offsets, colour, on/off and alpha (defaults as the editors' saved values). */
    public float n = 10f;
    public float o = 1f;
    public float p = 1f;
    public String q;
    public boolean C;
    public int E = 50;
    /** Size step value. */
    public int F = 5;
    /** Alignment: 0 left, 1 centre, 2 right, 3 justified. */
    public int r;
    /** Letter spacing and extra line spacing. */
    public float s;
    public float t;
    /** Offsets. */
    public float w;
    public float x;
    /** Fill gradient and fill pattern. */
    public Shader y;
    public BitmapShader z;
    public Typeface A;
    /** Stroke. */
    public float B;
    /** Source drawable of an image sticker. */
    public Drawable D;

    /** The text shown. */
    public String a() {
        return m;
    }

    /** Sets the text shown. */
    public void b(String text) {
        m = text;
    }
}
