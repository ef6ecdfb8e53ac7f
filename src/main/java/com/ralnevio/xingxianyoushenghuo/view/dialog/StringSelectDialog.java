/*
 * Shows a list of plain strings in a panel three quarters of the screen wide and two thirds of its
 * height, and reports taps through StringSelectListener. Items and type are fixed at construction.
 * StringSelectAdapter draws the rows from them, and StringSelectClickListener reads listener on
 * each tap.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;

import java.util.List;

/**
 * 类说明：列表选择对话框
 */

public class StringSelectDialog extends Dialog{
    private ListView listView;
    private LinearLayout contentLayout;
    private StringSelectAdapter adapter;
    /**
     * May be set before or after show, because it is read on each tap.
     */
    StringSelectListener listener;
    int type = 0;//0是一般选择数据对话框，1是立即送达跟数据对话框
    Context context;
    /**
     * Held by reference; the adapter reads it on each bind.
     */
    List<String> items;
    public  StringSelectDialog(Context context,List<String> items,int type) {
        super(context, R.style.red_dialog);
        this.context=context;
        this.type=type;
        this.items=items;
    }

    public void setListener(StringSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_select_time_center_list);
        listView=(ListView)findViewById(R.id.lv_select_time);
        contentLayout=(LinearLayout)findViewById(R.id.llayout_parent);
        int selectWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
        int selectHeight = DensityUtils.getDisplayMetrics(context).heightPixels;
        int w = (int) (selectWidth * (3f / 4f));
        // For example, a 720 x 1280 px screen gives a 540 x 853 panel.
        int h = (int) (selectHeight * 2f / 3f);
        contentLayout.getLayoutParams().width=w;
        contentLayout.getLayoutParams().height=h;
        listView.getLayoutParams().width=w;
        adapter=new StringSelectAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StringSelectClickListener(this));
    }



}
