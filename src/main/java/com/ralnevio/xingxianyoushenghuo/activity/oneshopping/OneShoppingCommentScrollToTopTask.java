/*
 * Runnable that scrolls the comment detail activity's main scroll view back to position (0, 0),
 * the top-left corner, each time it runs.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

/**
 * 将界面滚动到最顶端
 *
 */
class OneShoppingCommentScrollToTopTask implements Runnable{

    final OneShoppingCommentDetailActivity activity;

    OneShoppingCommentScrollToTopTask(OneShoppingCommentDetailActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
		activity.mainScrollView.scrollTo(0, 0);
    }
    
}
