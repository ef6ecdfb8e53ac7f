/*
 * Shows shop products from a search, each row with a thumbnail, texts, a price and cart controls
 * whose visibility follows the product's cart count. Each row caches its child views in a
 * ShopSearchHolder kept in the row's tag, so the lookups run once per inflated row. The caller
 * supplies one click listener through setClickListener, and this must happen before rows are
 * bound. The add and reduce icons carry their product in the tag, so the listener can tell which
 * item to change.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopProdBean;

import java.util.List;

public class MarketSearchAdapter extends BaseAdapter {
	private List<TakeawayShopProdBean> prods;
	private View.OnClickListener clickListener;
	private ImageLoader imageLoader = new ImageLoader();
	
	public MarketSearchAdapter(List<TakeawayShopProdBean> prods) {
		this.prods = prods;
	}
	

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}



	@Override
	public int getCount() {
		// A null list counts as empty.
		return prods == null ? 0 : prods.size();
	}

	@Override
	public Object getItem(int position) {
		return prods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopSearchHolder holder;
		if (convertView == null) {
			holder = new ShopSearchHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.supermarket_item_search_result, parent, false);
			holder.iconView = (ImageView)convertView.findViewById(R.id.shop_head_iv);
			holder.nameText = (TextView)convertView.findViewById(R.id.shop_name_tv);
			holder.salesText = (TextView)convertView.findViewById(R.id.sales_count_tv);
			holder.priceText = (TextView)convertView.findViewById(R.id.shop_price_tv);
			holder.addIcon = (ImageView)convertView.findViewById(R.id.add_number_iv);
			holder.countEdit = (EditText)convertView.findViewById(R.id.number_edt);
			holder.reduceIcon = (ImageView)convertView.findViewById(R.id.reduce_number_iv);
			convertView.setTag(holder);
		}else {
			holder = (ShopSearchHolder)convertView.getTag();
		}
		TakeawayShopProdBean prod = prods.get(position);
		// The thumbnail address is getP() with ".thumb.jpg" appended.
		imageLoader.displayImage(holder.iconView, prod.getP()+".thumb.jpg");
		holder.nameText.setText(prod.getN());
		holder.salesText.setText("销量 " + prod.getS());
		holder.priceText.setText("￥" + prod.getC());
		// The reduce icon and count field appear only when the cart holds at least one of the
		// product. At zero both are hidden, and the old count text stays in the hidden field.
		if (prod.getShopcartCount() > 0) {
			holder.reduceIcon.setVisibility(View.VISIBLE);
			holder.countEdit.setVisibility(View.VISIBLE);
			holder.countEdit.setText(prod.getShopcartCount()+"");
		}else {
			holder.reduceIcon.setVisibility(View.GONE);
			holder.countEdit.setVisibility(View.GONE);
		}
		// Tags are rewritten on every bind because rows are recycled; a stale tag would make the
		// listener act on the product the row showed before.
		holder.addIcon.setTag(prod);
		holder.addIcon.setOnClickListener(clickListener);
		holder.reduceIcon.setTag(prod);
		holder.reduceIcon.setOnClickListener(clickListener);
		return convertView;
	}

}
