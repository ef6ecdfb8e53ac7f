/*
 * Builds the home page's forum block and inserts it into a parent ViewGroup, but only when the
 * home result carries a non-empty forum list; otherwise nothing is added. Both the constructor and
 * update go through addForumView, which inflates the block, wires its more button, places it and
 * then calls setupList to pick an adapter by tabType. The click listeners keep a reference to this
 * section and read its context and forumList at tap time. recycleImages marks the images of
 * visible rows with the imgview_cancel tag and drops their bitmaps, and refreshData clears that
 * tag before redrawing.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.ForumGridAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.ForumStickAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

import java.util.List;

/**
 *@ Description : 首页_论坛板块
 */
public class HomeForumSection {

	/**
	 * Root of the inflated block. It stays null until a non-empty list has been added, and update
	 * uses it to find the slot where the block is re-inserted.
	 */
	public ViewGroup forumView;

	Context context;
	private LayoutInflater inflater;
	private HomeResultBean homeResult;
	private ViewGroup parent;
	private int tabType;
	private ListView forumListView;
	private ForumGridAdapter forumAdapter;
	private ForumStickAdapter simpleAdapter;
	private View forumSplit;
	/**
	 * This is the same list object that is passed to the adapter, so click positions index
	 * straight into it.
	 */
	List<ForumBBsListBean> forumList;

	/**
	 * @Description : 构造函数
	 * @param context
	 * @param parent
	 * @param tabType
	 * @param homeResult
	 */
	public HomeForumSection(Context context, ViewGroup parent, int tabType,
			HomeResultBean homeResult) {
		this.homeResult = homeResult;
		this.context = context;
		this.parent = parent;
		inflater = LayoutInflater.from(this.context);
		this.tabType = tabType;
		// An index of -1 means the block and a fresh split view are appended after everything
		// already in parent.
		addForumView(-1);
	}

	private void addForumView(int index) {
		if (parent != null && homeResult != null
				&& homeResult.getmForumList() != null
				&& homeResult.getmForumList().size() > 0) {
			forumView = (ViewGroup) inflater.inflate(
					R.layout.csl_item_tab_home_forum, null);
			forumView.findViewById(R.id.more_btn).setOnClickListener(
					new ForumJumpClickListener(this));
			// A negative index comes only from the constructor, or from update when neither the
			// block nor its split can be found. Only then is a new split created; re-inserting at
			// a known index reuses the split already in place.
			if (index < 0) {
				forumSplit = inflater.inflate(
						R.layout.csl_item_activity_home_view, null);
				parent.addView(forumView, parent.getChildCount());
				parent.addView(forumSplit, parent.getChildCount());
			} else {
				parent.addView(forumView, index);
			}
			setupList();
		}
	}

	private void setupList() {
		forumList = homeResult.getmForumList();
		forumListView = (ListView) forumView.findViewById(R.id.forum_listView);
		if (tabType == 1) {
			// Example: with a 1080px screen and a 30dp margin worth 90px, cW is 990 and each image
			// is 330px wide.
			int cW = BaseApplication.getInstance().screenWidth
					- DensityUtils.dip2px(context, 30.0F);
			int infoImgWidth = cW / 3;
			forumAdapter = new ForumGridAdapter(context, forumList,
					infoImgWidth, false);
			forumListView.setAdapter(forumAdapter);
			forumAdapter.setPositionCallback(new ForumItemClickCallback(this));
			forumAdapter.setAvatarClickListener(new ForumUserClickCallback(this));
		} else {
			// Any tabType other than 1 uses the stick adapter, and row taps are handled by the
			// ListView instead of an adapter callback.
			simpleAdapter = new ForumStickAdapter(context, forumList);
			forumListView.setAdapter(simpleAdapter);
			forumListView
					.setOnItemClickListener(new ForumListItemClickListener(this));
		}
	}

	/**
	 * @Description : 回收图片
	 */
	public void recycleImages() {
		if (forumListView == null) {
			return;
		}
		// Only the rows the ListView currently has attached are visited; rows that are not
		// attached keep their images.
		for (int i = 0; i < forumListView.getChildCount(); i++) {
			ImageView iconImg = (ImageView) forumListView.getChildAt(i)
					.findViewById(R.id.type_head_iv);
			// findViewById returns null for a row without this id, so such rows are skipped.
			if (iconImg != null) {
				iconImg.setTag(R.id.imgview_cancel, true);
				iconImg.setImageBitmap(null);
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
		if (forumView == null) {
			addForumView(-1);
		} else {
			// If the block has already been detached, the split's index is used instead, so the
			// new block lands just above the split, which moves down by one.
			int index = parent.indexOfChild(forumView);
			if (index < 0 && forumSplit != null) {
				index = parent.indexOfChild(forumSplit);
			}
			// removeViewInLayout detaches the block without requesting a layout; the later addView
			// triggers one. If the new result has no forums, the block stays removed and forumView
			// keeps pointing at the detached view.
			parent.removeViewInLayout(forumView);
			addForumView(index);
		}
	}

	/**
	 * @Description : 刷新数据
	 */
	public void refreshData() {

		if (forumListView != null) {
			for (int i = 0; i < forumListView.getChildCount(); i++) {
				ImageView iconImg = (ImageView) forumListView.getChildAt(i)
						.findViewById(R.id.type_head_iv);
				if (iconImg != null) {
					// This undoes the tag that recycleImages set, before the adapter is told to
					// redraw.
					iconImg.setTag(R.id.imgview_cancel, null);
				}
			}
		}

		// Only the grid adapter built for tab type 1 is notified here; the stick adapter is not.
		if (forumAdapter != null) {
			forumAdapter.notifyDataSetChanged();
		}
	}

}
