/*
 * Shows the summary of a just-placed takeaway order, using the order entity passed in the intent
 * extra "entity". It lists the ordered goods with their total quantity, the order total, the
 * amount actually paid, any coupon-return offer and the type flags. Two buttons lead on either to
 * the order list on tab 2 or back to the takeaway main screen, and both close this screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.OrderDetailAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.TypeFlagAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOrderInfoEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DecimalUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.IListView;

public class TakeAwayOrderSuccedActivity extends BaseActivity {
	@BindView(id = R.id.tv_actual_payment)
	private TextView actualPaymentTv;
	@BindView(id = R.id.tv_order_details)
	private TextView orderDetailsTv;
	@BindView(id = R.id.tv_reach_money)
	private TextView reachMoneyTv;
	@BindView(id = R.id.tv_order_total)
	private TextView orderTotalTv;
	@BindView(id = R.id.lv_order_number)
	private IListView orderNumberLv;
	@BindView(id = R.id.lv_flag_info)
	private IListView flagInfoLv;
	@BindView(click = true, id = R.id.tv_look_order)
	private TextView lookOrderTv;
	@BindView(click = true, id = R.id.tv_continue_look)
	private TextView continueLookTv;

	private OrderDetailAdapter mODShopAdapter;
	private TypeFlagAdapter mTypeFlagAdapter;
	private TakeAwayOrderInfoEntity orderInfoEntity;

	@Override
	public void initWidget() {
		TopBarFactory.buildOrderTitleBar(this);
		// The extra must be present. A null entity throws on the next line.
		orderInfoEntity = (TakeAwayOrderInfoEntity) getIntent().getSerializableExtra("entity");
		if (orderInfoEntity.subEntityList != null) {
			mODShopAdapter = new OrderDetailAdapter(
					this, orderInfoEntity.subEntityList);
			orderNumberLv.setAdapter(mODShopAdapter);
			int count = 0;
			for (TakeAwaySubEntity entity : orderInfoEntity.subEntityList) {
				// Each goods_number must be numeric text, or Integer.valueOf throws
				// NumberFormatException. For example, quantities "2" and "3" give the header a
				// count of 5.
				count = count + Integer.valueOf(entity.goods_number);
			}
			orderDetailsTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("订单详情" + "\t",
					"(" + count + "个商品)", getResources().getColor(R.color.order_price))));
		}
		if (!TextUtils.isEmpty(orderInfoEntity.total_fee)) {
			orderTotalTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("订单总计" + "\t", DecimalUtils.format(orderInfoEntity.total_fee) + "元", getResources().getColor(R.color.order_price))));
		}
		if (!TextUtils.isEmpty(orderInfoEntity.actual_fee)) {
			actualPaymentTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("实付款" + "\t", DecimalUtils.format(orderInfoEntity.actual_fee) + "元", getResources().getColor(R.color.order_price))));
		}

		if (orderInfoEntity.coupon_count == 0) {//不返优惠卷
			reachMoneyTv.setVisibility(View.GONE);
		} else {
			// The coupon text is set only when the total is strictly above the threshold. When the
			// total is at or below it, the coupon view keeps its layout text while staying
			// visible.
			if (Double.valueOf(orderInfoEntity.total_fee) > orderInfoEntity.return_cost) {//满返
				// This counts how many whole thresholds the total covers, and caps the coupons so
				// their combined value stays within return_money_max. For example, a total of 250
				// with a threshold of 100, a coupon value of 10 and a cap of 15 gives 2 coupons
				// worth 20. That exceeds 15, so the count drops to floor(15 / 10) = 1, and the
				// text announces one 10-yuan coupon for spending 100.
				int dou = (int) Math.floor(Double.valueOf(orderInfoEntity.total_fee) / orderInfoEntity.return_cost);
				if ((orderInfoEntity.return_money * dou) > orderInfoEntity.return_money_max) {//取最大值
					dou = (int) Math.floor(orderInfoEntity.return_money_max / orderInfoEntity.return_money);
					reachMoneyTv.setText("满" + DecimalUtils.format("" + (orderInfoEntity.return_cost * dou)) + "返" + DecimalUtils.format("" + orderInfoEntity.return_money) + "元优惠券" + dou + "张,下次购买即可使用!");
				} else {
					reachMoneyTv.setText("满" + DecimalUtils.format("" + (orderInfoEntity.return_cost * dou)) + "返" + DecimalUtils.format("" + orderInfoEntity.return_money) + "元优惠券" + dou + "张,下次购买即可使用!");
				}
			}
		}

		if (orderInfoEntity.typeFlagList != null) {
			mTypeFlagAdapter = new TypeFlagAdapter(this, orderInfoEntity.typeFlagList);
			flagInfoLv.setAdapter(mTypeFlagAdapter);
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.tv_look_order:
				Bundle bundle = new Bundle();
				// This opens the order list on tab 2 instead of its default of tab 1.
				bundle.putInt(TakeAwayOrderListActivity.TAKEAWAY_ORDER_TYPE, 2);
				showActivity(this, TakeAwayOrderListActivity.class, bundle);
				this.finish();
				break;
			case R.id.tv_continue_look:
				showActivity(this, TakeAwayMainActivity.class);
				this.finish();
				break;
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_order_succed_main);
	}

}
