/*
 * Lists the line items of one order. Each row shows a picture, a quantity, a price in points or
 * money depending on the order's buy_type, the attributes, and a title that may carry an inline
 * gift icon. The order and its sub list come from the constructor. The context is captured from
 * the parent the first time a row is inflated; getView reads it, and so does
 * EvaluateClickListener, which also reads the order when a row's evaluate icon is clicked. That
 * icon shows only for lines with is_cmt 0 in an order whose order_status is 6.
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
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.OrderBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;

public class OrderBuyShopAdapter extends BaseAdapter {
    /**
     * Same list object as order.sub; a null list makes getCount return 0.
     */
    private List<OrderBean.Sub> subs;
    /**
     * Package-visible so EvaluateClickListener can read it; it stays null until the first getView
     * inflates a row.
     */
    Context context;
    OrderBean order;
    /**
     * Marker text put in front of a gift item's title and then covered by an image span.
     */
    private final String giveFlag = "[give]";

    private ImageLoader imageLoader;

    public OrderBuyShopAdapter(OrderBean order) {
        imageLoader = new ImageLoader();
        this.subs = order.sub;
        this.order = order;
    }

    @Override
    public int getCount() {
        return subs == null ? 0 : subs.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row sets the context; reused rows rely on the value captured
        // earlier.
        if (null == convertView) {
            context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_item_buy_shop_info
                    , parent, false);
        }

        ImageView iv_shop_icon  = ViewHolderUtils.get(convertView, R.id.iv_shop_head);
        TextView tv_buy_number  = ViewHolderUtils.get(convertView, R.id.tv_buy_number);
        TextView tv_shop_title  = ViewHolderUtils.get(convertView, R.id.tv_shop_title);
        TextView tv_price       = ViewHolderUtils.get(convertView, R.id.tv_price);
        TextView tv_attribute   = ViewHolderUtils.get(convertView, R.id.tv_attribute);
        ImageView iv_discuss    = ViewHolderUtils.get(convertView, R.id.iv_discuss);

        OrderBean.Sub sub = subs.get(position);
        imageLoader.displayImage(iv_shop_icon,sub.picture1);
        tv_buy_number.setText("x" + sub.goods_number);
        // buy_type 1: the order was paid with points
        if (order.buy_type == 1) {
            tv_price.setText(sub.jfcount+ExchangeConfig.pointsLabel);
        } else {
            tv_price.setText(context.getResources().getString(R.string.money_symbol) + sub.goods_price);
        }
        if(sub.is_cmt==0 && order.order_status == 6){
            iv_discuss.setVisibility(View.VISIBLE);
        }else{
            iv_discuss.setVisibility(View.GONE);
        }
        // Builds name:values for each attribute group, with values joined directly and a tab after
        // each group, e.g. Color:Red and Size:L give Color:Red\tSize:L\t.
        StringBuilder attribute = new StringBuilder();
        for (int i = 0; i < sub.goods_attr.size(); i++) {
            attribute.append(sub.goods_attr.get(i).name).append(":");
            for (int j = 0; j < sub.goods_attr.get(i).sub.size(); j++) {
                attribute.append(sub.goods_attr.get(i).sub.get(j).name);
            }
            attribute.append("\t");
        }

        tv_attribute.setText(attribute.toString());
        StringBuilder sb_title = new StringBuilder();

        // Any non-zero is_give marks a gift; the flag and a space go first, so the flag starts the
        // title.
        if(sub.is_give!=0){
            sb_title.append(giveFlag).append(" ");
        }

        sb_title.append(sub.goods_name);
        SpannableString ss = new SpannableString(sb_title);

        // start is -1 when the flag was not added, so the 13dp icon span is attached only to gift
        // titles, e.g. characters 0 to 6 for a flag at 0.
        int start = sb_title.indexOf(giveFlag);
        int end = start + giveFlag.length();
        Drawable d = context.getResources().getDrawable(R.drawable.takeaway_give_flag_ic);
        int px = DensityUtils.dip2px(context, 13);
        d.setBounds(0, 0, px, px);
        DrawableSpan span = new DrawableSpan(d);
        if(start >= 0){
            ss.setSpan(span,start , end, 1);
        }
        tv_shop_title.setText(ss);

        // A new listener on each bind ties the evaluate icon to this row's line item and replaces
        // the listener left by a reused row.
        iv_discuss.setOnClickListener(new EvaluateClickListener(OrderBuyShopAdapter.this, sub));

        return convertView;
    }
}
