package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.home.AppBottomMenuEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;
import com.ralnevio.xingxianyoushenghuo.view.dialog.ForumScreenDialog;
import com.ralnevio.xingxianyoushenghuo.view.popup.ForumPostMenu;

import net.simonvt.menudrawer.MenuDrawer;

import java.util.List;

public class IndexForumNewFragment extends BaseFragment {
    private View mView;
    @BindView(id = R.id.public_title_bar)
    private RelativeLayout mTitleLay;

    private RelativeLayout forumTopBarLayout;
    private TextView forumBarTtileTv;
    private ImageView forumTopTitleIv;


    @BindView(click = true, id = R.id.forum_head_iv)
    private CircleImageView forumHeadIv;
    @BindView(id = R.id.forum_slideholder)
    MenuDrawer menuDrawer;
    @BindView(id = R.id.fourm_message_number_tv)
    private TextView messageNumberTv;

    private ForumMainMenuFragment forumMainMenuFragment;
    private IntentFilter intentFilter;
    private List<AppForumCategoryEntity> categoryList;

    private LoginBean mLoginBean;

    private static final int HANDLER_MSG_WHAT_ONLINE = 3;
    private static final int HANDLER_MSG_WHAT_OFFLINE = HANDLER_MSG_WHAT_ONLINE + 1;

    AppForumCategoryEntity mCategoryEntity;


    private ImageLoader mImageLoader = new ImageLoader();
    Context mContext;
    ForumPostMenu moduleWindow;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        mView = inflater.inflate(R.layout.forum_fragment_index, null);
        mContext = mView.getContext();
        return mView;
    }

    @Override
    protected void initData() {
        super.initData();
        categoryList = mAppcation.getHomeResult().getmForumCategory();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE");
        intentFilter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE");
        intentFilter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_RESP");
        intentFilter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_JPUSH");
        mContext.registerReceiver(msgReceiver, intentFilter);

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        forumTopBarLayout = (RelativeLayout) mView.findViewById(R.id.rl_forum_top_bar);
        forumTopTitleIv = (ImageView) mView.findViewById(R.id.iv_forum_toptitle_module);
        forumBarTtileTv = (TextView) mView.findViewById(R.id.tv_forum_bar_title);

        if (ExchangeConfig.sendType == 2) {
            if (ExchangeConfig.modeValue == 2) {
                //夜间模式
                forumTopBarLayout.setBackgroundColor(mContext.getResources().getColor(R.color.gray_40));
                forumBarTtileTv.setTextColor(mContext.getResources().getColor(R.color.white));
                forumTopTitleIv.setImageResource(R.drawable.top_more);
            } else {
                //日间模式
                forumTopBarLayout.setBackgroundResource(R.drawable.cs_pub_title_bar_bg);
                forumTopTitleIv.setImageResource(R.drawable.forum_detail_more);
            }

            List<AppBottomMenuEntity> mBottomMenuList = mAppcation.getHomeResult().getmBottomMenuList();
            if (mBottomMenuList != null && mBottomMenuList.size() > 0) {
                if (mBottomMenuList.get(0).getType() == 3) {
                    forumBarTtileTv.setText(getResources().getString(R.string.app_name));
                }
            }

            forumTopTitleIv.setOnClickListener(this);

            mActivity.getWindow().getDecorView().post(new IndexForumModuleRunnable(this));
        } else {
            if (ExchangeConfig.modeValue == 2) {
                //夜间模式
                forumTopBarLayout.setBackgroundColor(mContext.getResources().getColor(R.color.gray_40));
                forumBarTtileTv.setTextColor(mContext.getResources().getColor(R.color.white));
                forumTopTitleIv.setImageResource(R.drawable.top_search);
            } else {
                //日间模式
                forumTopBarLayout.setBackgroundResource(R.drawable.cs_pub_title_bar_bg);
                forumTopTitleIv.setImageResource(R.drawable.cs_btn_search);
            }

            List<AppBottomMenuEntity> mBottomMenuList = mAppcation.getHomeResult().getmBottomMenuList();
            if (mBottomMenuList != null && mBottomMenuList.size() > 0) {
                if (mBottomMenuList.get(0).getType() == 3) {
                    forumBarTtileTv.setText(getResources().getString(R.string.app_name));
                }
            }
            forumTopTitleIv.setOnClickListener(new IndexForumSearchClickListener(this));
        }

        intitSlideMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mContext.unregisterReceiver(msgReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        initNumberView();
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean != null) {
            mImageLoader.displayImage(forumHeadIv, mLoginBean.headimage);
            menuDrawer.setTouchMode(1);
        } else {
            forumHeadIv.setImageResource(R.drawable.forum_head_title_icon);
            menuDrawer.setTouchMode(0);
        }

    }

    private void intitSlideMenu() {
        menuDrawer.setDropShadowSize(0);
        final LocalBroadcastManager lbm = LocalBroadcastManager
                .getInstance(mContext);
        menuDrawer.setOnDrawerStateChangeListener(new IndexForumMenuDrawerListener(this, lbm));

        forumMainMenuFragment = (ForumMainMenuFragment) getChildFragmentManager()
                .findFragmentById(R.id.mdMenu);
        forumMainMenuFragment.setMenuDrawer(menuDrawer);

        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_forum_toptitle_module:
                moduleWindow.show(forumTopBarLayout);
                break;
            case R.id.forum_head_iv:
                if (isLogined()) {
                    menuDrawer.toggleMenu();
                }
                break;
            default:
                break;
        }
    }

    private boolean isLogined() {

        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(LoginActivity.class);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void dispatchNetResponse(String url, int stateCode, String msg, Object obj) {

    }

    private int getUnreadNumber() {
        LoginBean loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
        int totalCount = 0;
        if (loginBean != null)
            totalCount = ChatGroupMsgDB.getInstance(mContext).queryAllUnreadCount(loginBean.id);
        return totalCount;
    }

    /**
     * 设置信息数目
     */
    final void initNumberView() {
        int pushNumber = (Integer) BaseApplication.getInstance().getSplashPreference(mContext).getValue("KEY_PUSH_MSGCOUNT", Integer.class);
        int chatMsgNumber = getUnreadNumber();
        if (pushNumber > 0) {
            chatMsgNumber += pushNumber;
        }
        if (chatMsgNumber > 0) {
            messageNumberTv.setVisibility(View.VISIBLE);
            messageNumberTv.setText("");
        } else {
            messageNumberTv.setVisibility(View.GONE);
        }
        forumMainMenuFragment.initNumberView();
    }

    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position = intent.getIntExtra("position", -1);
            switch (intent.getAction()) {
                case "com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE":

                    mHandler.obtainMessage(HANDLER_MSG_WHAT_ONLINE, position, 0).sendToTarget();
                    break;
                case "com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE":
                    mHandler.obtainMessage(HANDLER_MSG_WHAT_OFFLINE, position, 0).sendToTarget();
                    break;

            }
        }

    };

    Handler mHandler = new IndexForumNewHandler(this);

    private void releaseBimapResours() {

    }

    public void onSelectTypeListener(AppForumCategoryEntity forumCategoryEntity) {
        mCategoryEntity = forumCategoryEntity;
    }

    final void setPutPost(ForumScreenDialog view) {
        view.setListener(new IndexForumScreenTypeListener(this, view));
    }

    private void showActivity(Class<?> clazz) {
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
    }

    private void showActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
