/*
 * Toggles the selection of one image in the viewer. A click flips the item's flag, swaps the edit
 * icon to match and reports the new state and the item's position to ShowImagesActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ShowImagesActivity;
import com.ralnevio.xingxianyoushenghuo.data.forum.SelpicImageItem;

class SelectImageClickListener implements View.OnClickListener
{
    final SelpicImageItem item;

    final ImgShowFragment fragment;

    SelectImageClickListener(ImgShowFragment fragment, SelpicImageItem item)
    {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // The flag is flipped first so that both the icon and the activity see the new value; an
        // unselected item becomes selected, shows the selected icon and sends true.
        item.isSelected = !item.isSelected;
        if (item.isSelected)
        {
            fragment.editView.setImageResource(R.drawable.cs_icon_data_select);
        }
        else
        {
            fragment.editView.setImageResource(R.drawable.cs_icon_data_unselect);
        }
        ((ShowImagesActivity)(fragment.mContext)).setEdit(item.isSelected, item.position);

    }

}
