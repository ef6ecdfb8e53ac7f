/*
 * Opens RedPacketMainActivity when the banner is tapped, but only after checkLogin confirms a
 * stored login. Otherwise checkLogin has already opened LoginActivity, and nothing more happens
 * here.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.RedPacketMainActivity;

class RedPacketClickListener implements View.OnClickListener {
    final HomeRedPacketSection section;

    RedPacketClickListener(HomeRedPacketSection homeRedPacketSection) {
        this.section = homeRedPacketSection;
    }

    @Override
    public void onClick(View v) {
        if (HomeRedPacketSection.checkLogin(this.section.context)) {
            Intent intent = new Intent();
            intent.setClass(this.section.context, RedPacketMainActivity.class);
            // These values are Intent.FLAG_ACTIVITY_CLEAR_TOP and Intent.FLAG_ACTIVITY_NEW_TASK.
            // NEW_TASK allows the start to succeed when the section's context is not an Activity.
            intent.setFlags(67108864);
            intent.addFlags(268435456);
            this.section.context.startActivity(intent);
        }
    }
}
