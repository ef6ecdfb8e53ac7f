/*
 * Configures a shared header layout in one of two forms. apply() fills a title layout with a
 * centre title, a left icon and a right icon or text. applySearch() fills a search layout with
 * icons, a centre label with an optional icon and a tappable search area. Setters only store
 * values and return this, and both apply methods read those fields, so the setters come first. The
 * listeners created there keep this object and read backCallback, rightCallback and searchCallback
 * at click time. setRightEnabled, setCenterText and the badge methods change views directly and
 * need no apply call.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

@SuppressLint("NewApi") 
public class TitleBar2 {
	
	Activity activity;
	private RelativeLayout container;
	
	// about center
	private int leftIconRes = -1;
	/**
	 * Resource ids use -1 as unset; the apply methods act only on values above -1.
	 */
	private int rightIconRes = -1;
	private int centerTextColorRes = -1;// 中间标题颜色
	private int centerIconRes = -1;
	private int bgColorRes = -1;
	private int bgRes = -1;
	private int searchBgRes = -1;
	
	private String title = " ";
	/**
	 * Sentinel value: apply() shows the right text only after setRightText has stored something
	 * else.
	 */
	private String rightText = "ERROR NULL";	// 默认是错误
	/**
	 * When false, neither apply method attaches listeners to the right-side views.
	 */
	private boolean showRightClick = true;	// 默认显示右边点击事件
	private boolean leftEnabled = false;
	private boolean showRightText = false;	// 默认显示右边text没有
	
	OnBackClickListener backCallback;
	OnViewClickListener rightCallback;
	ViewClickCallback searchCallback;
	
	public TitleBar2(Activity activity) {
		// Looks the container up in the activity's current content by a fixed id, so the content
		// view must already be set.
		this(activity, (RelativeLayout) activity.findViewById(R.id.public_title_bar_layout));
		this.activity = activity;
	}
	
	public TitleBar2(Activity activity, RelativeLayout container) {
		this.activity = activity;
		this.container = container;
		// The title defaults to the app name.
		title = this.activity.getResources().getString(R.string.app_name);
	}
	
	/**
	 * 设置左侧icon
	 * @param leftIconRes
	 * @return
	 */
	public TitleBar2 setLeftIconRes(int leftIconRes) {
		this.leftIconRes = leftIconRes;
		return this;
	}
	
	public TitleBar2 setSearchCallback(ViewClickCallback searchCallback) {
		this.searchCallback = searchCallback;
		return this;
	}
	
	public TitleBar2 setBackCallback(OnBackClickListener backCallback) {
		this.backCallback = backCallback;
		return this;
	}
	
	public TitleBar2 setRightCallback(OnViewClickListener rightCallback) {
		this.rightCallback = rightCallback;
		return this;
	}
	
	public TitleBar2 setTitle(String title) {
		// A blank title is stored as a single space.
		if (StringUtils.isBlank(title)) {
			this.title = " ";
		} else {
			this.title = title;			
		}
		return this;
	}
	
	public TitleBar2 setLeftEnabled(boolean leftEnabled) {
		this.leftEnabled = leftEnabled;
		return this;
	}
	
	/**
	 * 隐藏消息小红点
	 */
	public void hideMsgNum() {
		((Button) container.findViewById(R.id.short_msg_num)).setVisibility(View.GONE);
	}
	
	/**
	 * 显示消息小数字
	 */
	public void showMsgNum(boolean isThere, int msgNum) {
		if (isThere) {
			// Changes the badge at once; when isThere is false, the badge is left as it is.
			Button button = (Button) container.findViewById(R.id.short_msg_num);
			button.setVisibility(View.VISIBLE);
			button.setText(" ");
		}
	}
	
	public TitleBar2 setRightIconRes(int rightIconRes) {
		this.rightIconRes = rightIconRes;
		return this;
	}
	
	public TitleBar2 setRightText(String rightText) {
		// Null or empty text becomes a single space, which differs from the sentinel, so apply()
		// still shows tv_right.
		if (TextUtils.isEmpty(rightText)) {
			this.rightText = " ";
		} else {
			this.rightText = rightText;
		}		
		return this;
	}
	
	public TitleBar2 setShowRightText(boolean showRightText) {
		this.showRightText = showRightText;
		return this;
	}
	
	@SuppressWarnings("deprecation")
	public void apply() {
		TextView tv_center_title = (TextView) container.findViewById(R.id.tv_center_title);
		ImageView img_left = (ImageView) container.findViewById(R.id.iv_left);
		ImageView img_right = (ImageView) container.findViewById(R.id.iv_right);
		
		TextView tv_right = (TextView) container.findViewById(R.id.tv_right);
		
		if (leftIconRes > -1) {
			img_left.setImageDrawable(activity.getResources().getDrawable(leftIconRes));
		}
		
		// With showRightText set, rightIconRes is read as a colour state list for tv_right instead
		// of as an image. Otherwise it is an image for iv_right. For example, with showRightText
		// false and rightIconRes at -1, iv_right keeps whatever visibility the layout gives it.
		if (showRightText) {
			if (!"ERROR NULL".equals(rightText)) {
				tv_right.setVisibility(View.VISIBLE);
				tv_right.setText(rightText);
			}
			if (rightIconRes > -1) {
				tv_right.setTextColor(activity.getResources().getColorStateList(rightIconRes));
			}
		} else {
			if (rightIconRes > -1) {
				img_right.setVisibility(View.VISIBLE);
				img_right.setImageDrawable(activity.getResources().getDrawable(rightIconRes));
			}
		}
		
		if (centerTextColorRes > -1) {
			tv_center_title.setTextColor(activity.getResources().getColorStateList(centerTextColorRes));
		}
		
		// A background drawable resource wins over a colour resource.
		if (bgRes > -1) {
			container.setBackgroundResource(bgRes);
		} else {
			if (bgColorRes > -1 && bgRes == -1) {
				container.setBackgroundColor(activity.getResources().getColor(bgColorRes));
			}			
		}
		
		tv_center_title.setText(title);
		
		// Left clicks go to backCallback, or finish the activity when none is set.
		img_left.setOnClickListener(new TextTitleBarLeftClickListener(this));
		
		// When showRightClick is false, no right listener is attached here, but one from an
		// earlier apply() stays in place.
		if (showRightClick) {
			img_right.setOnClickListener(new TextTitleBarRightClickListener(this));
			tv_right.setOnClickListener(new TextTitleBarTextRightClickListener(this));
		}
		
	}
	
	public TitleBar2 setCenterTextColorRes(int centerTextColorRes) {
		this.centerTextColorRes = centerTextColorRes;
		return this;
	}
	
	/**
	 * 设置是否显示右侧点击事件	true 显示 false 不显示
	 * @param showRightClick
	 * @return
	 */
	public TitleBar2 setShowRightClick(boolean showRightClick) {
		this.showRightClick = showRightClick;
		return this;
	}
	
	/**
	 * 设置右侧操作是否可点 (takes effect at once; a disabled view gets no clicks)
	 */
	public TitleBar2 setRightEnabled(boolean rightEnabled) {
		// Both right views are changed, whichever of them the current layout shows.
		container.findViewById(R.id.tv_right).setEnabled(rightEnabled);
		container.findViewById(R.id.iv_right).setEnabled(rightEnabled);
		return this;
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi") 
	public void applySearch() {
		ImageView img_left = (ImageView) container.findViewById(R.id.iv_left);
		ImageView img_right = (ImageView) container.findViewById(R.id.iv_right);
		RelativeLayout search_lay = (RelativeLayout) container.findViewById(R.id.search_lay);
		TextView iv_center_icon = (TextView) container.findViewById(R.id.iv_center);
		
		if (leftIconRes > -1) {
			img_left.setImageDrawable(activity.getResources().getDrawable(leftIconRes));
		}
		
		if (rightIconRes > -1) {
			img_right.setImageDrawable(activity.getResources().getDrawable(rightIconRes));
		}
		
		if (centerTextColorRes > -1) {
			iv_center_icon.setTextColor(activity.getResources().getColorStateList(centerTextColorRes));	
		}
		
		// setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
		// before the icon is placed left of the label.
		if (centerIconRes > -1) {
			Drawable drawable = activity.getResources().getDrawable(centerIconRes);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			iv_center_icon.setCompoundDrawables(drawable, null, null, null);
		}
		
		if (!TextUtils.isEmpty(title)) {
			iv_center_icon.setText(title);				
		}
		
		if (bgRes > -1) {
			container.setBackgroundResource(bgRes);
		} else {
			if (bgColorRes > -1 && bgRes == -1) {
				container.setBackgroundColor(activity.getResources().getColor(bgColorRes));
			}			
		}
		
		// Unlike in SearchTitleBar, the search background here applies without any mode check.
		if (searchBgRes > -1) {
			search_lay.setBackgroundResource(searchBgRes);
		}
		
		// In this layout the left icon only calls backCallback; with none set, a click does
		// nothing, unlike in apply().
		img_left.setOnClickListener(new TextTitleBarBackClickListener(this));
		
		if (showRightClick) {
			img_right.setOnClickListener(new TextTitleBarIconRightClickListener(this));			
		}
		
		// The search area always gets a listener, whatever showRightClick is.
		search_lay.setOnClickListener(new TextTitleBarSearchClickListener(this));
	}
	
	/**
	 * 设置标题栏文字
	 * @param centerText
	 */
	public void setCenterText(String centerText) {
		((TextView)container.findViewById(R.id.tv_center_title)).setText(centerText);
	}
	
	public TitleBar2 setCenterIconRes(int centerIconRes) {
		this.centerIconRes = centerIconRes;
		return this;
	}

	public TitleBar2 setBgColorRes(int bgColorRes) {
		this.bgColorRes = bgColorRes;
		return this;
	}

	public TitleBar2 setSearchBgRes(int searchBgRes) {
		this.searchBgRes = searchBgRes;
		return this;
	}
	
}
