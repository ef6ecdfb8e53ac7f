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
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

/**
 * The purchases of a one-yuan term under the product detail: who, how many shares, when. The
 * adapter shows the list it was given, so the screen adds pages to getList() and notifies.
 */
public class BuyerListAdapter extends BaseAdapter {

	private List<OneShoppingBuyerBean> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = new ImageLoader();

	public BuyerListAdapter(Context context, List<OneShoppingBuyerBean> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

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
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.oneshop_buyer_list_item, parent, false);
		}
		ImageView headView = ViewHolderUtils.get(convertView, R.id.oneshop_buyer_headimage);
		TextView nameView = ViewHolderUtils.get(convertView, R.id.oneshop_buyer_nickname);
		TextView countView = ViewHolderUtils.get(convertView, R.id.oneshop_buyer_count);
		TextView timeView = ViewHolderUtils.get(convertView, R.id.oneshop_buyer_time);

		OneShoppingBuyerBean bean = items.get(position);
		imageLoader.display(headView, bean.getHeadimage(), R.drawable.cs_pub_default_pic);
		nameView.setText(NicknameUtils.formatNickname(bean.getNickname()));
		countView.setText("参与了" + bean.getBuy_count() + "人次");
		timeView.setText(DateUtils.formatTime(bean.getCreation_time()));
		return convertView;
	}
}
