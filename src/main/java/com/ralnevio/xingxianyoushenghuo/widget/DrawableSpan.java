package com.ralnevio.xingxianyoushenghuo.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon in a line of text (a badge before a title, e.g. "recommended"), drawn at its bounds'
 * size and centred on the text line rather than sitting on the baseline.
 */
public class DrawableSpan extends ImageSpan
{
	public DrawableSpan(Drawable drawable)
	{
		super(drawable);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
	{
		Drawable drawable = getDrawable();
		if (fm != null)
		{
			// The line is made at least as tall as the icon, around the text's own middle.
			Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
			// ascent is negative, so middle lies above the baseline: with ascent -30 and descent
			// 10, middle is -10.
			int middle = (textFm.ascent + textFm.descent) / 2;
			int half = drawable.getBounds().height() / 2;
			// A 40 px icon around middle -10 spans -30 to 10, so the metrics stay as they are; a
			// taller icon widens both sides equally.
			fm.ascent = Math.min(textFm.ascent, middle - half);
			fm.descent = Math.max(textFm.descent, middle + half);
			fm.top = fm.ascent;
			fm.bottom = fm.descent;
		}
		// The width the span takes is the bounds' right edge, so bounds starting at left 0 give
		// exactly the icon's width.
		return drawable.getBounds().right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint)
	{
		Drawable drawable = getDrawable();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// y is the baseline; the text's middle is (ascent + descent) / 2 from it.
		int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;
		canvas.save();
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
