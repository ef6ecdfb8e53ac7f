/*
 * Displays one term of a prize-draw product: a square image pager, the title with its term number,
 * total and remaining participation counts, a status panel that switches between open, counting
 * down and ended (with winner details), and a pull-to-refresh list of buyers. The product and term
 * ids arrive as intent extras. initWidget builds the header views, then initViews shows a progress
 * dialog and requests the detail. Every server reply returns through dispatchNetResponse, keyed by
 * response code. A detail reply is stored in detailBean, rendered by showDetailData and followed
 * by a buyer-list request, while a winner-info reply rewrites detailBean to the ended state and
 * renders it again. Clicks from the header, the bottom bar and the title bar go through
 * widgetClick, which gates cart and join actions on the purchase limit and a stored login.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;
import com.ralnevio.xingxianyoushenghuo.activity.ProdGraphicDetailsActivity;
import com.ralnevio.xingxianyoushenghuo.activity.WebViewActivity;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.SupermarketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.BuyerListAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingDetailBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingWinnerInfoBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingWinnerInfoEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.enums.OneShoppingDetailStatusType;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.CountdownTextTimer;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.ToastUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar;
import com.ralnevio.xingxianyoushenghuo.view.dialog.DuobaoDialog;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for a single term's detail. The product header is inflated as the header of the buyer
 * list, so the product information scrolls together with the buyers below it.
 */
public class OneShoppingDetailActivity extends BaseActivity {


    // ///////////////////////////////////////////////////////////////////////////
    // Constants
    // ///////////////////////////////////////////////////////////////////////////

    public static final String KEY_ID = "id";
    /**
     * Intent extra keys read in initData. The TAG_GO click path also uses them to reopen this
     * screen for the same product with another term id.
     */
    public static final String KEY_TERM_ID = "term_id";
    /**
     * View tag placed on the join button when the term is counting down or ended. It switches the
     * button's click from joining to opening a fresh detail screen.
     */
    private static final String TAG_GO = "TAG_GO";
    private static final String TAG_SERT = "TAG_SERT";

    // ///////////////////////////////////////////////////////////////////////////
    // Members - Data
    // ///////////////////////////////////////////////////////////////////////////

    private OneShoppingDetailBean detailBean;
    /**
     * Image urls of the current detail, handed to the pager adapter. Their count sets the "1/N"
     * counter shown over the pager.
     */
    String[] detailImgs;
    /**
     * Set just before addToCart so the cart reply can tell the two actions apart: true (join now)
     * opens the cart screen, false (add to cart) only shows a toast.
     */
    private boolean isToJoin;
    private ImageLoader mBitmapManager = new ImageLoader();
    /**
     * Cached logged-in user, reloaded from preferences by isLogined, share and onRestart. When it
     * is null, the detail request sends user id "0" and the tips ask the user to log in.
     */
    private LoginBean mLoginBean;
    private TitleBar mTitleBarBuilder;
    /**
     * Shown only while the term is open; showDetailData hides it for every other status.
     */
    @BindView(click = true, id = R.id.one_shopping_detail_add_cart_ly)
    private LinearLayout add_cart;

    /**
     * Header block that opens the graphic description screen when tapped.
     */
    private RelativeLayout detailLy;
    @BindView(id = R.id.one_shopping_detail_bottom)
    private LinearLayout bottomView;
    // 参与账号list
    private RelativeLayout joined_rl;
    private TextView joined_count;
    private TextView look_account;
    @BindView(click = true, id = R.id.one_shopping_detail_join_now_ly)
    private LinearLayout join_now_ly;
    /**
     * Text and icon of the bottom button, rewritten per status by showDetailData ("立即参与" while
     * open, "立即前往" otherwise).
     */
    @BindView(id = R.id.one_shopping_detail_join_now)
    private TextView join_now;
    @BindView(id = R.id.one_shopping_detail_join_now_icon)
    private ImageView join_now_icon;

    /**
     * Hint line shown only for counting-down and ended terms.
     */
    @BindView(click = true, id = R.id.one_shopping_detail_next_term)
    private TextView next_term;
    private RelativeLayout shopsImgsRl;
    private ImageView mWinnerMetrolImg;
    private ImageView mWinnerLevelImg;
    private TextView limitBuyNumberTv;
    /**
     * Block for the linked product, shown only when detailBean has a product id other than empty
     * or "0".
     */
    private RelativeLayout oneShopInBuyRlayout;

    /**
     * Sponsor shop block, filled by setZanShopInfo only when the detail carries a shop id.
     */
    private LinearLayout sponsorStoreLayout;
    private CircleImageView merchantHeadIv;
    private TextView merchantNameTv;
    private TextView fansNumberTv;

    @BindView(id = R.id.public_title_bar_layout)
    RelativeLayout titleBarLayout;

