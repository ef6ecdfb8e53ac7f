/*
 * Lists the first-level second-hand sorts from the cached home result, minus the first entry with
 * an empty or "0" id, and hands taps to FirstSortItemClickListener. When the second-level screen
 * returns its result code, this screen passes that result back to its own caller and closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.SortAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedSortEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.ArrayList;
import java.util.List;

public class UsedFirstSortListActivity extends BaseActivity {
    @BindView(id = R.id.provice_list)
    private ListView mListView;

    List<AppUsedSortEntity> usedSortList;
    private SortAdapter fisrtSortListAdapter;

    @Override
    public void initData() {
        // Copies into a new list so the removal below leaves the cached home result's list
        // unchanged.
        usedSortList = new ArrayList<AppUsedSortEntity>();
        usedSortList.addAll(mAppcation.getHomeResult().getUsedSortList());
        if (usedSortList != null && usedSortList.size() > 0) {
            for (int i = 0; i < usedSortList.size(); i++) {
                // Only the first entry whose id is empty or "0" is removed; the break ends the
                // loop right after removal, so the shifted indexes are never read, and a second
                // such entry would stay.
                if (StringUtils.isEmpty(usedSortList.get(i).getId()) || usedSortList.get(i).getId().equals("0")) {
                    usedSortList.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }


    private void initTitleBar() {
        TopBarFactory.buildCategorySelectBar(mActivity);
    }

    private void initViews() {
        fisrtSortListAdapter = new SortAdapter(mContext, usedSortList);
        mListView.setAdapter(fisrtSortListAdapter);
        mListView.setOnItemClickListener(new FirstSortItemClickListener(this));
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_house_choose);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // Any other result code, including a cancel, leaves this list open.
            case UsedSecondSortListActivity.TYPE_CODE://选择二级分类的结果码
                Intent resultIntent = new Intent();
                int[] sortEntityIDs = data.getIntArrayExtra("sortEntityIDs");
                resultIntent.putExtra("sortEntityIDs", sortEntityIDs);
                // Passes the incoming data intent and result code straight through, so the caller
                // receives the same sortEntityIDs array.
                setResult(resultCode, data);
                finish();
                break;

            default:
                break;
        }
    }
}
