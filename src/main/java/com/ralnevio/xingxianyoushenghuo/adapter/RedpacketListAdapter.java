/*
 * Binds red packet items to list rows: title, formatted receive time, amount with the currency
 * unit, up to two badges and a logo. The badges come from the is_largest and is_earliest flags,
 * and the way the logo loads depends on whether the list is scrolling. CommonAdapter supplies the
 * layout, the ViewHolder and the context used for resources.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.CommonAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.red.MyRedpacketListItem;

import java.util.Collection;

public class RedpacketListAdapter extends CommonAdapter<MyRedpacketListItem> {

	private ImageLoader imageLoader = new ImageLoader();;
	private View.OnClickListener clickListener;

	public RedpacketListAdapter(AbsListView view, Collection<MyRedpacketListItem> datas) {
		super(view, datas, R.layout.myredpacket_list_item);
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void convert(ViewHolder holder, MyRedpacketListItem bean, boolean isScrolling) {
		ImageView image = (ImageView) holder.getView(R.id.redpacket_image);
		TextView titleTv = (TextView) holder.getView(R.id.redpacket_title);
		TextView timeTv = (TextView) holder.getView(R.id.redpacket_time);
		TextView priceTv = (TextView) holder.getView(R.id.redpacket_price);
		TextView bestTv = (TextView) holder.getView(R.id.repacket_flag_tv);
		TextView fastTv = (TextView) holder.getView(R.id.repacket_flag_tv2);
		titleTv.setText(bean.getTitle());
		timeTv.setText(StringUtils.formatTime(bean.getGet_time()));
		priceTv.setText(bean.getMoney() + context.getString(R.string.public_currency_unit));

		// Both flags 1 shows "best" in the first badge and "fastest" in the second, each with its
		// own icon and colour. Largest only shows "best" with the second badge hidden. Earliest
		// only moves the fastest text, icon and colour into the first badge. Neither flag empties
		// the first badge.
		if (bean.getIs_largest() == 1 && bean.getIs_earliest() == 1) {
			// The second badge is made visible again here because the other branches hide it on
			// rows that may be recycled.
			fastTv.setVisibility(View.VISIBLE);
			bestTv.setText(context.getString(R.string.red_packet_lucky_best));
			fastTv.setText(context.getString(R.string.red_packet_lucky_fast));

			Drawable drawable = context.getResources().getDrawable(R.drawable.repacket_thebast);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			bestTv.setCompoundDrawables(drawable, null, null, null);

			Drawable fastest = context.getResources().getDrawable(R.drawable.repacket_fastest);
			fastest.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			fastTv.setCompoundDrawables(fastest, null, null, null);
			bestTv.setTextColor(context.getResources().getColor(R.color.redpacket_luck_best));
			fastTv.setTextColor(context.getResources().getColor(R.color.redpacket_luck_fast));

		} else if (bean.getIs_largest() == 1 && bean.getIs_earliest() != 1) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.repacket_thebast);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			bestTv.setText(context.getString(R.string.red_packet_lucky_best));
			bestTv.setCompoundDrawables(drawable, null, null, null);
			bestTv.setTextColor(context.getResources().getColor(R.color.redpacket_luck_best));
			fastTv.setVisibility(View.GONE);

		} else if (bean.getIs_earliest() == 1 && bean.getIs_largest() != 1) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.repacket_fastest);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			bestTv.setText(context.getString(R.string.red_packet_lucky_fast));
			bestTv.setTextColor(context.getResources().getColor(R.color.redpacket_luck_fast));
			bestTv.setCompoundDrawables(drawable, null, null, null);
			fastTv.setVisibility(View.GONE);

		} else {
			// Clearing both the text and the icon removes whatever a recycled row showed before.
			bestTv.setText("");
			bestTv.setCompoundDrawables(null, null, null, null);
			fastTv.setVisibility(View.GONE);
		}
		// While scrolling, the logo is loaded with displayWithDefault, passing cs_pub_default_pic.
		// Otherwise plain display is called with the URL alone.
		if (isScrolling) {
			imageLoader.displayWithDefault(image, bean.getLogo(), R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.display(image, bean.getLogo());
		}

	}

}
