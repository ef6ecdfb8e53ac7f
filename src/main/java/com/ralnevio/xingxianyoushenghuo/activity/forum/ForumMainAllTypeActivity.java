/*
 * Shows the forum categories from the application's cached home result as a list, leaving out
 * every entry whose id is 0. initWidget builds the top bar, filters the categories, attaches a
 * ForumCategoryAdapter and installs the item click listener; setPutPost hooks a ForumScreenDialog
 * back to this activity with a target value.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumCategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.dialog.ForumScreenDialog;

import java.util.ArrayList;
import java.util.List;

public class ForumMainAllTypeActivity extends BaseActivity {
    @BindView(id = R.id.all_type_main_lv)
    private ListView allTypeLv;
    List<AppForumCategoryEntity> categoryList;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_alltype_main);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TopBarFactory.buildAllCategoriesBar(this);//设置topBar
        // The home result must already be loaded; a null bean or a null category list throws a
        // NullPointerException in the loop below.
        final HomeResultBean bean = mAppcation.getHomeResult();
        categoryList = new ArrayList<>();
        // Keeps the original order, so categories with ids [0, 3, 7] become a list of 3 and 7.
        for(int j = 0;j < bean.getmForumCategory().size();j++){
            if((bean.getmForumCategory().get(j)).getId() != 0){
                categoryList.add(bean.getmForumCategory().get(j));
            }
        }
        if(categoryList!=null){
            ForumCategoryAdapter forumCategoryAdapter = new ForumCategoryAdapter(allTypeLv,categoryList);
            allTypeLv.setAdapter(forumCategoryAdapter);
        }
        allTypeLv.setOnItemClickListener(new ForumMainAllTypeItemClickListener(this));
    }

    final void setPutPost(ForumScreenDialog forumScreenDialog,int target) {
        forumScreenDialog.setListener(new ForumMainAllTypeScreenTypeListener(this, forumScreenDialog, target));
    }

}
