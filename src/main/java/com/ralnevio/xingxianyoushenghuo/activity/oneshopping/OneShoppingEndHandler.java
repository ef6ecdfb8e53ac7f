/*
 * Handler tied to the ended-group activity; it keeps a reference to that activity and overrides no
 * message handling.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.os.Handler;

/**
 * 截团界面的handler
 */
class OneShoppingEndHandler extends Handler {
    final OneShoppingEndActivity activity;

    OneShoppingEndHandler(OneShoppingEndActivity activity) {
        this.activity = activity;
    }
}
