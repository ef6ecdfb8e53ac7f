/*
 * Shows a product's image descriptions as a list, optionally under a plain text block. initData
 * reads the image entries and the text from the intent extras. initWidget adds the text as a list
 * header only when it is non-empty, then attaches ProdGraphicImageAdapter. onDestroy marks the
 * images in the visible rows as cancelled and clears their bitmaps before the activity is torn
 * down.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdShopDetailsEntity.ImageDesc;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

import java.util.List;

public class ProdGraphicDetailsActivity extends BaseActivity {
	//全部图文描述List
	List<ImageDesc> mImageDescList;
    /**
     * Optional text; empty or missing text means no header row.
     */
    private String desc;
	//图片描述ListView
	@BindView(id = R.id.prod_graphic_details_list)
	ListView graphicDetailsList;
	// 返回
	private TitleBar2 mTitleBar;

	// 描述
	public static final String DETAILS_IMAG_ARRAY = "img_array";
    public static final String DETAILS_IMAG_DESC = "img_desc";
    
	ImageLoader mImageLoader = new ImageLoader();
	
	@Override
	public void setRootView() {
		setContentView(R.layout.csl_prod_graphic_details);
	}

	// 初始化获取标题
	@Override
	public void initData() {
		super.initData();
		mTitleBar = TopBarFactory.buildGraphicDetailsBar(this);
		mImageDescList = (List<ImageDesc>) getIntent().getExtras().getSerializable(DETAILS_IMAG_ARRAY);
        desc = getIntent().getExtras().getString(DETAILS_IMAG_DESC);
	}

	// 初始化图文详情摘要页
	@Override
	public void initWidget() {
		super.initWidget();
        if(!StringUtils.isEmpty(desc)){
            // Built with the application context rather than this activity.
            TextView descView = new TextView(BaseApplication.getInstance());
            descView.setText(desc);
            descView.setTextColor(getResources().getColor(R.color.black));
            // The 15 dp size becomes pixels and is set in PX units, e.g. at density 2 it is 30 px.
            int textsize = DensityUtils.dip2px(this, 15.0F);
            int padding = DensityUtils.dip2px(this, 10.0F);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
            descView.setPadding(padding,padding,padding,padding);
            graphicDetailsList.addHeaderView(descView);
            // Hides the divider between the text header and the first image row.
            graphicDetailsList.setHeaderDividersEnabled(false);
        }
		ProdGraphicImageAdapter graphicTextAdapter = new ProdGraphicImageAdapter(this);
		graphicDetailsList.setAdapter(graphicTextAdapter);
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy while the list rows are still attached.
		destroyResourcese();
		super.onDestroy();
	}
	
	private void destroyResourcese(){
		try {
			// Reaches only the rows attached at this moment; any exception is swallowed so
			// onDestroy still goes on to super.onDestroy.
			for (int i = 0; i < graphicDetailsList.getChildCount(); i++) {
				ImageView mGraphicTextIv = (ImageView) graphicDetailsList.getChildAt(i).findViewById(R.id.prod_comment_img);
				// Tags the view so image loading can tell it was cancelled, then drops its bitmap.
				mGraphicTextIv.setTag(R.id.imgview_cancel, true);//取消
				mGraphicTextIv.setImageBitmap(null);
			}
		} catch (Exception e) {

		}
	}
	
}
