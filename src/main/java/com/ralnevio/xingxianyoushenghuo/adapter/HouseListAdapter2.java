/*
 * Binds house listing beans to rows through BaseListAdapter, which supplies the row layout, the
 * context and a ListViewHolder to convert. Each row shows an image, title, address, a room line
 * and a yen price. The room line depends on AppConfig.appId. The image call depends on whether the
 * list is scrolling.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseListItemBean;

import java.util.Collection;

public class HouseListAdapter2 extends BaseListAdapter<HouseListItemBean> {
	
	private ImageLoader imageLoader = new ImageLoader();
	private String[] rentalTypes;
	
	public HouseListAdapter2(AbsListView absListView, Collection<HouseListItemBean> dataSource) {
		super(absListView, dataSource, R.layout.csl_house_info_list_item);
		// Loaded once and used only for appId 61, to turn a room number into a label.
		rentalTypes =  context.getResources().getStringArray(R.array.bbg_rentaltype);
	}
	
	@Override
	public void convert(ListViewHolder holder, HouseListItemBean racingItem, boolean isScrolling) {
		
		ImageView houseImageView = (ImageView) holder.findViewById(R.id.house_item_img);
		TextView titleView = (TextView) holder.findViewById(R.id.house_item_title);
		TextView addressView = (TextView) holder.findViewById(R.id.house_item_address);
		TextView infoView = (TextView) holder.findViewById(R.id.house_item_type);
		TextView priceView = (TextView) holder.findViewById(R.id.house_item_price);
		
		titleView.setText(racingItem.getTitle());
		addressView.setText(racingItem.getAddress());
		if(AppConfig.appId!=61) {
			infoView.setText(racingItem.getRoom() + "室-" + racingItem.getHousing_area() + "平米");
		}else{
			// room is a 1-based index into rentalTypes and must parse as an int when non-empty.
			// With three labels, "2" shows rentalTypes[1], while "0" or "4" clears the text. An
			// empty or null room is set as is.
			String room= racingItem.getRoom();
			if(!StringUtils.isEmpty(room)){
				int index = Integer.parseInt(room);
				if(rentalTypes!=null && index>0 && rentalTypes.length>index-1){
					room = rentalTypes[index-1];
				}else{
					room = null;
				}
			}
			infoView.setText(room);
		}
		priceView.setText("¥" + racingItem.getRent());
		
		// While scrolling, the placeholder drawable id is passed along with the URL.
		if (isScrolling) {
			imageLoader.display(houseImageView, racingItem.getImage(), R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.display(houseImageView, racingItem.getImage());
		}
	}
	
}
