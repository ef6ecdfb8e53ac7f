/*
 * A small drop-down menu with two entries, search posts and send post. ForumPostMenuClickListener
 * reads this object's fields to launch the search screen or call the OnSendPostListener, and then
 * closes the window. show opens the menu or, if it is already open, closes it. dismiss closes it
 * only when it is showing.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;

public class ForumPostMenu {

    /**
     * Read directly by the click listener, which dismisses it after each tap.
     */
    PopupWindow popupWindow;
    OnSendPostListener listener;
    Context context;
    private int width;

    public ForumPostMenu(Context context, int width) {
        // Half the passed width is both the menu width and the base of the horizontal offset in
        // show.
        this.width = width /2;
        this.context = context;
        popupWindow = new PopupWindow();
        View convertView = LayoutInflater.from(this.context).inflate(R.layout.forum_item_send_post, null);
        popupWindow.setContentView(convertView);
        // Height follows the inflated content.
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(this.width);
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.market_popwindow_style);
        TextView tv_search_post = (TextView) convertView.findViewById(R.id.tv_search_post);
        TextView tv_send_post = (TextView) convertView.findViewById(R.id.tv_send_post);
        // Icons are set in code in every mode except 2; in mode 2 the text views keep what the
        // layout gives them. setBounds uses each drawable's minimum size, because
        // setCompoundDrawables does not size drawables itself.
        if (ExchangeConfig.modeValue!=2) {
            Drawable sousuo_drawable = context.getResources().getDrawable(R.drawable.cs_btn_search);
            sousuo_drawable.setBounds(0, 0, sousuo_drawable.getMinimumWidth(), sousuo_drawable.getMinimumHeight());
            tv_search_post.setCompoundDrawables(sousuo_drawable, null, null, null);
            Drawable faqi_drawable = context.getResources().getDrawable(R.drawable.cs_forum_sort_publish);
            faqi_drawable.setBounds(0, 0, faqi_drawable.getMinimumWidth(), faqi_drawable.getMinimumHeight());
            tv_send_post.setCompoundDrawables(faqi_drawable, null, null, null);
        }
        // Both entries share one listener class, which branches on the view id.
        tv_search_post.setOnClickListener(new ForumPostMenuClickListener(this));
        tv_send_post.setOnClickListener(new ForumPostMenuClickListener(this));
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View v) {
        if (!popupWindow.isShowing()){
            // Offset width - 10 to the right and 20 down from the anchor's lower-left corner. For
            // example, a passed width of 720 gives a 360px menu that starts 350px to the right of
            // the anchor.
            popupWindow.showAsDropDown(v,width-10,20);
        }else{
            dismiss();
        }
    }

    public void setListener(OnSendPostListener listener) {
        this.listener = listener;
    }
}
