/*
 * Marks a wifi list dialog as dismissed once it reports being closed, for dialogs opened from the
 * typeId 1 branch of the wifi click listener.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.DialogInterface;

import com.ralnevio.xingxianyoushenghuo.view.dialog.WifiListDialog;

class FindRecommendWifiDialogDismissListener implements DialogInterface.OnDismissListener{
    final FindRecommendWifiClickListener listener;
    final WifiListDialog dialog;
    FindRecommendWifiDialogDismissListener(FindRecommendWifiClickListener listener, WifiListDialog dialog){
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The stored dialog is flagged, not the DialogInterface argument.
        this.dialog.setDismissed(true);
    }
}
