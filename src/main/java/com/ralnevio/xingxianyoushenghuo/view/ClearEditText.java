package com.ralnevio.xingxianyoushenghuo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ImageView;

/**
 * A text field with a clear button after it, shown while there is text; tapping it empties the
 * field. The android:hint given in the layout goes to the field.
 */
public class ClearEditText extends LinearLayout implements TextWatcher, View.OnClickListener
{
	private final EditText mEditText;
	private final ImageView mClearImage;

	public ClearEditText(Context context)
	{
		// With null attributes the field gets no hint.
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mEditText = new EditText(context);
		mEditText.setGravity(Gravity.CENTER_VERTICAL);
		// Only android:hint is passed on to the field; other attributes in the layout apply to
		// this container.
		TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.hint });
		mEditText.setHint(array.getText(0));
		array.recycle();
		// Zero width with weight 1: the field takes whatever space the button leaves.
		addView(mEditText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		mClearImage = new ImageView(context);
		// Hidden at the start because the field starts empty.
		mClearImage.setVisibility(View.GONE);
		mClearImage.setOnClickListener(this);
		addView(mClearImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Added last, once mClearImage exists, since afterTextChanged uses it.
		mEditText.addTextChangedListener(this);
	}

	public EditText getEditText()
	{
		return mEditText;
	}

	public void setInputType(int type)
	{
		mEditText.setInputType(type);
	}

	public void setClearImageDrawableId(int resId)
	{
		mClearImage.setImageResource(resId);
	}

	/**
	 * Space in pixels between the clear button and the right edge.
	 */
	public void setClearImageRightPading(int padding)
	{
		// Only the right padding changes; the other three are kept.
		mClearImage.setPadding(mClearImage.getPaddingLeft(), mClearImage.getPaddingTop(), padding,
				mClearImage.getPaddingBottom());
	}

	/**
	 * Background of the field and of the button beside it.
	 */
	public void setEtBackgroundColor(int color)
	{
		// The container's colour also shows behind the button.
		setBackgroundColor(color);
		mEditText.setBackgroundColor(color);
	}

	/**
	 * At most this many characters can be typed.
	 */
	public void setTextLength(int length)
	{
		// Replaces any input filters set before.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}

	@Override
	public void onClick(View v)
	{
		// Setting the text fires afterTextChanged, which hides the button again.
		mEditText.setText("");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Also runs when the text is set from code.
		mClearImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
