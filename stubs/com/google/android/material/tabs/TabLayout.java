// Stand-in for com.google.android.material.tabs.TabLayout: a scrollable row of tabs (text and
// icon), made in code or from TabItem children in the layout; a tap selects a tab, the selected
// one is marked by its text colour and a line under it (app:tabTextColor, app:tabSelectedTextColor,
// app:tabIndicatorColor), and the listeners hear of each change.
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

    public interface OnTabSelectedListener {
        void onTabReselected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabSelected(Tab tab);
    }

    public static class Tab {
        public Drawable icon;
        public CharSequence text;
        public int position = -1;
        public TabLayout parent;
        public TextView view;

        public void reset() {
            parent = null;
            view = null;
            icon = null;
            text = null;
            position = -1;
        }

        /**
         * With no parent this does nothing, whereas TabLayout.Tab.select throws
         * IllegalArgumentException for a tab not attached to a layout.
         */
        public void select() {
            if (parent != null) {
                parent.selectTab(this, true);
            }
        }

        public Tab setIcon(int iconRes) {
            icon = parent.getContext().getDrawable(iconRes);
            parent.update(this);
            return this;
        }

        public Tab setText(int textRes) {
            return setText(parent.getResources().getText(textRes));
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            parent.update(this);
            return this;
        }
    }

    public static final class Pool {
        private final ArrayDeque<Tab> spare = new ArrayDeque<>();

        public synchronized boolean release(Tab tab) {
            // There is no check for a tab already held, unlike the pool in TabLayout, which throws
            // IllegalStateException when the same tab is released twice.
            return spare.size() < 16 && spare.add(tab);
        }

        synchronized Tab acquire() {
            return spare.poll();
        }
    }

    public static final Pool tabPool = new Pool();

    public final ArrayList<Tab> tabs = new ArrayList<>();
    public final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    public Tab selectedTab;
    private OnTabSelectedListener setListener;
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
                if (selectedTab != null && selectedTab.view != null && selectedTab.view.getParent() == this) {
                    float h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
                    canvas.drawRect(selectedTab.view.getLeft(), getHeight() - h, selectedTab.view.getRight(), getHeight(), indicator);
                }
            }
        };
        strip.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(strip, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A new tab of this layout, not yet added. */
    public Tab newTab() {
        Tab tab = tabPool.acquire();
        if (tab == null) {
            tab = new Tab();
        }
        tab.parent = this;
        TextView view = new TextView(getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(2);
        view.setMinWidth(pad * 6);
        Tab clicked = tab;
        view.setOnClickListener(v -> clicked.select());
        tab.view = view;
        update(tab);
        return tab;
    }

    public void addTab(Tab tab, boolean setSelected) {
        // There is no check that the tab belongs to this layout, whereas TabLayout.addTab throws
        // IllegalArgumentException for a tab from another TabLayout.
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) {
            tab.select();
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** Takes the view of the tab at that position out of the row. */
    public void removeTabViewAt(int position) {
        if (position >= 0 && position < strip.getChildCount()) {
            strip.removeViewAt(position);
        }
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        for (Tab tab : tabs) {
            tab.reset();
            tabPool.release(tab);
        }
        tabs.clear();
        selectedTab = null;
    }

    /** Selects the tab (null: none) and tells the listeners: reselected, or unselected then selected. */
    public void selectTab(Tab tab, boolean updateIndicator) {
        // updateIndicator is ignored: this always redraws the line and scrolls to the tab, whereas
        // TabLayout moves its indicator and scroll position only when it is true.
        Tab old = selectedTab;
        if (old == tab) {
            if (old != null) {
                for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
                    listener.onTabReselected(tab);
                }
            }
            return;
        }
        selectedTab = tab;
        for (Tab each : tabs) {
            update(each);
        }
        strip.invalidate();
        if (tab != null && tab.view != null) {
            View view = tab.view;
            post(() -> smoothScrollTo(Math.max(0, view.getLeft() - (getWidth() - view.getWidth()) / 2), 0));
        }
        if (old != null) {
            for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
                listener.onTabUnselected(old);
            }
        }
        if (tab != null) {
            for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
                listener.onTabSelected(tab);
            }
        }
    }

    /** Replaces the listener set by the previous call of this method. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (setListener != null) {
            selectedListeners.remove(setListener);
        }
        setListener = listener;
        if (listener != null && !selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    void update(Tab tab) {
        TextView view = tab.view;
        if (view == null) {
            return;
        }
        boolean selected = tab == selectedTab;
        view.setText(tab.text);
        view.setCompoundDrawablesWithIntrinsicBounds(null, tab.icon, null, null);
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
        // Other views are added as real children here, whereas TabLayout throws
        // IllegalArgumentException for any child that is not a TabItem.
        if (!(child instanceof TabItem)) {
            super.addView(child, index, params);
            return;
        }
        TabItem item = (TabItem) child;
        Tab tab = newTab();
        tab.icon = item.icon;
        tab.text = item.text;
        update(tab);
        addTab(tab, tabs.isEmpty());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateDefaultLayoutParams();
    }
}
