/*
 * Opens the news detail screen for a tapped row, passing the item's id under "values" and the
 * whole item under "news".
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.NewsdetailsActivity;

import java.io.Serializable;

class CollectInfoItemClickListener implements AdapterView.OnItemClickListener {
    final CollectInfoFragment fragment;

    CollectInfoItemClickListener(CollectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(fragment.mContext,
                NewsdetailsActivity.class);
        // Both extras read the same entry, at index position minus one.
        intent.putExtra("values", fragment.mDataList.get(
                position - 1).getId());
        // The cast needs the list element to implement Serializable, or a ClassCastException is
        // thrown here.
        intent.putExtra("news", (Serializable) fragment.mDataList.get(
                position - 1));
        fragment.mContext.startActivity(intent);
    }
}
