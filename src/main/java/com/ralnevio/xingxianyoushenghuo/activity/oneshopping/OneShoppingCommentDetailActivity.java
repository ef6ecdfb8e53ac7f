/*
 * Shows one comment passed as a serialized OneShoppingCommentBean under KEY_OBJ, with its author,
 * term, buy count, winning number, text and picture grid. initData reads the bean, and initWidget
 * then builds the title bar and fills the views through showdetail; every field stays blank if the
 * bean is missing. showMoreItem and share are package-private so other classes in the package can
 * call them. onMessageNumberLisener keeps msgNumber and the title-bar badge in step for the menu.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.WebViewActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.PictureGridAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingCommentDetailActivity extends BaseActivity{
	public static final String KEY_OBJ="KEY_OBJ";
	@BindView(id = R.id.oneshop_comment_detail_scrollview)
	ScrollView mainScrollView;
	@BindView(id = R.id.oneshop_comment_detail_head_icon)
	private CircleImageView headIV;
	@BindView(id = R.id.oneshop_comment_detail_nickname)
	private TextView nickNameTV;
	@BindView(id = R.id.oneshop_comment_detail_ptime)
	private TextView publishTimeTV;
	@BindView(id = R.id.oneshop_comment_detail_title)
	private TextView prodNameTV;
	@BindView(id = R.id.oneshop_comment_detail_buycount)
	private TextView buyCountTV;
	@BindView(id = R.id.oneshop_comment_detail_endtime)
	private TextView endTimeTV;
	@BindView(id = R.id.oneshop_comment_detail_ended_term_no)
	private TextView termNoTV;
	@BindView(click=true,id = R.id.oneshop_comment_detail_ended_look_detail_ll)
	private LinearLayout termNoLY;
	@BindView(id = R.id.oneshop_comment_detail_info)
	private TextView commentInfoTV;
	@BindView(id = R.id.oneshop_comment_detail_gridview)
	private IGridView imgGridView;
	@BindView(id = R.id.iv_level)
	private ImageView levelIv;
	@BindView(id = R.id.iv_motrol)
	private ImageView lmotrolIv;
	/**
	 * One loader serves the head, level and medal images.
	 */
	private ImageLoader bpmanager= new ImageLoader();
	@BindView(id = R.id.public_title_bar_layout)
	RelativeLayout titleBarLayout;
	private TitleBar titleBar;
	OneShoppingCommentBean bean;
	/**
	 * Latest unread count from onMessageNumberLisener; it is copied into the message menu item
	 * each time the menu is built.
	 */
	private int msgNumber = 0;
	@Override
	public void setRootView() {
		setContentView(R.layout.oneshop_activity_comment_detail);
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}
	@Override
	public void initData() {
		super.initData();
		Intent intent=getIntent();
		// The bean is null when the intent lacks the extra; showdetail and showCaluteDetail then
		// do nothing.
		bean=(OneShoppingCommentBean) intent.getSerializableExtra(KEY_OBJ);
	}

	private void initTitleBar() {
		titleBar = TopBarFactory.buildShowOrderDetailBar(mActivity);
		titleBar.setRightCallback(new TitleBarClickListener(this));
	}


	private void initViews() {
		showdetail();
	}

	final void share(OneShoppingCommentBean commentBean) {
		// Unlike the list screen, no login is required here; userId stays null for a guest and is
		// passed as null to UrlBuilder and ShareHelper.
		if (commentBean != null) {
			List<String> images = commentBean.getThb_pictures();
			String image_url = null;
			if (images != null && !images.isEmpty()) {
				image_url = images.get(0);
			}
			LoginBean loginBean = (LoginBean) mUserPreference
					.getObject("APP_USER_KEY");
			String userId = null;
			if (loginBean != null) {
				userId = loginBean.id;
			}
			String url = UrlBuilder.oneYuanCommentUrl(commentBean.getId(),
					userId);
			ShareHelper.getInstance().share(this,
					"(第" + commentBean.getTerm_no() + "期)"
							+ commentBean.getProd_name() + "的晒单",
					commentBean.getContent(), image_url,
					10, userId,
					commentBean.getProd_id(), url);
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		//点击查看计算详情
		case R.id.oneshop_comment_detail_ended_look_detail_ll:
			// 开奖计算入口
			showCaluteDetail();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 跳转看计算详情
	 */
	private void showCaluteDetail() {
		if (bean != null) {
			// The product id and term id fill the two positional placeholders of the page address,
			// which opens in WebViewActivity under uri_key with a fixed title.
			String url = String
					.format("http://www.shop-service.example/wweb_8/compute.php?accid=86&prodid=%1$s&termid=%2$s",
							bean.getProd_id(),
							bean.getTerm_id());
			Bundle bundle = new Bundle();
			bundle.putString("uri_key", url);
			bundle.putString("name", "计算详情");
			showActivity(this, WebViewActivity.class, bundle);
		}
	}


	final void showMoreItem(View view) {
		List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
		OMenuItem shareItem = MenuItemFactory.createMenuItem(1002);
		menuItems.add(shareItem);//分享
		OMenuItem messageItem = MenuItemFactory.createMenuItem(1003);
		// A new MenuPopup with fresh items is built on every call, so the badge count reflects
		// msgNumber at that moment.
		messageItem.setMsgNumber(msgNumber);
		menuItems.add(messageItem);//消息
		
		OMenuItem homeItem = MenuItemFactory.createMenuItem(1001);
		menuItems.add(homeItem);//首页
		new MenuPopup(this, menuItems, new MenuItemClickListener(this))
        .togglePopup(view);
	}
	private void showdetail(){
		if(bean!=null){
			bpmanager.display(headIV,
					bean.getHeadimage());
			nickNameTV.setText(NicknameUtils.format(bean
					.getNickname()));
			publishTimeTV.setText(bean.getTime());
			prodNameTV.setText("(第" + bean.getTerm_no() + "期)"+bean.getProd_name());
			
			// The buy count goes through HtmlTextUtils as HTML so the number can be shown in light
			// blue between its label and its unit.
			buyCountTV.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("本期购买:",
					"" + bean.getBuy_count(), "人次",getResources().getColor(R.color.light_blue))));
			
			
			endTimeTV.setText("揭晓时间: " + bean.getEnd_time());
			termNoTV.setText("中奖号码: " + bean.getOpen_number());
			commentInfoTV.setText(bean.getContent());
			// Makes web addresses, emails and phone numbers in the comment text tappable.
			Linkify.addLinks(commentInfoTV, Linkify.ALL);
			nickNameTV.setOnClickListener(new AuthorNameClickListener(this));
			headIV.setOnClickListener(new OneShoppingCommentAuthorClickListener(this));
			
			
			bpmanager.display(levelIv, bean.getLevel_pic());
			// The medal icon is hidden when the medal picture string is empty, so no blank space
			// is left for it.
			if (!StringUtils.isEmpty(bean.getMedal_pic())) {
				lmotrolIv.setVisibility(View.VISIBLE);
				bpmanager.display(lmotrolIv , bean.getMedal_pic());
			} else {
				lmotrolIv.setVisibility(View.GONE);
			}
			// 显示图片GridView
			int width = DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 20.0F);
			// Pictures are sized to the screen width minus 20dp, with a 20:13 aspect ratio; for
			// example, a 1080px screen where 20dp is 40px gives 1040 by 676 in integer math.
			int height = width * 13 / 20;
			ImageSize imagesize = new ImageSize(width, height);
			PictureGridAdapter mImageGridAdapter = new PictureGridAdapter(this,
					bean.getPictures(), true, imagesize);
			mImageGridAdapter.setPictures(bean.getPictures());
			imgGridView.setAdapter(mImageGridAdapter);
			// The delayed task runs 300 ms later on the thread that created the Handler, after the
			// grid adapter has been set.
			new Handler().postDelayed(new OneShoppingCommentScrollToTopTask(this), 300);
			
		}
	}
	@Override
	public void onMessageNumberLisener(int number) {
		msgNumber = number;
		// The badge shows only for a positive count; zero or less hides it, and nothing happens
		// before the title bar exists.
		if (titleBar != null && number > 0) {
			titleBar.showRightMsgNum(true);
		} else if (titleBar != null) {
			titleBar.showRightMsgNum(false);
		}
	}
}
