/*
 * Shows a recommendation page built from one paged network request: a header with followed shops,
 * a selected shop's detail panel and top shops, followed by a ListView of recommended products.
 * loadData resets paging on refresh and asks FindRequestHelper for the index. dispatchNetResponse
 * receives each reply and, for a "500" result code, hands it to setShopData, which fills the
 * header and appends the product page. A second request, made by getShopDetail, returns a single
 * shop that setShopDetail redraws into the detail panel. mLoginBean, mPage and cacheMerchant are
 * shared state: onResume compares the stored user with the saved preference to decide on
 * reloading, and mPage advances only when a full page of ten items arrives.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.adapter.find.CheapProductAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindLoveshopAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.RecommendAdAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.TopShopAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.DeductEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindGZMerchantBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindLoveshopIndexBean;
import com.ralnevio.xingxianyoushenghuo.data.find.GiveEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.RecommendProdEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.ReturnEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.view.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现-推荐
 */

public class FindRecommendFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(id = R.id.main_scroll)
    PullToRefreshScrollView mPullToRefreshView;
    @BindView(id = R.id.recommend_Ad_listView)
    private ListView recommListView;
    /**
     * Title block above the product list; setlistData hides it when a first-page reply brings no
     * products.
     */
    @BindView(id = R.id.find_recommend_header_adtitlely)
    private LinearLayout mRecommendProdListLy;

    /**
     * Horizontal lists for followed shops and top shops, looked up in the header by
     * setheadViewData on each index reply, so they stay null until the first reply;
     * destroyResourcese checks for that.
     */
    private HorizontalListView gzListView, recommendListView;

    /**
     * User read from the "APP_USER_KEY" preference, or null when nobody is logged in. Its id is
     * sent with every index request, and onResume compares it with the preference to detect a
     * login, logout or account change.
     */
    LoginBean mLoginBean;

    @BindView(id = R.id.find_recommend_header_main)
    private LinearLayout headerView;

    /**
     * Backing list of RecommendAdAdapter: cleared on a first-page reply and appended to on later
     * pages, always followed by notifyDataSetChanged.
     */
    private List<RecommendProdEntity> mRecommendProdList;
    private RecommendAdAdapter mFindRecommendAdapter;
    /**
     * Page index sent with the next index request, with 0 meaning the first page. loadData(true)
     * resets it, and setlistData increments it after each full page.
     */
    private int mPage = 0;
    /**
     * Shops drawn in the detail panel, keyed by shop id; setShopDetail adds each one and
     * loadData(true) empties the map.
     */
    Map<String, FindGZMerchantBean> cacheMerchant = new HashMap<String, FindGZMerchantBean>();

    @Override
    public void onDestroy() {
        // Releases the list images before the base class tears the fragment down.
        destroyResourcese();
        super.onDestroy();
    }

    /**
     * Walks only the children currently attached to each of the three lists, so rows not on screen
     * are not visited. Each ImageView found gets the imgview_cancel tag set to true and its bitmap
     * cleared. gzListView and recommendListView are null until a header has been drawn, hence the
     * null checks.
     */
    private void destroyResourcese() {
        if (recommListView != null) {
            for (int i = 0; i < recommListView.getChildCount(); i++) {
                ImageView mImageView = (ImageView) recommListView.getChildAt(i).findViewById(R.id.recomm_ad_img);
                if (mImageView != null) {
                    mImageView.setTag(R.id.imgview_cancel, true);
                    mImageView.setImageBitmap(null);
                }
            }
        }
        if (gzListView != null) {
            for (int i = 0; i < gzListView.getChildCount(); i++) {
                ImageView mImageView = (ImageView) gzListView.getChildAt(i).findViewById(R.id.shop_logoimg);
                if (mImageView != null) {
                    mImageView.setTag(R.id.imgview_cancel, true);
                    mImageView.setImageBitmap(null);
                }
            }
        }

        if (recommendListView != null) {
            for (int i = 0; i < recommendListView.getChildCount(); i++) {
                ImageView mImageView = (ImageView) recommendListView.getChildAt(i).findViewById(R.id.shop_logoimg);
                if (mImageView != null) {
                    mImageView.setTag(R.id.imgview_cancel, true);
                    mImageView.setImageBitmap(null);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new user, or an id different from the stored one, starts a refresh. A logout after a
        // login only hides the detail panel and the followed-shops block; the rest of the header
        // keeps its data.
        LoginBean loginBean = (LoginBean) mUserPreference.get("APP_USER_KEY");
        if (loginBean != null) {
            if (mLoginBean != null) {
                if (!loginBean.id.equals(mLoginBean.id)) // 账号变更后刷新
                    mPullToRefreshView.setRefreshing();
            } else {
                mPullToRefreshView.setRefreshing();// 用户登录后刷新
            }
        } else {// 用户登出
            if (mLoginBean != null && headerView != null) {// 用户登出
                // The same panel that setShopDetail shows or hides.
                View delivery_detail_whole = headerView.findViewById(R.id.find_recommend_header_detail_ly);
                delivery_detail_whole.setVisibility(View.GONE);
                headerView.findViewById(R.id.find_recommend_header_gzbusiness_ly).setVisibility(View.GONE);
            }
        }

        // Stored before loadData so that getFindListThread sends the new user's id, or null after
        // a logout.
        mLoginBean = loginBean;
        if (mPullToRefreshView.isRefreshing()) // setRefreshing() of pull-to-refresh 2.1.1 calls no listener
            loadData(true);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.csl_find_recommend_main, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Captures the current user so that a later onResume with the same id starts no reload.
        mLoginBean = (LoginBean) mUserPreference.get("APP_USER_KEY");
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        listViewWidget();
        // The progress dialog is closed by dispatchNetResponse when any reply arrives.
        showProgressDialog();
        loadData(true);
    }

    /**
     * Sends the index request for mPage with the user id, or null when logged out; the reply comes
     * back through dispatchNetResponse with request code 4369.
     */
    private void getFindListThread() {
        // 获取所有的数据
        String userId = mLoginBean != null ? mLoginBean.id : null;

        FindRequestHelper.getLovedShopIndex(this, mPage, userId);
    }

    private void listViewWidget() {
        int width = BaseApplication.screenWidth;
        // Banner rows keep a 700:285 ratio to the screen width; with integer math a 1080-pixel
        // width gives 1080 * 285 / 700 = 439 pixels.
        int height = width * 285 / 700;
        mRecommendProdList = new ArrayList<>();
        mFindRecommendAdapter = new RecommendAdAdapter(recommListView, mRecommendProdList, width, height);
        recommListView.setAdapter(mFindRecommendAdapter);

        // Starts with both pull directions; setlistData narrows this to pull-down only once a
        // short page arrives.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // Refresh events go to a separate FindRecommendRefreshListener built with this fragment,
        // which replaces any earlier listener on the view.
        mPullToRefreshView.setOnRefreshListener(new FindRecommendRefreshListener(this));
        recommListView.setOnItemClickListener(this);
    }

    /**
     * A refresh empties the shop cache and restarts at page 0. A load-more keeps mPage, which
     * setlistData has already advanced past the last full page.
     */
    final void loadData(boolean isRefresh) {
        if (isRefresh) {
            cacheMerchant.clear();
            mPage = 0;
        }

        getFindListThread();
    }

    @Override
    protected void dispatchNetResponse(final String result_code, int requestCode, String errorMessage, Object returnValue) {
        // Every reply, whatever its code, closes the progress dialog and ends the refresh
        // animation first, so a failed request does not leave the spinner running.
        cancelProgressDialog();
        mPullToRefreshView.onRefreshComplete();
        switch (requestCode) {
            // Index reply: only result code "500" is applied, and any other code leaves the screen
            // as it was.
            case 4369:
                if ("500".equals(result_code)) {
                    // 返回相应数据
                    final FindLoveshopIndexBean datas = (FindLoveshopIndexBean) returnValue;
                    setShopData(datas);
                }
                break;
            // Single-shop reply: any result code other than "500" hides the detail panel through
            // setShopDetail(null).
            case 4370:
                if ("500".equals(result_code)) {
                    FindGZMerchantBean shopBean = (FindGZMerchantBean) returnValue;
                    setShopDetail(shopBean);
                } else {
                    setShopDetail(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null reply changes nothing. The header is redrawn on every page, not only the first, and
     * then the product page is merged into the list.
     */
    private void setShopData(FindLoveshopIndexBean datas) {
        if (datas != null) {
            setheadViewData(datas);
            setlistData(datas.getAdlist());
            // Checked after setlistData, which may already have advanced mPage; while it is still
            // 0, the scroll view is moved back to its top.
            if (mPage == 0) {
                ((ScrollView) mPullToRefreshView.getRefreshableView()).scrollTo(0, 0);
            }
        }
    }

    /**
     * Each call looks the header views up again and rebuilds both horizontal lists with fresh
     * adapters, so every reply redraws the header from its own data.
     */
    private void setheadViewData(FindLoveshopIndexBean mFindFollowBean) {
        if (mFindFollowBean != null) {
            gzListView = (HorizontalListView) headerView.findViewById(R.id.find_recommend_header_gzbusinessre_list);
            View gzBusiness = headerView.findViewById(R.id.find_recommend_header_gzbusiness_ly);
            TextView gzCountTxt = (TextView) headerView.findViewById(R.id.find_recommend_header_gzcount);

            if (mFindFollowBean.getShoplist() != null && !mFindFollowBean.getShoplist().isEmpty()) {
                // Sets the message count of the first followed shop to 0 before the list is handed
                // to the adapter.
                mFindFollowBean.getShoplist().get(0).setMsgCount(0);
                gzBusiness.setVisibility(View.VISIBLE);
                // The count comes from the list size; three followed shops give 已关注3家.
                gzCountTxt.setText("已关注" + mFindFollowBean.getShoplist().size() + "家");
                // Both horizontal lists are fixed at 80dp high, matching the 80dp-square ImageSize
                // given to their adapters.
                gzListView.getLayoutParams().height = DensityUtils.dpToPx(mContext, 80.0F);
                FindLoveshopAdapter mFindLoveshopAdapter = new FindLoveshopAdapter(mContext, mFindFollowBean.getShoplist(), new ImageSize(DensityUtils.dpToPx(mContext, 80.0F), DensityUtils.dpToPx(mContext, 80.0F)));
                gzListView.setAdapter(mFindLoveshopAdapter);
                gzListView.setOnItemClickListener(new FindLoveshopItemClickListener(this, mFindFollowBean, mFindLoveshopAdapter));
            } else {
                gzBusiness.setVisibility(View.GONE);
            }
            // The detail panel is drawn from the shop detail in the index reply; a null detail
            // hides it.
            setShopDetail(mFindFollowBean.getShopdetail());

            View recommend = headerView.findViewById(R.id.find_recommend_header_businessrecommend_ly);
            recommendListView = (HorizontalListView) headerView.findViewById(R.id.find_recommend_header_businessrecommend_list);
            View recommend_all = headerView.findViewById(R.id.find_recommend_header_businessrecommend_all);
            if (mFindFollowBean.getTopshoplist() != null && !mFindFollowBean.getTopshoplist().isEmpty()) {
                recommend.setVisibility(View.VISIBLE);
                recommendListView.getLayoutParams().height = DensityUtils.dpToPx(mContext, 80.0F);
                TopShopAdapter recommendAdapter = new TopShopAdapter(mContext, mFindFollowBean.getTopshoplist(), new ImageSize(DensityUtils.dpToPx(mContext, 80.0F), DensityUtils.dpToPx(mContext, 80.0F)));
                recommendListView.setAdapter(recommendAdapter);
                recommendListView.setOnItemClickListener(new FindLoveshopTopShopClickListener(this, mFindFollowBean));
                recommend_all.setOnClickListener(new FindRecommendShopListClickListener(this));
            } else {
                recommend.setVisibility(View.GONE);
            }

        }
    }

    /**
     * On the first page the old items are dropped, and the product title block is hidden when
     * nothing came back. A page of 10 or more items advances mPage and keeps pull-up enabled. A
     * shorter page, such as 7 items, leaves mPage unchanged and switches to pull-down only. A null
     * page adds nothing, but the adapter is still notified.
     */
    private void setlistData(List<RecommendProdEntity> mData) {
        if (mPage == 0) {
            mRecommendProdList.clear();
            if (mData == null || mData.isEmpty()) {
                mRecommendProdListLy.setVisibility(View.GONE);
            } else {
                mRecommendProdListLy.setVisibility(View.VISIBLE);
            }
        }

        if (mData != null) {
            int pageCount = 10;
            if (mData.size() < pageCount) {
                mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mPage++;
                mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mRecommendProdList.addAll(mData);
        }

        mFindRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the panel for one shop, or hides it on null. The shop is cached by id and set as the
     * tag of the red packet, coupon and WiFi rows. The click listeners of those rows are
     * constructed with only this fragment.
     */
    final void setShopDetail(FindGZMerchantBean shopBean) {
        View shopDetail = headerView.findViewById(R.id.find_recommend_header_detail_ly);
        if (shopBean == null) {
            shopDetail.setVisibility(View.GONE);
        } else {
            // Replaces any earlier entry with the same shop id.
            cacheMerchant.put(shopBean.getShopid(), shopBean);
            shopDetail.setVisibility(View.VISIBLE);
            View noticeLy = headerView.findViewById(R.id.find_recommend_header_tip_ly);
            TextView noticeTxt = (TextView) headerView.findViewById(R.id.find_recommend_header_tip_txt);

            ImageView closeIcon = (ImageView) headerView.findViewById(R.id.find_recommend_header_tip_closeicon);
            // The close icon is rebound on every call with the current shop and the notice row.
            closeIcon.setOnClickListener(new FindRecommendNoticeCloseListener(this, shopBean, noticeLy));

            TextView shopName = (TextView) headerView.findViewById(R.id.find_recommend_header_shopname);
            if (!StringUtils.isEmpty(shopBean.getNotice())) {
                noticeLy.setVisibility(View.VISIBLE);
                noticeTxt.setText(shopBean.getNotice());
            } else {
                noticeLy.setVisibility(View.GONE);
            }
            shopName.setText(shopBean.getShopname());
            //WiFi，红包，优惠券
            ImageView mFindCouponIconImg = (ImageView) headerView.findViewById(R.id.find_recommend_header_shop_coupon_icon);
            ImageView mFindCouponTipImg = (ImageView) headerView.findViewById(R.id.find_recommend_header_shop_coupon_newflag);
            ImageView mFindRedPacketIconImg = (ImageView) headerView.findViewById(R.id.find_recommend_header_shop_redpacket_icon);
            ImageView mFindRedPacketTipImg = (ImageView) headerView.findViewById(R.id.find_recommend_header_shop_redpacket_newflag);
            ImageView mFindWifiIconImg = (ImageView) headerView.findViewById(R.id.find_recommend_header_shop_wifi_icon);
            TextView mFindWifiTxt = (TextView) headerView.findViewById(R.id.find_recommend_header_shop_wifi_name);
            ImageView mFindWifiTipImg = (ImageView) headerView.findViewById(R.id.find_recommend_header_shop_wifi_newflag);
            View mFindCouponLy = headerView.findViewById(R.id.find_recommend_header_shop_coupon_ly);
            View mFindRedPacketLy = headerView.findViewById(R.id.find_recommend_header_shop_redpacket_ly);
            View mFindWiFiLy = headerView.findViewById(R.id.find_recommend_header_shop_wifi_ly);

            mFindRedPacketLy.setTag(shopBean);
            mFindCouponLy.setTag(shopBean);
            mFindWiFiLy.setTag(shopBean);
            mFindRedPacketLy.setOnClickListener(new FindRecommendLuckyClickListener(this));
            mFindCouponLy.setOnClickListener(new FindRecommendCouponClickListener(this));
            mFindWiFiLy.setOnClickListener(new FindRecommendWifiClickListener(this));

            // For typeId 1, wifi 1 shows the _1 WiFi icon with 免费WIFI, and any other wifi value
            // shows the takeaway notice icon with 外卖须知. For every other type the text is always
            // 免费WIFI and only the icon varies: wifi 0 gives the _0 icon, and any other value gives
            // the _1 icon.
            if (shopBean.getTypeId() == 1) {
                if (shopBean.getWifi() == 1) {
                    mFindWifiIconImg.setImageResource(R.drawable.fs_main_wifi_icon_1);
                    mFindWifiTxt.setText("免费WIFI");
                } else {
                    mFindWifiIconImg.setImageResource(R.drawable.fs_main_takeawaynotice_icon);
                    mFindWifiTxt.setText("外卖须知");
                }
            } else {
                if (shopBean.getWifi() == 0) {
                    mFindWifiIconImg.setImageResource(R.drawable.fs_main_wifi_icon_0);
                } else {
                    mFindWifiIconImg.setImageResource(R.drawable.fs_main_wifi_icon_1);
                }
                mFindWifiTxt.setText("免费WIFI");
            }

            // A coupon value above 0 shows the new flag and the _1 icon; zero or less shows the _0
            // icon without the flag. The red packet row below follows the same rule with getLucky.
            if (shopBean.getCoupon() > 0) {
                mFindCouponTipImg.setVisibility(View.VISIBLE);
                mFindCouponIconImg.setImageResource(R.drawable.fs_main_coupon_icon_1);
            } else {
                mFindCouponTipImg.setVisibility(View.GONE);
                mFindCouponIconImg.setImageResource(R.drawable.fs_main_coupon_icon_0);
            }
            if (shopBean.getLucky() > 0) {
                mFindRedPacketTipImg.setVisibility(View.VISIBLE);
                mFindRedPacketIconImg.setImageResource(R.drawable.fs_main_redpacket_icon_1);
            } else {
                mFindRedPacketTipImg.setVisibility(View.GONE);
                mFindRedPacketIconImg.setImageResource(R.drawable.fs_main_redpacket_icon_0);
            }

            //满减赠
            LinearLayout mjzLy = (LinearLayout) headerView.findViewById(R.id.find_recommend_header_shopmjzly);
            LinearLayout reduceLy = (LinearLayout) headerView.findViewById(R.id.find_recommend_header_shopreducely);
            LinearLayout giveLy = (LinearLayout) headerView.findViewById(R.id.find_recommend_header_shopgively);
            LinearLayout returnLy = (LinearLayout) headerView.findViewById(R.id.find_recommend_header_shopreturnly);
            TextView reduceTxt = (TextView) headerView.findViewById(R.id.find_recommend_header_shopreduce);
            TextView giveTxt = (TextView) headerView.findViewById(R.id.find_recommend_header_shopgive);
            TextView returnTxt = (TextView) headerView.findViewById(R.id.find_recommend_header_shopreturn);

            TextView mFindGoShopBtn = (TextView) headerView.findViewById(R.id.find_recommend_header_goshop_btn);
            mFindGoShopBtn.setOnClickListener(new FindRecommendShopClickListener(this, shopBean));

            // Each of the three rule rows is shown only when its text is non-empty, and the
            // enclosing block is hidden when none of them is.
            String reduce = getReduceTip(shopBean.getDeduct());
            boolean hasMjzTip = false;
            if (!StringUtils.isEmpty(reduce)) {
                reduceLy.setVisibility(View.VISIBLE);
                reduceTxt.setText(reduce);
                hasMjzTip = true;
            } else {
                reduceLy.setVisibility(View.GONE);
            }

            String give = getGiveTip(shopBean.getGive());
            if (!StringUtils.isEmpty(give)) {
                giveLy.setVisibility(View.VISIBLE);
                giveTxt.setText(give);
                hasMjzTip = true;
            } else {
                giveLy.setVisibility(View.GONE);
            }

            String retun = getRetunTip(shopBean.getRetrunArr());
            if (!StringUtils.isEmpty(retun)) {
                returnLy.setVisibility(View.VISIBLE);
                returnTxt.setText(retun);
                hasMjzTip = true;
            } else {
                returnLy.setVisibility(View.GONE);
            }

            if (hasMjzTip) {
                mjzLy.setVisibility(View.VISIBLE);
            } else {
                mjzLy.setVisibility(View.GONE);
            }

            GridView gridment_gridView = (GridView) headerView.findViewById(R.id.find_recommend_header_businesscheapproduct_gridView);
            // A null or empty product list clears the grid's adapter, so items from a previously
            // shown shop are not left on screen.
            if (shopBean.getProdlist() != null && !shopBean.getProdlist().isEmpty()) {
                final CheapProductAdapter gridviewAdapter = new CheapProductAdapter(mContext, shopBean.getProdlist());
                gridment_gridView.setAdapter(gridviewAdapter);
                gridment_gridView.setOnItemClickListener(new FindRecommendItemClickListener(this, shopBean));
            } else {
                gridment_gridView.setAdapter(null);
            }
        }
    }

    /**
     * Joins every deduct rule as 满cost减money, with commas only between entries, so two rules give
     * 满A减B,满C减D. Cost and money go through String.valueOf and then
     * NumberFormatUtils.trimTrailingZeros. A null or empty list gives null, not an empty string.
     */
    private String getReduceTip(List<DeductEntity> deduct) {
        String reduce = null;
        if (deduct != null && !deduct.isEmpty()) {
            StringBuffer mBuffer = new StringBuffer();
            for (int i = 0; i < deduct.size(); i++) {
                DeductEntity item = deduct.get(i);
                mBuffer.append("满" + NumberFormatUtils.trimTrailingZeros(String.valueOf(item.getCost())) + "减" + NumberFormatUtils.trimTrailingZeros(String.valueOf(item.getMoney())));
                if (i != deduct.size() - 1) {
                    mBuffer.append(",");
                }
            }
            reduce = mBuffer.toString();
        }
        return reduce;
    }

    /**
     * Builds 每满¥cost返¥money,¥max封顶 for each rule. The same comma also separates whole rules, so
     * two rules read 每满¥A返¥B,¥C封顶,每满¥D返¥E,¥F封顶. Null or empty input returns null.
     */
    private String getRetunTip(List<ReturnEntity> retrunArr) {
        String retrun = null;
        if (retrunArr != null && !retrunArr.isEmpty()) {
            StringBuffer mBuffer = new StringBuffer();
            for (int i = 0; i < retrunArr.size(); i++) {
                ReturnEntity item = retrunArr.get(i);
                mBuffer.append("每满¥" + NumberFormatUtils.trimTrailingZeros(String.valueOf(item.getCost())) + "返¥" + NumberFormatUtils.trimTrailingZeros(String.valueOf(item.getMoney())) + ",¥" + NumberFormatUtils.trimTrailingZeros(String.valueOf(item.getMax_money())) + "封顶");
                if (i != retrunArr.size() - 1) {
                    mBuffer.append(",");
                }
            }
            retrun = mBuffer.toString();
        }
        return retrun;
    }

    /**
     * Each entry becomes 满cost赠送, then the gift name, its count and 份. Only cost goes through
     * trimTrailingZeros; name and count are appended as they are. Null or empty input returns
     * null.
     */
    private String getGiveTip(List<GiveEntity> giveEntity) {
        String give = null;
        if (giveEntity != null && !giveEntity.isEmpty()) {
            StringBuffer mBuffer = new StringBuffer();
            for (int i = 0; i < giveEntity.size(); i++) {
                mBuffer.append("满" + NumberFormatUtils.trimTrailingZeros(String.valueOf(giveEntity.get(i).getCost())) + "赠送" + giveEntity.get(i).getName() + giveEntity.get(i).getCount() + "份");
                if (i != giveEntity.size() - 1) {
                    mBuffer.append(",");
                }
            }
            give = mBuffer.toString();
        }
        return give;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only updates the last-updated label on the pulled view; this method starts no request
        // itself.
        String label = DateUtils.getLastUpdatedLabel(mContext);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载
        loadData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into mRecommendProdList, the same list the
        // adapter displays.
        RecommendProdEntity mRecommend = mRecommendProdList.get(position);
        HomeMappingNavigator.openRecommendProd(mContext, mRecommend);
    }

    /**
     * Opens a full-screen popup that lists the shop's deduct, give and return rules and its
     * notice, hiding each row whose text is empty, and centres it in the anchor's window. The
     * close icon's listener is given the popup window.
     */
    final void showMenuNoticePopWindow(View mAnchorView, FindGZMerchantBean shopBean) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.takeaway_shopmenu_notice_popwindow, null);
        final PopupWindow mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();
        // PopupWindow on older platform releases reacts to outside touches and the back key only
        // when it has a background drawable.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        ImageView closeIcon = (ImageView) popView.findViewById(R.id.takeaway_shopmenunotice_pop_close);
        TextView reduceTxt = (TextView) popView.findViewById(R.id.takeaway_shopmenunotice_pop_reduce);
        TextView retrunTxt = (TextView) popView.findViewById(R.id.takeaway_shopmenunotice_pop_return);
        TextView giveTxt = (TextView) popView.findViewById(R.id.takeaway_shopmenunotice_pop_give);
        TextView tipTxt = (TextView) popView.findViewById(R.id.takeaway_shopmenunotice_pop_noticetip);
        View deductLy = popView.findViewById(R.id.takeaway_shopmenunotice_pop_reduce_ly);
        View retrunArrLy = popView.findViewById(R.id.takeaway_shopmenunotice_pop_return_ly);
        View giveLy = popView.findViewById(R.id.takeaway_shopmenunotice_pop_give_ly);

        String reduce = getReduceTip(shopBean.getDeduct());
        if (!StringUtils.isEmpty(reduce)) {
            deductLy.setVisibility(View.VISIBLE);
            reduceTxt.setText(reduce);
        } else {
            deductLy.setVisibility(View.GONE);
        }

        String give = getGiveTip(shopBean.getGive());
        if (!StringUtils.isEmpty(give)) {
            giveLy.setVisibility(View.VISIBLE);
            giveTxt.setText(give);
        } else {
            giveLy.setVisibility(View.GONE);
        }

        String retun = getRetunTip(shopBean.getRetrunArr());
        if (!StringUtils.isEmpty(retun)) {
            retrunArrLy.setVisibility(View.VISIBLE);
            retrunTxt.setText(retun);
        } else {
            retrunArrLy.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(shopBean.getNotice())) {
            tipTxt.setVisibility(View.VISIBLE);
            tipTxt.setText(shopBean.getNotice());
        } else {
            tipTxt.setVisibility(View.GONE);
        }

        closeIcon.setOnClickListener(new FindRecommendPopupDismissListener(this, mPopWindow));

        // 设置popupWindow的显示位置
        // 此处是定位显示的位置
        mPopWindow.showAtLocation(mAnchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Requests one shop's detail. isShow only decides whether a progress dialog appears;
     * dispatchNetResponse closes the dialog when the reply with request code 4370 arrives.
     */
    final void getShopDetail(String merchantId, String longitude, boolean isShow) {
        if (isShow)
            showProgressDialog();
        FindRequestHelper.getLovedShopDetail(this, merchantId, longitude);
    }

    /**
     * Returns true when a user is stored. Otherwise it opens LoginActivity and returns false, so
     * callers stop their action on false.
     */
    final boolean isLogin() {
        if (mLoginBean == null) {// 未登录
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }
        return true;
    }


    /**
     * Copies a followed-shop record into a TakeAwayOutShopBean field by field. Integer.parseInt
     * throws NumberFormatException when the shop id is null or not a whole number. Transit times
     * and shipping scope are turned into strings with String.valueOf.
     */
    final TakeAwayOutShopBean setShopBean(FindGZMerchantBean item) {
        TakeAwayOutShopBean itemData = new TakeAwayOutShopBean();
        itemData.id = Integer.parseInt(item.getShopid());
        itemData.name = item.getShopname();
        itemData.picture = item.getLogoImage();
        itemData.userid = item.getUserid();
        itemData.nickname = item.getNickname();
        itemData.headimage = item.getHeadimage();

        itemData.score = item.getScore();
        itemData.sale_count = item.getSaleCount();
        itemData.longitude = item.getLongitude();
        itemData.latitude = item.getLatitude();
        itemData.transit_time = String.valueOf(item.getTransitTime());
        itemData.least_money = item.getLeastMoney();
        itemData.shipping_fee = item.getShippingFee();
        itemData.telephone = item.getPhone();
        itemData.from_time = item.getFromTime();
        itemData.to_time = item.getToTime();
        itemData.certpicture = item.getCertpicture();
        itemData.address = item.getAddress();
        itemData.avg_transit_time = String.valueOf(item.getAvgTransitTime());

        itemData.notice = item.getNotice();

        itemData.invoice = item.getInvoice();
        itemData.quality_score = item.getQualityScore();
        itemData.transit_score = item.getTransitScore();
        itemData.shipping_scope = String.valueOf(item.getShippingScope());

        itemData.collect_flag = item.getCollect_flag();

        // Each rule list is assigned only when its source has entries. A null or empty source
        // leaves the target field as TakeAwayOutShopBean initialises it, rather than setting an
        // empty list.
        List<TakeAwayOutShopBean.DeductEntity> deductList = new ArrayList<TakeAwayOutShopBean.DeductEntity>();
        TakeAwayOutShopBean.DeductEntity deductEntit = null;
        List<DeductEntity> deductList2 = item.getDeduct();
        if (deductList2 != null && deductList2.size() > 0) {
            for (int i = 0; i < deductList2.size(); i++) {
                // DeductEntity is an inner class, so each instance needs an enclosing
                // TakeAwayOutShopBean. A new one is created for every entry instead of using
                // itemData; the give and return loops below do the same.
                deductEntit = new TakeAwayOutShopBean().new DeductEntity();
                deductEntit.cost = deductList2.get(i).getCost();
                deductEntit.money = deductList2.get(i).getMoney();
                deductList.add(deductEntit);
            }
            itemData.deduct = deductList;
        }

        itemData.isClose = item.getIsClose();
        itemData.coupon = item.getCoupon();

        List<TakeAwayOutShopBean.GiveEntity> giveEntityList = new ArrayList<TakeAwayOutShopBean.GiveEntity>();
        TakeAwayOutShopBean.GiveEntity giveEntity = null;
        List<GiveEntity> give2 = item.getGive();
        if (give2 != null && give2.size() > 0) {
            for (int i = 0; i < give2.size(); i++) {
                giveEntity = new TakeAwayOutShopBean().new GiveEntity();
                giveEntity.cost = give2.get(i).getCost();
                giveEntity.id = give2.get(i).getId();
                giveEntity.count = give2.get(i).getCount();
                giveEntity.name = give2.get(i).getName();
                giveEntityList.add(giveEntity);
            }
            itemData.giveEntity = giveEntityList;
        }

        List<TakeAwayOutShopBean.ReturnEntity> returnList = new ArrayList<TakeAwayOutShopBean.ReturnEntity>();
        TakeAwayOutShopBean.ReturnEntity returnEntity = null;
        List<ReturnEntity> retrun2 = item.getRetrunArr();
        if (retrun2 != null && retrun2.size() > 0) {
            for (int i = 0; i < retrun2.size(); i++) {
                returnEntity = new TakeAwayOutShopBean().new ReturnEntity();
                returnEntity.cost = retrun2.get(i).getCost();
                returnEntity.max_money = retrun2.get(i).getMax_money();
                returnEntity.money = retrun2.get(i).getMoney();
                returnList.add(returnEntity);
            }
            itemData.returnEntity = returnList;
        }
        return itemData;
    }
}
