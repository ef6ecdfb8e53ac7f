/*
 * Binds one product to a limittime_list_item row: its name, a time price and a struck-through
 * regular price (both put through the public_currency format string), a deadline line, a sold
 * count and the product image. BaseListAdapter drives the binding by calling convert for each row,
 * and it also supplies the context used here.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.limittime;

import android.graphics.Paint;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.FormatUtils;

import java.util.List;

public class ProdListAdapter extends BaseListAdapter<FindProdListBean>{
	private ImageLoader imageLoader = new ImageLoader();

	public ProdListAdapter(AbsListView bindedListView,
			List<FindProdListBean> list) {
		super(bindedListView, list,R.layout.limittime_list_item);
	}

	@Override
	public void convert(ListViewHolder lvh, FindProdListBean prod, boolean isLastItem) {
		ImageView img = lvh.getView(R.id.shop_icon_iv);
		TextView name = lvh.getView(R.id.shop_name_tv);
		TextView timePrime = lvh.getView(R.id.shop_discount_tv);
		TextView price = lvh.getView(R.id.shop_primepice_tv);
		TextView leftDay = lvh.getView(R.id.shop_leftday_tv);
		TextView saleCount = lvh.getView(R.id.shop_salecount_tv);
		
		name.setText(prod.name);
		timePrime.setText(String.format(context.getString(R.string.public_currency), FormatUtils.formatDoubleString(prod.time_price)));
		price.setText(String.format(context.getString(R.string.public_currency), FormatUtils.formatDoubleString(prod.price)));
		// setFlags replaces every paint flag with strike-through alone, which also drops
		// antialiasing, so the next line turns antialiasing back on.
		price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		price.getPaint().setAntiAlias(true);// 抗锯齿
		
		int day = DateUtils.getRemainingDays(prod.time_date);
		// When DateUtils reports zero or fewer days left, the row shows the raw time_date after
		// the deadline label; otherwise it shows a count, so a result of 3 reads as 3 days
		// remaining.
		if (day<=0) {
			leftDay.setText("优惠截止日期"+prod.time_date);
		}else {
			leftDay.setText("优惠截止还剩"+day+"天");
		}
		
		saleCount.setText("已售"+prod.sale_count);
		// The default picture resource goes to the loader only when isLastItem is true.
		if(isLastItem) {
			imageLoader.displayImage(img,prod.image, R.drawable.cs_pub_default_pic);
		}else {
			imageLoader.displayImage(img,prod.image);
		}
	}

	
}
