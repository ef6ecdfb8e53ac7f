/*
 * Builds a drop-down window that holds a grid of forum categories and a shade area that closes it.
 * The adapter and listener classes in this package read and write this object's list, width,
 * selected index, listener and arrow view directly. toggle opens or closes the window and swaps
 * the arrow image. A cell click stores the selection, notifies the GridSelectListener and
 * dismisses the window.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.listener.GridSelectListener;
import com.ralnevio.xingxianyoushenghuo.utils.AnimationHelper;
import com.ralnevio.xingxianyoushenghuo.view.MyGridView;

import java.util.List;

public class ForumCategoryPopup {
	GridSelectListener listener;
	Context context;
	PopupWindow popupWindow;
	int width;
	List<AppForumCategoryEntity> categories;
	ForumCategoryAdapter adapter;
	private MyGridView gridView;
	private TranslateAnimation animation;
	/**
	 * Index of the highlighted cell. It starts at the first cell and is never checked against the
	 * list size.
	 */
	int selectedIndex = 0;
	ImageView arrowView;
	private int height;

	public ForumCategoryPopup(Context context,int width, int height, ImageView arrowView,
							   List<AppForumCategoryEntity> categories) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.arrowView = arrowView;
		this.categories = categories;

		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(context).inflate(R.layout.common_item_grid_popwindow, null);
		// -1 is MATCH_PARENT for both width and height.
		popupWindow = new PopupWindow(contentView, -1, -1);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// Color 0x00 is fully transparent, so only the inflated layout shows.
		ColorDrawable dw = new ColorDrawable(0x00);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.multPopShowTheme);
		this.gridView = (MyGridView) contentView.findViewById(R.id.item_grid_view);
		// More than 12 categories caps the grid at half the given height. For example, 15
		// categories with a height of 1920 give a 960px grid. The check runs only here, so
		// setCategories does not apply it again.
		if(this.categories!=null&&this.categories.size()>12) {
			this.gridView.setLayoutParams(new LinearLayout.LayoutParams(-1, this.height / 2));
		}
		View shadeView = contentView.findViewById(R.id.shadeow_view);
		// Created once and replayed on the grid each time toggle opens the window.
		this.animation = AnimationHelper.createSlideDownAnimation(500);
		shadeView.setOnClickListener(new ForumCategoryShadeClickListener(this));
		this.adapter = new ForumCategoryAdapter(this);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(new ForumCategoryItemClickListener(this));
		// Restores the arrow image on every close path, including the shade tap and item clicks.
		this.popupWindow.setOnDismissListener(new ForumCategoryDismissListener(this));
	}

	/**
	 * Only redraws the grid; the window does not have to be showing.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Opens below v with the slide-in and the open-arrow image. Otherwise it closes, and the
	 * dismiss listener sets the same closed-arrow image again.
	 */
	public void toggle(View v) {
		if (!this.popupWindow.isShowing()) {
			this.gridView.startAnimation(this.animation);
			this.arrowView.setImageResource(R.drawable.btn_forum_title_normal);
			this.popupWindow.showAsDropDown(v);
		} else {
			this.arrowView.setImageResource(R.drawable.btn_forum_title_pressed);
			this.popupWindow.dismiss();
		}
	}

	public void setListener(GridSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Changing the list does not apply the 12-item height cap again, and it does not reset
	 * selectedIndex.
	 */
	public void setCategories(List<AppForumCategoryEntity> categories) {
		this.categories = categories;
		this.adapter.notifyDataSetChanged();
	}

}