    /**
     * Requests the detail for id and term_id, sending the stored user id or "0" when no one is
     * logged in; the reply arrives in dispatchNetResponse. The else branch only closes the
     * progress dialog that the caller opened.
     */
    protected void getDetailDatas() {
        if (id != null) {
            OneShoppingRequestHelper.getOneShoppingDetail(this, id, term_id, (mLoginBean == null ? "0" : mLoginBean.id));
        } else {
            cancelProgressDialog();
        }
    }

    @Override
    public void initData() {
        // Only non-empty extras replace the defaults, so a missing or empty extra leaves id or
        // term_id at "0".
        if (!StringUtils.isEmpty(getIntent().getStringExtra(KEY_ID))) {
            id = getIntent().getStringExtra(KEY_ID);
        }
        if (!StringUtils.isEmpty(getIntent().getStringExtra(KEY_TERM_ID))) {
            term_id = getIntent().getStringExtra(KEY_TERM_ID);
        }
    }

    @Override
    public void initWidget() {
        // The order matters: initViews sizes shopsImgsRl and sets the pager listener, and those
        // views exist only after initListViews has inflated the header.
        initTitleBar();
        initListViews();
        initViews();
    }

    private ViewPager shopsImgsShowPager;
    TextView selectViewNumber;
    private FindShopsDetailsAdapter mShopsDeatailsAdapter;

    @BindView(id = R.id.one_shopping_detail_main_content)
    private LinearLayout mainContentLy;

    private ImageView status_image;

    /**
     * Countdown for the counting-down status. It is replaced on each render of that status and
     * cancelled in onDestroy.
     */
    private CountdownTextTimer timer;
    private TextView title;
    private ProgressBar mProgressBar;
    private TextView total_count;
    private TextView remain_count;
    // 分享
    private ImageView share;

    private LinearLayout old_ended_ll;

    private LinearLayout old_menu_ll;
    // 未参与 点击参与
    private TextView non_joined_tip;
    // 倒计时
    private LinearLayout ending_ll;
    TextView ending_time;
    private RelativeLayout ending_look_detail_rl;

    // 已揭晓
    private LinearLayout ended_ll;
    // 用户中奖昵称
    private CircleImageView ended_winner_headimage;
    private TextView ended_winner_name;
    private TextView ended_winner_address;
    private TextView ended_winner_join_count;
    private TextView ended_time;
    private TextView ended_term_no;
    private LinearLayout ended_look_detail_ll;
    // buyerlist
    @BindView(id = R.id.one_shopping_detail_buyerlist)
    PullToRefreshListView buyerListView;
    private LinearLayout buyerLy;
    private TextView buyerTime;
    /**
     * Last unread message count received by onMessageNumberLisener; showMoreItem copies it onto
     * the message item of the menu.
     */
    private int msgNumber;
    @BindView(id = R.id.emptylayout)
    private EmptyLayout emptylayout;

    /**
     * Adapter whose backing list is cleared before each buyer-list request and appended to by the
     * buyer-list reply.
     */
    BuyerListAdapter buerListAdapter;

    /**
     * Product id, "0" unless initData finds an extra. It is also parsed as an int for the
     * joined-account dialog.
     */
    private String id = "0";
    /**
     * showDetailData overwrites this with the term returned by the server. A request made with "0"
     * therefore leaves later buyer-list, cart and winning requests using the server's term.
     */
    private String term_id = "0";

    // ///////////////////////////////////////////////////////////////////////////
    // Methods
    // ///////////////////////////////////////////////////////////////////////////

    private void addToCart() {
        // Adds OneShoppingRequestHelper.DEFAULT_BUYCOUNT units of this term to the cart. It reads
        // mLoginBean.id directly, so it depends on widgetClick having called isLogined first,
        // which leaves mLoginBean set whenever it returns true.
        if (detailBean != null) {
            OneShoppingRequestHelper.getOneShoppingAddCart(this, mLoginBean.id, detailBean.getId(), term_id,
                    String.valueOf(OneShoppingRequestHelper.DEFAULT_BUYCOUNT));
        }
    }

    /**
     * Requests the winning result for the current id and term_id.
     */
    final void checkProdWinning() {
        OneShoppingRequestHelper.checkOneShoppingProdWinning(this, id, term_id);
    }

    /**
     * Empties the adapter list and redraws before the request, so each reply replaces the shown
     * buyers instead of adding to an older page. lastId is passed through unchanged; the detail
     * reply passes "0".
     */
    final void getOneShoppingBuyList(String lastId) {
        if (buerListAdapter != null && buerListAdapter.getList() != null) {
            buerListAdapter.getList().clear();
            buerListAdapter.notifyDataSetChanged();
        }
        OneShoppingRequestHelper.getOneShoppingBuyList(this, id, term_id, lastId);
    }

