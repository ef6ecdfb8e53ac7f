/*
 * Subclass of Gson's TypeToken that keeps the generic type List<RedReadEntity> at runtime, so Gson
 * can parse a JSON array into that list.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.red.RedReadEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RedReadHistoryTypeToken extends TypeToken<List<RedReadEntity>> {
    final RedPacketMainActivity activity;

    RedReadHistoryTypeToken(RedPacketMainActivity activity) {
        this.activity = activity;
    }
}
