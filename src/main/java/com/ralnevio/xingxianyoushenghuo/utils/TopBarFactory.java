/*
 * Builds the title bars for the app's screens, choosing the style from the global
 * ExchangeConfig.modeValue each time a builder runs. When modeValue is 2 a bar gets a gray_40
 * background, the top_return left icon and white title text, and several right-hand icons switch
 * to top_* drawables. For any other value most builders set little beyond the title and leave the
 * rest to the bar class. Most public methods are thin wrappers that fix a title and delegate to a
 * few shared builders: buildTitleBackBar, buildTitleBarWithButtonColor, buildTitleBarWithIcon,
 * buildBackTitleBar, buildTwoActionTitleBar and buildLayoutTitleBarWithAction. Builders that take
 * a RelativeLayout attach the bar to the caller's layout, while the others build it from the
 * Activity alone.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.SearchTitleBar;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

/**
 * <b>业务模块无法通过动态设置颜色，字体，背景等方法进行主题的切换
 * 故在本类中进行白天和晚上模块在代码上的一个统一的管理</b>
 */
@SuppressLint("ResourceAsColor")
public class TopBarFactory {

	/**
	 * 档次设置上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildGradeSettingBar(Activity activity) {
		// Mode 2 passes android white as the operator colour, and every other mode passes the
		// public operator text selector. buildTitleBarWithButtonColor checks the mode again to
		// pick the background and back icon, so this branch only decides the button colour.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity, "档次设置", "确定",android.R.color.white);
		}else{
			return buildTitleBarWithButtonColor(activity, "档次设置", "确定",R.color.csc_public_title_operator_text_selector);
		}
	}
	/**
	 * 帖子详情上导
	 * @param activity
	 * @return
	 */
	public static TitleBar buildForumPostDetailsBar(Activity activity) {
		// The title is read from resources before the bar is created. This detail page uses the
		// older TitleBar type, whose setters differ from TitleBar2's.
		String titleStr = activity.getResources().getString(
				R.string.forum_post_details_title);
		TitleBar buildBar = new TitleBar(activity);
		// In mode 2 this bar also gets the top_more right icon, which the other branch never sets.
		// setTitleColorRes does here the job that setCenterTextColorRes does on TitleBar2.
		if (ExchangeConfig.modeValue == 2) {
			buildBar.setTitle(titleStr).setLeftIcon(R.drawable.top_return)
					.setRightIcon(R.drawable.top_more).setBgColorRes(R.color.gray_40)
					.setTitleColorRes(android.R.color.white).apply();

		} else {
			// Outside mode 2 only the title is set. apply() still ends the chain, as it does in
			// every builder in this class.
			buildBar.setTitle(titleStr).apply();
		}
		return buildBar;
	}
	/**
	 * 晒单发表上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildShowOrderPublishBar(Activity activity) {
		// Uses the same mode-based colour choice as the grade-setting bar, but with the publish
		// title and a confirm label.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity, "晒单发表", "确定",android.R.color.white);
		}else{
			return buildTitleBarWithButtonColor(activity, "晒单发表", "确定",R.color.csc_public_title_operator_text_selector);
		}
	}

	/**
	 * 论坛申请页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildForumApplyBar(Activity activity) {
		// This method has no mode check. The forum text selector is the operator colour in every
		// mode, while buildTitleBarWithButtonColor still switches the background and back icon by
		// mode.
		return buildTitleBarWithButtonColor(activity,
				activity.getString(R.string.title_forum_apply),
				activity.getString(R.string.opeartor_save),
				R.color.csc_forum_text_selector);
	}

	/**
	 * 论坛的Index上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildMyForumIndexBar(Activity activity) {
		// Plain bar with no right-hand action. The title comes from a string resource and all
		// styling comes from buildTitleBackBar.
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_my_forum_index));
	}
	/**
	 * 帖子列表 
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildPostListBar(Activity activity) {
		// The title is a literal string, not a resource, so it does not go through the app's
		// string resources.
		return buildTitleBackBar(activity, "帖子列表");
	}
	/**
	 * 我的论坛投票
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildMyVoteBar(Activity activity) {
		return buildTitleBackBar(activity, "我的投票");
	}
	
	
	
	
	
	
	/**
	 * 商家上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildMerchantBar(Activity activity) {
		// Same plain-bar pattern as the forum builders above, with a literal title.
		return buildTitleBackBar(activity, "商家");
	}
	/**
	 * 商品上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildGoodsBar(Activity activity) {
		return buildTitleBackBar(activity, "商品");
	}
	/**
	 * 我的活动
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildMyActivityBar(Activity activity) {
		return buildTitleBackBar(activity, "我的活动");
	}
	

	/**
	 * 我的论坛收藏上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildMyForumCollectBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_my_forum_collect));
	}

	/**
	 * 登陆上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildLoginBar(Activity activity) {
		// Login bar whose right-hand text is the register string resource. The button colour is
		// chosen by mode, as in the grade-setting bar.
		if (ExchangeConfig.modeValue == 2) {
		return	buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_login),
					activity.getString(R.string.opeartor_register),
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_login),
					activity.getString(R.string.opeartor_register),
					R.color.csc_public_title_operator_text_selector);
		}
	}
	/**
	 * 注册上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildRegisterBar(Activity activity) {
		// Plain back bar whose title comes from a string resource.
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_register));
	}
	/**
	 * 修改手机号上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildChangePhoneBar(Activity activity) {
		return buildTitleBackBar(activity, "修改手机号");
	}
	/**
	 * 忘记修改上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildForgetChangeBar(Activity activity) {
		// Confirm-style bar with the ok label on the right. The colour switches by mode like the
		// other confirm bars.
		if (ExchangeConfig.modeValue == 2) {
		return buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_forget_change),
					activity.getString(R.string.opeartor_ok),
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_forget_change),
					activity.getString(R.string.opeartor_ok),
					R.color.csc_public_title_operator_text_selector);
		}
	}
	/**
	 * 忘记密码上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildForgetPasswordBar(Activity activity) {
		// Same shape as the forget-change bar, but the right-hand text comes from a different
		// operator string.
		if (ExchangeConfig.modeValue == 2) {
		return buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_forget),
					activity.getString(R.string.opeartor_forget),
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_forget),
					activity.getString(R.string.opeartor_forget),
					R.color.csc_public_title_operator_text_selector);
		}
	}
	/**
	 * 点击更多页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildMoreBar(Activity activity) {
		// Plain bar built on buildTitleBackBar, so its style follows the mode through that builder
		// alone.
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_more));
	}
	/**
	 * 我的收藏上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildMineCollectBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_mine_collect));
	}
	/**
	 * 订单记录页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildOrderRecordBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.oneshop_order_record_title));
	}
	/**
	 * 当前位置页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildLocationBar(Activity activity) {
		// The mode chooses the right icon: top_map in mode 2, cs_about_intent otherwise.
		// buildTitleBarWithIcon adds the back icon and background. buildLocationLayoutBar repeats
		// this choice for layout-attached bars.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithIcon(activity,
					activity.getString(R.string.title_location),
					R.drawable.top_map);
		}else{
			return buildTitleBarWithIcon(activity,
					activity.getString(R.string.title_location),
					R.drawable.cs_about_intent);
		}
	}
	/**
	 * 选择城市页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildSelectLocationBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_sellocation));
	}
	/**
	 * 更多通知点击更多页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildMoreNotificationBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_more_notification));
	}
	/**
	 * 资讯首页上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildNewsIndexBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_news_index));
	}
	/**
	 * 关于我们页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildAboutUsBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_about_us));
	}
	/**
	 * 抢购商品页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildPanicBuyBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_panic_byuy_product));
	}
	/**
	 * 推荐店铺上导
	 * 
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildRecommendShopBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_recommend_shop));
	}
	/**
	 * 论坛搜索页面上导
	 * @param activity
	 * @param titleLayout
	 * @param searchType
	 * @return
	 */
	public static SearchTitleBar buildSearchBar(Activity activity,RelativeLayout titleLayout,int searchType) {
		// The SearchTitleBar is created on the caller's titleLayout. searchType goes to setMode in
		// every branch, so the bar's search mode matches the argument whatever the theme.
		SearchTitleBar titleBar = new SearchTitleBar(activity, titleLayout);
		if(ExchangeConfig.modeValue==2){
			// In mode 2, searchType 1 puts top_code on the left and top_news on the right. Any
			// other value, such as 0 or 2, puts top_news on the left and top_add_1 on the right.
			// Both cases share the gray_40 background, the search shape, the top_search_2 centre
			// icon and white centre text.
			if(searchType==1){
				titleBar.setMode(searchType).setBgColorRes(R.color.gray_40).setSearchBgRes(R.drawable.forum_search_post_shape).setCenterIcon(R.drawable.top_search_2).setCenterTextColorRes(R.color.white).setLeftIcon(R.drawable.top_code).setRightIcon(R.drawable.top_news).apply();
			}else{
				titleBar.setMode(searchType).setBgColorRes(R.color.gray_40).setSearchBgRes(R.drawable.forum_search_post_shape).setCenterIcon(R.drawable.top_search_2).setCenterTextColorRes(R.color.white).setLeftIcon(R.drawable.top_news).setRightIcon(R.drawable.top_add_1).apply();
			}
		}else{
			// Outside mode 2 only the search mode is set, so icons, colours and background come
			// from SearchTitleBar's own defaults.
			titleBar.setMode(searchType).apply();
		}
		return titleBar;
	}
	/**
	 * 菜单列表页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildMenuListBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getResources().getString(R.string.title_menu_list));
	}
	/**
	 * 租房信息上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildRentInfoBar(Activity activity, int rentType) {
		// rentType 1 gives an icon bar whose right icon depends on mode: top_edit in mode 2,
		// cs_forum_sort_publish otherwise. Any other rentType, such as 0, gives a plain back bar
		// with no right action. For example, rentType 1 with modeValue 2 becomes
		// buildTitleBarWithIcon(activity, "租房信息", top_edit).
		return rentType == 1 ? 
				ExchangeConfig.modeValue == 2 ? 
					buildTitleBarWithIcon(activity, "租房信息", R.drawable.top_edit) :
					buildTitleBarWithIcon(activity, "租房信息", R.drawable.cs_forum_sort_publish) : 
				buildTitleBackBar(activity, "租房信息");
	}

	/**
	 * 搜索商品上倒
	 * @param activity
	 * @param titleBarLayout
	 * @return
	 */
	public static TitleBar2 buildSearchGoodsBar(Activity activity,
			RelativeLayout titleBarLayout) {
		// The bar is attached to the caller's layout and is finished with applySearch instead of
		// apply in both branches.
		TitleBar2 mTitleBar = new TitleBar2(activity, titleBarLayout);
		if (ExchangeConfig.modeValue == 2) {
			// Mode 2 adds the centre search icon, the white centre text and the gray_40 background
			// that the other branch leaves unset. It also swaps the left and right icons for
			// top_return and top_more.
			mTitleBar
					.setLeftIconRes(R.drawable.top_return)
					.setRightIconRes(R.drawable.top_more)
					.setCenterTextColorRes(R.color.white)
					.setCenterIconRes(R.drawable.top_search_2)
					.setTitle("搜索商品")
					.setSearchBgRes(R.drawable.forum_search_post_shape)
					.setBgColorRes(R.color.gray_40).applySearch();
		} else {
			// Other modes use cs_home_item_ec_back and forum_detail_more as icons, and the public
			// edit shape as the search background.
			mTitleBar
					.setLeftIconRes(R.drawable.cs_home_item_ec_back)
					.setRightIconRes(R.drawable.forum_detail_more)
					.setTitle("搜索商品")
					.setSearchBgRes(R.drawable.public_center_edit_titlebar_shape)
					.applySearch();
		}
		return mTitleBar;
	}

