/*
 * Shows the merchant-search fragment in the same frame layout used for commodities. It differs in
 * the title bar it builds and in passing show type 1 instead of 0. Launch intents carry an int
 * array of category ids, which initWidget forwards as the fragment's parentId argument before
 * swapping the fragment in.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.fragment.FindMerchantFragment;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

public class FindMerchantActivity extends BaseActivity{

    public static final String KEY_CATEGORYID = "KEY_CATEGORYID";

    private FindMerchantFragment merchantFragment;

    /**
     * Always starts with CLEAR_TOP and NEW_TASK, so a context that is not an activity can still
     * launch this screen.
     */
    public static void launcher(Context context, int[] parent) {
        Intent intent = new Intent(context, FindMerchantActivity.class);
        intent.putExtra(KEY_CATEGORYID, parent);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Type 1 ends with NEW_TASK alone. Type 0 or 2, for example, yields CLEAR_TOP | NEW_TASK,
     * because addFlags keeps the value set earlier by setFlags.
     */
    public static void launcher(Context context, int[] parent, int type) {
        Intent intent = new Intent(context, FindMerchantActivity.class);
        intent.putExtra(KEY_CATEGORYID, parent);
        if (type == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.find_activity_merchant);
    }

    @Override
    public void widgetClick(View v) {

    }
    public void exchangeFragment(BaseFragment fragment){
        super.changeFragment(R.id.flayout_merchant_frame, fragment);
    }

    @Override
    public void initWidget() {
        TopBarFactory.buildMerchantBar(FindMerchantActivity.this);

        merchantFragment = new FindMerchantFragment();
        int[] id = getIntent().getIntArrayExtra(KEY_CATEGORYID);
        Bundle bundle = new Bundle();
        if (id != null) {
            bundle.putIntArray("intent.parentId", id);
            // This is set only alongside the ids; a launch with a null array leaves the bundle
            // empty.
            bundle.putInt("intent.showtype",1);
        }
        merchantFragment.setArguments(bundle);
        exchangeFragment(merchantFragment);

    }
}
