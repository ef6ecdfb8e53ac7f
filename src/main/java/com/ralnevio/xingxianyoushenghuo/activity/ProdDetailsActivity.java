/*
 * Builds a product detail screen from one server reply. initData takes the product id, an optional
 * panic-time string and the entry source from the launching Intent, and initWidget sends the
 * detail request. dispatchNetResponse parses the reply into mProdShopDetailsEntity and passes it
 * to setProdDetailsInfo. That method and its helpers branch on group_buy, panic_buy, time_buy,
 * send_type, shopid and the entry source: they set price and stock texts and badges, choose
 * between one buy button and the cart/buy pair, and inflate view stubs for countdowns, store info
 * and the address. Clicks then open a spec popup, whose choices persist in checkAttrMap between
 * openings, or start the store order, comment, cart, chat, share or collect flows, and the collect
 * and cart replies come back through dispatchNetResponse.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgWindowActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.find.CommentPicAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.QualityAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.AttrNodeEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.AttrNodeEntity.Sub;
import com.ralnevio.xingxianyoushenghuo.data.find.DeductEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdShopDetailsEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdShopDetailsEntity.CommentScores;
import com.ralnevio.xingxianyoushenghuo.data.find.GiveEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.ProdDetailsCommentEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.ReturnEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.CommonRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFromType;
import com.ralnevio.xingxianyoushenghuo.utils.CountdownTextTimer;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;
import com.ralnevio.xingxianyoushenghuo.view.NewLineViewGroup;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description：商品详情页
 */
