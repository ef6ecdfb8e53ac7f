/*
 * Shows red-packet entries, one per RedReadEntity, in rows inflated from csl_redpachket_mian_item,
 * reusing recycled rows. Each row shows the title and description, actual_count, the remainder
 * total_count minus actual_count, and a badge chosen from get_flag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.red.RedReadEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class RedPacketAdapter extends BaseAdapter{
	private Context context ;
	private List<RedReadEntity>entities;
	private LayoutInflater inflater;
	
	public RedPacketAdapter(Context context ,List<RedReadEntity>entities){
		this.context = context;
		this.entities = entities;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the row.
			convertView = inflater.inflate(R.layout.csl_redpachket_mian_item, parent, false);
		}
		RedReadEntity entity = entities.get(position);
		TextView title = (TextView) ViewHolderUtils.get(convertView, R.id.redpacke_shop_name);
		TextView liquan = (TextView) ViewHolderUtils.get(convertView, R.id.alerday_redpacket_number);
		TextView alredyGet = (TextView) ViewHolderUtils.get(convertView, R.id.no_redpacket_number);
		TextView depict = (TextView) ViewHolderUtils.get(convertView, R.id.redpacket_description);
		TextView getFlag = (TextView) ViewHolderUtils.get(convertView, R.id.redpacket_flag_tv);
		title.setText(entity.title);
		liquan.setText(String.valueOf(entity.actual_count));
		// For example, a total_count of 10 and an actual_count of 3 show 7.
		alredyGet.setText(String.valueOf(entity.total_count - entity.actual_count));
		depict.setText(entity.description);
		// The badge is reset first so a recycled row keeps no badge from another entry.
		getFlag.setText("");
		getFlag.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		// When get_flag is 0, the not-received badge is shown unless actual_count equals
		// total_count. For example, 10 of 10 leaves no badge.
		if(entity.get_flag == 0){//0没有领取
			getFlag.setBackgroundResource(R.drawable.css_redpacket_already_noget);
			getFlag.setText(context.getResources().getString(R.string.red_packet_no_get));
			if(entity.total_count == entity.actual_count){
				getFlag.setText("");
				getFlag.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
		}else{
			// Any nonzero get_flag shows the received badge.
			getFlag.setBackgroundResource(R.drawable.css_redpacket_already_get);
			getFlag.setText(context.getResources().getString(R.string.red_packet_already_get));
		}
		return convertView;
	}

}
