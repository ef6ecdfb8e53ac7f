/*
 * Binds winning records to rows of one_shopping_winnerrecorde_list_item and serves as the click
 * handler for each row's winner avatar and nickname. A record with a userid shows the winner block
 * with avatar, nickname, number and buy count, and a gray reveal time. A record without one hides
 * the block and shows a red in-progress message. Clicks read the record stored under the
 * selected_view tag key and open ForumSelfActivity for that user.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingWinnerRecordeBean;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;

import java.util.Collection;

public class WinnerRecordAdapter extends BaseListAdapter<OneShoppingWinnerRecordeBean> implements View.OnClickListener{


    private ImageLoader imageLoader = new ImageLoader();
    /**
     * Square of a third of the screen width, e.g. 1080 / 3 = 360, computed once in the
     * constructor.
     */
    private ImageSize imageSize;

    public WinnerRecordAdapter(AbsListView view,
                               Collection<OneShoppingWinnerRecordeBean> mDatas)
    {
        super(view,mDatas,R.layout.one_shopping_winnerrecorde_list_item);
        initImageSize();
    }

    private void initImageSize() {
        int width_icon = DensityUtils.getScreenWidth(context)/3;
        imageSize = new ImageSize(width_icon ,width_icon);
    }

    @Override
    public void convert(ListViewHolder holder, OneShoppingWinnerRecordeBean item, boolean useDefaultImg) {
        TextView termNoView = holder.getView(R.id.oneshop_winnerrecord_termno);
        TextView endTimeView= holder.getView(R.id.oneshop_winnerrecord_endtime);

        CircleImageView whHeadimageView = holder.getView(R.id.oneshop_winnerrecord_winnerinfo_headimage);
        TextView whNicknameView= holder.getView(R.id.oneshop_winnerrecord_winnerinfo_nickname);
        TextView whUseridView= holder.getView(R.id.oneshop_winnerrecord_winnerinfo_number);
        TextView whBuycountView= holder.getView(R.id.oneshop_winnerrecord_winnerinfo_buycount);
        View whinfoLy = holder.getView(R.id.oneshop_winnerrecord_winnerinfo_ly);
        ImageView levelImg = (ImageView) holder.getView(R.id.one_shopping_winner_level_img);
        ImageView medalImg = (ImageView) holder.getView(R.id.one_shopping_winner_metrol_img);

        // Level and medal pictures load only when their URL text is not empty.
        if (!StringUtils.isEmpty(item.getLevel_pic())) {
            imageLoader.displayImage(levelImg, item.getLevel_pic());
        }
        if (!StringUtils.isEmpty(item.getMedal_pic())) {
            imageLoader.displayImage(medalImg, item.getMedal_pic());
        }
        termNoView.setText("第"+item.getTerm_no()+"期");

        // userid decides which state the row shows; both branches set visibility, text and color,
        // so a reused row is fully reset.
        if(!StringUtils.isNullOrEmpty(item.getUserid())) {
            whinfoLy.setVisibility(View.VISIBLE);

            // When useDefaultImg is true, the overload that also passes cs_pub_default_pic is
            // used.
            if(useDefaultImg){
                imageLoader.displayImage(whHeadimageView,item.getHeadimage(),R. drawable.cs_pub_default_pic);
            }else{
                imageLoader.displayImage(whHeadimageView,item.getHeadimage());
            }
            endTimeView.setText("揭晓时间:" + item.getEnd_time());
            whNicknameView.setText(NicknameUtils.formatNickname(item.getNickname()));
            whUseridView.setText(item.getOpen_number());
            whBuycountView.setText(item.getBuy_count());
            endTimeView.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            whinfoLy.setVisibility(View.GONE);
            endTimeView.setText("正在火热进行中，请稍后...");
            endTimeView.setTextColor(context.getResources().getColor(R.color.red_df));
        }

        // Tags are set even when the block is hidden; the selected_view key lets onClick find the
        // record on either view.
        whHeadimageView.setTag(R.id.selected_view,item);
        whNicknameView.setTag(R.id.selected_view,item);
        // One adapter-wide listener serves both views; the tag on each view tells it which record
        // was tapped.
        whHeadimageView.setOnClickListener(this);
        whNicknameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The record comes from the tag set in convert, and the activity is launched with this
        // adapter's context.
        OneShoppingWinnerRecordeBean item = (OneShoppingWinnerRecordeBean)view.getTag(R.id.selected_view);
        ForumSelfActivity.launcher(context,item.getUserid(),item.getNickname());
    }
}
