/*
 * Binds ended-lottery items into grid cells, each with a square picture, a name and a countdown
 * text. Timers live in timers, keyed by id and term id, and resetCountdowns creates them. convert
 * only attaches the cell's text view to an existing timer or restarts one that has finished.
 * shownKeys remembers which keys have been bound since the last reset.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.AbsListView;
import android.widget.ImageView;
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

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 一元购揭晓宫格适配器 */
public class EndGridAdapter extends BaseListAdapter<OneShoppingEndBean> {

	private ImageSize itemSize;
	private ImageLoader imageLoader = new ImageLoader();
	/**
	 * Keyed by id + "_" + term_id; filled only by resetCountdowns and by restarts in convert.
	 */
	private HashMap<String, CountdownTextTimer> timers = new HashMap<String, CountdownTextTimer>();
	private Map<String, String> shownKeys = new HashMap<String, String>();
	public EndGridAdapter(AbsListView view, Collection<OneShoppingEndBean> mData) {
		super(view, mData, R.layout.one_shopping_end_grid_item);
		
		initItemSize();
	}
	
	private void initItemSize() {
		// Three cells share the width left after a 60 dp margin; e.g. a 1080 px screen with a 180
		// px margin gives (1080 - 180) / 3 = 300 px.
		int screenWidth = DensityUtils.getScreenWidth(context);
		// 图片项的宽高
		int itemWidth = (screenWidth - DensityUtils.dp2px(context, 60.0F)) / 3;
		itemSize = new ImageSize(itemWidth, itemWidth);
	}
	
	@Override
	public void convert(ListViewHolder holder, OneShoppingEndBean bean,
			boolean flipping) {
		String key = bean.getId() + "_" + bean.getTerm_id();
		ImageView iamgeIV = (ImageView) holder.findView(R.id.end_image);
		TextView titleTV = (TextView) holder.findView(R.id.end_title);
		TextView timeTV = (TextView) holder.findView(R.id.end_time);
		
		titleTV.setText(bean.getName());
		// The timer is hooked up the first time a key is bound; later binds of the same key
		// leave the text view alone only while it still carries that key's tag.
		if(!shownKeys.containsKey(key) || !key.equals(timeTV.getTag())){
			timeTV.setTag(key);
			CountdownTextTimer timer = timers.get(key);
			if(timer != null){
				// An item with no time left shows a zero readout, and its timer is given a null
				// text view instead of this cell.
				if(Integer.parseInt(bean.getLeft_time()) <= 0) {
					timeTV.setText("00分00秒00");
					timer.setTextView(null);
				} else {
					if(timer.isFinished()){
						// Like resetCountdowns, this restart scales left_time from seconds
						// to milliseconds.
						timer = new CountdownTextTimer(Long.parseLong(bean.getLeft_time()) * 1000L, 10L, key);
						timer.start();
						timers.put(key, timer);
					}
					timer.setTextView(timeTV);
				}
			} else {
				timeTV.setText("00分00秒00");
			}
		}
		shownKeys.put(key, key);
		iamgeIV.getLayoutParams().width = itemSize.getWidth();
		iamgeIV.getLayoutParams().height = itemSize.getHeight();
		if(flipping)
			imageLoader.display(iamgeIV, bean.getMiddle_image(), R.drawable.cs_pub_default_pic);
		else
			imageLoader.display(iamgeIV, bean.getMiddle_image());
	}

	public void resetCountdowns(List<OneShoppingEndBean> refreshedDatas) {
		// Every timer is cancelled and both maps are cleared, so each key is hooked up again on
		// its next bind.
		if(!timers.isEmpty()){
			for(String key : timers.keySet()){
				CountdownTextTimer timer = timers.get(key);
				timer.cancel();
			}
		}
		timers.clear();
		shownKeys.clear();

		if(refreshedDatas != null){
			for(OneShoppingEndBean bean : refreshedDatas){
				// Only items with a non-empty left_time get a timer; e.g. "45" becomes 45000 ms.
				if(!StringUtils.isEmpty(bean.getLeft_time())){
					String key = bean.getId() + "_" + bean.getTerm_id();
					CountdownTextTimer timer = new CountdownTextTimer(Long.parseLong(bean.getLeft_time()) * 1000L, 10L, key);
					timer.start();
					timers.put(key, timer);
				}
			}
		}
	}
}
