package com.ralnevio.xingxianyoushenghuo.core.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the fragments. onCreateView takes the view from inflaterView, fills the @BindView fields
 * from it, then calls initData, initWidget and registerBroadcast; onDestroyView calls
 * unRegisterBroadcast. Clicks on views bound with click = true, or given this fragment as
 * listener, arrive in widgetClick.
 */
public abstract class OFragment extends Fragment implements View.OnClickListener {

	public Activity mActivity;
	public Context mContext;

	protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	protected void initData() {
	}

	protected void initWidget(View parentView) {
	}

	protected void widgetClick(View v) {
	}

	protected void registerBroadcast() {
	}

	protected void unRegisterBroadcast() {
	}

	/**
	 * Hands new data to a fragment that is already added (see OActivity.changeFragment).
	 */
	public void refreshData(Bundle args) {
	}

	/**
	 * Called by the host before it switches away from this fragment.
	 */
	public void relaseResours() {
	}

	/**
	 * Called by the host when it shows this fragment again.
	 */
	public void reloadResours() {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	@Override
	public void onAttach(Context context) {
		// Both are set before super.onAttach, so they are ready for everything later in the
		// lifecycle.
		mContext = context;
		mActivity = getActivity();
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflaterView(inflater, container, savedInstanceState);
		// The walk stops at OFragment, so only fields declared in subclasses are bound. It runs
		// before initData and initWidget so that both see the bound views.
		ViewInject.bindViews(this, OFragment.class, view, this);
		initData();
		initWidget(view);
		// Registered after the views exist. It is undone in onDestroyView, so a view built again
		// from the back stack registers again.
		registerBroadcast();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Undone before super.onDestroyView, pairing with the registration in onCreateView.
		unRegisterBroadcast();
		super.onDestroyView();
	}
}
