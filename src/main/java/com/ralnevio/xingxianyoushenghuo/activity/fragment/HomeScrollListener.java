/*
 * Shows the move-to-top button once the home page scrolls past the fragment's mHeight, and hides
 * it otherwise.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;

class HomeScrollListener implements View.OnScrollChangeListener
{

    final IndexHomeFragment fragment;

    HomeScrollListener(IndexHomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View sv, int x, int y, int oldX, int oldY)
    {
        // The comparison is strict: with mHeight 300, y 301 shows the button and y 300 hides it.
        if (y - fragment.mHeight > 0)
        {
            fragment.mMoveToTop.setVisibility(View.VISIBLE);
        }
        else
        {
            fragment.mMoveToTop.setVisibility(View.GONE);
        }
    }
}
