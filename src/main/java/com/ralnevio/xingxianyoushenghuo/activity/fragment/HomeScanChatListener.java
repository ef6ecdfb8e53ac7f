/*
 * Left-side title bar handler for the home page, where the action chosen at construction decides
 * the result of a tap.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.ScanCaptureActivity;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.SearchTitleLeftCallback;

class HomeScanChatListener implements SearchTitleLeftCallback
{
    /**
     * A value of 1 opens the scan screen, but only when the fragment reports a network; any other
     * value opens the chat messages screen without that check, the reverse of
     * HomeChatMenuListener, where 1 means chat.
     */
    final int action;

    final IndexHomeFragment fragment;

    HomeScanChatListener(IndexHomeFragment fragment, int action)
    {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v, Object... values)
    {
        if (action == 1)
        {
            if (fragment.isNetwork())
            {
                Intent intent = new Intent(fragment.mContext, ScanCaptureActivity.class);
                fragment.mContext.startActivity(intent);
            }
        }
        else
        {
            fragment.toChatMsgActivity();
        }
    }

}
