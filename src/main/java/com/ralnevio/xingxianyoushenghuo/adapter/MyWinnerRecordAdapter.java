/*
 * Binds a user's own winning records to list rows built from
 * one_shopping_mywinnerrecorde_list_item. The constructor sizes product images once from the
 * display width. convert fills each row with term, counts, winning number, reveal time and an
 * optional verification code, then picks the claim status text, the icon, and whether the sdbtn
 * button shows. Two setters hold state that every later convert reads: a click listener for sdbtn,
 * whose tag carries the row's record, and a flag that shows or hides one section of the row. Rows
 * bound before a setter call keep their old state until they are bound again.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingMyWinnerRecordeBean;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;

import java.util.Collection;

public class MyWinnerRecordAdapter extends BaseListAdapter<OneShoppingMyWinnerRecordeBean>
{
    private ImageLoader imageLoader = new ImageLoader();

    /**
     * Square size computed once in the constructor and applied to the product image of every row.
     */
    private ImageSize imageSize;
    private View.OnClickListener clickListener;
    private boolean layoutVisible;


    public MyWinnerRecordAdapter(AbsListView view,
                                 Collection<OneShoppingMyWinnerRecordeBean> mDatas)
    {
        super(view,mDatas,R.layout.one_shopping_mywinnerrecorde_list_item);
        initImageSize();
    }

    /**
     * Both sides come from the display width, e.g. 1080 * 110 / 465 = 255.48, truncated to 255, so
     * images are 255 by 255 pixels.
     */
    private void initImageSize() {
        int width_icon = DensityUtils.getDisplayMetrics(context).widthPixels;
        int height_icon = (int) (width_icon * 110f / 465f);
        imageSize = new ImageSize(height_icon ,height_icon);
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.clickListener = onClickListener;
    }

    @Override
    public void convert(ListViewHolder holder, final OneShoppingMyWinnerRecordeBean item, boolean isScrolling) {
        ImageView proImgView = holder.getView(R.id.oneshop_mywinnerrecord_proimg);

        TextView proNameTv = holder.getView(R.id.oneshop_mywinnerrecord_proname);
        TextView totalCountView = holder.getView(R.id.oneshop_mywinnerrecord_totalcount);
        TextView buycountTv = holder.getView(R.id.oneshop_mywinnerrecord_buycount);
        TextView opennoTv = holder.getView(R.id.oneshop_mywinnerrecord_openno);
        TextView endTimeView = holder.getView(R.id.oneshop_mywinnerrecord_endtime);
        TextView sdbtn = holder.getView(R.id.oneshop_mywinnerrecord_sdbtn);
        TextView statutxtView = holder.getView(R.id.oneshop_mywinnerrecord_statutxt);
        ImageView statuimgView = holder.getView(R.id.oneshop_mywinnerrecord_statuimg);
        TextView crodView = holder.getView(R.id.oneshop_mywinnerrecord_crod);
        RelativeLayout rl = holder.getView(R.id.rlayout_oneshop_win_record);
        // Both branches set visibility because list rows are reused; setting only one state would
        // leave a recycled row as it was.
        if(!layoutVisible){
            rl.setVisibility(View.GONE);
        }else{
            rl.setVisibility(View.VISIBLE);
        }
        // The listener finds the record through the view's tag, so the tag is reset to the current
        // item on each bind.
        sdbtn.setTag(item);
        sdbtn.setOnClickListener(clickListener);

        // Changes the existing layout params object in place instead of replacing it.
        proImgView.getLayoutParams().width = imageSize.getWidth();
        proImgView.getLayoutParams().height = imageSize.getHeight();

        imageLoader.displayImage(proImgView, item.getProd_picture());
        proNameTv.setText("(第"+item.getTerm_no()+"期)"+item.getProd_name());
        totalCountView.setText("总需: "+ item.getTotal_count());
        // The buy count is concatenated with an empty string so it can be passed as the coloured
        // text.
        buycountTv.setText(Html.fromHtml(HtmlTextUtils.getColoredHtml("本期参与:", item.getBuy_count() + "", "人次", context.getResources().getColor(R.color.light_blue))));
        opennoTv.setText(Html.fromHtml(HtmlTextUtils.getColoredHtml("中奖号码: ", item.getSelected_no(), context.getResources().getColor(R.color.red_dark))));
        endTimeView.setText("揭晓时间: " + item.getEnd_time());


        // The code line appears only when the code is neither null nor empty; otherwise it is
        // hidden, so a reused row drops an earlier code.
        if (!StringUtils.isNullOrEmpty(item.getVerify_code()))
        {
            crodView.setVisibility(View.VISIBLE);
            crodView.setText(Html.fromHtml(HtmlTextUtils.getColoredHtml("领奖验证码: ", item.getVerify_code(), context.getResources().getColor(R.color.red_dark))));
        } else {
            crodView.setVisibility(View.GONE);
        }

        // Only an is_received value of 1 counts as claimed; any other value shows the unclaimed
        // text and icon.
        if(item.getIs_received()==1){
            // 已领奖
            statutxtView.setText("已领奖");
            statuimgView.setImageResource(R.drawable.one_shopping_mywinnerrecord_sel);

            // sdbtn shows only for claimed records whose is_cmt is 0; every other combination
            // hides it.
            if(item.getIs_cmt()==0){
                sdbtn.setVisibility(View.VISIBLE);
            }else{
                sdbtn.setVisibility(View.GONE);
            }
        }else{
            statutxtView.setText("未领奖");

            sdbtn.setVisibility(View.GONE);
            statuimgView.setImageResource(R.drawable.one_shopping_mywinnerrecord_unsel);
        }
    }

    public void setLayoutVisible(boolean flag){
        layoutVisible = flag;
    }
}
