/*
 * Lists a user's medals, each a square picture of side pixels above the medal's name. A pic that
 * is null or the literal text NULL sets the placeholder drawable directly without calling the
 * loader. Any other pic goes through the loader with the placeholder as its default.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmUserInfoBean;

import java.util.List;

/**
 * A user's medals: the picture (side pixels square) and the name. A medal whose picture is "NULL"
 * (the "no medal yet" entry) shows the placeholder.
 */
public class SelfMedalAdapter extends BaseAdapter {

	private final List<FourmUserInfoBean.MedalsEntity> medals;
	private final int side;
	private final ImageLoader imageLoader = new ImageLoader();

	public SelfMedalAdapter(List<FourmUserInfoBean.MedalsEntity> medals, int side) {
		this.medals = medals;
		this.side = side;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return medals == null ? 0 : medals.size();
	}

	@Override
	public Object getItem(int position) {
		return medals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_self_medal_item, parent, false);
			View image = convertView.findViewById(R.id.forum_medal_iv);
			// The square size is applied once per inflated row, and recycled rows keep it.
			image.getLayoutParams().width = side;
			image.getLayoutParams().height = side;
		}
		FourmUserInfoBean.MedalsEntity medal = medals.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.forum_medal_iv);
		TextView name = (TextView) convertView.findViewById(R.id.forum_medal_name_tv);
		// The null test comes first, so a null pic never reaches the loader and both cases give
		// the placeholder.
		if (medal.pic == null || "NULL".equals(medal.pic)) {
			image.setImageResource(R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.displayImage(image, medal.pic, R.drawable.cs_pub_default_pic);
		}
		// The name is set on every bind, so a recycled row never keeps the previous medal's name.
		name.setText(medal.name);
		return convertView;
	}
}
