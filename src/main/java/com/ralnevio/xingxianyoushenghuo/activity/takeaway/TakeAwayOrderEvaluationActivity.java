/*
 * Collects a rating and a written comment for one takeaway order and posts them for the logged-in
 * user. initWidget reads the order from the "entity" extra before anything else, and commit uses
 * it later. commit checks the input and calls TakeAwayRequestHelper.outOrderComment. The reply
 * comes back through dispatchNetResponse under tag 5649. On code "500" the screen hands back
 * result 1010, with the extra "code" set to 1, and closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayOrderBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 评价订单: scores (the whole, the goods, the delivery) and a text for a finished takeaway order,
 * given as "entity". Once sent it closes with result code 1010.
 */
public class TakeAwayOrderEvaluationActivity extends BaseActivity {

	@BindView(id = R.id.tv_evaluation_shop_name)
	private TextView shopNameTv;
	@BindView(id = R.id.rb_evaluation_score)
	private RatingBar scoreRb;
	@BindView(id = R.id.rb_evaluation_quality)
	private RatingBar qualityRb;
	@BindView(id = R.id.rb_evaluation_transit)
	private RatingBar transitRb;
	@BindView(id = R.id.et_evaluation_content)
	private EditText contentEt;
	@BindView(id = R.id.tv_evaluation_commit, click = true)
	private TextView commitTv;

	private TakeawayOrderBean orderBean;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_order_evaluation);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildTitleBackBar(this, "评价订单");
		// The extra must be present. shop_name is read right away, and commit later reads orderid
		// from the same object.
		orderBean = (TakeawayOrderBean) getIntent().getSerializableExtra("entity");
		shopNameTv.setText(orderBean.shop_name);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.tv_evaluation_commit:
				commit();
				break;
			default:
				break;
		}
	}

	private void commit() {
		// Casting to int truncates. A rating of 3.5 is sent as 3, and anything below 1 becomes 0,
		// which the check below rejects.
		int score = (int) scoreRb.getRating();
		int quality = (int) qualityRb.getRating();
		int transit = (int) transitRb.getRating();
		if (score == 0 || quality == 0 || transit == 0) {
			ViewInject.toast("请为订单评分!");
			return;
		}
		// The text is trimmed, so input made only of spaces counts as empty and is refused.
		String content = contentEt.getText().toString().trim();
		if (content.length() == 0) {
			ViewInject.toast("请填写评价内容!");
			return;
		}
		// With no stored user, nothing is sent. The login screen opens instead, and the user has
		// to tap commit again afterwards.
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (loginBean == null) {
			showActivity(this, LoginActivity.class);
			return;
		}
		TakeAwayRequestHelper.outOrderComment(this, loginBean.id, orderBean.orderid, score, quality, transit, content);
	}

	@Override
	protected void dispatchNetResponse(String code, int tag, String json, Object data) {
		switch (tag) {
			// Only tag 5649 is handled. "500" is the success code here. On any other code the
			// toast shows data, or nothing when data is null.
			case 5649:
				if ("500".equals(code)) {
					ViewInject.toast("评价成功!");
					Intent intent = new Intent();
					intent.putExtra("code", 1);
					setResult(1010, intent);
					finish();
				} else if (data != null) {
					ViewInject.toast(data.toString());
				}
				break;
			default:
				break;
		}
	}
}
