/*
 * Full-screen pager for the image URLs passed in the extras, starting at the given position, with
 * a page indicator and buttons to close, save, and open a QR link. Decoded QR text is kept in
 * mQrResultMap by page index. On each page change, onPageSelected shows the QR button only when
 * that page's text is a URL. scanningImage decodes a QR code from a bitmap with ZXing. The pager
 * adapter and ShowImageHandler both get this activity. onDestroy cancels pending loads and handler
 * messages, marks and clears the page images, and recycles the default bitmap.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.utils.UrlUtils;
import com.ralnevio.xingxianyoushenghuo.view.imageviewpager.indicator.HackyViewPager;
import com.ralnevio.xingxianyoushenghuo.view.imageviewpager.indicator.PageIndicator;
import com.ralnevio.xingxianyoushenghuo.widget.scan.decoding.BitmapLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

public class ShowImageActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    @BindView(id = R.id.pager)
    private HackyViewPager pager;

    @BindView(click = true, id = R.id.save_picture_btn)
    private TextView savePictureBtn;

    @BindView(click = true, id = R.id.show_cacel_img)
    private ImageView mCacelImg;
    @BindView(id = R.id.indicator, click = false)
    private PageIndicator mIndicator;
    /**
     * initData reads the literal "imageUrls", which has the same value.
     */
    public static final String IMAGEURLS = "imageUrls";
    public static final String IMAGE_POSITION = "image_position";
    public static final String SMALL_IMG = "show_small_img";
    private String[] mImageUrls;
    String[] mSmallUrls;
    private static final String STATE_POSITION = "STATE_POSITION";
    int mPosition;
    /**
     * Set only in onDestroy, as its first step.
     */
    private boolean isdestory;

    @Override
    public void initData() {
        super.initData();
        Bundle mBundle = getIntent().getExtras();
        // The Intent must carry extras, and the URL array is needed later too, since onDestroy
        // iterates it to cancel loads.
        mImageUrls = mBundle.getStringArray("imageUrls");
        mPosition = mBundle.getInt(IMAGE_POSITION, 0);
        mSmallUrls = mBundle.getStringArray(SMALL_IMG);
        // Created before initWidget, so onPageSelected can always query it.
        mQrResultMap = new HashMap<Integer, String>();

        // Per-instance placeholder that onDestroy recycles.
        defaultLoadBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cs_pub_default_pic);
    }

    @BindView(click = true, id = R.id.qr_picture_btn)
    TextView qrPictureBtn;
    HashMap<Integer, String> mQrResultMap;

    @Override
    public void initWidget() {
        super.initWidget();
        pager.setAdapter(new ShowImagePagerAdapter(ShowImageActivity.this, mImageUrls, this));
        pager.setCurrentItem(mPosition);
        mIndicator.setViewPager(pager);
        // The listener is set on the indicator, which takes over the pager; page changes reach
        // onPageSelected through it.
        mIndicator.setOnPageChangeListener(this);
    }

    public void setRootView() {
        setContentView(R.layout.csl_show_image);
    }

    private void startCapureAct(String url) {
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        Intent intent = new Intent();
        Uri uri = Uri.parse(url);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        // If no activity can handle the Uri, startActivity throws ActivityNotFoundException.
        startActivity(intent);
    }

    Bitmap defaultLoadBitmap;
    ImageLoader mImageLoader = new ImageLoader();

    @Override
    protected void onDestroy() {
        isdestory = true;
        // A null token removes every pending callback and message, so none runs against the
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < mImageUrls.length; i++) {
            mImageLoader.cancel(mImageUrls[i]);
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View view = pager.getChildAt(i);

            ImageView img = (ImageView) view.findViewById(R.id.image);
            if (img != null) {
                // The imgview_cancel tag marks each page image as cancelled before its bitmap is
                // cleared.
                img.setTag(R.id.imgview_cancel, true);
                img.setImageBitmap(null);
            }
            ImageView defaultImg = (ImageView) view
                    .findViewById(R.id.default_img);
            if (defaultImg != null) {
                defaultImg.setTag(R.id.imgview_cancel, true);
                defaultImg.setImageBitmap(null);
            }
        }
        // The null and isRecycled checks keep recycle from running twice.
        if (defaultLoadBitmap != null && !defaultLoadBitmap.isRecycled()) {
            defaultLoadBitmap.recycle();
            defaultLoadBitmap = null;
        }
        // super.onDestroy runs last, after every view and bitmap above has been released.
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        // After the previous line, mPosition and position are equal, so both lookups read the same
        // entry.
        if (mQrResultMap.get(mPosition) != null
                && UrlUtils.isUrl(mQrResultMap.get(position))) {
            qrPictureBtn.setVisibility(View.VISIBLE);
        } else {
            qrPictureBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the index that onSaveInstanceState took from the pager's current item.
            mPosition = savedInstanceState.getInt(STATE_POSITION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.show_cacel_img:
                finish();
                System.gc();
                break;
            case R.id.save_picture_btn:
                // Builds a unique file name from the current milliseconds under external storage,
                // in the package-named folder's images directory, and saves the current page's URL
                // there.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator
                        + "com.ralnevio.xingxianyoushenghuo"
                        + "/images"
                        + File.separator + System.currentTimeMillis() + ".jpg";
                mImageLoader.saveImage(mContext, mImageUrls[mPosition], path);
                break;
            case R.id.qr_picture_btn:
                // Empty text does nothing; non-URL text only shows a toast.
                if (mQrResultMap != null) {
                    String qrText = mQrResultMap.get(mPosition);
                    if (!StringUtils.isEmpty(qrText)) {
                        if (UrlUtils.isUrl(qrText)) {
                            startCapureAct(qrText);
                        } else {
                            ViewInject.toast("抱歉,暂时只支持网址二维码识别!");
                        }
                    }
                }
                break;
        }
    }

    public Result scanningImage(Bitmap scanBitmap) {
        Result mResult = null;
        if (scanBitmap != null) {
            // Asks ZXing to read the QR payload as UTF-8.
            Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
            hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

            BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
            // HybridBinarizer turns the bitmap's luminance into the black-and-white matrix that
            // QRCodeReader decodes.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            try {
                // Decode failures are printed and return null; a null bitmap also returns null.
                mResult = reader.decode(binaryBitmap, hints);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }

        return mResult;
    }

    /**
     * Created with the activity; onDestroy removes everything it has queued.
     */
    final Handler mHandler = new ShowImageHandler(this);
}
