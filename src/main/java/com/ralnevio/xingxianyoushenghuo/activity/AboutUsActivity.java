/*
 * Shows the about-us entry that the application already holds in its home result: a logo, a name
 * and labelled contact lines. A tap on the phone line becomes a call dialog. Nothing is fetched
 * here. With no home result, or no about entry in it, the views stay as the layout leaves them.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAboutEntity;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 关于我们: the "aboutus" part of the system info; tapping the phone number offers to call it.
 */
public class AboutUsActivity extends BaseActivity {

	@BindView(id = R.id.about_logo_iv)
	private ImageView mLogoIv;
	@BindView(id = R.id.about_name_tv)
	private TextView mNameTv;
	@BindView(id = R.id.about_description_tv)
	private TextView mDescriptionTv;
	@BindView(id = R.id.about_address_tv)
	private TextView mAddressTv;
	@BindView(id = R.id.about_phone_tv, click = true)
	private TextView mPhoneTv;
	@BindView(id = R.id.about_email_tv)
	private TextView mEmailTv;
	@BindView(id = R.id.about_website_tv)
	private TextView mWebsiteTv;

	Dialog mCallDialog;

	private AppAboutEntity mAbout;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_about_us);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildAboutUsBar(mActivity);
		// mAbout stays null when the application holds no home result; widgetClick checks for that
		// before offering a call.
		if (mAppcation.getHomeResult() != null) {
			mAbout = mAppcation.getHomeResult().getAbout();
		}
		if (mAbout == null) {
			return;
		}
		if (!StringUtils.isEmpty(mAbout.getLogoImageUrl())) {
			new ImageLoader().displayImage(mLogoIv, mAbout.getLogoImageUrl());
		}
		mNameTv.setText(mAbout.getName());
		// The description has no label, so showLine shows its text alone. The other lines get a
		// prefix, e.g. a phone "123" shows as "电话：123".
		showLine(mDescriptionTv, null, mAbout.getDescription());
		showLine(mAddressTv, "地址：", mAbout.getAddress());
		showLine(mPhoneTv, "电话：", mAbout.getPhone());
		showLine(mEmailTv, "邮箱：", mAbout.getEmail());
		showLine(mWebsiteTv, "网址：", mAbout.getOfficialWebsite());
	}

	/**
	 * Hides the line when the value is empty rather than showing a bare label. A line with text
	 * keeps whatever visibility the layout gave it.
	 */
	private void showLine(TextView view, String label, String value) {
		if (StringUtils.isEmpty(value)) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(label == null ? value : label + value);
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Only the phone line is registered for clicks, and the dialog is offered only when there
		// is a number to dial.
		if (v.getId() == R.id.about_phone_tv && mAbout != null && !StringUtils.isEmpty(mAbout.getPhone())) {
			// The dialog is kept in mCallDialog. CallConfirmListener gets this activity and the
			// same number.
			mCallDialog = DialogUtils.showCallDialog(mContext, mAbout.getPhone(),
					new CallConfirmListener(this, mAbout.getPhone()));
		}
	}
}