    private void initListViews() {
        // The header is added to the ListView inside the pull-to-refresh wrapper. Every header
        // view below is therefore looked up in this inflated view, not in the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.one_shopping_detail_header, null);
        ((ListView) buyerListView.getRefreshableView()).addHeaderView(view);

        shopsImgsRl = (RelativeLayout) view.findViewById(R.id.shops_imgs_rl);
        shopsImgsShowPager = (ViewPager) view.findViewById(R.id.shops_imgs_show);
        selectViewNumber = (TextView) view.findViewById(R.id.select_view_number);
        // detail_ly
        detailLy = (RelativeLayout) view.findViewById(R.id.one_shopping_detail_image_ly);
        // These header views are not bound by @BindView, so they need an explicit listener to
        // reach widgetClick.
        detailLy.setOnClickListener(this);
        status_image = (ImageView) view.findViewById(R.id.one_shopping_detail_status_image);
        title = (TextView) view.findViewById(R.id.one_shopping_detail_title);
        mProgressBar = (ProgressBar) view.findViewById(R.id.one_shopping_detail_progressbar);
        total_count = (TextView) view.findViewById(R.id.one_shopping_detail_total_count);
        remain_count = (TextView) view.findViewById(R.id.one_shopping_detail_remain_count);
        share = (ImageView) view.findViewById(R.id.one_shopping_detail_share);
        share.setOnClickListener(this);
        // joinned_rl
        joined_rl = (RelativeLayout) view.findViewById(R.id.one_shopping_detail_joined_rl);
        joined_count = (TextView) view.findViewById(R.id.one_shopping_detail_joined_count);
        look_account = (TextView) view.findViewById(R.id.one_shopping_detail_joined_look_account);
        look_account.setOnClickListener(this);
        old_ended_ll = (LinearLayout) view.findViewById(R.id.one_shopping_detail_old_ended_ll);
        old_ended_ll.setOnClickListener(this);
        old_menu_ll = (LinearLayout) view.findViewById(R.id.one_shopping_detail_old_menu_ll);
        old_menu_ll.setOnClickListener(this);

        // none joinned tip
        non_joined_tip = (TextView) view.findViewById(R.id.one_shopping_detail_nojoined_tip);
        non_joined_tip.setOnClickListener(this);
        // ending ll
        ending_ll = (LinearLayout) view.findViewById(R.id.one_shopping_detail_ending_ll);
        ending_look_detail_rl = (RelativeLayout) view.findViewById(R.id.one_shopping_detail_ending_look_detail_rl);
        ending_look_detail_rl.setOnClickListener(this);

        ending_time = (TextView) view.findViewById(R.id.one_shopping_detail_ending_time);
        //限购数量
        limitBuyNumberTv = (TextView) view.findViewById(R.id.tv_limit_buynumber);
        oneShopInBuyRlayout = (RelativeLayout) view.findViewById(R.id.rl_oneshop_inbuy);

        //赞助商店铺
        sponsorStoreLayout = (LinearLayout) view.findViewById(R.id.ll_sponsor_store);
        merchantHeadIv = (CircleImageView) view.findViewById(R.id.iv_merchant_head);
        merchantNameTv = (TextView) view.findViewById(R.id.tv_merchant_name);
        fansNumberTv = (TextView) view.findViewById(R.id.tv_fans_number);

        // ended ll
        ended_ll = (LinearLayout) view.findViewById(R.id.one_shopping_detail_ended_ll);

        ended_look_detail_ll = (LinearLayout) view.findViewById(R.id.one_shopping_detail_ended_look_detail_ll);
        ended_look_detail_ll.setOnClickListener(this);

        ended_winner_name = (TextView) view.findViewById(R.id.one_shopping_detail_ended_winner_name);
        ended_winner_headimage = (CircleImageView) view.findViewById(R.id.one_shopping_detail_ended_winner_headimage);
        ended_winner_address = (TextView) view.findViewById(R.id.one_shopping_detail_ended_winner_address);
        ended_winner_join_count = (TextView) view.findViewById(R.id.one_shopping_detail_ended_winner_join_count);
        ended_time = (TextView) view.findViewById(R.id.one_shopping_detail_ended_time);
        ended_term_no = (TextView) view.findViewById(R.id.one_shopping_detail_ended_term_no);

        // buyerlist
        buyerTime = (TextView) view.findViewById(R.id.one_shopping_detail_buyerlist_termno);
        buyerLy = (LinearLayout) view.findViewById(R.id.one_shopping_detail_buyerlist_ly);
        mWinnerLevelImg = (ImageView)view.findViewById(R.id.one_shopping_winner_level_img);
        mWinnerMetrolImg = (ImageView) view.findViewById(R.id.one_shopping_winner_metrol_img);
        // The list starts empty and is filled by the buyer-list reply. Pulling starts out allowed
        // from the top only; the reply widens this to both ends once a full page arrives.
        ArrayList<OneShoppingBuyerBean> buyerDatas = new ArrayList<OneShoppingBuyerBean>();
        buerListAdapter = new BuyerListAdapter(this, buyerDatas);
        buyerListView.setAdapter(buerListAdapter);
        buyerListView.setMode(Mode.PULL_FROM_START);
        buyerListView.setOnRefreshListener(new OneShoppingBuyerListRefreshListener(this));
    }

