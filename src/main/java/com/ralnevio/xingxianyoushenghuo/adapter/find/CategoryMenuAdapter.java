/*
 * Backs the grid of one category's subcategories. When there are more than nine subs and sub 8 is
 * not yet flagged isMore, only the first nine cells are shown, and cell 8 reads "更多" in orange.
 * Clicking that cell flags sub 8 and switches the grid to the full list. Any other click opens
 * FindShopListActivity for the clicked sub. The flag is stored on the sub entity, so a new adapter
 * built for the same category, as CategoryExpandableAdapter does on each bind, starts expanded.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindShopListActivity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity.ProductCategotySub;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现中心的产品主列表的子列表适配器
 */
public class CategoryMenuAdapter extends BaseAdapter implements
        View.OnClickListener {

    /**
     * Captured from the parent in getView and later used by onClick to launch the shop list; it
     * stays null until a cell has been inflated.
     */
    private Context context;
    // 记录所有的子类
    private List<ProductCategotySub> allSubs;

    // 记录展开后展示的类型（当没有更多按钮时，和所有子类相同，当有更多按钮时，为前9个 + 更多按钮）
    private List<ProductCategotySub> shownSubs;
    /**
     * Width in pixels forced onto every cell's layout params.
     */
    private int itemWidth;
    private AppFindProductCategotyEntity category;

    public CategoryMenuAdapter(AppFindProductCategotyEntity category, int cellWidth) {
        this.category = category;
        this.itemWidth = cellWidth;
        allSubs = this.category.getSub();

        // 超过9个且未展开时只展示前9个，否则展示所有子项
        if (allSubs != null && allSubs.size() > 9 && !allSubs.get(8).isMore) {
            shownSubs = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                shownSubs.add(this.category.getSub().get(i));
            }
        } else if (allSubs != null) {
            shownSubs = new ArrayList<>();
            shownSubs.addAll(allSubs);
        }
    }

    /**
     * 单击更多按钮，展开更多子项
     */
    public void expandMore() {
        // Flags index 8 as expanded. Both the constructor check and the "更多" test in getView read
        // this flag, so the grid stays expanded from then on.
        category.getSub().get(8).setIsMore(true);
        allSubs.get(8).setIsMore(true);
        // shownSubs now refers to the category's own list rather than a copy, so all subs are
        // shown.
        shownSubs = this.category.getSub();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownSubs == null ? 0 : shownSubs.size();
    }

    @Override
    public Object getItem(int position) {
        return shownSubs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryMenuHolder holder;
        if (convertView == null) {
            context = parent.getContext();
            holder = new CategoryMenuHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.find_item_menu_type_txt, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.nameView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            holder.rightDivider = convertView.findViewById(R.id.right_view);
            holder.bottomDivider = convertView.findViewById(R.id.bottom_view);
            // Inflating with the parent gives the cell layout params, and their width is
            // overwritten with itemWidth.
            convertView.getLayoutParams().width = itemWidth;
            convertView.setTag(holder);
        } else {
            holder = (CategoryMenuHolder) convertView.getTag();
        }
        // The "更多" label appears only in the collapsed state. For example, with 12 unflagged subs,
        // cell 8 shows "更多" instead of sub 8's title. After expandMore, sub 8 is flagged and shows
        // its own title in gray.
        if (shownSubs.size() == 9 && position == 8 && allSubs.size() > 9
                && !shownSubs.get(position).isMore) {
            holder.nameView.setText("更多");
            holder.nameView.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            holder.nameView.setText(shownSubs.get(position).getTitle());
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_23));
        }

        // Stores the sub under R.id.selected_view so onClick can recover which sub the cell shows.
        holder.nameView.setTag(R.id.selected_view,
                shownSubs.get(position));
        holder.nameView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        AppFindProductCategotyEntity.ProductCategotySub clickedSub
                = (AppFindProductCategotyEntity.ProductCategotySub) v.getTag(R.id.selected_view);
        // Only the "更多" cell (unflagged sub 8 of more than nine) triggers expansion. Any other
        // click opens the shop list.
        if (allSubs.size() > 9 && clickedSub == allSubs.get(8) && !clickedSub.isMore()) {
            expandMore();
        } else {
            // getId must be non-null. A sub with id "0" opens the shop list titled with the parent
            // category's title; any other sub uses its own title.
            if (clickedSub.getId().equals("0")) {
                FindShopListActivity.launchActivity(context, clickedSub, category.getTitle());
            } else {
                FindShopListActivity.launchActivity(context, clickedSub, clickedSub.getTitle());
            }
        }
    }

}
