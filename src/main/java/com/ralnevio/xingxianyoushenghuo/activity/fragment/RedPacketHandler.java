/*
 * Updates the red packet ad fragment on the handler's thread. Message 0 copies the fragment's
 * remaining hours, minutes and seconds into the countdown text views, each padded to two digits.
 * Message 1 builds and shows the red packet dialog once and wires its checked callback back to the
 * activity update.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.view.dialog.RedPacketDialog;

class RedPacketHandler extends Handler
{

    final RedPacketAdFragment fragment;

    RedPacketHandler(RedPacketAdFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // Values above 9 are shown as they are and smaller ones get a leading zero, so 5
                // becomes "05" and 12 stays "12".
                if (fragment.mLeft_sec > 9)
                {
                    fragment.secondTv.setText("" + fragment.mLeft_sec);
                }
                else
                {
                    fragment.secondTv.setText("0" + fragment.mLeft_sec);
                }
                if (fragment.mLeft_min > 9)
                {
                    fragment.minuteTv.setText("" + fragment.mLeft_min);
                }
                else
                {
                    fragment.minuteTv.setText("0" + fragment.mLeft_min);
                }

                // Hours use the same padding, and values of 100 or more show all their digits.
                if (fragment.mLeft_Hour > 9)
                {
                    fragment.hourTv.setText("" + fragment.mLeft_Hour);
                }
                else
                {
                    fragment.hourTv.setText("0" + fragment.mLeft_Hour);
                }
                break;

            case 1:
                // The null check means repeated messages create at most one dialog while the field
                // stays set.
                if (fragment.dialog == null)
                {
                    // isShowDialog is set before the show attempt, so it stays true even when the
                    // activity is finishing and no dialog appears.
                    fragment.isShowDialog = true;
                    fragment.dialog = new RedPacketDialog(fragment.mRedActivity, R.style.red_dialog,
                                    fragment, fragment.plannedEntity);
                    fragment.dialog.setCheckedChangeCallback(new RedPacketDialogCallback(this));
                    // show only while the activity is still alive; failures are ignored
                    try
                    {
                        if (!fragment.mRedActivity.isFinishing())
                        {
                            fragment.dialog.show();
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                break;
        }
    }

}
