/*
 * Shows one merchant's profile page: the shop record arrives as a serialized argument in onAttach,
 * then inflaterView builds the views through initView and fills them in setViewData. Taps go
 * through widgetClick, which opens the description, map, coupon, red-packet, chat and wifi
 * screens, and sends follow or unfollow requests. Replies to those requests come back to
 * dispatchNetResponse, which flips the follow button and adjusts the local fan count. The shop
 * record, the fan counter and the login bean are state shared by these methods, and isLogined
 * refreshes the login bean before any request that needs the user id. onDestroy sets a flag so
 * late network replies do nothing, and it releases the header bitmap and the gallery pages.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.BBGMapActivity;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MapActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MineCouponActivity;
import com.ralnevio.xingxianyoushenghuo.activity.ProdIntroduceActivity;
import com.ralnevio.xingxianyoushenghuo.activity.RedPacketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgWindowActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.DeductEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindBusinessShop;
import com.ralnevio.xingxianyoushenghuo.data.find.GiveEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.ReturnEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.CommonRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFromType;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.dialog.WifiListDialog;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;

import java.util.List;

/**
 * 生活发现商家介绍Fragment
 */
public class FindMerchantIntroduceFragment extends BaseFragment implements ViewPager.OnPageChangeListener  {

	/**
	 * Injected through BindView; onActivityCreated uses it to show a no-data message when no shop
	 * record was supplied.
	 */
	@BindView(id=R.id.empty_layout)
	private EmptyLayout mEmptyLayout;
	/**
	 * Read from the "merchant" argument in onAttach; when it is null, setViewData fills nothing
	 * and every click branch in widgetClick returns without acting.
	 */
	FindBusinessShop findBusinessShop;
	private CircleImageView headImgIv;
	private ImageView headBgIv;
	private TextView mearchNameTv;
	private TextView fansNumberTv;
	private TextView shopHoursTv;
	private TextView describeTv;
	private TextView describeBarTv;
	private TextView locationTv;
	private TextView couponTv;
	private TextView redpacketTv;
	private TextView focusTv;
	private TextView describeScore;
	private TextView componsiteScore;
	private TextView logisticsScore;
	private TextView serviceTv;
	private TextView shopEnvironmentTv;
	private TextView wifiTv;
	private RelativeLayout couponLayout;
	private RelativeLayout redpacketLayout;
	private RelativeLayout shopsImgsRl;
	private ImageView callPhoneIv;
	private View mView;
	/**
	 * Decoded from the shop_bj resource in onAttach and recycled in destroyResourcese, so this
	 * fragment owns its lifetime.
	 */
	private Bitmap headBgBitmap;
	private ViewPager shopsImgsShowVp;
	private TextView selectViewNumber;
	/**
	 * This field and the next hold pixel values that initView converts from 6 dp and 3 dp.
	 */
	private int viewPagerCircleSize;//圆点大小
	private int viewPagerCircleMargin;//圆点之间的间距
	/**
	 * Seeded from collect_count in setViewData and changed by one on each handled follow or
	 * unfollow reply; the decrement stops at zero.
	 */
	private int fansCount;
	private FindShopsDetailsAdapter mShopsDeatailsAdapter;
	/**
	 * Set in onDestroy; dispatchNetResponse checks it first so replies that arrive after
	 * destruction touch no released views.
	 */
	private boolean isdestory;
	/**
	 * Reloaded by every isLogined call; widgetClick reads its id only after isLogined has returned
	 * true.
	 */
	private LoginBean loginBean;
	private LinearLayout couponFlagInfoLy;
	/**系统优惠**/
	private LinearLayout shopreduceLy;
	private TextView shopreduceTv;
	private LinearLayout shopgiveLy;
	private TextView shopgiveTv;
	private LinearLayout shopreturnLy;
	private TextView shopreturnTv;
	
	/**
	 * Taken from the host context in onAttach; it stays null when the host does not implement
	 * CartNumberListener, because the ClassCastException is caught and dropped.
	 */
	private CartNumberListener mCartNumberListener;

