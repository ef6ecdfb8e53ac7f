/*
 * Shows group-buy products either as three-column grid cells or as list rows that add a shop name
 * and sales count. The constructor derives one square image size from the screen width, and
 * getView picks the layout by type. Each new cell's views are found once into a tagged holder, and
 * every call fills the image, the name, a struck-through list price and the discount price.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.utils.FormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

import java.util.List;

public class GroupPurchaseAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<FindProdListBean> items;
	private int imageWidth, imageHeight;
	private int layoutType = 0; // 1表示三列网格,其他为列表
	private ImageLoader imageLoader = new ImageLoader();

	public GroupPurchaseAdapter(Context context, List<FindProdListBean> items, int type) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		layoutType = type;
		// Always a third of the width minus a 20 dp margin, whatever the type; e.g. 1080 px with
		// dp2px returning 60 gives 340 px squares.
		int width = DensityUtils.getDisplayMetrics(context).widthPixels
				- DensityUtils.dp2px(context, 20);
		imageWidth = width / 3;
		imageHeight = imageWidth;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FindProdListBean item = items.get(position);
		GroupPurchaseViewHolder holder;
		if (convertView == null) {
			holder = new GroupPurchaseViewHolder();
			// Type 1 inflates the grid cell, and any other value inflates the list row, which
			// alone has shop and sales fields.
			if (layoutType == 1) {
				convertView = inflater.inflate(R.layout.home_grouppurchase_gitem, null);
			} else {
				convertView = inflater.inflate(R.layout.home_grouppurchase_litem, null);
				holder.shopNameText = (TextView) convertView.findViewById(R.id.pro_shopname);
				holder.saleCountText = (TextView) convertView.findViewById(R.id.pro_salecount);
			}
			holder.titleText = (TextView) convertView.findViewById(R.id.pro_title);
			holder.couponPriceText = (TextView) convertView.findViewById(R.id.pro_coupon_price);
			holder.priceText = (TextView) convertView.findViewById(R.id.pro_price);
			holder.imageView = (ImageView) convertView.findViewById(R.id.pro_img);
			// Only grid cells get the computed square size; list rows keep their layout's size.
			if (layoutType == 1) {
				holder.imageView.getLayoutParams().height = imageHeight;
				holder.imageView.getLayoutParams().width = imageWidth;
			}
			convertView.setTag(holder);
		} else {
			holder = (GroupPurchaseViewHolder) convertView.getTag();
		}
		imageLoader.display(holder.imageView, item.image);
		holder.titleText.setText(item.name);
		// The market price is drawn struck through, and this is set on each bind.
		holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		String price = ResourceStrings.getCurrency(context, FormatUtils.formatDoubleString(item.price));
		holder.priceText.setText(price);
		holder.couponPriceText
				.setText(ResourceStrings.getCurrency(context, FormatUtils.formatDoubleString(item.discount_price)));
		// Shop and sales views stay null in grid cells, so they are filled only for other types.
		if (layoutType != 1) {
			holder.shopNameText.setText(item.shopname);
			holder.saleCountText.setText("已售" + item.sale_count);
		}
		return convertView;
	}

}
