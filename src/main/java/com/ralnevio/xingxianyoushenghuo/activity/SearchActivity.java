/*
 * Search screen with two search types: type 2 is requested with getSearchProList and type 1 with
 * getSearchShopList. It shows hot keywords from the server and the locally saved search history
 * for the chosen type, and sends the typed keyword as a search. searchType is the state the parts
 * share: the radio buttons change it, and it filters the history, picks the hot-word request and
 * the search request, and is stored on saved history entries and on the result intent. initWidget
 * creates the lists and adapters that responses and clicks later update, so it must run first. A
 * non-empty search result opens SearchResultActivity with the list, type and keyword as extras; an
 * empty one only shows a toast.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.find.SearchHistoryAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.HotSearchAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.SearchHistoryDB;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.find.SearchHistoryEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.SearchRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;
import com.ralnevio.xingxianyoushenghuo.view.IListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：搜索
 */
public class SearchActivity extends BaseActivity implements OnCheckedChangeListener {


    @BindView(id = R.id.keyword, click = false)
    private EditText keywordEt;
    /**
     * The three views bound with click = true (this one, return_iv and search_btn) are exactly the
     * ids handled in widgetClick.
     */
    @BindView(id = R.id.empty_edit_text, click = true)
    ImageView emptyEtIv;
    @BindView(id = R.id.return_iv, click = true)
    private ImageView returnIv;

    @BindView(id = R.id.search_btn, click = true)
    private ImageView searchBtn;

    @BindView(id = R.id.find_radio_rg, click = false)
    private RadioGroup searchRg;

    /**
     * Shows the local search history for the current type, with textView added as a footer.
     */
    @BindView(id = R.id.lv_host_search)
    private IListView hostSearchLv;

    /**
     * Shows the hot keywords from the server, backed by awayHotBeanList through
     * mSearchHostAdapter.
     */
    @BindView(id = R.id.gv_host_search)
    private IGridView hostSearchGv;

    @BindView(id = R.id.recommend_rb, click = false)
    private RadioButton searchShopRb;
    @BindView(id = R.id.merchant_rb, click = false)
    private RadioButton searchStoreRb;


    /**
     * Trimmed keyword of the last search press; the result intent built in dispatchNetResponse
     * reads it, so it must be set before searchInfoThread runs.
     */
    String searchKeyWord;
    /**
     * 底部文字提示
     */

    TextView textView;
    private List<AppRecommendedShopEntity> shopList;
    private List<FindProdListBean> productList;

    /**
     * 热搜词类表实体类
     */

    List<TakeAwayHotSerachBean> awayHotBeanList;

    private LoginBean mLoginBean;

    /**
     * 搜索历史适配器
     */

    SearchHistoryAdapter mSearchHistoryAdapter;

    /**
     * Holds history entries of the current searchType only; mSearchHistoryAdapter holds this same
     * instance, so it is cleared and refilled in place rather than replaced.
     */
    List<SearchHistoryEntity> hotSearchList;

    /**
     * 热搜词适配器
     */

    private HotSearchAdapter mSearchHostAdapter;

    /**
     * 搜索类型
     */
    private int searchType = 2;

    /**
     * 获取历史记录
     */

    private void getHistoryKeyDataFromLocal() {
        // Reads every saved entry and keeps those whose type equals searchType, e.g. stored types
        // 2, 1, 2 with searchType 2 leave two rows. When the database returns null or nothing, the
        // list is left as it was.
        List<SearchHistoryEntity> results = SearchHistoryDB.getInstance(this).queryAll();
        if (results != null && results.size() > 0) {
            hotSearchList.clear();
            for (SearchHistoryEntity s : results) {
                if (s.getType() == searchType)
                    hotSearchList.add(s);
            }

        }
    }

    /**
     * @Description 获取热搜词
     */
    private void getHostSearchThread() {
        // Sends searchType so the hot words match the selected tab; the grid changes only when a
        // response reaches dispatchNetResponse.
        TakeAwayRequestHelper.getHotSearchWords(this, searchType);
    }

