/*
 * Closes the image viewer's host screen when asked to.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import com.ralnevio.xingxianyoushenghuo.activity.ShowImagesActivity;
import com.ralnevio.xingxianyoushenghuo.view.CloseCallback;

class CloseImagesListener implements CloseCallback
{

    final ImgShowFragment fragment;

    CloseImagesListener(ImgShowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void closeActivity()
    {
        ((ShowImagesActivity)(fragment.mContext)).close();
    }

}
