/*
 * Shows a shop's menu and keeps a per-shop cart on the phone. initWidget wires the adapters and
 * the scroll listeners, then asks for the menu together with the ids already in the cart. When the
 * reply arrives (tag 5642), the cart prices are refreshed, the menu is rebuilt grouped by
 * category, and the stored counts are copied onto the products. The bottom bar is summed again
 * from TakeawayShopcartDB. Every add or remove, whether from the menu or from the cart popup,
 * writes to that table first. The menu lists, the popup copies and the bottom bar are then updated
 * from it. The shop comes from the arguments and must be set before initWidget runs.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.ShopCartAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.ShopMenuAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.ShopMenuTypeAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.TakeawayShopcartDB;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.MarketCartEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.MarketProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.MarketTypeEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopCartEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.widget.sticky.StickyHeaderDecoration;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖商家菜单: the shop's categories on the left, its products under sticky category headers on
 * the right (the two scroll together), the cart bar at the bottom with its popup list, the product
 * detail and notice popups, and the order button. The shop comes in the "KEY_SHOP_OBJ" argument;
 * the cart is kept on the phone by TakeawayShopcartDB.
 */
public class TakeAwayShopMenuFragment extends BaseFragment {

	@BindView(id = R.id.takeaway_shopmenu_main)
	RelativeLayout mainLy;
	@BindView(id = R.id.takeaway_shopmenu_notice_ly, click = true)
	private LinearLayout noticeLayout;
	@BindView(id = R.id.takeaway_shopmenu_tip_txt)
	private TextView noticeTv;
	@BindView(id = R.id.takeaway_shopmenu_type_listview)
	private ListView mTypeListView;
	@BindView(id = R.id.takeaway_shopmenu_content_recyclerview)
	RecyclerView mContentListView;
	@BindView(id = R.id.takeaway_shopmenu_bottommenu_show)
	private RelativeLayout bottomShowLayout;
	@BindView(id = R.id.takeaway_shopmenu_bottommenu_tip)
	private LinearLayout bottomTipLayout;
	@BindView(id = R.id.takeaway_shopmenu_bottommenu_shopcart_ly)
	RelativeLayout mShopCartLy;
	@BindView(id = R.id.takeaway_shopmenu_bottommenu_shopcart)
	private ImageView shopCartIv;
	@BindView(id = R.id.takeaway_shopmenu_bottommenu_shopcart_num)
	private TextView totalCountTv;
	@BindView(id = R.id.takeaway_shopmenu_bottommenu_totalprice)
	private TextView totalPriceTv;
	@BindView(id = R.id.takeaway_shopmenu_bottommenu_start)
	private TextView shippingTv;
	@BindView(id = R.id.takeaway_shopmenu_bottommenu_ok)
	private TextView okTv;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout emptyLayout;

	/**
	 * Set in inflaterView and dereferenced without null checks everywhere else. Its id, turned
	 * into a string, is the key for every cart query.
	 */
	TakeAwayOutShopBean shopBean;
	/**
	 * The adapters keep these same list objects. buildMenu clears and refills them in place, and
	 * notifyDataSetChanged then shows the new content without making new adapters.
	 */
	private final List<MarketTypeEntity> typeList = new ArrayList<MarketTypeEntity>();
	private final List<TakeawayShopProdBean> prodList = new ArrayList<TakeawayShopProdBean>();
	/**
	 * Position in prodList of the first product of each category of typeList.
	 */
	private final List<Integer> typeFirstPositions = new ArrayList<Integer>();
	private ShopMenuTypeAdapter typeAdapter;
	private ShopMenuAdapter menuAdapter;
	private LinearLayoutManager mLayoutManager;
	private StickyHeaderDecoration headerDecoration;
	private final ImageLoader mImageLoader = new ImageLoader();

