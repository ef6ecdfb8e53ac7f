/*
 * Shows the app's product categories from the home result as a fully expanded two-level list,
 * under a back title bar labelled 全部分类. initWidget copies each category whose id is not "0" into
 * productCategotyList, first setting the isMore flag on each of its subcategories. It then hands
 * that list to CategoryExpandableAdapter along with a third of the screen width.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.find.CategoryExpandableAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.ArrayList;
import java.util.List;

public class FindShopMenuTypeActivity extends BaseActivity {
	
	private ExpandableListView explv_type;
	private RelativeLayout mTitleBarLayout;

	private List<AppFindProductCategotyEntity> productCategotyList;
	
	private ImageView allTypeIv;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.find_activity_merchant_alltype);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		mTitleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_bar);
		TopBarFactory.buildBackTitleBar(this, mTitleBarLayout,
				"全部分类");
		explv_type = (ExpandableListView) findViewById(R.id.explv_type);
		allTypeIv = (ImageView) findViewById(R.id.iv_all_type);
		allTypeIv.setVisibility(View.GONE);
		
		List<AppFindProductCategotyEntity> productClassifys = mAppcation.getHomeResult().getmFindProductCategotyList();
		productCategotyList = new ArrayList<AppFindProductCategotyEntity>();
		for (int i = 0; i < productClassifys.size(); i++) {
			// Categories whose id is "0" are left out of the list.
			if (!productClassifys.get(i).getId().equals("0")) {
				if (productClassifys.get(i).getSub() != null) {
					for (int j = 0; j < productClassifys.get(i).getSub().size(); j++) {
						// Only the subcategory at index 8 gets isMore false. With 10
						// subcategories, for example, indexes 0 to 7 and 9 are true and index 8 is
						// false.
						if (j == 8) {
							productClassifys.get(i).getSub().get(j).isMore = false;
						} else {
							productClassifys.get(i).getSub().get(j).isMore = true;
						}
					}
				}
				productCategotyList.add(productClassifys.get(i));
			}
		}
		
		// The width passed is screenWidth/3, for example 360 on a screen 1080 pixels wide.
		CategoryExpandableAdapter adapter = new CategoryExpandableAdapter(productCategotyList,(BaseApplication.screenWidth/3));
		explv_type.setGroupIndicator(null);
		explv_type.setAdapter(adapter);
		
		// Every group is expanded when the screen opens.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// 默认展开孩子
			explv_type.expandGroup(i);
		}
		
	}
}
