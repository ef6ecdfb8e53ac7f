/*
 * initData builds the boards the user may pick from the home result's categories, leaving out id
 * 0. initWidget relies on that list when it refills a refused application, so initData must run
 * first. Tapping the board row opens ForumCategoryDialog over the same list, and
 * ForumTypeSelectListener takes the choice. The title bar's submit listener sends the application.
 * On a successful reply with tag 16392, moderator_status is set to 0 in the login bean, which is
 * saved to preferences and the application, and the screen closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumApplyAdminBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.dialog.ForumCategoryDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Applying to moderate a board: name, phone, the board and why. After a refusal the last
 * application comes as "faile_key" (a ForumApplyAdminBean): its answers are filled in and the
 * reason shown.
 */
public class ForumApplyHostActivity extends BaseActivity {

	public static final String KEY_FAILED = "faile_key";

	@BindView(id = R.id.forum_apply_name_et)
	EditText nameEdt;
	@BindView(id = R.id.forum_apply_phone_et)
	EditText tellphoneEdt;
	@BindView(id = R.id.forum_apply_msg_et)
	EditText msgEdt;
	@BindView(id = R.id.forum_apply_type_tv)
	TextView typeTv;
	@BindView(id = R.id.forum_apply_type_ly, click = true)
	private View typeLayout;
	@BindView(id = R.id.forum_apply_remark_tv)
	private TextView remarkTv;

	/**
	 * The chosen board; it stays null until the dialog sets it or a refused application's type_id
	 * matches one in mForumCategoryList.
	 */
	AppForumCategoryEntity forumSort;
	List<AppForumCategoryEntity> mForumCategoryList;
	LoginBean mLoginBean;

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_apply_host_activity);
	}

	@Override
	public void initData() {
		super.initData();
		mLoginBean = mAppcation.getLoginBean();
		mForumCategoryList = new ArrayList<AppForumCategoryEntity>();
		// A null category list leaves the choice list empty, so the dialog has nothing to offer.
		List<AppForumCategoryEntity> categories = mAppcation.getHomeResult().getmForumCategory();
		if (categories != null) {
			for (AppForumCategoryEntity category : categories) {
				// id 0 is "all boards", which cannot be moderated.
				if (category.getId() != 0) {
					mForumCategoryList.add(category);
				}
			}
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildForumApplyBar(this).setRightCallback(new ForumApplySubmitListener(this));
		ForumApplyAdminBean failed = (ForumApplyAdminBean) getIntent().getSerializableExtra(KEY_FAILED);
		if (failed != null) {
			nameEdt.setText(failed.name);
			tellphoneEdt.setText(failed.mobile);
			msgEdt.setText(failed.content);
			// The loop doesn't stop at the first match, so with repeated ids the last one wins.
			// With no match, forumSort stays null and typeTv keeps its layout text.
			for (AppForumCategoryEntity category : mForumCategoryList) {
				if (category.getId() == failed.type_id) {
					forumSort = category;
					typeTv.setText(category.title);
				}
			}
			// The refusal reason shows only when it is non-empty; otherwise remarkTv keeps its
			// layout visibility.
			if (!StringUtils.isEmpty(failed.remark)) {
				remarkTv.setVisibility(View.VISIBLE);
				remarkTv.setText("申请失败: " + failed.remark);
			}
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.forum_apply_type_ly) {
			ForumCategoryDialog dialog = new ForumCategoryDialog(this, mForumCategoryList);
			dialog.setListener(new ForumTypeSelectListener(this));
			dialog.show();
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object result) {
		// Replies with other tags return before the progress dialog is closed.
		if (tag != 16392) {
			return;
		}
		cancelProgressDialog();
		if ("500".equals(status)) {
			ViewInject.toast("申请已提交,请等待审核");
			// The same bean goes both to preferences and to the application, so the stored and
			// in-memory login agree on the new status.
			mLoginBean.moderator_status = 0;
			mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
			mAppcation.setLoginBean(mLoginBean);
			finish();
		} else {
			// A null result shows the fixed "申请失败" text.
			ViewInject.toast(result != null ? result.toString() : "申请失败");
		}
	}
}
