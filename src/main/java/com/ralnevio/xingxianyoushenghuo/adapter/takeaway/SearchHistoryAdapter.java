/*
 * Binds a list of TakeAwayHotSerachBean, the same bean the hot-word adapter uses, to
 * item_takeaway_search_history rows that show each keyword.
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
 * The keywords searched before, one row each.
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Held as given. getCount reads its size directly, so it must not be null, and changes the
	 * caller makes appear after notifyDataSetChanged.
	 */
	private final List<TakeAwayHotSerachBean> histories;

	public SearchHistoryAdapter(Context context, List<TakeAwayHotSerachBean> histories) {
		this.context = context;
		this.histories = histories;
	}

	@Override
	public int getCount() {
		return histories.size();
	}

	@Override
	public Object getItem(int position) {
		return histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated. The keyword is set on every call, so a reused row never
		// keeps an older entry.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_search_history, parent, false);
		}
		TextView wordText = ViewHolderUtils.get(convertView, R.id.tv_keyword);
		wordText.setText(histories.get(position).getKeyword());
		return convertView;
	}
}
