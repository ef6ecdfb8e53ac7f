/*
 * Builds the home screen's panic-buying block, which shows up to three products or five banner
 * images depending on the layout type, along with a countdown. bindPanicBuying works out the
 * seconds left from the server value minus the time passed since AppConfig.lastUpdateTime,
 * inflates and places the block, binds the products, and then shows and starts the countdown or
 * hides and stops it. The countdown runs on a java.util.Timer whose task updates the shared time
 * fields and posts to a Handler, which writes the text views. startCountdown also starts or
 * restarts CountDownService, and updateData rebuilds the block in its old position.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendProductEntity;
import com.ralnevio.xingxianyoushenghuo.service.CountDownService;
import com.ralnevio.xingxianyoushenghuo.utils.FormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceIds;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.utils.ServiceRunningUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页疯狂购物结点
 */
public class PanicBuyingView {

    private HomeResultBean homeData;
    private LayoutInflater inflater;

    /**
     * This default is replaced by the value passed to the constructor.
     */
    private int layoutType = 1;

    private com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader imageLoader;

    Context context;

    private ViewGroup parentLayout;
    public ViewGroup panicView;
    private View split;

    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;

    /**
     * Found again on every bind; bindPanicBuying calls setVisibility on it, so each inflated
     * layout needs a countdown_layout view.
     */
    private View countdownLayout;


    /**
     * Package-visible because PanicBuyingCountdownTask writes these values on the Timer thread and
     * PanicBuyingCountdownHandler reads them.
     */
    int remainingSeconds;
    int hours;
    int minutes;
    int seconds;

    /**
     * Joined with the 1-based slot number, so slot 2 resolves panicbuying_layout_2, panicbuying_2,
     * panicbuying_price_2 and panicbuying_disprice_2.
     */
    private String layoutPrefix = "panicbuying_layout_";
    private String imagePrefix = "panicbuying_";

    private String pricePrefix = "panicbuying_price_";
    private String discountPricePrefix = "panicbuying_disprice_";

    /**
     * Title and description ids are only used by layout type 2, for example panic_buying_title_1
     * and panic_buying_des_1.
     */
    private String titlePrefix = "panic_buying_title_";
    private String descPrefix = "panic_buying_des_";

    /**
     * Layout type 3 uses only these banner image ids, from panicbuy_img_1 up to panicbuy_img_5.
     */
    private String bannerImagePrefix = "panicbuy_img_";


    /**
     * Replaced with a new Timer each time startCountdown runs; countdownHandler is created once in
     * the constructor.
     */
    Timer countdownTimer;
    Handler countdownHandler;
    private TimerTask countdownTask;

    /**
     * 构造函数，初始化数据
     */
    public PanicBuyingView(Context context, ViewGroup parentLayoutView,
                           int layoutType, HomeResultBean homeData) {
        // The Handler is created with no Looper argument, so it binds to the Looper of the thread
        // that constructs this view, and all text updates run there.
        countdownHandler = new PanicBuyingCountdownHandler(this);

        imageLoader = new com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader();
        this.context = context;
        this.homeData = homeData;
        this.layoutType = layoutType;
        this.parentLayout = parentLayoutView;
        inflater = LayoutInflater.from(this.context);

        bindPanicBuying(-1);
    }

