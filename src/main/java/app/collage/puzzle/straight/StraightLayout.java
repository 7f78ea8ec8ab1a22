package app.collage.puzzle.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage template of level cells for 1 to 9 pieces: bands of cells, the bands being rows or
 * columns. Theme t takes band split t / 2 of themes(pieceCount), as rows when t is even and as
 * columns when odd.
 */
public class StraightLayout extends PuzzleLayout {
    /**
     * Tilt of the dividers in degrees; straight ones have none.
     */
    public int angle = 0;
    public int theme;

    public StraightLayout(int pieceCount, int theme) {
        this.theme = theme;
        grid(themes(pieceCount).get(theme / 2), theme % 2 == 1, 0);
    }

    /**
     * The ways to split pieceCount cells into one to three bands of at most four cells each. A
     * single band of two or three cells is left out: it is the all-ones split turned.
     */
    public static List<int[]> themes(int pieceCount) {
        List<int[]> themes = new ArrayList<>();
        if (pieceCount == 1 || pieceCount == 4) {
            themes.add(new int[]{pieceCount});
        }
        for (int a = 1; a <= 4; a++) {
            for (int b = 1; b <= 4; b++) {
                if (a + b == pieceCount) {
                    themes.add(new int[]{a, b});
                }
                for (int c = 1; c <= 4; c++) {
                    if (a + b + c == pieceCount) {
                        themes.add(new int[]{a, b, c});
                    }
                }
            }
        }
        return themes;
    }

    /**
     * The number of themes for pieceCount pieces.
     */
    public static int themeCount(int pieceCount) {
        return themes(pieceCount).size() * 2;
    }
}