	/**
	 * The cart popup, its list and adapter; the product detail and shop notice popups.
	 */
	PopupWindow popupWindow;
	/**
	 * Rows here are separate objects built from the cart table each time the popup opens. They are
	 * never the products held in prodList.
	 */
	private final List<TakeawayShopProdBean> popList = new ArrayList<TakeawayShopProdBean>();
	ShopCartAdapter popListAdater;
	PopupWindow detailPopupWindow;
	PopupWindow noticePopupWindow;

	/**
	 * Scroll sync: startStatu is 1 while the user drags the product list, scollDy the distance
	 * scrolled.
	 */
	int startStatu = -1;
	int scollDy = 0;

	/**
	 * The path the flying marker takes to the cart, and its current point.
	 */
	PathMeasure mPathMeasure;
	final float[] mCurrentPosition = new float[2];

	private final BroadcastReceiver orderSuccessReceiver = new ShopMenuOrderSuccessReceiver(this);

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The shop is read before inflating, so initWidget and setShopcartView can use it right
		// away.
		shopBean = (TakeAwayOutShopBean) getArguments().getSerializable("KEY_SHOP_OBJ");
		return inflater.inflate(R.layout.fragment_takeaway_shopmenu_main, container, false);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		if (StringUtils.isEmpty(shopBean.notice)) {
			noticeTv.setText("欢迎光临本店!");
		} else {
			noticeTv.setText("公告: " + shopBean.notice);
		}
		typeAdapter = new ShopMenuTypeAdapter(mContext, typeList);
		mTypeListView.setAdapter(typeAdapter);
		mTypeListView.setOnItemClickListener(new ShopTypeItemClickListener(this));

		mLayoutManager = new LinearLayoutManager(mContext);
		mContentListView.setLayoutManager(mLayoutManager);
		menuAdapter = new ShopMenuAdapter(mContext, prodList);
		menuAdapter.setClickListener(this);
		mContentListView.setAdapter(menuAdapter);
		headerDecoration = new StickyHeaderDecoration(menuAdapter);
		mContentListView.addItemDecoration(headerDecoration);
		mContentListView.addOnScrollListener(new ShopMenuScrollListener(this));

