/*
 * Countdown finish callback for the ended-group screen that receives a string joined by an
 * underscore and records its second part as a term id.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import com.ralnevio.xingxianyoushenghuo.utils.OnCountdownFinishListener;

/**
 * 获取term_id，并进入获取一元购以往数据的线程
 */
class OneShoppingTermIdListener implements OnCountdownFinishListener {

    final OneShoppingEndActivity activity;

    OneShoppingTermIdListener(OneShoppingEndActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCountdownFinish(String term_id) {
        // Only strings that split into exactly two parts count: "a_17" gives ["a", "17"] and adds
        // "17", while "17" or "a_b_c" are ignored.
        String[] splitTerm = term_id.split("_");
        if (null != splitTerm && splitTerm.length == 2) {
            // 将term_id添加到集合中
            activity.termIdList.add(splitTerm[1]);
            // isSend is cleared before posting, so only the first finishing countdown schedules a
            // list load, one second later, while every valid term id still goes into termIdList.
            if (activity.isSend) {
                activity.isSend = false;
                // 延迟一秒后根据term_id获取截团列表
                activity.mHandler.postDelayed(new OneShoppingEndSendTask(this,
                        splitTerm), 1000);
            }
        }
    }
}
