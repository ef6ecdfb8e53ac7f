package com.ralnevio.xingxianyoushenghuo.activity;

/**
 * The detail page of a house opened from a user's own list of houses (MyHouseActivity), which
 * passes the house id under "house_id" and "lease_house_type" "1" for a house to rent.
 */
public class ShareDetailActivity extends HouseDetailActivity {

	@Override
	public void initData() {
		// This replaces the parent's initData without calling it, so only houseId is taken from
		// the intent.
		houseId = getIntent().getStringExtra("house_id");
	}
}
