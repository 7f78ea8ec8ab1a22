// Stand-in for androidx.appcompat.widget.Toolbar (androidx appcompat): the framework Toolbar,
// which lays out the navigation button, title, subtitle, menu and its own child views. Inside a
// CollapsingToolbarLayout the layout draws the title, so the bar shows none of its own.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(getParent() instanceof CollapsingToolbarLayout ? null : title);
    }
}
