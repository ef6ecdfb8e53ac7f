/*
 * Shows one merchant's products in a pull-to-refresh grid, with a category filter, a
 * chat-with-service entry and a Wi-Fi list dialog. onAttach reads the merchant from the "merchant"
 * argument; inflaterView then builds the views and, if a merchant is present, requests the first
 * product page and the shop's categories. dispatchNetResponse appends product pages to
 * mFindProdList, which sets the grid mode and empty state, and adds categories to
 * mearchShopTypeList. A category picked in FindMerchantAllTypeActivity comes back through
 * onActivityResult, which stores parentId and childId and reloads from page 0.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgWindowActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindProdListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindBusinessShop;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.find.MearchShopType;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFromType;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.dialog.WifiListDialog;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper.EmptyDataState;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindShopMenuFragment extends BaseFragment {
	/**
	 * Set in onDestroy; once true, dispatchNetResponse ignores any response that arrives later.
	 */
	private boolean isdestory;
	private View mView;
	/**
	 * Page sent with the next product request; onPullToDownRefresh resets it to 0, and setPullMode
	 * advances it only when 10 or more items arrive.
	 */
	private int mPage = 0;

	private PullToRefreshGridView mPullGridView;

	private GridView mGridView;

	/**
	 * Backing list shared with mProductListAdapter; it is cleared and refilled in place, and the
	 * grid shows the changes after notifyDataSetChanged.
	 */
	List<FindProdListBean> mFindProdList;

	private FindProdListAdapter mProductListAdapter;

	@BindView(id = R.id.empty_layout)
	private EmptyLayout emptyLayout;

	/**
	 * Category filter sent with each product request; both ids start at 0 and are replaced from
	 * the type picker's result.
	 */
	private int parentId = 0;
	private int childId  = 0;

	/**
	 * Categories from the 4146 response; the top-type row opens the picker only when this list is
	 * non-empty.
	 */
	private List<MearchShopType> mearchShopTypeList;
	private TextView allTypeTv;
	private RelativeLayout mTopTypeLayout;

	// 店铺信息实体
	private FindBusinessShop merchantBean;
	
	/**
	 * Refreshed by isLogined on each call; null means no user is signed in.
	 */
	private LoginBean loginBean;

	/**
	 * Walks only the grid's currently attached child views and, for each that holds a
	 * recommend_img image, tags it with imgview_cancel and clears its bitmap.
	 */
	private void destroyResourcese() {
		if (mGridView != null) {
			// 展专区释放ImageView图片
			for (int i = 0; i < mGridView.getChildCount(); i++) {
				ImageView imgView = (ImageView) mGridView.getChildAt(i)
						.findViewById(R.id.recommend_img);
				if (imgView != null) {
					imgView.setTag(R.id.imgview_cancel, true);
					imgView.setImageBitmap(null);
				}
			}
		}
	}

	// 获取商家商品列表
	final void getShopList() {
		// No request is made without a merchant; otherwise the current mPage, both category ids as
		// strings and the coordinates from LocationConfig are sent.
		if (null != merchantBean) {
			FindRequestHelper.getProdList(this, 0, mPage,
					merchantBean.shopid, 0, childId + "",
					parentId + "",
					String.valueOf(LocationConfig.latitude),
					String.valueOf(LocationConfig.longitude));
		}
	}
	
	private void getshopProdType() {
		if (null != merchantBean) {
			// The reply is handled under 4146 in dispatchNetResponse.
			FindRequestHelper.getshopProdType(this, merchantBean.shopid);
		}
	}

	private void initView() {
		// Must run after mView is inflated, because every view lookup goes through it.
		mearchShopTypeList = new ArrayList<MearchShopType>();

		allTypeTv = (TextView) mView.findViewById(R.id.tv_alltype);
		mTopTypeLayout = (RelativeLayout) mView
				.findViewById(R.id.rl_top_type);
		mPullGridView = (PullToRefreshGridView) mView
				.findViewById(R.id.ptr_shop_type);
		mGridView = mPullGridView.getRefreshableView();
		mFindProdList = new ArrayList<FindProdListBean>();
		mProductListAdapter = new FindProdListAdapter(mContext, mGridView,
				mFindProdList, 1, 0);
		mGridView.setAdapter(mProductListAdapter);
		mGridView.setOnItemClickListener(new FindShopMenuItemClickListener(this));

		// Clicks on these views are handled by the fragment itself in widgetClick.
		mTopTypeLayout.setOnClickListener(this);

		LinearLayout llCallSevice = (LinearLayout) mView.findViewById(R.id.ll_callService);
		LinearLayout llWifi = (LinearLayout) mView.findViewById(R.id.ll_wifi);
		
		llCallSevice.setOnClickListener(this);
		llWifi.setOnClickListener(this);

		mPullGridView.setOnRefreshListener(new FindShopMenuRefreshListener(this));
		// 请求数据
		if (null != merchantBean) {
			// Both requests are issued only when a merchant was passed in the arguments.
			onPullToDownRefresh();
			getshopProdType();
		}
	}

	final void onPullToDownRefresh(){
		// With mPage at 0, the next product response clears mFindProdList before appending.
		mPage = 0;
		getShopList();
	}
	
	private void setPullMode(List<FindProdListBean> infoList) {
		// A response of 10 or more items counts as a full page. For example, 12 items move mPage
		// from 0 to 1 and enable pull-up (Mode.BOTH), while 7 items or a null list leave mPage
		// unchanged and allow only pull-down.
		if (infoList != null && infoList.size() >= 10) {
			mPage++;
			mPullGridView.setMode(Mode.BOTH);
		} else {
			mPullGridView.setMode(Mode.PULL_FROM_START);
		}
	}

	// 分发网络响应数据
	@Override
	protected void dispatchNetResponse(String resultCode, int currentCode,
			String resultMsg, Object resultObj) {
		if (!isdestory) {
			switch (currentCode) {
			case 4128:
				// The progress dialog and the refresh spinner are closed for every product
				// response, whatever its resultCode.
				cancelProgressDialog();
				mPullGridView.onRefreshComplete();
				if ("500".equals(resultCode)) {
					@SuppressWarnings("unchecked")
					List<FindProdListBean> mfindInfoList = (List<FindProdListBean>) resultObj;
					// The list is cleared only for page 0, so later pages append to what is
					// already shown.
					if (mPage == 0) {
						mFindProdList.clear();
					}
					// This runs after the page-0 check because it may advance mPage.
					setPullMode(mfindInfoList);
					mFindProdList.addAll(mfindInfoList);
					// The empty state follows the accumulated list, not this page, so an empty
					// later page keeps the grid visible.
					if (mFindProdList.size() == 0) {
						ListNoDataHelper.showEmptyState(mPullGridView, emptyLayout,EmptyDataState.NODATA, null);
					} else {
						ListNoDataHelper.showEmptyState(mPullGridView, emptyLayout,EmptyDataState.HIDE_LAYOUT, null);
					}
					mProductListAdapter.notifyDataSetChanged();
				}
				break;

			case 4146:
				if ("500".equals(resultCode)) {
					List<MearchShopType> findProdType = (List<MearchShopType>) resultObj;
					// Categories are appended rather than replaced.
					mearchShopTypeList.addAll(findProdType);
				}
				break;
			}
		}
	}

	@Override
	protected View inflaterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(
				R.layout.find_fragment_merchant_shop, container, false);
		initView();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shows the no-data state at start; the first product response hides it if items came
		// back.
		ListNoDataHelper.showEmptyState(mPullGridView, emptyLayout,EmptyDataState.NODATA, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on result code 2010, which MerchantTypeSelectListener sets; data carries the
		// chosen parent and child types as Serializable extras.
		switch (resultCode) {
		case 2010:
			MearchShopType mearchShopParentType = (MearchShopType) data
					.getSerializableExtra("parent");
			MearchShopType.MearchShopChildType mearchShopChildType = (MearchShopType.MearchShopChildType) data
					.getSerializableExtra("child");

			// A parent_id of 0 together with a child id of 0 shows 全部; otherwise the label is
			// parent title, a dash, then child title.
			if (mearchShopParentType.getParent_id() == 0
					&& mearchShopChildType.getId() == 0) {
				allTypeTv.setText("全部");
			} else {
				allTypeTv.setText(mearchShopParentType.getTitle() + "-"
						+ mearchShopChildType.getTitle());
			}
			parentId = mearchShopParentType.getId();
			childId = mearchShopChildType.getId();

			// Reloads from page 0 so that items from the previous filter are cleared.
			showProgressDialog("正在努力为您加载数据中...");
			onPullToDownRefresh();
			break;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// With no arguments merchantBean stays null, and the guarded requests are skipped.
		if (getArguments() != null) {
			merchantBean = (FindBusinessShop) getArguments().getSerializable(
					"merchant");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isdestory = true;
		destroyResourcese();
	}

	@Override
	protected void widgetClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_top_type:
			// The picker opens only once categories have loaded, and its answer returns through
			// onActivityResult.
			if (mearchShopTypeList.size() > 0) {
				intent = new Intent(mContext,
						FindMerchantAllTypeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("type_data",
						(Serializable) mearchShopTypeList);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2010);
			}
			break;
		case R.id.ll_callService:
			// isLogined opens the login screen when no user is signed in. Chat also needs at least
			// one loaded product, whose userid and shopname identify the seller.
			if (isLogined() && null != mFindProdList && mFindProdList.size() > 0) {
				intent = new Intent(mContext, ChatMsgWindowActivity.class);
				ChatGroupMsgEntity chatGroupMsgEntity = new ChatGroupMsgEntity();
				chatGroupMsgEntity.setSenderId(mFindProdList.get(0).userid);
				chatGroupMsgEntity.setSenderIcon(merchantBean.logoImage);
				chatGroupMsgEntity.setSenderName(mFindProdList.get(0).shopname);
				chatGroupMsgEntity.setSenderType(IMMsgFromType.PERSON.getValue());
				intent.putExtra("KEY_CHATGROUPMSGENTITY", chatGroupMsgEntity);
				startActivity(intent);
			}
			break;
		case R.id.ll_wifi:
			if (merchantBean != null) {
				// A new dialog is built from the merchant's wifilist on each click.
				final WifiListDialog wifiListDialog = new WifiListDialog(mContext,merchantBean.wifilist);
				wifiListDialog.setOnDismissListener(new FindShopMenuDismissListener(this, wifiListDialog));
				wifiListDialog.show();
			}
			break;
		}
	}
	
	private boolean isLogined() {
		// Side effect: when no login is stored, this launches LoginActivity and returns false.
		loginBean = mAppcation.getLoginBean();
		if (loginBean == null) {
			ActivityLauncher.start(mContext, LoginActivity.class);
			return false;
		}
		return true;
	}
}
