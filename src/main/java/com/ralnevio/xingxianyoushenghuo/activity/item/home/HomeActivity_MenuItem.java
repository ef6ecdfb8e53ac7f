/*
 * Builds the home screen's shortcut grid as a view appended to a caller's container, followed by a
 * separator line. When new home data arrives, update rebuilds it in the same slot. The constructor
 * and update both go through initLayout, which inflates the panel, finds the grid and fills it
 * through initShortcut and initDataToPanel. At most eight tiles are shown, and the last one
 * becomes a more tile when the result bean supplies its image.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.AppShortcutAdapter;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppShortcutEntity;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷菜单  滚动页
 */

public class HomeActivity_MenuItem implements ViewPager.OnPageChangeListener {


    private int SHOW_MODE = 1;
    private List<View> menuList;
    private int mPageNumber = 8;
    private AppShortcutAdapter menuItemAdapter;

    private LayoutInflater mInflater;
    public ViewGroup mView;
    private Context mContext;

    private IGridView igridView;

    private HomeResultBean mResultBean;

    private ViewGroup mRootView;

    private View lineView;


    public HomeActivity_MenuItem(Context context, ViewGroup rootView, int mode, HomeResultBean resultBean) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        SHOW_MODE = mode;
        mResultBean = resultBean;
        mRootView = rootView;
        initLayout(-1);
    }


    private void initDataToPanel(List<AppShortcutEntity> list) {

        List<AppShortcutEntity> list_new = new ArrayList<AppShortcutEntity>();

        // Example: 12 shortcuts give tiles 0 to 6 plus an eighth tile. That tile is the more entry
        // when index_set_more is non-empty, and shortcut 7 otherwise; a list of 8 or fewer is
        // shown whole.
        if (list.size() > mPageNumber) {
            for (int i = 0; i < mPageNumber - 1; i++) {
                list_new.add(list.get(i));
            }
            //添加更多图标
            if (mResultBean.getIndex_set_more() != null && mResultBean.getIndex_set_more().length() > 0) {
                AppShortcutEntity entity = new AppShortcutEntity();
                entity.setImageUrl(mResultBean.getIndex_set_more());
                entity.setIndex_set_more_name(mResultBean.getIndex_set_more_name());
                entity.setIndex_set_more_show(mResultBean.getIndex_set_more_show());
                // The synthetic entry carries only the more image, name and show values, flagged
                // by setMore(true).
                entity.setMore(true);
                list_new.add(entity);

            } else {
                list_new.add(list.get(mPageNumber - 1));
            }

            menuItemAdapter = new AppShortcutAdapter(mContext, list_new);
        } else {
            menuItemAdapter = new AppShortcutAdapter(mContext, list);
        }

        igridView.setAdapter(menuItemAdapter);
    }

    private void initLayout(int index) {

        // When the container, the data or the shortcut list is missing, nothing is inflated and
        // mView keeps its previous value.
        if (mRootView == null || mResultBean == null) {
            return;
        }


        if (mResultBean.getmShortcuts() == null || mResultBean.getmShortcuts().size() <= 0) {
            return;
        }


        mView = (ViewGroup) mInflater.inflate(R.layout.csl_item_tab_home_short_pager, null);
        // A negative index means a first build: the panel and a new separator go at the end and
        // the separator is remembered. A rebuild reuses the existing separator and only inserts
        // the panel at index.
        if (index < 0) {
            mRootView.addView(mView, mRootView.getChildCount());

            View v_line = mInflater.inflate(R.layout.csl_item_activity_home_view, null);
            mRootView.addView(v_line, mRootView.getChildCount());
            lineView = v_line;
        } else {
            mRootView.addView(mView, index);
        }
        initView();
        initShortcut(mResultBean);
    }

    private void initView() {
        igridView = (IGridView) mView.findViewById(R.id.menu_item_girdView);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }


    public void desroryResourse() {
        if (igridView != null) {
            for (int i = 0; i < igridView.getChildCount(); i++) {
                View view = igridView.getChildAt(i);
                ImageView icon = (ImageView) view.findViewById(R.id.item_menu);
                if (icon != null) {
                    // Only grid children currently attached get the imgview_cancel tag set to true
                    // and their bitmap cleared; refreshResourse resets the tag to null and
                    // notifies the adapter.
                    icon.setTag(R.id.imgview_cancel, true);
                    icon.setImageBitmap(null);
                }
            }

        }
    }


    public void refreshResourse() {
        if (igridView != null) {
            for (int i = 0; i < igridView.getChildCount(); i++) {
                View view = igridView.getChildAt(i);
                ImageView icon = (ImageView) view.findViewById(R.id.item_menu);
                if (icon != null) {
                    icon.setTag(R.id.imgview_cancel, null);
                }
            }

        }

        if (menuItemAdapter != null) {
            menuItemAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 快捷菜单
     */
    protected void initShortcut(HomeResultBean resultBean) {
        initDataToPanel(resultBean.getmShortcuts());
    }

    public void update(HomeResultBean resultBean, int mode) {
        mResultBean = resultBean;
        SHOW_MODE = mode;
        if (mView == null) {
            initLayout(-1);
        } else {
            // If mView is no longer a child, the separator's index is used, which puts the rebuilt
            // panel just before the separator.
            int index = mRootView.indexOfChild(mView);
            if (index < 0 && lineView != null) {
                index = mRootView.indexOfChild(lineView);
            }
            // The old panel is removed before initLayout checks the data, so an update without
            // shortcuts leaves only the separator.
            mRootView.removeViewInLayout(mView);
            initLayout(index);
        }
    }

}
