/*
 * Reads four trimmed fields and requires all of them before sending the application through
 * FindRequestHelper. Only the response with tag 4148 is handled: code "500" counts as success and
 * closes the screen; any other code shows the server's text, or a generic failure.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 商家入驻: a shop applies to join the platform with its name, contact, phone and address.
 */
public class StoreEnterActivity extends BaseActivity {

	@BindView(id = R.id.store_enter_name_et)
	private EditText mNameEt;
	@BindView(id = R.id.store_enter_contact_et)
	private EditText mContactEt;
	@BindView(id = R.id.store_enter_phone_et)
	private EditText mPhoneEt;
	@BindView(id = R.id.store_enter_address_et)
	private EditText mAddressEt;
	@BindView(id = R.id.store_enter_submit_tv, click = true)
	private TextView mSubmitTv;

	@Override
	public void setRootView() {
		setContentView(R.layout.store_enter_activity);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildTitleBackBar(this, "商家入驻");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.store_enter_submit_tv:
				String name = mNameEt.getText().toString().trim();
				String contact = mContactEt.getText().toString().trim();
				String phone = mPhoneEt.getText().toString().trim();
				String address = mAddressEt.getText().toString().trim();
				// A field holding only spaces is empty after trim and also stops the submit.
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(contact) || TextUtils.isEmpty(phone)
						|| TextUtils.isEmpty(address)) {
					ViewInject.toast("请填写完整的商家信息");
					return;
				}
				// Without a login, an empty user id is sent and the request still goes out.
				String userId = mAppcation.getLoginUserId();
				FindRequestHelper.storeEnter(this, userId == null ? "" : userId, name, contact, phone, address);
				break;
		}
	}

	@Override
	protected void dispatchNetResponse(String code, int tag, String json, Object result) {
		switch (tag) {
			case 4148:
				// "500" is the success code in this code path.
				if ("500".equals(code)) {
					ViewInject.toast("提交成功,我们会尽快与您联系");
					finish();
				} else if (result != null && !TextUtils.isEmpty(result.toString())) {
					ViewInject.toast(result.toString());
				} else {
					ViewInject.toast("提交失败,请稍后再试");
				}
				break;
		}
	}
}
