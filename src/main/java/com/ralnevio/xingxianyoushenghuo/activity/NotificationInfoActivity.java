/*
 * Shows the current user's notifications in a list under a header image scaled to the screen
 * width. initData reads the stored login object, and initWidget then sizes the header, binds an
 * adapter to an empty list, builds the title bar and sends the notification request. The reply
 * comes back through dispatchNetResponse, which swaps in the returned list. The request reads
 * mLoginBean, so initData has to run before initWidget for the real user id to be sent.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.NotificationAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.NotificationBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.ArrayList;
import java.util.List;

public class NotificationInfoActivity extends BaseActivity {
    @BindView(id = R.id.notification_list)
    private ListView mNotificationList;
    @BindView(click = true, id = R.id.head_layout)
    private ImageView headLayout;
    private NotificationAdapter adapter;
    private List<NotificationBean> notificationList;
    private LoginBean mLoginBean;


    private void getNotificationThread() {
        // Sends "0" as the user id when no login object is stored or its id is empty.
        SystemRemoteRequestHelper.getNotification(this,
                mLoginBean != null && !StringUtils.isEmpty(mLoginBean.id) ? mLoginBean.id : "0", "1");
    }

    private void iniView() {
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        // Keeps the header at a 720:193 ratio. Multiplying before dividing avoids truncating to
        // zero; a 1080-pixel screen gives 1080*193/720 = 289 after integer division.
        int height = screenWidth * 193 / 720;
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(screenWidth, height);
        headLayout.setLayoutParams(headParams);
        notificationList = new ArrayList<NotificationBean>();
        adapter = new NotificationAdapter(mNotificationList, notificationList);
        mNotificationList.setAdapter(adapter);
    }

    private void initTitleBar() {
        TopBarFactory.buildMoreNotificationBar(mActivity);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestCode, String result, Object response) {
        cancelProgressDialog();
        switch (requestCode) {
            // Only request code 2049 is handled; other replies just dismiss the progress dialog.
            case 2049:
                if (code.equals("500")) {
                    notificationList.clear();
                    // The returned list replaces the field and is handed to the adapter. A null or
                    // empty reply shows the no-data toast.
                    notificationList = (List<NotificationBean>) response;
                    adapter.setList(notificationList);
                    if (notificationList == null || notificationList.isEmpty()) {
                        ViewInject.toast(getString(R.string.more_notifymsg_nodata));
                    }

                }
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_notification_info);

    }

    @Override
    public void initData() {
        super.initData();
        // Can be null when nothing is stored under this key; the request handles that case.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        iniView();
        initTitleBar();
        getNotificationThread();
    }
}
