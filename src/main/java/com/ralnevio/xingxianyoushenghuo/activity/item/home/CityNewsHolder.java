/*
 * Builds and maintains the city-news block of the home screen inside a given container, in one of
 * two forms chosen by type: a single headline line that alternates between two news items, or a
 * list of news items with a "more" button. buildView inflates the layout and inserts it,
 * setupViews wires it up, and refresh swaps in fresh data at the old position. In the headline
 * form, startFlipping arms a Timer whose NewsFlipTask posts to flipHandler, which starts
 * slideOutAnim; NewsAnimationListener then swaps the title and plays slideInAnim. The listeners in
 * this package read the package-private fields directly.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.CityNewsAdapter;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.NewsBean;
import com.ralnevio.xingxianyoushenghuo.utils.AnimationHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CityNewsHolder {

    private LayoutInflater inflater;
    private ViewGroup container;

    /**
     * 1 selects the alternating headline form; any other value selects the news list.
     */
    private int type;

    public ViewGroup cityNewsView;

    private View splitView;

    Context context;
    HomeResultBean homeResult;

    private View topLayout;
    TextView newsTitleView;
    Drawable bestNewsIcon;
    Drawable hotNewsIcon;

    private Timer scrollTimer;
    private TimerTask scrollTask;

    Animation slideInAnim;
    Animation slideOutAnim;

    /**
     * True while the title shows getmNewsNew and false while it shows getmHotNew; the click and
     * animation listeners read it to pick the item.
     */
    boolean showingNew = true;

    private int flipCount = 0;

    private ListView newsListView;
    private CityNewsAdapter newsAdapter;

    List<NewsBean> newsList;

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the holder and
     * runs the flip messages there, not on the Timer thread.
     */
    Handler flipHandler = new NewsFlipHandler(this);

    public CityNewsHolder(Context context, ViewGroup container, int type,
                          HomeResultBean homeResult) {
        this.homeResult = homeResult;
        this.context = context;
        this.container = container;

        inflater = LayoutInflater.from(this.context);

        this.type = type;
        buildView(-1);
    }

    /**
     * An index below zero appends the view plus a new separator and records the separator in
     * splitView; a non-negative index inserts at that slot and keeps the existing separator.
     * Timers are stopped first so a rebuild never leaves the old flip running.
     */
    private void buildView(int index) {
        stopTimers();
        if (type == 1) {
            cityNewsView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_citynews1, null);

            if(index < 0){
                View view = inflater.inflate(R.layout.csl_item_activity_home_view, null);

                container.addView(cityNewsView, container.getChildCount());
                container.addView(view, container.getChildCount());
                splitView = view;
            }else{
                container.addView(cityNewsView, index);
            }
            setupViews();
        } else {
            // 添加到news层中
            if (container != null && homeResult != null
                    && homeResult.getmNewsList() != null
                    && homeResult.getmNewsList().size() > 0) {
                // If the container, result or a non-empty list is missing, nothing is added and
                // cityNewsView keeps its previous value, so the next refresh falls back to the
                // separator's slot.
                cityNewsView = (ViewGroup) inflater.inflate(
                        R.layout.csl_item_tab_home_citynews, null);
                ((View) cityNewsView.findViewById(R.id.more_btn)).setOnClickListener(new NewsLocalClickListener(this));
                if(index < 0){
                    if(cityNewsView != null){
                        View view = inflater.inflate(R.layout.csl_item_activity_home_view, null);
                        container.addView(cityNewsView, container.getChildCount());
                        container.addView(view, container.getChildCount());
                        splitView = view;
                    }

                }else{
                    if(cityNewsView != null)
                        container.addView(cityNewsView, index);
                }

                setupViews();
            }
        }
    }

    void setTitle(String title, Drawable icon) {
        newsTitleView.setText(title);
        newsTitleView.setCompoundDrawables(icon, null, null, null);
        newsTitleView.setCompoundDrawablePadding(10);
    }

    @SuppressWarnings("deprecation")
    private void setupViews() {
        if (type == 1) {
            bestNewsIcon = context.getResources().getDrawable(
                    R.drawable.cs_index_news_best_new);
            hotNewsIcon = context.getResources().getDrawable(
                    R.drawable.cs_index_news_best_hot);
            // setTitle uses setCompoundDrawables, which draws with each drawable's current bounds,
            // so the bounds are set here before any title is shown.
            bestNewsIcon
                    .setBounds(0, 0, bestNewsIcon.getMinimumWidth(),
                            bestNewsIcon.getMinimumHeight());
            hotNewsIcon
                    .setBounds(0, 0, bestNewsIcon.getMinimumWidth(),
                            bestNewsIcon.getMinimumHeight());

            topLayout = cityNewsView.findViewById(R.id.top_layout);
            newsTitleView = (TextView) cityNewsView
                    .findViewById(R.id.news_content);

            topLayout.setOnClickListener(new NewsDetailClickListener(this));

            // The row is shown when at least one of the two items exists; startFlipping alternates
            // them only when both are present.
            if (homeResult.getmNewsNew() != null
                    || homeResult.getmHotNew() != null) {
                topLayout.setVisibility(View.VISIBLE);
                startFlipAnimation();

            } else {
                topLayout.setVisibility(View.GONE);
            }
        } else {
            newsList = homeResult.getmNewsList();

            newsListView = (ListView) cityNewsView
                    .findViewById(R.id.citynews_listView);
            newsAdapter = new CityNewsAdapter(context, newsList);
            newsListView.setAdapter(newsAdapter);
            newsListView.setOnItemClickListener(new NewsItemClickListener(this));
        }

    }

    /**
     * startFlipping runs first so the title text and icon are in place before measuring.
     * UNSPECIFIED specs give the view's natural height, and 1.6 times that is the offset: a 40 px
     * height gives 64, used as the slide-out end and the slide-in start, each with duration 500.
     * Only slideOutAnim gets the listener, so each flip runs out, swap, in.
     */
    private void startFlipAnimation() {
        startFlipping();
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        newsTitleView.measure(w, h);
        int textHeight = (int) (1.6 * newsTitleView.getMeasuredHeight());
        slideOutAnim = AnimationHelper.createTranslateAnimation(0, 0, 0,
                -textHeight, 500);
        slideInAnim = AnimationHelper.createTranslateAnimation(0, 0,
                textHeight, 0, 500);
        slideOutAnim.setAnimationListener(new NewsAnimationListener(this));
    }

    /**
     * Both the Timer and the TimerTask are cancelled. A cancelled Timer cannot be scheduled again,
     * which is why startFlipping makes new ones. Calling this before any timer exists does
     * nothing.
     */
    public void stopTimers() {
        if (scrollTask != null) {
            scrollTask.cancel();
        }

        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
    }

    public void refresh(HomeResultBean homeResult, int type) {
        this.type = type;
        this.homeResult = homeResult;
        if (cityNewsView == null) {
            buildView(-1);
        } else {
            // Example: with children [banner, news, separator] the index is 1, so the old view is
            // removed and the new one goes back into slot 1 ahead of the same separator. If
            // neither view is found, the index stays -1 and a fresh separator is appended.
            int index = container.indexOfChild(cityNewsView);
            if (index < 0 && splitView != null) {
                index = container.indexOfChild(splitView);
            }
            container.removeViewInLayout(cityNewsView);
            buildView(index);
        }
    }

    /**
     * The first title comes from getmNewsNew if it is present, otherwise from getmHotNew. The
     * timer is scheduled only when both exist; it first fires after 5000 ms and then every 5000
     * ms. With a single item the title stays static.
     */
    public void startFlipping() {
        stopTimers();

        scrollTimer = new Timer();
        scrollTask = new NewsFlipTask(this);

        if (homeResult.getmNewsNew() != null) {
            showingNew = true;
            setTitle(homeResult.getmNewsNew().getTitle(), bestNewsIcon);
            if (homeResult.getmHotNew() != null) {
                scrollTimer.schedule(scrollTask, 5000, 5000);
            }
        } else if (homeResult.getmHotNew() != null) {
            showingNew = false;
            setTitle(homeResult.getmHotNew().getTitle(), hotNewsIcon);
        }
    }

    /**
     * getChildCount counts only the rows currently attached to the list, so only their bitmaps are
     * dropped; each is marked with the imgview_cancel tag.
     */
    public void clearImages() {
        if (newsListView != null) {
            for (int i = 0; i < newsListView.getChildCount(); i++) {
                ImageView imgView = (ImageView) newsListView.getChildAt(i)
                        .findViewById(R.id.citynews_icon);
                if (imgView != null) {
                    imgView.setTag(R.id.imgview_cancel, true);
                    imgView.setImageBitmap(null);
                }
            }
        }
    }

    /**
     * Removes the marker set by clearImages, then notifyDataSetChanged rebinds the rows so their
     * images load again.
     */
    public void resetAdapter() {
        if (newsListView != null) {
            for (int i = 0; i < newsListView.getChildCount(); i++) {
                ImageView imgView = (ImageView) newsListView.getChildAt(i)
                        .findViewById(R.id.citynews_icon);
                if (imgView != null) {
                    imgView.setTag(R.id.imgview_cancel, null);
                }
            }
        }
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
    }
}
