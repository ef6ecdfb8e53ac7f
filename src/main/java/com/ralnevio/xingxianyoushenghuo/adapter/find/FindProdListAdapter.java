/*
 * Binds each product row: the name gets a placeholder tag for each set flag, each tag covered by
 * an icon span, and the original price is struck through next to a current price chosen from the
 * flags. An info line shows a distance or the sale count, and the thumbnail is loaded according to
 * scroll state. The constructor picks the row layout from layoutType and calls initDrawables,
 * which must run before any convert because bindTitle uses the spans and builder it creates.
 * displayMode and listType decide what the info line shows.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.FormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;

/**
 * 发现 - 所有商品列表
 */
public class FindProdListAdapter extends BaseListAdapter<FindProdListBean>{

	/**
	 * Placeholder texts appended to a title. bindTitle finds them again with indexOf, so each must
	 * stay distinct and none may occur inside another.
	 */
	private final String groupBuyTag = "[groupbuy]";
	private final String recommendTag = "[recommed]";
	private final String fastBuyTag = "[fastbuy]";
	private final String limitBuyTag = "[limitbuy]";

	private final ImageLoader imageLoader;
	private int displayMode;
	private int listType;
	/**
	 * One span instance per tag, created once in initDrawables and attached to every row's title.
	 */
	private DrawableSpan groupBuySpan;
	private DrawableSpan recommendSpan;
	private DrawableSpan fastBuySpan;
	private DrawableSpan limitBuySpan;
	/**
	 * Shared by all rows: bindTitle empties it with setLength(0) before each use, so it only ever
	 * holds the current row's title.
	 */
	private StringBuilder titleBuilder;
	private SpannableString styledTitle;
	private int layoutType;

	public FindProdListAdapter(Context context, AbsListView listView, List<FindProdListBean> list,int layoutType, int listType) {
		// layoutType 1 selects the first layout and any other value the second; convert separately
		// treats layoutType 2 as the one with shop name and distance views.
		super(listView, list, layoutType==1 ? R.layout.csl_item2_tab_home_surmise_fav :R.layout.csl_item2_tab_home_surmise_fav1);
		displayMode = 0;
		this.imageLoader = new ImageLoader();
		this.groupBuySpan = null;
		this.recommendSpan = null;
		this.fastBuySpan = null;
		this.limitBuySpan = null;
		this.titleBuilder = null;
		this.styledTitle = null;
		this.layoutType = layoutType;
		this.listType = listType;
		this.initDrawables(context);
	}

	/**
	 * Creates the shared title builder and one span per tag; every icon gets the same 13 dp square
	 * bounds so all tags render at one size.
	 */
	private void initDrawables(Context context){
		titleBuilder = new StringBuilder();
		Drawable groupBuyDrawable = context.getResources().getDrawable(R.drawable.commodity_03);
		int size = DensityUtils.dpToPx(context, 13);
		groupBuyDrawable.setBounds(0, 0, size, size);
		groupBuySpan = new DrawableSpan(groupBuyDrawable);
		Drawable recommendDrawable = context.getResources().getDrawable(R.drawable.commodity_05);
		recommendDrawable.setBounds(0, 0, size, size);
		recommendSpan = new DrawableSpan(recommendDrawable);
		Drawable fastBuyDrawable = context.getResources().getDrawable(R.drawable.commodity_13);
		fastBuyDrawable.setBounds(0, 0, size, size);
		fastBuySpan = new DrawableSpan(fastBuyDrawable);
		Drawable limitBuyDrawable = context.getResources().getDrawable(R.drawable.commodity_07);
		limitBuyDrawable.setBounds(0, 0, size, size);
		limitBuySpan = new DrawableSpan(limitBuyDrawable);
	}

	/**
	 * Appends a space and a tag for each flag equal to 1, in the fixed order group, recommended,
	 * panic, time, then covers each tag found with its span. Example: name "Apple" with group_buy
	 * and panic_buy set gives "Apple [groupbuy] [fastbuy]", so "[groupbuy]" spans 6 to 16 and
	 * "[fastbuy]" spans 17 to 26.
	 */
	private void bindTitle(FindProdListBean bean, String title, TextView titleView){
		titleBuilder.setLength(0);
		titleBuilder.append(title);
		if(bean.group_buy == 1){
			titleBuilder.append(" ").append(groupBuyTag);
		}
		if(bean.recommended == 1){
			titleBuilder.append(" ").append(recommendTag);
		}
		if(bean.panic_buy == 1){
			titleBuilder.append(" ").append(fastBuyTag);
		}
		if(bean.time_buy == 1){
			titleBuilder.append(" ").append(limitBuyTag);
		}

		styledTitle = new SpannableString(titleBuilder);
		// The search covers the whole text, name included, and takes the first match; an absent
		// tag gives -1 and the guard skips it.
		int groupStart = titleBuilder.indexOf(groupBuyTag);
		int groupEnd = groupStart + groupBuyTag.length();
		if(groupStart >= 0){
			styledTitle.setSpan(groupBuySpan, groupStart, groupEnd, 1);
		}
		int recommendStart = titleBuilder.indexOf(recommendTag);
		int recommendEnd = recommendStart + recommendTag.length();
		if(recommendStart >= 0){
			styledTitle.setSpan(recommendSpan, recommendStart, recommendEnd, 1);
		}
		int fastBuyStart = titleBuilder.indexOf(fastBuyTag);
		int fastBuyEnd = fastBuyStart + fastBuyTag.length();
		if(fastBuyStart >= 0){
			styledTitle.setSpan(fastBuySpan, fastBuyStart, fastBuyEnd, 1);
		}
		int limitBuyStart = titleBuilder.indexOf(limitBuyTag);
		int limitBuyEnd = limitBuyStart + limitBuyTag.length();
		if(limitBuyStart >= 0){
			styledTitle.setSpan(limitBuySpan, limitBuyStart, limitBuyEnd, 1);
		}
		titleView.setText(styledTitle);
	}