	/**
	 * Returns the same result as calling buildBackTitleBar directly with the same three arguments.
	 */
	public static TitleBar2 buildLayoutTitleBar(Activity activity,
			RelativeLayout titleBarLayout, String titleStr) {
		return buildBackTitleBar(activity, titleBarLayout, titleStr);
	}

	/**
	 * 带右侧操作资源的布局上导
	 * @param activity
	 * @param titleBarLayout
	 * @param title
	 * @param operatorRes
	 * @return
	 */
	public static TitleBar2 buildLayoutTitleBarWithAction(Activity activity,
			RelativeLayout titleBarLayout, String title, int operatorRes) {
		// operatorRes is a drawable id set as the right icon in both modes. Mode 2 also sets the
		// back icon, the gray_40 background and white centre text.
		TitleBar2 mTitleBar = new TitleBar2(activity, titleBarLayout);
		if (ExchangeConfig.modeValue == 2) {
			mTitleBar.setTitle(title).setLeftIconRes(R.drawable.top_return).setBgColorRes(R.color.gray_40)
					.setCenterTextColorRes(android.R.color.white).setRightIconRes(operatorRes).apply();
		} else {
			mTitleBar.setTitle(title).setRightIconRes(operatorRes).apply();
		}
		return mTitleBar;
	}

