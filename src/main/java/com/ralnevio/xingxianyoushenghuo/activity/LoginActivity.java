/*
 * Signs a user in with a phone number and password and, on success, persists the session and
 * starts messaging. Taps on the bound views arrive in widgetClick, which checks the trimmed inputs
 * and hands them to UserRemoteRequestHelper.login; the reply comes back through
 * dispatchNetResponse under action 1281. mUserName and mPassword carry the submitted values from
 * the click to that reply, where they are stored beside the returned LoginBean, a local
 * login-state broadcast is sent, and the IM client connects and logs in before the screen closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.im.BaseMsgReq;
import com.ralnevio.xingxianyoushenghuo.core.im.ImClient;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.UserRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.umeng.analytics.MobclickAgent;

/**
 * @category [登陆界面](注册模块)
 */
public class LoginActivity extends BaseActivity {

	@BindView(id = R.id.head_show_bg)
	private ImageView mHeadShowBg;
	// 手机号输入框
	@BindView(id = R.id.registerInputNumber)
	private EditText mRegisterInputNumber;
	// 手机号清除
	@BindView(id = R.id.clear_phone_iv, click = true)
	private ImageView mPhoneClear;
	// 密码输入框
	@BindView(id = R.id.regitsInputPass)
	private EditText mRegitsInputPass;
	@BindView(id = R.id.clear_pwd_iv, click = true)
	private ImageView mPwdClear;
	// 登录
	@BindView(id = R.id.submit_login_bt, click = true)
	private Button mLoginBtn;
	@BindView(id = R.id.forget_pass_tv, click = true)
	// 忘记密码
	private TextView mForgetPassTv;
	private TitleBar2 mTitleBar;

	/**
	 * Set on each login tap and read again only when the response arrives, so they must not be
	 * overwritten in between.
	 */
	private String mUserName;
	private String mPassword;

	@Override
	public void initWidget() {
		super.initWidget();
		initView();
		initTitleBar();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_user_login);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.submit_login_bt:
			mUserName = mRegisterInputNumber.getText().toString().trim();
			mPassword = mRegitsInputPass.getText().toString().trim();
			// Checked after trimming, so input made only of spaces counts as empty and no request
			// is sent.
			if (StringUtils.isEmpty(mUserName) || StringUtils.isEmpty(mPassword)) {
				ViewInject.toast(getString(R.string.toast_login_username_or_pwd_null));
				return;
			}
			UserRemoteRequestHelper.login(this, mUserName, mPassword, true);
			break;
		case R.id.forget_pass_tv:
			skipActivity(mActivity, ForgetPassWrodActivity.class);
			break;
		case R.id.clear_phone_iv:
			mRegisterInputNumber.setText("");
			break;
		case R.id.clear_pwd_iv:
			mRegitsInputPass.setText("");
			break;
		}
	};

	/**
	 * @msg [初始化titlebar的点击事件]
	 */
	private void initTitleBar() {
		// The right-side callback receives this activity.
		mTitleBar = TopBarFactory.buildLoginBar(mActivity);
		mTitleBar.setRightCallback(new LoginRegisterClickListener(this));
	}

	/**
	 * @msg [该页面界面的设置]
	 */
	private void initView() {
		// The header keeps a 720:261 aspect ratio scaled to the screen width; with integer
		// division a 1080-wide screen gives 1080 * 261 / 720 = 391.
		int wigth = 720;
		int high = 261;
		int top = mAppcation.screenWidth * high / wigth;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, top);

		mHeadShowBg.setLayoutParams(params);

		mForgetPassTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// An appId of 61 hides the forgot-password link; any other id shows it.
		if (AppConfig.appId == 61) {
			mForgetPassTv.setVisibility(View.GONE);
		} else {
			mForgetPassTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 网络请求处理方法
	 */
	@Override
	protected void dispatchNetResponse(String responseStatus,
			int requestAction, String requestUrl, Object data) {

		cancelProgressDialog();
		switch (requestAction) {
		case 1281:
			cancelProgressDialog();

			// Only status "500" is handled as a successful login; "501" and "503" map to fixed
			// error toasts.
			if (responseStatus.equals("500")) {
				LoginBean logBean = (LoginBean) data;
				if (null == logBean) {
					ViewInject.longToast(getString(R.string.exception_toast_base_not_network));
					return;
				}
				// save userinfo
				mUserPreference.saveObject(logBean, "APP_USER_KEY");
				mAppcation.setLoginBean(logBean);
				mUserPreference.put("APP_USER_NAME_KEY", mUserName);
				mUserPreference.put("APP_USER_PASSWORD_KEY", mPassword);

				// 发送登录状态变化广播
				Intent intent = new Intent();
				intent.setAction("csl.loginchangstate.broadcast");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(
						intent);

				// 统计
				MobclickAgent.onProfileSignIn(logBean.id);
				// 登录之后触发im 登录逻辑
				ImClient.getInstance().connect(this);
				// The connection is opened before login is called.
				ImClient.getInstance().login((BaseMsgReq) null);

				mActivity.finish();
			} else if (responseStatus.equals("501")) {
				ViewInject.longToast(getString(R.string.exception_toast_username_or_pwd_error));
			} else if (responseStatus.equals("503")) {
				ViewInject.longToast(getString(R.string.exception_toast_interface_error));
			} else {
				// For any other status the payload text is shown only when it is non-null, and the
				// screen stays open.
				if (data != null) {
					ViewInject.longToast(data.toString());
				}
			}

			break;

		}
	}

}
