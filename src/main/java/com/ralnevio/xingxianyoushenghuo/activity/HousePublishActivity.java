/*
 * Runs a form screen for publishing a house listing. Text fields, radio groups and child chooser
 * activities fill the form, and the choosers' results come back through onActivityResult. Chosen
 * photos live in the image adapter's path list, which ends with an "addimg" entry that the grid
 * shows as the add button. On submit, one of two validation paths runs, chosen by AppConfig.appId.
 * If it passes, every photo is queued for upload under a generated name. dispatchNetResponse then
 * reports the outcome and closes the screen on success.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.HouseFeatureAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.PublishImageGridAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.config.FlagConfig;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.PublishImgItem;
import com.ralnevio.xingxianyoushenghuo.data.home.AppHouseEquipmentEntity;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseVillageBean;
import com.ralnevio.xingxianyoushenghuo.storage.AppFileHelper;
import com.ralnevio.xingxianyoushenghuo.storage.FilePathUtils;
import com.ralnevio.xingxianyoushenghuo.storage.StorageHelper;
import com.ralnevio.xingxianyoushenghuo.utils.BitmapUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.FileUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.PicSelectLists;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.ToastUtils;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own RadioGroup listener, so one onCheckedChanged serves the rental type,
 * housing type and source groups.
 */