		okTv.setOnClickListener(this);
		// Draws the bar before the menu arrives. A closed shop shows its notice at once; otherwise
		// the empty totals and the disabled button show.
		setShopcartView(0, 0);
		showProgressDialog();
		// The second argument is null when the cart is empty. The reply is handled under tag 5642.
		TakeAwayRequestHelper.outProdMenu(this, String.valueOf(shopBean.id), cartProdIds());
	}

	@Override
	protected void registerBroadcast() {
		mContext.registerReceiver(orderSuccessReceiver,
				new IntentFilter("com.ralnevio.xingxianyoushenghuo.takeaway.ordersuccess.broadcast"));
	}

	@Override
	protected void unRegisterBroadcast() {
		mContext.unregisterReceiver(orderSuccessReceiver);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Back on the menu tab: the cart may have changed on the order screen.
		if (!hidden && menuAdapter != null) {
			// Counts are reloaded from the table before notifying, so rows changed elsewhere show
			// their stored count, or 0 once deleted.
			loadCartCounts();
			menuAdapter.notifyDataSetChanged();
			caluteShopcartCount();
		}
	}

	/**
	 * Ids of the products in the phone's cart of this shop, so their current prices come with the
	 * menu; null for an empty cart.
	 */
	private JSONArray cartProdIds() {
		List<TakeawayShopCartEntity> cart = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
		// Returning null rather than an empty array lets the request go without any cart ids.
		if (cart.isEmpty()) {
			return null;
		}
		JSONArray array = new JSONArray();
		for (TakeawayShopCartEntity entity : cart) {
			array.put(entity.getProdId());
		}
		return array;
	}

	@Override
	protected void dispatchNetResponse(String url, int tag, String json, Object data) {
		switch (tag) {
			case 5642:
				cancelProgressDialog();
				// The first parameter carries the response code. Anything other than "500", a null
				// body, or a body with no products shows the empty state and leaves the menu as it
				// was.
				MarketProdListBean bean = "500".equals(url) ? (MarketProdListBean) data : null;
				if (bean == null || bean.getP() == null || bean.getP().isEmpty()) {
					emptyLayout.setVisibility(View.VISIBLE);
					emptyLayout.showState(3, "抱歉,该商家暂无商品!");
					return;
				}
				// Order matters. Prices are stored first, so the later total uses current prices.
				// buildMenu clears prodList, so counts can only be loaded after it.
				updateCartPrices(bean.getC());
				buildMenu(bean.getT(), bean.getP());
				loadCartCounts();
				typeAdapter.notifyDataSetChanged();
				headerDecoration.clearHeaderCache();
				menuAdapter.notifyDataSetChanged();
				caluteShopcartCount();
				break;
			default:
				break;
		}
	}

	/**
	 * The cart keeps the price a product had when added; the menu brings the current one.
	 */
	private void updateCartPrices(List<MarketCartEntity> prices) {
		if (prices == null) {
			return;
		}
		TakeawayShopcartDB db = TakeawayShopcartDB.getInstance(mContext);
		for (TakeawayShopCartEntity entity : db.queryAll(String.valueOf(shopBean.id))) {
			for (MarketCartEntity price : prices) {
				// A cart row whose product is missing from prices keeps its old price. If an id
				// appears twice in prices, the later entry is the one saved.
				if (entity.getProdId().equals(price.getI())) {
					entity.setProdPrice(String.valueOf(price.getC()));
					db.saveOrUpdate(entity);
				}
			}
		}
	}

	/**
	 * Lists the products category by category, in the order of types; a category without
	 * products is left out of the category column.
	 */
	private void buildMenu(List<MarketTypeEntity> types, List<TakeawayShopProdBean> prods) {
		typeList.clear();
		prodList.clear();
		typeFirstPositions.clear();
		if (types != null) {
			for (MarketTypeEntity type : types) {
				List<TakeawayShopProdBean> ofType = new ArrayList<TakeawayShopProdBean>();
				for (TakeawayShopProdBean prod : prods) {
					// A product whose category id matches none of the types never enters prodList,
					// so it cannot be shown or counted.
					if (prod.getCategoryId() == type.getI()) {
						ofType.add(prod);
					}
				}
				if (ofType.isEmpty()) {
					continue;
				}
				typeList.add(type);
				// Example: types A with 3 products, B with 0 and C with 2 give typeList [A, C],
				// typeFirstPositions [0, 3] and a prodList of 5.
				typeFirstPositions.add(prodList.size());
				for (TakeawayShopProdBean prod : ofType) {
					prod.setCategoryName(type.getN());
					// Each product carries the size of its own category. In the example, A's three
					// products get 3 and C's two get 2.
					prod.setCount(ofType.size());
					prodList.add(prod);
				}
			}
		}
	}

	/**
	 * Gives each product the count the phone's cart holds of it.
	 */
	private void loadCartCounts() {
		List<TakeawayShopCartEntity> cart = TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id));
		for (TakeawayShopProdBean prod : prodList) {
			// Starting at 0 clears a count left over from before when the product is no longer in
			// the cart.
			int count = 0;
			for (TakeawayShopCartEntity entity : cart) {
				if (entity.getProdId().equals(prod.getI())) {
					count = entity.getShopCarCount();
					break;
				}
			}
			prod.setShopcartCount(count);
		}
	}

	/**
	 * A tap on a category scrolls its first product to the top.
	 */
	final void scrollToPositionWidthContent(int position) {
		// Out-of-range taps are ignored. This includes any tap while the menu is still empty.
		if (position < 0 || position >= typeFirstPositions.size()) {
			return;
		}
		typeAdapter.setSelectedPosition(position);
		// The drag flag is cleared before the jump, so this scroll is not counted as the user
		// dragging the list.
		startStatu = -1;
		mLayoutManager.scrollToPositionWithOffset(typeFirstPositions.get(position), 0);
	}

	/**
	 * While the products scroll, the category of the top product is the selected one.
	 */
	final void scrollToPositionWidthCategory(int prodPosition) {
		// Searches from the last category down for the first start at or before the product. With
		// starts [0, 3], product 4 selects index 1 and product 2 selects index 0. With no
		// categories, nothing changes.
		for (int i = typeFirstPositions.size() - 1; i >= 0; i--) {
			if (prodPosition >= typeFirstPositions.get(i)) {
				typeAdapter.setSelectedPosition(i);
				mTypeListView.smoothScrollToPosition(i);
				return;
			}
		}
	}

	/**
	 * True while the shop takes no orders: closed, or out of its opening hours.
	 */
	final boolean isoverwithshop() {
		return shopBean.isClose == 1 || !DateUtils.isInTime(shopBean.from_time, shopBean.to_time);
	}

	/**
	 * Adds one of the product to the cart; a tap on the menu (viewStart given) flies a marker from
	 * there to the cart, which then counts again.
	 */
	final void addToShopcart(TakeawayShopProdBean bean, View viewStart) {
		// The bean's count is raised before saving because saveOrUpdateToLocal stores exactly that
		// count.
		bean.setShopcartCount(bean.getShopcartCount() + 1);
		syncMenuCount(bean);
		saveOrUpdateToLocal(bean);
		// popListAdater exists only after the cart popup has opened once, and it is kept after the
		// popup closes.
		if (popListAdater != null) {
			popListAdater.notifyDataSetChanged();
		}
		if (viewStart != null) {
			View pointView = createMoveView();
			mainLy.addView(pointView);
			startPathAnim(viewStart, pointView);
		} else {
			// Adds from the popup recount the bar at once. Adds from the menu leave the recount to
			// the end of the flying marker.
			caluteShopcartCount();
		}
	}

	/**
	 * Takes one of the product out of the cart; at none it leaves the cart (and the popup list).
	 */
	private void deleteFromShopcart(TakeawayShopProdBean bean) {
		// A count of 0 or less is left alone, so repeated taps never drive it negative or delete a
		// row twice.
		if (bean.getShopcartCount() <= 0) {
			return;
		}
		bean.setShopcartCount(bean.getShopcartCount() - 1);
		syncMenuCount(bean);
		if (bean.getShopcartCount() == 0) {
			TakeawayShopcartDB.getInstance(mContext).deleteOneEntity(String.valueOf(shopBean.id), bean.getI());
			popList.remove(bean);
			// The popup closes as soon as its last row is removed.
			if (popupWindow != null && popupWindow.isShowing() && popList.isEmpty()) {
				popupWindow.dismiss();
			}
		} else {
			saveOrUpdateToLocal(bean);
		}
		if (popListAdater != null) {
			popListAdater.notifyDataSetChanged();
		}
		caluteShopcartCount();
	}

	/**
	 * A cart popup row is its own copy of the product: the menu's product gets its count.
	 */
	private void syncMenuCount(TakeawayShopProdBean bean) {
		for (TakeawayShopProdBean prod : prodList) {
			// The bean itself is skipped because its count has already changed. For a popup copy,
			// this copies the count onto the menu product with the same id.
			if (prod != bean && prod.getI().equals(bean.getI())) {
				prod.setShopcartCount(bean.getShopcartCount());
			}
		}
		menuAdapter.notifyDataSetChanged();
	}

	private void saveOrUpdateToLocal(TakeawayShopProdBean bean) {
		// A whole row is built from the bean each time, so the stored price, name and count are
		// whatever the bean holds at that moment.
		TakeawayShopCartEntity entity = new TakeawayShopCartEntity();
		entity.setShopId(String.valueOf(shopBean.id));
		entity.setProdId(bean.getI());
		entity.setProdName(bean.getN());
		entity.setProdPic(bean.getP());
		entity.setProdPrice(bean.getC());
		entity.setProdCategoryId(String.valueOf(bean.getCategoryId()));
		entity.setProdCategoryName(bean.getCategoryName());
		entity.setShopCarCount(bean.getShopcartCount());
		TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(entity);
	}

	/**
	 * Sums the phone's cart of this shop into the bottom bar.
	 */
	final void caluteShopcartCount() {
		int count = 0;
		double price = 0;
		// Example: 2 of a product priced "12.5" and 1 priced "3" give a count of 3 and a total of
		// 28, summed with the helper's add2 and multiply2.
		for (TakeawayShopCartEntity entity : TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id))) {
			count += entity.getShopCarCount();
			price = NumberFormatUtils.add2(price, NumberFormatUtils.multiply2(entity.getShopCarCount(), entity.getProdPrice()));
		}
		setShopcartView(count, price);
	}

	/**
	 * Empties the menu's counts and the bottom bar (the cart rows are deleted by the caller).
	 */
	final void clearMainShopcart() {
		for (TakeawayShopProdBean prod : prodList) {
			prod.setShopcartCount(0);
		}
		menuAdapter.notifyDataSetChanged();
		setShopcartView(0, 0);
	}

	/**
	 * Removes every stored row for the given shop id. It does not touch the menu counts;
	 * clearMainShopcart resets those.
	 */
	final void deleteAll(String shopId) {
		TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
	}

	/**
	 * While the shop takes no orders only the closed notice shows; otherwise the count, the total,
	 * the delivery fee, and the order button once the least order amount is reached.
	 */
	private void setShopcartView(int count, double price) {
		// While the shop takes no orders, the totals and the order button are never updated.
		if (isoverwithshop()) {
			bottomTipLayout.setVisibility(View.VISIBLE);
			bottomShowLayout.setVisibility(View.GONE);
			return;
		}
		bottomTipLayout.setVisibility(View.GONE);
		bottomShowLayout.setVisibility(View.VISIBLE);
		if (count > 0) {
			// The cart icon only reacts when it holds items, so an empty cart cannot open the
			// popup.
			mShopCartLy.setOnClickListener(this);
			totalCountTv.setVisibility(View.VISIBLE);
			totalCountTv.setText(NumberFormatUtils.formatCount(count));
		} else {
			mShopCartLy.setOnClickListener(null);
			totalCountTv.setVisibility(View.GONE);
		}
		totalPriceTv.setText(String.format(getString(R.string.public_currency),
				NumberFormatUtils.trimTrailingZeros(String.valueOf(price))));
		shippingTv.setText("(外送费\u00a5" + NumberFormatUtils.trimTrailingZeros(shopBean.shipping_fee + "") + ")");
		// Example: least_money 20 and a total of 28 give a lack of -8, so the button turns orange
		// and becomes enabled. A total of 15 gives a lack of 5, and the grey button reads 还差¥5起送.
		// An empty cart keeps the button disabled even when least_money is 0.
		double lack = NumberFormatUtils.subtract2(shopBean.least_money, price);
		if (count > 0 && lack <= 0) {
			okTv.setText("选好了");
			okTv.setBackgroundResource(R.drawable.css_pub_shape_btn_orangebg);
			okTv.setEnabled(true);
		} else {
			okTv.setText(lack > 0 ? "还差\u00a5" + NumberFormatUtils.trimTrailingZeros(lack + "") + "起送" : "选好了");
			okTv.setBackgroundResource(R.drawable.css_pub_shape_btn_graybg);
			okTv.setEnabled(false);
		}
	}

	private View createMoveView() {
		TextView textView = new TextView(mContext);
		// A 20dp marker, added to mainLy, which is why the path is measured against that layout.
		int size = DensityUtils.dip2px(mContext, 20);
		textView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
		textView.setBackgroundResource(R.drawable.cs_pub_shopcart_num);
		return textView;
	}

	/**
	 * Flies the marker along a curve from the tapped view to the cart icon, both taken relative to
	 * the menu's layout.
	 */
	private void startPathAnim(View startView, View pointView) {
		int[] parentLoc = new int[2];
		mainLy.getLocationInWindow(parentLoc);
		int[] startLoc = new int[2];
		startView.getLocationInWindow(startLoc);
		int[] endLoc = new int[2];
		shopCartIv.getLocationInWindow(endLoc);
		// Window positions minus mainLy's own position give coordinates inside mainLy, where the
		// marker lives.
		float startX = startLoc[0] - parentLoc[0];
		float startY = startLoc[1] - parentLoc[1];
		float endX = endLoc[0] - parentLoc[0];
		float endY = endLoc[1] - parentLoc[1];
		Path path = new Path();
		path.moveTo(startX, startY);
		// The control point sits halfway across and 100dp above the start, so the marker rises
		// before it drops onto the cart.
		path.quadTo((startX + endX) / 2, startY - DensityUtils.dip2px(mContext, 100), endX, endY);
		mPathMeasure = new PathMeasure(path, false);
		// Each animated value is a distance along the path, from 0 to its full length, over 500ms
		// with acceleration.
		ValueAnimator animator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setDuration(500);
		animator.addUpdateListener(new MenuPathAnimatorUpdateListener(this, pointView));
		animator.addListener(new ShopcartFlyAnimListener(this, pointView));
		animator.start();
	}

	/**
	 * The cart icon bounces: up to 1.2, then down to 0.8.
	 */
	final void shopcartanim() {
		ObjectAnimator grow = ObjectAnimator.ofFloat(mShopCartLy, "scale", 1.0f, 1.2f);
		grow.setDuration(100);
		grow.addUpdateListener(new ShopCartScaleListener(this));
		ObjectAnimator shrink = ObjectAnimator.ofFloat(mShopCartLy, "scale", 1.0f, 0.8f);
		shrink.setDuration(100);
		shrink.addUpdateListener(new ShopCartScaleListener2(this));
		AnimatorSet set = new AnimatorSet();
		// The two 100ms steps run one after the other: first 1.0 to 1.2, then 1.0 to 0.8, with the
		// two update listeners receiving the values.
		set.play(grow).before(shrink);
		set.start();
	}

	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.takeaway_shopmenu_listcontent_item_addicon:
			case R.id.takeaway_shopcart_poplist_item_addicon:
				if (!isoverwithshop()) {
					// The add and reduce icons carry their product in the view tag. Only the
					// menu's add icon passes itself, so only menu adds fly a marker.
					boolean fromMenu = v.getId() == R.id.takeaway_shopmenu_listcontent_item_addicon;
					addToShopcart((TakeawayShopProdBean) v.getTag(), fromMenu ? v : null);
				}
				break;
			case R.id.takeaway_shopmenu_listcontent_item_reduceicon:
			case R.id.takeaway_shopcart_poplist_item_reduceicon:
				// While the shop takes no orders, add and reduce taps do nothing.
				if (!isoverwithshop()) {
					deleteFromShopcart((TakeawayShopProdBean) v.getTag());
				}
				break;
			case R.id.takeaway_shopmenu_listcontent_item_main:
				showMenuDetailWindow((TakeawayShopProdBean) v.getTag());
				break;
			case R.id.takeaway_shopmenu_bottommenu_shopcart_ly:
				showShopCartWindow();
				break;
			case R.id.takeaway_shopmenu_notice_ly:
				showNoticeWindow();
				break;
			case R.id.takeaway_shopmenu_bottommenu_ok:
				commitOrder();
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the order screen with the cart's products; needs a logged-in user.
	 */
	private void commitOrder() {
		// A closed shop ignores the button silently, even if it is still enabled.
		if (isoverwithshop()) {
			return;
		}
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (loginBean == null) {
			startActivity(new Intent(mContext, LoginActivity.class));
			return;
		}
		List<TakeAwaySubEntity> buySubList = new ArrayList<TakeAwaySubEntity>();
		for (TakeawayShopCartEntity entity : TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id))) {
			// Rows with a count of 0 are skipped. If none remain, a toast shows instead of the
			// order screen.
			if (entity.getShopCarCount() > 0) {
				TakeAwaySubEntity sub = new TakeAwaySubEntity();
				// Integer.valueOf needs a numeric product id; any other string throws
				// NumberFormatException.
				sub.goods_id = Integer.valueOf(entity.getProdId());
				sub.goods_name = entity.getProdName();
				sub.goods_number = String.valueOf(entity.getShopCarCount());
				sub.goods_price = entity.getProdPrice();
				buySubList.add(sub);
			}
		}
		if (buySubList.isEmpty()) {
			ViewInject.toast("请至少选择一件商品");
			return;
		}
		TakeAwayCommitOrderEntity orderEntity = new TakeAwayCommitOrderEntity();
		orderEntity.shopInfoBean = shopBean;
		orderEntity.buySubList = buySubList;
		Intent intent = new Intent(mContext, TakeAwayCommitOrderActivity.class);
		intent.putExtra(TakeAwayCommitOrderActivity.TAKE_AWAY_ORDER_INFO, orderEntity);
		startActivity(intent);
	}

	/**
	 * The cart popup over the menu: a tap outside its list closes it.
	 */
	private void showShopCartWindow() {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.takeaway_shopcartlist_popwindow, null);
		// The popup fills mainLy below the notice bar, minus 52dp at the bottom. Example: 1600px,
		// a 100px bar and 52dp at 3x (156px) give 1344px.
		int height = mainLy.getHeight() - noticeLayout.getHeight() - DensityUtils.dip2px(mContext, 52);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches and Back can dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		contentView.findViewById(R.id.takeaway_shopcartlist_pop_main).setOnClickListener(new PopupCloseClickListener(this));
		// The list is rebuilt from the table on every opening, which is why its rows are copies
		// that need syncMenuCount.
		popList.clear();
		for (TakeawayShopCartEntity entity : TakeawayShopcartDB.getInstance(mContext).queryAll(String.valueOf(shopBean.id))) {
			TakeawayShopProdBean prod = new TakeawayShopProdBean();
			prod.setI(entity.getProdId());
			prod.setN(entity.getProdName());
			prod.setP(entity.getProdPic());
			prod.setC(entity.getProdPrice());
			prod.setShopcartCount(entity.getShopCarCount());
			popList.add(prod);
		}
		ListView listView = (ListView) contentView.findViewById(R.id.takeaway_shopcartList_pop_listview);
		popListAdater = new ShopCartAdapter(listView, popList);
		popListAdater.setClickListener(this);
		listView.setAdapter(popListAdater);
		contentView.findViewById(R.id.takeaway_shopcartList_pop_clearall)
				.setOnClickListener(new ClearShopcartClickListener(this, popList));
		View listLayout = contentView.findViewById(R.id.takeaway_shopcartlist_pop_secmain);
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.shopwindow_translate_in);
		listLayout.setAnimation(animation);
		// Drops down from the notice bar, covering the menu down to the 52dp left at the bottom.
		popupWindow.showAsDropDown(noticeLayout);
	}

	/**
	 * The product's picture, name, price and description, with an add button.
	 */
	private void showMenuDetailWindow(TakeawayShopProdBean prod) {
		View popLayout = LayoutInflater.from(mContext).inflate(R.layout.takeaway_shopmenu_detail_popwindow, null);
		detailPopupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		detailPopupWindow.setFocusable(true);
		detailPopupWindow.setOutsideTouchable(true);
		detailPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		ImageView picIv = (ImageView) popLayout.findViewById(R.id.takeaway_shopmenudetail_pop_img);
		// The picture is square and as wide as the screen minus 90dp.
		int picSize = mAppcation.screenWidth - DensityUtils.dip2px(mContext, 90);
		picIv.getLayoutParams().width = picSize;
		picIv.getLayoutParams().height = picSize;
		mImageLoader.displayWithDefault(picIv, prod.getP() + ".middle.jpg", R.drawable.cs_pub_default_pic);
		((TextView) popLayout.findViewById(R.id.takeaway_shopmenudetail_pop_name)).setText(prod.getN());
		((TextView) popLayout.findViewById(R.id.takeaway_shopmenudetail_pop_price)).setText(
				String.format(getString(R.string.public_currency), prod.getC()));
		// With an empty description, the text view keeps whatever the layout gives it.
		if (!TextUtils.isEmpty(prod.getD())) {
			((TextView) popLayout.findViewById(R.id.tv_takeaway_description)).setText(prod.getD());
		}
		popLayout.findViewById(R.id.takeaway_shopmenudetail_pop_close).setOnClickListener(new DetailPopupCloseListener(this));
		popLayout.findViewById(R.id.takeaway_shopmenudetail_pop_add).setOnClickListener(new MenuProductAddListener(this, prod));
		detailPopupWindow.showAtLocation(mainLy, Gravity.CENTER, 0, 0);
	}

	/**
	 * The shop's offers and notice.
	 */
	private void showNoticeWindow() {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.takeaway_shopmenu_notice_popwindow, null);
		noticePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		noticePopupWindow.setFocusable(true);
		noticePopupWindow.setOutsideTouchable(true);
		noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		StringBuilder reduce = new StringBuilder();
		if (shopBean.deduct != null) {
			for (TakeAwayOutShopBean.DeductEntity entity : shopBean.deduct) {
				// Each rule adds 满cost减money, with a comma between rules. cost and money pass
				// through trimTrailingZeros first.
				reduce.append(reduce.length() > 0 ? "," : "").append("满")
						.append(NumberFormatUtils.trimTrailingZeros(String.valueOf(entity.cost))).append("减")
						.append(NumberFormatUtils.trimTrailingZeros(String.valueOf(entity.money)));
			}
		}
		StringBuilder give = new StringBuilder();
		if (shopBean.giveEntity != null) {
			for (TakeAwayOutShopBean.GiveEntity entity : shopBean.giveEntity) {
				give.append(give.length() > 0 ? "," : "").append("满")
						.append(NumberFormatUtils.trimTrailingZeros(String.valueOf(entity.cost))).append("赠送")
						.append(entity.name).append(entity.count).append("份");
			}
		}
		StringBuilder back = new StringBuilder();
		if (shopBean.returnEntity != null) {
			for (TakeAwayOutShopBean.ReturnEntity entity : shopBean.returnEntity) {
				// Each rule reads 每满¥cost返¥money,¥max_money封顶.
				back.append(back.length() > 0 ? "," : "").append("每满¥")
						.append(NumberFormatUtils.trimTrailingZeros(String.valueOf(entity.cost))).append("返¥")
						.append(NumberFormatUtils.trimTrailingZeros(String.valueOf(entity.money))).append(",¥")
						.append(NumberFormatUtils.trimTrailingZeros(String.valueOf(entity.max_money))).append("封顶");
			}
		}
		fillNoticeRow(contentView, R.id.takeaway_shopmenunotice_pop_reduce_ly, R.id.takeaway_shopmenunotice_pop_reduce, reduce.toString());
		fillNoticeRow(contentView, R.id.takeaway_shopmenunotice_pop_give_ly, R.id.takeaway_shopmenunotice_pop_give, give.toString());
		fillNoticeRow(contentView, R.id.takeaway_shopmenunotice_pop_return_ly, R.id.takeaway_shopmenunotice_pop_return, back.toString());
		// The notice uses one id for both row and text, so the text view itself is hidden when the
		// notice is empty.
		fillNoticeRow(contentView, R.id.takeaway_shopmenunotice_pop_noticetip, R.id.takeaway_shopmenunotice_pop_noticetip,
				shopBean.notice == null ? "" : shopBean.notice);
		contentView.findViewById(R.id.takeaway_shopmenunotice_pop_close).setOnClickListener(new PopupNoticeCloseListener(this));
		noticePopupWindow.showAtLocation(mainLy, Gravity.CENTER, 0, 0);
	}

	/**
	 * An empty text hides its row.
	 */
	private static void fillNoticeRow(View contentView, int rowId, int textId, String text) {
		// text must not be null. The callers pass "" for missing parts, and an empty text hides
		// the row.
		contentView.findViewById(rowId).setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
		((TextView) contentView.findViewById(textId)).setText(text);
	}
}
