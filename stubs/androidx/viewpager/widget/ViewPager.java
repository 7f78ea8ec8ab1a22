// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX ViewPager library). Pages around the
// current one (as far as the offscreen limit) are instantiated and laid out side by side, the
// current one in view; a horizontal drag of a quarter page (or a fling-free release past it) turns
// to the next or previous page.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private PagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    /** Instantiated pages: {position, object}, in position order. */
    private final List<Object[]> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            this.adapter.startUpdate(this);
            for (Object[] item : items) {
                this.adapter.destroyItem(this, (Integer) item[0], item[1]);
            }
            this.adapter.finishUpdate(this);
            items.clear();
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * The smoothScroll flag is ignored and the pager jumps straight to the page, where the
     * library's ViewPager animates the change; selecting the page already shown still repopulates
     * and reports onPageScrolled, whereas the library returns early.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        scrollToCurrent();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        if (adapter != null) {
            populate();
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /** Instantiates the pages within the offscreen limit of the current one and drops the rest. */
    void populate() {
        int count = adapter.getCount();
        int start = Math.max(0, currentItem - offscreenPageLimit);
        int end = Math.min(count - 1, currentItem + offscreenPageLimit);
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            int pos = (Integer) items.get(i)[0];
            if (pos < start || pos > end) {
                adapter.destroyItem(this, pos, items.remove(i)[1]);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            if (itemAt(pos) == null) {
                int index = 0;
                while (index < items.size() && (Integer) items.get(index)[0] < pos) {
                    index++;
                }
                items.add(index, new Object[]{pos, adapter.instantiateItem(this, pos)});
            }
        }
        Object[] current = itemAt(currentItem);
        if (current != null) {
            adapter.setPrimaryItem(this, currentItem, current[1]);
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    private Object[] itemAt(int position) {
        for (Object[] item : items) {
            if ((Integer) item[0] == position) {
                return item;
            }
        }
        return null;
    }

    void dataSetChanged() {
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            Object[] item = items.get(i);
            int newPos = adapter.getItemPosition(item[1]);
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                adapter.destroyItem(this, (Integer) item[0], item[1]);
            } else if (newPos != PagerAdapter.POSITION_UNCHANGED) {
                item[0] = newPos;
            }
        }
        adapter.finishUpdate(this);
        items.sort((x, y) -> Integer.compare((Integer) x[0], (Integer) y[0]));
        int count = adapter.getCount();
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        if (count > 0) {
            populate();
        }
        requestLayout();
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void scrollToCurrent() {
        scrollTo(currentItem * getWidth(), 0);
    }

    /** Pages take the whole pager whatever their params, so a page added with none gets the default. */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()),
                MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()),
                MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(w, h);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = currentItem;
            for (Object[] item : items) {
                if (adapter.isViewFromObject(child, item[1])) {
                    position = (Integer) item[0];
                    break;
                }
            }
            // Each page starts at its position times the full pager width, and scrolling uses the
            // same step; the library also adds the page margin and scales by the adapter's page
            // width.
            int left = position * getWidth() + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + pageWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) {
            scrollToCurrent();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    startDrag();
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    // Dragging moves the scroll position without calling onPageScrolled, while the
                    // library reports scroll progress to listeners throughout the drag.
                    scrollTo(currentItem * getWidth() - (int) dx, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int target = currentItem;
                    // Only distance decides here: a release past a quarter of the width turns one
                    // page, with no velocity or fling check such as the library makes.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                        target += dx < 0 ? 1 : -1;
                    }
                    setCurrentItem(target);
                    scrollToCurrent();
                    for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                        // The state goes straight from dragging to idle, whereas the library
                        // passes through a settling state while the page snaps into place.
                        listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        if (dragging) {
            return;
        }
        dragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
        }
    }

    /** Page events. */
    public interface OnPageChangeListener {
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        default void onPageSelected(int position) {
        }

        default void onPageScrollStateChanged(int state) {
        }
    }
}
