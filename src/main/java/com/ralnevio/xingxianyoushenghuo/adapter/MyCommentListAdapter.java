/*
 * Binds the current user's own share posts into list rows. Each row shows the product name
 * prefixed with the term number, a highlighted purchase count, reveal time, comment text, posting
 * time and a picture grid. Share views are tagged with the bean and wired to the listener given
 * through setClickListener.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingMyCommentBean;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;

import java.util.Collection;

/** 我的一元晒单适配器 */
public class MyCommentListAdapter extends BaseListAdapter<OneShoppingMyCommentBean>{

	private ImageSize itemSize;
	private ImageLoader imageLoader = new ImageLoader();

	/**
	 * Stays null until setClickListener is called; the share row and icon both pass their bean
	 * through the plain tag.
	 */
	private View.OnClickListener clickListener;

	public MyCommentListAdapter(AbsListView view, Collection<OneShoppingMyCommentBean> mData) {
		super(view, mData, R.layout.one_shopping_mycomment_list_item);

		initItemSize();
	}

	private void initItemSize() {
		// Four cells share the width left after a 25 dp margin; e.g. a 720 px screen with a 50 px
		// margin gives (720 - 50) / 4 = 167 px after truncation.
		int screenWidth = DensityUtils.getScreenWidth(context);
		// 图片项的宽高
		int itemWidth = (screenWidth - DensityUtils.dp2px(context, 25.0F)) / 4;
		itemSize = new ImageSize(itemWidth, itemWidth);
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void convert(ListViewHolder holder, OneShoppingMyCommentBean bean,
			boolean flipping) {
		// 商品名称
		TextView prodNameTV = (TextView) holder.findView(R.id.oneshop_mycomment_item_prodname);
		// 本期购买
		TextView buyCountTV = (TextView) holder.findView(R.id.oneshop_mycomment_item_buycount);
		// 揭晓时间
		TextView endTimeTV = (TextView) holder.findView(R.id.oneshop_mycomment_item_endtime);
		// 评论内容
		TextView commentContextTV = (TextView) holder.findView(R.id.oneshop_mycomment_item_content);
		// 图片
		IGridView imageGV = (IGridView) holder.findView(R.id.oneshop_mycomment_item_gridview);

		// 晒单
		LinearLayout shareBottomLL = (LinearLayout) holder.findView(R.id.oneshop_mycomment_bottom_share);
		// 晒单图标
		TextView shareTV = (TextView) holder.findView(R.id.oneshop_mycomment_bottom_sq);
		// 底部时间
		TextView bottomTimeTV = (TextView) holder.findView(R.id.oneshop_mycomment_bottom_time);
		
		shareTV.setTag(bean);
		shareTV.setOnClickListener(clickListener);
		
		shareBottomLL.setTag(bean);
		shareBottomLL.setOnClickListener(clickListener);
		
		// A fresh grid adapter on each bind gives a recycled row only this post's thumbnail and
		// picture lists.
		PictureGridAdapter adapter = new PictureGridAdapter(context, bean.getThb_pictures(), true, itemSize);
		adapter.setThumbnails(bean.getThb_pictures());
		adapter.setPictures(bean.getPictures());

		imageGV.setAdapter(adapter);

		// e.g. term 12 and product name P produce "(第12期)P".
		String termText = "(第" + bean.getTerm_no() +"期)";
		prodNameTV.setText(termText + bean.getProd_name());
		// The count between its label and unit is built as HTML highlighted in light_blue and
		// parsed by Html.fromHtml; the + "" turns the count into a string.
		buyCountTV.setText(Html.fromHtml(HtmlTextUtils.buildHighlight("本期购买:", bean.getBuy_count() + "", "人次", context.getResources().getColor(R.color.light_blue))));
		endTimeTV.setText("揭晓时间: " + bean.getEnd_time());
		
		commentContextTV.setText(bean.getContent());
		bottomTimeTV.setText(bean.getTime());
	}
}
