/*
 * Loads the notice list once the fragment's views are bound, filling an adapter that starts empty
 * and is replaced by the server's answer. The request is asynchronous; the result comes back
 * through dispatchNetResponse, matched by its tag. The push-notice counter is cleared as soon as
 * the tab is built.
 */
package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.NotificationAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.NotificationBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.SystemRemoteRequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices tab of ChatMsgMainActivity: the notifications sent to the user or to everyone, as
 * NotificationInfoActivity shows them. Showing them counts the push notices as read.
 */
public class NotificationInfoFragment extends BaseFragment {

	@BindView(id = R.id.notification_list)
	private ListView mNotificationList;

	private NotificationAdapter mAdapter;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_im_notification, container, false);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// The list starts empty, so nothing shows until the response arrives.
		mAdapter = new NotificationAdapter(mNotificationList, new ArrayList<NotificationBean>());
		mNotificationList.setAdapter(mAdapter);
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		// A logged-out user, or one with an empty id, is asked for as "0".
		SystemRemoteRequestHelper.getNotification(this,
				loginBean != null && !StringUtils.isEmpty(loginBean.id) ? loginBean.id : "0", "1");
		// The count is reset here, before the request answers, so it is cleared even if loading
		// fails.
		mSplashPreference.putInt("KEY_PUSH_MSGCOUNT", 0);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void dispatchNetResponse(String code, int tag, String json, Object data) {
		cancelProgressDialog();
		// Only tag 2049 with code "500" is taken as a result; any other answer leaves the list as
		// it was, though the dialog is still closed.
		if (tag == 2049 && "500".equals(code)) {
			List<NotificationBean> list = (List<NotificationBean>) data;
			mAdapter.setList(list);
			// Both a null and an empty list give the no-data toast.
			if (list == null || list.isEmpty()) {
				ViewInject.toast(getString(R.string.more_notifymsg_nodata));
			}
		}
	}
}
