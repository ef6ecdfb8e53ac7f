/*
 * Fills product rows from FindProdListBean items with several parts: the title with inline tag
 * icons, the struck-through price, either a unit count or a discount currency price, the sale
 * count, the shop name, an optional distance and a cover image. The constructor builds four
 * DrawableSpan icons once. Each getView call then runs applyTags, which rebuilds the title in the
 * shared tagBuilder and tagText fields, so rows must be bound one at a time. setItems swaps in a
 * new list and asks the list view to redraw. getCount and getItem expect a non-null list.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;

public class FindProdListAdapter extends BaseAdapter {
    private Context context;
    private List<FindProdListBean> items;
    private LayoutInflater inflater;

    private final ImageLoader imageLoader = new ImageLoader();


    public FindProdListAdapter(Context context, List<FindProdListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        initDrawables(context);
    }

    /**
     * Placeholder words appended to the title. applyTags finds each one again with indexOf and
     * covers it with its icon span.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    private DrawableSpan groupBuySpan = null;
    private DrawableSpan recommendSpan = null;
    private DrawableSpan fastBuySpan = null;
    private DrawableSpan limitBuySpan = null;
    /**
     * Reused across rows: applyTags empties it with setLength(0) instead of allocating a new
     * builder per row.
     */
    private StringBuilder tagBuilder = null;
    private SpannableString tagText = null;

    /**
     * Loads the four tag icons and gives each the same square bounds, 13dp converted to pixels by
     * DensityUtils.dip2px, so all four draw at one size whatever the dimensions of their own
     * images.
     */
    private void initDrawables(Context p_context) {
        tagBuilder = new StringBuilder();
        Drawable drawable = p_context.getResources().getDrawable(
                R.drawable.commodity_03);
        int h = DensityUtils.dip2px(p_context, 13);
        drawable.setBounds(0, 0, h, h);
        groupBuySpan = new DrawableSpan(drawable);

        drawable = p_context.getResources()
                .getDrawable(R.drawable.commodity_05);
        drawable.setBounds(0, 0, h, h);
        recommendSpan = new DrawableSpan(drawable);

        drawable = p_context.getResources().getDrawable(R.drawable.commodity_13);
        drawable.setBounds(0, 0, h, h);
        fastBuySpan = new DrawableSpan(drawable);

        drawable = p_context.getResources().getDrawable(R.drawable.commodity_07);
        drawable.setBounds(0, 0, h, h);
        limitBuySpan = new DrawableSpan(drawable);
    }

    /**
     * Appends a space and a placeholder to the title for each flag equal to 1, in the fixed order
     * group buy, recommended, fast buy, limit buy, then spans each placeholder it finds. For
     * example, title "Tea" with recommended and time_buy set gives "Tea [recommed] [limitbuy]".
     * recommendTag then spans 4 to 14 and limitBuyTag spans 15 to 25.
     */
    private void applyTags(FindProdListBean p_bean, String p_title, TextView p_title_view) {
        tagBuilder.setLength(0);
        tagBuilder.append(p_title);
        if (p_bean.group_buy == 1) {
            tagBuilder.append(" ");
            tagBuilder.append(groupBuyTag);
        }
        if (p_bean.recommended == 1) {
            tagBuilder.append(" ");
            tagBuilder.append(recommendTag);
        }
        if (p_bean.panic_buy == 1) {
            tagBuilder.append(" ");
            tagBuilder.append(fastBuyTag);
        }
        if (p_bean.time_buy == 1) {
            tagBuilder.append(" ");
            tagBuilder.append(limitBuyTag);
        }
        tagText = new SpannableString(tagBuilder);
        // indexOf returns -1 when the flag was off, and the check below skips the span, so the
        // tagEnd computed from -1 is never used.
        int tagStart = tagBuilder.indexOf(groupBuyTag);
        int tagEnd = tagStart + groupBuyTag.length();
        if (tagStart >= 0)
            tagText.setSpan(groupBuySpan, tagStart, tagEnd,
                    1);
        tagStart = tagBuilder.indexOf(recommendTag);
        tagEnd = tagStart + recommendTag.length();
        if (tagStart >= 0)
            tagText.setSpan(recommendSpan, tagStart, tagEnd,
                    1);
        tagStart = tagBuilder.indexOf(fastBuyTag);
        tagEnd = tagStart + fastBuyTag.length();
        if (tagStart >= 0)
            tagText.setSpan(fastBuySpan, tagStart, tagEnd,
                    1);
        tagStart = tagBuilder.indexOf(limitBuyTag);
        tagEnd = tagStart + limitBuyTag.length();
        if (tagStart >= 0)
            tagText.setSpan(limitBuySpan, tagStart, tagEnd,
                    1);
        p_title_view.setText(tagText);
    }

    /**
     * Holds the given list itself rather than a copy, and redraws the visible rows.
     */
    public void setItems(List<FindProdListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(
                    R.layout.csl_item2_tab_home_surmise_fav1, parent, false);
        } else {
            view = convertView;
        }
        ImageView coverImg = (ImageView) ViewHolderUtils.get(view,
                R.id.recommend_img);
        TextView name = (TextView) ViewHolderUtils.get(view,
                R.id.fav_shop_title);
        TextView saleNum = (TextView) ViewHolderUtils.get(view,
                R.id.fav_shop_sale_num);
        TextView couponPrice = (TextView) ViewHolderUtils.get(view,
                R.id.fav_shop_coupon_price);
        TextView price = (TextView) ViewHolderUtils.get(view,
                R.id.fav_shop_price);

        FindProdListBean item = items.get(position);

        applyTags(item, item.name, name);

        // Strikes through the original price. It is set on every bind so that each recycled row
        // carries it.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        price.setText(ResourceStrings.getCurrency(context, item.price));

        // A jfbuy_type of 1 shows jfcount as a unit amount. Any other value shows discount_price
        // as currency.
        if (item.jfbuy_type == 1) {
            couponPrice.setText(ResourceStrings.getUnit(context, item.jfcount));
        } else {
            couponPrice.setText(ResourceStrings.getCurrency(context, item.discount_price));
        }

        TextView shopName = (TextView) ViewHolderUtils.get(view,
                R.id.fav_shop_name);
        TextView distance = (TextView) ViewHolderUtils.get(view,
                R.id.fav_shop_distance);

        saleNum.setText(ResourceStrings.getSaleNum(context, item.sale_count));
        shopName.setText(item.shopname);
        // Distance appears only when LocationConfig's latitude is above zero and the item has both
        // coordinates. Otherwise the view is hidden, so a recycled row keeps no old distance.
        // Double.valueOf throws NumberFormatException on text that is not a number.
        if (item != null && LocationConfig.latitude > 0 &&
                !StringUtils.isEmpty(item.latitude)
                && !StringUtils.isEmpty(item.longitude)) {
            distance.setVisibility(View.VISIBLE);
            // Both places are passed as longitude then latitude.
            distance.setText(HtmlTextUtils.getDistance(LocationConfig.longitude,
                    LocationConfig.latitude, Double.valueOf(item.longitude),
                    Double.valueOf(item.latitude)));
        } else {
            distance.setVisibility(View.GONE);
        }

        // cs_pub_default_pic is passed along with middle_image for the loader's default picture.
        imageLoader.showImage(coverImg, item.middle_image,
                R.drawable.cs_pub_default_pic);
        return view;
    }
}
