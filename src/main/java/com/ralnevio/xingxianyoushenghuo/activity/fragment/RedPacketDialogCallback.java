/*
 * Forwards the red packet dialog's checked state. When the box becomes checked, it runs the host
 * activity's red fragment update through the handler's fragment; unchecking does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import com.ralnevio.xingxianyoushenghuo.view.dialog.CheckedChangeCallback;

class RedPacketDialogCallback implements CheckedChangeCallback
{

    final RedPacketHandler handler;

    RedPacketDialogCallback(RedPacketHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(boolean isCheck)
    {
        if (isCheck)
        {
            handler.fragment.mRedActivity.redFragmentUpdate();
        }
    }

}
