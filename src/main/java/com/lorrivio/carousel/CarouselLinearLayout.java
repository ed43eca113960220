/*
 * A LinearLayout that scales the drawing of all its children about its own centre by a factor set
 * from outside. Only the drawing is scaled: layout size and touch areas stay unscaled.
 */
package com.lorrivio.carousel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A carousel page's root: draws its children scaled about its centre. */
public class CarouselLinearLayout extends LinearLayout {

    /**
     * 1 draws the children at normal size until setScaleBoth is called.
     */
    private float scale = 1f;

    public CarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The same factor applies to both axes, so the children keep their shape.
     */
    public void setScaleBoth(float scale) {
        this.scale = scale;
        // Without invalidate the new factor would not show until something else caused a redraw.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Scaling about the centre keeps the children centred: at 0.8 on a 200-pixel-wide view,
        // the pivot is x = 100, so the drawing spans 20 to 180.
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        // Restoring the canvas keeps the scale from applying to anything drawn after the children.
        canvas.restore();
    }
}
