/*
 * Updates the find page when a "csl.find.receive.broadcast" arrives. It copies the show type and
 * parent ids from the intent into the fragment, calls initChange, then clears the ids.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FindShowTypeReceiver extends BroadcastReceiver
{
    final IndexFindFragment fragment;

    FindShowTypeReceiver(IndexFindFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("csl.find.receive.broadcast".equals(intent.getAction()))
        {
            String typeStr = intent.getStringExtra("intent.showtype");
            // The show type arrives as a string extra; for example "2" becomes 2.
            fragment.mShowtype = Integer.parseInt(typeStr);
            fragment.mCategoryId = intent.getIntArrayExtra("intent.parentId");
            fragment.initChange();
            // The ids are cleared right after initChange, so they apply only to the change that
            // this broadcast triggers.
            fragment.mCategoryId = null;
        }

    }

}
