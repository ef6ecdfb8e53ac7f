/*
 * Shows a news article in a WebView and lets the user comment on it, share it, collect it and open
 * its comment list. initData resolves the news id from the intent, and initWidget configures the
 * WebView and requests the article details. When the details response reaches dispatchNetResponse,
 * the NewsBean is kept and the article page is loaded for that id. Text typed in the bottom bar
 * goes through submit to the discussion request, and a successful reply injects the comment into
 * the page through its setComment script. The top-right button opens a menu popup whose listener
 * reaches shareUrl, addCollection and skipToCommentList, while collect and uncollect responses
 * keep the stored bean's collect flag in step.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.NewsBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.CommonRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.NewsRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.YellowPageRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.web.DemoJavascriptInterface;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.numberprogressbar.NumberProgressBar;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情(webview)
 */
public class NewsdetailsActivity extends BaseActivity {
    @BindView(id = R.id.news_webView)
    private WebView mWebView;
    @BindView(click = true, id = R.id.iv_left_back)
    private ImageView backWebIV;
    @BindView(click = true, id = R.id.iv_left_close)
    private ImageView closeIV;
    @BindView(click = true, id = R.id.iv_right_refresh)
    private ImageView refreshWebIV;
    @BindView(click = true, id = R.id.iv_right_share)
    private ImageView shareIV;
    @BindView(id = R.id.tv_center_title)
    private TextView titleTV;
    @BindView(id = R.id.public_title_bar_layout)
    private RelativeLayout titleBarLayout;
    @BindView(id = R.id.discuss_input_tv)
    private EditText discussInputEt;
    @BindView(click = true, id = R.id.discuss_commit_tv)
    TextView discussCommitBtn;
    @BindView(id = R.id.right_msg_num)
    private Button msgNumBtn;
    @BindView(id = R.id.webview_progressbar)
    NumberProgressBar mProgressBar;

    /**
     * Exit confirmation dialog; kept so that a second showDelDialog call can dismiss the earlier
     * one first.
     */
    Dialog dialog;
    /**
     * Logged-in user read from preferences; null when nobody is logged in, and refreshed on every
     * isLogined call.
     */
    private LoginBean mLoginBean;

    /**
     * Latest count from onMessageNumberLisener; copied into the comment menu item each time the
     * menu is built.
     */
    private int msgNumber;
    /**
     * News id as a string, set in initData and used for the details request, the page address,
     * comments, sharing and collection.
     */
    private String mNewsId;
    /**
     * Details from the details request; null until a "500" reply arrives, so sharing, collecting
     * and the menu's collect state all check it first.
     */
    private NewsBean mNewsDetailEntity;
    public static final String ENTER_KEY = "values";
    /**
     * Request code for the comment list screen, also sent as its "where_in" extra;
     * onActivityResult compares the result code against it.
     */
    public static final int INFO_UPDATE_COMMENT_FLAG = 0xCB;

