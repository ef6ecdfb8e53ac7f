package com.ralnevio.xingxianyoushenghuo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a collection whose rows all use one layout. It inflates and recycles the rows and
 * hands each row's holder and item to convert, telling it whether the list is scrolling (then
 * images are better loaded with a placeholder). It becomes the scroll listener of its list, and
 * binds the visible rows again when the list comes to rest.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {

	protected final Context context;
	protected LayoutInflater inflater;
	protected Collection<T> items;
	private final int mItemLayoutId;
	private boolean isScrolling;
	private int mCurrentPosition;

	public BaseListAdapter(AbsListView listView, Collection<T> datas, int itemLayoutId) {
		this.context = listView.getContext();
		this.inflater = LayoutInflater.from(context);
		// A null collection becomes an empty list, so getCount never sees null.
		this.items = datas == null ? new ArrayList<T>() : datas;
		this.mItemLayoutId = itemLayoutId;
		listView.setOnScrollListener(this);
	}

	/**
	 * Shows datas instead of the current items; the adapter keeps the collection, so later changes
	 * to it show after notifyDataSetChanged.
	 */
	public void setData(Collection<T> datas) {
		this.items = datas == null ? new ArrayList<T>() : datas;
		notifyDataSetChanged();
	}

	/**
	 * Same as setData.
	 */
	public void setItems(Collection<T> datas) {
		setData(datas);
	}

	/**
	 * Same as setData.
	 */
	public void refresh(Collection<T> datas) {
		setData(datas);
	}

	/**
	 * Same as setData.
	 */
	public void setList(Collection<T> datas) {
		setData(datas);
	}

	public Collection<T> getData() {
		return items;
	}

	/**
	 * The position of the row convert is filling.
	 */
	protected int getCurrentPosition() {
		return mCurrentPosition;
	}

	/**
	 * Fills one row.
	 */
	public abstract void convert(ListViewHolder holder, T item, boolean isScrolling);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		if (items instanceof List) {
			// For a List, this is a direct get.
			return ((List<T>) items).get(position);
		}
		// A non-List collection is copied on every call, one copy per row bound. The order is the
		// collection's iteration order.
		return new ArrayList<T>(items).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(mItemLayoutId, parent, false);
			holder = new ListViewHolder(convertView);
			// The holder lives in the row's tag. Recycled rows are assumed to come from this
			// adapter.
			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}
		// Set just before convert, so getCurrentPosition only means something inside convert.
		mCurrentPosition = position;
		convert(holder, getItem(position), isScrolling);
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every state other than idle, such as touch scrolling or flinging, counts as scrolling.
		isScrolling = scrollState != SCROLL_STATE_IDLE;
		if (!isScrolling) {
			// Binding again at rest lets convert redo, without the scrolling flag, the images it
			// loaded with a placeholder.
			notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
