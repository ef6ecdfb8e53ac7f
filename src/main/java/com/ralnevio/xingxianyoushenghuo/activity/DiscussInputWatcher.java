/*
 * Restyles NewsdetailsActivity's comment commit button as the comment input changes, using a gray
 * rounded background when the text is empty and a yellow one otherwise. onTextChanged stores the
 * current text, and afterTextChanged reads it to pick the style. The activity's isInput flag
 * records which style is showing, so the yellow background is set only when the text goes from
 * empty to non-empty.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.ralnevio.xingxianyoushenghuo.R;

class DiscussInputWatcher implements TextWatcher {

    final NewsdetailsActivity activity;

    DiscussInputWatcher(NewsdetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Written by onTextChanged and read by afterTextChanged, which TextWatcher calls after it for
     * the same edit.
     */
    private CharSequence lastText;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }

    @SuppressLint("NewApi")
    @Override
    public void afterTextChanged(Editable e) {
        // Empty text sets gray on every edit, even when it is already gray; non-empty text sets
        // yellow only while isInput is still false.
        if (lastText.length() == 0) {
            activity.isInput = false;
            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                activity.discussCommitBtn
                        .setBackground(activity
                                .getResources()
                                .getDrawable(
                                        R.drawable.css_discuss_gray_round));
            } else {
                activity.discussCommitBtn
                        .setBackgroundDrawable(activity
                                .getResources()
                                .getDrawable(
                                        R.drawable.css_discuss_gray_round));
            }
        } else {
            if (!activity.isInput) {
                activity.isInput = true;
                if (Build.VERSION.SDK_INT >= 16) {
                    activity.discussCommitBtn
                            .setBackground(activity
                                    .getResources()
                                    .getDrawable(
                                            R.drawable.css_discuss_yellow_round));
                } else {
                    activity.discussCommitBtn
                            .setBackgroundDrawable(activity
                                    .getResources()
                                    .getDrawable(
                                            R.drawable.css_discuss_yellow_round));
                }
            }
        }
    }

}
