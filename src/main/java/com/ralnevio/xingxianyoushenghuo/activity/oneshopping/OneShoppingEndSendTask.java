/*
 * Delayed task that loads the ended-group list for the term_id part of a split string.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

/**
 * 获取截团的界面数据的线程
 */
class OneShoppingEndSendTask implements Runnable {
    final OneShoppingTermIdListener owner;
    final String[] splitParts;

    OneShoppingEndSendTask(OneShoppingTermIdListener owner, String[] splitParts) {
        this.owner = owner;
        this.splitParts = splitParts;
    }
    @Override
    public void run() {
        // The posting listener only builds this task after a split into exactly two parts, so
        // index 1 exists.
        owner.activity.getEndListThread(splitParts[1]);
    }
}
