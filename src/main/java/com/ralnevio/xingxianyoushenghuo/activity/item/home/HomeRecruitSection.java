/*
 * Builds the job-listings block of a home screen inside a parent ViewGroup, using the job list
 * from a HomeResultBean. For layoutType 2, addRecruitView builds a list with a RecruitInfoAdapter;
 * for any other value it builds a grid with a RecruitGridAdapter whose cells are half the screen
 * wide. In both cases it wires item and more-button listeners, which read recruitList and context
 * back from this object. updateData swaps the block at its previous index. recycleImages and
 * resetImageTags clear and restore image state on the rows currently on screen.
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
import com.ralnevio.xingxianyoushenghuo.activity.recruit.RecruitGridAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.recruit.RecruitInfoAdapter;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.recruit.RecruitBean;

import java.util.List;

public class HomeRecruitSection {
	Context context;
	private int layoutType;
	private ViewGroup parent;
	public ViewGroup contentView;
	private GridView gridView;
	private ListView listView;
	private LayoutInflater inflater;
	private HomeResultBean homeResult;	

	private RecruitGridAdapter gridAdapter;
 	private RecruitInfoAdapter listAdapter;
	/**
	 * The divider added after the block on the first build. It is kept so that updateData can
	 * still find a position when contentView is no longer in parent.
	 */
	private View recruitSplit;

    /**
     * The same list is given to whichever adapter was built, so positions reported to the
     * listeners match the adapter's positions.
     */
    List<RecruitBean> recruitList;

	public HomeRecruitSection(Context context, ViewGroup parent, int layoutType, HomeResultBean recruitSectionList) {
		this.homeResult = recruitSectionList;
		this.context = context;
		this.parent = parent;
		inflater = LayoutInflater.from(this.context);
		this.layoutType = layoutType;
		addRecruitView(-1);
	}

	/**
	 * 添加招聘的view
	 */
	private void addRecruitView(int idxInParent) {
		// Every condition must hold, or nothing is inflated and contentView keeps its previous
		// value.
		if (parent != null && homeResult != null && homeResult.getmJobList() != null
				&& homeResult.getmJobList().size() > 0) {
			if(layoutType==2){
				contentView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_recruit1, null);
				contentView.findViewById(R.id.more_btn).setOnClickListener(new RecruitListMoreClickListener(this));
				recruitList=homeResult.getmJobList();
				listView = (ListView) contentView.findViewById(R.id.job_listview);
				listAdapter=new RecruitInfoAdapter(listView,recruitList);
				listView.setAdapter(listAdapter);
				listView.setOnItemClickListener(new RecruitListItemClickListener(this));
			}else{
				contentView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_recruit, null);
				contentView.findViewById(R.id.more_btn).setOnClickListener(new RecruitGridMoreClickListener(this));
				recruitList=homeResult.getmJobList();
				gridView = (GridView) contentView.findViewById(R.id.job_gridView);
				// Each cell is half the screen width after subtracting 25 dp. For example, if 25
				// dp converts to 75 px on a 1080 px screen, the width is (1080 - 75) / 2 = 502
				// with integer division. The same value is used for both sides of the ImageSize.
				int width=(DensityUtils.getDisplayMetrics(context).widthPixels-DensityUtils.dipToPx(context, 25.0F))/2;
				ImageSize imageSize=new ImageSize(width,width);
				gridAdapter=new RecruitGridAdapter(context,recruitList,imageSize);
				gridView.setAdapter(gridAdapter);
				gridView.setOnItemClickListener(new RecruitGridItemClickListener(this));
			}

			// A negative index appends the block and then the divider; otherwise only the block is
			// inserted at the given index.
			if (idxInParent < 0) {
				recruitSplit = inflater.inflate(
						R.layout.csl_item_activity_home_view, null);
				parent.addView(contentView, parent.getChildCount());
				parent.addView(recruitSplit, parent.getChildCount());
			} else {
				parent.addView(contentView, idxInParent);
			}
		}
	}

	public void recycleImages() {
		if (gridView != null) {
			for (int i = 0; i < gridView.getChildCount(); i++) {
				// Grid rows hold their image under recruit_img, while list rows use
				// recruit_item_img.
				ImageView img = (ImageView) gridView.getChildAt(i).findViewById(R.id.recruit_img);
				if (img != null) {
					img.setTag(R.id.imgview_cancel, true);
					img.setImageBitmap(null);
				}
			}
		}

		if (listView != null) {
			for (int i = 0; i < listView.getChildCount(); i++) {
				ImageView img = (ImageView) listView.getChildAt(i).findViewById(R.id.recruit_item_img);
				if (img != null) {
					img.setTag(R.id.imgview_cancel, true);
					img.setImageBitmap(null);
				}
			}
		}
	}

	public void updateData(HomeResultBean recruitSectionList, int layoutType) {
		this.layoutType = layoutType;
		this.homeResult = recruitSectionList;
		if (contentView == null) {
			addRecruitView(-1);
		} else {
			// If contentView is not in parent, the divider's index is used instead, so the new
			// block is inserted just before the divider.
			int idxInParent = parent.indexOfChild(contentView);
			if (idxInParent < 0 && recruitSplit != null) {
				idxInParent = parent.indexOfChild(recruitSplit);
			}
			parent.removeViewInLayout(contentView);
			// When there are no jobs, addRecruitView adds nothing, so the old block simply stays
			// removed.
			addRecruitView(idxInParent);
		}
	}

	public void resetImageTags() {
		if (gridView != null) {
			for (int i = 0; i < gridView.getChildCount(); i++) {
				ImageView img = (ImageView) gridView.getChildAt(i)
						.findViewById(R.id.recruit_img);
				if (img != null) {
					img.setTag(R.id.imgview_cancel, null);
				}
			}
		}

		if (listView != null) {
			for (int i = 0; i < listView.getChildCount(); i++) {
				ImageView img = (ImageView) listView.getChildAt(i)
						.findViewById(R.id.recruit_item_img);
				if (img != null) {
					img.setTag(R.id.imgview_cancel, null);
				}
			}
		}

		// Both adapters are notified, because either one may exist depending on which layout was
		// built last.
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}

		// 刷新list
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}



	}


}
