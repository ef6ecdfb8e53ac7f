/*
 * Routes a tap on a forum category cell. The entry with id 0 opens the page that lists every
 * category. Any other entry opens that category's post list, with the category object passed
 * along.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

import java.io.Serializable;

class ForumMainCategoryClickListener implements AdapterView.OnItemClickListener {
    final ForumMainFragment fragment;

    ForumMainCategoryClickListener(ForumMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An id of 0 marks the "all categories" entry, not a real category.
        if(fragment.categoryList.get(position).getId()==0){
            ActivityLauncher.startActivity(fragment.mContext,ForumMainAllTypeActivity.class);
        }else{
            Bundle mBundle = new Bundle();
            // The entity is cast to Serializable to go into the Bundle under "post_introduce", so
            // AppForumCategoryEntity has to be serializable.
            mBundle.putSerializable("post_introduce", (Serializable) fragment.categoryList.get(position));
            ActivityLauncher.startActivityWithExtras(fragment.mContext,
                    ForumPostMainActivity.class, mBundle);
        }
    }
}
