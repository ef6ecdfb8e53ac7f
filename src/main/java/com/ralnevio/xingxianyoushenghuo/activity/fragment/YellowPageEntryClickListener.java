/*
 * Moves from the collected yellow page screen to the yellow page main screen on click.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.YellowPageMainActivity;

class YellowPageEntryClickListener implements View.OnClickListener{
    final CollectYellowPageFragment fragment;
    YellowPageEntryClickListener(CollectYellowPageFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent it = new Intent(fragment.mActivity, YellowPageMainActivity.class);
        fragment.mActivity.startActivity(it);
        // finish() runs after startActivity, closing the host activity so that Back from the main
        // screen does not return here.
        fragment.mActivity.finish();
    }
}
