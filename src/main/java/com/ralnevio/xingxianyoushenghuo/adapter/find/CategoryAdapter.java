/*
 * Shows one row per category with its title and its icon, loaded through ImageLoader. The row
 * whose id equals the selected id gets a gray background, and every other row gets white. Callers
 * move the highlight with setSelectedId, which redraws the list. Each inflated row keeps a
 * CategoryListHolder in its tag, so a recycled row skips the view lookups.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AppFindProductCategotyEntity> categories;
    private ImageLoader imageLoader = new ImageLoader();

    /**
     * Replaced by the constructor argument. It must be non-null, because getView calls equals on
     * it.
     */
    private String selectedId = "-1";

    public CategoryAdapter(Context context, List<AppFindProductCategotyEntity> categories, String selectedId) {
        this.context = context;
        this.categories = categories;
        this.selectedId = selectedId;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * notifyDataSetChanged makes the visible rows bind again, so the gray highlight moves to the
     * row with the new id.
     */
    public void setSelectedId(String id) {
        this.selectedId = id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the category entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryListHolder holder;
        // Inflation and view lookup happen only for a new row; a recycled row reuses the holder it
        // was tagged with.
        if (convertView == null) {
            holder = new CategoryListHolder();
            convertView = inflater.inflate(R.layout.csl_find_commodity_type_item, parent, false);
            holder.itemParent = (RelativeLayout) convertView.findViewById(R.id.type_item_parent);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.type_head_1);
            holder.nameView = (TextView) convertView.findViewById(R.id.type_name_1);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.type_arrow_1);
            convertView.setTag(holder);
        } else {
            holder = (CategoryListHolder) convertView.getTag();
        }

        holder.nameView.setText(categories.get(position).title);
        // Both branches set a color because a recycled row keeps its old background. For example,
        // with selectedId "3" only the row whose id is "3" turns gray. If no id matches, all rows
        // are white.
        if (selectedId.equals(categories.get(position).id)) {
            holder.itemParent.setBackgroundColor(context.getResources().getColor(R.color.gray_f0));
        } else {
            holder.itemParent.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }
        imageLoader.display(holder.headIcon, categories.get(position).pic);
        return convertView;
    }
}
