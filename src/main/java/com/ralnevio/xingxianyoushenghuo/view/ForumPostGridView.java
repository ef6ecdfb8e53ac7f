package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralnevio.xingxianyoushenghuo.listener.OnInvalidPositionListener;

/**
 * Picture grid of a forum post row, as tall as all its pictures. A touch where there is no picture
 * is given to the OnInvalidPositionListener: when it returns false the touch is not used up, so
 * it goes to the row behind the grid.
 */
public class ForumPostGridView extends IGridView
{
	private OnInvalidPositionListener mInvalidPositionListener;

	public ForumPostGridView(Context context)
	{
		super(context);
	}

	public ForumPostGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ForumPostGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setOnTouchInvalidPositionListener(OnInvalidPositionListener listener)
	{
		mInvalidPositionListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only with a listener and while enabled. A touch on a picture takes the usual grid path.
		if (mInvalidPositionListener != null && isEnabled()
				&& pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION)
		{
			// The grid still gets the event; only the return value comes from the listener. If the
			// listener returns false on ACTION_DOWN, the rest of that gesture never comes to this
			// view.
			super.onTouchEvent(event);
			return mInvalidPositionListener.onInvalidPosition(event.getActionMasked());
		}
		return super.onTouchEvent(event);
	}
}
