package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

/**
 * A tap on the "add" cell of the reply's pictures opens the add-picture popup, a tap on a picture
 * shows the pictures from there.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	final ForumReplyMainPostActivity activity;

	GridItemClickListener(ForumReplyMainPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The keyboard is closed before the popup or the picture screen opens.
		activity.closeKeyBoard();
		// The add cell is the one with no local picture.
		if (StringUtils.isEmpty(activity.imgItems.get(position).getLocalPic())) {
			activity.showAddPicPop();
		} else {
			activity.gotoShowImgs(position);
		}
	}
}
