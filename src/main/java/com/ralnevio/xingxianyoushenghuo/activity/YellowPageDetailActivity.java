/*
 * Shows one yellow-page shop's detail screen: it loads the shop by id, then fills in the logo,
 * name, address, distance, phone, description and up to three latest comments, and offers map,
 * navigation, call, share and collect actions. initData reads the stored login and the shop id
 * from the intent and creates the comment list. initWidget then either shows the empty-layout
 * error or runs initView, which builds the title bar and comment adapter and sends the detail
 * request. Replies arrive in dispatchNetResponse, keyed by request code. The detail bean stored
 * there is what share, the more-menu, collect and the click handlers read.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.adapter.CommentAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.YellowPageDetailBean;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.CommonRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.YellowPageRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.IListView;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class YellowPageDetailActivity extends BaseActivity{

    /**
     * Null until a detail reply with code "500" arrives; every action that reads it checks for
     * null first, except the collect-success branch.
     */
    private YellowPageDetailBean mYellowPageDetailBean; //分类详情数据

    private LoginBean mLoginBean; // 登录信息

    /**
     * Intent extra key used both to read this screen's shop id and to pass that id on to the
     * discussion screen.
     */
    public static final String YP_SHOP_ID ="shop_id"; //黄页详情参数

    /**
     * Starts from the "shop_id" extra, defaulting to "0", and is replaced by the "intent.detailId"
     * extra when that extra is non-empty.
     */
    private String mShopId;//商铺id

    @BindView(id = R.id.detail_head_iv) private CircleImageView detailHeadIv; //黄页商铺头像

    @BindView(id = R.id.tv_more_discuss,click = true) private TextView moreDiscussTv; //更多评论文本

    @BindView(id = R.id.new_discuss_rl,click = true) private RelativeLayout discussRl; //最新评论层

    @BindView(id = R.id.yp_parent_sv) ScrollView parentScrollView;

    @BindView(id=R.id.yellowpage_location_layout,click=true) // 商家地址定位
    private LinearLayout mLocation_ll;

    @BindView(id=R.id.daohang_ll,click=true) // 导航中心
    private ImageView mDaohang;

    @BindView(id=R.id.call_phone_ll,click=true)
    private ImageView mCallPhone;

    @BindView(id=R.id.new_discuss_lv) //最新评论列表
    private IListView mDiscussListView;
    private CommentAdapter mDiscussItemAdapter;  //评论列表适配器
    /**
     * The same list instance is handed to the adapter and refilled in place; it never holds more
     * than three comments.
     */
    private List<CommentEntity> mCommentList;  //评论列表数据

    @BindView(id = R.id.description_tv) private TextView descriptionTv; //商家介绍

    @BindView(id = R.id.business_name_tv) private TextView mBusinessNameTv; //商店名称

    @BindView(id = R.id.replay_num_tv) private TextView replayNumTv; //评论数量

    @BindView(id = R.id.replay_phone_tv) private TextView replayPhoneTv; // 联系方式

    @BindView(id = R.id.address_distance) private TextView tv_distance;  // 距离
    @BindView(id = R.id.yellpage_detail_address) private TextView tv_location ; //地址

    @BindView(id=R.id.empty_layout) //加载失败
    private EmptyLayout mEmptyLayout;

    @BindView(id = R.id.yellow_content_lay)//黄页详情控件
    private RelativeLayout mContentLay;

    private final ImageLoader mImageLoder = new ImageLoader();

    private TitleBar titleBar;
    /**
     * Last unread count received by onMessageNumberLisener, copied into the 1003 item each time
     * the more-menu is built.
     */
    private int msgNumber = 0;

    /**
     * Total comment count: set from the detail's comment_count, then increased by newCommentCount
     * each time the discussion screen returns.
     */
    private int mDiscussNum = 0 ; //评论数

    RelativeLayout mTitleBarLayout;

    @SuppressLint("InlinedApi")
    private void initView() {
        // setLayerType exists only from API 11, so the two dash-line views are switched to
        // software rendering only on those versions.
        if (Build.VERSION.SDK_INT >= 11) {
            findViewById(R.id.dashline_view).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            findViewById(R.id.dashline_view_1).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mTitleBarLayout = (RelativeLayout) findViewById(R.id.bar_rl);
        titleBar = TopBarFactory.buildYellowDetailBar(this,mTitleBarLayout);
        titleBar.setRightCallback(new YellowPageMoreClickListener(this));


        // The adapter wraps mCommentList, so initData must have created the list before this runs.
        mDiscussListView.setOnItemClickListener(new YellowPageItemClickListener(this));
        mDiscussItemAdapter = new CommentAdapter(mDiscussListView,mCommentList,0);
        mDiscussListView.setAdapter(mDiscussItemAdapter);

        // The detail request is sent last because its reply calls mDiscussItemAdapter.setData,
        // which needs the adapter built above.
        getShopDetailThread();
    }

    @Override
    public void onMessageNumberLisener(int msgNumber) {
        // The count is stored even when the title bar does not exist yet, so a later more-menu
        // still shows it; the badge shows only for a count above zero.
        this.msgNumber = msgNumber;
        if (titleBar != null && msgNumber > 0 ){
            titleBar.showRightMsgNum(true);
        }else if(titleBar != null){
            titleBar.showRightMsgNum(false);
        }
    }

    /**
     * 发送获取黄页详情请求
     */
    private void getShopDetailThread() {
        // The reply is not returned here; dispatchNetResponse handles it under code 5.
        YellowPageRequestHelper.getShopDetail(this,mShopId);
    }

    /**
     * 更新黄页详情
     * @param detail
     */
    private void setDetailInfo(YellowPageDetailBean detail){
        // A null detail hides the whole content area instead of showing empty fields.
        if(detail != null){
            mContentLay.setVisibility(View.VISIBLE);
            // Distance is shown only when the shop has both coordinates and the device longitude
            // is positive; otherwise the text is cleared so no stale value stays.
            if (!StringUtils.isBlank(detail.longitude) && !StringUtils.isBlank(detail.latitude) && LocationConfig.longitude > 0 ){ //判断经纬度是否存在
                tv_distance.setText(HtmlTextUtils.formatDistance(LocationConfig.longitude, LocationConfig.latitude, Double.valueOf(detail.longitude), Double.valueOf(detail.latitude)));
            }else{
                tv_distance.setText(null);
            }
            tv_location.setText(detail.address);
            // Fills the comment-count template with comment_count, and the next template with the
            // telephone.
            String str = ResourceStrings.getString2(mContext, R.string.yellow_page_detail_comments_num, new Object[] { detail.comment_count });
            replayNumTv.setText(str);
            str = ResourceStrings.getString2(mContext, R.string.public_phone_call, new Object[] { detail.telephone } );
            replayPhoneTv.setText(str);
            descriptionTv.setText(detail.description);
            mBusinessNameTv.setText(detail.shop_name);
            mImageLoder.display(detailHeadIv, detail.logo_pic);

            mCommentList.clear();
            // Keeps at most the first three comments: 5 comments add indexes 0, 1 and 2; 2
            // comments add both; null leaves the list empty.
            if (detail.comments != null && detail.comments.size() > 3){
                for (int i=0 ; i< 3 ; i++){
                    mCommentList.add(detail.comments.get(i));
                }

            }else if (detail.comments != null){
                mCommentList.addAll(detail.comments);
            }
            mDiscussNum = detail.comment_count;
            // With at least one comment, the more link shows the total count, e.g. 12; with none,
            // its visibility is left as it was.
            if (mCommentList.size() > 0){
                moreDiscussTv.setVisibility(View.VISIBLE);
                moreDiscussTv.setText(String.format(getString(R.string.yellow_more_discuss_look_str), mDiscussNum));
            }
            mDiscussItemAdapter.setData(mCommentList);
            // The handler is created on the calling thread's looper, and the scroll-to-top task
            // runs 100 ms after the list data has been set.
            new Handler().postDelayed(new YellowPageScrollToTopRunnable(this), 100);
        }else{
            mContentLay.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the discussion screen with request code 201; the reply is recognised by result code,
     * not by this request code.
     */
    final void goToDiscuss() { //跳到评价
        Intent intentItem = new Intent(this,YellowPageDiscussActivity.class);
        intentItem.putExtra(YP_SHOP_ID,mShopId);
        intentItem.putExtra("comment_type",2);
        intentItem.putExtra("where_in", YellowPageDiscussActivity.YP_DISCUSS_CODE);
        startActivityForResult(intentItem,201);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result whose code equals YP_DISCUSS_CODE and carries data is handled, whatever the
        // request code; other results change nothing.
        if(resultCode == YellowPageDiscussActivity.YP_DISCUSS_CODE && data!=null){ //跳到评论页面返回
            List<CommentEntity> tempList =(List<CommentEntity>)data.getSerializableExtra("newComment");
            mCommentList.clear();
            // Same three-comment cap as setDetailInfo; a null "newComment" extra leaves the list
            // empty.
            if (tempList != null && tempList.size() > 3){
                for (int i=0 ; i< 3 ; i++){
                    mCommentList.add(tempList.get(i));
                }
            }else if (tempList != null){
                mCommentList.addAll(tempList);
            }
            mDiscussItemAdapter.setData(mCommentList);
            int newCount = data.getIntExtra("newCommentCount", 0);
            // Example: 12 existing comments and newCount 2 give 14, which is shown as a bare
            // number in the count label.
            mDiscussNum = mDiscussNum + newCount;
            replayNumTv.setText(""+mDiscussNum);
            // The more link stays visible only when this visit added comments; a return with no
            // new comment hides it.
            if (Integer.valueOf(newCount) > 0){
                moreDiscussTv.setVisibility(View.VISIBLE);
                moreDiscussTv.setText(String.format(getString(R.string.yellow_more_discuss_look_str), mDiscussNum));
            }else{
                moreDiscussTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void dispatchNetResponse(String dataCode, int what, String httpResponseContent,
                                       Object model) {
        // The progress dialog is closed for every reply before the request code is looked at.
        cancelProgressDialog();
        switch (what) {
            case 5: // 黄页详情
                // "500" is the success code in every branch of this switch.
                if (dataCode.equals("500")) {
                    mYellowPageDetailBean = (YellowPageDetailBean) model;
                    setDetailInfo(mYellowPageDetailBean);
                } else {
                    ViewInject.toast(getString(R.string.exception_find_good_data_get_fail));
                }
                break;
            case 32769: // 分享
                if ("500".equals(dataCode)) {
                    if (model != null) {
                        JSONObject shareObj = null;
                        try {
                            // The reply body is JSON whose "msg" field holds another JSON text;
                            // add_jifen is read from that inner object.
                            shareObj = new JSONObject(httpResponseContent);
                            shareObj = new JSONObject(shareObj.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String shareSucGetIntegralStr = shareObj.optString("add_jifen");
                        // A toast appears only when the points earned are above zero, e.g.
                        // add_jifen "5" gives a message with 5 and the points label.
                        if (shareSucGetIntegralStr != null && Integer.valueOf(shareSucGetIntegralStr) > 0) {
                            ViewInject.toast("分享获得" + shareSucGetIntegralStr + "个"+ ExchangeConfig.pointsLabel);
                        }
                    }
                } else if ("501".equals(dataCode)) {
                    ViewInject.toast(getString(R.string.exception_toast_member_no_exits));
                } else if ("504".equals(dataCode)) {
                    ViewInject.toast("分享成功," + ExchangeConfig.pointsLabel + "获取已达今日最大次数");
                }
                break;
            case 1795: // 收藏
                if ("500".equals(dataCode)) {
                    ViewInject.toast(getString(R.string.toast_collect_success));
                    // Marks the shop as collected, so the next addCollection call sends a delete
                    // and the more-menu shows the collected state.
                    mYellowPageDetailBean.collect_flag = "1";
                } else if (model != null) {
                    ViewInject.toast(model.toString());
                } else {
                    ViewInject.toast("收藏失败");
                }
                break;
            case 1794: // 取消收藏
                cancelProgressDialog();
                if ("500".equals(dataCode)) {
                    ViewInject.toast("取消收藏成功");
                    if(mYellowPageDetailBean!=null){
                        // Flag "0" makes the next addCollection call send a new collect request.
                        mYellowPageDetailBean.collect_flag = "0";
                    }
                } else if (model != null) {
                    ViewInject.toast(model.toString());
                } else {
                    ViewInject.toast("取消收藏失败");
                }
                break;
            default:
                break;
        }
    }

    final void share() { //分享
        // Sharing needs a loaded detail and a login; isLogined opens the login screen when the
        // user is not logged in.
        if(mYellowPageDetailBean != null && isLogined()){
            String url = UrlBuilder.yellowUrl(mYellowPageDetailBean.shopid, mLoginBean.id);
            // The share carries exactly one image, the shop logo.
            List<String> images = Arrays.asList(mYellowPageDetailBean.logo_pic);
            ShareHelper shareHelper = ShareHelper.getInstance();
            shareHelper.shareWithImages(this, mYellowPageDetailBean.shop_name, mYellowPageDetailBean.description, images, 4, mLoginBean.id, String.valueOf(mYellowPageDetailBean.shopid), url);
        }
    }

    private void showCallPhone(final String mPhone){
            // The dialog is kept in mCallPhoneDialog, and its confirm listener receives the same
            // number.
            mCallPhoneDialog = DialogUtils.showCallDialog(mContext, mPhone, new CallPhoneConfirmListener(this,mPhone));
    }

    final void showMoreItem(View anchor) { //弹出更多
        // The menu always has four items in this order: 1002, 1003, 1009, 1001. Only 1003 carries
        // the unread count.
        List<OMenuItem> list = new ArrayList<>();
        list.add(MenuItemFactory.createMenuItem(1002));

        OMenuItem menuItem = MenuItemFactory.createMenuItem(1003);
        menuItem.setMsgNumber(msgNumber);
        list.add(menuItem);

        list.add(MenuItemFactory.createMenuItem(1009));

        list.add(MenuItemFactory.createMenuItem(1001));

        MenuPopup morePop = new MenuPopup(this, list, new YellowPageMenuListener(this));
        // The collect state is passed only when the flag is non-blank; "1" becomes 1 and "0"
        // becomes 0.
        if(mYellowPageDetailBean != null && StringUtils.isBlank(mYellowPageDetailBean.collect_flag)!=true){
            morePop.updateCollectState(Integer.valueOf(mYellowPageDetailBean.collect_flag));
        }
        morePop.togglePopup(anchor);
    }

    public void initData(){
        super.initData();
        // May be null when nobody is logged in; isLogined reads it again before any action that
        // needs it.
        mLoginBean = (LoginBean)mUserPreference.getObject("APP_USER_KEY");
        mCommentList = new ArrayList<>(); //评论列表
        mShopId = getIntent().getExtras().getString(YP_SHOP_ID, "0");

        // A non-empty "intent.detailId" extra wins over "shop_id".
        String mShopIdStr = getIntent().getStringExtra("intent.detailId");
        if(!StringUtils.isEmpty(mShopIdStr)){
            mShopId = mShopIdStr;
        }
    }

    public void initWidget(){
        super.initWidget();
        // Without a network, initView never runs, so no adapter is built and no detail request is
        // sent; only the empty layout's error state is shown.
        if (!enableNetwork()) {
            mEmptyLayout.setErrorType(1);
            mContentLay.setVisibility(View.GONE);
        }else{
            initView();
        }
    }

    public void widgetClick(View v){
        super.widgetClick(v);
        // After finish() the method still runs the switch below, which ignores the return button's
        // id.
        if(v.getId() == R.id.return_iv){ //如果是返回按钮
            finish();
            System.gc();
        }
        // Every other action runs only while a network is available; with none, taps do nothing.
        if (isNetwork()) {
            switch (v.getId()){
                case R.id.tv_more_discuss:
                case R.id.new_discuss_rl:
                    goToDiscuss();
                    break;
                case R.id.yellowpage_location_layout: // 商家地址定位点击
                    if (mYellowPageDetailBean!= null){
                        // The location toast appears when either coordinate is missing or blank.
                        if (StringUtils.isBlank(mYellowPageDetailBean.latitude) || StringUtils.isBlank(mYellowPageDetailBean.longitude)){
                            ViewInject.toast(getString(R.string.toast_gps_null));
                            break;
                        }
                        // App id 61 opens BBGMapActivity and every other app opens MapActivity;
                        // both receive the coordinates as doubles and "csl.map.lbs" false.
                        if (AppConfig.appId == 61){
                            Intent data = new Intent(this, BBGMapActivity.class);
                            data.putExtra("csl.map.lat", Double.valueOf(mYellowPageDetailBean.latitude));
                            data.putExtra("csl.map.lng", Double.valueOf(mYellowPageDetailBean.longitude));
                            data.putExtra("csl.map.lbs", false);
                            startActivity(data);
                        }else {
                            Intent data = new Intent(this, MapActivity.class);
                            data.putExtra("csl.map.lat",Double.valueOf(mYellowPageDetailBean.latitude));
                            data.putExtra("csl.map.lng",Double.valueOf(mYellowPageDetailBean.longitude));
                            data.putExtra("csl.map.lbs",false);
                            startActivity(data);
                        }
                    }
                    break;
                case R.id.daohang_ll: // 商家地址导航点击
                    if (mYellowPageDetailBean != null){

                        // For app id 61, both coordinates must be non-blank and are parsed before
                        // external directions open; no device location is checked.
                        if(AppConfig.appId == 61){
                            if(!StringUtils.isBlank(mYellowPageDetailBean.longitude) && !StringUtils.isBlank(mYellowPageDetailBean.latitude)){
                                double mMaplatitude =  Double.parseDouble(mYellowPageDetailBean.latitude);
                                double mMaplongitude =  Double.parseDouble(mYellowPageDetailBean.longitude);
                                HomeMappingNavigator.openDirections(this, getString(R.string.map_navigation_route_title), mMaplatitude, mMaplongitude);
                            }else{
                                ViewInject.toast(getString(R.string.toast_gps_null));
                            }
                        }else{
                            // Here the coordinates need only be non-null, and they are passed on
                            // as strings. Navigation also needs a device latitude and longitude
                            // above zero, or a not-started toast appears.
                            if(mYellowPageDetailBean.longitude != null && mYellowPageDetailBean.latitude != null){
                                if(LocationConfig.latitude > 0 && LocationConfig.longitude > 0){
                                    Intent intent =  new Intent(this,SimpleGPSNaviActivity.class);
                                    intent.putExtra("csl.map.lat", mYellowPageDetailBean.latitude);
                                    intent.putExtra("csl.map.lng", mYellowPageDetailBean.longitude);
                                    startActivity(intent);
                                }else{
                                    ViewInject.toast(getString(R.string.toast_gps_has_no_start));
                                }
                            }else{
                                ViewInject.toast(getString(R.string.toast_gps_null));
                            }
                        }
                    }
                    break;
                case R.id.call_phone_ll:
                    // The number is the detail's telephone field; the label shows it formatted.
                    String mPhone = mYellowPageDetailBean == null ? null : mYellowPageDetailBean.telephone;
                    if (!StringUtils.isBlank(mPhone)) {
                        // The call count is reported before the dialog opens, so it is sent
                        // whether or not the user confirms the call.
                        setCallCountThread();
                        showCallPhone(mPhone);
                    }
                    break;
            }
        }
    }

    private void setCallCountThread() {
        // Anonymous users are reported with user id "0"; a login with an empty id is treated the
        // same.
        String userId = "0";
        if (mLoginBean != null && StringUtils.isEmpty(mLoginBean.id) != true) {
            userId = mLoginBean.id;
        }
        YellowPageRequestHelper.setCallCount(this,userId,mShopId);
    }

    @Override
    public void setRootView(){
        setContentView(R.layout.csl_yellowpage_detail_main);
    }

    private boolean isLogined() {
        // Reads the login again on each call, so a login made after this screen opened is seen; on
        // failure it also opens the login screen.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean != null) {
            return true;
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
    }

    /**
     * Holds the last call dialog built by showCallPhone.
     */
    Dialog mCallPhoneDialog;

    final void addCollection() {
        if (isLogined() && mYellowPageDetailBean != null) {
            // Works as a toggle: flag "1" sends a delete, answered under code 1794, and any other
            // flag sends a collect, answered under code 1795.
            if ("1".equals(mYellowPageDetailBean.collect_flag)) {
                MineRemoteRequestHelper.deteteCollectData(this, 2, mYellowPageDetailBean.shopid + "", mLoginBean.id);
            } else {
                CommonRequestHelper.collection(this,Integer.valueOf(mYellowPageDetailBean.shopid), 2, mLoginBean.id);
            }
        }
    }
}
