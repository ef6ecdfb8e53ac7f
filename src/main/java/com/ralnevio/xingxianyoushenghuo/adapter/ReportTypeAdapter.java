/*
 * Shows report types as checkboxes, each labelled with its title and checked from the entity's
 * isIscheck value. Each checkbox carries its entity as a tag and has a ReportTypeClickListener,
 * which makes the tapped type the only checked one.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.AbsListView;
import android.widget.CheckBox;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.data.entity.ReportTypeEntity;

import java.util.List;

/**
 * 类描述：举报类型Adapter
 */

public class ReportTypeAdapter extends BaseListAdapter<ReportTypeEntity> {

    public ReportTypeAdapter(AbsListView listView, List<ReportTypeEntity> list) {
        super(listView, list, R.layout.csl_report_grid_item);
    }

    @Override
    public void convert(ListViewHolder holder, ReportTypeEntity reportTypeEntity, boolean isScrolling) {
        CheckBox mCheckBox = (CheckBox) holder.getView(R.id.reprot_gride_item_check_iv);
        mCheckBox.setText(reportTypeEntity.getTitle());
        mCheckBox.setChecked(reportTypeEntity.isIscheck());
        // The tag is replaced on every bind, so a recycled checkbox always points at its current
        // entity.
        mCheckBox.setTag(reportTypeEntity);
        mCheckBox.setOnClickListener(new ReportTypeClickListener(ReportTypeAdapter.this));
    }
}
