/*
 * Binds products to rows of csl_item_activity_paincbuying. Each row shows the name, the sold and
 * total counts, a progress bar, a struck-through original price, a sale price in points or
 * currency, an image and a status label. The label depends on a status given through setStatus,
 * which applies to every row: WAITPAINC overrides per-item state, and otherwise the label compares
 * sold with total. convert creates a PanicBuyingViewHolder on each call just to group the views it
 * looks up.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.AppPaincProductEntity;
import com.ralnevio.xingxianyoushenghuo.enums.PaincProductStatu;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatter;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

import java.util.List;

public class PanicBuyingAdapter extends BaseListAdapter<AppPaincProductEntity> {

    private final ImageLoader imageLoader = new ImageLoader();

    /**
     * Shared by all rows; null or any value other than WAITPAINC lets each item's counts decide
     * the label.
     */
    private PaincProductStatu status;

    public PanicBuyingAdapter(AbsListView view, List<AppPaincProductEntity> items) {
        super(view, items, R.layout.csl_item_activity_paincbuying);
    }

    @Override
    public void convert(ListViewHolder holder, AppPaincProductEntity item, boolean useDefaultImg) {
        PanicBuyingViewHolder viewHolder = new PanicBuyingViewHolder(this);
        viewHolder.image = holder.getView(R.id.pro_iv);
        viewHolder.nameText = holder.getView(R.id.pro_name);
        viewHolder.saleCountText = holder.getView(R.id.sale_count);
        viewHolder.totalCountText = holder.getView(R.id.total_count);
        viewHolder.disPriceText = holder.getView(R.id.dis_price);
        viewHolder.priceText = holder.getView(R.id.price);
        viewHolder.statusText = holder.getView(R.id.paicbuying_status);
        viewHolder.progressBar = holder.getView(R.id.open_progressbar);

        viewHolder.nameText.setText(item.getName());
        viewHolder.saleCountText
                .setText(ResourceStrings.getString2(context, R.string.panic_buying_good_num, item.getSale_count()));
        viewHolder.totalCountText
                .setText(ResourceStrings.getString2(context, R.string.panic_buying_good_total_num, item
                        .getTotal_count()));

        // Max is set before progress so the sold count is measured against this item's total, not
        // a previous row's.
        viewHolder.progressBar.setMax(item.getTotal_count());
        viewHolder.progressBar.setProgress(item.getSale_count());
        // setFlags replaces the paint's whole flag set with strike-through.
        viewHolder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        viewHolder.priceText.setText(ResourceStrings.getCurrency(context, NumberFormatter.formatPrice(item.getPrice())));
        // A jfbuy_type of 1 shows jfcount through getUnit; any other value shows the formatted
        // panic_buy_price as currency.
        if (item.getJfbuy_type() == 1) {
            viewHolder.disPriceText.setText(ResourceStrings.getUnit(context, item.getJfcount()));
        } else {
            viewHolder.disPriceText.setText(ResourceStrings.getCurrency(context, NumberFormatter.formatPrice(item
                    .getPanic_buy_price())));
        }
        if (useDefaultImg) {
            imageLoader.displayImage(viewHolder.image, item.getImage(), R.drawable.cs_pub_default_pic);
        } else {
            imageLoader.displayImage(viewHolder.image, item.getImage());
        }
        // Made visible on every bind, since every branch below sets a label.
        viewHolder.statusText.setVisibility(View.VISIBLE);
        if (status != null && status == PaincProductStatu.WAITPAINC) {
            viewHolder.statusText.setText("等待开抢");
        } else {
            // Sold out only on exact equality, e.g. 50 of 50 shows the sold-out text while 49 of
            // 50 shows the in-progress text.
            if (item.getSale_count() == item.getTotal_count()) {
                viewHolder.statusText.setText("已抢完");
            } else {
                viewHolder.statusText.setText("抢购中");
            }
        }
    }

    public void setStatus(PaincProductStatu status) {
        this.status = status;
    }
}
