// Stand-in for com.google.android.material.tabs.TabLayout: a scrollable row of tabs (text and
// icon), made in code or from TabItem children in the layout; a tap selects a tab, the selected
// one is marked by its text colour and a line under it (app:tabTextColor, app:tabSelectedTextColor,
// app:tabIndicatorColor), and the listeners hear of each change.
// Obfuscated members, as its callers use them: g_2 = Tab (a = icon field / reset(), b = select,
// c = setIcon(res), d = position, e = setText(res), f = setText), d_2 = OnTabSelectedListener
// (a = reselected, b = unselected, c = selected), k = the tabs (field) / removeTabViewAt (method),
// l_3 = the selected tab, l = selectTab, Q = the listeners, g = getTabAt, h = newTab, a = addTab,
// j = removeAllTabs, e0 = the pool of spare tabs (a = release).
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

public class TabLayout extends HorizontalScrollView {

    public interface d_2 {
        void a(g_2 tab);

        void b(g_2 tab);

        void c(g_2 tab);
    }

    public static class g_2 {
        public Drawable a;
        public CharSequence text;
        public int d = -1;
        public TabLayout parent;
        public TextView view;

        public void a() {
            parent = null;
            view = null;
            a = null;
            text = null;
            d = -1;
        }

        public void b() {
            if (parent != null) {
                parent.l(this, true);
            }
        }

        public g_2 c(int iconRes) {
            a = parent.getContext().getDrawable(iconRes);
            parent.update(this);
            return this;
        }

        public g_2 e(int textRes) {
            return f(parent.getResources().getText(textRes));
        }

        public g_2 f(CharSequence text) {
            this.text = text;
            parent.update(this);
            return this;
        }
    }

    public static final class Pool {
        private final ArrayDeque<g_2> spare = new ArrayDeque<>();

        public synchronized boolean a(g_2 tab) {
            return spare.size() < 16 && spare.add(tab);
        }

        synchronized g_2 acquire() {
            return spare.poll();
        }
    }

    public static final Pool e0 = new Pool();

    public final ArrayList<g_2> k = new ArrayList<>();
    public final ArrayList<d_2> Q = new ArrayList<>();
    public g_2 l_3;
    private d_2 setListener;
    private final LinearLayout strip;
    private final int textColor;
    private final int selectedTextColor;
    private final Paint indicator = new Paint();

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent,
                android.R.attr.textColorPrimary, android.R.attr.textColorSecondary});
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabLayout);
        indicator.setColor(a.getColor(R.styleable.TabLayout_tabIndicatorColor, theme.getColor(0, 0xFF3F51B5)));
        selectedTextColor = a.getColor(R.styleable.TabLayout_tabSelectedTextColor, theme.getColor(1, 0xDE000000));
        textColor = a.getColor(R.styleable.TabLayout_tabTextColor, theme.getColor(2, 0x8A000000));
        a.recycle();
        theme.recycle();
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (l_3 != null && l_3.view != null && l_3.view.getParent() == this) {
                    float h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
                    canvas.drawRect(l_3.view.getLeft(), getHeight() - h, l_3.view.getRight(), getHeight(), indicator);
                }
            }
        };
        strip.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(strip, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A new tab of this layout, not yet added. */
    public g_2 h() {
        g_2 tab = e0.acquire();
        if (tab == null) {
            tab = new g_2();
        }
        tab.parent = this;
        TextView view = new TextView(getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(2);
        view.setMinWidth(pad * 6);
        g_2 clicked = tab;
        view.setOnClickListener(v -> clicked.b());
        tab.view = view;
        update(tab);
        return tab;
    }

    public void a(g_2 tab, boolean setSelected) {
        tab.d = k.size();
        k.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) {
            tab.b();
        }
    }

    public g_2 g(int index) {
        return index >= 0 && index < k.size() ? k.get(index) : null;
    }

    /** Takes the view of the tab at that position out of the row. */
    public void k(int position) {
        if (position >= 0 && position < strip.getChildCount()) {
            strip.removeViewAt(position);
        }
    }

    public void j() {
        strip.removeAllViews();
        for (g_2 tab : k) {
            tab.a();
            e0.a(tab);
        }
        k.clear();
        l_3 = null;
    }

    /** Selects the tab (null: none) and tells the listeners: reselected, or unselected then selected. */
    public void l(g_2 tab, boolean updateIndicator) {
        g_2 old = l_3;
        if (old == tab) {
            if (old != null) {
                for (d_2 listener : new ArrayList<>(Q)) {
                    listener.a(tab);
                }
            }
            return;
        }
        l_3 = tab;
        for (g_2 each : k) {
            update(each);
        }
        strip.invalidate();
        if (tab != null && tab.view != null) {
            View view = tab.view;
            post(() -> smoothScrollTo(Math.max(0, view.getLeft() - (getWidth() - view.getWidth()) / 2), 0));
        }
        if (old != null) {
            for (d_2 listener : new ArrayList<>(Q)) {
                listener.b(old);
            }
        }
        if (tab != null) {
            for (d_2 listener : new ArrayList<>(Q)) {
                listener.c(tab);
            }
        }
    }

    /** Replaces the listener set by the previous call of this method. */
    public void setOnTabSelectedListener(d_2 listener) {
        if (setListener != null) {
            Q.remove(setListener);
        }
        setListener = listener;
        if (listener != null && !Q.contains(listener)) {
            Q.add(listener);
        }
    }

    void update(g_2 tab) {
        TextView view = tab.view;
        if (view == null) {
            return;
        }
        boolean selected = tab == l_3;
        view.setText(tab.text);
        view.setCompoundDrawablesWithIntrinsicBounds(null, tab.a, null, null);
        view.setSelected(selected);
        view.setTextColor(selected ? selectedTextColor : textColor);
    }

    // Tabs written in the layout as TabItem children become tabs; the row is the only real child.
    @Override
    public void addView(View child) {
        addView(child, -1, generateDefaultLayoutParams());
    }

    @Override
    public void addView(View child, int index) {
        addView(child, index, generateDefaultLayoutParams());
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(child instanceof TabItem)) {
            super.addView(child, index, params);
            return;
        }
        TabItem item = (TabItem) child;
        g_2 tab = h();
        tab.a = item.icon;
        tab.text = item.text;
        update(tab);
        a(tab, k.isEmpty());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateDefaultLayoutParams();
    }
}
