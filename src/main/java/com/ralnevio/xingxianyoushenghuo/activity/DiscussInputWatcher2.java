/*
 * Switches the comment submit button between gray and yellow backgrounds as the comment box
 * empties or fills, and records on the activity whether any text is present.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.ralnevio.xingxianyoushenghuo.R;

/**
 * 黄页评论框输入监听器
 */
class DiscussInputWatcher2 implements TextWatcher {
    /**
     * Last text reported by onTextChanged, which runs before afterTextChanged for the same edit,
     * so afterTextChanged reads the current content.
     */
    private CharSequence text;
    final YellowPageDiscussActivity activity;

    DiscussInputWatcher2(YellowPageDiscussActivity activity1) {
        activity = activity1;
    }

    @SuppressLint("NewApi")
    @Override
    public void afterTextChanged(Editable arg0) {
        if (text.length() == 0) {
            activity.isInput = false;
            // setBackground exists only from API 16; older versions use setBackgroundDrawable, and
            // this runtime check is why the NewApi lint warning is suppressed.
            if (Build.VERSION.SDK_INT >= 16) {
                activity.discussCommitTv.setBackground(activity.getResources().getDrawable(R.drawable.css_discuss_gray_round));
            } else {
                activity.discussCommitTv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.css_discuss_gray_round));
            }
        } else {
            // Yellow is applied only on the change from empty to non-empty; further typing leaves
            // the background alone, while each empty state reapplies gray.
            if (!activity.isInput) {
                activity.isInput = true;
                if (Build.VERSION.SDK_INT >= 16) {
                    activity.discussCommitTv.setBackground(activity.getResources().getDrawable(R.drawable.css_discuss_yellow_round));
                } else {
                    activity.discussCommitTv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.css_discuss_yellow_round));
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s;
    }
}
