/*
 * Pages through the image paths passed under KEY_IMGLIST, starting at KEY_POSITION. Each path is
 * wrapped in a SelpicImageItem marked selected and carrying the edit flag, and ImgPagerAdapter
 * renders these items. setEdit changes one item's selection. On back or close in edit mode, the
 * still-selected paths are returned under KEY_RETURN_IMGLIST with RESULT_OK; otherwise the
 * activity finishes with no result.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.ImgPagerAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.forum.SelpicImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览，编辑模式下返回仍选中的图片
 */
public class ShowImagesActivity extends BaseActivity {

    @BindView(id = R.id.showimgs_viewpager, click = false)
    private ViewPager mViewPager;
    private ImgPagerAdapter mAdapter;
    private List<String> myurlList;
    List<SelpicImageItem> urlList;
    private int position = 0;
    /**
     * One-shot flag: true until getPosition is first called.
     */
    private boolean isUse = true;
    public static final String KEY_IMGLIST = "imgurllist";
    public static final String KEY_POSITION = "position";
    public static final String KEY_EDIT = "edit";
    public static final String KEY_RETURN_IMGLIST = "returnimgurllist";
    @BindView(id = R.id.showimg_title, click = false)
    TextView title;
    private boolean isedit;

    private void init() {
        // Shows a one-based counter, so position 2 of 5 items reads "3/5"; an empty list reads
        // "1/0".
        title.setText((position + 1) + "/" + urlList.size());
        mAdapter = new ImgPagerAdapter(getSupportFragmentManager(), urlList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(new ShowImagesPageListener(this));
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.showimgs);
    }

    @Override
    public void initData() {
        myurlList = getIntent().getStringArrayListExtra(KEY_IMGLIST);
        position = getIntent().getIntExtra(KEY_POSITION, 0);
        isedit = getIntent().getBooleanExtra(KEY_EDIT, false);
        urlList = new ArrayList<SelpicImageItem>();
        // A null or empty extra leaves urlList empty.
        if (!StringUtils.isEmptyList(myurlList)) {
            SelpicImageItem sii;
            for (int i = 0; i < myurlList.size(); i++) {
                sii = new SelpicImageItem();
                sii.imagePath = (myurlList.get(i));
                sii.isSelected = (true);
                sii.isedit = isedit;
                urlList.add(sii);
            }
        }
    }

    @Override
    public void initWidget() {
        init();
    }

    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean isUse) {
        this.isUse = isUse;
    }

    /**
     * Reading the position also clears isUse, so callers can tell it has been used.
     */
    public int getPosition() {
        setUse(false);
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so close() can set the result before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void close() {
        if (isedit) {
            List<String> returnlist = new ArrayList<String>();
            SelpicImageItem sii;
            for (int i = 0; i < urlList.size(); i++) {
                sii = urlList.get(i);
                // With 4 paths and setEdit(false, 1) called, 3 paths are returned in their
                // original order.
                if (sii.isSelected) {
                    returnlist.add(sii.imagePath);
                }
            }
            Intent resultIntent = new Intent();
            resultIntent.putStringArrayListExtra(KEY_RETURN_IMGLIST,
                    (ArrayList<String>) returnlist);
            setResult(Activity.RESULT_OK, resultIntent);
        }
        finish();
    }

    public void setEdit(boolean isSelect, int position) {
        // position must index urlList, or an IndexOutOfBoundsException is thrown.
        urlList.get(position).isSelected = isSelect;
    }
}
