package com.ralnevio.xingxianyoushenghuo.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.fragment.PageType;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 我的收藏: one tab per kind of collected item (posts, goods, shops, houses, news, used goods,
 * yellow pages), each showing its collect list fragment.
 */
public class MineCollectActivity extends BaseActivity {

	/**
	 * The PageType of each tab, in the order of the tab bar's children.
	 */
	private static final PageType[] PAGES = { PageType.collectForum, PageType.collectShop,
			PageType.collectShopStore, PageType.collectHouse, PageType.collectInfo, PageType.collectUsed,
			PageType.collectYellow };

	@BindView(id = R.id.collect_title_scrollview)
	HorizontalScrollView titleScrollview;
	@BindView(id = R.id.collect_title_layout)
	private LinearLayout titleLayout;

	/**
	 * Fragments are made on first showing and kept, so going back to a tab reuses its fragment.
	 */
	private BaseFragment[] mFragments = new BaseFragment[PAGES.length];
	private int mCurrentTab = -1;

	@Override
	public void setRootView() {
		setContentView(R.layout.mine_collect_activity);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildMineCollectBar(this);
		// Child i of titleLayout is tab i and shows PAGES[i], so the layout must have no more
		// children than PAGES.
		for (int i = 0; i < titleLayout.getChildCount(); i++) {
			titleLayout.getChildAt(i).setOnClickListener(this);
		}
		showTab(0);
		// This is posted so it runs after the tab bar has been laid out.
		titleScrollview.post(new MineCollectScrollRunnable(this));
	}

	@Override
	public void widgetClick(View v) {
		// indexOfChild gives -1 for a view outside titleLayout, and showTab ignores that.
		showTab(titleLayout.indexOfChild(v));
	}

	/**
	 * Shows the fragment of tab index (made on its first showing) and marks its title.
	 */
	private void showTab(int index) {
		// Tapping the tab already shown does nothing, with no new transaction.
		if (index < 0 || index == mCurrentTab) {
			return;
		}
		if (mFragments[index] == null) {
			mFragments[index] = PageType.createFragment(PAGES[index].getId());
		}
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.collect_fragment_content, mFragments[index]);
		trans.commit();
		mCurrentTab = index;
		for (int i = 0; i < titleLayout.getChildCount(); i++) {
			// Every child of titleLayout must be a TextView.
			TextView title = (TextView) titleLayout.getChildAt(i);
			title.setTextColor(getResources().getColor(i == index ? R.color.red_e9 : R.color.gray_53));
			title.setSelected(i == index);
		}
	}
}