    private void initTitleBar() {
        // Installs the callbacks of the two right-side title buttons. The builder is kept so
        // onMessageNumberLisener can toggle its message badge later.
        mTitleBarBuilder = TopBarFactory.buildAwardDetailBar(mActivity);
        mTitleBarBuilder.setRightTwoCallback(new OneShoppingShopCartClickListener(this));
        mTitleBarBuilder.setRightCallback(new OneShoppingMoreClickListener(this));
    }

    private void initViews() {
        // Makes the image area a square as wide as the screen, e.g. a 1080-pixel-wide display
        // gives a 1080 by 1080 area.
        int widthPixels = DensityUtils.getDisplayMetrics(this).widthPixels;
        shopsImgsRl.getLayoutParams().width = widthPixels;
        shopsImgsRl.getLayoutParams().height = widthPixels;
        shopsImgsShowPager.setOnPageChangeListener(new BannerPageChangeListener(this));
        // The login is read before getDetailDatas so the detail request can carry the user id.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        showProgressDialog();
        getDetailDatas();

    }

    /**
     * Rereads the stored login on every call. If there is none, it starts LoginActivity and
     * returns false; callers rely on the refreshed mLoginBean afterwards.
     */
    final boolean isLogined() {
        boolean isLogin = true;
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(mContext, LoginActivity.class));
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * 检验是否已达到限购数量
     **/
    private boolean limitBuyNumberPoint() {
        // Blocks buying only when max_buy is non-zero and equals the number of the user's entries.
        // For example, max_buy 3 with 3 entries shows the toast and returns false, 2 entries
        // returns true, and max_buy 0 means no limit.
        if (detailBean != null && detailBean.getMy_list() != null && detailBean.getMax_buy() != 0 &&
                detailBean.getMax_buy() == detailBean.getMy_list().size()) {
            ToastUtils.showResText(getApplicationContext(), R.string.toast_to_buy_most_often);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops ticking once the screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
            mBitmapManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMessageNumberLisener(int msgNumber) {
        this.msgNumber = msgNumber;
        // Shows the badge for any positive count and hides it for zero or negative counts; nothing
        // happens before the title bar is built.
        if (mTitleBarBuilder != null && msgNumber > 0) {
            mTitleBarBuilder.showRightMsgNum(true);
        } else if (mTitleBarBuilder != null) {
            mTitleBarBuilder.showRightMsgNum(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs when the screen comes back into view, for example after the LoginActivity
        // opened by isLogined. If a login now exists and a detail is loaded, the tip gets the
        // logged-in wording for the current status and becomes non-clickable, because its only
        // click action led to login. The detail is not requested again here.
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }
        if (mLoginBean != null && detailBean != null) {
            String tip = null;
            if (detailBean.getStatus() == OneShoppingDetailStatusType.STARTING.getValue()) {
                tip = "您还没有参加，赶紧参加吧!";
            } else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDING.getValue()) {
                tip = "您没有参与本期夺宝哦!";
            } else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDED.getValue()) {
                tip = "您没有参与本期夺宝哦!";
            }
            if (!TextUtils.isEmpty(tip)) {
                non_joined_tip.setText(tip);
                non_joined_tip.setClickable(false);
            }

        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.one_shopping_detail_activity);
    }

    @Override
    public void widgetClick(View v) {
        // Receives clicks from @BindView(click = true) views and from the views that initListViews
        // and setZanShopInfo give this activity as listener.
        switch (v.getId()) {
            case R.id.one_shopping_detail_add_cart_ly:
                // The limit check runs first, so a user who has reached the limit sees the toast
                // without being sent to login.
                if (limitBuyNumberPoint() && isLogined()) {
                    showProgressDialog(getString(R.string.progress_add_shopcart_loading));
                    isToJoin = false;
                    // 加入购物车
                    addToCart();
                }
                break;
            case R.id.one_shopping_detail_join_now_ly:
                // With TAG_GO (a counting-down or ended term), the button reopens this screen for
                // the same product with term id "0". Otherwise it joins: it adds to the cart with
                // isToJoin true, so the cart reply opens the cart screen.
                if (v.getTag() != null && v.getTag().toString().equals(TAG_GO)) {
                    // 跳过去
                    if (detailBean != null) {
                        Intent intent = new Intent(this, OneShoppingDetailActivity.class);
                        intent.putExtra(KEY_ID, detailBean.getId());
                        intent.putExtra(KEY_TERM_ID, "0");
                        startActivity(intent);
                    }
                } else {
                    if (limitBuyNumberPoint() && isLogined()) {
                        showProgressDialog();
                        isToJoin = true;
                        // 加入购物车
                        addToCart();
                    }
                }
                break;

            case R.id.one_shopping_detail_ended_look_detail_ll:// 揭晓详情
            case R.id.one_shopping_detail_ending_look_detail_rl:
                showCaluteDetail();
                break;
            case R.id.one_shopping_detail_image_ly: {
                Bundle bundle = new Bundle();
                // Passes the image description list and the text description of the loaded detail
                // to the graphic details screen.
                bundle.putSerializable("img_array", (Serializable) detailBean.getImage_desc());
                bundle.putString("img_desc", detailBean.getDescription());
                showActivity(this, ProdGraphicDetailsActivity.class, bundle);
            }
            break;
            case R.id.one_shopping_detail_share:// 分享
                if (isLogined()) {
                    share();
                }
                break;
            case R.id.one_shopping_detail_nojoined_tip:
                // Called only for its side effect of opening LoginActivity when no login is
                // stored.
                isLogined();
                break;
            case R.id.one_shopping_detail_joined_look_account: {
                // id and term_id are parsed as ints here, so they must hold numeric strings by the
                // time this is tapped.
                LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
                if (loginBean != null && !TextUtils.isEmpty(loginBean.id)) {
                    DuobaoDialog duobaoDialog = new DuobaoDialog(mContext, loginBean.id,
                            Integer.parseInt(id), Integer.parseInt(term_id));
                    duobaoDialog.show();
                }
            }
            break;

            case R.id.one_shopping_detail_old_ended_ll: {
                // KEY_PROID carries the product id to the winner-record screen, and to the comment
                // screen in the next case.
                Intent intent = new Intent(this, OneShoppingWinnerRecordActivity.class);
                intent.putExtra("KEY_PROID", id);
                startActivity(intent);
            }
            break;
            case R.id.one_shopping_detail_old_menu_ll:
                Intent intent = new Intent(this, OneShoppingCommentActivity.class);
                intent.putExtra("KEY_PROID", id);
                startActivity(intent);
                break;

            case R.id.rl_oneshop_inbuy:

                if (detailBean != null) {
                    Bundle bundle = new Bundle();
                    // productid is prefixed with an empty string so it is always passed as text
                    // under prod_id_key.
                    bundle.putString("prod_id_key", ""+detailBean.getProductid());
                    ActivityLauncher.startActivity(mContext, ProdDetailsActivity.class, bundle);
                }

                break;
            case R.id.ll_sponsor_store:
                if (detailBean != null) {
                    // Shop type 0 opens the merchant page by shop id. Any other type builds a
                    // TakeAwayOutShopBean from the shop id, which must then be numeric for
                    // parseInt.
                    if (detailBean.getShoptype() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shop_id", detailBean.getShopid());
                        ActivityLauncher.startActivity(mContext, FindMerchantMainActivity.class, bundle);
                    } else {
                        TakeAwayOutShopBean nodeBean = new TakeAwayOutShopBean();
                        nodeBean.id = Integer.parseInt(detailBean.getShopid());
                        // Shops with at least AppConfig.maxLength products open the supermarket
                        // screen; smaller ones open the takeaway shop screen.
                        if (detailBean.getProd_count() >= AppConfig.maxLength) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("marekt_data", nodeBean);
                            ActivityLauncher.startActivity(this, SupermarketMainActivity.class, bundle);
                        } else {
                            Intent it = new Intent(this, TakeAwayShopMainActivity.class);
                            it.putExtra("item_key", nodeBean);
                            showActivity(this, it);
                        }
                    }
                }

            default:
                break;
        }
    }

