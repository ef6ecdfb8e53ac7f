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
import com.ralnevio.xingxianyoushenghuo.enums.OneShoppingDetailStatusType;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

/**
 * Every term the user took part in: a term on sale shows its progress and "add more", a term
 * being drawn says so, a drawn term shows its winner. Each row links to the user's numbers in the
 * term. With setLayoutVisible(false) (another user's records) the row actions are hidden.
 */
public class OneShoppingRecordAllAdapter extends BaseAdapter implements View.OnClickListener {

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

	private List<OneShopMyAddRecordBean> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = new ImageLoader();
	private boolean layoutVisible = true;
	private ActionListener actionListener;
	private LoadListener loadListener;

	public OneShoppingRecordAllAdapter(Context context, List<OneShopMyAddRecordBean> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
		TextView winnerView = ViewHolderUtils.get(convertView, R.id.oneshop_record_winner);
		TextView luckyView = ViewHolderUtils.get(convertView, R.id.oneshop_record_luckno);
		TextView endTimeView = ViewHolderUtils.get(convertView, R.id.oneshop_record_endtime);
		TextView actionView = ViewHolderUtils.get(convertView, R.id.oneshop_record_action);
		TextView deleteView = ViewHolderUtils.get(convertView, R.id.oneshop_record_delete);

		OneShopMyAddRecordBean bean = items.get(position);
		imageLoader.display(imageView, bean.getProd_picture(), R.drawable.cs_pub_default_pic);
		nameView.setText("(第" + bean.getTerm_no() + "期)" + bean.getProd_name());
		totalView.setText("总需: " + bean.getTotal_count() + "人次");
		myCountView.setText("本期参与: " + bean.getBuy_count() + "人次");
		deleteView.setVisibility(View.GONE);

		boolean onSale = bean.getStatus() == OneShoppingDetailStatusType.STARTING.getValue();
		if (onSale) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setMax(bean.getTotal_count());
			progressBar.setProgress(bean.getActual_count());
			winnerLy.setVisibility(View.GONE);
		} else if (bean.getStatus() == OneShoppingDetailStatusType.ENDING.getValue()) {
			progressBar.setVisibility(View.GONE);
			winnerLy.setVisibility(View.VISIBLE);
			winnerView.setText("正在揭晓...");
			luckyView.setText("");
			endTimeView.setText("");
		} else {
			progressBar.setVisibility(View.GONE);
			winnerLy.setVisibility(View.VISIBLE);
			winnerView.setText("获得者: " + NicknameUtils.formatNickname(bean.getNickname()));
			luckyView.setText("幸运号码: " + bean.getSelected_no());
			endTimeView.setText("揭晓时间: " + bean.getEnd_time());
		}

		if (layoutVisible) {
			numbersView.setVisibility(View.VISIBLE);
			numbersView.setTag(R.id.selected_view, bean);
			numbersView.setOnClickListener(this);
			actionView.setVisibility(onSale ? View.VISIBLE : View.GONE);
			actionView.setTag(R.id.selected_view, bean);
			actionView.setOnClickListener(this);
		} else {
			numbersView.setVisibility(View.GONE);
			actionView.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		OneShopMyAddRecordBean bean = (OneShopMyAddRecordBean) v.getTag(R.id.selected_view);
		if (v.getId() == R.id.oneshop_record_action) {
			if (actionListener != null) {
				actionListener.onAction(bean);
			}
		} else if (loadListener != null) {
			loadListener.onLoad(bean);
		}
	}
}
