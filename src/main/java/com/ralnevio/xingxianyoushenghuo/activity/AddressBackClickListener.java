/*
 * Title-bar back handler for the address manager screen, which may hand back an address before
 * leaving.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class AddressBackClickListener implements OnBackClickListener {
    final AddressManagerActivity activity;

    AddressBackClickListener(AddressManagerActivity addressManagerActivity) {
        activity = addressManagerActivity;
    }

    public void onClick(View view, Object... objArr) {
        // The address goes to setResults only when a default was set; otherwise the screen just
        // closes.
        if (activity.isSetDefault) {
            activity.setResults(activity.mDefaultAddress);
        }
        activity.onBackPressed();
    }
}
