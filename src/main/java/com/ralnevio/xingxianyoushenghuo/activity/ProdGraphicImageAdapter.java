/*
 * Adapter that lists a product's description images, one row per entry in the activity's
 * mImageDescList. Each image is stretched to the full screen width, and its height is scaled to
 * keep the image's aspect ratio. Rows are recycled through an ImageViewHolder stored as the view
 * tag, and the activity's image loader fetches each image at the computed size.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;

class ProdGraphicImageAdapter extends BaseAdapter {
    final ProdGraphicDetailsActivity activity;

    public ProdGraphicImageAdapter(ProdGraphicDetailsActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity.mContext);
    }

    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return activity.mImageDescList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the list entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the row's cached
        // holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.csl_prods_comment_picture, parent,
                    false);
            holder = new ImageViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.prod_comment_img);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);
            Log.d("test", "view=" + holder.imageView.toString());

        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        /** 根据屏幕宽度按比例显示图片 **/
        int imgWidth = activity.mAppcation.screenWidth;
        float imageWidth = Float
                .valueOf(activity.mImageDescList.get(position).getWidth());
        // Height is screen width times image height divided by image width. For example, a 1080 px
        // screen and an 800 by 600 image give 1080 * 600 / 800 = 810 px.
        int imgHeight = (int) (imgWidth * Float.valueOf(activity.mImageDescList
                .get(position).getHeight()) / imageWidth);
        holder.imageView.getLayoutParams().width = imgWidth;
        holder.imageView.getLayoutParams().height = imgHeight;
        activity.mImageLoader.display(holder.imageView, activity.mImageDescList
                        .get(position).getImage(), imgWidth,
                        imgHeight);
        return convertView;
    }
}
