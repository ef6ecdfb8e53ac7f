/*
 * Lists every shop category group fully expanded and returns a selection to the caller. initWidget
 * reads the category list passed under TYPE_DATA and marks each group's children with an isMore
 * flag. It then hands the list to the adapter, expands all groups and attaches a selection
 * listener. Tapping the all-types image sends back result code 2010 with blank parent and child
 * types and closes the screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.find.MearchShopTypeAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.data.find.MearchShopType;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.List;

public class FindMerchantAllTypeActivity extends BaseActivity {
    public static final String TYPE_DATA = "type_data";
    private RelativeLayout mTitleBarLayout;
    private ExpandableListView mExpanLv;
    private List<MearchShopType> mearchShopTypeList;
    private ImageView allTypeIv;

    @Override
    public void initWidget() {
        super.initWidget();

        mTitleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_bar);

        TopBarFactory.buildBackTitleBar(this, mTitleBarLayout, "全部分类");

        mExpanLv = (ExpandableListView) findViewById(R.id.explv_type);
        allTypeIv = (ImageView) findViewById(R.id.iv_all_type);
        // The caller must supply this list; a missing extra leaves it null, and the loop below
        // then throws.
        mearchShopTypeList = (List<MearchShopType>) getIntent().getSerializableExtra(TYPE_DATA);

        // only the child at index 8 is flagged with isMore = false
        for (int i = 0; i < mearchShopTypeList.size(); i++){
            // Groups without children are skipped. For example, a group of 12 children gets true
            // at indices 0–7 and 9–11 and false at 8, while a group of 8 or fewer is all true.
            if (mearchShopTypeList.get(i).getSub() != null){
                for (int j = 0; j < mearchShopTypeList.get(i).getSub().size(); j++){
                    if (j == 8){
                        mearchShopTypeList.get(i).getSub().get(j).setIsMore(false);
                    }else {
                        mearchShopTypeList.get(i).getSub().get(j).setIsMore(true);
                    }
                }
            }
        }

        MearchShopTypeAdapter mearchShopTypeAdapter = new MearchShopTypeAdapter(mearchShopTypeList);
        // Passing null removes the default expand/collapse indicator.
        mExpanLv.setGroupIndicator(null);
        mExpanLv.setAdapter(mearchShopTypeAdapter);

        // Groups are expanded after setAdapter so that getGroupCount reflects the new data.
        for (int i = 0; i < mearchShopTypeAdapter.getGroupCount(); i++){
            mExpanLv.expandGroup(i);
        }

        mearchShopTypeAdapter.setListener(new MerchantTypeSelectListener(this));

        allTypeIv.setOnClickListener(this);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.find_activity_merchant_alltype);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iv_all_type:
                // The intent only carries the result extras; the class it names is never started
                // here.
                Intent intent = new Intent(FindMerchantAllTypeActivity.this, FindShopMenuFragment.class);
                MearchShopType mearchShopType = new MearchShopType();
                // The child type is an inner class, so an extra outer MearchShopType instance is
                // created just to construct it.
                MearchShopType.MearchShopChildType mearchShopChildType = new MearchShopType().new MearchShopChildType();
                intent.putExtra("parent", mearchShopType);
                intent.putExtra("child", mearchShopChildType);
                setResult(2010, intent);
                finish();
                break;
        }
    }
}
