/*
 * Builds the home page's house block and inserts it into a parent ViewGroup when the home result
 * has a non-empty house list. tabType 2 inflates a list layout bound to HouseListAdapter2, with
 * HouseMoreClickListener and HouseItemClickListener. Any other value inflates a grid layout bound
 * to HouseListAdapter, with square images sized from the screen width and other listener classes.
 * The listeners read houseList and context from this section at tap time. update swaps a newly
 * built block into the old position, and recycleImages and refreshData set and clear the
 * imgview_cancel tag for list rows only.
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
import com.ralnevio.xingxianyoushenghuo.adapter.HouseListAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.HouseListAdapter2;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseListItemBean;

import java.util.List;

/**
 *@ Description : 首页_房产板块
 */
public class HomeHouseSection {

	public ViewGroup sectionView;

	Context context;
	private LayoutInflater inflater;
	private HomeResultBean homeResult;
	private ViewGroup parent;
	private int tabType;
	private HouseListAdapter gridAdapter;
	private GridView houseGridView;
	private ListView houseListView;
	private HouseListAdapter2 listAdapter;
	/**
	 * Assigned in both branches, and it is the same object the adapter shows, so tap positions
	 * index into it.
	 */
	List<HouseListItemBean> houseList;
	/**
	 * Divider added below the block only when the block is appended at the end of parent.
	 */
	private View houseSplit;

	/**
	 * @Description : 构造函数
	 * @param context
	 * @param parent
	 * @param tabType
	 * @param homeResult
	 */
	public HomeHouseSection(Context context, ViewGroup parent, int tabType,
			HomeResultBean homeResult) {
		this.homeResult = homeResult;
		this.context = context;
		this.parent = parent;
		inflater = LayoutInflater.from(this.context);
		this.tabType = tabType;
		addSectionView(-1);
	}

	private void addSectionView(int index) {
		if (parent != null && homeResult != null
				&& homeResult.getmHouseList() != null
				&& homeResult.getmHouseList().size() > 0) {
			// The layout, the adapter class and the listeners all switch together on tabType 2;
			// every other value takes the grid path.
			if (tabType == 2) {
				sectionView = (ViewGroup) inflater.inflate(
						R.layout.csl_item_tab_home_house1, null);
				sectionView.findViewById(R.id.more_btn).setOnClickListener(
						new HouseMoreClickListener(this));

				houseList = homeResult.getmHouseList();
				houseListView = (ListView) sectionView
						.findViewById(R.id.house_listview);
				listAdapter = new HouseListAdapter2(houseListView, houseList);
				houseListView.setAdapter(listAdapter);
				houseListView
						.setOnItemClickListener(new HouseItemClickListener(this));
			} else {
				sectionView = (ViewGroup) inflater.inflate(
						R.layout.csl_item_tab_home_house, null);
				sectionView.findViewById(R.id.more_btn).setOnClickListener(
						new HomeHouseMoreClickListener(this));

				houseList = homeResult.getmHouseList();
				houseGridView = (GridView) sectionView
						.findViewById(R.id.house_gridView);
				// Example: a 1080px-wide screen with a 25dp margin worth 75px gives cW 1005 and
				// infoImgWidth 502 after integer division, used for both sides of the ImageSize.
				int cW = DensityUtils.getDisplayMetrics(context).widthPixels
						- DensityUtils.dip2px(context, 25.0F);
				int infoImgWidth = cW / 2;
				ImageSize imageSize = new ImageSize(infoImgWidth, infoImgWidth);
				gridAdapter = new HouseListAdapter(context, houseList,
						imageSize);
				houseGridView.setAdapter(gridAdapter);
				houseGridView
						.setOnItemClickListener(new HomeHouseItemClickListener(this));
			}

			// Unlike setupList in the other sections, the adapter is bound before the block is
			// attached. A negative index appends the block and a new split; otherwise the existing
			// split is kept.
			if (index < 0) {
				houseSplit = inflater.inflate(
						R.layout.csl_item_activity_home_view, null);
				parent.addView(sectionView, parent.getChildCount());
				parent.addView(houseSplit, parent.getChildCount());
			} else {
				parent.addView(sectionView, index);
			}
		}
	}

	/**
	 * @Description : 回收图片
	 */
	public void recycleImages() {

		// Only the list variant is handled; images in the grid are left as they are.
		if (houseListView != null) {
			for (int i = 0; i < houseListView.getChildCount(); i++) {
				ImageView houseImg = (ImageView) houseListView.getChildAt(i)
						.findViewById(R.id.house_item_img);
				if (houseImg != null) {
					// The tag is set before the bitmap is cleared, and refreshData sets it back to
					// null.
					houseImg.setTag(R.id.imgview_cancel, true);
					houseImg.setImageBitmap(null);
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
			// If the block is already detached, the split's position is used, so the rebuilt block
			// goes back just above it.
			int index = parent.indexOfChild(sectionView);
			if (index < 0 && houseSplit != null) {
				index = parent.indexOfChild(houseSplit);
			}
			// The removal is done without requesting a layout; adding the new block requests one.
			// A null or empty new list leaves the slot empty.
			parent.removeViewInLayout(sectionView);
			addSectionView(index);
		}
	}

	/**
	 * @Description : 刷新数据
	 */
	public void refreshData() {
		if (houseListView != null) {
			for (int i = 0; i < houseListView.getChildCount(); i++) {
				ImageView houseImg = (ImageView) houseListView.getChildAt(i)
						.findViewById(R.id.house_item_img);
				if (houseImg != null) {
					houseImg.setTag(R.id.imgview_cancel, null);
				}
			}
		}
		// Each adapter that exists is notified. After update switches tabType, the adapter from
		// the earlier build stays in its field and is notified as well.
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

}
