/*
 * Lets the winner of a term write a comment, posting it with the product and term ids this screen
 * was started with. The text is checked before sending, and a logged-in user is needed for the
 * request. The server's answer, matched by tag 5397, decides whether the screen closes with a
 * result or shows an error.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 晒单发表: the winner writes a comment on the term won (KEY_PROID, KEY_TERMID). Once published
 * the screen closes with RESULT_OK and the same two extras, so the winner records can mark the
 * term as commented on.
 */
public class OneShoppingPublishCommentActivity extends BaseActivity {

	/**
	 * Both keys name the extras read in initData and also the ones put back in the result.
	 */
	public static final String KEY_PROID = "KEY_PROID";
	public static final String KEY_TERMID = "KEY_TERMID";

	@BindView(id = R.id.oneshop_publish_content)
	private EditText contentEt;

	private String prodId;
	private String termId;

	@Override
	public void setRootView() {
		setContentView(R.layout.oneshop_publish_comment_activity);
	}

	@Override
	public void initData() {
		super.initData();
		prodId = getIntent().getStringExtra(KEY_PROID);
		termId = getIntent().getStringExtra(KEY_TERMID);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The bar's right button reaches publish through PublishCommentSubmitListener.
		TopBarFactory.buildShowOrderPublishBar(this).setRightCallback(new PublishCommentSubmitListener(this));
	}

	/**
	 * Sends the comment; an empty text is refused.
	 */
	final void publish() {
		// Trimming first means text made only of spaces is refused too.
		String content = contentEt.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ViewInject.toast("请输入晒单内容");
			return;
		}
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		// Without a stored user nothing is sent and no message is shown.
		if (loginBean != null) {
			OneShoppingRequestHelper.publishOneShoppingComment(this, loginBean.id, prodId, termId, content, "");
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object data) {
		// The dialog is closed for every response, whatever its tag.
		cancelProgressDialog();
		if (tag != 5397) {
			return;
		}
		// Any status other than "500" keeps the screen open and, if data is present, shows its
		// text.
		if ("500".equals(status)) {
			ViewInject.toast("晒单成功");
			Intent intent = new Intent();
			intent.putExtra(KEY_PROID, prodId);
			intent.putExtra(KEY_TERMID, termId);
			// The result carries the same product and term ids the screen was given, so the caller
			// can find the term it concerns.
			setResult(RESULT_OK, intent);
			finish();
		} else if (data != null) {
			ViewInject.toast(data.toString());
		}
	}
}
