/*
 * Handles a tap on one option of a product attribute. It records the choice in the activity and
 * restyles that attribute's row, so the tapped option looks selected and its siblings look normal.
 * The row index, column index and attribute list come through setters, and these must be called
 * before any click, one listener per option view.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.find.AttrNodeEntity;

import java.util.List;

class AttrOptionClickListener implements View.OnClickListener {
    final ProdDetailsActivity activity;
    private int rowIndex;
    private List<AttrNodeEntity> attrList;
    private int colIndex;

    public AttrOptionClickListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setAttrList(List<AttrNodeEntity> attrList) {
        this.attrList = attrList;
    }

    public void setColIndex(int colIndex) {
        this.colIndex = colIndex;
    }

    @Override
    public void onClick(View v) {
        // The map is keyed by attribute id, so a new tap replaces the earlier choice and each
        // attribute keeps at most one option.
        activity.checkAttrMap.put(attrList.get(rowIndex).getId(),
                attrList.get(rowIndex).getSub().get(colIndex));
        v.setBackgroundResource(R.drawable.cs_yellow_round_pressed);
        ((TextView) v).setTextColor(activity.getResources().getColor(R.color.white));
        // attrAllTvMap must list this attribute's option views in the same order as getSub(), so
        // index colIndex is the tapped view; a missing entry would throw here.
        List<TextView> tvList = activity.attrAllTvMap.get(attrList.get(rowIndex).getId());
        for (int i = 0; i < tvList.size(); i++) {
            if (i != colIndex) {
                tvList.get(i).setBackgroundResource(R.drawable.cs_black_round_normal);
                tvList.get(i).setTextColor(activity.getResources().getColor(R.color.gray_71));
            }
        }
        // Any option tap clears the first-selection flag.
        if (activity.isFirstSelect) {
            activity.isFirstSelect = false;
        }
    }
}
