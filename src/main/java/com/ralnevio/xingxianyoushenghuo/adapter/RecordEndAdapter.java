/*
 * Binds each term record into the shared record row: bindRecord without the progress bar, the
 * winner part from the bean, the action and delete views hidden and the numbers link shown. A tap
 * on the link reads the bean back from the view's tag and passes it to the callback.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

/**
 * The revealed terms the user took part in, each with its winner, lucky number and a link to the
 * user's own numbers.
 */
public class RecordEndAdapter extends OneShopListAdapter<OneShopMyAddRecordBean> implements View.OnClickListener {

	/**
	 * The user's numbers in a row's term were asked for.
	 */
	public interface Callback {
		void onLookNumbers(OneShopMyAddRecordBean bean);
	}

	private Callback callback;

	public RecordEndAdapter(Context context, List<OneShopMyAddRecordBean> items) {
		super(context, items, R.layout.oneshop_record_item);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected void bindRow(View convertView, OneShopMyAddRecordBean bean) {
		TextView numbersView = ViewHolderUtils.get(convertView, R.id.oneshop_record_numbers);
		TextView actionView = ViewHolderUtils.get(convertView, R.id.oneshop_record_action);
		TextView deleteView = ViewHolderUtils.get(convertView, R.id.oneshop_record_delete);

		// false hides the progress bar, as a revealed term needs none.
		bindRecord(convertView, bean, "", false);
		actionView.setVisibility(View.GONE);
		deleteView.setVisibility(View.GONE);
		showWinner(convertView, bean);

		numbersView.setVisibility(View.VISIBLE);
		// The bean rides on the view under R.id.selected_view, so one listener serves every row.
		numbersView.setTag(R.id.selected_view, bean);
		numbersView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no callback set, the tap does nothing.
		if (callback != null) {
			callback.onLookNumbers((OneShopMyAddRecordBean) v.getTag(R.id.selected_view));
		}
	}
}
