package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

/**
 * Editor of the description of a house or used item being published. Opens with the "content"
 * extra (the placeholder counts as empty) and returns the trimmed text under "content" with
 * result code RESULT_CODE.
 */
public class DescriptionActivity extends BaseActivity {

	public static final String CONTENT = "content";
	public static final int RESULT_CODE = 300;

	@BindView(id = R.id.description_et)
	private EditText mEditText;
	@BindView(id = R.id.description_number_tv)
	TextView numberTv;

	TitleBar2 mTitleBar;
	Dialog mCustomDialog;
	/**
	 * Set by DescriptionTextWatcher on the first edit; back then asks before leaving.
	 */
	boolean isCheck = false;

	private String mContent;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_description);
	}

	@Override
	public void initData() {
		mContent = getIntent().getStringExtra(CONTENT);
		// The caller passes its placeholder text when nothing was written yet; it is not offered
		// for editing.
		if (mContent == null || mContent.equals(getString(R.string.house_publish_description))) {
			mContent = "";
		}
	}

	@Override
	public void initWidget() {
		mTitleBar = TopBarFactory.buildConfirmTitleBar(mActivity, getString(R.string.house_publish_description_bar));
		mTitleBar.setBackCallback(new DescriptionBackListener(this));
		mTitleBar.setRightCallback(new DescriptionSubmitListener(this));

		mEditText.setText(mContent);
		// Cursor at the end of the preset text.
		mEditText.setSelection(mContent.length());
		// Added after the preset text so that only the user's edits count.
		mEditText.addTextChangedListener(new DescriptionTextWatcher(this, mEditText));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The soft keyboard is hidden before the dialog shows or the screen closes.
			softHideDimmiss();
			// Unedited text leaves at once, with no result set.
			if (isCheck) {
				showExitDialog();
			} else {
				finish();
			}
			// Back is consumed in both cases, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showExitDialog() {
		mCustomDialog = DialogUtils.createExitDialog(mContext, new DescriptionDismissDialogCallback(this),
				new DescriptionExitDialogCallback(this));
	}

	final void submit() {
		softHideDimmiss();
		Intent intent = new Intent();
		// Trimmed; text of spaces only comes back empty.
		intent.putExtra(CONTENT, mEditText.getText().toString().trim());
		setResult(RESULT_CODE, intent);
		finish();
	}
}
