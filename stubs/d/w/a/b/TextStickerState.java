// Stand-in for the text sticker state of the app's modified sticker library (d.w.a.b): the style a
// text or image sticker is rebuilt from, with the fields the photo editor and the collage set.
package d.w.a.b;

import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class TextStickerState {
    /** Text as first entered (case "none" returns to it) and the text shown. */
    public String originalText;
    public String text;
    /** Text sticker (rebuilt from a TextView) rather than an image sticker. */
    public boolean isText;
    /** Alpha 0-255 of the text. */
    public int alpha;
    /** Angle. */
    public float angle;
    /** Fill colour "#AARRGGBB". */
    public String fillColor;
    /** Label (background) colour, gradient colours and alpha 0-255. */
    public String labelColor;
    public int[] labelGradient;
    public int labelAlpha;
    /** Border colour, gradient and width. */
    public String borderColor;
    public Shader borderGradient;
    public int borderWidth;
    /** Shadow radius, offsets, colour, on/off and alpha (defaults as the editors' saved values). */
    public float shadowRadius = 10f;
    public float shadowDx = 1f;
    public float shadowDy = 1f;
    public String shadowColor;
    public boolean shadowOn;
    public int shadowAlpha = 50;
    /** Size step value. */
    public int sizeStep = 5;
    /** Alignment: 0 left, 1 centre, 2 right, 3 justified. */
    public int alignment;
    /** Letter spacing and extra line spacing. */
    public float letterSpacing;
    public float lineSpacing;
    /** Offsets. */
    public float offsetX;
    public float offsetY;
    /** Fill gradient and fill pattern. */
    public Shader fillGradient;
    public BitmapShader fillPattern;
    public Typeface typeface;
    /** Stroke. */
    public float stroke;
    /** Source drawable of an image sticker. */
    public Drawable drawable;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