    /**
     * 分发网络请求
     *
     * @param responseCode         响应码
     * @param requestId            请求Id
     * @param responseInfo         详细信息
     * @param responseResultObject 详细信息封装后的内容
     */
    @Override
    protected void dispatchNetResponse(String responseCode, int requestId, String responseInfo, Object responseResultObject) {
        super.dispatchNetResponse(responseCode, requestId, responseInfo, responseResultObject);
        // Dismisses the progress dialog on every response, including hot-word responses and
        // responses with other codes.
        cancelProgressDialog();
        switch (requestId) {

            // Hot words: the list is cleared even when the reply is empty, so an empty reply
            // removes the previous tab's words; the adapter shares this list and only needs a
            // notify.
            case 5635:
                // Any other response code leaves the current content unchanged.
                if (responseCode.equals("500")) {
                    List<TakeAwayHotSerachBean> list = (List<TakeAwayHotSerachBean>) responseResultObject;
                    awayHotBeanList.clear();
                    if (list != null && list.size() > 0)
                        awayHotBeanList.addAll(list);
                    mSearchHostAdapter.notifyDataSetChanged();
                }

                break;
            // Both search cases open the same result screen; a null or empty list only shows a
            // toast and keeps the user on this screen.
            case 4104:
                if (responseCode.equals("500")) {
                    List<Object> objectList = (List<Object>) responseResultObject;
                    if (objectList != null && objectList.size() > 0) {

                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("type", searchType);
                        // The list goes over as a Serializable extra; SearchResultActivity reads
                        // it under the same "result" key and casts it according to the "type"
                        // extra, so the two must agree.
                        intent.putExtra("result", (Serializable) objectList);
                        intent.putExtra("key_words", searchKeyWord);
                        startActivity(intent);
                    } else {
                        ViewInject.toast("\u5f88\u9057\u61be,\u6ca1\u6709\u641c\u7d22\u5230\u76f8\u5173\u5546\u5bb6!");
                    }
                }

                break;
            case 4105:
                if (responseCode.equals("500")) {
                    List<Object> objectList = (List<Object>) responseResultObject;
                    if (objectList != null && objectList.size() > 0) {
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("type", searchType);
                        intent.putExtra("result", (Serializable) objectList);
                        intent.putExtra("key_words", searchKeyWord);
                        startActivity(intent);
                    } else {
                        ViewInject.toast("\u5f88\u9057\u61be,\u6ca1\u6709\u641c\u7d22\u5230\u76f8\u5173\u5546\u54c1!");
                    }
                }
                break;
        }
    }

    /**
     * mode is stored under "type", which initWidget reads with a default of 2 when it is absent.
     */
    public static void launchActivity(Context context, int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", mode);//2表示推荐搜索，1表示门店搜索
        ActivityLauncher.start(context, SearchActivity.class, bundle);
    }

    private RelativeLayout mTitleBar;

    @Override
    public void initData() {
        super.initData();
        // Can be null when no user is stored; searchInfoThread then sends user id "0".
        mLoginBean = (LoginBean) mUserPreference.get("APP_USER_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        // Must be read before the history load and the initial radio selection below, because both
        // depend on it.
        searchType = getIntent().getIntExtra("type", 2);
        // Created before getHistoryKeyDataFromLocal and the history adapter, which both use this
        // instance.
        hotSearchList = new ArrayList<>();
        // When ExchangeConfig.modeValue is 2, the title bar and the two radio buttons get
        // alternate colours and backgrounds; other values keep the layout's styling.
        if (ExchangeConfig.modeValue == 2) {
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.gray_40));
            returnIv.setImageResource(R.drawable.top_return);

            ColorStateList csl = getResources().getColorStateList(R.color.forum_top_bar_titlecolor_selector);
            searchShopRb.setTextColor(csl);
            searchStoreRb.setTextColor(csl);
            searchShopRb.setBackgroundResource(R.drawable.forum_top_bar_left_selector);
            searchStoreRb.setBackgroundResource(R.drawable.forum_top_bar_right_selector);
            // Padding of 20 dp horizontally and 5 dp vertically, converted to pixels for the
            // screen density.
            searchShopRb.setPadding(DensityUtils.dpToPx(mContext, 20), DensityUtils.dpToPx(mContext, 5), DensityUtils.dpToPx(mContext, 20), DensityUtils.dpToPx(mContext, 5));
            searchStoreRb.setPadding(DensityUtils.dpToPx(mContext, 20), DensityUtils.dpToPx(mContext, 5), DensityUtils.dpToPx(mContext, 20), DensityUtils.dpToPx(mContext, 5));
        }

        keywordEt.setHint("\u641c\u7d22\u5546\u54c1");
        keywordEt.addTextChangedListener(new SearchTextWatcher(SearchActivity.this));

