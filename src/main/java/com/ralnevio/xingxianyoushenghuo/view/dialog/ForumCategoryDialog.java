/*
 * Shows a centred list of forum categories and reports the chosen index through
 * IndexSelectListener. The caller passes in the categories and may set the listener. onCreate
 * fixes the panel width, then wires up ForumCategoryAdapter, which reads categories, and
 * ForumCategoryClickListener, which reads listener and dismisses the dialog.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;

import java.util.List;

/**
 * 类说明：列表选择对话框
 */

public class ForumCategoryDialog extends Dialog{
    private ListView listView;
    private LinearLayout contentLayout;
    private ForumCategoryAdapter adapter;
    /**
     * Read at click time, so setListener works whether it is called before or after show.
     */
    IndexSelectListener listener;
    Context context;
    /**
     * Kept by reference rather than copied; a null list shows no rows.
     */
    List<AppForumCategoryEntity> categories;
    public ForumCategoryDialog(Context context, List<AppForumCategoryEntity> items) {
        super(context, R.style.red_dialog);
        this.context=context;
        this.categories=items;
    }

    public void setListener(IndexSelectListener listener) {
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
        // Width is three quarters of the screen, so 1080 px gives 810 px; the height follows the
        // content.
        int w = (int) (selectWidth * (3f / 4f));
        contentLayout.getLayoutParams().width=w;
        contentLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        listView.getLayoutParams().width=w;
        listView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        adapter=new ForumCategoryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ForumCategoryClickListener(this));
    }

}
