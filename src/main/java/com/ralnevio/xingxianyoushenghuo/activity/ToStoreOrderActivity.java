/*
 * Shows the order form for buying one product at a store, or for a group buy. initData reads a
 * FindProdShopDetailsEntity from the intent extras, and initWidget depends on it to fill in the
 * image, name, stock, unit price and total, and to prefill the contact fields from the saved
 * LoginBean. The minus and plus clicks change buyCountNumber within a cap. The cap comes from the
 * flash-sale, group-buy, time-limit or stock figures, and setAmountPrice redraws the total after
 * each change. A dialog with two wheels picks the arrival day and hour, and the hour list comes
 * from takeTime applied to the product's opening and closing times. Submitting checks the time,
 * phone and name, then builds a PutOrderEntity with the unit price and hands it to
 * OrderSubmitActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdShopDetailsEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.PutOrderEntity;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.view.wheelview.adapter.ArrayWheelAdapter;
import com.ralnevio.xingxianyoushenghuo.view.wheelview.widget.WheelView;

import java.util.Date;

public class ToStoreOrderActivity extends BaseActivity {

	/**
	 * Intent-extra key. The Serializable stored under it must be a FindProdShopDetailsEntity,
	 * because initData casts it without a check.
	 */
	public static final String TO_STORE_IN = "to_store_flag";
	
	@BindView(id = R.id.public_title_bar_layout)
	private RelativeLayout mTtielBar;

	@BindView(id = R.id.head_img)
	private ImageView mHeadImg;

	@BindView(id = R.id.order_name_tv)
	private TextView orderNameTv;

	@BindView(id = R.id.inventory_tv)
	private TextView inventoryTv;

	@BindView(click = true, id = R.id.redImageView)
	private ImageView redImageView;

	@BindView(id = R.id.buy_Number)
	private TextView buyNumberTv;

	@BindView(click = true, id = R.id.addImageView)
	private ImageView addImageView;

	@BindView(id = R.id.price_tv)
	private TextView priceTv;

	@BindView(id = R.id.amount_price_tv)
	private TextView amountPriceTv;

	@BindView(click = true, id = R.id.to_time_layout)
	private RelativeLayout toTimeLayout;
	
	@BindView(id = R.id.to_store_time_tv)
	TextView toStoreTimeTv;
	
	@BindView(click = true, id = R.id.linkman_layout)
	private RelativeLayout linkmanLayout;

	@BindView(id = R.id.contact_name_tv)
	TextView contactNameTv;

	@BindView(click = true, id = R.id.contacts_layout)
	private RelativeLayout contactsLayout;

	@BindView(id = R.id.contact_phone_tv)
	TextView contactPhoneTv;

	@BindView(click = true, id = R.id.submit_order_tv)
	private TextView submitOrderTv;

	private ImageLoader mImageLoader = new ImageLoader();

	private FindProdShopDetailsEntity mFindProdShopDetailsEntity;

	/**
	 * The minus click never takes this below 1, so an order always has at least one item.
	 */
	private int buyCountNumber = 1; // 购买数量

	/**
	 * Stock shown to the user and the fallback upper bound for the plus click. The plain purchase
	 * path may overwrite it with time_count.
	 */
	private int inventoryNumber = 0; // 库存
	/**
	 * Read only on submit: while it is false, an order that is not a group buy is refused.
	 */
	boolean isSelectTime = false;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_to_store_order_main);
	}

	@Override
	public void initData() {
		super.initData();
		// getExtras() is dereferenced directly, so the launching intent must carry extras.
		mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getIntent()
				.getExtras().getSerializable(TO_STORE_IN);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildStoreOrderBar(this, mTtielBar);

		mImageLoader.displayImage(mHeadImg, mFindProdShopDetailsEntity.getSmall_image());

		orderNameTv.setText(mFindProdShopDetailsEntity.getName());

		// 计算库存
		if ("1".equals(mFindProdShopDetailsEntity.getPanic_buy())) {
			// Flash-sale stock is what remains of the sale allotment. For example, panic_onhand 50
			// and panic_saled_count 12 give 38.
			inventoryNumber = mFindProdShopDetailsEntity.getPanic_onhand()
					- mFindProdShopDetailsEntity.getPanic_saled_count();
		} else {
			// An onhand of -1 is shown as 9999, which also gives the plus click a finite bound.
			if (mFindProdShopDetailsEntity.getOnhand() == -1) {
				inventoryNumber = 9999;
			} else {
				inventoryNumber = mFindProdShopDetailsEntity.getOnhand();
			}
		}

		inventoryTv.setText("库存" + inventoryNumber + "件");

		if (mFindProdShopDetailsEntity.getGroup_buy() == 0) {
			// 非团购到店购物
			if ("1".equals(mFindProdShopDetailsEntity.getPanic_buy())) {
				// 抢购
				if (mFindProdShopDetailsEntity.getTime_buy() == 1) {
					// 限时
					amountPriceTv.setText("¥"
							+ NumberFormatUtils.multiply2(
									buyCountNumber,
									mFindProdShopDetailsEntity.getTime_price()
											+ ""));
					
					// time_price is concatenated with "" because multiply2 receives it as text
					// here, while the other prices are passed as returned by their getters.
					priceTv.setText("¥" + mFindProdShopDetailsEntity.getTime_price());
				} else {
					// 非限时
					amountPriceTv.setText("¥"
							+ NumberFormatUtils.multiply2(
									buyCountNumber,
									mFindProdShopDetailsEntity
											.getPanic_buy_price()));
				
				priceTv.setText("¥" + mFindProdShopDetailsEntity.getPanic_buy_price());
				}
			
			
			
			} else {
				// 不是抢购
				if (mFindProdShopDetailsEntity.getTime_buy() == 1) {
					// 限时
					amountPriceTv.setText("¥"
							+ NumberFormatUtils.multiply2(
									buyCountNumber,
									mFindProdShopDetailsEntity.getTime_price()
											+ ""));
					priceTv.setText("¥" + mFindProdShopDetailsEntity.getTime_price());
				} else {
					// 非限时
					amountPriceTv.setText("¥"
							+ NumberFormatUtils.multiply2(
									buyCountNumber,
									mFindProdShopDetailsEntity
											.getDiscount_price()));
					priceTv.setText("¥" + mFindProdShopDetailsEntity.getDiscount_price());
				}
				
				
			}

		} else {
			// 团购
			toTimeLayout.setVisibility(View.GONE);
			// Group buys hide the arrival-time row and relabel the button. The submit check skips
			// the time requirement when group_buy is not 0.
			submitOrderTv.setText("提交订单");

			if (mFindProdShopDetailsEntity.getTime_buy() == 1) {
				// 限时
				amountPriceTv.setText("¥"
						+ NumberFormatUtils.multiply2(
								buyCountNumber,
								mFindProdShopDetailsEntity.getTime_price()
										+ ""));
				priceTv.setText("¥" + mFindProdShopDetailsEntity.getTime_price());
			} else {
				// 非限时
				amountPriceTv.setText("¥"
						+ NumberFormatUtils.multiply2(
								buyCountNumber,
								mFindProdShopDetailsEntity.getDiscount_price()
										+ ""));
				priceTv.setText("¥" + mFindProdShopDetailsEntity.getDiscount_price());
			}
			

		}
		// 积分商品: 单价和合计按积分算
		if (mFindProdShopDetailsEntity.getJfbuy_type() == 1) {
			// A points product overrides the money label with jfcount plus the points label.
			// setAmountPrice then replaces the money total set above with a points total.
			priceTv.setText(mFindProdShopDetailsEntity.getJfcount() + ExchangeConfig.pointsLabel);
			setAmountPrice();
		}

		buyNumberTv.setText(String.valueOf(buyCountNumber));
		
		// Prefills phone and name from the saved user, if one exists and the field is non-empty.
		LoginBean bean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (bean != null && !TextUtils.isEmpty(bean.mobile)) {
        	contactPhoneTv.setText(bean.mobile);
        }
        
        if (bean != null && !TextUtils.isEmpty(bean.nickname)) {
        	contactNameTv.setText(bean.nickname);
        	// A nickname equal to the mobile number is cleared, so the user must type a real
        	// contact name before submitting.
        	if (bean.nickname.equals(bean.mobile)) {
				contactNameTv.setText("");
			}
        }
	}

	@Override
	protected void onDestroy() {
		mImageLoader = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.redImageView:
			// At 1 the click does nothing, so neither the label nor the total changes.
			if (buyCountNumber != 1) {
				buyCountNumber--;
				setAmountPrice();
			}
			break;
		case R.id.addImageView:
			int buyCount = 0;
			// The per-order cap depends on the purchase mode. Flash sales and group buys compute
			// it here and break. Plain purchases fall through to the stock-based path below.
			if (mFindProdShopDetailsEntity.getGroup_buy() == 0) {
				// 非团购
				if ("1".equals(mFindProdShopDetailsEntity.getPanic_buy())) {
					// 走抢购

					if (mFindProdShopDetailsEntity.getTime_count() != 0) {
						// With both limits set, the smaller one wins. For example, panic_buy_max 5
						// and time_count 3 give a cap of 3, and panic_buy_max 2 with time_count 3
						// gives 2.
						if (mFindProdShopDetailsEntity.getPanic_buy_max() >= mFindProdShopDetailsEntity
								.getTime_count()) {
							// 限购小于抢购-->按照限购算
							buyCount = mFindProdShopDetailsEntity
									.getTime_count();
						} else {
							// 限购大于抢购-->按照抢购算
							buyCount = mFindProdShopDetailsEntity
									.getPanic_buy_max();
						}
					} else {
						buyCount = mFindProdShopDetailsEntity
								.getPanic_buy_max();
					}

					// A cap of 0 means no per-order limit, so the remaining stock bounds the
					// quantity instead.
					if (buyCount == 0) {
						// 无限购
						buyCount = inventoryNumber;
					}

					if (buyCountNumber < buyCount) {
						buyCountNumber++;
						setAmountPrice();
					}
					// This break sits inside the flash-sale branch only. A purchase that is
					// neither a group buy nor a flash sale continues to the plain path.
					break;
				}
			} else {
				// 团购
				if (mFindProdShopDetailsEntity.getTime_count() != 0) {
					// Same smaller-limit rule as the flash sale, with gbuy_count in place of
					// panic_buy_max. For example, gbuy_count 4 and time_count 6 give 4.
					if (mFindProdShopDetailsEntity.getGbuy_count() >= mFindProdShopDetailsEntity
							.getTime_count()) {
						// 限购小于团购-->按照限购算
						buyCount = mFindProdShopDetailsEntity.getTime_count();
					} else {
						// 限购大于团购-->按照团购算
						buyCount = mFindProdShopDetailsEntity.getGbuy_count();
					}
				} else {
					buyCount = mFindProdShopDetailsEntity.getGbuy_count();
				}

				if (buyCount == 0) {
					// 无限购
					buyCount = inventoryNumber;
				}

				if (buyCountNumber < buyCount) {
					buyCountNumber++;
					setAmountPrice();
				}
				break;
			}
			
			// 不是抢购或者团购
			if (mFindProdShopDetailsEntity.getTime_buy() == 1) {
				// A positive time_count replaces inventoryNumber and stays there for later clicks,
				// although the stock label keeps the earlier figure.
				inventoryNumber = mFindProdShopDetailsEntity.getTime_count() > 0 ? mFindProdShopDetailsEntity.getTime_count() : inventoryNumber;
			}

			if (buyCountNumber < inventoryNumber) {
				buyCountNumber++;
				setAmountPrice();
			}
			break;
		case R.id.to_time_layout: // 到达时间
			// Opens the day and hour wheels. The chosen values live in weekInfo and dayInfo.
			timeSelectDialog();
			break;
		case R.id.contacts_layout: // 联系方式
			// The input dialog starts with the current phone text, so reopening it edits rather
			// than clears the value.
			DialogUtils.showInputDialog(mContext, "请输入手机号码", "确定", "取消",
					contactPhoneTv.getText().toString(),
					InputType.TYPE_CLASS_PHONE, new PhoneInputCallback(this));
			break;

		case R.id.linkman_layout: // 联系人
			DialogUtils.showInputDialog(mContext, "请输入联系人", "确定", "取消", contactNameTv
					.getText().toString(), InputType.TYPE_CLASS_TEXT,
					new ContactNameCallback(this));
			break;

		case R.id.submit_order_tv: // 提交订单
			// Only a store visit needs an arrival time. Group buys pass this check whatever
			// isSelectTime holds.
			if (!isSelectTime
					&& mFindProdShopDetailsEntity.getGroup_buy() == 0) {
				// 团购不用选择时间
				ViewInject.toast("请选择到店时间!");
				return;
			}

			if (TextUtils.isEmpty(contactPhoneTv.getText().toString())) {
				ViewInject.toast("请填写联系方式!");
				return;
			}

			if (TextUtils.isEmpty(contactNameTv.getText().toString())) {
				ViewInject.toast("请填写联系人!");
				return;
			}
			// The order carries the whole product entity along with quantity, contact and phone,
			// so the next screen can work out prices itself.
			PutOrderEntity entity = new PutOrderEntity();
			entity.setBuyCount(buyCountNumber);
			entity.setmShopDetail(mFindProdShopDetailsEntity);
			entity.setContacts(contactNameTv.getText().toString());
			entity.setPhone(contactPhoneTv.getText().toString());
			// The arrival time is sent only when its row is visible, which initWidget hides for
			// group buys.
			if(toTimeLayout.getVisibility()==View.VISIBLE){
				entity.setToStoreTime(toStoreTimeTv.getText().toString());
				
			}

			// The unit price sent with the order follows the same rules as the displayed price. A
			// points product uses jfcount. A timed purchase uses time_price. Otherwise a flash sale
			// uses panic_buy_price and everything else uses discount_price; all but time_price are
			// parsed from strings.
			if (mFindProdShopDetailsEntity.getJfbuy_type() == 1) {
				entity.setBuyMoney(Double.valueOf(mFindProdShopDetailsEntity.getJfcount()));
			} else if ("1".equals(mFindProdShopDetailsEntity.getPanic_buy())
					&& mFindProdShopDetailsEntity.getGroup_buy() == 0) {
				// 抢购走这里
				if (mFindProdShopDetailsEntity.getTime_buy() == 1) {
					entity.setBuyMoney(mFindProdShopDetailsEntity.getTime_price());
				} else {
					entity.setBuyMoney(Double.valueOf(mFindProdShopDetailsEntity
							.getPanic_buy_price()));
				}
			} else {
				// 非抢购走这里
				if (mFindProdShopDetailsEntity.getTime_buy() == 1) {
					entity.setBuyMoney(mFindProdShopDetailsEntity.getTime_price());
				} else {
					entity.setBuyMoney(Double.valueOf(mFindProdShopDetailsEntity
							.getDiscount_price()));
				}
			}

			// finish removes this form, so leaving the submit screen does not return here with the
			// old quantity.
			OrderSubmitActivity.luanchActvity(mContext, entity);
			finish();
			break;
		
		default:
			break;
		}
	}

	/**
	 * Refreshes the quantity label and recomputes the total, using the same price choice as the
	 * initial display; a points product's total is in points.
	 */
	private void setAmountPrice() {
		buyNumberTv.setText(String.valueOf(buyCountNumber));
		if (mFindProdShopDetailsEntity.getJfbuy_type() == 1) {
			// Points total is quantity times jfcount. For example, jfcount "200" and 3 items show
			// 600 followed by the points label. jfcount must parse as an integer, or
			// Integer.valueOf throws.
			amountPriceTv.setText(buyCountNumber * Integer.valueOf(mFindProdShopDetailsEntity.getJfcount())
					+ ExchangeConfig.pointsLabel);
			return;
		}
		// Branches on panic_buy and then time_buy, with the same price fields as initWidget. The
		// totals are formatted by multiply2 from the quantity and the price.
		if ("1".equals(mFindProdShopDetailsEntity.getPanic_buy())) {
			// 走抢购-再判断是否限时
			if (mFindProdShopDetailsEntity.getTime_buy() == 1) {
				// 限时
				amountPriceTv.setText("¥"
						+ NumberFormatUtils.multiply2(
								buyCountNumber,
								mFindProdShopDetailsEntity.getTime_price()
										+ ""));
			} else {
				amountPriceTv.setText("¥"
						+ NumberFormatUtils.multiply2(
								buyCountNumber,
								mFindProdShopDetailsEntity
										.getPanic_buy_price()));
			}
		} else {
			// 走不是抢购-再判断是否限时
			if (mFindProdShopDetailsEntity.getTime_buy() == 1) {
				// 限时
				amountPriceTv.setText("¥"
						+ NumberFormatUtils.multiply2(
								buyCountNumber,
								mFindProdShopDetailsEntity.getTime_price()
										+ ""));
			} else {
				amountPriceTv.setText("¥"
						+ NumberFormatUtils.multiply2(buyCountNumber,
								mFindProdShopDetailsEntity.getDiscount_price()));
			}
		}
	}

	/**
	 * 判断24个时间
	 */
	private String[] takeTime(String fromTime, String toFime) {
		String timeArray[] = null;
		// Without opening times every whole hour is offered, "00:00" through "23:00", zero-padded
		// to two digits.
		if (fromTime.isEmpty() || toFime.isEmpty()) {
			timeArray = new String[24];
			// 从0-24
			for (int i = 0; i < 24; i++) {
				if (i < 10) {
					timeArray[i] = "0" + i + ":00";
				} else {
					timeArray[i] = i + ":00";
				}
			}
		} else {

			// Both times are compared as numbers with the colon removed. For example, "21:30"
			// becomes 2130, so a start greater than the end means the opening hours run past
			// midnight. Each string must contain a colon followed by digits, or the split or parse
			// below throws.
			int formIntTime = Integer.valueOf(fromTime.replaceAll(":", "")
					.trim());
			int toIntTime = Integer
					.valueOf(toFime.replaceAll(":", "").trim());

			if (formIntTime > toIntTime) {
				// 0-21，，12.30-2
				String minutesInfo = fromTime.split(":")[1];
				int formHours = Integer
						.valueOf(fromTime.split(":")[0] + "");
				if (Integer.valueOf(minutesInfo) > 0) {
					formHours++;
				}

				int toHours = Integer.valueOf(toFime.split(":")[0] + "");
				timeArray = new String[24 - formHours + toHours + 1];
				// The first loop fills the early-morning hours up to and including the closing
				// hour.
				for (int i = 0; i <= toHours; i++) {
					if (i < 10) {
						timeArray[i] = "0" + i + ":00";
					} else {
						timeArray[i] = i + ":00";
					}
				}

				// The second loop appends the evening hours from the rounded start through 23,
				// placed after the toHours+1 morning entries.
				for (int i = 0; i <= 23 - formHours; i++) {
					int number = formHours + i;
					if (number < 10) {
						timeArray[i + toHours + 1] = "0" + number + ":00";
					} else {
						timeArray[i + toHours + 1] = number + ":00";
					}
				}

			} else {
				// 9-21 12-24 12.30-18.00
				String minutesInfo = fromTime.split(":")[1];
				int formHours = Integer
						.valueOf(fromTime.split(":")[0] + "");
				if (Integer.valueOf(minutesInfo) > 0) {
					formHours++;
				}

				int toHours = Integer
						.valueOf(toFime.split(":")[0] + "");
				int realLengh = Math.abs(toHours - formHours);

				timeArray = new String[realLengh + 1];
				for (int i = 0; i <= realLengh; i++) {
					int number = formHours + i;
					if (number < 10) {
						timeArray[i] = "0" + number + ":00";
					} else {
						timeArray[i] = number + ":00";
					}
				}

			}

		}

		return timeArray;
	}
	
	/**
	 * Set to the first day and hour each time the dialog opens, matching both wheels' default
	 * selection at index 0.
	 */
	String weekInfo; // 选中的日期
	String dayInfo; //结果 12:00 
	/**
	 * 选择时间
	 */
	private void timeSelectDialog() {
		LinearLayout dialogV = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.csl_to_store_order_time, null);

		AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		// The window's content view is set after show() because an AlertDialog builds its own
		// layout when first shown, which would replace one set earlier.
		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(dialogV);

		TextView cancelTv = (TextView) dialogV.findViewById(R.id.cancel_btn);
		TextView submitTv = (TextView) dialogV.findViewById(R.id.submit_btn);

		cancelTv.setOnClickListener(new DismissDialogClickListener(this, dialog));// 取消

		submitTv.setOnClickListener(new SelectTimeClickListener(this, dialog));

		// Offers seven consecutive days starting today, formatted as yyyy-MM-dd.
		String[] weeks = DateUtils.getWeekDays(new Date(), 7, "yyyy-MM-dd", true);
		weekInfo = weeks[0];
		final WheelView week = (WheelView) dialogV
				.findViewById(R.id.wheelview_week);// 某幾天

		final WheelView startTime = (WheelView) dialogV
				.findViewById(R.id.wheelview_day); // 12:00
		

		week.setViewAdapter(new ArrayWheelAdapter<String>(this, weeks));
		
		// The hour wheel is built from the product's opening and closing times, so it lists only
		// bookable hours.
		String[] times = takeTime(mFindProdShopDetailsEntity.getFrom_time(),
				mFindProdShopDetailsEntity.getTo_time());

		dayInfo = times[0];
		startTime.setViewAdapter(new ArrayWheelAdapter<String>(this, times));

		// Both wheels get listeners holding the same day and hour arrays, so a change on either
		// wheel can map indices back to text.
		week.addChangingListener(new WeekDayWheelListener(this, weeks, times));
		startTime.addChangingListener(new WeekDayWheelListener(this, weeks, times));
		// 设置透明度
		week.setAlpha(1.0f);
		startTime.setAlpha(1.0f);
		// 显示行数
		week.setVisibleItems(7);
		startTime.setVisibleItems(7);
		
		// 默认选中项
		week.setCurrentItem(0);
		startTime.setCurrentItem(0);

	}
}
