/*
 * Renders money exchange records as list rows, each showing the record time and both credited
 * amounts. getView reuses a recycled row when one is passed in. It looks up the two text views
 * through ViewHolderUtils, then builds the amount text and its coloured dot from the record's
 * type.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.MyMoneyExchangeListBean;
import com.ralnevio.xingxianyoushenghuo.utils.DecimalUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class MoneyRecordAdapter extends BaseAdapter {
	private Context context;
	private List<MyMoneyExchangeListBean> records;

	public MoneyRecordAdapter(Context context, List<MyMoneyExchangeListBean> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		// records must be non-null, because size is read directly with no null check.
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled one is supplied, and an existing row is
		// refilled in full below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mymoney_result_info, parent, false);
		}

		TextView recodTimeTv = (TextView) ViewHolderUtils.get(convertView, R.id.record_time_tv);
		TextView moneyTv = (TextView) ViewHolderUtils.get(convertView, R.id.record_money_tv);

		MyMoneyExchangeListBean info = records.get(position);
		StringBuilder builder = new StringBuilder();
		// Type 0 lists city coins first with a blue dot, and any other type lists points first
		// with a pink dot. Example: type 0, bal_amount 5, poi_amount 20 gives "+", then formatted
		// 5, the coin label, ",", 20 and the points label.
		if(info.type == 0) {
			builder.append("+").append(DecimalUtils.format("" + info.bal_amount)).append(ExchangeConfig.cityCoinLabel);
			builder.append(",").append(info.poi_amount).append(ExchangeConfig.pointsLabel);
			Drawable drawable = context.getResources().getDrawable(R.drawable.oval_blue);
			// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
			// set first, and the dot sits 10dp left of the text.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			moneyTv.setCompoundDrawables(drawable, null, null, null);
			moneyTv.setCompoundDrawablePadding(DensityUtils.dipToPx(context, 10.0F));
		}else {
			builder.append("+").append(info.poi_amount).append(ExchangeConfig.pointsLabel);
			builder.append(",").append(DecimalUtils.format("" + info.bal_amount)).append(ExchangeConfig.cityCoinLabel);
			Drawable drawable = context.getResources().getDrawable(R.drawable.oval_pink);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			moneyTv.setCompoundDrawables(drawable, null, null, null);
			moneyTv.setCompoundDrawablePadding(DensityUtils.dipToPx(context, 10.0F));
		}
		moneyTv.setText(builder.toString());
		recodTimeTv.setText(info.time);
		return convertView;
	}
}
