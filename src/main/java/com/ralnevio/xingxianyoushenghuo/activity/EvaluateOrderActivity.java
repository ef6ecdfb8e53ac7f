/*
 * Lets a signed-in user rate one order item on four star scales, write a comment and attach up to
 * four photos, then submit the evaluation. The order and the item arrive as serializable extras,
 * and initWidget uses them to fill the header. The photo grid's path list keeps an "addimg"
 * placeholder at its end while there is room for more photos. Camera, gallery and preview results
 * either insert paths before that placeholder or rebuild the list. On submit, the paths become
 * upload items: each photo is uploaded, or if there are none the submit thread starts, and the
 * server's reply for action 4137 reports the result.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.PublishImageGridAdapter;
import com.ralnevio.xingxianyoushenghuo.storage.AppFileHelper;
import com.ralnevio.xingxianyoushenghuo.storage.FilePathUtils;
import com.ralnevio.xingxianyoushenghuo.storage.StorageHelper;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.FlagConfig;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.OrderBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.PublishImgItem;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.BitmapUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.FileUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.PicSelectLists;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.view.GradeStartLayout;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;
import com.ralnevio.xingxianyoushenghuo.view.dialog.SingleButtonDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives taps on the photo grid itself through onItemClick.
 */
public class EvaluateOrderActivity extends BaseActivity implements OnItemClickListener{
    @BindView(click = true, id = R.id.return_iv)
	private ImageView return_iv;
	@BindView(click = true, id = R.id.post_comment_ib)
	TextView postCommentIb;
	// 图片格子宽度
    private int gridItmeWidth;
    private PublishImageGridAdapter imgsGridAdapter;
    private ImageLoader mImageLoader = new ImageLoader();
    @BindView(id = R.id.evaluate_imags_grid)
    private IGridView evaluateImagsGrid;
    // 最多图片数
    private static final int MAXIMGSIZE = 4;
    /**
     * These three request codes tell apart the camera, gallery and full-size preview results
     * handled in onActivityResult.
     */
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
    public static final int REQ_SHOWIMG_CODE = 1003;
    private static final int REQUEST_CODE_CAMERA = 1001;
    /**
     * Set by camera() to the capture target path, then read and deleted when the camera result
     * returns.
     */
    private String cameraFile;
    /**
     * Cleared and refilled by createimgsItem before each submit; it holds one upload item per real
     * photo.
     */
    List<PublishImgItem> images = new ArrayList<>();
    LoginBean mLoginBean;
    OrderBean mOrderBean;
    /**
     * The single order line being rated; its picture, name, attributes, price and count fill the
     * header.
     */
    OrderBean.Sub mChildSub;
    /**
     * Kept so that showDelDialog can dismiss an open confirm dialog before showing a new one.
     */
    Dialog dialog;
    String contentStr = "";
    @BindView(id = R.id.unit_number_tv)
    private TextView unitNumberTv;
    @BindView(id = R.id.price_tv)
    private TextView priceTv;
    @BindView(id = R.id.number_tv)
    private TextView numberTv;
    @BindView(id = R.id.number_count_tv)
    private TextView numberCountTv;
    @BindView(id = R.id.price_count_tv)
    private TextView priceCountTv;
    @BindView(id = R.id.parent_layout)
    private RelativeLayout parentLayout;
	@BindView(id = R.id.head_title_img)
	private ImageView headTitleImg;
	@BindView(id = R.id.introduce_titel_tv)
	private TextView introduceTitelTv;
	@BindView(id = R.id.trade_name_tv)
	private TextView tradeNameTv;
	@BindView(id = R.id.quality_start_layout)
	GradeStartLayout qualityStartLayout;
	@BindView(id = R.id.serve_start_layout)
	GradeStartLayout serveStartLayout;
	@BindView(id = R.id.logistics_start_layout)
	GradeStartLayout logisticsStartLayout;
	@BindView(id = R.id.cost_start_layout)
	GradeStartLayout costStartLayout;
	@BindView(id = R.id.evaluate_edittext)
	EditText discussEditText;
    @Override
    public void setRootView() {
        setContentView(R.layout.csl_evaluate_order_main);
        // widgetClick re-reads this login through isLogined before submitting, so a login made
        // later is picked up.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }
    @Override
    public void initWidget() {
    	super.initWidget();
        int dipValue = 70;
        // The screen width minus 70 passed through HtmlTextUtils.dp is split into four cells; e.g.
        // 1080 and 210 give 870 / 4 = 217 px.
        gridItmeWidth = (BaseApplication.screenWidth - HtmlTextUtils.dp(this, dipValue)) / 4;
        mBitmapParam.setWidth(gridItmeWidth);
        mBitmapParam.setHeight(gridItmeWidth);
        // The "addimg" placeholder starts as the only entry, so a fresh grid shows just the add
        // button.
        imagesList.add("addimg");
        imgsGridAdapter = new PublishImageGridAdapter(mContext, imagesList, mBitmapParam);
        evaluateImagsGrid.setAdapter(imgsGridAdapter);
        evaluateImagsGrid.setOnItemClickListener(this);
        // launchActivity supplies both extras; if they are missing, the dereferences below throw
        // NullPointerException.
        mOrderBean = (OrderBean) getIntent().getSerializableExtra("bean");
        mChildSub = (OrderBean.Sub) getIntent().getSerializableExtra("childBean");
        tradeNameTv.setText(mOrderBean.shop_name);
        mImageLoader.display(headTitleImg, mChildSub.picture1);
        introduceTitelTv.setText(mChildSub.goods_name);
        //规格
        List<OrderBean.GoodsAttr> goodsAttrList = mChildSub.goods_attr;
        // Builds "name:" followed by each sub name plus a space, e.g. attributes Color/Red and
        // Size/L give "Color:Red Size:L ".
        StringBuilder sb = new StringBuilder();
        if (goodsAttrList != null && goodsAttrList.size() > 0) {
            for (OrderBean.GoodsAttr goodsAttr : goodsAttrList) {
                List<OrderBean.GoodsSub> subList = goodsAttr.sub;
                sb.append(goodsAttr.name).append(":");
                if (subList != null && subList.size() > 0) {
                    for (OrderBean.GoodsSub goodsSub : subList) {
                        sb.append(goodsSub.name).append(" ");
                    }
                }
            }
        }
        unitNumberTv.setText(sb.toString());
        //金额
        priceTv.setText(getString(R.string.public_currency_flag) + mChildSub.goods_price);
        //数量
        numberTv.setText(getString(R.string.public_goods_num_flag) + mChildSub.goods_number);
        //合计数量
        String childNumber = ResourceStrings.getString2(mContext, R.string.my_order_good_total_num, mChildSub.goods_number);
        numberCountTv.setText(childNumber);
        //合计金额 - 商品金额
        String currency1 = ResourceStrings.getCurrency(mContext, mOrderBean.actual_fee);
        //运费
        String currency2 = ResourceStrings.getCurrency(mContext, mOrderBean.shipping_fee);
        // The total line combines actual_fee and shipping_fee, each formatted by
        // ResourceStrings.getCurrency, into my_order_good_total_price.
        priceCountTv.setText(ResourceStrings.getString2(mContext, R.string.my_order_good_total_price, currency1, currency2));
	}
    /**
     * Field initializers run at construction, so this list already exists when initWidget adds the
     * placeholder.
     */
    private List<String> imagesList = new ArrayList<>();
    /**
     * Holds the shared path list while resultForImages swaps in a new adapter.
     */
    private List<String> dataList;
    private ImageSize mBitmapParam = new ImageSize();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results fall through untouched, leaving the grid as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if (cameraFile != null) {
                        ImageSize params = new ImageSize();
                        // Decodes at twice the cell size, e.g. 434×434 for a 217 px cell, and
                        // passes that size to BitmapUtils.decodeFile.
                        params.setWidth(gridItmeWidth * 2);
                        params.setHeight(gridItmeWidth * 2);
                        Bitmap source = BitmapUtils.decodeFile(cameraFile, params);
                        int degree = BitmapUtils.getRotation(cameraFile);
                        // When BitmapUtils.getRotation reports a positive angle, createBitmap with
                        // a rotating matrix returns an upright copy.
                        if (degree > 0) {
                            Matrix m = new Matrix();
                            m.setRotate(degree);
                            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                        }
                        // 保存
                        String name = System.currentTimeMillis() + ".png";
                        StorageHelper helper = StorageHelper.getInstance(this);
                        String histPath = FilePathUtils.joinPath(helper.getDefault().getPath(), name);
                        try {
                            writeBitmapToFile(source, histPath);
                            // Inserts before the placeholder; e.g. [a,b,c,addimg] becomes
                            // [a,b,c,d,addimg], whose size 5 exceeds 4, so the placeholder is
                            // dropped.
                            imgsGridAdapter.getPaths().add(imgsGridAdapter.getPaths().size() - 1, histPath); // 保存成功后添加到图片列表
                            if (imgsGridAdapter.getPaths().size() > MAXIMGSIZE) {
                                imgsGridAdapter.getPaths().remove(imgsGridAdapter.getPaths().size() - 1);
                            }
                            // Setting the adapter again redraws the grid with the new path.
                            evaluateImagsGrid.setAdapter(imgsGridAdapter);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Outside the try, so the original capture file is deleted whether or not
                        // the copy was written.
                        FileUtils.deleteFile(new File(cameraFile));
                    }
                    break;
                case REQ_CUSTOM_IMAGES_CODE:// 图库选择图片
                    resultForImages();
                    break;
                case REQ_SHOWIMG_CODE: // 大图返回
                	// Replaces the list only when fewer paths come back than the grid holds; e.g.
                	// 4 photos with no placeholder and 1 deleted gives 3 < 4, and the list is
                	// rebuilt with the placeholder re-added.
                	List<String> imgPaths = data.getStringArrayListExtra("returnimgurllist");
					if(imgPaths.size()<imgsGridAdapter.getPaths().size()){
						imgsGridAdapter.getPaths().clear();
						imgsGridAdapter.getPaths().addAll(imgPaths);
						imgsGridAdapter.getPaths().add("addimg");
						imgsGridAdapter.notifyDataSetChanged();
					}
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back press uses the same unsaved-input check as the return button.
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            finish();
        }
    }
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.return_iv:
	        	if (isUpdateInfo()) {
	                showDelDialog();
	            } else {
	                finish();
	            }
                break;
            case R.id.post_comment_ib:
            	// Checks run in order: logged in, not forbidden, comment non-empty, and all four
            	// ratings set.
            	if (isLogined()) {
                    // A forbid value of 1 shows the forbid tip and blocks posting.
                    if(mLoginBean.forbid==1){
                        ViewInject.toast(getString(R.string.forbid_tip));
                    }else{
                    	if (StringUtils.isEmpty(discussEditText.getText().toString())) {
                            ViewInject.toast("请输入评论!");
                            return;
                        }else {
                        	int qualityNumber = qualityStartLayout.getStartNumber();
                        	int serveNumber = serveStartLayout.getStartNumber();
                        	int logisticsNumber =logisticsStartLayout.getStartNumber();
                        	int costNumber = costStartLayout.getStartNumber();
							// Every star layout must report a non-zero count; getStartNumber
							// returning 0 means unrated.
							if(qualityNumber==0||serveNumber==0||logisticsNumber==0||costNumber==0){
								ViewInject.toast("评分不能为空!");
								return;
							}
						}
                        // 生成待上传的图片项
                        createimgsItem();
                        if (images != null && !images.isEmpty()) {
                            showProgressDialog("正在发表评论中....");
                            for (PublishImgItem imgItem : images) {
                            	// Each photo gets its own EvaluateUploadCallback run.
                            	uploadimg(imgItem);
                            }
                        } else {
                            showProgressDialog("正在发表评论中....");
                            // The button stays disabled until dispatchNetResponse re-enables it on
                            // the 4137 reply.
                            postCommentIb.setEnabled(false);
                            setDiscussThread();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    // 单张照片上传
    private void uploadimg(PublishImgItem imgItem) {
        // The callback receives the parameters in this order: local file, upload URL, thumbnail
        // URL.
        String[] params = {imgItem.getLocalFile(), imgItem.getUrl(), imgItem.getThumb_url()};
        EvaluateUploadCallback uploadCallback = new EvaluateUploadCallback(this);
        uploadCallback.execute(params);
    }
    int ptcsize = 0;
    private void setPopupwindParams() {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // PaintDrawable with color 0 gives the popup a transparent background.
        PaintDrawable cd = new PaintDrawable(0);
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.setAnimationStyle(R.style.multPopShowTheme);
        mPopupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        // Slides the panel up from one of its own heights below its resting place to rest, over
        // 300 ms; fillAfter keeps it at the end position.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.0f);
        mTranslateAnimation.setDuration(300);
        mTranslateAnimation.setFillAfter(true);
        ll_pop.startAnimation(mTranslateAnimation);
    }

    /**
     * The extra keys "bean" and "childBean" must match what initWidget reads.
     */
    public static void launchActivity(Context context, OrderBean orderBean, OrderBean.Sub childSub) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", orderBean);
        bundle.putSerializable("childBean", childSub);
        ActivityLauncher.launch(context, EvaluateOrderActivity.class, bundle);
    }
    private PopupWindow mPopupWindow;
    private LinearLayout ll_pop;
    /**
     * Inflates a new popup on each call; ll_pop is assigned before setPopupwindParams, which
     * animates it.
     */
    private void showAddPicPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.csl_publish_choose_pic_pop, null);
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ll_pop = (LinearLayout) view.findViewById(R.id.publish_choose_pic_ll);
        setPopupwindParams();
        view.findViewById(R.id.publish_choose_pic_dismiss_ll).setOnClickListener(popOnclickListener);
        view.findViewById(R.id.publish_choose_pic_cancel_ll).setOnClickListener(popOnclickListener);
        view.findViewById(R.id.publish_choose_pic_album).setOnClickListener(popOnclickListener);
        view.findViewById(R.id.publish_choose_pic_camera).setOnClickListener(popOnclickListener);
    }
    /**
     * Nulling after dismiss means the next showAddPicPop builds a new popup.
     */
    final void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
    private void resultForImages() {
        // 添加图库选择的图片
        for (int i = 0; i < PicSelectLists.SelectedPhotoList.size(); i++) {
            imgsGridAdapter.getPaths().add(imgsGridAdapter.getPaths().size() - 1, PicSelectLists.SelectedPhotoList.get(i));
            if (imgsGridAdapter.getPaths().size() > MAXIMGSIZE) {
                imgsGridAdapter.getPaths().remove(imgsGridAdapter.getPaths().size() - 1);
            }
        }
        dataList = imgsGridAdapter.getPaths();
        // Detaches the old adapter and builds a new one over the same path list with square cells.
        evaluateImagsGrid.setAdapter(null);
        imgsGridAdapter = null;

        imgsGridAdapter = new PublishImageGridAdapter(this, dataList, new ImageSize(gridItmeWidth, gridItmeWidth));
        evaluateImagsGrid.setAdapter(imgsGridAdapter);

        System.gc();
    }
    /**
     * 相机
     */
    final void camera() { // 相机
        // The capture intent writes to a timestamped file in the app directory; its path is kept
        // for onActivityResult.
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = AppFileHelper.getAppDir(this, false);
        String name = System.currentTimeMillis() + ".png";

        File uri = new File(dir, name);
        cameraFile = uri.getPath();
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(uri));
        startActivityForResult(it, REQUEST_CODE_CAMERA);
    }

    /**
     * 手机上传照片
     */
    final void selectPhoto() {
        // Clears the shared static selection lists before opening the picker. selectedIndex is set
        // to the free slot count, e.g. [a,addimg] gives 4 - 2 + 1 = 3.
        PicSelectLists.ChosenPhotoList.clear();
        PicSelectLists.SelectedPhotoList.clear();
        FlagConfig.selectedIndex = MAXIMGSIZE - imgsGridAdapter.getPaths().size() + 1;
        startActivityForResult(new Intent(this, SelPicDictionaryActivity.class), REQ_CUSTOM_IMAGES_CODE);
    }
    // 把图片路径转换成上传项
    private void createimgsItem() {
        images.clear();
        // A list holding only the placeholder, or less, produces no items.
        if (imgsGridAdapter != null && imgsGridAdapter.getPaths() != null && imgsGridAdapter.getPaths().size() > 1) {
            for (int i = 0; i < imgsGridAdapter.getPaths().size(); i++) {
                PublishImgItem item = new PublishImgItem();
                String path =  imgsGridAdapter.getPaths().get(i);
                if(StringUtils.isEmpty(path)||"addimg".equals(path))continue;
                item.setLocalFile(imgsGridAdapter.getPaths().get(i));
                // The URL is built from the grid index i and the user id parsed with
                // Integer.valueOf, which throws NumberFormatException on a non-numeric id.
                String url = HtmlTextUtils.generateUrl(i, Integer.valueOf(mLoginBean.id));
                item.setUrl(url);
                item.setThumb_url(HtmlTextUtils.getThumbUrl(url));
                images.add(item);
            }
        }
    }
    private void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtils.showConfirm(mContext, new EvaluateDismissFinishCallback(this), new EvaluateDismissCallback(this));
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The placeholder opens the add-photo popup; any other cell opens the preview.
        String path = imgsGridAdapter.getPaths().get(position);
        if ("addimg".equals(path)) {// 添加图片
            showAddPicPop();
        } else {
            gotoShowImgs(position);
        }
    }

    private void gotoShowImgs(int position) {// 到大图
        //装你要预览的图片url数组，可以是本地也可以是网络
        ArrayList<String> temps = new ArrayList<>();
        for(String imgurl : imgsGridAdapter.getPaths()){
            if("addimg".equals(imgurl)) {
                continue;
            }
            temps.add(imgurl);

        }
        Intent intent = new Intent(this, ShowImagesActivity.class);
        // 传参过去
        intent.putExtra("position", position);
        intent.putExtra("edit", true);// 可编辑、可删除
        intent.putStringArrayListExtra("imgurllist", temps);
        startActivityForResult(intent, REQ_SHOWIMG_CODE);
    }
    /**
     * 是否已登录，未登录则跳转登录页
     */
    private boolean isLogined() {
        // Re-reads the stored login on each call; a null login opens LoginActivity and returns
        // false.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;// 去登陆
        } else {
            return true;
        }
    }

    private boolean writeBitmapToFile(Bitmap bitmap, String path) throws FileNotFoundException, IOException {
        if (bitmap == null)
            return false;
        OutputStream os = null;
        try {
            // Buffers writes to the file in 8 KB chunks.
            os = new BufferedOutputStream(new FileOutputStream(path), 8 * 1024);
            // 按文件后缀选择压缩格式
            String ext = path.substring(path.lastIndexOf("/") + 1).toUpperCase();
            return ext.contains("PNG") ? bitmap.compress(Bitmap.CompressFormat.PNG, 100/* ignored for PNG */, os)
                    : bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } finally {
            // Closes the stream even when compress throws.
            if (os != null)
                os.close();
        }
    }
    // 判断是否修改过
    private boolean isUpdateInfo() {
        String commentStr = discussEditText.getText().toString();
        int qualityNumber = qualityStartLayout.getStartNumber();
        int serveNumber = serveStartLayout.getStartNumber();
        int logisticsNumber = logisticsStartLayout.getStartNumber();
        int costNumber = costStartLayout.getStartNumber();
        // Any non-blank text or any rating above zero counts as unsaved input, which triggers the
        // confirm dialog.
        return !StringUtils.isBlank(commentStr)
                || qualityNumber>0||serveNumber>0||logisticsNumber>0||costNumber>0;
    }
    @Override
    protected void dispatchNetResponse(String netActionID, int netActionCode, String result, Object responseData) {
    	super.dispatchNetResponse(netActionID, netActionCode, result, responseData);
    	switch (netActionCode) {
		// Reply to posting the comment: the progress dialog is cancelled and the button re-enabled
		// before the result is checked.
		case 4137: //发表评论   
			cancelProgressDialog();
			postCommentIb.setEnabled(true);
			// The id "500" is treated as success; any other id shows the failure toast.
			if (netActionID.equals("500")) {
				if (responseData != null) {
					 JSONObject data;
					try {
						data = new JSONObject(responseData.toString());
						// optInt yields 0 for absent keys; e.g. add_jifen 5 and add_empiric 0
						// produce "评论成功 ,获取5分".
						int add_jifen = data.optInt("add_jifen");
						int add_empiric = data.optInt("add_empiric");
						StringBuilder sb = new StringBuilder();
						sb.append("评论成功");
						if(add_jifen>0){
							sb.append(" ,获取"+add_jifen+"分");
						}
						if(add_empiric>0 ){
							sb.append(" ,获取"+add_empiric+"经验");
						}
						SingleButtonDialog.show(mContext, "评论提示", "确定", sb.toString(),
								new EvaluateToOrdersCallback(EvaluateOrderActivity.this));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				ViewInject.toast("评论失败");
			}
	
			break;
	
		}
    }
    // 发表评论
    private void setDiscussThread() {
        // Runs EvaluateSubmitRunnable on a new thread, off the UI thread.
        EvaluateSubmitRunnable setdiscuss = new EvaluateSubmitRunnable(this);
        new Thread(setdiscuss).start();
    }

    // 事件监听(popo的4个按钮)
    private View.OnClickListener popOnclickListener = new EvaluatePopupClickListener(EvaluateOrderActivity.this);
}
