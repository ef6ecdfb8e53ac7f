/*
 * Binds recommended-shop entities to rows through the BaseListAdapter base class. The base class
 * receives the row layout and supplies both the ListViewHolder used for child lookups and the
 * inherited context field. convert fills the text fields and loads the logo with or without a
 * placeholder. It then shows a level badge, sets the shop name with icon spans, and rebuilds a
 * container holding one styled TextView per promotion kind. The icon spans and a shared
 * StringBuilder are prepared once in the constructor and reused for each row.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.GiveEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.ReturnEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;

public class RecommendShopItem extends BaseListAdapter<AppRecommendedShopEntity> {
private final ImageLoader imageLoader;
	//商家名称分割标记
	private final String groupBuyTag = "[groupbuy]";
	private final String recommendTag = "[recommed]";
	private final String fastBuyTag = "[fastbuy]";
	private final String limitBuyTag = "[limitbuy]";
	/**
	 * Built once by initDrawableSpans; applyShopNameSpans attaches them to the name text.
	 */
	private DrawableSpan groupBuySpan = null;
	private DrawableSpan recommendSpan = null;
	private DrawableSpan fastBuySpan = null;
	private DrawableSpan limitBuySpan = null;
	/**
	 * Scratch buffer shared by all rows and cleared on each applyShopNameSpans call.
	 */
	private StringBuilder tagBuilder = null;
	private SpannableString spanText = null;

	public RecommendShopItem(AbsListView absListView,
								List<AppRecommendedShopEntity> listData) {
		super(absListView, listData, R.layout.csl_activity_recommendshop_item);
		imageLoader = new ImageLoader();
		// Needs the inherited context to be non-null at this point, because getResources is called
		// on it.
		initDrawableSpans(context);
	}
