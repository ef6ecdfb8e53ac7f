/*
 * Binds each TakeAwayOutShopBean to an item_takeaway_shop row through BaseListAdapter, which
 * recycles rows and calls convert with the scroll state. The texts are built from the bean's
 * values with fixed Chinese labels. The rest badge is chosen from the close flag and the opening
 * hours.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;

import java.util.Collection;

/**
 * Takeaway shops: logo, name, score, monthly sales, least order, delivery fee and time; a shop out
 * of its opening hours or closed says it rests.
 */
public class TakeAwayShopAdapter extends BaseListAdapter<TakeAwayOutShopBean> {

	/**
	 * Created with the adapter and shared by every row it binds.
	 */
	private final ImageLoader imageLoader = new ImageLoader();

	public TakeAwayShopAdapter(Context context, AbsListView listView, Collection<TakeAwayOutShopBean> shops) {
		super(listView, shops, R.layout.item_takeaway_shop);
	}

	@Override
	public void convert(ListViewHolder holder, TakeAwayOutShopBean shop, boolean isScrolling) {
		ImageView logoIv = holder.get(R.id.iv_shop_logo);
		TextView nameText = holder.get(R.id.tv_shop_name);
		RatingBar scoreBar = holder.get(R.id.rb_shop_score);
		TextView salesText = holder.get(R.id.tv_shop_sales);
		TextView deliveryText = holder.get(R.id.tv_shop_delivery);
		TextView timeText = holder.get(R.id.tv_shop_transit_time);
		TextView restText = holder.get(R.id.tv_shop_rest);
		// While the list moves, the logo is loaded with cs_pub_default_pic as the placeholder
		// argument. When scrolling stops, BaseListAdapter calls notifyDataSetChanged, so the
		// visible rows come back here with isScrolling false and take the plain call.
		if (isScrolling) {
			imageLoader.displayImage(logoIv, shop.picture, R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.displayImage(logoIv, shop.picture);
		}
		nameText.setText(shop.name);
		scoreBar.setRating(shop.score);
		// Monthly sales of N orders, e.g. sale_count 12 gives 月售12单.
		salesText.setText("月售" + shop.sale_count + "单");
		// Minimum order, then delivery fee. Each value is made a string by concatenating "" before
		// it is passed to trimTrailingZeros.
		deliveryText.setText("起送¥" + NumberFormatUtils.trimTrailingZeros(shop.least_money + "")
				+ " | 配送¥" + NumberFormatUtils.trimTrailingZeros(shop.shipping_fee + ""));
		// A null transit_time leaves the text empty instead of showing null分钟; otherwise e.g. 30
		// gives 30分钟.
		timeText.setText(shop.transit_time == null ? "" : shop.transit_time + "分钟");
		// Either condition alone shows the badge: isClose equal to 1, or DateUtils.isInTime
		// returning false for from_time and to_time. Otherwise GONE takes the badge out of the
		// layout.
		boolean resting = shop.isClose == 1 || !DateUtils.isInTime(shop.from_time, shop.to_time);
		restText.setVisibility(resting ? View.VISIBLE : View.GONE);
	}
}