	/**
	 * Routes taps from the views registered in initView; the follow, coupon and chat branches also
	 * require a login and otherwise send the user to LoginActivity.
	 */
	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_focus:
		        	// isLogined runs first so loginBean is fresh before its id is used below; a
		        	// missing login short-circuits past the shop check.
		        	if (!isLogined()||null==findBusinessShop) {
						break;
					}
					//取消关注
					if(findBusinessShop.collect_flag.equals("1")){
						MineRemoteRequestHelper.deteteCollectData(this, 4, findBusinessShop.shopid, loginBean.id);
					}else{
						//添加关注
						CommonRequestHelper.collection(this,Integer.valueOf(findBusinessShop.shopid), 4, loginBean.id);
					}
				break;
		// Both the description text and its bar open the full description in ProdIntroduceActivity
		// under a fixed title.
		case R.id.tv_describe_bar:
		case R.id.tv_describe:
			if (null!=findBusinessShop) {
				Bundle bundle = new Bundle();
				bundle.putString("prod_introduce", findBusinessShop.description);
				bundle.putString("title", "商家介绍");
				ActivityLauncher.launch(mContext, ProdIntroduceActivity.class, bundle);
			}
			break;
		case R.id.iv_callphone:
			if (null!=findBusinessShop) {
				// The call dialog receives the shop phone and a MerchantCallListener bound to this
				// fragment.
				DialogUtils.showCallDialog(mContext, findBusinessShop.phone,new MerchantCallListener(this));
			}
			break;
		case R.id.tv_location:
			if (null!=findBusinessShop) {
				// The coordinates are passed as strings; goLBSMap checks them and parses them.
				goLBSMap(findBusinessShop.latitude,findBusinessShop.longitude);
			}
			break;
		case R.id.rl_coupon://优惠券
			if (!isLogined()||null==findBusinessShop) {
				break;
			}
			// Opens the coupon list for this shop, passing the shop id and a type of 0.
			Intent couponIntent=new Intent(mContext, MineCouponActivity.class);
			couponIntent.putExtra("KEY_SHOP_ID", findBusinessShop.shopid);
			couponIntent.putExtra("KEY_TYPE", 0);
			startActivity(couponIntent);
			break;
		case R.id.rl_redpacket:
			if (null!=findBusinessShop) {
				Bundle args = new Bundle();
				// The shop id goes under KEY_SHOPID here, which is a different key from the
				// KEY_SHOP_ID used for coupons.
				args.putString("KEY_SHOPID", findBusinessShop.shopid);
				ActivityLauncher.launch(mContext, RedPacketMainActivity.class,args);
			}
			break;
		case R.id.ll_callService://联系客服
			if (!isLogined()||null==findBusinessShop) {
				break;
			}

			Intent toChatWindow = new Intent(mContext, ChatMsgWindowActivity.class);
			// The chat partner is the shop owner: its user id, logo and nickname fill the sender
			// fields, the sender type is PERSON, and the entity reaches the chat screen as an
			// intent extra.
			ChatGroupMsgEntity entity=new ChatGroupMsgEntity();
			entity.setSenderId(findBusinessShop.userid);
			entity.setSenderIcon(findBusinessShop.logoImage);
			entity.setSenderName(findBusinessShop.nickname);
			entity.setSenderType(IMMsgFromType.PERSON.getValue());
			toChatWindow.putExtra("KEY_CHATGROUPMSGENTITY", entity);
			startActivity(toChatWindow);
			break;
		case R.id.ll_wifi: // 显示wifi密码列表
			// The wifi list opens only when the shop's wifi flag is 1, which matches the icon
			// choice in initView.
			if (null == findBusinessShop || findBusinessShop.wifi != 1) {
				break;
			}

			WifiListDialog wifiDialog = new WifiListDialog(mContext, findBusinessShop.wifilist);
			// The dismiss listener is given both this fragment and the dialog it watches.
			wifiDialog.setOnDismissListener(new WifiDismissListener(this, wifiDialog));
			wifiDialog.show();

