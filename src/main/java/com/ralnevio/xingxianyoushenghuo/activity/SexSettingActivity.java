/*
 * Lets the user pick boy or girl: tapping a row shows its check mark, returns the choice to the
 * caller under "sex", and finishes. The result code is SEX_CODE rather than RESULT_OK.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

public class SexSettingActivity extends BaseActivity {

	@BindView(id = R.id.boy_select_iv, click = false)
	private ImageView boySelectIv;// 男生选择图片
	@BindView(id = R.id.gril_select_iv, click = false)
	private ImageView grilSelectIv;// 女生选择图片

	@BindView(id = R.id.sex_boy_rl, click = true)
	RelativeLayout sexBoyRl;// 男
	@BindView(id = R.id.sex_gril_rl, click = true)
	RelativeLayout sexGrilRl;// 女

	/**
	 * Only widgetClick sets it, to SEX_BOY (1) or SEX_GRIL (2); it stays -1 until a row is tapped.
	 */
	public int selectSexCode = -1;// 性别标识，-1默认,1男,2女

	public final static int SEX_BOY = 0x0001;
	public final static int SEX_GRIL = 0x0002;
	/**
	 * 0x00cb is 203; callers must compare resultCode against this value, not RESULT_OK.
	 */
	public final static int SEX_CODE = 0x00cb;
	public final static String SEX_FLAG = "sex";

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildPersonSexBar(mActivity);
	}

	/**
	 * 设置选择性别内容并返回接口
	 * */
	private void setBundleData(int sex) {
		// Only the extras reach the caller through setResult; the MineSelfSettingActivity
		// component is not used to start anything.
		Intent intent = new Intent(SexSettingActivity.this,
				MineSelfSettingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(SEX_FLAG, sex);
		intent.putExtras(bundle);
		setResult(SEX_CODE, intent);
		finish();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_sex_setting);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.sex_boy_rl:// 选择男生
			selectSexCode = SEX_BOY;
			// The check mark is changed just before finish, so it is seen only briefly.
			boySelectIv.setVisibility(View.VISIBLE);
			grilSelectIv.setVisibility(View.GONE);
			setBundleData(selectSexCode);
			System.gc();
			break;
		case R.id.sex_gril_rl:// 选择女生
			selectSexCode = SEX_GRIL;
			boySelectIv.setVisibility(View.GONE);
			grilSelectIv.setVisibility(View.VISIBLE);
			setBundleData(selectSexCode);
			break;
		}
	}
}
