/*
 * Collects feedback text, shows how many of 200 characters remain as the user types, and sends the
 * text with the logged-in user's id. The title bar's right callback handles submission; the server
 * reply for action 39170 either clears the field or reports failure.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

public class FeedBackActivity extends BaseActivity implements
		TextWatcher {
	private LoginBean mLoginBean;
    @BindView(id = R.id.length)
    private TextView mTextView;
    @BindView(id = R.id.content)
    EditText mEditText;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_feedback);
	}
	@Override
	public void initData() {
		super.initData();
		// The stored login supplies the user id that submit sends.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		// The counter starts at the full 200 remaining.
		mTextView.setText(ResourceStrings.getSign(this, Integer.valueOf(MAXLENGTH)));
        mEditText.addTextChangedListener(this);
	}

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

	private void initTitleBar() {
		TopBarFactory
				.buildFeedbackBar(mActivity)
                .setRightCallback(new FeedbackSubmitListener(this));
	}

    private static final int MAXLENGTH = 200;//最多字数

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        int len = charSequence.length();
        // Remaining = 200 minus the current length; e.g. 15 characters shows 185.
        mTextView.setText(ResourceStrings.getSign(this, Integer.valueOf(MAXLENGTH - len)));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

	final void submit(final String content) {
		// Sends the content together with the id of the login loaded in initData.
		SystemRemoteRequestHelper.submitFeedBack(this, content, mLoginBean.id);
	}

    final void hideSofeWare()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Hides the keyboard only when some view has focus to supply a window token.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

	@Override
	protected void dispatchNetResponse(String netActionID, int netActionCode, String result,
			Object sd) {
		// Any response cancels the progress dialog, whatever its action code.
		this.cancelProgressDialog();
		switch (netActionCode) {
		case 39170:
			if (netActionID.equals("500")) {
				// Clearing the field fires onTextChanged, which resets the counter to 200.
				mEditText.getText().clear();
				ViewInject.toast(getString(R.string.toast_feedback_submit_success));
			} else {
				ViewInject.toast(getString(R.string.toast_feedback_submit_fail));
			}
			break;
		}
	}

}
