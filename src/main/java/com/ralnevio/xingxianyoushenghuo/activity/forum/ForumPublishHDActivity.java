/*
 * Collects an activity-type forum post (title, body, category, tag, place with coordinates,
 * activity time, sign-up deadline, cost tiers, head count, join limit and pictures), checks it,
 * and submits it through ForumRequestHelper. Address, time and cost pickers are separate
 * activities whose answers come back through onActivityResult. Category, tag and picture source
 * are chosen in popup windows. Pictures live in imgItemList, where real items sit in front of a
 * trailing placeholder with no local picture, and the grid adapter is re-set after each change.
 * After the create response arrives in dispatchNetResponse, picture records are saved to
 * ImgUploadDB and UploadImgService is started, or the screen closes at once when no picture was
 * added; isToPublish blocks a second submit in between.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.DateTimeSettingActivity;
import com.ralnevio.xingxianyoushenghuo.activity.GLocationBBGMapActivity;
import com.ralnevio.xingxianyoushenghuo.activity.GLocationMapActivity;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.SelPicDictionaryActivity;
import com.ralnevio.xingxianyoushenghuo.activity.ShowImagesActivity;
import com.ralnevio.xingxianyoushenghuo.activity.WebViewActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.CommonPopItemAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.ForumSortAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumPublishImgAdapter;
import com.ralnevio.xingxianyoushenghuo.storage.AppFileHelper;
import com.ralnevio.xingxianyoushenghuo.storage.FilePathUtils;
import com.ralnevio.xingxianyoushenghuo.storage.StorageHelper;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.config.FlagConfig;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.CommonPopItem;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.ImgUploadDB;
import com.ralnevio.xingxianyoushenghuo.data.entity.UploadImgEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumCostItem;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.service.UploadImgService;
import com.ralnevio.xingxianyoushenghuo.utils.BitmapUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.FileUtils;
import com.ralnevio.xingxianyoushenghuo.utils.PicSelectLists;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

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
 * Implements TextWatcher only to watch the title field, which registers this activity as its
 * listener in initViews.
 */
public class ForumPublishHDActivity extends BaseActivity implements TextWatcher {
    /**
     * Request codes for the address, activity time, sign-up deadline and cost pickers;
     * onActivityResult matches each together with the result code the picker returns.
     */
    private static final int REQUESTCODE_ADDRESS = 2001;
    private static final int REQUESTCODE_DATETIME = 2002;
    private static final int REQUESTCODE_ACCT_DATETIME = 2003;
    private static final int REQUESTCODE_COSTSET = 2004;

    /**
     * Intent extra key for a preselected category; when the extra is present the category chooser
     * row is hidden and that category is used for publishing.
     */
    public static final String KEY_OBJ = "forumSortEntity";

    /**
     * Cap on grid items, placeholder included; selectPhoto derives the free slot count from it,
     * and resultForImages and removeItem trim or refill the list against it.
     */
    private static final int MAXIMGSIZE = 9;
    /**
     * Chosen category, either taken from the launching intent or picked in the category popup;
     * publishing is refused while it is null.
     */
    AppForumCategoryEntity forumSort;
    /**
     * Request codes for the camera capture and the album picker.
     */
    private static final int REQUEST_CODE_CAMERA = 0x03e9;
    private static final int REQ_CUSTOM_IMAGES_CODE = 0x03ea;
    private static final int REQ_SHOWIMG_CODE = 0x03eb;

    @BindView(id = R.id.forum_publish_category_name, click = false)
    TextView tv_sort;

    @BindView(id = R.id.forum_publish_hd_title, click = false)
    private EditText et_title;

    @BindView(id = R.id.forum_publish_hd_content, click = false)
    private EditText et_content;

    @BindView(id = R.id.forum_publish_hd_gridview, click = false)
    private IGridView gridview;

    @BindView(id = R.id.forum_publish_hd_content_main, click = false)
    private ScrollView mainView;

    /**
     * Path the camera app is told to write to; onActivityResult reads it back, re-encodes it into
     * the storage image folder and then deletes it.
     */
    private String cameraFile;
    private LoginBean loginBean;
    private ForumPublishImgAdapter imgGridAdapter;
    List<AppForumCategoryEntity> forumSorts;
    /**
     * Picture items for the grid: real pictures first, then a blank placeholder item as long as
     * there is room. A list size above 1 is how the rest of the class detects that at least one
     * picture was added.
     */
    List<ForumPublishContentImgsItem> imgItemList;
    /**
     * Index into forumSorts that the category popup highlights; -1 means none picked yet.
     */
    int selectedPos = -1;
    /**
     * Cleared just before the create request is sent and set again by the response branches, so
     * repeated taps on the publish button only show a toast.
     */
    private boolean isToPublish = true;
    /**
     * Side length in pixels of a square grid cell, computed in initParams and handed to the
     * adapter as an ImageSize.
     */
    private int gridItmeWidth = 0;
    private int gridItmeHeight = 0;


