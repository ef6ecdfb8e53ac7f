/*
 * Stand-in for the small crop library com.oginotihiro.cropview (not served): the view that shows
 * an image with a square crop frame and gives the cropped part. The image is set as on any
 * ImageView (setImageBitmap, setImageURI...) and shown whole, centred; the frame is the largest
 * square centred on the shown image, drawn over it with the outside dimmed. getOutput() cuts that
 * square out of the image at its own resolution, so it may be called from a worker thread.
 */
package com.oginotihiro.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropView extends ImageView {

	private final Paint mDimPaint = new Paint();
	private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropView(Context context) {
		this(context, null);
	}

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		mDimPaint.setColor(Color.argb(128, 0, 0, 0));
		mFramePaint.setColor(Color.WHITE);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	/**
	 * The part of the image inside the crop frame, or null when no bitmap image is set.
	 */
	public Bitmap getOutput() {
		Drawable drawable = getDrawable();
		if (!(drawable instanceof BitmapDrawable)) {
			return null;
		}
		Bitmap source = ((BitmapDrawable) drawable).getBitmap();
		if (source == null) {
			return null;
		}
		Rect square = centredSquare(source.getWidth(), source.getHeight());
		return Bitmap.createBitmap(source, square.left, square.top, square.width(), square.height());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		// The shown image: the drawable's bounds mapped by the image matrix, inside the padding.
		RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		getImageMatrix().mapRect(shown);
		shown.offset(getPaddingLeft(), getPaddingTop());
		float side = Math.min(shown.width(), shown.height());
		RectF frame = new RectF(shown.centerX() - side / 2, shown.centerY() - side / 2,
				shown.centerX() + side / 2, shown.centerY() + side / 2);
		canvas.drawRect(0, 0, getWidth(), frame.top, mDimPaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mDimPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, mDimPaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mDimPaint);
		canvas.drawRect(frame, mFramePaint);
	}

	private static Rect centredSquare(int width, int height) {
		int side = Math.min(width, height);
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}
}
