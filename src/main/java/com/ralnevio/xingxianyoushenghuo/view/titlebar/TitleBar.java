/*
 * Configures a shared title bar layout with a centre title, a left icon, a right icon and an
 * optional second right icon. Setters store values and return this for chaining. apply() reads
 * them all, updates the views and attaches click listeners, so it must come after the setters and
 * be called again after later changes. The listeners read this object's callback fields at click
 * time; the left and right listeners finish the activity when no callback is set.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.app.Activity;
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
public class TitleBar {
	// about center
	private String title = " ";
	/**
	 * Resource ids use -1 as unset; apply() acts only on values above -1.
	 */
	private int leftIconRes = -1;
	private int rightIconRes = -1;
	private int bgColorRes = -1;
	private int bgRes = -1;
	private int titleColorRes = -1;
	private int rightTwoIconRes = -1;
	private boolean showRightTwo = false;
	
	Activity activity;
	private RelativeLayout container;
	
	TitleBarLeftCallback leftCallback;
	OnMoreClickListener rightCallback;
	OnViewActionListener rightTwoCallback;
	
	public TitleBar(Activity act) {
		// Looks the container up by a fixed id in the activity's current content, so the content
		// view must already be set.
		this(act, (RelativeLayout) act.findViewById(R.id.public_title_bar_layout));
		this.activity = act;
	}
	
	public TitleBar(Activity activity, RelativeLayout container) {
		this.activity = activity;
		this.container = container;
		// The title defaults to the app name until setTitle replaces it.
		title = this.activity.getResources().getString(R.string.app_name);
	}
	
	public TitleBar setTitleColorRes(int titleColorRes) {
		this.titleColorRes = titleColorRes;
		return this;
	}
	
	public TitleBar setRightCallback(OnMoreClickListener rightCallback) {
		this.rightCallback = rightCallback;
		return this;
	}

	public TitleBar setRightTwoCallback(OnViewActionListener rightTwoCallback) {
		this.rightTwoCallback = rightTwoCallback;
		return this;
	}
	
	public TitleBar setTitle(String title) {
		// When StringUtils.isBlank reports the title blank, it is stored as a single space, so
		// apply() always has text to set.
		if (StringUtils.isBlank(title)) {
			this.title = " ";
		} else {
			this.title = title;			
		}
		return this;
	}
	
	public TitleBar setShowRightTwo(boolean showRightTwo) {
		this.showRightTwo = showRightTwo;
		return this;
	}
	
	public void apply() {
		ImageView iv_left_icon = (ImageView) container.findViewById(R.id.iv_left);
		ImageView iv_right_icon = (ImageView) container.findViewById(R.id.iv_right);
		TextView iv_center_icon = (TextView) container.findViewById(R.id.tv_center_title);
		ImageView iv_right_two = (ImageView) container.findViewById(R.id.iv_right_two);
		
		iv_center_icon.setText(title);
		
		// The second right icon gets its listener only when it is shown; hiding it leaves any
		// listener from an earlier apply().
		if (showRightTwo) {
			iv_right_two.setVisibility(View.VISIBLE);
			
			if (rightTwoIconRes > -1) {
				iv_right_two.setImageDrawable(activity.getResources().getDrawable(rightTwoIconRes));
			}
			
			iv_right_two.setOnClickListener(new TitleBarRightTwoClickListener(this));
			
		} else {
			iv_right_two.setVisibility(View.GONE);
		} 
		
		if (leftIconRes > -1) {
			iv_left_icon.setImageDrawable(activity.getResources().getDrawable(leftIconRes));
		}
		
		if (rightIconRes > -1) {
			iv_right_icon.setImageDrawable(activity.getResources().getDrawable(rightIconRes));
		}
		
		// A background drawable resource wins over a colour resource.
		if (bgRes > -1) {
			container.setBackgroundResource(bgRes);
		} else {
			if (bgColorRes > -1 && bgRes == -1) {
				container.setBackgroundColor(activity.getResources().getColor(bgColorRes));
			}			
		}
		
		if (titleColorRes > -1) {
			// The title colour is read as a colour state list, so the resource may vary by view
			// state.
			iv_center_icon.setTextColor(activity.getResources().getColorStateList(titleColorRes));	
		}
		
		iv_left_icon.setOnClickListener(new TitleBarLeftClickListener(this));
		iv_right_icon.setOnClickListener(new TitleBarRightClickListener(this));
	}
	
	public TitleBar setBgColorRes(int bgColorRes) {
		this.bgColorRes = bgColorRes;
		return this;
	}
	
	/**
	 * 显示导航栏右方消息小数字
	 */
	public void showRightMsgNum(boolean isThere) {
		// Changes the badge at once, independent of apply().
		Button button = (Button) container.findViewById(R.id.right_msg_num);
		if (isThere) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	}
	
	public TitleBar setRightTwoIcon(int rightTwoIconRes) {
		this.rightTwoIconRes = rightTwoIconRes;
		return this;
	}
	
	public TitleBar setLeftIcon(int leftIconRes) {
		this.leftIconRes = leftIconRes;
		return this;
	}
	
	public TitleBar setRightIcon(int rightIconRes) {
		this.rightIconRes = rightIconRes;
		return this;
	}
	
}
