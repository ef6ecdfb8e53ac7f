/*
 * Shows notifications in a list on top of CommonAdapter, which supplies the row layout and a
 * ViewHolder. convert fills each row's time and message from one NotificationBean.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.CommonAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ViewHolder;
import com.ralnevio.xingxianyoushenghuo.data.NotificationBean;

import java.util.List;

public class NotificationAdapter extends CommonAdapter<NotificationBean>{

	public NotificationAdapter(AbsListView listView,List<NotificationBean> datas) {
		super(listView,datas, R.layout.csl_notification_list_item);
	}

	@Override
	public void convert(ViewHolder holder, NotificationBean bean, boolean isScrolling) {
		TextView timeTv=(TextView) holder.getView(R.id.point_time_tv);
		TextView tvContentInfo=(TextView) holder.getView(R.id.tv_notification);
		timeTv.setText(bean.getSend_time());
		tvContentInfo.setText(bean.getMessage());
	}
	
}
