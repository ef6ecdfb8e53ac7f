/*
 * Builds the home page's group-purchase block in a parent ViewGroup when the home result has a
 * non-empty group product list, and does nothing otherwise. addSectionView inflates the block,
 * wires the more button and places the block. setupList then binds one GroupPurchaseAdapter to
 * either the ListView (tabType 2) or the GridView (any other value) and hides the other container.
 * The item listeners keep a reference to this section and read prodList and context when tapped.
 * update rebuilds the block in its old slot, and recycleImages and refreshData set and clear the
 * imgview_cancel tag on the images of visible products.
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
import com.ralnevio.xingxianyoushenghuo.adapter.GroupPurchaseAdapter;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;

import java.util.List;

/**
 *@ Description : 首页_团购版块
 */
public class HomeGroupPurchaseSection {

	public ViewGroup sectionView;

	Context context;
	private LayoutInflater inflater;
	private HomeResultBean homeResult;
	private ViewGroup parent;
	private int tabType;
	private GridView gridView;
	private ListView listView;
	/**
	 * Same list object the adapter shows, so tap positions index directly into it.
	 */
	List<FindProdListBean> prodList;
	private GroupPurchaseAdapter adapter;
	/**
	 * Divider view added below the block only when the block is appended; it marks where the block
	 * goes back after a detach.
	 */
	private View groupPurchaseSplit;

	/**
	 * @Description : 构造函数
	 * @param context
	 * @param parent
	 * @param tabType
	 * @param homeResult
	 */
	public HomeGroupPurchaseSection(Context context, ViewGroup parent,
			int tabType, HomeResultBean homeResult) {
		this.homeResult = homeResult;
		this.context = context;
		this.parent = parent;
		inflater = LayoutInflater.from(this.context);
		this.tabType = tabType;
		addSectionView(-1);
	}

	private void addSectionView(int index) {
		// A null parent or result, or a null or empty list, returns early and leaves sectionView
		// as it was: still null, or the view that update just removed.
		if (parent == null || homeResult == null
				|| homeResult.getmGroupProductList() == null
				|| homeResult.getmGroupProductList().size() <= 0) {
			return;
		}
		sectionView = (ViewGroup) inflater.inflate(
				R.layout.csl_item_tab_home_grouppurchase, null);
		sectionView.findViewById(R.id.more_btn).setOnClickListener(
				new GroupBuyingMoreClickListener(this));
		// A negative index appends the block and a new split at the end of parent; a real index
		// reuses the split that is already there.
		if (index < 0) {
			groupPurchaseSplit = inflater.inflate(
					R.layout.csl_item_activity_home_view, null);
			parent.addView(sectionView, parent.getChildCount());
			parent.addView(groupPurchaseSplit, parent.getChildCount());
		} else {
			parent.addView(sectionView, index);
		}
		setupList();
	}

	private void setupList() {
		prodList = homeResult.getmGroupProductList();
		// One adapter instance, also given tabType, serves whichever container is shown.
		adapter = new GroupPurchaseAdapter(context, prodList, tabType);
		listView = (ListView) sectionView
				.findViewById(R.id.grouppurchase_listView);
		gridView = (GridView) sectionView
				.findViewById(R.id.grouppurchase_gridView);
		// Both containers are in the same layout. Only the one that receives the adapter is made
		// visible; the other is set GONE so it takes no space.
		if (tabType == 2) {
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ProdListItemClickListener(this));
		} else {
			gridView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new ProdGridItemClickListener(this));
		}
	}

	/**
	 * @Description : 回收图片
	 */
	public void recycleImages() {
		// Both containers are walked. The one without an adapter has no rows, so its loop does
		// nothing.
		if (gridView != null) {
			for (int i = 0; i < gridView.getChildCount(); i++) {
				ImageView proImg = (ImageView) gridView.getChildAt(i)
						.findViewById(R.id.pro_img);
				if (proImg != null) {
					proImg.setTag(R.id.imgview_cancel, true);
					proImg.setImageBitmap(null);
				}
			}
		}
		if (listView != null) {
			for (int i = 0; i < listView.getChildCount(); i++) {
				ImageView proImg = (ImageView) listView.getChildAt(i)
						.findViewById(R.id.pro_img);
				if (proImg != null) {
					proImg.setTag(R.id.imgview_cancel, true);
					proImg.setImageBitmap(null);
				}
			}
		}
	}

	/**
	 * @Description : 刷新ui
	 * @param homeResult
	 *            数据
	 * @param tabType
	 *            样式type
	 */
	public void update(HomeResultBean homeResult, int tabType) {
		this.tabType = tabType;
		this.homeResult = homeResult;
		if (sectionView == null) {
			addSectionView(-1);
		} else {
			// Example: with the block at child 3 and its split at 4, index is 3, and after removal
			// the new block goes back to 3, just in front of the split.
			int index = parent.indexOfChild(sectionView);
			if (index < 0 && groupPurchaseSplit != null) {
				index = parent.indexOfChild(groupPurchaseSplit);
			}
			// The block is detached without requesting a layout; adding the new block triggers
			// one. An empty new list leaves the slot empty.
			parent.removeViewInLayout(sectionView);
			addSectionView(index);
		}
	}

	/**
	 * @Description : 刷新数据
	 */
	public void refreshData() {

		if (gridView != null) {
			for (int i = 0; i < gridView.getChildCount(); i++) {
				ImageView proImg = (ImageView) gridView.getChildAt(i)
						.findViewById(R.id.pro_img);
				if (proImg != null) {
					// This clears the mark that recycleImages set, before the adapter redraws the
					// rows.
					proImg.setTag(R.id.imgview_cancel, null);
				}
			}
		}
		if (listView != null) {
			for (int i = 0; i < listView.getChildCount(); i++) {
				ImageView proImg = (ImageView) listView.getChildAt(i)
						.findViewById(R.id.pro_img);
				if (proImg != null) {
					proImg.setTag(R.id.imgview_cancel, null);
				}
			}
		}

		// Null only if no block has ever been built.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
