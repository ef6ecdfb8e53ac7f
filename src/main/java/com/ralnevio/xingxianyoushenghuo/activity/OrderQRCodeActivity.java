/*
 * Shows a QR code for one order. initWidget reads the stored user and the order id passed in the
 * intent, asks FindRequestHelper for the order's QR data, and wires the reset button.
 * dispatchNetResponse acts only on request code 4136 with status "500": it unpacks the payload
 * string from a JSON object nested inside the "msg" field. It then hands that payload to
 * createBitmap, which renders it with ZXing into a square bitmap three quarters of the screen
 * wide.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderQRCodeActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the order id; initWidget reads it with
     * getString, so it must be put as a String.
     */
    public static final String QRORDER_ID = "order_id";

    @BindView(id = R.id.order_qr_code_iv)
    private ImageView qrCodeIv;

    private TextView resetBtnTv;

    String orderId;
    LoginBean mLoginBean;

    /**
     * 生成二维码
     *
     * @param str 二维码的内容
     * @param w 二维码图片宽度
     * @param h 二维码图片高度
     * @return 二维码图片，生成失败时为 null
     */
    private Bitmap createBitmap(String str, int w, int h) {
        // Stays null if encoding throws WriterException, which is how the caller learns that
        // rendering failed.
        Bitmap bitmap = null;
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        // Asks ZXing to encode the content as UTF-8 so non-Latin text is kept.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(str,
                    BarcodeFormat.QR_CODE, w, h, hst);
            // One int per pixel in row-major order: pixel (x, y) sits at y * w + x, so with w =
            // 810 the point (5, 2) is index 1625.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and the rest opaque white, in ARGB form.
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The stride is w because each row in the array is exactly w ints long.
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void dispatchNetResponse(String status, int requestCode, String resultJson,
                                       Object resultObj) {
        super.dispatchNetResponse(status, requestCode, resultJson, resultObj);
        switch (requestCode) {
            case 4136:
                if ("500".equals(status)) {
                    try {
                        // Clears any previous image first so an old code is not left on screen if
                        // parsing below fails.
                        qrCodeIv.setImageBitmap(null);

                        JSONObject jsontemp = new JSONObject(resultJson);
                        String msg = jsontemp.getString("msg");
                        // "msg" holds a JSON string of its own, so it is parsed a second time to
                        // reach "qrcode_data".
                        jsontemp = new JSONObject(msg);
                        String qr_code_id = jsontemp.getString("qrcode_data");
                        int screenWith = BaseApplication.screenWidth;
                        // Three quarters of the screen width, e.g. 1080 becomes 810; integer
                        // division turns a width of 0 or 1 into 0, which falls back to 500 pixels
                        // below.
                        screenWith = screenWith * 3 / 4;
                        if (screenWith == 0) {
                            screenWith = 500;
                        }
                        Bitmap bitmap = createBitmap(qr_code_id, screenWith, screenWith);
                        if (bitmap != null) {
                            qrCodeIv.setImageBitmap(bitmap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void initWidget() {
        super.initWidget();
        TopBarFactory.buildQrCodeBar(this);
        // mLoginBean.id is sent with the order id, so a user object must be stored under this key
        // before the screen opens.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        orderId = this.getIntent().getExtras().getString(QRORDER_ID);
        FindRequestHelper.createOrderQRCode(this, mLoginBean.id, orderId);

        resetBtnTv = (TextView) findViewById(R.id.reset_btn_tv);
        resetBtnTv.setOnClickListener(new OrderQRCodeClickListener(this));

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_order_qrcode_layout);
    }
}
