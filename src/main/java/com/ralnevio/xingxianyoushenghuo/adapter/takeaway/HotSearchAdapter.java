/*
 * Binds a list of TakeAwayHotSerachBean to item_takeaway_hot_word cells, each showing the bean's
 * keyword in tv_keyword.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

/**
 * The hot search words, one cell each.
 */
public class HotSearchAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Kept by reference, not copied; getCount reads its size with no null check, so the caller
	 * must pass a list, possibly an empty one.
	 */
	private final List<TakeAwayHotSerachBean> words;

	public HotSearchAdapter(Context context, List<TakeAwayHotSerachBean> words) {
		this.context = context;
		this.words = words;
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so when the list changes an id follows a slot, not a keyword.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_hot_word, parent, false);
		}
		TextView wordText = ViewHolderUtils.get(convertView, R.id.tv_keyword);
		// Set on every call, since a recycled cell still shows the keyword of the row it last
		// held.
		wordText.setText(words.get(position).getKeyword());
		return convertView;
	}
}
