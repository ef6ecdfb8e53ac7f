/*
 * A FrameLayout that passes its measure and layout hooks to a MeasuringHelper it owns. The helper
 * sees the measure specs before the normal pass, can ask for one more pass, and is called after
 * every layout. Children inflated from XML get MeasuringLayoutParams, so their measuring
 * attributes reach the helper.
 */
package com.ralnevio.xingxianyoushenghuo.view.measuring;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose helper adjusts children before measuring and may request a second measure pass.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class MeasuringFrameLayout extends FrameLayout
{
    /**
     * One helper per layout, bound to this view for its whole life.
     */
    private MeasuringHelper helper = new MeasuringHelper(this);

    protected MeasuringFrameLayout()
    {
        super(null);
    }

    @Override
    public MeasuringLayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new MeasuringLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        helper.afterLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Runs before the first pass so the helper can act on the same specs FrameLayout is about
        // to use.
        helper.beforeMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the same specs, at most two passes run per onMeasure call.
        if (helper.shouldRemeasure())
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
