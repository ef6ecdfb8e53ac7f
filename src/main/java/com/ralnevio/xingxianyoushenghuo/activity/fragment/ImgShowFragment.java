/*
 * Shows one picked image in a DragImageView sized from the screen, with a spinning progress view
 * until loading finishes and, in edit mode, a select toggle. onAttach prepares the spinner
 * animation and a square target size equal to the screen width. initView then uses both, and
 * relies on onAttach running before onCreateView. The image item comes from the arguments under
 * KEY_URL.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.forum.SelpicImageItem;
import com.ralnevio.xingxianyoushenghuo.view.DragImageView;

public class ImgShowFragment extends Fragment {
    Activity mContext;
    private DragImageView dragImageView;
    public static final String KEY_URL = "imgurl";
    ImageView progressView;
    View pview;
    /**
     * Placeholder value until onAttach replaces it with the display width.
     */
    private int screenWidth = 300;
    private ImageSize imageSize;
    private Animation anim;
    ImageView editView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.showimgs_item, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        progressView = (ImageView) view.findViewById(R.id.showimg_progress);
        pview = (View) view.findViewById(R.id.showimg_progress_ly);

        // Requires arguments that hold a SelpicImageItem under KEY_URL; the lines below read its
        // fields without null checks.
        SelpicImageItem mModel = (SelpicImageItem) (getArguments().getSerializable(KEY_URL));

        dragImageView = (DragImageView) view.findViewById(R.id.showimg_item_icon);
        dragImageView.setImgType(ImageView.ScaleType.FIT_CENTER);
        editView = (ImageView) view.findViewById(R.id.showimg_edit);
        // The toggle shows only in edit mode, and its icon reflects isSelected at the time the
        // view is created.
        if (mModel.isedit) {
            editView.setVisibility(View.VISIBLE);
            editView.setOnClickListener(new SelectImageClickListener(this,mModel));
            if (mModel.isSelected)
                editView.setImageResource(R.drawable.cs_icon_data_select);
            else
                editView.setImageResource(R.drawable.cs_icon_data_unselect);
        } else {
            editView.setVisibility(View.GONE);
        }

        dragImageView.setmActivity(mContext);
        // The progress overlay is shown and spinning before loading starts; ProgressHideListener
        // receives the load-complete callback.
        pview.setVisibility(View.VISIBLE);
        progressView.startAnimation(anim);
        dragImageView.setLoadComplement(new ProgressHideListener(this));
        dragImageView.loadImage(null, mModel.imagePath, imageSize);
        dragImageView.setScreen_H(DensityUtils.getDisplayMetrics(mContext).heightPixels);
        dragImageView.setScreen_W(DensityUtils.getDisplayMetrics(mContext).widthPixels);
        // Maximum width and height are both twice the screen width, for example 2160 pixels on a
        // screen 1080 pixels wide.
        dragImageView.setMaxW(DensityUtils.getDisplayMetrics(mContext).widthPixels * 2);
        dragImageView.setMaxH(DensityUtils.getDisplayMetrics(mContext).widthPixels * 2);
        dragImageView.setComplementListen(new CloseImagesListener(this));

    }


    // 图片缩放进入的动画
    private void setAnim(ImageView iv) {
        // Scales the view from nothing to full size about its centre over 1000 ms and holds the
        // final frame.
        ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(sa);
        as.setDuration(1000);
        as.setFillAfter(true);
        iv.startAnimation(as);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        anim = AnimationUtils.loadAnimation(mContext, R.anim.loading_animation);
        LinearInterpolator lir = new LinearInterpolator();
        anim.setInterpolator(lir);
        // The target size is a square of the screen width, for example 1080 by 1080, and loadImage
        // receives it.
        imageSize = new ImageSize();
        screenWidth = DensityUtils.getDisplayMetrics(getActivity()).widthPixels;
        imageSize.setWidth(screenWidth);
        imageSize.setHeight(screenWidth);
    }
}
