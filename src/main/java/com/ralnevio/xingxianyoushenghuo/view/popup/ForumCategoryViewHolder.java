/*
 * Caches a category cell's container and title views, so getView can rebind a reused cell without
 * looking them up again.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ForumCategoryViewHolder {
	public LinearLayout container;
	final ForumCategoryAdapter owner;
	public TextView titleView;

	ForumCategoryViewHolder(ForumCategoryAdapter owner) {
		this.owner = owner;
	}
}
