// Stands in for the puzzle library's PuzzleView: lays the pieces of a PuzzleLayout out in their
// areas (inset by the padding and the image border, corners rounded by the radian), draws the
// layout's lines, selects a piece on a tap and moves its picture on a drag.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {

    /**
     * Told which piece a tap selected, and its position.
     */
    public interface OnPieceSelectedListener {
        void a(PuzzlePiece piece, int position);
    }

    public PuzzleLayout layout;
    public List<Area> areas = new ArrayList<>();
    public final List<PuzzlePiece> pieces = new ArrayList<>();
    /**
     * The piece being handled, or null.
     */
    public PuzzlePiece u;
    public OnPieceSelectedListener listener;
    public boolean needDrawLine, needDrawOuterLine, imageBorder;
    public boolean touchEnable = true;
    public int lineSize = 4;
    public int lineColor = Color.WHITE, selectedLineColor = Color.WHITE, handleBarColor = Color.WHITE;
    public int animateDuration;
    public float piecePadding, pieceRadian;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Shows layout with no pieces yet.
     */
    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces.clear();
        u = null;
        relayout();
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return layout;
    }

    /**
     * Adds a piece in the next free area; a picture beyond the last area is ignored.
     */
    public void addPiece(Bitmap bitmap) {
        if (layout == null || bitmap == null || pieces.size() >= layout.getAreaCount()) {
            return;
        }
        PuzzlePiece piece = new PuzzlePiece(bitmap);
        pieces.add(piece);
        if (pieces.size() <= areas.size()) {
            piece.d_4 = areas.get(pieces.size() - 1);
            piece.fit();
        }
        invalidate();
    }

    /**
     * Lets go of the handled piece.
     */
    public void c() {
        u = null;
        invalidate();
    }

    public int getHandlingPiecePosition() {
        return u == null ? -1 : pieces.indexOf(u);
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /**
     * With the image border on, every piece keeps a gap of the line size around it, where the
     * background shows.
     */
    public void setImageBorder(boolean imageBorder) {
        this.imageBorder = imageBorder;
        invalidate();
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setSelectedLineColor(int selectedLineColor) {
        this.selectedLineColor = selectedLineColor;
        invalidate();
    }

    /**
     * Stored only: this stub draws no handle bars. The library's PuzzleView draws them on the
     * selected piece's lines so that those lines can be dragged.
     */
    public void setHandleBarColor(int handleBarColor) {
        this.handleBarColor = handleBarColor;
    }

    /**
     * Stored only: pieces here snap into place with no animation. The library's PuzzleView
     * animates pieces over this duration.
     */
    public void setAnimateDuration(int animateDuration) {
        this.animateDuration = animateDuration;
    }

    /**
     * The gap kept around every piece.
     */
    public void setPiecePadding(float piecePadding) {
        this.piecePadding = piecePadding;
        invalidate();
    }

    /**
     * The corner radius of every piece.
     */
    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    /**
     * Lays the areas out over the view and fits every piece into its area again.
     */
    private void relayout() {
        areas = new ArrayList<>();
        if (layout != null && getWidth() > 0 && getHeight() > 0) {
            areas = layout.areas(new RectF(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()));
        }
        for (int i = 0; i < pieces.size() && i < areas.size(); i++) {
            pieces.get(i).d_4 = areas.get(i);
            pieces.get(i).fit();
        }
    }

    private float inset() {
        return (piecePadding + (imageBorder ? lineSize : 0)) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = inset();
        for (PuzzlePiece piece : pieces) {
            if (piece.d_4 == null) {
                continue;
            }
            canvas.save();
            canvas.clipPath(piece.d_4.path(inset, pieceRadian));
            canvas.drawBitmap(piece.bitmap, piece.b, bitmapPaint);
            canvas.restore();
        }
        linePaint.setStrokeWidth(lineSize);
        if (needDrawLine) {
            linePaint.setColor(lineColor);
            for (Area area : areas) {
                canvas.drawPath(area.path(inset, pieceRadian), linePaint);
            }
        }
        if (needDrawOuterLine && !areas.isEmpty()) {
            linePaint.setColor(lineColor);
            canvas.drawRect(lineSize / 2f, lineSize / 2f, getWidth() - lineSize / 2f, getHeight() - lineSize / 2f, linePaint);
        }
        if (u != null && u.d_4 != null) {
            linePaint.setColor(selectedLineColor);
            canvas.drawPath(u.d_4.path(inset, pieceRadian), linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        // Handles only one-finger taps and drags, and ignores a second pointer. The library's
        // PuzzleView also zooms a piece with two fingers, drags the lines between areas and swaps
        // pieces.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                PuzzlePiece touched = null;
                for (PuzzlePiece piece : pieces) {
                    if (piece.d_4 != null && piece.d_4.contains(downX, downY)) {
                        touched = piece;
                    }
                }
                if (touched == null) {
                    return false;
                }
                u = touched;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (u != null) {
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        moved = true;
                    }
                    if (moved) {
                        u.b.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        invalidate();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (u != null) {
                    if (moved) {
                        u.fill();
                    } else if (listener != null) {
                        listener.a(u, pieces.indexOf(u));
                    }
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }
}
