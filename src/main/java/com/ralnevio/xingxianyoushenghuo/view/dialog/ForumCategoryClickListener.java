/*
 * Reports the position of the tapped category to the dialog's listener, if one is set, and then
 * always closes the dialog.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.view.View;
import android.widget.AdapterView;

class ForumCategoryClickListener implements AdapterView.OnItemClickListener {


    final ForumCategoryDialog dialog;

    ForumCategoryClickListener(ForumCategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (dialog.listener != null) {
            dialog.listener.onItemSelected(position);
        }
        // The dialog is dismissed even when no listener is set, unlike the screen filter dialog.
        dialog.dismiss();
    }
}
