/*
 * Feeds a grid with product cells that show an image and a points count, and sizes every image as
 * a square fitted to the screen width. The constructor computes the cell size once from the
 * display width and the layout type. getView applies that size to each newly inflated cell and
 * reuses recycled cells through a holder stored in the view's tag.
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

import java.util.List;

public class FindProdGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<FindProdListBean> items;
	private int imageWidth, imageHeight;
	private int layoutType = 0; // 0表示二列,1表示三列
	private ImageLoader imageLoader = new ImageLoader();

	public FindProdGridAdapter(Context context, List<FindProdListBean> items, int type) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		layoutType = type;
		// Type 1 splits the width minus a 20 dp margin into thirds, and any other type into
		// halves; e.g. a 1080 px screen with dp2px returning 60 gives 1020, so 340 px or 510 px
		// squares.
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
		// A null list counts as empty, so the grid asks for no rows.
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
		JfProductViewHolder holder;
		if (convertView == null) {
			holder = new JfProductViewHolder();
			convertView = inflater.inflate(R.layout.home_jfproduct_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.jfproduct_img);
			holder.priceText = (TextView) convertView.findViewById(R.id.jfproduct_value);
			// Size is set only when a cell is inflated; recycled cells already carry it.
			holder.imageView.getLayoutParams().height = imageHeight;
			holder.imageView.getLayoutParams().width = imageWidth;
			convertView.setTag(holder);
		} else {
			holder = (JfProductViewHolder) convertView.getTag();
		}
		// Image and count are rebound on every call because a recycled cell may still show another
		// item.
		imageLoader.display(holder.imageView, item.image);
		holder.priceText.setText(String.valueOf(item.jfcount));
		return convertView;
	}

}
