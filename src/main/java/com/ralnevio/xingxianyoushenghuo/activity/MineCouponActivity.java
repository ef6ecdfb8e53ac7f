/*
 * Shows the user's coupons, either as one list for a given shop or as four tabs split by coupon
 * state. initData reads the intent extras, then initWidget builds the title bar and the fragments
 * from them. Every list is a PageType.couponMine fragment, and an integer "state" argument tells
 * them apart. Tab clicks swap the fragment in fragment_content and recolor the tab labels, and
 * onCouponNumberListener updates the two count badges.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.fragment.PageType;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.listener.CouponNumberListener;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 我的优惠券
 */
public class MineCouponActivity extends BaseActivity implements CouponNumberListener {

    /**
     * Intent extra keys: KEY_SHOP_ID carries the shop id string and KEY_TYPE the int type that
     * initViews and initFragments branch on.
     */
    public static final String KEY_SHOP_ID = "KEY_SHOP_ID";
    public static final String KEY_TYPE = "KEY_TYPE";

    /**
     * The four tab layouts are bound with click = true, and their ids are the ones widgetClick
     * switches on.
     */
    @BindView(id = R.id.rl_coupon_get, click = true)
    private RelativeLayout getCouponLayout;
    @BindView(id = R.id.rl_coupon_used, click = true)
    private RelativeLayout usedCouponLayout;
    @BindView(id = R.id.rl_coupon_past, click = true)
    private RelativeLayout pastCouponLayout;
    @BindView(id = R.id.rl_coupon_toused, click = true)
    private RelativeLayout tousedCouponLayout;
    @BindView(id = R.id.tv_coupon_get)
    private TextView getCouponTv;
    @BindView(id = R.id.tv_coupon_used)
    private TextView usedCouponTv;
    @BindView(id = R.id.tv_coupon_past)
    private TextView pastCouponTv;
    @BindView(id = R.id.tv_coupon_toused)
    private TextView tousedCouponTv;
    /**
     * Count badges for the get and to-use tabs, shown or hidden only by onCouponNumberListener.
     */
    @BindView(id = R.id.tv_get_number)
    private TextView getCouponNumberTv;
    @BindView(id = R.id.tv_toused_number)
    private TextView tousedNumberTv;
    /**
     * Row of status tabs, hidden in single-shop mode where only one list is shown.
     */
    @BindView(id = R.id.ll_coupon_title)
    private LinearLayout couponTitleLayout;

    /**
     * One fragment per tab, created only in the tabbed branch of initFragments and swapped among
     * by widgetClick.
     */
    private BaseFragment mUsedFragment;
    private BaseFragment mPastFragment;
    private BaseFragment mToUseFragment;
    private BaseFragment mGetFragment;
    /**
     * Fragment placed in fragment_content when the screen opens.
     */
    private BaseFragment mFragment;

    private String shopId;// 商家id
    /**
     * Read from the "useCoupon" extra; when true the to-use list receives userCoupon and
     * goodsAmount, and the to-use tab opens first.
     */
    private boolean useCoupon = false;

