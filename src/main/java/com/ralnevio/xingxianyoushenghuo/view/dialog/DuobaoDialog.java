/*
 * Shows a square popup listing the purchase numbers for one order and entry. onCreate sizes the
 * panel and binds the grid to the shared buyNos list through BuyNoAdapter. It then starts
 * DuobaoLoadTask, which hands orderId, duobaoId, pageIndex and the handler to the request helper.
 * DuobaoHandler later refills buyNos and updates the count. Tapping the submit text closes the
 * dialog.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.BuyNoAdapter;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.BuyNoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明:夺宝详情dialog
 *
 */

public class DuobaoDialog extends Dialog implements View.OnClickListener {

	private TextView submitButton;
	private GridView gridView;
	TextView countText;
	BuyNoAdapter adapter;

	public DuobaoDialog(Context context, String orderId, int duobaoId, int pageIndex) {
		super(context,R.style.red_dialog);
		this.context = context;
		this.orderId = orderId;
		this.duobaoId = duobaoId;
		this.pageIndex = pageIndex;
	}

    /**
     * 数据部分
     */
    List<BuyNoBean> buyNos = new ArrayList<BuyNoBean>();

	/**
	 * Only the submit text registers this listener, so any click that arrives here just closes the
	 * dialog.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
	}

	Context context;
	String orderId;
	int duobaoId;
	int pageIndex;

    /**
     * 处理服务器数据
     */
    Handler handler = new DuobaoHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oneshop_lookduobao_layout);
        RelativeLayout rel = (RelativeLayout) findViewById(R.id.duobao_look_layout);
        int selectWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
        // Both sides are two thirds of the screen width; for example, a screen 1080 px wide gives
        // a 720 x 720 panel.
        int w = (int) (selectWidth * 2f / 3f);
        rel.getLayoutParams().width = w;
        rel.getLayoutParams().height = w;
        countText = (TextView) findViewById(R.id.duobao_num_tv);
        submitButton = (TextView) findViewById(R.id.submit_tv);
        gridView = (GridView) findViewById(R.id.number_per_Gv);
        adapter = new BuyNoAdapter(buyNos, context);
        gridView.setAdapter(adapter);
        submitButton.setOnClickListener(this);
        // Loading starts only after the views and the adapter exist, because the handler writes to
        // countText and adapter.
        new DuobaoLoadTask(this).execute();
    }
}
