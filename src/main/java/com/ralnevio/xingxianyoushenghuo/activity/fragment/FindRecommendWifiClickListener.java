/*
 * Reacts to a click on a shop's wifi control on the recommend fragment, reading the shop from the
 * view's tag. For typeId 1, a wifi value of 1 shows the wifi list dialog, and any other value
 * shows a menu notice popup over the pull-to-refresh view. For other types, any nonzero wifi value
 * shows the dialog and zero does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.find.FindGZMerchantBean;
import com.ralnevio.xingxianyoushenghuo.view.dialog.WifiListDialog;

class FindRecommendWifiClickListener implements View.OnClickListener {
    final FindRecommendFragment fragment;
    FindRecommendWifiClickListener(FindRecommendFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        FindGZMerchantBean gzBean = (FindGZMerchantBean) v.getTag();
        if (gzBean.getTypeId() == 1) {
            if (gzBean.getWifi() == 1) {
                WifiListDialog wifiDialog = new WifiListDialog(fragment.mContext, gzBean.getWifilist());
                wifiDialog.setOnDismissListener(new FindRecommendWifiDialogDismissListener(this, wifiDialog));
                wifiDialog.show();
            } else {
                fragment.showMenuNoticePopWindow(fragment.mPullToRefreshView, gzBean);
            }
        } else {
            if (gzBean.getWifi() != 0) {
                WifiListDialog wifiDialog = new WifiListDialog(fragment.mContext, gzBean.getWifilist());
                wifiDialog.setOnDismissListener(new FindRecommendWifiListDismissListener(this, wifiDialog));
                wifiDialog.show();
            }
        }
    }
}
