/*
 * Binds OrderBean items into order list rows. For each order it shows a state label, shop name,
 * item count, total price, a payment-method icon line, colour-tagged promotion badges and a nested
 * list of sub-items. Payment icons come from text placeholders in setPayWayText that are replaced
 * with 14dp DrawableSpans. Badges are padded text fragments with shared background spans. One
 * orderStatus fixed per adapter selects the state label, the confirm button and whether long
 * presses are wired. Click and long-press events go through small listener classes that read the
 * public listener fields at event time.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.CommonAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.OrderBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;
import com.ralnevio.xingxianyoushenghuo.enums.PayWayType;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.view.IListView;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;

public class OrderListAdapter extends CommonAdapter<OrderBean> {
    /**
     * These fields are public because OrderLongClickListener, OrderSubItemClickListener and
     * OrderSubItemLongClickListener read them when an event fires. Setting them after binding
     * still takes effect.
     */
    public OnOrderLongPressListener longPressListener;
    public OnOrderSubItemClickListener subItemClickListener;
    public OnChildActionListener actionListener;
    /**
     * Indexes stateNames for every status except 4. In convert it also decides the confirm button
     * (status 2) and long-press wiring (all but status 4).
     */
    private int orderStatus = 0;
    /**
     * The surrounding spaces widen each badge, so its background colour pads the character on both
     * sides.
     */
    private final String groupBuyTag = " 团 "; // 团购
    private final String couponTag = " 券 "; // 代金券
    private final String reduceTag = " 减 "; // 满减
    private final String panicBuyTag = " 抢 "; // 抢购

    /**
     * These placeholders only mark positions in the built text. setPayWayText covers each one with
     * an icon span, so the bracketed text itself is replaced by the image.
     */
    private final String alipayTag = "[alipay]"; // 支付宝
    private final String weixinTag = "[weixin]"; // 微信支付
    private final String jifenTag = "[jifen]"; // 积分兑换
    private final String comeflagTag = "[comeflag]"; // 到付方式
    private final String stripeTag = "[stripe]"; // 线上支付
    private final String lastMoneyTag = "[lastmoney]"; // 账户零钱

    private Drawable payIcon = null;
    private DrawableSpan payIconSpan = null;
    private List<AppPaymentEntity> payments;
    private String[] stateNames;
    /**
     * Created once in the constructor, and the same span objects are attached to every row's badge
     * text.
     */
    private BackgroundColorSpan groupBuyColor, couponColor, reduceColor, panicBuyColor;

    public OrderListAdapter(Context context, AbsListView listView, List<OrderBean> list, int orderState, List<AppPaymentEntity> payments) {
        super(listView, list, R.layout.csl_user_order_list_item);
        this.orderStatus = orderState;
        this.payments = payments;
        stateNames = mContext.getResources().getStringArray(R.array.my_order_state);

        groupBuyColor = new BackgroundColorSpan(context.getResources().getColor(R.color.product_detail_daodiantiyan_bg));
        couponColor = new BackgroundColorSpan(context.getResources().getColor(R.color.mine_order_cashpay_bg));
        reduceColor = new BackgroundColorSpan(context.getResources().getColor(R.color.mine_order_jifenpay_bg));
        panicBuyColor = new BackgroundColorSpan(context.getResources().getColor(R.color.product_detail_qgshop_bg));
    }

    /**
     * Builds a placeholder string and then covers each placeholder with a 14dp icon. Points orders
     * get only "[jifen]". Paid orders get the tag of the payment entry whose name matches payWay,
     * plus "[lastmoney]" if balance > 0. Zero-fee orders get only "[lastmoney]". Example: a payWay
     * matching index 2 with balance 5 gives "[weixin] [lastmoney]", with spans over 0–8 and 9–20.
     */
    private void setPayWayText(String payWay, OrderBean orderBean, TextView body) {
        // The text is cleared first, so the early return below (no payments) leaves a blank rather
        // than a recycled row's icons.
        body.setText(" ");
        StringBuilder builder = new StringBuilder();

        if (orderBean.buy_type == 1) {
            builder.append(jifenTag);
        } else {
            // actual_fee must parse as a number, or Double.valueOf throws.
            if (Double.valueOf(orderBean.actual_fee) != 0) {
                if (payments == null) { // 没有开启任何支付方式
                    return;
                }

                loop:
                for (int i = 0; i < payments.size(); i++) {
                    if (payments.get(i).name.equals(payWay)) {
                        if (payWay.equals(PayWayType.fromIndex(0).getName())) {
                            builder.append(alipayTag);
                        } else if (payWay.equals(PayWayType.fromIndex(1).getName())) {
                            builder.append(comeflagTag);
                        } else if (payWay.equals(PayWayType.fromIndex(2).getName())) {
                            builder.append(weixinTag);
                        } else if (payWay.equals(PayWayType.fromIndex(4).getName())) { // stripe线上支付
                            builder.append(stripeTag);
                        }

                        break loop;
                    }
                }

                if (orderBean.balance > 0) {
                    builder.append(" ").append(lastMoneyTag);
                }
            } else {
                builder.append(lastMoneyTag);
            }
        }

        SpannableString ss = new SpannableString(builder);

        // 支付宝支付
        int start = builder.indexOf(alipayTag);
        int end = start + alipayTag.length();
        if (start >= 0) {
            payIcon = mContext.getResources().getDrawable(R.drawable.cs_ai_pay);
            int pading = DensityUtils.dip2px(mContext, 14);
            payIcon.setBounds(0, 0, pading, pading);
            payIconSpan = new DrawableSpan(payIcon);
            ss.setSpan(payIconSpan, start, end, 1);
        }

        // 到付方式
        int sindex = builder.indexOf(comeflagTag);
        int eindex = sindex + comeflagTag.length();
        if (sindex >= 0) {
            payIcon = mContext.getResources().getDrawable(R.drawable.cs_hdfk_pay);
            int pading = DensityUtils.dip2px(mContext, 14);
            payIcon.setBounds(0, 0, pading, pading);
            payIconSpan = new DrawableSpan(payIcon);
            ss.setSpan(payIconSpan, sindex, eindex, 1);
        }

        // 微信支付
        int startIndex = builder.indexOf(weixinTag);
        int endIndex = startIndex + weixinTag.length();
        if (startIndex >= 0) {
            payIcon = mContext.getResources().getDrawable(R.drawable.cs_wx_pay);
            int pading = DensityUtils.dip2px(mContext, 14);
            payIcon.setBounds(0, 0, pading, pading);
            payIconSpan = new DrawableSpan(payIcon);
            ss.setSpan(payIconSpan, startIndex, endIndex, 1);
        }

        // stripe线上支付
        int stripeIndex = builder.indexOf(stripeTag);
        int stripeEndIndex = stripeIndex + stripeTag.length();
        if (stripeIndex >= 0) {
            payIcon = mContext.getResources().getDrawable(R.drawable.cs_stripe_pay);
            int pading = DensityUtils.dip2px(mContext, 14);
            payIcon.setBounds(0, 0, pading, pading);
            payIconSpan = new DrawableSpan(payIcon);
            ss.setSpan(payIconSpan, stripeIndex, stripeEndIndex, 1);
        }

        // 积分兑换
        int sIndex = builder.indexOf(jifenTag);
        int eIndex = sIndex + jifenTag.length();
        if (sIndex >= 0) {
            payIcon = mContext.getResources().getDrawable(R.drawable.cs_jifen_pay);
            int pading = DensityUtils.dip2px(mContext, 14);
            payIcon.setBounds(0, 0, pading, pading);
            payIconSpan = new DrawableSpan(payIcon);
            ss.setSpan(payIconSpan, sIndex, eIndex, 1);
        }

        // 账户零钱
        int snIndex = builder.indexOf(lastMoneyTag);
        int enIndex = snIndex + lastMoneyTag.length();
        if (snIndex >= 0) {
            payIcon = mContext.getResources().getDrawable(R.drawable.takeaway_lastmoney_flag_ic);
            int pading = DensityUtils.dip2px(mContext, 14);
            payIcon.setBounds(0, 0, pading, pading);
            payIconSpan = new DrawableSpan(payIcon);
            ss.setSpan(payIconSpan, snIndex, enIndex, 1);
        }

        body.setText(ss);
    }

    public void setSubItemClickListener(OnOrderSubItemClickListener subItemClickListener) {
        this.subItemClickListener = subItemClickListener;
    }

    public void setLongPressListener(OnOrderLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    public void setActionListener(OnChildActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Runs for each row. The row position is captured from getCurrentPosition() so the listeners
     * created here report the row they were bound to.
     */
    @Override
    public void convert(ViewHolder viewHolder, OrderBean data, boolean isScrolling) {
        LinearLayout parent = (LinearLayout) viewHolder.getView(R.id.item_parent_ll);
        TextView stateText = (TextView) viewHolder.getView(R.id.state_tv);
        TextView shopNameText = (TextView) viewHolder.getView(R.id.info_title_tv);
        TextView goodCountText = (TextView) viewHolder.getView(R.id.number_count_tv);
        TextView totalPriceText = (TextView) viewHolder.getView(R.id.price_count_tv);
        IListView listView = (IListView) viewHolder.getView(R.id.order_item_lv);
        ImageView button = (ImageView) viewHolder.getView(R.id.sure_iv);
        // A new child adapter is built on every bind for the order's sub list, then refreshed with
        // updateItems before it is attached below.
        UserOrderChildAdapter childAdapter = new UserOrderChildAdapter(mContext, listView, data.sub, orderStatus, data.pay_way, data.shipping_way);

        TextView paytypeText = (TextView) viewHolder.getView(R.id.buy_type_iv);
        TextView groupBuyIconText = (TextView) viewHolder.getView(R.id.group_buy_type_iv);
        String orderId = data.orderid;
        int postion = getCurrentPosition();
        // For status 4 the label comes from the order itself: 7 and 8 have fixed texts, and any
        // other value leaves the label unchanged. For other statuses, orderStatus must be a valid
        // index into stateNames.
        if (orderStatus != 4) {
            stateText.setText(stateNames[orderStatus]);
        } else {
            if (data.order_status == 7) {
                stateText.setText("申请中");
            } else if (data.order_status == 8) {
                stateText.setText("已取消");
            }
        }

        // Status 2 replaces the state label with a confirm button whose ChildClickListener carries
        // the row position and order id.
        if (orderStatus == 2) {
            button.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            button.setOnClickListener(new ChildClickListener(this, postion, orderId));
        }
        shopNameText.setText(data.shop_name);
        goodCountText.setText(ResourceStrings.getString2(mContext, R.string.my_order_good_total_num, data.goodscount));
        // Points orders show the points count. Otherwise a positive shipping_fee shows the total
        // with freight, and any other value shows the total alone. shipping_fee must parse as a
        // number.
        if (data.pay_way.equals("jifen")) {
            totalPriceText.setText(ResourceStrings.getUnit(mContext, data.jfcount));
        } else {
            if (Double.parseDouble(data.shipping_fee) > 0) {
                String total = ResourceStrings.getCurrency(mContext, data.actual_fee);
                String freight = ResourceStrings.getCurrency(mContext, data.shipping_fee);
                totalPriceText.setText(ResourceStrings.getString2(mContext, R.string.my_order_good_total_price, total, freight));
            } else {
                totalPriceText.setText(ResourceStrings.getCurrency(mContext, data.actual_fee));
            }
        }
        setPayWayText(data.pay_way, data, paytypeText);

        // Badges are appended in a fixed order: coupon, reduction, group buy, panic buy. For
        // example, a coupon plus group buy gives " 券   团  ", with the coupon tag at 0–3 and the
        // group tag at 4–7.
        StringBuilder sb = new StringBuilder();

        if (!StringUtils.isEmpty(data.coupon_fee) && Double.valueOf(data.coupon_fee) > 0) {
            sb.append(couponTag).append(" ");
        }
        if (data.deduct_money > 0) {
            sb.append(reduceTag).append(" ");
        }
        if (data.group_buy != 0) {
            sb.append(groupBuyTag).append(" ");
        }
        if (data.panic_buy == 1) {
            sb.append(panicBuyTag).append(" ");
        }

        SpannableStringBuilder ss = new SpannableStringBuilder(sb);

        int start = sb.indexOf(groupBuyTag);
        int end = start + groupBuyTag.length();
        if (start >= 0) {
            ss.setSpan(groupBuyColor, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int sindex = sb.indexOf(couponTag);
        int eindex = sindex + couponTag.length();
        if (sindex >= 0) {
            ss.setSpan(couponColor, sindex, eindex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int sindex_ = sb.indexOf(panicBuyTag);
        int eindex_ = sindex_ + panicBuyTag.length();
        if (sindex_ >= 0) {
            ss.setSpan(panicBuyColor, sindex_, eindex_, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int startIndex = sb.indexOf(reduceTag);
        int endIndex = startIndex + reduceTag.length();
        if (startIndex >= 0) {
            ss.setSpan(reduceColor, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The TextView is cleared before the new spanned text is set.
        groupBuyIconText.setText(" ");
        groupBuyIconText.setText(ss);

        // A row with no promotions has empty badge text, and then the badge view is hidden.
        if (ss.length() > 0) {
            groupBuyIconText.setVisibility(View.VISIBLE);
        } else {
            groupBuyIconText.setVisibility(View.GONE);
        }

        // Long-press handlers are wired only outside status 4. A recycled row keeps handlers from
        // an earlier bind, and since orderStatus is fixed per adapter, those handlers always
        // belong to the same status.
        childAdapter.updateItems(data.sub, orderStatus, data.pay_way);
        listView.setAdapter(childAdapter);
        listView.setOnItemClickListener(new OrderSubItemClickListener(this, postion));
        if (orderStatus != 4) {
            parent.setOnLongClickListener(new OrderLongClickListener(this, postion, orderId));
            listView.setOnItemLongClickListener(new OrderSubItemLongClickListener(this, postion, orderId));
        }

    }
}
