/*
 * Passes the tapped filter position to the dialog's callback and closes the dialog, but only when
 * a callback is set; without one, a tap does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.view.View;
import android.widget.AdapterView;

class ForumScreenClickListener implements AdapterView.OnItemClickListener {


    final ForumScreenDialog dialog;

    ForumScreenClickListener(ForumScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (dialog.listener != null) {
            dialog.listener.onPostItemClick(position);
            dialog.dismiss();
        }
    }
}
