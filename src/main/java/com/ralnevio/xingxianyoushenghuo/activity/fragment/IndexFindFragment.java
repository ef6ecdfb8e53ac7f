/*
 * Shows a find page with three tabs in a radio group, each tab filling one container with a
 * freshly created child fragment. A tab code and category ids arrive through the fragment
 * arguments at start or through refreshData later. initChange checks the matching button, whose
 * change callback builds the child page and hands it those values once. The listener must be set
 * before initChange runs, and a local broadcast receiver is registered for one action.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

/**
 *  发现页面
 */
public class IndexFindFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener{

	private BaseFragment mFindRecommendIndex;
	private BaseFragment mFindCommondityIndex;
	private BaseFragment mFindMerchantIndex;
    private RadioButton mRecommendRb;
    private RadioButton mMerchantyRb;
    private RadioButton mCommodityRb;
	private RadioGroup mTitleRg;
    private LinearLayout mTitleBarLayout;

	/**
	 * Tab code: 0 selects the commodity tab, 1 the merchant tab, and any other value, including
	 * the default -1, the recommend tab.
	 */
	int mShowtype=-1;
	/**
	 * Category ids waiting for the next child fragment; fragSetArgument and refreshData set it
	 * back to null, so later tab switches build pages without them.
	 */
	int[] mCategoryId=null;
	private BroadcastReceiver mDataChangeBroadCast=new FindShowTypeReceiver(this);
	private LocalBroadcastManager mBroadcastManager;
	@Override
	protected void dispatchNetResponse(String requestId, int action,
			String issuc, Object obj) {
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.app_index_fragment_find, container, false);
        mTitleBarLayout = (LinearLayout) contentView.findViewById(R.id.ll_title_bar);
        mRecommendRb = (RadioButton) contentView.findViewById(R.id.recommend_rb);
        mMerchantyRb = (RadioButton) contentView.findViewById(R.id.merchant_rb);
        mCommodityRb = (RadioButton) contentView.findViewById(R.id.commodity_rb);
        mTitleRg=(RadioGroup) contentView.findViewById(R.id.find_radio_rg);
		
