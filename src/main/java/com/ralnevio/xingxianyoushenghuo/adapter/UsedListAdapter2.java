/*
 * Binds UsedListItemBean items to rows that show an image, title, district and price.
 * BaseListAdapter supplies the row views, the context and the scrolling flag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedListItemBean;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;

import java.util.Collection;

/**
 * 二手商品列表adapter
 */
public class UsedListAdapter2 extends BaseListAdapter<UsedListItemBean> {

	/**
	 * One loader shared by every row.
	 */
	private ImageLoader imageLoader = new ImageLoader();

	public UsedListAdapter2(AbsListView listview,
			Collection<UsedListItemBean> list) {
		super(listview, list, R.layout.csl_used_list_item);
	}

	@Override
	public void convert(ListViewHolder holder, UsedListItemBean bean,
			boolean unScrolling) {
		ImageView image = (ImageView) holder.getView(R.id.used_item_img);
		TextView title = (TextView) holder.getView(R.id.used_item_title);
		TextView address = (TextView) holder.getView(R.id.used_item_address);
		TextView price = (TextView) holder.getView(R.id.used_item_price);

		title.setText(bean.getTitle());
		address.setText(bean.getDistrict());
		// NumberFormatUtils trims the price before the currency unit string is appended.
		price.setText(NumberFormatUtils.trimTrailingZeros(bean.getPrice()) + context.getString(R.string.public_currency_unit));
		// While unScrolling is true, the loader call with cs_pub_default_pic is used. Otherwise
		// the image is loaded without that default.
		if (unScrolling) {
			imageLoader.displayImageWithDefault(image, bean.getImage(),
					R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.displayImage(image, bean.getImage());
		}
	}
}
