/*
 * Shows the clear-text icon while the search box holds text and hides it when the text is empty.
 * Only onTextChanged does any work; the other two callbacks are empty.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null or zero-length value counts as empty and hides the icon.
        if (s == null || s.length() == 0) {
            activity.emptyEtIv.setVisibility(View.GONE);
        } else {
            // Visibility is set only when it is not already VISIBLE, which avoids a repeat call on
            // each keystroke.
            if (activity.emptyEtIv.getVisibility() != View.VISIBLE)
                activity.emptyEtIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
