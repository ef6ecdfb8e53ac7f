/*
 * Binds users' share-post comments into list rows: avatar with level and medal badges, nickname,
 * time, linkified text and a grid of picture thumbnails. Each bind builds a new picture-grid
 * adapter sized from itemSize and tags the share views with the bean for the externally supplied
 * click listener. It also tags the avatar and nickname under R.id.selected_view, so the adapter's
 * own onClick can open the poster's forum page.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.text.util.Linkify;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;

import java.util.Collection;

/** 一元晒单适配器 */
public class CommentListAdapter extends BaseListAdapter<OneShoppingCommentBean> implements View.OnClickListener{

	/**
	 * Square size for each picture cell, fixed once from the screen width at construction.
	 */
	private ImageSize itemSize;
	private ImageLoader imageLoader = new ImageLoader();

	/**
	 * Listener for the share row and icon; it stays null until setClickListener is called, and it
	 * finds the comment through the view's plain tag.
	 */
	private View.OnClickListener clickListener;

	public CommentListAdapter(AbsListView view, Collection<OneShoppingCommentBean> mData) {
		super(view, mData, R.layout.one_shopping_comment_list_item);

		initItemSize();
	}

	private void initItemSize() {
		// Four cells share the width left after a 25 dp margin, truncated by integer division;
		// e.g. a 1080 px screen with a 75 px margin gives (1080 - 75) / 4 = 251 px.
		int screenWidth = DensityUtils.getScreenWidth(context);
		// 图片项的宽高
		int itemWidth = (screenWidth - DensityUtils.dp2px(context, 25.0F)) / 4;
		itemSize = new ImageSize(itemWidth, itemWidth);
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void convert(ListViewHolder holder, OneShoppingCommentBean bean,
			boolean flipping) {
		// 头像
		CircleImageView headimageIV = (CircleImageView) holder.findView(R.id.oneshop_comment_item_headimage);
		// 昵称
		TextView nicknameTV = (TextView) holder.findView(R.id.oneshop_comment_item_nickname);
		// 评论时间
		TextView commentTimeTV = (TextView) holder.findView(R.id.oneshop_comment_item_time);
		// 评论内容
		TextView commentContextTV = (TextView) holder.findView(R.id.oneshop_comment_item_content);
		// 图片
		IGridView imageGV = (IGridView) holder.findView(R.id.oneshop_comment_item_gridview);

		// 晒单
		LinearLayout shareBottomLL = (LinearLayout) holder.findView(R.id.oneshop_comment_bottom_share);
		// 晒单图标
		TextView shareIV = (TextView) holder.findView(R.id.oneshop_comment_bottom_sq);
		// 头像右下角等级和勋章图标
		ImageView levelIV = (ImageView) holder.findView(R.id.iv_level);
		ImageView medalIV = (ImageView) holder.findView(R.id.iv_motrol);
		
		shareIV.setTag(bean);
		shareIV.setOnClickListener(clickListener);
		
		shareBottomLL.setTag(bean);
		shareBottomLL.setOnClickListener(clickListener);
		
		// A new grid adapter is built on every bind, so a recycled row gets an adapter holding
		// only this comment's lists: thumbnails from thb_pictures and full pictures from pictures.
		PictureGridAdapter adapter = new PictureGridAdapter(context, bean.getThb_pictures(), true, itemSize);
		adapter.setThumbnails(bean.getThb_pictures());
		adapter.setPictures(bean.getPictures());

		imageGV.setAdapter(adapter);
		
		if(flipping)
			imageLoader.display(headimageIV, bean.getHeadimage(), R.drawable.cs_pub_default_pic);
		else
			imageLoader.display(headimageIV, bean.getHeadimage());
		imageLoader.display(levelIV, bean.getLevel_pic());
		// Both branches set visibility, because a recycled row could otherwise keep a medal from
		// an earlier comment.
		if(!StringUtils.isEmpty(bean.getMedal_pic())){
			medalIV.setVisibility(View.VISIBLE);
			imageLoader.display(medalIV, bean.getMedal_pic());
		}else{
			medalIV.setVisibility(View.GONE);
		}
		nicknameTV.setText(NicknameUtils.formatNickname(bean.getNickname()));
		commentTimeTV.setText(bean.getTime());
		commentContextTV.setText(bean.getContent());
		// Runs after setText so the newly set content is scanned for web, email, phone and map
		// links.
		Linkify.addLinks(commentContextTV, Linkify.ALL);
		
		// The bean goes under the R.id.selected_view key, separate from the plain tag, and onClick
		// reads it back from there.
		headimageIV.setTag(R.id.selected_view, bean);
		nicknameTV.setTag(R.id.selected_view, bean);
		
		headimageIV.setOnClickListener(this);
		nicknameTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		OneShoppingCommentBean bean = (OneShoppingCommentBean) v.getTag(R.id.selected_view);
		ForumSelfActivity.launcher(context,bean.getUserid(),bean.getNickname());
		
	}
}
