/*
 * Binds a list of TakeAwaySubEntity to item_takeaway_order_goods rows, reading the goods fields
 * directly and choosing for each item between a gift label and a formatted price.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

/**
 * The goods of a takeaway order: name, "x count" and unit price; a gift of the shop says so in
 * place of its price.
 */
public class OrderDetailAdapter extends BaseAdapter {

	private final Context context;
	private final List<TakeAwaySubEntity> goods;

	public OrderDetailAdapter(Context context, List<TakeAwaySubEntity> goods) {
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// All three texts of a recycled row are rewritten below, so no value from its previous
		// item survives.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_order_goods, parent, false);
		}
		TextView nameText = ViewHolderUtils.get(convertView, R.id.tv_goods_name);
		TextView numberText = ViewHolderUtils.get(convertView, R.id.tv_goods_number);
		TextView priceText = ViewHolderUtils.get(convertView, R.id.tv_goods_price);
		TakeAwaySubEntity entity = goods.get(position);
		nameText.setText(entity.goods_name);
		// The count is prefixed with x, so goods_number 2 shows as x2.
		numberText.setText("x" + entity.goods_number);
		// Only is_give equal to 1 marks a gift (赠品). Any other value shows the price, passed
		// through NumberFormatUtils.trimTrailingZeros and formatted into the public_currency
		// string.
		if (entity.is_give == 1) {
			priceText.setText("赠品");
		} else {
			priceText.setText(String.format(context.getString(R.string.public_currency),
					NumberFormatUtils.trimTrailingZeros(entity.goods_price)));
		}
		return convertView;
	}
}