    @Override
    public void initData() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // Bundle.getInt returns 0 when the extra is missing, giving "0"; a non-empty
        // "intent.detailId" string overrides it, so int 12 with detailId "34" yields "34".
        mNewsId = String.valueOf(getIntent().getExtras().getInt(ENTER_KEY));
        String intentDetailId = getIntent().getStringExtra("intent.detailId");
        if (!StringUtils.isEmpty(intentDetailId)) {
            mNewsId = intentDetailId;
        }
    }

    @Override
    public void initWidget() {
        initWebView();
        // Mode value 2 switches the title bar to a gray background with white title text and the
        // alternate icon set.
        if (ExchangeConfig.modeValue == 2) {
            titleBarLayout.setBackgroundColor(getResources().getColor(R.color.gray_40));
            backWebIV.setImageResource(R.drawable.top_return);
            shareIV.setImageResource(R.drawable.top_more);
            titleTV.setTextColor(getResources().getColor(android.R.color.white));
            closeIV.setImageResource(R.drawable.top_close_1);
            refreshWebIV.setImageResource(R.drawable.top_refresh_1);


        }
        titleTV.setText("新闻资讯");
        // Keeps the commit button enabled, and isInput true, only while the box holds at least one
        // character; submit reads isInput.
        discussInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a truly empty box disables the button; whitespace alone enables it, and
                // submit then trims and reports empty content.
                if ("".equals(s.toString())) {
                    discussCommitBtn.setEnabled(false);
                    isInput = false;
                } else {
                    discussCommitBtn.setEnabled(true);
                    isInput = true;
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON); // 设置插件
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        mWebView.requestFocusFromTouch();
        settings.setSaveFormData(false);//设置是否保存表单数据（email地址和密码），默认为true
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//启用或禁用 webview 执行 javascript 中的打开窗口
        final DemoJavascriptInterface jsInterface = new DemoJavascriptInterface(mContext);
        // Page scripts reach the bridge under the name "chanceapp", and its show-comment callback
        // is routed to a listener bound to this activity.
        mWebView.addJavascriptInterface(jsInterface, "chanceapp");
        jsInterface.setShowCommentInterface(new NewsCommentJsListener(this));
        // setMediaPlaybackRequiresUserGesture exists from API 17, hence the check for a version
        // above 16.
        if (Build.VERSION.SDK_INT > 16) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        mWebView.setWebViewClient(new NewsDetailsWebViewClient(this));
        mWebView.setWebChromeClient(new NewsDetailsChromeClient(this));
        // The details request starts only after the WebView is set up; the page itself loads
        // later, when the reply arrives.
        getNewsDetails();
    }

    /**
     * Mirrors whether the comment box is non-empty, as set by the text watcher in initWidget.
     */
    boolean isInput = false;


    /**
     * Re-reads the user on every call so that a login finished in LoginActivity is seen on return;
     * with no user it opens the login screen and returns false, so callers simply stop.
     */
    private boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: network, then login (which may open the login screen), then forbid flag
     * 1 blocks with a toast; only then is the trimmed text sent if it is non-empty.
     */
    private void submit() {
        if (isNetwork() && isLogined()) {
            if (mLoginBean.forbid == 1) {
                ViewInject.toast(getString(R.string.forbid_tip));
            } else {
                String comment = discussInputEt.getText().toString().trim();
                if (isInput) {
                    if (!comment.isEmpty()) {
                        commitTo(comment);
                    } else {
                        ViewInject.toast(getString(R.string.toast_comment_content_null));
                    }
                }
            }
        }

    }

    /**
     * Sends the user id, or "0" when that id is empty, with the news id and type "3"; the request
     * code 7 branch of dispatchNetResponse reports the outcome.
     */
    private void commitTo(String comment) {
        YellowPageRequestHelper.submitToYellowDiscuss(this,
                mLoginBean != null && !StringUtils.isEmpty(mLoginBean.id) ? mLoginBean.id : "0", mNewsId,
                "3", comment);
    }

    /**
     * Leaving asks for confirmation only while the comment box holds non-blank text; otherwise the
     * screen finishes at once.
     */
    private void returnWindow() {
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            finish();
        }
    }

    private void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The exit and dismiss actions are separate callback objects bound to this activity.
        dialog = DialogUtils.createExitConfirmDialog(mContext, new NewsDetailsExitCallback(this),
                new NewsDetailsDismissCallback(this));
    }

    private boolean isUpdateInfo() {
        String text = discussInputEt.getText().toString().trim();
        return !StringUtils.isBlank(text);
    }

    private void getNewsDetails() {
        NewsRequestHelper.getNewsDetailsById(this, mNewsId);
    }

    /**
     * Popup order is share, comment, refresh, mode, collect; any item the factory returns as null
     * is left out.
     */
    private List<OMenuItem> getMenuItems() {
        List<OMenuItem> menus = new ArrayList<>();
        OMenuItem shareMenu = MenuItemFactory.createMenuItem(1002);
        OMenuItem commentMenu = MenuItemFactory.createMenuItem(1003);
        commentMenu.setMsgNumber(msgNumber);
        OMenuItem collectMenu = MenuItemFactory.createMenuItem(1001);
        OMenuItem refreshMenu = MenuItemFactory.createMenuItem(1009);
        OMenuItem modeMenu = MenuItemFactory.createMenuItem(1011);
        if (shareMenu != null) {
            menus.add(shareMenu);
        }
        if (commentMenu != null) {
            menus.add(commentMenu);
        }
        if (refreshMenu != null) {
            menus.add(refreshMenu);
        }
        if (modeMenu != null) {
            menus.add(modeMenu);
        }
        if (collectMenu != null) {
            menus.add(collectMenu);
        }
        return menus;
    }

    /**
     * 跳转到评论列表层
     */
    final void skipToCommentList() {
        // Opens the comment list with the news id under "shop_id" and comment type 3, the same
        // type commitTo sends; comments it hands back arrive in onActivityResult.
        Intent intent = new Intent(this, YellowPageDiscussActivity.class);
        intent.putExtra("shop_id", mNewsId);
        intent.putExtra("comment_type", 3);
        intent.putExtra("where_in", INFO_UPDATE_COMMENT_FLAG);
        startActivityForResult(intent, INFO_UPDATE_COMMENT_FLAG);
    }


    /**
     * 分享功能
     */
    final void shareUrl() {
        // Sharing needs loaded details for the title, content and first image; with no images the
        // icon stays null.
        if (mNewsDetailEntity == null) {
            ViewInject.toast(getString(R.string.toast_news_share_data_null));
            return;
        }
        // Login is required because the share address and share call both carry the user id.
        if (isLogined()) {
            /** 分享连接**/
            String url = UrlBuilder.newsUrl(mNewsId, mLoginBean.id);
            /** 图片地址,url可传空**/
            String icon = null;
            String[] images = mNewsDetailEntity.getImages();
            if (images != null && 0 != images.length) {
                icon = images[0];
            }
            /** 新闻id**/
            String id = "" + Integer.parseInt(mNewsId);
            // The id passed here is mNewsId parsed back through Integer.parseInt, so "007" is
            // shared as "7" and a non-numeric id throws before sharing.
            ShareHelper.getInstance().share(this, mNewsDetailEntity.getTitle(), mNewsDetailEntity.getContent(), icon, 3, mLoginBean.id,
                    id, url);
        }
    }

    /**
     * 添加收藏
     */
    final void addCollection() {
        // Works as a toggle: flag "1" sends a removal, anything else sends an add; the local flag
        // changes only when the reply arrives under 1795 or 1794.
        if (mNewsDetailEntity == null || !isLogined()) {
            return;
        }
        if (mNewsDetailEntity.getCollect_flag().equals("1")) {
            MineRemoteRequestHelper.deteteCollectData(this, 3, mNewsId, mLoginBean.id);
        } else {
            CommonRequestHelper.collection(this, Integer.parseInt(mNewsId), 3, mLoginBean.id);
        }

    }

    /**
     * Builds a JSON object with the user's avatar, nickname, comment text and level picture for
     * the page's setComment function; with no logged-in user nothing is shown.
     */
    private void setDiscuss(String comment) {
        if (mLoginBean != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("headimage", mLoginBean.headimage);
                object.put("nickname", mLoginBean.nickname);
                object.put("msg", comment);
                object.put("level_pic", mLoginBean.level_pic);
                // 以转义后的 JS 字符串字面量传入，避免评论内容破坏脚本
                mWebView.loadUrl("javascript:setComment(" + JSONObject.quote(object.toString()) + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Back walks the WebView history before leaving, whereas close finishes at once and skips
        // the unsent-comment confirmation.
        switch (v.getId()) {
            case R.id.iv_left_back:
                goback();
                break;
            case R.id.iv_right_refresh:
                mWebView.reload();
                break;
            case R.id.iv_right_share:
                showMenuDialog(shareIV);
                break;
            case R.id.iv_left_close:
                finish();
                break;
            case R.id.discuss_commit_tv:
                submit();
                break;
        }
    }

    private void showMenuDialog(View parent) {
        // A fresh popup is built on every open so that it picks up the current msgNumber; the
        // collect state is set from the parsed flag only once details have loaded.
        MenuPopup menuPopup = new MenuPopup(this, getMenuItems(), new NewsDetailsMenuListener(this));
        if (mNewsDetailEntity != null) {
            menuPopup.updateCollectState(Integer.valueOf(mNewsDetailEntity.getCollect_flag()));
        }
        menuPopup.togglePopup(parent);
    }


    /**
     * Same route as the hardware back key: page history first, then returnWindow.
     */
    private void goback() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            returnWindow();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, either by going back in page history or by
        // returnWindow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                returnWindow();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onMessageNumberLisener(int number) {
        this.msgNumber = number;
        if (number > 0) {
            msgNumBtn.setVisibility(View.VISIBLE);
        } else {
            msgNumBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code, not the request code; each string in "dislist" is injected
        // into the page in array order.
        switch (resultCode) {
            case INFO_UPDATE_COMMENT_FLAG:
                String[] dislists = data.getStringArrayExtra("dislist");
                if (dislists != null && dislists.length > 0) {
                    for (int i = 0; i < dislists.length; i++) {
                        setDiscuss(dislists[i]);
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestCode, String result, Object response) {
        super.dispatchNetResponse(code, requestCode, result, response);
        // The progress dialog is closed for every response before the request code is checked.
        cancelProgressDialog();
        switch (requestCode) {
            case 4113:
                // Only a "500" reply stores the bean and loads the article page with the news id
                // appended; any other code leaves the WebView without content.
                if (code.equals("500")) {
                    mNewsDetailEntity = (NewsBean) response;
                    mWebView.loadUrl("https://www.newsportal.example/wweb_8/newsdetail.php?accid=86&newsid=" + mNewsId);
                }
                break;
            case 7:
                cancelProgressDialog();
                // On "500" the box text is injected into the page before the box is cleared, since
                // clearing first would inject an empty comment; "503" shows the same toast but
                // neither injects nor clears.
                if (code.equals("500")) {
                    ViewInject.toast(getString(R.string.toast_comment_success));
                    setDiscuss(discussInputEt.getText().toString());
                    discussInputEt.setText("");
                } else if (code.equals("501")) {
                    ViewInject.toast(getString(R.string.exception_toast_comment_fail));
                } else if (code.equals("503")) {
                    ViewInject.toast(getString(R.string.toast_comment_success));
                } else if (code.equals("504")) {
                    ViewInject.toast(getString(R.string.exception_toast_comment_has_forbidden));
                }
                break;
            case 1795:// 收藏
                cancelProgressDialog();
                // On "500" the flag becomes "1", so the next addCollection sends a removal; on
                // failure the response text is shown when there is one.
                if ("500".equals(code)) {
                    ViewInject.toast(getString(R.string.toast_collect_success));
                    if (mNewsDetailEntity != null) {
                        mNewsDetailEntity.setCollect_flag("1");//设置新闻资讯文章收藏成功的标志为已收藏
                    }
                } else {
                    if (response != null) {
                        ViewInject.toast(NewsdetailsActivity.this, response.toString());
                    } else {
                        ViewInject.toast("收藏失败");
                    }
                }
                break;
            case 1794://取消收藏
                cancelProgressDialog();
                // Mirror of the collect branch: success sets the flag to "0", so the next
                // addCollection sends an add.
                if ("500".equals(code)) {
                    ViewInject.toast("取消收藏成功");
                    if (mNewsDetailEntity != null) {
                        mNewsDetailEntity.setCollect_flag("0");//设置新闻资讯取消收藏状态为未收藏
                    }

                } else {
                    if (response != null) {
                        ViewInject.toast(response.toString());
                    } else {
                        ViewInject.toast("取消收藏失败");
                    }
                }
                break;
        }
        super.dispatchNetResponse(code, requestCode, result, response);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_info_details);

    }

    @Override
    protected void onDestroy() {
        // The WebView's form data is cleared and the WebView destroyed after the base class
        // teardown; nothing may use mWebView afterwards.
        super.onDestroy();
        mWebView.clearFormData();
        mWebView.destroy();
        System.gc();
    }
}
