/*
 * Shows a product's introduction text under a simple title bar. The title comes from the "title"
 * extra or, when that is empty, from a default string resource.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

/**
 * 类描述：用于显示商品详情
 */
public class ProdIntroduceActivity extends BaseActivity {

	// 标题
	private TitleBar2 mTitleBar;

	// 标题
	private String title;

	public final static String INTRODUCE_KEY = "prod_introduce";

	// 商品详情
	@BindView(id = R.id.prod_introduce_tv)
	TextView mIntroduceTv;

	@Override
	public void setRootView() {

		setContentView(R.layout.csl_prod_introduce_layout);
	}

	// 初始化获取标题
	@Override
	public void initData() {
		super.initData();
		title = getIntent().getStringExtra("title");
		if(TextUtils.isEmpty(title)){
          title = getResources().getString(R.string.title_good_detail);
		}
		mTitleBar = TopBarFactory.buildSimpleTitleBar(this,title);
		// Reads through getExtras(), so the intent must carry a bundle; a missing key gives null,
		// which the TextView shows as empty.
		mIntroduceTv.setText(getIntent().getExtras().getString(INTRODUCE_KEY));
	}
	
}
