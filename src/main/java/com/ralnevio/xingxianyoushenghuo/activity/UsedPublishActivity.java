/*
 * Activity screen for composing a second-hand listing: the user picks photos, district, condition,
 * category, title and description, and enters prices and contact details. Child screens report
 * their choices through onActivityResult, which fills the matching fields and labels. Photo paths
 * live in the grid adapter's list, with an "addimg" entry kept last while there is room. On
 * submit, publishused rebuilds the upload items, checks each field in a fixed order and starts one
 * upload per photo. dispatchNetResponse handles the publish reply, and back presses ask for
 * confirmation once anything has been entered.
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
import com.ralnevio.xingxianyoushenghuo.adapter.PublishImageGridAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.config.FlagConfig;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.PublishImgItem;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedDistrictEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedSortEntity;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedSecondSortEntity;
import com.ralnevio.xingxianyoushenghuo.storage.AppFileHelper;
import com.ralnevio.xingxianyoushenghuo.storage.FilePathUtils;
import com.ralnevio.xingxianyoushenghuo.storage.StorageHelper;
import com.ralnevio.xingxianyoushenghuo.utils.BitmapUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.FileUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.PicSelectLists;
import com.ralnevio.xingxianyoushenghuo.utils.ToastUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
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
 * The activity is its own listener for from_rg, so onCheckedChanged keeps the from field in step
 * with the selected radio button.
 */
