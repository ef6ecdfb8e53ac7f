/*
 * Builds the home screen's limited-time product section: a panel with a more button and a product
 * grid, appended with a separator to a caller's container. update rebuilds it in the same slot.
 * initLayout inflates and places the panel, then initGrid binds the list to a
 * LimitTimeProductAdapter. context and prodList are package fields so the click listeners can read
 * them, and recycleImages and refreshImages clear and restore the visible product images.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.LimitTimeProductAdapter;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;

import java.util.List;

public class HomeLimittimePanel {
    private LayoutInflater inflater;
    /**
     * Both click listeners read this to start activities.
     */
    Context context;

    List<FindProdListBean> prodList;

    private HomeResultBean resultBean;

    private ViewGroup rootView;

    public ViewGroup panelView;

    private GridView gridView;

    private LimitTimeProductAdapter adapter;

    private View lineView;

    private int showMode;

    public HomeLimittimePanel(Context context, ViewGroup rootView, int mode, HomeResultBean resultBean) {
        this.resultBean = resultBean;
        this.context = context;
        this.rootView = rootView;
        inflater = LayoutInflater.from(this.context);
        showMode = mode;
        initLayout(-1);
    }

    private void initLayout(int index) {

        // With no container, data or products, nothing is built and panelView keeps its previous
        // value.
        if (rootView == null || resultBean == null) {
            return;
        }


        if (resultBean.getmLimittimeProductList() == null || resultBean.getmLimittimeProductList().size() <= 0) {
            return;
        }

        panelView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_limittime, null);

        View v = panelView.findViewById(R.id.more_btn);
        v.setOnClickListener(new HomeLimittimeMoreClickListener(HomeLimittimePanel.this));


        // On a first build the separator follows the panel at the end of the container; a rebuild
        // inserts only the panel at index and keeps the old separator.
        if (index < 0) {
            View v_line = inflater.inflate(R.layout.csl_item_activity_home_view, null);
            lineView = v_line;

            rootView.addView(panelView, rootView.getChildCount());

            rootView.addView(v_line, rootView.getChildCount());
        } else {
            rootView.addView(panelView, index);
        }
        initGrid();
    }

    private void initGrid() {

        prodList = resultBean.getmLimittimeProductList();

        gridView = (GridView) panelView.findViewById(R.id.limittime_gridView);

        // Mode 1 lays products out in three columns and every other mode in two; the same mode
        // goes to the adapter.
        if (showMode == 1) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(2);
        }

        adapter = new LimitTimeProductAdapter(context, prodList, showMode);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new HomeLimittimeItemClickListener(HomeLimittimePanel.this));
    }

    public void recycleImages() {
        if (gridView != null) {
            for (int i = 0; i < gridView.getChildCount(); i++) {
                View view = gridView.getChildAt(i);
                ImageView icon = (ImageView) view.findViewById(R.id.limittimeproduct_img);
                if (icon != null) {
                    // Only grid children currently attached are tagged and cleared; refreshImages
                    // sets the tag back to null and notifies the adapter so the rows are bound
                    // again.
                    icon.setTag(R.id.imgview_cancel, true);
                    icon.setImageBitmap(null);
                }
            }

        }
    }


    public void update(HomeResultBean reslutBean, int mode) {

        showMode = mode;

        resultBean = reslutBean;
        if (panelView == null) {
            initLayout(-1);
        } else {
            int index = rootView.indexOfChild(panelView);
            // If the panel is no longer a child, the separator's index puts the rebuilt panel just
            // before it.
            if (index < 0 && lineView != null) {
                index = rootView.indexOfChild(lineView);
            }
            // The panel is removed before the data check, so an update with an empty product list
            // leaves just the separator.
            rootView.removeViewInLayout(panelView);
            initLayout(index);
        }
    }

    public void refreshImages() {
        if (gridView != null) {
            for (int i = 0; i < gridView.getChildCount(); i++) {
                View view = gridView.getChildAt(i);
                ImageView icon = (ImageView) view.findViewById(R.id.limittimeproduct_img);
                if (icon != null) {
                    icon.setTag(R.id.imgview_cancel, null);
                }
            }

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
