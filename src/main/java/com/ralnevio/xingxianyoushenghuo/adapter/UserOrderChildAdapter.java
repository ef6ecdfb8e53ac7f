/*
 * Binds each sub-item of an order to a row: its name with an optional gift icon, quantity,
 * attribute text, a price or points figure and a picture. In one mode it also shows a review flag.
 * priceMode, set in the constructor or by updateItems, decides between price and points and
 * whether that flag appears.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.CommonAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.OrderBean;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;

public class UserOrderChildAdapter extends CommonAdapter<OrderBean.Sub> {
	/**
	 * Marker text put before a gift item's name, which a DrawableSpan then covers with the gift
	 * icon.
	 */
	private final String giveTag = "[give]";
	private int priceMode;// 0：显示价格 1~3：有积分时显示积分，否则显示价格 3：显示评价标记
	
	private String jfLabel;

	private ImageLoader imageLoader = new ImageLoader();

	private int goodsMode = 0;

	public UserOrderChildAdapter(Context context, AbsListView view,
									List<OrderBean.Sub> list, int mode,String jfLabel, int goodsMode) {
		super(view, list, R.layout.csl_user_order_list_child_item);
		this.priceMode = mode;
		this.jfLabel=jfLabel;
		this.goodsMode = goodsMode;
	}

	@Override
	public void convert(ViewHolder holder, OrderBean.Sub bean, boolean isScrolling) {

		// A new ChildViewHolder is built on every bind; it only groups the views fetched from
		// holder for this call.
		ChildViewHolder wrap = new ChildViewHolder();
		wrap.headImage = (ImageView) holder.getView(R.id.head_title_img);// 头像
		wrap.titleView = (TextView) holder.getView(R.id.introduce_titel_tv);// 名字介绍
		wrap.unitView = (TextView) holder.getView(R.id.unit_number_tv);// 规格
		wrap.priceView = (TextView) holder.getView(R.id.price_tv);// 价格
		wrap.numberView = (TextView) holder.getView(R.id.number_tv);// 数量
		wrap.flagView = (TextView) holder.getView(R.id.comment_flag_tv);//是否评价标记
		StringBuilder goodsName = new StringBuilder();
		if (bean.is_give != 0) {
			goodsName.append(giveTag).append(" ");
		}
		goodsName.append(bean.goods_name);
		SpannableString span = new SpannableString(goodsName);
		// indexOf returns -1 when no tag was added, so the span is set only for gifts. Example:
		// is_give 1 and name Apple gives "[give] Apple", with the icon over indices 0 to 6.
		int startIndex = goodsName.indexOf(giveTag);
		int endIndex = startIndex + giveTag.length();
		Drawable d = context.getResources().getDrawable(R.drawable.takeaway_give_flag_ic);
		int offset = DensityUtils.dipToPx(context, 13.0F);
		// The icon is always drawn as a 13dp square, whatever its own size.
		d.setBounds(0, 0, offset, offset);
		DrawableSpan iSpan = new DrawableSpan(d);
		if(startIndex >= 0){
			span.setSpan(iSpan, startIndex, endIndex, 1);
		}
		wrap.titleView.setText(span);
		wrap.numberView.setText(ResourceStrings.getGoodsNum(context, bean.goods_number));
		List<OrderBean.GoodsAttr> goosAttrs = bean.goods_attr;
		StringBuilder builder = new StringBuilder();
		// Example: Size with L, and Color with Red, gives "Size:L\t\tColor:Red\t\t". Several subs
		// are joined with no separator. goods_attr and each sub list must be non-null.
		for (OrderBean.GoodsAttr topAttr : goosAttrs) {
			builder.append(topAttr.name);
			builder.append(":");
			List<OrderBean.GoodsSub> subAttrs = topAttr.sub;
			for (OrderBean.GoodsSub sub : subAttrs) {
				builder.append(sub.name);
			}
			builder.append("\t\t");// 使用2个tab间隔规格
		}

		// Mode 0 shows the currency price. Modes 1 to 3 show points when jfcount is non-null and
		// not "0", and the price otherwise. Any other mode sets no price text.
		switch (priceMode) {
		case 0:
			wrap.priceView.setText(ResourceStrings.getCurrency(context, bean.goods_price));
			break;
		case 1:
		case 2:
		case 3:
			if(bean.jfcount == null || "0".equals(bean.jfcount)){
				wrap.priceView.setText(ResourceStrings.getCurrency(context, bean.goods_price));
			}else{
				wrap.priceView.setText(ResourceStrings.getUnit(context, bean.jfcount));
			}
			break;

		default:
			break;
		}
		// Only mode 3 makes the flag visible. is_cmt 0 reads 待评价 and any other value reads 已评价,
		// while in other modes the flag's visibility is not touched.
		if(priceMode == 3){
			wrap.flagView.setVisibility(View.VISIBLE);
			if(bean.is_cmt == 0){
				wrap.flagView.setText("待评价");
			}else{
				wrap.flagView.setText("已评价");
			}
		}
		wrap.unitView.setText(builder.toString());

		imageLoader.display(wrap.headImage, bean.picture1);
	}

	/**
	 * Swaps the items list and the modes in place. Nothing here redraws, so rows already on screen
	 * keep their old content until they are bound again.
	 */
	public void updateItems(List<OrderBean.Sub> data,int priceMode,String jfLabel) {
		items = data;
		this.priceMode=priceMode;
		this.jfLabel=jfLabel;
	}

}
