/*
 * Edits one receiver address. The form is filled from the AddressBean passed under KEY_ADDRESS, or
 * starts blank. The area comes back from ProvinceActivity, and the address is sent through
 * MineRemoteRequestHelper as an update or an add. The title bar's right button
 * (AddressAddSubmitListener) calls submit, which checks the fields in order and shows a progress
 * dialog. dispatchNetResponse closes that dialog and, on the "500" status, finishes with
 * SAVE_ADDRESS_CODE. The three area ids are overwritten both by the edit prefill and by the picker
 * result.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.AddressBean;
import com.ralnevio.xingxianyoushenghuo.data.CityBean;
import com.ralnevio.xingxianyoushenghuo.data.DistrictBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.ProviceBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

import java.util.List;

/**
 * 新增/编辑收货地址: a new receiver address, or the one given under KEY_ADDRESS to edit. Once the
 * server saved it the screen closes with the result code SAVE_ADDRESS_CODE.
 */
public class AddressAddActivity extends BaseActivity {

	public static final String KEY_ADDRESS = "address";
	/**
	 * Used both as the request code when this screen is opened and as the result code it returns;
	 * AddressManagerActivity reloads its list when it sees it.
	 */
	public static final int SAVE_ADDRESS_CODE = 260;

	@BindView(id = R.id.address_contact_et)
	private EditText mContactEt;
	@BindView(id = R.id.address_mobile_et)
	private EditText mMobileEt;
	@BindView(id = R.id.address_area_tv, click = true)
	private TextView mAreaTv;
	@BindView(id = R.id.address_detail_et)
	private EditText mDetailEt;
	@BindView(id = R.id.address_zipcode_et)
	private EditText mZipcodeEt;
	@BindView(id = R.id.address_default_cb)
	private CheckBox mDefaultCb;

