/*
 * Fills a GridView of shop products with fixed-size cells showing an image, price, sales, name and
 * a cart count badge, and it listens to the grid's own scroll state. While the grid moves, images
 * are requested with the default picture resource. Once scrolling stops, notifyDataSetChanged
 * rebinds the visible cells with the plain request. The constructor registers the adapter as the
 * grid's scroll listener, which replaces any listener set on the grid earlier. The image, add and
 * reduce views carry their product under the R.id.selected_view key, and the click listener must
 * use that key to read it back.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;

import java.util.List;

public class ShopGridAdapter extends BaseAdapter implements OnScrollListener {

	private List<TakeawayShopProdBean> prods;
	private Context context;
	private View.OnClickListener clickListener;
	private GridView gridView;
	/**
	 * The cell size comes from the caller and is applied to every newly inflated cell.
	 */
	private int itemWidth;
	private int itemHeight;
	/**
	 * Changed only by onScrollStateChanged.
	 */
	private boolean scrolling = false;// 是否滑动
	private ImageLoader imageLoader = new ImageLoader();
	/**
	 * Holds only the product of the most recent getView call; it is overwritten on every bind.
	 */
	private TakeawayShopProdBean currentProd;
	
	public ShopGridAdapter(GridView gridView,List<TakeawayShopProdBean> prods,int gridViewItemWidth,int gridViewItemHight) {
		this.itemWidth = gridViewItemWidth;
		this.itemHeight = gridViewItemHight;
		this.prods = prods;
		this.gridView = gridView;
		this.gridView.setOnScrollListener(this);
	}
	
	public List<TakeawayShopProdBean> getProds() {
		return prods;
	}


	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return prods == null ? 0 : prods.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the product; getProds() gives access to the products
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopGridHolder holder = null;
		if (convertView == null) {
			// The context is taken from the parent when the first cell is inflated. Recycled cells
			// reuse it, so the price line below relies on that first inflation having run.
			context = parent.getContext();
			holder = new ShopGridHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.supermarket_item_shop, parent, false);
			holder.shopImage = (ImageView) convertView
					.findViewById(R.id.market_shop_iv);
			holder.addIcon = (ImageView) convertView
					.findViewById(R.id.add_number_iv);
			holder.countEdit = (EditText) convertView
					.findViewById(R.id.number_edt);
			holder.reduceIcon = (ImageView) convertView
					.findViewById(R.id.reduce_number_iv);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.price_tv);
			holder.salesText = (TextView) convertView
					.findViewById(R.id.sales_count_tv);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.market_shop_name_tv);
			holder.buyCountText = (TextView) convertView
					.findViewById(R.id.tv_buy_number);
			// Layout params set in code override the layout file's own size, so each cell measures
			// itemWidth by itemHeight.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			convertView.setTag(holder);
		} else {
			holder = (ShopGridHolder) convertView.getTag();
		}
		currentProd = prods.get(position);
		// The price is the public_currency_flag string followed by getC() formatted to two
		// decimals.
		holder.priceText.setText(context.getResources().getString(R.string.public_currency_flag)+NumberFormatUtils.formatTwoDecimals(currentProd.getC()));
		holder.salesText.setText("销量"+currentProd.getS());
		holder.nameText.setText(currentProd.getN());
		// The badge appears only for a count above zero.
		if (currentProd.getShopcartCount() > 0) {
			holder.buyCountText.setVisibility(View.VISIBLE);
			holder.buyCountText.setText(String.valueOf(currentProd.getShopcartCount()));
		}else {
			holder.buyCountText.setVisibility(View.GONE);
		}
		if (scrolling) {
			imageLoader.displayImage(holder.shopImage, currentProd.getP() + ".middle.jpg", R.drawable.cs_pub_default_pic);
		}else {
			imageLoader.displayImage(holder.shopImage, currentProd.getP() + ".middle.jpg");
		}
		
		holder.shopImage.setTag(R.id.selected_view, currentProd);
		// With no listener set, the views keep whatever listener they already had, which is none
		// for fresh cells.
		if (clickListener != null)
			holder.shopImage.setOnClickListener(clickListener);
		holder.addIcon.setTag(R.id.selected_view, currentProd);
		if (clickListener != null)
			holder.addIcon.setOnClickListener(clickListener);
		holder.reduceIcon.setTag(R.id.selected_view, currentProd);
		if (clickListener != null)
			holder.reduceIcon.setOnClickListener(clickListener);
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than idle, such as a touch scroll or a fling, sets scrolling. Only a
		// return to idle clears it and triggers the rebind.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			scrolling = false;
			notifyDataSetChanged();
		} else {
			scrolling = true;
		}
	}
}
