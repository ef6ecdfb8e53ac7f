/*
 * Holds the views of one shortcut cell. AppShortcutAdapter2 fills it once at inflation and keeps
 * it in the cell's tag for reuse.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AppShortcutViewHolder {
    final AppShortcutAdapter2 adapter;
    ImageView icon;
    ImageView flagIcon;
    TextView nameText;
    RelativeLayout itemLayout;

    AppShortcutViewHolder(AppShortcutAdapter2 appShortcutAdapter2) {
        adapter = appShortcutAdapter2;
    }
}