	/**
	 * The address edited; null when adding one.
	 */
	private AddressBean mAddressBean;
	/**
	 * The ids are kept as empty strings, never null, so submit's TextUtils checks and the request
	 * get "" when nothing is chosen. The district may stay "" because submit only requires a
	 * province and a city.
	 */
	private String mProvinceId = "";
	private String mCityId = "";
	private String mDistrictId = "";

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_address_add);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TitleBar2 titleBar = TopBarFactory.buildAddressAddBar(this);
		titleBar.setRightCallback(new AddressAddSubmitListener(this));
		mAddressBean = (AddressBean) getIntent().getSerializableExtra(KEY_ADDRESS);
		if (mAddressBean != null) {
			titleBar.setCenterText("编辑收货地址");
			mContactEt.setText(mAddressBean.getContact());
			mMobileEt.setText(mAddressBean.getMobile());
			mDetailEt.setText(mAddressBean.getAddress());
			mZipcodeEt.setText(mAddressBean.getZipcode());
			// The default flag is a string, and only "1" ticks the box.
			mDefaultCb.setChecked("1".equals(mAddressBean.getDefault_flag()));
			mProvinceId = nonNull(mAddressBean.getProvince_id());
			mCityId = nonNull(mAddressBean.getCity_id());
			mDistrictId = nonNull(mAddressBean.getDistrict_id());
			// joinArea skips an empty city or district, e.g. "广东省", "深圳市" and null give "广东省 深圳市".
			mAreaTv.setText(joinArea(mAddressBean.getProvince(), mAddressBean.getCity(),
					mAddressBean.getDistrict()));
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.address_area_tv:
				// The receiver-address picker reads the application's province list, which is
				// filled from the bundled list when no earlier run saved one.
				List<ProviceBean> provinces = mAppcation.getProviceList();
				// A null or empty list is loaded before the picker opens, so ProvinceActivity has
				// provinces to show.
				if (provinces == null || provinces.isEmpty()) {
					mAppcation.setProviceList(mAppcation.loadProviceList());
				}
				Intent intent = new Intent(this, ProvinceActivity.class);
				intent.putExtra(ProvinceActivity.COMEIN_FLAG, ProvinceActivity.RECEIVER_ADDRESS);
				startActivityForResult(intent, ProvinceActivity.RECEIVER_ADDRESS);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker answers with the result code RECEIVER_ADDRESS rather than RESULT_OK, so only
		// the result code is checked. Anything else, including a back press with no data, keeps
		// the old area.
		if (resultCode != ProvinceActivity.RECEIVER_ADDRESS || data == null || data.getExtras() == null) {
			return;
		}
		ProviceBean province = (ProviceBean) data.getExtras().getSerializable(ProvinceActivity.PROVICE_SEL_OBJ);
		CityBean city = (CityBean) data.getExtras().getSerializable("CITY_SEL_OBJ");
		DistrictBean district = (DistrictBean) data.getExtras().getSerializable("DISTRICT_SEL_OBJ");
		// Without both a province and a city the area is left unchanged. A missing district clears
		// mDistrictId, so an id from an earlier choice does not stay behind.
		if (province == null || city == null) {
			return;
		}
		mProvinceId = nonNull(province.getId());
		mCityId = nonNull(city.getId());
		mDistrictId = district != null ? nonNull(district.getId()) : "";
		// Province and city show their full names and the district its short name, read through
		// the getters each bean has.
		mAreaTv.setText(joinArea(province.getFullname(), city.getFullName(),
				district != null ? district.getName() : null));
	}

	/**
	 * Checks the form and sends it; the first missing or wrong field is told in a toast.
	 */
	final void submit() {
		String contact = mContactEt.getText().toString().trim();
		String mobile = mMobileEt.getText().toString().trim();
		String address = mDetailEt.getText().toString().trim();
		String zipcode = mZipcodeEt.getText().toString().trim();
		// The checks follow the form's order and stop at the first failure, so only one toast
		// shows.
		if (TextUtils.isEmpty(contact)) {
			ViewInject.toast("请填写收货人!");
			return;
		}
		if (TextUtils.isEmpty(mobile)) {
			ViewInject.toast("请填写手机号码!");
			return;
		}
		if (!NicknameUtils.isMobile(mobile)) {
			ViewInject.toast(getString(R.string.toast_phone_invalid));
			return;
		}
		// The area check reads the ids rather than mAreaTv, so typed or stale text does not count
		// as a chosen area.
		if (TextUtils.isEmpty(mProvinceId) || TextUtils.isEmpty(mCityId)) {
			ViewInject.toast("请选择所在地区!");
			return;
		}
		if (TextUtils.isEmpty(address)) {
			ViewInject.toast("请填写详细地址!");
			return;
		}
		// With no saved login, or a login without an id, the user is sent to log in and nothing is
		// sent. The form keeps its text.
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (loginBean == null || TextUtils.isEmpty(loginBean.id)) {
			showActivity(this, LoginActivity.class);
			return;
		}
		int defaultFlag = mDefaultCb.isChecked() ? 1 : 0;
		showProgressDialog("正在提交收货地址...");
		// mAddressBean decides between an update, which carries its address id, and an add.
		if (mAddressBean != null) {
			MineRemoteRequestHelper.updateAddress(this, loginBean.id, mAddressBean.getAddress_id(), contact,
					mobile, mProvinceId, mCityId, mDistrictId, address, zipcode, defaultFlag);
		} else {
			MineRemoteRequestHelper.addAddress(this, loginBean.id, contact, mobile, mProvinceId, mCityId,
					mDistrictId, address, zipcode, defaultFlag);
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object data) {
		super.dispatchNetResponse(status, tag, json, data);
		switch (tag) {
			case 4354: // 新增地址
			case 4355: // 修改地址
				// The progress dialog shown by submit is closed for either tag, whatever the
				// status.
				cancelProgressDialog();
				if ("500".equals(status)) {
					setResult(SAVE_ADDRESS_CODE, new Intent());
					finish();
				} else if (data != null) {
					ViewInject.toast(data.toString());
				}
				break;
			default:
				break;
		}
	}

	private static String nonNull(String text) {
		return text == null ? "" : text;
	}

	/**
	 * A null province becomes "", so the text starts with a space when only later parts exist,
	 * e.g. null, "A", null gives " A".
	 */
	private static String joinArea(String province, String city, String district) {
		StringBuilder sb = new StringBuilder(nonNull(province));
		if (!TextUtils.isEmpty(city)) {
			sb.append(' ').append(city);
		}
		if (!TextUtils.isEmpty(district)) {
			sb.append(' ').append(district);
		}
		return sb.toString();
	}
}
