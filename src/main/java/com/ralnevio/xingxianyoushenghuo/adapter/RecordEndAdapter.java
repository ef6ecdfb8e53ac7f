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
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

/**
 * The revealed terms the user took part in, each with its winner, lucky number and a link to the
 * user's own numbers.
 */
public class RecordEndAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * The user's numbers in a row's term were asked for.
	 */
	public interface Callback {
		void onLookNumbers(OneShopMyAddRecordBean bean);
	}

	private List<OneShopMyAddRecordBean> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = new ImageLoader();
	private Callback callback;

	public RecordEndAdapter(Context context, List<OneShopMyAddRecordBean> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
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
		progressBar.setVisibility(View.GONE);
		actionView.setVisibility(View.GONE);
		deleteView.setVisibility(View.GONE);
		winnerLy.setVisibility(View.VISIBLE);
		winnerView.setText("获得者: " + NicknameUtils.formatNickname(bean.getNickname()));
		luckyView.setText("幸运号码: " + bean.getSelected_no());
		endTimeView.setText("揭晓时间: " + bean.getEnd_time());

		numbersView.setVisibility(View.VISIBLE);
		numbersView.setTag(R.id.selected_view, bean);
		numbersView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onLookNumbers((OneShopMyAddRecordBean) v.getTag(R.id.selected_view));
		}
	}
}
