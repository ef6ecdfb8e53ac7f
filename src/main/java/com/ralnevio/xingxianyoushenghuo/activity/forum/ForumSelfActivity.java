/*
 * Shows one user's forum profile. launcher packs the user id and nickname into the intent, and
 * initData reads them back. initWidget shows the nickname at once, attaches the user's post list
 * fragment and requests the profile. dispatchNetResponse fills the picture, level, points and
 * medal grid from that reply. The red packet and show-off taps open their screens only after a
 * reply has arrived, and they pass the loaded profile on.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.MyRedPacketActivity;
import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingMyCommentActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.SelfMedalAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmUserInfoBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;
import com.ralnevio.xingxianyoushenghuo.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's forum page: who the user is (picture, name, level, points, medals), the user's posts,
 * and the user's red packets and one-yuan show-offs. The user comes as "use_id" and "use_name".
 */
public class ForumSelfActivity extends BaseActivity {

	/**
	 * Read back by initData. PostAdapterCallbackListener writes the same literal strings, so
	 * renaming either key breaks that caller.
	 */
	public static final String KEY_USER_ID = "use_id";
	public static final String KEY_USER_NAME = "use_name";

	@BindView(id = R.id.forum_self_head_iv)
	private CircleImageView headIv;
	@BindView(id = R.id.forum_self_name_tv)
	private TextView nameTv;
	@BindView(id = R.id.forum_self_level_iv)
	private ImageView levelIv;
	@BindView(id = R.id.forum_self_empiric_tv)
	private TextView empiricTv;
	@BindView(id = R.id.forum_self_medal_gv)
	private MyGridView medalGv;
	@BindView(id = R.id.forum_self_redpacket_tv, click = true)
	private TextView redPacketTv;
	@BindView(id = R.id.forum_self_comment_tv, click = true)
	private TextView commentTv;

	private String mUserId;
	private String mUserName;
	private FourmUserInfoBean mUserInfo;
	/**
	 * This is the same list handed to mMedalAdapter. Each profile reply refills it in place, so
	 * the field must keep this one instance.
	 */
	private final List<FourmUserInfoBean.MedalsEntity> mMedals = new ArrayList<FourmUserInfoBean.MedalsEntity>();
	private SelfMedalAdapter mMedalAdapter;
	private final ImageLoader mImageLoader = new ImageLoader();

	public static void launcher(Context context, String userId, String nickname) {
		Intent intent = new Intent(context, ForumSelfActivity.class);
		intent.putExtra(KEY_USER_ID, userId);
		intent.putExtra(KEY_USER_NAME, nickname);
		context.startActivity(intent);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_self_activity);
	}

	@Override
	public void initData() {
		super.initData();
		mUserId = getIntent().getStringExtra(KEY_USER_ID);
		mUserName = getIntent().getStringExtra(KEY_USER_NAME);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The intent's nickname fills the title and the name right away. A profile reply later
		// replaces only the name under the picture; the title keeps the intent's value.
		TopBarFactory.buildTitleBackBar(this, NicknameUtils.format(mUserName));
		nameTv.setText(NicknameUtils.format(mUserName));
		// Cell side for the medal grid is a third of the screen width left after 125 dp. For
		// example, 1080 px wide at density 3 gives (1080 - 375) / 3 = 235 px.
		int side = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 125)) / 3;
		mMedalAdapter = new SelfMedalAdapter(mMedals, side);
		medalGv.setAdapter(mMedalAdapter);

		// The fragment reads the user id from its arguments in its own initData, so the arguments
		// must be set before it is attached.
		ForumUserSendPostFragment postFragment = new ForumUserSendPostFragment();
		Bundle args = new Bundle();
		args.putString(ForumUserSendPostFragment.KEY_USER_ID, mUserId);
		postFragment.setArguments(args);
		changeFragment(R.id.forum_self_post_frame, postFragment);

		// The reply comes back through dispatchNetResponse.
		ForumRequestHelper.bbsFourmUserInfo(this, mUserId);
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object result) {
		// Other request tags, any status but "500" and a null result are all ignored. After a
		// failed load the intent's nickname stays shown and mUserInfo stays null.
		if (tag != 16660 || !"500".equals(status) || result == null) {
			return;
		}
		mUserInfo = (FourmUserInfoBean) result;
		mImageLoader.displayImage(headIv, mUserInfo.headimage, R.drawable.cs_my_head_default_icon);
		nameTv.setText(NicknameUtils.format(mUserInfo.nickname));
		mImageLoader.displayImage(levelIv, mUserInfo.level_pic);
		// With a level name the text reads "<level>  <points>积分", for example "Lv3  120积分".
		// Without one it is just "120积分".
		empiricTv.setText(mUserInfo.level_name == null ? mUserInfo.empiric + "积分"
				: mUserInfo.level_name + "  " + mUserInfo.empiric + "积分");
		// The list is replaced, not appended to, so a second reply does not double the medals. A
		// null or empty medal list hides the grid.
		mMedals.clear();
		if (mUserInfo.medals != null) {
			mMedals.addAll(mUserInfo.medals);
		}
		medalGv.setVisibility(mMedals.isEmpty() ? View.GONE : View.VISIBLE);
		mMedalAdapter.notifyDataSetChanged();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Both target screens need the loaded profile, so taps are ignored until a successful
		// reply has set mUserInfo.
		if (mUserInfo == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.forum_self_redpacket_tv: {
				Intent intent = new Intent(this, MyRedPacketActivity.class);
				// Both targets get where-from 1 and the whole profile bean.
				intent.putExtra(MyRedPacketActivity.WHERE_COME, 1);
				intent.putExtra(MyRedPacketActivity.WHERE_DATA, mUserInfo);
				startActivity(intent);
				break;
			}
			case R.id.forum_self_comment_tv: {
				Intent intent = new Intent(this, OneShoppingMyCommentActivity.class);
				intent.putExtra(OneShoppingMyCommentActivity.WHERE_COME, 1);
				intent.putExtra(OneShoppingMyCommentActivity.WHERE_DATA, mUserInfo);
				startActivity(intent);
				break;
			}
			default:
				break;
		}
	}
}
