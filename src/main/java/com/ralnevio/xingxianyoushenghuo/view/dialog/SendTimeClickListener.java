/*
 * Passes the tapped slot and its position to the dialog's listener. The dialog is not dismissed
 * here, so closing it is left to the listener or the user.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.view.View;
import android.widget.AdapterView;

class SendTimeClickListener implements AdapterView.OnItemClickListener {


    final SendTimeDialog dialog;

    SendTimeClickListener(SendTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (dialog.listener != null) {
            dialog.listener.onItemSelected(dialog.items.get(position), position);
        }
    }
}
