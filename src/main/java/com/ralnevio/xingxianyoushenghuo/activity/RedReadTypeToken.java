/*
 * Subclass of Gson's TypeToken that keeps List<RedReadEntity> available at runtime, so Gson can
 * parse a JSON array into that list.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.red.RedReadEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RedReadTypeToken extends TypeToken<List<RedReadEntity>> {
    final RedPacketMainActivity activity;

    RedReadTypeToken(RedPacketMainActivity activity) {
        this.activity = activity;
    }
}
