/*
 * On a long press of a collected forum item, shows a delete-collection confirmation dialog whose
 * ForumDeleteConfirm callback receives this listener and the pressed position.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

class CollectBbsLongClickListener implements AdapterView.OnItemLongClickListener
{

    final CollectBbsFragment fragment;

    CollectBbsLongClickListener(CollectBbsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                    final int position, long id)
    {
        // The returned dialog replaces whatever the fragment's mComfirmDialog field held before.
        fragment.mComfirmDialog = DialogUtils.showDeleteCollectDialog(fragment.mContext,
        new ForumDeleteConfirm(this, position));
        // Returning true consumes the long press, so no regular item click follows it.
        return true;
    }
    
}
