/*
 * Binds CommonPopItem entries to rows. Each row shows the item's title and, when the item has an
 * icon resource, a checkbox drawn with that icon and set to the item's checked state. Rows are
 * recycled, and the child views are fetched by id through ViewHolderUtils on every call.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.CommonPopItem;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class CommonPopItemAdapter extends BaseAdapter{
	private List<CommonPopItem> items;
	private LayoutInflater inflater;
	private Context context;

	public CommonPopItemAdapter(Context context,List<CommonPopItem> items) {
		super();
		this.context=context;
		this.items = items;
		this.inflater=LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list yields no rows.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonPopItem item=items.get(position);
		if(convertView==null){
			convertView=this.inflater.inflate(R.layout.common_sellist_pop_item, parent,false);
		}
		TextView titileView=(TextView)ViewHolderUtils.get(convertView, R.id.common_sellist_pop_item_name);
		CheckBox imageView=(CheckBox)ViewHolderUtils.get(convertView, R.id.common_sellist_pop_item_imgcheck);
		// A resource id of 0 or less means no icon. The checkbox is then hidden and its background
		// cleared, so a recycled row does not keep the previous item's icon.
		if(item.getImgResourId()>0){
			imageView.setVisibility(View.VISIBLE);
			imageView.setBackgroundResource(item.getImgResourId());
			imageView.setChecked(item.ischeck());
		}else{
			imageView.setVisibility(View.GONE);
			imageView.setBackgroundDrawable(null);
		}
		titileView.setText(item.getTitle());
		return convertView;
	}


}
