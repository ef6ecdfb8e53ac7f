/*
 * Checks the forum-host application on ForumApplyHostActivity and, if it passes, shows a progress
 * dialog and sends it through ForumRequestHelper.applyForumAdmin. The checks run in a fixed order:
 * name, phone present, phone format, category, declaration. The first failure shows its own toast
 * and stops. The category comes from forumSort, which ForumTypeSelectListener sets when the user
 * picks an item.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class ForumApplySubmitListener implements OnViewClickListener{
	final ForumApplyHostActivity activity;

	 ForumApplySubmitListener(ForumApplyHostActivity activity){
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v, Object... args) {
		String name = activity.nameEdt.getText().toString().trim();
		String phone = activity.tellphoneEdt.getText().toString().trim();
		String declarationMsg = activity.msgEdt.getText().toString().trim();

		if (StringUtils.isEmpty(name)) {
			ViewInject.toast(activity.mContext,activity.getString(R.string.toast_forum_apply_name_null));
			return;
		}
		if (StringUtils.isEmpty(phone)) {
			ViewInject.toast(activity.mContext,activity.getString(R.string.toast_forum_apply_phone_null));
			return;
		}
		// The format is checked only after the phone is present, so an empty phone gets the
		// empty-phone toast rather than the format one.
		if(!NicknameUtils.isPhoneNumber(phone)){
			ViewInject.toast(activity.mContext,activity.getString(R.string.toast_forum_apply_phone_error));
			return;
		}
		// forumSort is read here as set by ForumTypeSelectListener; while it is null, no request
		// is sent.
		if (activity.forumSort == null) {
			ViewInject.toast(activity.mContext,activity.getString(R.string.toast_forum_apply_category_null));
			return;
		}
		if(StringUtils.isEmpty(declarationMsg)){
			ViewInject.toast(activity.mContext,activity.getString(R.string.toast_forum_apply_declaration_null));
			return;
		}

		// This listener never closes the progress dialog it opens here.
		activity.showProgressDialog("正在提交申请中...");
		ForumRequestHelper.applyForumAdmin(activity, 
				String.valueOf(activity.forumSort.getId()),
				activity.mLoginBean.id, name,
				phone, declarationMsg);
	}

}
