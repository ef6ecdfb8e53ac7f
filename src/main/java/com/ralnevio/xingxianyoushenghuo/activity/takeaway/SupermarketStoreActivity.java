/*
 * Displays the detail screen of one store from a TakeAwayOutShopBean read out of the launching
 * intent's extras under "marekt_data". initWidget stores that bean in outShopBean and then runs
 * initDataShow, iniTrainTypeLayout and initTypeFlagLayout, which all read it, so it must be
 * assigned first. widgetClick turns taps into follow or unfollow requests, a chat, a Wi-Fi list
 * dialog, or the coupon, map, phone and license screens. dispatchNetResponse handles tags 1794 and
 * 1795 by flipping collect_flag and restyling the follow button. isLogined refreshes loginBean,
 * whose id the follow requests send.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.BBGMapActivity;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MapActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MineCouponActivity;
import com.ralnevio.xingxianyoushenghuo.activity.ShowImageActivity;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgWindowActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.CommonRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFromType;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.dialog.WifiListDialog;

public class SupermarketStoreActivity extends BaseActivity {
    @BindView(id = R.id.iv_store_head)
    private ImageView storeHeadIv;

    @BindView(id = R.id.tv_store_name)
    private TextView storeNameTv;

    @BindView(id = R.id.ratbar_takeaway_level)
    private RatingBar takeawayLevelBar;

    @BindView(id = R.id.tv_sales_flag)
    private TextView salesFlag;

    @BindView(id = R.id.tv_opening_time)
    private TextView openingTimeTv;

    @BindView(id = R.id.tv_address)
    private TextView addressTv;

    @BindView(id = R.id.tv_distance)
    private TextView distanceTv;

    /**
     * The seven views bound with click = true match the seven ids that widgetClick switches on.
     * storeCouponLayout is also hidden in initDataShow when the store's coupon value is 0.
     */
    @BindView(click = true, id = R.id.rlayout_store_coupon)
    private RelativeLayout storeCouponLayout;

    @BindView(id = R.id.llayout_trait_type)
    private LinearLayout traitTypeLayout;

    @BindView(click = true, id = R.id.iv_call_phone)
    private ImageView callPhoneIv;

    @BindView(id = R.id.llayout_flag)
    private LinearLayout flagLayout;


    @BindView(click = true, id = R.id.rlayout_location)
    private RelativeLayout locationLayout;

    @BindView(click = true, id = R.id.tv_charter)
    private TextView charterTv;


    @BindView(click = true, id = R.id.tv_focus)
    private TextView focusTvBtn;

    @BindView(click = true, id = R.id.ll_callService)
    private LinearLayout callService;

    @BindView(click = true, id = R.id.ll_wifi)
    private LinearLayout callWifi;

    /**
     * Gets a Wi-Fi or no-Wi-Fi icon on its left in initDataShow, chosen by whether
     * outShopBean.wifi is 1.
     */
    @BindView(id = R.id.ll_wifi_txt)
    private TextView callwifiTxt;

    /**
     * Refreshed from mAppcation on every isLogined call, and its id is read by the follow and
     * unfollow requests in widgetClick; it stays null until isLogined first runs.
     */
    private LoginBean loginBean;


    /**
     * Store data assigned once in initWidget. The init methods and most click branches dereference
     * it, and dispatchNetResponse changes collect_flag so that the next tap on the follow button
     * sends the opposite request.
     */
    TakeAwayOutShopBean outShopBean;

    /**
     * Only tags 1794 and 1795 are handled; any other tag is ignored. Both dismiss the progress
     * dialog whatever the outcome, but they change state only when the url argument equals the
     * string "500".
     */
    @Override
    protected void dispatchNetResponse(String url, int tag, String requestType, Object responseObj) {
        switch (tag) {
            case 1794:
                cancelProgressDialog();
                // Tag 1794 sets collect_flag to 0 and applies the white "+关注" styling, the same
                // look as the collect_flag == 0 branch in initDataShow.
                if ("500".equals(url)) {
                    outShopBean.collect_flag = 0;
                    focusTvBtn.setText("+关注");
                    focusTvBtn.setTextColor(getResources().getColor(
                            android.R.color.white));

                    // Padding is 10 dp horizontally and 5 dp vertically, converted to pixels.
                    // These are the same values initDataShow uses, so the button keeps its size
                    // across restyles.
                    focusTvBtn.setPadding(
                            DensityUtils.dipToPx(mContext, 10), DensityUtils.dipToPx(mContext, 5), DensityUtils.dipToPx(mContext, 10), DensityUtils.dipToPx(mContext, 5));
                    // setBackground exists only from API level 16, so older devices fall back to
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= 16) {
                        focusTvBtn.setBackground(getResources().getDrawable(R.drawable.cs_find_prod_nowbuy_selector));
                    } else {
                        focusTvBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cs_find_prod_nowbuy_selector));
                    }
                }

                break;
            case 1795:
                cancelProgressDialog();
                // Tag 1795 sets collect_flag to 1 and applies the gray "取消关注" styling, the same
                // look as the else branch in initDataShow.
                if ("500".equals(url)) {
                    outShopBean.collect_flag = 1;
                    focusTvBtn.setPadding(
                            DensityUtils.dipToPx(mContext, 10), DensityUtils.dipToPx(mContext, 5), DensityUtils.dipToPx(mContext, 10), DensityUtils.dipToPx(mContext, 5));
                    focusTvBtn.setTextColor(getResources().getColor(R.color.gray_4a));
                    focusTvBtn.setText("取消关注");
                    if (Build.VERSION.SDK_INT >= 16) {
                        focusTvBtn.setBackground(getResources().getDrawable(R.drawable.cs_gray_round_normal));
                    } else {
                        focusTvBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cs_gray_round_normal));
                    }
                }
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.supermarket_activity_store);
    }

    @Override
    public void widgetClick(View v) {
        // Calls the base implementation before handling this screen's own ids.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_focus:
                // When there is no login, isLogined starts LoginActivity, so a logged-out tap
                // opens the login screen instead of sending a request. It also loads loginBean
                // before its id is used below.
                if (isLogined()) {
                    // A collect_flag of 1 sends a delete-collection request with type 4; any other
                    // value sends a collection request with the same type 4. The result arrives
                    // through dispatchNetResponse.
                    if (outShopBean != null && outShopBean.collect_flag == 1) {
                        MineRemoteRequestHelper.deteteCollectData(this, 4, outShopBean.id + "", loginBean.id);
                    } else {
                        CommonRequestHelper.collection(this, outShopBean.id, 4, loginBean.id);
                    }
                }
                break;
            case R.id.ll_callService:
                // Opens a chat with the store's user. It packs userid, headimage and nickname into
                // a ChatGroupMsgEntity marked as a PERSON sender and passes it under
                // "KEY_CHATGROUPMSGENTITY".
                if (isLogined() && outShopBean != null) {
                    Intent intent = new Intent(mContext, ChatMsgWindowActivity.class);
                    ChatGroupMsgEntity chatGroupMsgEntity = new ChatGroupMsgEntity();
                    chatGroupMsgEntity.setSenderId(outShopBean.userid);
                    chatGroupMsgEntity.setSenderIcon(outShopBean.headimage);
                    chatGroupMsgEntity.setSenderName(outShopBean.nickname);
                    chatGroupMsgEntity.setSenderType(IMMsgFromType.PERSON.getValue());
                    intent.putExtra("KEY_CHATGROUPMSGENTITY", chatGroupMsgEntity);
                    startActivity(intent);
                }
                break;
            case R.id.ll_wifi:
                // The dialog opens only when wifi is 1, the same value that selects the Wi-Fi icon
                // in initDataShow. Its dismiss listener receives both this activity and the
                // dialog.
                if (outShopBean != null && outShopBean.wifi == 1) {
                    WifiListDialog mWifiListDialog = new WifiListDialog(mContext, outShopBean.wifilist);
                    mWifiListDialog.setOnDismissListener(new SupermarketStoreDismissListener(this, mWifiListDialog));
                    mWifiListDialog.show();
                }
                break;
            case R.id.rlayout_store_coupon:
                // Passes the store id as a string, together with type 0, to the coupon list.
                Intent intent = new Intent(mContext, MineCouponActivity.class);
                intent.putExtra("KEY_SHOP_ID", "" + outShopBean.id);
                intent.putExtra("KEY_TYPE", 0);
                mContext.startActivity(intent);
                break;
            case R.id.rlayout_location:
                // goLBSMap checks that both coordinate strings are non-empty before it parses
                // them.
                goLBSMap(outShopBean.latitude, outShopBean.longitude);
                break;
            case R.id.iv_call_phone:
                // The call dialog receives the store's telephone number and a listener bound to
                // this activity.
                DialogUtils.showCallDialog(mContext, outShopBean.telephone, new SupermarketCallListener(this));
                break;
            case R.id.tv_charter:
                // An empty or null certpicture shows a toast instead of opening the viewer.
                // Otherwise the single URL is wrapped in a one-element array.
                if (!TextUtils.isEmpty(outShopBean.certpicture)) {
                    Intent intent2 = new Intent(mContext, ShowImageActivity.class);
                            /*将图片链接传入*/
                    intent2.putExtra("imageUrls", new String[]{outShopBean.certpicture});
                    intent2.putExtra("image_position", 1);
                    mContext.startActivity(intent2);
                } else {
                    ViewInject.toast("该商家没有相关营业执照!");
                }
                break;

        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Builds the top bar in mode 2 before any content is filled.
        TopBarFactory.buildCommentOrShopDetailBar(this, 2);
        // The extras and the "marekt_data" entry have to be present. The three init calls below
        // read outShopBean with no null check, so it must be assigned here first.
        outShopBean = (TakeAwayOutShopBean) getIntent().getExtras().getSerializable("marekt_data");

        initDataShow();
        iniTrainTypeLayout();
        initTypeFlagLayout();
    }

    /**
     * Fills traitTypeLayout with a delivery-time label when transit_time is non-empty, then always
     * a minimum-order label and a delivery-fee label. Each label has a left icon whose bounds are
     * set to its minimum size, because setCompoundDrawables draws nothing without bounds.
     */
    private void iniTrainTypeLayout() {
        // The vertical padding is 15 dp converted to pixels and then passed through pxToSp. The
        // result is applied as a pixel padding to every label in this row.
        int padding_dip = DensityUtils.pxToSp(mContext,
                DensityUtils.dipToPx(mContext, 15));
        //　送达时间　最低∥元起送　　物流费
        if (!TextUtils.isEmpty(outShopBean.transit_time)) {
            TextView arrivedTimeTv = new TextView(mContext);
            // For a transit_time of "30", the label reads "30分钟送达".
            arrivedTimeTv.setText(outShopBean.transit_time + "分钟送达");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeaway_time_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            arrivedTimeTv.setCompoundDrawables(drawable, null, null, null);
            arrivedTimeTv.setCompoundDrawablePadding(5);
            arrivedTimeTv.setPadding(0, padding_dip, 0, padding_dip);
            arrivedTimeTv.setTextSize(DensityUtils.pxToSp(mContext,
                    DensityUtils.dipToPx(mContext, 16)));
            arrivedTimeTv.setTextColor(mContext.getResources().getColor(
                    R.color.takeaway_store_flag_text));
            // Width WRAP_CONTENT with weight 1 lets the labels share the row's leftover width
            // equally.
            arrivedTimeTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            traitTypeLayout.addView(arrivedTimeTv);
        }
        // A non-zero least_money is turned into a string and passed through trimTrailingZeros
        // before "元起送" is appended. A value of zero takes the else branch, which uses the fixed
        // text "0元起送".
        if (outShopBean.least_money != 0) {
            TextView minCostTv = new TextView(mContext);
            minCostTv.setText(NumberFormatUtils
                    .trimTrailingZeros(outShopBean.least_money
                            + "")
                    + "元起送");
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.takeaway_moeny_ic);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                    drawable1.getMinimumHeight());
            minCostTv.setCompoundDrawables(drawable1, null, null, null);
            minCostTv.setCompoundDrawablePadding(5);
            minCostTv.setPadding(0, padding_dip, 0, padding_dip);
            minCostTv.setTextSize(DensityUtils.pxToSp(mContext,
                    DensityUtils.dipToPx(mContext, 16)));
            minCostTv.setTextColor(mContext.getResources().getColor(
                    R.color.takeaway_store_flag_text));
            minCostTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            traitTypeLayout.addView(minCostTv);
        } else {
            TextView minCostTv = new TextView(mContext);
            minCostTv.setText("0元起送");
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.takeaway_moeny_ic);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                    drawable1.getMinimumHeight());
            minCostTv.setCompoundDrawables(drawable1, null, null, null);
            minCostTv.setCompoundDrawablePadding(5);
            minCostTv.setPadding(0, padding_dip, 0, padding_dip);
            minCostTv.setTextSize(DensityUtils.pxToSp(mContext,
                    DensityUtils.dipToPx(mContext, 16)));
            minCostTv.setTextColor(mContext.getResources().getColor(
                    R.color.takeaway_store_flag_text));
            minCostTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            traitTypeLayout.addView(minCostTv);
        }
        // The delivery fee follows the same pattern with "元外送费". The first two branches cover both
        // non-zero and zero, so this row always gets a fee label.
        if (outShopBean.shipping_fee != 0) {
            TextView selfGetTv = new TextView(mContext);
            selfGetTv.setText(NumberFormatUtils
                    .trimTrailingZeros(outShopBean.shipping_fee
                            + "")
                    + "元外送费");
            Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.takeaway_outside_ic);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                    drawable2.getMinimumHeight());
            selfGetTv.setCompoundDrawables(drawable2, null, null, null);
            selfGetTv.setCompoundDrawablePadding(5);
            selfGetTv.setPadding(0, padding_dip, 0, padding_dip);
            selfGetTv.setTextSize(DensityUtils.pxToSp(mContext,
                    DensityUtils.dipToPx(mContext, 16)));
            selfGetTv.setTextColor(mContext.getResources().getColor(
                    R.color.takeaway_store_flag_text));
            selfGetTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            traitTypeLayout.addView(selfGetTv);
        } else if (outShopBean.shipping_fee == 0) {
            TextView selfGetTv = new TextView(mContext);
            selfGetTv.setText("0元外送费");
            Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.takeaway_outside_ic);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                    drawable2.getMinimumHeight());
            selfGetTv.setCompoundDrawables(drawable2, null, null, null);
            selfGetTv.setCompoundDrawablePadding(5);
            selfGetTv.setPadding(0, padding_dip, 0, padding_dip);
            selfGetTv.setTextSize(DensityUtils.pxToSp(mContext,
                    DensityUtils.dipToPx(mContext, 16)));
            selfGetTv.setTextColor(mContext.getResources().getColor(
                    R.color.takeaway_store_flag_text));
            selfGetTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            traitTypeLayout.addView(selfGetTv);
        } else {
            TextView space3ImageView2 = new TextView(mContext);
            space3ImageView2.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            traitTypeLayout.addView(space3ImageView2);
        }
        // When the minimum order is 0 but the fee is not, a blank view of zero width and weight 1
        // is added at the end. It takes a share of the leftover width alongside the labels.
        if (outShopBean.least_money == 0
                && outShopBean.shipping_fee != 0) {
            TextView space3ImageView2 = new TextView(mContext);
            space3ImageView2.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            traitTypeLayout.addView(space3ImageView2);
        }
    }


    /**
     * Binds the header from outShopBean: picture, name, rating, sales count, opening hours,
     * address, distance, follow-button style, coupon row visibility and Wi-Fi icon.
     */
    private void initDataShow() {
        new ImageLoader().display(storeHeadIv, outShopBean.picture);
        storeNameTv.setText(outShopBean.name);
        // score is halved and rounded before it becomes the star rating, so the bar shows half the
        // stored score.
        takeawayLevelBar.setRating(Math.round(outShopBean.score / 2));
        salesFlag.setText("销量\t" + outShopBean.sale_count);
        // The opening hours are from_time and to_time joined by "-". They are placed after a label
        // by buildLabelHtml, which is given the gray_c6 color, and rendered through Html.fromHtml.
        openingTimeTv
                .setText(Html
                        .fromHtml(HtmlTextUtils.buildLabelHtml("营业时间\t", outShopBean.from_time + "-" + outShopBean.to_time,
                                getResources().getColor(R.color.gray_c6))));
        addressTv.setText(outShopBean.address);
        // Distance is shown only when both coordinates are non-empty, because the strings go
        // through Double.parseDouble. formatDistance takes longitude before latitude, both for the
        // user position in LocationConfig and for the store.
        if (!StringUtils.isEmpty(outShopBean.latitude) && !StringUtils.isEmpty(outShopBean.longitude)) {
            distanceTv.setText(HtmlTextUtils
                    .formatDistance(LocationConfig.longitude, LocationConfig.latitude, Double.parseDouble(outShopBean.longitude), Double.parseDouble(outShopBean.latitude)));
        }

        // Uses the same two styles that dispatchNetResponse applies after a follow change. A value
        // of 0 gives the white "+关注" look; any other value gives the gray "取消关注" look.
        if (outShopBean.collect_flag == 0) {
            focusTvBtn.setText("+关注");
            focusTvBtn.setTextColor(getResources().getColor(
                    android.R.color.white));

            focusTvBtn.setPadding(
                    DensityUtils.dipToPx(mContext, 10), DensityUtils.dipToPx(mContext, 5), DensityUtils.dipToPx(mContext, 10), DensityUtils.dipToPx(mContext, 5));
            if (Build.VERSION.SDK_INT >= 16) {
                focusTvBtn.setBackground(getResources().getDrawable(R.drawable.cs_find_prod_nowbuy_selector));
            } else {
                focusTvBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cs_find_prod_nowbuy_selector));
            }
        } else {
            focusTvBtn.setPadding(
                    DensityUtils.dipToPx(mContext, 10), DensityUtils.dipToPx(mContext, 5), DensityUtils.dipToPx(mContext, 10), DensityUtils.dipToPx(mContext, 5));

            focusTvBtn.setTextColor(getResources().getColor(R.color.gray_4a));
            focusTvBtn.setText("取消关注");
            if (Build.VERSION.SDK_INT >= 16) {
                focusTvBtn.setBackground(getResources().getDrawable(R.drawable.cs_gray_round_normal));
            } else {
                focusTvBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cs_gray_round_normal));
            }
        }
        // The coupon row is shown for any non-zero coupon value.
        if (outShopBean.coupon == 0) {
            storeCouponLayout.setVisibility(View.GONE);
        } else {
            storeCouponLayout.setVisibility(View.VISIBLE);
        }
        if (outShopBean != null) {
            // Icon bounds here use the intrinsic size, unlike the minimum size used for the trait
            // and promotion icons.
            if (outShopBean.wifi == 1) {
                Drawable wifidrawable = getResources().getDrawable(
                        R.drawable.find_business_wifi);
                wifidrawable.setBounds(0, 0,
                        wifidrawable.getIntrinsicWidth(),
                        wifidrawable.getIntrinsicHeight());
                callwifiTxt.setCompoundDrawables(wifidrawable, null,
                        null, null);
            } else {
                Drawable wifidrawable = getResources().getDrawable(
                        R.drawable.find_business_nowifi);
                wifidrawable.setBounds(0, 0,
                        wifidrawable.getIntrinsicWidth(),
                        wifidrawable.getIntrinsicHeight());
                callwifiTxt.setCompoundDrawables(wifidrawable, null,
                        null, null);
            }
        }
    }

    /**
     * Returns true when the application holds a LoginBean; otherwise it starts LoginActivity and
     * returns false. In both cases loginBean is overwritten with the current value, so callers can
     * read it right after this call.
     */
    private boolean isLogined() {
        loginBean = mAppcation.getLoginBean();
        if (loginBean == null) {
            ActivityLauncher.start(mContext,LoginActivity.class);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens a map centred on the given coordinates, parsed with Double.valueOf. If either latitude
     * or longitude is empty, it shows the toast_gps_null message instead.
     */
    private void goLBSMap(String latitude, String longitude) {
        if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
            // An appId of 61 selects BBGMapActivity, and any other value selects MapActivity. Both
            // receive the same three extras, with csl.map.lbs set to false.
            if (AppConfig.appId == 61) {
                Intent intent = new Intent(mContext, BBGMapActivity.class);
                intent.putExtra("csl.map.lat", Double.valueOf(latitude));
                intent.putExtra("csl.map.lng", Double.valueOf(longitude));
                intent.putExtra("csl.map.lbs", false);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, MapActivity.class);
                intent.putExtra("csl.map.lat", Double.valueOf(latitude));
                intent.putExtra("csl.map.lng", Double.valueOf(longitude));
                intent.putExtra("csl.map.lbs", false);
                startActivity(intent);
            }
        } else
            ViewInject.toast(getString(R.string.toast_gps_null));
    }

    /**
     * Fills flagLayout with promotion lines in a fixed order: deductions, then gift, then cash
     * back. A 2-pixel dotted divider is added after a line only when a later line will also be
     * shown.
     */
    private void initTypeFlagLayout() {
        int padding = DensityUtils.pxToSp(mContext,
                DensityUtils.dipToPx(mContext, 15));
        // Each deduct entry becomes "满" + cost + "减" + money, with ",\t" only between entries. For
        // three entries, i = 0 and i = 1 append the separator and i = 2 does not.
        if (outShopBean.deduct != null && outShopBean.deduct.size() > 0) {
            TextView deductTv = new TextView(mContext);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < outShopBean.deduct.size(); i++) {
                stringBuilder.append("满"
                        + NumberFormatUtils.trimTrailingZeros(outShopBean.deduct.get(i).cost + "")
                        + "减"
                        + NumberFormatUtils.trimTrailingZeros(outShopBean.deduct.get(i).money + ""));
                if (i < outShopBean.deduct.size() - 1) {
                    stringBuilder.append(",\t");
                }
            }
            deductTv.setText(stringBuilder.toString());
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeaway_reduce_flag_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            deductTv.setCompoundDrawables(drawable, null, null, null);
            deductTv.setCompoundDrawablePadding(10);
            deductTv.setPadding(0, padding, 0, padding);
            deductTv.setTextSize(DensityUtils.pxToSp(mContext,
                    DensityUtils.dipToPx(mContext, 13)));
            deductTv.setTextColor(mContext.getResources().getColor(
                    R.color.gray_8e));
            flagLayout.addView(deductTv);

            // The divider after the deductions is added only if a gift or cash-back line follows,
            // so the last line never gets a trailing divider.
            if ((outShopBean.giveEntity != null && outShopBean.giveEntity
                    .size() > 0) || (outShopBean.returnEntity != null && outShopBean.returnEntity
                    .size() > 0)) {
                View splitLine = new View(mContext);
                splitLine.setBackgroundResource(R.drawable.cs_dot_line);
                splitLine.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 2));
                flagLayout.addView(splitLine);
            }
        }

		/* 赠送 */
        if (outShopBean.giveEntity != null && outShopBean.giveEntity.size() > 0) {
            // Only the first gift entry is shown. Its text is "满" plus the trimmed cost, then "赠送"
            // plus the name, then the count plus "份"; a count of 2, for example, ends the text
            // with "2份".
            TakeAwayOutShopBean.GiveEntity giveEntity = outShopBean.giveEntity.get(0);
            TextView giveTv = new TextView(mContext);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("满"
                    + NumberFormatUtils.trimTrailingZeros(giveEntity.cost + ""))
                    .append("赠送" + giveEntity.name)
                    .append(giveEntity.count + "份");
            giveTv.setText(stringBuilder.toString());
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeaway_give_flag_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            giveTv.setCompoundDrawables(drawable, null, null, null);
            giveTv.setCompoundDrawablePadding(10);
            giveTv.setPadding(0, padding, 0, padding);
            giveTv.setTextSize(DensityUtils.pxToSp(mContext,
                    DensityUtils.dipToPx(mContext, 13)));
            giveTv.setTextColor(mContext.getResources().getColor(
                    R.color.gray_8e));
            flagLayout.addView(giveTv);
            // A divider follows the gift line only when a cash-back line will come next.
            if (outShopBean.returnEntity != null && outShopBean.returnEntity.size() > 0) {
                View splitLine = new View(mContext);
                splitLine.setBackgroundResource(R.drawable.cs_dot_line);
                splitLine.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 2));
                flagLayout.addView(splitLine);
            }
        }
		/* 返现 */
        if (outShopBean.returnEntity != null && outShopBean.returnEntity.size() > 0) {
            // Only the first returnEntity is shown, as "每满cost元返money元红包, max_money元封顶", with each
            // amount passed through trimTrailingZeros. The local variable reuses the name
            // giveEntity but holds a ReturnEntity.
            TakeAwayOutShopBean.ReturnEntity giveEntity = outShopBean.returnEntity.get(0);
            TextView reductTv = new TextView(mContext);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder
                    .append("每满"
                            + NumberFormatUtils
                            .trimTrailingZeros(giveEntity.cost
                                    + "")).append("元返"
                    + NumberFormatUtils.trimTrailingZeros(giveEntity.money + "")).append("元红包, "
                    + NumberFormatUtils.trimTrailingZeros(giveEntity.max_money + "") + "元封顶");
            reductTv.setText(stringBuilder.toString());
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeaway_back_flag_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            reductTv.setCompoundDrawables(drawable, null, null, null);
            reductTv.setCompoundDrawablePadding(10);
            reductTv.setPadding(0, padding, 0, padding);
            reductTv.setTextSize(DensityUtils.pxToSp(mContext,
                    DensityUtils.dipToPx(mContext, 13)));
            reductTv.setTextColor(mContext.getResources().getColor(
                    R.color.gray_8e));
            flagLayout.addView(reductTv);
        }
    }
}
