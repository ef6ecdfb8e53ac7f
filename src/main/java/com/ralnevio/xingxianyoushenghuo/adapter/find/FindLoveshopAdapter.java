/*
 * Supplies fixed-size cells that show followed merchants' logos and marks one selected index with
 * a larger logo. The cell size is read once from an ImageSize in the constructor, and every cell
 * gets that same LayoutParams object. The logo is inset 10dp when its cell is selected and 20dp
 * otherwise. setSelectedIndex stores the index and triggers a rebind, which resizes the logos. A
 * flag icon appears on a cell only when the merchant's message count is positive.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.FindGZMerchantBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;

import java.util.List;

public class FindLoveshopAdapter extends BaseAdapter {
	private ImageLoader imageLoader = new ImageLoader();

	private Context context;
	private List<FindGZMerchantBean> merchants;
	private ImageSize sizeProvider;
	private ViewGroup.LayoutParams itemLayoutParams;
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first merchant shows as selected until setSelectedIndex is called.
	 */
	private int selectedIndex;
	private int padding = 0;
	private int largePadding = 0;
	public FindLoveshopAdapter(Context context, List<FindGZMerchantBean> merchants, ImageSize sizeProvider) {
		this.context = context;
		this.inflater =LayoutInflater.from(this.context);
		this.sizeProvider = sizeProvider;
		this.merchants = merchants;
		// The width and height are read only here. Cells keep this size even if the provider's
		// values change later.
		this.itemLayoutParams = new ViewGroup.LayoutParams(sizeProvider.getWidth(), sizeProvider.getHeight());
		initPaddings();
	}

	private void initPaddings() {
		padding = DensityUtils.dip2px(context, 10.0f);
		largePadding = DensityUtils.dip2px(context, 20.0f);
	}
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return merchants == null ? 0 : merchants.size();
	}

	@Override
	public Object getItem(int position) {
		return merchants == null ? null : merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindGZMerchantBean findGZMerchantBean = merchants.get(position);
		if (convertView == null) {
			// Inflating with no parent ignores the layout root's own size parameters. The next
			// line supplies the size instead.
			convertView = inflater.inflate(R.layout.find_gzshop_item, null);
		}

		convertView.setLayoutParams(itemLayoutParams);
		ImageView mergeImgIcon = ViewHolderUtils.get(convertView, R.id.shop_dynamic_flagicon);
		if (findGZMerchantBean.getMsgCount() > 0) {
			mergeImgIcon.setVisibility(View.VISIBLE);
		} else {
			mergeImgIcon.setVisibility(View.GONE);
		}
		CircleImageView KInfo = ViewHolderUtils.get(convertView, R.id.shop_logoimg);
		if (selectedIndex == position) {
			
			// Example: at 3x density, 10dp is 30px and 20dp is 60px. In a 150px cell the selected
			// logo is 120px and the others are 90px.
			KInfo.getLayoutParams().width = itemLayoutParams.width - padding;
			KInfo.getLayoutParams().height = itemLayoutParams.height - padding;
		} else {
			KInfo.getLayoutParams().width = itemLayoutParams.width - largePadding;
			KInfo.getLayoutParams().height = itemLayoutParams.height - largePadding;
		}
		// The default picture is set first, so a recycled cell starts from it rather than from the
		// previous merchant's logo.
		KInfo.setImageResource(R.drawable.cs_pub_default_pic);
		imageLoader.displayImage(KInfo, findGZMerchantBean.getLogoImage());

		return convertView;
	}
}
