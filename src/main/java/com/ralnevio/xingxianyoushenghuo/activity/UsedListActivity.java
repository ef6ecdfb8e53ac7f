/*
 * Shows a pull-to-refresh list of used-goods entries that can be filtered by district, price range
 * and a two-level category, each chosen from a popup dropped below the header divider. Setup reads
 * category ids from the launching intent, copies the category list from the application's home
 * result, and posts a load task. Responses arrive in dispatchNetResponse, which fills usedList
 * page by page and switches between the empty view and the list. Filter state is kept in fields of
 * this activity, which is passed to each listener, thread and task object it creates. A successful
 * result from the publish screen resets every filter and reloads from page 0.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.FindConditionAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.HouseRentAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.UsedListAdapter2;
import com.ralnevio.xingxianyoushenghuo.adapter.SortCategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.SubCategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedDistrictEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedSortEntity;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseRentEntity;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedListItemBean;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedSecondSortEntity;
import com.ralnevio.xingxianyoushenghuo.utils.AnimationHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.SortPopupWindow;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:二手列表页面
 */
public class UsedListActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult; a result under it carries new category ids and
     * triggers a full reset and reload.
     */
    public static final int USED_PUBLISH_CODE = 100;
    public static final int PARSE_PRICE_CODE = 102;
    public static final int PARSE_FROM_CODE = 103;

    /**
     * The three header cells are bound with click handling so taps reach widgetClick; their ids
     * come from a house layout, but here they drive the district, price and category filters.
     */
    @BindView(id = R.id.house_sort_money_rl, click = true)
    private RelativeLayout house_sort_money_rl;
    @BindView(id = R.id.house_sort_room_type_rl, click = true)
    private RelativeLayout house_sort_room_type_rl;
    @BindView(id = R.id.house_sort_rent_tv)
    TextView used_sort_address_tv;
    @BindView(id = R.id.house_sort_room_tv)
    TextView used_sort_price_tv;
    @BindView(id = R.id.house_sort_from_tv)
    TextView used_sort_from_tv;
    @BindView(id = R.id.house_sort_from_rl, click = true)
    private RelativeLayout house_sort_from_rl;

    private UsedListAdapter2 usedListAdapter;

    @BindView(id = R.id.house_listview)
    private PullToRefreshListView mPullToRefreshList;

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;

    private ListView mListView;

    /**
     * categoryList is a copy of the home result's category list, possibly with an all-entry at the
     * front; subCategoryList is rebuilt each time the category popup opens.
     */
    List<AppUsedSortEntity> categoryList;
    List<UsedSecondSortEntity> subCategoryList;
    TitleBar2 builder;

    @BindView(id = R.id.house_divider)
    private View house_divider;

    private FindConditionAdapter districtAdapter;
    SortPopupWindow myPopupWindow;
    HouseRentAdapter priceListAdapter;
    List<AppUsedDistrictEntity> districtList;
    List<HouseRentEntity> priceList;
    private static final String TYPE_ALL_TITLE = "全部";

    /**
     * Selected row indexes: districtPos and pricePos are passed to their popups so the current
     * choice stays marked, and all three return to 0 after a publish result.
     */
    int districtPos;
    int pricePos;
    private int fromPos;

    /**
     * Page counter: set to 0 for a fresh load, and advanced in dispatchNetResponse only when a
     * response returns a batch of at least 10 items.
     */
    int page = 0;


    String typeId;
    String parentId;
    private LoginBean mLoginBean;

    /**
     * Filter values cleared to empty strings together after a publish result; district_id starts
     * empty while the price bounds and identity start null.
     */
    String district_id = "";
    String minPrice;
    String maxPrice;
    String identity;

    String tmpparentId;
    Handler mHandler = new PriceListHandler(this);


    /**
     * Category ids from the intent or publish result: element 0 is the parent category id, element
     * 1 the sub-category id.
     */
    int[] ids;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_used_info);
    }

    @Override
    public void initData() {
        used_sort_address_tv.setText(getString(R.string.used_list_address));
        used_sort_price_tv.setText(getString(R.string.used_list_price));
        used_sort_from_tv.setText(getString(R.string.used_list_type));
        districtList = mAppcation.getHomeResult().getDistrictList();

        // A one-element array sets only parentId, and a two-element array also sets typeId; any
        // other length leaves both null, so changeTitle falls back to the all label.
        if (getIntent().getIntArrayExtra("intent.parentId") != null) {
            ids = getIntent().getIntArrayExtra("intent.parentId");
            if (ids.length == 1) {
                parentId = "" + ids[0];
            } else if (ids.length == 2) {
                parentId = "" + ids[0];
                typeId = "" + ids[1];
            }
        }
        // Works on a copy, so inserting the all-entry does not change the list held by the
        // application, which initTitleBar still reads as it is.
        this.categoryList = new ArrayList<>();
        if (mAppcation.getHomeResult() == null || mAppcation.getHomeResult().getUsedSortList() == null) {
            return;
        }
        this.categoryList.addAll(mAppcation.getHomeResult().getUsedSortList());
        // The all-entry is added only when the first category is not already titled with it, so it
        // is never doubled; it has an empty id and an empty sub list.
        if (!categoryList.isEmpty() && !TYPE_ALL_TITLE.equals(categoryList.get(0).getTitle())) {
            AppUsedSortEntity allShop = new AppUsedSortEntity();
            allShop.setId("");
            allShop.setType("");
            allShop.setTitle(TYPE_ALL_TITLE);
            allShop.setParent_id("");
            allShop.setPic("http://www.appvendor.example/images/prod_all.png");
            allShop.setSub(new ArrayList<UsedSecondSortEntity>());
            categoryList.add(0, allShop);
        }
        // Runs only when categories exist; the early return above skips it and leaves the default
        // category label.
        changeTitle();
    }

    @Override
    public void widgetClick(View v) {
        // The money cell opens the district filter, the room-type cell the price filter and the
        // from cell the category filter.
        switch (v.getId()) {
            case R.id.house_sort_money_rl:
                showDistrictPopupWindow();
                break;
            case R.id.house_sort_room_type_rl:
                showPricePopupWindow();
                break;
            case R.id.house_sort_from_rl:
                shopTypePopWindow();
                break;
            default:
                break;
        }
    }

    private void showDistrictPopupWindow() {
        // A new adapter and popup are built on every tap, seeded with districtPos.
        districtAdapter = new FindConditionAdapter(mContext, districtList, districtPos);
        myPopupWindow = new SortPopupWindow(mContext, new DistrictItemClickListener(this), districtAdapter, districtPos);
        myPopupWindow.showAsDropDown(house_divider);
    }

    private void showPricePopupWindow() {
        // While priceList is null, each tap starts a new PriceListLoadThread for this activity.
        if (priceList == null) {
            PriceListLoadThread priceListLoadThread = new PriceListLoadThread(this);
            priceListLoadThread.start();
        }
        priceListAdapter = new HouseRentAdapter(mContext, priceList, pricePos);
        myPopupWindow = new SortPopupWindow(mContext, new PriceFilterItemClickListener(this), priceListAdapter, pricePos);
        myPopupWindow.showAsDropDown(house_divider);
    }

    /**
     * 弹出商品类型的二级菜单
     */
    private void shopTypePopWindow() {
        // Nothing opens without categories, since the right-hand list falls back to the first
        // category.
        if (categoryList == null || categoryList.isEmpty()) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.csl_find_commodity_condition_type, null);
        // Full-screen, focusable and outside-touchable; a background drawable is set so taps
        // outside the content can dismiss it.
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.multPopShowTheme);
        popupWindow.showAsDropDown(house_divider);

        ListView typeListView1 = (ListView) view.findViewById(R.id.type_item_1);
        ListView typeListView2 = (ListView) view.findViewById(R.id.type_item_2);

        // parentId is passed as text; when it is null this becomes the string null.
        final SortCategoryAdapter categoryAdapter = new SortCategoryAdapter(this.mContext,
                this.categoryList, String.valueOf(this.parentId));
        typeListView1.setAdapter(categoryAdapter);
        subCategoryList = new ArrayList<>();
        // The right-hand list starts with the subs of the category whose id equals parentId; with
        // no parentId or no match it uses the first category. Example: with the all-entry at index
        // 0 and parentId 7 not found, the list is empty because that entry's sub list is empty.
        if (!StringUtils.isEmpty(parentId)) {
            boolean flag = false;
            if (categoryList.size() > 0) {
                for (int i = 0; i < categoryList.size(); i++) {
                    if (categoryList.get(i).getId().equals(parentId)) {
                        subCategoryList.addAll(categoryList.get(i).getSub());
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    subCategoryList.addAll(categoryList.get(0).getSub());
                }
            }
        } else {
            subCategoryList.addAll(categoryList.get(0).getSub());
        }
        final SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(this.mContext,
                subCategoryList);
        typeListView2.setAdapter(subCategoryAdapter);


        // The left listener is given both adapters and the popup, the right one only the popup.
        typeListView1.setOnItemClickListener(new CategoryItemClickListener(this, categoryAdapter, subCategoryAdapter, popupWindow));
        typeListView2.setOnItemClickListener(new SubCategoryItemClickListener(this, popupWindow));
        LinearLayout content_parent_ll = (LinearLayout) view.findViewById(R.id.content_parent_ll);
        LinearLayout shop_type_ll = (LinearLayout) view.findViewById(R.id.shop_type_ll);
        // Taps on the outer area go to PopupDismissClickListener with this popup.
        shop_type_ll.setOnClickListener(new PopupDismissClickListener(this, popupWindow));
        // Gray when there are more categories than first-category subs, otherwise white; e.g. with
        // the all-entry first (0 subs) and 5 categories, 5 > 0 gives gray.
        if (categoryList.size() > categoryList.get(0).getSub().size()) {
            content_parent_ll.setBackgroundColor(getResources().getColor(R.color.gray_e8));
        } else {
            content_parent_ll.setBackgroundColor(Color.WHITE);
        }
        // The content panel is half the screen height, e.g. 960 on a 1920-pixel screen, and it
        // slides down over 500 ms.
        int popHeight = BaseApplication.screenHeight / 2;
        content_parent_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, popHeight));
        Animation anima = AnimationHelper.createSlideDownAnimation(500L);
        content_parent_ll.startAnimation(anima);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the current list and filters untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case USED_PUBLISH_CODE:
                // The title bar is rebuilt from the new ids before the fields are reset; ids[0]
                // and ids[1] then become parentId and typeId, so the result must carry at least
                // two ids.
                ids = data.getIntArrayExtra("intent.parentId");
                initTitleBar();
                /** 刷新整个界面 */
                page = 0;
                districtPos = 0;
                pricePos = 0;
                fromPos = 0;
                district_id = "";
                maxPrice = "";
                minPrice = "";
                identity = "";

                parentId = "" + ids[0];
                typeId = "" + ids[1];

                used_sort_address_tv.setText(getString(R.string.used_list_address));
                used_sort_price_tv.setText(getString(R.string.used_list_price));
                used_sort_from_tv.setText(getString(R.string.used_list_type));

                showProgressDialog();

                getUsedListData();
                break;

            default:
                break;
        }
    }

    /**
     * 获取二手店铺列表数据
     */
    final void getUsedListData() {
        // Posting to a Handler on the calling thread's looper runs the task after the current
        // message finishes instead of inline.
        Handler handler = new Handler();
        UsedListLoadTask usedListLoadTask = new UsedListLoadTask(this);
        handler.post(usedListLoadTask);
    }

    ArrayList<UsedListItemBean> usedList;

    @Override
    protected void dispatchNetResponse(String code, int actionId, String msg, Object data) {
        // Every response stops the spinner and the pull-to-refresh animation first, whatever its
        // action id.
        cancelProgressDialog();
        mPullToRefreshList.onRefreshComplete();
        switch (actionId) {
            // Only this action id is handled; its data is treated as a list of items.
            case 589825:
                if ("500".equals(code)) {
                    if (data != null) {
                        // Page 0 replaces the list and later pages append. A batch of 10 or more
                        // advances page and allows pulling from the end; e.g. 10 items on page 0
                        // set page 1 and BOTH, while 6 items keep page and allow only pull from
                        // start.
                        if (page == 0) {
                            usedList.clear();
                        }
                        if (((List) data).size() >= 10) {
                            page++;
                            mPullToRefreshList.setMode(Mode.BOTH);
                        } else {
                            mPullToRefreshList.setMode(Mode.PULL_FROM_START);
                        }
                        usedList.addAll((List) data);
                        usedListAdapter.setData(usedList);
                    } else {
                        // With null data the list keeps its items and pulling from the end is
                        // turned off.
                        mPullToRefreshList.setMode(Mode.PULL_FROM_START);
                    }
                } else {
                    // For any other code, data that is present is shown as a toast and the list is
                    // left as it was.
                    if (data != null) {
                        ViewInject.toast(data.toString());
                    }
                }
                // Runs on both branches so the empty view always follows the current list.
                initLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    /**
     * 返回数据后，刷新界面
     */
    private void initLayout() {
        // The empty or list state follows whether any items are loaded, whatever the page counter.
        if (usedList != null && usedList.size() > 0) {
            mEmptyLayout.setErrorType(4);
            mPullToRefreshList.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setErrorContent(3,
                    "抱歉,暂无数据!");
            mPullToRefreshList.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        String title = "";
        // Reads the home result's own category list, not categoryList, so the all-entry with its
        // empty id never reaches Integer.valueOf. With fewer than two ids the title stays empty,
        // and the inner loop has no break, so the last matching sub wins.
        if (ids != null && ids.length >= 2) {
            List<AppUsedSortEntity> usedSortList = mAppcation.getHomeResult().getUsedSortList();
            for (AppUsedSortEntity usedSort : usedSortList) {
                if (ids[0] == Integer.valueOf(usedSort.getId())) {
                    List<UsedSecondSortEntity> subList = usedSort.getSub();
                    for (UsedSecondSortEntity sub : subList) {
                        if (ids[1] == Integer.valueOf(sub.getId())) {
                            title = sub.getTitle();
                        }
                    }
                }
            }
        }

        // A new top bar is built on each call, and its right-hand callback goes to
        // PublishEntryClickListener.
        builder = TopBarFactory.buildEditIconBar(this, title);
        builder.setRightCallback(new PublishEntryClickListener(this));
    }


    /**
     * 初始化布局控件
     */
    private void initViews() {
        // The load is only posted here, so it runs after this method returns, once usedList and
        // the adapter below exist.
        showProgressDialog();
        getUsedListData();
        // Starts with pull from start only; dispatchNetResponse allows pulling from the end once a
        // full batch arrives.
        mPullToRefreshList.setMode(Mode.PULL_FROM_START);

        mListView = mPullToRefreshList.getRefreshableView();
        usedList = new ArrayList<>();
        usedListAdapter = new UsedListAdapter2(mListView, usedList);
        mListView.setAdapter(usedListAdapter);
        mPullToRefreshList.setOnRefreshListener(new UsedListRefreshListener(this));
        mListView.setOnItemClickListener(new UsedListItemClickListener(this));
    }


    /**
     * Reads the stored user; when none is stored it opens LoginActivity and returns false, so
     * callers should stop their action.
     */
    final boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            return false;
        }
        return true;
    }

    /**
     * 修改分类文字显示
     */
    private void changeTitle() {
        // type takes the title of the category matching parentId; a sub whose id equals typeId
        // replaces it and ends both loops, and subs with empty ids are skipped. Example: parentId
        // 3 with typeId 12 shows sub 12's title, while a null typeId becomes the text null and
        // usually leaves the parent title.
        String type = null;
        outer:
        for (AppUsedSortEntity c : categoryList) {
            if (!c.getId().equals(String.valueOf(parentId))) {
                continue;
            }
            type = c.getTitle();
            List<UsedSecondSortEntity> subCategory = c.getSub();
            if (subCategory == null) {
                continue;
            }
            for (UsedSecondSortEntity sub : subCategory) {
                if (StringUtils.isEmpty(sub.getId())) {
                    continue;
                }
                if (sub.getId().equals(String.valueOf(typeId))) {
                    type = sub.getTitle();
                    break outer;
                }
            }
        }

        // A null or empty result shows the all label.
        if (!StringUtils.isEmpty(type)) {
            used_sort_from_tv.setText(type);
        } else {
            used_sort_from_tv.setText(TYPE_ALL_TITLE);
        }
    }

    /**
     * 释放列表图片资源
     */
    public void desroryResourse() {
        // Only rows currently attached to the ListView are visited; each image is tagged with
        // imgview_cancel and its bitmap cleared.
        if (mListView == null) {
            return;
        }
        for (int i = 0; i < mListView.getChildCount(); i++) {
            ImageView imgView = (ImageView) mListView.getChildAt(i).findViewById(
                    R.id.used_item_img);
            if (imgView == null) {
                continue;
            }
            imgView.setTag(R.id.imgview_cancel, true);
            imgView.setImageBitmap(null);
        }

    }

    @Override
    protected void onDestroy() {
        // Row images are released after the base teardown.
        super.onDestroy();
        desroryResourse();
    }
}