	/**
	 * 标题为空时显示图片选择标题，否则带操作按钮
	 * @param activity
	 * @param titleBarLayout
	 * @param btStr
	 * @param mTitleStr
	 * @return
	 */
	public static TitleBar2 buildPicSelectOrConfirmBar(Activity activity,
			RelativeLayout titleBarLayout, String btStr, String mTitleStr) {
		// btStr decides the bar's shape. If TextHelper.isEmpty judges it empty, the result is a
		// back bar titled with the picture-select string. Otherwise buildTwoActionTitleBar
		// receives btStr in its title position and mTitleStr in its operator-text position. The
		// mode only changes the operator colour passed along.
		if (ExchangeConfig.modeValue == 2) {
			if (TextHelper.isEmpty(btStr)) {
				return buildBackTitleBar(activity, titleBarLayout,
						activity.getString(R.string.title_pic_select));
			} else {
				return buildTwoActionTitleBar(activity, titleBarLayout, btStr,
						mTitleStr, android.R.color.white);
			}
		} else {
			if (TextHelper.isEmpty(btStr)) {
				return buildBackTitleBar(activity, titleBarLayout,
						activity.getString(R.string.title_pic_select));
			} else {
				return buildTwoActionTitleBar(
						activity,
						titleBarLayout,
						btStr,
						mTitleStr,
						R.color.csc_public_title_operator_text_selector);
			}
		}
	}

	/**
	 * Layout-attached counterpart of buildTitleBarWithButtonColor. In both branches the right text
	 * is shown with operatorStr, and colorId is passed through setRightIconRes.
	 */
	public static TitleBar2 buildTwoActionTitleBar(Activity activity,
			RelativeLayout titleBarLayout, String title, String operatorStr,
			int colorId) {
		TitleBar2 mTitleBar = new TitleBar2(activity, titleBarLayout);
		if (ExchangeConfig.modeValue == 2) {
			mTitleBar.setTitle(title).setLeftIconRes(R.drawable.top_return).setBgColorRes(R.color.gray_40)
					.setCenterTextColorRes(android.R.color.white).setShowRightText(true).setRightText(operatorStr)
					.setRightIconRes(colorId).apply();
		} else {
			mTitleBar.setTitle(title).setShowRightText(true).setRightText(operatorStr).setRightIconRes(colorId).apply();
		}
		return mTitleBar;
	}

	/**
	 * One of several aliases for buildTitleBackBar, along with buildPlainTitleBar,
	 * buildTitleTextBar, buildSimpleTitleBar, buildStringTitleBar and buildTextTitleBar. For the
	 * same title, each of them returns the same kind of bar.
	 */
	public static TitleBar2 buildTitleOnlyBar(Activity activity, String title) {
		return buildTitleBackBar(activity, title);
	}

