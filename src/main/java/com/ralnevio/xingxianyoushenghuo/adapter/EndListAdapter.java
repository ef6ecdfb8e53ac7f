/*
 * Binds ended-lottery items into list rows whose layout depends on status. Status "1" shows a live
 * countdown, "3" shows a revealing message, and any other status shows the winner's avatar,
 * badges, nickname, join count and reveal time. Countdown timers are kept in timers, keyed by id
 * and term id. startCountdowns creates them, while convert only attaches the row's time text to an
 * existing timer or replaces one that has finished.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.xingxianyoushenghuo.utils.CountdownTextTimer;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.OnCountdownFinishListener;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/** 一元购揭晓列表适配器 */
public class EndListAdapter extends BaseListAdapter<OneShoppingEndBean> {

	private ImageSize itemSize;
	private ImageLoader imageLoader = new ImageLoader();
	/**
	 * Shared across rows; an entry stays until startCountdowns replaces it for the same key.
	 */
	private HashMap<String, CountdownTextTimer> timers = new HashMap<String, CountdownTextTimer>();

	public EndListAdapter(AbsListView view, Collection<OneShoppingEndBean> mData) {
		super(view, mData, R.layout.one_shopping_end_list_item);

		initItemSize();
	}

	private void initItemSize() {
		int screenWidth = DensityUtils.getScreenWidth(context);
		// 图片项的宽高
		int itemWidth = screenWidth / 3;
		itemSize = new ImageSize(itemWidth, itemWidth);
	}

