/*
 * Shows one-shopping products as cells with an image, a name, a participant count, a total count
 * and a progress bar. The constructor sizes square images from the screen width and uses a wider
 * margin for three columns. getView inflates each cell once with a tagged holder and refills all
 * fields on every call.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingOpenBean;

import java.util.List;

public class OneShoppingAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<OneShoppingOpenBean> items;
	private int imageWidth, imageHeight;
	private int layoutType = 0; // 0表示二列,1表示三列
	private ImageLoader imageLoader = new ImageLoader();

	public OneShoppingAdapter(Context context, List<OneShoppingOpenBean> items, int type) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		layoutType = type;
		// Type 1 subtracts 60 dp and takes thirds, and other types subtract 40 dp and take halves;
		// e.g. 1080 px with dp2px giving 180 yields 300 px squares, or with 120 yields 480.
		if (layoutType == 1) {
			int width = DensityUtils.getDisplayMetrics(context).widthPixels
					- DensityUtils.dp2px(context, 60);
			imageWidth = width / 3;
			imageHeight = imageWidth;
		} else {
			int width = DensityUtils.getDisplayMetrics(context).widthPixels
					- DensityUtils.dp2px(context, 40);
			imageWidth = width / 2;
			imageHeight = imageWidth;
		}

	}

	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		OneShoppingOpenBean item = items.get(position);
		OneShoppingViewHolder holder = null;
		if (convertView == null) {
			holder = new OneShoppingViewHolder();
			convertView = inflater.inflate(R.layout.home_oneshop_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.oneshop_product_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.oneshop_product_name);
			holder.accountText = (TextView) convertView.findViewById(R.id.oneshop_account);
			holder.leftCountLayout = (View) convertView.findViewById(R.id.oneshop_leftcount_ly);
			holder.leftCountText = (TextView) convertView.findViewById(R.id.oneshop_leftcount);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.account_progressbar);
			// Image size is set only when the cell is inflated.
			holder.imageView.getLayoutParams().height = imageHeight;
			holder.imageView.getLayoutParams().width = imageWidth;
			convertView.setTag(holder);
		} else {
			holder = (OneShoppingViewHolder) convertView.getTag();
		}
		// Type 1 loads the image field, and other types load middle_image.
		if (layoutType == 1) {
			imageLoader.display(holder.imageView, item.getImage());
		} else {
			imageLoader.display(holder.imageView, item.getMiddle_image());
		}
		holder.nameText.setText(item.getName());
		holder.accountText.setText(String.valueOf(item.getActual_count()));
		holder.leftCountText.setText(String.valueOf(item.getTotal_count()));
		// The bar's max is the total and its progress is the actual count, so 30 of 100 fills 30
		// percent.
		holder.progressBar.setMax(item.getTotal_count());
		holder.progressBar.setProgress(item.getActual_count());

		return convertView;
	}
	


}
