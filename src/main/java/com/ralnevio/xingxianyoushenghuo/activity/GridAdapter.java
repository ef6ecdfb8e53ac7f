/*
 * Shows the pictures in activity.dataList and shares the pick state with SelPhotoActivity. The
 * global PicSelectLists.SelectedPhotoList decides whether a cell looks picked. A new pick adds to
 * that list, to activity.curListStr and to activity.selectTotal, and rewrites the title count.
 * Undoing a pick is left to activity.noSel. Each cell's thumbnail is tagged with its image path,
 * so a reused cell can tell whether it still shows the same picture.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.FlagConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.forum.SelpicImageItem;
import com.ralnevio.xingxianyoushenghuo.utils.PicSelectLists;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

import java.io.File;

/**
 * The pictures of one bucket in SelPhotoActivity. A tap in avatar mode sends the picture to be
 * cropped; otherwise it picks the picture (up to FlagConfig.selectedIndex pictures in all) or
 * undoes the pick. Thumbnails are put in by SelPhotoActivity.showItemPic.
 */
class GridAdapter extends BaseAdapter {
	/** Dims a picked cell. */
	private static final int MASK_COLOR = 0x80000000;

	final SelPhotoActivity activity;
	private final LayoutInflater mInflater;

	GridAdapter(SelPhotoActivity activity) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return activity.dataList == null ? 0 : activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listener created below can reach this cell's views.
		final GridViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.csl_forum_selphoto_item, parent, false);
			holder = new GridViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.mask = convertView.findViewById(R.id.mask);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		final SelpicImageItem item = activity.dataList.get(position);
		// A cell bound again to the same picture keeps its thumbnail; one given another picture
		// shows the default until showItemPic loads it.
		if (!item.imagePath.equals(holder.thumbnail.getTag())) {
			holder.thumbnail.setTag(item.imagePath);
			holder.thumbnail.setImageResource(R.drawable.cs_pub_default_pic);
		}
		// Pick state is looked up by path on each bind, so a reused cell shows the state of its
		// new picture, not its old one.
		if (PicSelectLists.SelectedPhotoList.contains(item.imagePath)) {
			showPicked(holder);
		} else {
			holder.image.setImageBitmap(null);
			holder.mask.setBackgroundColor(Color.TRANSPARENT);
		}
		// A new listener on every bind captures the current item, so a reused cell never acts on
		// the picture it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCellClick(holder, item.imagePath);
			}
		});
		return convertView;
	}

	private void onCellClick(GridViewHolder holder, String path) {
		// In avatar mode a tap goes straight to cropping; the limit and the pick lists are never
		// touched.
		if (activity.isSelIcon()) {
			activity.startPhotoZoom(Uri.fromFile(new File(path)));
			return;
		}
		if (PicSelectLists.SelectedPhotoList.contains(path)) {
			activity.noSel(holder, path);
			return;
		}
		// If FlagConfig.selectedIndex were 9 and selectTotal already 9, this toasts "最多只能选择9张图片"
		// and nothing is added.
		if (activity.selectTotal >= FlagConfig.selectedIndex) {
			ViewInject.toast("最多只能选择" + FlagConfig.selectedIndex + "张图片");
			return;
		}
		showPicked(holder);
		// selectTotal, curListStr and SelectedPhotoList grow together here, and the title count is
		// taken from selectTotal.
		activity.selectTotal++;
		activity.curListStr.add(path);
		PicSelectLists.SelectedPhotoList.add(path);
		activity.mTitleBar.setTitle(ResourceStrings.getString2(activity,
				R.string.forum_public_select_pic_title, activity.selectTotal,
				FlagConfig.selectedIndex));
		activity.mTitleBar.apply();
	}

	/**
	 * The tick icon plus the dimming mask mark a cell as picked; the unpicked branch of getView
	 * clears both.
	 */
	private void showPicked(GridViewHolder holder) {
		holder.image.setImageResource(R.drawable.cs_icon_data_select);
		holder.mask.setBackgroundColor(MASK_COLOR);
	}
}
