/*
 * Paints the view's drawable through a BitmapShader so the picture fills only a rounded rectangle,
 * or a centred circle once setOval(true) is called. onDraw takes the padded content area, gets a
 * bitmap from getBitmap, builds a matrix that scales and centres that bitmap over the bounds, and
 * fills the shape with the shader. A drawable that is not a BitmapDrawable is rendered into a
 * cached bitmap, which is reused for as long as the same drawable object stays set.
 */
package com.ralnevio.xingxianyoushenghuo.view.roundimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView that shows its picture center-cropped inside a rectangle with rounded corners (5dp).
 */
public class RoundedImageView extends ImageView
{
	private static final float DEFAULT_RADIUS_DP = 5f;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();
	private final RectF mBounds = new RectF();
	/**
	 * Pixels, converted from DEFAULT_RADIUS_DP in init; at a density of 2 this is 10px.
	 */
	private float mCornerRadius;
	private boolean mOval;
	/**
	 * Identity of the drawable last rendered into mShaderBitmap; getBitmap compares by reference
	 * to decide whether to render again.
	 */
	private Drawable mShaderDrawable;
	private Bitmap mShaderBitmap;

	public RoundedImageView(Context context)
	{
		super(context);
		init();
	}

	public RoundedImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RADIUS_DP,
				getResources().getDisplayMetrics());
	}

	/**
	 * Draws a circle (of the smaller side) instead of a rounded rectangle.
	 */
	protected void setOval(boolean oval)
	{
		mOval = oval;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// With no picture, or when padding uses up the whole view, nothing is drawn.
		if (drawable == null || width <= 0 || height <= 0)
		{
			return;
		}
		Bitmap bitmap = getBitmap(drawable);
		if (bitmap == null)
		{
			return;
		}
		if (mOval)
		{
			// The circle uses a square of the shorter side, centred: in a 200×100 content area the
			// side is 100 and left moves in by 50.
			int side = Math.min(width, height);
			float left = getPaddingLeft() + (width - side) / 2f;
			float top = getPaddingTop() + (height - side) / 2f;
			mBounds.set(left, top, left + side, top + side);
		}
		else
		{
			mBounds.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width,
					getPaddingTop() + height);
		}
		// Center crop: the picture covers the bounds, its overflow cut evenly on both sides.
		float scale = Math.max(mBounds.width() / bitmap.getWidth(), mBounds.height() / bitmap.getHeight());
		// Example: a 100×50 bitmap in 200×200 bounds gets scale max(2, 4) = 4, so it becomes
		// 400×200, and the translate moves it by (200 - 400) / 2 = -100 so the middle 200 columns
		// show.
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(mBounds.left + (mBounds.width() - bitmap.getWidth() * scale) / 2f,
				mBounds.top + (mBounds.height() - bitmap.getHeight() * scale) / 2f);
		// Because the scale makes the bitmap cover the bounds, the shape stays inside it and the
		// clamped edge pixels do not show.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		if (mOval)
		{
			canvas.drawOval(mBounds, mPaint);
		}
		else
		{
			canvas.drawRoundRect(mBounds, mCornerRadius, mCornerRadius, mPaint);
		}
	}

	/**
	 * The picture as a bitmap; a drawable that is not a bitmap is drawn into one at its own size.
	 */
	private Bitmap getBitmap(Drawable drawable)
	{
		if (drawable instanceof BitmapDrawable)
		{
			return ((BitmapDrawable) drawable).getBitmap();
		}
		if (drawable != mShaderDrawable)
		{
			// A drawable with no intrinsic size, such as a plain colour, is rendered at the view's
			// full size instead.
			int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
			int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
			mShaderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mShaderBitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
			// Remembering the drawable lets later draws reuse the bitmap instead of allocating one
			// each frame.
			mShaderDrawable = drawable;
		}
		return mShaderBitmap;
	}
}
