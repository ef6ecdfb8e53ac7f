/*
 * Builds the home screen's score product section: a panel with a more button and a product grid,
 * appended with a separator to a caller's container. update rebuilds it in the same slot.
 * initLayout inflates and places the panel, then initGrid binds the score list to a
 * FindProdGridAdapter. recycleImages and refreshImages clear and restore the images of the visible
 * tiles.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.FindProdGridAdapter;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;

import java.util.List;

public class HomeScoreProductPanel {
    private LayoutInflater inflater;
    /**
     * Package-private so HomeScoreItemClickListener and HomeScoreMoreClickListener can start
     * activities with it.
     */
    Context context;

    /**
     * Set from the result bean in initGrid and indexed by tap position in
     * HomeScoreItemClickListener.
     */
    List<FindProdListBean> prodList;

    private HomeResultBean resultBean;

    private ViewGroup rootView;

    public ViewGroup panelView;

    private GridView gridView;

    private FindProdGridAdapter adapter;

    private View lineView;

    private int showMode;

    public HomeScoreProductPanel(Context context, ViewGroup rootView, int mode, HomeResultBean resultBean) {
        this.resultBean = resultBean;
        this.context = context;
        this.rootView = rootView;
        inflater = LayoutInflater.from(this.context);
        showMode = mode;
        initLayout(-1);
    }


    private void initLayout(int index) {

        // With no container, data or score products, nothing is built and panelView keeps its
        // previous value.
        if (rootView == null || resultBean == null) {
            return;
        }


        if (resultBean.getmScoreProductList() == null || resultBean.getmScoreProductList().size() <= 0) {
            return;
        }

        panelView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_jfproduct, null);

        View v = panelView.findViewById(R.id.more_btn);
        v.setOnClickListener(new HomeScoreMoreClickListener(HomeScoreProductPanel.this));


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


        prodList = resultBean.getmScoreProductList();

        gridView = (GridView) panelView.findViewById(R.id.jfproduct_gridView);


        // Mode 1 gives three columns and every other mode two; the adapter receives the same mode.
        if (showMode == 1) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(2);
        }


        adapter = new FindProdGridAdapter(context, prodList, showMode);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new HomeScoreItemClickListener(HomeScoreProductPanel.this));
    }

    public void recycleImages() {
        if (gridView != null) {
            for (int i = 0; i < gridView.getChildCount(); i++) {
                View view = gridView.getChildAt(i);
                ImageView icon = (ImageView) view.findViewById(R.id.jfproduct_img);
                if (icon != null) {
                    // Only attached grid children are tagged with imgview_cancel and cleared;
                    // refreshImages resets the tag to null and notifies the adapter.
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
            // If the panel is no longer a child, the separator's index places the rebuilt panel
            // just before it.
            if (index < 0 && lineView != null) {
                index = rootView.indexOfChild(lineView);
            }
            // The panel is removed before the data check, so an update with no score products
            // leaves only the separator.
            rootView.removeViewInLayout(panelView);
            initLayout(index);
        }
    }

    public void refreshImages() {
        if (gridView != null) {
            for (int i = 0; i < gridView.getChildCount(); i++) {
                View view = gridView.getChildAt(i);
                ImageView icon = (ImageView) view.findViewById(R.id.jfproduct_img);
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
