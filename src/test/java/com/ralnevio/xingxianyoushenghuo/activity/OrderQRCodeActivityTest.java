/*
 * Tests the screen that draws a shop order's pick-up QR code. Before each test, order 101 is set
 * to shipping_way 1 with a verify code. The screen is opened with the order id under QRORDER_ID.
 * The drawn bitmap is decoded with ZXing and must hold JSON with the order id and the verify code.
 * An order set to status 1 gets no image, and the screen stays open.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The pick-up code of an order used in the shop: the code the shop scans, and none for an order
 * not paid yet.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderQRCodeActivityTest extends ShoppingTest {

	/**
	 * The store's own record for order 101, so changes made here are seen by the screen.
	 */
	private JsonObject order;

	@Before
	public void aToStoreOrder() throws Exception {
		logIn();
		order = record("orders", "orderid", "101");
		order.addProperty("shipping_way", 1);
		order.addProperty("verify_code", "12345678");
	}

	private OrderQRCodeActivity openCode() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderQRCodeActivity.class);
		intent.putExtra(OrderQRCodeActivity.QRORDER_ID, "101");
		return open(OrderQRCodeActivity.class, intent);
	}

	@Test
	public void showsTheCodeOfTheOrderForTheShop() throws Exception {
		OrderQRCodeActivity screen = openCode();
		Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.order_qr_code_iv)).getDrawable()).getBitmap();
		// The bitmap's ARGB pixels are copied out row by row so that ZXing can read them as
		// luminance.
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		// Native graphics mode makes the bitmap hold real pixels, so the code can actually be
		// decoded.
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
		// The decoded text is parsed as a JSON object, and its fields are checked one by one.
		JsonObject read = com.google.gson.JsonParser.parseString(text).getAsJsonObject();
		assertEquals("101", read.get("orderid").getAsString());
		assertEquals("12345678", read.get("verify_code").getAsString());
	}

	@Test
	public void anOrderNotPaidHasNoCode() throws Exception {
		// With status 1 the screen draws no image but does not close itself.
		order.addProperty("order_status", 1);
		OrderQRCodeActivity screen = openCode();
		assertNull(((ImageView) screen.findViewById(R.id.order_qr_code_iv)).getDrawable());
		assertTrue(!screen.isFinishing());
	}
}
