package com.ralnevio.xingxianyoushenghuo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.core.callback.AdListener;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;

/**
 * Full-screen picture that two fingers zoom (from its first fit up to maxW x maxH) and one finger
 * drags while it is larger than the screen; a single tap closes the viewer. While zoomed in it
 * keeps the touches from its parent (e.g. a pager), so they move the picture and not the page.
 */
public class DragImageView extends ImageView
{
	/**
	 * Touch modes: NONE between gestures, DRAG with one finger, ZOOM once two fingers are far
	 * enough apart.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private final Matrix mMatrix = new Matrix();
	private final Matrix mSavedMatrix = new Matrix();
	private final float[] mValues = new float[9];
	/**
	 * Movement below this many pixels still counts as a tap, and two fingers closer than this do
	 * not start a zoom.
	 */
	private final int mTouchSlop;
	private ScaleType mImgType;
	private Activity mActivity;
	private ProgressHideCallback mLoadComplement;
	private CloseCallback mComplementListen;
	private int mScreenW;
	private int mScreenH;
	private int mMaxW;
	private int mMaxH;
	private int mMode = NONE;
	private boolean mMoved;
	/**
	 * Scale of the first fit, read on the first touch; zoom never goes below it.
	 */
	private float mFitScale;
	private float mStartDistance;
	private float mMidX;
	private float mMidY;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private float mLastY;
	private long mDownTime;

	public DragImageView(Context context)
	{
		this(context, null);
	}

	public DragImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * How a new picture is first fitted, e.g. FIT_CENTER.
	 */
	public void setImgType(ScaleType type)
	{
		mImgType = type;
		setScaleType(type);
	}

	/**
	 * The activity showing the picture; it is finished on a single tap when no CloseCallback is set.
	 */
	public void setmActivity(Activity activity)
	{
		mActivity = activity;
	}

	public void setLoadComplement(ProgressHideCallback callback)
	{
		mLoadComplement = callback;
	}

	public void setComplementListen(CloseCallback callback)
	{
		mComplementListen = callback;
	}

	public void setScreen_W(int width)
	{
		mScreenW = width;
	}

	public void setScreen_H(int height)
	{
		mScreenH = height;
	}

	public void setMaxW(int maxW)
	{
		mMaxW = maxW;
	}

	public void setMaxH(int maxH)
	{
		mMaxH = maxH;
	}

