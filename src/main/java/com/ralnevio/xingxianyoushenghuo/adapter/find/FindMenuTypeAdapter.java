/*
 * Shows the sub-types of one merchant type as text cells, collapsing lists longer than nine
 * entries to their first nine with the ninth cell labelled 更多. Each cell's text view carries its
 * sub-type as a tag, and the adapter itself handles clicks: tapping 更多 swaps in the full list, and
 * tapping any other cell reports the parent type and the chosen sub-type to the listener. The
 * expanded state is stored on the ninth sub-type object itself, so a later adapter built from a
 * list holding that same object does not collapse.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.find.MearchShopType;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：商家类型子分类adapter，超过9项时先显示“更多”
 */
public class FindMenuTypeAdapter extends BaseAdapter implements View.OnClickListener {
    private MearchShopTypeAdapter listener;
    private MearchShopType menuType;
    /**
     * Either the same list as allChildTypes or, while collapsed, a nine-entry copy of its head;
     * getView and onClick test for a size of 9 to detect the collapsed state.
     */
    private List<MearchShopType.MearchShopChildType> displayedChildTypes;
    private List<MearchShopType.MearchShopChildType> allChildTypes;
    private Context mContext;

    public FindMenuTypeAdapter(MearchShopTypeAdapter listener,MearchShopType menuType) {
        this.listener = listener;
        this.menuType = menuType;
        allChildTypes=menuType.getSub();
        // Example: 12 sub-types with entry 8 unmarked give a copy of entries 0-8; exactly 9
        // sub-types, or a list whose entry 8 is already marked, are shown as they are.
        if(allChildTypes != null && allChildTypes.size()>9&&!allChildTypes.get(8).isMore()) {
            displayedChildTypes = new ArrayList<MearchShopType.MearchShopChildType>();
            for(int i=0;i<9;i++) {
                displayedChildTypes.add(menuType.getSub().get(i));
            }
        }else{
            displayedChildTypes = menuType.getSub();
        }

    }

    /**
     * Requires at least nine sub-types, since index 8 is read without a check; marking that entry
     * makes later constructors skip the collapse.
     */
    public void expandMore() {
        allChildTypes.get(8).setIsMore(true);
        displayedChildTypes=allChildTypes;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return displayedChildTypes == null ? 0 : displayedChildTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuTypeViewHolder typeViewHolder = null;
        if (convertView == null) {
            // Taken from the parent the first time a cell is inflated; the colour lookups below
            // rely on it being set by then.
            mContext = parent.getContext();
            typeViewHolder = new MenuTypeViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.find_item_menu_type_txt, parent,false);
            typeViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            typeViewHolder.nameText.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            typeViewHolder.rightDivider = convertView.findViewById(R.id.right_view);
            typeViewHolder.bottomDivider = convertView.findViewById(R.id.bottom_view);
            convertView.setTag(typeViewHolder);
        } else {
            typeViewHolder = (MenuTypeViewHolder) convertView.getTag();
        }
        // This label test mirrors the one in onClick (nine shown cells, position 8, more than nine
        // in total, entry 8 unmarked); if one changes without the other, the label and the click
        // action disagree.
        if(displayedChildTypes.size()==9&&position==8&&allChildTypes.size()>9&&!allChildTypes.get(position).isMore()){
            typeViewHolder.nameText.setText("更多");
            typeViewHolder.nameText.setTextColor(mContext.getResources().getColor(R.color.orange));
        }else{
            typeViewHolder.nameText.setText(displayedChildTypes.get(position).getTitle());
            typeViewHolder.nameText.setTextColor(mContext.getResources().getColor(R.color.gray_23));
        }
        typeViewHolder.nameText.setTag(R.id.selected_view,displayedChildTypes.get(position));
        typeViewHolder.nameText.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        MearchShopType.MearchShopChildType selected = (MearchShopType.MearchShopChildType) v.getTag(R.id.selected_view);
        // Only the "更多" cell (unmarked entry 8 while collapsed) expands; every other entry is
        // selected.
        if(displayedChildTypes.size()==9&&allChildTypes.size()>9&&selected==allChildTypes.get(8)&&!selected.isMore()) {
            expandMore();
        }else {
            listener.notifyChildSelected(menuType, selected);
        }
    }
}