    /**
     * 绑定疯狂购物数据
     */
    private void bindPanicBuying(int index) {
        int passedSeconds = 0;
        // Example: if the server time is 3600 and lastUpdateTime was 90,500 ms ago, the passed
        // time is 90 s and the remaining time is 3510. A non-positive difference or an unset time
        // leaves the passed time at 0.
        if (AppConfig.lastUpdateTime > 0) {
            long now = System.currentTimeMillis();
            long result = now - AppConfig.lastUpdateTime;
            if (result > 0) {
                passedSeconds = (int) (result / 1000L);
            }
        }
        remainingSeconds=homeData.getmPanicprodTime() - passedSeconds;
        if (parentLayout != null && this.homeData != null && this.homeData.getmPanicProductList() != null && this.homeData.getmPanicProductList().size() > 0) {

            // Layout type 2 and type 3 each inflate their own variant, and any other value
            // inflates the default layout.
            if (layoutType == 2) {
                panicView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_panicbuying1, null);
            } else if (layoutType == 3) {
                panicView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_panicbuying2, null);
            } else {
                panicView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_panicbuying, null);
            }


           // A negative index appends the block and a new separator at the end; otherwise only the
           // block is inserted, next to the separator that already exists.
           if(index<0){
               parentLayout.addView(panicView, parentLayout.getChildCount());
               split=inflater.inflate(R.layout.csl_item_activity_home_view,null);
               parentLayout.addView(split, parentLayout.getChildCount());
           }else {
               parentLayout.addView(panicView, index);
           }
            // Called with the layoutType field just stored; it also looks up the countdown views
            // that are used right after.
            bindProducts(layoutType);

            // The timer only starts when time is left; otherwise the countdown is hidden and any
            // timer from an earlier bind is cancelled.
            if(remainingSeconds>0){
                countdownLayout.setVisibility(View.VISIBLE);
                startCountdown();
            }else{
                countdownLayout.setVisibility(View.GONE);
                stopCountdown();
            }
        }
    }

    /**
     * Pads each value to two digits, so 5 shows as "05" and 12 as "12". The checks read the fields
     * while the text uses the arguments, and the handler passes exactly those fields.
     */
    final void updateTimeText(int hour, int minute, int second) {
        if (seconds > 9) {
            secondText.setText(second + "");
        } else {
            secondText.setText("0" + second);

        }
        if (minutes > 9) {
            minuteText.setText(minute + "");
        } else {
            minuteText.setText("0" + minute);
        }
        if (hours > 9) {
            hourText.setText(hour + "");
        } else {
            hourText.setText("0" + hour);
        }
    }

    /**
     * Fills up to three product slots for layouts 1 and 2, or up to five banner images for layout
     * 3, stopping early when the list is shorter; any other type binds no products.
     */
    private void bindProducts(int layoutType) {
        hourText = (TextView) panicView.findViewById(R.id.countdown_hour);
        minuteText = (TextView) panicView.findViewById(R.id.countdown_min);
        secondText = (TextView) panicView.findViewById(R.id.countdowm_sec);
        countdownLayout = panicView.findViewById(R.id.countdown_layout);
        int count = 0;
        int layoutId,imageId,priceDetailId,priceId,descId,titleId;
        AppRecommendProductEntity temp;
        View productView;
        ImageView productImg;
        TextView tvTitle, tvDesc;
        TextView priceView;
        switch (layoutType) {
            case 1:
                count = 0;
                while (count < 3) {
                    if (this.homeData.getmPanicProductList().size() <= count) {
                        break;
                    }
                    temp = this.homeData.getmPanicProductList().get(count);

                    layoutId=ResourceIds.getIdByName(context,layoutPrefix+String.valueOf(count+1));
                    imageId=ResourceIds.getIdByName(context,imagePrefix+String.valueOf(count+1));
                    priceDetailId=ResourceIds.getIdByName(context,pricePrefix+String.valueOf(count+1));
                    priceId=ResourceIds.getIdByName(context,discountPricePrefix+String.valueOf(count+1));

                    productView = panicView.findViewById(layoutId);
                    productImg = (ImageView) panicView.findViewById(imageId);
                    // The default picture is set first, and then the loader is given the product's
                    // middle image URL.
                    productImg.setImageResource(R.drawable.cs_pub_default_pic);
                    imageLoader.display(productImg, temp.getMiddle_image());

                    priceView = (TextView) panicView.findViewById(priceDetailId);
                    // The original price is shown struck through, and the panic price or points
                    // cost goes in the disprice view.
                    priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    priceView.setText(ResourceStrings.getCurrency(context, new Object[]{FormatUtils.trimFloatString(temp.getPrice())}));

                    priceView = (TextView) panicView.findViewById(priceId);
                    // A jfbuy_type of 1 means the item costs points, so jfcount is shown with the
                    // unit string; any other type shows the panic price as currency.
                    if (temp.getJfbuy_type() == 1) {
                        // 需要积分购买
                        priceView.setText(ResourceStrings.getUnit(context, temp.getJfcount()));
                    } else {
                        priceView.setText(ResourceStrings.getCurrency(context, new Object[]{FormatUtils.trimFloatString(temp.getPanic_buy_price())}));
                    }

                    // In layout 1 the whole product slot opens the panic-buying list.
                    productView.setOnClickListener(new PanicBuyingMoreClickListener(this));

                    count++;
                }
                break;
            case 2:
                count = 0;
                while (count < 3) {
                    if (this.homeData.getmPanicProductList().size() <= count) {
                        break;
                    }
                    temp = this.homeData.getmPanicProductList().get(count);

                    layoutId=ResourceIds.getIdByName(context, layoutPrefix + String.valueOf(count + 1));
                    imageId=ResourceIds.getIdByName(context, imagePrefix + String.valueOf(count + 1));
                    priceDetailId=ResourceIds.getIdByName(context,pricePrefix+String.valueOf(count+1));
                    priceId=ResourceIds.getIdByName(context,discountPricePrefix+String.valueOf(count+1));

                    titleId=ResourceIds.getIdByName(context,titlePrefix+String.valueOf(count+1));
                    descId=ResourceIds.getIdByName(context,descPrefix+String.valueOf(count+1));

                    productView = panicView.findViewById(layoutId);
                    productImg = (ImageView) panicView.findViewById(imageId);
                    productImg.setImageResource(R.drawable.cs_pub_default_pic);
                    imageLoader.display(productImg, temp.getMiddle_image());

                    tvTitle = (TextView) panicView.findViewById(titleId);
                    tvDesc = (TextView) panicView.findViewById(descId);

                    // Layout 2 also shows the shop name as the title and the product name as the
                    // description.
                    tvTitle.setText(temp.getShopname());
                    tvDesc.setText(temp.getName());

                    priceView = (TextView) panicView.findViewById(priceDetailId);
                    priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    priceView.setText(ResourceStrings.getCurrency(context, new Object[]{FormatUtils.trimFloatString(temp.getPrice())}));

                    priceView = (TextView) panicView.findViewById(priceId);
                    if (temp.getJfbuy_type() == 1) {
                        // 需要积分购买
                        priceView.setText(ResourceStrings.getUnit(context, temp.getJfcount()));
                    } else {
                        priceView.setText(ResourceStrings.getCurrency(context, new Object[]{FormatUtils.trimFloatString(temp.getPanic_buy_price())}));
                    }

                    productView.setOnClickListener(new PanicBuyingProductClickListener(this));

                    count++;
                }
                break;
            case 3:

                count = 0;
                ImageView img;
                // Layout 3 binds up to five images; with two products only panicbuy_img_1 and
                // panicbuy_img_2 are filled.
                while (count < 5) {
                    if (this.homeData.getmPanicProductList().size() <= count) {
                        break;
                    }
                    temp = this.homeData.getmPanicProductList().get(count);

                    imageId=ResourceIds.getIdByName(context, bannerImagePrefix + String.valueOf(count + 1));

                    img = (ImageView) panicView.findViewById(imageId);
                    img.setImageResource(R.drawable.cs_pub_default_pic);
                    imageLoader.display(img, temp.getMiddle_image());
                    img.setOnClickListener(new PanicBuyingBannerClickListener(this));

                    count++;

                }
                break;
            default:
                break;
        }
    }

    public void startCountdown() {

        // Any earlier timer is cancelled first, so a rebind never leaves two timers decrementing
        // the same remainingSeconds.
        stopCountdown();
        // 启动倒计时服务，若服务已在运行则重启
        Intent intent = new Intent(context, CountDownService.class);
        // The service is looked up by its class name string; a running instance is stopped and
        // started again so it restarts, otherwise it is just started.
        if (ServiceRunningUtils.isServiceRunning(context, "com.ralnevio.xingxianyoushenghuo.service.CountDownService")) {
            context.stopService(intent);
            context.startService(intent);
        } else {
            context.startService(intent);
        }

        // 倒计时
        countdownTimer = new Timer();
        countdownTask = new PanicBuyingCountdownTask(this);
        // The first run has no delay and decrements at once, and then it repeats every 1000 ms.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * 更新数据
     */
    public void updateData(HomeResultBean homeData, int layoutType) {
        this.homeData = homeData;
        this.layoutType = layoutType;
        if (panicView == null) {
            bindPanicBuying(-1);
        } else {
            // The same slot is kept: the block's own index, or the separator's index when the
            // block is no longer a child.
            int index = parentLayout.indexOfChild(panicView);
            if (index < 0 && split != null) {
                index = parentLayout.indexOfChild(split);
            }
            parentLayout.removeViewInLayout(panicView);
            bindPanicBuying(index);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startCountdown always creates a
     * new one; calling this before any timer exists does nothing.
     */
    public void stopCountdown() {
        // 倒计时
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

}
