/*
 * Draws an outline or filled hexagon sized to the drawable's bounds, with an optional fill
 * underneath and one text label on top. Each bounds change recomputes the label's vertical offset
 * and rebuilds the hexagon path. draw then uses those cached results, so a new character or
 * translateItToOrigin value only shows after the next bounds change or an explicit
 * computeTextLocation or computeHex call.
 */
package com.prilera.airborne_athletics_play_bold_android.Helpers;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;

public class HexagonDrawable extends Drawable {

    private Path hexagon       = new Path();
    /**
     * Scratch path rebuilt by createHexagon; computeHex copies its contents into hexagon, so
     * reusing it between calls is harmless.
     */
    private Path temporal      = new Path();
    private Paint paint        = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Field initialisers run before the constructor body, so this copy keeps anti-aliasing and the
     * default fill style, not the outline's style.
     */
    private Paint textPaint    = new Paint(paint);
    private String character;
    private boolean pathSet = true;
    private Paint fillPaint = null;
    private boolean translateItToOrigin = false;
    private PointF textShift = new PointF(0, 0);
    private Rect currentBounds = new Rect();
    private int addtlOffset = 0;

    public static final int SIDES = 6;

    public HexagonDrawable(int color, boolean fill) {
        paint.setColor(color);
        paint.setStrokeWidth(Helpers.convertToPixels(AnalyticsApplication.getInstance(), 2));

        textPaint.setStrokeWidth(Helpers.convertToPixels(AnalyticsApplication.getInstance(), 1));
        textPaint.setColor(color);

        if (fill) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        hexagon.setFillType(Path.FillType.EVEN_ODD);
    }

    public boolean setCharacter(String character) {
        // Returns true only for a non-null string that differs from the current one; textShift is
        // not recomputed here.
        if (character != null && (this.character == null || !this.character.equals(character))) {
            this.character = character;
            boolean longString = this.character.equals("+") ||  this.character.equals("*");
            if (character.equals("*")) {
                addtlOffset = Helpers.convertToPixels(AnalyticsApplication.getInstance(), 2);
            } else {
                addtlOffset = 0;
            }
            // "+" and "*" get 17 dp text, any other string 12 dp.
            textPaint.setTextSize(Helpers.convertToPixels(AnalyticsApplication.getInstance(), longString ? 17 : 12));
            return true;
        } else {
            return false;
        }
    }

    public void setFillColor(int color) {
        // Starts from the outline paint, so the fill also covers the outline's stroke width.
        fillPaint = new Paint(paint);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        if (fillPaint != null) {
            canvas.drawPath(hexagon, fillPaint);
        }

        if (!hexagon.isEmpty()) {
            if (character != null) {
                // The label is centred on the canvas origin, not on the bounds centre, so it sits
                // inside the hexagon only when the hexagon is centred at 0,0.
                canvas.drawText(character, 0, textShift.y, textPaint);
            }

            canvas.drawPath(hexagon, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter reach only the outline paint; the text and fill paints keep
        // their own.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    public void setTranslateItToOrigin(boolean shift) {
        translateItToOrigin = shift;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Bounds with right == -1 keep the previous path and text offset, but the drawable is
        // still invalidated.
        if (bounds.right != -1) {
            currentBounds = new Rect(bounds);
            computeTextLocation();
            computeHex(bounds);
        }
        invalidateSelf();
    }

    public void computeTextLocation() {
        if (currentBounds != null && currentBounds.right != -1 && character != null) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Example: ascent -12 and descent 3 give height 15 and offset 7.5 - 3 = 4.5, so the
            // glyph box spans -7.5 to 7.5 around y = 0.
            float mTextHeight = textPaint.descent() - textPaint.ascent();
            float mTextOffset = (mTextHeight / 2) - textPaint.descent();
            textShift =  new PointF(0, mTextOffset + addtlOffset);
        }

    }

    public void computeHex(Rect bounds) {
        int w = bounds.width(),
                h = bounds.height();
        // The smaller side serves as the diameter and createHexagon halves it; for 100×80 bounds
        // at 0,0 this is 80, with centre (50, 40).
        int radius = Math.min(w, h);
        int cx, cy;

        if (translateItToOrigin) {
            cx = bounds.left;
            cy = bounds.top;
        } else {
            cx = (int)(bounds.left + w / 2.0f);
            cy = (int)(bounds.top + h / 2.0f);
        }

        hexagon.reset();
        hexagon.addPath(createHexagon(radius, cx, cy));
    }

    private Path createHexagon(int radius, int cx, int cy) {
        final double sides  = SIDES;
        float deltarad = (float) ((Math.PI * 2) / sides);
        pathSet = true;

        // Truncates, so 81 gives 40. Vertices step 60° from angle 0, giving points at left and
        // right and flat edges at top and bottom; the first vertex here is (90, 40).
        radius = (int) (radius / 2.0f);
        temporal.reset();
        temporal.moveTo(
                (float)( Math.cos(0 * deltarad) * radius + cx),
                (float)( Math.sin(0 * deltarad) * radius + cy));

        for (int i = 1; i < sides; i++) {
            double angle = i * deltarad;
            temporal
                    .lineTo((float)(Math.cos(angle) * radius + cx),
                            (float)(Math.sin(angle) * radius + cy));
        }
        temporal.close();
        return temporal;
    }
}
