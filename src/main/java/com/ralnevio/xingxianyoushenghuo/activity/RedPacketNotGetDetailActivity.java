/*
 * Shows one red packet's details and the paged list of people who received it. It also offers
 * buttons to open the packet's link, share it, visit its shop and view the user's own records.
 * initWidget builds the list with an inflated header and footer, initData picks the packet id, and
 * initDataFromThread requests the detail once a stored login exists. dispatchNetResponse routes
 * replies by type: 5123 carries the detail bean, whose embedded list feeds the list, and 5124
 * carries further list pages. The page field and the list's pull mode are shared state that
 * updateListView advances as pages arrive.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.SupermarketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.RedPacketDetailAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.RedPacketHelper;
import com.ralnevio.xingxianyoushenghuo.data.red.GetRedPacketPepoleBean;
import com.ralnevio.xingxianyoushenghuo.data.red.RedpacketDetailBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: 可抢红包详情
 */
public class RedPacketNotGetDetailActivity extends BaseActivity {

    /**
     * List of receivers; its pull mode is switched between both directions and start-only, to
     * allow or stop loading more pages.
     */
    @BindView(id = R.id.redpacket_detail_listview)
    private PullToRefreshListView mPullListView;
    @BindView(id=R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    /**
     * Backing list handed to the adapter; updateListView clears or appends to this same instance
     * so the adapter always sees current rows.
     */
    private List<GetRedPacketPepoleBean> redPacketPepoleList;
    private RedPacketDetailAdapter detailListAdapter;
    private LoginBean mLoginBean;
    /**
     * Last detail reply; it stays null until a 5123 success with a result, and the click handlers
     * and onRestart test it before use.
     */
    private RedpacketDetailBean redpacketDetailBean;
    /**
     * Packet id from the launching intent, sent with every detail and list request.
     */
    private String id;
    private ImageLoader bitmapManager = new ImageLoader();
    @BindView(click = true, id = R.id.redpacket_detail_share)
    private ImageView redpacket_detail_share;
    @BindView(click = true, id = R.id.redpacket_detail_link)
    private ImageView redpacket_detail_link;
    @BindView(click = true, id = R.id.redpacket_detail_shop)
    private ImageView redpacket_detail_shop;
    @BindView(id = R.id.redpacket_detail_title_ll)
    private LinearLayout top_title_ll;
    @BindView(click = true, id = R.id.redpacket_detail_title_back)
    private ImageView back;
    /**
     * 头部
     */
    @BindView(id = R.id.redpacket_detail_listview)
    private View headerView;
    @BindView(id=R.id.redpacket_detail_logo)
    private ImageView logoImg;
    @BindView(id=R.id.redpacket_detail_title)
    private TextView title;
    @BindView(id=R.id.redpacket_detail_description)
    private TextView description;
    @BindView(id=R.id.redpacket_detail_sum_money)
    private TextView sum_money;
    @BindView(id=R.id.redpacket_detail_get_count)
    private TextView count;
    @BindView(id=R.id.redpacket_detail_not_get_count)
    private TextView not_get_count;
    /**
     * 尾部
     */
    @BindView(click = true,id=R.id.redpacket_detail_my_record)
    private TextView my_record;

    /**
     * Zero-based index of the next list page to request; it grows by one each time a full page of
     * 30 arrives, and while it is 0 the next update replaces the list instead of appending.
     */
    int page=0;

    /**初始化布局*/
    private void initViews(){
        showProgressDialog();
        // Reassigning the header fields from the inflated header layout makes showDetailData write
        // into the views actually shown above the list rows.
        headerView= LayoutInflater.from(this).inflate(R.layout.activity_redpacket_not_get_detail_header, null);
        mPullListView.getRefreshableView().addHeaderView(headerView);
        logoImg= (ImageView) headerView.findViewById(R.id.redpacket_detail_logo);
        title= (TextView) headerView.findViewById(R.id.redpacket_detail_title);
        description= (TextView) headerView.findViewById(R.id.redpacket_detail_description);
        count= (TextView) headerView.findViewById(R.id.redpacket_detail_get_count);
        not_get_count= (TextView) headerView.findViewById(R.id.redpacket_detail_not_get_count);
        sum_money= (TextView) headerView.findViewById(R.id.redpacket_detail_sum_money);
        // The footer holds the my-record link, so its click listener is set here by hand.
        View view=LayoutInflater.from(this).inflate(R.layout.activity_redpacket_not_get_detail_footer, null);
        mPullListView.getRefreshableView().addFooterView(view);
        my_record= (TextView) view.findViewById(R.id.redpacket_detail_my_record);
        my_record.setOnClickListener(this);

        // Adapter and list start empty; rows arrive only through updateListView.
        redPacketPepoleList = new ArrayList<>();
        detailListAdapter = new RedPacketDetailAdapter(mPullListView.getRefreshableView(), redPacketPepoleList);
        mPullListView.setAdapter(detailListAdapter);
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullListView.setOnRefreshListener(new RedPacketNotGetRefreshListener(this));
    }


    /** 登录判断 */
    private boolean isLogined(){
        // Reads the stored user on each call so a login made elsewhere is picked up; with none it
        // opens the login screen and returns false so callers skip their request.
        mLoginBean =(LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null){
            startActivity(new Intent(this,LoginActivity.class));
            return false;
        }
        return  true;
    }
    /**加载详情数据*/
    private void showDetailData() {
        // Does nothing until a detail reply has been stored.
        if (redpacketDetailBean != null) {
            bitmapManager.loadImage(logoImg, redpacketDetailBean.getLogo());
            title.setText(redpacketDetailBean.getTitle());
            description.setText(redpacketDetailBean.getDescription());
            sum_money.setText(redpacketDetailBean.getTotal_money()+getString(R.string.public_currency_unit));
            count.setText(redpacketDetailBean.getActual_count()+getString(R.string.public_number_unit));
            // Unclaimed count is total minus claimed: a total of 10 with 4 actual shows 6 followed
            // by the number unit.
            int notCount=Integer.valueOf(redpacketDetailBean.getTotal_count())-Integer.valueOf(redpacketDetailBean.getActual_count());
            not_get_count.setText(notCount+getString(R.string.public_number_unit));
            // The link button is hidden when the detail carries no URL, so the link click
            // handler's URL check normally passes.
            if (TextUtils.isEmpty(redpacketDetailBean.getUrl())) {
                redpacket_detail_link.setVisibility(View.GONE);
            } else {
                redpacket_detail_link.setVisibility(View.VISIBLE);
            }
        }
    }
    /**加载列表数据*/
    private void updateListView(List<GetRedPacketPepoleBean> appDataArray) {
        // A reply while page is 0 replaces the list; later pages append.
        if (page == 0) {

            redPacketPepoleList.clear();
        }
        // A full page of 30 means more may follow, so page advances and pull-up stays on; a
        // shorter page turns load-more off. Example: 30 rows move page from 0 to 1, then 12 rows
        // are appended and only pull-down remains.
        if (appDataArray.size() == 30) {
            page++;
            mPullListView.setMode(PullToRefreshBase.Mode.BOTH);

        } else {
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        redPacketPepoleList.addAll(appDataArray);
        detailListAdapter.notifyDataSetChanged();
    }
    @Override
    protected void dispatchNetResponse(String status, int type, String error_msg, Object result) {
        // The progress dialog and refresh spinner are cleared first, for every reply type and
        // outcome.
        cancelProgressDialog();
        mPullListView.onRefreshComplete();
        switch (type) {
            case 5123:
                // Status "500" is the success code here; a success with no result, or any failure,
                // turns load-more off, and a failure toasts the result text when present.
                if ("500".equals(status)) {
                    if (result != null) {
                        redpacketDetailBean=(RedpacketDetailBean)result;
                        showDetailData();
                        updateListView(redpacketDetailBean.getGetlist());

                    } else {
                        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (result != null) {
                        ViewInject.toast(result.toString());
                    }
                }
                break;
            // List page reply: the result is cast to the receiver list and merged through
            // updateListView with the same rules as the detail's list.
            case 5124:
                if ("500".equals(status)) {
                    if (result != null) {
                        updateListView((List<GetRedPacketPepoleBean>)result);
                    } else {
                        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (result != null) {
                        ViewInject.toast(result.toString());
                    }
                }


                break;
        }

    }

    /** 获取列表数据*/
    protected void getListData() {
        // Requests receivers for the current page, only when a login has already been loaded.
        if (mLoginBean != null) {
            /**获取领取红包的人的列表*/
            RedPacketHelper.getLuckyMomenyDetailList(RedPacketNotGetDetailActivity.this, id,page);
        }
    }
    @Override
    public void initData() {
        // With no "id" extra a fixed fallback id is used, so id is never null after this.
        id =getIntent().getStringExtra("id");
        if (id ==null){
            id="8";
        }
    }
    @Override
    public void initDataFromThread() {
        // Loads the user before the detail request so mLoginBean.id can be sent; isLogined reads
        // it again and opens the login screen if absent.
        mLoginBean =(LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (isLogined()){
            if (id != null){
                /**获取红包详情*/
                RedPacketHelper.getLuckyMomenyDetail(RedPacketNotGetDetailActivity.this, id, mLoginBean.id);
            }
        }

    }

    @Override
    public void initWidget() {
        initViews();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_redpacket_not_get_detail);
    }
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.redpacket_detail_title_back:
                // Back arrow simply closes this screen.
                finish();

                break;
            case R.id.redpacket_detail_my_record:
                // Opens the user's own red packet records.
                Intent intent=new Intent(this, MyRedPacketActivity.class);
                startActivity(intent);
                break;
            case R.id.redpacket_detail_link:
                // Opens the packet URL in the web view with its title and sharing enabled; skipped
                // until a detail with a URL has arrived.
                if (redpacketDetailBean != null && !TextUtils.isEmpty(redpacketDetailBean.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uri_key", redpacketDetailBean.getUrl());
                    bundle.putString("name", redpacketDetailBean.getTitle());
                    bundle.putBoolean("shareflag", true);
                    showActivity(RedPacketNotGetDetailActivity.this, WebViewActivity.class, bundle);
                }
                break;
            case R.id.redpacket_detail_share:
                if (redpacketDetailBean != null) {
                    String content;
                    // Share text falls back from description to title to a fixed label, and the
                    // picture falls back from logo to picture.
                    if (!TextUtils.isEmpty(redpacketDetailBean.getDescription())) {
                        content = redpacketDetailBean.getDescription();
                    } else if (!TextUtils.isEmpty(redpacketDetailBean.getTitle())) {
                        content = redpacketDetailBean.getTitle();
                    } else {
                        content = "红包分享";
                    }
                    String pic;
                    if (!TextUtils.isEmpty(redpacketDetailBean.getLogo())) {
                        pic = redpacketDetailBean.getLogo();
                    } else {
                        pic = redpacketDetailBean.getPicture();
                    }
                    // Sharing needs a login; without one isLogined opens the login screen and
                    // nothing is shared.
                    if (isLogined()) {
                        String shareUrl = UrlBuilder.luckMoneyDetailUrl(redpacketDetailBean.getId(),mLoginBean.id);
                        ShareHelper.getInstance().share(this, redpacketDetailBean.getTitle(), content, pic, 8, mLoginBean.id, redpacketDetailBean.getId(), shareUrl);
                    }
                }
                break;
            case R.id.redpacket_detail_shop:
                // The shop button does nothing until a detail holding a company id has arrived.
                if (redpacketDetailBean != null && !TextUtils.isEmpty(redpacketDetailBean.getCompany_id())) {
                    // Company type 1 goes to a takeaway screen chosen by product count: more than
                    // AppConfig.maxLength products opens the supermarket screen, otherwise the
                    // takeaway shop screen; any other type opens the merchant screen with the id
                    // as a string.
                    if (redpacketDetailBean.getCompany_type() == 1) {
                        if (redpacketDetailBean.getProd_count() > AppConfig.maxLength) {
                            Bundle bundle = new Bundle();
                            TakeAwayOutShopBean data = new TakeAwayOutShopBean();
                            // Both takeaway screens receive the company id parsed to an int inside
                            // a shop bean.
                            data.id = Integer.parseInt(redpacketDetailBean.getCompany_id());
                            bundle.putSerializable("marekt_data", data);
                            ActivityLauncher.launch(RedPacketNotGetDetailActivity.this, SupermarketMainActivity.class, bundle);
                        } else {
                            TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
                            bean.id = Integer.parseInt(redpacketDetailBean.getCompany_id());
                            Intent takeAwayIntent = new Intent(RedPacketNotGetDetailActivity.this, TakeAwayShopMainActivity.class);
                            takeAwayIntent.putExtra("item_key", bean);
                            showActivity(RedPacketNotGetDetailActivity.this, takeAwayIntent);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("shop_id", redpacketDetailBean.getCompany_id());
                        showActivity(RedPacketNotGetDetailActivity.this, FindMerchantMainActivity.class, bundle);
                    }
                }
                break;
        }
    }

    private int lastY = 0;
    private final int SCROLL_WHAT = 0;
    @Override
    protected void onRestart() {
        super.onRestart();
        // Retries the detail request when the screen returns without one, for example after the
        // login screen started by isLogined; with no login or id the pending progress dialog is
        // dismissed instead.
        if (redpacketDetailBean == null) {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
            if (mLoginBean != null && id != null) {
                /**获取红包详情*/
                RedPacketHelper.getLuckyMomenyDetail(RedPacketNotGetDetailActivity.this, id, mLoginBean.id);
            } else {
                cancelProgressDialog();
            }
        }
    }
    @Override
    protected void onDestroy() {
        if (mPullListView != null) {
            // Walks only the list's current child views, marking each receiver image with the
            // imgview_cancel tag and clearing its bitmap before teardown.
            for (int i = 0; i < mPullListView.getRefreshableView().getChildCount(); i++) {
                ImageView imageView = (ImageView) mPullListView.getRefreshableView().getChildAt(i).findViewById(R.id.redpacket_detail_image);
                if (imageView != null) {
                    imageView.setTag(R.id.imgview_cancel, true);
                    imageView.setImageBitmap(null);
                }
            }
        }
        System.gc();
        super.onDestroy();
    }

}
