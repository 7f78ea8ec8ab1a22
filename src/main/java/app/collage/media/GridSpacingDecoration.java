/*
 * Computes per-item offsets for a RecyclerView grid of spanCount columns separated by spacing
 * pixels, with no gap on the outer left and right edges or above the first row. Each call reads
 * the item's layout position, takes its column by modulo, and sets left and right from the
 * difference between an equal share of the parent width and the item width left after the gaps.
 * The alternate flag is written on every call but is not read in this code.
 */
package app.collage.media;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Carries state between calls. It is set after column 0 and cleared for other columns;
     * column 1 takes the complementary left offset based on its position.
     */
    public boolean alternate = false;
    /**
     * Number of columns; it must be at least 1, because the code divides and takes a modulo by it.
     */
    public int spanCount;
    /**
     * Gap in pixels between neighbouring items, both across and down.
     */
    public int spacing;


    public GridSpacingDecoration(int spacing, int spanCount) {
        try {
        this.spacing = spacing;
        this.spanCount = spanCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        try {
            int posCol;


            // Example: width 1080, spanCount 3, spacing 30 gives batas 1020 and item width p 340;
            // tes is 360 because the width is divided as ints before the float conversion, so a is
            // 20.
            float batas = parent.getWidth() - (float) (spacing * (spanCount - 1));
            int p = (int) (batas / spanCount);

            float tes = parent.getWidth() / spanCount;
            int a = (int) (tes - p);


            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).a.getLayoutPosition();
            // Positions below spanCount form the first row, so they get no top gap; every later
            // row is spaced from the row above.
            if (position < spanCount) {
                // top edge
                outRect.top = 0;
            } else {
                outRect.top = spacing;
            } //end if
            posCol = position % spanCount;
            // With the numbers above, column 0 gets right 20, column 1 gets 10 and 10, and column
            // 2 gets left 20, so every item keeps 340 pixels and each gap adds up to 30.
            if (posCol == 0) {
                outRect.left = 0;
                outRect.right = a;
                alternate = true;
            } else {

                // The last-column test runs before the posCol == 1 test. With two columns, the
                // second column takes this branch.
                if ((position + 1) % spanCount == 0) {
                    alternate = false;
                    // right edge
                    outRect.right = 0;
                    outRect.left = a;

                } else if (posCol == 1) {
                    alternate = false;
                    outRect.left = spacing - a;
                    // When the next column is the last one, right is spacing - a so it adds up to
                    // a full gap with the last column's left offset a.
                    if ((position + 2) % spanCount != 0) {
                        outRect.right = spacing / 2;
                    } else {
                        outRect.right = spacing - a;
                    }

                } else if ((position + 2) % spanCount != 0) {
                    alternate = false;
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                } else {
                    alternate = false;
                    outRect.left = spacing / 2;
                    outRect.right = spacing - a;

                }
            }
            outRect.bottom = 0; // item bottom
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
