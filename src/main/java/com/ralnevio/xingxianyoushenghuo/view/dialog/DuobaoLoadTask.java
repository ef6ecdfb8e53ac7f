/*
 * Runs the purchase-detail request off the main thread. It reads the query values from
 * DuobaoDialog and passes the dialog's handler, so the result reaches DuobaoHandler.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.os.AsyncTask;

import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;

class DuobaoLoadTask extends AsyncTask<Void, Void, Void> {


    final DuobaoDialog owner;

    DuobaoLoadTask(DuobaoDialog duobaoDialog) {
        this.owner = duobaoDialog;
    }

    protected Void fetchInBackground(Void... params) {
        OneShoppingRequestHelper.getOneShoppingMyBuyDetail(owner.context, owner.orderId, owner.duobaoId, owner.pageIndex, owner.handler);
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Delegates all the work to fetchInBackground; the task produces no result.
        return fetchInBackground(params);
    }
}
