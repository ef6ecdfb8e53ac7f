/*
 * Collects a name, a mobile and a party size for one activity, checks them, sends one sign-up
 * request and returns the server's count to the caller. The caller starts the screen through
 * launcherForResult with the post id and the limit. initData reads those extras and initWidget
 * pre-fills the form from the logged-in user. The title-bar button calls submit, and
 * dispatchNetResponse closes the screen on success. submit and the reply handler share
 * isSubmitting, so only one request is in flight at a time.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the logged-in user up to an activity: a name, a mobile and how many people (at most the
 * activity's limit a sign-up, when it has one). Returns RESULT_OK with the people added under
 * RESULT_SCOUNT.
 */
public class ForumHDSignUpActivity extends BaseActivity {

	public static final String KEY_ID = "forumId";
	public static final String KEY_JOIN_LIMIT = "joinLimit";
	public static final String RESULT_SCOUNT = "RESULT_SCOUNT";

	@BindView(id = R.id.forum_signup_name_et)
	private EditText nameEt;
	@BindView(id = R.id.forum_signup_mobile_et)
	private EditText mobileEt;
	@BindView(id = R.id.forum_signup_count_et)
	private EditText countEt;
	@BindView(id = R.id.forum_signup_limit_tv)
	private TextView limitTv;

	private String mForumId;
	/**
	 * Zero means no limit, and it is also the value when the extra is missing. Every limit check
	 * tests for a positive value first.
	 */
	private int mJoinLimit;
	/**
	 * Set just before the request goes out and cleared when reply 16661 arrives, whatever its
	 * status.
	 */
	private boolean isSubmitting;

	/**
	 * The result comes back to the given activity's onActivityResult under requestCode.
	 */
	public static void launcherForResult(Activity activity, String forumId, int joinLimit, int requestCode) {
		Intent intent = new Intent(activity, ForumHDSignUpActivity.class);
		intent.putExtra(KEY_ID, forumId);
		intent.putExtra(KEY_JOIN_LIMIT, joinLimit);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_hd_signup_activity);
	}

	@Override
	public void initData() {
		super.initData();
		mForumId = getIntent().getStringExtra(KEY_ID);
		mJoinLimit = getIntent().getIntExtra(KEY_JOIN_LIMIT, 0);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildTitleBarWithButton(this, "活动报名", "提交").setRightCallback(new OnViewClickListener() {
			@Override
			public void onClick(View v, Object... params) {
				submit();
			}
		});
		LoginBean loginBean = mAppcation.getLoginBean();
		if (loginBean != null) {
			nameEt.setText(loginBean.nickname);
			mobileEt.setText(loginBean.mobile);
		}
		countEt.setText("1");
		if (mJoinLimit > 0) {
			limitTv.setText("每次报名最多" + mJoinLimit + "人");
		} else {
			limitTv.setText("每次报名人数不限");
		}
	}

	private void submit() {
		LoginBean loginBean = mAppcation.getLoginBean();
		// With no logged-in user nothing happens, not even a toast. A second tap while a request
		// is pending is also ignored.
		if (loginBean == null || isSubmitting) {
			return;
		}
		String name = nameEt.getText().toString().trim();
		String mobile = mobileEt.getText().toString().trim();
		String countStr = countEt.getText().toString().trim();
		// An empty count field becomes 0, so it fails the count check below instead of reaching
		// parseInt.
		int count = StringUtils.isEmpty(countStr) ? 0 : Integer.parseInt(countStr);
		// Only the first failing check shows a toast. With a limit of 5, a valid name and mobile,
		// and a count of 6, the limit toast is shown and nothing is sent.
		if (StringUtils.isEmpty(name)) {
			ViewInject.toast("请填写姓名");
		} else if (!NicknameUtils.isPhoneNumber(mobile)) {
			ViewInject.toast("请填写正确的手机号");
		} else if (count <= 0) {
			ViewInject.toast("请填写报名人数");
		} else if (mJoinLimit > 0 && count > mJoinLimit) {
			ViewInject.toast("每次报名最多" + mJoinLimit + "人");
		} else {
			isSubmitting = true;
			ForumRequestHelper.bbsFourmHDSignUp(this, mForumId, loginBean.id, name, mobile, count);
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object result) {
		if (tag != 16661) {
			return;
		}
		// Cleared before the status check so the user can try again after a failure.
		isSubmitting = false;
		// Only status "500" counts as success. Any other status shows the result text, or a
		// generic failure message when there is none.
		if (!"500".equals(status)) {
			ViewInject.toast(result != null ? result.toString() : "报名失败");
			return;
		}
		int count = 0;
		try {
			// The "msg" field holds a JSON object stored as a string, so it is parsed twice:
			// {"msg":"{\"count\":3}"} yields 3. If either parse fails, count stays 0 but the
			// screen still reports success.
			count = new JSONObject(new JSONObject(json).optString("msg")).optInt("count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ViewInject.toast("报名成功");
		Intent data = new Intent();
		data.putExtra(RESULT_SCOUNT, count);
		setResult(RESULT_OK, data);
		finish();
	}
}
