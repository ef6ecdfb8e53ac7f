/*
 * Looks up and holds the fourteen views of one coupon list row. CouponListAdapter builds one on
 * every bind from the shared ViewHolder and fills these fields.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ViewHolder;

/**
 * 描述：优惠券列表ViewHolder
 */
public class CouponViewHolder {
    public TextView fromText;
    public TextView moneyText;
    public TextView descText;
    public TextView timeText;
    public ImageView topIcon;
    public TextView useAreaText;
    public TextView endTimeText;
    public ImageView shopIcon;
    public TextView shopNameText;
    /**
     * A TextView used as the action button. CouponListAdapter sets its text, visibility, click
     * listener and a CouponBean tag.
     */
    public TextView useButton;
    public TextView nameText;
    public ImageView failureIcon;
    public TextView discountFlag;
    public TextView currencyText;

    /**
     * Each view is fetched by its id from the wrapped ViewHolder. Every id must exist in the row
     * layout, or the field is left null or the cast fails.
     */
    public CouponViewHolder(ViewHolder holder) {
        fromText = (TextView) holder.getView(R.id.coupon_from);
        moneyText = (TextView) holder.getView(R.id.coupon_money);
        descText = (TextView) holder.getView(R.id.coupon_desc);
        timeText = (TextView) holder.getView(R.id.coupon_time);
        topIcon = (ImageView) holder.getView(R.id.coupon_top_icon);
        useAreaText = (TextView) holder.getView(R.id.coupon_usearea);
        endTimeText = (TextView) holder.getView(R.id.coupon_endtime);
        shopIcon = (ImageView) holder.getView(R.id.coupon_shop_icon);
        shopNameText = (TextView) holder.getView(R.id.coupon_shop_name);
        useButton = (TextView) holder.getView(R.id.coupon_use_btn);
        nameText = (TextView) holder.getView(R.id.coupon_name);
        failureIcon = (ImageView) holder.getView(R.id.coupon_failure_icon);
        discountFlag = (TextView) holder.getView(R.id.coupon_dicount_flag);
        currencyText = (TextView) holder.getView(R.id.coupon_currency);
    }

}
