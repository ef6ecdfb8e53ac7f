/*
 * Binds product entries to grid cells of one_shopping_open_grid_item. Each cell shows the name,
 * the total count, the joined count, the remainder and a progress bar, plus a square image sized
 * for two columns. The constructor computes that image size once. A listener given to
 * setOnClickListener is attached to each cell's open_add_cart view, with the item as the view's
 * tag, so the listener must be set before cells bind.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingOpenBean;

import java.util.Collection;

public class OneShoppingOpenAdapter extends BaseListAdapter<OneShoppingOpenBean>
{
    private ImageLoader imageLoader = new ImageLoader();
    private ImageSize imageSize;
    private View.OnClickListener clickListener;

    public OneShoppingOpenAdapter(AbsListView view,
                                  Collection<OneShoppingOpenBean> mDatas)
    {
        super(view, mDatas, R.layout.one_shopping_open_grid_item);
        initImageSize();
    }

    /**
     * Two columns after 40dp of total spacing: if dip2px gives 120 for 40dp, a 1080-pixel screen
     * yields (1080 - 120) / 2 = 480 pixels per side.
     */
    private void initImageSize() {
        int width_icon = (DensityUtils.getScreenWidth(context)-DensityUtils.dip2px(context,40))/2;
        imageSize = new ImageSize(width_icon ,width_icon);
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.clickListener = onClickListener;
    }

    @Override
    public void convert(ListViewHolder holder, OneShoppingOpenBean item, boolean useDefaultImg) {
        ImageView openimgView = holder.getView(R.id.open_image);
        ImageView openaddcartView = holder.getView(R.id.open_add_cart);
        TextView opentitleView = holder.getView(R.id.open_title);
        TextView openNeedsumcountView = holder.getView(R.id.open_need_sum_count);
        TextView openjoincountView = holder.getView(R.id.open_join_count);
        TextView openremaincountView = holder.getView(R.id.open_remain_count);
        ProgressBar openprogressBar = holder.getView(R.id.open_progressbar);

        opentitleView.setText(item.getName());
        openNeedsumcountView.setText(String.valueOf(item.getTotal_count()));
        openjoincountView.setText(String.valueOf(item.getActual_count()));
        // Remaining is total minus actual, e.g. a total of 100 with 37 joined shows 63.
        openremaincountView.setText(String.valueOf(item.getTotal_count() - item.getActual_count()));
        // Max is set before progress because setProgress is limited to the current max, which may
        // still be a previous row's total.
        openprogressBar.setMax(item.getTotal_count());
        openprogressBar.setProgress(item.getActual_count());

        // Replaces the image's layout params on every bind with the precomputed square size.
        openimgView.setLayoutParams(new LinearLayout.LayoutParams(imageSize.getWidth()
                 ,imageSize.getHeight()));
        // When useDefaultImg is true, the overload that also passes cs_pub_default_pic is used.
        if(useDefaultImg){
            imageLoader.displayImage(openimgView, item.getMiddle_image(), R. drawable.cs_pub_default_pic);
        }else{
            imageLoader.displayImage(openimgView, item.getMiddle_image());
        }

        openaddcartView.setTag(item);
        openaddcartView.setOnClickListener(clickListener);
    }
}