	/**
	 * Shows loading (if not null) while the picture of url loads, decoded to about size; the
	 * ProgressHideCallback hears when the load is over.
	 */
	public void loadImage(Bitmap loading, String url, ImageSize size)
	{
		if (loading != null)
		{
			setImageBitmap(loading);
		}
		// The listener hides the progress through ProgressHideCallback when ImageLoader calls
		// show.
		new ImageLoader().display(this, url, size, new AdListener()
		{
			@Override
			public void show()
			{
				if (mLoadComplement != null)
				{
					mLoadComplement.hideProgress();
				}
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		// mImgType is null until setImgType, e.g. when a layout's picture is set during
		// construction.
		super.setImageDrawable(drawable);
		// A new picture starts fitted again.
		if (mImgType != null)
		{
			setScaleType(mImgType);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// With no picture the touch gets the default handling: no zoom, drag or tap to close.
		if (getDrawable() == null)
		{
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			// Runs once for each new picture, since setImageDrawable sets the fit type back.
			if (getScaleType() != ScaleType.MATRIX)
			{
				// The fitted matrix becomes the starting point of zoom and drag.
				mMatrix.set(getImageMatrix());
				mMatrix.getValues(mValues);
				mFitScale = mValues[Matrix.MSCALE_X];
				setScaleType(ScaleType.MATRIX);
				setImageMatrix(mMatrix);
			}
			mMode = DRAG;
			mMoved = false;
			mDownX = mLastX = event.getX();
			mDownY = mLastY = event.getY();
			mDownTime = event.getEventTime();
			// The parent (e.g. a pager) may take the gesture unless the picture is zoomed in.
			getParent().requestDisallowInterceptTouchEvent(isZoomed());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mStartDistance = distance(event);
			// Requiring more than the slop also keeps mStartDistance well above zero for the
			// division in ACTION_MOVE.
			if (mStartDistance > mTouchSlop)
			{
				mSavedMatrix.set(mMatrix);
				mMidX = (event.getX(0) + event.getX(1)) / 2;
				mMidY = (event.getY(0) + event.getY(1)) / 2;
				mMode = ZOOM;
				// A zoom never ends as a tap.
				mMoved = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMode == ZOOM && event.getPointerCount() >= 2)
			{
				// Scaling the saved matrix by the ratio to the starting distance keeps steps from
				// compounding, e.g. fingers going from 200 to 300 px apart give 1.5 times the
				// saved scale.
				float scale = distance(event) / mStartDistance;
				mMatrix.set(mSavedMatrix);
				mMatrix.postScale(scale, scale, mMidX, mMidY);
				limitScale();
			}
			else if (mMode == DRAG)
			{
				// Measured from the down point, so a little jitter still ends as a tap.
				if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop)
				{
					mMoved = true;
				}
				// Moves by the change since the previous event.
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				mLastX = event.getX();
				mLastY = event.getY();
			}
			// Also runs outside ZOOM and DRAG, keeping the picture centred or against its edges.
			limitTranslation();
			setImageMatrix(mMatrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting a finger of a zoom does not start a drag with the other one.
			mMode = NONE;
			break;
		case MotionEvent.ACTION_UP:
			mMode = NONE;
			// A tap: no move beyond the slop, no zoom, and released before the long-press timeout.
			if (!mMoved && event.getEventTime() - mDownTime < ViewConfiguration.getLongPressTimeout())
			{
				close();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mMode = NONE;
			break;
		default:
			break;
		}
		return true;
	}

	private void close()
	{
		// A CloseCallback takes precedence over finishing the activity.
		if (mComplementListen != null)
		{
			mComplementListen.closeActivity();
		}
		else if (mActivity != null)
		{
			mActivity.finish();
		}
	}

	private boolean isZoomed()
	{
		mMatrix.getValues(mValues);
		// The 1% margin keeps rounding error at the fit scale from counting as zoomed in.
		return mValues[Matrix.MSCALE_X] > mFitScale * 1.01f;
	}

	private static float distance(MotionEvent event)
	{
		// Uses the first two pointers only; a third finger is ignored.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Keeps the scale between the first fit and the size of maxW x maxH.
	 */
	private void limitScale()
	{
		Drawable drawable = getDrawable();
		mMatrix.getValues(mValues);
		float scale = mValues[Matrix.MSCALE_X];
		float max = mFitScale;
		// Unless both maximums are set, the limit is the fit itself, so the picture cannot grow.
		// E.g. 2000 x 2000 on a 1000 x 500 picture gives min(2, 4) = 2.
		if (mMaxW > 0 && mMaxH > 0)
		{
			max = Math.max(mFitScale, Math.min((float) mMaxW / drawable.getIntrinsicWidth(),
					(float) mMaxH / drawable.getIntrinsicHeight()));
		}
		float target = Math.max(mFitScale, Math.min(max, scale));
		if (target != scale)
		{
			// Rescales about the same midpoint, so the point between the fingers stays in place.
			mMatrix.postScale(target / scale, target / scale, mMidX, mMidY);
		}
	}

	/**
	 * A picture smaller than the screen stays centred; a larger one cannot leave a gap at an edge.
	 */
	private void limitTranslation()
	{
		Drawable drawable = getDrawable();
		// The screen size, when set, takes precedence over the view's own size.
		int areaW = mScreenW > 0 ? mScreenW : getWidth();
		int areaH = mScreenH > 0 ? mScreenH : getHeight();
		// The picture's rectangle on screen under the current matrix.
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		mMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (rect.width() <= areaW)
		{
			// Centres it, e.g. an 800 px wide picture at left 0 in a 1080 px area moves 140 px
			// right.
			dx = (areaW - rect.width()) / 2 - rect.left;
		}
		else if (rect.left > 0)
		{
			// Pulls the left edge back so no gap shows on the left.
			dx = -rect.left;
		}
		else if (rect.right < areaW)
		{
			// Pulls the right edge out so no gap shows on the right.
			dx = areaW - rect.right;
		}
		if (rect.height() <= areaH)
		{
			dy = (areaH - rect.height()) / 2 - rect.top;
		}
		else if (rect.top > 0)
		{
			dy = -rect.top;
		}
		else if (rect.bottom < areaH)
		{
			dy = areaH - rect.bottom;
		}
		mMatrix.postTranslate(dx, dy);
	}
}
