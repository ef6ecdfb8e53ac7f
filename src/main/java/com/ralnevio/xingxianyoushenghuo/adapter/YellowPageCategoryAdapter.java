/*
 * Binds yellow-page categories to grid cells through BaseListAdapter, setting each title and a
 * circular icon loaded from the category picture.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;

import java.util.List;

public class YellowPageCategoryAdapter extends
        BaseListAdapter<AppYellowPageCategoryEntity> {
    private final ImageLoader imageLoader = new ImageLoader();

    public YellowPageCategoryAdapter(AbsListView view,
                                     List<AppYellowPageCategoryEntity> dataList) {
        super(view, dataList, R.layout.csl_yellowpage_category_gv_item);
    }

    @Override
    public void convert(ListViewHolder holder,
                        AppYellowPageCategoryEntity item, boolean isScrolling) {
        CircleImageView iconView = (CircleImageView) holder
                .getView(R.id.category_gv_img);
        TextView nameView = (TextView) holder.getView(R.id.category_gv_name_tv);
        nameView.setText(item.title);
        // Both branches fall back to the default picture: displayImageOnScroll while scrolling,
        // displayImageWithDefault at rest, so a cell never shows an empty icon for lack of a
        // fallback.
        if (isScrolling) {
            imageLoader.displayImageOnScroll(iconView, item.picture,
                    R.drawable.cs_pub_default_pic);
        } else {
            imageLoader.displayImageWithDefault(iconView, item.picture,
                    R.drawable.cs_pub_default_pic);
        }
    }
}
