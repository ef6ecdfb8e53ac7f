/*
 * Captures the generic type List<BuyNoBean> so that Gson can rebuild that list from JSON text in
 * DuobaoHandler.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import com.ralnevio.xingxianyoushenghuo.data.BuyNoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BuyNoListTypeToken extends TypeToken<List<BuyNoBean>> {


    final DuobaoHandler owner;

    BuyNoListTypeToken(DuobaoHandler duobaoHandler) {
        this.owner = duobaoHandler;
    }
}