public class ProdDetailsActivity extends BaseActivity implements
        OnPageChangeListener {
    /**
     * Codes stored in buyType by widgetClick: the cart and buy-now buttons set 2 and 1. The single
     * buy button sets 4 or 3 only for the now-buy or points entry source; otherwise it leaves
     * whatever value was set before.
     */
    private static final int BUY_TYPE_NOWBUY = 1;
    private static final int BUY_TYPE_ADDSHOP = 2;
    private static final int BUY_TYPE_JIFEN = 3;
    private static final int BUY_TYPE_NOW_BUY = 4;
    // 商品id的键值
    public static final String PROD_ID_KEY = "prod_id_key";
    /**
     * Intent key for an optional string that initData copies into paincTime and
     * getShopDetailsThread sends unchanged with the detail request; when the extra is absent the
     * request gets null.
     */
    public static final String PAINC_TIME = "painc_time";
    // 进入此页来源的键值
    public static final String WHERE_COME_IN = "come_in";
    // 正常情况进行此页的标识
    public static final String NORMAL_COME = "normal_come";
    // 立即购买按钮点击进动此页的标识
    public static final String NOWBUY_COME = "nowbuy_come";
    // 积分商城跳转过来的标识
    public static final String JIFEN_COME = "jifen_come";

    /**
     * Made visible with error type 5 only when the detail request comes back with a status other
     * than "500".
     */
    @BindView(id = R.id.emptylayout)
    private EmptyLayout emptylayout;

    @BindView(click = true, id = R.id.return_btn)
    private ImageView returnIv;

    /**
     * initWidget resizes this box to screenWidth by screenWidth, so the image pager is always
     * square and fills the screen width.
     */
    @BindView(id = R.id.shop_ad_rl)
    private RelativeLayout shopAdLayout;
    /**
     * Pages the product images; the activity is its page listener so pictureAddTv can follow the
     * current page.
     */
    @BindView(id = R.id.shopImageView)
    private ViewPager mPhotoViewPager;
    /**
     * Holds the 1-based number of the image on screen: "1" when the adapter is attached, then
     * position + 1 from onPageSelected.
     */
    @BindView(id = R.id.pictureAdd)
    private TextView pictureAddTv;
    /**
     * Total image count, set from the images array length only when that array is non-null and
     * non-empty.
     */
    @BindView(id = R.id.pictureCount)
    private TextView pictureCountTv;

    @BindView(id = R.id.info_title)
    private TextView infoTitleTv;
    /**
     * Badge text whose wording and background colour depend on the mode: points goods, panic-buy
     * goods, in-store experience or group buy.
     */
    @BindView(id = R.id.flag_type_iv)
    private TextView flagTypeIv;
    /**
     * Filled from one of two string resources: the self-run one in points mode and the coupon one
     * in every other mode.
     */
    @BindView(id = R.id.platform_type_iv)
    private TextView platformTypeIv;
    /**
     * Visible only when the reply's recommended value is 1, and hidden for any other value.
     */
    @BindView(id = R.id.recommend_iv)
    private ImageView recommendIv;
    /**
     * Shows either the shipping fee text or, for in-store goods with coordinates, a distance from
     * the current location followed by "之内".
     */
    @BindView(id = R.id.freeShippingTv)
    private TextView freeShippingTv;
    /**
     * Sold count: panic_saled_count in now-buy mode, sale_count in every other mode.
     */
    @BindView(id = R.id.soldShopTv)
    private TextView soldShopTv;
    /**
     * Remaining stock: panic_onhand minus panic_saled_count in now-buy mode, otherwise onhand,
     * where an onhand of -1 is shown as 9999.
     */
    @BindView(id = R.id.leftCountTv)
    private TextView leftCountTv;
    /**
     * Original price followed by "元" and drawn struck through, so it reads as the price before the
     * discount.
     */
    @BindView(id = R.id.prime_cost_tv)
    private TextView primeCostTv;
    /**
     * Sale price in most modes. In points mode the roles swap: this view shows the points label
     * and moneySymbolTv shows the points count.
     */
    @BindView(id = R.id.price_tv)
    private TextView mShowPriceTv;
    /**
     * Stub holding the group-buy and time-limited countdown views. isGroupBuying inflates it for
     * group items and isNotGroupBuying inflates it for time-limited non-group items, and a
     * ViewStub can be inflated only once.
     */
    @BindView(id = R.id.group_buy_vs)
    private ViewStub groupBuyVs;
    /**
     * Stub for the store address row, inflated by gpsAddressInfo only for goods whose send_type is
     * 1.
     */
    @BindView(id = R.id.gps_address_vs)
    private ViewStub gpsAddressVs;
    /**
     * Shows the four review-score labels held in mQualityList through mQualityServeAdapter.
     */
    @BindView(id = R.id.quality_grid_view)
    private IGridView qualityGridView;
    /**
     * Opens the introduction screen with the description; initWidget hides it when AppConfig.appId
     * is 80.
     */
    @BindView(click = true, id = R.id.product_introduce_tv)
    private TextView productIntroduceTv; // 商品简介
    /**
     * Shown only when image_desc is non-null and non-empty; clicking it passes that list to the
     * graphic detail screen.
     */
    @BindView(click = true, id = R.id.look_graphic_details_tv)
    private TextView lookGrapDetailsTv;

    /**
     * Stub for the store block. setStoreDetailsInfo inflates it and looks up the store and coupon
     * views, so that must happen before setShopStoreInfo or setShopCoupon writes to them.
     */
    @BindView(id = R.id.store_info_view)
    private ViewStub storeInfoView;

    /**
     * Single buy button. It is disabled and greyed when stock reaches zero, when a group buy has
     * ended, or when panic_buy is "1" and panic_buy_flag is 0.
     */
    @BindView(click = true, id = R.id.shop_buy_btn_tv)
    TextView shopBuyBtnTv;
    /**
     * Preview of the first comment only; hidden entirely when the reply has no comments.
     */
    @BindView(click = true, id = R.id.discuss_layout)
    private LinearLayout discussLayout;
    /**
     * Clicks on the avatar and on discussNickeName are handled by listeners that
     * setProdDetailsInfo builds with the first comment entity.
     */
    @BindView(id = R.id.discuss_head_img)
    private CircleImageView discussHeadImg;
    @BindView(id = R.id.discuss_nicke_name)
    private TextView discussNickeName;
    @BindView(id = R.id.iv_level)
    private ImageView iv_level;

    @BindView(id = R.id.iv_modetrod)
    private ImageView iv_modetrod;
    @BindView(id = R.id.discuss_time_tv)
    private TextView discussTimeTv;
    /**
     * Receives the comment score halved, so a score out of ten fills a five-star bar.
     */
    @BindView(id = R.id.discuss_grade_ratbar)
    private RatingBar discussRatingBar;
    @BindView(id = R.id.discuss_count_grade_tv)
    private TextView discussCountGrade;
    @BindView(id = R.id.discuss_info_tv)
    private TextView discussInfoTv;
    @BindView(id = R.id.discuss_show_picture)
    private IGridView discussShowPicture;
    @BindView(id = R.id.no_comment_tv)
    private TextView noCommentTv;
    /**
     * Shows "更多评论(n)" with comment_count, and opens the same comment screen as a click on
     * discussLayout.
     */
    @BindView(click = true, id = R.id.more_comment_tv)
    private TextView moreCommentTv;

    /**
     * Together with nowBuyIv, this makes up the two-button bar shown only for ordinary delivered
     * goods that are not time-limited.
     */
    @BindView(click = true, id = R.id.add_cart_iv)
    private LinearLayout addCartIv;
    @BindView(click = true, id = R.id.now_buy_iv)
    private LinearLayout nowBuyIv;

    /**
     * Holds the cart and buy-now pair; hidden whenever shopBuyBtnTv is the visible action.
     */
    @BindView(id = R.id.two_btn_layout)
    private LinearLayout twoBtnLayout;

    /**
     * Cart count badge, visible only while the shared count is non-zero.
     */
    @BindView(id = R.id.cart_number_tv)
    private TextView cartNumberTv;

    /**
     * The icon shows whether the product is collected; collect_flag "1" leads to a remove request
     * and any other value to a collect request.
     */
    @BindView(click = true, id = R.id.display_collect_img)
    private ImageView displayCollectIv;
    @BindView(click = true, id = R.id.display_share_img)
    private ImageView displayShareIv;

    /**
     * Becomes visible only after a detail reply has been parsed and setProdDetailsInfo runs.
     */
    @BindView(id = R.id.content_main_layout)
    private RelativeLayout mainContentlayout;
    @BindView(id = R.id.flag_limit_iv)
    private TextView flagLimitTv;
    /**
     * Anchor view for the spec popup, which is shown at the bottom of it.
     */
    @BindView(id = R.id.parent_view)
    private RelativeLayout mParentView;

    /**
     * Opens a chat with the seller once the user is logged in and details are loaded.
     */
    @BindView(click = true, id = R.id.call_phone_iv)
    private ImageView mCallPhoneIv;
    // 联系人布局,进店布局
    private LinearLayout callContactLayout;
    /**
     * Like the other store views declared here, this stays null until setStoreDetailsInfo inflates
     * storeInfoView and finds it.
     */
    private LinearLayout comeStoreLayout;
    private ImageView stroeNameIv;
    private TextView storeNameTv;
    private TextView productDescriptionTv;
    private TextView logisticsServiceTv;
    private TextView serviceAttitudeTv;
    /**
     * Opens the cart, but only after details have loaded and the user passes the login check.
     */
    @BindView(click = true, id = R.id.display_shopcart_view)
    private ImageView displayShopcartView;
    @BindView(id = R.id.body_lay)
    private ScrollView mBodyLay;

    /**
     * One loader shared by the product image, comment avatar, level and medal images and the store
     * logo.
     */
    private ImageLoader mImageLoader = new ImageLoader();

    private FindShopsDetailsAdapter mShopsDeatailsAdapter;

    /**
     * Reloaded from user preferences on every isLogined call; share, collect and chat read its id
     * right after that call returns true.
     */
    LoginBean mLoginBean;
    /**
     * null until a detail reply parses. The cart, share, collect and chat clicks check for null;
     * the other handlers read it directly.
     */
    FindProdShopDetailsEntity mProdShopDetailsEntity; // 商品详情实体
    /**
     * Four "label(score)" strings in a fixed order: quality, service, value, logistics. The
     * adapter keeps this same list, so setProdDetailsInfo clears and refills it in place before
     * notifying.
     */
    private List<String> mQualityList; // 质量等数据
    private QualityAdapter mQualityServeAdapter; // 质量适配器
    /**
     * Product id sent with the detail request. initData takes it from PROD_ID_KEY and replaces it
     * with intent.detailId when that extra is not blank.
     */
    private String mShopId; // 商品ID
    /**
     * Set by isNotGroupBuying for goods with send_type 1; the single buy button then opens the
     * store order screen instead of the spec popup.
     */
    private boolean isComeStore = false;

    // 普通团购
    private TextView lastTimeTv;
    /**
     * Countdown row for a group buy that ends today; groupCountTime and groupIsGourpSetting swap
     * it with lastTimeTv.
     */
    private LinearLayout countTimeLayout;
    TextView hourTv;
    TextView minuteTv;
    TextView secondTv;
    /**
     * Validity line; hidden for delivered group goods and, in groupIsGourpSetting, when only a use
     * time exists.
     */
    private TextView endTimeTv;// 到期时间
    /**
     * Purchase limit line, filled with "最多购买n件/次" from time_count, gbuy_count or the smaller of
     * the two.
     */
    private TextView limitTv;// 数量限购
    // 限时优惠
    private LinearLayout limitCountTimeLayout;
    /**
     * Days-left text for the time-limited offer, shown instead of limitCountTimeLayout when the
     * end is more than a day away.
     */
    private TextView limitLastTimeTv;
    TextView limitHourTv;
    TextView limitMinuteTv;
    TextView limitSecondTv;

    // 店铺优惠信息控件
    private LinearLayout couponFlagInfoLy;
    /**
     * setShopCoupon shows or hides each offer row separately, so any mix of the three offer kinds
     * can appear.
     */
    private LinearLayout shopreduceLy;// 满减
    private LinearLayout shopreturnLy;// 满返
    private TextView shopreduceTv;// 满减
    private LinearLayout shopgiveLy;// 赠送
    private TextView shopgiveTv;// 赠送
    private TextView shopreturnTv;// 满返
    /**
     * Currency symbol in most modes; points mode replaces its text with the points count at 25sp.
     */
    @BindView(id = R.id.money_symbol_tv)
    private TextView moneySymbolTv;// 积分价格货币符号

    // 购买类型(1:立即购买 2:加入购物车 3:积分 4:抢购)
    int buyType = -1;

    /**
     * 进入商品详情页来源的标记 *
     */
    String whereComeType = NORMAL_COME;
    /**
     * 购买数量 *
     */
    int mBuyCount = 1;
    /**
     * Maps attribute id to the chosen sub-option. It survives popup dismissal, so a later opening
     * redraws the same choices; on first use each attribute's first option is recorded.
     */
    HashMap<String, Sub> checkAttrMap = new HashMap<>();// 被选中的属性map
    /**
     * Maps attribute id to its option chips. Each popup opening puts a new list under the same
     * keys, which replaces the chips from the previous opening.
     */
    HashMap<String, List<TextView>> attrAllTvMap = new HashMap<>();// 所有属性的TextView的map
    /**
     * While this is true, or while checkAttrMap is empty, setBuyPopWindow highlights and records
     * each attribute's first option instead of restoring earlier choices.
     */
    boolean isFirstSelect = true;// 是否第一次选择
    /**
     * Optional value from PAINC_TIME, passed through to the detail request.
     */
    private String paincTime = null;

    /**
     * Supplies the layout that BindView fields are resolved against.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.csl_find_prods_details_layout);
    }

    /**
     * Reads the launch extras and seeds placeholder quality labels so the grid has rows before the
     * reply arrives.
     */
    @Override
    public void initData() {
        super.initData();

        // PROD_ID_KEY is read first, and the override below wins when it is present.
        mShopId = getIntent().getExtras().getString(PROD_ID_KEY);
        String id = getIntent().getStringExtra("intent.detailId");
        if (!StringUtils.isBlank(id)) {
            mShopId = id;
        }
        // Left null when the launching Intent did not carry this extra.
        paincTime = getIntent().getStringExtra(PAINC_TIME);
        // 标记进入页面的来源
        whereComeType = getIntent().getExtras().getString(WHERE_COME_IN);
        // A missing source falls back to normal mode, so the later equals checks on whereComeType
        // never run on null.
        if (whereComeType == null) {
            whereComeType = NORMAL_COME;
        }
        mQualityList = new ArrayList<String>();
        // Adds the four labels with a zero count in the same order that setProdDetailsInfo later
        // refills them with real scores.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                mQualityList.add("质量不错" + "(0)");
            } else if (i == 1) {
                mQualityList.add("服务态度好" + "(0)");
            } else if (i == 2) {
                mQualityList.add("性价比" + "(0)");
            } else if (i == 3) {
                mQualityList.add("物流速度快" + "(0)");
            }
        }
    }

    /**
     * Sets up the image area and the quality grid, then sends the detail request, whose result
     * arrives later in dispatchNetResponse.
     */
    @Override
    public void initWidget() {

        // Both dimensions are the screen width, e.g. a 1080-pixel-wide screen gives a 1080×1080
        // image area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                BaseApplication.screenWidth, BaseApplication.screenWidth);
        shopAdLayout.setLayoutParams(params);

        mPhotoViewPager.setOnPageChangeListener(this);

        // The adapter keeps mQualityList, which is why later updates mutate that list instead of
        // replacing it.
        mQualityServeAdapter = new QualityAdapter(mQualityList, mContext);
        qualityGridView.setAdapter(mQualityServeAdapter);
        // The same appId 80 check in widgetClick sends the description along with the graphic
        // detail images.
        if (80 == AppConfig.appId) {
            productIntroduceTv.setVisibility(View.GONE);
        }
        // Called last so the listeners and adapters above exist before any reply can arrive.
        getShopDetailsThread();
    }

    /**
     * Routes clicks on the views bound with click = true. Most cases read mProdShopDetailsEntity,
     * so they expect the detail reply to have arrived.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // 加入购物车
            case R.id.add_cart_iv:
                // The popup is built fresh each time, so buyType is set first for whatever
                // listener acts on the popup later.
                buyType = BUY_TYPE_ADDSHOP;
                setBuyPopWindow();
                break;
            // 立即购买
            case R.id.now_buy_iv:
                buyType = BUY_TYPE_NOWBUY;
                setBuyPopWindow();
                break;
            // 立即购买按钮点击跳转
            case R.id.shop_buy_btn_tv:
                // Group items (group_buy not 0) go to isGroupBuyingToIntent; for other items the
                // entry source decides the buy type.
                if (mProdShopDetailsEntity.getGroup_buy() == 0) {
                    if (whereComeType.equals(NOWBUY_COME)) {
                        buyType = BUY_TYPE_NOW_BUY;
                    } else if (whereComeType.equals(JIFEN_COME)) {
                        buyType = BUY_TYPE_JIFEN;
                    }
                    // In-store goods skip the popup. When panic_buy is "1" they are blocked if
                    // stock minus sold is zero or less, e.g. 10 in stock and 10 sold gives 0 and
                    // the sold-out toast.
                    if (isComeStore) {
                        if ("1".equals(mProdShopDetailsEntity.getPanic_buy())) {
                            if (mProdShopDetailsEntity.getPanic_onhand()
                                    - mProdShopDetailsEntity
                                    .getPanic_saled_count() <= 0) {
                                ViewInject.toast("该商品已售完!");
                                return;
                            }
                        }
                        // The whole detail entity travels to the store order screen under
                        // to_store_flag.
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("to_store_flag",
                                mProdShopDetailsEntity);
                        showActivity(ProdDetailsActivity.this,
                                ToStoreOrderActivity.class, mBundle);
                    } else {
                        setBuyPopWindow();
                    }
                } else {
                    isGroupBuyingToIntent();
                }
                break;
            // 评论详情
            case R.id.discuss_layout:
            // Both the preview block and the more-comments link open the comment list with the
            // product id as a string and the entity for its header.
            case R.id.more_comment_tv:
                Bundle mBundle = new Bundle();
                mBundle.putString("prod_id", mProdShopDetailsEntity.getId()
                        + "");
                mBundle.putSerializable("comment_head_type",
                        mProdShopDetailsEntity);
                showActivity(ProdDetailsActivity.this,
                        ProdDetailsCommentActivity.class, mBundle);
                break;
            // 返回
            case R.id.return_btn:
                finish();
                break;
            // 跳转至购物车界面
            case R.id.display_shopcart_view:
                // 未获取产品数据时,不能进入购物车界面
                if (null != mProdShopDetailsEntity) {
                    // isLogined opens the login screen itself when nobody is logged in, so no else
                    // branch is needed here.
                    if (isLogined()) {
                        showActivity(ProdDetailsActivity.this,
                                CartActivity.class);
                    }
                }
                break;
            case R.id.product_introduce_tv:
                // 商品简介
                Bundle mProductIntroduceBundle = new Bundle();
                // The description is passed as-is to the introduction screen.
                mProductIntroduceBundle.putString(
                        "prod_introduce",
                        mProdShopDetailsEntity.getDescription());
                showActivity(ProdDetailsActivity.this,
                        ProdIntroduceActivity.class, mProductIntroduceBundle);
                break;
            // 查看图文详情
            case R.id.look_graphic_details_tv:
                Bundle mImageBundle = new Bundle();
                // The image description list goes through the Bundle as a Serializable, and for
                // appId 80 the text description goes with it.
                mImageBundle.putSerializable("img_array", (Serializable) mProdShopDetailsEntity.getImage_desc());
                if (80 == AppConfig.appId) {
                    mImageBundle.putString("img_desc", mProdShopDetailsEntity.getDescription());
                }
                showActivity(ProdDetailsActivity.this,
                        ProdGraphicDetailsActivity.class, mImageBundle);
                break;
            // 分享
            case R.id.display_share_img:
                // With the null check first, a click before the details load does nothing and does
                // not open login; isLogined must run before mLoginBean.id is read.
                if (null != mProdShopDetailsEntity && isLogined()) {
                    String productUrl = UrlBuilder
                            .productUrl(
                                    mProdShopDetailsEntity.getId() + "",
                                    mLoginBean.id);
                    // The share receives every product image, the name, the description, and a
                    // product URL built from the product id and the user id.
                    List<String> images = Arrays
                            .asList(mProdShopDetailsEntity.getImages());
                    ShareHelper.getInstance().shareWithImages(
                            ProdDetailsActivity.this,
                            mProdShopDetailsEntity.getName(),
                            mProdShopDetailsEntity.getDescription(), images,
                            1, mLoginBean.id,
                            String.valueOf(mProdShopDetailsEntity.getId()),
                            productUrl);
                }
                break;
            // 收藏按钮
            case R.id.display_collect_img:
                // The login check runs first here, so a logged-out user is sent to login even
                // before details arrive.
                if (isLogined() && null != mProdShopDetailsEntity) {
                    // The two requests report back under codes 1794 and 1795, where the flag and
                    // icon are switched.
                    if (mProdShopDetailsEntity.getCollect_flag()
                            .equals("1")) { // 已经收藏
                        MineRemoteRequestHelper
                                .deteteCollectData(ProdDetailsActivity.this,
                                        1, mProdShopDetailsEntity.getId() + "",
                                        mLoginBean.id);
                    } else {
                        CommonRequestHelper.collection(ProdDetailsActivity.this, mProdShopDetailsEntity.getId(), 1, mLoginBean.id);
                    }
                }
                break;
            // 联系商家
            case R.id.call_phone_iv:
                if (isLogined()) {
                    if (mProdShopDetailsEntity != null) {
                        // The chat screen receives a ChatGroupMsgEntity describing the seller as a
                        // person-type sender, with id, avatar and nickname from the reply.
                        Intent intent = new Intent(ProdDetailsActivity.this,
                                ChatMsgWindowActivity.class);

                        ChatGroupMsgEntity chatGroupMsgEntity = new ChatGroupMsgEntity();
                        chatGroupMsgEntity
                                .setSenderId(mProdShopDetailsEntity.getUserid());
                        chatGroupMsgEntity
                                .setSenderIcon(mProdShopDetailsEntity
                                        .getHeadimage());
                        chatGroupMsgEntity
                                .setSenderName(mProdShopDetailsEntity
                                        .getNickname());
                        chatGroupMsgEntity
                                .setSenderType(IMMsgFromType.PERSON.getValue());

                        intent.putExtra("KEY_CHATGROUPMSGENTITY",
                                chatGroupMsgEntity);
                        startActivity(intent);

                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reloads the user from preferences on each call. With no user stored, it opens the login
     * screen and returns false, so callers simply stop.
     */
    final boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference
                .getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(ProdDetailsActivity.this, LoginActivity.class);
            return false;
        }
        return true;
    }

    /***
     * 进入商品分属性(规格)框
     */
    @SuppressWarnings("deprecation")
    private void setBuyPopWindow() {
        // A new popup and new listeners are created on every call; only checkAttrMap, mBuyCount,
        // buyNumber and buyMoney carry over between openings.
        View popView = LayoutInflater.from(mContext).inflate(
                R.layout.csl_commodity_attribute, null);
        // Full width, content height, shown later from the bottom of mParentView.
        popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a touch outside dismiss
        // the window, since older Android versions ignore outside touches without a background.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        View attrLayout = popupWindow.getContentView().findViewById(
                R.id.attr_popwindow_layout);
        final ImageView prodImage = (ImageView) popView
                .findViewById(R.id.prod_show_img);
        ImageView closeIv = (ImageView) popView
                .findViewById(R.id.close_exit_iv);
        final TextView moneyTv = (TextView) popView
                .findViewById(R.id.prod_money_tv);
        TextView stockTv = (TextView) popView.findViewById(R.id.prod_stock_tv);
        final TextView submitTv = (TextView) popView
                .findViewById(R.id.submit_tv);

        ImageView redIv = (ImageView) popView
                .findViewById(R.id.redImageView);
        ImageView addIv = (ImageView) popView
                .findViewById(R.id.addImageView);
        // Stored in a field so code outside this method can update the quantity, which starts from
        // the persisted mBuyCount.
        buyNumber = (TextView) popView.findViewById(R.id.buy_Number);
        buyNumber.setText(mBuyCount + "");


        // Each of the five controls gets its own ProdDetailsBuyButtonListener bound to this
        // activity.
        attrLayout.setOnClickListener(new ProdDetailsBuyButtonListener(this));
        closeIv.setOnClickListener(new ProdDetailsBuyButtonListener(this));
        addIv.setOnClickListener(new ProdDetailsBuyButtonListener(this));
        redIv.setOnClickListener(new ProdDetailsBuyButtonListener(this));
        submitTv.setOnClickListener(new ProdDetailsBuyButtonListener(this));
        // 添加属性的布局
        LinearLayout dynamicLayout = (LinearLayout) popView
                .findViewById(R.id.dynamicAddLayout);
        // 动画弹出
        RelativeLayout mShowRe = (RelativeLayout) popView
                .findViewById(R.id.animation_display_layout);
        // The content slides in using the shopwindow_translate_in animation.
        Animation mAlphaAnimation = AnimationUtils.loadAnimation(
                popView.getContext(), R.anim.shopwindow_translate_in);
        mShowRe.setAnimation(mAlphaAnimation);
        // 显示商品图片
        mImageLoader.displayImage(prodImage, mProdShopDetailsEntity.getSmall_image());
        // 非团购商品
        if (mProdShopDetailsEntity.getGroup_buy() == 0) {

            // Panic stock is panic_onhand minus panic_saled_count, e.g. 50 and 12 show "库存38件".
            if (whereComeType.equals(NOWBUY_COME)) {
                // 库存列表库存填充(即时抢购)
                stockTv.setText("库存"
                        + (mProdShopDetailsEntity.getPanic_onhand() - mProdShopDetailsEntity
                        .getPanic_saled_count()) + "件");
            } else {
                // 库存列表库存填充(正常购买)
                if (mProdShopDetailsEntity.getOnhand() == -1) {
                    // An onhand of -1 means no stock limit and is shown as 9999.
                    stockTv.setText("库存9999件");
                } else {
                    // Zero stock only changes the submit background; the click listener stays
                    // attached.
                    if (mProdShopDetailsEntity.getOnhand() == 0) {
                        submitTv.setBackgroundResource(R.drawable.css_find_prod_noprod_btn);
                    }
                    stockTv.setText("库存" + mProdShopDetailsEntity.getOnhand()
                            + "件");
                }
            }

            // 设置价钱(区别积分页面跳转进来)
            if (whereComeType.equals(JIFEN_COME)) {
                // buyMoney keeps the unit price shown in the popup. Points mode uses jfcount with
                // the points label, and the other modes use a ¥ prefix.
                buyMoney = mProdShopDetailsEntity.getJfcount();
                moneyTv.setText(buyMoney + ExchangeConfig.pointsLabel);
            } else if (whereComeType.equals(NOWBUY_COME)) {
                buyMoney = mProdShopDetailsEntity.getPanic_buy_price();
                // A time-limited offer (time_buy 1) replaces the panic or discount price with
                // time_price.
                if (mProdShopDetailsEntity.getTime_buy() == 1) {
                    buyMoney = mProdShopDetailsEntity.getTime_price() + "";
                }
                moneyTv.setText("¥" + buyMoney);
            } else {
                buyMoney = mProdShopDetailsEntity.getDiscount_price();
                if (mProdShopDetailsEntity.getTime_buy() == 1) {
                    buyMoney = mProdShopDetailsEntity.getTime_price() + "";
                }
                moneyTv.setText("¥" + buyMoney);
            }

        } else {
            // Group items follow the same stock rule and discount or time price, whatever the
            // entry source.
            if (mProdShopDetailsEntity.getOnhand() == -1) {
                stockTv.setText("库存9999件");
            } else {
                if (mProdShopDetailsEntity.getOnhand() == 0) {
                    submitTv.setBackgroundResource(R.drawable.css_find_prod_noprod_btn);
                }
                stockTv.setText("库存" + mProdShopDetailsEntity.getOnhand()
                        + "件");
            }
            buyMoney = mProdShopDetailsEntity.getDiscount_price();
            if (mProdShopDetailsEntity.getTime_buy() == 1) {
                buyMoney = mProdShopDetailsEntity.getTime_price() + "";
            }
            moneyTv.setText("¥" + buyMoney);
        }

        // 获取属性集合列表
        List<AttrNodeEntity> attrList = mProdShopDetailsEntity.getAttrs();
        // Builds one row per attribute with one chip per sub-option; the row index i and chip
        // index k feed each chip's listener.
        for (int i = 0; i < attrList.size(); i++) {
            final AttrNodeEntity ane = attrList.get(i);
            LinearLayout attrRowLayout = (LinearLayout) LayoutInflater.from(
                    popView.getContext()).inflate(
                    R.layout.find_prods_details_attribute, null);
            // The row view is tagged with its attribute index.
            attrRowLayout.setTag(i);
            TextView buyPopTropic = (TextView) attrRowLayout
                    .findViewById(R.id.typeTextName);
            NewLineViewGroup displayChildViewGroup = (NewLineViewGroup) attrRowLayout
                    .findViewById(R.id.displayChildViewGroup);
            // Spacing used when the option chips wrap onto new lines.
            displayChildViewGroup.setTopBottomMargin(10);
            buyPopTropic.setText(ane.getName());
            List<Sub> subList = ane.getSub();
            List<TextView> tvList = new ArrayList<TextView>();
            for (int j = 0; j < subList.size(); j++) {
                TextView textView = new TextView(mContext);
                textView.setText(subList.get(j).name);
                textView.setTextColor(getResources().getColor(R.color.gray_71));
                textView.setBackgroundResource(R.drawable.cs_black_round_normal);
                // 判断是否有选中的map属性是否有值
                if (checkAttrMap.size() != 0 && !isFirstSelect) {
                    for (Entry<String, Sub> entry : checkAttrMap.entrySet()) {
                        Sub attrNode = entry.getValue();
                        if (ane.getId().equals(entry.getKey())) {
                            if (attrNode.id.equals(subList.get(j).id)) {
                                textView.setTextColor(getResources().getColor(
                                        R.color.white));
                                textView.setBackgroundResource(R.drawable.cs_yellow_round_pressed);

                            }
                        }
                    }
                } else if (j == 0) { // 初次进入默认选中第一个
                    // On first use only the first chip of each attribute is highlighted and
                    // recorded, so every attribute starts with a choice.
                    textView.setTextColor(getResources()
                            .getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.cs_yellow_round_pressed);
                    checkAttrMap.put(ane.getId(), ane.getSub().get(j));
                }
                // 设置属性的文字大小
                textView.setTextSize(DensityUtils.px2sp(
                        mContext,
                        DensityUtils.dip2px(mContext, 14.0F)));
                displayChildViewGroup.addView(textView);

                tvList.add(textView);
                // The listener is stored as the chip's tag so the loop below can give it row and
                // column indexes once the row is complete.
                AttrOptionClickListener attrItemListener = new AttrOptionClickListener(
                        this);

                textView.setTag(attrItemListener);
                textView.setOnClickListener(attrItemListener);

            }
            // Gives every chip listener the full attribute list and its position, e.g. the second
            // colour chip in the first row gets row 0, column 1.
            for (int k = 0; k < tvList.size(); k++) {
                AttrOptionClickListener attrItemListener = (AttrOptionClickListener) tvList
                        .get(k).getTag();
                attrItemListener.setAttrList(attrList);
                attrItemListener.setRowIndex(i);
                attrItemListener.setColIndex(k);
            }
            // Keyed by attribute id, so it can reach all chips of one attribute when the highlight
            // moves.
            attrAllTvMap.put(attrList.get(i).getId(), tvList);
            // 添加到操作布局中
            dynamicLayout.addView(attrRowLayout);
        }
        // The dynamic rows are complete at this point, so the window opens fully built.
        popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 购买数量框
     */
    TextView buyNumber;

    /**
     * Unit price string last shown. setBuyPopWindow writes it, and isNotGroupBuying sets it to
     * time_price for time-limited goods.
     */
    String buyMoney;// 购买的金额
    PopupWindow popupWindow;

    /**
     * AddToCartRunnable runs on a new background thread, and its result arrives in
     * dispatchNetResponse under code 4130.
     */
    final void addShopCart() {
        new Thread(new AddToCartRunnable(ProdDetailsActivity.this)).start();
    }

    /**
     * No thread is created here; it shows the progress dialog and sends the detail request, and
     * the 4129 branch closes the dialog.
     */
    final void getShopDetailsThread() {
        // Now-buy entry sends 1 as the request flag, every other source sends 0.
        boolean isNowBuy = whereComeType.equals(NOWBUY_COME) ? true : false;

        showProgressDialog();
        // The reply is delivered to dispatchNetResponse with code 4129.
        FindRequestHelper.getProdDetail(this, mShopId, isNowBuy ? 1 : 0, paincTime);
    }

    // 显示商品信息
    private void setProdDetailsInfo() {
        // Does nothing when the reply could not be parsed into an entity.
        if (null != mProdShopDetailsEntity) {
            // ---------start--标识收藏----------
            mainContentlayout.setVisibility(View.VISIBLE);
            // Any flag ending in "1" switches to the collected icon; otherwise the layout's
            // default icon stays.
            if (mProdShopDetailsEntity.getCollect_flag().endsWith("1")) {
                displayCollectIv
                        .setImageResource(R.drawable.cs_pro_collection_collected);
            }
            // ---------end--标识收藏----------
            // ---------start--购物车数量----------
            // The cart count is stored in the shared AppConfig.mode. onRestart and the
            // add-to-cart reply both read it to update the badge.
            AppConfig.mode = mProdShopDetailsEntity.getCart();
            // A count of 0 leaves the badge in its layout state; onRestart and the cart reply
            // handle hiding it.
            if (mProdShopDetailsEntity.getCart() != 0) {
                cartNumberTv.setVisibility(View.VISIBLE);
                cartNumberTv.setText(HtmlTextUtils.formatCount(AppConfig.mode));
            }
            // ---------end--购物车数量----------

            if (mProdShopDetailsEntity.getImages() != null
                    && mProdShopDetailsEntity.getImages().length > 0) {
                // The pager adapter gets the image array and the support fragment manager.
                FragmentManager fm = getSupportFragmentManager();
                mShopsDeatailsAdapter = new FindShopsDetailsAdapter(fm,
                        mProdShopDetailsEntity.getImages());
                mPhotoViewPager.setAdapter(mShopsDeatailsAdapter);

                // Counter starts at "1" to match the first page shown by the new adapter.
                pictureAddTv.setText("1");
                pictureCountTv.setText(mProdShopDetailsEntity.getImages().length + "");
            }

            // ---------start--商品质量介绍----------
            CommentScores commentScores = mProdShopDetailsEntity.getComment_scores();
            // Without scores the placeholder "(0)" labels from initData stay on screen.
            if (null != commentScores) {
                mQualityList.clear();
                mQualityList.add("质量不错" + "("
                        + NumberFormatUtils.trimTrailingZeros(String.valueOf(commentScores.getQuality())) + ")");
                mQualityList.add("服务态度好" + "("
                        + NumberFormatUtils.trimTrailingZeros(String.valueOf(commentScores.getService())) + ")");
                mQualityList.add("性价比" + "("
                        + NumberFormatUtils.trimTrailingZeros(String.valueOf(commentScores.getPerformance())) + ")");
                mQualityList.add("物流速度快" + "("
                        + NumberFormatUtils.trimTrailingZeros(String.valueOf(commentScores.getLogistics())) + ")");
                mQualityServeAdapter.notifyDataSetChanged();
            }
            // ---------end-评论质量介绍----------

            // ---------start--评论显示----------
            // 判断是否有评论,有评论的时候,隐藏暂无评论TextView.无则隐藏评论布局
            List<ProdDetailsCommentEntity> commentsList = mProdShopDetailsEntity
                    .getComments();
            // Only the first comment is previewed; the full list is on the comment screen.
            if (commentsList != null && commentsList.size() > 0) {
                noCommentTv.setVisibility(View.GONE);
                ProdDetailsCommentEntity pdce = commentsList.get(0);

                mImageLoader.displayImage(discussHeadImg, pdce.getHeadimage());
                // The nickname is passed through NicknameUtils.format before display.
                discussNickeName.setText(NicknameUtils.format(pdce.getNickname()));

                discussTimeTv.setText(pdce.getTime());
                discussCountGrade.setText(pdce.getScore() + "分");

                //设置等级标识
                mImageLoader.displayImage(iv_level, pdce.getLevel_pic());

                //设置勋章
                if(!StringUtils.isEmpty(pdce.getMedal_pic())){
                    // The medal image is shown only for a non-empty medal_pic and hidden
                    // otherwise, so a missing medal leaves no gap.
                    iv_modetrod.setVisibility(View.VISIBLE);
                    mImageLoader.displayImage(iv_modetrod, pdce.getMedal_pic());
                }else{
                    iv_modetrod.setVisibility(View.GONE);
                }


                // The score is halved for the rating bar, e.g. a score of 8 fills 4.0 stars.
                discussRatingBar.setRating(Float.valueOf(pdce.getScore()) / 2);
                discussInfoTv.setText(pdce.getContent());
                // Web addresses, email addresses, phone numbers and map addresses in the comment
                // text become tappable links.
                Linkify.addLinks(discussInfoTv, Linkify.ALL);

                // The adapter gets the thumbnail and full picture lists of the first comment and a
                // column width of a quarter screen.
                discussShowPicture
                        .setAdapter(new CommentPicAdapter(
                                mContext,
                                mProdShopDetailsEntity.getComments().get(0)
                                        .getThb_pictures(),
                                mProdShopDetailsEntity.getComments().get(0)
                                        .getPictures(), BaseApplication.screenWidth / 4));

                // The link shows the total comment_count, not just the one previewed.
                moreCommentTv.setText("更多评论("
                        + mProdShopDetailsEntity.getComment_count() + ")");

                // Both listeners get the first comment so they can act on its author.
                discussHeadImg.setOnClickListener(new CommentAvatarClickListener(this, pdce));
                discussNickeName.setOnClickListener(new CommentNameClickListener(this, pdce));
            } else {
                discussLayout.setVisibility(View.GONE);
            }
            // ---------end-评论显示----------

            // ---------start--图文详情----------
            if (mProdShopDetailsEntity.getImage_desc() != null
                    && mProdShopDetailsEntity.getImage_desc().size() > 0) {
                // The graphic detail link is shown only when image_desc has at least one entry.
                lookGrapDetailsTv.setVisibility(View.VISIBLE);
            } else {
                lookGrapDetailsTv.setVisibility(View.GONE);
            }
            // ---------end--图文详情----------
            if (mProdShopDetailsEntity.getRecommended() == 1) {
                recommendIv.setVisibility(View.VISIBLE);
            } else {
                recommendIv.setVisibility(View.GONE);
            }

            // The product name is set for every mode before the mode-specific layout below.
            infoTitleTv.setText(mProdShopDetailsEntity.getName());
            // 处理是否是团购
            if (mProdShopDetailsEntity.getGroup_buy() == 0) {
                // 判断是否是即时抢购
                if (mProdShopDetailsEntity.getPanic_buy().equals("1")) {
                    // A panic-buy item is always treated as a now-buy entry, even when opened
                    // normally; the popup and the buy button use the panic fields from here on.
                    whereComeType = NOWBUY_COME;
                }
                // isNotGroupBuying may also switch whereComeType to the points mode, so that
                // method has to run before any later check of whereComeType.
                isNotGroupBuying(); // 非团购对应的显示处理
            } else {
                isGroupBuying(); // 是团购对应的
            }
            // 抢购商品不可抢购时,禁用购买按钮
            if (mProdShopDetailsEntity.getPanic_buy().equals("1")) {
                // A panic_buy_flag of 0 means the item cannot be bought now, so the button is
                // disabled whatever the stock.
                if (mProdShopDetailsEntity.getPanic_buy_flag() == 0) {
                    shopBuyBtnTv.setEnabled(false);
                    shopBuyBtnTv.setBackgroundResource(R.drawable.css_discuss_gray_round);
                    shopBuyBtnTv.setTextColor(getResources().getColor(
                            R.color.gray_61));

                }
            }
            // Any time_buy other than 1 hides the time-limited label.
            if (mProdShopDetailsEntity.getTime_buy() == 1) {
                flagLimitTv.setVisibility(View.VISIBLE);
                flagLimitTv.setText("限时优惠");
            } else {
                flagLimitTv.setVisibility(View.GONE);
            }
        }
    }

    // 判断非团购时候商品的详细信息显示问题
    private void isNotGroupBuying() {
        // 自营商品且为积分购买时按积分商品处理
        if ((Integer.valueOf(mProdShopDetailsEntity.getShopid()) == 0)
                && mProdShopDetailsEntity.getJfbuy_type() == 1) {
            // A self-run item (shopid 0) with jfbuy_type 1 is handled as points goods, whatever
            // screen opened this one.
            whereComeType = JIFEN_COME;
        }
        // ---------start--是否显示加入购物车或者立即购买----------
        if (whereComeType.equals(JIFEN_COME)) { // 积分商城跳转过来
            // Points mode shows only the single button and does not inflate the store block, so
            // the store views stay null on this path.
            shopBuyBtnTv.setVisibility(View.VISIBLE);
            twoBtnLayout.setVisibility(View.GONE);
        } else if (whereComeType.equals(NOWBUY_COME)) {
            // Now-buy mode shows the single button; setStoreDetailsInfo runs here because
            // setShopStoreInfo below depends on its views.
            shopBuyBtnTv.setVisibility(View.VISIBLE);
            twoBtnLayout.setVisibility(View.GONE);
            // 商家信息
            setStoreDetailsInfo();
        } else { // 普通购买模式
            // Both actions are hidden for now; the send_type check further down decides which one
            // normal mode shows.
            shopBuyBtnTv.setVisibility(View.GONE);
            twoBtnLayout.setVisibility(View.GONE);
            // 显示商家信息
            setStoreDetailsInfo();
        }
        // ---------end--是否显示加入购物车或者立即购买----------
        if (whereComeType.equals(JIFEN_COME)) { // 来自积分商城
            // Points mode swaps the roles: the count goes in the large symbol slot at 25sp and the
            // points label in the price slot at 14sp.
            moneySymbolTv.setText(mProdShopDetailsEntity.getJfcount());
            moneySymbolTv.setTextSize(25.0f);
            mShowPriceTv.setText(ExchangeConfig.pointsLabel);
            mShowPriceTv.setTextSize(14.0f);
            flagTypeIv.setText(ExchangeConfig.pointsLabel + "商品");
            flagTypeIv
                    .setBackgroundResource(R.color.product_detail_jifenshop_bg);
            platformTypeIv.setText(R.string.prod_use_selfrun_flag);
            // setFlags replaces all paint flags, so anti-aliasing has to be turned back on right
            // after striking through the original price.
            primeCostTv.setText(mProdShopDetailsEntity.getPrice() + "元");
            primeCostTv.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            primeCostTv.getPaint().setAntiAlias(true);// 抗锯齿
            // 到店使用的积分商品,走到店下单
            if (mProdShopDetailsEntity.getSend_type() == 1) {
                // In-store points goods order through the store screen, and the address row is
                // inflated for them.
                isComeStore = true;
                gpsAddressInfo(); // gps地址
            }
        } else if (whereComeType.equals(NOWBUY_COME)) { // 来自即时购物，抢购
            // Store name, scores, logo and coupon rows are filled into the views that
            // setStoreDetailsInfo found above.
            setShopStoreInfo();
            // 商品来自实体店,需要标记显示到店体验
            if (mProdShopDetailsEntity.getSend_type() == 1) {
                isComeStore = true;
                gpsAddressInfo(); // gps地址
            }
            // The time-limited price takes priority over the panic price.
            if (mProdShopDetailsEntity.getTime_buy() == 1) {
                mShowPriceTv.setText(mProdShopDetailsEntity.getTime_price() + "");
            } else {
                mShowPriceTv.setText(mProdShopDetailsEntity
                        .getPanic_buy_price());
            }

            // Same struck-through original price as the other modes, with anti-aliasing restored
            // after setFlags.
            primeCostTv.setText(mProdShopDetailsEntity.getPrice() + "元");
            primeCostTv.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            primeCostTv.getPaint().setAntiAlias(true);// 抗锯齿
            platformTypeIv.setText(R.string.prod_use_coupon_flag);
            flagTypeIv.setText("抢购商品");
            flagTypeIv
                    .setBackgroundResource(R.color.product_detail_qgshop_bg);
        } else {
            // Normal mode shows time_price for time-limited goods and discount_price otherwise.
            if (mProdShopDetailsEntity.getTime_buy() == 1) {
                mShowPriceTv.setText(mProdShopDetailsEntity.getTime_price() + "");
            } else {

                mShowPriceTv.setText(mProdShopDetailsEntity
                        .getDiscount_price());
            }
            primeCostTv.setText(mProdShopDetailsEntity.getPrice() + "元");
            primeCostTv.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            primeCostTv.getPaint().setAntiAlias(true);// 抗锯齿
            platformTypeIv.setText(R.string.prod_use_coupon_flag);
            // Normal in-store goods get the single reserve button, the in-store badge and the
            // address row; delivered goods get the cart/buy pair.
            if (mProdShopDetailsEntity.getSend_type() == 1) {
                isComeStore = true;
                shopBuyBtnTv.setVisibility(View.VISIBLE);
                twoBtnLayout.setVisibility(View.GONE);
                flagTypeIv.setText("到店体验");
                flagTypeIv
                        .setBackgroundResource(R.color.product_detail_daodiantiyan_bg);
                gpsAddressInfo();
            } else {
                shopBuyBtnTv.setVisibility(View.GONE);
                twoBtnLayout.setVisibility(View.VISIBLE);
            }
            // 商家信息
            setShopStoreInfo();
        }
        // Any fee equal to zero, e.g. 0.00, reads as free shipping; otherwise the amount is shown
        // with "元".
        if (mProdShopDetailsEntity.getShipping_fee().doubleValue() == 0) {
            freeShippingTv.setText("免运费");
        } else {
            freeShippingTv.setText("运费"
                    + mProdShopDetailsEntity.getShipping_fee() + "元");
        }
        // 即时抢购
        if (whereComeType.equals(NOWBUY_COME)) {
            // 数量限购显示
            if (mProdShopDetailsEntity.getPanic_buy_max() > 0) {
                // This limit line sits in the main layout, outside the group stub, so it can be
                // shown without inflating that stub.
                TextView groupbuy_limit_tv_1 = (TextView) findViewById(R.id.groupbuy_limit_tv_1);
                groupbuy_limit_tv_1.setVisibility(View.VISIBLE);
                groupbuy_limit_tv_1.setText("最多购买"
                        + mProdShopDetailsEntity.getPanic_buy_max() + "件/次");
            }

            // Sold and remaining counts use the panic fields, e.g. 50 in stock and 12 sold shows
            // "还剩38件".
            soldShopTv.setText("已售"
                    + mProdShopDetailsEntity.getPanic_saled_count() + "件");
            leftCountTv.setText("还剩"
                    + (mProdShopDetailsEntity.getPanic_onhand() - mProdShopDetailsEntity
                    .getPanic_saled_count()) + "件");
            shopBuyBtnTv.setText("立即抢购"
                    + "(还剩"
                    + (mProdShopDetailsEntity.getPanic_onhand() - mProdShopDetailsEntity
                    .getPanic_saled_count()) + "件" + ")");
            // The button is disabled only when exactly nothing is left.
            if (mProdShopDetailsEntity.getPanic_onhand()
                    - mProdShopDetailsEntity.getPanic_saled_count() == 0) {
                shopBuyBtnTv.setEnabled(false);
                shopBuyBtnTv.setBackgroundResource(R.drawable.css_discuss_gray_round);
                shopBuyBtnTv.setTextColor(getResources().getColor(
                        R.color.gray_61));
            }
            // 到店商品显示距离
            if (mProdShopDetailsEntity.getSend_type() == 1) {
                // For in-store panic goods, the distance from the current location replaces the
                // shipping text. Arguments go in the order: current longitude, current latitude,
                // item longitude, item latitude.
                if (!StringUtils.isEmpty(mProdShopDetailsEntity.getLongitude()) && !StringUtils.isEmpty(mProdShopDetailsEntity.getLatitude())) {
                    freeShippingTv.setText(HtmlTextUtils.formatDistance(Double.valueOf(LocationConfig.longitude).doubleValue(), Double.valueOf(LocationConfig.latitude).doubleValue(), Double
                            .valueOf(mProdShopDetailsEntity.getLongitude())
                            .doubleValue(), Double.valueOf(
                            mProdShopDetailsEntity.getLatitude())
                            .doubleValue()) + "之内");
                } else {
                    // Without item coordinates, the shipping text is cleared instead of showing a
                    // distance.
                    freeShippingTv.setText(null);
                }
            }
        } else if (whereComeType.equals(JIFEN_COME)) {
            // 属于积分
            soldShopTv.setText("已售" + mProdShopDetailsEntity.getSale_count()
                    + "件");
            // An onhand of -1 is shown as 9999 on both the count and the button, and that case
            // never disables the button.
            if (mProdShopDetailsEntity.getOnhand() == -1) {
                leftCountTv.setText("还剩" + "9999" + "件");
                shopBuyBtnTv.setText(ExchangeConfig.pointsLabel + "购买" + "(还剩" + 9999
                        + "件" + ")");
            } else {
                leftCountTv.setText("还剩" + mProdShopDetailsEntity.getOnhand()
                        + "件");
                shopBuyBtnTv.setText(ExchangeConfig.pointsLabel + "购买" + "(还剩"
                        + mProdShopDetailsEntity.getOnhand() + "件" + ")");
                if (mProdShopDetailsEntity.getOnhand() == 0) {
                    shopBuyBtnTv.setEnabled(false);
                    shopBuyBtnTv
                            .setBackgroundResource(R.drawable.css_discuss_gray_round);
                    shopBuyBtnTv.setTextColor(getResources().getColor(
                            R.color.gray_61));
                }
            }
        } else {
            // Normal mode uses sale_count and onhand, again showing -1 as 9999.
            soldShopTv.setText("已售" + mProdShopDetailsEntity.getSale_count()
                    + "件");
            if (mProdShopDetailsEntity.getOnhand() == -1) {
                leftCountTv.setText("还剩" + "9999" + "件");
            } else {
                leftCountTv.setText("还剩" + mProdShopDetailsEntity.getOnhand()
                        + "件");
            }
            // 到店体验商品显示距离和预约按钮
            if (mProdShopDetailsEntity.getSend_type() == 1) {
                if (!StringUtils.isEmpty(mProdShopDetailsEntity.getLongitude()) && !StringUtils.isEmpty(mProdShopDetailsEntity.getLatitude())) {
                    freeShippingTv.setText(HtmlTextUtils.formatDistance(Double.valueOf(LocationConfig.longitude).doubleValue(), Double.valueOf(LocationConfig.latitude).doubleValue(), Double
                            .valueOf(mProdShopDetailsEntity.getLongitude())
                            .doubleValue(), Double.valueOf(
                            mProdShopDetailsEntity.getLatitude())
                            .doubleValue()) + "之内");
                } else {
                    freeShippingTv.setText(null);
                }

                // In-store goods get the reserve button wording with the remaining stock, and it
                // is disabled at zero.
                if (mProdShopDetailsEntity.getOnhand() == -1) {
                    shopBuyBtnTv.setText("立即预约(还剩9999件)");
                } else {
                    shopBuyBtnTv.setText("立即预约(还剩"
                            + mProdShopDetailsEntity.getOnhand() + "件" + ")");
                    if (mProdShopDetailsEntity.getOnhand() == 0) {
                        shopBuyBtnTv.setEnabled(false);
                        shopBuyBtnTv
                                .setBackgroundResource(R.drawable.css_discuss_gray_round);
                        shopBuyBtnTv.setTextColor(getResources().getColor(
                                R.color.gray_61));
                    }
                }
            }
        }
        // 判断是否是限时优惠
        if (mProdShopDetailsEntity.getTime_buy() == 1) {
            // Time-limited non-group goods reuse the group stub but hide its group frame, keeping
            // only the end time, limit and time-limited countdown views.
            groupBuyVs.inflate();
            FrameLayout mFrameLayout = (FrameLayout) findViewById(R.id.framelayout_group);
            mFrameLayout.setVisibility(View.GONE);
            endTimeTv = (TextView) findViewById(R.id.groupbuy_end_time_tv);
            limitCountTimeLayout = (LinearLayout) findViewById(R.id.limit_countTime_layout);
            limitLastTimeTv = (TextView) findViewById(R.id.limit_last_time_tv);
            limitHourTv = (TextView) findViewById(R.id.limit_hour_tv);
            limitMinuteTv = (TextView) findViewById(R.id.limit_minute_tv);
            limitSecondTv = (TextView) findViewById(R.id.limit_second_tv);
            // 数量限购
            limitTv = (TextView) findViewById(R.id.groupbuy_limit_tv);
            // The hint states that the discounted price applies only during the offer period.
            TextView limitHintTv = (TextView) findViewById(R.id.groupbuy_hint_tv);
            limitHintTv.setText("(优惠价只能在优惠时间内享有)");
            // The limit line is filled only for a positive time_count.
            if (mProdShopDetailsEntity.getTime_count() > 0) {
                limitTv.setText("最多购买"
                        + mProdShopDetailsEntity.getTime_count() + "件/次");
            }
            // Starts or shows the countdown for time_date; if that time has already passed today,
            // the offer-ended dialog appears.
            setGroupAndLimitCountTime();
            // Time-limited goods never show the cart/buy pair; a visible pair is replaced by the
            // single button labelled "立即购买".
            if (twoBtnLayout.getVisibility() == View.VISIBLE) {
                twoBtnLayout.setVisibility(View.GONE);
                shopBuyBtnTv.setVisibility(View.VISIBLE);
                shopBuyBtnTv.setText("立即购买");
            }
            // Always true inside this branch, so buyMoney starts as the time-limited price before
            // any popup opens.
            if (mProdShopDetailsEntity.getTime_buy() == 1) {
                buyMoney = mProdShopDetailsEntity.getTime_price() + "";
            }
        }
    }

    // 是否是团购的商品相关信息
    private void isGroupBuying() {
        // Inflates the group stub and binds both the group countdown views and the time-limited
        // ones, because either setup method may run below.
        groupBuyVs.inflate();
        lastTimeTv = (TextView) findViewById(R.id.groupbuy_last_time_tv);
        countTimeLayout = (LinearLayout) findViewById(R.id.groupbuy_countTime_layout);
        endTimeTv = (TextView) findViewById(R.id.groupbuy_end_time_tv);
        limitTv = (TextView) findViewById(R.id.groupbuy_limit_tv);
        hourTv = (TextView) findViewById(R.id.groupbuy_hour_tv);
        minuteTv = (TextView) findViewById(R.id.groupbuy_minute_tv);
        secondTv = (TextView) findViewById(R.id.groupbuy_second_tv);

        limitCountTimeLayout = (LinearLayout) findViewById(R.id.limit_countTime_layout);
        limitLastTimeTv = (TextView) findViewById(R.id.limit_last_time_tv);
        limitHourTv = (TextView) findViewById(R.id.limit_hour_tv);
        limitMinuteTv = (TextView) findViewById(R.id.limit_minute_tv);
        limitSecondTv = (TextView) findViewById(R.id.limit_second_tv);
        // Delivered group goods hide the validity line and show the shipping fee; in-store ones
        // show the distance from the current location.
        if (mProdShopDetailsEntity.getSend_type() == 0) {
            endTimeTv.setVisibility(View.GONE);
            if (mProdShopDetailsEntity.getShipping_fee().doubleValue() == 0) {
                freeShippingTv.setText("免运费");
            } else {
                freeShippingTv.setText("运费"
                        + mProdShopDetailsEntity.getShipping_fee() + "元");
            }
        } else {
            freeShippingTv.setText(HtmlTextUtils.formatDistance(Double.valueOf(LocationConfig.longitude).doubleValue(), Double.valueOf(LocationConfig.latitude).doubleValue(), Double.valueOf(
                            mProdShopDetailsEntity.getLongitude()).doubleValue(),
                    Double.valueOf(mProdShopDetailsEntity.getLatitude())
                            .doubleValue())
                    + "之内");
            // The validity line appears only when an end time exists, and it displays the
            // formatted use time.
            if (!TextUtils.isEmpty(mProdShopDetailsEntity.getGbuy_end_time())) {
                endTimeTv.setText("消费有效日期 "
                        + DateUtils.formatDate(mProdShopDetailsEntity
                        .getGbuy_use_time()));
            }
        }
        // The group badge is set whatever the send_type.
        flagTypeIv.setText("团购商品");
        flagTypeIv.setBackgroundResource(R.color.green_15);
        soldShopTv.setText("已售" + mProdShopDetailsEntity.getSale_count() + "件");
        // Same 9999 rule for onhand -1; zero stock disables the group button.
        if (mProdShopDetailsEntity.getOnhand() == -1) {
            leftCountTv.setText("还剩9999件");
            shopBuyBtnTv.setText("立即团购" + "(还剩" + 9999 + "件" + ")");
        } else {
            leftCountTv.setText("还剩" + mProdShopDetailsEntity.getOnhand() + "件");
            shopBuyBtnTv.setText("立即团购" + "(还剩"
                    + mProdShopDetailsEntity.getOnhand() + "件" + ")");
            if (mProdShopDetailsEntity.getOnhand() == 0) {
                shopBuyBtnTv.setEnabled(false);
                shopBuyBtnTv.setBackgroundResource(R.drawable.css_discuss_gray_round);
                shopBuyBtnTv.setTextColor(getResources().getColor(
                        R.color.gray_61));
            }
        }
        // Group goods always use the single button, which widgetClick routes to
        // isGroupBuyingToIntent.
        shopBuyBtnTv.setVisibility(View.VISIBLE);
        twoBtnLayout.setVisibility(View.GONE);
        // A 13dp-square drawable is wrapped in a DrawableSpan.
        Drawable drawable = getResources().getDrawable(
                R.drawable.commodity_07);
        int padding = DensityUtils.dip2px(
                mContext,
                13.0F);
        drawable.setBounds(0, 0, padding, padding);
        DrawableSpan image = new DrawableSpan(drawable);

        // 商家信息
        setStoreDetailsInfo();
        // 判断是否为本次团购中商品优惠显示
        if (mProdShopDetailsEntity.getTime_buy() == 1) {
            // time_price overrides discount_price for group goods that also carry a time-limited
            // offer.
            mShowPriceTv.setText(mProdShopDetailsEntity.getTime_price() + "");
        } else {
            mShowPriceTv.setText(mProdShopDetailsEntity.getDiscount_price());
        }
        // The original price is struck through, and anti-aliasing is restored right after
        // setFlags.
        primeCostTv.setText(mProdShopDetailsEntity.getPrice() + "元");
        primeCostTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        primeCostTv.getPaint().setAntiAlias(true);// 抗锯齿

        platformTypeIv.setText(R.string.prod_use_coupon_flag);
        // Depends on setStoreDetailsInfo having run a few lines above in this method.
        setShopStoreInfo();
        // Only in-store group goods get the address row.
        if (mProdShopDetailsEntity.getSend_type() == 1) {
            gpsAddressInfo();
        }
        // 判断是否是团购中的限时优惠
        if (mProdShopDetailsEntity.getTime_buy() == 0) {
            // time_buy 0 takes the plain group timing path; any other value takes the combined
            // group and time-limited path.
            groupIsGourpSetting();
        } else {
            groupIsLimmitSetting();
        }
    }

    // gps 地址
    private void gpsAddressInfo() {
        // The address stub is inflated here, and the same listener handles taps on both the icon
        // and the address text.
        gpsAddressVs.inflate();
        ProdDetailsMapClickListener listener = new ProdDetailsMapClickListener(this);

        RelativeLayout mGpsAddressLayout = (RelativeLayout) findViewById(R.id.gps_parent_layout);
        TextView mGpsAddressTv = (TextView) findViewById(R.id.gps_address_tv);
        ImageView mGpsAddressIv = (ImageView) findViewById(R.id.address_gps_iv);
        // Shows the address string from the reply.
        mGpsAddressTv.setText(mProdShopDetailsEntity.getAddress());
        mGpsAddressIv.setOnClickListener(listener);
        mGpsAddressTv.setOnClickListener(listener);
    }

    /***
     * 跳转地图显示
     *
     * @param lat
     * @param lng
     */
    final void goLBSMap(String lat, String lng) {
        // Both coordinates must be non-empty; otherwise only a toast is shown and no map opens.
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
            // appId 61 uses BBGMapActivity and every other id uses MapActivity; both get the same
            // extras, with csl.map.lbs set to false.
            if (AppConfig.appId == 61) {
                Intent intent = new Intent(this, BBGMapActivity.class);
                if (!StringUtils.isEmpty(lat)) {
                    // The coordinate strings are parsed to doubles, e.g. "31.2" becomes 31.2.
                    intent.putExtra("csl.map.lat",
                            Double.valueOf(lat));
                    intent.putExtra("csl.map.lng",
                            Double.valueOf(lng));
                }
                intent.putExtra("csl.map.lbs", false);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MapActivity.class);
                if (!StringUtils.isEmpty(lat)) {
                    intent.putExtra("csl.map.lat",
                            Double.valueOf(lat));
                    intent.putExtra("csl.map.lng",
                            Double.valueOf(lng));
                }
                intent.putExtra("csl.map.lbs", false);
                startActivity(intent);
            }
        } else {
            ViewInject.toast(getString(R.string.toast_gps_null));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position starts at zero, so position 2 shows "3".
        pictureAddTv.setText(String.valueOf(position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the shared count whenever the user comes back to this screen, and hides the
        // badge at zero or below.
        int mode = AppConfig.mode;
        if (mode > 0) {
            cartNumberTv.setVisibility(View.VISIBLE);
            cartNumberTv.setText(HtmlTextUtils.formatCount(mode));
        } else {
            cartNumberTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置店铺优惠信息
     */
    private void setShopCoupon() {
        // Builds the coupon block from three lists: deduct (满减), give (赠送) and return (满返).
        if (null != mProdShopDetailsEntity) {
            List<DeductEntity> deductList = mProdShopDetailsEntity.getDeduct();
            List<GiveEntity> giveList = mProdShopDetailsEntity.getGive();
            List<ReturnEntity> returnList = mProdShopDetailsEntity
                    .getReturnEntityList();
            // The whole block is hidden when all three lists are null or all three are empty.
            if ((deductList == null && giveList == null && returnList == null)
                    || (deductList.size() == 0 && giveList.size() == 0 && returnList
                    .size() == 0)) {
                couponFlagInfoLy.setVisibility(View.GONE);
            } else {
                couponFlagInfoLy.setVisibility(View.VISIBLE);

                // Each row is shown only when its list has entries and its built tip text is
                // non-empty.
                String reduceTip = getReduceTip(deductList);// 获取满减的文本信息
                if (deductList != null && deductList.size() > 0
                        && !StringUtils.isEmpty(reduceTip)) {
                    shopreduceLy.setVisibility(View.VISIBLE);
                    shopreduceTv.setText(reduceTip);
                } else {
                    shopreduceLy.setVisibility(View.GONE);
                }
                String giveTip = getGiveTip(giveList);// 获取赠送的文本信息
                if (giveList != null && giveList.size() > 0
                        && !StringUtils.isEmpty(giveTip)) {
                    shopgiveLy.setVisibility(View.VISIBLE);
                    shopgiveTv.setText(giveTip);
                } else {
                    shopgiveLy.setVisibility(View.GONE);
                }

                String retunTip = getRetunTip(returnList);// 获取满返的文本信息
                if (returnList != null && returnList.size() > 0
                        && !StringUtils.isEmpty(retunTip)) {
                    shopreturnLy.setVisibility(View.VISIBLE);
                    shopreturnTv.setText(retunTip);
                } else {
                    shopreturnLy.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置商家信息
     */
    private void setShopStoreInfo() {
        // Writes into the views found by setStoreDetailsInfo, so that method must run first; each
        // score gets the "分" suffix.
        storeNameTv.setText(mProdShopDetailsEntity.getShopname());
        productDescriptionTv.setText(mProdShopDetailsEntity
                .getCom_quality_score() + "分");
        logisticsServiceTv.setText(mProdShopDetailsEntity
                .getCom_logistics_score() + "分");
        serviceAttitudeTv.setText(mProdShopDetailsEntity
                .getCom_service_score() + "分");

        // 处理logo
        mImageLoader.displayImage(stroeNameIv, mProdShopDetailsEntity.getHeadimage());
        // 店铺优惠信息
        setShopCoupon();
    }

    // 商家信息显示,普通类型
    private void setStoreDetailsInfo() {
        // Inflates the store stub and keeps references to its views; since a ViewStub inflates
        // only once, this must run at most once per screen.
        storeInfoView.inflate();
        storeNameTv = (TextView) findViewById(R.id.store_name_tv);
        productDescriptionTv = (TextView) findViewById(R.id.product_description_tv);
        logisticsServiceTv = (TextView) findViewById(R.id.logistics_service_tv);
        serviceAttitudeTv = (TextView) findViewById(R.id.service_attitude_tv);
        comeStoreLayout = (LinearLayout) findViewById(R.id.ll_come_store);
        callContactLayout = (LinearLayout) findViewById(R.id.ll_call_contact);
        stroeNameIv = (ImageView) findViewById(R.id.stroe_name_iv);

        couponFlagInfoLy = (LinearLayout) findViewById(R.id.ll_couponflag_info);
        shopreduceLy = (LinearLayout) findViewById(R.id.ll_shopreducely);
        shopreduceTv = (TextView) findViewById(R.id.tv_shopreduce);
        shopgiveLy = (LinearLayout) findViewById(R.id.ll_shopgively);
        shopgiveTv = (TextView) findViewById(R.id.tv_shopgive);
        shopreturnLy = (LinearLayout) findViewById(R.id.ll_shopreturnly);
        shopreturnTv = (TextView) findViewById(R.id.tv_shopreturn);

        // The enter-store and contact rows each get a listener bound to this activity.
        comeStoreLayout.setOnClickListener(new ShopDetailClickListener(this));
        callContactLayout.setOnClickListener(new ShopPhoneClickListener(this));
    }

    // 团购或到店商品的跳转处理
    private void isGroupBuyingToIntent() {
        // Delivered group goods (send_type 0) open the spec popup; in-store ones go straight to
        // the store order screen with the whole entity.
        if (mProdShopDetailsEntity.getSend_type() == 0) {
            setBuyPopWindow();
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("to_store_flag", mProdShopDetailsEntity);
            showActivity(this, ToStoreOrderActivity.class, mBundle);
        }
    }

    private String getGiveTip(List<GiveEntity> giveList) {
        // Returns null for a null or empty list; entries are joined with ",", e.g. a cost that
        // formats as 100 with a count of 2 gives "满100赠送" + name + "2份".
        String giveTipTv = null;
        if (giveList != null && !giveList.isEmpty()) {
            StringBuffer giveTip = new StringBuffer();
            for (int i = 0; i < giveList.size(); i++) {
                GiveEntity mGiveEntity = giveList.get(i);
                giveTip.append("满"
                        + NumberFormatUtils.trimTrailingZeros(mGiveEntity
                        .getCost() + "") + "赠送"
                        + mGiveEntity.getName() + mGiveEntity.getCount() + "份");
                if (i != giveList.size() - 1) {
                    giveTip.append(",");
                }
            }
            giveTipTv = giveTip.toString();
        }
        return giveTipTv;
    }

    private String getReduceTip(List<DeductEntity> deductList) {
        // Returns null for a null or empty list; two rules such as 100/20 and 200/50 give
        // "满100减20,满200减50".
        String reduceTipTv = null;
        if (deductList != null && !deductList.isEmpty()) {
            StringBuffer reduceTip = new StringBuffer();
            for (int i = 0; i < deductList.size(); i++) {
                DeductEntity mDeductEntity = deductList.get(i);
                reduceTip.append("满"
                        + NumberFormatUtils.trimTrailingZeros(mDeductEntity
                        .getCost() + "") + "减"
                        + NumberFormatUtils.trimTrailingZeros(mDeductEntity
                        .getMoney() + ""));
                if (i != deductList.size() - 1) {
                    reduceTip.append(",");
                }
            }
            reduceTipTv = reduceTip.toString();
        }
        return reduceTipTv;
    }

    private String getRetunTip(List<ReturnEntity> returnList) {
        // Returns null for a null or empty list; one rule with cost 100, money 10 and cap 50 gives
        // "每满¥100返¥10,¥50封顶".
        String returnTipTv = null;
        if (returnList != null && !returnList.isEmpty()) {
            StringBuffer returnTip = new StringBuffer();
            for (int i = 0; i < returnList.size(); i++) {
                ReturnEntity mReturnEntity = returnList.get(i);
                returnTip.append("每满"
                        + "¥"
                        + NumberFormatUtils.trimTrailingZeros(mReturnEntity
                        .getCost() + "") + "返"
                        + "¥"
                        + NumberFormatUtils.trimTrailingZeros(mReturnEntity
                        .getMoney() + "") + "," + "¥"
                        + NumberFormatUtils.trimTrailingZeros(mReturnEntity
                        .getMax_money() + "") + "封顶");
                if (i != returnList.size() - 1) {
                    returnTip.append(",");
                }
            }
            returnTipTv = returnTip.toString();
        }
        return returnTipTv;
    }

    // 团购结束时间倒计时
    private void groupCountTime() {
        // Compares the group end time with now: 0 is handled as today, 1 as a later day, and any
        // other result as ended.
        int dayState = DateUtils.compareDate(
                mProdShopDetailsEntity.getGbuy_end_time(),
                DateUtils.getCurrentTimeString());
        if (dayState == 0) {
            // 今天
            if (DateUtils.isTimePassed(mProdShopDetailsEntity.getGbuy_end_time())) {
                // 时间已到
                lastTimeTv.setVisibility(View.VISIBLE);
                countTimeLayout.setVisibility(View.GONE);
                lastTimeTv.setText("本次团购已结束!");
                shopBuyBtnTv.setText("本次团购已结束");
                shopBuyBtnTv.setEnabled(false);
                shopBuyBtnTv.setBackgroundResource(R.drawable.css_discuss_gray_round);
                shopBuyBtnTv.setTextColor(getResources().getColor(
                        R.color.gray_61));
            } else {
                lastTimeTv.setVisibility(View.GONE);
                countTimeLayout.setVisibility(View.VISIBLE);
                String left = DateUtils
                        .getLeftMillis(mProdShopDetailsEntity
                                .getGbuy_end_time());
                // getLeftMillis returns the string "false" when no countdown applies; any other
                // value is parsed as milliseconds for the timer.
                if (!left.equals("false")) {
                    CountdownTextTimer timer = new CountdownTextTimer(
                            Long.parseLong(left), 10, left, 2);
                    timer.start();
                    timer.setTickListener(new ProdDetailsCountdownTickListener(this));
                    timer.setFinishListener(new ProdDetailsEndedListener(this));
                }
            }
        } else if (dayState == 1) {
            // More than a day away, a coloured days-left text replaces the live countdown.
            lastTimeTv.setVisibility(View.VISIBLE);
            countTimeLayout.setVisibility(View.GONE);
            lastTimeTv.setText(Html.fromHtml(HtmlTextUtils
                    .getColoredTextWithUnit("距离结束还剩", DateUtils.getDaysLeft(
                            mProdShopDetailsEntity.getGbuy_end_time())
                                    + "",
                            "天", getResources().getColor(
                                    R.color.red_dark))));
        } else {
            // Ended group buys show the ended text and have the button disabled and greyed.
            lastTimeTv.setVisibility(View.VISIBLE);
            countTimeLayout.setVisibility(View.GONE);
            lastTimeTv.setText("本次团购已结束!");
            shopBuyBtnTv.setText("本次团购已结束");
            shopBuyBtnTv.setEnabled(false);
            shopBuyBtnTv.setBackgroundResource(R.drawable.css_discuss_gray_round);
            shopBuyBtnTv.setTextColor(getResources().getColor(
                    R.color.gray_61));
        }
    }

    // 团购设置相应的样式
    private void groupIsGourpSetting() {
        // Plain group timing: the time-limited text is hidden, and four cases follow depending on
        // which of end time and use time exist.
        limitLastTimeTv.setVisibility(View.GONE);
        // 数量限购显示
        if (mProdShopDetailsEntity.getGbuy_count() > 0) {
            limitTv.setText("最多购买"
                    + mProdShopDetailsEntity.getGbuy_count() + "件/次");
        }

        // 空字串传递过来的
        if (TextUtils.isEmpty(mProdShopDetailsEntity.getGbuy_end_time())
                && TextUtils.isEmpty(mProdShopDetailsEntity.getGbuy_use_time())) {
            // 生效和结束时间都没
            groupBuyVs.setVisibility(View.GONE);
            // 数量限购显示
            if (mProdShopDetailsEntity.getGbuy_count() > 0) {
                // With neither time present the stub is collapsed, so the limit is repeated on the
                // line in the main layout.
                TextView groupbuy_limit_tv_1 = (TextView) findViewById(R.id.groupbuy_limit_tv_1);
                groupbuy_limit_tv_1.setVisibility(View.VISIBLE);
                groupbuy_limit_tv_1.setText("最多购买"
                        + mProdShopDetailsEntity.getGbuy_count() + "件/次");
            }

        } else if (TextUtils
                .isEmpty(mProdShopDetailsEntity.getGbuy_end_time())
                && !TextUtils.isEmpty(mProdShopDetailsEntity.getGbuy_use_time())) {
            // 结束时间都没，只有生效时间
            lastTimeTv.setVisibility(View.VISIBLE);
            // With only a use time, the validity date takes the place of the countdown and the
            // end-time line is hidden.
            countTimeLayout.setVisibility(View.GONE);
            endTimeTv.setVisibility(View.GONE);
            String mHintTv = "消费有效日期 "
                    + DateUtils.formatDate(mProdShopDetailsEntity
                    .getGbuy_use_time());
            lastTimeTv.setText(mHintTv);
        } else if (!TextUtils
                .isEmpty(mProdShopDetailsEntity.getGbuy_end_time())) {
            // With an end time, the same three-way comparison as groupCountTime applies, but with
            // different tick and finish listeners.
            switch (DateUtils.compareDate(
                    mProdShopDetailsEntity.getGbuy_end_time(),
                    DateUtils.getCurrentTimeString())) {
                case 0:
                    // 今天
                    if (DateUtils.isTimePassed(
                            mProdShopDetailsEntity.getGbuy_end_time())) {
                        // 时间已到
                        lastTimeTv.setVisibility(View.VISIBLE);
                        countTimeLayout.setVisibility(View.GONE);
                        lastTimeTv.setText("本次团购已结束!");
                        shopBuyBtnTv.setText("本次团购已结束");
                        shopBuyBtnTv.setEnabled(false);
                        shopBuyBtnTv.setBackgroundResource(R.drawable.css_discuss_gray_round);
                        shopBuyBtnTv.setTextColor(getResources().getColor(
                                R.color.gray_61));
                    } else {
                        lastTimeTv.setVisibility(View.GONE);
                        countTimeLayout.setVisibility(View.VISIBLE);
                        String left = DateUtils
                                .getLeftMillis(mProdShopDetailsEntity
                                        .getGbuy_end_time());
                        // The timer starts only when a millisecond count came back instead of the
                        // "false" marker.
                        if (!left.equals("false")) {
                            CountdownTextTimer timer = new CountdownTextTimer(
                                    Long.parseLong(left), 10, left, 2);
                            timer.start();
                            timer.setTickListener(new ProdDetailsCountdownRefreshListener(this));
                            timer.setFinishListener(new ProdDetailsSoldOutListener(this));
                        }
                    }
                    break;
                case 1:
                    lastTimeTv.setVisibility(View.VISIBLE);
                    countTimeLayout.setVisibility(View.GONE);
                    lastTimeTv.setText(Html.fromHtml(HtmlTextUtils
                            .getColoredTextWithUnit("距离结束还剩", DateUtils.getDaysLeft(
                                    mProdShopDetailsEntity.getGbuy_end_time())
                                            + "",
                                    "天", getResources().getColor(
                                            R.color.red_dark))));
                    break;
                default:
                    lastTimeTv.setVisibility(View.VISIBLE);
                    countTimeLayout.setVisibility(View.GONE);
                    lastTimeTv.setText("本次团购已结束!");
                    shopBuyBtnTv.setText("本次团购已结束");
                    shopBuyBtnTv.setEnabled(false);
                    shopBuyBtnTv.setBackgroundResource(R.drawable.css_discuss_gray_round);
                    shopBuyBtnTv.setTextColor(getResources().getColor(
                            R.color.gray_61));
                    break;

            }
        }

    }

    // 团购中的限时优惠设置
    private void groupIsLimmitSetting() {
        // No group end time: the smaller non-zero limit wins. For example, time 3 and group 5 give
        // 3, time 0 and group 5 give 5, and time 4 and group 0 give 4.
        if (StringUtils.isEmpty(mProdShopDetailsEntity.getGbuy_end_time())) {
            limitLastTimeTv.setVisibility(View.GONE);
            lastTimeTv.setVisibility(View.GONE);
            // 取限时优惠和团购中较小的限购数量
            int gbuy_count;
            if (mProdShopDetailsEntity.getTime_count() != 0) {
                if (mProdShopDetailsEntity.getGbuy_count() != 0) {
                    if (mProdShopDetailsEntity.getTime_count() >= mProdShopDetailsEntity.getGbuy_count()) {
                        gbuy_count = mProdShopDetailsEntity.getGbuy_count();
                    } else {
                        gbuy_count = mProdShopDetailsEntity.getTime_count();
                    }
                } else {
                    gbuy_count = mProdShopDetailsEntity.getTime_count();
                }
            } else {
                gbuy_count = mProdShopDetailsEntity.getGbuy_count();
            }
            // A limit of zero or less hides the line.
            if (gbuy_count > 0) {
                limitTv.setVisibility(View.VISIBLE);
                limitTv.setText("最多购买" + gbuy_count + "件/次");
            } else {
                limitTv.setVisibility(View.GONE);
            }
            // Once time_date has passed and a group limit exists, the group limit replaces the
            // combined one; otherwise the time-limited timer runs.
            if (DateUtils.isTimePassed(mProdShopDetailsEntity.getTime_date())
                    && mProdShopDetailsEntity.getGbuy_count() > 0) {
                limitTv.setText("最多购买"
                        + mProdShopDetailsEntity.getGbuy_count() + "件/次");
            } else {
                setGroupAndLimitCountTime();
            }
        } else {
            // With an end time, time_count is shown when positive and not above gbuy_count,
            // otherwise gbuy_count if positive. For example, 2 and 5 give 2, and 6 and 5 give 5.
            if (mProdShopDetailsEntity.getTime_count() <= mProdShopDetailsEntity.getGbuy_count()
                    && mProdShopDetailsEntity.getTime_count() > 0) {
                limitTv.setVisibility(View.VISIBLE);
                limitTv.setText("最多购买"
                        + mProdShopDetailsEntity.getTime_count() + "件/次");
            } else if (mProdShopDetailsEntity.getGbuy_count() > 0) {
                limitTv.setVisibility(View.VISIBLE);
                limitTv.setText("最多购买"
                        + mProdShopDetailsEntity.getGbuy_count() + "件/次");
            }
            // Both countdowns run: the group end from gbuy_end_time and the offer end from
            // time_date.
            groupCountTime();
            setGroupAndLimitCountTime();
        }
    }

    // 限时优惠设置
    private void setGroupAndLimitCountTime() {
        // An empty time_date hides both time-limited views and starts no timer.
        if (TextUtils.isEmpty(mProdShopDetailsEntity.getTime_date())) {
            limitCountTimeLayout.setVisibility(View.GONE);
            limitLastTimeTv.setVisibility(View.GONE);
        } else {
            // 0 is handled as today, 1 shows days left in red, and any other result hides both
            // views without a dialog.
            switch (DateUtils.compareDate(mProdShopDetailsEntity.getTime_date(),
                    DateUtils.getCurrentTimeString())) {
                case 0:
                    // 今天
                    if (DateUtils.isTimePassed(mProdShopDetailsEntity
                            .getTime_date())) {
                        // 时间已到
                        limitIsOver();

                    } else {
                        // The offer ends later today, so the live countdown row is shown.
                        limitLastTimeTv.setVisibility(View.GONE);
                        limitCountTimeLayout.setVisibility(View.VISIBLE);
                        String left = DateUtils
                                .getLeftMillis(mProdShopDetailsEntity.getTime_date());
                        if (!left.equals("false")) {
                            CountdownTextTimer timer = new CountdownTextTimer(
                                    Long.parseLong(left), 10, left, 2);
                            timer.start();
                            timer.setTickListener(new LimitCountdownTickListener(
                                    this));
                            timer.setFinishListener(new LimitCountdownFinishListener(
                                    this));
                        }
                    }
                    break;
                case 1:
                    limitLastTimeTv.setVisibility(View.VISIBLE);
                    limitCountTimeLayout.setVisibility(View.GONE);
                    limitLastTimeTv
                            .setText(Html.fromHtml(HtmlTextUtils.getColoredTextWithUnit(
                                    "距离限时优惠结束还剩",
                                    DateUtils.getDaysLeft(mProdShopDetailsEntity
                                            .getTime_date())
                                            + "",
                                    "天", getResources().getColor(
                                            R.color.red_dark))));
                    break;
                default:
                    limitLastTimeTv.setVisibility(View.GONE);
                    limitCountTimeLayout.setVisibility(View.GONE);
                    break;
            }
        }

    }

    // 限时优惠结束
    final void limitIsOver() {
        // Shows a one-button tip dialog saying the offer has ended; ProdDetailsResetListener
        // handles the confirm.
        DialogUtils.showTipDialog(mContext, "提示",
                "确定", "限时优惠活动已结束",
                new ProdDetailsResetListener(this));
    }

    @Override
    protected void dispatchNetResponse(String task, int code, String json,
                                       Object errObj) {
        // code identifies the request, task carries the status, and "500" is the success status in
        // every branch.
        switch (code) {
            case 1794: // 取消收藏
                cancelProgressDialog();
                // The progress dialog is closed whatever the result, and the local flag is updated
                // only on success.
                if ("500".equals(task)) {
                    ViewInject.toast("取消收藏成功");
                    if (mProdShopDetailsEntity != null) {
                        // Setting the flag locally means the next collect click sends the opposite
                        // request without reloading the details.
                        mProdShopDetailsEntity.setCollect_flag("0");
                        displayCollectIv
                                .setImageResource(R.drawable.cs_pro_collection_selector);
                    }
                } else {
                    if (errObj != null) {
                        ViewInject.toast(errObj.toString());
                    } else {
                        ViewInject.toast("取消收藏失败");
                    }
                }
                break;
            case 1795: // 收藏
                cancelProgressDialog();
                if ("500".equals(task)) {
                    ViewInject.toast(getString(R.string.toast_collect_success));
                    if (mProdShopDetailsEntity != null) {
                        mProdShopDetailsEntity.setCollect_flag("1");
                        displayCollectIv
                                .setImageResource(R.drawable.cs_pro_collection_collected);
                    }
                } else {
                    // A failed collect shows errObj's text, with a null fallback, like the
                    // remove-collect branch above.
                    ViewInject.toast(errObj != null ? errObj.toString() : "收藏失败");
                }

                break;
            case 4129: // 商品详情
                cancelProgressDialog();
                if ("500".equals(task)) {
                    try {
                        // The entity is parsed from the "msg" field. A JSON error is only printed,
                        // so the main content stays hidden and the empty layout is not shown
                        // either.
                        mProdShopDetailsEntity = JsonUtils
                                .parseObject(new JSONObject(json).getString("msg"),
                                        FindProdShopDetailsEntity.class);
                        setProdDetailsInfo();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Error type 5 is shown with the server message, or with null text when none
                    // came back.
                    emptylayout.setVisibility(View.VISIBLE);
                    if (errObj != null) {
                        emptylayout.setErrorType(5,
                                errObj.toString());
                    } else {
                        emptylayout.setErrorType(5, null);
                    }
                }
                break;
            case 4130: // 加入购物车
                // Here the status is parsed as a number instead of being compared as a string.
                int codeParam = Integer.valueOf(task);
                switch (codeParam) {
                    case 500:
                        try {
                            String dataObject = new JSONObject(json).getString("msg");

                            JSONObject msgJsonObject = new JSONObject(dataObject);
                            int add_count = msgJsonObject.getInt("add_count");
                            // 累加更新商品购物车数量
                            if (add_count != 0) {
                                // The added quantity is accumulated into the shared count, e.g. a
                                // count of 3 and add_count 2 give 5.
                                AppConfig.mode += add_count;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The badge is refreshed even if the reply could not be parsed, using the
                        // count as it stands.
                        if (AppConfig.mode == 0) {
                            cartNumberTv.setVisibility(View.GONE);
                        } else {
                            cartNumberTv.setVisibility(View.VISIBLE);
                        }
                        cartNumberTv.setText(HtmlTextUtils.formatCount(AppConfig.mode));
                        ViewInject.toast("添加购物车成功!");
                        break;
                    // 502 means not enough stock and 503 an interface error; other statuses are
                    // ignored silently.
                    case 502:
                        ViewInject.toast("库存数量不够!");
                        break;
                    case 503:
                        ViewInject.toast("接口异常!");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
