/*
 * Shows a paged, pull-to-refresh list of merchants filtered by shop category, business district
 * and one of four sort orders. initData sets the starting filters from the fragment arguments, the
 * device location and the category lists cached in the application's home result, and initWidget
 * attaches the adapter and sends the first request. loadData sends the current page index and
 * filters, and dispatchNetResponse handles the reply under request id 4112, replacing the rows on
 * page 0 and appending them on later pages. Three popups, one per filter, show the choices with
 * the current value marked and pass item clicks to listeners built with this fragment.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.SearchActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.find.CommodityConditionAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindMerchantAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindMerchantSortAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.SelectableConditionAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindMerchantBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppShopCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.utils.AnimationHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper.EmptyDataState;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own pull-to-refresh listener, so both pull directions arrive in
 * onPullDownToRefresh and onPullUpToRefresh below.
 */
public class FindMerchantFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Starts in pull-from-start mode; dispatchNetResponse switches it to BOTH only after a full
     * page arrives.
     */
    @BindView(id = R.id.find_info_lv, click = false)
    private PullToRefreshListView mPullToRefreshView;

    @BindView(id = R.id.iv_search, click = true)
    private ImageView searchIv;

    /**
     * All three filter popups drop down below this view.
     */
    @BindView(id = R.id.line_bgview, click = false)
    private View mTitleView;

    @BindView(click = true, id = R.id.shope_sq_rl)
    private RelativeLayout shopSlRl;//商圈选择

    @BindView(click = true, id = R.id.shop_type_rl)
    private RelativeLayout shopTypeRl;//店铺类型选择

    @BindView(click = true, id = R.id.shop_soft_rl)
    private RelativeLayout shopSoftRl;//排序选择

    @BindView(id = R.id.shop_soft_item, click = false)
    TextView shopSoftItem;//排序类型

    @BindView(id = R.id.shop_type_item, click = false)
    TextView shopTypeItem;//店铺类型


    /**
     * Set to NODATA when the first page comes back empty, and hidden as soon as any rows arrive.
     */
    @BindView(id = R.id.empty_layout, click = false)
    private EmptyLayout mEmptyLayout;

    @BindView(id = R.id.shop_type_sq_txt, click = false)
    TextView shopSqTypeTv;//商圈类型


    private ListView findInfoLv;

    /**
     * Created in onCreate and shared with the adapter built in initWidget. It is cleared only when
     * a non-empty page 0 arrives, so an empty or failed refresh keeps the old rows.
     */
    List<FindMerchantBean> mFindMearchantList;// 列表数据列表

    private FindMerchantAdapter mMearchantListAdapter;

    /**
     * orderType indexes this array and the same index goes into the request, so reordering it
     * changes both the label and the sort that is sent.
     */
    String[] conType = {"离我最近", "等级排序", "平台推荐", "评价最好"};
    /**
     * 0 when a location is known, otherwise 1; only index 2 turns on the distance flag in
     * loadData.
     */
    int orderType = 0;
    /**
     * Id of the selected shop category, held as a string; stays "0" while the category list is
     * empty and changeTitle finds no match.
     */
    String orderId = "0";
    /**
     * Id of the selected business district, left at "0" when the district list is empty.
     */
    String sqTypeId = "0";
    private String typeTitle;

    /**
     * Zero-based page to request next; reset to 0 on pull-down and advanced by one after each full
     * page of 10.
     */
    private int mPage = 0;
    /**
     * Size of the last page received; a value of 10 means more pages may follow.
     */
    private int mMearchantListSize = 0;

    List<AppShopCategoryEntity> mShopCategoryList,shopSqTypeList;

    /**
     * Category to preselect. It is taken from the arguments only when showtype is 1 and stays 0
     * otherwise.
     */
    private int parentId = 0;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.csl_find_merchant_main, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the adapter and the response handler work on the same list instance.
        mFindMearchantList = new ArrayList<FindMerchantBean>();
    }

    @Override
    protected void initData() {
        super.initData();

        // Only the first entry of intent.parentId is used, and only when intent.showtype is 1.
        // Because showtype defaults to -1, a missing key leaves parentId at 0.
        if (getArguments() != null) {
            int[] parentIds = getArguments().getIntArray("intent.parentId");
            int showtype = getArguments().getInt("intent.showtype", -1);
            if (parentIds != null && parentIds.length > 0) {
                if (showtype == 1) {
                    parentId = parentIds[0];
                }
            }
        }


        // Both coordinates must be positive to default to nearest-first (index 0); otherwise
        // sorting falls back to index 1, so a zero or negative coordinate also counts as no
        // location.
        if (LocationConfig.latitude > 0 && LocationConfig.longitude > 0){
            orderType = 0;
        }else{
            orderType = 1;
        }


        HomeResultBean resultBean = mAppcation.getHomeResult();
        // Fresh lists mean a missing home result or category list gives an empty list rather than
        // null, which the size checks here and in the popups rely on.
        mShopCategoryList = new ArrayList<AppShopCategoryEntity>();
        if (resultBean != null && resultBean.getmShopCategoryList() != null) {
            mShopCategoryList.addAll(resultBean.getmShopCategoryList());
        }
        shopSqTypeList = new ArrayList<AppShopCategoryEntity>();
        if (resultBean != null && resultBean.getmShopSqCategoryList() != null) {
            shopSqTypeList.addAll(resultBean.getmShopSqCategoryList());
        }

        // The labels default to the first category and the first district; changeTitle may then
        // replace the category.
        shopSoftItem.setText(conType[orderType]);

        if (mShopCategoryList.size() > 0) {
            shopTypeItem.setText(mShopCategoryList.get(0).getTitle());
            orderId = String.valueOf(mShopCategoryList.get(0).getId());
        }
        if (!shopSqTypeList.isEmpty()){
            shopSqTypeTv.setText(shopSqTypeList.get(0).getTitle());
            sqTypeId = String.valueOf(shopSqTypeList.get(0).getId());
        }

        changeTitle();
    }


    /**
     * Looks up parentId among the categories and, on a match, makes that category both the
     * selected id and the label. With no match, orderId and the label keep the values initData
     * set.
     */
    private void changeTitle() {
        for (AppShopCategoryEntity shopCategoryEntity : mShopCategoryList) {
            if (shopCategoryEntity.getId() == parentId) {
                this.typeTitle = shopCategoryEntity.getTitle();
                this.orderId = String.valueOf(shopCategoryEntity.getId());
                break;
            }
        }
        if (!StringUtils.isEmpty(typeTitle)) {
            shopTypeItem.setText(typeTitle);
        }
    }


    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        // Pull-up stays off until dispatchNetResponse sees a full page.
        mPullToRefreshView.setMode(Mode.PULL_FROM_START);
        mPullToRefreshView.setOnRefreshListener(this);
        findInfoLv = mPullToRefreshView.getRefreshableView();
        mMearchantListAdapter = new FindMerchantAdapter(mContext, findInfoLv, mFindMearchantList);
        findInfoLv.setAdapter(mMearchantListAdapter);
        // Every 4112 response closes this dialog, whatever its status.
        showProgressDialog();
        loadData();
        findInfoLv.setOnItemClickListener(new FindMerchantItemClickListener(this));

    }


    /**
     * Going back to page 0 makes the reply replace the list instead of appending to it.
     */
    final void onPullToDownRefresh() {
        mPage = 0;
        loadData();
    }

    /**
     * Keeps mPage, which dispatchNetResponse already advanced after the last full page, so this
     * fetches the next page.
     */
    private void onPullToUpRefresh() {
        loadData();
    }

    private void loadData() {
        // The distance flag is 1 only for sort index 2; for example, orderType 0 sends distance 0.
        int distance = 0;
        if (orderType == 2) {
            distance = 1;
        }
        // Coordinates are sent as strings even when unknown, and this fragment is passed so the
        // reply can reach dispatchNetResponse.
        FindRequestHelper.getShopList(this, mPage, orderId, distance, orderType, String.valueOf(LocationConfig.latitude), String.valueOf(LocationConfig.longitude),sqTypeId);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stamps the pull-down header with the refresh time before reloading page 0.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTimeLabel(mContext));
        onPullToDownRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        onPullToUpRefresh();
    }

    @Override
    public void onDestroy() {
        destroyResourcese();
        super.onDestroy();
    }


    /**
     * Clears bitmaps only in rows currently attached to the list, because getChildCount counts
     * attached views and not every adapter item. Shop and level images are also tagged
     * imgview_cancel before they are cleared.
     */
    private void destroyResourcese() {
        if (searchIv != null) {
            searchIv.setImageBitmap(null);
        }
        if (findInfoLv != null) {
            int childCount = findInfoLv.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = findInfoLv.getChildAt(i);
                ImageView shopIv = (ImageView) view.findViewById(R.id.shop_iv);
                if (shopIv != null) {
                    shopIv.setTag(R.id.imgview_cancel, true);
                    shopIv.setImageBitmap(null);

                }
                ImageView shopLevelIv = (ImageView) view.findViewById(R.id.shop_level_iv);
                if (shopLevelIv != null) {
                    shopLevelIv.setTag(R.id.imgview_cancel, true);
                    shopLevelIv.setImageBitmap(null);

                }

                ImageView reduceIv = (ImageView) view.findViewById(R.id.reduce_icon);
                if (reduceIv != null) {
                    reduceIv.setImageBitmap(null);
                }

                ImageView givehIv = (ImageView) view.findViewById(R.id.give_icon);
                if (givehIv != null) {
                    givehIv.setImageBitmap(null);
                }

                ImageView backIv = (ImageView) view.findViewById(R.id.back_icon);
                if (backIv != null) {
                    backIv.setImageBitmap(null);
                }
            }
        }
    }


    @Override
    protected void dispatchNetResponse(String httpUrl, int id, String responseStr, Object response) {
        switch (id) {
            case 4112:
                // Stopping the refresh and the progress dialog before checking the status means
                // every outcome, errors included, ends the loading state.
                mPullToRefreshView.onRefreshComplete();
                cancelProgressDialog();
                if (httpUrl.equals("500")) {
                    List<FindMerchantBean> newList = (List<FindMerchantBean>) response;
                    mMearchantListSize = newList.size();
                    if (newList.size() > 0) {
                        ListNoDataHelper.updateEmptyState(mPullToRefreshView, mEmptyLayout, EmptyDataState.HIDE_LAYOUT, null);
                        // Page 0 replaces the old rows; later pages are appended.
                        if (mPage == 0) {
                            mFindMearchantList.clear();
                        }

                        // Exactly 10 rows counts as a full page. For example, page 0 returns 10,
                        // so mPage becomes 1 and pull-up is enabled; if page 1 then returns 4, the
                        // list holds 14 rows and only pull-down remains.
                        if (mMearchantListSize == 10) {
                            mPage++;
                            mPullToRefreshView.setMode(Mode.BOTH);
                        } else {
                            mPullToRefreshView.setMode(Mode.PULL_FROM_START);
                        }

                        mFindMearchantList.addAll(newList);
                        mMearchantListAdapter.setData(mFindMearchantList);
                        System.gc();
                    } else {
                        // An empty later page leaves the existing rows and the empty state as they
                        // were.
                        if (mPage == 0) {
                            ListNoDataHelper.updateEmptyState(mPullToRefreshView, mEmptyLayout, EmptyDataState.NODATA, null);
                        }
                    }
                } else if (httpUrl.equals("501")) {
                    ViewInject.toast("参数不正确!");// 500 succss 501 parameter error
                    // 503 interface exception
                } else if (httpUrl.equals("-2")) {
                } else if (httpUrl.equals("503")) {
                    ViewInject.toast("接口异常!");
                }
                break;

            default:
                break;
        }

    }


    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                SearchActivity.launchActivity(mContext, 1);
                break;
            case R.id.shop_type_rl:
                shopTypePopWindow();
                break;
            case R.id.shope_sq_rl:
                shopSqPopWindow();
                break;
            case R.id.shop_soft_rl:
                conditionPopWindow();
                break;
        }
    }

    /**
     * Business district popup: the adapter marks the current sqTypeId, and the item click listener
     * receives this fragment, the adapter and the popup.
     */
    private void shopSqPopWindow() {
        View shopSlPopWindowView = LayoutInflater.from(this.mContext).inflate(R.layout.csl_find_commodity_condition_list, null);
        final PopupWindow popupWindow1 = new PopupWindow(shopSlPopWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.update();
        // A background drawable, here fully transparent, is set so that touches outside the popup
        // can dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow1.setBackgroundDrawable(dw);
        popupWindow1.setAnimationStyle(R.style.multPopShowTheme);
        popupWindow1.showAsDropDown(mTitleView);

        LinearLayout itemPanrentLl = (LinearLayout) shopSlPopWindowView.findViewById(R.id.item_list_parent);
        // More than 8 districts caps the list at half the screen height plus 20 pixels; with 8 or
        // fewer it keeps the height from the layout.
        if (shopSqTypeList.size() > 8) {
            itemPanrentLl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BaseApplication.screenHeight / 2 + 20));
        }
        ListView conditionLv = (ListView) shopSlPopWindowView.findViewById(R.id.item_list);

        LinearLayout shadeowLl =  (LinearLayout)shopSlPopWindowView.findViewById(R.id.shadeow_ll);
        // The shade area around the list gets a listener built with this fragment and this popup.
        shadeowLl.setOnClickListener(new FindMerchantPopupDismissListener(this,popupWindow1));

        CommodityConditionAdapter conditionAdapter = new CommodityConditionAdapter(this.mContext, shopSqTypeList, sqTypeId);
        conditionLv.setAdapter(conditionAdapter);
        conditionLv.setOnItemClickListener(new FindMerchantSqTypeItemClickListener(this,conditionAdapter,popupWindow1));
        // Slides the list panel down over 500 ms once the popup is showing.
        itemPanrentLl.startAnimation(AnimationHelper.createSlideDownAnimation(500L));
    }

    @SuppressLint("CutPasteId")
    private void conditionPopWindow() {
        View shopSlPopWindowView = LayoutInflater.from(this.mContext).inflate(R.layout.csl_find_commodity_condition_list, null);
        final PopupWindow popupWindow = new PopupWindow(shopSlPopWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.multPopShowTheme);
        popupWindow.showAsDropDown(mTitleView);
        ((LinearLayout) shopSlPopWindowView.findViewById(R.id.item_list_parent))
                .startAnimation(AnimationHelper.createSlideDownAnimation(500L));
        ListView conditionLv = (ListView) shopSlPopWindowView.findViewById(R.id.item_list);
        LinearLayout shadeowLl =  (LinearLayout)shopSlPopWindowView.findViewById(R.id.shadeow_ll);
        shadeowLl.setOnClickListener(new FindMerchantPopupDismissListener(this,popupWindow));
        FindMerchantSortAdapter conditionAdapter = new FindMerchantSortAdapter(this.mContext, conType, orderType);
        conditionLv.setAdapter(conditionAdapter);
        conditionLv.setOnItemClickListener(new FindMerchantSortItemClickListener(this,conditionAdapter,popupWindow));
    }

    /**
     * Shop category popup: uses the same layout and 8-item height cap as the district popup, with
     * orderId marking the current category.
     */
    private void shopTypePopWindow() {
        View shopTypePopWindow = LayoutInflater.from(this.mContext).inflate(R.layout.csl_find_commodity_condition_list, null);
        final PopupWindow popupWindow2 = new PopupWindow(shopTypePopWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.update();
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow2.setBackgroundDrawable(dw);
        popupWindow2.setAnimationStyle(R.style.multPopShowTheme);
        popupWindow2.showAsDropDown(mTitleView);

        LinearLayout itemPanrentLl = (LinearLayout) shopTypePopWindow.findViewById(R.id.item_list_parent);
        if (mShopCategoryList.size() > 8) {

            itemPanrentLl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BaseApplication.screenHeight / 2 + 20));
        }
        itemPanrentLl.startAnimation(AnimationHelper.createSlideDownAnimation(500L));
        ListView shopTypeLv = (ListView) shopTypePopWindow.findViewById(R.id.item_list);
        LinearLayout shadeowLl =  (LinearLayout)shopTypePopWindow.findViewById(R.id.shadeow_ll);
        shadeowLl.setOnClickListener(new FindMerchantPopupDismissListener(this,popupWindow2));
        SelectableConditionAdapter conditionAdapter = new SelectableConditionAdapter(this.mContext, mShopCategoryList, orderId);
        shopTypeLv.setAdapter(conditionAdapter);
        shopTypeLv.setOnItemClickListener(new FindMerchantShopTypeItemClickListener(this,conditionAdapter,popupWindow2));
    }




}
