/*
 * Shows a shopping cart as an expandable list: each group is a shop (CartOrderBean) and each child
 * is one cart item (CartOrderDetailBean) from that shop's detail list. Group and child rows are
 * recycled through ShopViewHolder and CartItemViewHolder tags. Every bind attaches fresh click
 * listeners. These flip the check flag on the bean itself and then report to the group or child
 * listener given to setCheckListeners, so those listeners must be set before any checkbox is
 * tapped or a row is held. The click listeners do not call notifyDataSetChanged themselves, while
 * setEntities swaps the list and refreshes.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.CartOrderBean;
import com.ralnevio.xingxianyoushenghuo.data.CartOrderDetailBean;
import com.ralnevio.xingxianyoushenghuo.data.find.AttrNodeEntity;

import java.util.List;

public class CartExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Called directly by ChildCheckClickListener and ChildLongClickListener, so it must be
	 * non-null before a child check or long press.
	 */
	public CartChildListener childCheckListener;
	private Context context;
	/**
	 * Called directly by GroupCheckClickListener, so it must be non-null before a shop checkbox is
	 * tapped.
	 */
	public CartGroupListener groupCheckListener;
	/**
	 * Optional; ChildClickListener2 skips the call while it is null.
	 */
	public OnGoodsClickListener goodsClickListener;
	private final ImageLoader imageLoader = new ImageLoader();
	/**
	 * Package-private so the click listeners can look up a group's shop id by position at click
	 * time.
	 */
	List<CartOrderBean> entities;
	private LayoutInflater inflater;

	public CartExpandableAdapter(Context context,
			List<CartOrderBean> entities) {
		this.context = context;
		this.entities = entities;
		this.inflater = LayoutInflater.from(this.context);
	}

	public void setGoodsClickListener(OnGoodsClickListener goodsClickListener) {
		this.goodsClickListener = goodsClickListener;
	}

	public void setCheckListeners(CartGroupListener groupCheckListener,
			CartChildListener childCheckListener) {
		this.groupCheckListener = groupCheckListener;
		this.childCheckListener = childCheckListener;
	}

	/**
	 * Replaces the list reference and redraws; the old list is no longer read, including by
	 * listeners bound earlier, since they read this field when clicked.
	 */
	public void setEntities(List<CartOrderBean> entities) {
		this.entities = entities;
		notifyDataSetChanged();
	}

	public Object getChild(int groupPosition, int childPosition) {
		return (this.entities.get(groupPosition)).getCartOrdetDetailsLists()
				.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Resolves the item from the group's detail list, then binds it into a new or recycled row.
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final CartOrderDetailBean detail = this.entities
				.get(groupPosition).getCartOrdetDetailsLists().get(
				childPosition);

		CartItemViewHolder holder = null;
		if (convertView == null) {
			holder = new CartItemViewHolder();
			// Inflated with a null root, so layout_width and layout_height on the layout's root
			// element are not applied.
			convertView = this.inflater.inflate(R.layout.csl_cart_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.cart_title);
			holder.attrView = (TextView) convertView
					.findViewById(R.id.cart_good_attr);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.cart_price);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.cart_number);
			holder.pictureView = (ImageView) convertView
					.findViewById(R.id.icon_image);
			holder.checkView = (ImageView) convertView.findViewById(R.id.check);
			holder.checkLayout = (RelativeLayout) convertView
					.findViewById(R.id.checkLayout);

			convertView.setTag(holder);
		} else {
			holder = (CartItemViewHolder) convertView.getTag();
		}
		holder.titleView.setText(detail.getGoods_name());

		// Joins every attribute name with its selected values
		String attrString = "";
		// For attributes Color with value Red and Size with values L and XL, the loop builds
		// "Color: Red  Size: L  : XL  ".
		for (int i = 0; i < detail.getAttrs().size(); i++) {
			attrString += ((AttrNodeEntity) detail.getAttrs().get(i))
					.getName();
			for (AttrNodeEntity.Sub node : ((AttrNodeEntity) detail.getAttrs().get(i))
					.getSub()) {
				attrString += ": " + node.getName() + "  ";
			}
		}
		// An item with no attributes hides the row with GONE, so it takes no space; VISIBLE is set
		// back because the view may be recycled from a hidden row.
		if (!StringUtils.isBlank(attrString)) {
			holder.attrView.setVisibility(View.VISIBLE);
			holder.attrView.setText(attrString);
		} else {
			holder.attrView.setVisibility(View.GONE);
		}
		holder.priceView.setText(detail.getGoods_price());
		// Concatenating with "" passes a String, so setText does not treat the number as a
		// resource id.
		holder.numberView.setText("" + detail.getGoods_number());
		this.imageLoader.displayImage(holder.pictureView, detail.getPicture());
		// Both branches set a drawable because a recycled row still shows the previous item's
		// state.
		if (detail.isCheck()) {
			holder.checkView
					.setBackgroundResource(R.drawable.cs_checkbox_checked);
		} else {
			holder.checkView
					.setBackgroundResource(R.drawable.cs_checkbox_normal);
		}
		// A new listener per bind captures this item and group position, so a recycled row never
		// reports for its earlier item.
		holder.checkLayout
				.setOnClickListener(new ChildCheckClickListener(
						this, detail, groupPosition));

		convertView.setOnLongClickListener(new ChildLongClickListener(
				this, groupPosition, detail));

		convertView.setOnClickListener(new ChildClickListener2(
				this, detail));

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return this.entities.get(groupPosition)
				.getCartOrdetDetailsLists().size();
	}

	public Object getGroup(int groupPosition) {
		return this.entities.get(groupPosition);
	}

	public int getGroupCount() {
		return this.entities.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Binds the shop name and check state into a new or recycled group row, the same way as
	 * getChildView.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final CartOrderBean shopBean = this.entities
				.get(groupPosition);

		ShopViewHolder holder = null;
		if (convertView == null) {
			holder = new ShopViewHolder();
			convertView = this.inflater
					.inflate(R.layout.csl_shop_parent_item, null);
			holder.shopNameView = (TextView) convertView
					.findViewById(R.id.cart_shop);
			holder.checkView = (ImageView) convertView.findViewById(R.id.check);
			holder.checkLayout = (RelativeLayout) convertView
					.findViewById(R.id.checkLayout);

			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}
		holder.shopNameView.setText(shopBean.getShopName());
		if (shopBean.isCheck()) {
			holder.checkView
					.setBackgroundResource(R.drawable.cs_checkbox_checked);
		} else {
			holder.checkView
					.setBackgroundResource(R.drawable.cs_checkbox_normal);
		}

		// Rebuilt per bind so the listener flips the shop currently shown in this row.
		holder.checkLayout.setOnClickListener(new GroupCheckClickListener(this, shopBean));

		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