	@Override
	public void convert(ListViewHolder holder, OneShoppingEndBean bean,
			boolean flipping) {
		// 商品图片区域
		RelativeLayout prodImageRL = (RelativeLayout) holder.findView(R.id.end_list_prod_image_rl);
		// 倒计时区域
		LinearLayout endListTimeLL = (LinearLayout) holder.findView(R.id.end_list_time_ll);
		// 已开奖区域
		RelativeLayout endListEndRL = (RelativeLayout) holder.findView(R.id.end_list_ended_rl);
		// 商品图片
		ImageView prodImageIV = (ImageView) holder.findView(R.id.end_list_prod_image);
		// 状态图标
		ImageView endImagIconIV = (ImageView) holder.findView(R.id.end_list_image_icon);
		// 商品标题
		TextView prodNameTV = (TextView) holder.findView(R.id.end_list_title);
		// 商品总价
		TextView prodPriceTV = (TextView) holder.findView(R.id.end_list_price);
		// 倒计时
		TextView timeTV = (TextView) holder.findView(R.id.end_list_time);
		// 中奖人头像
		ImageView awardImageIV = (ImageView) holder.findView(R.id.end_list_winner_headimage);
		// 中奖人昵称
		TextView awardNicknameTV = (TextView) holder.findView(R.id.end_list_winner_name);
		// 参与人数
		TextView awardBuyCountTV = (TextView) holder.findView(R.id.end_list_join_count);
		// 揭晓时间
		TextView awardEndTimeTV = (TextView) holder.findView(R.id.end_list_ended_time);
		// 中奖人头像右下角等级和勋章图标
		ImageView levelIV = (ImageView) holder.findView(R.id.end_list_winner_level_img);
		ImageView medalIV = (ImageView) holder.findView(R.id.end_list_winner_motrol_img);

		// The title is the formatted term string followed by the product name.
		prodNameTV.setText(ResourceStrings.getString2(context, R.string.oneshop_end_list_title, new Object[]{bean.getTerm_no()}) + bean.getName());
		prodPriceTV.setText(ResourceStrings.getString2(context, R.string.oneshop_end_price, new Object[]{bean.getTotal_count()}));

		// A new LinearLayout.LayoutParams of the square size replaces the image area's params on
		// every bind.
		prodImageRL.setLayoutParams(new LinearLayout.LayoutParams(itemSize.getWidth(), itemSize.getHeight()));
		
		if(flipping)
			imageLoader.display(prodImageIV, bean.getImage(), R.drawable.cs_pub_default_pic);
		else
			imageLoader.display(prodImageIV, bean.getImage());
		
		String key = bean.getId() + "_" + bean.getTerm_id();
		// The key is stored as the time view's tag on every bind, whatever the status.
		timeTV.setTag(key);
		if(bean.getStatus() != null && "1".equals(bean.getStatus())){ // 倒计时状态
			endListTimeLL.setVisibility(View.VISIBLE);
			endListEndRL.setVisibility(View.GONE);
			endImagIconIV.setImageResource(R.drawable.one_shopping_ending_icon);
			CountdownTextTimer timer = timers.get(key);
			if(timer != null){
				// An item whose left_time is 0 or less shows zero time, and its timer is given a
				// null text view instead of this row.
				if(Integer.parseInt(bean.getLeft_time()) <= 0) {
					timeTV.setText("00:00:00");
					timer.setTextView(null);
				} else {
					if(timer.isFinished()){
						// A finished timer is replaced, with left_time converted to milliseconds as
						// in startCountdowns.
						timer = new CountdownTextTimer(Long.parseLong(bean.getLeft_time()) * 1000L, 10L, key);
						timer.start();
						timers.put(key, timer);
					}
					timer.setTextView(timeTV);
				}
			} else {
				// No timer has been started for this key, so the row shows zero time.
				timeTV.setText("00:00:00");
			}
		} else if(bean.getStatus().equals("3")){ // 揭晓中状态
			endListTimeLL.setVisibility(View.VISIBLE);
			endListEndRL.setVisibility(View.GONE);
			endImagIconIV.setImageResource(R.drawable.one_shopping_ending_icon);
			timeTV.setText("正在揭晓...");
		} else { // 已揭晓状态
			// Every branch sets the visibility of both areas and the icon, since a recycled row
			// may come from a different status.
			endListTimeLL.setVisibility(View.GONE);
			endListEndRL.setVisibility(View.VISIBLE);
			endImagIconIV.setImageResource(R.drawable.one_shopping_ended_icon);
			awardBuyCountTV.setText(bean.getBuy_count());
			awardNicknameTV.setText(NicknameUtils.formatNickname(bean.getNickname()));
			awardEndTimeTV.setText(bean.getEnd_time());
			
			imageLoader.display(awardImageIV, bean.getHeadimage());
			imageLoader.display(levelIV, bean.getLevel_pic());
			// The medal is hidden when empty, so a recycled row drops an earlier winner's medal.
			if(!StringUtils.isEmpty(bean.getMedal_pic())){
				medalIV.setVisibility(View.VISIBLE);
				imageLoader.display(medalIV, bean.getMedal_pic());
			}else{
				medalIV.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Starts a timer for each counting-down item, with left_time in seconds converted to
	 * milliseconds, and reports completion to finishListener. Existing timers for the same key are
	 * cancelled and replaced.
	 */
	public void startCountdowns(List<OneShoppingEndBean> refreshedDatas, int style, OnCountdownFinishListener finishListener) {
		if(refreshedDatas != null){
			for(OneShoppingEndBean bean : refreshedDatas){
				// Items with any status other than "1" are skipped, and timers for keys absent
				// from refreshedDatas stay in the map untouched.
				if(bean.getStatus() != null && "1".equals(bean.getStatus())){
					String key = bean.getId() + "_" + bean.getTerm_id();
					CountdownTextTimer oldTimer = timers.get(key);
					if(oldTimer != null){
						oldTimer.cancel();
					}
					// e.g. left_time "120" becomes 120000 ms; style is passed through to the
					// timer.
					CountdownTextTimer timer = new CountdownTextTimer(Long.parseLong(bean.getLeft_time()) * 1000L, 10L, key, style);
					timer.setFinishListener(finishListener);
					timer.start();
					timers.put(key, timer);
				}
			}
		}
	}
}
