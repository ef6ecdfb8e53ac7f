/*
 * Builds the recommended-products block of a home screen inside a given parent ViewGroup, using
 * the product list held in a HomeResultBean. The constructor and updateData both go through
 * addRecommendView. That method inflates a grid layout or a list layout, inserts it, captures the
 * product list, and then binds a RecommendProductAdapter and a click listener that reads
 * productList back by position. The first build also appends a title view and a divider view;
 * later builds swap only the block at its old index. recycleImages and resetImageTags act on the
 * image views of the rows currently shown.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.RecommendProductAdapter;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendProductEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendProductSection {
	Context context;
	/**
	 * A value of 2 selects the list layout, and any other value selects the grid layout.
	 * setupAdapter binds an adapter only for 1 and 2, so a value such as 3 inflates the grid
	 * layout and leaves it without an adapter.
	 */
	private int layoutType = 1;
	private ViewGroup parent;
	/**
	 * Stays null until the first build that succeeds. updateData checks it to choose between first
	 * insertion and in-place replacement.
	 */
	public ViewGroup contentView;
	private GridView gridView;
	private ListView listView;
	private LayoutInflater inflater;
	private HomeResultBean homeResult;

	private RecommendProductAdapter productAdapter;
	/**
	 * The click listeners index into this list by the clicked position, so it must be the same
	 * list that setupAdapter hands to the adapter.
	 */
	List<AppRecommendProductEntity> productList;

	public HomeRecommendProductSection(Context context, ViewGroup parent,
			int layoutType, HomeResultBean homeResultBean) {
		this.homeResult = homeResultBean;
		this.context = context;
		this.parent = parent;
		this.layoutType = layoutType;
		inflater = LayoutInflater.from(this.context);
		addRecommendView(-1);
	}

	/**
	 * 添加推荐商品的view
	 */
	private void addRecommendView(int idxInParent) {
		// Nothing is added when there is no parent or no products, and contentView keeps whatever
		// value it had before.
		if (parent == null) {
			return;
		}

		if (null == homeResult || null == homeResult.getmRecommendProductList()
				|| homeResult.getmRecommendProductList().size() <= 0) {
			return;
		}

		if (layoutType == 2) {
			contentView = (ViewGroup) inflater.inflate(
					R.layout.csl_item_activity_home_recommend1, null);
		} else {
			contentView = (ViewGroup) inflater.inflate(
					R.layout.csl_item_activity_home_recommend, null);
		}

		// A negative index means a first build: the title, the block, and a divider with its first
		// child removed are appended to the end of parent, in that order. A non-negative index
		// reinserts only the block, because the title and divider from the first build are still
		// in place.
		if (idxInParent < 0) {
			View title = inflater.inflate(
					R.layout.csl_item1_tab_home_surmise_fav_title, null);
			parent.addView(title, parent.getChildCount());
			parent.addView(contentView, parent.getChildCount());
			ViewGroup view = (ViewGroup) inflater.inflate(
					R.layout.csl_item_activity_home_view, null);
			view.removeView(view.getChildAt(0));
			parent.addView(view, parent.getChildCount());
		} else {
			parent.addView(contentView, idxInParent);
		}

		// This must run before setupAdapter, because the adapter is constructed with the
		// productList that it assigns.
		refreshProductList();

		setupAdapter(layoutType);
	}

	/** setup view adapter according to layout type **/
	private void setupAdapter(int type) {
		switch (type) {
		case 1:
			gridView = (GridView) contentView
					.findViewById(R.id.recommend_gridView);
			productAdapter = new RecommendProductAdapter(context,
					productList, type);
			gridView.setAdapter(productAdapter);
			gridView.setOnItemClickListener(new RecommendGridItemClickListener(this));
			break;
		case 2:
			listView = (ListView) contentView
					.findViewById(R.id.recommend_listView);
			productAdapter = new RecommendProductAdapter(context,
					productList, type);
			listView.setAdapter(productAdapter);
			listView.setOnItemClickListener(new RecommendListItemClickListener(this));
			break;

		default:
			break;
		}
		
	}

	private void refreshProductList() {
		// The method ends with productList pointing at the bean's own list. The empty list exists
		// only while an adapter from an earlier build is notified.
		productList = new ArrayList<AppRecommendProductEntity>();
		if (productAdapter != null) {
			productAdapter.notifyDataSetChanged();
		}

		productList = homeResult.getmRecommendProductList();
	}

	public void recycleImages() {
		if (gridView != null) {
			// getChildCount counts only the row views currently attached to the grid, not every
			// product in the list.
			for (int i = 0; i < gridView.getChildCount(); i++) {
				ImageView img = (ImageView) gridView.getChildAt(i).findViewById(
						R.id.recommend_img);
				if (img != null) {
					img.setTag(R.id.imgview_cancel, true);
					img.setImageBitmap(null);
				}
			}
		}

		if (listView != null) {
			for (int i = 0; i < listView.getChildCount(); i++) {
				ImageView img = (ImageView) listView.getChildAt(i)
						.findViewById(R.id.recommend_img);
				if (img != null) {
					img.setTag(R.id.imgview_cancel, true);
					img.setImageBitmap(null);
				}
			}
		}
	}

	/**
	 * Rebuilds the block in place: the old block's index is recorded, the block is detached, and a
	 * fresh one is inflated at that index. For example, a block at index 4 is removed and the new
	 * block is inserted at 4.
	 */
	public void updateData(HomeResultBean homeResultBean, int layoutType) {
		this.homeResult = homeResultBean;
		this.layoutType = layoutType;
		if (contentView == null) {
			addRecommendView(-1);
		} else {
			int idxInParent = parent.indexOfChild(contentView);
			parent.removeView(contentView);
			addRecommendView(idxInParent);
			if (contentView.getParent() == null) {
				// No products this time: the old view is kept hidden so its slot survives for the
				// next rebuild.
				contentView.setVisibility(View.GONE);
				parent.addView(contentView, idxInParent);
			}
		}

	}
	
	/**
	 * Delegates to the adapter created by setupAdapter, so it needs an earlier build that used
	 * layout type 1 or 2.
	 */
	public void updateProducts(List<AppRecommendProductEntity> productList){
		productAdapter.appendProducts(productList);
	}

	/**
	 * Reverses recycleImages by clearing the imgview_cancel tag on visible rows. It then notifies
	 * the adapter so those rows are bound again.
	 */
	public void resetImageTags() {
		if (gridView != null) {
			for (int i = 0; i < gridView.getChildCount(); i++) {
				ImageView img = (ImageView) gridView.getChildAt(i).findViewById(
						R.id.recommend_img);
				if (img != null) {
					img.setTag(R.id.imgview_cancel, null);
				}
			}
		}

		if (listView != null) {
			for (int i = 0; i < listView.getChildCount(); i++) {
				ImageView img = (ImageView) listView.getChildAt(i)
						.findViewById(R.id.recommend_img);
				if (img != null) {
					img.setTag(R.id.imgview_cancel, null);
				}
			}
		}

		if(null != productAdapter){
			productAdapter.notifyDataSetChanged();
		}
	}
}
