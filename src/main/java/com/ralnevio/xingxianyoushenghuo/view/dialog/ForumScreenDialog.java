/*
 * Shows a centred list of forum filter options taken from ForumScreenType and reports the tapped
 * position through ForumBbsItemClickCallback. onCreate sizes the panel to three quarters of the
 * screen width, with the height following the content. It then wires up ForumScreenAdapter to show
 * the names and ForumScreenClickListener to handle taps.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumBbsItemClickCallback;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.enums.ForumScreenType;

/**
 * 类说明：社区列表筛选器
 */

public class ForumScreenDialog extends Dialog {
    private ListView listView;
    private LinearLayout contentLayout;
    private ForumScreenAdapter adapter;
    /**
     * Must be set for a tap to have any effect, because the click listener ignores taps while this
     * is null.
     */
    ForumBbsItemClickCallback listener;
    Context context;

    public ForumScreenDialog(Context context) {
        super(context, R.style.red_dialog);
        this.context = context;
    }

    public void setListener(ForumBbsItemClickCallback listener) {
        this.listener = listener;
    }
    /**
     * Fetches the same names that the adapter lists, so a reported position can be turned back
     * into a name.
     */
    public String[] getScreenTypes() {
      return  ForumScreenType.getNames();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_select_time_center_list);
        listView = (ListView) findViewById(R.id.lv_select_time);
        contentLayout = (LinearLayout) findViewById(R.id.llayout_parent);
        int selectWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
        int selectHeight = DensityUtils.getDisplayMetrics(context).heightPixels;
        // For example, a screen 720 px wide gives a list 540 px wide.
        int w = (int) (selectWidth * (3f / 4f));
        contentLayout.getLayoutParams().width = w;
        contentLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        listView.getLayoutParams().width = w;
        listView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        adapter = new ForumScreenAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ForumScreenClickListener(this));
    }

}
