/*
 * Lists pinned forum posts as one-line rows that show each post's title. getView inflates a row
 * once, stores its text views in a tagged holder, and rebinds the title whenever the row is
 * reused.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

import java.util.List;

public class ForumStickAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ForumBBsListBean> beans;
	

	public ForumStickAdapter(Context context, List<ForumBBsListBean> beans) { 
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.beans = beans;
	}

	public int getCount() {
		// A null list counts as empty.
		return beans == null ? 0 : beans.size();
	}

	public Object getItem(int position) {
		return beans.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ForumBBsListBean bean = beans.get(position);
		StickViewHolder holder = null;
		// Lookups run only on fresh inflation; recycled rows take the holder from their tag.
		if (convertView == null) {
			holder = new StickViewHolder();
			convertView = inflater.inflate(R.layout.item_forum_main_stick, null);		
			holder.stickTitleText = (TextView) convertView.findViewById(R.id.forum_stick_tv);
			holder.stickFlagText = (TextView) convertView.findViewById(R.id.forum_zd_flag_tv);
			convertView.setTag(holder);
		} else {
			holder = (StickViewHolder) convertView.getTag();
		}
		// Rebound on every call, since a reused row may still hold an earlier post's title.
		holder.stickTitleText.setText(bean.title);

		return convertView;
	}


}
