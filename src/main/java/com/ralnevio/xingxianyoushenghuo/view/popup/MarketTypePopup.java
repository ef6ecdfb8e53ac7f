/*
 * Builds a drop-down window that holds a grid of market types sized from the screen, with a shade
 * area that closes it. The adapter and listener classes in this package share this object's list,
 * width, selected index, listener, arrow and hint views. toggle opens or closes the window, swaps
 * the arrow image and shows or hides the hint. A cell click stores the selection, notifies the
 * GridSelectListener and dismisses the window.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.MarketTypeEntity;
import com.ralnevio.xingxianyoushenghuo.listener.GridSelectListener;
import com.ralnevio.xingxianyoushenghuo.utils.AnimationHelper;
import com.ralnevio.xingxianyoushenghuo.view.MyGridView;

import java.util.List;

public class MarketTypePopup {
	GridSelectListener listener;
	Context context;
	PopupWindow popupWindow;
	int width;
	List<MarketTypeEntity> marketTypes;
	MarketTypeAdapter adapter;
	private MyGridView gridView;
	private TranslateAnimation animation;
	/**
	 * Starts at the first cell and is not checked against the list size.
	 */
	int selectedIndex = 0;
	ImageView arrowView;
	TextView hintView;
	private int height;

	/**
	 * Takes an Activity rather than a plain Context, because the screen size comes from its
	 * WindowManager.
	 */
	public MarketTypePopup(Activity context, ImageView arrowView,TextView hintView,
							List<MarketTypeEntity> marketTypes) {
		this.context = context;
		this.arrowView = arrowView;
		this.hintView = hintView;
		this.marketTypes = marketTypes;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		// Full display size in pixels. Width drives the cell size in the adapter; height is used
		// only for the grid cap below.
		this.height = dm.heightPixels;
		this.width = dm.widthPixels;

		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(context).inflate(R.layout.common_item_grid_popwindow, null);
		// MATCH_PARENT in both directions.
		popupWindow = new PopupWindow(contentView, -1, -1);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);

		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		ColorDrawable dw = new ColorDrawable(0x00);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.multPopShowTheme);
		this.gridView = (MyGridView) contentView.findViewById(R.id.item_grid_view);
		// More than 12 types caps the grid at half the screen height. For example, 20 types on a
		// 1920px-tall screen give a 960px grid. setMarketTypes does not apply this check again.
		if(this.marketTypes!=null &&this.marketTypes.size()>12) {
			this.gridView.setLayoutParams(new LinearLayout.LayoutParams(-1, this.height / 2));
		}
		View shadeView = contentView.findViewById(R.id.shadeow_view);
		// Created once and replayed on each open.
		this.animation = AnimationHelper.createSlideDownAnimation(500);
		shadeView.setOnClickListener(new MarketTypeShadeClickListener(this));
		this.adapter = new MarketTypeAdapter(this);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(new MarketTypeItemClickListener(this));
		// Restores the arrow and hides the hint on every close path.
		this.popupWindow.setOnDismissListener(new MarketTypeDismissListener(this));
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * On open, it starts the slide-in, shows the expanded arrow and the hint, then drops the
	 * window below v. On close, it sets the collapsed state, which the dismiss listener also sets.
	 */
	public void toggle(View v) {
		if (!this.popupWindow.isShowing()) {
			this.gridView.startAnimation(this.animation);
			this.arrowView.setImageResource(R.drawable.ssdk_recomm_plats_less);
			this.hintView.setVisibility(View.VISIBLE);
			this.popupWindow.showAsDropDown(v);
		} else {
			this.arrowView.setImageResource(R.drawable.ssdk_recomm_plats_more);
			this.hintView.setVisibility(View.GONE);
			this.popupWindow.dismiss();
		}
	}

	public void setListener(GridSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Only redraws; it does not reset selectedIndex or change the grid height cap.
	 */
	public void setMarketTypes(List<MarketTypeEntity> marketTypes) {
		this.marketTypes = marketTypes;
		this.adapter.notifyDataSetChanged();
	}

}
