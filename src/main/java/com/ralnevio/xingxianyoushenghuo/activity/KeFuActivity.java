/*
 * Shows customer-service contacts in a grid, plus a hotline when one is known. initWidget sets up
 * the adapter over keFuBeanList, fills the hotline from the cached home result's about info, then
 * requests the contact list through MineRemoteRequestHelper.supportlistThread. The reply with flag
 * 4872 switches between the contact grid and the empty layout. Tapping the hotline opens a call
 * dialog, grid clicks go to KeFuChatClickListener, and isLogined sends a user who is not signed in
 * to the login screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.KeFuAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.KeFuBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAboutEntity;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class KeFuActivity extends BaseActivity{
	
	@BindView(id=R.id.ll_have_kefu)
	private LinearLayout haveKefuLayout;
	
	@BindView(id=R.id.ll_no_kefu)
	private LinearLayout noKefuLayout;
	
	@BindView(id=R.id.gv_kefu)
	private GridView keFuGv;
	
	@BindView(id=R.id.tv_phone,click=true)
	private TextView phoneTv;
	
	private List<KeFuBean> keFuBeanList;
	
	private KeFuAdapter mAdapter;
	
	AppAboutEntity mAppAboutEntity;
	
	 /** 拨打输入是否正确对话框*/
    Dialog mCallDialog;
	@Override
	public void setRootView() {
		setContentView(R.layout.mine_kefu_main);
	}
	
	@Override
	public void initWidget(){
		super.initWidget();
		TopBarFactory.buildCustomerServiceBar(this);
		keFuBeanList = new ArrayList<KeFuBean>();
		// Each cell is one sixth of the screen width, so a width of 1080 gives 180.
		int keFuWidth = BaseApplication.screenWidth / 6;
		mAdapter = new KeFuAdapter(keFuBeanList, keFuWidth);
		keFuGv.setAdapter(mAdapter);
		mAdapter.setClickListener(new KeFuChatClickListener(this));
		mAppAboutEntity = mAppcation.getHomeResult().getAbout();
		// The hotline row is hidden when there is no about info or no phone. Otherwise it shows
		// the label "服务热线" and the number coloured bule_39, rendered as HTML.
		if (mAppAboutEntity == null || StringUtils.isEmpty(mAppAboutEntity.phone)){
			phoneTv.setVisibility(View.GONE);
		}
		else
			phoneTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("服务热线", mAppAboutEntity.phone, getResources().getColor(R.color.bule_39))));
		MineRemoteRequestHelper.supportlistThread(this);
	}
	
	/**
	 * true shows the empty layout and hides the grid, and false does the opposite.
	 */
	private void setLayoutVisible(boolean isNoKefu){
		if(isNoKefu){
			noKefuLayout.setVisibility(View.VISIBLE);
			haveKefuLayout.setVisibility(View.GONE);
		}else{
			noKefuLayout.setVisibility(View.GONE);
			haveKefuLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void dispatchNetResponse(String requestCode, int flag,String errorMsg, Object returnData) {
		switch (flag) {
		case 4872:{
			// Only a "500" reply carrying a non-empty list shows the grid. Those rows are added to
			// keFuBeanList without clearing it, and every other outcome shows the empty layout.
			if(requestCode.equals("500")){//请求成功
				if(returnData != null){//数据不为空
					List<KeFuBean> list = (List<KeFuBean>) returnData;
					if(list != null && list.size() > 0){
						setLayoutVisible(false);
						keFuBeanList.addAll(list);
						mAdapter.notifyDataSetChanged();
					}else{
						setLayoutVisible(true);
					}
				}else{
					setLayoutVisible(true);
				}
			}else{
				setLayoutVisible(true);
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Returns false after opening LoginActivity when no login bean is stored, so a caller should
	 * stop its action on false.
	 */
	final boolean isLogined() {
		// 未登录情况
        if (mAppcation.getLoginBean() == null) {
        	startActivity(new Intent(KeFuActivity.this, LoginActivity.class));
        	return false;
        }
		return true;
	}

	


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only grid cells currently attached are visited. Each circle image is tagged with
		// imgview_cancel and its bitmap cleared.
		if(keFuGv != null){
			for(int i=0; i<keFuGv.getChildCount(); i++) {
                View view = keFuGv.getChildAt(i);
                CircleImageView img = (CircleImageView) view.findViewById(R.id.iv_circle);
                if (img != null) {
                	img.setTag(R.id.imgview_cancel, true);
                	img.setImageBitmap(null);
                }
            }
		}
	}


	@Override
	public void widgetClick(View v) {
		switch(v.getId()){
		case R.id.tv_phone:{
			// This repeats the setup check, so the dialog opens only when a number exists. The
			// dialog is kept in mCallDialog.
			if (mAppAboutEntity != null && !StringUtils.isEmpty(mAppAboutEntity.phone))
				mCallDialog = DialogUtils.showCallDialog(mContext, mAppAboutEntity.phone, new KeFuCallConfirmListener(this));
			break;
		}
		default:{
			break;
		}
		}
	}
	
}
