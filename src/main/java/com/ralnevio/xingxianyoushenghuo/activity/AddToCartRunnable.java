/*
 * Turns the chosen product attributes into a JSON object and, if the user is logged in, sends an
 * add-to-cart request for the current product. It reads checkAttrMap, mLoginBean,
 * mProdShopDetailsEntity and mBuyCount from the held activity, so these must be filled before run
 * is called.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.find.AttrNodeEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddToCartRunnable implements Runnable {
    final ProdDetailsActivity activity;

    AddToCartRunnable(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        // Each attribute id maps to a one-element JSON array holding the id of its chosen
        // sub-option, giving the shape {attrId:[subId], ...}.
        for (Map.Entry<String, AttrNodeEntity.Sub> entry : activity.checkAttrMap.entrySet()) {
            JSONArray array = new JSONArray();
            array.put(entry.getValue().getId());
            try {
                // A failed put is only printed, so that attribute is left out and the loop goes on
                // to the next one.
                jsonObject.put(entry.getKey(), array);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // When not logged in, nothing is sent and no message is shown here.
        if (activity.isLogined()) {
            FindRequestHelper.addShopCar(activity, activity.mLoginBean.id, activity.mProdShopDetailsEntity
                    .getShopid(), "" + activity.mProdShopDetailsEntity.getId(),
                    activity.mProdShopDetailsEntity.getName(), activity.mProdShopDetailsEntity
                    .getPrice(), "" + activity.mBuyCount, jsonObject);
        }
    }
}
