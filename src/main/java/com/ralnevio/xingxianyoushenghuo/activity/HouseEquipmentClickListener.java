/*
 * Toggles a house equipment item on each tap. A flag of "1" marks the item chosen and its id is
 * kept in the activity's equiIds, which HousePublishHandler later passes to the house creation
 * request. The adapter is then refreshed so the grid shows the new state.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.adapter.HouseFeatureAdapter;
import com.ralnevio.xingxianyoushenghuo.data.home.AppHouseEquipmentEntity;

class HouseEquipmentClickListener implements AdapterView.OnItemClickListener {
    final HouseFeatureAdapter equipmentAdapter;
    final HousePublishActivity activity;

    HouseEquipmentClickListener(HousePublishActivity housePublishActivity,
                                HouseFeatureAdapter houseFeatureAdapter) {
        this.activity = housePublishActivity;
        this.equipmentAdapter = houseFeatureAdapter;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AppHouseEquipmentEntity appHouseEquipmentEntity = activity.equipment.get(position);
        // A null flag or any value other than "1" counts as not chosen, so the first tap always
        // selects.
        if (appHouseEquipmentEntity.getFlag() == null || !appHouseEquipmentEntity.getFlag().equals("1")) {
            appHouseEquipmentEntity.setFlag("1");
            activity.equiIds.add(appHouseEquipmentEntity.getId());
        } else {
            appHouseEquipmentEntity.setFlag("0");
            // Scans equiIds for the item's id to drop it from the chosen ids.
            for (int index = 0; index < activity.equiIds.size(); index++) {
                if (appHouseEquipmentEntity.getId() == activity.equiIds.get(index)) {
                    activity.equiIds.remove(index);
                }
            }
        }
        equipmentAdapter.notifyDataSetChanged();
    }
}
