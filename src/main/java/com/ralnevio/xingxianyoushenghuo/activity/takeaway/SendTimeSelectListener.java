/*
 * Applies a delivery time chosen in the send-time dialog: it stores the entry on the order screen,
 * rewrites the time label and closes the dialog if it is still showing.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.xingxianyoushenghuo.view.dialog.SendTimeListener;

class SendTimeSelectListener implements SendTimeListener {
    final SendTimeLoadTask task;

    SendTimeSelectListener(SendTimeLoadTask sendTimeLoadTask) {
        this.task = sendTimeLoadTask;
    }

    @Override // com.ralnevio.xingxianyoushenghuo.view.dialog.SendTimeListener
    public void onItemSelected(TakeAwaySendTimeEntity sendTimeEntity, int position) {
        this.task.activity.sendTimeEntity = sendTimeEntity;
        // Position 0 keeps the immediate-delivery wording; later next-day slots include the date,
        // and same-day slots show only the time.
        if (position == 0) {
            this.task.activity.transportTimeTv.setText("立即送达(大约" + sendTimeEntity.time + "送到)");
        } else if (this.task.activity.sendTimeEntity.isNextDay) {
            this.task.activity.transportTimeTv.setText("大约" + this.task.activity.sendTimeEntity.date + " " + sendTimeEntity.time + "送到");
        } else {
            this.task.activity.transportTimeTv.setText("大约" + sendTimeEntity.time + "送到");
        }
        // Dismissal is skipped when the dialog has already closed.
        if (this.task.activity.timeDialog != null && this.task.activity.timeDialog.isShowing()) {
            this.task.activity.timeDialog.dismiss();
        }
    }
}
