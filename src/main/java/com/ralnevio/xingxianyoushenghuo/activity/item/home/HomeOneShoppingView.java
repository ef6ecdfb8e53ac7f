/*
 * Builds and refreshes the home screen's one-yuan purchase section, which is a layout inflated
 * into the given parent that holds a grid of the products from HomeResultBean. The "more" button
 * and the grid's item clicks go to listeners that read this object's products and context. The
 * constructor appends the section and a separator to the end of the parent, and updateData later
 * rebuilds the section in the same slot. releaseImages and refreshAdapter act only on the grid
 * item views that currently exist: the first marks their images with a cancel tag and clears the
 * bitmaps, and the second clears that tag and asks the adapter to redraw.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.OneShoppingAdapter;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingOpenBean;

import java.util.List;

/**
 * 首页一元购视图
 */
public class HomeOneShoppingView {

    private HomeResultBean homeData;
    private LayoutInflater inflater;

    private int layoutType;

    /**
     * products and context are package-visible so OneShoppingItemClickListener can turn a clicked
     * grid position into a product and start an activity from this context.
     */
    List<OneShoppingOpenBean> products;
    Context context;

    private GridView gridView;
    private OneShoppingAdapter adapter;

    private ViewGroup parentLayout;

    /**
     * Stays null until a non-empty product list has been bound; updateData checks it to choose
     * between a first append and a rebuild in place.
     */
    public ViewGroup sectionView;

    /**
     * Set only on the append path, so later rebuilds reuse the same separator and can fall back to
     * its position.
     */
    private View split;

    /**
     * 构造函数，初始化参数
     */
    public HomeOneShoppingView(Context context, ViewGroup parentView, int layoutType, HomeResultBean homeData) {
        this.homeData = homeData;
        this.context = context;
        this.parentLayout = parentView;
        inflater = LayoutInflater.from(context);

        this.layoutType = layoutType;

        // A negative index asks addSection to append the section at the end of the parent,
        // followed by a new separator.
        addSection(-1);
    }

    /**
     * 添加一元购Section
     *
     * @param index 插入位置，小于0时追加到末尾并添加分隔视图
     */
    private void addSection(int index) {
        // Nothing is inflated when the parent or data is missing or the product list is null or
        // empty, and sectionView keeps its previous value.
        if (parentLayout != null && homeData != null) {
            if (homeData.getmOneshoppingList() != null && homeData.getmOneshoppingList().size() > 0) {

                sectionView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_oneshop, null);
                sectionView.findViewById(R.id.more_btn).setOnClickListener(new OneShoppingMoreClickListener(this));

                // Only an append adds a separator; an insert at a given index relies on the
                // separator already placed by the first append.
                if (index < 0) {
                    split = inflater.inflate(R.layout.csl_item_activity_home_view, null);
                    parentLayout.addView(sectionView, parentLayout.getChildCount());
                    parentLayout.addView(split, parentLayout.getChildCount());
                } else {
                    parentLayout.addView(sectionView, index);
                }

                bindGrid();
            }
        }
    }

    /**
     * 绑定GridView
     */
    private void bindGrid() {
        // 填充数据
        this.products = homeData.getmOneshoppingList();
        gridView = (GridView) sectionView.findViewById(R.id.oneshop_gridView);
        // Layout type 1 gives a three-column grid, and any other value, for example 2, gives two
        // columns; the adapter receives the same type.
        if (layoutType == 1) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(2);
        }
        adapter = new OneShoppingAdapter(context, products, layoutType);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new OneShoppingItemClickListener(this));
    }

    /**
     * Only the grid's existing child views are touched; the true value stored under imgview_cancel
     * stays until refreshAdapter clears it.
     */
    public void releaseImages() {
        if (gridView != null) {
            int count = gridView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = gridView.getChildAt(i);
                ImageView pi = (ImageView) child.findViewById(R.id.oneshop_product_img);
                if (pi != null) {
                    pi.setTag(R.id.imgview_cancel, true);
                    pi.setImageBitmap(null);
                }
            }
        }
    }

    /**
     * 更新数据
     */
    public void updateData(HomeResultBean homeData, int layoutType) {
        this.layoutType = layoutType;
        this.homeData = homeData;
        // A null sectionView means no section was ever added, so this is a plain append with a
        // separator.
        if (sectionView == null) {
            addSection(-1);
        } else {
            // The index is read before removal so that the rebuilt section takes the same slot. If
            // the old section is no longer a child, the slot of its separator is used instead.
            int index = parentLayout.indexOfChild(sectionView);
            if (index < 0 && split != null) {
                index = parentLayout.indexOfChild(split);
            }
            // removeViewInLayout detaches the old section without requesting a layout of its own,
            // and the addView in addSection follows right after.
            parentLayout.removeViewInLayout(sectionView);
            addSection(index);
        }
    }

    /**
     * Undoes releaseImages by clearing the cancel tag on the visible product images before
     * notifyDataSetChanged rebinds the grid rows.
     */
    public void refreshAdapter() {
        if (gridView != null) {
            int count = gridView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = gridView.getChildAt(i);
                ImageView pi = (ImageView) child.findViewById(R.id.oneshop_product_img);
                if (pi != null) {
                    pi.setTag(R.id.imgview_cancel, null);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
