package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

/**
 * The user's terms still on sale, with their progress; each row can be taken off the list or
 * have more shares put in the cart. setEditable(false) (another user's records) hides both.
 */
public class RecordInAdapter extends BaseAdapter implements View.OnClickListener {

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

	private List<OneShopMyAddRecordBean> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = new ImageLoader();
	private boolean editable = true;
	private DeleteCallback deleteCallback;
	private AddToCartCallback addToCartCallback;

	public RecordInAdapter(Context context, List<OneShopMyAddRecordBean> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.oneshop_record_item, parent, false);
		}
		ImageView imageView = ViewHolderUtils.get(convertView, R.id.oneshop_record_image);
		TextView nameView = ViewHolderUtils.get(convertView, R.id.oneshop_record_name);
		TextView totalView = ViewHolderUtils.get(convertView, R.id.oneshop_record_total);
		ProgressBar progressBar = ViewHolderUtils.get(convertView, R.id.oneshop_record_progress);
		TextView myCountView = ViewHolderUtils.get(convertView, R.id.oneshop_record_mycount);
		TextView numbersView = ViewHolderUtils.get(convertView, R.id.oneshop_record_numbers);
		View winnerLy = ViewHolderUtils.get(convertView, R.id.oneshop_record_winner_ly);
		TextView actionView = ViewHolderUtils.get(convertView, R.id.oneshop_record_action);
		TextView deleteView = ViewHolderUtils.get(convertView, R.id.oneshop_record_delete);

		OneShopMyAddRecordBean bean = items.get(position);
		imageLoader.display(imageView, bean.getProd_picture(), R.drawable.cs_pub_default_pic);
		nameView.setText("(第" + bean.getTerm_no() + "期)" + bean.getProd_name());
		totalView.setText("总需: " + bean.getTotal_count() + "人次, 剩余"
				+ (bean.getTotal_count() - bean.getActual_count()) + "人次");
		myCountView.setText("本期参与: " + bean.getBuy_count() + "人次");
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setMax(bean.getTotal_count());
		progressBar.setProgress(bean.getActual_count());
		numbersView.setVisibility(View.GONE);
		winnerLy.setVisibility(View.GONE);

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
		return convertView;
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
