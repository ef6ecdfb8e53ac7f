package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

/**
 * The user's terms still on sale, with their progress; each row can be taken off the list or
 * have more shares put in the cart. setEditable(false) (another user's records) hides both.
 */
public class RecordInAdapter extends OneShopListAdapter<OneShopMyAddRecordBean> implements View.OnClickListener {

	/**
	 * A row is to be taken off the list.
	 */
	public interface DeleteCallback {
		void onDelete(OneShopMyAddRecordBean bean);
	}

	/**
	 * More shares of a row's term are to go in the cart.
	 */
	public interface AddToCartCallback {
		void onAddToCart(OneShopMyAddRecordBean bean);
	}

	private boolean editable = true;
	private DeleteCallback deleteCallback;
	private AddToCartCallback addToCartCallback;

	public RecordInAdapter(Context context, List<OneShopMyAddRecordBean> items) {
		super(context, items, R.layout.oneshop_record_item);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setDeleteCallback(DeleteCallback deleteCallback) {
		this.deleteCallback = deleteCallback;
	}

	public void setAddToCartCallback(AddToCartCallback addToCartCallback) {
		this.addToCartCallback = addToCartCallback;
	}

	@Override
	protected void bindRow(View convertView, OneShopMyAddRecordBean bean) {
		TextView numbersView = ViewHolderUtils.get(convertView, R.id.oneshop_record_numbers);
		TextView actionView = ViewHolderUtils.get(convertView, R.id.oneshop_record_action);
		TextView deleteView = ViewHolderUtils.get(convertView, R.id.oneshop_record_delete);

		bindRecord(convertView, bean, ", 剩余" + (bean.getTotal_count() - bean.getActual_count()) + "人次", true);
		numbersView.setVisibility(View.GONE);
		showWinner(convertView, null, null, null);

		if (editable) {
			actionView.setVisibility(View.VISIBLE);
			deleteView.setVisibility(View.VISIBLE);
			actionView.setTag(R.id.selected_view, bean);
			deleteView.setTag(R.id.selected_view, bean);
			actionView.setOnClickListener(this);
			deleteView.setOnClickListener(this);
		} else {
			actionView.setVisibility(View.GONE);
			deleteView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		OneShopMyAddRecordBean bean = (OneShopMyAddRecordBean) v.getTag(R.id.selected_view);
		if (v.getId() == R.id.oneshop_record_delete) {
			if (deleteCallback != null) {
				deleteCallback.onDelete(bean);
				notifyDataSetChanged();
			}
		} else if (addToCartCallback != null) {
			addToCartCallback.onAddToCart(bean);
		}
	}
}
