package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;

/**
 * Stands in place of a list or page that has nothing to show: a picture, a message and a button.
 * The state is one of the error types: 1 no network, 3 no data, 4 hidden (the content is shown),
 * 5 the load failed. A message given with the type replaces the type's own message. The button
 * shows once a click listener is set on it (setOnBtnClickListener, or getErrorBtn()).
 */
public class EmptyLayout extends LinearLayout
{
	/**
	 * Type 2 has no state here. Any type other than 4 makes the layout visible, but a type not
	 * listed keeps the old message unless one is given.
	 */
	private static final int NETWORK_ERROR = 1;
	private static final int NODATA = 3;
	private static final int HIDE_LAYOUT = 4;
	private static final int ERROR = 5;

	private final ImageView mImage;
	private final TextView mMessage;
	private final Button mButton;

	public EmptyLayout(Context context)
	{
		this(context, null);
	}

	public EmptyLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// 12dp in pixels, e.g. 36 px at density 3. It is used as the padding on all four sides of
		// the message.
		int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		mImage = new ImageView(context);
		mImage.setImageResource(R.drawable.cs_error_tips);
		addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mMessage = new TextView(context);
		mMessage.setGravity(Gravity.CENTER);
		mMessage.setPadding(gap, gap, gap, gap);
		addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// This subclass ties the button's visibility to its listener: a listener shows it and null
		// hides it. That also holds for a listener set through getErrorBtn().
		mButton = new Button(context)
		{
			@Override
			public void setOnClickListener(OnClickListener listener)
			{
				super.setOnClickListener(listener);
				setVisibility(listener != null ? VISIBLE : GONE);
			}
		};
		mButton.setText(R.string.views_empty_button);
		// Hidden until a listener is set.
		mButton.setVisibility(GONE);
		addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setErrorType(int type)
	{
		setErrorType(type, null);
	}

	/**
	 * Shows the state of this type (hides the layout for type 4), with the message if not null.
	 */
	public void setErrorType(int type, String message)
	{
		// Type 4 returns here, so a message given with it is dropped.
		if (type == HIDE_LAYOUT)
		{
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		// An empty message counts as none, so the type's own text is used.
		if (!TextUtils.isEmpty(message))
		{
			mMessage.setText(message);
		}
		else if (type == NETWORK_ERROR)
		{
			mMessage.setText(R.string.views_empty_network_error);
		}
		else if (type == NODATA)
		{
			mMessage.setText(R.string.views_empty_no_data);
		}
		else if (type == ERROR)
		{
			mMessage.setText(R.string.views_empty_error);
		}
	}

	/**
	 * This and the overloads below only forward to setErrorType(type, message).
	 */
	public void setErrorMessage(int type, String message)
	{
		setErrorType(type, message);
	}

	public void setErrorTypeAndMessage(int type, String message)
	{
		setErrorType(type, message);
	}

	public void setErrorState(int type, String message)
	{
		setErrorType(type, message);
	}

	public void setErrorContent(int type, String message)
	{
		setErrorType(type, message);
	}

	public void setEmptyMessage(int type, String message)
	{
		setErrorType(type, message);
	}

	public void showMessage(int type, String message)
	{
		setErrorType(type, message);
	}

	public void showErrorMessage(int type, String message)
	{
		setErrorType(type, message);
	}

	public void showState(int type, String message)
	{
		setErrorType(type, message);
	}

	public void showError(int type, String message)
	{
		setErrorType(type, message);
	}

	public void showEmptyView(int type, String message)
	{
		setErrorType(type, message);
	}

	/**
	 * Replaces the message of the state shown.
	 */
	public void setErrorMessage(String message)
	{
		// Unlike setErrorType, a null or empty message here empties the text.
		mMessage.setText(message);
	}

	public void setErrorImag(int resId)
	{
		mImage.setImageResource(resId);
	}

	public Button getErrorBtn()
	{
		return mButton;
	}

	public void setOnBtnClickListener(View.OnClickListener listener)
	{
		mButton.setOnClickListener(listener);
	}

	public void dismiss()
	{
		// Same as setErrorType(4). hide() below does the same.
		setVisibility(GONE);
	}

	public void hide()
	{
		setVisibility(GONE);
	}
}
