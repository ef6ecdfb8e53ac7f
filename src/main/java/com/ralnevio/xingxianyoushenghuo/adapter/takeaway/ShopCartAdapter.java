/*
 * Renders cart contents in the shop cart popup list: a name, a count with add and reduce icons,
 * and a price formatted to two decimals through the public_currency string. BaseListAdapter calls
 * convert for each row. The listener given to setClickListener is attached to both icons, and each
 * icon is tagged with its product. setClickListener must be called before rows are bound, since
 * convert reads the field at bind time.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;

import java.util.Collection;

public class ShopCartAdapter extends BaseListAdapter<TakeawayShopProdBean> {

	private android.view.View.OnClickListener clickListener;

	public ShopCartAdapter(AbsListView bindedListView,
			Collection<TakeawayShopProdBean> list) {
		super(bindedListView, list, R.layout.takeaway_shopcart_poplist_item);
	}
	public void setClickListener(android.view.View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public void convert(ListViewHolder lvh, TakeawayShopProdBean prod, boolean isLastItem) {
		TextView nameText = lvh.getView(R.id.takeaway_shopcart_poplistcontent_item_name);
		ImageView reduceIcon = lvh.getView(R.id.takeaway_shopcart_poplist_item_reduceicon);
		ImageView addIcon = lvh.getView(R.id.takeaway_shopcart_poplist_item_addicon);
		EditText countText = lvh.getView(R.id.takeaway_shopcart_poplist_item_count);
		TextView priceText = lvh.getView(R.id.takeaway_shopcart_poplistcontent_item_price);
		nameText.setText(prod.getN());
		// With a positive count all three controls show. Otherwise only the add icon stays, so an
		// item at zero can still be increased. The add icon is made visible in both branches, so a
		// recycled row never keeps it hidden.
		if (prod.getShopcartCount() > 0) {
			reduceIcon.setVisibility(View.VISIBLE);
			addIcon.setVisibility(View.VISIBLE);
			countText.setVisibility(View.VISIBLE);
			countText.setText(String.valueOf(prod.getShopcartCount()));
		}else {
			addIcon.setVisibility(View.VISIBLE);
			reduceIcon.setVisibility(View.GONE);
			countText.setVisibility(View.GONE);
		}
		priceText.setText(String.format(context.getString(R.string.public_currency), NumberFormatUtils.formatTwoDecimals(prod.getC())));
		// The product goes into each icon's tag so the one shared listener can find which item to
		// change.
		reduceIcon.setTag(prod);
		addIcon.setTag(prod);
		reduceIcon.setOnClickListener(clickListener);
		addIcon.setOnClickListener(clickListener);
	}

}
