/*
 * Configures a shared header layout either as a search bar (mode 1) or as a plain title bar (any
 * other mode). Setters only store values and return the same object for chaining. Nothing touches
 * the views until apply() reads every field, switches the visibility of each mode's views and
 * fills them in. apply() also attaches click listeners that keep this object and read its three
 * callback fields at click time, so callbacks set after apply() still take effect. The badge
 * methods change the views at once and depend on the current mode.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

/**
 * Description: 通用头部视图
 */
public class SearchTitleBar {
	
	private Activity activity;
	private RelativeLayout container;
	
	// about center
	private String title = " ";
	/**
	 * Resource ids default to -1, and apply() uses a value only when it is above -1, so an unset
	 * id leaves that view's current look.
	 */
	private int centerIconRes = -1;
	private int bgColorRes = -1;
	private int bgRes = -1;
	private int searchBgRes = -1;
	private int centerTextColorRes = -1;// 中间标题颜色
	
	
	private int leftIconRes = -1;
	private int rightIconRes = -1;
	
	/**
	 * Both apply() and showMsgNums() pick their views from this value, so set it before either
	 * call.
	 */
	private int mode = 1;	// 默认为1.搜索模式,2.为标题模式
	SearchTitleLeftCallback leftCallback;
	SearchTitleRightCallback rightCallback;
	SearchTitleSearchCallback searchCallback;
	
	public SearchTitleBar(Activity activity, RelativeLayout container) {
		this.activity = activity;
		this.container = container;
		// The title starts as the app name; apply() writes it into whichever title view the mode
		// shows.
		title = this.activity.getResources().getString(R.string.app_name);
	}
	
	public SearchTitleBar setCenterIcon(int centerIconRes) {
		this.centerIconRes = centerIconRes;
		return this;
	}
	
	public SearchTitleBar setSearchCallback(SearchTitleSearchCallback searchCallback) {
		this.searchCallback = searchCallback;
		return this;
	}
	
	public SearchTitleBar setLeftCallback(SearchTitleLeftCallback leftCallback) {
		this.leftCallback = leftCallback;
		return this;
	}
	
	public SearchTitleBar setRightCallback(SearchTitleRightCallback rightCallback) {
		this.rightCallback = rightCallback;
		return this;
	}
	
	/**
	 * 隐藏消息小红点
	 */
	public void hideMsgNums() {
		// Hides both badges whatever the mode, so it undoes showMsgNums in either layout.
		Button button = (Button) container.findViewById(R.id.short_msg_num);
		Button leftButton = (Button) container.findViewById(R.id.left_short_msg_num);
		button.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
	}
	
