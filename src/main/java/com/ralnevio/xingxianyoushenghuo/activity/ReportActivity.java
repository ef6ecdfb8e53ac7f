/*
 * Lists the report reasons from the report_type string array as a grid, sends the chosen reason
 * with the target id, type and remarks, and closes the screen on success. The title bar's right
 * button is wired to ReportSubmitListener, which leads to submit.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.ReportTypeAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.entity.ReportTypeEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.CommonRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报: the user picks one reason, may add remarks, and reports a forum post, house or used item
 * (the id and ReportFromType value given to launcher).
 */
public class ReportActivity extends BaseActivity {

	/**
	 * These are the intent keys written by launcher and read back in initData.
	 */
	private static final String KEY_ID = "report_id";
	private static final String KEY_TYPE = "report_type";

	@BindView(id = R.id.report_type_gv)
	private GridView mTypeGridView;
	@BindView(id = R.id.report_content_et)
	private EditText mContentEt;

	private String mId;
	private int mType;
	private List<ReportTypeEntity> mTypeList;
	private ReportTypeAdapter mTypeAdapter;

	/**
	 * The type is stored as given and sent back unchanged in the report request.
	 */
	public static void launcher(Context context, String id, int type) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra(KEY_ID, id);
		intent.putExtra(KEY_TYPE, type);
		context.startActivity(intent);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_report);
	}

	@Override
	public void initData() {
		mId = getIntent().getStringExtra(KEY_ID);
		// A missing type reads as 0.
		mType = getIntent().getIntExtra(KEY_TYPE, 0);
		mTypeList = new ArrayList<ReportTypeEntity>();
		String[] titles = getResources().getStringArray(R.array.report_type);
		for (int i = 0; i < titles.length; i++) {
			// Reason codes start at 1 and follow the array order, so the first title gets type 1,
			// the second type 2, and so on; reordering the array changes the codes that are sent.
			mTypeList.add(new ReportTypeEntity(i + 1, titles[i]));
		}
	}

	@Override
	public void initWidget() {
		TitleBar2 titleBar = TopBarFactory.buildReportBar(mActivity);
		titleBar.setRightCallback(new ReportSubmitListener(this));
		mTypeAdapter = new ReportTypeAdapter(mTypeGridView, mTypeList);
		mTypeGridView.setAdapter(mTypeAdapter);
	}

	/**
	 * The keyboard is hidden first, so the toast or the next screen is not covered by it.
	 */
	final void submit() {
		softHideDimmiss();
		LoginBean loginBean = mAppcation.getLoginBean();
		// Without a logged-in user the log-in screen is opened, and this screen stays open so the
		// user can submit again afterwards.
		if (loginBean == null) {
			showActivity(this, LoginActivity.class);
			return;
		}
		ReportTypeEntity checked = null;
		// The loop does not stop at the first match, so if several entries are checked, the last
		// one in list order is sent.
		for (ReportTypeEntity entity : mTypeList) {
			if (entity.isIscheck()) {
				checked = entity;
			}
		}
		if (checked == null) {
			ViewInject.toast(getString(R.string.toast_report_type_null));
			return;
		}
		// Remarks are trimmed and may be empty; only the reason is required.
		CommonRequestHelper.report(this, loginBean.id, mId, mType, checked.getType(),
				mContentEt.getText().toString().trim());
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object obj) {
		switch (tag) {
		case 1797:
			// Status "500" is treated as success, which shows a toast and closes the screen; any
			// other status shows the returned text if there is one.
			if ("500".equals(status)) {
				ViewInject.toast(getString(R.string.toast_report_success));
				finish();
			} else if (obj != null) {
				ViewInject.toast(obj.toString());
			}
			break;
		default:
			break;
		}
	}
}
