/*
 * Shows a list of delivery time slots in a panel three quarters of the screen wide and two thirds
 * of its height, and reports the tapped slot through SendTimeListener. The caller passes in the
 * slots and the type at construction. SendTimeAdapter and SendTimeClickListener read items, type
 * and listener back from this dialog.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySendTimeEntity;

import java.util.List;

/**
 * 类说明：列表选择对话框
 */

public class SendTimeDialog extends Dialog{
    private ListView listView;
    private LinearLayout contentLayout;
    private SendTimeAdapter adapter;
    SendTimeListener listener;
    /**
     * Any value other than 1 renders every row as a plain slot.
     */
    int type = 0;//0是一般选择数据对话框，1是立即送达跟数据对话框
    Context context;
    List<TakeAwaySendTimeEntity> items;
    public  SendTimeDialog(Context context,List<TakeAwaySendTimeEntity> items,int type) {
        super(context, R.style.red_dialog);
        this.context=context;
        this.type=type;
        this.items=items;
    }

    public void setListener(SendTimeListener listener) {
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
        // For example, a 1080 x 1920 screen gives an 810 x 1280 panel, and the list gets the same
        // width.
        int h = (int) (selectHeight * 2f / 3f);
        contentLayout.getLayoutParams().width=w;
        contentLayout.getLayoutParams().height=h;
        listView.getLayoutParams().width=w;
        adapter=new SendTimeAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SendTimeClickListener(this));
    }



}
