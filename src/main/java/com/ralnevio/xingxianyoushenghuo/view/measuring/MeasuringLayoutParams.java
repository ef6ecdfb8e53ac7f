/*
 * FrameLayout params that also carry MeasuringAttributes read from XML, so a measuring container
 * can reach them through AttributesHolder.
 */
package com.ralnevio.xingxianyoushenghuo.view.measuring;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MeasuringLayoutParams extends FrameLayout.LayoutParams implements AttributesHolder
{
    /**
     * Filled only by the XML constructor; params built from width and height leave it null.
     */
    private MeasuringAttributes attributes;

    public MeasuringLayoutParams(int width, int height)
    {
        super(width, height);
    }

    public MeasuringLayoutParams(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The superclass constructor runs first, so the base attributes have already gone through
        // setBaseAttributes.
        attributes = MeasuringHelper.createAttributes(context, attrs);
    }


    @Override
    public MeasuringAttributes getAttributes()
    {
        return attributes;
    }

    @Override
    protected void setBaseAttributes(TypedArray array, int widthAttr, int heightAttr)
    {
        // Width and height reading goes through MeasuringHelper instead of the superclass's own
        // handling.
        MeasuringHelper.applyBaseAttributes(this, array, widthAttr, heightAttr);
    }
}
