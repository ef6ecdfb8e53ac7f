/*
 * Shows or hides the order page's bill layout according to the company or personal radio choice.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.ralnevio.xingxianyoushenghuo.R;

class CarOrderBillTypeListener implements RadioGroup.OnCheckedChangeListener {
    final CarOrderSubmitActivity activity;

    CarOrderBillTypeListener(CarOrderSubmitActivity activity1) {
        activity = activity1;
    }

    /**
     * 单位或个人监听
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_type_company shows mBillLayout and rb_type_personage hides it; any other checked id,
        // including -1 when the group is cleared, leaves the layout as it is.
        switch (checkedId) {
            case R.id.rb_type_company:
                activity.mBillLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_type_personage:
                activity.mBillLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
