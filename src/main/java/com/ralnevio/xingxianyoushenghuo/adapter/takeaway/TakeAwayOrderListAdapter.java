/*
 * Binds each TakeawayOrderBean to an item_takeaway_order row through BaseListAdapter's convert.
 * statusName turns the numeric order_status into a Chinese label, and the paid amount is formatted
 * with the public_currency string.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayOrderBean;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;

import java.util.Collection;

/**
 * The user's takeaway orders: shop, status, time placed, number of goods and amount paid.
 */
public class TakeAwayOrderListAdapter extends BaseListAdapter<TakeawayOrderBean> {

	public TakeAwayOrderListAdapter(AbsListView listView, Collection<TakeawayOrderBean> orders) {
		super(listView, orders, R.layout.item_takeaway_order);
	}

	@Override
	public void convert(ListViewHolder holder, TakeawayOrderBean order, boolean isScrolling) {
		TextView shopText = holder.get(R.id.tv_order_shop_name);
		TextView statusText = holder.get(R.id.tv_order_status);
		TextView timeText = holder.get(R.id.tv_order_time);
		TextView goodsText = holder.get(R.id.tv_order_goods);
		TextView moneyText = holder.get(R.id.tv_order_money);
		shopText.setText(order.shop_name);
		statusText.setText(statusName(order.order_status));
		timeText.setText(order.add_time);
		// A missing goods_name becomes empty, so the row reads " 共3件" (3 items in all) rather than
		// starting with null. With goods_name Tea and goodscount 3 it reads "Tea 共3件".
		String goods = order.goods_name == null ? "" : order.goods_name;
		goodsText.setText(goods + " 共" + order.goodscount + "件");
		moneyText.setText(String.format(context.getString(R.string.public_currency),
				NumberFormatUtils.trimTrailingZeros(order.actual_fee)));
	}

	/**
	 * Maps 1 to awaiting payment, both 2 and 3 to awaiting shipment, 5 to awaiting receipt, 6 to
	 * completed, 7 to cancel requested and 8 to cancelled. Any other code, 4 included, gives an
	 * empty label.
	 */
	private static String statusName(int status) {
		switch (status) {
			case 1:
				return "待付款";
			case 2:
			case 3:
				return "待发货";
			case 5:
				return "待收货";
			case 6:
				return "已完成";
			case 7:
				return "取消申请中";
			case 8:
				return "已取消";
			default:
				return "";
		}
	}
}
