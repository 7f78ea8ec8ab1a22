/*
 * Lays out RecyclerView items in one horizontal row, each one cover width apart, and moves them as
 * a strip driven by a single pixel offset. onLayoutChildren measures item 0 to fix the cover
 * width. Finger scrolls, position jumps and the animated snap when scrolling stops then change
 * scrollOffset and call fillLayout, which scraps the children and lays out the window around the
 * centred item. The recycler and state saved at layout time let the animator and scrollToPosition
 * lay out outside a layout pass; before that, jumps only record selectedPosition.
 */
package com.lanbetec.videostatusmaker.recyclerflow;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class CoverFlowLayoutManger extends RecyclerView.LayoutManager {
    /**
     * Recycler and state from the latest real layout pass, kept so the animator and
     * scrollToPosition can lay out outside one; onAdapterChanged sets them to null so those
     * callers only record a position until the next layout.
     */
    public RecyclerView.Recycler recycler;
    public RecyclerView.State state;
    public int lastSelectedPosition;
    public ValueAnimator scrollAnimator;
    /**
     * Index of the centred cover, taken as scrollOffset divided by the cover width and reduced
     * modulo the item count.
     */
    public int selectedPosition;
    /**
     * Pixels the row has scrolled right from item 0; scrollHorizontallyBy keeps it within 0 to
     * coverWidth*(itemCount-1), so with 200 px covers and 5 items it stays within 0..800.
     */
    public int scrollOffset;
    /**
     * Decorated width of item 0, applied to every item through getCoverWidth; it stays 0 until the
     * first non-empty layout.
     */
    public int itemWidth;
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }




    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // A new adapter invalidates the old views and positions, so everything resets to the start
        // of the row.
        removeAllViews();
        this.recycler = null;
        this.state = null;
        scrollOffset = 0;
        selectedPosition = 0;
        lastSelectedPosition = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pre-layout passes and empty adapters lay nothing out, but the offset still resets to 0.
        if (getItemCount() <= 0 || state.isPreLayout()) {
            scrollOffset = 0;
            return;
        }
        this.recycler = recycler;
        this.state = state;
        scrollOffset = 0;
        // The item width is the first item's, measured as it is laid out.
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(first);
        // fillLayout scraps this measuring view along with the others and lays item 0 out again at
        // its real place.
        fillLayout(recycler, state, 2);
    }


    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
        // The scroll is clamped at both ends: with 200 px covers, 5 items, offset 750 and dx 100,
        // the target 850 exceeds 800, so only 50 is scrolled.
        int willScroll = dx;
        int targetOffset = scrollOffset + dx;
        if (targetOffset < 0) {
            willScroll = -scrollOffset;
        } else if ((float) targetOffset > getCoverWidth() * (getItemCount() - 1)) {
            willScroll = (int) ((float) (getCoverWidth() * (getItemCount() - 1)) - scrollOffset);
        }
        scrollOffset += willScroll;
        fillLayout(recycler, state, dx > 0 ? 2 : 1);
        // Returning less than dx at an end tells RecyclerView that the rest was not consumed,
        // which it uses for edge effects.
        return willScroll;
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions outside 0..itemCount-1 are ignored; position 3 with 200 px covers sets the
        // offset to 600.
        if (position >= 0 && position <= getItemCount() - 1) {
            scrollOffset = Math.round(position * getCoverWidth());
            if (recycler != null && state != null) {
                fillLayout(recycler, state, position > selectedPosition ? 2 : 1);
                updateSelectedPosition();
            } else {
                // Before the first layout, or after an adapter change, only the target position is
                // recorded.
                selectedPosition = position;
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // 0 is the idle state, so when a drag or fling ends the row snaps to the nearest cover.
        // With 200 px covers, offset 530 has remainder 130, not over 100, so it animates back to
        // 400 (item 2); offset 560 has remainder 160 and goes on to 600 (item 3).
        if (state == 0) {
            if (getCoverWidth() == 0) return;
            int cx = (int) (scrollOffset * 1f / getCoverWidth());
            float offsetX = scrollOffset % getCoverWidth();
            if (Math.abs(offsetX) > getCoverWidth() * 0.5) {
                if (offsetX > 0) {
                    cx += 1;
                } else {
                    cx -= 1;
                }
            }
            cx = getCoverWidth() * cx;
            smoothScrollTo(scrollOffset, cx);
            // selectedPosition takes the target at once, before the animation finishes; the
            // animation's end sets it again through updateSelectedPosition.
            selectedPosition = Math.abs(Math.round(cx * 1f / getCoverWidth())) % getItemCount();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int scrollTo = Math.round(position * getCoverWidth());
        // Before the first layout, or after an adapter change, no animation runs and the position
        // is only recorded.
        if (this.recycler != null && this.state != null) {
            smoothScrollTo(scrollOffset, scrollTo);
        } else {
            this.selectedPosition = position;
        }
    }


    public final int getContentWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    public final void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state, int state1) {
        // Nothing is laid out without a state, as is the case after an adapter change until the
        // next layout.
        if (state == null || state.isPreLayout())
            return;
        // The visible window in row coordinates: its left edge is the scroll offset, so an item's
        // screen x is its row x minus scrollOffset.
        final Rect displayRect = new Rect(
                scrollOffset,
                0,
                scrollOffset + getContentWidth(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (getChildCount() > 0) {
            View firstChild = getChildAt(0);
            // A first child with no tag is removed, and a tag that is not an ItemHolder makes
            // asItemHolder throw.
            if (firstChild.getTag() != null) {
                final ItemHolder itemHolder = asItemHolder(firstChild.getTag());
                final int firstChildPos = itemHolder.position;
            } else {
                removeView(firstChild);
            }
        }
        // start is the centred item, rounded up when the remainder is at least half a cover: with
        // 200 px covers, offset 530 gives 2, then the 130 remainder makes it item 3.
        int start = Math.round(scrollOffset / getCoverWidth());
        {
            float offsetX = scrollOffset % getCoverWidth();
            if (Math.abs(offsetX) >= getCoverWidth() * 0.5) {
                if (offsetX >= 0) {
                    start += 1;
                } else {
                    start -= 1;
                }
            }
        }
        // Lay out up to 20 items on either side of the centred one.
        int startPos = start - 20;
        int endPos = start + 20;
        if (startPos < 0) startPos = 0;
        // The window is clamped to the adapter, so with 5 items every item is laid out on each
        // pass.
        endPos = Math.min(endPos, getItemCount());
        // The children are laid out anew each time; the recycler hands their views back.
        detachAndScrapAttachedViews(recycler);
        for (int position = startPos; position < endPos; position++) {
            layoutItem(recycler, displayRect, position);
        }
    }

    private void layoutItem(RecyclerView.Recycler recycler, Rect displayRect, int adapterPos) {
        View child = recycler.getViewForPosition(adapterPos);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        // Left edge is the index times the cover width minus the offset, so item 3 with 200 px
        // covers at offset 450 sits at 150; each item spans the full content height.
        int left = adapterPos * getCoverWidth() - displayRect.left;
        layoutDecoratedWithMargins(child, left, displayRect.top, left + getDecoratedMeasuredWidth(child), displayRect.bottom);
    }

    public final void updateSelectedPosition() {
        try {
            // Rounds the offset to a cover index and wraps it into the item count, so offset 800
            // with 200 px covers and 5 items gives 4. An ArithmeticException from a zero cover
            // width or item count is caught and printed.
            int i = Math.round(scrollOffset / getCoverWidth());
            selectedPosition = i;
            selectedPosition = Math.abs(selectedPosition % getItemCount());
            lastSelectedPosition = selectedPosition;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void smoothScrollTo(int from, int to) {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
        // Direction is 2 toward larger offsets and 1 toward smaller ones, matching what
        // scrollHorizontallyBy passes.
        final int direction = from < to ? 2 : 1;
        // Animates the offset over 500 ms with deceleration, laying out again on every frame.
        scrollAnimator = ValueAnimator.ofFloat(from, to);
        scrollAnimator.setDuration(500);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                scrollOffset = Math.round(value);
                fillLayout(recycler, state, direction);
            }
        });
        scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when the animation is cancelled, since Animator.cancel ends it too, so
                // a drag that interrupts a snap still updates the selection.
                updateSelectedPosition();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scrollAnimator.start();
    }


    public final ItemHolder asItemHolder(Object o) {
        // A null tag gives null and any other non-ItemHolder tag throws, so item views must keep
        // their own data under keyed tags.
        if (o == null) return null;
        if (o instanceof ItemHolder) return (ItemHolder) o;
        throw new IllegalArgumentException("You should not use View#setTag(Object tag), use View#setTag(int key, Object tag) instead!");
    }

    /**
     * Every position-to-offset conversion in this class goes through this value: covers sit side by
     * side, one item width apart.
     */
    public final int getCoverWidth() {
        return itemWidth;
    }

    /**
     * Tag type that fillLayout accepts on a child view, holding a position it reads back.
     */
    public class ItemHolder {
        public int position;
    }
}