	/**
	 * 显示消息小数字
	 */
	public void showMsgNums(boolean isThere, int msgNum) {
		if (isThere) {
			Button button = (Button) container.findViewById(R.id.short_msg_num);
			Button leftButton = (Button) container.findViewById(R.id.left_short_msg_num);
			// Mode 1 uses the right badge and mode 2 the left one. For any other value, button
			// becomes null and no badge is shown, even though apply() draws the title layout for
			// such modes.
			if (mode == 1) {
				button.setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.GONE);
				
			} else if (mode == 2) {
				button.setVisibility(View.GONE);
				leftButton.setVisibility(View.VISIBLE);
				// Reassigned so that the shared null check and setText below act on the left
				// badge.
				button = leftButton;
			} else {
				button = null;
			}
			if (null != button) {
				button.setText(" ");
			}			
		}
	}
	
	public SearchTitleBar setSearchBgRes(int searchBgRes) {
		this.searchBgRes = searchBgRes;
		return this;
	}
	
	public void apply() {
		RelativeLayout left_lay = (RelativeLayout) container.findViewById(R.id.rl_left);
		ImageView iv_left_icon = (ImageView) container.findViewById(R.id.iv_left);
		ImageView iv_message_left = (ImageView) container.findViewById(R.id.iv_message_left);
		RelativeLayout right_lay = (RelativeLayout) container.findViewById(R.id.rl_right);
		ImageView iv_right_icon = (ImageView) container.findViewById(R.id.iv_right);
		ImageView r_more = (ImageView) container.findViewById(R.id.iv_right_more);
		RelativeLayout search_lay = (RelativeLayout) container.findViewById(R.id.search_lay);
		TextView iv_center_icon = (TextView) container.findViewById(R.id.iv_center);
		TextView mTvCenter = (TextView) container.findViewById(R.id.tv_center_title);
		
		// Only mode 1 gives the search layout; any other value, such as 2 or 3, falls through to
		// the title layout.
		if (mode == 1) {			
			iv_left_icon.setVisibility(View.VISIBLE);
			iv_message_left.setVisibility(View.GONE);
			iv_right_icon.setVisibility(View.VISIBLE);
			r_more.setVisibility(View.GONE);
			search_lay.setVisibility(View.VISIBLE);
			iv_center_icon.setVisibility(View.VISIBLE);
			mTvCenter.setVisibility(View.GONE);
		} else {
			iv_left_icon.setVisibility(View.GONE);
			iv_message_left.setVisibility(View.VISIBLE);
			iv_right_icon.setVisibility(View.GONE);
			r_more.setVisibility(View.VISIBLE);
			search_lay.setVisibility(View.GONE);
			iv_center_icon.setVisibility(View.GONE);
			mTvCenter.setVisibility(View.VISIBLE);
		}
		
		// Icons go to the view visible in the current mode. For example, with mode 2 and
		// leftIconRes set, iv_message_left gets the image and iv_left keeps its own.
		if (leftIconRes > -1) {
			if (mode == 1) {
				iv_left_icon.setImageResource(leftIconRes);
			} else {
				iv_message_left.setImageResource(leftIconRes);
			}
		}
		
		if (rightIconRes > -1) {
			if (mode == 1) {
				iv_right_icon.setImageResource(rightIconRes);
			} else {
				r_more.setImageResource(rightIconRes);
			}
		}
		
		// The search background applies only in mode 1, where search_lay is visible.
		if (searchBgRes > -1 && mode == 1) {
			search_lay.setBackgroundResource(searchBgRes);
		}
		
		// A background drawable resource takes precedence; the colour resource is used only when
		// no drawable resource is set.
		if (bgRes > -1) {
			container.setBackgroundResource(bgRes);
		} else {
			if (bgColorRes > -1 && bgRes == -1) {
				container.setBackgroundColor(activity.getResources().getColor(bgColorRes));
			}			
		}
		
		if (centerIconRes > -1 && mode == 1) {
			Drawable drawable = activity.getResources().getDrawable(centerIconRes);
			// setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
			// size before the icon is placed left of the text.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			
			iv_center_icon.setCompoundDrawables(drawable, null, null, null);
		}
		
		// When StringUtils.isEmpty reports the title empty, the view keeps its existing text.
		if (!StringUtils.isEmpty(title)) {
			if (mode == 1) {
				iv_center_icon.setText(title);
			} else {
				mTvCenter.setText(title);
			}			
		}
		
		if (centerTextColorRes > -1) {
			if (mode == 1) {
				iv_center_icon.setTextColor(activity.getResources().getColor(centerTextColorRes));				
			} else {
				mTvCenter.setTextColor(activity.getResources().getColor(centerTextColorRes));
			}
		}
		
		// New listeners are made on each apply() and read the callbacks at click time; a null
		// callback makes the click do nothing.
		left_lay.setOnClickListener(new SearchTitleLeftClickListener(this));
		right_lay.setOnClickListener(new SearchTitleRightClickListener(this));
		search_lay.setOnClickListener(new SearchTitleSearchClickListener(this));
	}
	
	public SearchTitleBar setCenterTextColorRes(int centerTextColorRes) {
		this.centerTextColorRes = centerTextColorRes;
		return this;
	}
	
	public SearchTitleBar setBgColorRes(int bgColorRes) {
		this.bgColorRes = bgColorRes;
		return this;
	}
	
	public SearchTitleBar setMode(int mode) {
		this.mode = mode;
		return this;
	}
	
	public SearchTitleBar setLeftIcon(int leftIconRes) {
		this.leftIconRes = leftIconRes;
		return this;
	}
	
	public SearchTitleBar setRightIcon(int rightIconRes) {
		this.rightIconRes = rightIconRes;
		return this;
	}
}
