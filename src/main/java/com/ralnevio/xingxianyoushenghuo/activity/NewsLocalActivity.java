/*
 * Shows the news items of one category in a pull-to-refresh list, offering the categories both as
 * a horizontal tab strip and as a popup. Both views are built from mNewsTypeList, taken from the
 * application's home result, and the chosen category id is kept in mType. loadData requests page
 * mPage of mType, and the reply in dispatchNetResponse fills newsBeanList, which the adapter
 * displays. initWidget must build the categories before it matches the intent's parentId and
 * before the first load.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.news.ForumTypeAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.news.NewsAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.NewsBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.NewsRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppNewsCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.popup.CategoryPopup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻页面
 * 
 */
public class NewsLocalActivity extends BaseActivity
{

	/** news列表 **/
	@BindView(id = R.id.news_pull_list)
	private PullToRefreshListView newsPullLv;

	/** 新闻适配器 **/
	private NewsAdapter mNewInfoAdapter;

	@BindView(click = true, id = R.id.iv_title_arrow)
	private ImageView titleArrowIv;

	@BindView(click = true, id = R.id.go_to_top)
	private ImageView goToTopIv;
	//默认当前所在页
	private int mPage = 0;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout emptyLayout;

	/** 信息列表 **/
	List<NewsBean> newsBeanList;
	/**
	 * Popup version of the category strip; it is given the same mNewsTypeList, and initWidget sets
	 * its selected position together with the strip's.
	 */
	CategoryPopup mTopTitleWindow;
	ForumTypeAdapter mNewsTitleTypeAdapter;
	@BindView(id = R.id.rlv_title_name)
	RecyclerView titleRcyLv;
	@BindView(id = R.id.rl_type_bar)
	private RelativeLayout typeBarRl;

	List<AppNewsCategotyEntity> mNewsTypeList;
	/**
	 * Category id sent with every list request; it stays 0 until a category is known.
	 */
	int mType=0;
	

	private void initInfoLv()
	{
		newsBeanList = new ArrayList<NewsBean>();
		mNewInfoAdapter = new NewsAdapter(mContext, newsBeanList,newsPullLv);
		newsPullLv.setAdapter(mNewInfoAdapter);
		newsPullLv.setOnRefreshListener(new NewsRefreshListener(this));
		newsPullLv.getRefreshableView().setOnItemClickListener(new NewsItemClickListener(this));
	}

	private void initTitleBar()
	{
		TopBarFactory.buildNewsIndexBar(this);
	}

	@Override
	public void setRootView()
	{
		setContentView(R.layout.csl_fragment_info2);
	}

	private void intRecyTtile()
	{
		LinearLayoutManager layoutManager=new LinearLayoutManager(mAppcation);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		titleRcyLv.setHasFixedSize(true);
		titleRcyLv.setItemAnimator(new DefaultItemAnimator());
		titleRcyLv.setLayoutManager(layoutManager);

		HomeResultBean dto = mAppcation.getHomeResult();
		mNewsTypeList = new ArrayList<>();

		// Five tabs share the width left after taking off 50 dp: if the screen is 1080 px and 50
		// dp comes to 150 px, each tab is 930 / 5 = 186 px wide.
		int screenWidth =BaseApplication.screenWidth- DensityUtils.dip2px(mContext,50);
		int defItemWidth = screenWidth / 5;
		if (dto != null && dto.getmNewsCategotyList() != null)
		{
			mNewsTypeList.addAll(dto.getmNewsCategotyList());
		}
		// The first category becomes the default; with no categories mType stays 0.
		if(mNewsTypeList.size()>0)
		{
			mType=mNewsTypeList.get(0).getId();
		}
		mNewsTitleTypeAdapter = new ForumTypeAdapter(mNewsTypeList, defItemWidth);
		titleRcyLv.setAdapter(mNewsTitleTypeAdapter);
		mNewsTitleTypeAdapter.setListener(new NewsTypeSelectListener(this));
		mTopTitleWindow = new CategoryPopup(mContext,BaseApplication.screenWidth,BaseApplication.screenHeight, titleArrowIv, mNewsTypeList);
		mTopTitleWindow.setSelectListener(new NewsTitleSelectListener(this));
	}

