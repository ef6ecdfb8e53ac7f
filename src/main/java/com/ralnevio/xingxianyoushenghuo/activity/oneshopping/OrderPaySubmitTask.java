package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.os.AsyncTask;

import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;

/**
 * 余额支付: sends the payment of the items from the balance off the main thread; the answer comes
 * to the screen's dispatchNetResponse (5396), which closes the progress dialog shown here.
 */
class OrderPaySubmitTask extends AsyncTask<Void, Void, Boolean> {

	final OneShoppingOrderPayActivity activity;

	OrderPaySubmitTask(OneShoppingOrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialog();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Read when the task runs, so a logout just before paying is seen.
		LoginBean loginBean = (LoginBean) activity.mUserPreference.getObject("APP_USER_KEY");
		// With no user or no items nothing is sent. The false result closes the dialog and shows
		// the failure toast.
		if (loginBean == null || activity.mShopMyCartList == null || activity.mShopMyCartList.isEmpty()) {
			return false;
		}
		OneShoppingRequestHelper.payOneShoppingCart(activity, loginBean.id,
				OneShoppingRequestHelper.toPayItems(activity.mShopMyCartList));
		// true means the request went out, not that it was paid. The dialog stays up until the
		// 5396 answer.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean sent) {
		if (!sent) {
			activity.cancelProgressDialog();
			ViewInject.toast("抱歉,支付失败!");
		}
	}
}