    private void share() {
        // The first image, if any, becomes the share picture. The title is "(第N期)" followed by the
        // name, so term 12 of a product named "Phone" gives "(第12期)Phone". The url from UrlBuilder
        // carries the product, term and user ids.
        if (isLogined() && detailBean != null) {

            String shareImg = null;
            if (detailBean.getImage() != null && detailBean.getImage().length > 0) {
                shareImg = detailBean.getImage()[0];
            }
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
            String userId = null;
            if (mLoginBean != null) {
                userId = mLoginBean.id;
            }
            String url = UrlBuilder.oneYuanDetailUrl(detailBean.getId(), detailBean.getTerm_id(), userId);
            ShareHelper.getInstance().share(this, "(第" + detailBean.getTerm_no() + "期)" + detailBean.getName(), detailBean.getDescription(), shareImg,
                    10, userId, detailBean.getId(), url);
        }
    }

    private void showCaluteDetail() {
        if (detailBean != null) {
            // Positional placeholders insert the product id first and the term id second. The page
            // then opens in WebViewActivity under the title 计算详情.
            String uri_key = String.format("http://www.shop-host.example/wweb_8/compute.php?accid=86&prodid=%1$s&termid=%2$s",
                    detailBean.getId(), detailBean.getTerm_id());

            Bundle bundle = new Bundle();
            bundle.putString("uri_key", uri_key);
            bundle.putString("name", "计算详情");
            showActivity(this, WebViewActivity.class, bundle);
        }
    }