	/**
	 * Only stored; it applies to rows bound afterwards, since nothing here refreshes the list.
	 */
	public void setDisplayMode(int displayMode){
		this.displayMode = displayMode;
	}

	@Override
	public void convert(ListViewHolder viewHolder, FindProdListBean item, boolean isScrolling) {
		
		ImageView photo = (ImageView) viewHolder.getView(R.id.recommend_img);
		TextView title = (TextView) viewHolder.getView(R.id.fav_shop_title);
		TextView saleCount = (TextView) viewHolder.getView(R.id.fav_shop_sale_num);
		TextView couponPrice = (TextView) viewHolder.getView(R.id.fav_shop_coupon_price);
		TextView price = (TextView) viewHolder.getView(R.id.fav_shop_price);
		
		bindTitle(item, item.name,title);
		
		price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		String oldPrice = FormatUtils.formatDoubleString(item.price);
		price.setText(ResourceStrings.getCurrency(context,new Object[] { oldPrice }));
		
		// Current price starts as the points count when jfbuy_type is 1, otherwise the discount
		// price; the two checks below may overwrite it.
		if(item.jfbuy_type==1){
			couponPrice.setText(ResourceStrings.getUnit(context, item.jfcount));
		}else{
			String newPrice = FormatUtils.formatDoubleString(item.discount_price);
			couponPrice.setText(ResourceStrings.getCurrency(context,new Object[] { newPrice }));
		}
		// The time price wins only with time_buy set and panic_buy not, the panic price only in
		// the opposite case; with both set neither runs and the earlier text stays.
		if(item.time_buy==1&&item.panic_buy!=1){
			String newPrice = FormatUtils.formatDoubleString(item.time_price);
			couponPrice.setText(ResourceStrings.getCurrency(context,new Object[] { newPrice }));
		}
		if (item.panic_buy == 1&&item.time_buy!=1) {
			String newPrice = FormatUtils.formatDoubleString(item.panic_buy_price);
			couponPrice.setText(ResourceStrings.getCurrency(context,new Object[] { newPrice }));
		}
		
		if(layoutType == 2){
			TextView shopstoreshopName = (TextView) viewHolder.getView(R.id.fav_shop_name);
			TextView shopStoreShopDistance = (TextView) viewHolder.getView(R.id.fav_shop_distance);
			saleCount.setText(ResourceStrings.getSaleNum(context, item.sale_count));
			shopstoreshopName.setText(item.shopname);
			// Distance needs a positive stored device latitude and non-empty item coordinates;
			// those strings go through Double.valueOf, so non-numeric text throws
			// NumberFormatException. Longitude is passed before latitude.
			if (item != null && LocationConfig.latitude > 0
					&& !StringUtils.isEmpty(item.latitude)
					&& !StringUtils.isEmpty(item.longitude)) {
				// 距离
				shopStoreShopDistance.setVisibility(View.VISIBLE);
				shopStoreShopDistance.setText(HtmlTextUtils.formatDistance(
						LocationConfig.longitude, LocationConfig.latitude,
						Double.valueOf(item.longitude),
						Double.valueOf(item.latitude)));
			} else {
				shopStoreShopDistance.setVisibility(View.GONE);
			}
			
		}else{
		
		// Other layouts show the distance in the sale-count view only when displayMode and
		// listType are both 0 and coordinates are available; every other case shows the sale
		// count.
		if(displayMode == 0&&listType==0){
			if (item != null && LocationConfig.latitude > 0
					&& !StringUtils.isEmpty(item.latitude)
					&& !StringUtils.isEmpty(item.longitude)) {
				// 距离
				saleCount.setVisibility(View.VISIBLE);
				saleCount.setText(HtmlTextUtils.formatDistance(
						LocationConfig.longitude, LocationConfig.latitude,
						Double.valueOf(item.longitude),
						Double.valueOf(item.latitude)));
			} else {
				saleCount.setText(ResourceStrings.getSaleNum(context, item.sale_count));
			}
		}else{
			saleCount.setText(ResourceStrings.getSaleNum(context, item.sale_count));
		}
		}
		// While scrolling displayImage is used, otherwise loadImage; both get the default picture.
		if (isScrolling) {
			imageLoader.displayImage(photo, item.middle_image, R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.loadImage(photo, item.middle_image,
					R.drawable.cs_pub_default_pic);
		}

	}

}
