/*
 * Shows and edits the signed-in user's profile: head picture, nickname, signature, sex, birthday,
 * city and medals, with entries for addresses, phone, password and sign-out. initData loads the
 * stored LoginBean, PersonalBean, province list and sex labels, and initWidget then requests fresh
 * profile data, whose reply under request type 4097 fills the views. Each editable row starts a
 * child activity, and onActivityResult writes the returned value into the matching TextView, so
 * the views hold the pending edits. commitInfo and isUpdateInfo compare those views with
 * mPersonal; a sent update comes back as type 4098, which saves both beans, broadcasts a
 * login-state change and closes the screen. A new head picture posts TO_UPLOAD_FILE to mHandler,
 * and upload callbacks reach the same handler as messages.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.SelfMedalAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.UploadConfig;
import com.ralnevio.xingxianyoushenghuo.core.im.BaseMsgReq;
import com.ralnevio.xingxianyoushenghuo.core.im.ImClient;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.CityBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.PersonalBean;
import com.ralnevio.xingxianyoushenghuo.data.ProviceBean;
import com.ralnevio.xingxianyoushenghuo.data.entity.ImageItem;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmUserInfoBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.SelectedImageHolder;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UploadHelper;
import com.ralnevio.xingxianyoushenghuo.utils.UploadListener;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;
import com.ralnevio.xingxianyoushenghuo.view.MyGridView;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineSelfSettingActivity extends BaseActivity implements UploadListener {
    /**
     * Request code for the camera intent, matched in the requestCode switch of onActivityResult
     * together with REQUEST_IMG_CROP and REQUEST_PICK.
     */
    private static final int CAMERA = 100;
    private static final int REQUEST_IMG_CROP = 101;
    private static final int REQUEST_PICK = 102;  // 相册选图标记
    /**
     * Folder on external storage where saveBitmap writes captured photos; it ends with a
     * separator, so doPhoto can append a file name directly.
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory() + File.separator + "com.ralnevio.xingxianyoushenghuo/ImageCache" + File.separator;
    public static final int TO_SELECT_PHOTO = 13;
    /**
     * Message codes for mHandler: TO_UPLOAD_FILE is posted once a picture path is known, and the
     * UPLOAD_* codes carry upload callback values.
     */
    protected static final int TO_UPLOAD_FILE = 11;
    protected static final int UPLOAD_FILE_DONE = 12;// 上传服务器完成
    private static final int UPLOAD_INIT_PROCESS = 14;// 上传初始化
    private static final int UPLOAD_IN_PROCESS = 15;// 上传中


    /**
     * Profile baseline that edits are compared against; it is replaced by server replies, and
     * while it is null commitInfo does nothing and isUpdateInfo returns false.
     */
    private PersonalBean mPersonal;
    @BindView(click = true, id = R.id.cancel_login_bt)
    private TextView cancel_login_bt;
    private List<ProviceBean> mProviceList;
    /**
     * Labels from R.array.self_sex whose index matches the numeric sex code 0, 1 or 2; the code
     * reads entries 0 to 2, so the array needs at least three.
     */
    private String[] mSex;
    /**
     * Shared with forumSelfAdapter, so setSelfInfo must change this same list object and then
     * notify the adapter.
     */
    private List<FourmUserInfoBean . MedalsEntity> medalsEntityList;
    private SelfMedalAdapter forumSelfAdapter;
    @BindView(click = true, id = R.id.address_show_rl)
    private RelativeLayout address_item;

    @BindView(id = R.id.address_setting_tv)
    private TextView mAddressSettingTv;

    @BindView(id = R.id.self_medal_gv)
    private MyGridView selfMedalGv;

    @BindView(click = true, id = R.id.self_medal_gz)
    private TextView self_medal_gz; //规则

    @BindView(id = R.id.self_medal_count)
    private TextView self_medal_count;//勋章数量

    @BindView(click = true, id = R.id.chang_phone_rl)
    private RelativeLayout change_phone_rl;

    @BindView(click = true, id = R.id.chang_password_rl)
    private RelativeLayout chang_password_rl;
    // 城市的item
    @BindView(click = true, id = R.id.city_item)
    private RelativeLayout city_item;
    @BindView(id = R.id.city_setting_tv)
    private TextView citySettingTv;
    /**
     * Set only by the city picker result; while it is null, commits reuse the province and city
     * ids stored in mPersonal.
     */
    private CityBean city;
    @BindView(click = true, id = R.id.age_item)
    private RelativeLayout age_item;
    @BindView(id = R.id.age_setting_tv)
    private TextView ageSettingTv;
    @BindView(click = true, id = R.id.sex_item)
    private RelativeLayout sex_item;
    @BindView(id = R.id.sex_name_tv)
    private TextView sexNameTv;
    @BindView(click = true, id = R.id.sign_item)
    private RelativeLayout sign_item;
    @BindView(id = R.id.signContentTv)
    private TextView signContentTv;
    @BindView(click = true, id = R.id.nickname_item)
    private RelativeLayout nickname_item;
    @BindView(id = R.id.nickname_setting_tv)
    private TextView nicknameTv;
    @BindView(click = true, id = R.id.head_item)
    private RelativeLayout head_item;
    @BindView(id = R.id.self_head_img)
    private CircleImageView mCircleImageView;

    LoginBean mLoginBean;

    private TitleBar2 mTitleBar;
    /**
     * Receives upload progress and completion messages; onDestroy clears its pending messages.
     */
    private Handler mHandler = new MineSelfSettingHandler( this );

    private boolean isCheck = false;

    // 图像上传部分
    PopupWindow mHeadImageWindow; // head image选择器
    /**
     * Local file of the picture to upload, set by doPhoto for camera shots or by the crop result
     * for album picks.
     */
    private String pathStr; // 照片路径

    private Uri photoUri;
    private final ImageLoader mImageLoder = new ImageLoader();
    /**
     * Empty by default; when non-empty it stands in for the head image in the change check and the
     * update request.
     */
    String headImagePath = "";

    /**
     * Turns the current views into update fields and sends them only when at least one differs
     * from mPersonal; an empty nickname stops it with a toast first.
     */
    final void commitInfo ( ) {

        if ( this . mPersonal == null ) { return; }

        // distinct if info has modify
        // image
        String account_id = "0";
        if ( this . mLoginBean != null && !StringUtils . isEmpty(this . mLoginBean . id) ) {
            account_id = this . mLoginBean . id;
        }
        // Starts from mPersonal.headimage, so when a profile picture is on record and none was
        // picked here, the stored picture is kept and does not count as a change.
        String image = mPersonal . headimage == null ? "" : mPersonal . headimage;
        if ( !StringUtils . isEmpty(headImagePath) ) {

            image = headImagePath;
        }

        String nickname = this . nicknameTv . getText() . toString( ) . trim( );// 当前昵称
        String isign = this . signContentTv . getText() . toString( ) . trim( );// 当前签名

        if ( nickname . isEmpty( ) ) {
            ViewInject . toast(getString(R.string . exception_toast_nickname_no_null) );
            return;
        }
        String sex = "0";
        String sexNmae = this . sexNameTv . getText() . toString( ) . trim( );// 当前性别
        // Maps the label back to a code: entry 1 gives "1", entry 2 gives "2", and any other text,
        // including entry 0, gives "0".
        if ( sexNmae . equals( this . mSex[ 1 ] ) ) {

            sex = "1";
        } else if ( sexNmae . equals( this . mSex[ 2 ] ) ) {

            sex = "2";
        }
        String birthday = this . ageSettingTv . getText() . toString( );// 当前生日
        String province_id;
        String city_id;
        // A city picked on this screen gives both ids: the parent id is used as the province and
        // the node id as the city.
        if ( this . city != null ) {
            province_id = this . city . getNparentid( );
            city_id = this . city . getNid( );
        } else {

            province_id = this . mPersonal . province_id;
            city_id = this . mPersonal . city_id;
        }

        // 如果没有修改部分，不发送请求
        if ( image . equals( mPersonal . headimage ) && nickname . equals( mPersonal . nickname ) &&
                isign . equals( mPersonal . isign ) && sex . equals( String . valueOf( mPersonal . sex ) ) &&
                birthday . equals( mPersonal . birthday ) && province_id . equals( mPersonal . province_id ) &&
                city_id . equals( mPersonal . city_id ) ) {

            ViewInject . toast("没有信息更改");
            return;
        }

        // The reply reaches dispatchNetResponse, where type 4098 is handled as the update result.
        MineRemoteRequestHelper . updatePersonInfo(this, account_id, image, nickname, isign, sex, birthday, province_id, city_id);
    }

    /**
     * Saves the camera thumbnail from the "data" extra under SDPATH, named by the current time in
     * milliseconds: 123456 gives SDPATH + "123456.jpg". pathStr is built the same way, so it names
     * the file saveBitmap writes; the item is also added to SelectedImageHolder.imageItems.
     */
    private void doPhoto ( int requestCode, Intent data ) {

        String date = String . valueOf( System . currentTimeMillis( ) );
        Bundle extras = data . getExtras( );
        Bitmap bm = ( Bitmap ) extras . get( "data" );
        pathStr = SDPATH + date + ".jpg";
        MineSelfSettingActivity . saveBitmap( bm, date, this );

        ImageItem imageItem = new ImageItem( );
        imageItem.setBitmap( bm );
        imageItem.setImagePath( pathStr );
        SelectedImageHolder . imageItems . add( imageItem );
    }

    private void initGridView ( ) {
        // Medal cell side: screen width minus 125dp, split into three; at 1080px wide and density
        // 3 that is (1080 - 375) / 3 = 235px.
        int imageViewSideLength = (BaseApplication.screenWidth - DensityUtils . dip2px( mContext, 125 )) / 3;
        medalsEntityList = new ArrayList<>();
        forumSelfAdapter = new SelfMedalAdapter( medalsEntityList, imageViewSideLength );

        selfMedalGv.setAdapter( forumSelfAdapter );

    }

    /**
     * 初始化头像选择器
     */
    @SuppressLint({"InlinedApi" })
    private void initHeadPopwindow ( ) {

        // A new focusable popup is built on each tap, full width and as tall as its content, and
        // shown at the bottom of the window holding the head image.
        LayoutInflater inflater = ( LayoutInflater ) getSystemService( Context . LAYOUT_INFLATER_SERVICE );
        View pview = inflater . inflate( R . layout . csl_personal_headimg_ppwindow, null, true );
        initPopView( pview );
        this . mHeadImageWindow = new PopupWindow( pview, ViewGroup . LayoutParams . MATCH_PARENT,
                ViewGroup . LayoutParams . WRAP_CONTENT, true );
        this . mHeadImageWindow . setTouchable( true );
        this . mHeadImageWindow . setOutsideTouchable( true );
        // Together with setOutsideTouchable, a background drawable lets taps outside the popup
        // close it.
        this . mHeadImageWindow . setBackgroundDrawable( new BitmapDrawable( ) );
        LinearLayout linearLayout = ( LinearLayout ) pview . findViewById( R . id . linearLayout1 );
        linearLayout . setAnimation( AnimationUtils . loadAnimation( this, R . anim . slide_in_from_bottom ) );
        this . mHeadImageWindow . setTouchInterceptor( new MineSelfTouchListener( this ) );
        this . mHeadImageWindow . showAtLocation( this . mCircleImageView, Gravity . BOTTOM, 0, 0 );
    }

    private void initPopView (View v ) {

        // Wiring follows layout ids, not field names: photo_llyout gets the album pick listener
        // and shot_llyout gets the camera listener.
        LinearLayout mShotImg = ( LinearLayout ) v . findViewById( R . id . photo_llyout );
        LinearLayout mPhotoImg = ( LinearLayout ) v . findViewById( R . id . shot_llyout );
        LinearLayout mCancelImg = ( LinearLayout ) v . findViewById( R . id . call_llyout );
        LinearLayout mOutside = ( LinearLayout ) v . findViewById( R . id . all_llyout );
        mCancelImg . setOnClickListener( new MineSelfHeadDismissClickListener( this ) );
        // 点击周围位置取消
        mOutside . setOnClickListener( new MineSelfHeadDismissAltClickListener( this ) );
        mShotImg . setOnClickListener( new MineSelfPickImageClickListener( this ) ); // 从相册中选取
        mPhotoImg . setOnClickListener( new MineSelfTakePhotoClickListener( this ) );
    }

    /**
     * The right button commits the edits through MineSelfCommitListener, and the back button goes
     * to MineSelfBackListener.
     */
    private void initTitleBar ( ) {
        TitleBar2 titleBar2 = TopBarFactory . buildPersonInfoBar( this.mActivity );
        titleBar2 . setRightCallback( new MineSelfCommitListener( this ) );
        titleBar2 . setBackCallback( new MineSelfBackListener( this ) );
    }

    private void initView ( ) {

        queryInfoThread( );
    }

    /**
     * 是否有资料更新
     */
    final boolean isUpdateInfo ( ) {
        if ( this . mPersonal == null ) { return false; }

        // distinct if info has modify
        // image
        if ( mLoginBean != null && !StringUtils . isEmpty(mLoginBean.id) ) {
            String account_id = mLoginBean.id;
        }
        String image = mPersonal . headimage;
        if ( !StringUtils . isEmpty(headImagePath) ) {

            image = headImagePath;
        }

        String nickname = this . nicknameTv . getText() . toString( ) . trim( );// 当前昵称
        String isign = this . signContentTv . getText() . toString( ) . trim( );// 当前签名
        String sex = "0";
        String sexNmae = this . sexNameTv . getText() . toString( ) . trim( );// 当前性别
        if ( sexNmae . equals( this . mSex[ 1 ] ) ) {

            sex = "1";
        } else if ( sexNmae . equals( this . mSex[ 2 ] ) ) {

            sex = "2";
        }
        String birthday = this . ageSettingTv . getText() . toString( );// 当前生日

        String province_id;
        String city_id;
        if ( this . city != null ) {
            province_id = this . city . getNparentid( );
            city_id = this . city . getNid( );
        } else {

            province_id = this . mPersonal . province_id;
            city_id = this . mPersonal . city_id;
        }

        // 任一项与原始资料不同即视为有更新
        return !(image . equals( mPersonal . headimage ) && nickname . equals( mPersonal . nickname ) &&
                isign . equals( mPersonal . isign ) && sex . equals( String . valueOf( mPersonal . sex ) ) &&
                birthday . equals( mPersonal . birthday ) && province_id . equals( mPersonal . province_id ) &&
                city_id . equals( mPersonal . city_id ));
    }

    /**
     * Starts this screen from any Context.
     */
    public static void launcher(Context context) {

        context . startActivity( new Intent( context, MineSelfSettingActivity . class ) );
    }

    /**
     * 获取网络数据
     */
    private void queryInfoThread ( ) {
        String id = "0";
        if ( mLoginBean != null && !StringUtils.isEmpty(mLoginBean.id) ) {
            id = mLoginBean.id;

        }
        MineRemoteRequestHelper . getPersonInfo( this, id);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named picName + ".jpg" under SDPATH, creating the
     * folder if needed, and then asks the media scanner to index it. I/O failures are only
     * printed, so callers get no sign that the file is missing.
     */
    public static void saveBitmap ( Bitmap bm, String picName, Context context ) {
        try {
            File f = new File( MineSelfSettingActivity . SDPATH );
            if ( !f . exists( ) ) {
                f . mkdirs( );
            }
            picName = picName + ".jpg";
            f = new File( MineSelfSettingActivity . SDPATH, picName );
            // An older file with the same name is deleted first, so the new picture replaces it.
            if ( f . exists( ) ) {
                f . delete( );
            }
            FileOutputStream out = new FileOutputStream( f );
            bm . compress( Bitmap . CompressFormat . JPEG, 100, out );
            out . flush( );
            out . close( );
            // 发送广播，通知刷新图库的显示
            context . sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(
					new File( MineSelfSettingActivity . SDPATH + picName ) ) ) );
        } catch ( FileNotFoundException e ) {

            e . printStackTrace( );
        } catch ( IOException e ) {

            e . printStackTrace( );
        }
    }

    /**
     * Marks that an editable row was opened; the flag is only ever set to true here.
     */
    private void setIsCheck ( ) {
        if ( !this . isCheck ) {
            this . isCheck = true;
        }
    }

    /**
     * Copies the profile into the views; an empty value, or "null" for signature and nickname,
     * leaves the view as it is. A sex outside 0 to 2 leaves the label unchanged, and the city
     * shows as "province-city" only when both parts exist.
     */
    private void setSelfInfo(PersonalBean personal) {

        if ( !StringUtils . isEmpty(personal.headimage) ) {

            this . mImageLoder . display(mCircleImageView, personal.headimage);
        }

        if ( !StringUtils . isEmpty(personal.isign) && !personal.isign.equals("null") ) {

            this . signContentTv . setText(personal.isign);
        }

        if ( !StringUtils . isEmpty(personal.nickname) && !personal.nickname.equals("null") ) {

            this . nicknameTv . setText(personal.nickname);
        }

        switch ( personal . sex ) {

            case 0:
                this . sexNameTv . setText( this . mSex[ 0 ] );
                break;
            case 1:
                this . sexNameTv . setText( this . mSex[ 1 ] );
                break;
            case 2:
                this . sexNameTv . setText( this . mSex[ 2 ] );
                break;
        }

        if ( !StringUtils . isEmpty(personal.birthday) ) {

            this . ageSettingTv . setText(personal.birthday);
        }

        if ( !StringUtils . isEmpty(personal.province) && !StringUtils . isEmpty(personal.city) ) {

            this . citySettingTv . setText(personal.province + "-" + personal.city);
        }
        // When there are medals, the shared list is refilled and their count shown; when there are
        // none, one placeholder entity is added and the count view is not touched.
        if ( personal.medals != null && personal.medals.size() > 0 ) {
            medalsEntityList.clear();
            medalsEntityList.addAll(personal.medals);
            forumSelfAdapter.notifyDataSetChanged();
            self_medal_count.setText(String.valueOf(personal.medals.size()));
        }else {
            FourmUserInfoBean Fourm = new FourmUserInfoBean();
            FourmUserInfoBean. MedalsEntity me = Fourm.new MedalsEntity();
            me.name = "暂无勋章";
            me.pic = "NULL";
            medalsEntityList.add(me);
            forumSelfAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Confirm dialog shown when leaving with edits: one choice commits them, the other closes the
     * screen.
     */
    final void showDelDialog ( ) {
        DialogUtils . showConfirmDialog(mContext, new MineSelfCommitDialogListener(this), new MineSelfFinishDialogListener(this));
    }

    /**
     * Opens an input dialog whose result is handled by MineSelfPasswordCheckListener before the
     * phone can be changed.
     */
    private void showInputDialog ( ) {
        DialogUtils . showInputDialog( this,new MineSelfPasswordCheckListener(this));
    }

    /**
     * Copies the server profile into mLoginBean so the stored login matches it; mLoginBean must be
     * non-null here, and the signature goes into its isgin field.
     */
    private void syncMemberInfo ( ) {

        mLoginBean.headimage = mPersonal.headimage;
        mLoginBean.nickname = mPersonal.nickname;
        mLoginBean.isgin = mPersonal.isign;
        mLoginBean.sex = mPersonal.sex;
        mLoginBean.birthday = mPersonal.birthday;
        mLoginBean.province_id = mPersonal.province_id;
        mLoginBean.city_id = mPersonal.city_id;
        mLoginBean.city = mPersonal.city;
        mLoginBean.forbid = mPersonal.forbid;
    }

    /**
     * The camera is started only when external storage is mounted, since the shot is saved under
     * SDPATH; otherwise a toast is shown.
     */
    final void takePhoto ( ) {
        String status = Environment . getExternalStorageState( );
        if ( status . equals( Environment . MEDIA_MOUNTED ) ) {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, CAMERA);
            return;
        }
        ViewInject . toast(getString(R.string . exception_toast_mine_self_no_sd_error));
    }

    /**
     * 照片上传
     */
    final void toUploadPic ( ) {
        UploadHelper uploadHelper = UploadHelper.getInstance();
        uploadHelper . setUploadListener( MineSelfSettingActivity.this );

        Map<String, String> params = new HashMap<>();
        String account_id = String.valueOf(86);
        params.put("account_id", account_id);
        params.put("fr", "chat_icon");
        params.put("check", "nocheck");
        uploadHelper . upload(pathStr, "Filedata", UploadConfig . uploadUrl, params);
    }

    //网络请求返回时调用此方法
    @SuppressWarnings ("unchecked" )
    @Override
    protected void dispatchNetResponse ( String state, int requestType, String rawData, Object responseData ) {

        // The progress dialog is closed before any reply is handled.
        cancelProgressDialog( );
        JSONObject json = null;
        switch ( requestType ) {
            case 4097:
                // State "500" is the success state for both request types here.
                if ( "500".equals( state ) ) {
                    mPersonal = ( PersonalBean ) responseData;
                    if ( this . mPersonal != null ) {

                        syncMemberInfo( );
                        setSelfInfo( this . mPersonal );

                        // Stores both beans and updates the application's login, so other screens
                        // see the refreshed profile.
                        this . mUserPreference . put( this . mLoginBean, "APP_USER_KEY");
                        this . mUserPreference . put(this . mPersonal, "APP_MEMBER_KEY");
                        mAppcation . setLoginBean( this . mLoginBean);
                    }
                } else if ( responseData != null ) {

                    ViewInject . toast(responseData.toString());
                } else {

                    ViewInject . toast(getString(R.string . exception_toast_mine_self_get_data_error));
                }
                break;
            case 4098:
                // The update state is parsed as a number, where the profile case compares it as
                // text.
                if (Integer.parseInt(state) == 500	) {

                    mPersonal = (PersonalBean) responseData;
                    if (this.mPersonal != null) {

                        syncMemberInfo();
                    }
                    ViewInject.toast(getString(R.string.toast_update_success));
                } else {

                    try {
                        // On failure the server's "msg" field is shown; returning here keeps the
                        // screen open so the user can try again.
                        json = new JSONObject(rawData);
                        String error = json.getString("msg");
                        ViewInject.toast(error);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    return;
                }
                this.mUserPreference.put(this.mLoginBean, "APP_USER_KEY");
                this.mUserPreference.put(this.mPersonal, "APP_MEMBER_KEY");
				/*更换了app上的user*/
                this.mAppcation.setLoginBean(this.mLoginBean);
                // After saving, other screens are told through a local broadcast that login data
                // changed, and this screen closes.
                Intent intent = new Intent("csl.loginchangstate.broadcast");
                LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
                this.finish();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        this . mLoginBean = ( LoginBean ) this . mUserPreference . get("APP_USER_KEY");
        this . mPersonal = ( PersonalBean ) this . mUserPreference . get("APP_MEMBER_KEY");
        this . mProviceList = ( List<ProviceBean> ) this . mPlateformPreference . get("APP_PLATEFORM_CITY_LOCAL_KEY");
        this . mSex = getResources( ) . getStringArray(R . array . self_sex);
    }

    @Override
    public void initUpload (int progressNow ) {

        Message msg = Message.obtain();
        msg.what = UPLOAD_INIT_PROCESS;
        msg.arg1 = progressNow;
        mHandler.sendMessage(msg);
    }

    @Override
    public void initWidget() {

        super . initWidget( );
        this . initTitleBar( );
        this .initGridView();
        this . initView( );
        self_medal_gz . getPaint() . setFlags( Paint . UNDERLINE_TEXT_FLAG );
        self_medal_gz . getPaint() . setAntiAlias( true );
   }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data ) {

        super.onActivityResult(requestCode, resultCode, data);
        String content;
        switch ( resultCode ) {
            case PhoneSettingActivity.REAL_NAME_CODE:
                content = data . getExtras( ) . getString("real_name");
                nicknameTv . setText( content );
                break;
            case SignSettingActivity.SIGN_CODE:
                content = data . getExtras( ) . getString("content");
                signContentTv . setText( content );
                break;
            case SexSettingActivity.SEX_CODE:
                // Only codes 1 and 2 change the label; 0 leaves the current text.
                int sex = data . getIntExtra("sex",0);
                switch ( sex ) {
                    case 1:

                        sexNameTv .setText(mSex[1]);
                        break;
                    case 2:

                        sexNameTv .setText(mSex[2]);
                        break;
                }
                break;
            case 213:
                this . city = ( CityBean ) data . getExtras( ) . getSerializable("CITY_SEL_OBJ");
                content = data . getExtras( ) . getString("name");
                // City text is the returned "name" extra, a dash, then the city's full name.
                citySettingTv . setText( content + "-" + this . city . getFullName( )  );
                break;
            case 841:
                String birthday = data . getExtras( ) . getString("birthday");
                this . ageSettingTv . setText( birthday );
                break;
            default:
        }

        // 拍照、相册、裁剪的结果只在成功返回时处理
        if ( resultCode == RESULT_OK ) {
            switch (requestCode ) {
                case CAMERA:
                    //调用相机
                    doPhoto( requestCode, data );
                    // pathStr is set by doPhoto before this check, so the upload message is posted
                    // only once a path exists.
                    if ( this . pathStr != null ) {
                        mHandler . sendEmptyMessage( MineSelfSettingActivity.TO_UPLOAD_FILE );
                    } else {
                        ViewInject . toast(getString(R.string . exception_toast_mine_self_update_path_error));
                    }
                    break;
                case REQUEST_PICK:
                    //调用相册
                    Uri uri = data . getData( );
                    // An album pick is not uploaded directly; its Uri goes to CropImgActivity,
                    // whose file path comes back under REQUEST_IMG_CROP.
                    Intent cropIntent = new Intent(MineSelfSettingActivity.this, CropImgActivity.class);
                    cropIntent . setData( uri );
                    startActivityForResult(cropIntent,REQUEST_IMG_CROP);
                    break;
                case REQUEST_IMG_CROP:
                    //裁剪
                    pathStr = data.getStringExtra("RESULT_DATA_FILEPATH");
                    if ( pathStr != null ) {
                        // The cropped file is shown right away in the head image view before the
                        // upload is posted.
                        mImageLoder.display(mCircleImageView, pathStr);
                        mHandler.sendEmptyMessage(MineSelfSettingActivity.TO_UPLOAD_FILE);
                    } else {
                        ViewInject . toast(getString(R.string . exception_toast_mine_self_update_path_error));
                    }
                    break;
                default:
            }
        }

    }

    @Override
    public void onBackPressed( ) {
//        和原始信息对比有更新时弹出确认，否则直接退出
        if ( this . isUpdateInfo( ) ) {

            this . showDelDialog( );
        } else {

            this . finish( );
        }
    }

    @Override
    public void onClick ( View v ) {

        Intent intent;
        switch ( v.getId() ) {
            case R.id.head_item:
                this . setIsCheck( );
                this . initHeadPopwindow( );
                break;
            case R.id.self_medal_gz:
              //勋章规则
                HomeMappingNavigator. openWebViewNoShare(this,"https://www.app-portal.example/wweb_8/medalrule.html","勋章规则");
                break;
            case R.id.nickname_item:
                this . setIsCheck( );
                intent = new Intent(this, PhoneSettingActivity . class);
                intent . putExtra("flag", PhoneSettingActivity.REAL_NAME_CODE);
                intent . putExtra("content", this . nicknameTv . getText() . toString() . trim());
                startActivityForResult( intent, 606 );
                break;
            // 个性签名
            case R.id.sign_item:
                this . setIsCheck( );
                intent = new Intent(this, SignSettingActivity . class);
                String sign = this . signContentTv . getText() . toString( ) . trim( );
                sign = sign == null ? "" : sign;
                intent . putExtra("content", sign);
                startActivityForResult( intent, 306 );
                break;
            // 性别
            case R.id.sex_item:
                this . setIsCheck( );
                intent = new Intent(this, SexSettingActivity . class);
                startActivityForResult( intent, 203 );
                break;
            // 生日
            case R.id.age_item:
                this . setIsCheck( );
                intent = new Intent(this, BirthdaySettingActivity . class);
                intent . putExtra("birthday", this . ageSettingTv . getText( ) . toString( ) );
                startActivityForResult( intent, 841 );
                break;
            // 省份
            case R.id.city_item:
                this . setIsCheck( );
                intent = new Intent(this, ProvinceActivity . class);
                intent . putExtra("comein", 213);
                startActivityForResult( intent, 213 );
                break;
            // 地址管理的item
            case R.id.address_show_rl:
                intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("come_inf_flag", 2);
                startActivity(intent);
                break;
            // 更换手机号
            case R.id.chang_phone_rl:
                this.showInputDialog();
                break;
            case R.id.chang_password_rl://修改密码
                intent = new Intent(MineSelfSettingActivity.this,ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.cancel_login_bt://退出登录
                // Sign-out ends the analytics profile, sends a BaseMsgReq through ImClient, clears
                // stored user data and the application's login, and broadcasts the login change
                // before closing.
                MobclickAgent.onProfileSignOff();
                // 退出登录时向聊天服务发送消息
                ImClient . getInstance( ) . sendMessage(new BaseMsgReq( ) );
                this.mUserPreference.clear();
                this.mAppcation.setLoginBean((LoginBean)null);
                Intent loginIntent = new Intent();
                loginIntent.setAction("csl.loginchangstate.broadcast");
                LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(loginIntent);
                this.finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        this.mHandler.removeCallbacksAndMessages(null);
        System.gc();
    }

    @Override
    public void onUploadDone(int responseCode, String responseMessage) {

        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = responseMessage;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {

        Message msg = Message.obtain();
        msg.what = UPLOAD_IN_PROCESS;
        msg.arg1 = uploadSize;
        mHandler.sendMessage(msg);
    }

    @Override
    public void setRootView() {

        this . setContentView( R . layout . csl_myselfsetting_main);
    }

}
