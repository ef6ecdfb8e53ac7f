/*
 * Lists payment methods. Each row shows the method's name, with a left drawable loaded from the
 * entity's resource id, and a check image. The check image shows the selected or unselected
 * drawable depending on the stored position. setSelectedPosition rebinds all rows. Binding the
 * selected row also records that method's name in selectedName.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.find.PayWayEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class PayWayAdapter extends BaseAdapter {

	private List<PayWayEntity> payWays;
	/**
	 * -1 means no method is marked. The constructor overwrites this value.
	 */
	private int selectedPosition = -1;
	private LayoutInflater inflater;
	private Context context;
	private String selectedName;
	
	public PayWayAdapter(Context context,List<PayWayEntity> payWays,int selectedPosition){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.payWays = payWays;
		this.selectedPosition = selectedPosition;
	}
	
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return payWays.size();
	}

	@Override
	public Object getItem(int position) {
		return payWays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.csl_prod_order_payway,parent,false);
		}
		
		TextView tvName = ViewHolderUtils.get(convertView, R.id.pay_name_tv);
		ImageView isCheckShow = ViewHolderUtils.get(convertView, R.id.is_check_show);
		
		tvName.setText(payWays.get(position).payName);
		   // The entity's url field is used here as a drawable resource id.
		   Drawable drawable = context.getResources().getDrawable(payWays.get(position).url);
		      // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size
		      // is applied first.
		      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
		       tvName.setCompoundDrawablePadding(5);
		       tvName.setCompoundDrawables(drawable, null, null, null);
		
		if(this.selectedPosition == position){
			isCheckShow.setImageResource(R.drawable.cs_yellow_selected);
			// selectedName is updated only as a side effect of binding the selected row. Until
			// that row is drawn, it keeps the earlier name.
			selectedName = payWays.get(position).payName;
		}else{
			isCheckShow.setImageResource(R.drawable.cs_shop_check_icon);
		}
		return convertView;
	}

}
