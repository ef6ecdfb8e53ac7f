/*
 * Binds a list of recommended-shop entities to rows inflated from csl_activity_recommendshop_item.
 * Each row's child views are kept in a holder stored as its tag, so a recycled row skips the view
 * lookups. getView fills the text fields, loads the logo through ImageLoader and shows up to three
 * promotion lines. It then rewrites the shop name through applyShopNameSpans, which replaces
 * marker substrings with small icons. The icon spans and one StringBuilder are built once in the
 * constructor and reused by every row, so applyShopNameSpans must clear the builder before each
 * use.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.GiveEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.ReturnEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;

public class RecommendShopAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<AppRecommendedShopEntity> entities;
	private ImageLoader imageLoader;
	
	//商家名称分割标记
	private final String groupBuyTag = "[groupbuy]";
	private final String recommendTag = "[recommed]";
	private final String fastBuyTag = "[fastbuy]";
	private final String limitBuyTag = "[limitbuy]";
	/**
	 * Icon spans built once by initDrawableSpans; applyShopNameSpans attaches them to the name
	 * text.
	 */
	private DrawableSpan groupBuySpan = null;
	private DrawableSpan recommendSpan = null;
	private DrawableSpan fastBuySpan = null;
	private DrawableSpan limitBuySpan = null;
	/**
	 * Scratch buffer reused for every row's name and cleared at the start of applyShopNameSpans.
	 */
	private StringBuilder tagBuilder = null;
	private SpannableString spanText = null;

	
	public RecommendShopAdapter(Context context,List<AppRecommendedShopEntity> entities){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.entities = entities;
		imageLoader = new ImageLoader();
		// The spans must exist before the first getView, because applyShopNameSpans uses them for
		// every row.
		initDrawableSpans(context);
	}
	private void initDrawableSpans(Context context) {
		if (tagBuilder == null) {
			tagBuilder = new StringBuilder();
		}
		Drawable groupBuyDrawable = context.getResources().getDrawable(R.drawable.commodity_03);
		// One 13dp size, converted to pixels, bounds every icon, so all tags render as equal
		// squares.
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
	 * Builds the name text, appending the recommend marker when getRecommended() is 1, then covers
	 * the first occurrence of each known marker with its icon span. For example, the name "Tea"
	 * when recommended becomes "Tea [recommed]". The marker starts at index 4 and is 10 characters
	 * long, so the span covers 4 to 14. Group-buy and fast-buy markers are found only if the shop
	 * name itself contains them.
	 */
	private void applyShopNameSpans(AppRecommendedShopEntity entity,String shopnames, TextView shopName) {
		// Reset so that text from the previous row does not carry over.
		tagBuilder.setLength(0);
		tagBuilder.append(shopnames);
		if(entity.getRecommended() == 1){//推荐
			tagBuilder.append(" ");
			tagBuilder.append(recommendTag);
		}
		spanText = new SpannableString(tagBuilder);
		int indexGorupBuy = tagBuilder.indexOf(groupBuyTag);
		int indexEndGorupBuy = indexGorupBuy + groupBuyTag.length();
		// indexOf returns -1 when the marker is absent, and the guard then skips setSpan, since -1
		// would be an invalid start.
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

	/**
	 * Replaces the list reference and asks the attached view to rebuild its rows.
	 */
	public void setData(List<AppRecommendedShopEntity> listData) {
		this.entities = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they do not stay the same across setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendShopListHolder viewHolder = null;
		AppRecommendedShopEntity entity = entities.get(position);
		// A new row is inflated and its child views are cached in a holder stored as the tag; a
		// recycled row reuses that holder.
		if(convertView == null){
			viewHolder = new RecommendShopListHolder();
			convertView = inflater.inflate(R.layout.csl_activity_recommendshop_item, null);
			viewHolder.shopName =(TextView) convertView.findViewById(R.id.shop_name);
			viewHolder.address =(TextView) convertView.findViewById(R.id.address);
			viewHolder.phone =(TextView) convertView.findViewById(R.id.phone);
			viewHolder.shopText =(TextView)convertView.findViewById(R.id.shop);
			viewHolder.collectionNum =(TextView)convertView.findViewById(R.id.shop_collection_num);
			viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.shop_iv);


			viewHolder.reduceLayout = (LinearLayout)convertView.findViewById(R.id.reduce_ly);
			viewHolder.reduceText = (TextView)convertView.findViewById(R.id.reduce_txtview);
			viewHolder.giveLayout = (LinearLayout)convertView.findViewById(R.id.give_ly);
			viewHolder.giveText = (TextView)convertView.findViewById(R.id.give_txtview);
			viewHolder.backLayout = (LinearLayout)convertView.findViewById(R.id.back_ly);
			viewHolder.backText = (TextView)convertView.findViewById(R.id.back_txtview);

			viewHolder.dashLine = (View)convertView.findViewById(R.id.dash_line_view);
		
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (RecommendShopListHolder) convertView.getTag();
		}
		
		viewHolder.shopName.setText(entity.getShopname());
		viewHolder.address.setText(entity.getAddress());
		viewHolder.phone.setText(entity.getPhone());
		viewHolder.collectionNum.setText(ResourceStrings.getString2(context, R.string.recommended_collect_num, new Object[]{entity.getCollect_count()}));
		viewHolder.shopText.setText (ResourceStrings.getString2(context, R.string.recommended_goods_num, new Object[]{entity.getProduct_count()}));
		imageLoader.display(viewHolder.logoImage, entity.getLogoImage());
		

		// Every promotion block is hidden first, because a recycled row would otherwise keep
		// blocks shown for an earlier shop.
		viewHolder.dashLine.setVisibility(View.GONE);
		viewHolder.reduceLayout.setVisibility(View.GONE);
		viewHolder.giveLayout.setVisibility(View.GONE);
		viewHolder.backLayout.setVisibility(View.GONE);
		if(entity.deduct!=null&&entity.deduct.size()>0){
			viewHolder.dashLine.setVisibility(View.VISIBLE);
			viewHolder.reduceLayout.setVisibility(View.VISIBLE);
			
			StringBuilder friend_fav_type_reduce = new StringBuilder();
			// Joins every deduct rule as 满cost减money, separated by a comma and a tab. For example,
			// trimmed values 100/10 and 200/30 give "满100减10,\t满200减30".
			for (int i = 0; i < entity.deduct.size(); i++) {
				friend_fav_type_reduce
				.append("满"+NumberFormatUtils.trimTrailingZeros(entity.deduct.get(i).getCost()+"")+"减"+NumberFormatUtils.trimTrailingZeros(entity.deduct.get(i).getMoney()+""));
				if(i<entity.deduct.size()-1){
					friend_fav_type_reduce.append(",\t");
				}
			} 
			viewHolder.reduceText.setText(friend_fav_type_reduce.toString());
		}
		if(entity.give!=null && entity.give.size()>0){
			viewHolder.dashLine.setVisibility(View.VISIBLE);
			viewHolder.giveLayout.setVisibility(View.VISIBLE);
			// Only the first gift rule is shown.
			GiveEntity reEntity = entity.give.get(0);
			StringBuilder friend_fav_type_give = new StringBuilder();
			friend_fav_type_give
			.append("满"+NumberFormatUtils.trimTrailingZeros(reEntity.getCost()+""))
			.append("赠送"+reEntity.getName())
			.append(reEntity.getCount()+"份");
			viewHolder.giveText.setText(friend_fav_type_give.toString());
		}
		
		if(entity.retrunArr!=null && entity.retrunArr.size()>0){
			viewHolder.dashLine.setVisibility(View.VISIBLE);
			viewHolder.backLayout.setVisibility(View.VISIBLE);
			// Only the first return rule is shown, as the spend, the coupon amount and the cap.
			ReturnEntity reEntity = entity.retrunArr.get(0);
			StringBuilder friend_fav_type_back = new StringBuilder();
			friend_fav_type_back
			.append("每满"+NumberFormatUtils.trimTrailingZeros(reEntity.getCost()+""))
			.append("元返"+NumberFormatUtils.trimTrailingZeros(reEntity.getMoney()+""))
			.append("元优惠券, "+NumberFormatUtils.trimTrailingZeros(reEntity.getMax_money()+"")+"元封顶");
			viewHolder.backText.setText(friend_fav_type_back.toString());
		}
		
		// Runs last so that the spanned name replaces the plain name set above.
		applyShopNameSpans(entity,entity.getShopname(), viewHolder.shopName);
		return convertView;
	}

}
