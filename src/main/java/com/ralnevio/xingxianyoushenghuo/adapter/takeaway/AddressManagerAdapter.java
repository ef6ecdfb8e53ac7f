/*
 * Lists takeaway addresses with edit and delete buttons and a mark on the row at selectedPosition.
 * Each bind checks whether the address lies more than scope kilometres from the constructor's
 * latitude and longitude, and writes the answer into the bean's isRange field. So isRange is
 * current only for rows that have been bound. Edit and delete taps pass the row position to the
 * listeners from the setters, and the adapter changes no data itself.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

/**
 * The user's takeaway addresses, with edit and delete buttons and a mark on the selected one. An
 * address farther than scope kilometres from the given point is flagged out of range (isRange) and
 * says so.
 */
public class AddressManagerAdapter extends BaseAdapter {

	private final Context context;
	private final List<TakeAwayAddressBean> addresses;
	private final double latitude;
	private final double longitude;
	/**
	 * Kilometres as text, parsed on every check; an empty, non-numeric or non-positive value turns
	 * the range check off.
	 */
	private final String scope;
	private int selectedPosition = -1;
	private OnDeleteClickListener deleteListener;
	private OnEditClickListener editListener;

	public AddressManagerAdapter(Context context, List<TakeAwayAddressBean> addresses, double latitude,
			double longitude, String scope) {
		this.context = context;
		this.addresses = addresses;
		this.latitude = latitude;
		this.longitude = longitude;
		this.scope = scope;
	}

	public void setDeleteListener(OnDeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setEditListener(OnEditClickListener editListener) {
		this.editListener = editListener;
	}

	public void setSelectedPosition(int selectedPosition) {
		// Does not redraw; call notifyDataSetChanged afterwards for the mark to move.
		this.selectedPosition = selectedPosition;
	}

	/**
	 * -1 when no address is selected.
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_address, parent, false);
		}
		TextView contactTv = ViewHolderUtils.get(convertView, R.id.tv_address_contact);
		TextView mobileTv = ViewHolderUtils.get(convertView, R.id.tv_address_mobile);
		TextView addressTv = ViewHolderUtils.get(convertView, R.id.tv_address_detail);
		TextView rangeTv = ViewHolderUtils.get(convertView, R.id.tv_address_out_range);
		ImageView selectedIv = ViewHolderUtils.get(convertView, R.id.iv_address_selected);
		View editView = ViewHolderUtils.get(convertView, R.id.tv_address_edit);
		View deleteView = ViewHolderUtils.get(convertView, R.id.tv_address_delete);

		TakeAwayAddressBean bean = addresses.get(position);
		// Written back into the caller's bean on each bind, so isRange follows the current point
		// and scope.
		bean.isRange = isOutOfRange(bean);
		contactTv.setText(bean.contact);
		mobileTv.setText(bean.mobile);
		// detailaddr is joined with no separator: address A and detailaddr B show as AB.
		addressTv.setText(TextUtils.isEmpty(bean.detailaddr) ? bean.address : bean.address + bean.detailaddr);
		rangeTv.setVisibility(bean.isRange ? View.VISIBLE : View.GONE);
		selectedIv.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
		// The listeners are rebound on each bind so the captured position matches the row's
		// current item. The listener fields are read at tap time, so listeners set after binding
		// still get the tap.
		editView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editListener != null) {
					editListener.onEditClick(position);
				}
			}
		});
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteListener != null) {
					deleteListener.onDeleteClick(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * No scope, or an address without a place, is never out of range.
	 */
	private boolean isOutOfRange(TakeAwayAddressBean bean) {
		if (TextUtils.isEmpty(scope) || TextUtils.isEmpty(bean.latitude) || TextUtils.isEmpty(bean.longitude)) {
			return false;
		}
		try {
			// For example, a scope of 3 gives 3000 m. An address 3200 m away is out of range, but
			// one exactly 3000 m away is not, because the test is strictly greater.
			double scopeKm = Double.parseDouble(scope);
			if (scopeKm <= 0) {
				return false;
			}
			float[] meters = new float[1];
			// distanceBetween writes the distance in metres from the constructor's point to the
			// address into meters[0].
			Location.distanceBetween(latitude, longitude, Double.parseDouble(bean.latitude),
					Double.parseDouble(bean.longitude), meters);
			return meters[0] > scopeKm * 1000;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
