/*
 * Binds yellow-page shops to list rows through BaseListAdapter. Each row shows the shop name, a
 * distance from the current location held in LocationConfig, and the shop logo in a circular image
 * view. While the list scrolls the logo loads with a default picture; otherwise it loads directly.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.YellowPageBean;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;

import java.util.List;

public class YellowPageAdapter extends BaseListAdapter<YellowPageBean> {

	private final ImageLoader imageLoader = new ImageLoader();

	public YellowPageAdapter(Context context, AbsListView view,
							 List<YellowPageBean> dataList) {
		super(view, dataList, R.layout.csl_yellowpage_main_list_item);
	}

	@Override
	public void convert(ListViewHolder holder, YellowPageBean item,
			boolean isScrolling) {
		CircleImageView iconView = (CircleImageView) holder.getView(R.id.item_head_img);
		TextView nameView = (TextView) holder.getView(R.id.item_name_tv);
        TextView distanceView = (TextView) holder.getView(R.id.item_distance_tv);
		nameView.setText(item.getShop_name());
		// The distance is only shown when both the shop and the current location are known
		if (StringUtils.isEmpty(item.getLongitude())
				|| StringUtils.isEmpty(item.getLatitude())
				|| !(LocationConfig.longitude > 0.0)) {
			// Only the current longitude is tested: 0.0 or below counts as unknown; setting null
			// also clears a distance left on a recycled row.
			distanceView.setText(null);
		} else {
			// Shop coordinates are strings parsed with Double.valueOf, which throws
			// NumberFormatException on non-numeric text; arguments run current longitude and
			// latitude, then the shop's.
			distanceView.setText(HtmlTextUtils.formatDistance(LocationConfig.longitude,
					LocationConfig.latitude,
					Double.valueOf(item.getLongitude()),
					Double.valueOf(item.getLatitude())));
		}
		if (isScrolling) {
			imageLoader.displayImageOnScroll(iconView, item.getLogo_pic(), R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.displayImage(iconView, item.getLogo_pic());
		}
	}

}