        // Footer built in code that clears the history through its click listener; it is hidden
        // whenever the history list is empty.
        textView = new TextView(this);
        textView.setText("\u6e05\u7a7a\u641c\u7d22\u8bb0\u5f55");
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(android.R.color.white));
        textView.setTextColor(getResources().getColor(R.color.gray_c6));
        int padding = DensityUtils.dpToPx(mContext, 10);
        textView.setPadding(padding, padding, padding, padding);

        awayHotBeanList = new ArrayList<>();
        mSearchHostAdapter = new HotSearchAdapter(this, awayHotBeanList);
        hostSearchGv.setAdapter(mSearchHostAdapter);
        hostSearchGv.setOnItemClickListener(new SearchHotKeywordClickListener(SearchActivity.this));

        getHistoryKeyDataFromLocal();

        // Added before setAdapter, which older Android versions require for ListView footers.
        hostSearchLv.addFooterView(textView);
        if (hotSearchList.size() == 0) {
            textView.setVisibility(View.GONE);
        }
        mSearchHistoryAdapter = new SearchHistoryAdapter(this, hotSearchList);
        hostSearchLv.setAdapter(mSearchHistoryAdapter);
        textView.setOnClickListener(new SearchHistoryClearListener(SearchActivity.this));
        hostSearchLv.setOnItemClickListener(new SearchHistoryItemClickListener(SearchActivity.this));
        // The listener is attached before the initial check, so setChecked below calls
        // onCheckedChanged. When searchType already matches, that call only sets the hint. Any
        // type other than 2 checks the second button, and a value such as 3 is then changed to 1
        // there, with a reload.
        searchRg.setOnCheckedChangeListener(this);
        if (searchType == 2) {
            searchShopRb.setChecked(true);
        } else {
            searchStoreRb.setChecked(true);
        }
        // One hot-word request for the starting type; later tab switches request again from
        // onCheckedChanged.
        getHostSearchThread();
    }


    /**
     * 按当前搜索类型重新加载搜索记录
     */

    private void resetSearchHistory() {
        // Unlike getHistoryKeyDataFromLocal, this clears the list first, so switching to a type
        // with no saved entries empties it. It also keeps the footer's visibility in step with the
        // list.
        hotSearchList.clear();
        List<SearchHistoryEntity> results = SearchHistoryDB.getInstance(this).queryAll();
        if (results != null && results.size() > 0) {
            for (SearchHistoryEntity s : results) {
                if (s.getType() == searchType)
                    hotSearchList.add(s);
            }
        }
        if (hotSearchList.size() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        mSearchHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case reloads only when the type really changes, so re-checking the current button
        // does not repeat the history load or the hot-word request.
        switch (checkedId) {
            case R.id.recommend_rb:
                keywordEt.setHint("\u641c\u7d22\u5546\u54c1");
                if (searchType != 2) {
                    searchType = 2;
                    resetSearchHistory();
                    getHostSearchThread();
                }
                break;
            case R.id.merchant_rb:
                keywordEt.setHint("\u641c\u7d22\u5546\u5bb6");
                if (searchType != 1) {
                    searchType = 1;
                    resetSearchHistory();
                    getHostSearchThread();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 搜索信息线程
     */
    final void searchInfoThread() {
        // A logged-out user searches with user id "0"; the page sent from here is always 0.
        String userId = "0";

        if (mLoginBean != null) {
            userId = mLoginBean.id;
        }
        // Type 2 calls the product request and any other value calls the shop request.
        if (searchType == 2)
            SearchRequestHelper.getSearchProList(this, searchKeyWord, 0, userId);
        else
            SearchRequestHelper.getSearchShopList(this, searchKeyWord, 0, userId);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {

            case R.id.return_iv:
                finish();
                break;
            case R.id.search_btn:
                // Trimmed before the emptiness check, so a keyword made only of spaces shows the
                // prompt toast and sends nothing.
                searchKeyWord = keywordEt.getText().toString().trim();
                if (!TextUtils.isEmpty(searchKeyWord)) {
                    showProgressDialog(getString(R.string.progress_search_doing));
                    // The request is sent before the history is updated; its result arrives later
                    // in dispatchNetResponse.
                    searchInfoThread();
                    SearchHistoryEntity entity = new SearchHistoryEntity();
                    entity.setKeyword(searchKeyWord);
                    entity.setType(searchType);
                    // Searches the loaded history for an entry with the same keyword and type and
                    // deletes the first match, so the save below leaves no duplicate. The same
                    // keyword under the other type is a separate entry.
                    if (hotSearchList != null && !hotSearchList.isEmpty()) {
                        for (int i = 0; i < hotSearchList.size(); i++) {
                            SearchHistoryEntity item = hotSearchList.get(i);
                            // 如果已经存在
                            if (entity.getKeyword().equals(item.getKeyword()) && entity.getType() == item.getType()) {
                                SearchHistoryDB.getInstance(this).deleteOneEntity(item);
                                break;
                            }
                        }
                    }
                    SearchHistoryDB.getInstance(this).save(entity);
                    // Reloads from the database so the list shows the delete and the save; the
                    // footer is shown because the history now holds at least the new entry.
                    getHistoryKeyDataFromLocal();
                    mSearchHistoryAdapter.notifyDataSetChanged();
                    if (textView.getVisibility() == View.GONE) {
                        textView.setVisibility(View.VISIBLE);
                    }

                } else {
                    ViewInject.toast("\u8bf7\u8f93\u5165\u641c\u7d22\u5173\u952e\u5b57");
                }

                break;
            case R.id.empty_edit_text:
                // Only clears the text; the text watcher attached in initWidget sees the change.
                keywordEt.setText("");
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_search);
    }

}