public class HousePublishActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	@BindView(id = R.id.house_publish_img_gridview)
	private IGridView imgGridView;
	@BindView(id = R.id.house_publish_equipment_gridview)
	private IGridView equiGridView;
	@BindView(id = R.id.house_publish_village_tv)
	private TextView village_tv;
	@BindView(id = R.id.house_publish_rent_et)
	private EditText rent_et;
	@BindView(id = R.id.house_publish_room_et)
	private EditText room_et;
	@BindView(id = R.id.house_publish_hall_et)
	private EditText hall_et;
	@BindView(id = R.id.house_publish_bathroom_et)
	private EditText bathroom_et;
	@BindView(id = R.id.house_publish_bet_et)
	private EditText bet_et;
	@BindView(id = R.id.house_publish_pay_et)
	private EditText pay_et;
	@BindView(id = R.id.house_publish_area_et)
	private EditText area_et;
	@BindView(click = true, id = R.id.house_publish_renovation_type_ll)
	private LinearLayout house_publish_renovation_type_ll;
	@BindView(id = R.id.house_publish_renovation_type_tv)
	private TextView renovation_type_tv;
	@BindView(click = true, id = R.id.house_publish_orientation_ll)
	private LinearLayout house_publish_orientation_ll;
	/**
	 * Wraps the orientation row so the whole row can be hidden when appId is 61, while
	 * house_publish_orientation_ll stays the click target.
	 */
	@BindView(id = R.id.house_publish_orientation_ll_ly)
	private LinearLayout house_publish_orientation_ll_ly;
	@BindView(id = R.id.house_publish_orientation_tv)
	private TextView orientation_tv;
	@BindView(id = R.id.house_publish_floor_et)
	private EditText floor_et;
	@BindView(id = R.id.house_publish_floor_sum_et)
	private EditText floor_sum_et;
	@BindView(click = true, id = R.id.house_publish_title_ll)
	private LinearLayout house_publish_title_ll;
	@BindView(id = R.id.house_publish_title_tv)
	private TextView title_tv;
	@BindView(id = R.id.house_publish_link_man_et)
	private EditText link_man_et;
	@BindView(id = R.id.house_publish_mobile_et)
	private EditText mobile_et;
	@BindView(click = true, id = R.id.house_publish_upload_img)
	private ImageView upload_img;
	@BindView(click = true, id = R.id.house_publish_description_ll)
	private LinearLayout house_publish_description_ll;
	@BindView(id = R.id.house_publish_description_tv)
	private TextView description_tv;
	@BindView(id = R.id.house_publish_from_rg)
	private RadioGroup from_rg;
	@BindView(id = R.id.house_publish_address_tv)
	private TextView address_tv;
	@BindView(click = true, id = R.id.house_publish_address_ll)
	private LinearLayout house_publish_address_ll;
	@BindView(click = true, id = R.id.house_publish_village_ll)
	private LinearLayout house_publish_village_ll;
	@BindView(id = R.id.house_publish_rental_type_rg)
	private RadioGroup rental_type_rg;
	@BindView(id = R.id.house_publish_housing_type_rg)
	private RadioGroup housing_type_rg;
	@BindView(id = R.id.house_publish_rental_type_ly)
	private LinearLayout house_publish_rental_type_ly;
	@BindView(id = R.id.house_publish_room_ly)
	private LinearLayout house_publish_room_ly;
	@BindView(id = R.id.house_publish_bet_ly)
	private LinearLayout house_publish_bet_ly;
	@BindView(id = R.id.house_publish_area_ly)
	private LinearLayout house_publish_area_ly;
	@BindView(id = R.id.house_publish_floor_ly)
	private LinearLayout house_publish_floor_ly;
	@BindView(id = R.id.house_publish_floor_sum_ly)
	private LinearLayout house_publish_floor_sum_ly;
	@BindView(id = R.id.house_publish_housing_type_ly)
	private LinearLayout house_publish_housing_type_ly;
	@BindView(id = R.id.house_publish_housing_type_label)
	private TextView house_publish_housing_type_label;
	@BindView(id = R.id.house_publish_housing_type_tv)
	private TextView house_publish_housing_type_tv;
	@BindView(id = R.id.house_publish_rental_type_tv)
	private TextView house_publish_rental_type_tv;
	@BindView(id = R.id.house_publish_rent_label)
	private TextView house_publish_rent_label;

	/**
	 * This row and the next are visible only when appId is 61. They replace the radio groups with
	 * chooser screens opened by request codes 103 and 104.
	 */
	@BindView(click = true, id = R.id.house_publish_rental_type_ly_bbg)
	private LinearLayout house_publish_rental_type_ly_bbg;
	@BindView(click = true, id = R.id.house_publish_housing_type_ly_bbg)
	private LinearLayout house_publish_housing_type_ly_bbg;

	/**
	 * Distinct from the camera (1001), gallery (1002) and chooser (100, 101, 103, 104, 300, 500,
	 * 607) request codes, so each result can be told apart.
	 */
	public static final int REQ_SHOWIMG_CODE = 1003;// 查看图片

	HouseVillageBean village;
	/**
	 * Filled from the inputs while publishHouse validates them. When appId is 61, room instead
	 * holds the ID returned by the rental-type chooser.
	 */
	String rent, room, hall, bathroom, bet, pay, area, the_floor,
			highest_floor, title, description, link_man, mobile;
	// 定义图片布局
	private int gridItmeWidth;
	/**
	 * Square grid cell size in pixels, set in initViews and reused for the adapter's image size
	 * and for scaling camera shots.
	 */
	private int gridItmeHeight;
	// 最大可选图片数
	private static final int MAXIMGSIZE = 5;
	/**
	 * Holds the path list passed to the rebuilt adapter in resultForImages.
	 */
	private List<String> dataList;
	// 当前登录用户
	LoginBean mLoginBean;
	// 装修情况
	String renovation_type = "";
	// 朝向
	String orientation = "";
	// 出租类型
	String rental_type = "0";
	// 住宅与商业类型
	String housing_type = "0";
	// 0个人发布，1中介发布
	String from = "0";
	/**
	 * "0" and "1" in the rental_type, housing_type and from fields mirror the radio buttons set in
	 * onCheckedChanged. When appId is 61, housing_type comes from the chooser instead.
	 */
	String type = "0";

	/**
	 * Set to false when a submission starts and back to true when a response with code 524292
	 * arrives.
	 */
	boolean isToPublish = true;

	Dialog dialog;

	/**
	 * Equipment items backing the equipment grid; stays empty when the application holds no home
	 * result.
	 */
	List<AppHouseEquipmentEntity> equipment;

	List<String> equiIds = new ArrayList<String>();

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_house_publish);
	}

	@Override
	public void initData() {
		// Starts empty rather than null, so initEquiGridView still installs an adapter when there
		// is no home result.
		equipment = new ArrayList<AppHouseEquipmentEntity>();
		if (BaseApplication.getInstance().getHomeResult() != null) {
			List<AppHouseEquipmentEntity> es = BaseApplication.getInstance()
					.getHomeResult().getFurniture();
			for (AppHouseEquipmentEntity e : es) {
				// Each entry is wrapped in a new AppHouseEquipmentEntity built from the shared
				// one, so the adapter's list holds objects of its own rather than the home
				// result's instances.
				AppHouseEquipmentEntity aee = new AppHouseEquipmentEntity(e);
				equipment.add(aee);
			}
		}
	}

	@Override
	public void initWidget() {
		// The title bar is set up before the views; the submit and back callbacks are given this
		// activity.
		initTitleBar();
		initViews();
	}

	@SuppressWarnings("deprecation")
	private void initTitleBar() {
		TitleBar2 titleBar = TopBarFactory.buildInfoPublishBar(mActivity);
		titleBar.setRightCallback(new HousePublishSubmitListener(
				this));
		titleBar.setBackCallback(new HousePublishBackListener(
				this));

	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		// With appId 61, the room, bathroom, area, orientation and floor rows are hidden. The
		// radio groups give way to the chooser rows, and rent is labelled per week instead of per
		// month.
		if (AppConfig.appId == 61) {// appId 为 61 时使用单独的选择项,与其他地方不同
			house_publish_rent_label.setText("$/周");
			// 卧室、床位
			house_publish_room_ly.setVisibility(View.GONE);
			// 卫生间、浴室
			house_publish_bet_ly.setVisibility(View.GONE);
			// 面积
			house_publish_area_ly.setVisibility(View.GONE);

			// 个人或合租
			house_publish_rental_type_ly.setVisibility(View.GONE);
			house_publish_rental_type_ly_bbg.setVisibility(View.VISIBLE);

			// 朝向
			house_publish_orientation_ll_ly.setVisibility(View.GONE);
			// 楼层
			house_publish_floor_ly.setVisibility(View.GONE);
			// 总楼层
			house_publish_floor_sum_ly.setVisibility(View.GONE);
			// 住宅或商业
			house_publish_housing_type_ly.setVisibility(View.GONE);
			house_publish_housing_type_ly_bbg.setVisibility(View.VISIBLE);
		} else {
			// The else branch sets every visibility explicitly, so the layout's defaults do not
			// decide which rows show.
			house_publish_rent_label.setText("元/月");
			house_publish_room_ly.setVisibility(View.VISIBLE);
			house_publish_bet_ly.setVisibility(View.VISIBLE);
			house_publish_area_ly.setVisibility(View.VISIBLE);
			house_publish_rental_type_ly.setVisibility(View.VISIBLE);
			house_publish_rental_type_ly_bbg.setVisibility(View.GONE);
			house_publish_orientation_ll_ly.setVisibility(View.VISIBLE);
			house_publish_floor_ly.setVisibility(View.VISIBLE);
			house_publish_floor_sum_ly.setVisibility(View.VISIBLE);
			house_publish_housing_type_ly.setVisibility(View.VISIBLE);
			house_publish_housing_type_ly_bbg.setVisibility(View.GONE);
		}
		// 当前登录后用户手机号
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean != null) {
			// 手机号不为空
			if (mLoginBean.mobile != null) {
				mobile_et.setText(mLoginBean.mobile);
			}
		}
		int width = DensityUtils.getScreenWidth(mContext);
		// The upload banner keeps a 640:288 ratio at full screen width. For example, a width of
		// 1080 gives 288 * 1080 / 640 = 486 pixels high.
		int height = 288 * width / 640;
		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(width,
				height);
		upload_img.setLayoutParams(par);
		rental_type_rg.setOnCheckedChangeListener(this);

		housing_type_rg.setOnCheckedChangeListener(this);

		from_rg.setOnCheckedChangeListener(this);

		// Three columns share the width left after 55 dp of margins. For example, with width 1080
		// and 55 dp converting to 165 px, each cell is (1080 - 165) / 3 = 305 px square.
		gridItmeWidth = (width - HtmlTextUtils.dip2px(this, 55)) / 3;
		gridItmeHeight = gridItmeWidth;

		initImgGridView();
		initEquiGridView();
	}

	private void initImgGridView() {
		List<String> imgs = new ArrayList<String>();
		// The grid starts with only the "addimg" marker. Every later path check skips this string,
		// and inserts go before it so it stays last until the list is full.
		imgs.add("addimg");

		imgGridAdapter = new PublishImageGridAdapter(this, imgs,
				new ImageSize(gridItmeWidth, gridItmeHeight));
		imgGridView.setAdapter(imgGridAdapter);
		imgGridView.setOnItemClickListener(new HousePublishImageClickListener(
				this));
	}

	private void initEquiGridView() {

		// equipment is never null after initData, so the adapter is always set here.
		if (equipment != null) {
			HouseFeatureAdapter adapter = new HouseFeatureAdapter(mContext,
					equipment);
			equiGridView.setAdapter(adapter);
			equiGridView.setOnItemClickListener(new HouseEquipmentClickListener(
					this, adapter));
		}
	}

	private PopupWindow mPopupWindow;
	private LinearLayout ll_pop;
	/**
	 * One listener instance handles all four popup buttons and tells them apart by view.
	 */
	private View.OnClickListener popOnclickListener = new PublishPhotoPopupClickListener(
			this);

	/**
	 * 显示底部添加图片的选择框
	 */
	final void showAddPicPop() {
		// A new popup is inflated on every call; dismissPopupWindow clears the field afterwards so
		// the next call starts fresh.
		View contentview = LayoutInflater.from(this).inflate(
				R.layout.csl_publish_choose_pic_pop, null);

		mPopupWindow = new PopupWindow(contentview,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		ll_pop = (LinearLayout) contentview
				.findViewById(R.id.publish_choose_pic_ll);

		setPopupwindParams();

		contentview.findViewById(R.id.publish_choose_pic_dismiss_ll)
				.setOnClickListener(popOnclickListener);
		contentview.findViewById(R.id.publish_choose_pic_cancel_ll)
				.setOnClickListener(popOnclickListener);
		contentview.findViewById(R.id.publish_choose_pic_album)
				.setOnClickListener(popOnclickListener);
		contentview.findViewById(R.id.publish_choose_pic_camera)
				.setOnClickListener(popOnclickListener);

	}

	@SuppressWarnings("deprecation")
	private void setPopupwindParams() {
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// 透明背景
		PaintDrawable dw = new PaintDrawable(0);
		// Color 0 is fully transparent, so only the inflated layout is visible over the screen.
		mPopupWindow.setBackgroundDrawable(dw);

		mPopupWindow.setAnimationStyle(R.style.multPopShowTheme);
		// village_tv only supplies a window token for showAtLocation; the popup fills the window
		// and sits at the bottom.
		mPopupWindow.showAtLocation(village_tv, Gravity.BOTTOM, 0, 0);

		// Slides the choice panel from one full panel height below its place (1.0 of its own
		// height) up to its final spot over 300 ms. fillAfter keeps it there when the animation
		// ends.
		TranslateAnimation mShowAction = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(300);
		mShowAction.setFillAfter(true);
		ll_pop.startAnimation(mShowAction);
	}

	/**
	 * 警告是否放弃发表
	 */
	final void showDelDialog() {
		// Dismisses any open confirm dialog first, so repeated back presses never stack dialogs.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogUtils.showConfirmDialog(mContext,
				new DialogFinishListener(HousePublishActivity.this),
				new DialogDismissListener(HousePublishActivity.this));
	}

	/**
	 * 关闭popupwindow
	 */
	final void dismissPopupWindow() {
		// Nulls the field only after an actual dismiss; a popup that is already hidden is left as
		// it is.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * 从相册选择照片
	 */
	final void selectPhoto() {
		// Both shared selection lists are cleared before the picker opens, so the result handler
		// sees only this session's picks.
		PicSelectLists.ChosenPhotoList.clear();
		PicSelectLists.SelectedPhotoList.clear();
		// Tells the picker how many photos it may return. The path list still holds the "addimg"
		// entry while there is room, hence the + 1. For example, two photos give 3 paths and 5 - 3
		// + 1 = 3 more picks.
		FlagConfig.selectedIndex = MAXIMGSIZE
				- imgGridAdapter.getPaths().size() + 1;
		Intent intent = new Intent(this, SelPicDictionaryActivity.class);
		startActivityForResult(intent, REQ_CUSTOM_IMAGES_CODE);
	}

	/**
	 * 查看已选图片(不含添加按钮)
	 */
	final void gotoShowImgs(int position) {
		// The viewer gets only real photo paths. position still indexes the grid, and the add
		// button is the last cell, so photo positions match.
		ArrayList<String> imgs = new ArrayList<String>();
		for (String path : imgGridAdapter.getPaths()) {
			if (!"addimg".equals(path)) {
				imgs.add(path);
			}
		}
		Intent intent = new Intent(this, ShowImagesActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("edit", true);
		intent.putStringArrayListExtra("imgurllist", imgs);
		startActivityForResult(intent, REQ_SHOWIMG_CODE);
	}

	/**
	 * 用户未登录 则跳转至登录页面
	 * 
	 * @return: return type boolean 如果是Ture 表示用户已登录 如果是false 表示未登录 默认跳转至登录页面
	 */
	final boolean isLogined() {
		// Re-reads the stored user on every call instead of trusting the field set in initViews,
		// so a login made after the screen opened is seen.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		// 判断是否登录
		if (mLoginBean == null) {
			showActivity(this, LoginActivity.class);
			return false;
		}
		return true;
	}

	/**
	 * 是否需要保留原有数据,避免直接finish造成数据丢失
	 */
	final boolean isUpdateInfo() {
		String floorText = floor_et.getText().toString().trim();
		String floorSumText = floor_sum_et.getText().toString().trim();
		String rentText = rent_et.getText().toString().trim();
		String titleText = title_tv.getText().toString().trim();
		String descriptionText = description_tv.getText().toString().trim();
		String linkManText = link_man_et.getText().toString().trim();
		String roomText = room_et.getText().toString().trim();
		String hallText = hall_et.getText().toString().trim();
		String bathroomText = bathroom_et.getText().toString().trim();
		String bet = bet_et.getText().toString().trim();
		String payText = pay_et.getText().toString().trim();
		String areaText = area_et.getText().toString().trim();

		// A path list larger than one means at least one photo besides the add entry. Title and
		// description count only when they differ from their placeholder strings.
		if (imgGridAdapter.getPaths().size() > 1
				|| village != null
				|| !StringUtils.isNullOrEmpty(rentText)
				|| !StringUtils.isNullOrEmpty(roomText)
				|| !StringUtils.isNullOrEmpty(hallText)
				|| !StringUtils.isNullOrEmpty(bathroomText)
				|| !StringUtils.isNullOrEmpty(bet)
				|| !StringUtils.isNullOrEmpty(payText)
				|| !StringUtils.isNullOrEmpty(areaText)
				|| !StringUtils.isNullOrEmpty(orientation)
				|| (!StringUtils.isNullOrEmpty(titleText) && (!titleText
						.equals(getString(R.string.house_publish_title))))
				|| (!StringUtils.isNullOrEmpty(descriptionText) && (!descriptionText
						.equals(getString(R.string.house_publish_description))))
				|| !StringUtils.isNullOrEmpty(linkManText) || !StringUtils.isNullOrEmpty(floorText)
				|| !StringUtils.isNullOrEmpty(floorSumText)) {
			return true;
		} else {
			return false;
		}

	}

	// 服务条款勾选框
	@BindView(id = R.id.check_iv)
	private CheckBox mServiceCheckBox;
	@BindView(click = true, id = R.id.serve_info_tv)
	private TextView mServeInfoTv;

	List<PublishImgItem> images = new ArrayList<PublishImgItem>();
	PublishImageGridAdapter imgGridAdapter;

	int ptcsize = 0;
	int psize = 0;

	// 根据已选图片生成待上传项
	private void createimgsItem() {
		// Rebuilt from scratch on every submit attempt, so a failed validation followed by a retry
		// does not duplicate items.
		images.clear();
		if (imgGridAdapter != null) {
			if (imgGridAdapter.getPaths() != null
					&& imgGridAdapter.getPaths().size() > 1) {
				for (int i = 0; i < imgGridAdapter.getPaths().size(); i++) {
					PublishImgItem img = new PublishImgItem();
					String path = imgGridAdapter.getPaths().get(i);
					// Skips empty paths and the "addimg" marker, so the resulting list can be
					// shorter than the path list.
					if (!StringUtils.isEmpty(path) && !"addimg".equals(path)) {
						img.setLocalFile(imgGridAdapter.getPaths().get(i));
						// The name uses the path-list position i and the user id parsed from
						// mLoginBean.id. For example, position 0 and user 42 give
						// "<millis>_0_42.png", and the thumbnail name is "thb_" plus that.
						String url = createFileName(i,
								Integer.valueOf(mLoginBean.id));
						img.setUrl(url);
						img.setThumb_url(createThumbFileName(url));
						images.add(img);
					}
				}
			}
		}

	}

	/**
	 * Names combine the current millisecond, the index and the user id, so photos in one batch
	 * differ by index even when they share a timestamp.
	 */
	private String createFileName(int index, int userid) {
		StringBuffer mBuffer = new StringBuffer();
		mBuffer.append(System.currentTimeMillis()).append("_").append(index)
				.append("_").append(userid).append(".png");
		return mBuffer.toString();
	}

	private String createThumbFileName(String path) {
		StringBuffer mBuffer = new StringBuffer();
		mBuffer.append("thb_").append(path);
		return mBuffer.toString();
	}

	Handler mHandler = new HousePublishHandler(this);

	/*
	 * 点击发布 ，校验输入后上传图片
	 */
	final void publishHouse() {
		// appId 61 uses a shorter check list that matches the rows shown by initViews.
		if (AppConfig.appId == 61) {
			publishHousewidthBBG();
			return;
		}
		createimgsItem();
		// images excludes the "addimg" entry, so an empty grid gives a size of 0 here.
		if (images.size() <= 0) {// 0个图片或者只有1个为添加图片按钮列表为1
			ViewInject.toast(getString(R.string.toast_house_publish_add_img));
			return;
		}
		if (village == null) {
			ToastUtils.showToast(mContext, R.string.house_publish_village);
			return;
		}
		rent = rent_et.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(rent)) {
			ToastUtils.showToast(mContext, R.string.toast_house_publish_rent);
			return;
		}

		room = room_et.getText().toString().trim();
		hall = hall_et.getText().toString().trim();
		bathroom = bathroom_et.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(room) || StringUtils.isNullOrEmpty(hall)
				|| StringUtils.isNullOrEmpty(bathroom)) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_room_Type);
			return;
		}

		// This local bet is read from bet_et, just as the field of the same name is in
		// isUpdateInfo.
		bet = bet_et.getText().toString().trim();
		pay = pay_et.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(bet) || StringUtils.isNullOrEmpty(pay)) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_rental_mode);
			return;
		}

		area = area_et.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(area)) {
			ToastUtils.showToast(mContext, R.string.toast_house_publish_area);
			return;
		}

		if (StringUtils.isNullOrEmpty(renovation_type)) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_renovation_type);
			return;
		}

		if (StringUtils.isNullOrEmpty(orientation)) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_orientation);
			return;
		}
		the_floor = floor_et.getText().toString().trim();
		highest_floor = floor_sum_et.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(the_floor)) {
			ToastUtils.showToast(mContext, R.string.toast_house_publish_floor);
			return;
		}
		if (StringUtils.isNullOrEmpty(highest_floor)) {
			ToastUtils
					.showToast(mContext, R.string.toast_house_publish_floor_sum);
			return;
		}
		title = title_tv.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(title)
				|| title.equals(getString(R.string.house_publish_title))) {
			ToastUtils.showToast(mContext, R.string.toast_house_publish_title);
			return;
		}
		description = description_tv.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(description)
				|| description.equals(getString(R.string.house_publish_description))) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_description);
			return;
		}
		link_man = link_man_et.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(link_man)) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_link_man);
			return;
		}
		mobile = mobile_et.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(mobile)) {
			ToastUtils.showToast(mContext, R.string.toast_house_publish_mobile);
			return;
		}
		// An empty mobile and a badly formed one get different messages, so both checks are kept
		// in this order.
		if (!StringUtils.isMobile(mobile)) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_mobile_onsure);
			return;
		}

		// 服务条款
		if (!mServiceCheckBox.isChecked()) {
			ViewInject.toast("未同意同城服务条款,不能发布");
			return;
		}

		// The progress dialog stays until dispatchNetResponse calls cancelProgressDialog.
		isToPublish = false;
		showProgressDialog(getString(R.string.progress_house_publish_submit));
		pulishImgs();
	}

	/**
	 * appId 为 61 时的房产发布
	 */
	private void publishHousewidthBBG() {
		// 所有房产check
		createimgsItem();
		if (images.size() <= 0) {// 0个图片或者只有1个为添加图片按钮列表为1
			ViewInject.toast(getString(R.string.toast_house_publish_add_img));
			return;
		}
		if (village == null) {
			ToastUtils.showToast(mContext, R.string.house_publish_village);
			return;
		}
		rent = rent_et.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(rent)) {
			ToastUtils.showToast(mContext, R.string.toast_house_publish_rent);
			return;
		}

		// 价格，个人或合租，装修情况，房子和商业， 标题单独处理类型， 其他不要
		// 个人或合租
		if (StringUtils.isNullOrEmpty(room)) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_rental_type);
			return;
		}
		if (StringUtils.isNullOrEmpty(renovation_type)) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_renovation_type);
			return;
		}
		// housing_type starts as "0", so this check forces a pick from the housing chooser (result
		// 104) before publishing.
		if ("0".equals(housing_type)) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_house_type);
			return;
		}
		title = title_tv.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(title)
				|| title.equals(getString(R.string.house_publish_title))) {
			ToastUtils.showToast(mContext, R.string.toast_house_publish_title);
			return;
		}
		description = description_tv.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(description)
				|| description.equals(getString(R.string.house_publish_description))) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_description);
			return;
		}
		link_man = link_man_et.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(link_man)) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_link_man);
			return;
		}
		mobile = mobile_et.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(mobile)) {
			ToastUtils.showToast(mContext, R.string.toast_house_publish_mobile);
			return;
		}
		if (!StringUtils.isMobile(mobile)) {
			ToastUtils.showToast(mContext,
					R.string.toast_house_publish_mobile_onsure);
			return;
		}

		isToPublish = false;
		showProgressDialog(getString(R.string.progress_house_publish_submit));
		pulishImgs();

	}

	/**
	 * Every image starts its own upload task. psize records how many were started, so the callback
	 * can tell when all have succeeded.
	 */
	private void pulishImgs() {
		if (images == null || images.isEmpty()) {
			return;
		}
		// psize is set and ptcsize reset before any upload starts, so a previous attempt's counts
		// never carry over.
		psize = images.size();
		ptcsize = 0;
		for (PublishImgItem img : images) {
			uploadimg(img);
		}
	}

	private void uploadimg(PublishImgItem img) {
		// The upload task receives the local file, the remote name and the thumbnail name, in that
		// order.
		String[] info = new String[] { img.getLocalFile(), img.getUrl(),
				img.getThumb_url() };
		new PublishImageUploadCallback(this).execute(info);
	}

	@Override
	protected void dispatchNetResponse(String key, int code, String result,
			Object obj) {
		// The progress dialog is cancelled for every response, including ones whose code is not
		// handled below.
		cancelProgressDialog();
		switch (code) {
		case 524292:
			isToPublish = true;

			// Only the "500" key counts as success. The result's "msg" field is itself a JSON
			// string holding add_jifen (points) and add_empiric (experience).
			if ("500".equals(key)) {
				int points = 0;
				int experience = 0;
				try {
					JSONObject responseJson = new JSONObject(result);
					String msg = responseJson.optString("msg");
					JSONObject msgJson = new JSONObject(msg);
					points = msgJson.optInt("add_jifen");
					experience = msgJson.optInt("add_empiric");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// For example, experience 5 and points 10 give "发布成功,获得5经验,获得10" followed by the
				// points label. If both are 0, the string resource is used instead.
				StringBuilder sb = new StringBuilder("发布成功");
				if (experience > 0) {
					sb.append(",获得").append(experience).append("经验");
				}
				if (points > 0) {
					sb.append(",获得").append(points)
							.append(ExchangeConfig.pointsLabel);
				}
				if (points > 0 || experience > 0) {
					ViewInject.toast(sb.toString());
				} else {
					ViewInject.toast(getString(R.string.toast_house_publish_succeed));
				}

				// Reports RESULT_OK to the caller and closes the form after a successful publish.
				setResult(RESULT_OK, new Intent());
				finish();

			} else {
				// Any other key shows the response object's text, when there is one, and keeps the
				// form open so it can be submitted again.
				if (obj != null) {
					ViewInject.toast(obj.toString());
				}
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Asks for confirmation only when isUpdateInfo finds entered data. An untouched form
		// closes at once.
		if (isUpdateInfo()) {
			showDelDialog();
		} else {
			finish();
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.house_publish_renovation_type_ll:
			Intent renovationType = new Intent(HousePublishActivity.this,
					HouseChooseActivity.class);
			// Each chooser is started with a request code equal to its choose_flag, and it replies
			// with that value as its result code, which onActivityResult switches on.
			renovationType.putExtra("choose_flag", 100);
			startActivityForResult(renovationType, 100);

			break;
		case R.id.house_publish_orientation_ll:
			Intent orientationType = new Intent(HousePublishActivity.this,
					HouseChooseActivity.class);
			orientationType.putExtra("choose_flag", 101);
			// Passes the currently shown orientation label so the chooser can mark it.
			orientationType.putExtra("choose_obj",
					orientation_tv.getText().toString());
			startActivityForResult(orientationType, 101);
			break;
		case R.id.serve_info_tv:// 服务条款
			Intent intent = new Intent(HousePublishActivity.this,
					WebViewActivity.class);
			intent.putExtra("uri_key",
					"http://www.publisher.example/wweb_8/contract.php?appid=86");
			intent.putExtra("name",
					getString(R.string.title_webview_server_info));
			startActivity(intent);
			break;

		case R.id.house_publish_upload_img:
			// Hides the soft keyboard so it does not cover the bottom photo popup.
			closeKeyborad();
			showAddPicPop();
			break;
		case R.id.house_publish_village_ll: {
			Intent intentvillage = new Intent(HousePublishActivity.this,
					HouseVillageActivity.class);
			startActivityForResult(intentvillage, 500);
		}
			break;
		case R.id.house_publish_rental_type_ly_bbg: {
			Intent rentalmodeType = new Intent(HousePublishActivity.this,
					HouseChooseActivity.class);
			rentalmodeType.putExtra("choose_flag", 103);
			startActivityForResult(rentalmodeType, 103);
		}
			break;
		case R.id.house_publish_housing_type_ly_bbg: {
			Intent housemodeType = new Intent(HousePublishActivity.this,
					HouseChooseActivity.class);
			housemodeType.putExtra("choose_flag", 104);
			startActivityForResult(housemodeType, 104);
		}
			break;
		case R.id.house_publish_title_ll: {
			Intent titleIntent = new Intent(HousePublishActivity.this,
					PhoneSettingActivity.class);
			titleIntent.putExtra("flag", PhoneSettingActivity.HOUSE_PUBLISH_TITLE_CODE);
			String title = title_tv.getText().toString();
			// The current title goes to the editor only if it is not the placeholder, so the
			// editor starts empty for a new listing.
			if (!title.equals(getString(R.string.house_publish_title))) {
				titleIntent.putExtra("content", title);
			}
			startActivityForResult(titleIntent, 607);
		}
			break;
		case R.id.house_publish_description_ll: {
			Intent descriptionIntent = new Intent(HousePublishActivity.this,
					DescriptionActivity.class);
			// The description is passed even when it is still the placeholder text.
			descriptionIntent.putExtra("content",
					description_tv.getText().toString());
			startActivityForResult(descriptionIntent, 300);
		}
			break;
		}
	}

	private static final int REQUEST_CODE_CAMERA = 1001;
	private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
	private static final int UPLOAD_SUCCEED = 100;

	private String cameraFile;
	final void camera() {
		Intent intentCamera = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File fileDir = AppFileHelper.getFileDir(HousePublishActivity.this, false);
		// The photo gets a millisecond-based name in the app's file directory. Its path is kept in
		// cameraFile so the result handler can read the picture back from that file.
		String imgFile = String.valueOf(System.currentTimeMillis()) + ".png";
		File file = new File(fileDir, imgFile);

		cameraFile = file.getPath();
		intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intentCamera, REQUEST_CODE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The outer switch is on resultCode. RESULT_OK results go on to dispatch by request code.
		// The chooser screens reply with their own result codes (100, 101, 103, 104, village,
		// description, title), which are matched directly.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQUEST_CODE_CAMERA: {
				if (cameraFile == null) {
					return;
				}
				ImageSize outSize = new ImageSize();
				// Decodes at twice the grid cell size, for example 610 by 610 for 305 px cells, so
				// the full-size capture is never loaded whole.
				outSize.setWidth(gridItmeWidth * 2);
				outSize.setHeight(gridItmeHeight * 2);

				Bitmap mBitmap = BitmapUtils.decodeSampledBitmap(cameraFile,
						outSize);

				int rotation = BitmapUtils.getRotationDegree(cameraFile);
				// When BitmapUtils reports a rotation for the file, the pixels are turned by that
				// many degrees before saving, so the stored copy is upright.
				if (rotation > 0) {
					Matrix matrix = new Matrix();
					matrix.setRotate(rotation);
					mBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
							mBitmap.getWidth(), mBitmap.getHeight(), matrix,
							true);
				}

				String image = System.currentTimeMillis() + ".png";
				// The scaled copy gets its own millisecond name on the current storage, separate
				// from the camera's file.
				String fileName = FilePathUtils.getFilePath(StorageHelper
						.getInstance(this).getCurrentStorage().getPath(), image);

				try {
					writeBitmapToFile(mBitmap, fileName);
					// The new path goes just before the last entry, the "addimg" marker. For
					// example, [a, b, addimg] becomes [a, b, new, addimg]. When a fifth photo
					// makes 6 entries, the last one (the marker) is removed, so the grid holds 5
					// photos and no add button.
					imgGridAdapter.getPaths().add(
							imgGridAdapter.getPaths().size() - 1, fileName);
					if (imgGridAdapter.getPaths().size() > MAXIMGSIZE) {
						imgGridAdapter.getPaths().remove(
								imgGridAdapter.getPaths().size() - 1);
					}
					// Setting the adapter again makes the grid redraw the changed list.
					imgGridView.setAdapter(imgGridAdapter);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// The original capture is deleted after the save attempt, whether or not the write
				// succeeded.
				FileUtils.deleteFile(new File(cameraFile));
			}
				break;
			case REQ_CUSTOM_IMAGES_CODE:
				resultForImages();
				break;
			case REQ_SHOWIMG_CODE: {
				List<String> bck = data
						.getStringArrayListExtra("returnimgurllist");
				// 如果是编辑时同步
				if (bck.size() < imgGridAdapter.getPaths().size()) {
					imgGridAdapter.getPaths().clear();
					imgGridAdapter.getPaths().addAll(bck);
					imgGridAdapter.getPaths().add("addimg");
					imgGridAdapter.notifyDataSetChanged();
				}
			}
				break;
			default:
				break;
			}
			// Shows the grid once the adapter reports more than one item. Otherwise the large
			// upload banner is shown again.
			if (imgGridAdapter.getCount() > 1) {
				upload_img.setVisibility(View.GONE);
				imgGridView.setVisibility(View.VISIBLE);
			} else {
				upload_img.setVisibility(View.VISIBLE);
				imgGridView.setVisibility(View.GONE);
			}
			break;
		case 101:
			// The chooser ID is stored even when the returned label is the placeholder. Only the
			// visible text and its color depend on the label check.
			orientation = data.getExtras().getString("choose_ID");
			String orientation_name = data.getExtras().getString(
					"choose_obj");
			if (!orientation_name.equals(getString(R.string.house_publish_orientation))) {
				orientation_tv.setText(orientation_name);
				orientation_tv.setTextColor(getResources().getColor(
						R.color.gray_23));
			}
			break;
		case 100:
			renovation_type = data.getExtras().getString("choose_ID");
			String renovation_name = data.getExtras().getString(
					"choose_obj");
			if (!renovation_name.equals(getString(R.string.house_publish_renovation_type))) {
				renovation_type_tv.setText(renovation_name);
				renovation_type_tv.setTextColor(getResources().getColor(
						R.color.gray_23));
			}
			break;
		case HouseVillageActivity.VILLAGE_FLAG:
			// The address row shows the chosen village's district. A null village leaves both
			// views unchanged.
			village = (HouseVillageBean) data.getExtras().getSerializable(
					"villageEntity");
			if (village != null) {
				village_tv.setText(village.getName());
				village_tv.setTextColor(getResources().getColor(
						R.color.gray_23));
				address_tv.setText(village.getDistrict());
			}
			break;
		case DescriptionActivity.RESULT_CODE:
			String description = data.getExtras().getString("content");
			if (!description.equals(getString(R.string.house_publish_description))) {
				description_tv.setText(description);
				description_tv.setTextColor(getResources().getColor(
						R.color.gray_23));
			}
			break;
		case PhoneSettingActivity.HOUSE_PUBLISH_TITLE_CODE:
			String title = data.getExtras().getString("house_publish_title");
			// The title is shown only when it differs from the placeholder string. The color
			// change marks it as filled in.
			if (!title.equals(getString(R.string.house_publish_title))) {
				title_tv.setText(title);
				title_tv.setTextColor(getResources().getColor(R.color.gray_23));
			}
			break;
		case 103:// 出租方式
			// Rental type from the appId 61 chooser is stored in room, which publishHousewidthBBG
			// checks.
			room = data.getExtras().getString("choose_ID");
			String rental_type_name = data.getExtras().getString(
					"choose_obj");
			house_publish_rental_type_tv.setText(rental_type_name);
			house_publish_rental_type_tv.setTextColor(getResources().getColor(
					R.color.gray_23));
			break;
		case 104:// 房屋类型
			// Overwrites the "0" default, which publishHousewidthBBG rejects.
			housing_type = data.getExtras().getString("choose_ID");
			String house_type_name = data.getExtras().getString(
					"choose_obj");
			house_publish_housing_type_tv.setText(house_type_name);
			house_publish_housing_type_tv.setTextColor(getResources().getColor(
					R.color.gray_23));
			break;
		default:
			break;
		}
	}

	private void resultForImages() {
		// Each pick is inserted before the last entry, and the list is trimmed once it passes
		// MAXIMGSIZE. FlagConfig.selectedIndex has already limited how many can arrive.
		for (int i = 0; i < PicSelectLists.SelectedPhotoList.size(); i++) {
			imgGridAdapter.getPaths().add(imgGridAdapter.getPaths().size() - 1,
					PicSelectLists.SelectedPhotoList.get(i));
			if (imgGridAdapter.getPaths().size() > MAXIMGSIZE) {
				imgGridAdapter.getPaths().remove(
						imgGridAdapter.getPaths().size() - 1);
			}
		}
		dataList = imgGridAdapter.getPaths();
		// The grid is detached and a new adapter is built around the same path list, so it starts
		// fresh for the larger list. The System.gc call is only a request to the runtime to
		// collect.
		imgGridView.setAdapter(null);
		imgGridAdapter = null;
		imgGridAdapter = new PublishImageGridAdapter(this, dataList,
				new ImageSize(gridItmeWidth, gridItmeHeight));
		imgGridView.setAdapter(imgGridAdapter);
		System.gc();
	}

	private boolean writeBitmapToFile(Bitmap bitmap, String filePath)
			throws IOException {
		// A null bitmap writes nothing and returns false without opening the file.
		if (bitmap == null) {
			return false;
		}
		boolean result;
		OutputStream os = null;
		try {
			os = new BufferedOutputStream(new FileOutputStream(filePath), 8192);

			// The whole file name after the last slash is uppercased, and PNG is chosen when it
			// contains "PNG", otherwise JPEG. The quality of 100 matters only for JPEG, since PNG
			// is lossless.
			String ext = filePath.substring(filePath.lastIndexOf("/") + 1)
					.toUpperCase();

			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			if (ext.contains("PNG")) {
				format = Bitmap.CompressFormat.PNG;
			}
			result = bitmap.compress(format, 100, os);
		} finally {
			// The stream is closed in finally, so the file handle is released even when compress
			// throws.
			if (os != null) {
				os.close();
			}
		}
		return result;
	}

	public void closeKeyborad() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
			// The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS. When no view has focus,
			// getCurrentFocus returns null, and the resulting exception is caught and logged.
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		// Button IDs are unique across the three groups, so a switch on checkId alone routes each
		// change to rental_type, housing_type or from. Other IDs are ignored.
		switch (checkId) {
		case R.id.house_publish_rental_type_person:
			// 个人
			rental_type = "0";
			break;
		case R.id.house_publish_rental_type_togther:
			// 合租
			rental_type = "1";
			break;
		case R.id.house_publish_housing_type_live:
			// 住宅
			housing_type = "0";
			break;
		case R.id.house_publish_housing_type_business:
			// 商业
			housing_type = "1";
			break;
		case R.id.house_publish_from_person:
			// 个人来源
			from = "0";
			break;
		case R.id.house_publish_from_middle:
			// 中介来源
			from = "1";
			break;
		default:
		}
	}

}
