/*
 * Abstract RecyclerView decoration that reserves a divider-height gap below every item. For the
 * items a subclass selects, it paints a full-width background strip and a horizontally inset
 * divider into that gap. Subclasses choose which items get a divider and which background they
 * use, and the active and non-active drawables are loaded here for them.
 */
package com.prilera.airborne_athletics_play_bold_android.Helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.prilera.airborne_athletics_play_bold_android.R;

public abstract class ProgramItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private final Rect mBounds = new Rect();
    private Context context;
    protected Drawable mActiveBg;
    protected Drawable mNonActiveBg;
    private float density;

    public ProgramItemDecoration(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.divider_line);
        mActiveBg = ContextCompat.getDrawable(context, R.drawable.active_bg);
        mNonActiveBg = ContextCompat.getDrawable(context, R.drawable.non_active_bg);
        this.context = context;
        // Pixels per dp, used for the 30 dp side inset: at density 2 on a 1080 px wide list the
        // divider spans 60 to 1020.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, this.context.getResources().getDisplayMetrics());
    }

    protected abstract boolean needDividerForItem(RecyclerView parent, View view,
                                                  int position);
    protected abstract Drawable getBackgroundForMargins(RecyclerView parent,
                                                        View view,
                                                        int position);


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;

        if (parent.getClipToPadding()) {
            left = (int)(density*30);
            right = parent.getWidth() - (int)(density*30);
            // Keeps strips out of the top and bottom padding; the save/restore pair around the
            // loop undoes this clip.
            canvas.clipRect(0, parent.getPaddingTop(), parent.getWidth(),
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = (int)(density*30);
            right = parent.getWidth() - (int)(density*30);
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The position passed to subclasses is the index among attached children, not the
            // adapter position. A background is fetched for every child and must be non-null
            // wherever a divider is needed.
            Drawable bg = this.getBackgroundForMargins(parent, child, i);

            if (needDividerForItem(parent, child, i)) {
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Decorated bounds include the bottom offset from getItemOffsets, so subtracting
                // the divider height yields exactly the reserved gap. Adding translationY makes
                // the strip follow item animations.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();


                bg.setBounds(0, top, parent.getWidth(), bottom);
                bg.draw(canvas);
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // The gap is reserved for every item, including those where needDividerForItem returns
        // false.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

}
