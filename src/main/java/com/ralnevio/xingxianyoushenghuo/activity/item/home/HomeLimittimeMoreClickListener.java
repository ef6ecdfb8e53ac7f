/*
 * Opens LimittimeGoodsActivity when the limited-time panel's more button is tapped, passing no
 * extras.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.limittime.LimittimeGoodsActivity;

class HomeLimittimeMoreClickListener implements View.OnClickListener {

    final HomeLimittimePanel owner;

    HomeLimittimeMoreClickListener(HomeLimittimePanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent confirm = new Intent();
        // owner.context is the context the panel was constructed with, and it starts the screen.
        confirm.setClass(owner.context, LimittimeGoodsActivity.class);
        owner.context.startActivity(confirm);
    }
}
