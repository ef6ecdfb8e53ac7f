/*
 * Checks the take-away address form and submits it as a new or changed address. Each field is
 * read, trimmed and stored on the activity in order, and the first empty or invalid value shows a
 * toast and stops the submit. After all checks pass, a logged-in user leads to a progress dialog
 * and one of two request-helper calls. A missing user opens the login screen instead.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.text.TextUtils;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class TakeAwayAddressSubmitListener implements OnViewClickListener {

    final TakeAwayAddAddressActivity activity;

    TakeAwayAddressSubmitListener(TakeAwayAddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, Object... message) {
        // 收货地址
        activity.address = activity.addressEt.getText().toString().trim();
        // Values are written to the activity before they are checked, so fields read earlier keep
        // their trimmed text even when a later check fails.
        if (TextUtils.isEmpty(activity.address)) {
            ViewInject.toast("请填写配送地址!");
            return;
        }
        // 详细收货地址
        activity.detailAddress = activity.detailaddressEt.getText().toString().trim();
        if (TextUtils.isEmpty(activity.detailAddress)) {
            ViewInject.toast("请填写详细地址!");
            return;
        }

        // 联系人称谓
        activity.linkman = activity.linkmanEt.getText().toString().trim();
        if (TextUtils.isEmpty(activity.linkman)) {
            ViewInject.toast("请填写联系人!");
            return;
        }

        // 联系电话
        activity.linkmanPhone = activity.linkmanPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(activity.linkmanPhone)) {
            ViewInject.toast("请填写联系电话!");
            return;
        }
        // The phone must pass NicknameUtils.isMobile as well as being non-empty.
        if (!NicknameUtils.isMobile(activity.linkmanPhone)) {
            ViewInject.toast(activity.getString(R.string.toast_phone_invalid));
            return;
        }

        // 经纬度
        if (TextUtils.isEmpty(activity.longitude) || TextUtils.isEmpty(activity.latitude)
                || Double.valueOf(activity.longitude) == 0 || Double.valueOf(activity.latitude) == 0) {
            // Reached when either coordinate is empty or parses to zero; for example longitude
            // "0.0" equals 0 and is rejected. The emptiness tests come first, so Double.valueOf
            // never runs on an empty string.
            ViewInject.toast("请重新定位!");
            return;
        }

        LoginBean userBean = (LoginBean) activity.mUserPreference.getObject("APP_USER_KEY");
        // A stored user with an empty id counts as not logged in.
        if (userBean != null && !TextUtils.isEmpty(userBean.id)) {
            activity.showProgressDialog("正在提交配送地址数据...");
            // isChange picks the edit path, which also sends the id of the address being changed,
            // turned into a string.
            if (activity.isChange) {
                // 更改地址
                TakeAwayRequestHelper.getOutChangeAddrees(activity, userBean.id, activity.linkman, activity.linkmanPhone, activity.mAwayAddressBean.address_id + "",
                        activity.address, activity.latitude, activity.longitude, activity.detailAddress);
            } else {
                // 新建地址
                TakeAwayRequestHelper.getOutAddressList(activity, userBean.id, activity.linkman, activity.linkmanPhone, activity.address, activity.latitude, activity.longitude,activity.detailAddress);
            }
        } else {
            activity.showActivity(activity, LoginActivity.class);
        }
    }
}
