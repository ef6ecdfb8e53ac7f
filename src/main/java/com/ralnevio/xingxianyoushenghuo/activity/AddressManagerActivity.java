/*
 * Lists the logged-in user's addresses through AddressListAdapter, which calls back into
 * checkDefault, deleteAddress and updateAddress. Each change is sent through
 * MineRemoteRequestHelper. The local list only changes in dispatchNetResponse once the status is
 * "500". Until then, mDeletePosition and mDefaultId hold which row or id the pending request is
 * about. Adding or editing opens AddressAddActivity with SAVE_ADDRESS_CODE, and a matching result
 * reloads the whole list. Item clicks and the back button are handled by AddressItemClickListener
 * and AddressBackClickListener, each given this activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.AddressDeleteListener2;
import com.ralnevio.xingxianyoushenghuo.adapter.AddressListAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.AddressUpdateListener;
import com.ralnevio.xingxianyoushenghuo.adapter.CheckDefaultListener;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.AddressBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理: the user's receiver addresses, to add, edit, delete and make default. Opened with
 * "come_inf_flag" 1 from an order screen, a tapped address goes back to it (result code 259,
 * extra "address"); with any other flag the list only manages.
 */
public class AddressManagerActivity extends BaseActivity implements CheckDefaultListener,
        AddressDeleteListener2, AddressUpdateListener {

    /**
     * Result code of the order screens' address request, with the address under "address".
     */
    public static final int ADDRESS_RESULT_CODE = 259;

    @BindView(id = R.id.address_list_lv)
    private ListView mAddressLv;
    @BindView(id = R.id.address_empty_tv)
    private TextView mEmptyTv;
    @BindView(id = R.id.address_add_tv, click = true)
    private TextView mAddTv;

    LoginBean mLoginBean;
    /**
     * The adapter gets this same list in its constructor and again through setAddressList after
     * each change. The list is therefore changed in place, never replaced.
     */
    List<AddressBean> mAddressList = new ArrayList<AddressBean>();
    /**
     * 1 when an order screen opened this to pick an address.
     */
    int mIntentComeIn;
    /**
     * Set once the user made another address the default; the back button then returns it.
     */
    boolean isSetDefault = false;
    /**
     * The address made default during this visit; it is set only when a set-default response
     * succeeds.
     */
    AddressBean mDefaultAddress;

    private AddressListAdapter mAdapter;
    private Dialog mDialog;
    /**
     * Row of the address being deleted, and id of the one being made default, while their
     * requests run.
     */
    private int mDeletePosition = -1;
    private int mDefaultId = -1;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_address_manager);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TopBarFactory.buildAddressManagerBar(this).setBackCallback(new AddressBackClickListener(this));
        mIntentComeIn = getIntent().getIntExtra("come_inf_flag", 0);
        mAdapter = new AddressListAdapter(this, mAddressList);
        // This activity serves as all three adapter callbacks.
        mAdapter.setAddressEditListener(this);
        mAdapter.setAddressDefaultListener(this);
        mAdapter.setAddressCheckListener(this);
        mAddressLv.setAdapter(mAdapter);
        // The empty view shows while mAddressList is empty, which includes the time before the
        // first response.
        mAddressLv.setEmptyView(mEmptyTv);
        mAddressLv.setOnItemClickListener(new AddressItemClickListener(this));

        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // Without a saved login the screen opens login and closes, so no list request is sent.
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            finish();
            return;
        }
        getAddressList();
    }

    private void getAddressList() {
        // This progress dialog is cancelled only in the list-response branch.
        showProgressDialog();
        MineRemoteRequestHelper.getAddressList(this, mLoginBean.id);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.address_add_tv:
                startActivityForResult(new Intent(this, AddressAddActivity.class),
                        AddressAddActivity.SAVE_ADDRESS_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void checkDefault(int id) {
        // Only the id is remembered here; the rows are updated when the set-default response
        // succeeds.
        mDefaultId = id;
        MineRemoteRequestHelper.setDefaultAddress(this, mLoginBean.id, id);
    }

    @Override
    public void deleteAddress(int addressId, int position) {
        // The row is recorded before the confirm dialog. The delete request itself is left to
        // AddressDeleteConfirmListener, which gets the address id.
        mDeletePosition = position;
        // Any open dialog is closed first, so mDialog always refers to the one on screen.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = DialogUtils.showDeleteDialog(mContext, new AddressDeleteConfirmListener(this, addressId));
    }

    @Override
    public void updateAddress(AddressBean bean) {
        Intent intent = new Intent(this, AddressAddActivity.class);
        intent.putExtra(AddressAddActivity.KEY_ADDRESS, bean);
        // Editing uses the same request code as adding, so either save reloads the list in
        // onActivityResult.
        startActivityForResult(intent, AddressAddActivity.SAVE_ADDRESS_CODE);
    }

    /**
     * Hands the address back to the order screen that asked for one.
     */
    final void setResults(AddressBean bean) {
        Intent intent = new Intent();
        intent.putExtra("address", bean);
        // Only sets the result; it does not finish the activity.
        setResult(ADDRESS_RESULT_CODE, intent);
    }

    @Override
    protected void dispatchNetResponse(String status, int tag, String json, Object data) {
        super.dispatchNetResponse(status, tag, json, data);
        switch (tag) {
            case 4353: // 地址列表
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // The list is cleared and refilled so the adapter's reference stays valid. A
                    // "500" with no data shows an empty list.
                    mAddressList.clear();
                    if (data != null) {
                        mAddressList.addAll((List<AddressBean>) data);
                    }
                    mAdapter.setAddressList(mAddressList);
                } else if (data != null) {
                    ViewInject.toast(data.toString());
                }
                break;
            case 4356: // 删除地址
                if ("500".equals(status)) {
                    // The bounds check skips a position that no longer fits, e.g. after a reload
                    // shortened the list. The success toast shows even then.
                    if (mDeletePosition >= 0 && mDeletePosition < mAddressList.size()) {
                        mAddressList.remove(mDeletePosition);
                        mAdapter.setAddressList(mAddressList);
                    }
                    ViewInject.toast(getString(R.string.toast_delete_success));
                } else {
                    ViewInject.toast(getString(R.string.exception_toast_delete_fail));
                }
                mDeletePosition = -1;
                break;
            case 4357: // 设为默认
                if ("500".equals(status)) {
                    // The int id is compared as text with getAddress_id, e.g. mDefaultId 12
                    // matches "12". Every other row gets "0". If nothing matches, all rows become
                    // "0" and isSetDefault keeps its earlier value.
                    for (AddressBean bean : mAddressList) {
                        if (String.valueOf(mDefaultId).equals(bean.getAddress_id())) {
                            bean.setDefault_flag("1");
                            mDefaultAddress = bean;
                            isSetDefault = true;
                        } else {
                            bean.setDefault_flag("0");
                        }
                    }
                    mAdapter.setAddressList(mAddressList);
                } else if (data != null) {
                    ViewInject.toast(data.toString());
                }
                mDefaultId = -1;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any save from AddressAddActivity, add or edit, reloads the full list from the server
        // rather than patching rows.
        if (resultCode == AddressAddActivity.SAVE_ADDRESS_CODE) {
            getAddressList();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity's window goes away.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
