/*
 * Fits text into the view by searching for the largest size, between a minimum and the last size
 * set, at which the text fits inside the measured area minus compound padding, and draws an
 * optional stroke outline under the text. resizeText runs findMaxTextSize with resizeCallback,
 * whose checkFit measures each candidate size on a separate paint. The chosen size is applied to
 * the view and to the outline paint. Setters for text, size, lines and spacing, and size changes
 * of the view, keep the tracked values in sync and refit the text. onDraw strokes each visible
 * line with the outline paint, then lets the view draw its normal text on top.
 */
package com.lanbetec.collage.superSticker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.theme.paint.PaintHolder;
import photography.hdphotogallery.albummaker.R;

public class AutoResizeTextView extends AppCompatTextView {
    public final AutoResizeTextView.ResizeCallback resizeCallback = new AutoResizeTextView.ResizeCallback() {
        // Returns -1 when the text fits the available space at the given size, 1 otherwise.
        @Override
        public int checkFit(int suggestedSize, RectF availableSpace) {
            // Font and size go on workPaint, a copy of the view paint, so measuring never changes
            // what is drawn. The outline paint follows each probe, and resizeText then sets it to
            // the chosen size.
            workPaint.setTypeface(getTypeface());
            workPaint.setTextSize(suggestedSize);
            outlinePaint.paint.setTextSize(suggestedSize);
            String text = getText().toString();
            // getMaxLines is overridden to return this class's own field, so 1 means a single line
            // and -1 means no limit.
            boolean singleLine = getMaxLines() == 1;
            if (singleLine) {
                // A single line is measured without wrapping: its height is the font spacing and
                // its width is the advance of the whole string.
                textBounds.bottom = workPaint.getFontSpacing();
                textBounds.right = workPaint.measureText(text);
            } else {
                // Other cases wrap the text at layoutWidth, which resizeText sets, with the same
                // spacing values the view uses, so the measured height matches what will be laid
                // out.
                StaticLayout layout = new StaticLayout(text, workPaint, layoutWidth,
                        Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
                // More lines than allowed counts as not fitting, whatever the height.
                if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                    return 1;
                }
                textBounds.bottom = layout.getHeight();
                // The width is the widest wrapped line, cut to an int; for example, lines of 80.6
                // and 120.9 pixels give 120.
                int maxWidth = -1;
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                textBounds.right = maxWidth;
            }
            // Moving the bounds to the origin lets contains compare them with availableRect, whose
            // left and top stay 0.
            textBounds.offsetTo(0.0F, 0.0F);
            return availableSpace.contains(textBounds) ? -1 : 1;
        }
    };
    /**
     * Space left for text after compound padding, anchored at the origin; resizeText fills it
     * before each search.
     */
    public RectF availableRect;
    /**
     * Wrapping width for multi-line probes, never below 0.
     */
    public int layoutWidth;
    public float lineSpacingExtra;
    public float lineSpacingMultiplier;
    /**
     * Upper bound of the search in pixels, taken from the layout's text size or from the
     * setTextSize overrides.
     */
    public float maxTextSize;
    /**
     * Line limit read by getMaxLines; -1 stands for no limit.
     */
    public int maxLines;
    /**
     * Lower bound of the search in pixels; it is cut to an int before use.
     */
    public float minTextSize;
    public PaintHolder outlinePaint;
    public TextPaint workPaint;
    /**
     * Stays false until the constructor body ends, so any overridden setter reached earlier
     * returns from resizeText before the paints and cache exist.
     */
    public boolean initialized = false;
    /**
     * Maps text length to the fitted size; it is cleared whenever the text, size, bounds or line
     * settings change.
     */
    public SparseIntArray textSizeCache;
    public RectF textBounds;
    /**
     * When false, each resize runs the full search.
     */
    public boolean useSizeCache;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textBounds = new RectF();
        this.useSizeCache = true;
        this.lineSpacingMultiplier = 1.0F;
        this.lineSpacingExtra = 0.0F;
        this.minTextSize = 6F;
        this.outlinePaint = new PaintHolder();
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.OutlinedTextView);
        // Index 1 gives the stroke width and index 0 the stroke color, each 0 when not set; a
        // width of 0 keeps onDraw from drawing any outline.
        float strokeWidth = a.getDimension(1, 0.0F);
        int strokeColor = a.getColor(0, 0);
        a.recycle();
        this.outlinePaint.paint.setColor(strokeColor);
        this.outlinePaint.paint.setTextAlign(Paint.Align.LEFT);
        this.outlinePaint.paint.setTextSize(this.getTextSize());
        this.outlinePaint.paint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.paint.setStrokeWidth(strokeWidth);
        this.outlinePaint.paint.setAntiAlias(true);
        this.outlinePaint.paint.setTypeface(this.getPaint().getTypeface());
        this.workPaint = new TextPaint(this.getPaint());
        // The size given in the layout becomes the largest size the search may pick.
        this.maxTextSize = this.getTextSize();
        this.availableRect = new RectF();
        this.textSizeCache = new SparseIntArray();
        // A line limit that was never set, or was set to 0 during construction, becomes -1,
        // meaning no limit.
        if (this.maxLines == 0) {
            this.maxLines = -1;
        }
        this.initialized = true;
    }

    /**
     * Binary search over sizes min to max. A negative score means the size fits and the search
     * moves up. A positive score moves it down. Zero returns that size at once.
     */
    public static int findMaxTextSize(int min, int max, AutoResizeTextView.ResizeCallback resizeCallback, RectF availableBounds) {
        int lastBest = min;
        int low = min;
        int high = max;

        while (low <= high) {
            // Addition binds before >>>, so this is (low + high) >>> 1. The unsigned shift keeps
            // the midpoint non-negative even if the sum overflows. For min 6 and max 20, the first
            // probe is (6 + 20) >>> 1 = 13.
            int mid = low + high >>> 1;
            int score = resizeCallback.checkFit(mid, availableBounds);
            // Fits: remember the old low and search above mid. With min 6, max 20 and sizes up to
            // 12 fitting, the probes are 13 (fails, best 12), then 9, 11 and 12 (all fit); low 13
            // then passes high 12, and 12 is returned.
            if (score < 0) {
                lastBest = low;
                low = mid + 1;
            } else if (score > 0) {
                // Too big: search below mid, keeping the best guess at high but never under min.
                high = mid - 1;
                lastBest = Math.max(high, min);
            } else {
                return mid;
            }
        }
        return lastBest;
    }

    public final void resizeText() {
        if (!this.initialized) {
            return;
        }
        int startSize = (int) this.minTextSize;
        // The limits come from the measured size minus compound padding, so before the first
        // measure both start from a measured size of 0.
        int heightLimit = this.getMeasuredHeight() - this.getCompoundPaddingBottom() - this.getCompoundPaddingTop();
        int widthLimit = this.layoutWidth = Math.max(0, this.getMeasuredWidth() - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight());
        this.availableRect.right = (float) widthLimit;
        this.availableRect.bottom = (float) heightLimit;
        int startSize2 = (int) this.maxTextSize;
        AutoResizeTextView.ResizeCallback callback = this.resizeCallback;
        if (!this.useSizeCache) {
            startSize2 = findMaxTextSize(startSize, (int) this.maxTextSize, callback, this.availableRect);
        } else {
            String text = this.getText().toString();
            // The cache key is only the text length. refreshText clears the cache on each text
            // change, so only the current text reuses a cached size.
            int key = text == null ? 0 : text.length();
            // SparseIntArray returns 0 for an absent key, so 0 marks a miss and triggers a fresh
            // search.
            startSize2 = this.textSizeCache.get(key);
            if (startSize2 == 0) {
                startSize2 = findMaxTextSize(startSize, (int) this.maxTextSize, callback, this.availableRect);
                this.textSizeCache.put(key, startSize2);
            }
        }

        // Unit 0 is pixels. Calling the superclass avoids the overrides below, which would
        // overwrite maxTextSize and start another resize.
        super.setTextSize(0, (float) startSize2);
        this.outlinePaint.paint.setTextSize((float) startSize2);
    }

    // Draws the outline of each visible line before the regular text is drawn on top.
    @Override
    public void onDraw(Canvas canvas) {
        PaintHolder outlinedPaint = this.outlinePaint;
        // Letter spacing and typeface are copied on every draw so the stroked glyphs line up with
        // the normal ones.
        outlinedPaint.paint.setLetterSpacing(this.getLetterSpacing());
        if (outlinedPaint.paint.getStrokeWidth() > 0.0F) {
            outlinedPaint.paint.setTypeface(this.getPaint().getTypeface());
            Layout layout = this.getLayout();
            int lineCount = this.getLineCount();
            int height = layout.getHeight();
            int width = this.getWidth();
            int viewHeight = this.getHeight();

            int drawLeft = this.getCompoundPaddingLeft();
            int paddingRight = this.getCompoundPaddingRight();
            int drawTop = this.getCompoundPaddingTop();
            int paddingBottom = this.getCompoundPaddingBottom();

            // Spare vertical space beyond the laid-out text, never negative; for example, view
            // height 100, paddings of 10 and 10 and layout height 50 give 30.
            int overHeight = Math.max(viewHeight - drawTop - paddingBottom - height, 0);
            int gravity = this.getGravity();
            // Vertical gravity collapses to top, bottom or centre; any other setting is treated as
            // centre.
            if ((gravity & Gravity.TOP) != Gravity.TOP) {
                if ((this.getGravity() & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    gravity = Gravity.BOTTOM;
                } else {
                    gravity = Gravity.CENTER_VERTICAL;
                }
            } else {
                gravity = Gravity.TOP;
            }

            int top;
            int bottom;
            if (gravity == Gravity.BOTTOM) {
                if (viewHeight > height) {
                    bottom = viewHeight + drawTop;
                } else {
                    bottom = height + drawTop;
                }
                // A top at or above the top padding is mirrored about it; for example, padding 10
                // and top 4 give 16.
                top = viewHeight - paddingBottom - height;
                if (top <= drawTop) {
                    top = drawTop * 2 - top;
                }
            } else {
                bottom = viewHeight - paddingBottom;
                top = drawTop;
            }

            int drawRight = width - paddingRight;
            if (top <= bottom && drawLeft <= drawRight) {
                canvas.save();
                canvas.clipRect(drawLeft, top, drawRight, bottom);
                String text = this.getText().toString();
                // Bottom gravity walks the lines from last to first, the others from first to
                // last.
                int lineStartIndex = gravity == Gravity.BOTTOM ? lineCount - 1 : 0;
                int lineStartIncrease = gravity == Gravity.BOTTOM ? -1 : 1;

                for (int i = lineStartIndex;
                     (gravity != Gravity.BOTTOM) ? (i < lineCount) : (i >= 0); i += lineStartIncrease) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    String line = text.substring(lineStart, lineEnd);
                    int x = (int) layout.getLineLeft(i) + drawLeft;
                    int y = layout.getLineBaseline(i) + drawTop;
                    // Lines move down by all of the spare space for bottom gravity and by half of
                    // it for centre; with the 30 above, centre adds 15.
                    if (gravity != Gravity.CENTER_VERTICAL) {
                        if (gravity == Gravity.BOTTOM) {
                            y += overHeight;
                        }
                    } else {
                        y += overHeight >> 1;
                    }
                    // Drawing stops at the first line that lies wholly past the clip edge the walk
                    // is heading toward.
                    if (gravity != Gravity.BOTTOM) {
                        if (y - getLineHeight() >= bottom) {
                            break;
                        }
                    } else if (getLineHeight() + y <= top) {
                        break;
                    }
                    // Each line is stroked one pixel left and one pixel down from its text
                    // position.
                    canvas.drawText(line, x - 1, y + 1, outlinedPaint.paint);
                }

                canvas.restore();
            }
        }
        // The normal text is drawn last so it sits over the outline.
        super.onDraw(canvas);
    }



    public void setGrdStrokeColor(Shader shader) {
        // With a shader set, the paint colour only contributes its alpha, so opaque white lets the
        // shader show fully.
        outlinePaint.paint.setStyle(Paint.Style.STROKE);
        outlinePaint.paint.setShader( shader );
        outlinePaint.paint.setColor( Color.WHITE);
    }

    public void setStrokeColor(int color) {
        outlinePaint.paint.setColor( color );
    }

    public void setStrokeWidth(float width) {
        // A width of 0 or less turns the outline off in onDraw.
        outlinePaint.paint.setStrokeWidth( width );
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The size is converted to pixels with the context's display metrics, or the system ones
        // when there is no context, and stored as the search maximum; for example, 20 in dp at
        // density 2 gives 40.
        Context c = this.getContext();

        Resources r;

        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();

        this.maxTextSize = TypedValue.applyDimension(unit, (float) size, r
                .getDisplayMetrics());
        this.textSizeCache.clear();
        String text = this.getText().toString();
        this.resizeText();

        // The outline follows the size the fit picked, or the current size if resizeText returned
        // early.
        outlinePaint.paint.setTextSize( getTextSize() );
    }
    @Override
    public int getMaxLines() {
        return this.maxLines;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are cached by text length only, so any change of bounds must drop them; refitting
        // happens only when the size really differs.
        this.textSizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            refreshText();
        }

    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Each edit refits, and refreshText clears the cache first.
        refreshText();
    }

    public final void refreshText() {
        if (this.initialized) {
            // The cache only exists once the constructor has finished.
            this.textSizeCache.clear();
        }
        String text = this.getText().toString();
        this.resizeText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // The values are kept because checkFit builds its own StaticLayout and needs the same
        // spacing.
        super.setLineSpacing(add, mult);
        this.lineSpacingMultiplier = mult;
        this.lineSpacingExtra = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // The limit is mirrored into maxLines for checkFit, then the text refits.
        this.maxLines = lines;
        this.refreshText();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        this.refreshText();
    }

    public void setMinTextSize(float minTextSize) {
        // Raising the minimum can let text overflow, since the search never returns a size below
        // it.
        this.minTextSize = minTextSize;
        this.refreshText();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        this.maxLines = 1;
        this.refreshText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        // Turning single line off restores the no-limit value -1.
        this.maxLines = singleLine ? 1 : -1;
        this.refreshText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        this.getText().toString();
        // Refits after the superclass has stored the new text.
        this.resizeText();
    }

    @Override
    public void setTextSize(float size) {
        // The value is in scaled pixels, as for TextView, and its pixel value is the upper bound.
        this.maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        this.textSizeCache.clear();
        String text = this.getText().toString();
        this.resizeText();

    }

    public interface ResizeCallback {
        int checkFit(int suggestedSize, RectF availableSpace);
    }
}
