/*
 * Shows red-packet totals and a paged list of packets, either the logged-in user's own (mWhereCome
 * 0) or another user's passed in the intent (mWhereCome 1). initWidget reads the mode, sets up the
 * list, the pull-to-refresh scroll view and touch handling, then requests the count. In
 * dispatchNetResponse, reply 5125 fills the totals and the first list rows, and reply 5126 brings
 * further list pages. page advances only when a reply holds exactly 30 items; any other size turns
 * off further loading. Sharing reads the totals back from the text views that the count reply
 * filled.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.RedpacketListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmUserInfoBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.RedPacketHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAboutEntity;
import com.ralnevio.xingxianyoushenghuo.data.red.MyRedpacketListItem;
import com.ralnevio.xingxianyoushenghuo.data.red.RedPacketMyGetBean;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.IListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 我的红包
 */
public class MyRedPacketActivity extends BaseActivity{
    
	@BindView(id = R.id.my_redpacket_headimage)
    private ImageView headimage;
	
	@BindView(id = R.id.my_redpacket_count)
    private TextView count;
	
	@BindView(id = R.id.my_redpacket_total_money)
    private TextView total_money;
	
	@BindView(id = R.id.my_redpacket_luckbest_tv)
	private TextView myRedpacketLuckbestTv;
	
	@BindView(id = R.id.my_redpacket_luckfast_tv)
	private TextView myRedpacketLuckfastTv;
	
	@BindView(id = R.id.redpakcet_name_title_tv)
	private TextView nameTitleTv;
	
	private LoginBean mLoginBean;
	public FourmUserInfoBean mUserInfoBean;
	@BindView(id = R.id.my_redpacket_listview)
    private IListView mIListView;
	private RedpacketListAdapter redpacketListAdapter;
	
	@BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
	
	List<MyRedpacketListItem> redpacketList;
	
	@BindView(id = R.id.my_redpacket_title_back, click = true)
	private ImageView back;
	
	@BindView(id = R.id.my_redpacket_share, click = true)
	private ImageView myRedpacketShareIV;
	
	public static final String WHERE_COME = "where_come";
	public static final String WHERE_DATA = "where_data";
	/**
	 * Set in initWidget from the WHERE_COME extra; 1 means the packets of the user in WHERE_DATA,
	 * anything else is treated as the logged-in user's own.
	 */
	public int mWhereCome = 0;
	
	private ImageLoader bitmapManager  = new ImageLoader();
	
	private String totalCount;
	
	/**
	 * Index of the next list page to request; replies at page 0 replace the list instead of
	 * appending to it.
	 */
	private int page = 0;
	
