package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumCostItem;

import java.util.List;

/**
 * The fee levels of an activity being written: each row edits the cost and the least number of
 * people of its level in place; its delete button carries the level as its tag.
 */
public class ForumCostListAdapter extends BaseAdapter {

	private final Context context;
	private final List<ForumCostItem> items;
	private View.OnClickListener deleteClickListener;

	/**
	 * dimens is not used by the rows; it is taken like the other forum adapters.
	 */
	public ForumCostListAdapter(Context context, List<ForumCostItem> items, ImageSize dimens) {
		this.context = context;
		this.items = items;
	}

	public void setDeleteClickListener(View.OnClickListener listener) {
		this.deleteClickListener = listener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
		// Rows are not recycled: each EditText keeps a watcher bound to its own item.
		View row = LayoutInflater.from(context).inflate(R.layout.forum_publish_cost_item, parent, false);
		final ForumCostItem item = items.get(position);
		TextView name = (TextView) row.findViewById(R.id.forum_publish_cost_item_name);
		EditText cost = (EditText) row.findViewById(R.id.forum_publish_cost_item_cost);
		EditText count = (EditText) row.findViewById(R.id.forum_publish_cost_item_count);
		View delete = row.findViewById(R.id.forum_publish_cost_item_delete);
		name.setText("第" + (position + 1) + "档次");
		cost.setText(item.getCost());
		count.setText(item.getCount());
		cost.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				item.setCost(s.toString().trim());
			}
		});
		count.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				item.setCount(s.toString().trim());
			}
		});
		delete.setTag(item);
		delete.setOnClickListener(deleteClickListener);
		return row;
	}
}
