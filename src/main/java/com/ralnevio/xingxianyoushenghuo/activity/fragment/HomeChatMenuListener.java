/*
 * Right-side title bar handler for the home page, where the action fixed at construction decides
 * what a tap does.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.SearchTitleRightCallback;

class HomeChatMenuListener implements SearchTitleRightCallback
{
    /**
     * A value of 1 opens the chat messages screen; any other value shows the menu dialog, passing
     * it the title bar layout.
     */
    final int action;
    final IndexHomeFragment fragment;

    HomeChatMenuListener(IndexHomeFragment fragment, int action)
    {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v, Object... values)
    {
        if (action == 1)
        {
            fragment.toChatMsgActivity();
        }
        else
        {
            fragment.showMenuDialog(fragment.titleBarLayout);
        }
    }
}
