/*
 * Fragment that shows one ad image from an OneShoppingAdBean passed in its arguments under
 * AD_TYPE; tapping the image opens the bean's mapping through HomeMappingNavigator.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingAdBean;

/**
 * 1元广告页面
 */
public class OneShoppingAdFragment extends Fragment implements OnClickListener {
    public static final String AD_TYPE = "ad";
    private View mView;
    private ImageView mImageView;
    private ImageLoader mImageLodaer;
    private OneShoppingAdBean mAdBean;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read in onAttach, which runs before onCreateView, so mAdBean is ready when
        // the image is loaded; without arguments the image stays empty.
        if(getArguments()!=null)
        {
            mAdBean = (OneShoppingAdBean) getArguments().getSerializable(AD_TYPE);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.one_shopping_fragment_main_ad, container ,false);
        mImageView = (ImageView) mView.findViewById(R.id.iv_ad);
        mImageView.setOnClickListener(this);
        mImageLodaer = new ImageLoader();
        if(mAdBean != null){
            mImageLodaer.display(mImageView, mAdBean.getImageUrl());
        }
        return mView;
    }
    @Override
    public void onClick(View v)
    {
        // The application context is passed here rather than the activity.
        HomeMappingNavigator.openAdvMapping(getActivity().getApplicationContext(), mAdBean.getMapping());
    }
}
