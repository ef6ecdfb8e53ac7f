/*
 * Task that reads the evaluation form from EvaluateOrderActivity and sends it through
 * FindRequestHelper.prodSubmitComment. It sends the user, order and line ids, four star ratings,
 * the comment text and the picked images.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;

class EvaluateSubmitRunnable implements Runnable{
	final EvaluateOrderActivity activity;

	EvaluateSubmitRunnable(EvaluateOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The text is stored back in contentStr, so the activity keeps the exact value that was
		// sent.
		activity.contentStr = activity.discussEditText.getText().toString();
		if (activity.contentStr.isEmpty()) {
			activity.contentStr = "";
		}
		// Each star count is doubled before sending, so a rating of 3 stars goes out as 6.
		FindRequestHelper.prodSubmitComment(activity,
				activity.mLoginBean.id,activity.mOrderBean.orderid,
				activity.mChildSub.lineid,activity.qualityStartLayout.getStartNumber() *2,
				activity.serveStartLayout.getStartNumber() *2,
			activity.logisticsStartLayout.getStartNumber() *2,
			activity.costStartLayout.getStartNumber() *2,activity.contentStr,activity.images);
		
	}
}
