/*
 * Snap helper for the filter list that lines a row's start edge up with the list's start padding,
 * where the LinearSnapHelper it extends would center the row. findSnapView picks the first visible
 * row if at least half of it still shows, and otherwise the next row. It picks nothing when no row
 * is visible or when the last row is fully visible. calculateDistanceToFinalSnap then gives the
 * scroll on each axis that brings that row's start to the padding. The orientation helpers are
 * created on first use and reused.
 */
package app.filter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;

public class FilterSnapHelper extends LinearSnapHelper {

    /**
     * Built lazily from the first layout manager that needs them, then kept.
     */
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;


    @Override
    public int[] calculateDistanceToFinalSnap(
            RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            // Example: a row starting at 120 px with 16 px of start padding gives 104, scrolling
            // it left into place; a row partly off the left edge gives a negative value.
            out[0] = horizontalHelper.getDecoratedStart(targetView)
                    - horizontalHelper.getStartAfterPadding();
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            out[1] = verticalHelper.getDecoratedStart(targetView) - verticalHelper.getStartAfterPadding();
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            OrientationHelper helper;
            if (layoutManager.canScrollHorizontally()) {
                if (horizontalHelper == null) {
                    horizontalHelper =
                            OrientationHelper.createHorizontalHelper(layoutManager);
                }
                helper = horizontalHelper;
            } else {
                if (verticalHelper == null) {
                    verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                }
                helper = verticalHelper;
            }

            // Despite the name, findCenterView chooses by start edge and half width, not by
            // distance to the center.
            return findCenterView(layoutManager, helper);
        }
        return super.findSnapView(layoutManager);
    }


    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
    }


    public final View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstChild = linearLayoutManager.findFirstVisibleItemPosition();
            // When the last row is fully visible, no view is returned, so the list stays where the
            // user left it at the end instead of snapping back.
            boolean isLastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    == layoutManager.getItemCount() - 1;
            if (firstChild == RecyclerView.NO_POSITION || isLastItem) {
                return null;
            }
            View child = layoutManager.findViewByPosition(firstChild);
            // Example: a 200 px wide row whose end is at 130 px has more than half showing (130 >=
            // 100), so it is chosen; with its end at 80 px the next row is chosen.
            if (helper.getDecoratedEnd(child)
                    >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
                // We're in the first half of the child that we just found for the first visible
                // item, so we know that we should just snap to that view
                return child;
            } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    == layoutManager.getItemCount() - 1) {
                // We're at the end of the list, so we can't snap
                return null;
            } else {
                // We've scrolled to more than half of the first visible item, so snap to the next
                return layoutManager.findViewByPosition(firstChild + 1);
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }
}
