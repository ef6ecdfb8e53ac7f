/*
 * Hides the image viewer's loading indicator when the view reports that loading can end: the
 * animation is stopped and its container hidden.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.ProgressHideCallback;

class ProgressHideListener implements ProgressHideCallback
{

    final ImgShowFragment fragment;

    ProgressHideListener(ImgShowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void hideProgress()
    {
        // The animation runs on progressView, but pview is the container that is removed from
        // layout.
        fragment.progressView.clearAnimation();
        fragment.pview.setVisibility(View.GONE);
    }

}
