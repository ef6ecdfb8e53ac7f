/*
 * Opens the image viewer when an ad image of the shop ad fragment is clicked. It hands over the
 * fragment's whole image list together with this fragment's own position.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.ShowImageActivity;

class FindShopAdImageClickListener implements View.OnClickListener{
    final FindShopAdItemFragment fragment;
    FindShopAdImageClickListener(FindShopAdItemFragment fragment){this.fragment = fragment;}
    @Override
    public void onClick(View v) {
        Intent showOneImageIt = new Intent(fragment.mContext, ShowImageActivity.class);
        showOneImageIt.putExtra("imageUrls", fragment.mImages);
        showOneImageIt.putExtra("image_position", fragment.mPosition);
        fragment.mContext.startActivity(showOneImageIt);
    }
}
