/*
 * Backs a RecyclerView of product type tabs from a list of MarketTypeEntity, inflating
 * item_market_type at a fixed width and colouring the tab whose position equals selectPosition. A
 * tap only reaches the ShopTypeSelectListener. For the highlight to move, the owner must call
 * setSelectPosition, which rebinds every tab.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.MarketTypeEntity;
import com.ralnevio.xingxianyoushenghuo.listener.ShopTypeSelectListener;

import java.util.List;

/**
 * The horizontal strip of a supermarket's product types, each tab itemWidth pixels wide; the
 * selected tab is red and underlined. A tap tells the listener the tab's position.
 */
public class MarketTypeAdapter extends RecyclerView.Adapter<MarketTypeAdapter.TypeHolder> {

	private final int itemWidth;
	/**
	 * May match no position, e.g. -1, and then every tab is drawn unselected.
	 */
	private int selectPosition;
	private final List<MarketTypeEntity> types;
	private ShopTypeSelectListener listener;

	public MarketTypeAdapter(int itemWidth, int selectPosition, List<MarketTypeEntity> types) {
		this.itemWidth = itemWidth;
		this.selectPosition = selectPosition;
		this.types = types;
	}

	public void setListener(ShopTypeSelectListener listener) {
		this.listener = listener;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// A null list gives no tabs, so onBindViewHolder is never asked for a position.
		return types == null ? 0 : types.size();
	}

	@Override
	public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_type, parent, false);
		// The width is forced on the params that inflate built from parent, so with itemWidth 200
		// every tab is 200 px wide whatever the length of its text.
		view.getLayoutParams().width = itemWidth;
		return new TypeHolder(view);
	}

	@Override
	public void onBindViewHolder(TypeHolder holder, final int position) {
		holder.nameText.setText(types.get(position).getN());
		boolean selected = position == selectPosition;
		holder.nameText.setTextColor(holder.itemView.getResources().getColor(selected ? R.color.red_e9 : R.color.gray_61));
		// INVISIBLE rather than GONE keeps the underline's space, so selected and unselected tabs
		// stay the same height.
		holder.lineView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onShopTypeSelected(position);
				}
			}
		});
	}

	static class TypeHolder extends RecyclerView.ViewHolder {

		final TextView nameText;
		final View lineView;

		TypeHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.tv_market_type);
			lineView = itemView.findViewById(R.id.view_market_type_line);
		}
	}
}
