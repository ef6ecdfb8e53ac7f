/*
 * Caches the ImageView of one recycled row so ProdGraphicImageAdapter avoids repeated findViewById
 * lookups.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ImageView;

class ImageViewHolder {
    final ProdGraphicImageAdapter owner;

    ImageViewHolder(ProdGraphicImageAdapter owner) {
        this.owner = owner;
    }

    ImageView imageView;
}