    private void setZanShopInfo() {
        // Needs a non-null detailBean, which its only caller, showDetailData, guarantees. Each of
        // the three blocks appears only when its field is set: a positive max_buy, a shop id other
        // than empty or "0", and a product id other than empty or "0".
        if (detailBean.getMax_buy() > 0) {
            limitBuyNumberTv.setVisibility(View.VISIBLE);
            limitBuyNumberTv.setText(String.format(getString(R.string.oneshop_details_max_buycount), detailBean.getMax_buy()));
        } else {
            limitBuyNumberTv.setVisibility(View.GONE);
        }

        //赞助商店铺
        if (StringUtils.isEmpty(detailBean.getShopid()) || detailBean.getShopid().equals("0")) {
            sponsorStoreLayout.setVisibility(View.GONE);
        } else {
            sponsorStoreLayout.setVisibility(View.VISIBLE);
            // The listener is attached only when the block is shown, since the sponsor and
            // linked-product blocks are not @BindView click views.
            sponsorStoreLayout.setOnClickListener(this);
            mBitmapManager.display(merchantHeadIv, detailBean.getShoppic());
            if (!StringUtils.isEmpty(detailBean.getShopname())) {
                merchantNameTv.setText(detailBean.getShopname());
                if (detailBean.getShoptype() == 1) {
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                    // minimum size first. Only shop type 1 gets this badge, with 10dp of padding.
                    Drawable drawable = getResources().getDrawable(R.drawable.business_12);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    merchantNameTv.setCompoundDrawablePadding(DensityUtils.dipToPx(mContext, 10f));
                    merchantNameTv.setCompoundDrawables(null, null, drawable, null);
                }
            }
            fansNumberTv.setText("粉丝  " + detailBean.getShopfans());
        }

        //引流商品 立即购买
        if (StringUtils.isEmpty(detailBean.getProductid()) || detailBean.getProductid().equals("0")) {
            oneShopInBuyRlayout.setVisibility(View.GONE);
        } else {
            oneShopInBuyRlayout.setVisibility(View.VISIBLE);
            oneShopInBuyRlayout.setOnClickListener(this);
        }
    }

