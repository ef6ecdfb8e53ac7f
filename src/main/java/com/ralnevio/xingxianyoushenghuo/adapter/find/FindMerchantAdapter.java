/*
 * Binds each merchant record to a shop row: logo, level badge, distance from the stored device
 * location, follower and goods counts, address and phone, a name decorated with icon spans, and up
 * to three promotion lines for amount off, gifts and coupon returns. Icon drawables are built once
 * in the constructor, and the name builder is reused for every row, so rows are bound one at a
 * time. Each optional view is hidden or reset before it may be shown again, so recycled rows carry
 * no state from another shop.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.find.FindMerchantBean;
import com.ralnevio.xingxianyoushenghuo.data.find.GiveEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.ReturnEntity;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;

/**
 * 类描述：家周边商家列表适配器
 */
public class FindMerchantAdapter extends BaseListAdapter<FindMerchantBean> {

    /**
     * Marker texts searched for in the shop name; where one is found, its characters receive the
     * matching icon span.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    /**
     * Built once by initDrawables and shared by every row, since they depend only on resources.
     */
    private DrawableSpan groupBuyIcon = null;
    private DrawableSpan recommendIcon = null;
    private DrawableSpan fastBuyIcon = null;
    private DrawableSpan limitBuyIcon = null;
    /**
     * Reused across rows; it is cleared at the start of applyShopNameSpans, so names never
     * accumulate between bindings.
     */
    private StringBuilder nameBuilder = null;
    private SpannableString nameSpannable = null;
    private final ImageLoader imageLoader = new ImageLoader();

    public FindMerchantAdapter(Context context, AbsListView view, List<FindMerchantBean> list) {
        super(view, list, R.layout.csl_activity_recommendshop_item);
        inflater = LayoutInflater.from(context);
        // The icon spans must exist before the first convert call, which reads them through
        // applyShopNameSpans.
        initDrawables(context);
    }

    private void initDrawables(Context context) {
        nameBuilder = new StringBuilder();
        Drawable groupBuy = context.getResources().getDrawable(R.drawable.commodity_03);
        // All icons get the same 13dp square bounds, converted once to pixels for this device.
        int size = DensityUtils.dip2px(context, 13.0F);
        groupBuy.setBounds(0, 0, size, size);
        groupBuyIcon = new DrawableSpan(groupBuy);
        Drawable recommed = context.getResources().getDrawable(R.drawable.commodity_05);
        recommed.setBounds(0, 0, size, size);
        recommendIcon = new DrawableSpan(recommed);
        Drawable fastBuy = context.getResources().getDrawable(R.drawable.commodity_13);
        fastBuy.setBounds(0, 0, size, size);
        fastBuyIcon = new DrawableSpan(fastBuy);
        Drawable limitBuy = context.getResources().getDrawable(R.drawable.commodity_07);
        limitBuy.setBounds(0, 0, size, size);
        limitBuyIcon = new DrawableSpan(limitBuy);
    }

    /**
     * When recommended equals 1, a space and the recommend marker are appended; for example, 店
     * becomes "店 [recommed]" and the recommend span covers its last ten characters. The group-buy
     * and fast-buy markers are found only if they already occur in the shop name, because nothing
     * else appends them.
     */
    private void applyShopNameSpans(FindMerchantBean findShopBean, String shopName, TextView nameView) {
        nameBuilder.setLength(0);
        nameBuilder.append(shopName);
        if (findShopBean.recommended == 1) {
            nameBuilder.append(" ").append(recommendTag);
        }
        nameSpannable = new SpannableString(nameBuilder);
        // indexOf returns -1 when the marker is absent; the computed end is then meaningless, and
        // the check below skips the span.
        int groupBuyStart = nameBuilder.indexOf(groupBuyTag);
        int groupBuyEnd = groupBuyStart + groupBuyTag.length();
        if (groupBuyStart >= 0) {
            nameSpannable.setSpan(groupBuyIcon, groupBuyStart, groupBuyEnd, 1);
        }
        int recommendStart = nameBuilder.indexOf(recommendTag);
        int recommendEnd = recommendStart + recommendTag.length();
        if (recommendStart >= 0) {
            nameSpannable.setSpan(recommendIcon, recommendStart, recommendEnd, 1);
        }
        int fastBuyStart = nameBuilder.indexOf(fastBuyTag);
        int fastBuyEnd = fastBuyStart + fastBuyTag.length();
        if (fastBuyStart >= 0) {
            nameSpannable.setSpan(fastBuyIcon, fastBuyStart, fastBuyEnd, 1);
        }

        nameView.setText(nameSpannable);
    }

