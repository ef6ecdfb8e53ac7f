package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;

/**
 * 已揭晓记录item点击: opens the record's term in the product detail. The item is read from the
 * list's adapter, which counts the pull-to-refresh header.
 */
class RecordEndItemClickListener implements AdapterView.OnItemClickListener {

	final OneShoppingORecordEndFragment fragment;

	RecordEndItemClickListener(OneShoppingORecordEndFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position counts the header, so the item is taken from the list's own adapter and not
		// from the fragment's list by index.
		Object item = parent.getAdapter().getItem(position);
		// The header row is not a record and is ignored.
		if (item instanceof OneShopMyAddRecordBean) {
			OneShopMyAddRecordBean bean = (OneShopMyAddRecordBean) item;
			Intent intent = new Intent(fragment.mContext, OneShoppingDetailActivity.class);
			intent.putExtra(OneShoppingDetailActivity.KEY_ID, bean.getProd_id());
			intent.putExtra(OneShoppingDetailActivity.KEY_TERM_ID, bean.getTerm_id());
			// Started from the fragment's context.
			fragment.mContext.startActivity(intent);
		}
	}
}
