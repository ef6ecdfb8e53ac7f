/*
 * Hosts the takeaway order screen: five status tabs with count badges above a container that holds
 * one TakeAwayOrderFragment. Selecting a tab restyles the tabs and swaps in a fresh fragment whose
 * arguments carry the tab number, from 1 to 5. The tab is chosen from the launch extra, from tab
 * clicks, from a cancel entity in a new intent, or from an activity result. The fragment sends
 * per-status counts back through onTakeAwayNumberListener, and those counts drive the badges.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.fragment.PageType;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.CancelEntity;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.MyOutCountBean;
import com.ralnevio.xingxianyoushenghuo.listener.TakeAwayNumberListener;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

public class TakeAwayOrderListActivity extends BaseActivity implements TakeAwayNumberListener {
	public static final String TAKEAWAY_ORDER_TYPE = "take_type";
	@BindView(click = true, id = R.id.tv_tobepay)
	private TextView tobepayTv;
	@BindView(click = true, id = R.id.tv_tobesend)
	private TextView tobesendTv;
	@BindView(click = true, id = R.id.tv_tobereceiver)
	private TextView tobereceiver;
	@BindView(click = true, id = R.id.tv_finish)
	private TextView finishTv;
	@BindView(click = true, id = R.id.tv_cancel)
	private TextView cancelTv;

	@BindView(id = R.id.tobepay_number_tv)
	private TextView tobepayNumberTv;
	@BindView(id = R.id.tobesend_number_tv)
	private TextView tobesendNumberTv;
	@BindView(id = R.id.tobereceiver_number_tv)
	private TextView tobereceiverNumberTv;
	@BindView(id = R.id.finish_number_tv)
	private TextView finishNumberTv;
	@BindView(id = R.id.cancel_number_tv)
	private TextView cancelNumberTv;

	private LoginBean mLoginBean;

	private BaseFragment orderFragment;


	/**
	 * Each badge is shown with its number only when the count is above zero, and hidden when it is
	 * zero or negative. A null bean hides all five badges.
	 */
	private void setOutCountShow(MyOutCountBean outCountBean) {
		if (outCountBean != null) {
			if (outCountBean.getOrder1() > 0) {
				tobepayNumberTv.setVisibility(View.VISIBLE);
				tobepayNumberTv.setText(String.valueOf(outCountBean.getOrder1()));
			} else {
				tobepayNumberTv.setVisibility(View.GONE);
			}

			if (outCountBean.getOrder2() > 0) {
				tobesendNumberTv.setVisibility(View.VISIBLE);
				tobesendNumberTv.setText(String.valueOf(outCountBean.getOrder2()));
			} else {
				tobesendNumberTv.setVisibility(View.GONE);
			}

			if (outCountBean.getOrder3() > 0) {
				tobereceiverNumberTv.setVisibility(View.VISIBLE);
				tobereceiverNumberTv.setText(String.valueOf(outCountBean.getOrder3()));
			} else {
				tobereceiverNumberTv.setVisibility(View.GONE);
			}

			if (outCountBean.getOrder4() > 0) {
				finishNumberTv.setVisibility(View.VISIBLE);
				finishNumberTv.setText(String.valueOf(outCountBean.getOrder4()));
			} else {
				finishNumberTv.setVisibility(View.GONE);
			}

			if (outCountBean.getOrder5() > 0) {
				cancelNumberTv.setVisibility(View.VISIBLE);
				cancelNumberTv.setText(String.valueOf(outCountBean.getOrder5()));
			} else {
				cancelNumberTv.setVisibility(View.GONE);
			}
		} else {
			tobepayNumberTv.setVisibility(View.GONE);
			tobesendNumberTv.setVisibility(View.GONE);
			tobereceiverNumberTv.setVisibility(View.GONE);
			finishNumberTv.setVisibility(View.GONE);
			cancelNumberTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Highlights the tab for status 1 to 5 in red with an underline drawable and greys out the
	 * other four. It then replaces the container with a new order fragment for that status. For
	 * any other value no tab is restyled, but the fragment is still replaced and receives that
	 * value as its status.
	 */
	private void setSelectStatus(int status) {
		Drawable selectDrawable = getResources().getDrawable(R.drawable.takeaway_all_title_select_shape);
		// setCompoundDrawables draws using the drawable's own bounds, so without these bounds the
		// underline would have zero size and not appear.
		selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		switch (status) {
			case 1:
				tobepayTv.setTextColor(getResources().getColor(R.color.red_e9));
				tobesendTv.setTextColor(getResources().getColor(R.color.gray_61));
				tobereceiver.setTextColor(getResources().getColor(R.color.gray_61));
				finishTv.setTextColor(getResources().getColor(R.color.gray_61));
				cancelTv.setTextColor(getResources().getColor(R.color.gray_61));

				tobepayTv.setCompoundDrawables(null, null, null, selectDrawable);
				tobesendTv.setCompoundDrawables(null, null, null, null);
				tobereceiver.setCompoundDrawables(null, null, null, null);
				finishTv.setCompoundDrawables(null, null, null, null);
				cancelTv.setCompoundDrawables(null, null, null, null);
				break;

			case 2:
				tobepayTv.setTextColor(getResources().getColor(R.color.gray_61));
				tobesendTv.setTextColor(getResources().getColor(R.color.red_e9));
				tobereceiver.setTextColor(getResources().getColor(R.color.gray_61));
				finishTv.setTextColor(getResources().getColor(R.color.gray_61));
				cancelTv.setTextColor(getResources().getColor(R.color.gray_61));

				tobepayTv.setCompoundDrawables(null, null, null, null);
				tobesendTv.setCompoundDrawables(null, null, null, selectDrawable);
				tobereceiver.setCompoundDrawables(null, null, null, null);
				finishTv.setCompoundDrawables(null, null, null, null);
				cancelTv.setCompoundDrawables(null, null, null, null);
				break;

			case 3:
				tobepayTv.setTextColor(getResources().getColor(R.color.gray_61));
				tobesendTv.setTextColor(getResources().getColor(R.color.gray_61));
				tobereceiver.setTextColor(getResources().getColor(R.color.red_e9));
				finishTv.setTextColor(getResources().getColor(R.color.gray_61));
				cancelTv.setTextColor(getResources().getColor(R.color.gray_61));

				tobepayTv.setCompoundDrawables(null, null, null, null);
				tobesendTv.setCompoundDrawables(null, null, null, null);
				tobereceiver.setCompoundDrawables(null, null, null, selectDrawable);
				finishTv.setCompoundDrawables(null, null, null, null);
				cancelTv.setCompoundDrawables(null, null, null, null);
				break;

			case 4:
				tobepayTv.setTextColor(getResources().getColor(R.color.gray_61));
				tobesendTv.setTextColor(getResources().getColor(R.color.gray_61));
				tobereceiver.setTextColor(getResources().getColor(R.color.gray_61));
				finishTv.setTextColor(getResources().getColor(R.color.red_e9));
				cancelTv.setTextColor(getResources().getColor(R.color.gray_61));

				tobepayTv.setCompoundDrawables(null, null, null, null);
				tobesendTv.setCompoundDrawables(null, null, null, null);
				tobereceiver.setCompoundDrawables(null, null, null, null);
				finishTv.setCompoundDrawables(null, null, null, selectDrawable);
				cancelTv.setCompoundDrawables(null, null, null, null);
				break;

			case 5:
				tobepayTv.setTextColor(getResources().getColor(R.color.gray_61));
				tobesendTv.setTextColor(getResources().getColor(R.color.gray_61));
				tobereceiver.setTextColor(getResources().getColor(R.color.gray_61));
				cancelTv.setTextColor(getResources().getColor(R.color.red_e9));
				finishTv.setTextColor(getResources().getColor(R.color.gray_61));

				tobepayTv.setCompoundDrawables(null, null, null, null);
				tobesendTv.setCompoundDrawables(null, null, null, null);
				tobereceiver.setCompoundDrawables(null, null, null, null);
				cancelTv.setCompoundDrawables(null, null, null, selectDrawable);
				finishTv.setCompoundDrawables(null, null, null, null);
				break;
		}

		// A new fragment is created on every selection, so each tab switch starts again from page
		// 0 and issues a fresh request.
		orderFragment = (BaseFragment) PageType.createFragment(PageType.takeawayOrder.getId());
		Bundle bundle = new Bundle();
		bundle.putInt(TakeAwayOrderFragment.KEY_ORDER_STATUS, status);
		orderFragment.setArguments(bundle);

		fragmentTransaction.replace(R.id.flayout_vessel, orderFragment);
		// This commit is allowed after state is saved, which matters because onActivityResult and
		// onNewIntent can call setSelectStatus at that point; the replacement may be lost if the
		// activity is later restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void dispatchNetResponse(String url, int status, String statusText, Object result) {
		switch (status) {
			case 4144:
				if (url.equals("500")) {
					if (result != null) {
						MyOutCountBean outCountBean = (MyOutCountBean) result;
					}
				}
				break;
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildTakeoutOrderBar(this);
        // The tab defaults to 1 when the launcher gives no type. TakeAwayOrderSuccedActivity
        // passes 2.
        int takeaway_type = getIntent().getIntExtra(TAKEAWAY_ORDER_TYPE, 1);
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		setSelectStatus(takeaway_type);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.tv_tobepay:
				setSelectStatus(1);
				break;
			case R.id.tv_tobesend:
				setSelectStatus(2);
				break;
			case R.id.tv_tobereceiver:
				setSelectStatus(3);
				break;
			case R.id.tv_finish:
				setSelectStatus(4);
				break;
			case R.id.tv_cancel:
				setSelectStatus(5);
				break;
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_order_main);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent only changes the tab when it carries a cancel entity whose type is one of
		// the three handled here. Those types map to tabs 1, 2 and 3, and any other type leaves
		// the current tab unchanged.
		CancelEntity cancelEntity = (CancelEntity)intent.getSerializableExtra("cancelKey");
		if(cancelEntity!= null){
			switch (cancelEntity.getCancelType()){
				case 8193:
					setSelectStatus(1);
					break;

				case 8194:
					setSelectStatus(2);
					break;

				case 8195:
					setSelectStatus(3);
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1010 is acted on, and its data must carry an int "code". A code of 1
		// selects tab 4, 2 selects tab 1, and any other value, including a missing one read as 0,
		// selects tab 3.
		switch (resultCode) {
			case 1010:
				int code = data.getExtras().getInt("code");
				if (code == 1) {
					setSelectStatus(4);
				} else if (code == 2) {
					setSelectStatus(1);
				} else {
					setSelectStatus(3);
				}
				break;
		}
	}


	@Override
	public void onTakeAwayNumberListener(int tobyPaycount, int tobySendcount, int tobyReceivercount, int finishcount, int cancelcount) {
		// Packs the five counts, in tab order from pay to cancel, into order1 through order5, so
		// setOutCountShow can treat them the same way it treats a server count bean.
		MyOutCountBean outCountBean = new MyOutCountBean();
		outCountBean.setOrder1(tobyPaycount);
		outCountBean.setOrder2(tobySendcount);
		outCountBean.setOrder3(tobyReceivercount);
		outCountBean.setOrder4(finishcount);
		outCountBean.setOrder5(cancelcount);
		setOutCountShow(outCountBean);
	}
}