    /**
     * Stays -1 when the extra is absent, which initFragments treats as tabbed mode.
     */
    private int type = -1;// 类型： 0--商家优惠券   3--使用优惠券

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_mine_coupon_group);
    }

    @Override
    public void initData() {
        super.initData();
        // initViews and initFragments read these three fields, so they are filled here before
        // initWidget uses them.
        useCoupon = getIntent().getBooleanExtra("useCoupon", false);
        shopId = getIntent().getStringExtra(KEY_SHOP_ID);
        type = getIntent().getIntExtra(KEY_TYPE, -1);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initViews();
        initFragments();
    }

    @Override
    public void widgetClick(View v) {
        // Each click builds and commits its own transaction; an id matching no case commits an
        // empty one.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.rl_coupon_get:
                // replace removes whatever is in fragment_content and adds the chosen fragment, so
                // only one list is visible at a time.
                trans.replace(R.id.fragment_content, mGetFragment);
                setCheckState(R.id.rl_coupon_get);
                break;
            case R.id.rl_coupon_used:
                trans.replace(R.id.fragment_content, mUsedFragment);
                setCheckState(R.id.rl_coupon_used);
                break;
            case R.id.rl_coupon_past:
                trans.replace(R.id.fragment_content, mPastFragment);
                setCheckState(R.id.rl_coupon_past);
                break;
            case R.id.rl_coupon_toused:
                trans.replace(R.id.fragment_content, mToUseFragment);
                setCheckState(R.id.rl_coupon_toused);
                break;

        }
        trans.commit();
    }

    private void initViews() {
        // The title depends on type and shop id together: type 0 with a shop id gives the
        // shop-coupon title and type 3 with a shop id gives the use-coupon title. Any other
        // combination, for example type 3 with no shop id, gets the generic mine-coupon bar.
        if (type == 0 && !StringUtils.isNullOrEmpty(shopId)) {
            TopBarFactory.buildTitleBackBar(mActivity, "商家优惠券");
        } else if (type == 3 && !StringUtils.isNullOrEmpty(shopId)) {
            TopBarFactory.buildTitleBackBar(mActivity, "使用优惠券");
        } else {
            TopBarFactory.buildMineCouponBar(mActivity);
        }
    }

    private void initFragments() {
        // Single-list mode needs a non-empty shop id and a type of 0 or more. The
        // non-short-circuit & evaluates both sides, but the result matches &&.
        if (!StringUtils.isNullOrEmpty(shopId) & type > -1) {// 指定了商家：只显示一个列表，隐藏状态标签
            couponTitleLayout.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            if (type == 0) {
                // Shop coupon list: state 0 filtered by the "shopid" argument.
                mFragment = PageType.createFragment(PageType.couponMine.getId());
                bundle.putInt("state", 0);
                bundle.putString("shopid", shopId);
                mFragment.setArguments(bundle);
            } else if (type == 3) {
                // Use-coupon list: state 3 filtered by shop id, with userCoupon taken from
                // useCoupon.
                mFragment = PageType.createFragment(PageType.couponMine.getId());
                bundle.putInt("state", 3);
                bundle.putString("shopid", shopId);
                bundle.putBoolean("userCoupon", useCoupon);
                mFragment.setArguments(bundle);
            }
            // Whichever type was chosen, this block sets userCoupon again from useCoupon and adds
            // goodsAmount only when that extra exists. The bundle is then set on the fragment
            // again before it is shown.
            if (useCoupon) {
                bundle.putBoolean("userCoupon", true);
                String goodsAuount = getIntent().getStringExtra("goodsAmount");
                if (goodsAuount != null) {
                    bundle.putString("goodsAmount", goodsAuount);
                }
            } else {
                bundle.putBoolean("userCoupon", false);
            }
            mFragment.setArguments(bundle);
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.fragment_content, mFragment);
            trans.commit();
        } else {// 按状态分页显示全部优惠券
            // Four instances of the same fragment class, differing only in "state": 0 for the get
            // tab, 1 for used, 2 for past and 3 for to-use.
            mGetFragment = PageType.createFragment(PageType.couponMine.getId());
            mUsedFragment = PageType.createFragment(PageType.couponMine.getId());
            mPastFragment = PageType.createFragment(PageType.couponMine.getId());
            mToUseFragment = PageType.createFragment(PageType.couponMine.getId());
            Bundle getBundle = new Bundle();
            getBundle.putInt("state", 0);
            mGetFragment.setArguments(getBundle);
            Bundle usedBundle = new Bundle();
            usedBundle.putInt("state", 1);
            mUsedFragment.setArguments(usedBundle);
            Bundle pastBundle = new Bundle();
            pastBundle.putInt("state", 2);
            mPastFragment.setArguments(pastBundle);
            Bundle toUseBundle = new Bundle();
            toUseBundle.putInt("state", 3);
            // Only the to-use tab gets userCoupon, and goodsAmount when the extra is present; the
            // other three bundles hold just the state.
            if (useCoupon) {
                toUseBundle.putBoolean("userCoupon", true);
                String goodsAuount = getIntent().getStringExtra("goodsAmount");
                if (goodsAuount != null) {
                    toUseBundle.putString("goodsAmount", goodsAuount);
                }
            } else {
                toUseBundle.putBoolean("userCoupon", false);
            }
            mToUseFragment.setArguments(toUseBundle);
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            // Opening tab: to-use when useCoupon is set, otherwise the get tab. setCheckState
            // keeps the highlighted label matched to the fragment shown.
            if (useCoupon) {
                trans.replace(R.id.fragment_content, mToUseFragment);
                setCheckState(R.id.rl_coupon_toused);
                mFragment = mToUseFragment;
            } else {
                trans.replace(R.id.fragment_content, mGetFragment);
                mFragment = mGetFragment;
                setCheckState(R.id.rl_coupon_get);
            }
            trans.commit();
        }
    }

    /**
     * 优惠券页面按钮选中状态
     */
    private void setCheckState(int checkedId) {
        // The chosen tab gets white text and the checked shape, and the other three get gray_4b
        // text and the normal shape. An id matching no case leaves every label unchanged.
        switch (checkedId) {
            case R.id.rl_coupon_get:
                getCouponTv.setTextColor(getResources().getColor(android.R.color.white));
                usedCouponTv.setTextColor(getResources().getColor(R.color.gray_4b));
                pastCouponTv.setTextColor(getResources().getColor(R.color.gray_4b));
                tousedCouponTv.setTextColor(getResources().getColor(R.color.gray_4b));
                getCouponTv.setBackgroundResource(R.drawable.coupon_title_checked_shape);
                usedCouponTv.setBackgroundResource(R.drawable.coupon_title_normal_shape);
                pastCouponTv.setBackgroundResource(R.drawable.coupon_title_normal_shape);
                tousedCouponTv.setBackgroundResource(R.drawable.coupon_title_normal_shape);
                break;
            case R.id.rl_coupon_used:
                usedCouponTv.setTextColor(getResources().getColor(android.R.color.white));
                getCouponTv.setTextColor(getResources().getColor(R.color.gray_4b));
                pastCouponTv.setTextColor(getResources().getColor(R.color.gray_4b));
                tousedCouponTv.setTextColor(getResources().getColor(R.color.gray_4b));
                usedCouponTv.setBackgroundResource(R.drawable.coupon_title_checked_shape);
                getCouponTv.setBackgroundResource(R.drawable.coupon_title_normal_shape);
                pastCouponTv.setBackgroundResource(R.drawable.coupon_title_normal_shape);
                tousedCouponTv.setBackgroundResource(R.drawable.coupon_title_normal_shape);
                break;
            case R.id.rl_coupon_past:
                pastCouponTv.setTextColor(getResources().getColor(android.R.color.white));
                usedCouponTv.setTextColor(getResources().getColor(R.color.gray_4b));
                getCouponTv.setTextColor(getResources().getColor(R.color.gray_4b));
                tousedCouponTv.setTextColor(getResources().getColor(R.color.gray_4b));
                pastCouponTv.setBackgroundResource(R.drawable.coupon_title_checked_shape);
                usedCouponTv.setBackgroundResource(R.drawable.coupon_title_normal_shape);
                getCouponTv.setBackgroundResource(R.drawable.coupon_title_normal_shape);
                tousedCouponTv.setBackgroundResource(R.drawable.coupon_title_normal_shape);
                break;
            case R.id.rl_coupon_toused:
                tousedCouponTv.setTextColor(getResources().getColor(android.R.color.white));
                usedCouponTv.setTextColor(getResources().getColor(R.color.gray_4b));
                pastCouponTv.setTextColor(getResources().getColor(R.color.gray_4b));
                getCouponTv.setTextColor(getResources().getColor(R.color.gray_4b));
                tousedCouponTv.setBackgroundResource(R.drawable.coupon_title_checked_shape);
                usedCouponTv.setBackgroundResource(R.drawable.coupon_title_normal_shape);
                getCouponTv.setBackgroundResource(R.drawable.coupon_title_normal_shape);
                pastCouponTv.setBackgroundResource(R.drawable.coupon_title_normal_shape);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // System.gc only asks the VM to collect garbage before the normal destroy runs.
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onCouponNumberListener(String getNumber, String tousedNumber) {
        // A badge is shown only for a non-empty count that is not the exact string "0". For
        // example, "2" shows "2", while null, "" or "0" hides the view. The check compares text,
        // so "00" would still show.
        if (!StringUtils.isNullOrEmpty(getNumber) && !getNumber.equals("0")) {
            getCouponNumberTv.setText(getNumber);
            getCouponNumberTv.setVisibility(View.VISIBLE);
        } else {
            getCouponNumberTv.setVisibility(View.GONE);
        }
        // The to-use badge follows the same rule independently, so one badge can show while the
        // other is hidden.
        if (!StringUtils.isNullOrEmpty(tousedNumber) && !tousedNumber.equals("0")) {
            tousedNumberTv.setText(tousedNumber);
            tousedNumberTv.setVisibility(View.VISIBLE);
        } else {
            tousedNumberTv.setVisibility(View.GONE);
        }
    }


}
