/*
 * Runs the "more" settings screen: it shows the current version and the image-cache size, and
 * routes taps to feedback, about, terms, cache clearing, sign-out or a version check. Login state
 * is read from mUserPreference under "APP_USER_KEY" in initData and read again in onResume. The
 * cache size is recomputed on a background thread on each resume. A version check is sent by
 * widgetClick, and its reply arrives in dispatchNetResponse, which either opens an update dialog
 * or shows a toast.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.im.BaseMsgReq;
import com.ralnevio.xingxianyoushenghuo.core.im.ImClient;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.AppInfoUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAboutEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppVersionEntity;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;

public class MoreActivity extends BaseActivity {

    /**
     * Bound without click handling; taps are taken by the enclosing clear_cachedate_ly layout
     * instead.
     */
    @BindView(id = R.id.clear_cachedate_tv)
    TextView clearDataTv;
    @BindView(click = true, id = R.id.serve_info_tv)
    private TextView serveInfoTv;//服务条款
    @BindView(click = true, id = R.id.feedback_tv)
    private TextView feedbackTv; //用户反馈
    @BindView(click = true, id = R.id.about_me_tv)
    private TextView aboutMeTv; //关于我们
    @BindView(click = true, id = R.id.address_tv)
    private TextView address_tv;
    @BindView(id = R.id.version_now_tv)
    private TextView versionNowTv; //版本号
    @BindView(click = true, id = R.id.clear_cachedate_ly)
    private LinearLayout clearData;//清除数据
    @BindView(click = true, id = R.id.version_updating_tv)
    private LinearLayout versionUpdatingTv; //版本号更新
    @BindView(click = true, id = R.id.cancel_login_bt)
    private Button cancelLoginBt; //退出当前账户
    private TitleBar2 mTitleBar;
    /**
     * Null means no user is logged in. This hides the sign-out button and makes feedback send the
     * user to LoginActivity.
     */
    private LoginBean mLoginBean;

    Dialog mComfirmDialog;
    Dialog cleardialog;
    /**
     * Absolute path of the image cache under the external storage root. For a root R it is
     * R/com.ralnevio.xingxianyoushenghuo/ImageCache, and it is passed to the clear-cache confirm
     * listener.
     */
    String filePath;

    private DecimalFormat df;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_mine_more_main);
    }

    @Override
    public void initData() {
        super.initData();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        String cachePath = "com.ralnevio.xingxianyoushenghuo/ImageCache";
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + cachePath;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Uses the login state read in initData; the button is only ever hidden here and never
        // shown again on resume.
        if (mLoginBean == null) {
            cancelLoginBt.setVisibility(View.GONE);
        }
        initTitleBar();
        serveInfoTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        serveInfoTv.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again so that a login finished in LoginActivity, opened by isLogin, is seen when
        // the user comes back to this screen.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        versionNowTv.setText("(当前版本" + AppInfoUtils.getVersionName(mContext) + ")");
        // A new size computation starts on every resume, so the figure also refreshes after
        // returning from other screens.
        initfilesize();

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // 跳转更多activity
        boolean skip = true;
        Intent intent = new Intent();
        switch (v.getId()) {
            // 意见反馈
            case R.id.feedback_tv:
                if (v.getId() != R.id.my_more_item) {
                    // If not logged in, isLogin has already started LoginActivity, so the method
                    // returns without opening FeedBackActivity.
                    if (!isLogin()) {
                        return;
                    }
                }
                intent.setClass(mActivity, FeedBackActivity.class);
                break;
            // 关于我们
            case R.id.about_me_tv:
                intent.setClass(mActivity, AboutUsActivity.class);
                break;
            // 清除缓存数据
            case R.id.clear_cachedate_ly:
                // Only opens a confirm dialog; deleting the files is left to the listener once the
                // user agrees.
                clickClearCache(filePath);
                skip = false;
                break;
            // 服务条款
            case R.id.serve_info_tv:
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("uri_key",
                        "http://www.vendor.example/wweb_8/contract.php?appid=86");
                intent.putExtra("name", getString(R.string.title_webview_server_info));
                break;
            // 退出登录
            case R.id.cancel_login_bt:
                // Sign-out order: end the analytics profile, send a BaseMsgReq through ImClient,
                // wipe the preference store (which holds the "APP_USER_KEY" entry), clear the
                // application's login bean, then broadcast a local action so registered receivers
                // can react before this screen finishes.
                MobclickAgent.onProfileSignOff();//友盟授权登出接口
                ImClient.getInstance().sendMessage(new BaseMsgReq());
                mUserPreference.clear();
                mAppcation.setLoginBean(null);
                Intent state = new Intent();
                state.setAction("csl.loginchangstate.broadcast");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(state);

                finish();
                System.gc();
                skip = false;
                break;

            case R.id.address_tv:
                // Clickable but with no action here; setting skip to false keeps the empty intent
                // from being started.
                skip = false;

                break;

            case R.id.version_updating_tv:
                // Offline, the tap does nothing. Online, the reply comes back through
                // dispatchNetResponse with flag 39169.
                if (isNetwork()) {
                    // 网络检查更新
                    String versionName = AppInfoUtils.getVersionName(mContext);
                    SystemRemoteRequestHelper.checkVersion(this, versionName);
                    skip = false;
                } else {
                    return;
                }
                break;
        }
        if (skip) {
            startActivity(intent);
        }
    }

    /**
     * 判断是否登录，没有登录先跳转登录
     *
     * @return true为已登录, false未登录
     */
    private boolean isLogin() {
        // This has a side effect: a false result has already launched the login screen.
        if (mLoginBean == null) {
            Intent mIntent = new Intent(mContext, LoginActivity.class);
            startActivity(mIntent);
            return false;

        }
        return true;
    }

    private void shareApp() {
        AppAboutEntity mAboutEntity = BaseApplication.getInstance()
                .getHomeResult().getAbout();
        if (mAboutEntity == null) {
            return;
        }
        ShareHelper.getInstance().share(this,
                getString(R.string.app_name), mAboutEntity.share_content,
                mAboutEntity.logoImageUrl, 6, "",
                "", UrlBuilder.appendScodeToUrl(mAboutEntity.share_url, mLoginBean));
    }

    @Override
    protected void dispatchNetResponse(String requestCode, int flag,
                                       String errCode, Object object) {
        super.dispatchNetResponse(requestCode, flag, errCode, object);
        // Runs for every response, so any progress dialog is dismissed before the flag is
        // examined.
        cancelProgressDialog();

        switch (flag) {
            case 39169:
                // Code "500" with a non-empty download URL opens the update dialog. A missing
                // entity or an empty URL gives a failure toast and no dialog. Code "501" means the
                // app is already up to date.
                if (requestCode.equals("500")) {
                    AppVersionEntity mVersionEntity = (AppVersionEntity) object;
                    if (mVersionEntity == null
                            || StringUtils.isEmpty(mVersionEntity.getDownloadurl())) {
                        ViewInject.toast(getString(R.string.exception_find_good_data_get_fail));
                        return;
                    }
                    mComfirmDialog = DialogUtils
                            .showUpdateDialog(mContext, mVersionEntity.getVersion(), new MoreUpdateConfirmListener(this, mVersionEntity));
                } else if (requestCode.equals("501")) {
                    ViewInject.toast(getString(R.string.exception_toast_app_newest));
                }
                break;
        }
    }

    private void clickClearCache(final String filePath) {
        cleardialog = DialogUtils.showConfirmDialog(mContext, "确定清空本地的缓存数据?(主要包括图片)", new MoreClearCacheConfirmListener(this, filePath));
    }

    // 计算缓存文件大小
    private void initfilesize() {
        // A new thread is started on each call, holding a reference to this activity.
        MoreReadFileThread read = new MoreReadFileThread(this);
        read.start();
    }

    // 初始化 TitleBar
    private void initTitleBar() {
        mTitleBar = TopBarFactory.buildMoreBar(mActivity);
    }
}
