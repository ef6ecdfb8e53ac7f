/*
 * Shows time-limited sale products as grid cells with an image, the normal price and the sale
 * price. The constructor computes the image size once from the screen width and column type.
 * getView inflates cells with a tagged holder and rebinds the prices and image on every call.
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
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.utils.FormatUtils;

import java.util.List;

public class LimitTimeProductAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<FindProdListBean> items;
	private int imageWidth, imageHeight;
	private int layoutType = 0; // 0表示二列,1表示三列
	private ImageLoader imageLoader = new ImageLoader();

	public LimitTimeProductAdapter(Context context, List<FindProdListBean> items, int type) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		layoutType = type;		
		// Type 1 gives thirds of the width minus 20 dp, and any other type gives halves; e.g. 1080
		// px with dp2px returning 60 yields 340 or 510 px squares.
		if (layoutType == 1) {
			int width = DensityUtils.getDisplayMetrics(context).widthPixels
					- DensityUtils.dp2px(context, 20);
			imageWidth = width / 3;
			imageHeight = imageWidth;
		} else {
			int width = DensityUtils.getDisplayMetrics(context).widthPixels
					- DensityUtils.dp2px(context, 20);
			imageWidth = width / 2;
			imageHeight = imageWidth;
		}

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
		LimitTimeProductViewHolder holder;
		if (convertView == null) {
			holder = new LimitTimeProductViewHolder();
			convertView = inflater.inflate(R.layout.home_limittimeproduct_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.limittimeproduct_img);
			holder.priceText = (TextView) convertView.findViewById(R.id.limittimeproduct_price);
			holder.timePriceText = (TextView) convertView.findViewById(R.id.limittimeproduct_timeprice);
			// Size is applied only on inflation; recycled cells already carry it.
			holder.imageView.getLayoutParams().height = imageHeight;
			holder.imageView.getLayoutParams().width = imageWidth;
			convertView.setTag(holder);
		} else {
			holder = (LimitTimeProductViewHolder) convertView.getTag();
		}
		// Both prices go through formatDoubleString and then the currency format string.
		String price_text = String.format(context.getString(R.string.public_currency),
				FormatUtils.formatDoubleString(item.price));
		String limit_price_text = String.format(context.getString(R.string.public_currency),
				FormatUtils.formatDoubleString(item.time_price));
		// Three-column cells load the image field, and all others load middle_image.
		if (layoutType == 1) {
    		imageLoader.display(holder.imageView, item.image);
        } else {
        	imageLoader.display(holder.imageView, item.middle_image);
        }	
		holder.priceText.setText(price_text);
		holder.timePriceText.setText(limit_price_text);
		return convertView;
	}

}
