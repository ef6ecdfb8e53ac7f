/*
 * Search screen for takeaway shops. A grid shows hot words fetched from the server, a list shows
 * search history kept in TakeSearchHistoryDB, and the search button sends the typed keyword as a
 * shop-list request. Replies arrive in dispatchNetResponse by request code: 5635 fills the grid,
 * and 5634 opens TakeAwaySearchResultActivity with the keyword and the first page of results, or
 * shows a toast when nothing is found. Each search deletes a stored entry with the same keyword
 * before saving it again, so the keyword is kept once.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.HotSearchAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.SearchHistoryAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.database.TakeSearchHistoryDB;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;
import com.ralnevio.xingxianyoushenghuo.view.IListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TakeAwaySearchActivity extends BaseActivity {

	@BindView(id = R.id.et_search)
	private EditText searchEt;
	@BindView(id = R.id.gv_host_search)
	private IGridView hostSearchGv;

	@BindView(id = R.id.lv_host_search)
	private IListView hostSearchLv;

	SearchHistoryAdapter mSearchHistoryAdapter;

	List<TakeAwayHotSerachBean> awayHotBeanList;// 热门搜索词集合

	private HotSearchAdapter mSearchHostAdapter;

	@BindView(id = R.id.rl_title_bar)
	private RelativeLayout mSearchBarLayout;

	@BindView(id = R.id.iv_back, click = true)
	private ImageView backIv;

	@BindView(id = R.id.tv_search_name, click = true)
	private TextView searchNameTv;
	/**
	 * Holds the local search history, not hot words. It is shared with mSearchHistoryAdapter, so
	 * it is refilled in place rather than replaced.
	 */
	List<TakeAwayHotSerachBean> hotSearchList;
	/**
	 * "Clear history" footer. It is hidden while the history is empty and shown again after every
	 * search.
	 */
	TextView textView;
	/**
	 * Keyword of the latest search, kept until the 5634 reply so the result screen receives the
	 * word that was searched.
	 */
	String searchWord;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_search_main);
	}

	@Override
	public void initWidget() {
		// When ExchangeConfig.modeValue is 2, the title bar uses the gray background, the
		// alternate back icon and white search text.
		if (ExchangeConfig.modeValue == 2) {
			mSearchBarLayout.setBackgroundColor(getResources().getColor(
					R.color.gray_40));
			backIv.setImageResource(R.drawable.top_return);
			searchNameTv.setTextColor(getResources().getColor(R.color.white));
		}
		awayHotBeanList = new ArrayList<TakeAwayHotSerachBean>();
		mSearchHostAdapter = new HotSearchAdapter(this, awayHotBeanList);
		hostSearchGv.setAdapter(mSearchHostAdapter);
		hostSearchGv.setOnItemClickListener(new HotSearchWordClickListener(this));

		hotSearchList = new ArrayList<TakeAwayHotSerachBean>();
		// History is loaded before the footer visibility check and before the adapter is built
		// over this list.
		getHistoryFromLocal();
		textView = new TextView(this);
		textView.setText("清空搜索记录");
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundColor(getResources().getColor(
				android.R.color.white));
		textView.setTextColor(getResources().getColor(R.color.gray_c6));
		int k = DensityUtils.dpToPx(mContext, 10);
		textView.setPadding(k, k, k, k);
		// The footer is added before setAdapter, which older ListView versions require.
		hostSearchLv.addFooterView(textView);
		if (hotSearchList.size() == 0) {
			textView.setVisibility(View.GONE);
		}
		mSearchHistoryAdapter = new SearchHistoryAdapter(this, hotSearchList);
		hostSearchLv.setAdapter(mSearchHistoryAdapter);
		textView.setOnClickListener(new HistoryClearClickListener(this));

		hostSearchLv
				.setOnItemClickListener(new HotSearchItemClickListener(this));
		getHostSearchThread();

	}

	/**
	 * Copies every stored history row into hotSearchList in place. When the store returns null or
	 * no rows, the list keeps its previous contents.
	 */
	private void getHistoryFromLocal() {
		List<TakeAwayHotSerachBean> list = TakeSearchHistoryDB.getInstance(this)
				.queryAll();
		if (list != null && list.size() > 0) {
			hotSearchList.clear();
			hotSearchList.addAll(list);
		}
	}

	private void getHostSearchThread() {
		// The reply comes back through dispatchNetResponse under code 5635.
		TakeAwayRequestHelper.getHotSearchWords(this,3);
	}

	@Override
	protected void dispatchNetResponse(String stateCode, int code, String msg,
			Object object) {
		// Runs for every reply, including hot words, for which no dialog was shown.
		cancelProgressDialog();
		switch (code) {
		case 5634:// 商家搜索结果
			// Only state "500" is handled as success. Any other state gets the same "no results"
			// toast as an empty list.
			if (stateCode.equals("500")) {
				List<TakeAwayOutShopBean> list = (List<TakeAwayOutShopBean>) object;
				if (list != null && list.size() > 0) {
					Bundle mBundle = new Bundle();
					mBundle.putString(TakeAwaySearchResultActivity.SEARCH_KEY_WORD,
							searchWord);
					mBundle.putSerializable(
							TakeAwaySearchResultActivity.SEARCH_DATA_KEY,
							(Serializable) list);
					showActivity(this, TakeAwaySearchResultActivity.class, mBundle);
				} else {
					ViewInject.toast("抱歉,没有搜索到相关数据!");
				}
			} else {
				ViewInject.toast("抱歉,没有搜索到相关数据!");
			}
			break;
		case 5635:// 热门搜索词
			if (stateCode.equals("500")) {
				List<TakeAwayHotSerachBean> list = (List<TakeAwayHotSerachBean>) object;
				if (list != null && list.size() > 0) {
					// Appends to the list the grid adapter already holds, then notifies the
					// adapter to redraw.
					awayHotBeanList.addAll(list);
					mSearchHostAdapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_name:
			// The input is trimmed, so whitespace-only text only triggers the prompt toast.
			String word=searchEt.getText().toString().trim();
			if (!TextUtils.isEmpty(word)) {
				searchWord=word;
				showProgressDialog("正在努力的搜索中...");
				// The request goes out before the history is updated, and its reply is handled
				// later in dispatchNetResponse.
				searchInfoThread();
				TakeAwayHotSerachBean cachebean=new TakeAwayHotSerachBean();
				cachebean.keyword=word;
				// Deletes at most one stored entry with an equal keyword. For example, searching
				// "noodles" twice leaves a single "noodles" row.
				if (hotSearchList != null && !hotSearchList.isEmpty()) {
					for (int i = 0; i < hotSearchList.size(); i++) {
						TakeAwayHotSerachBean hotbean = hotSearchList.get(i);
						if (cachebean.getKeyword().equals(hotbean.getKeyword())) {
							TakeSearchHistoryDB.getInstance(this).deleteOneEntity(hotbean);
							break;
						}
					}
				}
				TakeSearchHistoryDB.getInstance(this).save(cachebean);
				// Reloads from the store and shows the footer, since the history now holds at
				// least this keyword.
				getHistoryFromLocal();
				mSearchHistoryAdapter.notifyDataSetChanged();
				textView.setVisibility(View.VISIBLE);
			} else {
				ViewInject.toast("请输入搜索关键字");
			}
			break;
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Requests page 0 of shops matching searchWord at a fixed pair of coordinates.
	 */
	final void searchInfoThread() {
		TakeAwayRequestHelper.setOutShopList(this,
				"113.912613",
				"22.555470", searchWord, 0);
	}
}
