/*
 * Binds a list of ordered goods into list rows that show an image, a quantity, a price, attribute
 * text and a title. The entity's jifen flag picks the price form: a points figure with
 * ExchangeConfig's label, or a money symbol with two decimals. Non-gift rows list their attributes
 * as key:value pairs. Gift rows get the give tag before the shop name, and a drawable span draws a
 * flag image over that tag. Row views are looked up through ViewHolderUtils on every bind, and the
 * Context taken from the parent at first inflation is reused for resource lookups.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.PutOrderListEntity;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class BuyGoodAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Text put in front of the shop name for gift items. The drawable span covers exactly these
	 * characters, so the span range follows from this string's length.
	 */
	private final String giveTag = "[give]";
	private ImageLoader imageLoader = new ImageLoader();
	private List<PutOrderListEntity> orderList;
	
	public BuyGoodAdapter(List<PutOrderListEntity> list){
		this.orderList = list;
	}
	
	@Override
	public int getCount() {
		return orderList == null ? 0 : orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null){
			// Context is assigned only when a row is inflated. Later binds of recycled rows reuse
			// the stored value for string and drawable lookups.
			context = parent.getContext();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_item_buy_shop_info, parent, false);
		}
		
		ImageView imgHead = ViewHolderUtils.get(convertView, R.id.iv_shop_head);
		TextView tvBuyCount = ViewHolderUtils.get(convertView, R.id.tv_buy_number);
		TextView tvShopTile = ViewHolderUtils.get(convertView, R.id.tv_shop_title);
		TextView tvShopPrice = ViewHolderUtils.get(convertView, R.id.tv_price);
		TextView tvAttribute = ViewHolderUtils.get(convertView, R.id.tv_attribute);
		ImageView comment = ViewHolderUtils.get(convertView, R.id.iv_discuss);
		
		PutOrderListEntity order = orderList.get(position);
		imageLoader.displayImage(imgHead, order.getPicture());
		tvBuyCount.setText("x" + order.getBuyCount());
		int isJifen = order.getIsJifen();
		// Only the value 1 selects the points form. Every other value, including 0, falls to the
		// money-symbol branch.
		if(isJifen == 1){
			tvShopPrice.setText(NumberFormatUtils.trimTrailingZeros(String.valueOf(order.getPrice()))+ ExchangeConfig.pointsLabel);
		}else{
			tvShopPrice.setText(context.getResources().getString(R.string.money_symbol) + NumberFormatUtils.formatTwoDecimals(order.getPrice()));
		}
		
		// The comment icon is hidden on every row this adapter binds.
		comment.setVisibility(View.GONE);
		
		// Only non-gift rows fill the attribute text. The entries are joined in the map's
		// iteration order, each as key, colon, value and a tab. For example, color=red and size=L
		// give "color:red\tsize:L\t" when the map yields them in that order.
		if(order.getIsGive() == 0){
			Map<String, String> attrMap = order.getAttrMap();
			StringBuilder sb = new StringBuilder();
			Set<Entry<String, String>> set = attrMap.entrySet();
			for(Entry<String, String> entry : set){
				sb.append(entry.getKey()).append(":").append(entry.getValue()).append("\t");
			}
			tvAttribute.setText(sb.toString());
		}
		
		// gift items get a flag image in front of the shop name
		StringBuilder sb = new StringBuilder();
		if(order.getIsGive() != 0){
				sb.append(giveTag).append(" ");
		}
		sb.append(order.getShopName());
		
		SpannableString ss = new SpannableString(sb);
		
		// For a gift row the tag opens the string, so start is 0 and end is 6. When the tag is
		// absent, indexOf returns -1 and the check before setSpan skips the span.
		int start = sb.indexOf(giveTag);
		int end = start + giveTag.length();

		Drawable drawable = context.getResources().getDrawable(R.drawable.takeaway_give_flag_ic);
		// 13dp is converted to pixels so the flag scales with screen density. The bounds must be
		// set before the span draws the drawable.
		int imgSize = DensityUtils.dip2px(context, 13.0f);
		drawable.setBounds(0,0,imgSize,imgSize);
		DrawableSpan span = new DrawableSpan(drawable);
		if(start >= 0)
			ss.setSpan(span,start,end, 1);
		
		tvShopTile.setText(ss);
		return convertView;
	}

}