		return contentView;
	}
	
	@Override
	protected void initData() {
		super.initData();
		if(getArguments()!=null){
			mCategoryId=getArguments().getIntArray("intent.parentId");
			String strShowType=getArguments().getString("intent.showtype");
			if(!StringUtils.isEmpty(strShowType)){
				// Integer.parseInt throws NumberFormatException for text that is not a decimal
				// integer, so the tab code must arrive as a digit string such as "1".
				mShowtype=Integer.parseInt(strShowType);
			}
		}
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// The listener is attached before initChange so that checking the first button fires
		// onCheckedChanged and loads the initial page.
		mTitleRg.setOnCheckedChangeListener(this);
        // Mode value 2 restyles the bar and buttons with left, center and right backgrounds; other
        // modes keep the layout's look.
        if (ExchangeConfig.modeValue == 2) {
            mTitleBarLayout.setBackgroundColor(getResources().getColor(R.color.gray_40));
            ColorStateList colors = getResources().getColorStateList(R.color.forum_top_bar_titlecolor_selector);
            mCommodityRb.setTextColor(colors);
            mRecommendRb.setTextColor(colors);
            mMerchantyRb.setTextColor(colors);
            mRecommendRb.setBackgroundResource(R.drawable.forum_top_bar_left_selector);
            mMerchantyRb.setBackgroundResource(R.drawable.forum_top_bar_center_selector);
            mCommodityRb.setBackgroundResource(R.drawable.forum_top_bar_right_selector);
            float paddingDp = 5.0F;
            float paddingWidth = 20.0F;
            // Padding is 20 dp left and right and 5 dp top and bottom, converted to pixels for the
            // screen density.
            mRecommendRb.setPadding(DensityUtils.dip2px(mContext, paddingWidth), DensityUtils.dip2px(mContext, paddingDp),
                    DensityUtils.dip2px(mContext, paddingWidth), DensityUtils.dip2px(mContext, paddingDp));
            mMerchantyRb.setPadding(DensityUtils.dip2px(mContext, paddingWidth), DensityUtils.dip2px(mContext, paddingDp),
                    DensityUtils.dip2px(mContext, paddingWidth), DensityUtils.dip2px(mContext, paddingDp));
            mCommodityRb.setPadding(DensityUtils.dip2px(mContext, paddingWidth), DensityUtils.dip2px(mContext, paddingDp),
                    DensityUtils.dip2px(mContext, paddingWidth), DensityUtils.dip2px(mContext, paddingDp));
        }
		initChange();
	}

	/**
	 * Calls the tab callback directly, using the same choice rule as initChange, so the content is
	 * rebuilt even when the checked button stays the same.
	 */
	private void change() {
		if(mShowtype==0){
			onCheckedChanged(mTitleRg, R.id.commodity_rb);
		}else if (mShowtype==1) {
			onCheckedChanged(mTitleRg, R.id.merchant_rb);
		}else{
			onCheckedChanged(mTitleRg, R.id.recommend_rb);
		}
	}
	/**
	 * Checking a button that is not yet checked makes the group fire onCheckedChanged; checking
	 * the already checked one fires nothing.
	 */
	final void initChange(){
		if(mShowtype==0){
			mCommodityRb.setChecked(true);
		}else if (mShowtype==1) {
			mMerchantyRb.setChecked(true);
		} else {
			mRecommendRb.setChecked(true);
        }
	}
	
	/**
	 * Only a fragment without arguments gets a bundle, and it holds the ids and tab code only when
	 * mCategoryId is set; otherwise the bundle is empty.
	 */
	private void fragSetArgument(BaseFragment mFindCommondityIndex) {
		if (mFindCommondityIndex.getArguments() == null) {
			Bundle bundle = new Bundle();
			if(mCategoryId!=null){
				bundle.putIntArray("intent.parentId", mCategoryId);
				bundle.putInt("intent.showtype",mShowtype);
			}
			mFindCommondityIndex.setArguments(bundle);
			mCategoryId=null;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every call creates a new page and replaces whatever sits in the container, so no child
		// fragment is reused between switches.
		FragmentTransaction itemFt = getChildFragmentManager()
				.beginTransaction();
		switch (checkedId) {
		case R.id.recommend_rb:
			mFindRecommendIndex = PageType.createFragment(PageType.findRecommend.getId());
			fragSetArgument(mFindRecommendIndex);
			itemFt.replace(R.id.find_parent_fl,mFindRecommendIndex);
			break;
		case R.id.merchant_rb:
			mFindMerchantIndex = PageType.createFragment(PageType.findMerchant.getId());
			fragSetArgument(mFindMerchantIndex);
			itemFt.replace(R.id.find_parent_fl,
					mFindMerchantIndex);
			break;
		case R.id.commodity_rb:
			mFindCommondityIndex = PageType.createFragment(PageType.findCommodity.getId());
			fragSetArgument(mFindCommondityIndex);
			itemFt.replace(R.id.find_parent_fl,
					mFindCommondityIndex);
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets the switch go through after state has been saved, though
		// the change may then be lost on restore.
		itemFt.commitAllowingStateLoss();
	}

	@Override
	public void refreshData(Bundle args) {
		if(args!=null){
			mCategoryId=args.getIntArray("intent.parentId");
			String strShowType=args.getString("intent.showtype");
			if(!StringUtils.isEmpty(strShowType)){
				mShowtype=Integer.parseInt(strShowType);
			}
			// Remembered to tell whether initChange moved the selection and so fired the callback.
			int checkedBefore = mTitleRg.getCheckedRadioButtonId();
			initChange();
			// This forces the content to be rebuilt when initChange left the checked button as it
			// was, because no callback fired then. It picks the same tab as initChange.
			if (mTitleRg.getCheckedRadioButtonId() == checkedBefore) {
				change();
			}
			// Drops the ids so they apply only to the page built by this refresh.
			mCategoryId=null;
		}

	}
	
	@Override
	protected void registerBroadcast() {
		// Only broadcasts with this action sent through the local manager reach the receiver.
		mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("csl.find.receive.broadcast");
		mBroadcastManager.registerReceiver(mDataChangeBroadCast, intentFilter);
	}
	@Override
	protected void unRegisterBroadcast() {
		// Uses the manager stored at registration, so registerBroadcast must have run first.
		mBroadcastManager.unregisterReceiver(mDataChangeBroadCast);
	}
	
}
