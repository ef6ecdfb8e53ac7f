/*
 * Returns the tapped item from the house choice list to the caller and closes the screen. The
 * result code is the screen's flag.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class HouseChooseItemClickListener implements AdapterView.OnItemClickListener {
    final HouseChooseActivity activity;

    HouseChooseItemClickListener(HouseChooseActivity houseChooseActivity) {
        this.activity = houseChooseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // For flags 103 and 104 the returned id is one-based and otherwise zero-based. For
        // example, tapping position 0 gives "1" under flag 103 but "0" under any other flag.
        if (this.activity.flag == 103 || this.activity.flag == 104) {
            intent.putExtra("choose_ID", String.valueOf(position + 1));
        } else {
            intent.putExtra("choose_ID", String.valueOf(position));
        }
        // The chosen name is sent as Serializable, so each element of nameList must implement it
        // or this cast fails.
        intent.putExtra("choose_obj", (Serializable) this.activity.nameList[position]);
        this.activity.setResult(this.activity.flag, intent);
        this.activity.finish();
    }
}
