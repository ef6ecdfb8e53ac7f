/*
 * Receives the network result for DuobaoDialog. When the status info is "500", it parses the msg
 * field of the JSON body as a list of BuyNoBean, replaces the dialog's buyNos, and refreshes the
 * count text and the grid.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.data.BuyNoBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DuobaoHandler extends Handler {


    final DuobaoDialog owner;

    DuobaoHandler(DuobaoDialog duobaoDialog) {
        this.owner = duobaoDialog;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Every message handled here is expected to carry a NetStatus in obj.
        NetStatus status = (NetStatus) msg.obj;
        if ("500".equals(status.info)) {
            try {
                JSONObject response = new JSONObject(status.json);
                String msg_content = response.getString("msg");
                Gson gson = new Gson();
                // The list is cleared before parsing. If Gson returns null, buyNos stays empty and
                // neither the count nor the adapter is updated.
                owner.buyNos.clear();
                List<BuyNoBean> norecords = gson.fromJson(msg_content, new BuyNoListTypeToken(this).getType());
                if (norecords != null) {
                    owner.buyNos.addAll(norecords);
                    owner.countText.setText(norecords.size() + "");
                    owner.adapter.notifyDataSetChanged();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
