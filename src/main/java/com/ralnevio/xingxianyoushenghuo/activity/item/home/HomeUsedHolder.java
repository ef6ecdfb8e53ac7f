/*
 * Builds the second-hand goods block of the home screen: a grid of items from the result plus a
 * "more" button, inserted into a shared container and followed by a separator. Type 2 gives two
 * columns and any other type gives three, each with its own listener classes. Item clicks index
 * into usedList, which is also the adapter's data. refresh removes the old grid and rebuilds it at
 * the same slot, and clearImages and resetAdapter drop and restore the visible thumbnails.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.UsedListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedListItemBean;

import java.util.List;

/*****
 * 首页二手模块
 *
 */
public class HomeUsedHolder {
    private LayoutInflater inflater;

    private ViewGroup container;

    /**
     * 2 selects the two-column layout; other values use three columns.
     */
    private int type;
    private HomeResultBean homeResult;

    public ViewGroup usedView;
    private View splitView;

    Context context;

    private UsedListAdapter adapter;
    private GridView gridView;

    /**
     * This is the same list the adapter displays, and the item click listeners read it by grid
     * position.
     */
    List<UsedListItemBean> usedList;

    public HomeUsedHolder(Context context, ViewGroup container, int type, HomeResultBean homeResult) {
        this.homeResult = homeResult;
        this.context = context;
        this.container = container;

        inflater = LayoutInflater.from(this.context);
        this.type = type;
        buildView(-1);
    }

    /**
     * The block is built only when the container, the result and a non-empty used list are
     * present. Otherwise usedView keeps its previous value, so a later refresh falls back to the
     * separator's slot.
     */
    private void buildView(int index) {
        if (container != null && homeResult != null && homeResult.getmUsedList() != null && homeResult.getmUsedList().size() > 0) {
            if (this.type == 2) {
                usedView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_used, null);
                ((View) usedView.findViewById(R.id.more_btn)).setOnClickListener(new UsedMoreListener(this));

                usedList = homeResult.getmUsedList();
                // Each thumbnail is square, with a side of the screen width minus dip2px(context,
                // 25), split across two columns. For example, a 720 px width and 50 from dip2px
                // give (720 - 50) / 2 = 335.
                int w = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 25)) / 2;
                ImageSize imageSize = new ImageSize(w, w);
                adapter = new UsedListAdapter(context, usedList, type, imageSize);
                gridView = (GridView) usedView.findViewById(R.id.used_gridView);
                gridView.setNumColumns(2);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new UsedItemClickListener(this));

            } else {
                usedView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_used, null);
                ((View) usedView.findViewById(R.id.more_btn)).setOnClickListener(new UsedMoreListenerCompact(this));

                usedList = homeResult.getmUsedList();
                gridView = (GridView) usedView.findViewById(R.id.used_gridView);
                gridView.setNumColumns(3);
                // The same rule applies over three columns with 30 dp taken off: (720 - 60) / 3 =
                // 220 if dip2px returns 60.
                int w = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 30)) / 3;
                ImageSize imageSize = new ImageSize(w, w);
                adapter = new UsedListAdapter(context, usedList, type, imageSize);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new UsedItemClickListenerCompact(this));
            }

            // An index below zero appends the grid and a new separator and remembers the
            // separator; otherwise the grid goes into the given slot and the existing separator is
            // kept.
            if(index < 0){
                View view = inflater.inflate(R.layout.csl_item_activity_home_view, null);

                container.addView(usedView, container.getChildCount());
                container.addView(view, container.getChildCount());
                splitView = view;
            }else{
                container.addView(usedView, index);
            }
        }
    }

    /**
     * Only cells attached to the grid are touched: each gets the imgview_cancel marker and loses
     * its bitmap. resetAdapter undoes this.
     */
    public void clearImages() {
        if (gridView != null) {
            for (int i = 0; i < gridView.getChildCount(); i++) {
                ImageView imgView = (ImageView) gridView.getChildAt(i)
                        .findViewById(R.id.used_img);
                if (imgView != null) {
                    imgView.setTag(R.id.imgview_cancel, true);
                    imgView.setImageBitmap(null);
                }
            }
        }
    }

    public void refresh(HomeResultBean homeResult, int type) {
        this.type = type;
        this.homeResult = homeResult;

        if (usedView == null) {
            buildView(-1);
        } else {
            // If the view was detached, the slot of its separator is used instead, so buildView
            // puts it back in place.
            int index = container.indexOfChild(usedView);
            if (index < 0 && splitView != null) {
                index = container.indexOfChild(splitView);
            }
            container.removeViewInLayout(usedView);
            buildView(index);
        }
    }

    /**
     * Removes the marker set by clearImages, then notifyDataSetChanged rebinds the cells so their
     * images load again.
     */
    public void resetAdapter() {
        if (gridView != null) {
            for (int i = 0; i < gridView.getChildCount(); i++) {
                ImageView imgView = (ImageView) gridView.getChildAt(i)
                        .findViewById(R.id.used_img);
                if (imgView != null) {
                    imgView.setTag(R.id.imgview_cancel, null);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
