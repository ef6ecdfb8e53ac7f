package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box of "pay with balance". setIsCheck(true) locks it showing as checked whatever its own
 * state (when other deductions already cover the whole amount): taps are then ignored, and
 * isChecked() still tells its own state. setIsCheck(false) unlocks it.
 */
public class BalancCheckBox extends CheckBox
{
	/**
	 * Merged into the drawable state so the box draws as checked.
	 */
	private static final int[] CHECKED_STATE = { android.R.attr.state_checked };

	private boolean mLocked;

	public BalancCheckBox(Context context)
	{
		super(context);
	}

	public BalancCheckBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BalancCheckBox(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * The checked state itself is unchanged, so the drawable state is refreshed to show the lock
	 * at once.
	 */
	public void setIsCheck(boolean locked)
	{
		mLocked = locked;
		refreshDrawableState();
	}

	@Override
	public void toggle()
	{
		// A tap calls toggle, so it does nothing while locked; setChecked still changes the state.
		if (!mLocked)
		{
			super.toggle();
		}
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace)
	{
		// Asks for one extra slot so that state_checked can be merged in.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		// Merged only when not already checked, so state_checked never appears twice.
		if (mLocked && !isChecked())
		{
			mergeDrawableStates(state, CHECKED_STATE);
		}
		return state;
	}
}
