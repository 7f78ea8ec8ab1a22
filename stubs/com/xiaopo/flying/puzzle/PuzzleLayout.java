// Stands in for the puzzle library's PuzzleLayout (also reached as d.w.a.a.d_2): a collage
// template, one polygon per piece, kept in the unit square so that one layout can be shown by
// several views of any size at once.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayout {
    /**
     * One polygon per area: x0, y0, x1, y1, ... in the unit square.
     */
    protected final List<float[]> shapes = new ArrayList<>();

    /**
     * The number of areas, one piece each.
     */
    public int getAreaCount() {
        return shapes.size();
    }

    /**
     * The areas laid out over bounds, in the order pieces fill them.
     */
    public List<Area> areas(RectF bounds) {
        List<Area> areas = new ArrayList<>();
        for (float[] shape : shapes) {
            float[] points = new float[shape.length];
            for (int i = 0; i < shape.length; i += 2) {
                points[i] = bounds.left + shape[i] * bounds.width();
                points[i + 1] = bounds.top + shape[i + 1] * bounds.height();
            }
            areas.add(new Area(points));
        }
        return areas;
    }

    /**
     * Splits the unit square into parts.length bands (rows, or columns when columns is set), band
     * i into parts[i] cells. The inner dividers tilt by slope (0 keeps them level); the outer
     * edges stay straight.
     */
    protected void grid(int[] parts, boolean columns, float slope) {
        int bands = parts.length;
        for (int r = 0; r < bands; r++) {
            // Band edges: y = a + b * x
            float topA = r == 0 ? 0 : (float) r / bands - slope / 2, topB = r == 0 ? 0 : slope;
            float botA = r == bands - 1 ? 1 : (float) (r + 1) / bands - slope / 2, botB = r == bands - 1 ? 0 : slope;
            float mid = (r + 0.5f) / bands;
            int cells = parts[r];
            for (int c = 0; c < cells; c++) {
                // Cell edges: x = c + d * y
                float leftC = c == 0 ? 0 : (float) c / cells + slope * mid, leftD = c == 0 ? 0 : -slope;
                float rightC = c == cells - 1 ? 1 : (float) (c + 1) / cells + slope * mid, rightD = c == cells - 1 ? 0 : -slope;
                float[] shape = new float[8];
                corner(shape, 0, topA, topB, leftC, leftD);
                corner(shape, 2, topA, topB, rightC, rightD);
                corner(shape, 4, botA, botB, rightC, rightD);
                corner(shape, 6, botA, botB, leftC, leftD);
                if (columns) {
                    for (int i = 0; i < 8; i += 2) {
                        float x = shape[i];
                        shape[i] = shape[i + 1];
                        shape[i + 1] = x;
                    }
                }
                shapes.add(shape);
            }
        }
    }

    /**
     * Where y = a + b * x meets x = c + d * y.
     */
    private static void corner(float[] out, int at, float a, float b, float c, float d) {
        float x = (c + d * a) / (1 - d * b);
        out[at] = x;
        out[at + 1] = a + b * x;
    }
}
