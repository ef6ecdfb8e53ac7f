/*
 * Lists the discounts applied to a takeaway order, one row for each TakeAwayTypeFlagEntity, each
 * with an icon, a description and a minus amount. The entity's type picks the content: 0 is a
 * spend-threshold reduction, 2 is a coupon, and 3 is a balance payment. Rows are recycled through
 * convertView, and their text views are found through ViewHolderUtils.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class TypeFlagAdapter extends BaseAdapter {

	private List<TakeAwayTypeFlagEntity> flags;
	private Context context;
	
	
	
	public TypeFlagAdapter(Context context,List<TakeAwayTypeFlagEntity> flags) {
		this.context = context;
		this.flags = flags;
	}

	@Override
	public int getCount() {
		// The flags list must not be null, because size() is called on it directly.
		return flags.size();
	}

	@Override
	public Object getItem(int position) {
		return flags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_type_flag, parent, false);
		}
		TextView typeText = ViewHolderUtils.get(convertView, R.id.tv_coupon_type);
		TextView moneyText = ViewHolderUtils.get(convertView, R.id.tv_coupon_money);
		TakeAwayTypeFlagEntity flag = flags.get(position);
		// Each handled case builds its icon the same way and shows subtractMoney formatted to two
		// decimals, with a minus sign before it and the 元 unit after it.
		switch (flag.type) {
		case 0: {
			Drawable drawable = context.getResources().getDrawable(R.drawable.takeaway_reduce_flag_ic);
			// setCompoundDrawables draws a drawable within its own bounds, so the bounds are set
			// to its minimum size first; without them it would have zero size and not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			typeText.setCompoundDrawables(drawable, null, null, null);
			// The gap between the icon and the text is 10 passed through DensityUtils.dip2px.
			typeText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10));
			// Reads as spend X yuan, get Y yuan off. Both amounts are first turned into strings by
			// concatenation and then passed through trimTrailingZeros.
			typeText.setText("满"+NumberFormatUtils.trimTrailingZeros(""+flag.enoughMoney)+ "元减"+
					NumberFormatUtils.trimTrailingZeros(""+flag.subtractMoney)+"元优惠");
			moneyText.setText("-"+NumberFormatUtils.formatTwoDecimals(flag.subtractMoney)+"元");
		}
			break;
		case 2: {
			Drawable drawable = context.getResources().getDrawable(R.drawable.takeaway_coupon_flag_ic);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			typeText.setCompoundDrawables(drawable, null, null, null);
			typeText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10));
			// Coupon and balance rows use fixed labels, use coupon and pay with balance, and only
			// the amount comes from the entity.
			typeText.setText("使用优惠券");
			moneyText.setText("-"+NumberFormatUtils.formatTwoDecimals(flag.subtractMoney)+"元");
		}
			break;
		case 3: {
			Drawable drawable = context.getResources().getDrawable(R.drawable.takeaway_lastmoney_flag_ic);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			typeText.setCompoundDrawables(drawable, null, null, null);
			typeText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10));
			typeText.setText("使用余额支付");
			moneyText.setText("-"+NumberFormatUtils.formatTwoDecimals(flag.subtractMoney)+"元");
		}
			break;
		}
		return convertView;
	}
	

}
