/*
 * Makes the report type list single-choice. A tap marks as checked every entity whose type equals
 * the tapped one, unchecks all others, and redraws the list.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.entity.ReportTypeEntity;

import java.util.List;

class ReportTypeClickListener implements View.OnClickListener {

    final ReportTypeAdapter adapter;

    ReportTypeClickListener(ReportTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ReportTypeEntity checkItem = (ReportTypeEntity) v.getTag();
        List<ReportTypeEntity> reportTypeEntities = (List<ReportTypeEntity>) adapter.getData();
        for (ReportTypeEntity bean : reportTypeEntities) {
            if(checkItem.getType() == bean.getType()){
                bean.setIscheck(true);
            }else{
                bean.setIscheck(false);
            }
        }
        // CheckBox toggles itself when clicked; the redraw then sets every checkbox from its
        // entity's flag.
        adapter.notifyDataSetChanged();
    }
}
