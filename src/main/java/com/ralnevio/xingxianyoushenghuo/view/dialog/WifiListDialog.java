package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HttpUtil;

import java.util.List;

/**
 * One-tap internet on a shop's Wi-Fi. The shop's access points charge for access through a portal:
 * a first request from a phone on such an access point is answered by the portal page
 * (wweb_8/wifi.php?apip=...&apid=...). If the access point is one of the shop's (its id is in the
 * list given), the dialog asks it to open the network for a day and shows the outcome, then closes
 * itself. A phone that is not on Wi-Fi is offered the system settings first.
 */
public class WifiListDialog extends Dialog {

	/**
	 * Any plain http address serves as probe; the portal answers it in place of the real site.
	 */
	private static final String PROBE_URL = "http://www.webportal.example/";

	/**
	 * How long the outcome stays on screen before the dialog closes itself.
	 */
	private static final long RESULT_SHOW_MILLIS = 3000;

	final Context context;
	private final List<String> mApIds;

	ImageView wifiIcon;
	TextView statusText;
	Dialog promptDialog;

	/**
	 * Set once the dialog is closed, so the worker drops a late answer; cleared when it shows
	 * again.
	 */
	volatile boolean closed;

	final Handler handler = new WifiSetupHandler(this);

	/**
	 * apIds: the ids of the shop's access points; null counts as none.
	 */
	public WifiListDialog(Context context, List<String> apIds) {
		super(context, R.style.red_dialog);
		this.context = context;
		mApIds = apIds;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wifi_list);
		wifiIcon = (ImageView) findViewById(R.id.dialog_wifi_icon);
		statusText = (TextView) findViewById(R.id.dialog_wifi_status);
		TextView closeView = (TextView) findViewById(R.id.dialog_wifi_close);
		closeView.setText("关闭");
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close button goes through the handler like the worker's outcome and does not
				// dismiss here.
				handler.sendEmptyMessage(1004);
			}
		});
		getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Every showing sets the network up afresh.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Cleared before the worker starts, so that this showing's answer is not dropped because
		// an earlier showing was closed.
		closed = false;
		// Reset because an earlier showing may have left the wifi_0 icon.
		wifiIcon.setImageResource(R.drawable.wifi_4);
		if (isOnWifi()) {
			statusText.setText("正在为您设置网络, 请稍候...");
			Animation blink = new AlphaAnimation(1f, 0.2f);
			blink.setDuration(600);
			blink.setRepeatCount(Animation.INFINITE);
			blink.setRepeatMode(Animation.REVERSE);
			wifiIcon.startAnimation(blink);
			// The request runs on a worker thread, because Android refuses network access on the
			// main thread.
			new WifiConfigThread(this, PROBE_URL).start();
		} else {
			wifiIcon.setImageResource(R.drawable.wifi_0);
			statusText.setText("请先连接商家的WiFi");
			// The prompt is a separate dialog shown on top. This one stays open behind it in the
			// no-Wi-Fi state.
			promptDialog = new CommonDialog(context, "提示", "您还没有连接WiFi, 请先在设置中连接商家的WiFi",
					"去设置", "取消", CommonDialog.toAction(new WifiSettingsCallback(this)),
					CommonDialog.toAction(new WifiDismissCallback(this)));
			promptDialog.show();
		}
	}

	private boolean isOnWifi() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no system service, or no active network, the phone counts as not on Wi-Fi.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Only the active network is checked. It must be connected, not just connecting, and of
		// type Wi-Fi.
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * True when the portal's access point is one of the shop's.
	 */
	boolean isValidApId(String apId) {
		// An empty id, a null list or an id not in the list all give false. Ids are compared as
		// exact strings.
		return !StringUtils.isEmpty(apId) && mApIds != null && mApIds.contains(apId);
	}

	/**
	 * Runs on the worker thread: asks the access point to open the network; any answer counts as
	 * done, none as a failure.
	 */
	void requestNetwork(String url) {
		String answer = HttpUtil.get(url);
		// Checked after the request, because the dialog may have been closed while it ran.
		if (closed) {
			return;
		}
		handler.sendEmptyMessage(StringUtils.isEmpty(answer) ? 1003 : 1002);
	}

	/**
	 * The outcome is on screen; the dialog closes itself a little later.
	 */
	void onSetupResult() {
		// The dismiss is posted 3000 ms later on the same handler, so removeCallbacksAndMessages
		// in onSetupClosed cancels it if the user closes first.
		handler.postDelayed(new WifiDialogDismissTask(this), RESULT_SHOW_MILLIS);
	}

	/**
	 * Closed with the close button: nothing pending may run any more.
	 */
	void onSetupClosed() {
		closed = true;
		// A null token removes every pending message and Runnable of this handler, including the
		// delayed dismiss.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Told by the owner when the dialog was dismissed.
	 */
	public void setDismissed(boolean dismissed) {
		// Unlike onSetupClosed, this leaves queued messages in place; it only makes the worker
		// drop its answer.
		closed = dismissed;
	}
}