	/**
	 * Generic form of the confirm-button pattern: the caller gives the title and button text, and
	 * the colour is picked by mode.
	 */
	public static TitleBar2 buildTitleBarWithButton(Activity activity,
			String title, String operatorStr) {
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity, title, operatorStr,
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity, title, operatorStr,
					R.color.csc_public_title_operator_text_selector);
		}
	}

	/**
	 * Central builder for bars with a right-hand text button, created from the Activity without a
	 * layout. Both branches set the title, turn on the right text with operatorStr, and pass
	 * operatorColor through setRightIconRes. Mode 2 adds the top_return back icon, the gray_40
	 * background and white centre text.
	 */
	public static TitleBar2 buildTitleBarWithButtonColor(Activity activity,
			String title, String operatorStr, int operatorColor) {
		TitleBar2 mTitleBar = new TitleBar2(activity);
		if (ExchangeConfig.modeValue == 2) {
			mTitleBar.setTitle(title).setLeftIconRes(R.drawable.top_return).setBgColorRes(R.color.gray_40)
					.setCenterTextColorRes(android.R.color.white).setShowRightText(true).setRightText(operatorStr)
					.setRightIconRes(operatorColor).apply();
		} else {
			mTitleBar.setTitle(title).setShowRightText(true).setRightText(operatorStr).setRightIconRes(operatorColor).apply();
		}
		return mTitleBar;
	}

	/**
	 * Central builder for bars with one right-hand drawable. drawableRes is used as given, so
	 * callers pick the mode-specific icon themselves, as buildLocationBar and buildActivityBar do.
	 */
	public static TitleBar2 buildTitleBarWithIcon(Activity activity,
			String title, int drawableRes) {
		TitleBar2 mTitleBar = new TitleBar2(activity);
		if (ExchangeConfig.modeValue == 2) {
			mTitleBar.setTitle(title).setLeftIconRes(R.drawable.top_return).setBgColorRes(R.color.gray_40)
					.setCenterTextColorRes(android.R.color.white).setRightIconRes(drawableRes).apply();
			;
		} else {
			mTitleBar.setTitle(title).setRightIconRes(drawableRes).apply();
		}
		return mTitleBar;
	}

	/**
	 * 配送地址上导
	 * @param activity
	 */
	public static TitleBar2 buildDeliveryAddressBar(Activity activity) {
		// Address bar with a save label. The colour follows the usual mode split.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity, "配送地址", "保存",
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity, "配送地址", "保存",
					R.color.csc_public_title_operator_text_selector);
		}
	}

	/**
	 * @Description 訂單評論上導
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildOrderEvaluateBar(Activity activity) {
		// The title comes from a string resource, and the button text is the literal "发表" in both
		// modes.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity, activity.getString(R.string.my_order_evaluate_titel_bar), "发表",
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity, activity.getString(R.string.my_order_evaluate_titel_bar), "发表",
					R.color.csc_public_title_operator_text_selector);
		}
	}
	/**
	 * 搜索結果上導
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildSearchResultBar(Activity activity) {
		return buildTitleBackBar(activity,
				"搜索结果");
	}
	
	
	/**
	 * Plain back bar with a literal title.
	 */
	public static TitleBar2 buildTakeoutOrderBar(Activity activity) {
		return buildTitleBackBar(activity,
				"外卖订单");
	}
	public static TitleBar2 buildAllCategoriesBar(Activity activity) {
		return buildTitleBackBar(activity, "全部分类");
	}
	/**
	 * Same edit-icon choice as buildEditActionBar and buildEditIconBar (top_edit in mode 2,
	 * cs_forum_sort_publish otherwise), but with a fixed title.
	 */
	public static TitleBar2 buildActivityBar(Activity activity) {
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithIcon(activity, "活动", R.drawable.top_edit);
		} else {
			return buildTitleBarWithIcon(activity, "活动", R.drawable.cs_forum_sort_publish);
		}
	}
	public static TitleBar2 buildBannedListBar(Activity activity) {
		return buildTitleBackBar(activity,
				"禁言列表");
	}
	/**
	 * 余额充值上導
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildMoneyRechargeBar(Activity activity) {
		// Both strings are read through getResources().getString, which returns the same text as
		// activity.getString used elsewhere in this class.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity,
					activity.getResources().getString(R.string.my_money_titebar),
					activity.getResources().getString(R.string.my_money_tite_chongzhi),
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(
					activity,
					activity.getResources().getString(R.string.my_money_titebar),
					activity.getResources().getString(R.string.my_money_tite_chongzhi),
					R.color.csc_public_title_operator_text_selector);
		}
	}
	/**
	 * @Description 訂單詳情，帶取消訂單按鈕
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildOrderDetailCancelBar(Activity activity) {
		// Order-detail bar with a cancel-order text button. Compare buildOrderDetailTitleBar,
		// which has the same title and no button.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity, "订单详情", "取消订单",
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity, "订单详情",
					"取消订单",
					R.color.csc_public_title_operator_text_selector);
		}
	}
	/**
	 * @Description 訂單詳情
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildOrderDetailTitleBar(Activity activity) {
		return buildTitleBackBar(activity, "订单详情");
	}
	/**
	 * Scan bar: the right icon is top_information in mode 2 and oneshop_main_gz otherwise.
	 */
	public static TitleBar2 buildScanBar(Activity activity) {
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithIcon(activity, "扫描", R.drawable.top_information);
		}else{
			return buildTitleBarWithIcon(activity, "扫描", R.drawable.oneshop_main_gz);
		}
	}
	/**
	 * 地址管理上導
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildAddressManagerBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_address_manager));
	}
	/**
	 * 举报上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildReportBar(Activity activity) {
		// Submit-button bar whose title comes from a resource and whose button text is a literal.
		// The feedback bar below follows the same pattern.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_report), "提交",
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_report), "提交",
					R.color.csc_public_title_operator_text_selector);
		}
	}
	/**
	 * 反馈上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildFeedbackBar(Activity activity) {
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_feedback), "提交",
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_feedback), "提交",
					R.color.csc_public_title_operator_text_selector);
		}
	}
	/**
	 * 图片裁剪上導 
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildImageCropBar(Activity activity) {
		// Save-button bar for image cropping, with the usual mode colour split.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity, "图片裁剪", "保存",
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity, "图片裁剪", "保存",
					R.color.csc_public_title_operator_text_selector);
		}
	}
	/**
	 * 个人信息页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildPersonInfoBar(Activity activity) {
		// Both the title and the save label come from string resources. The colour is chosen by
		// mode.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_person_info),
					activity.getString(R.string.opeartor_save),
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_person_info),
					activity.getString(R.string.opeartor_save),
					R.color.csc_public_title_operator_text_selector);
		}
	}

	/**
	 * 添加配送地址页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildAddressAddBar(Activity activity) {
		// Like buildForumApplyBar, this method has no mode branch. The public operator selector is
		// passed in every mode, so in mode 2 this button is not switched to white as most confirm
		// bars are.
		return buildTitleBarWithButtonColor(activity,
				activity.getString(R.string.title_address_add),
				activity.getString(R.string.opeartor_save),
				R.color.csc_public_title_operator_text_selector);
	}
	/**
	 * 選擇性別上導
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildPersonSexBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_person_sex));
	}
	/**
	 * 個性簽名上導
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildPersonSignBar(Activity activity) {
		// bar starts as null, but both branches assign it, so it is never null when
		// setRightEnabled is called.
		TitleBar2 bar = null;
		if (ExchangeConfig.modeValue == 2) {
			bar = buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_person_sign),
					activity.getString(R.string.opeartor_ok),
					android.R.color.white);
		}else{
			bar = buildTitleBarWithButtonColor(activity,
					activity.getString(R.string.title_person_sign),
					activity.getString(R.string.opeartor_ok),
					R.color.csc_public_title_operator_text_selector);
		}
		// The bar is returned with its right-hand button disabled. Nothing in this factory turns
		// it back on.
		bar.setRightEnabled(false);
		return bar;
	}

	/**
	 * 出生年月上導
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildPersonBirthdayBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_person_birthday));
	}
	/**
	 * 密碼更新上導
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildPwdUpdateBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_person_pwd_update));
	}

	/**
	 * Plain back bar whose title comes from a string resource.
	 */
	public static TitleBar2 buildMineCouponBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_mine_coupon));
	}

	/**
	 * 黄页上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildYellowPageBar(Activity activity) {
		// Yellow-page bar: the right icon is top_more in mode 2 and cs_yellowpage_item otherwise.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithIcon(activity,
					activity.getString(R.string.title_yellow_page_index),
					R.drawable.top_more);
		} else {
			return buildTitleBarWithIcon(activity,
					activity.getString(R.string.title_yellow_page_index),
					R.drawable.cs_yellowpage_item);
		}
	}
	/**
	 * 黄页评论上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildYellowPageCommentsBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_yellow_page_all_comments));
	}
	/**
	 * 购物车上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildShopCartBar(Activity activity) {
		// Plain back bar. It has no cart action on the right, only the resource title.
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_shop_cart));
	}

	/**
	 * 二维码页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildQrCodeBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_qrcord_bar));
	}
	
	/**
	 * 图文详情页上导
	 * 
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildGraphicDetailsBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.title_prod_graphic_details));
	}

	/**
	 * 全部评论页面上导
	 * 
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildAllCommentsBar(Activity activity) {
		return buildTitleBackBar(activity, "全部评论");
	}

	/**
	 * 商城上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildShopCityBar(Activity activity) {
		// The title is pointsLabel joined with "商城", so a label "X" gives "X商城". If pointsLabel
		// were null, Java string concatenation would give "null商城".
		return buildTitleBackBar(activity,
				ExchangeConfig.pointsLabel + "商城");
	}
	
	/**
	 * 订单列表页面上导
	 * 
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildOrderBar(Activity activity) {
		return buildTitleBackBar(activity, "订单");
	}

	public static TitleBar2 buildRechargeBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.my_money_tite_chongzhi));
	}

	/**
	 * 兑换上导，带兑换记录按钮
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildExchangeRecordBar(Activity activity) {
		// Exchange bar whose right-hand text is the exchange-record string. The colour follows the
		// mode split.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity,
					activity.getResources().getString(
							R.string.my_money_exchange_title),
					activity.getResources().getString(
							R.string.my_money_exchange_record),
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity,
					activity.getResources().getString(
							R.string.my_money_exchange_title),
					activity.getResources().getString(
							R.string.my_money_exchange_record),
					R.color.csc_public_title_operator_text_selector);
		}
	}

	/**
	 * 我的页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildOneshopMineBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.oneshop_in_mine_title_bart));
	}

	/**
	 * 我的发布上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildIssueBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.fragment_mine_issuce_str));
	}

	/**
	 * 兑换记录上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildExchangeBar(Activity activity) {
		// Despite the similar name, this returns a plain bar titled "兑换记录", while
		// buildExchangeRecordBar adds a button.
		return buildTitleBackBar(activity, "兑换记录");
	}

	/**
	 * 外卖首页上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildTakeawayHomeBar(Activity activity) {
		// Takeaway home bar: the right search icon is top_search in mode 2 and cs_btn_search
		// otherwise.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithIcon(
					activity,
					activity.getString(R.string.takeaway_title_home),
					R.drawable.top_search);
		}else{
			return buildTitleBarWithIcon(
					activity,
					activity.getString(R.string.takeaway_title_home),
					R.drawable.cs_btn_search);
		}
	}

	/**
	 * 订单上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildOrderTitleBar(Activity activity) {
		return buildTitleBackBar(activity,"订单");
	}

	public static TitleBar2 buildCustomerServiceBar(Activity activity) {
		return buildTitleBackBar(activity,"客服");
	}

	/**
	 * 评论或商家详情上导，类型为0时显示评论
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildCommentOrShopDetailBar(Activity activity,
			int itemType) {
		// itemType 0 gives the "评论" title. Any other value, such as 1 or -1, gives "商家详情".
		if (itemType == 0) {
			return buildTitleBackBar(activity,"评论");
		} else {
			return buildTitleBackBar(activity,"商家详情");
		}
	}

	/**
	 * Layout-attached version of buildLocationBar. It uses the same mode-based icon choice but
	 * goes through buildLayoutTitleBarWithAction.
	 */
	public static TitleBar2 buildLocationLayoutBar(Activity activity,
			RelativeLayout titleLayout) {
		if (ExchangeConfig.modeValue == 2) {
			return buildLayoutTitleBarWithAction(activity, titleLayout,
					activity.getString(R.string.title_location), R.drawable.top_map);
		} else {
			return buildLayoutTitleBarWithAction(activity, titleLayout,
					activity.getString(R.string.title_location), R.drawable.cs_about_intent);
		}

	}

	public static TitleBar2 buildLayoutTextBar(Activity activity,
			RelativeLayout titleLayout, String title) {
		return buildBackTitleBar(activity, titleLayout, title);
	}

	/**
	 * Like buildPersonSignBar, this returns a confirm bar with its right button disabled. Here the
	 * caller supplies the title, and mode 2 passes the app's R.color.white, not
	 * android.R.color.white.
	 */
	public static TitleBar2 buildConfirmTitleBar(Activity activity, String title) {
		TitleBar2 bar = null;
		if (ExchangeConfig.modeValue == 2) {
			bar = buildTitleBarWithButtonColor(activity, title,
					activity.getString(R.string.opeartor_ok), R.color.white);
		} else {
			bar = buildTitleBarWithButtonColor(activity, title,
					activity.getString(R.string.opeartor_ok),
					R.color.csc_public_title_operator_text_selector);
		}
		// The right-hand button is disabled before the bar is returned, so the caller gets a bar
		// whose confirm action starts off.
		bar.setRightEnabled(false);
		return bar;
	}

	/**
	 * 最新揭晓上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildLatestExposureBar(Activity activity) {
		return buildTitleBackBar(activity,"最新揭晓");
	}

	/**
	 * Fixed-title bar attached to the caller's titleLayout through buildBackTitleBar.
	 */
	public static TitleBar2 buildPaymentDetailBar(Activity activity,
			RelativeLayout titleLayout) {
		return buildBackTitleBar(activity, titleLayout,"支付详情");
	}

	/**
	 * Layout counterpart of buildTitleBackBar with the same styling, but the TitleBar2 is created
	 * with titleLayout. buildLayoutTitleBar, buildPaymentDetailBar, buildStoreOrderBar and
	 * buildSubmitOrderBar all route through here.
	 */
	public static TitleBar2 buildBackTitleBar(Activity activity,
			RelativeLayout titleLayout, String titleStr) {
		TitleBar2 titleBar2 = new TitleBar2(activity, titleLayout);
		if (ExchangeConfig.modeValue == 2) {
			titleBar2.setTitle(titleStr).setLeftIconRes(R.drawable.top_return).setBgColorRes(R.color.gray_40)
					.setCenterTextColorRes(android.R.color.white).apply();
		} else {
			titleBar2.setTitle(titleStr).apply();
		}
		return titleBar2;
	}

	public static TitleBar2 buildPlainTitleBar(Activity activity, String title) {
		return buildTitleBackBar(activity, title);
	}

	/**
	 * 往期揭晓上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildPastExposureBar(Activity activity) {
		return buildTitleBackBar(activity, "往期揭晓");
	}

	/**
	 * 到店订单上导页面
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildStoreOrderBar(Activity activity,
			RelativeLayout titleLayout) {
		// The title comes from a string resource. The bar is attached to the supplied layout
		// through buildBackTitleBar.
		return buildBackTitleBar(activity, titleLayout,
				activity.getResources().getString(
						R.string.my_order_to_store_titel_bar));
	}

	public static TitleBar2 buildTitleTextBar(Activity activity, String title) {
		return buildTitleBackBar(activity, title);
	}

	/**
	 * 中奖纪录上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildWinningRecordBar(Activity activity) {
		return buildTitleBackBar(activity, "中奖记录");
	}

	/**
	 * 外卖详情上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildTakeawayDetailBar(Activity activity,
			RelativeLayout titleLayout) {
		// Layout-attached bar using the takeaway order details title. buildCancelOrderBar uses the
		// same title.
		return buildBackTitleBar(activity, titleLayout,
				activity.getString(R.string.takeaway_order_details_title));
	}

	public static TitleBar2 buildSimpleTitleBar(Activity activity, String title) {
		return buildTitleBackBar(activity, title);
	}

	/**
	 * 搜索結果上導
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildSearchTitleBar(Activity activity) {
		return buildTitleBackBar(activity, "搜索结果");
	}

	/**
	 * 外卖取消订单上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildCancelOrderBar(Activity activity,
			RelativeLayout titleLayout) {
		// Takeaway cancel bar on the caller's layout. Mode 2 uses a white operator colour, and
		// other modes use gray_61 instead of the public selector used by
		// buildOrderDetailCancelBar.
		if (ExchangeConfig.modeValue == 2) {
			return buildTwoActionTitleBar(activity, titleLayout,
					activity.getString(R.string.takeaway_order_details_title),
					"取消订单", android.R.color.white);
		} else {
			return buildTwoActionTitleBar(activity, titleLayout,
					activity.getString(R.string.takeaway_order_details_title),
					"取消订单", R.color.gray_61);
		}
	}

	/**
	 * Generic TitleBar detail builder with the same styling as buildForumPostDetailsBar, but the
	 * title comes from the caller.
	 */
	public static TitleBar buildDetailTitleBar(Activity activity, String titleStr) {
		TitleBar buildBar = new TitleBar(activity);
		if (ExchangeConfig.modeValue == 2) {
			buildBar.setTitle(titleStr).setLeftIcon(R.drawable.top_return)
					.setRightIcon(R.drawable.top_more).setBgColorRes(R.color.gray_40)
					.setTitleColorRes(android.R.color.white).apply();

		} else {
			buildBar.setTitle(titleStr).apply();
		}

		return buildBar;
	}
	
	/**
	 * 往期晒单上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildPastShowOrderBar(Activity activity) {
		return buildTitleBackBar(activity, "往期晒单");
	}

	public static TitleBar2 buildSubmitOrderBar(Activity activity,
			RelativeLayout titleLayout) {
		return buildBackTitleBar(activity, titleLayout, "提交订单");
	}

	public static TitleBar2 buildEditActionBar(Activity activity, String title) {
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithIcon(activity, title, R.drawable.top_edit);
		} else {
			return buildTitleBarWithIcon(activity, title,
					R.drawable.cs_forum_sort_publish);
		}
	}

	/**
	 * 黄页详情上导
	 * @param activity
	 * @param titleLayout
	 * @return
	 */
	public static TitleBar buildYellowDetailBar(Activity activity,
			RelativeLayout titleLayout) {
		String titleStr = activity.getResources().getString(
				R.string.yellow_detail_title_str);
		// The only TitleBar builder here that takes a layout. Otherwise its styling matches the
		// other detail bars, including top_more in mode 2.
		TitleBar buildBar = new TitleBar(activity, titleLayout);
		if (ExchangeConfig.modeValue == 2) {
			buildBar.setTitle(titleStr).setLeftIcon(R.drawable.top_return)
					.setRightIcon(R.drawable.top_more).setBgColorRes(R.color.gray_40)
					.setTitleColorRes(android.R.color.white).apply();

		} else {
			buildBar.setTitle(titleStr).apply();
		}
		return buildBar;
	}

	/**
	 * 晒单记录页面上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildShowRecordBar(Activity activity) {
		return buildTitleBackBar(activity, "晒单记录");
	}

	/**
	 * The title passes through TextConverter.convert before reaching buildTitleBackBar, so the
	 * converted string is the one displayed.
	 */
	public static TitleBar2 buildConvertedTitleBar(Activity activity, String str) {
		return buildTitleBackBar(activity, TextConverter.convert(str));
	}

	/**
	 * 奖品详情上导
	 * @param activity
	 * @return
	 */
	public static TitleBar buildAwardDetailBar(Activity activity) {
		String titleStr = activity.getResources().getString(
				R.string.oneshop_award_details_title);
		TitleBar buildBar = new TitleBar(activity);
		// Both branches call setShowRightTwo(true). Mode 2 also gives that second right slot the
		// top_shopping icon, while the other branch leaves its icon to TitleBar.
		if (ExchangeConfig.modeValue == 2) {
			buildBar.setTitle(titleStr).setLeftIcon(R.drawable.top_return)
					.setRightIcon(R.drawable.top_more).setBgColorRes(R.color.gray_40).setShowRightTwo(true)
					.setRightTwoIcon(R.drawable.top_shopping).setTitleColorRes(android.R.color.white)
					.apply();

		} else {
			buildBar.setTitle(titleStr).setShowRightTwo(true).apply();
		}
		return buildBar;
	}

	public static TitleBar2 buildStringTitleBar(Activity activity, String titleStr) {
		return buildTitleBackBar(activity, titleStr);
	}

	/**
	 * 晒单详情上导
	 * @param activity
	 * @return
	 */
	public static TitleBar buildShowOrderDetailBar(Activity activity) {
		String titleStr = activity.getResources().getString(
				R.string.oneshop_show_order_details_title);
		TitleBar buildBar = new TitleBar(activity);
		if (ExchangeConfig.modeValue == 2) {
			buildBar.setTitle(titleStr).setLeftIcon(R.drawable.top_return)
					.setRightIcon(R.drawable.top_more).setBgColorRes(R.color.gray_40)
					.setTitleColorRes(android.R.color.white).apply();

		} else {
			buildBar.setTitle(titleStr).apply();
		}
		return buildBar;
	}

	public static TitleBar2 buildTextTitleBar(Activity activity, String title) {
		return buildTitleBackBar(activity, title);
	}

	public static TitleBar2 buildTongchengBar(Activity activity) {
		// AppConfig.appId is checked first: 61 gives the title "同城淘宝", and any other id gives
		// "二手市场". Within each case the mode picks top_edit or cs_forum_sort_publish, as
		// buildEditIconBar does.
		if (AppConfig.appId == 61) {
			if (ExchangeConfig.modeValue == 2) {
				return buildTitleBarWithIcon(activity, "同城淘宝", R.drawable.top_edit);
			} else {
				return buildTitleBarWithIcon(activity, "同城淘宝",
						R.drawable.cs_forum_sort_publish);
			}
		} else {
			if (ExchangeConfig.modeValue == 2) {
				return buildTitleBarWithIcon(activity, "二手市场", R.drawable.top_edit);
			} else {
				return buildTitleBarWithIcon(activity, "二手市场",
						R.drawable.cs_forum_sort_publish);
			}
		}
	}

	/**
	 * Returns the same result as buildEditActionBar for the same title.
	 */
	public static TitleBar2 buildEditIconBar(Activity activity, String title) {
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithIcon(activity, title, R.drawable.top_edit);
		} else {
			return buildTitleBarWithIcon(activity, title,
					R.drawable.cs_forum_sort_publish);
		}
	}

	/**
	 * 房屋详情上导
	 * @param activity
	 * @return
	 */
	public static TitleBar buildHouseDetailBar(Activity activity) {
		String titleStr = activity.getResources().getString(
				R.string.house_detail_title);
		TitleBar buildBar = new TitleBar(activity);
		if (ExchangeConfig.modeValue == 2) {
			buildBar.setTitle(titleStr).setLeftIcon(R.drawable.top_return)
					.setRightIcon(R.drawable.top_more).setBgColorRes(R.color.gray_40)
					.setTitleColorRes(android.R.color.white).apply();

		} else {
			buildBar.setTitle(titleStr).apply();
		}
		return buildBar;
	}

	/**
	 * @Description 带更多图标的上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildMoreIconBar(Activity activity, String title) {
		// More-icon bar: the right icon is top_more in mode 2 and forum_detail_more otherwise.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithIcon(activity, title, R.drawable.top_more);
		} else {
			return buildTitleBarWithIcon(activity, title,
					R.drawable.forum_detail_more);
		}
	}

	/**
	 * 二手交易详情上导
	 * @param activity
	 * @return
	 */
	public static TitleBar buildUsedDetailBar(Activity activity) {
		String titleStr = activity.getResources().getString(
				R.string.used_detail_title);
		TitleBar buildBar = new TitleBar(activity);
		if (ExchangeConfig.modeValue == 2) {
			// Same detail-bar styling as buildHouseDetailBar, with the used-item title resource.
			buildBar.setTitle(titleStr).setLeftIcon(R.drawable.top_return)
					.setRightIcon(R.drawable.top_more).setBgColorRes(R.color.gray_40)
					.setTitleColorRes(android.R.color.white).apply();

		} else {
			buildBar.setTitle(titleStr).apply();
		}
		return buildBar;
	}

	/**
	 * Central builder behind most plain bars, with no right-hand action in either branch. Mode 2
	 * adds the back icon, the gray_40 background and white centre text, while other modes set only
	 * the title.
	 */
	public static TitleBar2 buildTitleBackBar(Activity activity, String title) {
		TitleBar2 bar = new TitleBar2(activity);
		if (ExchangeConfig.modeValue == 2) {
			bar.setTitle(title).setLeftIconRes(R.drawable.top_return).setBgColorRes(R.color.gray_40)
					.setCenterTextColorRes(android.R.color.white).apply();
		} else {
			bar.setTitle(title).apply();
		}
		return bar;
	}

	/**
	 * 区县选择上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildDistrictBar(Activity activity) {
		// Plain picker bar with a literal title. The selection screens that follow use the same
		// pattern.
		return buildTitleBackBar(activity, "区县选择");
	}

	/**
	 * 新旧程度上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildNewOldDegreeBar(Activity activity) {
		return buildTitleBackBar(activity, "新旧程度");
	}

	/**
	 * 类型选择上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildTypeSelectBar(Activity activity) {
		return buildTitleBackBar(activity, "类型选择");
	}

	/**
	 * 结构类型上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildStructureTypeBar(Activity activity) {
		return buildTitleBackBar(activity, "结构类型");
	}

	/**
	 * 选择分类上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildCategorySelectBar(Activity activity) {
		return buildTitleBackBar(activity, "分类选择");
	}

	/**
	 * Plain back bar whose title comes from the recruit list string resource.
	 */
	public static TitleBar2 buildRecruitListBar(Activity activity) {
		return buildTitleBackBar(activity,
				activity.getString(R.string.recruit_list_title));
	}

	/**
	 * Publish-button bar with a literal title and label, using the usual mode colour split.
	 */
	public static TitleBar2 buildInfoPublishBar(Activity activity) {
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity, "信息发布", "发布",
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity, "信息发布", "发布",
					R.color.csc_public_title_operator_text_selector);
		}
	}

	public static TitleBar2 buildCommunityBar(Activity activity) {
		return buildTitleBackBar(activity, "小区");
	}

	/**
	 * 朝向选择上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildOrientationBar(Activity activity) {
		return buildTitleBackBar(activity, "朝向");
	}

	/**
	 * Plain back bar with a literal title.
	 */
	public static TitleBar2 buildDecorationTypeBar(Activity activity) {
		return buildTitleBackBar(activity, "装修类型");
	}

	/**
	 * 发帖内容上导
	 * @param activity
	 * @return
	 */
	public static TitleBar2 buildPostContentBar(Activity activity) {
		// Confirm-button bar for post content. The date-select and reply bars below repeat the
		// same pattern with other titles.
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity, "发帖内容", "确定",
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity, "发帖内容", "确定",
					R.color.csc_public_title_operator_text_selector);
		}
	}

	public static TitleBar2 buildDateSelectBar(Activity activity) {
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity, "选择日期", "确定",
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity, "选择日期", "确定",
					R.color.csc_public_title_operator_text_selector);
		}
	}

	/**
	 * Reply bar with a "确定" button. The colour is white in mode 2 and the public operator selector
	 * otherwise.
	 */
	public static TitleBar2 buildReplyLandlordBar(Activity activity) {
		if (ExchangeConfig.modeValue == 2) {
			return buildTitleBarWithButtonColor(activity, "回复楼主", "确定",
					android.R.color.white);
		} else {
			return buildTitleBarWithButtonColor(activity, "回复楼主", "确定",
					R.color.csc_public_title_operator_text_selector);
		}
	}

	
}
