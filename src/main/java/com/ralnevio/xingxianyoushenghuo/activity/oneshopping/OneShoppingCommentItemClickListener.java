package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingCommentBean;

/**
 * 晒单item点击: opens the comment in the comment detail. The item is read from the list's
 * adapter, which counts the pull-to-refresh header.
 */
class OneShoppingCommentItemClickListener implements AdapterView.OnItemClickListener {

	final OneShoppingCommentActivity activity;

	OneShoppingCommentItemClickListener(OneShoppingCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position includes the header row, so the item comes from the adapter. Anything that
		// is not a comment is ignored.
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof OneShoppingCommentBean) {
			Intent intent = new Intent(activity, OneShoppingCommentDetailActivity.class);
			intent.putExtra(OneShoppingCommentDetailActivity.KEY_OBJ, (OneShoppingCommentBean) item);
			activity.startActivity(intent);
		}
	}
}
