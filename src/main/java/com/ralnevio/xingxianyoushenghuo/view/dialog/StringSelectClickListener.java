/*
 * Hands the tapped string and its position to the dialog's listener when one is set. The dialog
 * stays open, so dismissing it is up to the listener.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.view.View;
import android.widget.AdapterView;

class StringSelectClickListener implements AdapterView.OnItemClickListener {


    final StringSelectDialog dialog;

    StringSelectClickListener(StringSelectDialog dialog) {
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
