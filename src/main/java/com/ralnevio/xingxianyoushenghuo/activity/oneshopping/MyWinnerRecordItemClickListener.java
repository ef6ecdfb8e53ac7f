package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingMyWinnerRecordeBean;

/**
 * 中奖记录item点击: opens the term won in the product detail. The item is read from the list's
 * adapter, which counts the pull-to-refresh header.
 */
class MyWinnerRecordItemClickListener implements AdapterView.OnItemClickListener {

	final OneShoppingMyWinnerRecordActivity activity;

	MyWinnerRecordItemClickListener(OneShoppingMyWinnerRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position includes the header row, so the item comes from the adapter. Anything that
		// is not a winner record is ignored.
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof OneShoppingMyWinnerRecordeBean) {
			OneShoppingMyWinnerRecordeBean bean = (OneShoppingMyWinnerRecordeBean) item;
			Intent intent = new Intent(activity, OneShoppingDetailActivity.class);
			// Both ids are passed so the detail shows the very term that was won.
			intent.putExtra(OneShoppingDetailActivity.KEY_ID, bean.getProd_id());
			intent.putExtra(OneShoppingDetailActivity.KEY_TERM_ID, bean.getTerm_id());
			activity.startActivity(intent);
		}
	}
}
