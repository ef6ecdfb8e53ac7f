/*
 * Shows the cached user's profile and badge counts on the mine tab, and sends each tapped row to
 * its screen. initData reads the cached LoginBean from mUserPreference, and initWidget and
 * setPersonInfo draw the profile from it. onStart asks MineRemoteRequestHelper for counts whenever
 * a user is cached. dispatchNetResponse uses the reply to fill the badges, copies its level,
 * experience and sign-in fields into that same LoginBean, saves it back and repaints. widgetClick
 * reuses one Intent for every target, and most rows send a visitor to LoginActivity instead.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.CartActivity;
import com.ralnevio.xingxianyoushenghuo.activity.KeFuActivity;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MineCollectActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MineCouponActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MineSelfSettingActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MoreActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MyForumItemActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MyIssueActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MyMoneyActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MyOneShoppingActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MyOrderActivity;
import com.ralnevio.xingxianyoushenghuo.activity.StoreEnterActivity;
import com.ralnevio.xingxianyoushenghuo.activity.WebViewActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayOrderListActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.MyCountBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAboutEntity;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;

public class IndexMineFragment extends BaseFragment {
    /**
     * One loader is shared by the avatar, level and medal images in setPersonInfo.
     */
    private ImageLoader mImageLoder = new ImageLoader();
    /**
     * Cached user, or null when none is stored. isLogin, initWidget, getMyCountThread and the
     * click handler all branch on it.
     */
    LoginBean mLoginBean;
    /**
     * A single Intent is reused by every click, so extras from earlier clicks stay on it. For
     * example, the isMy flag set by the payment row is still there when the receive row later
     * opens MyOrderActivity with code 3.
     */
    private Intent intent;
    @BindView(id = R.id.my_head_img)
    CircleImageView myHeadImg;// 头像
    /**
     * This is made visible, and myLoginTv hidden, only in initWidget when a user is cached.
     */
    @BindView(id = R.id.my_self_info)
    LinearLayout mySelfInfo;// 非未登陆页面
    @BindView(id = R.id.my_login_tv)
    TextView myLoginTv;// 未登陆页面
    /**
     * Opens MineSelfSettingActivity for a cached user.
     */
    @BindView(id = R.id.head_parent_rl, click = true)
    private RelativeLayout headParentRl;
    // 积分
    @BindView(id = R.id.jifen_title)
    private TextView jifenTitleTv;
    @BindView(id = R.id.nick_name_tv)
    private TextView nickNameTv;// 昵称
    @BindView(id = R.id.mine_address_tv)
    private TextView addressTv;
    @BindView(id = R.id.sign_number_day)
    private TextView signNumberDayTv;// 签到天数
    @BindView(id = R.id.mine_jy_label)
    private TextView jy_label;// 经验值
    @BindView(id = R.id.mine_jy_progressbar)
    private ProgressBar jyProgressbar;// 经验值
    // 用户等级images
    @BindView(id = R.id.level_img)
    private ImageView levelImgView;
    // 勋章图标
    @BindView(id = R.id.metrol_img)
    private ImageView metrolImgView;
    // 性别图标
    @BindView(id = R.id.sex_img)
    private ImageView sexImage;
    /**
     * Badge for order5, the cancelled-orders row.
     */
    @BindView(id = R.id.cancel_number_tv)
    private TextView cancelNumberTv;
    // 待付款，待收货，待发货，已完成订单数量
    @BindView(id = R.id.payment_number_tv)
    private TextView paymentNumberTv;
    @BindView(id = R.id.sendout_number_tv)
    private TextView sendoutNumberTv;
    @BindView(id = R.id.reveiving_number_tv)
    private TextView reveivingNumberTv;
    @BindView(id = R.id.completed_number_tv)
    private TextView completedNumberTv;
    // 购物车数量
    @BindView(id = R.id.cart_count_number_tv)
    private TextView cartCountNumberTv;
    //我的积分
    @BindView(id = R.id.jifen_number_tv)
    private TextView jifenNumberTv;
    //我的奖券
    @BindView(id = R.id.coupon_count_number_tv)
    private TextView couponCountNumberTv;
    //我的余额
    @BindView(id = R.id.my_money_tv)
    private TextView myMoneyTv;

    /**
     * Badge for outorder. A zero count blanks its text instead of hiding it.
     */
    @BindView(id = R.id.takeaway_ordernumber_tv)
    private TextView takeawayOrdernumberTv;
    /**
     * Badge for oneyuan. A zero count blanks its text instead of hiding it.
     */
    @BindView(id = R.id.oneshop_ordernumber_tv)
    private TextView oneshopOrdernumberTv;

    // item layout
    // 我的余额
    @BindView(id = R.id.my_money_item, click = true)
    private RelativeLayout mMyMoneyItem;
    @BindView(id = R.id.my_order_item, click = true)
    private RelativeLayout allOrderItemRl;
    @BindView(id = R.id.my_xiaofei_item, click = true)
    private RelativeLayout mXiaofeiItem;
    @BindView(id = R.id.cancel_item, click = true)
    private RelativeLayout cancelLayout;
    @BindView(id = R.id.payment_item, click = true)
    private RelativeLayout paymentItemLl;
    @BindView(id = R.id.loadsend_item, click = true)
    private RelativeLayout loadsendItemLl;
    @BindView(id = R.id.loadreceive_item, click = true)
    private RelativeLayout loadreceiveItemLl;
    @BindView(id = R.id.endreceive_item, click = true)
    private RelativeLayout endreceiveItemLl;
    @BindView(id = R.id.my_collect_item, click = true)
    private RelativeLayout collectItemRl;
    @BindView(id = R.id.my_shoppcart_item, click = true)
    private RelativeLayout shoppCartItemRl;
    // 积分RelativeLayout
    @BindView(id = R.id.my_jifen_item, click = true)
    private RelativeLayout my_xiaofei_item;
    @BindView(id = R.id.my_forum_item, click = true)
    private RelativeLayout myForumLayout;
    // 外卖订单RelativeLayout
    @BindView(id = R.id.my_takeaywayorder_item, click = true)
    private RelativeLayout myTakeawayOrderItem;
    // 一元购
    @BindView(id = R.id.my_oneshop_item, click = true)
    private RelativeLayout myOneShopItem;

    @BindView(id = R.id.my_issuce_item, click = true)
    private RelativeLayout issuceItemRl;

    @BindView(id = R.id.my_coupon_item, click = true)
    private RelativeLayout couponItemRl;

    @BindView(id = R.id.my_store_enter_item, click = true)
    private RelativeLayout myStoreEnterItem;
    @BindView(id = R.id.my_share_item, click = true)
    private RelativeLayout shareItemLayout;//邀请朋友

    @BindView(id = R.id.my_more_item, click = true)
    private RelativeLayout moreItem;//更多

    @BindView(id = R.id.my_sign_tv, click = true)
    TextView mySignTv;// 我要签到
    /**
     * Latest counts reply. It stays null until the first matching reply arrives, and the one-shop
     * click falls back to 0 while it is null.
     */
    private MyCountBean myCountBean;

    @BindView(id = R.id.iv_kefu, click = true)
    private ImageView kefuIv;

    /**
     * Assigned only in registerBroadcast and reused by unRegisterBroadcast.
     */
    private LocalBroadcastManager mBroadcastManager;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own root layout_* attributes are not applied against the
        // container.
        return inflater.inflate(R.layout.csl_activity_tab_mine, null);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = new Intent();
        // Reads the same "APP_USER_KEY" entry that dispatchNetResponse writes back after each
        // counts reply.
        mLoginBean = (LoginBean) mUserPreference.get("APP_USER_KEY");
    }

    /**
     * Listens only on the app-local broadcast manager, and only for the login-state action,
     * delivering it to mLoginChangeBroadCast.
     */
    @Override
    protected void registerBroadcast() {
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction("csl.loginchangstate.broadcast");
        mBroadcastManager.registerReceiver(mLoginChangeBroadCast, filter);
    }

    @Override
    protected void unRegisterBroadcast() {
        // This needs registerBroadcast to have run first, because mBroadcastManager is only
        // assigned there.
        mBroadcastManager.unregisterReceiver(mLoginChangeBroadCast);
    }

    @Override
    protected void initWidget(View parentView) {
        jifenTitleTv.setText("我的"+ ExchangeConfig.pointsLabel);
        if (mLoginBean != null) {
            // Only signed == 1 shows the already-signed text. Any other value, or no cached user,
            // shows the sign-in prompt.
            if (mLoginBean.signed == 1) {
                mySignTv.setText("今日已签到");
            } else {
                mySignTv.setText("我要签到");
            }
        } else {
            mySignTv.setText("我要签到");
        }
        if (mLoginBean != null) {
            mySelfInfo.setVisibility(View.VISIBLE);
            myLoginTv.setVisibility(View.GONE);
            setPersonInfo(mLoginBean);
        }
        // The one-shop row is hidden only when pointsType is 0. Any other value shows it.
        if(ExchangeConfig.pointsType==0){
            myOneShopItem.setVisibility(View.GONE);
        }else{
            myOneShopItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void widgetClick(View v) {
        if (!isNetwork()) {
            return;
        }
        boolean isClick = true;
        switch (v.getId()) {
            case R.id.head_parent_rl:
                if (isLogin()) {
                    intent.setClass(mContext, MineSelfSettingActivity.class);
                } else {
                    return;
                }
                break;
            // Order rows pass a code from 1 to 5: pending payment, awaiting shipment, awaiting
            // receipt, completed, cancelled. Only the first two also set isMy.
            case R.id.payment_item:// 待付款
                if (isLogin()) {
                    intent.setClass(mContext, MyOrderActivity.class);
                    intent.putExtra("isMy", true);
                    intent.putExtra("code", 1);
                } else {
                    return;
                }
                break;
            case R.id.loadsend_item:// 待发货
                if (isLogin()) {
                    intent.setClass(mContext, MyOrderActivity.class);
                    intent.putExtra("isMy", true);
                    intent.putExtra("code", 2);
                } else {
                    return;
                }
                break;
            case R.id.loadreceive_item:// 待收货
                if (isLogin()) {
                    intent.setClass(mContext, MyOrderActivity.class);
                    intent.putExtra("code", 3);
                } else {
                    return;
                }
                break;
            case R.id.endreceive_item:
                if (isLogin()) {
                    intent.setClass(mContext, MyOrderActivity.class);
                    intent.putExtra("code", 4);
                } else {
                    return;
                }
                break;
            case R.id.cancel_item:
                // 已取消
                if (isLogin()) {
                    intent.setClass(mContext, MyOrderActivity.class);
                    intent.putExtra("code", 5);
                } else {
                    return;
                }
                break;
            case R.id.my_money_item:
                if (isLogin()) {
                    intent.setClass(mContext, MyMoneyActivity.class);
                } else {
                    return;
                }
                break;
            // Unlike the other rows, a visitor here clears isClick instead of returning. Both ways
            // skip the launch after isLogin has opened the login screen.
            case R.id.my_sign_tv:
                if (isLogin()) {
                    intent.setClass(mContext, WebViewActivity.class);
                    // The cached user's id is formatted into the sign-in page query.
                    String url = String.format("https://www.shop-portal.example/wweb_8/user_signin.php?accid=86&userid=%s", mLoginBean.id);
                    intent.putExtra("uri_key", url);
                    intent.putExtra("name", "签到");
                } else {
                    isClick = false;
                }
                break;
            case R.id.my_collect_item:
                // 我的收藏
                if (isLogin()) {
                    intent.setClass(mContext, MineCollectActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.my_shoppcart_item:
                // 购物车
                if (isLogin()) {
                    intent.setClass(mContext, CartActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.my_takeaywayorder_item:
                if (isLogin()) {
                    intent.setClass(mContext, TakeAwayOrderListActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.my_forum_item:
                if (isLogin()) {
                    intent.setClass(mContext, MyForumItemActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.my_oneshop_item:
                if (isLogin()) {
                    // Passes the last known one-yuan count, or 0 if no counts reply has arrived
                    // yet.
                    intent.putExtra("win_count_number", myCountBean != null ? myCountBean.oneyuan : 0);
                    intent.setClass(mContext, MyOneShoppingActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.my_issuce_item:
                if (isLogin()) {
                    intent.setClass(mContext, MyIssueActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.my_coupon_item:
                if (isLogin()) {
                    intent.setClass(mContext, MineCouponActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.my_jifen_item:
                // Opens the points page in the web view, titled with the configured points label.
                if (isLogin()) {

                    String url="http://www.shop-portal.example/wweb_8/jf_lottery.php?accid=86&member_id="+mLoginBean.id;
                    intent.setClass(mContext, WebViewActivity.class);
                    intent.putExtra("uri_key", url);
                    intent.putExtra("name", "我的"+ExchangeConfig.pointsLabel);
                } else {
                    return;
                }
                break;
            case R.id.my_xiaofei_item:
                if (isLogin()) {
                    String url="http://www.shop-portal.example/wweb_8/cost.php?accid=86&member_id="+mLoginBean.id;
                    intent.setClass(mContext, WebViewActivity.class);
                    intent.putExtra("uri_key", url);
                    intent.putExtra("name", "我的消费");
                } else {
                    return;
                }
                break;

            // The store-entry, more and customer-service rows open without a login check.
            case R.id.my_store_enter_item:
                intent.setClass(mContext, StoreEnterActivity.class);
                break;
            case R.id.my_share_item:
                // shareApp does the sharing itself, so the shared intent is not started.
                shareApp();
                isClick = false;
                break;
            case R.id.my_more_item:
                intent.setClass(mContext, MoreActivity.class);
                break;
            case R.id.iv_kefu:
                intent.setClass(mContext, KeFuActivity.class);
                break;

            case R.id.my_order_item:
                // The all-orders row opens the list with code 1, like the payment row, but does
                // not set isMy itself.
                if (isLogin()) {
                    intent.setClass(mContext, MyOrderActivity.class);
                    intent.putExtra("code", 1);
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        // Reached only by cases that broke out of the switch.
        if (isClick)
            startActivity(intent);
    }

    /**
     * 广播接受者
     */
    private BroadcastReceiver mLoginChangeBroadCast = new MineLoginReceiver(
            this);
    ;

    @Override
    protected void dispatchNetResponse(String responseKey, int requestCode, String responseUrl, Object obj) {
        switch (requestCode) {
            // 我的统计数据
            case 20481:
                if (responseKey.equals("500")) {
                    myCountBean = (MyCountBean) obj;
                    // Badges are refreshed before the user copy.
                    setMyCountVisibility(true, myCountBean);
                    // Only the experience, level, medal, sign-in and forbid fields are taken from
                    // the reply. Fields such as nickname, city, sex and head image keep their
                    // cached values.
                    mLoginBean.empiric_max = myCountBean.empiric_max;
                    mLoginBean.empiric = myCountBean.empiric;
                    mLoginBean.empiric_min = myCountBean.empiric_min;
                    mLoginBean.level_id = myCountBean.level_id;
                    mLoginBean.level_name = myCountBean.level_name;
                    mLoginBean.level_pic = myCountBean.level_pic;
                    mLoginBean.medal_pic = myCountBean.medal_pic;
                    mLoginBean.sign_count = myCountBean.sign_count;
                    mLoginBean.signed = myCountBean.signed;
                    mLoginBean.forbid = myCountBean.forbid;
                    // Saved under the key initData reads and set on the application, then the
                    // profile is redrawn from the updated object.
                    mUserPreference.put(mLoginBean, "APP_USER_KEY");
                    mAppcation.setLoginBean(mLoginBean);
                    setPersonInfo(mLoginBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否登陆
     */
    private boolean isLogin() {
        if (mLoginBean == null) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        } else {
            return true;
        }

    }

    /**
     * The sign label reads the field this.mLoginBean, while everything else reads the parameter.
     * Both callers pass that same field, which must be non-null here.
     */
    final void setPersonInfo(LoginBean mLoginBean) {
        if (this.mLoginBean != null) {
            if (this.mLoginBean.signed == 1) {
                mySignTv.setText("今日已签到");
            } else {
                mySignTv.setText("我要签到");
            }
        } else {
            mySignTv.setText("我要签到");
        }
        nickNameTv.setText(mLoginBean.nickname);
        // A null or empty city shows "未知".
        if (mLoginBean.city != null && !mLoginBean.city.equals("")) {
            addressTv.setText(mLoginBean.city);
        } else {
            addressTv.setText("未知");
        }
        // For example, sign_count 7 gives "已签到7天".
        signNumberDayTv.setText("已签到" + mLoginBean.sign_count + "天");
        mImageLoder.display(myHeadImg, mLoginBean.headimage);
        // 等级img

        jy_label.setText(mLoginBean.empiric + "/" + mLoginBean.empiric_max);
        jyProgressbar.setMax(mLoginBean.empiric_max);
        jyProgressbar.setProgress(mLoginBean.empiric);
        mImageLoder.display(levelImgView, mLoginBean.level_pic);
        // 如果勋章img没有
        if (StringUtils.isEmpty(mLoginBean.medal_pic)) {
            metrolImgView.setVisibility(View.GONE);
        } else {
            metrolImgView.setVisibility(View.VISIBLE);
            mImageLoder.display(metrolImgView, mLoginBean.medal_pic);
        }
        // Sex 1 shows the man icon and 2 the woman icon. Any other value hides the icon.
        if (mLoginBean.sex == 1) {
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.cs_forum_detail_man));
        } else if (mLoginBean.sex == 2) {
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.cs_forum_detail_woman));
        } else {
            sexImage.setVisibility(View.GONE);
        }
    }

    /**
     * With show true the counters follow the given counts, and a null bean changes nothing. With
     * show false all counters are hidden and the cart mode is reset to 0.
     */
    final void setMyCountVisibility(boolean show, MyCountBean mMyCountBean) {
        if (show) {
            if (mMyCountBean != null) {
                // Each order badge shows only for a positive count, with text from
                // HtmlTextUtils.formatCount. Zero or a negative value hides it.
                if (mMyCountBean.order1 > 0) {
                    paymentNumberTv.setVisibility(View.VISIBLE);

                    paymentNumberTv.setText(HtmlTextUtils.formatCount(mMyCountBean.order1));
                } else {
                    paymentNumberTv.setVisibility(View.GONE);
                }
                if (mMyCountBean.order2 > 0) {
                    sendoutNumberTv.setVisibility(View.VISIBLE);

                    sendoutNumberTv.setText(HtmlTextUtils.formatCount(mMyCountBean.order2));
                } else {
                    sendoutNumberTv.setVisibility(View.GONE);
                }
                if (mMyCountBean.order3 > 0) {
                    reveivingNumberTv.setVisibility(View.VISIBLE);
                    reveivingNumberTv.setText(HtmlTextUtils.formatCount(mMyCountBean.order3));
                } else {
                    reveivingNumberTv.setVisibility(View.GONE);
                }
                if (mMyCountBean.order4 > 0) {
                    completedNumberTv.setVisibility(View.VISIBLE);

                    completedNumberTv.setText(HtmlTextUtils.formatCount(mMyCountBean.order4));
                } else {
                    completedNumberTv.setVisibility(View.GONE);
                }
                if (mMyCountBean.order5 > 0) {
                    cancelNumberTv.setVisibility(View.VISIBLE);
                    cancelNumberTv.setText(HtmlTextUtils.formatCount(mMyCountBean.order5));
                } else {
                    cancelNumberTv.setVisibility(View.GONE);
                }
                // AppConfig.mode takes every cart count, so an empty cart resets it to 0 as well.
                AppConfig.mode=mMyCountBean.cart;
                // The cart badge shows the raw count as text, for example cart 4 gives "4".
                if (mMyCountBean.cart > 0) {

                    cartCountNumberTv.setVisibility(View.VISIBLE);
                    cartCountNumberTv.setText(String.valueOf(mMyCountBean.cart));
                } else {
                    cartCountNumberTv.setVisibility(View.GONE);
                }
                // Score is compared as text, so only null or the literal "0" hides it.
                if (mMyCountBean.score != null && !mMyCountBean.score.equals("0")) {
                    jifenNumberTv.setVisibility(View.VISIBLE);
                    jifenNumberTv.setText(ExchangeConfig.pointsLabel+":" + mMyCountBean.score);
                } else {
                    jifenNumberTv.setVisibility(View.GONE);
                }
                // Balance is shown with the coin label appended when it parses to a non-zero
                // number, for example "12.5" plus the label. A non-numeric string makes
                // Double.valueOf throw.
                if (!TextUtils.isEmpty(mMyCountBean.balance) && Double.valueOf(mMyCountBean.balance) != 0) {
                    myMoneyTv.setVisibility(View.VISIBLE);
                    myMoneyTv.setText(mMyCountBean.balance + ExchangeConfig.cityCoinLabel);
                } else {
                    myMoneyTv.setVisibility(View.GONE);
                }

                // The takeaway and one-shop badges are never hidden on this path. A zero count
                // writes a single space and keeps their current visibility.
                if (mMyCountBean.outorder > 0) {
                    takeawayOrdernumberTv.setVisibility(View.VISIBLE);
                    takeawayOrdernumberTv.setText("" + mMyCountBean.outorder);
                } else {
                    takeawayOrdernumberTv.setText(" ");
                }
                if (mMyCountBean.oneyuan > 0) {
                    oneshopOrdernumberTv.setVisibility(View.VISIBLE);
                    oneshopOrdernumberTv.setText("" + mMyCountBean.oneyuan);
                }else{
                    oneshopOrdernumberTv.setText(" ");
                }

                // The coupon badge shows only for a positive count.
                if (mMyCountBean.coupon > 0) {
                    couponCountNumberTv.setVisibility(View.VISIBLE);
                    couponCountNumberTv.setText("" + mMyCountBean.coupon);
                } else {
                    couponCountNumberTv.setVisibility(View.GONE);
                }
            }
        } else {
            paymentNumberTv.setVisibility(View.GONE);
            sendoutNumberTv.setVisibility(View.GONE);
            reveivingNumberTv.setVisibility(View.GONE);
            reveivingNumberTv.setVisibility(View.GONE);
            cartCountNumberTv.setVisibility(View.GONE);
            AppConfig.mode=0;
            completedNumberTv.setVisibility(View.GONE);
            jifenNumberTv.setVisibility(View.GONE);
            myMoneyTv.setVisibility(View.GONE);
            cancelNumberTv.setVisibility(View.GONE);
            takeawayOrdernumberTv.setVisibility(View.GONE);
            oneshopOrdernumberTv.setVisibility(View.GONE);
            couponCountNumberTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        // Counts are re-requested every time the fragment starts, including after returning from
        // the screens it opens.
        super.onStart();
        getMyCountThread();
    }

    private void getMyCountThread() {
        // No request is made without a cached user, so visitors keep the badges as inflated.
        if (mLoginBean != null) {
            MineRemoteRequestHelper.getMyCount(this, mLoginBean.id);
        }
    }

    private void getSign(String userId) {
        // Asks the helper for sign-in info for the given user id, with this fragment passed to the
        // call.
        MineRemoteRequestHelper.getSignInfo(IndexMineFragment.this, userId);
    }

    private void shareApp() {
        // Does nothing when the home result has no about entry. The share row needs no login, so
        // mLoginBean passed to UrlBuilder.appendScodeToUrl can be null here.
        AppAboutEntity about = BaseApplication.getInstance().getHomeResult().getAbout();
        if (about != null) {
            ShareHelper.getInstance().share((BaseActivity)getActivity(), getString(R.string.app_name), about.share_content,about.logoImageUrl,6, "", "", UrlBuilder.appendScodeToUrl(about.share_url,mLoginBean));
        }
    }
}
