/*
 * Handles a tap on a cell in one sort group's sub sort grid. Null entries and entries with an
 * empty id are skipped. Otherwise it starts UsedListActivity with an int array of parent id and
 * sub id under the extra key intent.parentId.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.UsedListActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedSortEntity;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedSecondSortEntity;

class UsedSortItemClickListener implements AdapterView.OnItemClickListener {
    final UsedSortListAdapter adapter;
    final AppUsedSortEntity entity;

    UsedSortItemClickListener(UsedSortListAdapter adapter, AppUsedSortEntity entity) {
      this.adapter = adapter;
      this.entity = entity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      if ((this.entity.getSub().get(position) == null) || (StringUtils.isEmpty(((UsedSecondSortEntity)this.entity.getSub().get(position)).getId()))) {
        return;
      }
      // Parent sort id followed by the selected sub sort id
      int[] ids = new int[2];
      // Integer.valueOf turns a sub id such as "12" into 12, with parent id 3 giving {3, 12}; text
      // that is not a number throws NumberFormatException.
      ids[0] = Integer.valueOf(((UsedSecondSortEntity)this.entity.getSub().get(position)).getParent_id());
      ids[1] = Integer.valueOf(((UsedSecondSortEntity)this.entity.getSub().get(position)).getId());
      // Uses the adapter's package-private context to start the screen.
      Intent intent = new Intent(this.adapter.context, UsedListActivity.class);
      intent.putExtra("intent.parentId", ids);
      this.adapter.context.startActivity(intent);
    }
  }