	@Override
	public void initWidget()
	{
		initTitleBar();
		intRecyTtile();
		initInfoLv();

		String topTypeId = getIntent().getStringExtra("intent.parentId");
		// The parentId extra is compared with each category id as text. On a match, mType takes
		// that id and both the strip and the popup mark that position; otherwise the default set
		// in intRecyTtile is kept.
		if (!StringUtils.isEmpty(topTypeId) && mNewsTypeList != null && mNewsTypeList.size() > 0)
		{
			for (int i = 0; i < mNewsTypeList.size(); i++)
			{
				if (topTypeId.equals(mNewsTypeList.get(i).getId() + ""))
				{

					mType = Integer.valueOf(topTypeId);
					mNewsTitleTypeAdapter.setSelectedPosition(i);
					if (mTopTitleWindow != null)
					{
						mTopTitleWindow.setSelectedPosition(i);
					}
					break;
				}
			}

		}
		loadData();
	}

	/**
	 * 加载数据
	 * 
	 */
	final void loadData()
	{
		NewsRequestHelper.getNewsListByType(this, mType, mPage);
	}



	/**
	 * 下拉刷新
	 * */
	final void pullDown()
	{
		// Resetting to page 0 makes the next successful reply clear newsBeanList before it adds
		// items.
		mPage = 0;
		loadData();
	}

	public void desroryResourse()
	{
		if (newsPullLv == null)
		{
			return;
		}
		// Each child's news image is tagged with imgview_cancel and has its bitmap cleared, and
		// then a garbage collection is requested.
		for (int i = 0; i < newsPullLv.getChildCount(); i++)
		{
			View view = newsPullLv.getChildAt(i);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_news_img);
			if (imageView != null)
			{
				imageView.setTag(R.id.imgview_cancel, true);
				imageView.setImageBitmap(null);

			}
		}
		System.gc();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Runs after the base teardown; it returns early if the list view was never bound.
		desroryResourse();
	}

	/**
	 * 统一实现界面点击事件处理类
	 */
	@Override
	public void widgetClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_title_arrow: //选择类型
				if (mTopTitleWindow != null)
				{
					// The popup is toggled against typeBarRl, the category bar.
					mTopTitleWindow.togglePopup(typeBarRl);
				}

				break;

		}
	}

	@Override
	protected void dispatchNetResponse(String code, int tag,String personId, Object value)
	{
		// Only tag 4112 is handled; other tags do nothing here, and the base implementation is not
		// called.
		switch (tag)
		{
			case 4112: // 新闻列表
				newsPullLv.onRefreshComplete();
				cancelProgressDialog();
				// Success is signalled by code "500"; a non-null list hides the empty view even
				// when it holds no items.
				if ("500".equals(code))
				{

					List<NewsBean> newsBeans = (List<NewsBean>) value;
					if (null != newsBeans)
					{
						emptyLayout.setVisibility(View.GONE);
						// Page 0 replaces the list and later pages append to it; 10 or more items
						// advance mPage and enable pull-up, while fewer allow only pull-down.
						if (mPage == 0)
						{
							newsBeanList.clear();
						}
						// 判断加载图标是否隐藏
						if (newsBeans.size() >= 10)
						{
							mPage++;
							newsPullLv.setMode(PullToRefreshBase.Mode.BOTH);

						}
						else
						{
							newsPullLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

						}
						newsBeanList.addAll(newsBeans);

						// 更新控件
						mNewInfoAdapter.notifyDataSetChanged();
					}
					else
					{
						// A null list or a failed request shows the empty message only on page 0;
						// on later pages the rows already loaded stay.
						if (mPage == 0)
						{
							emptyLayout.setVisibility(View.VISIBLE);
							emptyLayout.setErrorTypeAndMessage(3, "抱歉,暂无新闻资讯!");
						}
					}
			}
			else
			{
				if (mPage == 0)
				{
					emptyLayout.setVisibility(View.VISIBLE);
					emptyLayout.setErrorTypeAndMessage(3, "抱歉,暂无新闻资讯!");
				}
			}
			break;

		}
	}
}