    @Override
    public void convert(ListViewHolder holder, FindMerchantBean findShopBean, boolean isFling) {
        TextView shopNameTv = (TextView) holder.getView(R.id.shop_name);
        TextView shopCollectionNumTv = (TextView) holder.getView(R.id.shop_collection_num);
        ImageView shopIv = (ImageView) holder.getView(R.id.shop_iv);
        ImageView shopLevelIv = (ImageView) holder.getView(R.id.shop_level_iv);
        TextView shopAddressTv = (TextView) holder.getView(R.id.address);
        TextView shopPhoneTv = (TextView) holder.getView(R.id.phone);
        TextView shopTv = (TextView) holder.getView(R.id.shop);
        TextView shopdistanceTv = (TextView) holder.getView(R.id.shopdistance);
        //专享优惠信息
        View dashLineView = holder.getView(R.id.dash_line_view);
        LinearLayout reduceLayout = (LinearLayout) holder.getView(R.id.reduce_ly);
        TextView reduceTextView = (TextView) holder.getView(R.id.reduce_txtview);
        LinearLayout giveLayout = (LinearLayout) holder.getView(R.id.give_ly);
        TextView giveTextView = (TextView) holder.getView(R.id.give_txtview);
        LinearLayout backLayout = (LinearLayout) holder.getView(R.id.back_ly);
        TextView backTextView = (TextView) holder.getView(R.id.back_txtview);
        // When the flag is true, the default picture resource is handed to the loader as well;
        // otherwise only the logo address is passed.
        if (isFling) {
            imageLoader.display(shopIv, findShopBean.logoImage, R.drawable.cs_pub_default_pic);
        } else {
            imageLoader.display(shopIv, findShopBean.logoImage);
        }

        // Levels other than 2-4 hide the badge, so a recycled row does not keep the previous
        // shop's badge.
        switch (findShopBean.levelid) {
            // Level ids 2, 3 and 4 select the silver, golden and diamond badge drawables.
            case 2:
                shopLevelIv.setImageResource(R.drawable.cs_shop_silver);
                shopLevelIv.setVisibility(View.VISIBLE);
                break;
            case 3:
                shopLevelIv.setImageResource(R.drawable.cs_shop_golden);
                shopLevelIv.setVisibility(View.VISIBLE);
                break;
            case 4:
                shopLevelIv.setImageResource(R.drawable.cs_shop_diamond);
                shopLevelIv.setVisibility(View.VISIBLE);
                break;
            default:
                shopLevelIv.setVisibility(View.GONE);
                break;
        }

        // Distance is shown only when a device latitude above zero is stored and the shop has both
        // coordinate strings; Double.valueOf throws NumberFormatException for text that is not a
        // number.
        if (findShopBean != null && LocationConfig.latitude > 0 && !StringUtils.isEmpty(findShopBean.latitude)
                && !StringUtils.isEmpty(findShopBean.longitude)) {
            shopdistanceTv.setVisibility(View.VISIBLE);
            // The arguments go longitude before latitude, and the device position comes before the
            // shop position.
            shopdistanceTv.setText(HtmlTextUtils.formatDistance(LocationConfig.longitude, LocationConfig.latitude,
                    Double.valueOf(findShopBean.longitude), Double.valueOf(findShopBean.latitude)));
        } else {
            shopdistanceTv.setVisibility(View.GONE);
        }

        // Follower and goods counts are formatted through ResourceStrings with the base adapter's
        // context.
        shopCollectionNumTv.setText(ResourceStrings.getFocusNum(context, findShopBean.collect_count));
        shopAddressTv.setText(findShopBean.address);
        shopPhoneTv.setText(findShopBean.phone);
        shopTv.setText(ResourceStrings.getGoodNum(context, findShopBean.product_count));

        applyShopNameSpans(findShopBean, findShopBean.shopname, shopNameTv);

        // All promotion views start hidden so offers from another shop are cleared. Each block
        // below shows the dash line and its own layout only when its list has entries, so the line
        // appears exactly when at least one block does.
        dashLineView.setVisibility(View.GONE);
        reduceLayout.setVisibility(View.GONE);
        giveLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);


        // Every deduct entry is listed, each as 满, cost, 减, money, with both numbers passed
        // through trimTrailingZeros.
        if (findShopBean.deduct != null && findShopBean.deduct.size() > 0) {
            dashLineView.setVisibility(View.VISIBLE);
            reduceLayout.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < findShopBean.deduct.size(); i++) {
                builder.append("满" + NumberFormatUtils.trimTrailingZeros("" + findShopBean.deduct.get(i).getCost()) + "减" + NumberFormatUtils.trimTrailingZeros("" + findShopBean.deduct.get(i).getMoney()));
                // The separator goes only between entries: with two entries it follows i=0 (0 < 1)
                // but not i=1.
                if (i < findShopBean.deduct.size() - 1) {
                    builder.append(",\t");
                }
            }
            reduceTextView.setText(builder.toString());


        }

        if (findShopBean.give != null && findShopBean.give.size() > 0) {
            dashLineView.setVisibility(View.VISIBLE);
            giveLayout.setVisibility(View.VISIBLE);
            // Only the first gift entry is shown, as 满, cost, 赠送, name, then count and 份; further
            // entries are ignored.
            GiveEntity giveEntity = findShopBean.give.get(0);
            StringBuilder builder = new StringBuilder();
            builder.append("满" + NumberFormatUtils.trimTrailingZeros("" + giveEntity.getCost())).append("赠送" + giveEntity.getName()).append(giveEntity.getCount() + "份");
            giveTextView.setText(builder.toString());
        }

        if (findShopBean.retrunArr != null && findShopBean.retrunArr.size() > 0) {
            dashLineView.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.VISIBLE);
            // Only the first return entry is shown, in the form 每满 cost 元返 money 元优惠券, followed by
            // the maximum and 元封顶.
            ReturnEntity returnEntity = findShopBean.retrunArr.get(0);
            StringBuilder builder = new StringBuilder();
            builder.append("每满" + NumberFormatUtils.trimTrailingZeros("" + returnEntity.getCost())).append("元返" + NumberFormatUtils.trimTrailingZeros("" + returnEntity.getMoney())).append("元优惠券, " + NumberFormatUtils.trimTrailingZeros("" + returnEntity.getMax_money()) + "元封顶");
            backTextView.setText(builder.toString());
        }


    }

}
