/*
 * Drives the red-packet screen. A banner ViewPager shows planned packets with dot indicators and a
 * Timer that rolls it. Below it, a list shows ready packets, with pull-down refresh for the index
 * and pull-up paging for history. Requests go out through RedPacketHelper, and replies come back
 * in dispatchNetResponse by type code: 5121 for the index and 5122 for a history page. The index
 * reply rebuilds both shared lists in place, stores countdown seconds in the application's
 * intCache, starts the countdown service and restarts the roll timer. Tapping a list row opens a
 * claim dialog or a detail screen, chosen from the row's get_flag and counts.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.SupermarketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.RedPacketAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.RedPacketMainAdAdapter;
import com.ralnevio.xingxianyoushenghuo.cache.AppCacheStore;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.RedPacketHelper;
import com.ralnevio.xingxianyoushenghuo.data.red.RedCountTime;
import com.ralnevio.xingxianyoushenghuo.data.red.RedPlannedEntity;
import com.ralnevio.xingxianyoushenghuo.data.red.RedReadEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.enums.CountTimeType;
import com.ralnevio.xingxianyoushenghuo.service.RedCountTimeService;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ServiceRunningUtils;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.IListView;
import com.ralnevio.xingxianyoushenghuo.view.dialog.RedPacketDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketMainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        OnRefreshListener2<ScrollView> {

    /**
     * Intent extra key read in initData into shopId, which both the index and the history request
     * send.
     */
    public static final String KEY_SHOPID = "KEY_SHOPID";

    @BindView(id = R.id.red_parent_pulltorefresh)
    PullToRefreshScrollView mPulltorefresh;

    @BindView(id = R.id.ad_parent_layout)
    RelativeLayout parentLayout;

    @BindView(id = R.id.red_shop_iv, click = true)
    private ImageView redShopIv;

    ScrollView mScrollView;

    @BindView(id = R.id.red_info_list)
    private IListView redInfoList;

    @BindView(id = R.id.red_info_no_empty)
    private EmptyLayout redInfoNoEmpty;

    @BindView(id = R.id.noInfo_layout)
    private LinearLayout noInfoLayout;

    @BindView(id = R.id.noInfo_icon)
    private ImageView noInfo_icon;

    private Bitmap noInfoBitmap;

    @BindView(id = R.id.red_packet_noad_iv)
    private ImageView redPacketNoAdIv;

    @BindView(click = true, id = R.id.back_iv)
    private ImageView mBackIv;

    @BindView(id = R.id.red_oval_layout)
    LinearLayout adOvalLayout;

    @BindView(id = R.id.red_packet_viewpager)
    ViewPager mAdViewPager;

    @BindView(id = R.id.redpacket_base_title)
    RelativeLayout redpacketBaseTitle;

    /**
     * Shared by reference with mRedAdShowAdapter and indexed by adLastPosition when the shop icon
     * is tapped, so it is cleared and refilled in place rather than replaced.
     */
    List<RedPlannedEntity> mPlannedList;
    /**
     * Same list object that mRedAdapter was built with; 5121 clears and refills it, and 5122
     * appends to it.
     */
    private List<RedReadEntity> mReadList;

    private RedPacketAdapter mRedAdapter;
    private RedPacketMainAdAdapter mRedAdShowAdapter;

    /**
     * Page index sent with history requests. Pull-down and redFragmentUpdate reset it to 0, and
     * each reply holding 10 or more items moves it up by one.
     */
    private int mPage = 0;
    private LoginBean mLoginBean;
    private String shopId;//商家id

    /**
     * Message codes that onDestroy removes from mHandler.
     */
    private static final int SCROLL_ROLL = 1021;
    private static final int VIEWPAGER_ROLL = 1022;
    /**
     * Delay and period, in milliseconds, of the banner roll timer.
     */
    private int loopTime = 5000;
    private Timer mRollTimer;

    final Handler mHandler = new RedPacketMainHandler(this);
    private Intent serviceIntent;

    @Override
    public void setRootView() {
        setContentView(R.layout.app_redpacket_main);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.red_shop_iv:
                //进入商家主页
                if (mPlannedList != null && mPlannedList.size() > 0) {
                    // Picks the planned entry for the current banner position; setRedAdPointLayout
                    // resets adLastPosition to 0 on each index reload.
                    RedPlannedEntity shopData = mPlannedList.get(adLastPosition);
                    if(shopData == null || TextUtils.isEmpty(shopData.company_id)) return;
                    // Type 1 goes to a takeaway screen. Integer.parseInt needs company_id to be
                    // decimal integer text, or it throws NumberFormatException.
                    if(shopData.company_type == 1){
                        TakeAwayOutShopBean outShopBean = new TakeAwayOutShopBean();
                        outShopBean.id = Integer.parseInt(shopData.company_id);

                        // Shops with more products than AppConfig.maxLength open the supermarket
                        // screen under extra "marekt_data"; the others open the takeaway shop
                        // screen under "item_key".
                        if (shopData.prod_count > AppConfig.maxLength) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("marekt_data",outShopBean);
                            ActivityLauncher.launch(RedPacketMainActivity.this,SupermarketMainActivity.class,bundle);
                        }else {
                            Intent intent = new Intent(RedPacketMainActivity.this, TakeAwayShopMainActivity.class);
                            intent.putExtra("item_key", outShopBean);
                            showActivity(RedPacketMainActivity.this, intent);
                        }
                    }else{
                        // Any other company type opens the merchant page with company_id passed as
                        // text under "shop_id".
                        Bundle bundle = new Bundle();
                        bundle.putString("shop_id", mPlannedList.get(adLastPosition).company_id);
                        showActivity(RedPacketMainActivity.this, FindMerchantMainActivity.class, bundle);
                    }
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        shopId = getIntent().getStringExtra(KEY_SHOPID);
        // Decoded once and kept. It fills noInfo_icon when there is no content, and onDestroy
        // recycles it.
        noInfoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.redpacket_noinfo_icon);
    }

    int titleHeight;

    @Override
    public void initWidget() {
        super.initWidget();
        // 50 dp converted to pixels and kept in a package-visible field.
        titleHeight = DensityUtils.dip2px(this, 50f);
        serviceIntent = new Intent(this, RedCountTimeService.class);

        mPlannedList = new ArrayList<>();
        mReadList = new ArrayList<>();
        // The adapter holds mReadList itself, so later list edits only need notifyDataSetChanged.
        mRedAdapter = new RedPacketAdapter(mContext, mReadList);
        redInfoList.setAdapter(mRedAdapter);
        setPullToRefresh();
        mPulltorefresh.setOnRefreshListener(this);

        int wMax = DensityUtils.getScreenWidth(mContext);
        // Banner keeps a 640:440 ratio to screen width. On a 1080 px wide screen, 1080*440/640
        // gives 742 by integer division.
        int height = wMax * 440 / 640;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wMax, height);
        parentLayout.setLayoutParams(params);

        //保证无信息时，也肯钉钉显示无信息提示提示
        ViewGroup.LayoutParams mParams = redInfoNoEmpty.getLayoutParams();
        // Gives the empty view the screen height minus the banner and 20 px. On a 1920 px high
        // screen with a 742 px banner, that is 1158 px.
        mParams.height = DensityUtils.getScreenHeight(mContext) - height - 20;

        // Built on mPlannedList, so the 5121 branch refills that list and then calls
        // notifyDataSetChanged.
        mRedAdShowAdapter = new RedPacketMainAdAdapter(getSupportFragmentManager(), mPlannedList, this);
        mAdViewPager.setAdapter(mRedAdShowAdapter);
        // The 5121 branch of dispatchNetResponse dismisses this dialog whatever the result.
        showProgressDialog(getResources().getString(R.string.red_packet_get_data));
        getRedPacketIndexThread();//获取红包首页信息

        redInfoList.setOnItemClickListener(this);
        // The listener is set on the ScrollView inside the pull-to-refresh wrapper, not on the
        // wrapper.
        mScrollView = mPulltorefresh.getRefreshableView();
        mScrollView.setOnScrollChangeListener(new RedPacketScrollListener(this));


        mAdViewPager.setOnPageChangeListener(new RedPacketPageChangeListener(this));

        mAdViewPager.setOnTouchListener(new RedPacketAdTouchListener(this));
    }

    /**
     * 作用：取消定时器
     */
    final void cancelRollTimeTask() {
        // A cancelled Timer cannot schedule again, which is why setRollTimerTask creates a new one
        // each time.
        if (mRollTimer != null) {
            mRollTimer.cancel();
        }
    }

    /**
     * 获取红包首页信息
     */
    private void getRedPacketIndexThread() {
        // The countdown service is stopped before new data arrives. The 5121 reply starts it again
        // when there are planned items.
        stopService(serviceIntent);//先停止计时服务再获取新数据
        // Read again on every index load. When no user is stored, "0" is sent as the user id.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean != null) {
            RedPacketHelper.getLuckyMoneyIndex(this, AppConfig.appId, mLoginBean.id, shopId);
        } else {
            RedPacketHelper.getLuckyMoneyIndex(this, AppConfig.appId, "0", shopId);
        }
    }

    /**
     * 获取红包历史记录信息
     */
    private void getRedPacketOtherThread() {
        // Loaded from preferences only when not already held from an earlier index load.
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");//如果没登陆，就返回null
        }
        if (mLoginBean != null) {
            RedPacketHelper.getLuckyMoneyList(this, AppConfig.appId, mPage, mLoginBean.id, shopId);
        } else {
            RedPacketHelper.getLuckyMoneyList(this, AppConfig.appId, mPage, "0", shopId);
        }
    }

    /**
     * 作用：下拉刷新+上拉加载变量设置
     */
    private void setPullToRefresh() {
        // The (true, false) proxy sets the header labels for pull-down; the (false, true) proxy
        // below sets the footer labels for pull-up.
        ILoadingLayout loadingLayoutProxy = mPulltorefresh.getLoadingLayoutProxy(true, false);
        loadingLayoutProxy.setPullLabel("获取最新红包");//下拉刷新
        loadingLayoutProxy.setRefreshingLabel("正在获取中...");
        loadingLayoutProxy.setReleaseLabel("释放即可获取最新红包");
        loadingLayoutProxy = mPulltorefresh.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel("上拉加载更多数据");//上拉加载更多
        loadingLayoutProxy.setRefreshingLabel("拼命加载中...");
        loadingLayoutProxy.setReleaseLabel("释放即可加载更多");
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.getCurrentTime(mContext));
        // Refresh starts again from the first page and reloads the index, which also replaces the
        // history list.
        mPage = 0;
        getRedPacketIndexThread();//获取红包内容
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        // Asks for page mPage. That page number was moved up by the last reply that held a full
        // page.
        getRedPacketOtherThread();
    }

    final void setRollTimerTask() {
        // Cancels the previous timer first, so repeated calls leave just one roll timer scheduled
        // from here.
        cancelRollTimeTask();
        mRollTimer = new Timer();
        // First roll after 5000 ms, then every 5000 ms.
        mRollTimer.schedule(new RedPacketRollTimerTask(this),
                loopTime, loopTime);
    }

    int adLastPosition = 0;

    /**
     * 作用：设置滑动的点的布局
     */
    private void setRedAdPointLayout() {
        // Does nothing for an empty or null list, which keeps the old dots.
        if (mPlannedList == null || mPlannedList.size() <= 0) return;
        adOvalLayout.removeAllViews();
        int px = DensityUtils.dip2px(mContext, 6f);
        // Adds one 6 dp dot per planned entry, each with a 20 px right margin. All start disabled,
        // and the 5121 branch enables the dot for the current page.
        for (int i = 0; i < mPlannedList.size(); i++) {
            ImageView imageview = new ImageView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(px, px);
            mParams.rightMargin = 20;
            imageview.setLayoutParams(mParams);
            imageview.setBackgroundResource(R.drawable.cs_red_ad_dot);
            imageview.setEnabled(false);
            adOvalLayout.addView(imageview);
        }
        //去除上一次的
        adLastPosition = 0;
    }

    @Override
    protected void dispatchNetResponse(String dataType, int typeCode,
                                       String retStr, Object ext) {
        super.dispatchNetResponse(dataType, typeCode, retStr, ext);
        // 5121 carries the index reply (planned and ready lists) and 5122 a history page. Refresh
        // ends on both, but only dataType "500" is parsed.
        switch (typeCode) {
            //获取首页红包内容信息
            case 5121:
                mPulltorefresh.onRefreshComplete();//取消下拉刷新
                cancelRollTimeTask();//取消轮播图定时器
                cancelProgressDialog();
                if (dataType.equals("500")) {
                    try {
                        JSONObject json = new JSONObject(retStr);
                        String msg = json.getString("msg");
                        // The "msg" field is read as text and parsed again into an object holding
                        // "plannedlist" and "readylist".
                        JSONObject msgJson = new JSONObject(msg);
                        JSONArray plannedArray = new JSONArray(msgJson.getString("plannedlist"));
                        JSONArray readyArray = new JSONArray(msgJson.getString("readylist"));
                        // The type tokens supply the generic List types that JsonUtils needs to
                        // build typed entities.
                        List<RedPlannedEntity> plannedItems = (List<RedPlannedEntity>) JsonUtils
                                .fromJson(plannedArray.toString(), new RedPlannedTypeToken(this).getType());

                        List<RedReadEntity> redItems = (List<RedReadEntity>) JsonUtils
                                .fromJson(readyArray.toString(), new RedReadTypeToken(this).getType());

                        // Cleared in place because both adapters hold these same list objects.
                        mPlannedList.clear();
                        mReadList.clear();

                        // A reply of 10 or more items is treated as a full page: mPage moves up
                        // and pull-up is enabled. For example, 10 items turn page 0 into 1, so the
                        // next pull-up asks for page 1. Fewer items leave pull-down only.
                        if (redItems != null && redItems.size() >= 10) {
                            mPage++;
                            mPulltorefresh.setMode(Mode.BOTH);
                        } else {
                            mPulltorefresh.setMode(Mode.PULL_FROM_START);
                        }
                        if (redItems != null && redItems.size() > 0) {
                            redInfoNoEmpty.setVisibility(View.GONE);
                            mReadList.addAll(redItems);
                            mRedAdapter.notifyDataSetChanged();
                        } else {
                            redInfoNoEmpty.setVisibility(View.VISIBLE);
                        }

                        // When neither list has items, the no-info layout replaces the whole
                        // scroll area and the shop icon is hidden.
                        if ((redItems == null && plannedItems == null) || (redItems.size() == 0 && plannedItems.size() == 0) ||
                                (redItems == null && plannedItems.size() == 0) || (plannedItems == null && redItems.size() == 0)) {
                            noInfoLayout.setVisibility(View.VISIBLE);
                            mPulltorefresh.setVisibility(View.GONE);  //当无内容时不需要下拉加载
                            noInfo_icon.setImageBitmap(noInfoBitmap);
                            redShopIv.setVisibility(View.GONE);
                        } else if (plannedItems != null) {
                            redShopIv.setVisibility(View.VISIBLE);
                            noInfoLayout.setVisibility(View.GONE);
                            noInfo_icon.setImageBitmap(null);
                            mPulltorefresh.setVisibility(View.VISIBLE);

                            // Planned entries exist: the banner gets new dots and is shown in
                            // place of the placeholder image.
                            mPlannedList.addAll(plannedItems);
                            if (mPlannedList.size() > 0) {
                                setRedAdPointLayout();
                                mAdViewPager.setVisibility(View.VISIBLE);
                                adOvalLayout.setVisibility(View.VISIBLE);
                                redPacketNoAdIv.setVisibility(View.GONE);

                                RedCountTime countTime = new RedCountTime();
                                //红包的id全部存进数据缓存
                                for (RedPlannedEntity entity : mPlannedList) {
                                    countTime.id = HtmlTextUtils.concat(CountTimeType.REDPACKET.getValue(), entity.id);
                                    countTime.isRedShow = false;
                                }
                                AppCacheStore.put("CAHCE_RED_COUNT", countTime);

                                // Keys built by concatenating the REDPACKET type value with the
                                // entity id map to left_time as an int. Entries with empty
                                // left_time are skipped, and non-integer text throws
                                // NumberFormatException, which the JSONException catch does not
                                // handle.
                                HashMap<String, Integer> cacheMap = BaseApplication.getInstance().intCache;
                                for (RedPlannedEntity entity : mPlannedList) {
                                    if (!TextUtils.isEmpty(entity.left_time)) {
                                        cacheMap.put(HtmlTextUtils.concat(CountTimeType.REDPACKET.getValue(), entity.id),Integer.parseInt(entity.left_time));
                                    }
                                }

                                //在启动服务的时候才去赋值给全局
                                startRedCountService();
                                mRedAdShowAdapter.notifyDataSetChanged();
                                // Starts the banner at page 0 and lights its dot. Child 0 exists
                                // because setRedAdPointLayout has just added one dot per entry of
                                // the non-empty list.
                                mAdViewPager.setCurrentItem(adLastPosition);
                                adOvalLayout.getChildAt(adLastPosition).setEnabled(true);
                                setRollTimerTask();
                            } else {
                                // An empty planned list keeps the list area visible but swaps the
                                // banner for the placeholder image and stops the countdown.
                                redShopIv.setVisibility(View.GONE);
                                noInfoLayout.setVisibility(View.GONE);
                                mPulltorefresh.setVisibility(View.VISIBLE);
                                stopRedCountService();
                                mAdViewPager.setVisibility(View.GONE);
                                adOvalLayout.setVisibility(View.GONE);
                                redPacketNoAdIv.setVisibility(View.VISIBLE);
                            }

                        } else {//无内容的显示

                            // Runs when plannedItems is null: the countdown stops and the banner
                            // is hidden, while the shop icon stays visible.
                            stopRedCountService();
                            redShopIv.setVisibility(View.VISIBLE);
                            mAdViewPager.setVisibility(View.GONE);
                            adOvalLayout.setVisibility(View.GONE);
                            redPacketNoAdIv.setVisibility(View.VISIBLE);
                        }

                        // Posted 100 ms later on a new Handler, not mHandler, so the removals in
                        // onDestroy do not cancel it.
                        Handler mVanishHandler = new Handler();
                        mVanishHandler.postDelayed(new RedPacketScrollToTopRunnable(this), 100);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //获取历史红包信息
            case 5122:
                // Ends the pull-up gesture even when the reply is not parsed.
                mPulltorefresh.onRefreshComplete();//取消下拉刷新
                if (dataType.equals("500")) {
                    try {
                        JSONObject json = new JSONObject(retStr);
                        String msg = json.getString("msg");
                        JSONArray msgArray = new JSONArray(msg);
                        List<RedReadEntity> redItems = (List<RedReadEntity>) JsonUtils
                                .fromJson(msgArray.toString(), new RedReadHistoryTypeToken(this).getType());

                        if (redItems != null && redItems.size() >= 10) {
                            mPage++;
                            mPulltorefresh.setMode(Mode.BOTH);
                        } else {
                            mPulltorefresh.setMode(Mode.PULL_FROM_START);
                        }
                        // History pages are appended to the rows already shown, never replacing
                        // them.
                        if (redItems != null) {
                            mReadList.addAll(redItems);
                            mRedAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void startRedCountService() {
        // Looks the service up by its fully qualified class name, so this text must change if
        // RedCountTimeService is renamed or moved.
        if (!ServiceRunningUtils.isServiceRunning(this, "com.ralnevio.xingxianyoushenghuo.service.RedCountTimeService")) {
            startService(serviceIntent);
        }
    }

    private void stopRedCountService() {
        if (ServiceRunningUtils.isServiceRunning(this, "com.ralnevio.xingxianyoushenghuo.service.RedCountTimeService")) {
            stopService(serviceIntent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into mReadList.
        RedReadEntity redReadEntity = mReadList.get(position);
        int get_flag = redReadEntity.get_flag;//标识红包是否领取过  0没有  1有
        // Not yet claimed, with claims left (3 of 5 taken, say): open the claim dialog. All
        // claimed (5 of 5): show the not-got detail screen. A get_flag other than 0 or 1 does
        // nothing.
        if (get_flag == 0) {//没有领取过
            if (redReadEntity.actual_count < redReadEntity.total_count) {//判断1是否已经领取完
                //领取
                RedPacketDialog redDialog = new RedPacketDialog(mContext, R.style.red_dialog, this, redReadEntity, false);
                redDialog.show();
                // The callback is set after show() on the dialog that is already visible.
                redDialog.setCallback(new RedPacketLoginCallback(this));

            } else {//该红包已经领取完了
                toIntentActivity(1, redReadEntity);
            }

        } else if (get_flag == 1) {//已经领取过了
            toIntentActivity(0, redReadEntity);
        }
    }

    /**
     * Called here with actType 0, which opens the claimed detail screen, or 1, which opens the
     * all-claimed detail screen; the packet id is passed under "id".
     */
    private void toIntentActivity(int actType, RedReadEntity redReadEntity) {
        Intent intent = new Intent();
        switch (actType) {
            case 0://已经领取过了
                intent.setClass(this, RedPacketGetDetailActivity.class);
                break;
            case 1://已经领取完了
                intent.setClass(this, RedPacketNotGetDetailActivity.class);
                break;

            default:
                break;
        }
        intent.putExtra("id", redReadEntity.id);
        startActivity(intent);
    }

    /**
     * 更新界面
     */
    public void redFragmentUpdate() {
        mPage = 0;
        getRedPacketIndexThread();
    }

    @Override
    protected void onDestroy() {
        // The roll timer is cancelled and the countdown service stopped first, so neither runs for
        // a destroyed screen.
        cancelRollTimeTask();
        stopRedCountService();

        mHandler.removeMessages(VIEWPAGER_ROLL);
        mHandler.removeMessages(SCROLL_ROLL);
        // The image view drops the bitmap before it is recycled, so it never draws a recycled
        // bitmap.
        if (noInfo_icon != null) {
            noInfo_icon.setImageBitmap(null);
        }
        if (noInfoBitmap != null && !noInfoBitmap.isRecycled())
            noInfoBitmap.recycle();
        // A null token clears every remaining callback and message on mHandler, beyond the two
        // codes removed above.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
