/*
 * Shows a paged list of recommended shops with pull-to-refresh and an empty-state view.
 * initListView binds the adapter to the shared mCShopLists and sends the first request for the
 * current page. dispatchNetResponse handles action 4117 by appending rows, moving to the next
 * page, switching pull modes and showing no-data or network-error states. setShopBean turns a
 * recommended-shop entity into a TakeAwayOutShopBean, nested offer lists included, for other
 * classes in this package such as the item click listener. onDestroy sets isdestory so later
 * replies are ignored, and it clears the bitmaps of the visible rows.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.RecommendShopItem;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.find.DeductEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.GiveEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.ReturnEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RecommendShopListActivity extends BaseActivity {
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    @BindView(id = R.id.recommendsshoplist)
    private PullToRefreshListView mRefreshLayout;
    /**
     * Set in onDestroy; dispatchNetResponse skips all work once it is true.
     */
    private boolean isdestory;
    /**
     * Zero-based page sent with each request; it advances only after a page of at least 10 shops.
     */
    int page = 0;
    private RecommendShopItem adapter;
    /**
     * The adapter holds this same list, so changes appear after notifyDataSetChanged.
     */
    List<AppRecommendedShopEntity> mCShopLists;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_recommendshop);
    }

    @Override
    public void initData() {
        super.initData();
        mCShopLists = new ArrayList<AppRecommendedShopEntity>();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initListView();
    }

    private void initListView() {
        // Starts with pull-down only; pull-up is enabled once a full page arrives.
        mRefreshLayout.setMode(Mode.PULL_FROM_START);

        adapter = new RecommendShopItem(mRefreshLayout.getRefreshableView(), mCShopLists);
        mRefreshLayout.getRefreshableView().setAdapter(adapter);
        // Both listeners receive this activity; getRCShopList and setShopBean are package-visible
        // so they can call back in.
        mRefreshLayout.setOnRefreshListener(new RecommendShopRefreshListener(this));
        mRefreshLayout.getRefreshableView().setOnItemClickListener(new RecommendShopItemClickListener(this));
        // The dialog closes in dispatchNetResponse whatever action replies.
        showProgressDialog();
        getRCShopList();
    }

    private void initTitleBar() {
        TopBarFactory.buildRecommendShopBar(mActivity);
    }

    final void getRCShopList() {
        // Sends the current page together with the fixed arguments 1 and false.
        RemoteRequestHelper.getRCShopList(this, 1, page, false);
    }

    /**
     * Copies the scalar fields one by one, then converts the deduct, give and return lists; a null
     * or empty source list leaves that target field unassigned.
     */
    final TakeAwayOutShopBean setShopBean(AppRecommendedShopEntity entity) {
        TakeAwayOutShopBean mShopBean = new TakeAwayOutShopBean();
        mShopBean.id = entity.getShopid();
        mShopBean.name = entity.getShopname();
        mShopBean.picture = entity.getLogoImage();
        mShopBean.userid = entity.getUserid();
        mShopBean.nickname = entity.getNickname();
        mShopBean.headimage = entity.getHeadimage();
        mShopBean.score = entity.getScore();
        mShopBean.sale_count = entity.getSale_count();
        mShopBean.longitude = entity.getLongitude();
        mShopBean.latitude = entity.getLatitude();
        mShopBean.transit_time = entity.getTransit_time();
        mShopBean.least_money = entity.getLeast_money();
        mShopBean.shipping_fee = entity.getShipping_fee();
        mShopBean.telephone = entity.getPhone();
        mShopBean.from_time = entity.getForm_time();
        mShopBean.to_time = entity.getTo_time();
        mShopBean.certpicture = entity.getCertpicture();
        mShopBean.address = entity.getAddress();
        mShopBean.avg_transit_time = entity.getAvg_transit_time();
        mShopBean.notice = entity.getNotice();
        mShopBean.invoice = entity.getInvoice();
        mShopBean.quality_score = entity.getQuality_score();
        mShopBean.transit_score = entity.getTransit_score();
        // Concatenating with an empty string turns the scope into text, e.g. 3 becomes "3".
        mShopBean.shipping_scope = entity.getShipping_scope() + "";
        mShopBean.collect_flag = entity.getCollect_flag();
        List<TakeAwayOutShopBean.DeductEntity> DeductBean = new ArrayList<TakeAwayOutShopBean.DeductEntity>();
        List<DeductEntity> deductList = entity.getDeduct();
        if (deductList != null && deductList.size() > 0) {
            for (int i = 0; i < deductList.size(); i++) {
                TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
                // DeductEntity is an inner class, so each element is built from a throwaway outer
                // bean, not the returned mShopBean.
                TakeAwayOutShopBean.DeductEntity mDeductEntity = bean.new DeductEntity();
                mDeductEntity.cost = deductList.get(i).getCost();
                mDeductEntity.money = deductList.get(i).getMoney();
                DeductBean.add(mDeductEntity);
            }
            mShopBean.deduct = DeductBean;
        }
        mShopBean.isClose = entity.getIsClose();
        mShopBean.coupon = entity.getCoupon();
        List<TakeAwayOutShopBean.GiveEntity> giveBean = new ArrayList<TakeAwayOutShopBean.GiveEntity>();
        List<GiveEntity> give = entity.getGive();
        if (give != null && give.size() > 0) {
            for (int i = 0; i < give.size(); i++) {
                TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
                // Same inner-class construction as for deductions.
                TakeAwayOutShopBean.GiveEntity mGiveEntity = bean.new GiveEntity();
                mGiveEntity.cost = give.get(i).getCost();
                mGiveEntity.id = give.get(i).getId();
                mGiveEntity.count = give.get(i).getCount();
                mGiveEntity.name = give.get(i).getName();
                giveBean.add(mGiveEntity);
            }
            mShopBean.giveEntity = giveBean;
        }
        List<TakeAwayOutShopBean.ReturnEntity> reBean = new ArrayList<TakeAwayOutShopBean.ReturnEntity>();
        List<ReturnEntity> retrunArr = entity.getRetrunArr();
        if (retrunArr != null && retrunArr.size() > 0) {
            for (int i = 0; i < retrunArr.size(); i++) {
                TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
                // Same inner-class construction as for deductions.
                TakeAwayOutShopBean.ReturnEntity mReturnEntity = bean.new ReturnEntity();
                mReturnEntity.cost = retrunArr.get(i).getCost();
                mReturnEntity.max_money = retrunArr.get(i).getMax_money();
                mReturnEntity.money = retrunArr.get(i).getMoney();
                reBean.add(mReturnEntity);
            }
            mShopBean.returnEntity = reBean;
        }
        return mShopBean;
    }

    /**
     * Only rows attached at this moment are reached; rows without a shop_iv view are skipped by
     * the null check.
     */
    public void desroryResourse() {

        if (mRefreshLayout != null) {
            for (int i = 0; i < mRefreshLayout.getRefreshableView().getChildCount(); i++) {
                ImageView logo_iv = (ImageView) mRefreshLayout.getRefreshableView().getChildAt(i).findViewById(R.id.shop_iv);
                if (logo_iv != null) {
                    // Tags the view so image loading can tell it was cancelled, then drops its
                    // bitmap.
                    logo_iv.setTag(R.id.imgview_cancel, true);//取消
                    logo_iv.setImageBitmap(null);
                }

            }
        }
    }

    @Override
    protected void dispatchNetResponse(String errorCode, int actionId, String errorMsg, Object resultData) {
        if (!isdestory) {
            cancelProgressDialog();
            switch (actionId) {
                case 4117:
                    // Stops the refresh indicator only for this action.
                    mRefreshLayout.onRefreshComplete();
                    if (errorCode.equals("500")) {
                        List<AppRecommendedShopEntity> shopList = (List<AppRecommendedShopEntity>) resultData;
                        if (shopList != null && shopList.size() > 0) {
                            // A full page moves on, e.g. 10 shops move page from 0 to 1 and enable
                            // both directions, while 6 shops allow only pull-down.
                            if (shopList.size() >= 10) {
                                page++;
                                mRefreshLayout.setMode(Mode.BOTH);
                            } else {
                                mRefreshLayout.setMode(Mode.PULL_FROM_START);
                            }
                            // New shops are always appended; this branch never clears the existing
                            // list.
                            mCShopLists.addAll(shopList);
                            mEmptyLayout.hide();
                        } else {
                            // An empty first page clears the list and shows the no-data state; an
                            // empty later page keeps earlier shops and only disables pull-up.
                            if (page == 0) {
                                mCShopLists.clear();
                                ListNoDataHelper.setEmptyState(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                            }
                            mRefreshLayout.setMode(Mode.PULL_FROM_START);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (errorCode.equals("-2")) {
                        ListNoDataHelper.setEmptyState(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NETWORK_ERROR, null);
                    } else {
                        // Other codes show no-data only when resultData is non-null; otherwise the
                        // screen is left as it was.
                        if (resultData != null)
                            ListNoDataHelper.setEmptyState(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy; a reply that arrives after this point is dropped.
        isdestory = true;
        desroryResourse();
        System.gc();
    }
}
