/*
 * Builds a full-screen dropdown that shows the categories in a grid, tracks which one is selected
 * and reports picks to a GridSelectListener. The constructor wires this package's helper listeners
 * and the CategoryAdapter, all of which read and write this object's package-private fields
 * (selectedPosition, categories, selectListener, adapter, popup, arrowView) directly. Callers show
 * and hide it through togglePopup; a grid tap, a tap on the shade view or any other dismissal ends
 * in PopupDismissListener resetting the arrow image.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.home.AppNewsCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.listener.GridSelectListener;
import com.ralnevio.xingxianyoushenghuo.utils.AnimationHelper;
import com.ralnevio.xingxianyoushenghuo.view.MyGridView;

import java.util.List;

public  class CategoryPopup {
    /**
     * Index into categories that is drawn highlighted; it starts at the first entry and is not
     * range-checked.
     */
    int selectedPosition = 0;
    Context context;
    PopupWindow popup;
    ImageView arrowView;
    private TranslateAnimation showAnimation;
    private MyGridView gridView;

    List<AppNewsCategotyEntity> categories;
    GridSelectListener selectListener;
    int screenWidth;
    private int screenHeight;
    CategoryAdapter adapter;

    public CategoryPopup(Context context, int screenWidth, int screenHeight, ImageView arrowView, List<AppNewsCategotyEntity> categories) {
        this.context = context;
        this.arrowView = arrowView;
        this.categories = categories;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.common_item_grid_popwindow, null);
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
        ColorDrawable dw = new ColorDrawable(0x0000000);
        popup.setBackgroundDrawable(dw);
        popup.setAnimationStyle(R.style.multPopShowTheme);

        gridView = (MyGridView) contentView.findViewById(R.id.item_grid_view);

        // With more than 12 categories the grid is capped at half the screen height, e.g. 960 px
        // on a 1920 px screen; 12 or fewer keep the layout's own height.
        if (this.categories != null && this.categories.size() > 12) {
            gridView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2));

        }

        View shadesOfView=contentView.findViewById(R.id.shadeow_view);
        showAnimation = AnimationHelper.createSlideDownAnimation(500);

        shadesOfView.setOnClickListener(new ShadeClickListener(this));

        adapter = new CategoryAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        popup.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * For selection changes made outside the popup; notifyDataSetChanged makes the adapter redraw
     * the highlight.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition=position;
        this.adapter.notifyDataSetChanged();
    }

    public void togglePopup(View anchor){
        // Showing restarts the slide-down animation on the grid each time, and hiding goes through
        // dismiss, so PopupDismissListener runs as well.
        if (!popup.isShowing()) {
            gridView.startAnimation(showAnimation);
            arrowView.setImageResource(R.drawable.btn_forum_title_normal);
            popup.showAsDropDown(anchor);
        } else {
            arrowView.setImageResource(R.drawable.btn_forum_title_pressed);
            popup.dismiss();
        }
    }

    public void setSelectListener(GridSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
