/*
 * Shows a red-packet advert for one merchant. onAttach reads the planned entity from the "planned"
 * argument, and initWidget uses it to fill the logo, background, title and slogan, then registers
 * a RedPacketCountdownReceiver on the host RedPacketMainActivity for the countdown broadcast
 * action. onDestroy unregisters that receiver from the same activity and releases both images.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.RedPacketMainActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.red.RedPlannedEntity;
import com.ralnevio.xingxianyoushenghuo.view.dialog.RedPacketDialog;

/**
 * 红包广告页，显示商家信息及倒计时
 */
public class RedPacketAdFragment extends BaseFragment {

	private View mView;
	boolean isShowDialog = false;
	RedPlannedEntity plannedEntity = null;
	@BindView(id = R.id.shop_icon_iv)private ImageView shopIconIv;
	@BindView(id = R.id.red_shop_name_tv)private TextView shopNameTv;
	@BindView(id = R.id.shop_slogan_tv)private TextView shopSloganTv;
	@BindView(id = R.id.red_ad_bg) private ImageView redAdbgIv; 
	@BindView(id = R.id.hour_tv)TextView hourTv;
	@BindView(id = R.id.minute_tv)TextView minuteTv;
	@BindView(id = R.id.second_tv)TextView secondTv;
	

	private final ImageLoader mImageLoader = new ImageLoader();
	
	RedPacketMainActivity mRedActivity;
	/**
	 * The activity passed here, not the one given to onAttach, is used to register and unregister
	 * the countdown receiver, so it must be non-null.
	 */
	public RedPacketAdFragment(RedPacketMainActivity targetActivity) {
		super();
		mRedActivity = targetActivity;
	}

	
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.cs_redpacket_mian_ad, container, false);
		return mView;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		
		// Without a planned entity, the views keep whatever the layout supplies.
		if (null != plannedEntity) {
			mImageLoader.displayImage(shopIconIv, plannedEntity.logo);
			mImageLoader.displayImage(redAdbgIv, plannedEntity.picture);
			// An empty title or description leaves the layout's text unchanged rather than
			// blanking it.
			if (!TextUtils.isEmpty(plannedEntity.title)) shopNameTv.setText(plannedEntity.title);
			if (!TextUtils.isEmpty(plannedEntity.description)) shopSloganTv.setText(plannedEntity.description);
		}
		
		// Each registration here must be matched by the unregister in onDestroy on the same
		// activity.
		mRedBroadCast = new RedPacketCountdownReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("chance.app.count.time.broadcast");
		mRedActivity.registerReceiver(mRedBroadCast, filter);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// onAttach runs before the view is created, so plannedEntity is ready by the time
		// initWidget reads it.
		if (getArguments() != null) {
			plannedEntity = (RedPlannedEntity) getArguments().getSerializable(
					"planned");
		}
		
	}


	int mLeft_Hour;
	int mLeft_min;
	int mLeft_sec;
	/**
	 * Network replies are ignored by this fragment.
	 */
	@Override
	protected void dispatchNetResponse(String status, int requestType,
			String message, Object data) {
	}
	private RedPacketCountdownReceiver mRedBroadCast;
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (plannedEntity != null && plannedEntity.description != null) {
			Log.d("tt", plannedEntity.description);
		}
		// Uses the same activity the receiver was registered on.
		mRedActivity.unregisterReceiver(mRedBroadCast);
		// The images are tagged with imgview_cancel before their bitmaps are cleared.
		redAdbgIv.setTag(R.id.imgview_cancel, true);
		shopIconIv.setTag(R.id.imgview_cancel, true);
		redAdbgIv.setImageBitmap(null);
		shopIconIv.setImageBitmap(null);
	}

	RedPacketDialog dialog;
	
	/**
	 * Created with this fragment when the fragment is constructed.
	 */
	Handler mHandler = new RedPacketHandler(this);
	
	
	
}
