/*
 * Subclass of Gson's TypeToken that keeps the generic type List<RedPlannedEntity> at runtime, so
 * Gson can parse a JSON array into that list.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.red.RedPlannedEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RedPlannedTypeToken extends TypeToken<List<RedPlannedEntity>> {
    final RedPacketMainActivity activity;

    RedPlannedTypeToken(RedPacketMainActivity activity) {
        this.activity = activity;
    }
}
