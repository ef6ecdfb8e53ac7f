/*
 * Binds each GetRedPacketPepoleBean to a row with these parts: an avatar, an optional medal
 * picture, a level picture, a formatted nickname, the get_time formatted by StringUtils, the money
 * plus the currency unit, and up to two flag labels. convert picks one of four flag layouts from
 * the largest and earliest values, then tags the avatar and nickname views with the bean. The
 * adapter is itself the click listener for those two views: a tap reads the tag back and opens
 * ForumSelfActivity for that user.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.red.GetRedPacketPepoleBean;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;

import java.util.Collection;

public class RedPacketDetailAdapter extends BaseListAdapter<GetRedPacketPepoleBean> implements View.OnClickListener {

    public RedPacketDetailAdapter(AbsListView listView, Collection<GetRedPacketPepoleBean> list) {
        super(listView, list, R.layout.redpacket_detail_list_item);
    }

    /**
     * One loader serves the avatar, medal and level pictures of every row.
     */
    private ImageLoader imageLoader = new ImageLoader();

    @Override
    public void convert(ListViewHolder holder, GetRedPacketPepoleBean bean, boolean unScrolling) {
        CircleImageView iv_redpacket_detail_image = (CircleImageView) holder.getView(R.id.redpacket_detail_image);
        TextView iv_redpacket_detail_title = (TextView) holder.getView(R.id.redpacket_detail_title);
        TextView iv_redpacket_detail_time = (TextView) holder.getView(R.id.redpacket_detail_time);
        TextView iv_redpacket_detail_price = (TextView) holder.getView(R.id.redpacket_detail_price);
        TextView iv_redpacket_flag = (TextView) holder.getView(R.id.repacket_flag_tv);
        TextView iv_redpacket_flag2 = (TextView) holder.getView(R.id.repacket_flag_tv2);
        ImageView iv_level = (ImageView) holder.getView(R.id.iv_level);
        ImageView iv_motrol = (ImageView) holder.getView(R.id.iv_motrol);
        // A non-empty medal picture makes iv_motrol visible and is loaded into it; otherwise
        // iv_motrol is hidden.
        if (!StringUtils.isEmpty(bean.getMedal_pic())) {
            iv_motrol.setVisibility(View.VISIBLE);
            imageLoader.displayImage(iv_motrol, bean.getMedal_pic());
        } else {
            iv_motrol.setVisibility(View.GONE);
        }
        imageLoader.displayImage(iv_level, bean.getLevel_pic());
        iv_redpacket_detail_title.setText(NicknameUtils.format(bean.getNickname()));
        iv_redpacket_detail_time.setText(StringUtils.formatTime(bean.getGet_time()));
        iv_redpacket_detail_price.setText(bean.getMoney() + context.getString(R.string.public_currency_unit));
        // Both flags set: the first label gets the best text, icon and colour, and the second is
        // made visible with the fast text, icon and colour.
        if (bean.getIs_largest() == 1 && bean.getIs_earliest() == 1) {
            iv_redpacket_flag2.setVisibility(View.VISIBLE);
            iv_redpacket_flag.setText(context.getString(R.string.red_packet_lucky_best));
            iv_redpacket_flag2.setText(context.getString(R.string.red_packet_lucky_fast));

            Drawable drawable = context.getResources().getDrawable(R.drawable.repacket_thebast);
            // setCompoundDrawables draws a drawable only within the bounds it already has, so each
            // icon is first sized to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iv_redpacket_flag.setCompoundDrawables(drawable, null, null, null);

            Drawable fastDrawable = context.getResources().getDrawable(R.drawable.repacket_fastest);
            fastDrawable.setBounds(0, 0, fastDrawable.getMinimumWidth(), fastDrawable.getMinimumHeight());
            iv_redpacket_flag2.setCompoundDrawables(fastDrawable, null, null, null);
            iv_redpacket_flag.setTextColor(context.getResources().getColor(R.color.redpacket_luck_best));
            iv_redpacket_flag2.setTextColor(context.getResources().getColor(R.color.redpacket_luck_fast));
        } else if (bean.getIs_largest() == 1 && bean.getIs_earliest() != 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.repacket_thebast);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iv_redpacket_flag.setText(context.getString(R.string.red_packet_lucky_best));
            iv_redpacket_flag.setCompoundDrawables(drawable, null, null, null);
            iv_redpacket_flag.setTextColor(context.getResources().getColor(R.color.redpacket_luck_best));
            iv_redpacket_flag2.setText("");
            iv_redpacket_flag2.setCompoundDrawables(null, null, null, null);
            iv_redpacket_flag2.setVisibility(View.GONE);
        } else if (bean.getIs_earliest() == 1 && bean.getIs_largest() != 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.repacket_fastest);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iv_redpacket_flag.setText(context.getString(R.string.red_packet_lucky_fast));
            iv_redpacket_flag.setCompoundDrawables(drawable, null, null, null);
            iv_redpacket_flag.setTextColor(context.getResources().getColor(R.color.redpacket_luck_fast));
            iv_redpacket_flag2.setText("");
            iv_redpacket_flag2.setCompoundDrawables(null, null, null, null);
            iv_redpacket_flag2.setVisibility(View.GONE);
        } else {
            iv_redpacket_flag.setText(" ");
            iv_redpacket_flag.setCompoundDrawables(null, null, null, null);
            iv_redpacket_flag2.setVisibility(View.GONE);
        }
        // While unScrolling is true, the avatar uses the loader call with cs_pub_default_pic.
        // Otherwise the plain displayImage call is used.
        if (unScrolling) {
            imageLoader.displayImageWithDefault(iv_redpacket_detail_image, bean.getHeadimage(), R.drawable.cs_pub_default_pic);
        } else {
            imageLoader.displayImage(iv_redpacket_detail_image, bean.getHeadimage());
        }
        // The bean is re-tagged under selected_view on every bind, so a recycled row's views point
        // at their current bean when onClick reads them.
        iv_redpacket_detail_image.setTag(R.id.selected_view, bean);
        iv_redpacket_detail_title.setTag(R.id.selected_view, bean);
        // This adapter is the one listener shared by every avatar and nickname view.
        iv_redpacket_detail_image.setOnClickListener(this);
        iv_redpacket_detail_title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the avatar and nickname views get this listener, and convert tags both with the
        // bean, so the cast finds a GetRedPacketPepoleBean.
        GetRedPacketPepoleBean peopleBean = (GetRedPacketPepoleBean) v.getTag(R.id.selected_view);
        ForumSelfActivity.launcher(context, peopleBean.getUserid(), peopleBean.getNickname());
    }
}
