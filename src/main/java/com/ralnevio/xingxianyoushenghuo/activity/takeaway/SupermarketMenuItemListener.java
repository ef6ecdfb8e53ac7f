/*
 * Maps menu entries selected on the supermarket main screen to actions: three entry types open
 * store, discussion or dynamic screens with the current shop passed along, one triggers sharing,
 * and any other type is reported as unhandled.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.Bundle;

import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class SupermarketMenuItemListener implements MenuItemSelectListener {

    final SupermarketMainActivity activity;

    SupermarketMenuItemListener(SupermarketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemSelected(OMenuItem item, int position) {
        // The return value tells the menu whether the selection was handled; it becomes false only
        // in the default branch.
        boolean mark = true;
        switch (item.getType()) {
            case 1015: {
                Bundle bundle = new Bundle();
                // The store and discussion screens both read the shop from the key "marekt_data",
                // spelled as here, so the receiving side must use the same string.
                bundle.putSerializable("marekt_data", activity.shopBean);
                ActivityLauncher.startActivity(activity, SupermarketStoreActivity.class, bundle);
                break;
            }
            case 1016: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("marekt_data", activity.shopBean);
                ActivityLauncher.startActivity(activity, SupermarketDiscussActivity.class, bundle);
                break;
            }
            case 1014: {
                Bundle bundle = new Bundle();
                // The dynamic screen gets the same shop object, but under the key "dynamic".
                bundle.putSerializable("dynamic", activity.shopBean);
                ActivityLauncher.startActivity(activity, SupermarketDynamicActivity.class, bundle);
                break;
            }
            case 1001: {
                activity.share();
                break;
            }
            // Unknown types return false so the caller can handle the item itself.
            default: {
                mark = false;
                break;
            }
        }
        return mark;
    }
}
