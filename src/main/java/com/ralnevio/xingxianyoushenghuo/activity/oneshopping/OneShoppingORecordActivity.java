/*
 * Hosts three order-record tabs and swaps the matching fragment into orderRecordLayout. initWidget
 * stores whose records to show in the static mWhereCode and mUseId before showing tab 0, so the
 * tab fragments can read them. Each tab click calls setSelectStatus, which restyles the three
 * labels and replaces the fragment.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.fragment.PageType;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 *   一元购订单纪录界面
 */
public class OneShoppingORecordActivity extends BaseActivity{
	@BindView(click=true, id = R.id.record_all_tv)
	private TextView recordAllTv;
	@BindView(click=true, id = R.id.record_in_tv)
	private TextView recordInTv;
	@BindView(click=true, id = R.id.record_end_tv)
	private TextView recordEndTv;
	private BaseFragment mORecordAllIndex;
	private BaseFragment mORecordInIndex;
	private BaseFragment mORecordEndIndex;
	public static final String WHERE_COME="where_come";
	public static final String WHERE_DATA="where_data";
    /**
     * Static so the tab fragments can read them. mUseId is assigned only when where_come is 1.
     */
    public static int mWhereCode=0;
    public static String mUseId;
	
	/**
	 * 设置索引页面被选中
	 */
	private void setSelectStatus(int selectIndex) {
		// 设置图片
		Drawable lSelectDrawable = getResources().getDrawable(R.drawable.oneshop_title_select_shape);
		// setCompoundDrawables draws nothing without bounds, so the underline is sized to its
		// minimum width and height.
		lSelectDrawable.setBounds(0, 0,lSelectDrawable.getMinimumWidth(), lSelectDrawable.getMinimumHeight());
		
		FragmentTransaction lFragmentTransaction = getSupportFragmentManager().beginTransaction();
		// The selected label turns yellow_f1 with the underline below it, and the other two turn
		// gray_53 with no drawable. A new fragment is created on every selection, even for the tab
		// already shown, so its list loads from scratch.
		switch (selectIndex) {
		case 0:
			recordAllTv.setTextColor(getResources().getColor(R.color.yellow_f1));
			recordInTv.setTextColor(getResources().getColor(R.color.gray_53));
			recordEndTv.setTextColor(getResources().getColor(R.color.gray_53));
			recordAllTv.setCompoundDrawables(null, null, null, lSelectDrawable);
			recordInTv.setCompoundDrawables(null, null, null, null);
			recordEndTv.setCompoundDrawables(null, null, null, null);
			mORecordAllIndex = PageType.createFragment(PageType.qrecordAll.getId());
			lFragmentTransaction.replace(R.id.orderRecordLayout, mORecordAllIndex);
			break;
		case 1:
			recordInTv.setTextColor(getResources().getColor(R.color.yellow_f1));
			recordAllTv.setTextColor(getResources().getColor(R.color.gray_53));
			recordEndTv.setTextColor(getResources().getColor(R.color.gray_53));
			recordInTv.setCompoundDrawables(null, null, null, lSelectDrawable);
			recordAllTv.setCompoundDrawables(null, null, null, null);
			recordEndTv.setCompoundDrawables(null, null, null, null);
			mORecordInIndex = PageType.createFragment(PageType.qrecordIn.getId());
			lFragmentTransaction.replace(R.id.orderRecordLayout, mORecordInIndex);
			break;
		case 2:
			recordEndTv.setTextColor(getResources().getColor(R.color.yellow_f1));
			recordAllTv.setTextColor(getResources().getColor(R.color.gray_53));
			recordInTv.setTextColor(getResources().getColor(R.color.gray_53));
			recordEndTv.setCompoundDrawables(null, null, null, lSelectDrawable);
			recordAllTv.setCompoundDrawables(null, null, null, null);
			recordInTv.setCompoundDrawables(null, null, null, null);
			mORecordEndIndex = PageType.createFragment(PageType.qrecordEnd.getId());
			lFragmentTransaction.replace(R.id.orderRecordLayout, mORecordEndIndex);
			break;
		}
		// commitAllowingStateLoss lets the swap go ahead even after the activity state was saved;
		// in that case the change can be lost on restore.
		lFragmentTransaction.commitAllowingStateLoss();
	}
		
	@Override
	public void initData() {
		super.initData();
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildOrderRecordBar(mActivity);
		// Read before the first tab is shown, because the fragment reads these static fields while
		// setting itself up.
		mWhereCode=getIntent().getIntExtra(WHERE_COME,0);
		if(mWhereCode==1){
			mUseId=getIntent().getStringExtra(WHERE_DATA);
	    }
		setSelectStatus(0);
	}
	
	@Override
	public void setRootView() {
		setContentView(R.layout.oneshop_orderrecord_main);
	}


	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Each label maps to its tab index 0, 1 or 2.
		switch (v.getId()) {
		case R.id.record_all_tv:
			setSelectStatus(0);
			break;
		case R.id.record_in_tv:
			setSelectStatus(1);
			break;
		case R.id.record_end_tv:
			setSelectStatus(2);
			break;
		}
	}
	
}
