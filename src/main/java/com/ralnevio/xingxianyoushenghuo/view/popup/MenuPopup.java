package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.MainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgMainActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;

import java.util.List;

/**
 * Small drop-down menu in the top corner; the caller's filter may handle an item first, otherwise
 * types 1002 and 1003 are handled here.
 */
public class MenuPopup implements AdapterView.OnItemClickListener {
    private PopupWindow popupWindow;
    private BaseActivity activity;
    private ListView listView;
    private MenuAdapter adapter;
    List<OMenuItem> menuItems;
    private MenuItemSelectListener filter;

    public MenuPopup(BaseActivity activity, List<OMenuItem> menuItems, MenuItemSelectListener filter) {
        this.activity = activity;
        this.menuItems = menuItems;
        this.filter = filter;
        initPopup();
    }

    private int screenWidth;

    private void initPopup() {
        popupWindow = new PopupWindow();


        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;

        // 设置PopupWindow的View
        View popupWindowView = LayoutInflater.from(activity).inflate(
                R.layout.forum_common_notitle_sellist_pop, null);
        popupWindow.setContentView(popupWindowView);
        // 设置PopupWindow弹出窗体的高和宽
        popupWindow
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 150 dp width; the show offset in togglePopup uses the raw number 150 in pixels,
        // not this dp value.
        popupWindow.setWidth(DensityUtils.dipToPx(activity, 150));
        // 设置PopupWindow弹出窗体可点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.market_popwindow_style);

        listView = (ListView) popupWindowView
                .findViewById(R.id.common_notilte_pop_list);

        adapter = new MenuAdapter(this, activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void dismissPopup() {
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Updates only the first item of type 1009 and stops; with no such item the list is just
     * redrawn.
     */
    public void updateCollectState( int collectState) {
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).getType() == 1009) {
                menuItems.get(i).setCollect(collectState);
                MenuItemFactory.applyCollectState(menuItems.get(i));
                break;
            }

        }
        adapter.notifyDataSetChanged();
    }

    public void togglePopup(View view) {
        if (!popupWindow.isShowing()) {
            // The x offset is screenWidth - 160 in raw pixels, e.g. 1080 px gives 920, pushing the
            // menu toward the right edge of the anchor.
            popupWindow.showAsDropDown(view, screenWidth - 150 - 10, 20);
        } else {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        OMenuItem menuItem = menuItems.get(position);
        // A filter returning true consumes the click; the popup closes and the built-in handling
        // is skipped.
        if (filter != null) {
            if (filter.onMenuItemSelected(menuItem, position)) {
                dismissPopup();
                return;
            }
        }

        switch (menuItem.getType()) {
            // Returns to MainActivity, clearing activities above it, and passes the go_home extra
            // to it.
            case 1002:
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("go_home", 1010);
                activity.startActivity(intent);

                break;
            case 1003:
                // The unboxing cast throws if no count is stored under this key.
                int pushNum = (int) BaseApplication
                        .getInstance()
                        .getSplashPreference(
                                activity)
                        .getValue(
                                "KEY_PUSH_MSGCOUNT",
                                Integer.class);

                int privateMsgCount=0;
                LoginBean userBean= (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
                if(userBean!=null){
                    ChatGroupMsgDB msgDB=ChatGroupMsgDB.getInstance(activity);
                    privateMsgCount=msgDB.queryAllUnreadCount(userBean.id); //获取所有私信未读数量
                }
                // Opens the variant of ChatMsgMainActivity with argument 1 only when there are
                // push messages and no unread private messages; a missing login counts as zero
                // private messages.
                if(pushNum>0 && privateMsgCount==0)
                    ChatMsgMainActivity.launcher(activity,1);
                else
                    ChatMsgMainActivity.launcher(activity);

                break;
        }

        // Item types with no case here still close the menu.
        dismissPopup();
    }
}
