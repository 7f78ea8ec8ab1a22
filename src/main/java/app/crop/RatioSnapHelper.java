/*
 * Snaps a LinearLayoutManager list so that an item's start edge lines up with the list's padded
 * start. findSnapView picks the first visible item when at least half of it still shows, otherwise
 * the next one, and picks none when nothing is visible or the last item is fully visible.
 * calculateDistanceToFinalSnap then returns the scroll needed on each axis. OrientationHelpers are
 * created lazily and cached in the two fields.
 */
package app.crop;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;

public class RatioSnapHelper extends LinearSnapHelper
{

    /**
     * Holds the helper from createHorizontalHelper, made on first use and reused afterwards.
     */
    public OrientationHelper verticalHelper;

    /**
     * Holds the helper from createVerticalHelper, made on first use and reused afterwards.
     */
    public OrientationHelper horizontalHelper;

    // Distance per axis between the target view and the helper's start offset.
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager,
                   View targetView)
    {
        int[] out = new int[2];
        // Distance is the decorated start minus the padded start: a child starting at 30 px with
        // 10 px of start padding gives 20, which scrolls it flush with the padding; a
        // non-scrolling axis gets 0.
        if (layoutManager.canScrollHorizontally())
        {
            if (verticalHelper == null)
            {
                verticalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            out[0] = verticalHelper.getDecoratedStart(targetView)
                    - verticalHelper.getStartAfterPadding();
        }
        else
        {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically())
        {
            if (horizontalHelper == null)
            {
                horizontalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            out[1] = horizontalHelper.getDecoratedStart(targetView)
                    - horizontalHelper.getStartAfterPadding();
        }
        else
        {
            out[1] = 0;
        }
        return out;
    }

    // Picks the view to snap to, using the helper that matches the scroll direction.
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager)
    {
        // Other layout managers fall back to LinearSnapHelper, which picks the child closest to
        // the center.
        if (layoutManager instanceof LinearLayoutManager)
        {
            if (layoutManager.canScrollHorizontally())
            {
                if (verticalHelper == null)
                {
                    verticalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                }
                return findSnapView(layoutManager, verticalHelper);
            }
            else
            {
                if (horizontalHelper == null)
                {
                    horizontalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                }
                return findSnapView(layoutManager, horizontalHelper);
            }
        }
        return super.findSnapView(layoutManager);
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView)
    {
        // Only delegates to the parent, which installs the scroll and fling listeners that call
        // the overrides above.
        super.attachToRecyclerView(recyclerView);
    }

    public final View findSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper
            helper)
    {
        if (layoutManager instanceof LinearLayoutManager)
        {
            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstChild = mLinearLayoutManager.findFirstVisibleItemPosition();
            boolean isLastItem = ((LinearLayoutManager)
                    layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            // A value of -1 means no visible item. When the last item is fully visible, no snap is
            // made, so the list can rest at its end instead of being pulled back to an item start.
            if (firstChild == -1 || isLastItem)
            {
                return null;
            }
            View child = layoutManager.findViewByPosition(firstChild);
            // snap to the child when at least half of it is still visible
            if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) /
                    2 && helper.getDecoratedEnd(child) > 0)
            {
                // For example, a 100 px wide child whose end sits at 60 px satisfies 60 >= 50 and
                // is returned; with its end at 40 px, the next child is chosen instead.
                return child;
            }
            else if (((LinearLayoutManager)
                    layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1)
            {
                return null;
            }
            else
            {
                return layoutManager.findViewByPosition(firstChild + 1);
            }
        }
        // Reached only for non-linear managers, and it uses the same fallback as the one-argument
        // overload.
        return super.findSnapView(layoutManager);
    }
}
