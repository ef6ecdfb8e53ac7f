/*
 * Grid adapter that shows one square cell per AppShortcutEntity. Each cell shows an icon, an
 * optional title and an optional "new" flag badge. Cell, badge and title sizes all come from
 * gridWidth, and the views are looked up only when a cell is first inflated. Recycled cells reuse
 * the AppShortcutViewHolder stored in their tag. The badge is shown only for entities marked new
 * whose per-id flag in the platform preferences is still 0.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.utils.AppPreferences;
import com.ralnevio.xingxianyoushenghuo.data.home.AppShortcutEntity;

import java.util.List;

public class AppShortcutAdapter2 extends BaseAdapter {
    private Context context;
    private List<AppShortcutEntity> items;
    private int columnCount;
    private int gridWidth;
    private ImageLoader imageLoader = new ImageLoader();
    private AppPreferences preferences;

    /**
     * gridWidth is in pixels, and every size in getView is derived from it. The preferences object
     * is fetched once here and read on every bind.
     */
    public AppShortcutAdapter2(Context context, List<AppShortcutEntity> items, int gridWidth, int columnCount) {
        this.context = context;
        this.items = items;
        this.columnCount = columnCount;
        this.gridWidth = gridWidth;
        this.preferences = BaseApplication.getInstance().getPlatformPreference(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppShortcutViewHolder holder = null;
        AppShortcutEntity item = items.get(position);
        // All sizing happens only when a cell is inflated. A recycled convertView keeps the sizes
        // it was given the first time.
        if (convertView == null) {
            holder = new AppShortcutViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.csl_activity_menumore_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.menu_iv);
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.menu_iv_flag);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_menu_name);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_menu_item);

            // Integer division gives three cells per row. For example, gridWidth 300 gives a 100px
            // square cell.
            int itemWidth = gridWidth/3;
            holder.itemLayout.getLayoutParams().width = itemWidth;
            holder.itemLayout.getLayoutParams().height = itemWidth;

            // The badge is a third of a cell's width. With gridWidth 300, width = (int)(100/3) =
            // 33 and height = 33*28/57 = 16 (integer math).
            int flagIconWidth = (int)((gridWidth/3f)/3f);
            int flagIconHeight = flagIconWidth*28/57; //28/57是图标的长宽比
            holder.flagIcon.getLayoutParams().width = flagIconWidth;
            holder.flagIcon.getLayoutParams().height = flagIconHeight;

            // The title strip is a third of the cell height, and its font is 2/5 of the strip.
            // With itemWidth 100, the strip is 33px and the text is 13.2px.
            int nameTextHeight = (int)(itemWidth/3f);
            holder.nameText.getLayoutParams().height = nameTextHeight;
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(2*nameTextHeight/5f));
            convertView.setTag(holder);
        } else {
            holder = (AppShortcutViewHolder) convertView.getTag();
        }
        // Both visibility branches below set a value, so a recycled cell never keeps the title or
        // badge state of its previous item.
        imageLoader.displayImage(holder.icon, item.getImageUrl());
        if (item.getShow_name() == 1) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(item.getTitle());
        } else {
            holder.nameText.setVisibility(View.GONE);
        }
        // The key is the fixed prefix plus the entity id, and it reads 0 when nothing is stored.
        // Any nonzero stored value hides the badge even when new_flag is 1.
        int isShowFlagIcon = preferences.getInt(String.format("APP_PLATEFORM_INFO_SHORT_CLICK_%s", item.getId()), 0);
        if (item.getNew_flag() == 1 && isShowFlagIcon==0) {
            holder.flagIcon.setVisibility(View.VISIBLE);
        } else {
            holder.flagIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
