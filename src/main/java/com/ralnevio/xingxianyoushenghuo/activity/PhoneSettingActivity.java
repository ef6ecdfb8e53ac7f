/*
 * Edits a single text value chosen by the int passed under COMM_FLAG: a nickname, a real name, a
 * phone number, or a house listing's title or description. initData reads that flag and the
 * starting text, and initWidget then builds the title bar and the editor. Once the text changes,
 * the confirm button is enabled and backing out asks for confirmation. submit returns the trimmed
 * text to the caller through setResult, using the field's code as the result code and the matching
 * *_FLAG constant as the extra key.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.ClearEditText;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

public class PhoneSettingActivity extends BaseActivity implements TextWatcher {

    /**
     * Result extra keys read by the caller; each pairs with the *_CODE of the same field in
     * submit.
     */
    public static final String NICK_NAME_FLAG = "nick_name";
    public static final String REAL_NAME_FLAG = "real_name";
    public static final String PHONE_FLAG = "phone";
    public static final String CONTENT = "content";

    public static final String HOUSE_PUBLISH_TITLE_FLAG = "house_publish_title";
    public static final String HOUSE_PUBLISH_DES_FLAG = "house_publish_des";

    /**
     * Intent key for the int that picks the field being edited; its value should be one of the
     * *_CODE constants.
     */
    public static final String COMM_FLAG = "flag";

    public static final int NICK_NAME_CODE = 605;
    public static final int REAL_NAME_CODE = 606;
    public static final int PHONE_CODE = 604;
    public static final int HOUSE_PUBLISH_TITLE_CODE = 607;
    public static final int HOUSE_PUBLISH_DES_CODE = 608;


    private TitleBar2 mTitleBar;
    private EditText mEditText;

    @BindView(id = R.id.phone_et)
    private ClearEditText mClearEt;

    /**
     * Replaced in initData; a missing extra gives 0, which matches no case, so the title is empty
     * and submit sets no result.
     */
    private int mCommFlag = -1;
    /**
     * Compared in initView to pick the 12-character limit, so initTitleBar must run before
     * initView.
     */
    private String titleName = "";
    private String mContent;

    Dialog mCustomDialog;

    /**
     * Becomes true on the first text change after the listener is attached; from then on, back
     * asks for confirmation instead of closing.
     */
    boolean isCheck = false;

    private void initTitleBar() {

        switch (mCommFlag) {
            case NICK_NAME_CODE:
                titleName = getString(R.string.title_webview_phone_setting_nickname);
                break;
            case REAL_NAME_CODE:
                // Real name also gets the nickname title, so the 12-character limit in initView
                // applies to it too.
                titleName = getString(R.string.title_webview_phone_setting_nickname);
                break;
            case PHONE_CODE:
                titleName = getString(R.string.title_webview_phone_setting_phone);
                // Phone mode accepts only number input.
                mClearEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case HOUSE_PUBLISH_TITLE_CODE:
                titleName = getString(R.string.house_publish_title_bar);
                break;
            case HOUSE_PUBLISH_DES_CODE:
                titleName = getString(R.string.house_publish_description_bar);
                break;
            default:
                break;
        }

        mTitleBar = TopBarFactory.buildConfirmTitleBar(mActivity, titleName);
        mTitleBar.setBackCallback(new PhoneSettingBackListener(this));
        mTitleBar.setRightCallback(new PhoneSettingSubmitListener(this));
    }

    private void initView() {
        // 编辑文本框
        mEditText = mClearEt.getEditText();

        // 设置初始编辑文本框内容
        mEditText.setText(mContent);
        // mContent is never null here because initData replaces null with "", so the cursor lands
        // at the end of the starting text.
        mEditText.setSelection(mContent.length());

        mClearEt.setClearImageDrawableId(R.drawable.cs_clear_icon);
        mClearEt.setClearImageRightPading(20);
        mClearEt.setEtBackgroundColor(getResources().getColor(
                R.color.white));

        // Attached after setText so filling in the starting text does not count as an edit.
        mEditText.addTextChangedListener(this);

        if (titleName.equals(getString(R.string.title_webview_phone_setting_nickname))) {
            mClearEt.setTextLength(12);
        }

        // The hint is cleared for every field except nickname.
        if (mCommFlag != NICK_NAME_CODE) {
            mEditText.setHint("");
        }

        if (mCommFlag == HOUSE_PUBLISH_DES_CODE) {
            // Only the house description field gets the taller minimum height.
            mClearEt.setMinimumHeight(100);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_phone_setting);
    }

    @Override
    public void initData() {
        super.initData();

        mCommFlag = getIntent().getIntExtra(COMM_FLAG, 0);

        mContent = getIntent().getStringExtra(CONTENT);
        if (mContent == null) {
            mContent = "";
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initTitleBar();
        initView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables and recolours the confirm button once, on the first edit only.
        if (!isCheck) {
            mTitleBar.setRightEnabled(true);
            mTitleBar.setRightIconRes(R.color.gray_4a);
            mTitleBar.apply();
        }
        isCheck = true;
        Editable etable = mEditText.getText();
        // Keeps the cursor at the end of the text after each change.
        Selection.setSelection(etable, etable.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, calls softHideDimmiss, then shows the exit dialog if the text was edited,
        // otherwise finishes at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            softHideDimmiss();
            if (isCheck) {
                showExitDialog();
            } else {
                this.finish();
                System.gc();
            }
        }
        // Returns true for every key, so no key event is passed on from here.
        return true;
    }

    final void showExitDialog() {
        mCustomDialog = DialogUtils.createExitDialog(mContext, new PhoneSettingDismissListener(this), new PhoneSettingExitListener(this));
    }

    final void submit() {
        softHideDimmiss();
        Intent intent = new Intent(this, MineSelfSettingActivity.class);
        // The intent only carries the extras back to the caller; setResult does not start
        // MineSelfSettingActivity.
        switch (mCommFlag) {
            case PHONE_CODE:
                intent.putExtra(PHONE_FLAG, mClearEt.getEditText().getText().toString().trim());
                setResult(PHONE_CODE, intent);
                break;
            case NICK_NAME_CODE:
                intent.putExtra(NICK_NAME_FLAG, mClearEt.getEditText().getText().toString().trim());
                setResult(NICK_NAME_CODE, intent);
                break;
            case REAL_NAME_CODE:
                intent.putExtra(REAL_NAME_FLAG, mClearEt.getEditText().getText().toString().trim());
                setResult(REAL_NAME_CODE, intent);
                break;
            case HOUSE_PUBLISH_TITLE_CODE:
                intent.putExtra(HOUSE_PUBLISH_TITLE_FLAG, mClearEt.getEditText().getText().toString().trim());
                setResult(HOUSE_PUBLISH_TITLE_CODE, intent);
                break;
            case HOUSE_PUBLISH_DES_CODE:
                intent.putExtra(HOUSE_PUBLISH_DES_FLAG, mClearEt.getEditText().getText().toString().trim());
                setResult(HOUSE_PUBLISH_DES_CODE, intent);
                break;
            default:
                break;
        }
        finish();
        System.gc();
    }
}
