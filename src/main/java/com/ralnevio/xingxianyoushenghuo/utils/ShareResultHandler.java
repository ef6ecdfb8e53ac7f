/*
 * Turns the NetStatus result posted to ShareHelper's handler into a toast, running on the Looper
 * the handler is bound to; only messages with what equal to 1 are handled, and others are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResultHandler extends Handler {
   final  ShareHelper shareHelper;

   ShareResultHandler(ShareHelper shareHelper){
      super();
      this.shareHelper = shareHelper;
   }
   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
         case 1:
            NetStatus ns = (NetStatus) msg.obj;
            // With info "500" the body is parsed twice, because its msg field is itself a JSON
            // string carrying add_jifen and add_empiric.
            if ("500".equals(ns.info))
            {
               JSONObject  json = null;
               try {
                  json = new JSONObject(ns.json);
                  json = new JSONObject(json.optString("msg"));
               } catch (JSONException e) {
                  e.printStackTrace();
               }
               // optInt gives 0 for a missing key, so that bonus is left out of the text.
               int jifen = json.optInt("add_jifen");
               int empiric = json.optInt("add_empiric");

               StringBuilder sb = new StringBuilder();
               sb.append("分享成功");

               // For example, jifen 5 and empiric 0 yield 分享成功,获得5 followed by the points label.
               if (jifen > 0) {
                  sb.append(",").append("获得").append(jifen).append(ExchangeConfig.pointsLabel);
               }
               if (empiric > 0) {
                  sb.append(",").append("获得").append(empiric).append("经验");
               }
               ViewInject.toast(sb.toString());

            } else {
               // Any other info shows the reply object's text, if any, as the toast.
               ViewInject.toast(ns.object != null ? ns.object.toString() : "分享失败");
            }
            break;

      }
   }
}
