/*
 * Edits a signature capped at MAX_LENGTH characters while a counter shows how many remain. Any
 * edit enables the title bar's right button, which returns the trimmed text with result code
 * SIGN_CODE and closes the screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

/**
 * 个性签名: edits the signature given as extra "content" and returns it with result code 306
 * under "content".
 */
public class SignSettingActivity extends BaseActivity implements TextWatcher {

	private static final int MAX_LENGTH = 30;

	public static final int SIGN_CODE = 306;

	@BindView(id = R.id.sign_content_et)
	private EditText mContentEt;
	@BindView(id = R.id.sign_count_tv)
	private TextView mCountTv;

	private TitleBar2 mTitleBar;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_sign_setting);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		mTitleBar = TopBarFactory.buildPersonSignBar(mActivity);
		mTitleBar.setRightCallback(new OnViewClickListener() {
			@Override
			public void onClick(View v, Object... params) {
				submit();
			}
		});
		String content = getIntent().getStringExtra("content");
		// The filter is set before setText, so an incoming signature longer than 30 characters is
		// cut to 30.
		mContentEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });
		mContentEt.setText(content == null ? "" : content);
		// Puts the caret at the end of the loaded text.
		mContentEt.setSelection(mContentEt.getText().length());
		showCount();
		// The watcher is added after the initial setText, so loading the old signature does not
		// enable the submit button.
		mContentEt.addTextChangedListener(this);
	}

	private void showCount() {
		// Remaining = 30 minus the current length, e.g. 12 characters typed shows 18; the length
		// filter keeps this from going negative.
		mCountTv.setText(ResourceStrings.getSign(mContext, MAX_LENGTH - mContentEt.getText().length()));
	}

	private void submit() {
		softHideDimmiss();
		Intent intent = new Intent(this, MineSelfSettingActivity.class);
		intent.putExtra("content", mContentEt.getText().toString().trim());
		// The caller tells this result apart by code 306, not RESULT_OK.
		setResult(SIGN_CODE, intent);
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any change enables submitting, even one that restores the original text.
		mTitleBar.setRightEnabled(true);
		showCount();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
