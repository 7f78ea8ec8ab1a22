package app.collage.puzzle.slant;

import app.collage.puzzle.straight.StraightLayout;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * A collage template for 1 to 9 pieces with the same band splits as StraightLayout, its inner
 * dividers tilted by angle.
 */
public class SlantLayout extends PuzzleLayout {
    /**
     * Tilt of the dividers in degrees.
     */
    public int angle = 8;
    public int theme;

    public SlantLayout(int pieceCount, int theme) {
        this.theme = theme;
        grid(StraightLayout.themes(pieceCount).get(theme / 2), theme % 2 == 1, (float) Math.tan(Math.toRadians(angle)));
    }
}
