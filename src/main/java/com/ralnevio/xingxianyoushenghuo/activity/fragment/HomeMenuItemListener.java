/*
 * Handles picks from the home menu. Type 1012 opens SearchActivity and type 1013 opens
 * ScanCaptureActivity, each only when the fragment reports a network; other types are left
 * unhandled.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.activity.ScanCaptureActivity;
import com.ralnevio.xingxianyoushenghuo.activity.SearchActivity;
import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

class HomeMenuItemListener implements MenuItemSelectListener
{

    final IndexHomeFragment fragment;

    HomeMenuItemListener(IndexHomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemSelected(OMenuItem item, int position)
    {
        // The result is true for 1012 and 1013 even when a missing network keeps the screen from
        // opening, and false for every other type.
        boolean flag = true;

        if (item.getType() == 1012)
        {
            if (fragment.isNetwork())
            {
                Intent intent = new Intent(fragment.mContext, SearchActivity.class);
                fragment.mContext.startActivity(intent);
            }
        }
        else if (item.getType() == 1013)
        {
            if (fragment.isNetwork())
            {
                Intent intent = new Intent(fragment.mContext, ScanCaptureActivity.class);
                fragment.mContext.startActivity(intent);
            }
        }
        else
        {
            flag = false;
        }
        return flag;
    }

}
