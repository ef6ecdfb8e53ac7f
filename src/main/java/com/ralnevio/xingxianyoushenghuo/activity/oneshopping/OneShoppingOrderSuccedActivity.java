/*
 * Shows the result of a cart payment from the OneShoppingOrderBean passed under SUCCED_DATA,
 * listing each bought entry. It offers links to the purchase records or back to the main shopping
 * screen. The heading changes to a failure text only when every entry has status 2.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.OneShopPaySucceedAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

@SuppressWarnings("unused")
public class OneShoppingOrderSuccedActivity extends BaseActivity {

    @BindView(click = true, id = R.id.viewlog_tv)
    private TextView mViewlogTv;
    @BindView(click = true, id = R.id.panic_in_tv)
    private TextView panicInTv;
    @BindView(id = R.id.show_attend_list)
    private ListView showAttendList;
    @BindView(id = R.id.pay_succed_item1)
    private TextView pay_succed_item1;
    public static final String SUCCED_DATA = "succed_data";
    private OneShopPaySucceedAdapter mBuySuccedAdapter;
    private OneShoppingOrderBean orderSuccedBean;

    @Override
    public void initWidget() {
        super.initWidget();
        // Starts true, and the first entry whose status is not 2 clears it, so an empty buy_list
        // also shows the failure heading.
        boolean isFailure=true;
        TopBarFactory.buildOrderBar(this);
        Bundle bundle = getIntent().getExtras();
        orderSuccedBean = (OneShoppingOrderBean) bundle.getSerializable(SUCCED_DATA);
        mBuySuccedAdapter = new OneShopPaySucceedAdapter(this, orderSuccedBean.buy_list);
        showAttendList.setAdapter(mBuySuccedAdapter);

        for (int i = 0; i < orderSuccedBean.buy_list.size(); i++) {
            if(orderSuccedBean.buy_list.get(i).status != 2){
                isFailure = false;
                break;
            }
        }
        if (isFailure) {
            pay_succed_item1.setText("参与同城夺宝失败");
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.oneshop_orderpay_succed);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.viewlog_tv:
                // The records screen replaces this one, so going back does not return to the
                // payment result.
                showActivity(this, OneShoppingORecordActivity.class);
                finish();
                break;
            case R.id.panic_in_tv:
                Intent loginIntent = new Intent(this, OneShoppingMainActivity.class);
                // With CLEAR_TOP, an existing OneShoppingMainActivity in the task is brought
                // forward and the activities above it are finished, and this screen is finished as
                // well.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
                finish();
                break;
        }
    }

}
