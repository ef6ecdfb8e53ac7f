/*
 * Shows one takeaway shop's detail page. onAttach takes the shop bean from the fragment arguments,
 * inflaterView captures the context, and initWidget fills the header views and builds two rows of
 * labels from that bean. widgetClick turns taps into follow requests, chat, wifi list, coupons,
 * map, phone and licence screens. dispatchNetResponse restyles the follow button when a network
 * reply arrives. The handlers share three pieces of state: outShopBean, mContext and the loginBean
 * cached by isLogined.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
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
import com.ralnevio.xingxianyoushenghuo.view.dialog.WifiListDialog;

/**
 * Everything the page shows comes from the single TakeAwayOutShopBean it holds. The only change
 * made after setup is to collect_flag, which tracks the follow state shown on the button.
 */
public class TakeAwayStoreFragment extends BaseFragment {


    /**
     * The ids annotated with click = true are exactly the seven ids handled in widgetClick. A view
     * added with click = true needs a matching case there, or its taps fall through to the default
     * branch and do nothing.
     */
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
    @BindView(click = true, id = R.id.tv_focus)
    private TextView focusTvBtn;
    @BindView(click = true, id = R.id.rlayout_store_coupon)
    private RelativeLayout storeCouponLayout;

    @BindView(id = R.id.llayout_trait_type)
    private LinearLayout traitTypeLayout;
    @BindView(id = R.id.llayout_flag)
    private LinearLayout flagLayout;
    @BindView(click = true, id = R.id.iv_call_phone)
    private ImageView callPhoneIv;
    @BindView(click = true, id = R.id.tv_charter)
    private TextView charterTv;
    @BindView(click = true, id = R.id.ll_wifi)
    private LinearLayout callWifi;
    /**
     * Its text is never set in this class; initDataShow only swaps its left icon between the wifi
     * and no-wifi drawables.
     */
    @BindView(id = R.id.ll_wifi_txt)
    private TextView callTxtWifi;
    @BindView(click = true, id = R.id.ll_callService)
    private LinearLayout callService;
    @BindView(click = true, id = R.id.rlayout_location)
    private RelativeLayout locationLayout;
    /**
     * Assigned only in inflaterView. Every method that creates views, converts dp or starts
     * activities through it relies on the view having been inflated first.
     */
    private Context mContext;
    /**
     * Filled in onAttach from the "item_key" argument and read by every handler and builder. Only
     * dispatchNetResponse writes to it afterwards, flipping collect_flag so that the next follow
     * tap sends the opposite request.
     */
    TakeAwayOutShopBean outShopBean;
    /**
     * Refreshed on every isLogined call. The follow handler reads its id right after isLogined
     * returns true, so that order must be kept.
     */
    private LoginBean loginBean;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_takeaway_store_main, container, false);
        // Taken from the inflated view rather than from onAttach, so it is available only once
        // inflation has happened.
        mContext = view.getContext();
        return view;
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_focus:
                // isLogined both checks for a user and opens the login screen when there is none.
                // It also refreshes loginBean, whose id both follow requests below send.
                if (isLogined()) {
                    // A collect_flag of 1 is the followed state (initDataShow shows 取消关注 for it),
                    // so the tap removes the follow. Any other value adds one. Both requests use
                    // type 4 with the shop id; the delete call gets the id as a String.
                    if (outShopBean != null && outShopBean.collect_flag == 1) {
                        MineRemoteRequestHelper.deteteCollectData(this, 4, outShopBean.id + "", loginBean.id);
                    } else {
                        CommonRequestHelper.collection(this, outShopBean.id, 4, loginBean.id);
                    }
                }
                break;
            case R.id.ll_callService:
                if (isLogined()) {
                    // Without shop data there is no chat partner, so the tap ends quietly after
                    // the login check.
                    if (outShopBean == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, ChatMsgWindowActivity.class);
                    ChatGroupMsgEntity chatEntity = new ChatGroupMsgEntity();
                    // The chat target is built from the shop owner's user id, avatar and nickname,
                    // marked as a person sender, and handed to the chat screen under
                    // "KEY_CHATGROUPMSGENTITY".
                    chatEntity.setSenderId(outShopBean.userid);
                    chatEntity.setSenderIcon(outShopBean.headimage);
                    chatEntity.setSenderName(outShopBean.nickname);
                    chatEntity.setSenderType(IMMsgFromType.PERSON.getType());
                    intent.putExtra("KEY_CHATGROUPMSGENTITY", chatEntity);
                    startActivity(intent);
                }
                break;
            case R.id.ll_wifi:
                if (outShopBean != null) {
                    // Only a wifi value of 1 opens the dialog over the shop's wifilist. With any
                    // other value, or with no shop, the tap does nothing.
                    if (outShopBean.wifi == 1) {
                        final WifiListDialog Dialog = new WifiListDialog(mContext, outShopBean.wifilist);
                        Dialog.setOnDismissListener(new StoreDialogDismissListener(this, Dialog));
                        Dialog.show();
                    }
                }
                break;
            case R.id.rlayout_store_coupon:
                // Login here is checked through the stored "APP_USER_KEY" preference rather than
                // isLogined, so loginBean is not refreshed by this branch. With no user, the login
                // screen opens instead.
                LoginBean loginUser = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                if (loginUser == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                } else {
                    Intent couponIntent = new Intent(mContext, MineCouponActivity.class);
                    // The coupon list receives the shop id as a String plus KEY_TYPE 0, and is
                    // started through mContext instead of the fragment.
                    couponIntent.putExtra("KEY_SHOP_ID", outShopBean.id + "");
                    couponIntent.putExtra("KEY_TYPE", 0);
                    mContext.startActivity(couponIntent);
                }
                break;
            case R.id.rlayout_location:
                // Passes latitude then longitude, matching goLBSMap's (lat, lng) order. Empty
                // coordinates end in a toast there instead of a map.
                goLBSMap(outShopBean.latitude, outShopBean.longitude);
                break;
            case R.id.iv_call_phone:
                // The shop's telephone goes to the shared call dialog, together with a listener
                // built around this fragment.
                final String phone = outShopBean.telephone;
                DialogUtils.showCallPhoneDialog(mContext, phone, new StorePhoneCallListener(TakeAwayStoreFragment.this));
                break;
            case R.id.tv_charter:
                // Only a non-empty certpicture opens the image viewer, with a one-element URL
                // array and image_position 1. A null or empty value shows the no-licence toast.
                if (!TextUtils.isEmpty(outShopBean.certpicture)) {
                    Intent intent = new Intent(mContext, ShowImageActivity.class);
                    intent.putExtra("imageUrls", new String[]{outShopBean.certpicture});
                    intent.putExtra("image_position", 1);
                    mContext.startActivity(intent);
                } else
                    ViewInject.toast("该商家没有相关营业执照!");
                break;
            default:
                break;
        }

    }

    @Override
    protected void dispatchNetResponse(String url, int biz, String rspData,
                                       Object obj) {
        // Only biz 1794 and 1795 are handled; other codes are ignored. Each clears the progress
        // dialog first, so the spinner closes even when url is not "500". The button is restyled
        // and collect_flag changed only when url equals "500".
        switch (biz) {
            // Sets collect_flag to 0 and applies the same not-followed style as initDataShow:
            // white "+关注" text on the nowbuy selector, with 10dp side and 5dp vertical padding.
            case 1794:
                cancelProgressDialog();
                if ("500".equals(url)) {
                    outShopBean.collect_flag = 0;
                    focusTvBtn.setText("+关注");
                    focusTvBtn.setTextColor(getResources().getColor(android.R.color.white));
                    focusTvBtn.setPadding(DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5));
                    // View.setBackground exists only from API 16. Older devices take the
                    // deprecated setBackgroundDrawable, which sets the same drawable.
                    if (Build.VERSION.SDK_INT >= 16)
                        focusTvBtn.setBackground(getResources().getDrawable(R.drawable.cs_find_prod_nowbuy_selector));
                    else
                        focusTvBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cs_find_prod_nowbuy_selector));
                }
                break;
            // Sets collect_flag to 1 and applies initDataShow's followed style: gray 取消关注 text on
            // the gray rounded background. The next tap will then send the delete request.
            case 1795:
                cancelProgressDialog();
                if ("500".equals(url)) {
                    outShopBean.collect_flag = 1;
                    focusTvBtn.setPadding(DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5));
                    focusTvBtn.setTextColor(getResources().getColor(R.color.gray_4a));
                    focusTvBtn.setText("取消关注");
                    if (Build.VERSION.SDK_INT >= 16)
                        focusTvBtn.setBackground(getResources().getDrawable(R.drawable.cs_gray_round_normal));
                    else
                        focusTvBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cs_gray_round_normal));
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When no arguments are set, outShopBean stays null. The init methods read it without null
        // checks, so whoever creates this fragment must put a TakeAwayOutShopBean under
        // "item_key".
        if (getArguments() != null) {
            // onAttach comes before view creation in the fragment lifecycle, so the bean is in
            // place by the time initWidget builds the page.
            outShopBean = (TakeAwayOutShopBean) getArguments().getSerializable(
                    "item_key");
        }
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        // Runs the header fill, then the delivery row, then the promotion labels. Both builders
        // only append children, so running them twice on one view would duplicate every label.
        initDataShow();

        iniTrainTypeLayout();

        initTypeFlagLayout();
    }


    /**
     * 商家信息数据展示
     */
    private void initDataShow() {

        //店铺头像
        ImageLoader imageLoader = new ImageLoader();
        // Fills the header views top to bottom. The star rating is score halved and rounded, so a
        // score of 7 gives 3.5, which Math.round lifts to 4 stars. The distance is formatted from
        // the device's LocationConfig longitude and latitude against the shop's. The shop's
        // coordinates must be numeric strings, since Double.parseDouble throws on null or
        // non-numeric text.
        imageLoader.displayImage(storeHeadIv, outShopBean.picture);

        //店铺名称
        storeNameTv.setText(outShopBean.name);

        //星级
        takeawayLevelBar.setRating(Math.round(outShopBean.score / 2.0f));

        //销量
        salesFlag.setText("销量" + "\t" + outShopBean.sale_count);

        //营业时间
        openingTimeTv.setText(Html.fromHtml(HtmlTextUtils.formatLabelHtml("营业时间" + "\t",
                outShopBean.from_time + "-" + outShopBean.to_time, getResources().getColor(R.color.gray_c6))));

        //地址
        addressTv.setText(outShopBean.address);

        //距离：
        distanceTv.setText(HtmlTextUtils.formatDistance(LocationConfig.longitude
                , LocationConfig.latitude, Double.parseDouble(outShopBean.longitude),
                Double.parseDouble(outShopBean.latitude)));

        // A collect_flag of 0 gets the not-followed style; any other value gets the followed
        // style. dispatchNetResponse repeats these same two styles when the follow state changes.
        if (outShopBean.collect_flag == 0) {
            focusTvBtn.setText("+关注");
            focusTvBtn.setTextColor(getResources().getColor(android.R.color.white));
            focusTvBtn.setPadding(DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5));
            if (Build.VERSION.SDK_INT >= 16)
                focusTvBtn.setBackground(getResources().getDrawable(R.drawable.cs_find_prod_nowbuy_selector));
            else
                focusTvBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cs_find_prod_nowbuy_selector));
        } else {
            focusTvBtn.setPadding(DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5));
            focusTvBtn.setTextColor(getResources().getColor(R.color.gray_4a));
            focusTvBtn.setText("取消关注");
            if (Build.VERSION.SDK_INT >= 16)
                focusTvBtn.setBackground(getResources().getDrawable(R.drawable.cs_gray_round_normal));
            else
                focusTvBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cs_gray_round_normal));
        }

        //优惠卷
        if (outShopBean.coupon == 0) {
            // A coupon value of 0 hides the coupon entry; any other value shows it, and tapping it
            // opens the coupon list.
            storeCouponLayout.setVisibility(View.GONE);
        } else {
            storeCouponLayout.setVisibility(View.VISIBLE);
        }

        //是否显示wifi标示
        if (outShopBean != null) {
            // A wifi value of 1 picks the wifi icon; any other value picks the no-wifi icon. This
            // matches widgetClick, which opens the wifi dialog only for 1.
            if (outShopBean.wifi == 1) {
                //有wifi
                Drawable left = getResources().getDrawable(R.drawable.find_business_wifi);
                // setCompoundDrawables draws using the drawable's current bounds, so the bounds
                // are set to its intrinsic size first. Without this the icon would have no size.
                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                callTxtWifi.setCompoundDrawables(left, null, null, null);

            } else {
                //无wifi
                Drawable left = getResources().getDrawable(R.drawable.find_business_nowifi);
                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                callTxtWifi.setCompoundDrawables(left, null, null, null);
            }
        }

    }

    /**
     * 外卖优惠标签
     */
    private void initTypeFlagLayout() {
        // The padding is 15dp converted to pixels and then passed through px2sp. The same value
        // pads the top and bottom of every promotion row built here.
        int paddingPX = DensityUtils.px2sp(mContext,
                DensityUtils.dip2px(mContext, 15));

        // The spend-and-save row appears only when deduct has at least one entry. A null or empty
        // list skips it, along with the divider after it.
        if (outShopBean.deduct != null && outShopBean.deduct.size() > 0) {
            TextView reductionTv = new TextView(mContext);
            //消费满减
            StringBuilder reductionBuffer = new StringBuilder();
            // Each entry gives 满{cost}减{money}, with both numbers passed through
            // trimTrailingZeros. The ",\t" separator goes after every entry except the last, so
            // one entry has none and two entries have exactly one.
            for (int i = 0; i < outShopBean.deduct.size(); i++) {
                reductionBuffer.append("满"
                        + NumberFormatUtils.trimTrailingZeros(outShopBean.deduct.get(i).cost + "") + "减"
                        + NumberFormatUtils.trimTrailingZeros(outShopBean.deduct.get(i).money + ""));
                if (i < outShopBean.deduct.size() - 1) {
                    reductionBuffer.append(",\t");
                }
            }
            reductionTv.setText(reductionBuffer.toString());
            Drawable left = mContext.getResources().getDrawable(R.drawable.takeaway_reduce_flag_ic);
            // Bounds come from the drawable's minimum size. They are set before
            // setCompoundDrawables for the same reason as in initDataShow.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            reductionTv.setCompoundDrawables(left, null, null, null);
            reductionTv.setCompoundDrawablePadding(10);
            reductionTv.setPadding(0, paddingPX, 0, paddingPX);
            // The size is 13dp converted to pixels and then through px2sp; setTextSize reads the
            // resulting number as sp.
            reductionTv.setTextSize(DensityUtils.px2sp(mContext,
                    DensityUtils.dip2px(mContext, 13)));
            reductionTv.setTextColor(mContext.getResources().getColor(R.color.gray_8e));

            flagLayout.addView(reductionTv);
            // A divider is added only when a give or return row will follow, so the section never
            // ends with a line. It spans the full width and is 2 pixels high.
            if ((outShopBean.giveEntity != null && outShopBean.giveEntity.size() > 0) ||
                    (outShopBean.returnEntity != null && outShopBean.returnEntity.size() > 0)) {
                View dotLineView = new View(mContext);
                dotLineView.setBackgroundResource(R.drawable.cs_dot_line);
                dotLineView.setLayoutParams(new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, 2));
                flagLayout.addView(dotLineView);
            }
        }

        //赠送
        if (outShopBean.giveEntity != null && outShopBean.giveEntity.size() > 0) {
            // Only the first give entry is shown, even when the list holds more.
            TakeAwayOutShopBean.GiveEntity giveEntity = outShopBean.giveEntity.get(0);

            TextView reductionTv = new TextView(mContext);

            StringBuilder reductionBuffer = new StringBuilder();

            // The text reads 满{cost}赠送{name}{count}份. Only cost is trimmed; count is appended as
            // is.
            reductionBuffer.append("满" + NumberFormatUtils.trimTrailingZeros(giveEntity.cost + ""))
                    .append("赠送" + giveEntity.name).append(giveEntity.count + "份");

            reductionTv.setText(reductionBuffer.toString());
            Drawable left = mContext.getResources().getDrawable(R.drawable.takeaway_give_flag_ic);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            reductionTv.setCompoundDrawables(left, null, null, null);
            reductionTv.setCompoundDrawablePadding(10);
            reductionTv.setPadding(0, paddingPX, 0, paddingPX);
            reductionTv.setTextSize(DensityUtils.px2sp(mContext,
                    DensityUtils.dip2px(mContext, 13)));
            reductionTv.setTextColor(mContext.getResources().getColor(R.color.gray_8e));

            flagLayout.addView(reductionTv);
            // A divider goes between the give and return rows only when a return row actually
            // follows.
            if (outShopBean.returnEntity != null && outShopBean.returnEntity.size() > 0) {
                View dotLineView = new View(mContext);
                dotLineView.setBackgroundResource(R.drawable.cs_dot_line);
                dotLineView.setLayoutParams(new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, 2));
                flagLayout.addView(dotLineView);
            }
        }

        //返现
        if (outShopBean.returnEntity != null && outShopBean.returnEntity.size() > 0) {
            // Only the first return entry is shown, even when the list holds more.
            TakeAwayOutShopBean.ReturnEntity returnEntity = outShopBean.returnEntity.get(0);

            TextView reductionTv = new TextView(mContext);

            StringBuilder reductionBuffer = new StringBuilder();

            // The text reads 每满{cost}元返{money}元红包, {max_money}元封顶, with each of the three numbers
            // passed through trimTrailingZeros.
            reductionBuffer.append("每满" + NumberFormatUtils.trimTrailingZeros(returnEntity.cost + ""))
                    .append("元返" + NumberFormatUtils.trimTrailingZeros(returnEntity.money + ""))
                    .append("元红包, " + NumberFormatUtils.trimTrailingZeros(returnEntity.max_money + "") + "元封顶");

            reductionTv.setText(reductionBuffer.toString());
            Drawable left = mContext.getResources().getDrawable(R.drawable.takeaway_back_flag_ic);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            reductionTv.setCompoundDrawables(left, null, null, null);
            reductionTv.setCompoundDrawablePadding(10);
            reductionTv.setPadding(0, paddingPX, 0, paddingPX);
            reductionTv.setTextSize(DensityUtils.px2sp(mContext,
                    DensityUtils.dip2px(mContext, 13)));
            reductionTv.setTextColor(mContext.getResources().getColor(R.color.gray_8e));

            flagLayout.addView(reductionTv);
        }
    }

    /**
     * 外卖配送信息标签
     */
    private void iniTrainTypeLayout() {
        // Every cell gets weight 1, so any width left after the cells' own content is split
        // equally among them. The row always ends up with 2 to 4 cells: an optional delivery-time
        // cell, one minimum-order cell, one delivery-fee cell, and an optional spacer.
        LinearLayout.LayoutParams linearParams = null;
        int paddingPX = DensityUtils.px2sp(mContext,
                DensityUtils.dip2px(mContext, 15));
        //送达时间
        if (!TextUtils.isEmpty(outShopBean.transit_time)) {
            TextView typeTV = new TextView(mContext);
            typeTV.setText(outShopBean.transit_time + "分钟送达");
            Drawable left = mContext.getResources().getDrawable(R.drawable.takeaway_time_ic);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            typeTV.setCompoundDrawables(left, null, null, null);
            typeTV.setCompoundDrawablePadding(5);
            typeTV.setPadding(0, paddingPX, 0, paddingPX);
            typeTV.setTextSize(DensityUtils.px2sp(mContext,
                    DensityUtils.dip2px(mContext, 16)));
            typeTV.setTextColor(mContext.getResources().getColor(R.color.takeaway_store_flag_text));
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            typeTV.setLayoutParams(linearParams);
            traitTypeLayout.addView(typeTV);
        }
        //配送起送
        if (outShopBean.least_money != 0) {
            TextView typeTV = new TextView(mContext);
            String money= NumberFormatUtils.trimTrailingZeros(outShopBean.least_money+"");
            typeTV.setText(money + "元起送");
            Drawable left = mContext.getResources().getDrawable(R.drawable.takeaway_moeny_ic);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            typeTV.setCompoundDrawables(left, null, null, null);
            typeTV.setCompoundDrawablePadding(5);
            typeTV.setPadding(0, paddingPX, 0, paddingPX);
            typeTV.setTextSize(DensityUtils.px2sp(mContext,
                    DensityUtils.dip2px(mContext, 16)));
            typeTV.setTextColor(mContext.getResources().getColor(R.color.takeaway_store_flag_text));
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            typeTV.setLayoutParams(linearParams);
            traitTypeLayout.addView(typeTV);
        } else {
            TextView typeTV = new TextView(mContext);
            String money="0";
            typeTV.setText(money + "元起送");
            Drawable left = mContext.getResources().getDrawable(R.drawable.takeaway_moeny_ic);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            typeTV.setCompoundDrawables(left, null, null, null);
            typeTV.setCompoundDrawablePadding(5);
            typeTV.setPadding(0, paddingPX, 0, paddingPX);
            typeTV.setTextSize(DensityUtils.px2sp(mContext,
                    DensityUtils.dip2px(mContext, 16)));
            typeTV.setTextColor(mContext.getResources().getColor(R.color.takeaway_store_flag_text));
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            typeTV.setLayoutParams(linearParams);
            traitTypeLayout.addView(typeTV);
        }
        //配送费用
        if (outShopBean.shipping_fee != 0) {
            TextView typeTV = new TextView(mContext);
            String shipping = NumberFormatUtils.trimTrailingZeros(outShopBean.shipping_fee+"");
            typeTV.setText(shipping + "元外送费");
            Drawable left = mContext.getResources().getDrawable(R.drawable.takeaway_outside_ic);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            typeTV.setCompoundDrawables(left, null, null, null);
            typeTV.setCompoundDrawablePadding(5);
            typeTV.setPadding(0, paddingPX, 0, paddingPX);
            typeTV.setTextSize(DensityUtils.px2sp(mContext,
                    DensityUtils.dip2px(mContext, 16)));
            typeTV.setTextColor(mContext.getResources().getColor(R.color.takeaway_store_flag_text));
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            typeTV.setLayoutParams(linearParams);
            traitTypeLayout.addView(typeTV);
        } else if (outShopBean.shipping_fee == 0) {
            TextView typeTV = new TextView(mContext);
            String shipping = "0";
            typeTV.setText(shipping + "元外送费");
            Drawable left = mContext.getResources().getDrawable(R.drawable.takeaway_outside_ic);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            typeTV.setCompoundDrawables(left, null, null, null);
            typeTV.setCompoundDrawablePadding(5);
            typeTV.setPadding(0, paddingPX, 0, paddingPX);
            typeTV.setTextSize(DensityUtils.px2sp(mContext,
                    DensityUtils.dip2px(mContext, 16)));
            typeTV.setTextColor(mContext.getResources().getColor(R.color.takeaway_store_flag_text));
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            typeTV.setLayoutParams(linearParams);
            traitTypeLayout.addView(typeTV);
        } else {
            TextView typeTV = new TextView(mContext);
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            typeTV.setLayoutParams(linearParams);
            traitTypeLayout.addView(typeTV);
        }
        // When the minimum order is 0 and the delivery fee is not, an empty cell with zero base
        // width and weight 1 is added. It takes one equal share of the leftover width alongside
        // the other cells.
        if (outShopBean.least_money == 0 && outShopBean.shipping_fee != 0) {
            TextView typeTV = new TextView(mContext);
            linearParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            typeTV.setLayoutParams(linearParams);
            traitTypeLayout.addView(typeTV);
        }
    }

    /**
     * 跳转地图显示商家位置
     *
     * @param lat 地址纬度
     * @param lng 地址经度
     */
    private void goLBSMap(String lat, String lng) {
        // Coordinates that StringUtils.isEmpty reports as empty end in a GPS toast with no map.
        // Any other value is parsed with Double.valueOf, which throws NumberFormatException on
        // non-numeric text.
        if (StringUtils.isEmpty(lat)
                || StringUtils.isEmpty(lng)) {
            ViewInject.toast(getString(R.string.toast_gps_null));
            return;
        }
        // An appId of 61 opens BBGMapActivity; every other appId opens MapActivity. Both receive
        // the same extras: the coordinates as Double under csl.map.lat and csl.map.lng, and
        // csl.map.lbs set to false.
        if (AppConfig.appId == 61) {
            Intent baiduMap = new Intent(mContext, BBGMapActivity.class);
            baiduMap.putExtra("csl.map.lat", Double.valueOf(lat));
            baiduMap.putExtra("csl.map.lng", Double.valueOf(lng));
            baiduMap.putExtra("csl.map.lbs", false);
            startActivity(baiduMap);
        } else {
            Intent baiduMap = new Intent(mContext, MapActivity.class);
            baiduMap.putExtra("csl.map.lat", Double.valueOf(lat));
            baiduMap.putExtra("csl.map.lng", Double.valueOf(lng));
            baiduMap.putExtra("csl.map.lbs", false);
            startActivity(baiduMap);
        }
    }

    /**
     * 判断是否登录，未登录时跳转登录页
     */
    private boolean isLogined() {
        // Reads the login from the application object on each call, so a login made after the page
        // opened is picked up. When no user is found it opens LoginActivity and returns false, and
        // callers then skip their action.
        loginBean = mAppcation.getLoginBean();
        if (loginBean == null) {
            ActivityLauncher.launch(mContext, LoginActivity.class);
            return false;
        }
        return true;
    }

}
