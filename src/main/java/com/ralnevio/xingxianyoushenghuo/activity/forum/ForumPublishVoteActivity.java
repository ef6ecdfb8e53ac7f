/*
 * Builds a vote from a form and posts it once. initData fixes the board if one was passed in and
 * gathers the boards the user may pick from. initWidget starts the form with two choice rows.
 * widgetClick adds rows and opens the board and date pickers, and publish checks everything before
 * sending. The dialogs fill mForumSort and mEndDate for publish to read; publish sets isPublishing
 * and the reply handler clears it, so only one request goes out at a time.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.ForumPublishPostActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.dialog.ForumCategoryDialog;
import com.ralnevio.xingxianyoushenghuo.view.dialog.IndexSelectListener;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Publishing a vote: the board (given as "forumSortEntity" or picked here), a title, an optional
 * text, at least two choices, single or several choices, and the last day of voting.
 */
public class ForumPublishVoteActivity extends BaseActivity {

	/**
	 * The number of rows shown at start, and the fewest non-blank choices publish accepts.
	 */
	private static final int MIN_CHOICES = 2;

	@BindView(id = R.id.forum_vote_category_ly, click = true)
	private View categoryLayout;
	@BindView(id = R.id.forum_vote_category_tv)
	private TextView categoryTv;
	@BindView(id = R.id.forum_vote_title_et)
	private EditText titleEt;
	@BindView(id = R.id.forum_vote_content_et)
	private EditText contentEt;
	@BindView(id = R.id.forum_vote_choices_ll)
	private LinearLayout choicesLayout;
	@BindView(id = R.id.forum_vote_add_choice_tv, click = true)
	private TextView addChoiceTv;
	@BindView(id = R.id.forum_vote_multiple_cb)
	private CheckBox multipleCb;
	@BindView(id = R.id.forum_vote_endtime_ly, click = true)
	private View endTimeLayout;
	@BindView(id = R.id.forum_vote_endtime_tv)
	private TextView endTimeTv;

	private AppForumCategoryEntity mForumSort;
	/**
	 * The boards offered by the picker. Boards with id 0 are left out.
	 */
	private List<AppForumCategoryEntity> mCategories;
	/** The last day of voting, "yyyy-MM-dd"; null until picked. */
	private String mEndDate;
	private boolean isPublishing;

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_publish_vote_activity);
	}

	@Override
	public void initData() {
		super.initData();
		// When a board is passed in, it stays fixed: initWidget hides its row, so the picker
		// cannot replace it.
		mForumSort = (AppForumCategoryEntity) getIntent().getSerializableExtra(ForumPublishPostActivity.KEY_OBJ);
		mCategories = new ArrayList<AppForumCategoryEntity>();
		List<AppForumCategoryEntity> all = mAppcation.getHomeResult().getmForumCategory();
		if (all != null) {
			for (AppForumCategoryEntity category : all) {
				if (category.getId() != 0) {
					mCategories.add(category);
				}
			}
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildTitleBarWithButton(this, "发起投票", "发布").setRightCallback(new OnViewClickListener() {
			@Override
			public void onClick(View v, Object... params) {
				publish();
			}
		});
		if (mForumSort != null) {
			categoryLayout.setVisibility(View.GONE);
		}
		for (int i = 0; i < MIN_CHOICES; i++) {
			addChoice();
		}
	}

	private void addChoice() {
		EditText choice = new EditText(this);
		// Rows are numbered from 1 by counting the existing children, so with two rows present the
		// new one is hinted as the third option.
		choice.setHint("选项" + (choicesLayout.getChildCount() + 1));
		choice.setSingleLine(true);
		choice.setTextSize(14);
		choicesLayout.addView(choice, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.forum_vote_add_choice_tv:
				addChoice();
				break;
			case R.id.forum_vote_category_ly: {
				ForumCategoryDialog dialog = new ForumCategoryDialog(this, mCategories);
				dialog.setListener(new IndexSelectListener() {
					@Override
					public void onItemSelected(int index) {
						// index is a position in mCategories, the filtered list, not in the home
						// result's full list.
						mForumSort = mCategories.get(index);
						categoryTv.setText(mForumSort.title);
					}
				});
				dialog.show();
				break;
			}
			case R.id.forum_vote_endtime_ly: {
				Calendar calendar = Calendar.getInstance();
				new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						// The picker's month is zero-based, hence the +1: month index 0 and day 5
						// give "-01-05" at the end of the string.
						mEndDate = String.format("%04d-%02d-%02d", year, month + 1, day);
						endTimeTv.setText(mEndDate);
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
				break;
			}
			default:
				break;
		}
	}

	private void publish() {
		LoginBean loginBean = mAppcation.getLoginBean();
		if (loginBean == null) {
			// A user who is not logged in is sent to log in before the form is read.
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		if (loginBean.forbid == 1) {
			ViewInject.toast(getString(R.string.forbid_tip));
			return;
		}
		if (isPublishing) {
			return;
		}
		String title = titleEt.getText().toString().trim();
		List<String> choices = new ArrayList<String>();
		// Each child is cast to EditText, so only rows made by addChoice may go into
		// choicesLayout. Blank rows are dropped: three rows with one left empty give two choices,
		// which passes.
		for (int i = 0; i < choicesLayout.getChildCount(); i++) {
			String choice = ((EditText) choicesLayout.getChildAt(i)).getText().toString().trim();
			if (!StringUtils.isEmpty(choice)) {
				choices.add(choice);
			}
		}
		// Checks run in this order, and only the first failure is shown.
		if (mForumSort == null) {
			ViewInject.toast("请选择分类");
		} else if (StringUtils.isEmpty(title)) {
			ViewInject.toast(getString(R.string.toast_forum_publicpost_title_null));
		} else if (choices.size() < MIN_CHOICES) {
			ViewInject.toast("请至少填写" + MIN_CHOICES + "个选项");
		} else if (mEndDate == null) {
			ViewInject.toast("请选择投票截止日期");
		} else {
			// Voting stays open to the end of the last day, sent in seconds.
			long end = DateUtils.toTimeMillis(mEndDate + " 23:59:59");
			// Because the day runs to 23:59:59, today is accepted until it ends. An earlier day is
			// rejected before isPublishing is set, so the user can pick again.
			if (end < System.currentTimeMillis()) {
				ViewInject.toast("截止日期不能早于今天");
				return;
			}
			isPublishing = true;
			showProgressDialog(getString(R.string.progress_forum_pulish_submit));
			// The multiple-choice box is sent as 1 when checked and 0 otherwise, and the non-blank
			// choices go in row order.
			ForumRequestHelper.bbsFourmVoteCreate(this, title, contentEt.getText().toString().trim(),
					mForumSort.getId(), loginBean.id, String.valueOf(end / 1000),
					multipleCb.isChecked() ? 1 : 0, choices);
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object result) {
		// Only reply 16656 belongs to this screen.
		if (tag != 16656) {
			return;
		}
		cancelProgressDialog();
		// Cleared whatever the status, so a failed publish can be retried. Only "500" counts as
		// success and closes the screen.
		isPublishing = false;
		if ("500".equals(status)) {
			ViewInject.toast(getString(R.string.toast_forum_publicpost_send_success));
			finish();
		} else {
			ViewInject.toast(result != null ? result.toString() : "提交失败");
		}
	}
}
