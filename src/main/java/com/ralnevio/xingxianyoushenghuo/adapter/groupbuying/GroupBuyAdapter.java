/*
 * Binds each product of the group-buying list into its row. The row shows the name, shop name, the
 * discount price and the regular price (both filled into the public_currency string), the regular
 * price struck through, and the sold count. The picture uses the placeholder variant while the
 * list scrolls. A tap on the row starts ProdDetailsActivity with the product id under PROD_ID_KEY.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.groupbuying;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.utils.FormatUtils;

import java.util.List;

/**
 * Rows of the group-buying list: picture, name, shop, group price beside the struck-through price
 * and the count sold. A tap opens the product.
 */
public class GroupBuyAdapter extends BaseListAdapter<FindProdListBean> {

	private ImageLoader imageLoader = new ImageLoader();

	public GroupBuyAdapter(AbsListView listView, List<FindProdListBean> list) {
		super(listView, list, R.layout.groupbuying_list_item);
	}

	@Override
	public void convert(ListViewHolder holder, final FindProdListBean item, boolean isScrolling) {
		ImageView icon = holder.getView(R.id.shop_icon_iv);
		TextView name = holder.getView(R.id.shop_name_tv);
		TextView shopName = holder.getView(R.id.shop_shopname_tv);
		TextView discount = holder.getView(R.id.shop_discount_tv);
		TextView price = holder.getView(R.id.shop_primepice_tv);
		TextView saleCount = holder.getView(R.id.shop_salecount_tv);

		name.setText(item.name);
		shopName.setText(item.shopname);
		discount.setText(String.format(context.getString(R.string.public_currency),
				FormatUtils.formatDoubleString(item.discount_price)));
		price.setText(String.format(context.getString(R.string.public_currency),
				FormatUtils.formatDoubleString(item.price)));
		// setFlags replaces all paint flags with the strike-through flag, which also clears
		// anti-aliasing; the next line turns anti-aliasing back on.
		price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		price.getPaint().setAntiAlias(true);
		// A sale_count of 35 shows as 已售35.
		saleCount.setText("已售" + item.sale_count);
		// While scrolling, the call with the placeholder drawable is used; otherwise the loader
		// gets no default drawable.
		if (isScrolling) {
			imageLoader.displayImage(icon, item.image, R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.displayImage(icon, item.image);
		}

		// A new listener is set on each bind so a recycled row opens the product it now shows, not
		// the one it showed before.
		holder.getView(R.id.groupbuy_item_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProdDetailsActivity.class);
				intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, item.id);
				context.startActivity(intent);
			}
		});
	}
}
