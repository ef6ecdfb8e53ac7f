/*
 * Personal center for the one-shop feature. Three rows open the record, winner and comment
 * screens, and the rules text opens WebViewActivity with a page address and title. The win count
 * passed in the intent is shown only when it is not zero.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingMyCommentActivity;
import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingORecordActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * @className：云购个人中心
 */
public class MyOneShoppingActivity extends BaseActivity {

    //云购
    @BindView(click = true, id = R.id.my_onecity_item)
    private RelativeLayout myOneCityItem;

    //获奖
    @BindView(click = true, id = R.id.my_win_item)
    private RelativeLayout myWinItem;

    //晒单
    @BindView(click = true, id = R.id.my_showorder_item)
    private RelativeLayout myShowOrderItem;

    @BindView(click = true, id = R.id.look_onebuy_rule)
    private TextView lookOneBuyRule;

    @BindView(id = R.id.count_tv)
    private TextView winCountTv;

    /**
     * Intent extra key read by initWidget for the win count.
     */
    public static final String WIN_COUNT_NUMBER = "win_count_number";

    @Override
    public void initWidget() {
        super.initWidget();

        //设置标题栏
        TopBarFactory.buildOneshopMineBar(this);

        // A missing extra yields 0.
        int winCount = getIntent().getIntExtra(WIN_COUNT_NUMBER,0);
        // A zero count leaves the layout's own text in place; any other value is shown as a number
        // string.
        if (winCount != 0){
            winCountTv.setText(winCount +"");
        }

    }

    @Override
    public void setRootView() {
        this.setContentView(R.layout.app_myoneshop_layout);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.my_onecity_item:
                showActivity(this, OneShoppingORecordActivity.class);
                break;
            case R.id.my_win_item:
                showActivity(this, OneShoppingMyWinnerRecordActivity.class);
                break;
            case R.id.my_showorder_item:
                showActivity(this, OneShoppingMyCommentActivity.class);
                break;
            case R.id.look_onebuy_rule:
                // The rules page address is passed under "uri_key" and the page title under
                // "name".
                Bundle bundle = new Bundle();
                bundle.putString("uri_key","http://www.app-rules.example/wweb_8/rule.html");
                bundle.putString("name","同城夺宝规则");
                showActivity(this, WebViewActivity.class,bundle);
                break;
        }
    }

}