			break;
		}
	}
	
	/**
	 * Handles replies to the follow requests sent from widgetClick; only method codes 1794 and
	 * 1795 with a url value of "500" change anything, and any other reply is ignored.
	 */
	@Override
	protected void dispatchNetResponse(String url, int method, String errorMsg,Object resultMaps) {
		if(isdestory){
			return ;
		}
		switch (method) {
		// Resets the shop to not followed: it clears collect_flag, restores the white +关注 style,
		// and lowers fansCount with a floor of zero, so 5 becomes 4 and 0 stays 0.
		case 1794:
			if("500".equals(url)){
				findBusinessShop.collect_flag="0";
				focusTv.setText("+关注");
				focusTv.setTextColor(getResources().getColor( android.R.color.white));
				focusTv.setPadding(DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5));
				fansCount = fansCount > 0 ? (fansCount - 1) : 0;
				fansNumberTv.setText("粉丝  " + fansCount);
				// setBackground exists from API 16 (JELLY_BEAN); older devices fall back to the
				// deprecated setBackgroundDrawable, and the same split recurs below.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					focusTv.setBackground(getResources().getDrawable(R.drawable.cs_find_prod_nowbuy_selector));
				} else {
					focusTv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.cs_find_prod_nowbuy_selector));
				}
			}
			break;
		// Mirror of the branch above: marks the shop followed, shows the grey 取消关注 style and
		// raises fansCount by one.
		case 1795:
			if("500".equals(url)){
				findBusinessShop.collect_flag="1";
				focusTv.setPadding(DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5));
				focusTv.setTextColor(getResources().getColor( R.color.gray_4a));
				focusTv.setText("取消关注");
				fansCount ++;
				fansNumberTv.setText("粉丝  " + fansCount);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					focusTv.setBackground(getResources().getDrawable(R.drawable.cs_gray_round_normal));
				} else {
					focusTv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.cs_gray_round_normal));
				}
			}
			break;

		}
	}

	/**
	 * The layout is wired before it is returned, so initView and setViewData run with
	 * findBusinessShop and headBgBitmap already set by onAttach.
	 */
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.find_fragment_merchant_introduce, container, false);
		initView();
		return mView;
	}

	private void initView() {
		FrameLayout rl_head = (FrameLayout) mView.findViewById(R.id.rl_head);
		ViewGroup.LayoutParams layoutParams = rl_head.getLayoutParams();
		// The header keeps a 300:640 ratio to the screen width; on a 720 px screen, 720*300/640
		// gives 337 after integer division.
		layoutParams.height = (BaseApplication.screenWidth * 300) / 640;
		headBgIv = (ImageView) mView.findViewById(R.id.iv_head_bg);
		headBgIv.setImageBitmap(headBgBitmap);

		headImgIv = (CircleImageView) mView.findViewById(R.id.iv_merchant_head);
		mearchNameTv = (TextView) mView.findViewById(R.id.tv_merchant_name);
		fansNumberTv = (TextView) mView.findViewById(R.id.tv_fans_number);
		shopHoursTv = (TextView) mView.findViewById(R.id.tv_shop_hours);
		focusTv = (TextView) mView.findViewById(R.id.tv_focus);
		describeTv = (TextView) mView.findViewById(R.id.tv_describe);
		describeBarTv=(TextView) mView.findViewById(R.id.tv_describe_bar);
		callPhoneIv = (ImageView) mView.findViewById(R.id.iv_callphone);
		locationTv = (TextView) mView.findViewById(R.id.tv_location);
		couponLayout = (RelativeLayout) mView.findViewById(R.id.rl_coupon);
		couponTv = (TextView) mView.findViewById(R.id.tv_coupon);
		redpacketLayout = (RelativeLayout) mView.findViewById(R.id.rl_redpacket);
		redpacketTv = (TextView) mView.findViewById(R.id.tv_redpacket);
		describeScore = (TextView) mView.findViewById(R.id.tv_shop_describe);
		componsiteScore = (TextView) mView.findViewById(R.id.tv_componsite);
		logisticsScore = (TextView) mView.findViewById(R.id.tv_logistics);
		serviceTv = (TextView) mView.findViewById(R.id.tv_service);
		shopEnvironmentTv = (TextView) mView.findViewById(R.id.tv_shop_environment);
		shopsImgsRl = (RelativeLayout) mView.findViewById(R.id.shops_imgs_rl);
		shopsImgsShowVp = (ViewPager) mView.findViewById(R.id.shops_imgs_show);
		selectViewNumber = (TextView)mView.findViewById(R.id.select_view_number);
		couponFlagInfoLy=(LinearLayout) mView.findViewById(R.id.ll_couponflag_info);//系统优惠
		shopreduceLy=(LinearLayout) mView.findViewById(R.id.ll_shopreducely);
		shopreduceTv=(TextView) mView.findViewById(R.id.tv_shopreduce);
		shopgiveLy=(LinearLayout) mView.findViewById(R.id.ll_shopgively);
		shopgiveTv=(TextView) mView.findViewById(R.id.tv_shopgive);
		shopreturnLy=(LinearLayout) mView.findViewById(R.id.ll_shopreturnly);
		shopreturnTv=(TextView) mView.findViewById(R.id.tv_shopreturn);

		callPhoneIv.setOnClickListener(this);
		locationTv.setOnClickListener(this);
		describeTv.setOnClickListener(this);
		describeBarTv.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		redpacketLayout.setOnClickListener(this);
		focusTv.setOnClickListener(this);
		LinearLayout ll_callService=  (LinearLayout) mView.findViewById(R.id.ll_callService);//联系客服
		LinearLayout ll_wifi=  (LinearLayout) mView.findViewById(R.id.ll_wifi); // WIFI密码
		wifiTv = (TextView)mView.findViewById(R.id.ll_wifi_txt); // wifi
		// The wifi icon is set only when a shop record exists: wifi == 1 picks the wifi drawable,
		// and any other value picks the no-wifi one. Bounds are set to the intrinsic size because
		// setCompoundDrawables uses the drawable's bounds.
		if (findBusinessShop != null) {
			if (findBusinessShop.wifi == 1) {
				Drawable drawable = getResources().getDrawable(R.drawable.find_business_wifi);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
						.getIntrinsicHeight());
				wifiTv.setCompoundDrawables(drawable, null, null, null);
			} else {
				Drawable drawable = getResources().getDrawable(R.drawable.find_business_nowifi);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
						.getIntrinsicHeight());
				wifiTv.setCompoundDrawables(drawable, null, null, null);
			}
		}
		ll_callService.setOnClickListener(this);
		ll_wifi.setOnClickListener(this);

		int showImgWidth=BaseApplication.screenWidth;
		// The image gallery height is 440/640 of the screen width; a 720 px screen gives
		// 720*440/640 = 495 px.
		int showImgHeight=(showImgWidth*440)/640;
		shopsImgsRl.setLayoutParams(new LinearLayout.LayoutParams(showImgWidth, showImgHeight));
		shopsImgsShowVp.setOnPageChangeListener(this);
		viewPagerCircleSize = DensityUtils.dip2px(mContext, 6);
		viewPagerCircleMargin = DensityUtils.dip2px(mContext, 3);
		// setViewData runs last because it needs every view found above and the dot sizes.
		setViewData();
	}

	/**
	 * Reloads loginBean from the application on each call. When nobody is logged in, it opens
	 * LoginActivity and returns false so the caller drops the action.
	 */
	private boolean isLogined() {
		loginBean = mAppcation.getLoginBean();
		if (null == loginBean) {
			ActivityLauncher.launch(mContext, LoginActivity.class);
			return false;
		}
		return true;
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When no shop record arrived, the empty layout shows a no-data message with error type 3.
		if (null == findBusinessShop) {
			mEmptyLayout.setErrorType(3,"该商家暂无数据!");
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (getArguments() != null) {
			// Reading the arguments here, before the view is created, lets initView and
			// setViewData see the shop record.
			findBusinessShop = (FindBusinessShop) getArguments().getSerializable("merchant");
		}
		
		try {
			mCartNumberListener = (CartNumberListener) context;
		} catch (ClassCastException e) {
		}
		
		// The header background is decoded on each attach and shown by initView.
		headBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shop_bj);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag is set before resources are released, so later replies return early in
		// dispatchNetResponse.
		isdestory=true;
		destroyResourcese();

	}

	/**
	 * The header view is cleared before its bitmap is recycled, so the view never draws a recycled
	 * bitmap. Gallery pages are removed only when the image area is visible and already holds
	 * children.
	 */
	private void destroyResourcese() {
		if(null != headBgIv){
			headBgIv.setImageBitmap(null);
			if(null!=headBgBitmap && !headBgBitmap.isRecycled()){
				headBgBitmap.recycle();
			}
		}
		if(null!=headImgIv){
			headImgIv.setTag(R.id.imgview_cancel, true);
			headImgIv.setImageBitmap(null);
		}
		if(shopsImgsRl.getVisibility()==View.VISIBLE){
			if (shopsImgsShowVp.getChildCount() > 0) {
				shopsImgsShowVp.removeAllViews();
				mShopsDeatailsAdapter=null;
			}
		}
	}

	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * Shows a 1-based counter that continues the "1/N" text set in setViewData; selecting position
	 * 2 of 5 images shows 3/5.
	 */
	@Override
	public void onPageSelected(int position) {
		
		if (null!= findBusinessShop.images && findBusinessShop.images.length > 0) {
			selectViewNumber.setText((position+1)+"/"+findBusinessShop.images.length);
		}
		
	}

	/**
	 * 设置控件值
	 */
	private void setViewData() {
		// Everything below needs a shop record; when it is null, the views keep their layout
		// defaults.
		if (null!=findBusinessShop) {
			// Passes the shop's cart value to the host listener.
			mCartNumberListener.onCartNumberListener(findBusinessShop.cart);
			new ImageLoader().displayImage(headImgIv,findBusinessShop.logoImage);
			// 判断是否为新店鋪
			if (findBusinessShop.newopen == 1) {
				StringBuilder sb = new StringBuilder();
				sb.append(findBusinessShop.shopname);
				Drawable drawable = getResources().getDrawable(R.drawable.new_03);
				int size = DensityUtils.dip2px(mContext, 14);
				drawable.setBounds(0, 0, size, size);
				DrawableSpan drawableSpan = new DrawableSpan(drawable);
				sb.append(" ").append("[open]");
				int start = sb.indexOf("[open]");
				SpannableString spannableString = new SpannableString(sb);
				spannableString.setSpan(drawableSpan, start, start + "[open]".length(),
						1);
				mearchNameTv.setText(spannableString);
			}else {
				mearchNameTv.setText(findBusinessShop.shopname);
			}
			// collect_count is text parsed to an int, so non-numeric text throws
			// NumberFormatException.
			fansCount=Integer.valueOf(findBusinessShop.collect_count);
			fansNumberTv.setText("粉丝  "+fansCount);
			shopHoursTv.setText("营业时间:  "+findBusinessShop.from_time+"-"+findBusinessShop.to_time);
			describeTv.setText(findBusinessShop.description);
			locationTv.setText(findBusinessShop.address);
			// The coupon and red-packet rows are hidden when their counts are zero and otherwise
			// show the count. Nothing here makes them visible again, and this method runs once per
			// view creation.
			if (findBusinessShop.coupon == 0) {
				couponLayout.setVisibility(View.GONE);
			} else {
				couponTv.setText(findBusinessShop.coupon+"张优惠券");
			}
			if (findBusinessShop.lucky == 0) {
				redpacketLayout.setVisibility(View.GONE);
			} else {
				redpacketTv.setText(findBusinessShop.lucky+"个红包");
			}
			focusTv.setPadding(DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5));
			// collect_flag is parsed as an int here, while widgetClick compares it as the string
			// "1"; both treat 1 as followed.
			if (Integer.valueOf(findBusinessShop.collect_flag)==1) {
				focusTv.setText("取消关注");
				focusTv.setTextColor(getResources().getColor( R.color.gray_4a));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					focusTv.setBackground(getResources().getDrawable(R.drawable.cs_gray_round_normal));
				} else {
					focusTv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.cs_gray_round_normal));
				}

			} else {
				focusTv.setText("+关注");
				focusTv.setTextColor(getResources().getColor( android.R.color.white));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					focusTv.setBackground(getResources().getDrawable(R.drawable.cs_find_prod_nowbuy_selector));
				} else {
					focusTv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.cs_find_prod_nowbuy_selector));
				}
			}

			// Each score line passes a label, the score with 分 appended and the red_e9 colour to
			// HtmlTextUtils.colorText, then renders the returned HTML through Html.fromHtml.
			describeScore.setText(Html.fromHtml(HtmlTextUtils.colorText("商品描述 ",findBusinessShop.quality_score+"分",getResources().getColor(R.color.red_e9))));
			componsiteScore.setText(Html.fromHtml(HtmlTextUtils.colorText("综合评分 ", findBusinessShop.score + "分", getResources().getColor(R.color.red_e9))));
			logisticsScore.setText(Html.fromHtml(HtmlTextUtils.colorText("物流服务 ", findBusinessShop.logistics_score + "分", getResources().getColor(R.color.red_e9))));
			serviceTv.setText(Html.fromHtml(HtmlTextUtils.colorText("服务态度 ", findBusinessShop.service_score+"分", getResources().getColor(R.color.red_e9))));

			// With no images, the gallery and its heading are hidden. Otherwise the counter starts
			// at 1/N and the adapter gets the image array through the child fragment manager.
			if (null==findBusinessShop.images || findBusinessShop.images.length==0) {
				shopsImgsRl.setVisibility(View.GONE);
				shopEnvironmentTv.setVisibility(View.GONE);
			}else{
				selectViewNumber.setText("1/"+findBusinessShop.images.length);
				mShopsDeatailsAdapter = new FindShopsDetailsAdapter(getChildFragmentManager(),findBusinessShop.images);
				shopsImgsShowVp.setAdapter(mShopsDeatailsAdapter);
				int times=findBusinessShop.images.length;
				for(int i = 0; i < times; i ++) {
					// 为每张图片创建一个圆点指示器
					int resource = i == 0 ? R.drawable.cs_point_selected : R.drawable.cs_point_default;
					ImageView imageView = new ImageView(mContext);
					LinearLayout.LayoutParams cLayoutParams = new LinearLayout.LayoutParams(viewPagerCircleSize, viewPagerCircleSize);
					cLayoutParams.setMargins(viewPagerCircleMargin, 0, viewPagerCircleMargin, 0);
					imageView.setLayoutParams(cLayoutParams);
					imageView.setImageResource(resource);
				}

			}

			// 店铺优惠
			List<DeductEntity> deduct=findBusinessShop.deduct;//系统优惠中的减免优惠
			List<GiveEntity> give=findBusinessShop.give;//系统营销中的赠送优惠
			List<ReturnEntity> mreturn=findBusinessShop.mreturn;//返优惠

			// The promotion block is hidden only when all three lists are null or empty. Otherwise
			// each row shows on its own when its list is non-empty and its tip text is not empty.
			if ((null==deduct || deduct.size()==0) && (null==give || give.size()==0)
					&& (null==mreturn || mreturn.size()==0)) {
				couponFlagInfoLy.setVisibility(View.GONE);
			}else {
				couponFlagInfoLy.setVisibility(View.VISIBLE);
				String deductContent=getReduceTip(deduct);
				if (null!=deduct && deduct.size() > 0 && !StringUtils.isEmpty(deductContent)) {
					shopreduceLy.setVisibility(View.VISIBLE);
					shopreduceTv.setText(deductContent);
				}else {
					shopreduceLy.setVisibility(View.GONE);
				}
	
				String  giveContent=getGiveTip(give);
				if (null!=give && give.size() > 0 && !StringUtils.isEmpty(giveContent)) {
					shopgiveLy.setVisibility(View.VISIBLE);
					shopgiveTv.setText(giveContent);
				}else {
					shopgiveLy.setVisibility(View.GONE);
				}
	
				String retunContent=getRetunTip(mreturn);
				if (null!=mreturn && mreturn.size() > 0 && !StringUtils.isEmpty(retunContent)) {
					shopreturnLy.setVisibility(View.VISIBLE);
					shopreturnTv.setText(retunContent);
				}else {
					shopreturnLy.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 获得减免优惠显示内容
	 * @param deduct
	 * @return
	 */
	private String getReduceTip(List<DeductEntity> deduct){
		// Joins the entries as 满cost减money, with cost and money passed through trimTrailingZeros.
		// A null or empty list returns null, which setViewData treats as hidden. If the trimmed
		// values are 100, 20, 200 and 50, two entries give 满100减20,满200减50.
		if (null==deduct || deduct.isEmpty()) {
			return null;
		}
		
		StringBuffer sbBuffer=new StringBuffer();
		int i=0;
		for (DeductEntity deductEntity : deduct) {
			sbBuffer.append("满"+NumberFormatUtils.trimTrailingZeros(deductEntity.getCost()+"")+"减"+NumberFormatUtils.trimTrailingZeros(deductEntity.getMoney()+""));
			// The index check puts a comma between entries and none after the last one.
			if (i!=deduct.size()-1) {
				sbBuffer.append(",");
			}
			++i;
		}
		return sbBuffer.toString();
	}
	
	/**
	 * 获得赠送优惠显示内容
	 * @param give
	 * @return
	 */
	private String getGiveTip(List<GiveEntity> give){
		// Uses the same joining rules as getReduceTip, but each entry reads 满cost赠送 followed by
		// the gift name, the count and 份. Only the cost goes through trimTrailingZeros.
		if (null==give || give.isEmpty()) {
			return null;
		}
		
		StringBuffer sbBuffer=new StringBuffer();
		int i=0;
		for (GiveEntity giveEntity : give) {
			sbBuffer.append("满"+NumberFormatUtils.trimTrailingZeros(giveEntity.getCost()+"")+"赠送"+giveEntity.getName()+giveEntity.getCount()+"份");
			if (i!=give.size()-1) {
				sbBuffer.append(",");
			}
			++i;
		}
		return sbBuffer.toString();
	}
	
	/**
	 * 获得返还优惠显示内容
	 * @param mreturn
	 * @return
	 */
	private String getRetunTip(List<ReturnEntity> mreturn){
		// Uses the same joining rules again, with each entry reading 每满¥cost返¥money,¥max_money封顶.
		// Each entry therefore already contains a comma of its own, as well as the commas that
		// separate entries.
		if (null==mreturn || mreturn.isEmpty()) {
			return null;
		}
		
		StringBuffer sbBuffer=new StringBuffer();
		int i=0;
		for (ReturnEntity returnEntity : mreturn) {
			sbBuffer.append("每满¥"+NumberFormatUtils.trimTrailingZeros(returnEntity.getCost()+"")+"返¥"+NumberFormatUtils.trimTrailingZeros(returnEntity.getMoney()+"")+",¥"+NumberFormatUtils.trimTrailingZeros(returnEntity.getMax_money()+"")+"封顶");
			if (i!=mreturn.size()-1) {
				sbBuffer.append(",");
			}
			++i;
		}
		return sbBuffer.toString();
	}
	
	/**
	 * An empty latitude or longitude shows a toast and stops. Otherwise both strings are parsed
	 * with Double.valueOf, so non-numeric text throws NumberFormatException, and the values are
	 * sent with lbs set to false.
	 */
	private void goLBSMap(String lat,String lon) {
		if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lon)) {
			ViewInject.toast(getString(R.string.toast_gps_null));
			return;
		}
		// appId 61 selects BBGMapActivity and any other id selects MapActivity. Both get the same
		// three extras, so a key changed in one branch must be changed in the other.
		if (AppConfig.appId == 61) {
			Intent intent = new Intent(mContext, BBGMapActivity.class);
			intent.putExtra("csl.map.lat", Double.valueOf(lat));
			intent.putExtra("csl.map.lng", Double.valueOf(lon));
			intent.putExtra("csl.map.lbs", false);
			startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, MapActivity.class);
			intent.putExtra("csl.map.lat", Double.valueOf(lat));
			intent.putExtra("csl.map.lng", Double.valueOf(lon));
			intent.putExtra("csl.map.lbs", false);
			startActivity(intent);
		}
	}


}
