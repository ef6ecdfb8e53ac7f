/*
 * Holds the name view of a category header row. The view is found once when the holder is built,
 * so bindHeader can set its text directly.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;

public class ShopMenuHeaderHolder extends RecyclerView.ViewHolder{
	
	public TextView nameText;

	public ShopMenuHeaderHolder(View itemView) {
		super(itemView);
		nameText = (TextView) itemView
				.findViewById(R.id.takeaway_shopmenu_listcontentheader_item_name);
	}
}
