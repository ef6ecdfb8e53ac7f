/*
 * Shows one second-hand listing: initData takes the item id from the launching intent, initWidget
 * builds the title bar and views and posts the detail load, and dispatchNetResponse receives every
 * network reply and branches on its action code. The detail reply is stored in usedDetail, and
 * showDetailData fills the image pager and text fields from it. Collect and uncollect replies
 * update usedDetail's collect flag and the button label, so the next tap sends the opposite
 * request. Most click handlers read usedDetail and ignore taps until it is loaded. The ones that
 * need an account go through isLogined, which also sets mLoginBean for the requests they build.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgWindowActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.helper.CommonRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedDetailBean;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFromType;
import com.ralnevio.xingxianyoushenghuo.enums.ReportFromType;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils.DateStyle;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名：二手详情
 */
public class UsedDetailActivity extends BaseActivity {
	/**
	 * Line limit for the collapsed description; the show-all toggle switches between this and
	 * Integer.MAX_VALUE.
	 */
	private static final int MAX_LINES = 6;
	@BindView(id = R.id.public_title_bar_layout)
	RelativeLayout titleBarLayout;

	@BindView(id = R.id.used_detail_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;
	/**
	 * Inner scroll view of the pull-to-refresh wrapper, set in initViews and used by
	 * showDetailData to scroll back to the top.
	 */
	private ScrollView mScrollView;

	@BindView(id = R.id.used_detail_viewpager)
	private ViewPager mViewPager;
	@BindView(id = R.id.used_detail_title)
	private TextView title;
	@BindView(id = R.id.used_detail_price)
	private TextView price;
	@BindView(id = R.id.used_detail_read_count)
	private TextView read_count;
	@BindView(id = R.id.used_detail_create_time)
	private TextView create_time;
	@BindView(id = R.id.used_detail_new_or_old)
	private TextView new_or_old;
	@BindView(id = R.id.used_detail_district)
	private TextView district;
	@BindView(id = R.id.used_detail_from_middle)
	private TextView from_middle;
	@BindView(id = R.id.used_detail_from_person)
	private TextView from_person;
	@BindView(id = R.id.used_detail_type)
	private TextView type;
	@BindView(id = R.id.used_detail_description)
	TextView description;
	@BindView(id = R.id.used_detail_link_man)
	private TextView link_man;
	@BindView(id = R.id.used_detail_mobile)
	private TextView mobile;
	@BindView(id = R.id.used_detail_current_pic)
	TextView current_pic;
	@BindView(id = R.id.used_detail_sum_pic)
	private TextView sum_pic;

	@BindView(click = true, id = R.id.used_detail_online_service)
	private TextView online_service;
	@BindView(id = R.id.used_detail_collection_img)
	private ImageView used_detail_collection_img;
	@BindView(id = R.id.used_detail_collection_tv)
	private TextView used_detail_collection_tv;
	@BindView(click = true, id = R.id.used_detail_call_ll)
	private LinearLayout call_ll;
	@BindView(click = true, id = R.id.used_detail_collection_ll)
	private LinearLayout used_detail_collection_ll;
	@BindView(click = true, id = R.id.used_detail_report)
	private TextView used_detail_report;
	/**
	 * Session account cached by isLogined; share and the collection handler read its id only after
	 * isLogined has returned true.
	 */
	private LoginBean mLoginBean;

	@BindView(id = R.id.used_detail_image_rl)
	private RelativeLayout used_detail_image_rl;

	// 圆圈显示
	@BindView(id = R.id.used_detail_img_index_ll)
	private LinearLayout used_detail_img_index_ll;
	@BindView(click = true, id = R.id.used_detail_img_arrow)
	private ImageView used_detail_img_arrow;

	@BindView(click = true, id = R.id.used_detail_show_all)
	TextView used_detail_show_all;

	private TitleBar titleBar;

	/**
	 * Advanced by each image-arrow tap before being taken modulo the image count to pick the pager
	 * page.
	 */
	int selPosition;
	int page;
	String usedId;
	/**
	 * Loaded detail, null until the detail reply arrives; handlers check it before use.
	 */
	UsedDetailBean usedDetail;
	private ImageLoader bitmapManager = new ImageLoader();
	/**
	 * Whether the description is expanded; it starts collapsed and flips on each show-all tap.
	 */
	private boolean isShowAll = false;
	/**
	 * Latest unread message count from onMessageNumberLisener, put on the menu item that
	 * showMoreItem builds.
	 */
	private int msgNumber = 0;

	/**
	 * 新旧程度（整数）
	 */
	private String getNewOrOld() {
		// Any rounded value outside 0 to 10 falls through the chain and returns this empty string.
		String str = "";
		// Parses the stored degree as a float and rounds to nearest, e.g. "8.6" becomes 9, gives 九
		// and is shown as 九成新; non-numeric text makes Float.valueOf throw NumberFormatException.
		int old = Math.round(Float.valueOf(usedDetail.getOld()));
		if (old == 10) {
			str = "十";
		} else if (old == 9) {
			str = "九";
		} else if (old == 8) {
			str = "八";
		} else if (old == 7) {
			str = "七";
		} else if (old == 6) {
			str = "六";
		} else if (old == 5) {
			str = "五";
		} else if (old == 4) {
			str = "四";
		} else if (old == 3) {
			str = "三";
		} else if (old == 2) {
			str = "二";
		} else if (old == 1) {
			str = "一";
		} else if (old == 0) {
			str = "零";
		}
		return str;
	}

	/**
	 * 获取二手信息详情数据
	 */
	final void getusedInfoData() {
		// 在主线程中请求HTTP请求
		Handler handler = new Handler();
		// Posting instead of running directly lets the rest of initViews, which sets mScrollView
		// used by showDetailData, finish before the load task starts.
		handler.post(new UsedDetailLoadTask(this));
	}

	/**
	 * 初始化顶部标题栏
	 */
	private void initTitleBar() {
		titleBar = TopBarFactory.buildUsedDetailBar(mActivity);
		titleBar.setRightCallback(new ShowMoreItemListener(this));
	}

	/**
	 * 初始化页面元素
	 */
	private void initViews() {
		// The dialog stays up until dispatchNetResponse cancels it on the first reply.
		showProgressDialog();
		getusedInfoData();

		// 按屏幕宽度动态设置图片区域大小
		LinearLayout.LayoutParams params = null;
		int width = DensityUtils.getScreenWidth(mContext);
		// Keeps a 640:440 aspect ratio; multiplying before dividing limits integer truncation,
		// e.g. a 1080-pixel-wide screen gives 475200 / 640 = 742.
		int height = width * 440 / 640;
		params = new LinearLayout.LayoutParams(width, height);
		used_detail_image_rl.setLayoutParams(params);
		used_detail_img_index_ll.setAlpha(0.7f);
		mViewPager.setOnPageChangeListener(new UsedDetailPageChangeListener(this));

		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mPullToRefreshScrollView.setOnRefreshListener(new UsedDetailRefreshListener(this));

	}

	/**
	 * 判断是否登录
	 */
	private boolean isLogined() {
		// Re-read on each call so a login made in the meantime is picked up; with no account the
		// login screen opens and the caller's action is dropped, not resumed.
		mLoginBean = mAppcation.getLoginBean();
		if (mLoginBean == null) {
			showActivity(this, LoginActivity.class);
			return false;
		}
		return true;
	}

	/**
	 * 分享
	 */
	final void share() {
		if (isLogined() && usedDetail != null) {

			// The share link is built from the item id and the current user id, so isLogined must
			// run first to fill mLoginBean.
			String url = UrlBuilder.usedItemUrl(usedDetail.getId(), mLoginBean.id);
			ShareHelper.getInstance().shareWithImages(UsedDetailActivity.this, usedDetail.getTitle(),
					usedDetail.getDescription(), usedDetail.getImages(), 7,
					mLoginBean.id, usedDetail.getId(), url);
		}
	}

	/**
	 * 显示二手详情数据
	 */
	private void showDetailData() {
		if (usedDetail != null) {
			// Images come first; with none, the image area is hidden before the text fields are
			// filled.
			showImages();

			title.setText(usedDetail.getTitle());
			// The price arrives as text and is parsed to a float before formatting, so non-numeric
			// text throws here.
			price.setText(NicknameUtils.formatPrice(Float.valueOf(usedDetail.getPrice())));

			create_time.setText(DateUtils.formatDate(usedDetail.getCreation_time(), DateStyle.YYYY_MM_D));
			read_count.setText(usedDetail.getReadcount() + "人浏览");
			new_or_old.setText(getNewOrOld() + "成新");
			district.setText(usedDetail.getDistrict());
			type.setText(usedDetail.getParent_name() + "/" + usedDetail.getType_name());
			link_man.setText(usedDetail.getLink_man());
			mobile.setText(usedDetail.getMobile());
			description.setText(usedDetail.getDescription());
			// 判断是否需要展示下拉按钮
			description.post(new DescriptionExpandRunnable(this));
			// 是否来自中介
			/**
			 * 0说明是个人，1是中介
			 * */
			int iden = Integer.valueOf(usedDetail.getIdentity());
			// Identity 0 shows the personal-seller label; any other number shows the agency label.
			if (iden == 0) {
				from_person.setVisibility(View.VISIBLE);
			} else {
				from_middle.setVisibility(View.VISIBLE);
			}
			// 是否收藏
			if (usedDetail.getCollect_flag().equals("1")) {
				used_detail_collection_tv.setText(getString(R.string.collected_str));
			}
			// Scrolls back to the top after filling, so each load or refresh shows the item from
			// its title.
			mScrollView.scrollTo(0, 0);

		}
	}

	private void showImages() {
		// Guards against both a null and an empty list; the arrow handler relies on the image area
		// being hidden here when there are no images.
		if ((usedDetail.getImages()!=null)&&usedDetail.getImages().size() > 0) {
			int countImg = usedDetail.getImages().size();
			// 更新图片下标
			current_pic.setText("1");
			sum_pic.setText(String.valueOf(countImg));
			// 初始化viewpager
			String[] images = usedDetail.getImages().toArray(new String[countImg]);
			FindShopsDetailsAdapter adapter = new FindShopsDetailsAdapter(getSupportFragmentManager(), images);
			mViewPager.setAdapter(adapter);
		} else {
			used_detail_image_rl.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a new three-item popup menu on each call and toggles it at the anchor view; the
	 * middle item carries the unread count from msgNumber, and taps go to ShareMenuItemListener.
	 */
	final void showMoreItem(View anchor) {
		List<OMenuItem> mMenuItemList = new ArrayList<OMenuItem>();
		mMenuItemList.add(MenuItemFactory.createMenuItem(1002));
		OMenuItem megItem = MenuItemFactory.createMenuItem(1003);
		megItem.setMsgNumber(msgNumber);
		mMenuItemList.add(megItem);
		mMenuItemList.add(MenuItemFactory.createMenuItem(1001));
		MenuPopup mMenuPopup = new MenuPopup(this, mMenuItemList, new ShareMenuItemListener(this));
		mMenuPopup.togglePopup(anchor);

	}

	@Override
	protected void dispatchNetResponse(String code, int action, String msg, Object obj) {
		// Every reply, whatever its action or code, first closes the progress dialog and ends the
		// pull-to-refresh animation.
		cancelProgressDialog();
		mPullToRefreshScrollView.onRefreshComplete();
		switch (action) {
		case 589826:
			// Code "500" is treated as success in every branch; on failure the reply object, if
			// present, is shown as a toast.
			if ("500".equals(code)) {
				if (obj != null) {
					// Replaces the whole detail, so a pull-to-refresh reload redraws every field.
					usedDetail = (UsedDetailBean) obj;
					showDetailData();
				}
			} else if (obj != null) {
				ViewInject.toast(obj.toString());
			}
			break;
		case 1795:
			if ("500".equals(code)) {
				ViewInject.toast(getString(R.string.toast_collect_success));
				if (usedDetail != null) {
					// Updating the flag locally makes the next collection tap send the removal
					// request without a reload.
					usedDetail.setCollect_flag("1");
					used_detail_collection_tv.setText(getString(R.string.collected_str));
				}
			} else {
				if (obj != null) {
					ViewInject.toast(obj.toString());
				}
			}
			break;
		case 1794:
			cancelProgressDialog();
			if ("500".equals(code)) {
				ViewInject.toast("取消收藏成功");
				if (usedDetail != null) {
					usedDetail.setCollect_flag("0");
					used_detail_collection_tv.setText("收藏");
				}
			} else {
				if (obj != null) {
					ViewInject.toast(obj.toString());
				} else {
					// Unlike the collect branch, a failure with no reply object still shows a
					// fallback toast.
					ViewInject.toast("取消收藏失败");
				}

			}
			break;
		}
	}

	@Override
	public void initData() {
		// Id of the item to show; the report handler reads it, so it is usable even before the
		// detail loads.
		usedId = getIntent().getStringExtra("intent.detailId");
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}

	@Override
	public void onMessageNumberLisener(int number) {
		// Stored even when the title bar is not built yet, so a later showMoreItem still shows the
		// count.
		msgNumber = number;
		if (titleBar != null) {
			if (number > 0) {
				titleBar.showRightMsgNum(true);
			} else {
				titleBar.showRightMsgNum(false);
			}
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_used_detail);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {

		case R.id.used_detail_img_arrow:
			// Each arrow tap advances selPosition, and the modulo wraps it to the first image
			// after the last. The tap is ignored until usedDetail is loaded, and it assumes at least one image; an
			// empty list here would divide by zero. The image area is hidden when there are none.
			if (usedDetail != null) {
				mViewPager.setCurrentItem(++selPosition % usedDetail.getImages().size());
			}
			break;
		case R.id.used_detail_collection_ll:
			/**
			 * 收藏 业务处理
			 */
			if (isLogined()) {
				// A loaded item with flag "1" sends the removal request; any other flag sends a
				// collect request, for which the id must parse as an integer.
				if ((usedDetail != null) && usedDetail.getCollect_flag().equals("1")) {
					MineRemoteRequestHelper.deteteCollectData(this, 7, usedDetail.getId() + "",
							mLoginBean.id);
				} else if (usedDetail != null) {
					CommonRequestHelper.collection(this, Integer.valueOf(usedDetail.getId()), 7,
							mLoginBean.id);
				}
			}
			break;
		case R.id.used_detail_report:
			// 举报
			ReportActivity.launcher(this, usedId, ReportFromType.SECONDHAND.getType());
			break;
		case R.id.used_detail_show_all:
			if (isShowAll) {
				isShowAll = false;
				description.setMaxLines(MAX_LINES);
				used_detail_show_all.setText("展示更多");
			} else {
				isShowAll = true;
				description.setMaxLines(Integer.MAX_VALUE);
				used_detail_show_all.setText("收起更多");
			}
			break;
		case R.id.used_detail_online_service:
			// Opens a chat with the seller; the seller's id, avatar and nickname come from the
			// loaded detail and go into one entity under KEY_CHATGROUPMSGENTITY.
			if (isLogined()&&usedDetail!=null) {
		    	  Intent intent = new Intent(UsedDetailActivity.this, ChatMsgWindowActivity.class); 
			    	ChatGroupMsgEntity chatGroupMsgEntity = new ChatGroupMsgEntity();
			    	chatGroupMsgEntity.setSenderId(usedDetail.getUserid());
			    	chatGroupMsgEntity.setSenderIcon(usedDetail.getHeadimage());
			    	chatGroupMsgEntity.setSenderName(usedDetail.getNickname());
			    	chatGroupMsgEntity.setSenderType(IMMsgFromType.PERSON.getType());
			    	intent.putExtra("KEY_CHATGROUPMSGENTITY", chatGroupMsgEntity);
			    	startActivity(intent); 
			}
			break;
		case R.id.used_detail_call_ll:
			// The tap is ignored until the detail has loaded
			// and carries a mobile number.
			if (usedDetail != null && usedDetail.getMobile() != null) {
				DialogUtils.showCallDialog(mContext, usedDetail.getMobile(), new CallSellerListener(UsedDetailActivity.this));
			}
			break;

		default:
			break;
		}

	}

}