/**
 * 
 * 初始化商家名称后面的span
 *
 */
	private void initDrawableSpans(Context context) {
		if (tagBuilder == null) {
			tagBuilder = new StringBuilder();
		}
		Drawable groupBuyDrawable = context.getResources().getDrawable(R.drawable.commodity_03);
		// A 13dp square, converted to pixels, bounds every tag icon so they all render at the same
		// size.
		int padding = DensityUtils.dip2px(context, 13.0F);
		groupBuyDrawable.setBounds(0, 0,padding,padding);
		groupBuySpan = new DrawableSpan(groupBuyDrawable);

		Drawable recommendDrawable = context.getResources().getDrawable(R.drawable.commodity_05);
		recommendDrawable.setBounds(0, 0,padding,padding);
		recommendSpan = new DrawableSpan(recommendDrawable);

		Drawable fastBuyDrawable = context.getResources().getDrawable(R.drawable.commodity_13);
		fastBuyDrawable.setBounds(0, 0,padding,padding);
		fastBuySpan = new DrawableSpan(fastBuyDrawable);
		
		Drawable limitBuyDrawable =context.getResources().getDrawable(R.drawable.commodity_07);
		limitBuyDrawable.setBounds(0, 0,padding,padding);
		limitBuySpan = new DrawableSpan(limitBuyDrawable);
	}

	/**
	 * Builds the name, appending the recommend marker when getRecommended() is 1, then covers the
	 * first occurrence of each marker with its icon. For example, "Deli" when recommended gives
	 * "Deli [recommed]", with the span at 5 to 15 because the marker is 10 characters long.
	 */
	private void applyShopNameSpans(AppRecommendedShopEntity entity,String shopnames, TextView shopName) {
		// Clearing keeps the previous row's name from leaking into this one.
		tagBuilder.setLength(0);
		tagBuilder.append(shopnames);
		if(entity.getRecommended() == 1){//推荐
			tagBuilder.append(" ");
			tagBuilder.append(recommendTag);
		}
		spanText = new SpannableString(tagBuilder);
		int indexGorupBuy = tagBuilder.indexOf(groupBuyTag);
		int indexEndGorupBuy = indexGorupBuy + groupBuyTag.length();
		// An index of -1 means the marker is absent, so no span is set.
		if (indexGorupBuy >= 0) {
			spanText.setSpan(groupBuySpan, indexGorupBuy, indexEndGorupBuy,
					1);
		}
		int indexRecommend = tagBuilder.indexOf(recommendTag);
		int indexEndRecommend = indexRecommend + recommendTag.length();
		if (indexRecommend >= 0) {
			spanText.setSpan(recommendSpan, indexRecommend, indexEndRecommend,
					1);
		}
		
		int indexFastBuy = tagBuilder.indexOf(fastBuyTag);
		int indexEndFastBuy = indexFastBuy + fastBuyTag.length();
		if (indexFastBuy >= 0) {
			spanText.setSpan(fastBuySpan, indexFastBuy, indexEndFastBuy,
					1);
		}
		shopName.setText(spanText);
	}

	@Override
	public void convert(ListViewHolder holder, AppRecommendedShopEntity entity, boolean isFlash) {
		// A new plain holder on each call only groups the looked-up views; nothing is kept in it
		// between calls.
		RecommendShopViewHolder viewholder = new RecommendShopViewHolder();
		viewholder.shopName =(TextView) holder.get(R.id.shop_name);
		viewholder.address =(TextView) holder.get(R.id.address);
		viewholder.phone =(TextView) holder.get(R.id.phone);
		viewholder.shopText =(TextView)holder.get(R.id.shop);
		viewholder.collectionNum =(TextView)holder.get(R.id.shop_collection_num);
		viewholder.logoImage = (ImageView) holder.get(R.id.shop_iv);
		viewholder.levelIcon = (ImageView)holder.get(R.id.shop_level_iv);
		View dashLineView = (View)holder.get(R.id.dash_line_view);
		LinearLayout layout = (LinearLayout)holder.get(R.id.llayout_favorable_type);
		viewholder.address.setText(entity.getAddress());
		viewholder.phone.setText(entity.getPhone());
		viewholder.collectionNum.setText(ResourceStrings.getString2(context, R.string.recommended_collect_num, new Object[]{entity.getCollect_count()}));
		viewholder.shopText.setText (ResourceStrings.getString2(context, R.string.recommended_goods_num, new Object[]{entity.getProduct_count()}));
		// isFlash chooses the display overload that also takes the default picture resource.
		if (isFlash) {
			imageLoader.display(viewholder.logoImage,
					entity.getLogoImage(), R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.display(viewholder.logoImage,
					entity.getLogoImage());
		}
		// Hidden first, so any level other than 2, 3 or 4 shows no badge, even where this view
		// showed one for an earlier entity.
		viewholder.levelIcon.setVisibility(View.GONE);
		switch (entity.getLevelid()) {
		case 2:
			viewholder.levelIcon.setImageResource(R.drawable.cs_shop_silver);
			viewholder.levelIcon.setVisibility(View.VISIBLE);
			break;
		case 3:
			viewholder.levelIcon.setImageResource(R.drawable.cs_shop_golden);
			viewholder.levelIcon.setVisibility(View.VISIBLE);
			break;
		case 4:
			viewholder.levelIcon.setImageResource(R.drawable.cs_shop_diamond);
			viewholder.levelIcon.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		// The name is set only here, together with its icon spans.
		applyShopNameSpans(entity,entity.getShopname(), viewholder.shopName);
		
		
		dashLineView.setVisibility(View.GONE);
		// The container is emptied and refilled on each call, so it holds at most three promotion
		// lines, one for each non-empty list.
		layout.removeAllViews();
		if(entity.deduct!=null&&entity.deduct.size()>0){
			TextView item = new TextView(context);
			
			StringBuilder friend_fav_type_reduce = new StringBuilder();
			// Joins every deduct rule as 满cost减money with comma-and-tab separators. For example,
			// trimmed values 100/10 and 200/30 give "满100减10,\t满200减30".
			for (int i = 0; i < entity.deduct.size(); i++) {
				friend_fav_type_reduce
				.append("满"+NumberFormatUtils.trimTrailingZeros(entity.deduct.get(i).getCost()+"")+"减"+NumberFormatUtils.trimTrailingZeros(entity.deduct.get(i).getMoney()+""));
				if(i<entity.deduct.size()-1){
					friend_fav_type_reduce.append(",\t");
				}
			} 
			item.setText(friend_fav_type_reduce.toString());

			Drawable drawable = context.getResources().getDrawable(R.drawable.takeaway_reduce_flag_ic);
			// setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
			// to its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			item.setCompoundDrawables(drawable, null, null, null);
			item.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5.0F));
			// 13dp is converted to pixels and then to sp, because setTextSize(float) takes sp
			// units.
			int px = DensityUtils.dip2px(context, 13.0F);
			item.setTextSize(DensityUtils.px2sp(context,px));
			item.setTextColor(context.getResources().getColor(R.color.gray_8e));
			layout.addView(item);
			
			// The divider is shown whenever any promotion line is added.
			dashLineView.setVisibility(View.VISIBLE);
		}
		if(entity.give!=null && entity.give.size()>0){
			// Only the first gift rule is displayed.
			GiveEntity reEntity = entity.give.get(0);
			TextView item = new TextView(context);
			StringBuilder friend_fav_type_give = new StringBuilder();
			friend_fav_type_give
			.append("满"+NumberFormatUtils.trimTrailingZeros(reEntity.getCost()+""))
			.append("赠送"+reEntity.getName())
			.append(reEntity.getCount()+"份");
			item.setText(friend_fav_type_give.toString());
			
			Drawable drawable = context.getResources().getDrawable(R.drawable.takeaway_give_flag_ic);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			item.setCompoundDrawables(drawable, null, null, null);
			item.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5.0F));
			int px = DensityUtils.dip2px(context, 13.0F);
			item.setTextSize(DensityUtils.px2sp(context,px));
			item.setTextColor(context.getResources().getColor(R.color.gray_8e));
			layout.addView(item);
			
			dashLineView.setVisibility(View.VISIBLE);
		}
		
		if(entity.retrunArr!=null && entity.retrunArr.size()>0){
			// Only the first return rule is displayed, with the spend, the coupon value and the
			// cap.
			ReturnEntity reEntity = entity.retrunArr.get(0);
			TextView item = new TextView(context);
			StringBuilder friend_fav_type_back = new StringBuilder();
			friend_fav_type_back
			.append("每满"+NumberFormatUtils.trimTrailingZeros(reEntity.getCost()+""))
			.append("元返"+NumberFormatUtils.trimTrailingZeros(reEntity.getMoney()+""))
			.append("元优惠券, "+NumberFormatUtils.trimTrailingZeros(reEntity.getMax_money()+"")+"元封顶");
			item.setText(friend_fav_type_back.toString());
			
			Drawable drawable =context.getResources().getDrawable(R.drawable.takeaway_back_flag_ic);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			item.setCompoundDrawables(drawable, null, null, null);
			item.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5.0F));
			int px = DensityUtils.dip2px(context, 13.0F);
			item.setTextSize(DensityUtils.px2sp(context,px));
			item.setTextColor(context.getResources().getColor(R.color.gray_8e));
			layout.addView(item);
			dashLineView.setVisibility(View.VISIBLE);
		}
	}

}
