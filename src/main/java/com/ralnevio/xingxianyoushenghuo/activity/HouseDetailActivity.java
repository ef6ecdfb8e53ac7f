/*
 * Shows the details of one rental listing, loaded by the id that initData reads from the launching
 * intent. initWidget builds the title bar and then the views, and initViews starts the load by
 * posting a HouseDetailLoadTask. dispatchNetResponse handles the replies: a successful detail
 * reply is stored in houseDetail and written into the views, and collect or uncollect replies
 * update that bean's collect flag. Most of the click, menu, collect and share paths check
 * houseDetail for null before using it. The click, collect and share paths that need the user's id
 * go through isLogined first, which also sets mLoginBean.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.ralnevio.xingxianyoushenghuo.adapter.HouseEquipmentAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.helper.CommonRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseDetailBean;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseEquipmentBean;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFromType;
import com.ralnevio.xingxianyoushenghuo.enums.ReportFromType;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils.DateStyle;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailActivity extends BaseActivity {

	/**
	 * 页数
	 */
	int page;
	/**
	 * Inner scroll view of the pull-to-refresh wrapper, taken in initViews; showDetailData scrolls
	 * it back to the top once the data is shown.
	 */
	private ScrollView mScrollView;
	/**
	 * Stays null until the first successful detail reply (request code 524290) arrives.
	 */
	HouseDetailBean houseDetail;

	@BindView(id = R.id.public_title_bar_layout)
	RelativeLayout mTitleBarLayout;

	@BindView(id = R.id.house_detail_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;

	/**
	 * 顶部广告、图片
	 */
	@BindView(id = R.id.house_detail_viewpager)
	private ViewPager mViewPager;

	@BindView(id = R.id.house_detail_title)
	private TextView title;// 标题

	@BindView(id = R.id.house_detail_create_time)
	private TextView create_time;// 创建时间

	@BindView(id = R.id.house_detail_read_count)
	private TextView read_count;// 阅读数量

	@BindView(id = R.id.house_detail_rent)
	private TextView rent;// 租金

	@BindView(id = R.id.house_detail_rental_mode)
	private TextView rental_mode;// 出租方式（合租/整租）

	@BindView(id = R.id.house_detail_housing_area)
	private TextView housing_area;// 房屋面积

	@BindView(id = R.id.house_detail_housing_area_ly)
	private LinearLayout housing_area_ly;// 房屋面积

	@BindView(id = R.id.house_detail_orientation)
	private TextView orientation;// 朝向

	@BindView(id = R.id.house_detail_orientation_ly)
	private LinearLayout house_detail_orientation_ly;// 朝向

	@BindView(id = R.id.house_detail_floor)
	private TextView floor;// 楼层

	@BindView(id = R.id.house_detail_floor_ly)
	private LinearLayout house_detail_floor_ly;// 楼层

	@BindView(id = R.id.house_detail_room_type)
	private TextView room_type;// 房屋类型

	@BindView(id = R.id.house_detail_renovation_type)
	private TextView renovation_type;// 装修类型

	@BindView(id = R.id.house_detail_housing_type)
	private TextView housing_type;// 房源类型

	@BindView(id = R.id.house_detail_housing_type_ly)
	private LinearLayout house_detail_housing_type_ly;// 房源类型

	@BindView(id = R.id.house_detail_village)
	private TextView village;// 小区名称

	@BindView(id = R.id.house_detail_address)
	private TextView address;// 地址

	@BindView(id = R.id.house_detail_feature_gridview)
	private IGridView house_detail_feature_gridview;// 配置列表

	@BindView(id = R.id.house_detail_link_man)
	private TextView link_man;// 联系人

	@BindView(id = R.id.house_detail_mobile)
	private TextView mobile;// 手机号码

	@BindView(id = R.id.house_detail_description)
	private TextView description;// 描述

	@BindView(id = R.id.house_detail_sum_pic)
	private TextView sum_pic;// 总图片数

	@BindView(id = R.id.house_detail_current_pic)
	TextView current_pic;// 当前图片数

	@BindView(id = R.id.house_detail_image_rl)
	private RelativeLayout house_detail_image_rl;

	@BindView(id = R.id.house_detail_img_index_ll)
	private LinearLayout house_detail_img_index_ll;

	@BindView(click = true, id = R.id.house_detail_call_ll)
	private LinearLayout call_ll;

	@BindView(click = true, id = R.id.house_detail_online_service)
	private TextView online_service;

	@BindView(click = true, id = R.id.house_detail_report)
	private TextView house_detail_report;

	@BindView(click = true, id = R.id.house_detail_img_arrow)
	private ImageView house_detail_img_arrow;

	@BindView(id = R.id.house_detail_from_person)
	private TextView from_person;

	@BindView(id = R.id.house_detail_from_middle)
	private TextView from_middle;

	/**
	 * Image loader used only by showHousefeature to fetch equipment icons.
	 */
	private ImageLoader bitmapManager = new ImageLoader();
	/**
	 * May be null if the intent carries no "intent.detailId" extra; the report click passes it on
	 * unchecked.
	 */
	String houseId;
	/**
	 * Counter for the arrow button: it is pre-incremented and taken modulo the image count to pick
	 * the next pager page.
	 */
	int selPosition;

	private TitleBar titleBar;

	private void initTitleBar() {
		titleBar = TopBarFactory.buildHouseDetailBar(this);
		// The right-hand button's callback gets this activity, which lets it call back into
		// package-private methods such as showMoreItem.
		titleBar.setRightCallback(new HouseDetailMoreListener(this));
	}

	private void initViews() {
		showProgressDialog();
		// The load task is posted to a Handler, so it runs only after this method returns, by
		// which time mScrollView and the listeners below are set.
		getHouseInfoData();
		int width = DensityUtils.getScreenWidth(mContext);
		// The image area keeps a 640:440 aspect ratio at full screen width; for example, a width
		// of 1080 gives 1080 * 440 / 640 = 742 (integer division).
		int height = width * 440 / 640;
		house_detail_image_rl.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		house_detail_img_index_ll.setAlpha(0.7f);

		mViewPager.setOnPageChangeListener(new HousePageChangeListener(this));
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mPullToRefreshScrollView
				.setOnRefreshListener(new HouseDetailRefreshListener(this));
	}

	private LoginBean mLoginBean;

	/**
	 * 此处判断是否登录
	 * 
	 * @return
	 */
	private boolean isLogined() {
		// Has a side effect: it refreshes mLoginBean from the application and opens LoginActivity
		// when no user is logged in. Callers read mLoginBean.id only after this returns true.
		mLoginBean = mAppcation.getLoginBean();
		if (mLoginBean == null) {
			showActivity(this, LoginActivity.class);
			return false;
		}
		return true;
	}

	@Override
	protected void dispatchNetResponse(String status, int requestCode,
			String message, Object object) {
		// Every reply, whatever its request code or status, dismisses the progress dialog and ends
		// any running pull-to-refresh.
		cancelProgressDialog();
		mPullToRefreshScrollView.onRefreshComplete();
		switch (requestCode) {
			// Detail reply. Status "500" is treated as success here; the object is cast straight
			// to HouseDetailBean.
			case 524290:
				if ("500".equals(status)) {
					if (object != null) {
						houseDetail = (HouseDetailBean) object;
						showDetailData();

					}
				} else {

					if (object != null) {
						ViewInject.toast(object.toString());
					}
				}
				break;
			// 收藏
			case 1795:
				// Collect reply. Setting the flag to "1" makes the next collection() call send a
				// removal, and makes the menu show the collected state.
				if ("500".equals(status)) {
					ViewInject.toast(getString(R.string.toast_collect_success));
					if(houseDetail != null) {
						houseDetail.setCollect_flag("1");
					}
				} else {
					if (object != null) {
						ViewInject.toast(object.toString());
					}
				}
				break;
			// 取消收藏
			case 1794:
				cancelProgressDialog();
				// Uncollect reply. Resetting the flag to "0" makes the next collection() call add
				// the item again; on failure a fixed message is shown if the reply carries no
				// text.
				if ("500".equals(status)) {
					ViewInject.toast("取消收藏成功");
					if(houseDetail != null) {
						houseDetail.setCollect_flag("0");
					}
				} else {
					if (object != null) {
						ViewInject.toast(object.toString());
					}else{
						ViewInject.toast("取消收藏失败");
					}
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void initData() {
		houseId = getIntent().getStringExtra("intent.detailId");

	}

	@Override
	public void initWidget() {
		// The title bar is built before the views, so titleBar already exists when the
		// message-count callback and the first reply arrive.
		initTitleBar();
		initViews();
	}

	/**
	 * 初始化图片
	 */

	private void showImages() {

		// With images present, the counter starts at page 1 of the total; for example, 3 images
		// show "1" and "3". With a null or empty list, the whole image area is hidden.
		if (houseDetail.getImages() != null && houseDetail.getImages().size() > 0) {
			int count = houseDetail.getImages().size();
			current_pic.setText("1");
			sum_pic.setText(String.valueOf(count));

			String[] listData = houseDetail.getImages().toArray(
					new String[count]);
			FindShopsDetailsAdapter adapter = new FindShopsDetailsAdapter(
					getSupportFragmentManager(), listData);
			mViewPager.setAdapter(adapter);
		} else {
			house_detail_image_rl.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	private void showHousefeature() {
		for (int i = 0; i < houseDetail.getEquipment().size(); i++) {
			HouseEquipmentBean equipment = houseDetail.getEquipment().get(i);
			// For each equipment entry, builds an icon view loaded from its picture path and a
			// 14sp gray label with a left drawable.
			ImageView imageview = new ImageView(mContext);
			imageview.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			// 此处需要注意网络请求资源路径
			bitmapManager.displayImage(imageview, equipment.getPicture());
			TextView textView = new TextView(mContext);
			textView.setTextColor(getResources().getColor(R.color.gray_71));
			textView.setTextSize(14.0f);
			textView.setText(equipment.getName());
			Drawable drawable = getResources().getDrawable(
					R.drawable.cs_house_info_address);
			// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
			// minimum size first; otherwise the drawable would have empty bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			textView.setCompoundDrawables(drawable, null, null, null);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 显示详细信息
	 */
	private void showDetailData() {
		// Writes every field of houseDetail into the views.
		if (houseDetail != null) {
			showImages();
			// 标题
			title.setText(houseDetail.getTitle());
			// App id 61 shows rent per week in dollars and hides the rental-mode, area,
			// orientation and floor rows. Any other id shows rent per month in yuan with those
			// rows filled in.
			if (AppConfig.appId == 61) {
				rent.setText(houseDetail.getRent() + "$/周");
				rental_mode.setVisibility(View.GONE);

				housing_area_ly.setVisibility(View.GONE);
				house_detail_orientation_ly.setVisibility(View.GONE);
				house_detail_floor_ly.setVisibility(View.GONE);

				// With the rows above hidden, the housing-type row's layout params get all four
				// margins set to zero.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) house_detail_housing_type_ly
						.getLayoutParams();
				params.setMargins(0, 0, 0, 0);// 左，上，右，下

			} else {
				rent.setText(houseDetail.getRent() + "元/月");
				rental_mode.setVisibility(View.VISIBLE);

				housing_area_ly.setVisibility(View.VISIBLE);
				house_detail_orientation_ly.setVisibility(View.VISIBLE);
				house_detail_floor_ly.setVisibility(View.VISIBLE);

				// For example, a mode of "整租" displays as "( 整租 )", and an area of "80" displays
				// as "80m²".
				rental_mode.setText("( " + houseDetail.getRental_mode() + " )");
				housing_area.setText(houseDetail.getHousing_area() + "m²");
				orientation.setText(houseDetail.getOrientation());
				floor.setText(houseDetail.getFloor());
			}
			// 创建时间
			create_time.setText(DateUtils.formatDate(houseDetail.getCreation_time(),
					DateStyle.YYYY_MM_D));
			// 阅读人数
			read_count.setText(houseDetail.getReadcount() + "人浏览");

			room_type.setText(houseDetail.getRoom_type());

			renovation_type.setText(houseDetail.getRenovation_type());

			housing_type.setText(houseDetail.getHousing_type());

			village.setText(houseDetail.getVillage());

			address.setText(houseDetail.getAddress());

			link_man.setText(houseDetail.getLink_man());

			mobile.setText(houseDetail.getMobile());
			description.setText(houseDetail.getDescription());
			// An identity of 0 shows the individual-source label, and any other number shows the
			// other label. A null or non-numeric identity makes Integer.valueOf throw
			// NumberFormatException.
			if (Integer.valueOf(houseDetail.getIdentity()) == 0) {
				from_person.setVisibility(View.VISIBLE);

			} else {
				from_middle.setVisibility(View.VISIBLE);
			}
			if (houseDetail.getEquipment().size() > 0) {
				HouseEquipmentAdapter adapter = new HouseEquipmentAdapter(mContext,
						houseDetail.getEquipment());
				house_detail_feature_gridview.setAdapter(adapter);
			}
			// Scrolls back to the top so a refresh does not leave the page at its old scroll
			// position.
			mScrollView.scrollTo(0, 0);

		}

	}

	@Override
	public void onMessageNumberLisener(int messageNumber) {
		// The count is stored so that showMoreItem can put it on menu item 1003; the title-bar
		// badge shows only when the count is above zero.
		msgNumber = messageNumber;
		if (titleBar != null && messageNumber > 0) {
			titleBar.showRightMsgNum(true);
		} else if (titleBar != null) {
			titleBar.showRightMsgNum(false);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_house_detail);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.house_detail_call_ll:// 电话
				// The click does nothing until the detail has loaded and carries a mobile
				// number.
				if (houseDetail != null && houseDetail.getMobile() != null) {
					DialogUtils.showCallDialog(mContext, houseDetail.getMobile(),
							new HouseDetailCallListener(this));
				}
				break;
			case R.id.house_detail_online_service:
				// 联系他
				if (isLogined() && houseDetail != null) {
					Intent intent = new Intent(this,
							ChatMsgWindowActivity.class);
					ChatGroupMsgEntity entity = new ChatGroupMsgEntity();
					entity.setSenderId(houseDetail.getUserid());
					entity.setSenderIcon(houseDetail.getHeadimage());
					entity.setSenderName(houseDetail.getNickname());
					entity.setSenderType(IMMsgFromType.PERSON.getType());
					intent.putExtra("KEY_CHATGROUPMSGENTITY",
							entity);
					startActivity(intent);
				}
				break;
			case R.id.house_detail_img_arrow:
				if (houseDetail != null) {
					// Steps to the next image and wraps around; with 3 images, successive clicks
					// go to pages 1, 2, 0, 1.
					mViewPager.setCurrentItem(++selPosition
							% houseDetail.getImages().size());
				}
				break;
			case R.id.house_detail_report:
				// Opens the report screen with the listing id and the rental source type. No login
				// or loaded-data check is made here.
				ReportActivity.launcher(this, houseId,
						ReportFromType.RENTAL.getType());
				break;
			default:
				break;
		}
	}

	private int msgNumber;

	/**
	 * 此处为获取信息数据
	 */
	final void getHouseInfoData() {
		// The Handler binds to the calling thread's looper, so the task runs later on that same
		// thread rather than inside this call.
		Handler handler = new Handler();

		handler.post(new HouseDetailLoadTask(this));

	}

	/**
	 * 此处为收藏或取消收藏
	 */
	final void collection() {
		if (isLogined() && houseDetail != null) {
			// A collect flag of "1" means already collected, so the item is removed; any other
			// value adds it. Nothing is sent until houseDetail has loaded.
			if (houseDetail != null && houseDetail.getCollect_flag().equals("1")) {
				// Removal passes the id as a string, while adding converts it with
				// Integer.valueOf. Both calls pass 6 and the logged-in user's id.
				MineRemoteRequestHelper.deteteCollectData(this, 6, houseDetail.getId(), mLoginBean.id);
			} else {
				CommonRequestHelper.collection(this,
						Integer.valueOf(houseDetail.getId()), 6, mLoginBean.id);
			}
		}
	}

	/**
	 * 此处为显示使用更多选项
	 */
	final void showMoreItem(View view) {

		// The menu always holds four items, built from codes 1002, 1003, 1009 and 1001; only 1003
		// carries the unread message count.
		List<OMenuItem> itemViews = new ArrayList<OMenuItem>();
		itemViews.add(MenuItemFactory.createMenuItem(1002));
		OMenuItem item = MenuItemFactory
				.createMenuItem(1003);
		item.setMsgNumber(msgNumber);
		itemViews.add(item);
		itemViews.add(MenuItemFactory.createMenuItem(1009));
        itemViews.add(MenuItemFactory.createMenuItem(1001));
		MenuPopup popup = new MenuPopup(this, itemViews, new HouseDetailMenuListener(this));
		// The collect state is passed only when the flag is non-empty; before the detail loads,
		// the popup keeps its default state.
		if(houseDetail != null && !StringUtils.isEmpty(houseDetail.getCollect_flag())){
			popup.updateCollectState(Integer.valueOf(houseDetail.getCollect_flag()));
		}
		popup.togglePopup(view);
	}

	/**
	 * 此处为分享
	 */
	final void share() {
		if (isLogined() && houseDetail != null) {
			// The share link is built from the listing id and the user id, and the share carries
			// the title, description and image list along with the same 6 used by collection.
			String shareUrl = UrlBuilder.houseUrl(houseDetail.getId(),
					mLoginBean.id);
            ShareHelper.getInstance().shareWithImages(this,houseDetail.getTitle(),houseDetail.getDescription(),
                    houseDetail.getImages(), 6, mLoginBean.id,houseDetail.getId(),shareUrl);
		}
	}
}