	@BindView(id = R.id.my_redpacket_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;
	ScrollView mScrollView;
	
	@BindView(id = R.id.my_redpacket_title_ll)
	LinearLayout top_title_ll;
	
	private final int SCROLL_WHAT = 0;
	int lastY = 0;
	/**
	 * Holds a reference to this activity; its pending messages are removed in onDestroy.
	 */
	Handler mHandler = new RedPacketScrollHandler(MyRedPacketActivity.this);
	
	
	/**
	 * @category 初始化UI 
	 */
	private void initLayout() {
		// With rows, the list is shown and the empty layout is set to type 4; otherwise the layout
		// is set to type 3 and the list is hidden.
		if (redpacketList != null && redpacketList.size() > 0) {
			// 有数据
			mEmptyLayout.setErrorType(4);
			mIListView.setVisibility(View.VISIBLE);
		} else {
			// 无数据
			mEmptyLayout.setErrorType(3);
			mIListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * @category 初始化UI界面
	 */
	private void initViews() {
		// Own mode loads the logged-in user's head image; otherwise the image of the user passed
		// in the intent is used.
		if (mLoginBean != null && mWhereCome == 0) {
			bitmapManager.loadImage(headimage, mLoginBean.headimage);
		} else if (mUserInfoBean != null) {
			bitmapManager.loadImage(headimage, mUserInfoBean.headimage);
		}
		
		// The list is created here, so initViews must run before any reply reaches
		// dispatchNetResponse, which clears and fills it.
		redpacketList = new ArrayList<MyRedpacketListItem>();
		redpacketListAdapter = new RedpacketListAdapter(mIListView,redpacketList);
		mIListView.setAdapter(redpacketListAdapter);
		redpacketListAdapter.setClickListener(this);
		mIListView.setOnItemClickListener(new RedPacketItemClickListener(this));
		
		mPullToRefreshScrollView
        .setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshScrollView
        .setOnRefreshListener(new RedPacketRefreshListener(this));
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOnTouchListener(new RedPacketTouchListener(this));
	}
	
	/**
	 * Re-reads the stored login and opens LoginActivity when there is none; this activity stays
	 * open in that case.
	 */
	private boolean isLogined() {
		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		if (mLoginBean == null) {
			startActivity(new Intent(this, LoginActivity.class));
			return false;
		} else {
			return true;
		}
	}
	
	/**
     * @category 分享红包
     */
    private void share() {
    	AppAboutEntity appAboutEntity = BaseApplication.getInstance().getHomeResult().getAbout();
    	String money = total_money.getText().toString();
    	String countText = count.getText().toString();
    	// Sharing is skipped until the count reply has filled total_money, and it needs both the
    	// about info and a logged-in user. Only one's own packets (mWhereCome 0) are shared.
    	if (mWhereCome == 0 && appAboutEntity != null && mLoginBean != null && !StringUtils.isBlank(money)) {
    		// The shared link is built from the logged-in user's id.
    		String shareUrl = UrlBuilder.myLuckMoneysUrl(mLoginBean.id);
    		String shareContent = "我在" + appAboutEntity.name + "抢到了" + countText + "红包,总金额"
    				
			+ ": " + money + "元.";
    		ShareHelper.getInstance().share(this, "我在" + getString(R.string.app_name) + "的红包", shareContent, appAboutEntity.logoImageUrl,  8, mLoginBean.id, "0", shareUrl);
    	}
    }
	
	/**
     * @category 获取我的红包列表数据
     */
    protected void getMyRedPacketData() {
    	// Another user's list is keyed by their userid; in own mode nothing is sent when no user
    	// is logged in.
    	if (mWhereCome == 1) {
    		RedPacketHelper.getLuckyMoneyMyList(this, mUserInfoBean.userid, page);
    	} else if (mLoginBean != null) {
        	RedPacketHelper.getLuckyMoneyMyList(this, mLoginBean.id, page);
        }
    }
	
	@Override
	public void initWidget() {
		mWhereCome = this.getIntent().getIntExtra(WHERE_COME, 0);
		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		// In other-user mode the title is filled with "他" through the format string.
		if (mWhereCome == 1) {
			mUserInfoBean = (FourmUserInfoBean) this.getIntent().getSerializableExtra(WHERE_DATA);
			nameTitleTv.setText(String.format(getResources().getString(R.string.forum_self_is_redpacket),
						"他"));
		}
		// Views and the adapter must exist before the progress dialog and the count request.
		initViews();
		showProgressDialog();
		// Other-user mode skips the login check; own mode asks for the count only after isLogined
		// confirms a stored user.
		if (mWhereCome == 1) {
			RedPacketHelper.getLuckyMoneyMyCount(this, mUserInfoBean.userid);
		} else if (isLogined() && mWhereCome == 0) {
			RedPacketHelper.getLuckyMoneyMyCount(this, mLoginBean.id);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_my_redpacket);
	}
	
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.my_redpacket_title_back:
			finish();
			break;
		case R.id.my_redpacket_share:
			share();
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onDestroy() {
        // Sets the cancel tag and clears the bitmap of each visible row's image before the
        // activity is torn down.
        if (mIListView != null) {
            for (int i = 0; i < mIListView.getChildCount(); i++) {
                ImageView iv = (ImageView) mIListView.getChildAt(i).findViewById(R.id.redpacket_image);
                if (iv != null) {
                    iv.setTag(R.id.imgview_cancel, true);
                    iv.setImageBitmap(null);
                }
            }
        }
        // Drops pending handler messages so none runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
        System.gc();
        super.onDestroy();
    }
	
	@Override
	protected void dispatchNetResponse(String url, int returnCode,
			String ReturnMessage, Object obj) {
		this.cancelProgressDialog();
		mPullToRefreshScrollView.onRefreshComplete();
		switch (returnCode) {
			case 5125: // 我的红包统计
				// url carries the outcome string; "500" is success.
				if ("500".equals(url)) {
					if (obj != null) {
						RedPacketMyGetBean red = (RedPacketMyGetBean) obj;
						if (red != null) {
							count.setText(red.total_count +
							getString(R.string.public_number_unit));
							total_money.setText("" + red.total_money);
							// Builds the colored line from a label, the count and a trailing unit;
							// for example total_lagest 3 gives the label, a tab, 3, a tab and "次".
							myRedpacketLuckbestTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText(getResources().getString(R.string.red_packet_lucky_best) + "\t", "" +
									red.total_lagest, "\t次", mContext.getResources().getColor(R.color.redpacket_luck_best))));
							
							myRedpacketLuckfastTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText(getResources().getString(R.string.red_packet_lucky_fast) + "\t", "" +
									red.total_earliest, "\t次", mContext.getResources().getColor(R.color.redpacket_luck_fast))));
							
						}
						// The count reply also carries the first rows; at page 0 these replace any
						// earlier list.
						if (page == 0) {
							redpacketList.clear();
						}
						List<MyRedpacketListItem> mylist = red.mylist;
						if (mylist != null) {
							redpacketList.addAll(mylist);
							redpacketListAdapter.setData(redpacketList);
							// Exactly 30 items count as a full page. For example, 30 items at page
							// 0 set page to 1 and allow pulling from the end; 12 items turn
							// loading off.
							if (mylist.size() == 30) {
								page++;
								mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
							} else {
								mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
							}
						}
					} else {
						mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
					}
					
					initLayout();
				} else {
					// On failure only a toast of obj is shown, and only when obj is not null.
					if (obj!=null) {
						ViewInject.toast(obj.toString());
					}
				}
				break;
			case 5126: // 我的红包列表
				if ("500".equals(url)) {
					if (obj != null) {
						List<MyRedpacketListItem> mylist =  (List<MyRedpacketListItem>) obj;
						// Same paging rule as the count reply: page 0 replaces the list, and only
						// a page of exactly 30 items advances page.
						if (page == 0) {
							redpacketList.clear();
						}
						redpacketList.addAll(mylist);
						redpacketListAdapter.setData(redpacketList);
						if (mylist.size() == 30) {
							page++;
							mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						} else {
							mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
						}
					} else {
						mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
					}
					
				} else {
					// A failed list reply turns off further pull-from-end loading.
					mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
					if (obj!=null) {
						ViewInject.toast(obj.toString());
					}
				}
				// Runs after every list reply, so the empty layout and list visibility follow the
				// current row count.
				initLayout();
				break;
			default:
				break;
		}
	}
}
