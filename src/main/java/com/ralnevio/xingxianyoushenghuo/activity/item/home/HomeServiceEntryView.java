/*
 * Builds the home screen's service entry block, binding up to four service items from
 * HomeResultBean into fixed slots of an inflated layout. Each slot gets an image, a title, an
 * optional description and a click listener. Slot views are looked up by names made from a prefix
 * and a 1-based slot number, so the layout needs those ids for each slot that has data. The
 * constructor appends the block and a separator to the parent, and updateData rebuilds the block
 * at its old position.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppServiceEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceIds;

/**
 * 首页服务项视图
 */
public class HomeServiceEntryView {

    private HomeResultBean homeData;
    private LayoutInflater inflater;

    /**
     * This default is always replaced by the value passed to the constructor.
     */
    private int layoutType = 1;

    private com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader imageLoader;

    Context context;

    private ViewGroup parentLayout;

    public ViewGroup serviceView;

    private View split;

    /**
     * Each prefix is joined with i+1, so slot i=0 resolves os_index_1, os_layout_1, os_txt_index_1
     * and, for layout 2, os_info_index_1.
     */
    private String indexPrefix="os_index_";
    private String layoutPrefix="os_layout_";
    private String textPrefix="os_txt_index_";
    private String infoPrefix="os_info_index_";

    public HomeServiceEntryView(Context context, ViewGroup parentLayoutView, int layoutType, HomeResultBean homeData) {
        imageLoader = new com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader();
        this.context = context;
        this.layoutType=layoutType;
        this.homeData = homeData;
        this.parentLayout = parentLayoutView;
        inflater = LayoutInflater.from(context);
        addServiceViews(-1);
    }

    private void addServiceViews(int index) {
        if (parentLayout != null) {
            if (homeData != null && homeData.getmServiceList()!=null && homeData.getmServiceList().size() > 0) {

                // Layout type 2 inflates the variant that has description fields, and every other
                // type inflates the default layout.
                if(layoutType==2){
                    serviceView=(ViewGroup) inflater.inflate(R.layout.csl_home_os_service1, null);
                }else{
                    serviceView = (ViewGroup) inflater.inflate(R.layout.csl_home_os_service, null);
                }

                // A negative index appends the block and a new separator at the end; otherwise the
                // block alone is inserted at the index, beside the separator that already exists.
                if (index < 0) {
                    parentLayout.addView(serviceView, parentLayout.getChildCount());
                    split=inflater.inflate(R.layout.csl_item_activity_home_view,null);
                    parentLayout.addView(split, parentLayout.getChildCount());
                } else {
                    parentLayout.addView(serviceView, index);
                }

                // Binding runs only after serviceView is attached, and it uses the layoutType
                // field that was just stored.
                bindServices(layoutType);
            }
        }
    }

    /**
     * 绑定服务项
     *
     * @param layoutType 为2时同时显示服务描述
     */
    public void bindServices(int layoutType) {

        // At most four slots are bound: with three services the loop fills slots 1 to 3 and
        // breaks, and a fifth or later service is ignored.
        for (int i = 0; i < 4; i++) {
            if (homeData.getmServiceList().size() <= i) {
                break;
            }

            AppServiceEntity serviceEntity = homeData.getmServiceList().get(i);
            int indexImgId,textId,layoutId,infoId;

            indexImgId=ResourceIds.getIdByName(context,indexPrefix+String.valueOf(i+1));
            layoutId=ResourceIds.getIdByName(context,layoutPrefix+String.valueOf(i+1));
            textId=ResourceIds.getIdByName(context, textPrefix + String.valueOf(i + 1));

            ImageView entryImg = (ImageView) serviceView.findViewById(indexImgId);
            imageLoader.display(entryImg, serviceEntity.getImageUrl());

            TextView entryRoleText = (TextView) serviceView.findViewById(textId);
            entryRoleText.setText(serviceEntity.getTitle());

            // Descriptions are only looked up for layout 2, which is the layout inflated with the
            // info fields.
            if(layoutType==2){
                infoId=ResourceIds.getIdByName(context,infoPrefix+String.valueOf(i+1));
                TextView info=(TextView)serviceView.findViewById(infoId);
                info.setText(serviceEntity.getDescription());
            }
            // The whole os_layout_ slot is clickable, and its listener receives the entry's
            // mapping together with the entity itself.
            serviceView.findViewById(layoutId).setOnClickListener(new ServiceEntryClickListener(this, serviceEntity.getMapping(), serviceEntity));
        }
    }

    /**
     * 更新数据
     */
    public void updateData(HomeResultBean homeData, int layoutType) {
        this.homeData = homeData;
        this.layoutType=layoutType;
        if (serviceView == null) {
            addServiceViews(-1);
        } else {
            // The same slot is kept as in the first add: the block's own index, or the separator's
            // index when the block is no longer a child.
            int index = parentLayout.indexOfChild(serviceView);
            if (index < 0 && split != null) {
                index = parentLayout.indexOfChild(split);
            }
            parentLayout.removeViewInLayout(serviceView);
            addServiceViews(index);
        }
    }
}
