/*
 * Lets a user write a forum post with a title, body, optional category and up to nine images, then
 * submits it and hands the images to a background upload. Images come from the gallery picker or
 * the camera through onActivityResult and are inserted at the front of imgItems. The grid is
 * redrawn by setting the adapter again. A blank entry with no local path serves as the add-image
 * cell, so several checks test size() > 1. Submission runs in ForumPublishTask, posted to a
 * Handler. The response to request code 16388 gives the post id; the images are then saved to
 * ImgUploadDB, UploadImgService is started and a follow-up request is posted. The response to
 * 16389 normally closes the screen with a reward toast. The image-source and category popups share
 * mPopupWindow and ll_pop, so only the last one opened is tracked.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.ForumSortAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumPublishImgAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.config.FlagConfig;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.ImgUploadDB;
import com.ralnevio.xingxianyoushenghuo.data.entity.UploadImgEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.storage.AppFileHelper;
import com.ralnevio.xingxianyoushenghuo.storage.FilePathUtils;
import com.ralnevio.xingxianyoushenghuo.storage.StorageHelper;
import com.ralnevio.xingxianyoushenghuo.service.UploadImgService;
import com.ralnevio.xingxianyoushenghuo.utils.BitmapUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.FileUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.PicSelectLists;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.AsyncImageView;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumPublishPostActivity extends BaseActivity implements TextWatcher {

	/**
	 * Intent extra key for a serializable AppForumCategoryEntity; when it is present, the category
	 * chooser row is hidden.
	 */
	public static final String KEY_OBJ = "forumSortEntity";
	/**
	 * Request codes handled in onActivityResult: gallery results are read from PicSelectLists,
	 * camera results from the file at cameraFile.
	 */
	private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
	private static final int REQUEST_CODE_CAMERA = 1001;
	/** 查看大图的requestCode. */
	public static final int REQ_SHOWIMG_CODE = 1003;

	/**
	 * Upper bound on imgItems entries, counting the blank add cell; selectPhoto and
	 * resultForImages use it to set the picker quota and trim the list.
	 */
	private static final int MAXIMGSIZE = 9;

	@BindView(id = R.id.check_iv)
	CheckBox mServiceCheckBox;

	@BindView(click = true, id = R.id.serve_info_tv)
	private TextView mServeInfoTv;

	@BindView(id = R.id.forum_publish_post_title)
	EditText et_title;
	@BindView(id = R.id.forum_publish_post_content)
	EditText et_content;
	@BindView(id = R.id.forum_publish_category_name)
	TextView tv_sort;
	@BindView(id = R.id.forum_publish_post_gridview)
	private IGridView imgGridView;
	private ForumPublishImgAdapter imgGridAdapter;
	/**
	 * Grid data shared with imgGridAdapter; entries with a blank local path are the add-image
	 * placeholder, and real images are inserted at index 0 ahead of it.
	 */
	List<ForumPublishContentImgsItem> imgItems = new ArrayList<ForumPublishContentImgsItem>();

	/**
	 * Set by isLogined(); resultForImages uses user id 1001 when it is null.
	 */
	LoginBean loginBean;
	/**
	 * Square cell size computed in initParams; camera photos are decoded at twice this size.
	 */
	private int gridItmeWidth;
	private int gridItmeHeight;

	/**
	 * Shared by both popups; each show call replaces it, and dismissPopupWindow clears it.
	 */
	private PopupWindow mPopupWindow;
	private LinearLayout ll_pop;
	@BindView(click = true, id = R.id.forum_publish_category_ly)
	private LinearLayout mCategoryLy;
	AppForumCategoryEntity forumSort;
	List<AppForumCategoryEntity> forumSorts;
	int selectedPos;
	String title;
	String content;

	/**
	 * Path of the file the camera app is asked to write; onActivityResult reads it, saves a copy
	 * and then deletes it.
	 */
	private String cameraFile;

	/**
	 * Set back to true after a failed 16388 response and after any 16389 response.
	 */
	boolean isToPublish = true;
	/** 是否发送成功 . */
	private boolean issend = true;

	/** 增加的积分数 **/
	private int addJifen = 0;
	/** 获得的经验值 **/
	private int empiric = 0;

	/**
	 * Exit confirmation dialog; showDelDialog dismisses any instance still showing before it
	 * creates a new one.
	 */
	Dialog dialog = null;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_forum_publish);

	}

	@Override
	protected void dispatchNetResponse(String key, int requestCode, String result, Object obj) {
		// In both cases a key of "500" takes the success path.
		switch (requestCode) {
		case 16388:
			if ("500".equals(key)) {
				JSONObject json = null;
				int pid = 0;
				try {
					// The msg field holds a JSON string, so it is parsed a second time to reach
					// id, add_jifen and add_empiric.
					json = new JSONObject(new JSONObject(result).optString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				pid = json.optInt("id");

				String addJifenStr = json.optString("add_jifen");
				empiric = json.optInt("add_empiric");
				// add_jifen arrives as a string: "5" gives addJifen 5, while "0" or a negative
				// value leaves it at 0.
				if (addJifenStr != null && Integer.valueOf(addJifenStr) > 0)
					addJifen = Integer.valueOf(addJifenStr);
				else
					addJifen = 0;
				// More than one entry means at least one real image besides the placeholder, so
				// the images are queued and the follow-up request is posted; otherwise the screen
				// closes at once.
				if (imgItems.size() > 1) {
					pulishImgs(pid + "");
					setPublishData(pid, Integer.valueOf(loginBean.id));
				} else {
					cancelProgressDialog();
					JumpToSortActivity();
				}
			} else {
				// On failure, submission is enabled again and the server message in obj is shown
				// if there is one.
				isToPublish = true;
				if (obj != null) {
					ViewInject.toast(obj.toString());
				} else {
					ViewInject.toast("提交失败");
				}

			}

			break;

		// 增加发帖 的增加经验和加分
		case 16389:
			cancelProgressDialog();
			isToPublish = true;
			// The screen is closed only while issend is still true; recyle() clears it.
			if ("500".equals(key)) {
				if (issend)
					JumpToSortActivity();
			}
			break;
		}
		// The base class handling runs after these cases for every request code.
		super.dispatchNetResponse(key, requestCode, result, obj);

	}

	/** 发贴成功，跳转 . */
	private void JumpToSortActivity() {
		// With rewards of 5 and 10 this builds "发帖成功,获得5个<cityCoinLabel> 增加了10积分"; when neither is
		// positive, a fixed string resource is shown instead.
		StringBuilder sb = new StringBuilder();
		sb.append("发帖成功,获得");
		if (addJifen > 0) {
			sb.append(addJifen).append("个").append((ExchangeConfig.cityCoinLabel + " "));
		}
		if (empiric > 0) {
			sb.append("增加了").append(empiric).append("积分");
		}
		if (addJifen > 0 || empiric > 0) {
			ViewInject.toast(sb.toString());
		} else
			ViewInject.toast(getString(R.string.toast_forum_publicpost_send_success));

		this.finish();
	}

	@Override
	public void initData() {
		super.initData();
		// May be null, in which case initViews shows the category chooser.
		forumSort = (AppForumCategoryEntity) getIntent().getSerializableExtra(KEY_OBJ);
		// The chooser popup's category list comes from the home result cached in the application.
		forumSorts = BaseApplication.getInstance().getHomeResult().getmForumCategory();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// initParams must run before initViews, because initGridView passes the computed cell size
		// to the adapter.
		initParams();
		initTitleBar();
		initViews();
	}

	/** 发布内容的标题栏 . */
	private void initTitleBar() {
		TitleBar2 mTitleBar = TopBarFactory.buildPostContentBar(mActivity);
		mTitleBar.setBackCallback(new ForumPublishBackListener(this));
		mTitleBar.setRightCallback(new ForumPublishSubmitListener(this));
	}

	/** 初始化设置参数 . */
	private void initParams() {
		// 22dp of spacing is subtracted before dividing into three columns; if that is 66px, a
		// 1080px-wide screen gives (1080 − 66) / 3 = 338px cells.
		int space = HtmlTextUtils.dpToPx(this, 22.0F);
		gridItmeWidth = (DensityUtils.getScreenWidth(mContext) - space) / 3;
		gridItmeHeight = gridItmeWidth;
	}

	private void initViews() {
		// A category passed in by the caller fixes the target, so the chooser row is hidden.
		if (forumSort != null) {
			mCategoryLy.setVisibility(View.GONE);
		} else {
			mCategoryLy.setVisibility(View.VISIBLE);
		}
		// The activity watches the title itself so that onTextChanged can warn at 30 characters.
		et_title.addTextChangedListener(this);
		initGridView();
	}

	private void initGridView() {
		// This blank first item is the add-image cell; real images are later inserted ahead of it.
		ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
		imgItems.add(item);
		imgGridAdapter = new ForumPublishImgAdapter(this, imgItems, new ImageSize(gridItmeWidth, gridItmeHeight));
		imgGridAdapter.setActivity(this);
		imgGridView.setAdapter(imgGridAdapter);
		imgGridView.setOnItemClickListener(new ForumPublishImageClickListener(this));
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.forum_grid_item_delete:
			// The delete button carries its item in the tag keyed by R.id.selected_view.
			ForumPublishContentImgsItem item = (ForumPublishContentImgsItem) v.getTag(R.id.selected_view);
			removeItem(item);
			break;
		case R.id.forum_publish_category_ly:
			showChooseSortPop();
			break;
		case R.id.serve_info_tv:
			// Opens the service agreement page in WebViewActivity, with a title taken from
			// resources.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("uri_key", "http://www.vendor.example/wweb_8/contract.php?appid=YOUR_APP_ID");
			intent.putExtra("name", getString(R.string.title_webview_server_info));
			startActivity(intent);
			break;
		}
	}

	/** 去看大图 . */
	final void gotoShowImgs(int position) {
		// Only entries with a local path are collected, so the placeholder is skipped; position is
		// passed unchanged, which matches grid order while the placeholder is the last entry.
		ArrayList<String> imgurlList = new ArrayList<String>();
		for (ForumPublishContentImgsItem item : imgItems) {
			if (!StringUtils.isBlank(item.getLocalPic())) {
				imgurlList.add(item.getLocalPic());
			}
		}
		Intent intent = new Intent(this, ShowImagesActivity.class);
		intent.putExtra("position", position);
		intent.putStringArrayListExtra("imgurllist", imgurlList);
		startActivityForResult(intent, REQ_SHOWIMG_CODE);
	}

	/** 删除上传图片 . */
	private void removeItem(ForumPublishContentImgsItem item) {
		// A placeholder is added back only when the list is under the cap and no blank entry
		// remains; for example, deleting one of nine real images leaves eight and appends a new
		// add cell.
		imgItems.remove(item);
		if (imgItems.size() < MAXIMGSIZE) {
			boolean isNotInclude = true;
			for (ForumPublishContentImgsItem imgItem : imgItems) {
				if (StringUtils.isBlank(imgItem.getLocalPic())) {
					isNotInclude = false;
					break;
				}
			}
			if (isNotInclude) {
				ForumPublishContentImgsItem imgItem = new ForumPublishContentImgsItem();
				imgItems.add(imgItem);
			}
		}
		// Setting the same adapter again is what redraws the grid after the list changes.
		imgGridView.setAdapter(imgGridAdapter);
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs on every change while the title has 30 or more characters, so the toast
		// repeats with each keystroke past that length.
		if (et_title.getText().length() >= 30) {
			ViewInject.toast(getString(R.string.toast_forum_publicpost_textarea_length_error));
		}
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored and leave imgItems unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			/* 相册中选择的图片 */
			case REQ_CUSTOM_IMAGES_CODE:
				// The picker returns its choice through the static
				// PicSelectLists.SelectedPhotoList rather than through the intent.
				List<String> images = PicSelectLists.SelectedPhotoList;
				resultForImages(images);
				break;
			/* 相机拍照的图片 */
			case REQUEST_CODE_CAMERA:
				if (cameraFile != null) {
					ImageSize imageSize = new ImageSize();
					// The photo is decoded at twice the cell size to limit memory, then rotated by
					// the degree read from the file so the saved copy is upright.
					imageSize.setWidth(gridItmeWidth * 2);
					imageSize.setHeight(gridItmeHeight * 2);
					Bitmap bitmap = BitmapUtils.decodeSampledBitmap(cameraFile, imageSize);
					int degree = BitmapUtils.readPictureDegree(cameraFile);
					if (degree > 0) {
						Matrix matrix = new Matrix();
						matrix.setRotate(degree);
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					}
					// The bitmap is saved under a timestamped .png name in app storage, and that
					// copy, not cameraFile, becomes the grid entry; the camera original is deleted
					// afterward even if the write failed.
					String imgName = System.currentTimeMillis() + ".png";
					String path = StorageHelper.getInstance(this).getStorageInfo().getPath();
					imgName = FilePathUtils.getFilePath(path, imgName);
					try {
						writeBitmapToFile(bitmap, imgName, 100);
						resultForImages(imgName);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					FileUtils.deleteFile(new File(cameraFile));
				}
				break;
			}
		}
	}

	/** 选择图片回调的数据 . */
	private void resultForImages(String imgName) {
		ForumPublishContentImgsItem imgItem;
		imgItem = new ForumPublishContentImgsItem();
		imgItem.setLocalPic(imgName);

		/* 编码图片，获取图片宽高 */
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are decoded, so width and height are known without loading the pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgName, options);
		imgItem.setPw(options.outWidth);
		imgItem.setPh(options.outHeight);

		// Server names combine the time, the index and the user id, for example <millis>_0_42.png,
		// with the thumbnail thb_<millis>_0_42.png.
		int userid = loginBean != null ? Integer.valueOf(loginBean.id) : 1001;
		String createFileName = createFileName(0, userid);
		imgItem.setPic(createFileName);
		String createThumbFileName = createThumbFileName(createFileName);
		imgItem.setThbpic(createThumbFileName);

		// The newest image goes to the front; if that takes the list past nine, the entry at index
		// 9 (the trailing placeholder when there is one) is dropped.
		imgItems.add(0, imgItem);
		if (imgItems.size() > MAXIMGSIZE) {
			imgItems.remove(MAXIMGSIZE);
		}
		imgGridView.setAdapter(imgGridAdapter);
	}

	private void resultForImages(List<String> images) {
		ForumPublishContentImgsItem imgItem;
		// Each selected path is inserted at index 0, so the last one selected ends up first; index
		// i goes into the file name so that names made in the same millisecond differ.
		for (int i = 0; i < images.size(); i++) {
			String fileName = images.get(i);
			/* 编码图片，获取图片宽高 */

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(fileName, options);

			imgItem = new ForumPublishContentImgsItem();
			imgItem.setLocalPic(fileName);
			imgItem.setPw(options.outWidth);
			imgItem.setPh(options.outHeight);

			int userid = loginBean != null ? Integer.valueOf(loginBean.id) : 1001;
			String createFileName = createFileName(i, userid);
			imgItem.setPic(createFileName);
			String createThumbFileName = createThumbFileName(createFileName);
			imgItem.setThbpic(createThumbFileName);

			imgItems.add(0, imgItem);
		}
		// Only the single entry at index 9 is removed, which after a full-quota selection is the
		// placeholder.
		if (imgItems.size() > MAXIMGSIZE) {
			imgItems.remove(MAXIMGSIZE);
		}
		imgGridView.setAdapter(imgGridAdapter);
	}

	/** 生成图片名 . */
	private String createFileName(int index, int userid) {
		String fileName = System.currentTimeMillis() + "_";// 文件名
		fileName += index + "_";
		fileName += userid + ".png";
		return fileName;
	}

	/** 生成缩略图文件名 . */
	private String createThumbFileName(String fileName) {
		return "thb_" + fileName;
	}

	/** 拍照取图. */
	final void camera() {
		// The camera writes its output to a timestamped file in the app image directory; the path
		// is kept in cameraFile for onActivityResult.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File cropImgDir = AppFileHelper.getImageDir(this, false);
		String fileName = System.currentTimeMillis() + ".png";
		File file = new File(cropImgDir, fileName);
		cameraFile = file.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	/** 选择图片. */
	final void selectPhoto() {
		// Clears the shared static selection lists so that earlier choices are not returned again.
		PicSelectLists.ChosenPhotoList.clear();
		PicSelectLists.SelectedPhotoList.clear();
		// Picker quota: with two images plus the placeholder (size 3) it is 9 − 3 + 1 = 7; adding
		// seven makes ten entries, which resultForImages trims back to nine real images.
		FlagConfig.selectedIndex = MAXIMGSIZE - imgGridAdapter.getItems().size() + 1;
		Intent intent = new Intent(this, SelPicDictionaryActivity.class);
		startActivityForResult(intent, REQ_CUSTOM_IMAGES_CODE);
	}

	/**
	 * One listener handles the buttons of both popups.
	 */
	private View.OnClickListener popOnclickListener = new ForumPublishPopupClickListener(this);

	/** 显示添加图片的弹窗 . */
	final void showAddPicPop() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.csl_publish_choose_pic_pop, null);
		// -1 is MATCH_PARENT for both dimensions, so the popup covers the screen and its dismiss
		// area catches taps outside the panel.
		mPopupWindow = new PopupWindow(view, -1, -1);
		ll_pop = (LinearLayout) view.findViewById(R.id.publish_choose_pic_ll);
		// Must come after the ll_pop lookup, because setPopupwindParams animates ll_pop.
		setPopupwindParams();
		view.findViewById(R.id.publish_choose_pic_dismiss_ll).setOnClickListener(popOnclickListener);
		view.findViewById(R.id.publish_choose_pic_cancel_ll).setOnClickListener(popOnclickListener);
		view.findViewById(R.id.publish_choose_pic_album).setOnClickListener(popOnclickListener);
		view.findViewById(R.id.publish_choose_pic_camera).setOnClickListener(popOnclickListener);
	}

	/** 关闭弹窗 . */
	final void dismissPopupWindow() {
		// Does nothing when no popup is open; after a dismiss the reference is cleared, so the
		// next show creates a new window.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/** 设置popwind布局与属性 . */
	private void setPopupwindParams() {
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the window dismiss it.
		mPopupWindow.setBackgroundDrawable(new PaintDrawable(0));
		mPopupWindow.setAnimationStyle(R.style.multPopShowTheme);
		mPopupWindow.showAtLocation(et_title, Gravity.BOTTOM, 0, 0);
		// Slides the panel up from one full height of itself below its place into its place over
		// 300 ms, and keeps the end position.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		ll_pop.startAnimation(animation);
	}

	/** 查看板块分类的弹窗 . */
	private void showChooseSortPop() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.csl_publish_choose_sort_pop, null);
		mPopupWindow = new PopupWindow(view, -1, -1);
		ll_pop = (LinearLayout) view.findViewById(R.id.forum_publish_choose_sort_pop_ll);
		setPopupwindParams();
		view.findViewById(R.id.forum_publish_choose_sort_dismiss_ll).setOnClickListener(popOnclickListener);
		view.findViewById(R.id.forum_publish_choose_sort_cancel).setOnClickListener(popOnclickListener);
		GridView gv = (GridView) view.findViewById(R.id.forum_publish_choose_sort_pop_gv);
		ForumSortAdapter adapter = new ForumSortAdapter(this, forumSorts);
		// Highlights the current selection; item clicks go to ForumPublishSortClickListener.
		adapter.setSelectedPosition(selectedPos);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new ForumPublishSortClickListener(this));
	}

	/** 关闭KeyBoard . */
	final void closeKeyBoard() {
		// getCurrentFocus() can return null when nothing has focus; the catch absorbs any failure
		// here.
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 是否登陆. */
	final boolean isLogined() {
		// loginBean is refreshed from the application on each call; with no logged-in user this
		// opens LoginActivity and returns false without waiting for a result.
		loginBean = mAppcation.getLoginBean();
		if (loginBean == null) {
			Intent intentLogin = new Intent(this, LoginActivity.class);
			startActivity(intentLogin);
			return false;
		}
		return true;
	}

	/** 是否已填写内容. */
	final boolean isUpdateInfo() {
		String title = et_title.getText().toString();
		String content = et_content.getText().toString();
		// A non-empty title or body, or any real image (size over 1 because of the placeholder),
		// counts as unsaved input.
		if (!StringUtils.isEmpty(title) || !StringUtils.isEmpty(content) || imgItems.size() > 1) {
			return true;
		}
		return false;
	}

	/** 显示退出弹窗 . */
	final void showDelDialog() {
		// A dialog still showing is dismissed first, so only one confirmation is visible.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = DialogUtils.createConfirmDialog(mContext, new ForumPublishExitListener(this),
				new ForumPublishDismissListener(this));
	}

	/** 发布贴子. */
	final void publishForumPost() {
		showProgressDialog(getString(R.string.progress_forum_pulish_submit));
		// Posting the task lets the progress dialog appear before the task runs on a later pass of
		// the loop.
		new Handler().post(new ForumPublishTask(this));
	}

	/** 上传图片. */
	private void pulishImgs(String recordeId) {
		// Each real image becomes a pending row in ImgUploadDB, tagged with the post id and the
		// server names set in resultForImages.
		List<UploadImgEntity> imgEnties = new ArrayList<UploadImgEntity>();
		if (imgItems.size() > 1) {
			for (ForumPublishContentImgsItem item : imgItems) {
				if (!StringUtils.isBlank(item.getLocalPic())) {
					UploadImgEntity entity = new UploadImgEntity();
					entity.setLocalPic(item.getLocalPic());
					entity.setServerPicUrl(item.getPic());
					entity.setServerThumbPicUrl(item.getThbpic());
					entity.setPh(item.getPh());
					entity.setPw(item.getPw());
					entity.setTime(System.currentTimeMillis());
					entity.setRecordeId(recordeId);
					ImgUploadDB.getInstance(this).save(entity);// 保存未上传成功的图
				}

			}
		}
		startService(new Intent(this, UploadImgService.class));// 使用服务上传图片
	}

	/** 设置贴子提交. */
	private void setPublishData(int id, int userId) {
		// ForumPublishRequestTask builds the follow-up request from the new post id and the user
		// id.
		new Handler().post(new ForumPublishRequestTask(this, id, userId));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 清理集合,清理图片
	 * */
	private void recyle() {
		// Clearing issend stops the 16389 handler from closing the activity.
		issend = false;
		PicSelectLists.ChosenPhotoList.clear();
		PicSelectLists.SelectedPhotoList.clear();
		try {
			// Releases the grid images by clearing each visible cell's bitmap; any error, such as
			// a cell without that view, is ignored.
			for (int i = 0; i < imgGridView.getChildCount(); i++) {
				View view = imgGridView.getChildAt(i);
				AsyncImageView imageView = (AsyncImageView) view.findViewById(R.id.image);
				imageView.setImageBitmap(null);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onBackPressed() {
		// Unsaved input brings up the exit confirmation; otherwise back closes the screen
		// directly.
		if (isUpdateInfo()) {
			showDelDialog();
		} else {
			finish();
		}
	}

	/** 将Bitmap转换为文件. */
	private boolean writeBitmapToFile(Bitmap bitmap, String path, int quality) throws IOException {
		if (bitmap == null)
			return false;
		boolean result = false;
		OutputStream stream = null;
		try {
			// Uses an 8 KB buffer; the format follows the file name, so ".../123.png" is
			// compressed as PNG and any name without PNG as JPEG, and PNG ignores quality.
			stream = new BufferedOutputStream(new FileOutputStream(path), 8 * 1024);
			String name = path.substring(path.lastIndexOf("/") + 1).toUpperCase();
			Bitmap.CompressFormat format = name.contains("PNG") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			result = bitmap.compress(format, quality, stream);
		} finally {
			// The stream is closed even if compression throws.
			if (stream != null)
				stream.close();
		}
		return result;
	}

	/** 获取文件大小. */
	private long getFileSize(File file) throws IOException {
		// available() is taken as the size; a missing file is created empty and reported as 0.
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			size = fis.available();
		} else {
			file.createNewFile();
			Log.e("获取文件大小", "文件不存在!");
		}
		return size;
	}
}