    @BindView(click = true, id = R.id.forum_publish_category_ly)
    private LinearLayout mCategoryLy;

    @BindView(id = R.id.forum_publish_hd_account)
    private EditText mAcccountEt;
    @BindView(id = R.id.forum_publish_hd_joinlimit)
    private EditText mJoinLimitEt;

    @BindView(id = R.id.forum_publish_hd_xxaddress_name)
    private EditText mxxAddressNameEt;

    //活动时间选择
    @BindView(click = true, id = R.id.forum_publish_hd_time_ly)
    private RelativeLayout mTimeLY;
    @BindView(id = R.id.forum_publish_hd_time)
    private TextView mTimeTxt;

    //活动地点选择
    @BindView(click = true, id = R.id.forum_publish_hd_address_ly)
    private RelativeLayout mAddressLY;
    @BindView(id = R.id.forum_publish_hd_address_name)
    private TextView mAddressTxt;

    //活动标签选择
    @BindView(click = true, id = R.id.forum_publish_hd_tag_ly)
    private RelativeLayout mSelTagLY;
    @BindView(id = R.id.forum_publish_hd_tag_name)
    TextView mTagTxt;

    //费用选择
    @BindView(click = true, id = R.id.forum_publish_hd_cost_ly)
    private RelativeLayout mCostLY;
    @BindView(id = R.id.forum_publish_hd_cost)
    private TextView mCostTxt;
    //截止时间选择
    @BindView(click = true, id = R.id.forum_publish_hd_accendtime_ly)
    private RelativeLayout mAcctEndTimeLy;
    @BindView(id= R.id.forum_publish_hd_accendtime)
    private TextView mAcctEndTime;

    /**
     * Opens the service terms page in WebViewActivity; the checkbox below must be ticked before
     * publishing.
     */
    @BindView(click = true, id = R.id.serve_info_tv)
    private TextView mServeInfoTv;
    @BindView(id = R.id.check_iv)
    private CheckBox mServiceCheckBox;

    /**
     * Cost tiers returned by ForumPublishCostSetActivity; passed back to it for editing, and
     * publishing requires the list to be non-empty.
     */
    private List<ForumCostItem> costItems;
    /**
     * Activity tag options copied from the home result and shown in the tag popup.
     */
    List<CommonPopItem> tagItemList;


