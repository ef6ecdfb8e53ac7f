/*
 * Shows customer service contacts as rows of round avatar, nickname and a send-message button.
 * Avatars load at the square size given to the constructor. One shared click listener serves every
 * button. Each button is tagged with its KeFuBean, so the listener can tell which contact was
 * tapped by reading the view's tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.KeFuBean;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;

import java.util.List;

public class KeFuAdapter extends BaseAdapter {
	
	private Context context;
	private ImageLoader imageLoader = null;
	private List<KeFuBean> keFuList;
	private View.OnClickListener clickListener = null;
	
	private int imageSize;
	
	public KeFuAdapter(List<KeFuBean> keFuList, int imageSize) {
		this.keFuList = keFuList;
		imageLoader = new ImageLoader();
		this.imageSize = imageSize;
	}
	
	/**
	 * Rows bound before this call keep the old listener until they are bound again. Passing null
	 * leaves buttons with no listener.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return keFuList == null ? 0 : keFuList.size();
	}

	@Override
	public Object getItem(int position) {
		return keFuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		KeFuHolder holder = null;
		if (itemView == null) {
			// The constructor takes no Context, so it is taken from the parent the first time a
			// row is inflated.
			context = parent.getContext();
			holder = new KeFuHolder(this);
			itemView = LayoutInflater.from(context).inflate(R.layout.mine_item_kefu, parent, false);
			holder.avatar = (CircleImageView) itemView.findViewById(R.id.iv_circle);
			holder.nameView = (TextView) itemView.findViewById(R.id.tv_name);
			holder.sendMsgView = (TextView) itemView.findViewById(R.id.tv_send_msg);
			itemView.setTag(holder);
		} else {
			holder = (KeFuHolder) itemView.getTag();
		}
		
		KeFuBean item = keFuList.get(position);
		holder.nameView.setText(item.nickname);
		imageLoader.display(holder.avatar, item.headimg, imageSize, imageSize);
		holder.sendMsgView.setTag(item);
		holder.sendMsgView.setOnClickListener(clickListener);
		return itemView;
	}

}
