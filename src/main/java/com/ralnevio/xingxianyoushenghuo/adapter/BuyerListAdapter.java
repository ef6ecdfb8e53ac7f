package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

/**
 * The purchases of a one-yuan term under the product detail: who, how many shares, when. The
 * adapter shows the list it was given, so the screen adds pages to getList() and notifies.
 */
public class BuyerListAdapter extends OneShopListAdapter<OneShoppingBuyerBean> {

	public BuyerListAdapter(Context context, List<OneShoppingBuyerBean> items) {
		super(context, items, R.layout.oneshop_buyer_list_item);
	}

	/**
	 * Returns the adapter's own list, not a copy. Items added to it show after
	 * notifyDataSetChanged.
	 */
	public List<OneShoppingBuyerBean> getList() {
		return items;
	}

	/**
	 * Same as getList.
	 */
	public List<OneShoppingBuyerBean> getDataList() {
		return items;
	}

	@Override
	protected void bindRow(View convertView, OneShoppingBuyerBean bean) {
		ImageView headView = ViewHolderUtils.get(convertView, R.id.oneshop_buyer_headimage);
		TextView nameView = ViewHolderUtils.get(convertView, R.id.oneshop_buyer_nickname);
		TextView countView = ViewHolderUtils.get(convertView, R.id.oneshop_buyer_count);
		TextView timeView = ViewHolderUtils.get(convertView, R.id.oneshop_buyer_time);

		imageLoader.display(headView, bean.getHeadimage(), R.drawable.cs_pub_default_pic);
		nameView.setText(NicknameUtils.formatNickname(bean.getNickname()));
		// Example: a buy_count of 3 reads "参与了3人次".
		countView.setText("参与了" + bean.getBuy_count() + "人次");
		timeView.setText(DateUtils.formatTime(bean.getCreation_time()));
	}
}
