/*
 * Runs when the user confirms deleting a past coupon: it deletes the fragment's selected coupon,
 * then closes the delete dialog.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class DeleteCouponConfirmListener implements ConfirmCallback
{

    final MineCouponFragment fragment;

    DeleteCouponConfirmListener(MineCouponFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onConfirm()
    {
        // With no coupon selected, id 0 is passed on rather than failing here.
        int delid = (fragment.selbean != null) ? fragment.selbean.getId() : 0;
        fragment.delPastCoupon( delid);
        fragment.mDelDialog.dismiss();
        // Cleared after dismissing, so the fragment keeps no reference to the closed dialog.
        fragment.mDelDialog = null;
    }

}
