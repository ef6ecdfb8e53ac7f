package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.xingxianyoushenghuo.enums.OneShoppingDetailStatusType;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

/**
 * Every term the user took part in: a term on sale shows its progress and "add more", a term
 * being drawn says so, a drawn term shows its winner. Each row links to the user's numbers in the
 * term. With setLayoutVisible(false) (another user's records) the row actions are hidden.
 */
public class OneShoppingRecordAllAdapter extends OneShopListAdapter<OneShopMyAddRecordBean> implements View.OnClickListener {

	/**
	 * "Add more" was tapped on a term on sale.
	 */
	public interface ActionListener {
		void onAction(OneShopMyAddRecordBean bean);
	}

	/**
	 * The user's numbers in the term were asked for.
	 */
	public interface LoadListener {
		void onLoad(OneShopMyAddRecordBean bean);
	}

	private boolean layoutVisible = true;
	private ActionListener actionListener;
	private LoadListener loadListener;

	public OneShoppingRecordAllAdapter(Context context, List<OneShopMyAddRecordBean> items) {
		super(context, items, R.layout.oneshop_record_item);
	}

	public void setLayoutVisible(boolean layoutVisible) {
		this.layoutVisible = layoutVisible;
	}

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	protected void bindRow(View convertView, OneShopMyAddRecordBean bean) {
		TextView numbersView = ViewHolderUtils.get(convertView, R.id.oneshop_record_numbers);
		TextView actionView = ViewHolderUtils.get(convertView, R.id.oneshop_record_action);
		TextView deleteView = ViewHolderUtils.get(convertView, R.id.oneshop_record_delete);

		// Only a STARTING term counts as on sale. It alone gets the progress bar and the "add
		// more" button.
		boolean onSale = bean.getStatus() == OneShoppingDetailStatusType.STARTING.getValue();
		bindRecord(convertView, bean, "", onSale);
		// This list never offers delete, even though the shared record layout has the view.
		deleteView.setVisibility(View.GONE);
		if (onSale) {
			// Passing null hides a winner part that a recycled row may still show.
			showWinner(convertView, null, null, null);
		} else if (bean.getStatus() == OneShoppingDetailStatusType.ENDING.getValue()) {
			// An ENDING term shows the drawing text, with the number and time left empty.
			showWinner(convertView, "正在揭晓...", "", "");
		} else {
			showWinner(convertView, bean);
		}

		if (layoutVisible) {
			numbersView.setVisibility(View.VISIBLE);
			// The bean rides on the view's tag under R.id.selected_view, so the single onClick
			// finds the row's term without a position.
			numbersView.setTag(R.id.selected_view, bean);
			numbersView.setOnClickListener(this);
			actionView.setVisibility(onSale ? View.VISIBLE : View.GONE);
			actionView.setTag(R.id.selected_view, bean);
			actionView.setOnClickListener(this);
		} else {
			numbersView.setVisibility(View.GONE);
			actionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		OneShopMyAddRecordBean bean = (OneShopMyAddRecordBean) v.getTag(R.id.selected_view);
		// Any view other than the action counts as the numbers link.
		if (v.getId() == R.id.oneshop_record_action) {
			if (actionListener != null) {
				actionListener.onAction(bean);
			}
		} else if (loadListener != null) {
			loadListener.onLoad(bean);
		}
	}
}