    /**
     * Every status-dependent view is first reset to a neutral state: the timer and winner panels,
     * the next-term text, the cart button and the tip are hidden, and the join tag is cleared. A
     * re-render after a status change, such as the one after the winner reply, therefore leaves
     * nothing behind from the earlier status.
     */
    private void showDetailData() {
        if (detailBean != null) {
            // Adopts the server's term id so that later requests target the term actually shown.
            term_id = detailBean.getTerm_id();
            mainContentLy.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            setZanShopInfo();
            detailImgs = detailBean.getImage();
            if (detailImgs != null && detailImgs.length > 0) {

                mShopsDeatailsAdapter = new FindShopsDetailsAdapter(this.getSupportFragmentManager(), detailImgs);
                shopsImgsShowPager.setAdapter(mShopsDeatailsAdapter);
                // The counter starts on the first image, so three images give "1/3".
                selectViewNumber.setText("1" + "/" + detailImgs.length);
            }

            String subTitle = "(第" + detailBean.getTerm_no() + "期)";
            title.setText(subTitle + detailBean.getName());

            total_count.setText(ResourceStrings.getString2(mContext, R.string.oneshop_end_sum_need,
                    new Object[]{String.valueOf(detailBean.getTotal_count())}));
            // Remaining equals total minus actual, e.g. a total of 100 with 37 taken shows 63.
            remain_count.setText(ResourceStrings.getString2(mContext, R.string.oneshop_end_remain_need,
                    new Object[]{String.valueOf(detailBean.getTotal_count() - detailBean.getActual_count())}));

            mProgressBar.setVisibility(View.VISIBLE);
            // The bar's maximum is the total count and its progress is the taken count, so the
            // example above fills 37 of 100.
            mProgressBar.setMax(detailBean.getTotal_count());
            mProgressBar.setProgress(detailBean.getActual_count());

            status_image.setVisibility(View.VISIBLE);
            ending_ll.setVisibility(View.GONE);
            ended_ll.setVisibility(View.GONE);
            next_term.setVisibility(View.GONE);

            add_cart.setVisibility(View.GONE);
            join_now_ly.setVisibility(View.VISIBLE);

            joined_rl.setVisibility(View.GONE);
            // 未参与提示
            non_joined_tip.setVisibility(View.GONE);
            join_now_ly.setTag(null);
            String tipStr = null;

            // Open term: the cart and join buttons are both usable, and the tip asks for login
            // when no user is stored.
            if (detailBean.getStatus() == OneShoppingDetailStatusType.STARTING.getValue()) {// 参与中
                status_image.setImageResource(R.drawable.one_shopping_detail_state_starting);
                add_cart.setVisibility(View.VISIBLE);
                join_now.setText("立即参与");
                join_now_icon.setImageResource(R.drawable.oneshop_detail_go);
                tipStr = mLoginBean != null ? "您还没有参加，赶紧参加吧!" : "登录以查看我的夺宝号!";

            } else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDING.getValue()) {// 倒计时

                status_image.setImageResource(R.drawable.one_shopping_detail_state_ending);
                ending_ll.setVisibility(View.VISIBLE);
                add_cart.setVisibility(View.GONE);
                next_term.setVisibility(View.VISIBLE);
                next_term.setText("最新一期正在火热进行中...");
                join_now.setText("立即前往");
                join_now_icon.setImageResource(R.drawable.oneshop_detail_cart);
                // Counting-down and ended terms both set TAG_GO, which turns the join button into
                // navigation to a fresh detail screen.
                join_now_ly.setTag(TAG_GO);

                // Tag such as "12_34" (product 12, term 34), given to both the TextView and the
                // timer.
                String tag = detailBean.getId() + "_" + detailBean.getTerm_id();
                ending_time.setTag(tag);

                // Stops any earlier countdown so repeated renders never leave two timers writing
                // to ending_time.
                if (timer != null) {
                    timer.cancel();
                }
                if (!StringUtils.isEmpty(detailBean.getLeft_time())) {
                    // left_time is in seconds and is converted to milliseconds with a 10 ms tick,
                    // e.g. "75" gives 75000 ms. A non-numeric value would make parseLong throw.
                    timer = new CountdownTextTimer(Long.parseLong(detailBean.getLeft_time()) * 1000L, 10L, tag);
                    timer.setFinishListener(new OneShoppingProdWinningListener(this));
                    timer.start();
                    timer.setTextView(ending_time);
                } else {
                    // Without a left time, a zero readout is shown and no timer is started.
                    ending_time.setText("00分00秒00");
                }

                tipStr = mLoginBean != null ? "您没有参与本期夺宝哦!" : "登录以查看我的夺宝号!";

            } else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDED.getValue()) {// 已揭晓

                status_image.setImageResource(R.drawable.one_shopping_detail_state_ended);
                ended_ll.setVisibility(View.VISIBLE);
                add_cart.setVisibility(View.GONE);
                next_term.setVisibility(View.VISIBLE);
                next_term.setText("最新一期正在火热进行中...");
                join_now.setText("立即前往");
                join_now_icon.setImageResource(R.drawable.oneshop_detail_cart);
                join_now_ly.setTag(TAG_GO);

                OneShoppingWinnerInfoEntity winnerInfo = detailBean.getSelcted();
                // If the detail has no winner entity, the ended panel is shown but its fields keep
                // their earlier contents.
                if (winnerInfo != null) {
                    ended_winner_name.setText(NicknameUtils.formatNickname(winnerInfo.getNickname()));
                    mBitmapManager.display(ended_winner_headimage, winnerInfo.getHeadimage());
                    // 坐标
                    ended_winner_address.setVisibility(View.GONE);
                    ended_winner_join_count.setText(winnerInfo.getBuy_count());
                    ended_time.setText(winnerInfo.getEnd_time());
                    ended_term_no.setText(winnerInfo.getOpen_number());

                    // The level and medal images are loaded only when their urls are not blank, so
                    // a blank url leaves the view as it was.
                    if(!StringUtils.isBlank(winnerInfo.getLevel_pic())){
                        mBitmapManager.display(mWinnerLevelImg,winnerInfo.getLevel_pic());
                    }
                    if(!StringUtils.isBlank(winnerInfo.getMedal_pic())){
                        mBitmapManager.display(mWinnerMetrolImg,winnerInfo.getMedal_pic());
                    }

                    ended_winner_name.setOnClickListener(new WinnerInfoClickListener(this, winnerInfo));
                    ended_winner_headimage.setOnClickListener(new OneShoppingWinnerAvatarClickListener(this, winnerInfo));
                }
                tipStr = mLoginBean != null ? "您没有参与本期夺宝哦!" : "登录以查看我的夺宝号!";

            }
            // The joined count appears only when the user has entries. Otherwise the tip chosen
            // above is shown; for a status outside the three known ones it stays null.
            if (detailBean.getMy_list() != null && detailBean.getMy_list().size() > 0) {
                joined_rl.setVisibility(View.VISIBLE);
                joined_count.setText(String.valueOf(detailBean.getMy_list().size()));
            } else {
                joined_rl.setVisibility(View.GONE);
                non_joined_tip.setVisibility(View.VISIBLE);
                non_joined_tip.setText(tipStr);
            }
        }

    }

    // 详情更多菜单
    final void showMoreItem(View view) {
        // Builds a two-item popup, anchored to the given view, whose second item carries msgNumber
        // so its badge matches the title bar count.
        List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
        menuItems.add(MenuItemFactory.createMenuItem(1002));
        OMenuItem messageItem = MenuItemFactory.createMenuItem(1003);
        messageItem.setMsgNumber(msgNumber);
        menuItems.add(messageItem);
        new MenuPopup(this, menuItems, new OneShoppingMenuItemListener(this)).togglePopup(view);
    }

    @Override
    protected void dispatchNetResponse(String actionId, int responseCode, String msg, Object data) {
        // Every reply closes the progress dialog first and is then dispatched by responseCode. In
        // each branch, actionId "500" selects the data-handling path, while other values mostly
        // show data as a message.
        cancelProgressDialog();
        switch (responseCode) {

            case 5380:

                // Ends the pull-to-refresh indicator whatever the reply contains.
                buyerListView.onRefreshComplete();
                if ("500".equals(actionId)) {
                    List<OneShoppingBuyerBean> datas = (List<OneShoppingBuyerBean>) data;
                    if (datas != null && !datas.isEmpty()) {
                        buyerLy.setVisibility(View.VISIBLE);
                        // Appends the new page and labels the list with the creation time of its
                        // first buyer.
                        buerListAdapter.getList().addAll(datas);
                        buyerTime.setText(DateUtils.formatTime(((OneShoppingBuyerBean) buerListAdapter.getList().get(0))
                                .getCreation_time()));
                        buerListAdapter.notifyDataSetChanged();
                        // A page of 30 or more items enables pulling from both ends. Fewer items,
                        // for example 12, allow pulling from the top only.
                        if (datas.size() >= 30) {
                            buyerListView.setMode(Mode.BOTH);
                        } else {
                            buyerListView.setMode(Mode.PULL_FROM_START);
                        }
                    } else {
                        buyerListView.setMode(Mode.PULL_FROM_START);
                    }
                } else {
                    if (data != null) {
                        ToastUtils.showMessage(mContext, data.toString());
                    }

                }
                break;

            case 5379:
                buyerListView.onRefreshComplete();
                if ("500".equals(actionId)) {
                    if (data != null) {
                        // Stores and renders the detail, then loads the first buyer page with
                        // lastId "0" using the term id that showDetailData just adopted.
                        detailBean = (OneShoppingDetailBean) data;
                        showDetailData();
                        getOneShoppingBuyList("0");
                    } else {
                        // A detail reply without data shows the empty layout instead of the
                        // content.
                        emptylayout.setVisibility(View.VISIBLE);
                        emptylayout.setErrorType(3);
                    }
                } else if ("502".equals(actionId)) {
                    // The error message is passed to the empty layout when there is one, or null
                    // otherwise.
                    emptylayout.setVisibility(View.VISIBLE);
                    if (data != null) {
                        emptylayout.showError(5, data.toString());
                    } else {
                        emptylayout.showError(5, null);
                    }
                } else {
                    if (data != null) {
                        ToastUtils.showMessage(mContext, data.toString());
                    }

                }

                break;


            case 5383:
                if ("500".equals(actionId)) {
                    // isToJoin, set by the click that triggered the request, decides between
                    // opening the cart and showing a toast.
                    if (isToJoin) {
                        // 跳转到购物车
                        showActivity(this, OneShoppingShopCartActivity.class);
                    } else {
                        ToastUtils.showResText(getApplicationContext(), R.string.toast_add_cart_success);
                    }
                } else {
                    if (data != null) {
                        ToastUtils.showText(getApplicationContext(), data.toString());
                    }
                }
                break;

            case 86041:
                if ("500".equals(actionId) && data != null) {
                    // Copies the winner reply into the entity the ended panel reads (selected_no
                    // becomes open_number), marks the term ended and renders again. This assumes
                    // detailBean is already loaded.
                    OneShoppingWinnerInfoBean bean = (OneShoppingWinnerInfoBean) data;
                    OneShoppingWinnerInfoEntity selcted = new OneShoppingWinnerInfoEntity();
                    selcted.setBuy_count(bean.getBuy_count());
                    selcted.setEnd_time(bean.getEnd_time());
                    selcted.setHeadimage(bean.getHeadimage());
                    selcted.setNickname(bean.getNickname());
                    selcted.setOpen_number(bean.getSelected_no());
                    selcted.setUserid(bean.getUserid());

                    detailBean.setStatus(OneShoppingDetailStatusType.ENDED.getValue());
                    detailBean.setSelcted(selcted);
                    // 更改当前界面状态
                    showDetailData();
                }
                break;

        }
    }


}
