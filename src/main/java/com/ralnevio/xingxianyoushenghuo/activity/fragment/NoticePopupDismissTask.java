/*
 * Runnable that dismisses the coupon fragment's notice popup whenever it runs, so the dismissal
 * can be queued as a callback.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

class NoticePopupDismissTask implements Runnable
{

    final MineCouponFragment fragment;

    NoticePopupDismissTask(MineCouponFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.noticePopupWindow.dismiss();
    }

}
