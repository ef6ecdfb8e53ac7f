/*
 * Adapter for recommended products. Each row shows an image, a title followed by inline icons for
 * its promotion flags, a sales count, a struck-through original price and a second price line. The
 * title is built by appending bracketed tag strings and then covering each one with an image span,
 * reusing one StringBuilder across rows. The type fixed at construction selects both the row
 * layout and which image field is loaded.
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
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendProductEntity;
import com.ralnevio.xingxianyoushenghuo.utils.FormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductAdapter extends BaseAdapter {
    private Context context;
    /**
     * Placeholder text that bindTags appends to the title and then covers with the matching icon
     * span; the other three tag fields work the same way.
     */
    private final String groupBuyTag = "[groupbuy]";
    private DrawableSpan groupBuyIcon = null;
    private ImageLoader imageLoader = new ImageLoader();

    /**
     * Scratch buffer reused across rows and cleared at the start of each bindTags call, instead of
     * being allocated per row.
     */
    private StringBuilder builder = null;
    private LayoutInflater inflater;

    private List<AppRecommendProductEntity> products;
    private final String fastBuyTag = "[fastbuy]";
    private DrawableSpan fastBuyIcon = null;
    private final String limitBuyTag = "[limitbuy]";
    private DrawableSpan limitBuyIcon = null;
    private final String recommendTag = "[recommed]";
    private DrawableSpan recommendIcon = null;
    private SpannableString spannable = null;
    /**
     * Layout selector read by getView, which handles the values 1 and 2; it never changes after
     * construction, so recycled rows always carry the same layout.
     */
    private int type;

    public RecommendProductAdapter(Context context, List<AppRecommendProductEntity> list, int type) {
        this.context = context;
        this.type = type;
        this.inflater = LayoutInflater.from(this.context);
        // A null list becomes a new empty list, so getCount and appendProducts never see null; a
        // non-null list is kept by reference, not copied.
        if (list == null) {
            this.products = new ArrayList();
        } else {
            this.products = list;
        }
        initIcons(context);
    }

    private void initIcons(Context context) {
        this.builder = new StringBuilder();
        Drawable groupBuyImage = context.getResources().getDrawable(R.drawable.commodity_03);
        // All four icons share one square bound of 13dp converted to pixels.
        int dip2px = DensityUtils.dip2px(context, 13.0f);
        groupBuyImage.setBounds(0, 0, dip2px, dip2px);
        this.groupBuyIcon = new DrawableSpan(groupBuyImage);
        Drawable recommendImage = context.getResources().getDrawable(R.drawable.commodity_05);
        recommendImage.setBounds(0, 0, dip2px, dip2px);
        this.recommendIcon = new DrawableSpan(recommendImage);
        Drawable fastBuyImage = context.getResources().getDrawable(R.drawable.commodity_13);
        fastBuyImage.setBounds(0, 0, dip2px, dip2px);
        this.fastBuyIcon = new DrawableSpan(fastBuyImage);
        Drawable limitBuyImage = context.getResources().getDrawable(R.drawable.commodity_07);
        limitBuyImage.setBounds(0, 0, dip2px, dip2px);
        this.limitBuyIcon = new DrawableSpan(limitBuyImage);
    }

    /**
     * Builds the title as the product name followed by a space and a tag for each flag equal to 1,
     * in the fixed order group buy, recommended, panic buy, time buy, then places each icon over
     * its tag; e.g. "Apple" with group_buy and time_buy set gives "Apple [groupbuy] [limitbuy]",
     * with the group-buy icon over indices 6 to 16 and the limit icon over 17 to 27.
     */
    private void bindTags(AppRecommendProductEntity entity, String title, TextView titleText) {
        this.builder.setLength(0);
        this.builder.append(title);
        if (entity.getGroup_buy() == 1) {
            this.builder.append(" ");
            this.builder.append(this.groupBuyTag);
        }
        if (entity.getRecommended() == 1) {
            this.builder.append(" ");
            this.builder.append(this.recommendTag);
        }
        if (entity.getPanic_buy() == 1) {
            this.builder.append(" ");
            this.builder.append(this.fastBuyTag);
        }
        if (entity.getTime_buy() == 1) {
            this.builder.append(" ");
            this.builder.append(this.limitBuyTag);
        }
        this.spannable = new SpannableString(this.builder);
        // indexOf returns -1 for a tag that was not appended, so the span is set only for tags
        // present; last is computed before the check but is unused in that case.
        int index = this.builder.indexOf(this.groupBuyTag);
        int last = index + this.groupBuyTag.length();
        if (index >= 0) {
            this.spannable.setSpan(this.groupBuyIcon, index, last, 1);
        }
        index = this.builder.indexOf(this.recommendTag);
        last = index + this.recommendTag.length();
        if (index >= 0) {
            this.spannable.setSpan(this.recommendIcon, index, last, 1);
        }
        index = this.builder.indexOf(this.fastBuyTag);
        last = index + this.fastBuyTag.length();
        if (index >= 0) {
            this.spannable.setSpan(this.fastBuyIcon, index, last, 1);
        }
        index = this.builder.indexOf(this.limitBuyTag);
        last = index + this.limitBuyTag.length();
        if (index >= 0) {
            this.spannable.setSpan(this.limitBuyIcon, index, last, 1);
        }
        titleText.setText(this.spannable);
    }

    /**
     * Adds to the held list in place, which is the caller's own list if one was given to the
     * constructor, then notifies so the list view rebinds; the argument must not be null because
     * List.addAll rejects null.
     */
    public void appendProducts(List<AppRecommendProductEntity> products) {
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.products.size();
    }

    @Override
    public Object getItem(int position) {
        return this.products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RecommendProductViewHolder holder;
        AppRecommendProductEntity product = this.products.get(position);
        // The layout is inflated only for a new row; type 2 uses a layout that also has a
        // shop-name view, and only that branch caches it.
        if (view == null) {
            holder = new RecommendProductViewHolder();
            switch (this.type) {
                case 1:
                    view = this.inflater.inflate(R.layout.csl_item2_tab_home_surmise_fav, null);
                    break;
                case 2:
                    view = this.inflater.inflate(R.layout.csl_item2_tab_home_surmise_fav1, null);
                    holder.shopNameText = (TextView) view.findViewById(R.id.fav_shop_name);
                    break;
            }
            holder.image = (ImageView) view.findViewById(R.id.recommend_img);
            holder.titleText = (TextView) view.findViewById(R.id.fav_shop_title);
            holder.salesText = (TextView) view.findViewById(R.id.fav_shop_sale_num);
            holder.couponText = (TextView) view.findViewById(R.id.fav_shop_coupon_price);
            holder.priceText = (TextView) view.findViewById(R.id.fav_shop_price);
            view.setTag(holder);
        } else {
            holder = (RecommendProductViewHolder) view.getTag();
        }
        switch (this.type) {
            case 1:
                imageLoader.displayImage(holder.image, product.getMiddle_image());
                break;
            case 2:
                imageLoader.displayImage(holder.image, product.getImage());
                break;
        }

        bindTags(product, product.getName(), holder.titleText);
        holder.salesText.setText(ResourceStrings.getSaleNum(this.context, product.getSale_count()));
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG, which strikes through the original price; setFlags
        // replaces the paint's whole flag set rather than adding this one flag.
        holder.priceText.getPaint().setFlags(16);
        holder.priceText.setText(ResourceStrings.getCurrency(this.context, new Object[]{NumberFormatUtils.trimTrailingZeros(FormatUtils.trimFloatString(product.getPrice()))}));
        // The second price line shows a point count when jfbuy_type is 1 and the discount price
        // otherwise.
        if (product.getJfbuy_type() == 1) {
            holder.couponText.setText(ResourceStrings.getUnit(this.context, NumberFormatUtils.trimTrailingZeros(product.getJfcount() + "")));
        } else {
            holder.couponText.setText(ResourceStrings.getCurrency(this.context, new Object[]{FormatUtils.trimFloatString(product.getDiscount_price())}));
        }
        // This check runs last, so it overrides both cases above: a time-buy product shows its
        // time price even when jfbuy_type is 1.
        if (product.getTime_buy() == 1) {
            holder.couponText.setText(ResourceStrings.getCurrency(this.context, new Object[]{FormatUtils.formatDoubleString(product.getTime_price())}));
        }
        // Only type 2 rows have a cached shop-name view.
        if (this.type == 2) {
            holder.shopNameText.setText(product.getShopname());
        }
        return view;
    }
}
