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
 * A one-yuan list: the given items, each shown in a row of one layout that a subclass binds. The
 * rows of the user's records (oneshop_record_item) share their binding here.
 */
public abstract class OneShopListAdapter<T> extends BaseAdapter {

	/**
	 * The list is kept, not copied. Callers change it and then call notifyDataSetChanged.
	 */
	protected List<T> items;
	private LayoutInflater inflater;
	private int layoutId;
	protected ImageLoader imageLoader = new ImageLoader();

	protected OneShopListAdapter(Context context, List<T> items, int layoutId) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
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
		// There is only one layout, so any recycled row fits. bindRow must set every view it uses,
		// since the row still holds the last item's state.
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
		}
		bindRow(convertView, items.get(position));
		return convertView;
	}

	protected abstract void bindRow(View row, T bean);

	/**
	 * A record row's picture, term and name, total (followed by totalSuffix), the user's shares and
	 * the progress bar (shown with the shares taken, or hidden).
	 */
	protected void bindRecord(View row, OneShopMyAddRecordBean bean, String totalSuffix, boolean progress) {
		ImageView imageView = ViewHolderUtils.get(row, R.id.oneshop_record_image);
		TextView nameView = ViewHolderUtils.get(row, R.id.oneshop_record_name);
		TextView totalView = ViewHolderUtils.get(row, R.id.oneshop_record_total);
		ProgressBar progressBar = ViewHolderUtils.get(row, R.id.oneshop_record_progress);
		TextView myCountView = ViewHolderUtils.get(row, R.id.oneshop_record_mycount);

		imageLoader.display(imageView, bean.getProd_picture(), R.drawable.cs_pub_default_pic);
		nameView.setText("(第" + bean.getTerm_no() + "期)" + bean.getProd_name());
		// Example: a total of 100 with suffix "" reads "总需: 100人次".
		totalView.setText("总需: " + bean.getTotal_count() + "人次" + totalSuffix);
		myCountView.setText("本期参与: " + bean.getBuy_count() + "人次");
		progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
		// max and progress are set only when the bar shows. A total of 100 with 40 taken fills 40%
		// of it.
		if (progress) {
			progressBar.setMax(bean.getTotal_count());
			progressBar.setProgress(bean.getActual_count());
		}
	}

	/**
	 * Shows a record row's winner part with the given texts, or hides it when winner is null.
	 */
	protected static void showWinner(View row, String winner, String luckyNo, String endTime) {
		View winnerLy = ViewHolderUtils.get(row, R.id.oneshop_record_winner_ly);
		// This runs on every bind, so a recycled row that showed a winner hides that part when
		// winner is null. The texts are set only when shown.
		winnerLy.setVisibility(winner == null ? View.GONE : View.VISIBLE);
		if (winner != null) {
			ViewHolderUtils.<TextView>get(row, R.id.oneshop_record_winner).setText(winner);
			ViewHolderUtils.<TextView>get(row, R.id.oneshop_record_luckno).setText(luckyNo);
			ViewHolderUtils.<TextView>get(row, R.id.oneshop_record_endtime).setText(endTime);
		}
	}

	/**
	 * Shows the winner, lucky number and reveal time of a drawn term.
	 */
	protected static void showWinner(View row, OneShopMyAddRecordBean bean) {
		showWinner(row, "获得者: " + NicknameUtils.formatNickname(bean.getNickname()),
				"幸运号码: " + bean.getSelected_no(), "揭晓时间: " + bean.getEnd_time());
	}
}
