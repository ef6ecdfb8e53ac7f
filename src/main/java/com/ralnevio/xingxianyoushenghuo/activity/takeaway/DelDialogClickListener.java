/*
 * Connects a title-bar back click to the order screen's showDelDialog, ignoring the view and any
 * extra arguments.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class DelDialogClickListener implements OnBackClickListener {
    final TakeAwayCommitOrderActivity activity;

    DelDialogClickListener(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity) {
        this.activity = takeAwayCommitOrderActivity;
    }

    @Override // com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener
    public void onClick(View view, Object... objs) {
        this.activity.showDelDialog();
    }
}
