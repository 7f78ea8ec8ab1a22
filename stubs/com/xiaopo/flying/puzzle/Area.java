// Stands in for the puzzle library's area (the type of PuzzlePiece.d_4): one convex polygon of a
// layout, in view pixels.
package com.xiaopo.flying.puzzle;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class Area {
    /**
     * x0, y0, x1, y1, ... in order around the polygon.
     */
    public final float[] points;
    public final RectF bounds = new RectF();

    public Area(float[] points) {
        this.points = points;
        bounds.set(MatrixUtils.trapToRect(points));
    }

    /**
     * Centre x.
     */
    public float centerX() {
        return bounds.centerX();
    }

    /**
     * Centre y.
     */
    public float centerY() {
        return bounds.centerY();
    }

    /**
     * The bounding rectangle.
     */
    public RectF getAreaRect() {
        return new RectF(bounds);
    }

    public boolean contains(float x, float y) {
        boolean inside = false;
        int n = points.length / 2;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            float xi = points[2 * i], yi = points[2 * i + 1], xj = points[2 * j], yj = points[2 * j + 1];
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * The outline moved inward by inset on every edge, its corners rounded by radius.
     */
    public Path path(float inset, float radius) {
        int n = points.length / 2;
        PointF centre = new PointF();
        for (int i = 0; i < n; i++) {
            centre.x += points[2 * i] / n;
            centre.y += points[2 * i + 1] / n;
        }
        // Each edge as a point and a direction, moved inward
        float[] px = new float[n], py = new float[n], dx = new float[n], dy = new float[n];
        for (int i = 0; i < n; i++) {
            float x0 = points[2 * i], y0 = points[2 * i + 1];
            float x1 = points[2 * ((i + 1) % n)], y1 = points[2 * ((i + 1) % n) + 1];
            float len = (float) Math.hypot(x1 - x0, y1 - y0);
            dx[i] = (x1 - x0) / len;
            dy[i] = (y1 - y0) / len;
            float nx = -dy[i], ny = dx[i];
            if (nx * (centre.x - (x0 + x1) / 2) + ny * (centre.y - (y0 + y1) / 2) < 0) {
                nx = -nx;
                ny = -ny;
            }
            px[i] = x0 + nx * inset;
            py[i] = y0 + ny * inset;
        }
        float[] corners = new float[2 * n];
        for (int i = 0; i < n; i++) {
            int p = (i + n - 1) % n;
            // Vertex i is where edge p meets edge i
            float cross = dx[p] * dy[i] - dy[p] * dx[i];
            float t = Math.abs(cross) < 1e-6f ? 0 : ((px[i] - px[p]) * dy[i] - (py[i] - py[p]) * dx[i]) / cross;
            corners[2 * i] = Math.abs(cross) < 1e-6f ? px[i] : px[p] + dx[p] * t;
            corners[2 * i + 1] = Math.abs(cross) < 1e-6f ? py[i] : py[p] + dy[p] * t;
        }
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float vx = corners[2 * i], vy = corners[2 * i + 1];
            float ax = corners[2 * ((i + n - 1) % n)], ay = corners[2 * ((i + n - 1) % n) + 1];
            float bx = corners[2 * ((i + 1) % n)], by = corners[2 * ((i + 1) % n) + 1];
            float la = (float) Math.hypot(ax - vx, ay - vy), lb = (float) Math.hypot(bx - vx, by - vy);
            float r = Math.max(0, Math.min(radius, Math.min(la, lb) / 2));
            float sx = vx + (ax - vx) * (la == 0 ? 0 : r / la), sy = vy + (ay - vy) * (la == 0 ? 0 : r / la);
            float ex = vx + (bx - vx) * (lb == 0 ? 0 : r / lb), ey = vy + (by - vy) * (lb == 0 ? 0 : r / lb);
            if (i == 0) {
                path.moveTo(sx, sy);
            } else {
                path.lineTo(sx, sy);
            }
            path.quadTo(vx, vy, ex, ey);
        }
        path.close();
        return path;
    }
}
