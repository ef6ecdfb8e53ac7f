/*
 * Fills a grid with up to six categories, each showing its icon and title. No holder class is used
 * here: the icon and title views are looked up through ViewHolderUtils on every bind. The context
 * is taken from the parent when a cell is first inflated.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class CategoryGridAdapter extends BaseAdapter {
    private List<AppFindProductCategotyEntity> categories;
    private Context context;
    private ImageLoader imageLoader = new ImageLoader();

    public CategoryGridAdapter(List<AppFindProductCategotyEntity> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // Caps the grid at six cells. For example, 4 categories give 4 cells and 10 categories
        // give 6, so only the first six are ever bound.
        return categories.size() <= 6 ? categories.size() : 6;
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new cell is inflated; a recycled cell keeps its layout and is just refilled
        // below.
        if (convertView == null) {
            this.context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.find_item_type_grid, parent, false);
        }
        ImageView iconView = (ImageView) ViewHolderUtils.findView(convertView, R.id.iv_type_icon);
        TextView nameView = (TextView) ViewHolderUtils.findView(convertView, R.id.tv_type_name);
        // The category is read by position, which stays below the capped count.
        AppFindProductCategotyEntity category = categories.get(position);
        imageLoader.display(iconView, category.getPic());
        nameView.setText(category.getTitle());

        return convertView;
    }
}
