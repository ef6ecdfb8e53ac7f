/*
 * Fills a grid with recruit records, one cell per record showing an image and a title. Cells are
 * recycled: a RecruitViewHolder is built when a cell is inflated and kept in the view's tag. Every
 * getView call then rebinds the image through the shared ImageLoader and sets the title text.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.recruit.RecruitBean;

import java.util.List;

public class RecruitGridAdapter extends BaseAdapter {

    private List<RecruitBean> recruits;
    private LayoutInflater inflater;
    private ImageSize sizeProvider;
    private ImageLoader imageLoader = new ImageLoader();
    private Context context;
	public RecruitGridAdapter(Context context, List<RecruitBean> recruits,ImageSize sizeProvider) {
		this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.recruits = recruits;
        this.sizeProvider = sizeProvider;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing instead of throwing.
		int count=0;
		if(recruits!=null){
			count=recruits.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return recruits.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so row 3 has id 3.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecruitViewHolder holder=null;
		RecruitBean recruit=recruits.get(position);
		if (convertView==null) {
			holder=new RecruitViewHolder();
			convertView=inflater.inflate(R.layout.home_recruit_gitem, null);
			holder.image=(ImageView) convertView.findViewById(R.id.recruit_img);
			holder.title=(TextView) convertView.findViewById(R.id.recruit_title);
            // The size is applied only when a cell is inflated, so a recycled cell keeps the width
            // and height it got then. Without a provider the layout's own size stays.
            if(sizeProvider!=null){
                holder.image.getLayoutParams().height=sizeProvider.getHeight();
                holder.image.getLayoutParams().width=sizeProvider.getWidth();
            }
			convertView.setTag(holder);
		}else{
			holder=(RecruitViewHolder) convertView.getTag();
		}
		// Runs for new and recycled cells alike, so a reused cell is given this record's image and
		// title instead of keeping the previous ones.
		imageLoader.displayImage(holder.image,recruit.getImage());
		holder.title.setText(recruit.getTitle());
		return convertView;
	}

}
