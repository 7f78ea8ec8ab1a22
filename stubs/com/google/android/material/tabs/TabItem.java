// Stand-in for com.google.android.material.tabs.TabItem: a tab written in a layout inside a
// TabLayout (android:text, android:icon); the TabLayout turns it into a tab.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TabItem extends View {

    public final CharSequence text;
    public final Drawable icon;

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // sorted attribute ids, as obtainStyledAttributes needs
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.icon, android.R.attr.text});
        icon = a.getDrawable(0);
        text = a.getText(1);
        a.recycle();
    }
}