public class UsedPublishActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Large banner shown while no photo is picked; clicking it opens the photo popup, and it is
	 * hidden once the grid holds a photo.
	 */
	@BindView(id = R.id.used_publish_upload_img, click = true)
	private ImageView upload_img;
	@BindView(id = R.id.used_publish_address_ll, click = true)
	private LinearLayout used_publish_address_ll;
	// 用户地址
	@BindView(id = R.id.used_publish_address_tv)
	private TextView address_tv;
	@BindView(id = R.id.used_publish_new_or_old_tv)
	private TextView new_or_old_tv;
	@BindView(id = R.id.used_publish_new_or_old_ll, click = true)
	private LinearLayout used_publish_new_or_old_ll;
	@BindView(id = R.id.used_publish_from_rg)
	private RadioGroup from_rg;
	@BindView(id = R.id.used_publish_type_ll, click = true)
	private LinearLayout used_publish_type_ll;
	@BindView(id = R.id.used_publish_type_tv)
	private TextView type_tv;
	@BindView(id = R.id.used_publish_title_ll, click = true)
	private LinearLayout used_publish_title_ll;
	@BindView(id = R.id.used_publish_title_tv)
	private TextView title_tv;
	@BindView(id = R.id.used_publish_description_ll, click = true)
	private LinearLayout used_publish_description_ll;
	@BindView(id = R.id.used_publish_description_tv)
	private TextView description_tv;
	// 用户电话
	@BindView(id = R.id.used_publish_mobile_et)
	private EditText mobile_et;
	// 用户姓名
	@BindView(id = R.id.used_publish_link_man_et)
	private EditText link_man_et;
	// 服务条款
	@BindView(id = R.id.serve_info_tv, click = true)
	private TextView mServeInfoTv;

	/**
	 * Two-element category id pair from the launching intent; when present it pre-fills the type
	 * and makes a successful publish return a result instead of opening the list screen.
	 */
	private int[] ids;

	// 全局变量
	LoginBean mLoginBean;
	AppUsedDistrictEntity districtEntity;
	/**
	 * from starts at "0", the value onCheckedChanged gives the person button.
	 */
	String old, mobile, link_man, from = "0", price, pre_price, title,
			description;
	/**
	 * Caps the adapter's path list, add tile included; when a fifth photo arrives the list reaches
	 * 6, so the trailing "addimg" is removed, leaving five photos and no add tile.
	 */
	private static final int MAXIMGSIZE = 5;
	public static final int REQ_SHOWIMG_CODE = 1003;
	/** 上传完成 */
	private static final int UPLOAD_SUCCEED = 100;
	// 发布提交参数
	int[] publish_ids;
	// 底部提示框
	Dialog dialog;

	@BindView(id = R.id.used_publish_price_et)
	private EditText price_et;
	@BindView(id = R.id.used_publish_pre_price_et)
	private EditText pre_price_et;

	@BindView(id = R.id.used_publish_img_gridview)
	private IGridView imgGridView;

	/**
	 * Holds the path list that every image step reads and edits; the "addimg" entry stays last
	 * while fewer than five photos are held.
	 */
	PublishImageGridAdapter imgGridAdapter;

	private int gridItmeWidth, gridItmeHeight;

	/** 选择字体的颜色值 */
	private int selColor;

	@BindView(id = R.id.check_iv)
	private CheckBox mServiceCheckBox;
	/**
	 * Upload items, rebuilt by createimgsItem on every submit attempt.
	 */
	List<PublishImgItem> images = new ArrayList<PublishImgItem>();

	@Override
	public void initData() {
		// Null when the launcher passed no pair; showTypeData then leaves the type label
		// untouched.
		ids = this.getIntent().getIntArrayExtra("intent.parentId");
	}

	@Override
	public void initWidget() {
		// The title bar is built first, then the views, which need the screen width and the intent
		// ids.
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		TitleBar2 titleBar = TopBarFactory.buildInfoPublishBar(mActivity);
		titleBar.setRightCallback(new PublishSubmitListener(this));
		titleBar.setBackCallback(new BackOrDeleteClickListener(this));
	}

	private void initViews() {
		// 查看本地 获取电话信息功能
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		// Pre-fills the phone field from the stored login, when one exists.
		if (mLoginBean != null && mLoginBean.mobile != null) {
			mobile_et.setText(mLoginBean.mobile);
		}
		int w = DensityUtils.getScreenWidth(mContext);
		// Banner height keeps a 288:640 ratio; a 1080 px wide screen gives 1080 * 288 / 640 = 486
		// px.
		int h = w * 288 / 640;
		upload_img.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		from_rg.setOnCheckedChangeListener(this);

		// 图片展示区设置图片尺寸
		gridItmeWidth = (w - HtmlTextUtils.dip2px(this, 55.0F)) / 3;
		// Cells are square; if 55 dp converts to 165 px on a 1080 px screen, each cell is (1080 -
		// 165) / 3 = 305 px.
		gridItmeHeight = gridItmeWidth;

		initImgGridView();
		selColor = getResources().getColor(R.color.gray_23);
		showTypeData(ids);
	}

	private void initImgGridView() {
		List<String> list = new ArrayList<String>();
		// Sentinel path for the add tile; gotoShowImgs and createimgsItem skip it, and inserts go
		// just before it.
		list.add("addimg");
		imgGridAdapter = new PublishImageGridAdapter(this, list, new ImageSize(
				gridItmeWidth, gridItmeHeight));
		imgGridView.setAdapter(imgGridAdapter);
		imgGridView.setOnItemClickListener(new ImageGridItemClickListener(this));
	}

	/**
	 * 检查登录状态，未登录时跳转登录界面
	 */
	final boolean isLogined() {
		// Re-reads the stored login each call; with none, the login screen is opened and false is
		// returned.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			showActivity(this, LoginActivity.class);
			return false;
		}
		return true;
	}

	private static final int REQUEST_CODE_CAMERA = 1001;
	private static final int REQ_CUSTOM_IMAGES_CODE = 1002;

	/**
	 * One listener serves all four popup views, the album and camera entries included.
	 */
	private View.OnClickListener popOnclickListener = new PhotoPopupClickListener(
			this);

	/**
	 * Set by camera() before the capture starts and read back when the capture result arrives,
	 * because the photo's path is not taken from the result intent.
	 */
	private String cameraFile;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code: RESULT_OK covers this screen's own photo requests, and the
		// other cases are custom result codes set by child screens, whatever request code was
		// used.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				if (cameraFile != null) {
					// 展示图片，存储图片
					ImageSize size = new ImageSize();
					// Decoding at twice the cell size keeps memory use low while leaving detail
					// for the grid.
					size.setWidth(gridItmeWidth * 2);
					size.setHeight(gridItmeHeight * 2);
					Bitmap bitmap = BitmapUtils.decodeSampledBitmap(
							cameraFile, size);
					int degree = BitmapUtils.readPictureDegree(cameraFile);
					// A positive degree from readPictureDegree makes a rotated copy of the bitmap,
					// so the saved file matches that orientation.
					if (degree > 0) {
						Matrix matrix = new Matrix();
						matrix.setRotate(degree); // 旋转angle度
						bitmap = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), matrix, true);// 从新生成图片
					}
					// The copy goes to the cache directory under a millisecond name; the ".png"
					// suffix makes writeBitmapToFile pick PNG.
					String filename = System.currentTimeMillis() + ".png";
					String path = FilePathUtils.getFilePath(StorageHelper.getInstance(this).getConfig().getCacheDirPath(), filename);
					try {
						writeBitmapToFile(bitmap, path);
						// Inserted before the last entry, the add tile while there is room, then
						// trimmed back to MAXIMGSIZE.
						imgGridAdapter.getPaths().add(
								imgGridAdapter.getPaths().size() - 1, path);
						if (imgGridAdapter.getPaths().size() > MAXIMGSIZE) {
							imgGridAdapter.getPaths().remove(
									imgGridAdapter.getPaths().size() - 1);
						}
						// Setting the adapter again makes the grid rebuild its cells.
						imgGridView.setAdapter(imgGridAdapter);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// 删除原图
					File file = new File(cameraFile);
					// The original capture is removed, so only the cache copy stays in the path
					// list.
					FileUtils.deleteFile(file);
				} else {
					return;
				}
				break;
			case REQ_CUSTOM_IMAGES_CODE:
				resultForImages();
				break;
			case REQ_SHOWIMG_CODE:
				// The viewer returns the remaining photos; [a, b, addimg] (size 3) with [a]
				// returned becomes [a, addimg], while a full list of five with five returned is
				// left as it is.
				List<String> paths = data
						.getStringArrayListExtra("returnimgurllist");
				if (paths.size() < imgGridAdapter.getPaths().size()) {
					imgGridAdapter.getPaths().clear();
					imgGridAdapter.getPaths().addAll(paths);
					imgGridAdapter.getPaths().add("addimg");
					imgGridAdapter.notifyDataSetChanged();
				}
				break;
			}
			// A count above 1 is taken as at least one photo beside the add tile, so the grid
			// replaces the banner.
			if (imgGridAdapter.getCount() > 1) {
				upload_img.setVisibility(View.GONE);
				imgGridView.setVisibility(View.VISIBLE);
			} else {
				upload_img.setVisibility(View.VISIBLE);
				imgGridView.setVisibility(View.GONE);
			}

			break;
		case UsedSecondSortListActivity.TYPE_CODE:
			// 二级分类
			publish_ids = data.getIntArrayExtra("sortEntityIDs");
			showTypeData(publish_ids);
			break;
		case UsedpublishChooseActivity.DISTRICT_FLAG:
			// A null district leaves the address label and districtEntity as they were.
			districtEntity = (AppUsedDistrictEntity) data
					.getSerializableExtra("districtEntity");
			if (districtEntity != null) {
				address_tv.setText(districtEntity.getName());
				address_tv.setTextColor(selColor);
			}
			break;
		// 102 is also the choose_flag and request code sent by the condition row; old becomes
		// non-null here, which validation and isUpdateInfo test.
		case 102:
			old = data.getExtras().getString("choose_obj");
			new_or_old_tv.setText(old + this.getString(R.string.used_publish_new_or_old_str));
			new_or_old_tv.setTextColor(selColor);
			break;
		case DescriptionActivity.RESULT_CODE:
			String description = data.getExtras().getString("content");
			description_tv.setText(description);
			description_tv.setTextColor(selColor);
			break;
		case PhoneSettingActivity.HOUSE_PUBLISH_TITLE_CODE:
			String titleText = data.getExtras().getString("house_publish_title");
			title_tv.setText(titleText);
			title_tv.setTextColor(selColor);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds "First/Second" by matching the pair against the home sort list; only a pair of
	 * exactly two ids is handled. If the second id finds no match, the label ends in "/", and
	 * publish_ids takes the pair whether or not anything matched.
	 */
	private void showTypeData(int[] ids) {
		String typename = "";
		if (ids != null && ids.length == 2) {
			for (AppUsedSortEntity sortEntity : mAppcation.getHomeResult()
					.getUsedSortList()) {
				if (ids[0] == Integer.valueOf(sortEntity.getId())) {
					typename = sortEntity.getTitle() + "/";
					for (UsedSecondSortEntity secondSortEntity : sortEntity
							.getSub()) {
						if (ids[1] == Integer.valueOf(secondSortEntity.getId())) {
							typename = typename + secondSortEntity.getTitle();
						}
					}

				}
			}
			type_tv.setText(typename);
			type_tv.setTextColor(selColor);
			publish_ids = ids;
		}

	}

	/**
	 * Any showing dialog is dismissed first, so a second back press does not stack dialogs.
	 */
	void showDelDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = DialogUtils.showDeleteConfirmDialog(mContext, new ExitConfirmListener(
				this), new CancelDialogListener(this));
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_used_publish);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.used_publish_from_middle:
			from = "1";
			break;
		case R.id.used_publish_from_person:
			from = "0";
			break;
		default:
			break;
		}
	}

	@Override
	public void widgetClick(View v) {
		// The condition row reuses this default intent through setClass; the other rows replace
		// it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.serve_info_tv:
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("uri_key", "http://www.service-terms.example/wweb_8/contract.php?appid=86");
			intent.putExtra("name", getString(R.string.title_webview_server_info));
			this.startActivity(intent);
			break;
		case R.id.used_publish_upload_img:
			// The keyboard is hidden first so it does not cover the popup.
			closeKeyborad();
			showAddPicPop();
			break;
		case R.id.used_publish_address_ll:// 地址
			intent = new Intent(this, UsedpublishChooseActivity.class);
			// Request codes 500, 200, 607 and 300 are not matched inside the RESULT_OK branch;
			// their replies are routed by the result code the child sets.
			startActivityForResult(intent, 500);
			break;
		case R.id.used_publish_new_or_old_ll:// 新旧
			intent.setClass(this, HouseChooseActivity.class);
			intent.putExtra("choose_flag", 102);
			startActivityForResult(intent, 102);
			break;
		case R.id.used_publish_type_ll:// 类型
			intent = new Intent(this, UsedFirstSortListActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.used_publish_title_ll:// 标题
			intent = new Intent(this, PhoneSettingActivity.class);
			intent.putExtra("flag", PhoneSettingActivity.HOUSE_PUBLISH_TITLE_CODE);
			String titleText = title_tv.getText().toString();
			// The current title is handed on only when it is not the placeholder text, so the
			// editor opens empty for a new title.
			if (!titleText.equals(mContext.getResources().getString(
					R.string.house_publish_title))) {
				intent.putExtra("content", titleText);
			}
			startActivityForResult(intent, 607);
			break;
		case R.id.used_publish_description_ll:// 描述
			intent = new Intent(this, DescriptionActivity.class);
			intent.putExtra("content", description_tv.getText().toString());
			startActivityForResult(intent, 300);
			break;
		default:
			break;
		}

	}

	/**
	 * 判断是否修改了信息
	 */
	final boolean isUpdateInfo() {
		// 获取信息
		String priceText = price_et.getText().toString().trim();
		String prePriceText = pre_price_et.getText().toString().trim();
		String titleText = title_tv.getText().toString().trim();
		String descriptionText = description_tv.getText().toString().trim();
		String linkManText = link_man_et.getText().toString().trim();
		mobile_et.getText().toString().trim();
		// && binds tighter than ||, so title and description count only when they are non-empty
		// and differ from their placeholders; size > 1 ignores the add tile. The mobile text is
		// not part of the test, so a pre-filled number alone does not count as an edit.
		return imgGridAdapter.getPaths().size() > 1 || districtEntity != null || old != null
				|| publish_ids != null && publish_ids.length >= 2
				|| !StringUtils.isEmpty(priceText) || !StringUtils.isEmpty(prePriceText)
				|| !StringUtils.isEmpty(titleText)
				&& !titleText.equals(mContext.getResources().getString(
						R.string.house_publish_title))
				|| !StringUtils.isEmpty(descriptionText)
				&& !descriptionText.equals(mContext.getResources().getString(
						R.string.house_publish_description))
				|| !StringUtils.isEmpty(linkManText);
	}

	/**
	 * 进入选择图片界面 选择照片
	 */
	final void selectPhoto() {
		// Clears the shared static selection lists, then sets the remaining slots: with [a,
		// addimg], 5 - 2 + 1 = 4.
		PicSelectLists.ChosenPhotoList.clear();
		PicSelectLists.SelectedPhotoList.clear();
		FlagConfig.selectedIndex = MAXIMGSIZE - imgGridAdapter.getPaths().size() + 1;
		Intent intent = new Intent(this, SelPicDictionaryActivity.class);
		startActivityForResult(intent, REQ_CUSTOM_IMAGES_CODE);
	}

	/**
	 * 自定义选择图片回传结果处理
	 */
	private void resultForImages() {
		// Each selected path goes before the add tile with the same cap trim as the camera path,
		// so a full list ends with no add tile.
		for (int i = 0; i < PicSelectLists.SelectedPhotoList.size(); i++) {
			imgGridAdapter.getPaths().add(imgGridAdapter.getPaths().size() - 1,
					PicSelectLists.SelectedPhotoList.get(i));
			if (imgGridAdapter.getPaths().size() > MAXIMGSIZE) {
				imgGridAdapter.getPaths().remove(
						imgGridAdapter.getPaths().size() - 1);
			}
		}
		dataList = imgGridAdapter.getPaths();
		// The new adapter gets the same list object, kept in dataList, so only the adapter is
		// rebuilt, not the paths.
		imgGridView.setAdapter(null);
		imgGridAdapter = null;// 消除缓存 真实展示图片
		imgGridAdapter = new PublishImageGridAdapter(this, dataList,
				new ImageSize(gridItmeWidth, gridItmeHeight));
		imgGridView.setAdapter(imgGridAdapter);
	}

	final void gotoShowImgs(int pos) {
		ArrayList<String> uris = new ArrayList<String>();
		// The add tile is left out; pos is passed unchanged as the viewer's start position.
		for (String path : imgGridAdapter.getPaths()) {
			if (!"addimg".equals(path))
				uris.add(path);
		}
		Intent intent = new Intent(this, ShowImagesActivity.class);
		intent.putExtra("position", pos);
		intent.putExtra("edit", true);
		intent.putStringArrayListExtra("imgurllist", uris);
		startActivityForResult(intent, REQ_SHOWIMG_CODE);
	}

	private List<String> dataList;
	private LinearLayout ll_pop;
	private PopupWindow mPopupWindow;

	/**
	 * 显示添加照片弹出框
	 */
	final void showAddPicPop() {
		// The popup is inflated fresh on each call and fills the screen; dismiss, cancel, album
		// and camera clicks all go to popOnclickListener.
		View topView = LayoutInflater.from(this).inflate(
				R.layout.csl_publish_choose_pic_pop, null);
		mPopupWindow = new PopupWindow(topView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ll_pop = (LinearLayout) topView.findViewById(R.id.publish_choose_pic_ll);
		setPopupwindParams();
		topView.findViewById(R.id.publish_choose_pic_dismiss_ll).setOnClickListener(popOnclickListener);
		topView.findViewById(R.id.publish_choose_pic_cancel_ll).setOnClickListener(popOnclickListener);
		topView.findViewById(R.id.publish_choose_pic_album).setOnClickListener(popOnclickListener);
		topView.findViewById(R.id.publish_choose_pic_camera).setOnClickListener(popOnclickListener);
	}

	private void setPopupwindParams() {
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A transparent background drawable is set so the focusable window can be closed by
		// outside touches.
		mPopupWindow.setBackgroundDrawable(new PaintDrawable(0));
		// 设置弹出窗体显示时的动画，从底部向上弹出
		mPopupWindow.setAnimationStyle(R.style.multPopShowTheme);
		// Anchored at the bottom of the window that holds address_tv.
		mPopupWindow.showAtLocation(address_tv, Gravity.BOTTOM, 0, 0);
		// Slides the panel up from one own-height below to its resting place in 300 ms; fill-after
		// keeps it at the end position.
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(300);// 设置动画时间
		ta.setFillAfter(true);
		ll_pop.startAnimation(ta);
	}

	/**
	 * 拍照
	 */
	final void camera() {
		// The photo goes to a timestamped file in the app's photo directory, whose path is saved
		// in cameraFile before the camera starts.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = AppFileHelper.getPhotoDir(this, false);
		String filename = System.currentTimeMillis() + ".png";
		File photoFile = new File(file, filename);
		cameraFile = photoFile.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	final void dismissPopupWindow() {
		// The reference is cleared so the next showAddPicPop builds a new window.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * Returns false for a null bitmap; a file name containing "PNG" in any case gives PNG,
	 * otherwise JPEG, at quality 100. The stream is closed in finally and IO errors go to the
	 * caller.
	 */
	private boolean writeBitmapToFile(Bitmap bitmap, String filePath)
			throws IOException {
		if (bitmap == null) {
			return false;
		}

		OutputStream os = null;
		try {
			os = new BufferedOutputStream(new FileOutputStream(filePath), 8 * 1024);
			String filename = filePath.substring(filePath.lastIndexOf("/") + 1)
					.toUpperCase();
			return bitmap.compress(
					filename.contains("PNG") ? Bitmap.CompressFormat.PNG
							: Bitmap.CompressFormat.JPEG, 100, os);
		} finally {
			if (os != null) {
				os.close();
			}
		}
	}

	/** 上传图片返回计数 */
	int ptcsize = 0;
	/** 保存图片的总数，计算最由个返回图片地址时要使用 */
	int psize = 0;

	/**
	 * 上传图片
	 */
	private void pulishImgs() {
		// psize records the total and ptcsize restarts at zero before one upload task per item is
		// started.
		if (images != null && !images.isEmpty()) {
			psize = images.size();
			ptcsize = 0;
			for (PublishImgItem item : images) {
				uploadimg(item);
			}
		}
	}

	/**
	 * The handler is given this activity.
	 */
	Handler mHandler = new PublishResultHandler(this);

	private void uploadimg(PublishImgItem item) {
		// The task gets the local path, the remote file name and the thumbnail name, in that
		// order.
		new PublishImageUploadCallback2(this)
				.execute(item.getLocalFile(), item.getUrl(), item.getThumb_url());
	}

	private String createFileName(int index, int uid) {
		// Index 2 and uid 15 give "<millis>_2_15.png", where index is the position in the
		// adapter's path list.
		StringBuilder sb = new StringBuilder();
		sb.append(System.currentTimeMillis()).append("_").append(index)
				.append("_").append(uid).append(".png");
		return sb.toString();
	}

	private String createThumbFileName(String fileName) {
		StringBuilder sb = new StringBuilder();
		// The thumbnail name is the image name with "thb_" in front.
		sb.append("thb_").append(fileName);
		return sb.toString();
	}

	private void createimgsItem() {
		PublishImgItem item;
		// 创建初始图片上传信息
		images.clear();
		// Requires a stored login whose id parses as an integer; Integer.valueOf throws otherwise.
		// Empty paths and the add tile are skipped.
		if (imgGridAdapter != null && imgGridAdapter.getPaths() != null
				&& imgGridAdapter.getPaths().size() > 1) {
			for (int i = 0; i < imgGridAdapter.getPaths().size(); i++) {
				item = new PublishImgItem();
				String path = imgGridAdapter.getPaths().get(i);
				if (!StringUtils.isNullOrEmpty(path) && !"addimg".equals(path)) {
					item.setLocalFile(imgGridAdapter.getPaths().get(i));
					String fn = createFileName(i, Integer.valueOf(mLoginBean.id));
					item.setUrl(fn);
					item.setThumb_url(createThumbFileName(fn));
					images.add(item);
				}

			}
		}
	}

	/**
	 * 二手发布信息校验
	 */
	final void publishused() {
		// Checks run in a fixed order: photos, district, condition, type, price, original price,
		// title, description, contact, phone and phone format, then the terms box. The first
		// failure shows its toast and stops.
		createimgsItem();
		if (images.size() <= 0) {
			ViewInject.toast(getString(R.string.toast_house_publish_add_img));
		} else if (districtEntity == null) {
			ViewInject.toast(getString(R.string.toast_used_publish_district));
		} else if (old == null) {
			ViewInject.toast(getString(R.string.toast_used_publish_new_or_old));
		} else if (publish_ids == null || publish_ids.length < 2) {
			ViewInject.toast(getString(R.string.toast_used_publish_type));
		} else {
			price = price_et.getText().toString().trim();
			if (StringUtils.isEmpty(price)) {
				ToastUtils.showToast(mContext, R.string.toast_used_publish_price);
			} else {
				pre_price = pre_price_et.getText().toString().trim();
				if (StringUtils.isEmpty(pre_price)) {
					ToastUtils.showToast(mContext, R.string.toast_used_publish_pre_price);
				} else {
					title = title_tv.getText().toString().trim();
					if (StringUtils.isEmpty(title) || title.equals(getString(R.string.house_publish_title))) {
						ToastUtils.showToast(mContext, R.string.toast_house_publish_title);
					} else {
						description = description_tv.getText().toString().trim();
						if (StringUtils.isEmpty(description)
								|| description.equals(getString(R.string.house_publish_description))) {
							ToastUtils.showToast(mContext, R.string.toast_house_publish_description);
						} else {
							link_man = link_man_et.getText().toString().trim();
							if (StringUtils.isEmpty(link_man)) {
								ToastUtils.showToast(mContext, R.string.toast_house_publish_link_man);
							} else {
								mobile = mobile_et.getText().toString().trim();
								if (StringUtils.isEmpty(mobile)) {
									ToastUtils.showToast(mContext, R.string.toast_house_publish_mobile);
								} else if (!StringUtils.isMobile(mobile)) {
									ToastUtils.showToast(mContext, R.string.toast_house_publish_mobile_onsure);
								} else {
									// Publishing also needs the service terms box to be checked.
									if (!mServiceCheckBox.isChecked()) {
										ViewInject.toast("未同意同城服务条款,不能发布");
									} else {
										// 提交 发布
										isToPublish = false;
										// The progress dialog stays up until dispatchNetResponse
										// cancels it.
										showProgressDialog(getString(R.string.progress_house_publish_submit));
										pulishImgs();
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 隐藏输入键盘
	 */
	public void closeKeyborad() {
		// getCurrentFocus can return null with no focused view; the exception that follows is
		// caught and logged.
		try {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cleared when the upload starts and set again when the publish reply arrives.
	 */
	boolean isToPublish = true;

	@Override
	protected void dispatchNetResponse(String result, int flag,
									   String responseStr, Object obj) {
		// Progress is cancelled for every reply, whatever its flag.
		cancelProgressDialog();
		switch (flag) {
			// Only replies with this flag are handled; others fall to default.
			case 589828:// 二手发布
				isToPublish = true;
				// "500" is treated as success; msg is itself a JSON string, and any parse failure
				// leaves the points at 0, which gives the plain success toast.
				if ("500".equals(result)) {
					int addJifen = 0;
					try {
						JSONObject response = new JSONObject(responseStr);
						String msgString = response.optString("msg");
						JSONObject msg = new JSONObject(msgString);
						addJifen = msg.optInt("add_jifen");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (addJifen > 0) {
						ViewInject.toast("发布成功, 获得" + addJifen + "个" + ExchangeConfig.pointsLabel);
					} else {
						ViewInject.toast(getString(R.string.toast_house_publish_succeed));
					}
					Intent intent;
					// Opened with a category pair, the screen returns the published pair to its
					// caller; otherwise it opens the list screen for that pair.
					if (ids != null) {
						intent = new Intent();
						intent.putExtra("intent.parentId", publish_ids);
						this.setResult(RESULT_OK, intent);
					} else {
						intent = new Intent(this, UsedListActivity.class);
						intent.putExtra("intent.parentId", publish_ids);
						this.startActivity(intent);
					}
					finish();
				} else if (obj != null) {
					ViewInject.toast(obj.toString());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Entered data triggers the discard confirmation; otherwise the screen closes directly.
		if (isUpdateInfo()) {
			showDelDialog();
		} else {
			finish();
		}
	}
}
