/*
 * Backs a RecyclerView shop menu in which products are grouped under category headers. Every row
 * is a ShopMenuItemHolder filled by bindItem. Headers come through the StickyHeaderAdapter methods
 * and are keyed by getHeaderId, which returns the product's category id. Each item's add icon,
 * reduce icon and body share the one listener from setClickListener and carry their product in the
 * tag. That listener must be set before binding, since bindItem reads the field each time.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.widget.sticky.StickyHeaderAdapter;

import java.util.List;

public class ShopMenuAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter {
	private List<TakeawayShopProdBean> prods;
	private Context context;
	private LayoutInflater inflater;
	private View.OnClickListener clickListener;
	private ImageLoader thumbLoader = new ImageLoader();
	private ImageLoader imageLoader = new ImageLoader();
	
	
	public ShopMenuAdapter(Context mContext,List<TakeawayShopProdBean> prods) {
		this.prods = prods;
		this.context = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getItemCount() {
		return prods == null ? 0 : prods.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored and every row gets the item layout, which is what makes the cast in
		// onBindViewHolder hold.
		return createItem(parent, viewType);
	}
	public ShopMenuHeaderHolder createHeader(ViewGroup parent) {
		final View view = inflater.inflate(
				R.layout.takeaway_shopmenu_listcontentheader_item, parent, false);
		return new ShopMenuHeaderHolder(view);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ShopMenuItemHolder)holder, position);
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	public void bindHeader(ShopMenuHeaderHolder viewholder, int position) {
		final TakeawayShopProdBean bean = prods.get(position);
		// The header text joins the category name with getCount() in parentheses, both taken from
		// the product at that position.
		viewholder.nameText.setText(bean.getCategoryName()+"("+bean.getCount()+")");
	}
	public void bindItem(ShopMenuItemHolder viewholder, int position) {
		TakeawayShopProdBean prod = prods.get(position);
		viewholder.nameText.setText(prod.getN());
		// The price is String.valueOf(getC()) passed through trimTrailingZeros, then placed into
		// the public_currency format.
		String price = NumberFormatUtils.trimTrailingZeros(String.valueOf(prod.getC()));
		viewholder.priceText.setText(String.format(context.getString(R.string.public_currency), price));
		viewholder.salesText.setText("销量 " + prod.getS());
		viewholder.addIcon.setTag(prod);
		viewholder.addIcon.setOnClickListener(clickListener);
		viewholder.reduceIcon.setTag(prod);
		viewholder.reduceIcon.setOnClickListener(clickListener);
		viewholder.mainView.setOnClickListener(clickListener);
		viewholder.mainView.setTag(prod);
		// The recycled icon is reset to the default picture before thumbLoader is asked for this
		// product's thumbnail, so it starts from that picture rather than the previous product's
		// image.
		viewholder.iconView.setImageResource(R.drawable.cs_pub_default_pic);
		thumbLoader.displayImage(viewholder.iconView, prod.getP() + ".thumb.jpg");
		// The reduce icon and count field appear only for a cart count above zero.
		if (prod.getShopcartCount() > 0) {
			viewholder.reduceIcon.setVisibility(View.VISIBLE);
			viewholder.countEdit.setVisibility(View.VISIBLE);
			viewholder.countEdit.setText(String.valueOf(prod.getShopcartCount()));
		}else {
			viewholder.reduceIcon.setVisibility(View.GONE);
			viewholder.countEdit.setVisibility(View.GONE);
		}
	}
	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return createHeader(parent);
	}
	

	public ShopMenuItemHolder createItem(ViewGroup parent,int viewType) {
		final View view = inflater.inflate(
				R.layout.takeaway_shopmenu_listcontent_item, parent, false);
		return new ShopMenuItemHolder(view);
	}
	
	public TakeawayShopProdBean getProd(int position) {
		return prods.get(position);
	}
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHeader((ShopMenuHeaderHolder)holder, position);
	}

	@Override
	public long getHeaderId(int position) {
		// The header key is the category id of the product at that position.
		return prods.get(position).getCategoryId();
	}
	
	public List<TakeawayShopProdBean> getProds() {
		return prods;
	}
	


}
