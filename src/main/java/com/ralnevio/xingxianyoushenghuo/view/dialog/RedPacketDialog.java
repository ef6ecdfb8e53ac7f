package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.core.manager.HttpConn;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.AppPreferences;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.HttpHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;
import com.ralnevio.xingxianyoushenghuo.data.helper.Param;
import com.ralnevio.xingxianyoushenghuo.data.red.RedPlannedEntity;
import com.ralnevio.xingxianyoushenghuo.data.red.RedReadEntity;

/**
 * A closed red packet with its title and slogan. "拆" asks the server for the packet
 * (SOAP method getLuckyMoney with the user id and the packet id); the server says whether the
 * user got it and how much, or why not (not started yet, all taken, already taken). The callback
 * hears true when the user got it. Someone not logged in is sent to the log-in screen first.
 */
public class RedPacketDialog extends Dialog implements View.OnClickListener {

	/**
	 * Tag of the getLuckyMoney request; the answer comes back to this dialog's own handler.
	 */
	private static final int TAG_GET_LUCKY_MONEY = 5127;

	private final Context mContext;
	private final AppPreferences mUserPreference;
	private final HttpConn mHttpConn;
	private final String mPacketId;
	private final String mTitle;
	private final String mDescription;
	/**
	 * True for the packet advertised on the red packet page, whose time to open may not have come
	 * yet; false for a packet of the list, which is open already.
	 */
	private final boolean mPlanned;

	private CheckedChangeCallback mCallback;
	private TextView mOpenView;
	/**
	 * True from sending getLuckyMoney until its answer is handled; taps on the open button in
	 * between are ignored, so one tap sends one request.
	 */
	private boolean mRequesting;

	/**
	 * A Handler made without a Looper is bound to the thread that builds the dialog, which must
	 * have one (the main thread); onAnswer then runs there and may touch views and toasts.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message is taken to be the answer to TAG_GET_LUCKY_MONEY, carrying a
			// NetStatus.
			onAnswer((NetStatus) msg.obj);
		}
	};

	/**
	 * The packet advertised on the red packet page, while its countdown runs out.
	 */
	public RedPacketDialog(Context context, int theme, BaseFragment fragment,
			RedPlannedEntity entity) {
		this(context, theme, fragment.mUserPreference, fragment.mHttpConn,
				String.valueOf(entity.id), entity.title, entity.description, true);
	}

	/**
	 * A packet of the red packet list.
	 */
	public RedPacketDialog(Context context, int theme, BaseActivity activity, RedReadEntity entity,
			boolean planned) {
		this(context, theme, activity.mUserPreference, activity.mHttpConn,
				String.valueOf(entity.id), entity.title, entity.description, planned);
	}

	private RedPacketDialog(Context context, int theme, AppPreferences userPreference,
			HttpConn httpConn, String packetId, String title, String description, boolean planned) {
		super(context, theme);
		mContext = context;
		mUserPreference = userPreference;
		mHttpConn = httpConn;
		mPacketId = packetId;
		mTitle = title;
		mDescription = description;
		mPlanned = planned;
	}

	/**
	 * Both setters fill the same field; whichever is called last wins.
	 */
	public void setCheckedChangeCallback(CheckedChangeCallback callback) {
		mCallback = callback;
	}

	public void setCallback(CheckedChangeCallback callback) {
		mCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_red_packet);
		((TextView) findViewById(R.id.dialog_red_packet_title)).setText(mTitle);
		((TextView) findViewById(R.id.dialog_red_packet_desc)).setText(mDescription);
		mOpenView = (TextView) findViewById(R.id.dialog_red_packet_open);
		// "抢" for a planned packet, "拆" for one of the list; both send the same request.
		mOpenView.setText(mPlanned ? "抢" : "拆");
		mOpenView.setOnClickListener(this);
		findViewById(R.id.dialog_red_packet_close).setOnClickListener(this);
		// 4/5 of the screen width, multiplied before the integer division: 1080 px gives 864 px.
		// It is set after setContentView.
		getWindow().setLayout(mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		// The close button works even while a request is running.
		if (v.getId() == R.id.dialog_red_packet_close) {
			dismiss();
			return;
		}
		if (mRequesting) {
			return;
		}
		// A null user under APP_USER_KEY means not logged in.
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (loginBean == null) {
			ViewInject.toast("请先登录后再领取红包");
			mContext.startActivity(new Intent(mContext, LoginActivity.class));
			// The dialog closes instead of staying behind the log-in screen; mRequesting is still
			// false here.
			dismiss();
			return;
		}
		// Set before sending, so a second tap that comes before the answer is dropped.
		mRequesting = true;
		Param param = new Param("getLuckyMoney");
		param.add("uid", loginBean.id);
		param.add("id", mPacketId);
		HttpHelper.send(mHttpConn, mContext, "", HttpConfig.RequestMode.SOAP, false,
				param.getParams(), null, true, TAG_GET_LUCKY_MONEY, mHandler);
	}

	/**
	 * On "500" the message is the amount got; otherwise it is the server's reason.
	 */
	private void onAnswer(NetStatus status) {
		// Cleared first, so after any answer another tap can try again while the dialog is still
		// open.
		mRequesting = false;
		boolean got = "500".equals(status.info);
		if (got) {
			ViewInject.toast("恭喜您抢到红包 " + status.object + "!");
		} else if ("-1".equals(status.info) || status.object == null) {
			ViewInject.toast("网络不给力, 请稍后再试");
		} else {
			ViewInject.toast(String.valueOf(status.object));
		}
		// A planned packet that was not got stays open, so the user can tap again, for example
		// once it has started. A list packet closes whatever the answer.
		if (got || !mPlanned) {
			dismiss();
		}
		// The callback runs after the dismiss. It also runs on failure, with false.
		if (mCallback != null) {
			mCallback.onCheckedChanged(got);
		}
	}
}
