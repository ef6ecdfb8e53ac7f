/*
 * Collects a reply to a forum post, made of text plus up to nine images, and sends it for the post
 * whose id arrives under KEY_ID. imgItems backs the image grid: picked or photographed images are
 * inserted at the front, and a blank item with no local path sits at the end as long as there is
 * room. publishForumPost sends the reply. A state 16662 response with request id "500" returns the
 * new reply id. If images were attached, they are saved to ImgUploadDB under that id, the upload
 * service is started and a second publish request is sent, and its 16389 response closes the
 * screen with RESULT_OK and the reply id.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.SelPicDictionaryActivity;
import com.ralnevio.xingxianyoushenghuo.activity.ShowImagesActivity;
import com.ralnevio.xingxianyoushenghuo.activity.WebViewActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumPublishImgAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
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
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.service.UploadImgService;
import com.ralnevio.xingxianyoushenghuo.storage.AppFileHelper;
import com.ralnevio.xingxianyoushenghuo.storage.FilePathUtils;
import com.ralnevio.xingxianyoushenghuo.storage.StorageHelper;
import com.ralnevio.xingxianyoushenghuo.utils.BitmapUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.FileUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.PicSelectLists;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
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

public class ForumReplyMainPostActivity extends BaseActivity implements TextWatcher {
    public static final String KEY_ID = "KEY_ID";
    /**
     * Caps the length of imgItems, blank item included, so at most nine images can be attached and
     * the blank item disappears once nine are present.
     */
    private final static int MAXIMGSIZE = 9;
    private final static int REQ_CUSTOM_IMAGES_CODE = 1002;
    public final static int REQ_SHOWIMG_CODE = 1003;
    private final static int REQUEST_CODE_CAMERA = 1001;
    String content;
    Dialog dialog;
    @BindView(id = R.id.forum_publish_post_content)
    EditText et_content;
    private String forumId;
    /**
     * Cell width and height in pixels, set by initParams; the grid adapter and the camera decode
     * size both depend on them, so initParams must run first.
     */
    private int gridItmeHeight;
    private int gridItmeWidth;
    private ForumPublishImgAdapter imgGridAdapter;
    /* 图片网格 */
    @BindView(id = R.id.forum_publish_post_gridview)
    private IGridView imgGridView;
    private LinearLayout ll_pop;
    LoginBean loginBean;
    private PopupWindow mPopupWindow;
    @BindView(click = true, id = R.id.serve_info_tv)
    private TextView mServeInfoTv;
    @BindView(id = R.id.check_iv)
    CheckBox mServiceCheckBox;
    @BindView(id = R.id.scrollView)
    private ScrollView mainView;
    String replyId;
    /* 回帖分类 */
    @BindView(click = true, id = R.id.forum_publish_post_choose_sort_tv)
    private TextView tv_sort;
    //图片地址
    List<ForumPublishContentImgsItem> imgItems = new ArrayList<ForumPublishContentImgsItem>();
    /**
     * Set back to true after every publish response handled in dispatchNetResponse and after a
     * failed reply request.
     */
    boolean isToPublish = true;
    /**
     * Cleared only by recyle(); while false, a successful 16389 publish response no longer
     * finishes the screen.
     */
    private boolean issend = true;
    private int addJifen = 0;
    private int empiric = 0;
    /**
     * Path the camera app was told to write to; onActivityResult reads the photo from here rather
     * than from the returned Intent, then deletes it.
     */
    private String cameraFile;
    /* 弹出窗 OnClick 监听器 */
    private View.OnClickListener popOnclickListener = new PopupChooseClickListener(this);
    int ptcsize = 0;
    int psize = 0;

    /**
     * Ends the flow for the caller started through launcherForResult: the reply id goes back under
     * "id" with RESULT_OK.
     */
    private void JumpToSortActivity() {
        ViewInject.toast("回贴成功");
        Intent intent = new Intent();
        intent.putExtra("id", replyId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 开启相机
     */
    final void camera() {
        // 跳转到照相界面
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = AppFileHelper.getPicDir(ForumReplyMainPostActivity.this,
                false);
        // The name is the current time in milliseconds, so two photos taken within the same
        // millisecond would share a path.
        String fileName = (System.currentTimeMillis()) + ".png";
        File picture = new File(dir, fileName);
        cameraFile = picture.getPath();
        // With EXTRA_OUTPUT the full-size photo is written to this file instead of being returned
        // as a thumbnail in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    final void closeKeyBoard() {
        /* 隐藏输入键盘 */
        try {
            InputMethodManager inputMMgr = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null when no view has focus; the catch below absorbs the
            // resulting NullPointerException, so the call is a no-op then.
            inputMMgr.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Builds the server-side image name, for example lastname 2 and id 57 give
     * "<millis>_2_57.png"; lastname is the index within one batch, which keeps names apart when
     * several are made in the same millisecond.
     */
    private String createFileName(int lastname, int id) {
        return System.currentTimeMillis() + "_" + lastname + "_" + id + ".png";
    }

    private String createThumbFileName(String originalPic) {
        // The thumbnail name is the image name with a "thb_" prefix, e.g. "thb_<millis>_2_57.png".
        return "thb_" + originalPic;
    }

    /**
     * 销毁 PopupWindow
     */
    final void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Dropping the reference means showAddPicPop always builds a new window rather than
            // reusing this one.
            mPopupWindow = null;
        }
    }

    /**
     * Returns FileInputStream.available() as the size; when the file is missing it creates an
     * empty one and returns 0.
     */
    private long getFileSize(File file) throws IOException {
        long size = 0L;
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

    final void gotoShowImgs(int position) {
        List<String> imglist = new ArrayList<String>();
        // Only items with a local path are sent, so the trailing blank item is left out; because
        // images are always inserted before it, grid positions of images match indexes in this
        // list.
        for (ForumPublishContentImgsItem item : imgItems) {
            if (!StringUtils.isEmpty(item.getLocalPic()))
                imglist.add(item.getLocalPic());
        }
        Intent intent = new Intent(ForumReplyMainPostActivity.this,
                ShowImagesActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgurllist", (ArrayList<String>) imglist);
        startActivityForResult(intent, REQ_SHOWIMG_CODE);
    }

    private void initGridView() {
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
        // The blank item starts the list on its own, which is why a size above 1 elsewhere means
        // at least one image is attached.
        imgItems.add(item);

        imgGridAdapter = new ForumPublishImgAdapter(this, imgItems, new ImageSize(
                gridItmeWidth, gridItmeHeight));
        imgGridAdapter.setActivity(this);
        imgGridView.setAdapter(imgGridAdapter);
        imgGridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        // Subtracts 55 dp of horizontal margin and splits the rest into three square cells, e.g.
        // 1080 px screen with 165 px margin gives (1080 - 165) / 3 = 305 px.
        int leftAndRightMargins = HtmlTextUtils.dp2px(this, 10 * 5 + 5);
        gridItmeWidth = (screenWidth - leftAndRightMargins) / 3;
        gridItmeHeight = gridItmeWidth;
    }

    private void initTitleBar() {
        TitleBar2 title = TopBarFactory.buildReplyLandlordBar(mActivity);
        title.setBackCallback(new TitleBarBackListener2(this));
        title.setRightCallback(new TitleBarSendListener(this));
    }

    private void initViews() {
        initGridView();

    }

    final boolean isLogined() {
        // Also fills loginBean, which publishForumPost and pulishImgs dereference, so this must
        // succeed before sending; without a stored user it opens the login screen and returns
        // false.
        loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (loginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    // 是否编辑过
    final boolean isUpdateInfo() {
        // True when the text has non-blank content or the list holds more than the blank item; the
        // leading + on size() has no effect.
        return !StringUtils.isBlank(et_content.getText().toString())
                || +imgItems.size() > 1;
    }

    /**
     * 跳转器
     *
     * @param activity
     *          发起跳转的 Activity
     * @param key
     *          传给 KEY_ID 的 Id
     * @param requesetCode
     *          请求标识
     */
    public static void launcherForResult(Activity activity, String key, int requesetCode) {
        Intent intent = new Intent(activity, ForumReplyMainPostActivity.class);
        intent.putExtra(KEY_ID, key);
        activity.startActivityForResult(intent, requesetCode);
    }

    /**
     * loginBean must already be set, which isLogined does, and content holds the text sent;
     * imgItems goes with the request, blank item included.
     */
    final void publishForumPost() {
        /* 显示提交进度对话框 */
        this.showProgressDialog(getString(R.string.progress_forum_pulish_submit));
        // 提交回帖
        ForumRequestHelper.bbsFourmReply(this, loginBean.id, forumId, content,
                imgItems);
    }

    /**
     * Stores one upload record per item with a local path, tagged with the reply id returned by
     * the server, the server names and the pixel size, then starts UploadImgService; the service
     * is started even when no record was saved.
     */
    private void pulishImgs(String recordId) {
        List<ForumPublishContentImgsItem> addimgItems = new ArrayList<ForumPublishContentImgsItem>();
        if (imgItems.size() > 1) {
            for (ForumPublishContentImgsItem item : imgItems) {
                if (!StringUtils.isEmpty(item.getLocalPic())) {
                    UploadImgEntity entity = new UploadImgEntity();
                    entity.setLocalPic(item.getLocalPic());
                    entity.setServerPicUrl(item.getPic());
                    entity.setServerThumbPicUrl(item.getThbpic());
                    entity.setPh(item.getPh());
                    entity.setPw(item.getPw());
                    entity.setTime(System.currentTimeMillis());
                    entity.setRecordeId(recordId);
                    ImgUploadDB.getInstance(ForumReplyMainPostActivity.this).save(entity);
                }
            }
        }
        // 传图片信息，开启上传服务
        Intent intentService = new Intent(ForumReplyMainPostActivity.this,
                UploadImgService.class);
        startService(intentService);

    }

    private void recyle() {
        issend = false;
        // Clears the picker's shared static lists so a later picker session starts empty.
        PicSelectLists.ChosenPhotoList.clear();
        PicSelectLists.SelectedPhotoList.clear();
    }

    /**
     * After removing an item, appends a blank item at the end only if none remains and the list is
     * under nine; e.g. nine images with no blank item, delete one, giving eight images plus a new
     * blank item. isempty stays true when no blank item is found.
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        imgItems.remove(item);
        if (imgItems.size() < MAXIMGSIZE) {
            boolean isempty = true;
            for (ForumPublishContentImgsItem p : imgItems) {
                if (StringUtils.isEmpty(p.getLocalPic())) {
                    isempty = false;
                    break;
                }
            }
            if (isempty) {
                ForumPublishContentImgsItem newItem = new ForumPublishContentImgsItem();
                imgItems.add(newItem);
            }
        }
        // Setting the same adapter again makes the grid redraw from the changed imgItems.
        imgGridView.setAdapter(imgGridAdapter);
    }

    private void resultForImages(String imgPath) {
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
        item.setLocalPic(imgPath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only width and height from the file header without allocating
        // pixels, which fills pw and ph cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        item.setPw(options.outWidth);
        item.setPh(options.outHeight);

        // A logged-in user's id is parsed as an integer for the name, and a non-numeric id throws
        // here; 1001 is used when nobody is logged in.
        String pic = createFileName(0, loginBean != null ? Integer.valueOf(loginBean.id) : 1001);
        item.setPic(pic);
        item.setThbpic(createThumbFileName(pic));

        // Inserting at index 0 keeps the blank item last; with eight images plus the blank item
        // the list reaches 10 and removing index 9 drops the blank item.
        imgItems.add(0, item);
        if (imgItems.size() > MAXIMGSIZE)
            imgItems.remove(MAXIMGSIZE);
        imgGridView.setAdapter(imgGridAdapter);
    }

    private void resultForImages(List<String> imgPathList) {
        // Each path is inserted at index 0, so the last path in the list ends up first in the
        // grid.
        for (int i = 0; i < imgPathList.size(); i++) {
            String imgPath = imgPathList.get(i);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, options);
            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setLocalPic(imgPath);
            item.setPw(options.outWidth);
            item.setPh(options.outHeight);

            String pic = createFileName(i, loginBean != null ? Integer.valueOf(loginBean.id) : 1001);
            item.setPic(pic);
            item.setThbpic(createThumbFileName(pic));

            imgItems.add(0, item);
        }
        // Only one item is trimmed after the whole batch; e.g. three images plus the blank item
        // and six new paths give 10 items, and removing index 9 drops the blank item to leave nine
        // images.
        if (imgItems.size() > MAXIMGSIZE)
            imgItems.remove(MAXIMGSIZE);
        imgGridView.setAdapter(imgGridAdapter);
    }

    /**
     * 去多选图片
     */
    final void selectPhoto() {
        PicSelectLists.ChosenPhotoList.clear();
        PicSelectLists.SelectedPhotoList.clear();
        // Stores how many more images may be chosen: 9 minus the adapter's item count plus 1 for
        // the blank item, e.g. four items give 6.
        FlagConfig.selectedIndex = MAXIMGSIZE - imgGridAdapter.getImages().size() + 1;
        startActivityForResult(new Intent(this, SelPicDictionaryActivity.class),
                REQ_CUSTOM_IMAGES_CODE);
    }

    /**
     * 设置参数
     */
    private void setPopupwindParams() {
        // 设置PopupWindow获取焦点
        mPopupWindow.setFocusable(true);
        // 点击外部PopupWindow消失
        mPopupWindow.setOutsideTouchable(true);
        // 设置PopupWindow的背景
        mPopupWindow.setBackgroundDrawable(new PaintDrawable(0));
        // 设置PopupWindow的进入和退出动画
        mPopupWindow.setAnimationStyle(R.style.multPopShowTheme);
        // 设置PopupWindow的显示模式
        mPopupWindow.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
        // 底部上移动画
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // The animation slides ll_pop up from one full height below its place over 300 ms, and
        // fillAfter keeps it at the end position.
        mHiddenAction.setDuration(300);
        mHiddenAction.setFillAfter(true);
        ll_pop.startAnimation(mHiddenAction);
    }

    /**
     * The parameter order differs from the helper call: forum id, then reply id, then user id.
     */
    private void setPublishData(String fourmid, String useid, String replyId) {
        ForumRequestHelper.bbsForumReplyPublish(this, fourmid, replyId, useid);
    }

    /**
     * 显示添加图片的 PopupWindow
     */
    final void showAddPicPop() {
        /* 初始化 PopupWindow 参数 */
        View popView = LayoutInflater.from(this).inflate(R.layout.csl_publish_choose_pic_pop, null);
        // Each of the four option views below shares popOnclickListener, so it must tell them
        // apart by view.
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        /* 定位 */
        ll_pop = (LinearLayout) popView.findViewById(R.id.publish_choose_pic_ll);
        // setPopupwindParams also shows the window, so ll_pop must be assigned before it runs, as
        // the animation starts on ll_pop.
        setPopupwindParams();

        /*
         * 关闭 PopupWindow
         */
        View mBgLayout = popView.findViewById(R.id.publish_choose_pic_dismiss_ll);
        mBgLayout.setOnClickListener(popOnclickListener);

        /* 取消 */
        View cancel = popView.findViewById(R.id.publish_choose_pic_cancel_ll);
        cancel.setOnClickListener(popOnclickListener);

        /* 从相册 */
        View album = popView.findViewById(R.id.publish_choose_pic_album);
        album.setOnClickListener(popOnclickListener);

        /* 拍照 */
        View camera = popView.findViewById(R.id.publish_choose_pic_camera);
        camera.setOnClickListener(popOnclickListener);
    }

    final void showDelDialog() {
        // Any dialog still showing is dismissed first so only one confirm dialog is on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtils.buildConfirmDialog(mContext, new DeleteConfirmListener(this),
                new DeleteCancelListener(this));
    }

    /**
     * 将Bitmap写入磁盘.
     *
     * @param bitmap
     *          要写入磁盘的Bitmap.
     * @param filePathName
     *          将Bitmap写入的文件名.
     * @param quality
     *          写入的质量(0~100, 100意味着不压缩).
     * @return 是否写入成功.
     */
    private boolean writeBitmapToFile(Bitmap bitmap, String filePathName, int quality)
            throws IOException {
        if (bitmap == null) {
            return false;
        }

        OutputStream os = null;
        boolean successed = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(filePathName), 8192);
            // Format follows the file name: a name containing "PNG" in any case is written as PNG,
            // and any other name is written as JPEG at the given quality.
            String fileName = filePathName.substring(filePathName.lastIndexOf("/") + 1).toUpperCase();

            successed = bitmap.compress(
                    fileName.contains("PNG".toUpperCase()) ? CompressFormat.PNG : CompressFormat.JPEG,
                    quality, os);
        } finally {
            // The stream is closed in finally so the file handle is released even when compress
            // throws; the return value is compress's own success flag.
            if (os != null) {
                os.close();
            }
        }
        return successed;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    protected void dispatchNetResponse(String requestId, int state,
                                       String msgJsonStr, Object msgObj) {
        switch (state) {
            case 16662: {
                // The "msg" field holds JSON as a string and is parsed a second time, e.g.
                // {"msg":"{\"replyid\":\"12\"}"} gives replyId "12".
                if ("500".equals(requestId)) {
                    JSONObject object = null;
                    try {
                        JSONObject responseJson = new JSONObject(msgJsonStr);
                        String msgJson = responseJson.optString("msg");
                        object = new JSONObject(msgJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    replyId = object.optString("replyid");
                    // More than one item means at least one image, so the upload records and the
                    // second publish request are needed; without images the reply is already
                    // complete.
                    if (imgItems.size() > 1) {
                        pulishImgs(replyId);
                        setPublishData(forumId, loginBean.id,
                                replyId);
                    } else {
                        cancelProgressDialog();
                        JumpToSortActivity();
                    }

                } else {
                    isToPublish = true;
                    ViewInject.toast(getString(R.string.exception_toast_base_not_network));
                    cancelProgressDialog();
                }
                break;
            }
            // 处理发布状态
            case 16389: {
                isToPublish = true;
                cancelProgressDialog();
                if ("500".equals(requestId)) {
                    if (issend) {
                        JumpToSortActivity();
                    }
                }
                break;
            }
            default:
                break;
        }
        // The base handler runs after the cases above, for every state.
        super.dispatchNetResponse(requestId, state, msgJsonStr, msgObj);
    }

    @Override
    public void initData() {
        super.initData();
        forumId = getIntent().getStringExtra(KEY_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // initParams must run before initViews because the grid adapter is built with the cell
        // size it computes.
        this.initParams();
        this.initTitleBar();
        this.initViews();
    }

    /**
     * onActivityResult
     *
     * @param requestCode
     *          请求码
     * @param resultCode
     *          结果码
     * @param data
     *          Intent 传来的意图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only RESULT_OK is handled; a cancelled camera leaves cameraFile set and the file it
        // named in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CUSTOM_IMAGES_CODE: {
                    // Reads the picker's shared static list rather than the result Intent.
                    resultForImages(PicSelectLists.SelectedPhotoList);
                    break;
                }
                case REQUEST_CODE_CAMERA: {
                    if (cameraFile != null) {
                        ImageSize maxImageSize = new ImageSize();
                        // Decodes at up to twice the cell size, e.g. 305 px cells give a 610 x 610
                        // bound, keeping the bitmap small for the grid.
                        maxImageSize.setWidth(gridItmeWidth * 2);
                        maxImageSize.setHeight(gridItmeHeight * 2);
                        Bitmap bitmap = BitmapUtils.getBitmapFromFile(
                                cameraFile, maxImageSize);
                        int degree = BitmapUtils.getPhotoDegree(cameraFile);
                        // 旋转
                        if (degree > 0) {
                            // A positive degree from the photo's orientation data is applied by
                            // redrawing the bitmap through a rotation matrix, so the saved copy is
                            // upright.
                            Matrix matrix = new Matrix();
                            matrix.setRotate(degree);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, true);
                        }

                        // The rotated copy is saved as a new PNG in the storage root, and that
                        // path, not cameraFile, goes into the grid.
                        String fileName = System.currentTimeMillis() + ".png";
                        String targetPath = FilePathUtils.combinePath(
                                StorageHelper.getInstance(this).getStorage()
                                        .getRootPath(), fileName);
                        try {
                            writeBitmapToFile(bitmap, targetPath, 100);
                            resultForImages(targetPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The original camera file is deleted after the try, whether or not the
                        // copy was written.
                        FileUtils.deleteFile(new File(cameraFile));
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Edited content, meaning text or at least one image, needs confirmation before
        // discarding; otherwise the screen closes at once.
        if (isUpdateInfo()) {
            showDelDialog();
        } else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.forum_activity_reply_mainpost);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.forum_publish_post_choose_sort_tv: {
                // The sort control only hides the keyboard here.
                closeKeyBoard();
                break;
            }
            case R.id.serve_info_tv:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Opens the terms page in WebViewActivity, passing the URL under "uri_key" and the
                // title under "name".
                intent.putExtra("uri_key", "http://www.forumapp.example/wweb_8/contract.php?appid=YOUR_APP_ID");
                intent.putExtra("name", getString(R.string.title_webview_server_info));
                startActivity(intent);
                break;

            // 删除 GridView 图片的回调
            case R.id.forum_grid_item_delete:
                // The item to delete is carried in the delete button's tag under
                // R.id.selected_view.
                removeItem((ForumPublishContentImgsItem) v
                        .getTag(R.id.selected_view));
                break;

            default:
                break;
        }
    }

}
