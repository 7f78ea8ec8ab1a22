// Stand-in for the sticker style snapshot of the app's modified sticker library (d.w.a.b): the
// copy the editors take when the style panel opens and restore on close.
package d.w.a.b;

import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;

public class b_2 {
    public boolean a;
    public int b;
    public float d_4;
    public String e;
    public String f;
    public float g;
    public float h;
    public float i;
    public String j;
    public int k;
    public float l;
    public float m;
    public float q;
    public float r;
    public Shader s;
    public BitmapShader t;
    public Typeface u;
    public boolean v;
}
