package com.ralnevio.xingxianyoushenghuo.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.core.ui.OActivityStack;
import com.ralnevio.xingxianyoushenghuo.core.ui.OFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;

/**
 * Base of the screens. onCreate sets the layout (setRootView), fills the @BindView fields, then
 * calls initData, initWidget and registerBroadcast, and runs initDataFromThread on a worker
 * thread; onDestroy calls unRegisterBroadcast. Clicks on views bound with click = true, or given
 * this screen as listener, arrive in widgetClick.
 */
public abstract class OActivity extends FragmentActivity implements View.OnClickListener {

	public Activity mActivity;
	public Context mContext;

	/**
	 * The fragment changeFragment showed last.
	 */
	private OFragment mCurrentFragment;

	/**
	 * Sets the content view; called first in onCreate.
	 */
	public abstract void setRootView();

	/**
	 * Reads what the screen needs before its views are set up; runs after the views are bound.
	 */
	public void initData() {
	}

	public void initWidget() {
	}

	/**
	 * Runs on a worker thread once initWidget has returned.
	 */
	public void initDataFromThread() {
	}

	public void widgetClick(View v) {
	}

	public void registerBroadcast() {
	}

	public void unRegisterBroadcast() {
	}

	/**
	 * Told the number of unread messages (push and chat) whenever it is counted again.
	 */
	public void onMessageNumberLisener(int number) {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so they are already there for anything super.onCreate calls
		// back into.
		mActivity = this;
		mContext = this;
		super.onCreate(savedInstanceState);
		// Added to the stack here and taken off in onDestroy.
		OActivityStack.create().addActivity(this);
		setRootView();
		// Must follow setRootView: the fields are looked up in the decor view, which holds the
		// layout only from then on.
		ViewInject.bindViews(this, OActivity.class, getWindow().getDecorView(), this);
		initData();
		initWidget();
		registerBroadcast();
		// A plain thread, not tied to the screen's life: it may still run after onDestroy, and it
		// must not touch views directly.
		new Thread(new Runnable() {
			@Override
			public void run() {
				initDataFromThread();
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// Undoes onCreate in reverse order: broadcasts first, then the stack entry.
		unRegisterBroadcast();
		OActivityStack.create().removeActivity(this);
		super.onDestroy();
	}

	public void showActivity(Activity aty, Class<?> cls) {
		aty.startActivity(new Intent(aty, cls));
	}

	public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(aty, cls);
		intent.putExtras(extras);
		aty.startActivity(intent);
	}

	public void showActivity(Activity aty, Intent intent) {
		aty.startActivity(intent);
	}

	/**
	 * Opens cls and finishes aty.
	 */
	public void skipActivity(Activity aty, Class<?> cls) {
		showActivity(aty, cls);
		aty.finish();
	}

	public void skipActivity(Activity aty, Intent intent) {
		showActivity(aty, intent);
		aty.finish();
	}

	/**
	 * Finishes aty (not to be mixed up with finishActivity(int), which ends a screen started for
	 * a result).
	 */
	public void finishActivity(Activity aty) {
		aty.finish();
	}

	/**
	 * Shows targetFragment in the container resView and hides the fragment shown before. A
	 * fragment is added the first time only; later it is shown again with its state kept.
	 */
	public void changeFragment(int resView, OFragment targetFragment) {
		// For the fragment already shown, no transaction is made and nothing changes.
		if (targetFragment == mCurrentFragment) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (!targetFragment.isAdded()) {
			// Tagged with its class name, so two fragments of one class share a tag.
			transaction.add(resView, targetFragment, targetFragment.getClass().getName());
		}
		if (targetFragment.isHidden()) {
			transaction.show(targetFragment);
		}
		if (mCurrentFragment != null) {
			transaction.hide(mCurrentFragment);
		}
		// Set before the commit, which runs the switch later on the main thread, not at once.
		mCurrentFragment = targetFragment;
		// A tab can be switched from a broadcast while the screen is stopped.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Like changeFragment(int, OFragment); with passData the fragment also gets data: as its
	 * arguments before it is added, through refreshData once it is.
	 */
	public void changeFragment(int resView, OFragment targetFragment, boolean passData,
			Bundle data) {
		if (passData) {
			// setArguments is used only while the fragment is not yet added; an added fragment
			// gets the data through refreshData.
			if (targetFragment.isAdded()) {
				targetFragment.refreshData(data);
			} else {
				targetFragment.setArguments(data);
			}
		}
		changeFragment(resView, targetFragment);
	}
}
