/*
 * Fetches a term's detail by its id when the screen starts and fills the views from the one
 * response. Clicks on the compute and product links work only after that response has set
 * detailBean. While the request runs a progress dialog is shown, and any response closes it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.WebViewActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingDetailBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingWinnerInfoEntity;
import com.ralnevio.xingxianyoushenghuo.enums.OneShoppingDetailStatusType;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 揭晓详情: the result of the term given by "term_id": the product, the winner with the shares
 * bought, the lucky number and the time, or that the draw is still running; links to how the
 * number was computed and to the product.
 */
public class OneShoppingEndDetailsActivity extends BaseActivity {

	/**
	 * The same key is read in initData for the term to show.
	 */
	public static final String KEY_TERM_ID = "term_id";

	@BindView(id = R.id.oneshop_enddetail_image)
	private ImageView imageIv;
	@BindView(id = R.id.oneshop_enddetail_title)
	private TextView titleTv;
	@BindView(id = R.id.oneshop_enddetail_total)
	private TextView totalTv;
	@BindView(id = R.id.oneshop_enddetail_status)
	private TextView statusTv;
	@BindView(id = R.id.oneshop_enddetail_winner_ly)
	private LinearLayout winnerLy;
	@BindView(id = R.id.oneshop_enddetail_winner_head)
	private ImageView winnerHeadIv;
	@BindView(id = R.id.oneshop_enddetail_winner_name)
	private TextView winnerNameTv;
	@BindView(id = R.id.oneshop_enddetail_buycount)
	private TextView buyCountTv;
	@BindView(id = R.id.oneshop_enddetail_luckno)
	private TextView luckNoTv;
	@BindView(id = R.id.oneshop_enddetail_endtime)
	private TextView endTimeTv;
	@BindView(click = true, id = R.id.oneshop_enddetail_compute)
	private TextView computeTv;
	@BindView(click = true, id = R.id.oneshop_enddetail_product)
	private TextView productTv;

	private ImageLoader imageLoader = new ImageLoader();
	private String termId;
	/**
	 * Stays null until a successful response, which widgetClick checks.
	 */
	private OneShoppingDetailBean detailBean;

	@Override
	public void setRootView() {
		setContentView(R.layout.oneshop_end_details_activity);
	}

	@Override
	public void initData() {
		super.initData();
		termId = getIntent().getStringExtra(KEY_TERM_ID);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildTitleOnlyBar(this, "揭晓详情");
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		// The dialog is closed in dispatchNetResponse.
		showProgressDialog();
		// The term id alone finds the term; the product id is not known here.
		OneShoppingRequestHelper.getOneShoppingDetail(this, "0", termId, loginBean == null ? "0" : loginBean.id);
	}

	private void showDetail() {
		// Only the first image is shown; a null or empty array leaves the view as it is.
		if (detailBean.getImage() != null && detailBean.getImage().length > 0) {
			imageLoader.display(imageIv, detailBean.getImage()[0], R.drawable.cs_pub_default_pic);
		}
		// For example, term 12 of a product named X reads "(第12期)X".
		titleTv.setText("(第" + detailBean.getTerm_no() + "期)" + detailBean.getName());
		totalTv.setText("总需: " + detailBean.getTotal_count() + "人次");
		OneShoppingWinnerInfoEntity winner = detailBean.getSelcted();
		// The winner block shows only when the status is ENDED and a winner is present; an ended
		// term with no winner falls to the else branch.
		if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDED.getValue() && winner != null) {
			statusTv.setText("已揭晓");
			winnerLy.setVisibility(View.VISIBLE);
			imageLoader.display(winnerHeadIv, winner.getHeadimage(), R.drawable.cs_pub_default_pic);
			winnerNameTv.setText("获得者: " + NicknameUtils.formatNickname(winner.getNickname()));
			buyCountTv.setText("本期参与: " + winner.getBuy_count() + "人次");
			luckNoTv.setText("幸运号码: " + winner.getOpen_number());
			endTimeTv.setText("揭晓时间: " + winner.getEnd_time());
		} else {
			// STARTING shows "火热进行中"; every other status, including ENDED without a winner, shows
			// "正在揭晓...".
			statusTv.setText(detailBean.getStatus() == OneShoppingDetailStatusType.STARTING.getValue()
					? "火热进行中" : "正在揭晓...");
			winnerLy.setVisibility(View.GONE);
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object data) {
		// Closed before the tag check, so a response to any request dismisses it.
		cancelProgressDialog();
		if (tag != 5379) {
			return;
		}
		// Success needs status "500" and non-null data; a failure with data shows the data's text,
		// and a failure with null data shows nothing.
		if ("500".equals(status) && data != null) {
			detailBean = (OneShoppingDetailBean) data;
			showDetail();
		} else if (data != null) {
			ViewInject.toast(data.toString());
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Before the detail has loaded, taps on both links are ignored.
		if (detailBean == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.oneshop_enddetail_compute: {
				Bundle bundle = new Bundle();
				// The positional placeholders take the product id first and the term id second.
				bundle.putString("uri_key", String.format(
						"http://www.shop-host.example/wweb_8/compute.php?accid=86&prodid=%1$s&termid=%2$s",
						detailBean.getId(), detailBean.getTerm_id()));
				bundle.putString("name", "计算详情");
				showActivity(this, WebViewActivity.class, bundle);
			}
			break;
			case R.id.oneshop_enddetail_product: {
				// Opens the product detail at this same term.
				Intent intent = new Intent(this, OneShoppingDetailActivity.class);
				intent.putExtra(OneShoppingDetailActivity.KEY_ID, detailBean.getId());
				intent.putExtra(OneShoppingDetailActivity.KEY_TERM_ID, detailBean.getTerm_id());
				startActivity(intent);
			}
			break;
			default:
				break;
		}
	}
}
