/*
 * Lists purchased items after a payment, one row per BuyList entry. Each row shows a picture,
 * product name, purchase count and a notice line. Rows are inflated once and then reused, and
 * their child views are fetched through ViewHolderUtils and refilled on every bind.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class OneShopPaySucceedAdapter extends BaseAdapter {
	private Context context;
	private List<OneShoppingOrderBean.BuyList> buyList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = new ImageLoader();
	public OneShopPaySucceedAdapter(Context context, List<OneShoppingOrderBean.BuyList> buyList) {
		this.context = context;
		this.buyList = buyList;
		// The inflater is created once here and reused by every getView call.
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// buyList must be non-null, because size is read directly.
		return buyList.size();
	}

	@Override
	public Object getItem(int position) {
		return buyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.oneshop_paysucced_item, parent, false);
		}
		ImageView headView = (ImageView) ViewHolderUtils.get(convertView, R.id.orecord_head_iv);
		TextView shopNameView = (TextView) ViewHolderUtils.get(convertView, R.id.orecord_shop_name);
		TextView buyNumberView = (TextView) ViewHolderUtils.get(convertView, R.id.buy_number);
		TextView remdInfoView = (TextView) ViewHolderUtils.get(convertView, R.id.remd_info_tv);

		OneShoppingOrderBean.BuyList buy = buyList.get(position);
		imageLoader.display(headView, buy.pro_pic);
		shopNameView.setText(buy.prod_name);
		// Example: buy_count 3 is shown as "3人次".
		buyNumberView.setText(buy.buy_count + "人次");
		// Only status 2 shows the notice. Every other status sets it GONE, which also resets a
		// recycled row.
		if(buy.status == 2){
			remdInfoView.setVisibility(View.VISIBLE);
		}else{
			remdInfoView.setVisibility(View.GONE);
		}

		return convertView;
	}


}