    /**
     * Single click dispatcher for bound views and for the grid's delete buttons. The delete case
     * works because the adapter receives this activity as its delete listener and stores the item
     * under the R.id.selected_view tag.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.forum_publish_category_ly:
                closeKeyBoard();
                showChooseSortPop();
                break;
            case R.id.serve_info_tv:
                // 服务条款
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("uri_key", "http://www.appvendor.example/wweb_8/contract.php?appid=APP_ID");
                intent.putExtra("name", getString(R.string.title_webview_server_info));
                startActivity(intent);
                break;
            case R.id.forum_publish_hd_tag_ly: //标签
                clickSelTag();
                break;
            case R.id.forum_publish_hd_address_ly: //活动地点
                clickSelHDAddress();
                break;
            case R.id.forum_publish_hd_time_ly: //活动时间
                clickSelHDTime();
                break;
            case R.id.forum_publish_hd_cost_ly: //费用选择
                clickSetCost();
                break;
            case R.id.forum_publish_hd_accendtime_ly:
                clickSelHDAcctTime();
                break;
            case R.id.forum_grid_item_delete://删除图片
                removeItem((ForumPublishContentImgsItem) v.getTag(R.id.selected_view));
                break;
            default:
                break;
        }

    }


    /**
     * Asks for confirmation when any of the text fields checked by isUpdateInfo holds text;
     * otherwise the screen closes directly.
     */
    @Override
    public void onBackPressed() {
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            finish();
            System.gc();
        }
    }

    /**
     * Cleared by recyle, so a late success response that arrives after the user gave up does not
     * show the reward toast or call finish again.
     */
    private boolean issend = true;

    /**
     * Refreshes loginBean from the application and, when nobody is logged in, opens the login
     * screen as a side effect before returning false.
     */
    private boolean isLogined() {
        loginBean = mAppcation.getLoginBean();
        if (loginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 是否修改了信息
     */
    final boolean isUpdateInfo() {
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        String address = mAddressTxt.getText().toString();
        String time = mTimeTxt.getText().toString();
        String acctEndTime = mAcctEndTime.getText().toString();
        String tag = mTagTxt.getText().toString();

        return !StringUtils.isEmpty(title)
                || !StringUtils.isEmpty(content)
                || !StringUtils.isEmpty(address)
                || !StringUtils.isEmpty(time)
                || !StringUtils.isEmpty(acctEndTime)
                || !StringUtils.isEmpty(tag);
    }

    /**
     * Runs before initWidget; initParams must run here so that gridItmeWidth is known when
     * initGridView builds the adapter.
     */
    @Override
    public void initData() {
        super.initData();


        // May be null when the screen is opened without a category, in which case the user must
        // pick one.
        forumSort = (AppForumCategoryEntity) getIntent().getSerializableExtra(KEY_OBJ);


        forumSorts = new ArrayList<AppForumCategoryEntity>();
        forumSorts.addAll(BaseApplication.getInstance().getHomeResult().getmForumCategory());

        //去掉全部
        for (int i = 0; i < forumSorts.size(); i++) {
            if (forumSorts.get(i).getId() == 0) {
                forumSorts.remove(i);
                break;
            }
        }

        tagItemList = new ArrayList<CommonPopItem>();
        tagItemList.addAll(BaseApplication.getInstance().getHomeResult().getAccTag());

        initParams();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initViews();
        initGridView();
    }

    /**
     * Three columns across the screen minus 20 dp of padding. Example: a 1080 px wide screen at
     * density 3 gives dip2px(20) = 60, so (1080 - 60) / 3 = 340 px per square cell.
     */
    private void initParams() {
        gridItmeWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils
                .dip2px(this, 10 * 2f)) / 3;
        gridItmeHeight = gridItmeWidth;
    }

    /**
     * Hides the category row when a category arrived in the intent, because forumSort is already
     * set.
     */
    private void initViews() {
        et_title.addTextChangedListener(this);

        if (forumSort != null) {
            mCategoryLy.setVisibility(View.GONE);
        } else {
            mCategoryLy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title bar's back button goes through onBackPressed so the discard dialog still applies,
     * and its right button starts publishing.
     */
    private void initTitleBar() {
        TitleBar2 pb = TopBarFactory.buildPostContentBar(mActivity);
        pb.setBackCallback(new OnBackClickListener() {
            @Override
            public void onClick(View v, Object... params) {
                onBackPressed();
            }
        });
        pb.setRightCallback(new OnViewClickListener() {
            @Override
            public void onClick(View v, Object... params) {
                publishForumVotePost();
            }
        });
    }

    /**
     * When no view has focus, getCurrentFocus returns null; the resulting exception is caught and
     * printed, so the keyboard is simply left alone.
     */
    final void closeKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the success toast from the reward values stored by dispatchNetResponse and closes the
     * screen. Example: addJifen 5 and empiric 0 give "发帖成功,获得5个" followed by the points label.
     * When both values are 0 or less, the plain success string is shown instead.
     */
    private void JumpToSortActivity() {
        StringBuilder message = new StringBuilder();
        message.append("发帖成功,获得");



        if (addJifen > 0) {
            message.append(addJifen + "个" + ExchangeConfig.pointsLabel + " ");
        }

        if (empiric > 0) {
            message.append("增加了" + empiric + "积分");
        }

        if (addJifen <= 0 && empiric <= 0) {
            ViewInject.toast(getString(R.string.toast_forum_publicpost_send_success));
        } else {
            ViewInject.toast(message.toString());
        }


        finish();
    }

    /**
     * 初始化GridView
     */
    private void initGridView() {
        imgItemList = new ArrayList<ForumPublishContentImgsItem>();
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();

        imgItemList.add(item);
        imgGridAdapter = new ForumPublishImgAdapter(this, imgItemList, new ImageSize(gridItmeWidth, gridItmeHeight));
        imgGridAdapter.setDeleteClickListener(this);
        gridview.setAdapter(imgGridAdapter);
        gridview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                if (imgItemList == null) {
                    return;
                }
                // The adapter list keeps one trailing placeholder item without a local picture
                // until the grid is full, so tapping the placeholder opens the add-picture popup
                // and every other position is a real image.
                if (StringUtils.isBlank(imgItemList.get(position).getLocalPic())) {
                    // 最后一项用于添加图片
                    showAddPicPop();
                } else {
                    // 显示更多
                    gotoShowImgs(position);

                }
            }

        });
    }

    /**
     * Collects only real pictures. Because they all precede the placeholder, the tapped grid
     * position is also their index in realImgs.
     */
    final void gotoShowImgs(int position) {
        ArrayList<String> realImgs = new ArrayList<String>();
        for (ForumPublishContentImgsItem it : imgItemList) {
            if (!StringUtils.isBlank(it.getLocalPic()))
                realImgs.add(it.getLocalPic());
        }
        Intent itemIntent = new Intent(this, ShowImagesActivity.class);
        itemIntent.putExtra("position", position);
        itemIntent.putExtra("edit", false);
        itemIntent.putStringArrayListExtra("imgurllist", realImgs);
        startActivity(itemIntent);
    }

    /**
     * The output file is named after the current time in milliseconds inside the app image
     * directory, and its path is kept in cameraFile for onActivityResult.
     */
    final void camera() {
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File cacheDir = AppFileHelper.getImageDir(this, false);
        String fileName = System.currentTimeMillis() + ".png";

        File cameraFile = new File(cacheDir, fileName);
        this.cameraFile = cameraFile.getPath();
        Uri cameraUri = Uri.fromFile(cameraFile);
        // 指定照片保存路径
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

        // 照相
        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
    }


    /**
     * Clears the shared static selection lists before opening the album picker.
     * FlagConfig.selectedIndex gets the number of free slots: with 3 pictures plus the placeholder
     * (size 4), 9 - 4 + 1 = 6.
     */
    final void selectPhoto() {
        PicSelectLists.ChosenPhotoList.clear();
        PicSelectLists.SelectedPhotoList.clear();
        FlagConfig.selectedIndex = MAXIMGSIZE - imgItemList.size() + 1;
        Intent chooseImgsIntent = new Intent(this,
                SelPicDictionaryActivity.class);
        startActivityForResult(chooseImgsIntent, REQ_CUSTOM_IMAGES_CODE);
    }

    /**
     * Server-side file name made of the time in milliseconds, a record id and the user id, e.g.
     * "<millis>_2_57.png".
     */
    private String createFileName(String recourdeId, int userId) {
        return System.currentTimeMillis() + "_" + recourdeId + "_" + userId
                + ".png";
    }

    /**
     * Thumbnail name is the server name with "thb_" in front.
     */
    private String createThumbFileName(String originFileName) {
        StringBuilder sb = new StringBuilder();
        sb.append("thb_").append(originFileName);
        return sb.toString();
    }

    /**
     * Builds one item per chosen path. Only the bounds are decoded to fill the width and height,
     * and the loop index stands in as the record id in the server name. Each item is inserted at
     * index 0, so the last path ends up first and the placeholder stays at the end. If the size
     * then exceeds 9, the one item at index 9 is dropped.
     */
    private void resultForImages(List<String> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            String image = dataList.get(i);
            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setLocalPic(image);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;// 只读取尺寸，不读取数据
            BitmapFactory.decodeFile(image, options);

            item.setPw(options.outWidth);
            item.setPh(options.outHeight);
            // Fallback user id used when loginBean is null; the value must parse as an integer for
            // Integer.valueOf below.
            String loginUid = "1001";
            if (loginBean != null) {
                loginUid = loginBean.id;
            }

            String temTeleId = i + "";
            String picFileName = createFileName(temTeleId, Integer.valueOf(loginUid));
            item.setPic(picFileName);

            String thbPicFileName = createThumbFileName(picFileName);
            item.setThbpic(thbPicFileName);

            imgItemList.add(0, item);

        }
        if (imgItemList.size() > MAXIMGSIZE) {
            imgItemList.remove(MAXIMGSIZE);
        }
        // Setting the same adapter again forces the grid to redraw from the changed list.
        gridview.setAdapter(imgGridAdapter);
    }

    /**
     * Single-path variant used after a camera capture; it uses the item's own id in the server
     * file name and applies the same insert-at-front and trim steps.
     */
    private void resultForImages(String path) {
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();

        item.setLocalPic(path);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 只读取尺寸，不读取数据
        BitmapFactory.decodeFile(path, options);

        item.setPw(options.outWidth);
        item.setPh(options.outHeight);
        String loginUid = "1001";
        if (loginBean != null) {
            loginUid = loginBean.id;
        }
        String picFileName = createFileName(item.getId(), Integer.valueOf(loginUid));
        item.setPic(picFileName);

        String thbPicFileName = createThumbFileName(picFileName);
        item.setThbpic(thbPicFileName);


        imgItemList.add(0, item);
        if (imgItemList.size() > MAXIMGSIZE) {
            imgItemList.remove(MAXIMGSIZE);
        }
        gridview.setAdapter(imgGridAdapter);
    }

    /**
     * Shows the category grid in a full-screen popup. A tap stores the category, shows its name,
     * remembers the position for highlighting next time and closes the popup.
     */
    private void showChooseSortPop() {
        View pv = LayoutInflater.from(this).inflate(
                R.layout.csl_publish_choose_sort_pop, null);
        mPopupWindow = new PopupWindow(pv, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ll_pop = (LinearLayout) pv.findViewById(R.id.forum_publish_choose_sort_pop_ll);
        setPopupwindParams();
        pv.findViewById(R.id.forum_publish_choose_sort_dismiss_ll)
                .setOnClickListener(popOnclickListener);
        pv.findViewById(R.id.forum_publish_choose_sort_cancel).setOnClickListener(popOnclickListener);

        GridView sortGrid = (GridView) pv
                .findViewById(R.id.forum_publish_choose_sort_pop_gv);
        ForumSortAdapter sortAdapter = new ForumSortAdapter(this, forumSorts);
        sortAdapter.setSelectedPosition(selectedPos);
        sortGrid.setAdapter(sortAdapter);
        sortGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                forumSort = forumSorts.get(position);
                tv_sort.setText(forumSort.getName());
                selectedPos = position;

                dismissPopupWindow();
            }
        });
    }

    private LinearLayout ll_pop;

    /**
     * Full-screen popup offering album or camera. Its dismiss, cancel, album and camera views all
     * report to popOnclickListener.
     */
    final void showAddPicPop() {
        View pv = LayoutInflater.from(this).inflate(
                R.layout.csl_publish_choose_pic_pop, null);
        mPopupWindow = new PopupWindow(pv, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ll_pop = (LinearLayout) pv.findViewById(R.id.publish_choose_pic_ll);
        setPopupwindParams();
        pv.findViewById(R.id.publish_choose_pic_dismiss_ll).setOnClickListener(
                popOnclickListener);
        pv.findViewById(R.id.publish_choose_pic_cancel_ll).setOnClickListener(
                popOnclickListener);
        pv.findViewById(R.id.publish_choose_pic_album).setOnClickListener(
                popOnclickListener);
        pv.findViewById(R.id.publish_choose_pic_camera).setOnClickListener(
                popOnclickListener);
    }

    /**
     * Callers must set mPopupWindow and ll_pop first. The popup is anchored at the bottom, and its
     * content slides up from one full own height below its place to its final position over 300
     * ms, keeping the end state.
     */
    private void setPopupwindParams() {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new PaintDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.multPopShowTheme);
        mPopupWindow.showAtLocation(et_title, Gravity.BOTTOM, 0, 0);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(300L);
        animation.setFillAfter(true);
        ll_pop.startAnimation(animation);
    }

    /**
     * Shared by both bottom popups for their button clicks; it receives this activity.
     */
    private View.OnClickListener popOnclickListener = new PopOnClickListener(this);

    /**
     * Reward values read from the create response and used by JumpToSortActivity to build the
     * toast.
     */
    private int addJifen = 0;
    private int empiric = 0;

    private PopupWindow mPopupWindow;

    /**
     * Matches each picker by its own result code, not by RESULT_OK: only the camera and album
     * branches need RESULT_OK, and the address, time and cost pickers each answer with a specific
     * code checked below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if (cameraFile != null) {
                        // Decode bound is two thirds of the screen width on both sides, e.g. 720 x
                        // 720 for a 1080 px wide screen, so the stored picture stays small.
                        ImageSize imageSize = new ImageSize();
                        imageSize.setHeight(DensityUtils
                                .getDisplayMetrics(this).widthPixels * 2 / 3);
                        imageSize.setWidth(DensityUtils
                                .getDisplayMetrics(this).widthPixels * 2 / 3);
                        Bitmap destBitMap = BitmapUtils.decodeBitmap(cameraFile, imageSize);
                        // Uses the rotation recorded in the captured file and, when it is
                        // positive, rebuilds the bitmap turned by that angle so it is saved
                        // upright.
                        int angle = BitmapUtils.readPictureDegree(cameraFile);
                        if (angle > 0) {
                            Matrix m = new Matrix();
                            m.setRotate(angle); // 旋转angle度
                            destBitMap = Bitmap.createBitmap(destBitMap, 0, 0,
                                    destBitMap.getWidth(), destBitMap.getHeight(), m,
                                    true);// 从新生成图片
                        }
                        // The re-encoded copy has a ".png" name, so writeBitmapToFile picks PNG
                        // for it.
                        String fileName = System.currentTimeMillis() + ".png";
                        StorageHelper _storageHelper = StorageHelper
                                .getInstance(this);
                        String imagePath = _storageHelper.getImageFolder()
                                .getPath();
                        String _path = FilePathUtils.buildPath(imagePath, fileName);
                        try {
                            writeBitmapToFile(destBitMap, _path);
                            resultForImages(_path);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // 清除掉拍照临时文件
                        FileUtils.deleteFile(new File(cameraFile));
                    }
                    break;
                case REQ_CUSTOM_IMAGES_CODE:
                    if (!PicSelectLists.SelectedPhotoList.isEmpty()) {
                        resultForImages(PicSelectLists.SelectedPhotoList);
                    }
                    break;
            }
        } else if (resultCode == 3010) { //地址选择
            if (requestCode == REQUESTCODE_ADDRESS) {
                Bundle bundle = data.getExtras();
                String address = bundle.getString("DATA_SEL_ADDRESS");

                String lat = bundle.getString("DATA_SEL_LAT");
                String lng = bundle.getString("DATA_SEL_LNG");
                // Coordinates are kept as "lat&lng" in the address view's tag; publishing requires
                // the tag and splits it on "&" again.
                String latlng = lat + "&" + lng;

                mAddressTxt.setText(address);
                mAddressTxt.setTag(latlng);
            }

        } else if (resultCode == 0x0349) {// 选择时间
            if (requestCode == REQUESTCODE_DATETIME) {
                // Both time pickers return their value under the "birthday" extra; the request
                // code decides which field receives it.
                String time = data.getStringExtra("birthday");
                mTimeTxt.setText(time);
            } else if (requestCode == REQUESTCODE_ACCT_DATETIME){
                String time = data.getStringExtra("birthday");
                mAcctEndTime.setText(time);
            }
        } else if (resultCode == 110
                && requestCode == REQUESTCODE_COSTSET) {
            // The "已设置" label only marks that costs exist; the tiers themselves are kept in
            // costItems.
            costItems = data.getParcelableArrayListExtra("RESULT_DATA");
            mCostTxt.setText("已设置");
        }
    }

    /**
     * Checks run in this order and stop at the first failure: login, forbid flag, pending submit,
     * title, body-or-picture, category, tag, address, activity time, costs, tier counts, deadline,
     * deadline order, terms checkbox. An empty body is allowed only when at least one picture was
     * added.
     */
    final void publishForumVotePost() {

        //未登录 进入登录页面
        if (!isLogined()) return;

        if (loginBean.forbid == 1) {
            ViewInject.toast(getString(R.string.forbid_tip));
            return;
        }

        if (!isToPublish) {
            ViewInject.toast(getString(R.string.toast_house_publish_publishing));
            return;
        }

        closeKeyBoard();
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        String address = mAddressTxt.getText().toString();
        String account = mAcccountEt.getText().toString();
        String joinnum = mJoinLimitEt.getText().toString();
        String actTime = mTimeTxt.getText().toString();
        String acctEndTime = mAcctEndTime.getText().toString();
        String activityTag = mTagTxt.getText().toString();

        if (StringUtils.isEmpty(title)) {
            ViewInject.toast(getString(R.string.toast_forum_publicpost_title_null));
            return;
        } else if (StringUtils.isEmpty(content)) {
            if (imgItemList.size() <= 1) {
                ViewInject.toast(getString(R.string.toast_forum_publicpost_content_or_pic_null));
                return;
            }
        }

        if (forumSort == null) {
            ViewInject.toast("请选择分类");
            return;
        }

        if (StringUtils.isEmpty(activityTag)) {
            ViewInject.toast("请选择活动标签");
            return;
        }

        //活动地点
        if (StringUtils.isEmpty(address) || mAddressTxt.getTag() == null) {
            ViewInject.toast("请选择活动地点");
            return;
        }

        //报名人数
        if (StringUtils.isEmpty(account) || Integer.parseInt(account) <= 0) {
            account = "0";
        }

        //参加人数限制
        if (StringUtils.isEmpty(joinnum) || Integer.parseInt(joinnum) <= 0) {
            joinnum = "0";
        }

        //活动时间选择
        if (StringUtils.isEmpty(actTime)) {
            ViewInject.toast("请选择活动时间");
            return;
        }

        if (costItems == null || costItems.isEmpty()) {
            ViewInject.toast("请设置费用");
            return;
        }

        //判断各个票种的的人数是否符合报名所设置的人数
        boolean okflag = true;
        // A tier is rejected only when the head count is positive and the tier's own count is
        // positive and larger. Example: head count 20 and a tier count of 25 fail; blank or 0 tier
        // counts pass.
        int accnum = Integer.parseInt(account);
        if (accnum > 0) {
            for (ForumCostItem item : costItems) {
                String cntstr = item.getCount();
                if (!StringUtils.isBlank(cntstr)) {
                    int cnt = Integer.parseInt(cntstr);
                    if ( cnt > 0 && cnt > accnum) {
                        okflag = false;
                        break;
                    }
                }
            }
        }

        //如果票数超出,提示错误
        if (!okflag) {
            ViewInject.toast("设置费用的人数不能超过活动人数");
            return;
        }

        if (StringUtils.isEmpty(acctEndTime)) {
            ViewInject.toast("请选择报名截止时间");
            return;
        }

        // The deadline picker returns only a date, so the end of that day is used. Example: an
        // activity at 14:00 with a deadline on the same day gives 23:59:59 > 14:00, so it is
        // rejected.
        acctEndTime = acctEndTime + " 23:59:59";

        long st = DateUtils.toTimeMillis(actTime);
        long et = DateUtils.toTimeMillis(acctEndTime);

        if (et > st) {
            ViewInject.toast("截止时间不能晚于活动时间");
            return;
        }

        if (!mServiceCheckBox.isChecked()) {
            ViewInject.toast("未同意同城服务条款,不能发布");
            return;
        }

        String addressSub = mxxAddressNameEt.getText().toString();
        if (!StringUtils.isBlank(addressSub)) {
            // The extra place detail is appended directly, with no separator.
            address = address + addressSub;
        }

        // The server receives both times in seconds, in the order deadline then activity time.
        st = st / 1000;
        et = et / 1000;

        String[] latLngs = mAddressTxt.getTag().toString().split("&");

        // Set before the request so the progress dialog and the isToPublish guard cover the whole
        // round trip.
        isToPublish = false;
        showProgressDialog(getString(R.string.progress_forum_pulish_submit));
        ForumRequestHelper.bbsFourmHDCreate(this, title, content, forumSort.getId(),
                loginBean.id, address, latLngs[0], latLngs[1],
                String.valueOf(et), String.valueOf(st),
                Integer.parseInt(account), mTagTxt.getTag().toString(),
                Integer.parseInt(joinnum), costItems, imgItemList);

    }

    /**
     * Saves an upload record for each real picture, keyed by the new post id and carrying the
     * server and thumbnail names chosen earlier. It then starts UploadImgService, which is also
     * reached when no record was saved.
     */
    private void pulishImgs(String recourdeId) {
        List<UploadImgEntity> uploadImgs = new ArrayList<UploadImgEntity>();
        if (imgItemList.size() > 1) { // 上传图片
            for (ForumPublishContentImgsItem imgItem : imgItemList) {

                if (!StringUtils.isBlank(imgItem.getLocalPic())) {
                    UploadImgEntity imgEntity = new UploadImgEntity();
                    imgEntity.setLocalPic(imgItem.getLocalPic());
                    imgEntity.setServerPicUrl(imgItem.getPic());
                    imgEntity.setServerThumbPicUrl(imgItem.getThbpic());
                    imgEntity.setPh(imgItem.getPh());
                    imgEntity.setPw(imgItem.getPw());
                    imgEntity.setTime(System.currentTimeMillis());
                    imgEntity.setRecordeId(recourdeId);
                    ImgUploadDB
                            .getInstance(this).save(imgEntity);
                }
            }
        }
        // 传图片
        Intent serviceIntent = new Intent(this,
                UploadImgService.class);
        startService(serviceIntent);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Called after the user confirms giving up. It stops later responses from finishing the screen
     * again and empties the shared picture selection lists.
     */
    private void recyle() {
        issend = false;
        PicSelectLists.ChosenPhotoList.clear();
        PicSelectLists.SelectedPhotoList.clear();
        try {
            System.gc();
        } catch (Exception e) {
        }
    }

    private void setPublishData(int id, int uid) {
        ForumRequestHelper.bbsForumPublish(this, id, uid);
    }

    /**
     * Nulls the field so the next bottom popup creates a fresh window. The tag popup keeps its own
     * local window, so this does not close it.
     */
    final void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Handles two status codes for the "500" request. Status 16389 ends the progress dialog and,
     * unless the user gave up, shows the reward toast and closes. Status 16657 carries the create
     * result.
     */
    @Override
    protected void dispatchNetResponse(String url_, int statusCode,
                                       String errorMsg, Object responseObj) {
        switch (statusCode) {
            case 16389:
                cancelProgressDialog();
                isToPublish = true;
                if ("500".equals(url_)) {
                    if (issend) {
                        JumpToSortActivity();
                    }
                }
                break;
            case 16657:
                // errorMsg holds JSON whose "msg" field is itself a JSON string. Example:
                // {"msg":"{\"id\":12,\"add_jifen\":\"3\",\"add_empiric\":2}"} gives id 12,
                // addJifen 3 and empiric 2.
                if ("500".equals(url_)) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(errorMsg);
                        String msgJson = obj.optString("msg");
                        obj = new JSONObject(msgJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        obj = null;
                    }

                    int id = obj.optInt("id");

                    String addJifenerr = obj.optString("add_jifen");

                    empiric = obj.optInt("add_empiric");

                    if (addJifenerr != null
                            && Integer.valueOf(addJifenerr) > 0) {
                        addJifen = Integer.valueOf(addJifenerr);
                    } else {
                        addJifen = 0;
                    }
                    // With pictures, the progress dialog and isToPublish are left as they are
                    // here; the 16389 branch is the one that resets them and closes the screen.
                    if (imgItemList.size() > 1) {
                        pulishImgs(id + "");
                        setPublishData(id, Integer.valueOf(loginBean.id));
                    } else {// 没有图片
                        isToPublish = true;
                        cancelProgressDialog();
                        JumpToSortActivity();
                    }
                } else {
                    isToPublish = true;
                    if (responseObj != null) {
                        ViewInject.toast(responseObj.toString());
                    } else {
                        ViewInject.toast("提交失败");
                    }
                }
                break;
        }
    }

    /**
     * Dismisses any dialog already showing before creating a new one. Confirming finishes and runs
     * recyle; cancelling only closes the dialog.
     */
    final void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtils.showGiveUpDialog(mContext, new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                recyle();
            }
        }, new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    Dialog dialog;

    @Override
    public void setRootView() {
        setContentView(R.layout.forum_activity_publish_hd);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Reads the title's full length on every change, so the warning toast repeats for each edit
     * while the title is 30 characters or longer.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ((et_title.getText().length()) >= 30) {
            ViewInject.toast(getString(R.string.toast_forum_publicpost_textarea_length_error));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 保存数据
     */
    private boolean writeBitmapToFile(Bitmap _bitmap, String _filePath)
            throws IOException {
        if (_bitmap == null) {
            return false;
        }

        OutputStream out = null;
        try {
            out = new BufferedOutputStream(
                    new FileOutputStream(_filePath), 8192);

            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

            String fileName = _filePath.substring(_filePath.lastIndexOf("/") + 1)
                    .toUpperCase();
            if (fileName.contains("PNG")) {
                format = Bitmap.CompressFormat.PNG;
            }

            return _bitmap.compress(format, 100,
                    out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Removes the item and, when the list is below 9 and holds no placeholder, appends one at the
     * end. Example: deleting from a full grid of 9 pictures leaves 8 pictures plus the add cell.
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        imgItemList.remove(item);
        if (imgItemList.size() < MAXIMGSIZE) {
            boolean noPlaceholder = true;
            for (ForumPublishContentImgsItem iitem : imgItemList) {
                if (StringUtils.isBlank(iitem.getLocalPic())) {
                    noPlaceholder = false;
                    break;
                }
            }
            if (noPlaceholder) {
                ForumPublishContentImgsItem _item = new ForumPublishContentImgsItem();
                imgItemList.add(_item);
            }
        }
        gridview.setAdapter(imgGridAdapter);
    }

    private void clickSelHDAddress() {
        // When AppConfig.appId is 61, a different map activity is launched with the current
        // location; both use REQUESTCODE_ADDRESS and return through the same branch.
        if (AppConfig.appId == 61) {
            GLocationBBGMapActivity.launcher(this, String.valueOf(LocationConfig.latitude), String.valueOf(LocationConfig.longitude), REQUESTCODE_ADDRESS);
        } else {
            Intent eventSearchIntent = new Intent(this, GLocationMapActivity.class);
            startActivityForResult(eventSearchIntent, REQUESTCODE_ADDRESS);
        }
    }

    /**
     * 活动时间选择
     */
    private void clickSelHDTime(){
        // Passes isshowhm = 1 so hours and minutes can be picked. The deadline picker omits the
        // flag, and its date gets the end of the day appended at publish time.
        Intent intent = new Intent(this, DateTimeSettingActivity.class);
        Bundle bundle = new Bundle();
        //表示显示 时、分
        bundle.putInt("isshowhm", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent,REQUESTCODE_DATETIME);
    }


    /**
     * 报名截止时间选择
     */
    private void clickSelHDAcctTime(){
        Intent intent = new Intent(this, DateTimeSettingActivity.class);
        startActivityForResult(intent,REQUESTCODE_ACCT_DATETIME);
    }

    /**
     * 费用设置
     */
    private void clickSetCost(){
        // Passes the current tiers back for editing. The cast holds because costItems only ever
        // comes from getParcelableArrayListExtra.
        Intent intent = new Intent(this, ForumPublishCostSetActivity.class);
        if (costItems != null) {
            intent.putParcelableArrayListExtra("DATA_LIST", (ArrayList<? extends Parcelable>) costItems);
        }
        startActivityForResult(intent, REQUESTCODE_COSTSET);
    }

    /**
     * The tag popup uses its own local window instead of mPopupWindow, so its background and item
     * listeners receive the window to close it themselves.
     */
    private void clickSelTag() {
        View pv = LayoutInflater.from(mContext).inflate(
                R.layout.common_notitle_sellist_pop, null);
        PopupWindow pop = new PopupWindow(pv, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        // Gives the popup a background drawable, which it needs for outside-touch dismissal to
        // take effect.
        pop.setBackgroundDrawable(new BitmapDrawable());

        View v = pv.findViewById(R.id.common_notilte_pop_main);
        v.setOnClickListener(new PopMainClickListener(this, pop));

        ListView lv = (ListView) pv.findViewById(R.id.common_notilte_pop_list);
        CommonPopItemAdapter adapter = new CommonPopItemAdapter(this, tagItemList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new TagItemClickListener(this, pop));

        pop.showAtLocation(v, Gravity.CENTER, 0, 0);

    }
}
